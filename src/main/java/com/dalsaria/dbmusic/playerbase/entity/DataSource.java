package com.dalsaria.dbmusic.playerbase.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What a player plays: data is the url or path, tag and extra carry the caller's own values,
 * startPos is the position in ms at which start() begins.
 */
public class DataSource implements Serializable {

    private String tag;
    private String data;
    private HashMap<String, String> extra;
    private int startPos;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    @Override
    public String toString() {
        return "DataSource{tag='" + tag + "', data='" + data + "', extra=" + extra + ", startPos=" + startPos + '}';
    }
}
