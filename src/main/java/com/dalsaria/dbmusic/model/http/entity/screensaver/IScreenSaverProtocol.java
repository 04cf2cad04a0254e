/*
 * Lets a screen saver ask any item for its image, whose type varies by item, and for its jump
 * configuration.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

public interface IScreenSaverProtocol {

    Object getScreenSaverImageUrl();

    JumpConfig getScreenSaverJumpConfig();
}
