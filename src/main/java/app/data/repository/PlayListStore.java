package app.data.repository;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

/**
 * One play list kept in memory and mirrored to the database. Songs are addressed by song id.
 */
public interface PlayListStore {

    void init();

    String getCurrentSongId();

    void updateSong(SongBean songBean);

    SongBean getSongById(String songId);

    void replaceSongs(List<SongBean> songs);

    void removeSong(SongBean songBean);

    void addSongs(List<SongBean> songs);

    /**
     * The type code stored by setPlaySource.
     */
    int getPlayListType();

    /**
     * set play list source
     *
     * @param playListType playlist type
     * @param playListData playlist data
     */
    void setPlaySource(int playListType, String playListData);

    void refreshSong(SongBean songBean);

    void addSong(SongBean songBean);

    /**
     * firstSongId becomes the current song after the list is replaced.
     */
    void addSongsByIds(List<String> listId, String firstSongId);

    /**
     * set now play song
     *
     * @param songId songId
     */
    void setCurrentSongId(String songId);

    String getPlayListData();

    List<SongBean> getSongs();
}
