/*
 * Serializable mutable record of one playable entry: URL, title, list index and selected flag,
 * behind plain getters and setters. Its setSelected and isSelected match PlayList.Selectable, but
 * it does not declare that interface, so PlayList's instanceof checks see no flag.
 */
package app.player.model;

import java.io.Serializable;

public class PlayItem implements Serializable {
    public String url;
    public String title;
    public int index;
    public boolean selected;

    public void setSelected(boolean value) {
        this.selected = value;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getTitle() {
        return title;
    }
}
