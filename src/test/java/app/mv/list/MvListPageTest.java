package app.mv.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.waitFor;

import android.os.Bundle;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.MvDataFactorys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.paging.PageListener;
import standin.backend.BackendServer;

/**
 * The MV list page: the list screen's source (type 82) asks /v3/mv/getMvPlaylist for the
 * playlist it was opened with and hands the first page of MVs to the screen; when the server
 * cannot be reached the screen gets an error instead. Opened on a TME live type (type 81), the list screen shows the
 * MVs of that live type (/v3/mv/getTmeLiveMv) beside the cover, whose "Play all" Left from the first MV reaches.
 * Opened on an MV category (type 80), the cover shows the category's name and picture.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MvListPageTest {

    @org.junit.Rule
    public final app.screens.Remote remote = new app.screens.Remote();

    @Test
    public void playlistMvsLoadAndAFailureIsReported() throws Exception {
        BackendServer api = BackendServer.start(0);
        System.setProperty("standin.api", api.url());
        List<Object> got = new ArrayList<>();
        try {
            open("pl-7").load(listener(got));
            waitFor(() -> !got.isEmpty());
            assertTrue(String.valueOf(got), got.get(0) instanceof List);
            assertFalse(((List<?>) got.get(0)).isEmpty());
            assertTrue(api.requestLog().stream().anyMatch(l -> l.contains("/v3/mv/getMvPlaylist") && l.contains("pl-7")));
        } finally {
            api.stop();
        }
        got.clear();
        open("pl-7").load(listener(got));
        waitFor(() -> !got.isEmpty());
        assertEquals(Integer.class, got.get(0).getClass());
        System.clearProperty("standin.api");
    }

    @Test
    public void liveTypeListShowsThatTypesMvs() {
        BackendServer api = BackendServer.start(0);
        System.setProperty("standin.api", api.url());
        android.content.Intent opened = app.screens.Screens.route("music://mvlist?type=81&id=1");
        org.robolectric.android.controller.ActivityController<com.dalsaria.dbmusic.model.mv.ui.MvPlaylistActivity> page =
                org.robolectric.Robolectric.buildActivity(com.dalsaria.dbmusic.model.mv.ui.MvPlaylistActivity.class, opened).setup();
        android.view.View root = page.get().getWindow().getDecorView();
        try {
            // backend.json's MVs of live_type 1; the others are of types 0 and 2.
            app.screens.BackendCase.await("the live MVs", () -> app.screens.Screens.texts(root).contains("\"Blue Window\"")
                    && app.screens.Screens.texts(root).contains("\"Quiet Hill\""));
            assertFalse(app.screens.Screens.texts(root), app.screens.Screens.texts(root).contains("\"Morning Rain\""));
            assertTrue(api.requestLog().stream().anyMatch(l -> l.contains("/v3/mv/getTmeLiveMv") && l.contains("live_type=1")));
            // The cover's play-all button beside the grid; Left from the first MV reaches it, Right goes back.
            android.view.ViewGroup grid = root.findViewById(com.dalsaria.dbmusic.R.id.fragment_mv_play_list_rv);
            android.view.View playAll = root.findViewById(com.dalsaria.dbmusic.R.id.layout_cover_view_play_all_bt);
            app.screens.BackendCase.await("the first MV has the focus", () -> grid.getChildAt(0).hasFocus());
            app.screens.Screens.assertLaidOut(root.findViewById(com.dalsaria.dbmusic.R.id.activity_mv_play_list_cv2), grid.getChildAt(0), grid.getChildAt(1));
            app.screens.Screens.assertLaidOut(playAll, grid.getChildAt(0));
            app.screens.Screen.press(page.get(), android.view.KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals(" \"Play all\"", app.screens.Screens.texts(root.findFocus()));
            app.screens.Screen.press(page.get(), android.view.KeyEvent.KEYCODE_DPAD_RIGHT);
            assertTrue(grid.hasFocus());
        } finally {
            page.pause().stop().destroy();
            System.clearProperty("standin.api");
            api.stop();
        }
    }

    @Test
    public void categoryListCoverShowsItsNameAndPicture() {
        BackendServer api = BackendServer.start(0);
        System.setProperty("standin.api", api.url());
        org.robolectric.android.controller.ActivityController<com.dalsaria.dbmusic.model.mv.ui.MvPlaylistActivity> page =
                org.robolectric.Robolectric.buildActivity(com.dalsaria.dbmusic.model.mv.ui.MvPlaylistActivity.class, app.screens.Screens.route("music://mvlist?id=1&type=80")).setup();
        android.view.View root = page.get().getWindow().getDecorView();
        try {
            // backend.json's MV category 1 is Pop: its name under its picture on the cover, beside its MVs.
            android.widget.ImageView picture = root.findViewById(com.dalsaria.dbmusic.R.id.layout_cover_view_image);
            app.screens.BackendCase.await("the cover", () -> app.screens.Screens.texts(root).contains("\"Pop\" \"Play all\" \"Morning Rain\""));
            android.view.ViewGroup grid = root.findViewById(com.dalsaria.dbmusic.R.id.fragment_mv_play_list_rv);
            android.view.View playAll = root.findViewById(com.dalsaria.dbmusic.R.id.layout_cover_view_play_all_bt);
            app.screens.Screens.assertLaidOut(picture, root.findViewById(com.dalsaria.dbmusic.R.id.layout_cover_view_title), playAll, grid.getChildAt(0));
            assertEquals("the picture spans the cover", playAll.getWidth(), picture.getWidth());
            app.screens.BackendCase.await("the first MV has the focus", () -> grid.getChildAt(0).hasFocus());
            app.screens.Screen.press(page.get(), android.view.KeyEvent.KEYCODE_DPAD_LEFT);
            assertTrue(playAll.hasFocus());
        } finally {
            page.pause().stop().destroy();
            System.clearProperty("standin.api");
            api.stop();
        }
    }

    /** The source as MvPlayListFragment sets it up for a playlist id. */
    private static MvListBase open(String id) {
        MvListBase source = (MvListBase) new MvDataFactorys().createDataSource(82);
        Bundle bundle = new Bundle();
        bundle.putString("key_data", id + "&&&&&&&&&&&&&&&&&&&&&1&&&&&&&&&&&&&&&&&&&&&false");
        source.restoreState(bundle);
        return source;
    }

    private static PageListener<MvBean> listener(List<Object> got) {
        return new PageListener<MvBean>() {
            @Override public void onDataResult(List<MvBean> data, int loadedPages) { got.add(data); }
            @Override public void onError(int code) { got.add(code); }
            @Override public void onNotNextData() { }
        };
    }
}
