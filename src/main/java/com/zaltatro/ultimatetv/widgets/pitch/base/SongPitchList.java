package com.zaltatro.ultimatetv.widgets.pitch.base;

import java.util.List;

/** The notes of one song's pitch line, in the order of the pitch data. */
public class SongPitchList {
    private List<SongPitch> list;

    public List<SongPitch> getList() {
        return list;
    }

    public void setList(List<SongPitch> list) {
        this.list = list;
    }
}
