/*
 * Declares the playlist and song operations: single and batch insert and update of songs, batch
 * song deletion, and inserting or updating a playlist. It also declares reading all playlists, or
 * one playlist by id, each paired with its songs.
 */
package app.db.media;

import com.dalsaria.dbmusic.model.db.pojo.PlayListAndSongMap;
import com.dalsaria.dbmusic.model.db.pojo.PlayListBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

public interface PlayListDao {
    void insertSong(SongBean song);
    void insertSongs(List<SongBean> song);
    void updatePlayList(PlayListBean playList);
    void updateSongs(List<SongBean> song);
    void updateSong(SongBean song);

    void deleteSongs(List<SongBean> songs);

    /**
     * Returns the row id given to the stored playlist.
     */
    long insertPlayList(PlayListBean playList);
    List<PlayListAndSongMap> getAllPlayListsWithSongs();
    PlayListAndSongMap getPlayListWithSongs(String playlistId);
}
