/*
 * Base screen-saver item holding the type and jump configuration that every item kind shares. It
 * implements the protocol by returning a null image and the stored jumpConfig. Subclasses override
 * getScreenSaverImageUrl to supply their own image source: a File, an Integer resource id or a
 * String.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 数据项，Item
 *
 */
public class ScreenSaverFeedItem implements Serializable, IScreenSaverProtocol {

    /**
     * A boxed Integer, so a missing type key leaves null rather than 0.
     */
    @SerializedName("type")
    public Integer type;

    @SerializedName("jumpConfig")
    public JumpConfig jumpConfig;

    public ScreenSaverFeedItem() {
    }

    public JumpConfig getJumpConfig() {
        return jumpConfig;
    }

    public void setJumpConfig(JumpConfig jumpConfig) {
        this.jumpConfig = jumpConfig;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ScreenSaverFeedItem{" +
                "type=" + type +
                ", jumpConfig=" + jumpConfig +
                '}';
    }

    /**
     * The default for items with no picture, such as the clocks and the video item.
     */
    @Override
    public Object getScreenSaverImageUrl() {
        return null;
    }

    @Override
    public JumpConfig getScreenSaverJumpConfig() {
        return getJumpConfig();
    }
}
