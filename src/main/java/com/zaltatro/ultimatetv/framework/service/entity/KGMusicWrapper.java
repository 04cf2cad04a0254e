package com.zaltatro.ultimatetv.framework.service.entity;

import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

import app.player.model.PlayItem;
import app.player.model.PlayList;

/**
 * One entry of the song player's queue: the KGMusic it was made from, the KGFile the player loads
 * it through (filled from the song's fields; the local path is set once a file exists), the
 * position a reload starts from; as a PlayItem it also carries its index and selection state in
 * the PlayList.
 */
public class KGMusicWrapper extends PlayItem implements PlayList.Selectable {

    public final KGMusic kgMusic;
    public final KGFile kgFile;
    /** Set by setPosition before the current song is reloaded from a new position. */
    public long position;

    public KGMusicWrapper(KGMusic kgMusic) {
        this.kgMusic = kgMusic;
        this.kgFile = new KGFile();
        if (kgMusic != null) {
            kgFile.setSongId(kgMusic.getSongId());
            kgFile.setSongName(kgMusic.getSongName());
            kgFile.setDuration(kgMusic.getDuration());
            kgFile.setAlbumId(kgMusic.getAlbumId());
            kgFile.setAlbumName(kgMusic.getAlbumName());
            kgFile.setAlbumImg(kgMusic.getAlbumImg());
            kgFile.setSingerImg(kgMusic.getSingerImg());
        }
    }

    public KGMusic getKGMusic() {
        return kgMusic;
    }

    public KGFile getKGFile() {
        return kgFile;
    }

    /** The song id, or null for an entry made without a song. */
    public String getSongId() {
        return kgMusic == null ? null : kgMusic.getSongId();
    }

    /** The local file path, empty until a file has been set on the KGFile. */
    public String getFilePath() {
        return kgFile.getFilePath();
    }

    /** Stores the position (ms) the next load of this entry starts from. */
    public void setPosition(long position) {
        this.position = position;
    }

    /** The position stored by setPosition; 0 when none was set. */
    public long getPosition() {
        return position;
    }

    /** The song's playable code (0 for an entry made without a song). */
    public int getPlayableCode() {
        return kgMusic == null ? 0 : kgMusic.getPlayableCode();
    }
}
