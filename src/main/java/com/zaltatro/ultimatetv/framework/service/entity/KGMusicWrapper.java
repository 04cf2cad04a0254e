package com.zaltatro.ultimatetv.framework.service.entity;

import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

import app.player.model.PlayItem;
import app.player.model.PlayList;

/**
 * One entry of the song player's queue: the KGMusic it was made from, the KGFile the player loads
 * it through (filled from the song's fields; the local path is set once a file exists), the
 * position a reload starts from; as a PlayItem it also carries its index and selection state in
 * the PlayList. The one-letter accessors are the names the player and the downloader call.
 */
public class KGMusicWrapper extends PlayItem implements PlayList.Selectable {

    public final KGMusic kgMusic;
    public final KGFile kgFile;
    /** Set by a(long) before the current song is reloaded from a new position. */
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

    /** The song this entry plays. */
    public KGMusic f() {
        return kgMusic;
    }

    /** The file the player loads; the same object as getKGFile(). */
    public KGFile e() {
        return kgFile;
    }

    /** The song id, or null for an entry made without a song. */
    public String g() {
        return kgMusic == null ? null : kgMusic.getSongId();
    }

    /** The local file path, empty until a file has been set on the KGFile. */
    public String d() {
        return kgFile.getFilePath();
    }

    /** Stores the position (ms) the next load of this entry starts from. */
    public void a(long position) {
        this.position = position;
    }

    /** The position stored by a(long); 0 when none was set. */
    public long c() {
        return position;
    }

    /** The song's playable code (0 for an entry made without a song). */
    public int h() {
        return kgMusic == null ? 0 : kgMusic.getPlayableCode();
    }
}
