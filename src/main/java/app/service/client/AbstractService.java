/*
 * Base for service objects that keep a Context and register themselves with ServiceHelper as
 * availability listeners; both availability callbacks do nothing unless overridden.
 */
package app.service.client;

import app.playback.service.ipc.AvailabilityListener;
import app.playback.service.ipc.ServiceHelper;

import android.content.Context;

public abstract class AbstractService implements Lifecycle2, AvailabilityListener {
    public Context context;

    public AbstractService(Context context) {
        this.context = context;
    }

    public void register() {
        ServiceHelper.addAvailabilityListener(this);
    }

    @Override
    public void onAvailable() {

    }

    @Override
    public void onUnavailable() {

    }
}
