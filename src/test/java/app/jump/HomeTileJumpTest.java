package app.jump;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.BackendCase;
import app.screens.HomeTabs;

/** OK on a featured tab's playlist tile opens that playlist; OK on its web tile opens the web page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTileJumpTest extends BackendCase {

    @Test
    public void tilesOpenTheirPlaylistAndWebPage() {
        MainActivityV2 main = HomeTabs.open(2, "Easy Morning");
        Intent list = HomeTabs.ok(main, HomeTabs.tile(main, HomeTabs.titled("Easy Morning")));
        assertEquals("com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity", list.getComponent().getClassName());
        assertEquals("p1", String.valueOf(list.getExtras().get("id")));
        assertEquals("3", String.valueOf(list.getExtras().get("type")));

        Intent web = HomeTabs.ok(main, HomeTabs.tile(main, HomeTabs.titled("Service Notes")));
        assertEquals(server.url() + "/media/agreement.txt", String.valueOf(web.getExtras().get("url")));
    }
}
