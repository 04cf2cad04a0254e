package app.user.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.room.Room;

import com.dalsaria.dbmusic.model.db.dao.gift.GiftVideoInfoDatabase;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration1To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration4To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration5To6;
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
}
