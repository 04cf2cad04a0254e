package com.dalsaria.dbmusic.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dalsaria.dbmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.start.Started;

/**
 * On the debug test screen, OK on the floating-panel button opens the player-key panel, whose keys carry
 * their words; OK on its previous key sends the play-operate broadcast the voice assistant sends (5 = previous).
 */
@RunWith(RobolectricTestRunner.class)
public class DebugTestScreenTest {
    @Test
    public void panelButtonOpensPanelWhosePreviousKeySendsOperateBroadcast() {
        Started.await();
        Application app = RuntimeEnvironment.getApplication();
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        Button operate = activity.findViewById(R.id.test_operate);
        assertEquals("悬浮控制面板", operate.getText().toString());
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        int before = windows.getViews().size();
        DebugKeys.ok(operate);
        assertEquals(before + 1, windows.getViews().size());
        View panel = windows.getViews().get(windows.getViews().size() - 1);
        Button previous = panel.findViewById(R.id.previousPiece);
        assertEquals("上一首", previous.getText().toString());
        assertEquals("下一首", ((Button) panel.findViewById(R.id.nextTrack)).getText().toString());
        DebugKeys.ok(previous);
        Intent sent = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.dalsaria.dbmuisc.play.operate".equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertNotNull("no operate broadcast", sent);
        assertEquals("music://com.dalsaria.dbchangchang/operate?type=5", sent.getDataString());
    }
}
