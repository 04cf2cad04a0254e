/*
 * Static helpers that connect stored songs to the playback client and the event bus. toMusicInfos,
 * getSingSongs, playSongIfQueued and restorePlayQueue move songs between the AppCore music store
 * and MusicManager's queue. setPlayList prepares a de-duplicated list and a start index for a
 * caller, and the send methods post playback values on RxBusHelper. commitHistory filters a
 * finished play read from a Bundle, saves it as a history record and submits it over HTTP, using
 * the static lastCommitted fields to drop repeats.
 */
package app.playback.jump;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.play.vm.DecoratorVm;
import com.dalsaria.dbmusic.player.client.model.IMusicInfo;
import com.dalsaria.xfunc.XPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.core.AppCore;
import app.rx.HttpObserver;
import app.player.client.MusicManager;
import app.player.client.metadata.MusicInfoConverter;
import app.util.call.BiAction;
import app.util.collection.CollectionSearch;
import app.util.collection.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PlayHelper {
    public static final String TAG = "PlayHelper";
    /**
     * Id and playTime of the last play accepted by commitHistory; they are set before the song
     * lookup, so an id with no stored song still blocks repeats within the window.
     */
    public static String lastCommittedMediaId;
    public static long lastCommittedTime;

    /**
     * Reads the user/set map once and wraps each song with it, keeping input order; a null list
     * throws from the for-each.
     */
    public static List<IMusicInfo> toMusicInfos(List<SongBean> list) {
        UserAndSetMap userAndSetMap = AppCore.getInstance().getPlaylistStore().getUserAndSetMap();
        List<IMusicInfo> musicInfoList = new ArrayList<>();
        for (SongBean bean : list) {
            musicInfoList.add(toMusicInfo(userAndSetMap, bean));
        }
        return musicInfoList;
    }

    /**
     * Removes the song from both the music store and MusicManager's queue. Nothing happens for a
     * song without an id or when PlayerManager reports empty, and a queue of exactly one entry is
     * stopped before the removal.
     */
    public static void restorePlayQueue(SongBean mCurrentSong) {
        if (mCurrentSong == null || TextUtils.isEmpty(mCurrentSong.getSongId())) {
            return;
        }

        if (PlayerManager.getInstance().isEmpty()) {
            return;
        }

        if (MusicManager.getInstance().getQueueSize() == 1) {
            XLog.st(30).i("stop");
            MusicManager.getInstance().stop();
        }

        AppCore.getInstance().getMusicStore().removeSong(mCurrentSong);
        MusicManager.getInstance().removeSong(mCurrentSong.getSongId());
    }

    public static IMusicInfo toMusicInfo(UserAndSetMap userAndSetMap, SongBean song) {
        return new DecoratorVm(userAndSetMap, song);
    }

    /**
     * Keeps queue order and drops ids the store cannot resolve; for example five queued ids with
     * one unknown give four songs, and the log line reports both counts.
     */
    public static List<SongBean> getSingSongs() {
        List<String> requestSing = MusicInfoConverter.getQueueMediaIds();

        List<SongBean> songBeanList = new ArrayList<>();
        CollectionUtils.forEach(requestSing, s -> {
            SongBean songBean = AppCore.getInstance().getMusicStore().getSongById(s);
            if (songBean != null) {
                songBeanList.add(songBean);
            }
        });
        XLog.tag(TAG).i("requestSingSong1:查找的数据：" + requestSing.size() + ":去重后的数据：" + songBeanList.size());
        return songBeanList;
    }

    public static void playSongIfQueued() {
        // Repeat mode is applied before the empty check, so it updates even when the store holds
        // no songs.
        MusicManager.getInstance().setRepeatMode(AppCore.getInstance().getPlaylistStore().getPlayMode());
        List<SongBean> songBeans = AppCore.getInstance().getMusicStore().getSongs();
        if (songBeans == null || songBeans.isEmpty()) {
            return;
        }
        // The pair's key is the index of the song whose id equals the store's current id; when
        // none matches, -1 is passed as the start index.
        XPair song = CollectionSearch.findWithIndex(AppCore.getInstance().getMusicStore().getCurrentSongId(), songBeans, (s, bean) -> {
            return TextUtils.equals(s, bean.getSongId());
        });
        MusicManager.getInstance().updatePlayList(PlayHelper.toMusicInfos(songBeans), song == null ? -1 : (Integer) song.key);
    }

    public static void sendPlayState(int state) {
        RxBusHelper.postPlayStatusState(state);
    }

    public static void commitHistory(Bundle data) {
        XLog.tag(TAG).i("commitHistory----------->mediaId 提交历史记录");
        // A null Bundle is ignored. A missing long reads as 0, which the playTime and position
        // checks below then reject.
        if (data != null) {
            String mediaId = data.getString("android.media.metadata.MEDIA_ID");
            if (TextUtils.isEmpty(mediaId)) {
                XLog.tag(TAG).i("commitHistory----------->mediaId 为空");
                return;
            }
            XLog.tag(TAG).i("commitHistory----------->mediaId=" + mediaId);
            long duration = data.getLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DURATION");
            long position = data.getLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_POSITION");
            long playTime = data.getLong("PLAY_TIME");
            if (playTime == 0) {
                XLog.tag(TAG).i("commitHistory----------->上个播放的歌曲播放的时间小于1s-->");
                return;
            }
            // A position of 1000 or less is dropped; 1001 passes.
            if (position <= 1000) {
                XLog.tag(TAG).i("commitHistory----------->上个播放的歌曲播放时长小于1s-->");
                return;
            }
            // 过滤相同id在3s内的重复提交
            if (TextUtils.equals(mediaId, lastCommittedMediaId)) {
                // Example: for the same id, a commit at playTime 10000 followed by one at 12500 is
                // dropped (difference 2500), while one at 13500 is kept; a different id always
                // passes.
                if (Math.abs(playTime - lastCommittedTime) <= 3000) {
                    XLog.tag(TAG).i("commitHistory----------->过滤相同id在3内的重复提交-->");
                    return;
                }
            }
            lastCommittedMediaId = mediaId;
            lastCommittedTime = playTime;

            SongBean songBean = AppCore.getInstance().getMusicStore().getSongById(mediaId);
            if (songBean == null) {
                XLog.tag(TAG).i("commitHistory----------->歌曲信息为空");
                return;
            }
            // Record building, the local save and the upload run after observeOn, on the scheduler
            // from HttpRequestRegistry rather than on the caller's thread.
            Observable.just(songBean)
                    .observeOn(HttpRequestRegistry.getTimedCache())
                    .map(o -> {
                        HistoryRecordBean historyRecordBean = new HistoryRecordBean(o);
                        // lvt takes playTime, and the bundle's duration replaces the song's only
                        // when the song's is 0; the filter below then drops records whose duration
                        // or lvt is still 0.
                        historyRecordBean.setLvt(playTime);
                        // source_api
                        if (TextUtils.isEmpty(historyRecordBean.getSource_api())) {
                            historyRecordBean.setSource_api("/v2/monitor/operationlisten");
                        }
                        historyRecordBean.setPlayingTime(String.valueOf(position));
                        if (historyRecordBean.getDuration() == 0) {
                            historyRecordBean.setDuration(duration);
                        }
                        return historyRecordBean;
                    })
                    .doOnNext(historyRecordBean -> {
                        XLog.tag(TAG).i("上个播放的歌曲是---->" + historyRecordBean.toString());
                    })
                    .filter(historyRecordBean -> {
                        boolean historyDataOK = historyRecordBean.getDuration() != 0 && historyRecordBean.getLvt() != 0;
                        XLog.tag(TAG).i("commitHistory----------->历史数据是否符合条件----" + historyDataOK);
                        return historyDataOK;
                    })
                    .doOnNext(historyRecordBean -> AppCore.getInstance().getAlbumStore().saveRecord(historyRecordBean))
                    .<BaseHttpResponse>flatMap(historyRecordBean -> {
                        List<HistoryRecordBean> listensBeans = new ArrayList<>(1);
                        listensBeans.add(historyRecordBean);
                        // The server receives a one-element JSON array. An empty serialisation
                        // instead returns a source that completes at once without emitting, so
                        // onSuccess is not reached.
                        String historyStr = GsonHolder.getPlainGson().toJson(listensBeans);
                        if (!TextUtils.isEmpty(historyStr)) {
                            XLog.tag(TAG).i("commitHistory----------->历史提交输出------》" + historyStr);
                            return AppCore.getInstance().getDownloadStore().getHistoryApi().submitHistory(historyStr);
                        }
                        return Observer::onComplete;
                    })
                    .subscribe(new HttpObserver<BaseHttpResponse>() {
                        @Override
                        public void onSubscribed(Disposable d) {
                        }

                        @Override
                        public void onSuccess(BaseHttpResponse baseHttpResponse) {
                            // The bus event is posted whatever business result is logged.
                            XLog.tag(TAG).i("commitHistory----------->历史提交 -----》" + baseHttpResponse.isBizSucceed(false));
                            RxBusHelper.postPlayRecord();
                        }
                    });
        }
    }

    /**
     * Posts the state first, then disposes PlayerManager's subscription.
     */
    public static void sendStateAndClear(int state) {
        PlayHelper.sendPlayState(state);
        PlayerManager.getInstance().disposeSubscription();
    }

    /**
     * 设置播放列表
     */
    public static boolean setPlayList(List<SongBean> list, int listType, BiAction<Integer, ArrayList<SongBean>> callback) {
        if (list == null) {
            XLog.tag(TAG).i("播放列表为空");
            return false;
        }
        // The listType argument is used as an index into list to pick the starting song; a null
        // result returns false.
        SongBean xx = CollectionUtils.getOrDefault(list, listType, null);
        if (xx == null) {
            XLog.tag(TAG).i("没有找到播放列表的歌曲");
            return false;
        }
        Map<String, SongBean> map = new ArrayMap<>();
        ArrayList<SongBean> list1 = new ArrayList<>();
        int size = list.size();
        int currentIndex = -1;
        // Keeps the first song for each non-empty id and tags it with its original index through
        // setOrderIndex, which changes the input beans. Example: ids a,b,a,c with listType 2 picks
        // a, gives the list a,b,c and index 0.
        for (int i = 0; i < size; i++) {
            SongBean songBean = list.get(i);
            String songId = songBean.getSongId();
            if (!TextUtils.isEmpty(songId) && !map.containsKey(songId)) {//重复歌曲去重
                songBean.setOrderIndex(i);
                map.put(songId, songBean);
                list1.add(songBean);
                if (currentIndex == -1 && TextUtils.equals(xx.getSongId(), songId)) {
                    currentIndex = list1.indexOf(songBean);
                }
            }
        }
        // Reached when the chosen song has an empty id, since no kept song can then match; the
        // callback is not called.
        if (currentIndex == -1) {
            map.clear();
            list1.clear();
            return false;
        }

        // A null callback still returns true, and the prepared list is then discarded.
        if (callback != null) {
            callback.accept(currentIndex, list1);
        }
        return true;
    }

    /**
     * This and the wrappers below each forward one value to one RxBusHelper post; sendPosition
     * goes to the session id post and sendCode to the list type post.
     */
    public static void sendPosition(long position) {
        RxBusHelper.postPlayStatusSessionId(position);
    }

    public static void sendCode(int code) {
        RxBusHelper.postPlayListType(code);
    }

    public static void sendProgress(SongBean songBean, long progress, long duration) {
        RxBusHelper.postPlayStatusProgress(songBean, progress, duration);
    }

    public static void sendSong(SongBean bean) {
        RxBusHelper.postPlayStatusSongBean(bean);
    }

    public static void sendBytes(byte[] bytes) {
        RxBusHelper.postPlayWave(bytes);
    }

}
