/*
 * Provides one shared PlayerControl that forwards every call unchanged to a ProxyPlayer, which
 * wraps an MvPlayer. Callers such as PlayJumper reach the player through getInstance, so they all
 * share the same delegate chain and any state held inside it. This class adds no logic, checks or
 * locking of its own around the forwarded calls.
 */
package app.playback.jump;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.ArrayList;
import java.util.List;

import app.paging.DataSource2;
import app.util.call.BiAction;
import app.util.call.ParamAction;

public final class PlayerManager implements PlayerControl {
    /**
     * Volatile, so a thread that sees it non-null also sees a fully built manager, which the
     * unlocked first check in getInstance relies on. Being public and writable, it can also be
     * replaced outside getInstance.
     */
    public static volatile PlayerManager instance;

    /**
     * Built together with the manager, so each PlayerManager gets its own ProxyPlayer and
     * MvPlayer. It is public and non-final, and whatever object it holds at call time receives
     * every forwarded call.
     */
    public ProxyPlayer delegate = new ProxyPlayer(new MvPlayer());

    /**
     * Double-checked locking. The outer check skips the lock after creation, and the inner check
     * stops two threads racing on first use from both building a manager.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    @Override
    public SongBean chooseSong(boolean isPlayedNext) {
        // The result comes straight from the wrapped player, with no null handling added here.
        return delegate.chooseSong(isPlayedNext);
    }

    @Override
    public void removeSong(@NonNull SongBean songBean) {
        delegate.removeSong(songBean);
    }

    @Override
    public void addNext(SongBean songBean) {
        delegate.addNext(songBean);
    }

    @Override
    public boolean containsSong(SongBean songBean) {
        return delegate.containsSong(songBean);
    }

    @Override
    public void disposeSubscription() {
        delegate.disposeSubscription();
    }

    @Override
    public void refreshPlayData() {
        delegate.refreshPlayData();
    }

    @Override
    public float getProgress() {
        return delegate.getProgress();
    }

    @Override
    public void prepare() {
        delegate.prepare();
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public boolean isPlaying() {
        return delegate.isPlaying();
    }

    @Override
    public List<SongBean> getPlayList() {
        return delegate.getPlayList();
    }

    @Override
    public void next() {
        delegate.next();
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public boolean play() {
        return delegate.play();
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public boolean updateProgress(SongBean songBean, long l2) {
        // songBean and l2 pass through as given.
        return delegate.updateProgress(songBean, l2);
    }

    @Override
    public void removeAt(int index) {
        delegate.removeAt(index);
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public SongBean getCurrentSong() {
        // PlayJumper treats a null result here, together with an empty MusicManager queue, as
        // nothing to play.
        return delegate.getCurrentSong();
    }

    @Override
    public boolean updateSongState(SongBean songBean, long l2, int i) {
        // songBean, l2 and i pass through in the same order.
        return delegate.updateSongState(songBean, l2, i);
    }

    @Override
    public DataSource2<SongBean> getDataSource() {
        // PlayJumper reads this source's type and title to build jump parameters, and treats a
        // null result as type 0.
        return delegate.getDataSource();
    }

    @Override
    public void moveTo(int index) {
        delegate.moveTo(index);
    }

    @Override
    public void insertSong(SongBean songBean, boolean rePlay) {
        delegate.insertSong(songBean, rePlay);
    }

    @Override
    public void playAt(int position) {
        delegate.playAt(position);
    }

    @Override
    public void playAtIndex(int index, boolean selected) {
        delegate.playAtIndex(index, selected);
    }

    @Override
    public boolean addSongList(int explicit, String formPage, List<SongBean> songBeans, int historyPlayIndex) {
        return delegate.addSongList(explicit, formPage, songBeans, historyPlayIndex);
    }

    @Override
    public boolean playList(boolean explicit, int position, String formPage, List<SongBean> songBeans, int historyPlayIndex) {
        return delegate.playList(explicit, position, formPage, songBeans, historyPlayIndex);
    }

    @Override
    public boolean playListWithCallback(boolean explicit, int position, String formPage, List<SongBean> songBeans, int historyPlayIndex, BiAction<Integer, ArrayList<SongBean>> addToPlaylistCallback) {
        // The callback is handed down untouched, so whether and when it runs is decided by the
        // wrapped player.
        return delegate.playListWithCallback(explicit, position, formPage, songBeans, historyPlayIndex, addToPlaylistCallback);
    }


    @Override
    public void checkPermission(long long1, ParamAction<ParamAction<Boolean>> paramActionParamAction) {
        // long1 and the nested ParamAction pass through unchanged.
        delegate.checkPermission(long1, paramActionParamAction);
    }

    @Override
    public int getPosition() {
        return delegate.getPosition();
    }

    @Override
    public void addSong(SongBean songBean) {
        // Forwarded as is, like every method here.
        delegate.addSong(songBean);
    }

}
