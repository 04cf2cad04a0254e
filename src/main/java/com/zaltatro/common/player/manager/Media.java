/*
 * Base for parcelable media items that report an initiator of type FLAG_BIT_10.
 */
package com.zaltatro.common.player.manager;

import app.player.model.InitiatorProvider;

import android.os.Parcelable;

public abstract class Media implements InitiatorProvider, Parcelable {

    /**
     * 默认 initiator
     */
    public final Initiator defaultInitiator = Initiator.ofType(Initiator.FLAG_BIT_10);

    /**
     * Returns the same mutable instance every call.
     */
    @Override
    public Initiator getInitiator() {
        return defaultInitiator;
    }
}
