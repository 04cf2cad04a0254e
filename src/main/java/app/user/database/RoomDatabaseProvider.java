/*
 * Builds the app's Room databases and hands out their DAOs: one media, one KTV and one gift file
 * shared by all users, plus one user file per account. init opens the user file named after the
 * stored user id, or -1.db when none is stored, and then the three shared files. Later,
 * openUserDatabase switches the current user file, reusing instances cached by file name, and
 * tells loginListener. The migration constants and builder lists take older on-disk versions up to
 * the schema each database class declares.
 */
package app.user.database;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.gift.GiftVideoInfoDatabase;
import com.dalsaria.dbmusic.model.db.dao.ktv.KtvDaobase;
import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v2.Migration1To2;
import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v3.Migration1To3;
import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v3.Migration2To3;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v4.Migration1To4;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v4.Migration2To4;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v4.Migration3To4;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration1To5;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration2To5;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration3To5;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration4To5;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration1To6;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration3To6;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration4To6;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration5To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v4.UserMigration1To4;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v4.UserMigration2To4;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v4.UserMigration3To4;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v5.UserMigration1To5;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v5.UserMigration2To5;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v5.UserMigration3To5;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v5.UserMigration4To5;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration1To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration2To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration3To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration4To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration5To6;
import com.dalsaria.dbmusic.model.db.dao.play.PlayListDaobase;
import com.dalsaria.dbmusic.model.db.dao.user.UserDatabases;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import java.util.HashMap;
import java.util.Map;

import app.core.AppCore;
import app.data.repository.PlaylistCategoryStore;
import app.db.dao.BaseUserDao;
import app.db.dao.PlaylistCategoryOperations;
import app.db.dao.SetDao;
import app.db.gift.GiftVideoBaseDao;
import app.db.gift.GiftVideoDaoProvider;
import app.db.ktv.KtvSongBaseDao;
import app.db.media.HistoryDao;
import app.db.media.MvBaseDao;
import app.db.media.PlayListDao;
import app.util.call.BiAction;

/**
 * 统一管理数据库Provider
 */
public final class RoomDatabaseProvider implements DatabaseProvider {

    /**
     * Fixed file names for the shared databases; unlike the user file, they do not depend on who
     * is logged in.
     */
    public static final String KTV_DB_NAME = "ktv_song.db";
    public static final String PLAY_DB_NAME = "play_name.db";
    public static final String GIFT_DB_NAME = "gift_video.db";

    /**
     * Set by init; null before it runs.
     */
    public KtvSongBaseDao ktvDao;
    public MvBaseDao playListDao;
    public HistoryDao mvDao;
    public PlayListDao playListCategoryDao;
    public GiftVideoBaseDao giftDao;

    public PlaylistCategoryStore appSession;

    /**
     * app.db.dao.DatabaseProvider is a different type from the interface this class implements,
     * hence the full name. The field is null until the first openUserDatabase, so
     * getScreensaverDao, getUserDao and getSetDao need init to have run.
     */
    @NonNull
    public app.db.dao.DatabaseProvider userDatabase;
    /**
     * Built user databases keyed by file name, so switching back to a user reuses the instance
     * instead of building a second one on the same file.
     */
    public final Map<String, app.db.dao.DatabaseProvider> userDatabases = new HashMap<>();
    /**
     * Called after each user database switch; it must be set before init for the start-up open to
     * be reported.
     */
    public BiAction<String, Boolean> loginListener;

    @Override
    public void init(Context context) {

        // 用户数据库
        {
            // An empty or null stored id falls back to uid -1 and file -1.db, the name
            // applyUserDatabase treats as the guest database. For example stored id 42 opens 42.db
            // with uid 42.
            String userId = AppCore.getInstance().getStorage().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                openDatabase(context, userId, userId + ".db");
            } else {
                openDatabase(context, String.valueOf(-1), "-1.db");
            }
        }

        // 媒体数据库
        {
            // Room builds lazily: the file is opened and migrated on the first query, not here.
            // One database object supplies three DAOs.
            PlayListDaobase playListDatabase = buildPlayDatabase(context, PLAY_DB_NAME, PlayListDaobase.class);
            this.playListCategoryDao = playListDatabase.getPlayListDao();
            this.playListDao = playListDatabase.getMvDao();
            this.mvDao = playListDatabase.getHistoryDao();
        }

        // KTV歌曲数据库
        {
            KtvDaobase songDatabase = buildKtvDatabase(context, KTV_DB_NAME, KtvDaobase.class);
            this.ktvDao = songDatabase.getSongDao();
        }

        // 礼物数据库
        {
            GiftVideoDaoProvider giftDatabase = buildGiftDatabase(context, GIFT_DB_NAME, GiftVideoInfoDatabase.class);
            this.giftDao = giftDatabase.getGiftVideoDao();
        }
    }

    @Override
    public KtvSongBaseDao getKtvDao() {
        return ktvDao;
    }

    @Override
    public MvBaseDao getPlayListDao() {
        return playListDao;
    }

    @Override
    public HistoryDao getMvDao() {
        return mvDao;
    }

    /**
     * Taken from the current user database on each call, so the result changes after
     * openUserDatabase switches users; a DAO kept from before stays bound to the previous file.
     */
    @Override
    public PlaylistCategoryOperations getScreensaverDao() {
        return userDatabase.getPlaylistCategoryDao();
    }

    @NonNull
    @Override
    public PlayListDao getPlayListCategoryDao() {
        return playListCategoryDao;
    }

    @NonNull
    @Override
    public BaseUserDao<UserBean> getUserDao() {
        return userDatabase.getUserDao();
    }

    @Override
    public GiftVideoBaseDao getGiftDao() {
        return giftDao;
    }

    @NonNull
    @Override
    public SetDao getSetDao() {
        return userDatabase.getSetDao();
    }

    /**
     * Start-up route into openUserDatabase, passing name on as the uid.
     */
    private void openDatabase(Context context, String name, String userDbName) {
        openUserDatabase(context, name, userDbName);
    }

    @Override
    public synchronized void openUserDatabase(Context context, @NonNull String uid, @NonNull String userDbName) {

        // Reopening a known file reuses the built instance and only makes it current again.
        // One open at a time: the start's open and a reset on another thread would both find the
        // new file's user table empty and both insert the guest.
        app.db.dao.DatabaseProvider internal = userDatabases.get(userDbName);

        if (internal == null) {
            internal = buildUserDatabase(context, userDbName, UserDatabases.class);
            userDatabases.put(userDbName, internal);
        }

        applyUserDatabase(uid, internal);
    }

    /**
     * Room chooses an upgrade path from the stored version to the declared one among these
     * migrations, at each step taking the one that reaches furthest, so an old file prefers a
     * direct jump over a chain. No destructive fallback is set, so a version with no path makes
     * the first open throw.
     */
    private <T extends RoomDatabase> T buildPlayDatabase(Context context, String name, Class<T> type) {
        return Room
                .databaseBuilder(context, type, name)
                .addMigrations(MV_MIGRATION_1_2)
                .addMigrations(MV_MIGRATION_1_3)
                .addMigrations(MV_MIGRATION_2_3)
                .addMigrations(new Migration1To4())
                .addMigrations(new Migration2To4())
                .addMigrations(new Migration3To4())
                .addMigrations(new Migration1To5())
                .addMigrations(new Migration2To5())
                .addMigrations(new Migration3To5())
                .addMigrations(new Migration4To5())
                .addMigrations(new Migration1To6())
                .addMigrations(new Migration1To6())
                .addMigrations(new Migration3To6())
                .addMigrations(new Migration4To6())
                .addMigrations(new Migration5To6())
                .allowMainThreadQueries()
                .build();
    }

    /**
     * The KTV file has its own version line, reached from 1 or 2 by these three migrations.
     * allowMainThreadQueries, present in every builder here, lets queries run on the main thread
     * without Room throwing IllegalStateException.
     */
    private KtvDaobase buildKtvDatabase(Context context, String name, Class<KtvDaobase> type) {
        return Room.databaseBuilder(context, type, name)
                .addMigrations(new Migration1To2())
                .addMigrations(new Migration1To3())
                .addMigrations(new Migration2To3())
                .allowMainThreadQueries()
                .build();
    }

    /**
     * No migrations are registered, so an existing gift file whose stored version differs from the
     * declared one cannot be upgraded and the first open throws.
     */
    private GiftVideoDaoProvider buildGiftDatabase(Context context, String name, Class<GiftVideoInfoDatabase> type) {
        return Room.databaseBuilder(context, type, name)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Same path rules as the media builder. Every start version from 1 to 5 also has a direct
     * migration to 6, so Room can upgrade from any of them in one step.
     */
    private <T extends RoomDatabase> T buildUserDatabase(Context context, String name, Class<T> type) {
        return Room
                .databaseBuilder(context, type, name)
                .addMigrations(USER_MIGRATION_1_2)
                .addMigrations(USER_MIGRATION_1_3)
                .addMigrations(USER_MIGRATION_2_3)
                .addMigrations(new UserMigration1To4())
                .addMigrations(new UserMigration2To4())
                .addMigrations(new UserMigration3To4())
                .addMigrations(new UserMigration1To5())
                .addMigrations(new UserMigration2To5())
                .addMigrations(new UserMigration3To5())
                .addMigrations(new UserMigration4To5())
                .addMigrations(new UserMigration1To6())
                .addMigrations(new UserMigration2To6())
                .addMigrations(new UserMigration3To6())
                .addMigrations(new UserMigration4To6())
                .addMigrations(new UserMigration5To6())
                .allowMainThreadQueries()
                .build();
    }

    /**
     * The current user database is switched before notifying, so a listener calling getUserDao
     * already sees the new file. The guest flag comes from the file name: -1.db gives true, 42.db
     * gives false.
     */
    private void applyUserDatabase(String uid, app.db.dao.DatabaseProvider internal) {
        userDatabase = internal;
        if (loginListener != null) {
            String databaseName = internal.getDatabase().getOpenHelper().getDatabaseName();
            loginListener.accept(uid, TextUtils.equals(databaseName, "-1.db"));
        }
    }

    @Override
    public void setLoginListener(BiAction<String, Boolean> listener) {
        this.loginListener = listener;
    }

    /**
     * One step doing what USER_MIGRATION_1_2 and USER_MIGRATION_2_3 do together: the
     * playlist_category table plus the outUid and kgLogin columns on user.
     */
    public static final Migration USER_MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE playlist_category (is_default INTEGER NOT NULL,category_id INTEGER PRIMARY KEY NOT NULL,category_name TEXT,sort INTEGER NOT NULL)");
            database.execSQL("ALTER TABLE user ADD COLUMN outUid TEXT");
            database.execSQL("ALTER TABLE user ADD COLUMN kgLogin TEXT");
        }
    };

    /**
     * Adds two nullable TEXT columns, so existing user rows get NULL in both.
     */
    public static final Migration USER_MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user ADD COLUMN outUid TEXT");
            database.execSQL("ALTER TABLE user ADD COLUMN kgLogin TEXT");
        }
    };

    /**
     * Only creates playlist_category. The SQL must match the entity Room validates against after
     * migrating, or the open fails.
     */
    public static final Migration USER_MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE playlist_category (is_default INTEGER NOT NULL,category_id INTEGER PRIMARY KEY NOT NULL,category_name TEXT,sort INTEGER NOT NULL)");
        }
    };

    /**
     * Adds song.mv_id and creates the mv table without formSource, which MV_MIGRATION_2_3 adds
     * next.
     */
    public static final Migration MV_MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE song ADD COLUMN mv_id TEXT");
            database.execSQL("CREATE TABLE mv (mv_id TEXT PRIMARY KEY NOT NULL,mv_name TEXT,mv_img TEXT,singer_name TEXT,singer_id TEXT,mv_enjoy TEXT)");
        }
    };
    public static final Migration MV_MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE mv ADD COLUMN formSource TEXT");
        }
    };
    /**
     * Single step from 1 to 3, the same as MV_MIGRATION_1_2 followed by MV_MIGRATION_2_3, with
     * formSource created in the table instead of added afterwards.
     */
    public static final Migration MV_MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE song ADD COLUMN mv_id TEXT");
            database.execSQL("CREATE TABLE mv (mv_id TEXT PRIMARY KEY NOT NULL,mv_name TEXT,mv_img TEXT,singer_name TEXT,singer_id TEXT,mv_enjoy TEXT,formSource TEXT)");
        }
    };
}
