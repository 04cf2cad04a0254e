// Row 8.3
package com.dalsaria.dbmusic.ktv.ui.list.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity;
import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvRecord;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core.AppCore;
import app.core.MusicPermissions;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screens;

/**
 * Job 8.3, the KTV song lists: the history (music://ktv-list?type=103, for a user signed in with the vendor account)
 * lists the song the user sang, and OK on it opens the KTV player with it; with nothing ordered, the ordered list
 * (type=102) shows its empty box under the page's top, and Left reaches the cover's history button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class KtvListPagesTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @After
    public void signOut() {
        MusicPermissions.resetPlayState();
    }

    @Test
    public void historyListsTheSungSongAndOkOpensThePlayer() throws Exception {
        // Signed in by SMS, and with the vendor account (the mark its login leaves on the user; the route asks for both).
        login("13800000131").setKgLogin("1");
        // The record the KTV player saves after a song (KtvPlayerBusinessView.requestKtvRecord).
        KtvRecord sung = new KtvRecord();
        sung.accompaniment = new Accompaniment();
        sung.accompaniment.accId = "1001";
        sung.playTime = 30;
        sung.lvt = 30_000;
        AppCore.getInstance().getDownloadStore().getKtvApi().saveRecord(sung);
        await("the record is sent", () -> server.requestLog().stream().anyMatch(l -> l.contains("/v4/ktvRecord/addRecord")));
        ActivityController<KtvListActivity> page = Robolectric.buildActivity(KtvListActivity.class, Screens.route("music://ktv-list?type=103")).setup();
        View root = page.get().getWindow().getDecorView();
        try {
            await("the sung song", () -> Screens.texts(root).contains("\"Morning Rain\" \"Aria Lane\""));
            assertEquals(" \"Ordered accompany\"", Screens.texts(root.findViewById(R.id.layout_cover_view_ktv_ordered)));
            await("the song has the focus", () -> root.findFocus() != null && Screens.texts(root.findFocus()).contains("Morning Rain"));
            Remote.press(root, KeyEvent.KEYCODE_DPAD_CENTER);
            Intent player = shadowOf(page.get()).getNextStartedActivity();
            assertEquals(KtvPlayActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("1001", player.getStringExtra("id"));
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void emptyOrderedListShowsItsBoxAndLeadsToTheHistory() {
        ActivityController<KtvListActivity> page = Robolectric.buildActivity(KtvListActivity.class, Screens.route("music://ktv-list?type=102")).setup();
        View root = page.get().getWindow().getDecorView();
        try {
            await("the empty page", () -> Screens.texts(root).contains("\"暂无点歌记录\" \"开始点歌\""));
            // The box lies its top margin under the list's pane (the margin was counted twice, once on the page state too).
            View box = root.findViewById(R.id.layout_content), pane = root.findViewById(R.id.activity_ktv_list_content);
            int[] boxAt = new int[2], paneAt = new int[2];
            box.getLocationOnScreen(boxAt);
            pane.getLocationOnScreen(paneAt);
            assertEquals(((ViewGroup.MarginLayoutParams) box.getLayoutParams()).topMargin, boxAt[1] - paneAt[1]);
            Screens.assertLaidOut(root.findViewById(R.id.layout_name_tv), root.findFocus());
            // Left from 开始点歌 reaches the cover's history button; OK on it asks the signed-out user to sign in.
            Remote.press(root, KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals(" \"Ktv records\"", Screens.texts(root.findFocus()));
            Remote.press(root, KeyEvent.KEYCODE_DPAD_CENTER);
            Intent[] opened = new Intent[1];
            await("a screen opens", () -> (opened[0] = shadowOf(page.get()).getNextStartedActivity()) != null
                    || (opened[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(LoginActivity.class.getName(), opened[0].getComponent().getClassName());
        } finally {
            page.pause().stop().destroy();
        }
    }
}
