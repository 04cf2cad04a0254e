/*
 * Screen-saver item for the analog clock. It adds no fields and reports no image.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

/**
 * 通用项，模拟时钟
 *
 */
public class ScreenSaverQuartzClock extends ScreenSaverFeedItem {

    public ScreenSaverQuartzClock() {
    }
}
