package com.dalsaria.dbmusic.common.widget.guide.vm;

/**
 * One singer row of the song menu. A row without a singer id is a placeholder and is shown by the
 * empty item binder.
 */
public class MenuSingerDataBeanVM {
    private String singerId;
    private String singerName;

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }
}
