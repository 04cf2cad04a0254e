/*
 * Holds one shared set of application services (key-value storage, the Room database provider,
 * file access, remote data access and repositories), built by init2 and read through getters.
 * init2 first picks the key-value store by channel flag and wraps it as the shared cache. It then
 * registers a login listener on the database provider before calling its init. Each login change
 * rebuilds the user-bound stores from the provider's current DAOs and then runs
 * userChangeCallback. The other repositories are built once, after init. Until init2 has run,
 * every service field is null.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.util.ApplicationConfiguration;

import app.common.AppContextHolder;
import app.util.ConfigManager;
import app.cache.CacheInterface;
import app.cache.CacheInterfaceImpl;
import app.cache.GsonHolder;
import app.cache.KeyValueStore;
import app.cache.MmkvPreferences;
import app.cache.SharedPreferencesStore;
import app.channel.ChannelFeatureProvider;
import app.data.repository.GiftVideoProxy;
import app.data.repository.HistoryRepository;
import app.data.repository.HistoryRepositoryImpl;
import app.data.repository.KtvSongStore;
import app.data.repository.KtvSongStoreImpl;
import app.data.repository.MvRepository;
import app.data.repository.MvRepositoryImpl;
import app.data.repository.PlayListStore;
import app.data.repository.PlayListStoreImpl;
import app.data.repository.PlaylistCategoryStore;
import app.data.repository.PlaylistCategoryStoreImpl;
import app.data.repository.SettingsManager;
import app.data.repository.UserRepository;
import app.data.repository.UserRepositoryImpl;
import app.data.repository.UserSettings;
import app.user.database.DatabaseProvider;
import app.user.database.RoomDatabaseProvider;
import app.data.repository.GiftVideoListener;
import app.file.access.DefaultFileAccessor;
import app.file.access.FileAccessor;
import app.file.access.FileAccessorWrapper;
import app.route.DefaultModelProvider;
import app.route.ModelProvider;
import app.module.ModuleRegistry;
import app.core.remote.DataStore;
import app.core.remote.DataStoreImpl;
import app.remote.api.WxApi;
import app.http.api.WechatApiImpl;
import app.cache2.HttpRequestRegistry;
import app.util.call.Action;
import app.util.call.BiAction;

public final class AppCore {

    public static final String DB_NAME = "acmetv";

    /**
     * Each field here is null until init2 runs. playlistStore, vipStore and userStore are assigned
     * only inside the login listener, so they stay null until the database provider reports a
     * login change.
     */
    public ModuleRegistry fileStore;
    public WxApi dataSource;
    public PlayListStore musicStore;
    public PlaylistCategoryStore userStore;
    public KtvSongStore favoriteStore;
    public UserSettings playlistStore;
    public ModelProvider thumbStore;
    public KeyValueStore storageHelper;
    public DatabaseProvider cacheStore;
    public DataStore downloadStore;
    public GiftVideoListener historyStore;
    /**
     * Copied into appConfig when init2 runs, so setBuildConfigDebug2 changes appConfig only if it
     * is called before init2.
     */
    public boolean buildConfigDebug = true;
    /**
     * Run by the login listener after the user-bound stores have been replaced; skipped when null.
     */
    public Action userChangeCallback;
    public Action initCallback;
    /**
     * Read when the user repository fires its Action, not when init2 runs, so a callback set after
     * init2 is still used.
     */
    public Action logoutCallback;
    /**
     * Changed only through setLoaded; the code here sets no value of its own beyond the false
     * default.
     */
    public boolean loaded = false;
    public HistoryRepository albumStore;
    public MvRepository songStore;
    public CacheInterface storage;
    public ApplicationConfiguration appConfig;
    public FileAccessor database;
    public UserRepository vipStore;
    public GsonHolder pathStore;

    public GiftVideoListener getHistoryStore() {
        return historyStore;
    }

    public GsonHolder getPathStore() {
        return pathStore;
    }

    public HistoryRepository getAlbumStore() {
        return albumStore;
    }

    public DataStore getDownloadStore() {
        return downloadStore;
    }

    /**
     * Returns the same DataStore object as getDownloadStore.
     */
    public DataStore getRequestCreator() {
        return downloadStore;
    }

    public KtvSongStore getFavoriteStore() {
        return favoriteStore;
    }


    public MvRepository getSongStore() {
        return songStore;
    }

    @NonNull
    public PlayListStore getMusicStore() {
        return musicStore;
    }

    public PlaylistCategoryStore getUserStore() {
        return userStore;
    }

    public ModelProvider getThumbStore() {
        return thumbStore;
    }

    public UserSettings getPlaylistStore() {
        return playlistStore;
    }

    public UserRepository getVipStore() {
        return vipStore;
    }


    public WxApi getDataSource() {
        return dataSource;
    }


    public boolean isBuildConfigDebug() {
        return buildConfigDebug;
    }



    public boolean isLoaded() {
        return loaded;
    }



    /**
     * The JVM creates instance the first time AppCoreHolder is used, which is on the first
     * getInstance call, and class initialization runs once even under concurrent calls.
     */
    public static class AppCoreHolder {
        public static AppCore instance = new AppCore();
    }

    public AppCore() {
    }

    public static AppCore getInstance() {
        return AppCoreHolder.instance;
    }


    public ApplicationConfiguration getAppConfig() {
        return appConfig;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setUserChangeCallback(Action userChangeCallback) {
        this.userChangeCallback = userChangeCallback;
    }

    public void setLogoutCallback(Action logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    /**
     * Order matters: appConfig reads buildConfigDebug now, storage wraps whichever key-value store
     * was chosen, and the login listener must be set before cacheStore.init so that it can receive
     * any notification init raises.
     */
    public void init2(Context context) {
        HttpRequestRegistry.registerAll();

        appConfig = new ApplicationConfiguration()
                .setApplication(AppContextHolder.getContext())
                .setVersionCode(ConfigManager.getVersionCode())
                .setVersionName(ConfigManager.getVersionName())
                .setBuildConfigDebug(buildConfigDebug);


        // The chosen store is passed into CacheInterfaceImpl below, so this branch decides where
        // every storage read and write goes.
        if (ChannelFeatureProvider.getInstance().isGdmReady()) {
            storageHelper = new SharedPreferencesStore(context);
        } else {
            storageHelper = new MmkvPreferences(context);
        }

        cacheStore = new RoomDatabaseProvider();

        database = new FileAccessorWrapper(new DefaultFileAccessor(context, "acmetv"));

        pathStore = new GsonHolder();
        storage = new CacheInterfaceImpl(storageHelper);
        downloadStore = new DataStoreImpl();
        dataSource = new WechatApiImpl();
        thumbStore = new DefaultModelProvider();
        // 登录用户变化时重建与用户相关的数据仓库
        cacheStore.setLoginListener(new BiAction<String, Boolean>() {
            @Override
            public void accept(String id, Boolean isLogin) {
                // Each notification replaces playlistStore, vipStore and userStore with new
                // instances bound to the current DAOs. Objects that kept references to earlier
                // instances still hold the old ones.
                // The new user and settings stores are handed out together once the user is set: a
                // user store asked with no user resets to the guest (undoing the switch), and the
                // new settings with the old user insert a settings row the new file has no user for.
                SettingsManager settings = new SettingsManager(cacheStore.getSetDao());
                // The logout Action reads the logoutCallback field each time it fires, and does
                // nothing when the field is null.
                UserRepositoryImpl users = new UserRepositoryImpl(id, cacheStore.getUserDao(), new Action() {
                    @Override
                    public void call() {
                        if (logoutCallback != null) {
                            logoutCallback.call();
                        }
                    }
                });
                // The user state is set up before the repository is published into vipStore, so
                // readers of getVipStore do not see a repository whose initUser has not yet run.
                users.initUser(isLogin);
                vipStore = users;
                playlistStore = settings;
                playlistStore.init();
                userStore = new PlaylistCategoryStoreImpl(cacheStore.getScreensaverDao());
                if (userChangeCallback != null) {
                    userChangeCallback.call();
                }
            }
        });
        // The repositories below are built after init from the DAOs returned at that point. The
        // login listener does not rebuild them, unlike the three user-bound stores.
        cacheStore.init(context);

        musicStore = new PlayListStoreImpl(cacheStore.getPlayListCategoryDao());
        musicStore.init();
        albumStore = new HistoryRepositoryImpl(cacheStore.getMvDao());
        songStore = new MvRepositoryImpl(cacheStore.getPlayListDao());
        favoriteStore = new KtvSongStoreImpl(cacheStore.getKtvDao());
        historyStore = new GiftVideoProxy(cacheStore.getGiftDao());

        fileStore = new ModuleRegistry();
    }


    /**
     * The uid serves both as the database id and as the file name stem, so "42" opens "42.db".
     * cacheStore is null before init2, so calling this earlier throws a NullPointerException.
     */
    public void openDatabase(Context context, String uid) {
        cacheStore.openUserDatabase(context, uid, uid + ".db");
    }

    public void setBuildConfigDebug2(boolean BuildConfigDebug) {
        this.buildConfigDebug = BuildConfigDebug;
    }

    public void setInitCallback(Action initCallback) {
        this.initCallback = initCallback;
    }

    @NonNull
    public FileAccessor getDatabase() {
        return database;
    }

    public CacheInterface getStorage() {
        return storage;
    }

    public Action getInitCallback() {
        return initCallback;
    }

    public ModuleRegistry getFileStore() {
        return fileStore;
    }


    /**
     * Returns true only for the four codes 1001, 1004, 1015 and 1016; any other value, including 0
     * or a negative, gives false.
     */
    public static boolean isSpecialErrorCode(int code) {
        switch (code) {
            case 1001:
            case 1004:
            case 1016:
            case 1015:
                return true;
            default:
        }
        return false;
    }

}
