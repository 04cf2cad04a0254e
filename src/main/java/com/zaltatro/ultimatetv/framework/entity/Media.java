/*
 * Abstract base for media items that gives each instance a final playback initiator built once in
 * the constructor; subclasses implement the Parcelable methods.
 */
package com.zaltatro.ultimatetv.framework.entity;

import app.player.model.InitiatorProvider;

import android.os.Parcelable;

import com.zaltatro.common.player.manager.Initiator;

public abstract class Media implements InitiatorProvider, Parcelable {
    /**
     * 播放来源
     */
    public final Initiator initiator;

    public Media() {
        this.initiator = Initiator.ofType(1024L);
    }

    @Override
    public Initiator getInitiator() {
        return initiator;
    }

}
