// Row 8.4
package com.dalsaria.dbmusic.ktv.ui.rank;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dalsaria.dbmusic.ktv.ui.rank.ui.KtvRankListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.screens.BackendCase;
import app.screens.Screens;

/**
 * Job 8.4, KTV charts: the route music://ktv-rank-list?type=105&id=3 opens the free-chart list screen on the chart
 * with id 3 (the charts from /v5/ktvTop/getKtvFreeTop) and shows that chart's songs.
 */
@RunWith(RobolectricTestRunner.class)
public class KtvChartsTest extends BackendCase {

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
}
