/*
 * Wraps the list of screen-saver items carried under the items key.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

import com.google.gson.annotations.SerializedName;
import com.wangjiegulu.dal.request.gson.configuration.GsonExclude;

import java.io.Serializable;
import java.util.List;

public class ScreenSaverDataEntity implements Serializable {

    /**
     * Declared with the base ScreenSaverFeedItem type, so one list can hold any of its subclasses,
     * such as clocks, media and video items.
     */
    @SerializedName("items")
    @GsonExclude(deserialize = false)
    public List<ScreenSaverFeedItem> items;

    public List<ScreenSaverFeedItem> getItems() {
        return items;
    }

    public void setItems(List<ScreenSaverFeedItem> items) {
        this.items = items;
    }
}
