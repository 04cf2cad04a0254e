/*
 * Maps integer type codes to lazily created song data sources. createData looks up a code and
 * returns the value of its Lazy; an unknown code throws. When a LifecycleOwner is given, its
 * ON_DESTROY closes every source that was built. Without an owner, the caller must call
 * releaseAll. isSameSong compares two sources by type and id.
 */
package com.dalsaria.dbmusic.model.play;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.HashMap;

import app.util.action.Lazy;
import app.paging.DataSource2;
import app.player.songlist.CompilationProvider;
import app.player.songlist.CurrentSongProvider;
import app.player.songlist.CustomPlaylistProvider;
import app.player.songlist.DailyRecommendProvider;
import app.player.songlist.FavoriteSongsSource;
import app.player.songlist.FavoritesProvider;
import app.player.songlist.GuessYouLikeProvider;
import app.player.songlist.KeywordSearchSource;
import app.player.songlist.NewReleaseSource;
import app.player.songlist.PlayHistorySource;
import app.player.songlist.PlaylistProvider;
import app.player.songlist.RadioProvider;
import app.player.songlist.RandomListenSource;
import app.player.songlist.RankingProvider;
import app.player.songlist.RankingSource;
import app.player.songlist.RemotePlaylistSource;
import app.player.songlist.SingerSongProvider;
import app.player.songlist.SingleSongProvider;
import app.player.songlist.UserPlaylistSource;
import app.player.songlist.VoiceSearchSource;

public class SongDataFactorys {

    /**
     * Keys are the type codes accepted by createData. Codes not registered in the constructor, for
     * example 6 or 61, are rejected.
     */
    public final HashMap<Integer, Lazy<DataSource2<SongBean>>> factories = new HashMap<>();

    /**
     * Without an owner, no lifecycle cleanup is registered.
     */
    public SongDataFactorys() {
        this(null);
    }

    public SongDataFactorys(LifecycleOwner owner) {
        factories.put(1, new Lazy<>(DailyRecommendProvider::new));
        factories.put(2, new Lazy<>(RankingSource::new));
        factories.put(3, new Lazy<>(PlaylistProvider::new));
        factories.put(5, new Lazy<>(RankingProvider::new));
        factories.put(56, new Lazy<>(UserPlaylistSource::new));
        factories.put(57, new Lazy<>(FavoritesProvider::new));
        factories.put(58, new Lazy<>(FavoriteSongsSource::new));
        factories.put(59, new Lazy<>(PlayHistorySource::new));
        factories.put(60, new Lazy<>(SingerSongProvider::new));
        factories.put(11, new Lazy<>(RadioProvider::new));
        factories.put(63, new Lazy<>(KeywordSearchSource::new));
        factories.put(13, new Lazy<>(RemotePlaylistSource::new));
        factories.put(0, new Lazy<>(CurrentSongProvider::new));
        factories.put(4, new Lazy<>(SingleSongProvider::new));
        factories.put(65, new Lazy<>(CustomPlaylistProvider::new));
        factories.put(64, new Lazy<>(VoiceSearchSource::new));
        factories.put(66, new Lazy<>(RandomListenSource::new));
        factories.put(67, new Lazy<>(CompilationProvider::new));
        factories.put(68, new Lazy<>(GuessYouLikeProvider::new));
        factories.put(69, new Lazy<>(NewReleaseSource::new));
        // Binds this instance to the owner's lifecycle.
        if (owner != null) {
            // 绑定当前实例的生命周期
            LifecycleObserver observer = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    // The observer removes itself before releasing, so it does not stay registered
                    // on a destroyed lifecycle.
                    owner.getLifecycle().removeObserver(this);
                    releaseAll();
                }
            };
            owner.getLifecycle().addObserver(observer);
        }

    }

    @NonNull
    public DataSource2<SongBean> createData(int sync) {
        // Checking the key first turns an unknown code into an IllegalArgumentException instead of
        // a NullPointerException on factories.get. For example, createData(12) throws, while
        // createData(13) succeeds.
        if (!factories.containsKey(sync)) {
            throw new IllegalArgumentException("不支持该类型的数据");
        }
        // Calls Lazy.get on the stored wrapper; a source is constructed only when its code is
        // first requested.
        return factories.get(sync).get();
    }

    /**
     * 回收所有已创建的数据源资源
     */
    public void releaseAll() {
        // Only entries whose Lazy reports isInitialized are closed, so releasing never constructs
        // a source just to close it.
        for (Lazy<DataSource2<SongBean>> dataSource2Lazy : factories.values()) {
            if (dataSource2Lazy != null && dataSource2Lazy.isInitialized()) {
                dataSource2Lazy.get().close();
            }
        }
    }

    /**
     * 比较两个数据源的类型和 id 是否相同
     *
     * @param data  数据源1
     * @param data2 数据源2
     * @return true-类型和 id 都相同
     */
    public static boolean isSameSong(DataSource2<SongBean> data, DataSource2<SongBean> data2) {
        // A null on either side, including both null, yields false.
        if (data == null) {
            return false;
        } else if (data2 == null) {
            return false;
        }
        if (data.type() != data2.type()) {
            return false;
        }
        // TextUtils.equals treats two null ids as equal. Two sources of the same type whose ids
        // are both null therefore count as the same.
        return TextUtils.equals(data.id(), data2.id());
    }
}
