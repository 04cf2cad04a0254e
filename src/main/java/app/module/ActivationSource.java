package app.module;

import io.reactivex.Single;

/**
 * The channel's private-network activation, as the activation flow asks for it: true when the
 * channel needs no private-network activation or the device passed it, false otherwise.
 */
public interface ActivationSource {

    Single<Boolean> requestPrivateActivation();

    void release();
}
