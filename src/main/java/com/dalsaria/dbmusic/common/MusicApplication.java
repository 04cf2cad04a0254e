package com.dalsaria.dbmusic.common;

/** The Application the manifest names: the release build of {@link DBMusicApplication}. */
public class MusicApplication extends DBMusicApplication {
    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isLogEnabled() {
        return true;
    }
}
