/*
 * Binds four integer keys to RxJava Schedulers in the CacheRegistry singleton and offers one
 * static getter per key, plus aliases that reuse those getters. registerAll gives each key a
 * factory, and each getter reads back the entry stored under its key. io is the only accessor that
 * bypasses the registry.
 */
package app.cache2;

import app.base.util.ThreadHelper;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HttpRequestRegistry {

    public static final int TYPE_HOME = 4997;
    public static final int TYPE_CHANNEL = 34592;
    public static final int TYPE_PLAYLIST = 34593;
    public static final int TYPE_TIMED = 34617;

    public static Scheduler getHomeCache() {
        return CacheRegistry.getInstance().get(TYPE_HOME);
    }

    public static Scheduler getChannelCache() {
        return CacheRegistry.getInstance().get(TYPE_CHANNEL);
    }

    public static Scheduler getPlaylistCache() {
        return CacheRegistry.getInstance().get(TYPE_PLAYLIST);
    }

    public static Scheduler getTimedCache() {
        return CacheRegistry.getInstance().get(TYPE_TIMED);
    }

    public static Scheduler defaultScheduler() {
        return getHomeCache();
    }

    /**
     * Despite its name, this goes through TYPE_PLAYLIST, which registerAll binds to
     * AndroidSchedulers.mainThread; observeScheduler returns the same entry.
     */
    public static Scheduler mainThread() {
        return getPlaylistCache();
    }

    public static Scheduler observeScheduler() {
        return getPlaylistCache();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    /**
     * 注册各类型对应的创建函数。
     */
    public static void registerAll() {
        CacheRegistry registry = CacheRegistry.getInstance();

        // Only TYPE_TIMED gets an executor created here, through createExecutor(20); the home and
        // channel keys wrap executors returned by ThreadHelper getters.
        registry.register(TYPE_TIMED, () -> Schedulers.from(ThreadHelper.createExecutor(20)));

        registry.register(TYPE_HOME, () -> Schedulers.from(ThreadHelper.getDefaultExecutor()));

        registry.register(TYPE_CHANNEL, () -> Schedulers.from(ThreadHelper.getBackgroundExecutor()));

        registry.register(TYPE_PLAYLIST, AndroidSchedulers::mainThread);
    }
}
