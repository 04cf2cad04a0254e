package app.cache2;

import app.base.util.ThreadHelper;

import x.a.b1.b;
import x.a.h0_2;
import x.a.q0.d.a_2;

/**
 * Each getter looks up the entry that registerAll stores under the same type id.
 */
public class HttpRequestRegistry {

    /**
     * These ids are the registry keys; keep them distinct so each getter reaches its own entry.
     */
    public static final int TYPE_HOME = 4997;
    public static final int TYPE_CHANNEL = 34592;
    public static final int TYPE_PLAYLIST = 34593;
    public static final int TYPE_TIMED = 34617;

    public static h0_2 getHomeCache() {
        return CacheRegistry.getInstance().get(TYPE_HOME);
    }

    public static h0_2 getChannelCache() {
        return CacheRegistry.getInstance().get(TYPE_CHANNEL);
    }

    public static h0_2 getPlaylistCache() {
        return CacheRegistry.getInstance().get(TYPE_PLAYLIST);
    }

    public static h0_2 getTimedCache() {
        return CacheRegistry.getInstance().get(TYPE_TIMED);
    }

    public static h0_2 defaultScheduler() {
        return getHomeCache();
    }

    public static h0_2 mainThread() {
        return getPlaylistCache();
    }

    public static h0_2 observeScheduler() {
        return getPlaylistCache();
    }

    public static h0_2 io() {
        return b.b();
    }

    /**
     * 注册各类型对应的创建函数。
     */
    public static void registerAll() {
        CacheRegistry registry = CacheRegistry.getInstance();

        // The timed cache gets its own executor. The home and channel caches use the shared
        // default and background executors.
        registry.register(TYPE_TIMED, () -> b.a(ThreadHelper.createExecutor(20)));

        registry.register(TYPE_HOME, () -> b.a(ThreadHelper.getDefaultExecutor()));

        registry.register(TYPE_CHANNEL, () -> b.a(ThreadHelper.getBackgroundExecutor()));

        registry.register(TYPE_PLAYLIST, a_2::a);
    }
}
