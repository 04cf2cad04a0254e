package com.dalsaria.dbmusic.model.play.view.lyric;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.screens.BackendCase;
import app.screens.Screens;

/** The magnetic screensaver's four lyric lines: a highlighted third line too wide for the screen scrolls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class LyricsMagneticViewTest extends BackendCase {

    @Test
    public void wideThirdLineScrolls() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LyricsMagneticView lyrics = new LyricsMagneticView(host);
        host.setContentView(lyrics);
        Screens.idle(100);
        StringBuilder line = new StringBuilder();
        while (lyrics.tvLy3.getPaint().measureText(line.toString()) <= lyrics.tv3TextWith) {
            line.append("A long lyric line that does not fit on the screen ");
        }
        lyrics.setLyrics(Arrays.asList("first", "second", line.toString(), "fourth"));
        Screens.idle(1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("the enlarging began (the line got its lead-in)", lyrics.tvLy3.getText().toString().startsWith("\u3000"));
        assertTrue("the third line is selected, so its marquee runs", lyrics.tvLy3.isSelected());
    }
}
