/*
 * Screen-saver media item with an id, a title and a picture address. The picture string is what
 * the screen saver receives as the image source.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

/**
 * 通用项，媒体
 *
 */
public class ScreenSaverMedia extends ScreenSaverFeedItem {

    public Integer id;
    public String title;
    public String pic;

    public ScreenSaverMedia() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Prints only the fields this class adds. The inherited type and jumpConfig are left out.
     */
    @Override
    public String toString() {
        return "ScreenSaverMedia{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }

    /**
     * Returns pic unchanged, so a null or empty pic reaches the caller as it is.
     */
    @Override
    public Object getScreenSaverImageUrl() {
        return getPic();
    }
}
