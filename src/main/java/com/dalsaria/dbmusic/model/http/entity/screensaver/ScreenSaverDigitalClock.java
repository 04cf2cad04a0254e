/*
 * Screen-saver item with no data of its own. It inherits type, jumpConfig and a null image.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

/**
 * 通用项，数字时钟
 *
 */
public class ScreenSaverDigitalClock extends ScreenSaverFeedItem {

    public ScreenSaverDigitalClock() {
    }
}
