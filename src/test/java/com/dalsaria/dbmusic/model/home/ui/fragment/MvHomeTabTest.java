// Row 7.1
package com.dalsaria.dbmusic.model.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.view;
import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/**
 * Job 7.1, the MV home tab: its presenter asks /v5/mv/getMvLabInfo once and shows its MV tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class MvHomeTabTest {

    @Test
    public void mvTilesLoad() throws Exception {
        BackendServer api = BackendServer.start(0);
        System.setProperty("standin.api", api.url());
        try {
            List<List<?>> shown = new ArrayList<>();
            new MVPresenter(view(shown)).loadData();
            waitFor(() -> shown.size() == 1);
            assertFalse(shown.get(0).isEmpty());
            assertEquals(1, api.requestLog().stream().filter(l -> l.contains("/v5/mv/getMvLabInfo")).count());
        } finally {
            System.clearProperty("standin.api");
            api.stop();
        }
    }
}
