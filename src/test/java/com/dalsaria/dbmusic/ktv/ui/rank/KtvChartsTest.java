// Row 8.4
package com.dalsaria.dbmusic.ktv.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dalsaria.dbmusic.ktv.ui.rank.data.viewmodel.KtvRankViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.waitFor;

import standin.backend.BackendServer;

/**
 * Job 8.4, KTV charts: the chart page (type 104) lists the charts of /v5/ktvTop/getKtvTop, the
 * free-chart page (105) those of getKtvFreeTop, and any other type asks for nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class KtvChartsTest {

    private BackendServer api;

    @Before
    public void setUp() {
        api = BackendServer.start(0);
        System.setProperty("standin.api", api.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.api");
        api.stop();
    }

    @Test
    public void chartAndFreeChartPagesListTheirCharts() throws Exception {
        KtvRankViewModel charts = new KtvRankViewModel(RuntimeEnvironment.getApplication());
        charts.setRankType(104);
        charts.requestRankList(true);
        waitFor(() -> charts.getRankListData().getValue() != null);
        assertFalse(charts.getRankListData().getValue().isEmpty());
        assertEquals(1, count("/v5/ktvTop/getKtvTop"));

        KtvRankViewModel free = new KtvRankViewModel(RuntimeEnvironment.getApplication());
        free.setRankType(105);
        free.requestRankList(true);
        waitFor(() -> free.getRankListData().getValue() != null);
        assertEquals(1, count("/v5/ktvTop/getKtvFreeTop"));

        KtvRankViewModel other = new KtvRankViewModel(RuntimeEnvironment.getApplication());
        other.setRankType(103);
        other.requestRankList(true);
        Thread.sleep(300);
        assertNull(other.getRankListData().getValue());
        assertEquals(2, api.requestLog().stream().filter(l -> l.contains("/ktvTop/")).count());
    }

    private long count(String path) {
        return api.requestLog().stream().filter(l -> l.split(" ")[1].equals(path)).count();
    }
}
