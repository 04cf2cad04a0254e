/*
 * Callbacks for a bound service object: bound state, readiness, binder delivery.
 */
package app.playback.service.ipc;

import android.os.IBinder;

public interface BinderCallback {
    boolean isBound();
    void onReady();
    void onBinderReceived(IBinder binder);
}
