/*
 * A serializable holder of three strings (a tag, an MV id and a source label) that travel together
 * to MV playback. Every field is public and can also be set through its setter.
 */
package com.dalsaria.dbmusic.model.mv.vm;

import java.io.Serializable;

public class PlayDataBean implements Serializable {
    public String tag;

    public String mvId;

    public String formSource;

    public String getFormSource() {
        return formSource;
    }

    /**
     * The parameter is named `from` but it fills `formSource`.
     */
    public void setFormSource(String from) {
        this.formSource = from;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMvId() {
        return mvId;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        // Prints each field in quotes, and a field that was never set prints as the word null.
        return "PlayDataBean{" +
                "tag='" + tag + '\'' +
                ", mvId='" + mvId + '\'' +
                ", formSource='" + formSource + '\'' +
                '}';
    }
}
