package com.dalsaria.dbmusic.playerbase.entity;

/**
 * One player type: its id, the class AVPlayer instantiates for it and a short description.
 */
public class DecoderPlan {

    private final int id;
    private final String classPath;
    private final String desc;

    public DecoderPlan(int id, String classPath, String desc) {
        this.id = id;
        this.classPath = classPath;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getClassPath() {
        return classPath;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "DecoderPlan{id=" + id + ", classPath='" + classPath + "', desc='" + desc + "'}";
    }
}
