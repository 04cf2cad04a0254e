// Row 8.5
package com.dalsaria.dbmusic.ktv.ui.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.waitFor;

import com.dalsaria.dbmusic.ktv.ui.type.ui.KtvTypePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * Job 8.5, KTV categories: the category page loads its groups from /v5/ktvCategory/getKtvCategory
 * and shows them (page state 3); when the request fails it shows the error page (2).
 */
@RunWith(RobolectricTestRunner.class)
public class KtvCategoriesTest {

    @Test
    public void categoriesLoadAndAFailureShowsTheErrorPage() throws Exception {
        BackendServer api = BackendServer.start(0);
        System.setProperty("standin.api", api.url());
        try {
            KtvTypePresenter page = new KtvTypePresenter(RuntimeEnvironment.getApplication());
            page.loadCategories();
            waitFor(() -> page.getCategoryLiveData().getValue() != null);
            assertFalse(page.getCategoryLiveData().getValue().getData().isEmpty());
            assertEquals(3, page.getLiveData().getValue().getState());
        } finally {
            api.stop();
        }
        KtvTypePresenter offline = new KtvTypePresenter(RuntimeEnvironment.getApplication());
        offline.loadCategories();
        waitFor(() -> offline.getLiveData().getValue() != null);
        assertEquals(2, offline.getLiveData().getValue().getState());
        System.clearProperty("standin.api");
    }
}
