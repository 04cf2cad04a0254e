package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertEquals;

import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.LIFECYCLE;
import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppCore;

/**
 * The immersive listen screen: its presenter asks the screen to show the listening tip
 * the first time only; once the screen has marked it shown, it is not asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenTipTest {

    @Test
    public void tipShowsOnlyUntilMarkedShown() throws Exception {
        // a box where the tip was never shown (an earlier test's listen screen may have shown it on this one)
        ((app.cache.CacheInterfaceImpl) AppCore.getInstance().getStorage()).store.remove("show_listen_tip");
        AtomicInteger tips = new AtomicInteger();
        ListenToContract.IView screen = com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.keep((ListenToContract.IView) Proxy.newProxyInstance(ListenToContract.IView.class.getClassLoader(),
                new Class<?>[]{ListenToContract.IView.class}, (p, m, a) -> {
                    if (m.getName().equals("getLifecycle")) {
                        return LIFECYCLE.get();
                    }
                    if (m.getName().equals("onRequestShowListenTip")) {
                        tips.incrementAndGet();
                        AppCore.getInstance().getStorage().setListenTipShown();
                    }
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        new ListenToPresenter(screen).checkListenTip();
        waitFor(() -> tips.get() == 1);
        new ListenToPresenter(screen).checkListenTip();
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, tips.get());
    }
}
