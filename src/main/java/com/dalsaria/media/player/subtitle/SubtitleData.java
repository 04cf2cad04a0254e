package com.dalsaria.media.player.subtitle;

/**
 * 播放器解出的一条字幕
 */
public class SubtitleData {

    /**
     * 字幕类型：0 文本字幕，1 bitmap 字幕
     */
    public int type;
    /**
     * 开始时间，微秒
     */
    public int startTimeUs;
    /**
     * 结束时间，微秒
     */
    public int endTimeUs;
    /**
     * 字幕数据
     */
    public byte[] data;
    /**
     * 字幕左上角横坐标，像素
     */
    public int x;
    /**
     * 字幕左上角纵坐标，像素
     */
    public int y;
    /**
     * 字幕宽度，像素
     */
    public int width;
    /**
     * 字幕高度，像素
     */
    public int height;

    public void setType(int type) {
        this.type = type;
    }

    public void setStartTimeUs(int startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    public void setEndTimeUs(int endTimeUs) {
        this.endTimeUs = endTimeUs;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
