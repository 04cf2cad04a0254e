package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class PlayWaveEvent implements Serializable {

    public byte[] wave;

    public PlayWaveEvent(byte[] wave) {
        this.wave = wave;
    }

}
