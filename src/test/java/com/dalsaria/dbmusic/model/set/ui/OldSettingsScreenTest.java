package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.channel.ChannelManager;
import app.core.AppManager;
import app.screens.BackendCase;
import app.screens.Remote;

/**
 * The Mine tab's settings entry opens the older settings screen with the title bar focused; RIGHT moves
 * through its four pages: playback options (KTV recording), player options (audio and MV decoders, MV first,
 * background play), common problems (the questions of the backend's setting info) and about.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class OldSettingsScreenTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void rightWalksTheFourPages() {
        ChannelManager.cachedChannel = null; // the manifest's channel (a restricted one an earlier test left cached drops background play)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.getInstance().getEqualizer().openSettings(host);
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), shown.getComponent().getClassName());
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shown).setup().get();
        View window = set.getWindow().getDecorView();
        await("setting info", () -> Boolean.TRUE.equals(set.infoViewModel.getLoadingState().getValue()) && window.findFocus() != null);
        assertEquals(set.getString(R.string.playback_options), ((TextView) window.findFocus()).getText().toString());
        assertEquals(Arrays.asList("K歌录音"), headers(set, set.getString(R.string.playback_options)));

        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(Arrays.asList("音乐播放器设置", "MV播放器设置", "MV", "后台播放"), headers(set, set.getString(R.string.player_options)));

        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(Arrays.asList("How do I sign in?", "Why does a song stop after 59 seconds?"), // backend.json question_common
                texts(page(set, set.getString(R.string.common_problem)), R.id.item_ask_answer_title));

        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        List<String> about = texts(page(set, set.getString(R.string.about_dalsaria_music)), R.id.view_rectangle_type_title);
        assertEquals(Arrays.asList("问题反馈", "清除缓存", "用户隐私协议", "激活码"), about.subList(1, 5));
    }

    /** The row titles a play-option page shows. */
    private List<String> headers(SetActivity set, String title) {
        List<String> shown = texts(page(set, title), R.id.tv_layout_item_play_option);
        shown.addAll(0, texts(page(set, title), R.id.tv_layout_item_play_option_one));
        return shown;
    }

    /** The page of that title once it is shown, resumed and has laid out its list. */
    private View page(SetActivity set, String title) {
        await(title, () -> {
            Fragment f = set.getSupportFragmentManager().findFragmentByTag(title);
            return f != null && f.isResumed() && !f.isHidden() && f.getView() != null && f.getView().getWidth() > 0;
        });
        return set.getSupportFragmentManager().findFragmentByTag(title).getView();
    }

    /** The texts of the views with that id under the page, in layout order (a play-option header holds one of the two ids). */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        return out;
    }
}
