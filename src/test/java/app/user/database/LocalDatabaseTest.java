package app.user.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.dalsaria.dbmusic.model.db.dao.gift.GiftVideoInfoDatabase;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration2To6;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration3To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration1To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration4To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration5To6;
import com.dalsaria.dbmusic.model.db.dao.play.PlayListDaobase;
import com.dalsaria.dbmusic.model.db.dao.user.UserDatabases;
import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;
import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.dao.DatabaseProvider;
import app.db.gift.GiftVideoBaseDao;

/**
 * Local database: the per-user database "<uid>.db" and gift_video.db, opened the way
 * RoomDatabaseProvider builds them; a user, its settings row and a gift video written through the
 * app's DAOs are read back.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    @Test
    public void userAndSettingsWrittenThroughDaosAreReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseProvider userDb = Room.databaseBuilder(app, UserDatabases.class, "42.db")
                .addMigrations(new UserMigration1To6(), new UserMigration4To6(), new UserMigration5To6())
                .allowMainThreadQueries()
                .build();
        assertEquals("42.db", userDb.getDatabase().getOpenHelper().getDatabaseName());

        UserBean user = new UserBean("42");
        user.setToken("tk42");
        userDb.getUserDao().insertUsers(user);
        SetBean set = new SetBean();
        set.setUser_id("42");
        set.setPlayMode(3);
        userDb.getSetDao().insert(set);

        UserBean read = userDb.getUserDao().findById("42");
        assertNotNull(read);
        assertEquals("tk42", read.getToken());
        assertNull(userDb.getUserDao().findById("43"));
        UserAndSetMap map = userDb.getSetDao().getUserAndSetMap("42");
        assertNotNull(map);
        assertEquals(3, map.getPlayMode());
        userDb.getDatabase().close();

        GiftVideoInfoDatabase giftDb = Room.databaseBuilder(app, GiftVideoInfoDatabase.class, "gift_video.db")
                .allowMainThreadQueries()
                .build();
        GiftVideoBaseDao gifts = giftDb.getGiftVideoDao();
        GiftVideoInfo gift = new GiftVideoInfo();
        gift.name = "rose";
        gift.url = "http://127.0.0.1/rose.mp4";
        gifts.insert(gift);
        assertEquals("rose", gifts.getById(1).name);
        giftDb.close();
    }
    /** A version 2 play database (mv without formSource, hasAcc, accompany_id, song_id) upgraded by Migration2To6 opens with its MV row. */
    @Test
    public void version2PlayDatabaseUpgradesToVersion6() {
        assertOpensAtVersion6("play_v2.db", 2, "", new Migration2To6());
    }
    /** A version 3 play database (mv with formSource, without hasAcc, accompany_id, song_id) upgraded by Migration3To6 opens with its MV row. */
    @Test
    public void version3PlayDatabaseUpgradesToVersion6() {
        assertOpensAtVersion6("play_v3.db", 3, ",formSource TEXT", new Migration3To6());
    }

    /** Writes a play database of the given version (its mv table with the given extra columns) and opens it through the migration. */
    private static void assertOpensAtVersion6(String name, int version, String mvColumns, androidx.room.migration.Migration migration) {
        Application app = RuntimeEnvironment.getApplication();
        app.getDatabasePath(name).getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name), null);
        old.execSQL("CREATE TABLE `playlist` (`id` INTEGER NOT NULL, `song_id` TEXT, `play_list_type` INTEGER NOT NULL, `play_list_data` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE INDEX `index_playlist_id` ON `playlist` (`id`)");
        old.execSQL("CREATE TABLE `song` (`img` TEXT, `album_id` TEXT, `album_img` TEXT, `album_img_medium` TEXT, `album_img_mini` TEXT, `album_img_small` TEXT, `album_name` TEXT, `singer_id` TEXT, `singer_img` TEXT, `singer_name` TEXT, `song_id` TEXT NOT NULL, `song_name` TEXT, `playableCode` INTEGER NOT NULL, `tryPlayable` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `play_list_id` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `source_id` TEXT, `source_api` TEXT, `is_vip_song` INTEGER NOT NULL, `mv_id` TEXT, `pageFrom` TEXT, `fromId` TEXT, `fromTitle` TEXT, `fromType` TEXT, `listType` TEXT, PRIMARY KEY(`song_id`))");
        old.execSQL("CREATE TABLE `history_record` (`song_id` TEXT NOT NULL, `songName` TEXT, `singerId` TEXT, `singerName` TEXT, `playingTime` TEXT, `duration` REAL NOT NULL, `source_api` TEXT, `source_id` TEXT, `lvt` INTEGER NOT NULL, `playType` TEXT, `time` TEXT, PRIMARY KEY(`song_id`))");
        old.execSQL("CREATE INDEX `index_history_record_song_id` ON `history_record` (`song_id`)");
        old.execSQL("CREATE TABLE mv (mv_id TEXT PRIMARY KEY NOT NULL,mv_name TEXT,mv_img TEXT,singer_name TEXT,singer_id TEXT,mv_enjoy TEXT" + mvColumns + ")");
        old.execSQL("INSERT INTO mv (mv_id, mv_name) VALUES ('m1', 'Old MV')");
        old.setVersion(version);
        old.close();

        PlayListDaobase play = Room.databaseBuilder(app, PlayListDaobase.class, name)
                .addMigrations(migration)
                .allowMainThreadQueries()
                .build();
        assertEquals("m1", play.getMvDao().getAll().get(0).getMv_id());
        play.close();
    }
}
