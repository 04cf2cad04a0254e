/*
 * Looks up binders by key, optionally as a Binder that implements BinderCallback.
 */
package app.playback.service.ipc;

import android.os.Binder;

public interface ServiceLookup {
    Binder getBinder(String key);

    <T extends Binder & BinderCallback> T getTypedService(String key);
}
