package com.dalsaria.dbmusic.model.http.entity.home;

/**
 * A home item that can be the one now playing: its play id and play type.
 */
public interface IPlayingState {

    String getPlayId();

    int getPlayType();
}
