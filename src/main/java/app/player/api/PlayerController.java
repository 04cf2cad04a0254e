/*
 * Declares what a music player exposes over its queue of SongBean entries. This covers playing,
 * pausing and stopping, moving between positions, and adding, inserting and removing songs. It
 * also covers preparing, resetting and releasing the player, and replacing the queue with a named
 * playlist list.
 */
package app.player.api;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.ArrayList;
import java.util.List;

import app.util.call.BiAction;
import app.util.call.ParamAction;

public interface PlayerController {

    void stop();

    /**
     * The action is handed a ParamAction of Boolean for the song with the given id.
     */
    void checkPermission(long id, ParamAction<ParamAction<Boolean>> action);

    void next();

    boolean hasNext();

    SongBean getCurrentSong();

    SongBean chooseSong(boolean fromUser);

    boolean updateSongState(SongBean songBean, long position, int targetState);

    boolean updateProgress(SongBean songBean, long position);

    void addSong(SongBean songBean);

    void insertSong(SongBean songBean, boolean needPlay);

    void removeSong(@NonNull SongBean songBean);

    boolean isPlaying();

    void removeAt(int position);

    void playAtIndex(int position, boolean fromUser);

    void playAt(int position);

    void pause();

    boolean play();

    boolean isEmpty();

    boolean containsSong(SongBean songBean);

    void moveTo(int position);

    int getPosition();

    void addNext(SongBean songBean);

    List<SongBean> getPlayList();

    void release();

    void prepare();

    void reset();

    boolean addSongList(int position, String playListName, List<SongBean> songBeanList, int playType);

    boolean playList(boolean needPlay, int position, String playListName, List<SongBean> songBeanList, int playType);

    /**
     * Takes the same arguments as playList, plus a BiAction that accepts an Integer and a list of
     * SongBean.
     */
    boolean playListWithCallback(boolean needPlay, int position, String playListName, List<SongBean> songBeanList, int playType, BiAction<Integer, ArrayList<SongBean>> biAction);

}
