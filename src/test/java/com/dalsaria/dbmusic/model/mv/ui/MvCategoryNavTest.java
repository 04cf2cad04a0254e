// Row 7.2
package com.dalsaria.dbmusic.model.mv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.LIFECYCLE;
import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.waitFor;

import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/**
 * Job 7.2, MV categories: the category screen gets its tabs from /v5/mv/getMvNav; when the
 * server cannot be reached it shows the error page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class MvCategoryNavTest {

    @Test
    public void tabsLoadAndAFailureShowsTheErrorPage() throws Exception {
        List<Object> got = new ArrayList<>();
        BackendServer api = BackendServer.start(0);
        System.setProperty("standin.api", api.url());
        try {
            new MvCategoryNavPresenter(viewer(got)).loadMvCategories();
            waitFor(() -> !got.isEmpty());
            @SuppressWarnings("unchecked")
            List<MvTitleBean> tabs = (List<MvTitleBean>) got.get(0);
            assertFalse(tabs.isEmpty());
            assertFalse(tabs.get(0).name.isEmpty());
        } finally {
            api.stop();
        }
        got.clear();
        new MvCategoryNavPresenter(viewer(got)).loadMvCategories();
        waitFor(() -> !got.isEmpty());
        assertEquals(Integer.class, got.get(0).getClass());
        System.clearProperty("standin.api");
    }

    /** The category screen: records the tabs, or the error code. */
    private static MvCategoryNavContract.IViewer viewer(List<Object> got) {
        return com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.keep((MvCategoryNavContract.IViewer) Proxy.newProxyInstance(MvCategoryNavContract.IViewer.class.getClassLoader(),
                new Class<?>[]{MvCategoryNavContract.IViewer.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getLifecycle": return LIFECYCLE.get();
                        case "onRequestMvCategoryData": got.add(a[0]); return null;
                        case "onRequestPageError": got.add(a[0]); return null;
                        case "onRequestPageEmpty": got.add("empty"); return null;
                        default: return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    }
                }));
    }
}
