package com.dalsaria.dbmusic.ktv.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.rank.ui.KtvRankActivity;
import com.dalsaria.dbmusic.ktv.ui.rank.ui.KtvRankListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screens;
import standin.backend.BackendServer;

/**
 * KTV charts: the route music://ktv-rank-list?type=105&id=3 opens the free-chart list screen on the chart
 * with id 3 (the charts from /v5/ktvTop/getKtvFreeTop) and shows that chart's songs. The paid charts page
 * music://ktv-rank?type=104 shows the charts of /v5/ktvTop/getKtvTop; OK on the second opens its list, whose songs come
 * from /v4/ktvAwesome/getHotTopAccompany.
 */
@RunWith(RobolectricTestRunner.class)
public class KtvChartsTest extends BackendCase {
    @org.junit.Rule
    public final Remote remote = new Remote(); // out of touch mode, as on a TV, whatever an earlier test left

    @Test
    public void freeChartListShowsTheChartsSongs() {
        Intent opened = Screens.route("music://ktv-rank-list?type=105&id=3");
        ActivityController<KtvRankListActivity> controller = Robolectric.buildActivity(KtvRankListActivity.class, opened).setup();
        View root = controller.get().getWindow().getDecorView();
        try {
            // The stand-in's free chart 3, "Free Hits".
            List<String> songs = List.of("Morning Rain", "Paper Boat");
            await("the chart's songs", () -> songs.stream().allMatch(s -> Screens.texts(root).contains("\"" + s + "\"")));
            assertTrue(server.requestLog().toString(), server.requestLog().stream().anyMatch(l -> l.contains("/v5/ktvTop/getKtvFreeTop")));
            assertTrue(server.requestLog().toString(), server.requestLog().stream()
                    .anyMatch(l -> l.contains("/v4/ktvTop/getKtvFreeTopAccompanyByPage") && l.contains("top_id=3")));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void paidChartChosenOnTheChartsPageShowsItsSongs() {
        ActivityController<KtvRankActivity> charts = Robolectric.buildActivity(KtvRankActivity.class, Screens.route("music://ktv-rank?type=104")).setup();
        View page = charts.get().getWindow().getDecorView();
        ActivityController<KtvRankListActivity> list = null;
        try {
            // The stand-in's paid charts (/v5/ktvTop/getKtvTop); the focused card shows its top songs: KTV Hot (Slow River
            // first), then, one card to the right, KTV Rising (City Lights first); the free chart (Paper Boat) is not among them.
            await("the paid charts", () -> Screens.texts(page).contains("\"Slow River\"") && page.findFocus() != null);
            assertFalse(Screens.texts(page), Screens.texts(page).contains("\"Paper Boat\""));
            Remote.press(page, KeyEvent.KEYCODE_DPAD_RIGHT);
            await("the second chart's songs", () -> Screens.texts(page).contains("\"City Lights\""));
            Remote.press(page, KeyEvent.KEYCODE_DPAD_CENTER);
            Intent opened = null;
            for (int i = 0; i < 100 && opened == null; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                opened = shadowOf(charts.get()).getNextStartedActivity();
            }
            list = Robolectric.buildActivity(KtvRankListActivity.class, opened).setup();
            View root = list.get().getWindow().getDecorView();
            List<String> songs = List.of("City Lights", "Night Train", "Small Star", "Glass Garden", "Green Field"); // KTV Rising's
            await("the chart's songs", () -> songs.stream().allMatch(s -> Screens.texts(root).contains("\"" + s + "\"")));
            assertTrue(server.requestLog().toString(), server.requestLog().stream()
                    .anyMatch(l -> l.contains("/v4/ktvAwesome/getHotTopAccompany") && l.contains("top_id=2")));
        } finally {
            if (list != null) list.pause().stop().destroy();
            charts.pause().stop().destroy();
        }
    }

    /** The chart list's search and ordered buttons show their words whole on a box, unfocused and focused (Up, then Right). */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured and drawn as on the box
    public void chartListButtonsShowTheirWords() {
        ActivityController<KtvRankListActivity> controller = Robolectric.buildActivity(KtvRankListActivity.class,
                Screens.route("music://ktv-rank-list?type=105&id=3")).setup();
        View root = controller.get().getWindow().getDecorView();
        try {
            await("the chart's songs", () -> Screens.texts(root).contains("\"Morning Rain\""));
            MBSimpleButton search = root.findViewById(R.id.layout_rank_ktv_search), ordered = root.findViewById(R.id.layout_rank_ktv_ordered);
            List<String> shown = new ArrayList<>();
            shown.add(drawn(search) + ", " + drawn(ordered));
            Screens.keys(KeyEvent.KEYCODE_DPAD_UP);
            shown.add(drawn(search) + ", " + drawn(ordered));
            Screens.keys(KeyEvent.KEYCODE_DPAD_RIGHT);
            shown.add(drawn(search) + ", " + drawn(ordered));
            assertEquals("[搜索 1 line on ff3a4252, Ordered accompany 1 line on ff3a4252, " // ph_normal; focused: ph_focused
                    + "搜索 1 line on ffe07b00, Ordered accompany 1 line on ff3a4252, "
                    + "搜索 1 line on ff3a4252, Ordered accompany 1 line on ffe07b00]", shown.toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A paid chart of three songs (a chart not yet full) shows its three songs on its card on the charts page. */
    @Test
    public void chartOfThreeSongsShowsThem() throws Exception {
        Path from = Paths.get(BackendServer.class.getResource("/backend.json").toURI()).getParent(), data = Files.createTempDirectory("backend");
        Files.createSymbolicLink(data.resolve("media"), from.resolve("media"));
        JsonObject catalogue = JsonParser.parseString(Files.readString(from.resolve("backend.json"))).getAsJsonObject();
        JsonArray hot = catalogue.getAsJsonArray("ktv_ranks").get(0).getAsJsonObject().getAsJsonArray("accompany");
        hot.remove(4);
        hot.remove(3); // KTV Hot keeps Slow River, Morning Rain and Silver Road
        Files.writeString(data.resolve("backend.json"), catalogue.toString());
        server.stop();
        server = BackendServer.start(0, data);
        System.setProperty("standin.api", server.url());
        ActivityController<KtvRankActivity> charts = Robolectric.buildActivity(KtvRankActivity.class, Screens.route("music://ktv-rank?type=104")).setup();
        View page = charts.get().getWindow().getDecorView();
        try {
            List<String> songs = List.of("Slow River", "Morning Rain", "Silver Road");
            await("the chart's three songs", () -> songs.stream().allMatch(s -> Screens.texts(page).contains("\"" + s + "\"")));
            assertFalse(Screens.texts(page), Screens.texts(page).contains("\"Long Summer\""));
        } finally {
            charts.pause().stop().destroy();
        }
    }

    /** The button's words and their lines, and, drawn alone, the colour of its box (a corner) if other pixels (its words) differ from it. */
    private static String drawn(MBSimpleButton button) {
        Bitmap picture = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(picture));
        int box = picture.getPixel(2, 2), words = 0;
        for (int x = 0; x < picture.getWidth(); x++) for (int y = 0; y < picture.getHeight(); y++) if (picture.getPixel(x, y) != box) words++;
        return button.getText() + " " + button.getTextView().getLineCount() + " line on " + (words > 0 ? Integer.toHexString(box) : "nothing drawn");
    }
}
