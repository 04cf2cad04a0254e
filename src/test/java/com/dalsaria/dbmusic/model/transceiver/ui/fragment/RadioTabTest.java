package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.play.ui.screensaver.AlbumPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.screens.BackendCase;
import app.screens.Screen;

/**
 * The radio tab shows the radios of its first nav (backend.json: Mood Radio holds Sunny Radio and Rainy
 * Radio); RIGHT enters the list and OK on a radio opens the play page for that radio (type 11).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class RadioTabTest extends BackendCase {

    @Test
    public void radioTabListsRadiosAndOkPlaysOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class).putExtra("tab_id", "4");
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, intent).setup().get();
        Screen.until("radio page", () -> page(main) != null && page(main).getView() != null);
        View page = page(main).getView();
        Screen.until("radios shown", () -> !Screen.loading(page) && texts(page).contains("Sunny Radio"));
        assertEquals(Arrays.asList("Mood Radio", "Genre Radio", "Sunny Radio", "Rainy Radio"), texts(page));

        Screen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER); // into the list, to Rainy Radio, OK
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("r2", play.getStringExtra("id"));
        assertEquals(11, play.getIntExtra("type", 0));
    }

    private static androidx.fragment.app.Fragment page(MainActivityV2 main) {
        return main.getSupportFragmentManager().findFragmentByTag("f" + main.vpMainContent.getCurrentItem());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || !view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
