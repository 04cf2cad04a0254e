/*
 * Supplies heartbeat packet bytes and passes a discovered server URI to a registered callback.
 */
package com.dalsaria.andes.net.lan.client.protocol;

public interface IDockingProtocol {
    byte [] getHeartProtocol();

    void init(DockingCallback dockingCallback);

    interface DockingCallback {
        void onGetServerUri(String uri);
    }
}
