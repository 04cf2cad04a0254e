/*
 * Contract for per-user playback settings, such as sleep timer, speed, quality, volume and play
 * mode, with an init step and access to the combined user-and-settings record.
 */
package app.data.repository;

import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;

public interface UserSettings {

    void init();

    boolean isEnabled();

    void setSleepTimer(int sleepTimer);

    int getSleepTimer();

    void setSpeed(int speed);

    int getSpeed();

    void setQuality(int quality);

    void setScreensaverStartTime(int startTime);

    int getVolume();

    void setAutoPlay(boolean enable);

    void setPlayMode(int playMode);

    int getPlayMode();

    UserAndSetMap getUserAndSetMap();

}
