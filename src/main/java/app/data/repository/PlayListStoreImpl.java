/*
 * Keeps one playlist, with id DEFAULT_PLAYLIST_ID, as a PlayListBean plus a map from song id to
 * SongBean, and writes changes through to PlayListDao. init must run first: it assigns playList,
 * which the playlist getters and setters dereference. Most mutators are synchronized on the
 * instance, while refreshSong and addSongsByIds hand their work to Rx schedulers from
 * HttpRequestRegistry and return before it runs. Song order lives in each bean's orderIndex, not
 * in the map, and getSongs restores it by sorting.
 */
package app.data.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.PlayListAndSongMap;
import com.dalsaria.dbmusic.model.db.pojo.PlayListBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.cache2.HttpRequestRegistry;
import app.db.media.PlayListDao;
import app.util.collection.CollectionUtils;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class PlayListStoreImpl implements PlayListStore {

    /**
     * Id of the single playlist; addSongsByIds sets the literal 1L, which must stay equal to it.
     */
    public static final long DEFAULT_PLAYLIST_ID = 1L;

    /**
     * Cache of the playlist's songs, keyed by song id. A concurrent map lets the scheduler tasks
     * read it without the instance lock.
     */
    public Map<String, SongBean> songMap = new ConcurrentHashMap<>();

    public PlayListDao repository;

    /**
     * Assigned only in init, and null before it runs.
     */
    @NonNull
    public PlayListBean playList;

    public PlayListStoreImpl(@NonNull PlayListDao repository) {
        this.repository = repository;
    }

    @Override
    public String getPlayListData() {
        return playList.getPlayListData();
    }

    @Override
    public String getCurrentSongId() {
        return playList.getSongId();
    }

    /**
     * 初始化播放列表
     */
    @Override
    public void init() {
        // If a stored song list comes back, the cache is filled from it and the method returns.
        // Otherwise a fresh playlist row with the default id is inserted and used.
        PlayListAndSongMap map = repository.getPlayListWithSongs(String.valueOf(DEFAULT_PLAYLIST_ID));

        if (map != null) {
            playList = map.getPlayListBean();
            List<SongBean> songBeans = map.getSongBean();
            if (songBeans != null) {
                Collections.sort(songBeans, (o1, o2) -> Integer.compare(o1.getOrderIndex(), o2.getOrderIndex()));
                addSongs(songBeans);
                return;
            }
        }

        PlayListBean playListBean = new PlayListBean();
        playListBean.setId(DEFAULT_PLAYLIST_ID);
        repository.insertPlayList(playListBean);

        playList = playListBean;

        if (TextUtils.isEmpty(playListBean.getSongId()) && map != null && map.getSongBean() != null && !map.getSongBean().isEmpty()) {
            setCurrentSongId(map.getSongBean().get(0).getSongId());
        }
    }

    /**
     * 替换歌曲列表
     *
     * @param songs songs to replace
     */
    @WorkerThread
    @Override
    public synchronized void replaceSongs(List<SongBean> songs) {
        // db 操作
        repository.deleteSongs(getSongs());
        setCurrentSongId("");

        // 缓存操作
        songMap.clear();

        // 替换操作
        int size = songs.size();
        // The old rows were deleted through getSongs before songMap was cleared, so those two
        // steps cannot swap. Positions become orderIndex values: [a, b, c] gets 0, 1, 2, and each
        // item takes the current playlist's id.
        for (int i = 0; i < size; i++) {
            SongBean item = songs.get(i);
            if (item != null) {
                item.setOrderIndex(i);
                item.setPlayListId(playList.getId());
            }
        }
        repository.insertSongs(songs);
        // Songs with an empty id are inserted but not cached, because addSongs skips them.
        addSongs(songs);
    }

    @Override
    public synchronized void addSong(SongBean item) {
        if (TextUtils.isEmpty(item.getSongId())) {
            XLog.e("歌曲添加失败1");
            return;
        }
        // Replaces any cached bean with the same id; the database is not touched.
        SongBean put = songMap.put(item.getSongId(), item);
    }

    @Override
    public synchronized void refreshSong(SongBean item) {
        // Observable.just emits once, so the block runs a single time on the home-cache scheduler,
        // after this method has returned and released the lock.
        Observable.just("").observeOn(HttpRequestRegistry.getHomeCache())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The lookup runs before addSong, so the order and list id copied here
                        // come from the cached song, when there is one.
                        SongBean songById = getSongById(item.getSongId());
                        // After this put, item is the cached object, so the fields set below also
                        // show in the cache.
                        PlayListStoreImpl.this.addSong(item);
                        if (songById != null) {
                            item.setOrderIndex(songById.getOrderIndex());
                            item.setPlayListId(songById.getPlayListId());
                        }
                        item.setImg(getSongImage(item));

                        // Unlike updateSong, this writes even when the song was not cached before.
                        getRepository(PlayListStoreImpl.this).updateSong(item);

                    }
                }).subscribe();
    }

    public static String getSongImage(SongBean songBean) {
        return resolveSongImage(songBean);
    }

    /**
     * 获取歌曲图片
     *
     * @return 歌曲图片地址
     */
    public static String resolveSongImage(SongBean songBean) {
        // Tries img, then album_img_medium, then album_img, moving on while the value is empty.
        // All three come from the SongInfoBean when there is one, and from the SongBean otherwise.
        // A null song gives an empty string.
        if (songBean != null) {
            SongInfoBean songInfoBean = songBean.getSongInfoBean();
            String image = songInfoBean != null ? songInfoBean.getImg() : songBean.getImg();
            if (TextUtils.isEmpty(image)) {
                image = songInfoBean != null ? songInfoBean.getAlbum_img_medium() : songBean.getAlbum_img_medium();
            }
            if (TextUtils.isEmpty(image)) {
                image = songInfoBean != null ? songInfoBean.getAlbum_img() : songBean.getAlbum_img();
            }
            return image;
        }
        return "";
    }

    /**
     * These accessors let the anonymous classes below reach the fields. getSongMap returns a raw
     * Map, so callers cast the values.
     */
    public static PlayListDao getRepository(PlayListStoreImpl playListStore) {
        return playListStore.repository;
    }

    public static Map getSongMap(PlayListStoreImpl playListStore) {
        return playListStore.songMap;
    }

    @Override
    public synchronized void setCurrentSongId(String songId) {
        // Null or empty ids are ignored; otherwise the whole playlist row is written with the new
        // id.
        if (TextUtils.isEmpty(songId)) return;

        playList.setSongId(songId);
        repository.updatePlayList(playList);
    }

    @Override
    public synchronized void updateSong(SongBean item) {

        // Only cached songs are updated. The new bean keeps the cached orderIndex and replaces the
        // old bean in both the map and the database.
        SongBean songById = getSongById(item.getSongId());
        if (songById != null) {
            item.setOrderIndex(songById.getOrderIndex());
            songMap.put(songById.getSongId(), item);
            repository.updateSong(item);
        }

    }

    @Override
    public void addSongsByIds(List<String> listId, final String songId) {
        final List<String> songIds = listId;
        Observable.just(songIds)
                .observeOn(HttpRequestRegistry.getTimedCache())
                .doOnNext(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        // Keeps cached beans in listId order and skips unknown ids. With a, b and
                        // c cached and ids [c, x, a], items is [c, a]; replaceSongs gives them
                        // orderIndex 0 and 1, and b leaves both the cache and the database.
                        final List<SongBean> items = new ArrayList<>(songIds.size());
                        CollectionUtils.forEachIndexed(songIds, (index, item) -> {
                            SongBean songBean = (SongBean) getSongMap(PlayListStoreImpl.this).get(item);
                            if (songBean != null) {
                                songBean.setPlayListId(1L);
                                items.add(songBean);
                            }
                        });
                        replaceSongs(items);
                        // The id is stored even if it is not among the kept songs.
                        setCurrentSongId(songId);
                    }
                })
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public int getPlayListType() {
        return playList.getPlayListType();
    }

    @Override
    public synchronized void addSongs(List<SongBean> songs) {
        CollectionUtils.forEach(songs, (item) -> {
            if (!TextUtils.isEmpty(item.getSongId())) {
                songMap.put(item.getSongId(), item);
            }
        });
    }

    /**
     * 设置播放列表信息
     *
     * @param playListType 设置播放列表类型
     * @param playListData 设置播放列表信息
     */
    @Override
    public synchronized void setPlaySource(int playListType, String playListData) {
        playList.setPlayListType(playListType);
        playList.setPlayListData(playListData);
        repository.updatePlayList(playList);
    }

    @Override
    public synchronized List<SongBean> getSongs() {
        // Returns a new sorted copy, so callers can change it freely. Beans with equal orderIndex
        // come out in the map's unspecified order.
        Collection<SongBean> values = songMap.values();
        ArrayList<SongBean> songBeans = new ArrayList<>(values);
        Collections.sort(songBeans, (o1, o2) -> Integer.compare(o1.getOrderIndex(), o2.getOrderIndex()));
        return songBeans;
    }

    @Override
    public synchronized SongBean getSongById(String songId) {
        if (TextUtils.isEmpty(songId)) return null;
        return songMap.get(songId);
    }

    /**
     * 移除歌曲
     *
     * @param item song
     */
    @Override
    public synchronized void removeSong(SongBean item) {
        // db operation
        final SongBean bean = songMap.remove(item.getSongId());
        // Deletes the bean the cache held under that id, not the argument object.
        repository.deleteSongs(new ArrayList<SongBean>() {{
            add(bean);
        }});
    }

}
