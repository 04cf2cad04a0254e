// Rows 12.3, 12.4
package com.dalsaria.dbmusic.model.vip.ui;

import app.screens.BackendCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.core.MusicPermissions;
import app.music.router.interceptor.LoginRouteGateTest;
import app.player.songlist.FavouriteSongsTest;

/**
 * Job 12.3: the order list shows the user's orders: a channel order made for a goods item (12.4)
 * is listed by the order-list presenter; a guest's list is refused with an error page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends BackendCase {

    @Test
    public void channelOrderIsListed() throws Exception {
        LoginRouteGateTest.logIn(server, "13800000051");
        FavouriteSongsTest.get(AppCore.getInstance().getDownloadStore().getVipApi().fetchOrder("g_month").firstOrError());
        View view = load();
        assertEquals("success", view.state);
        assertEquals(server.orderNumbers(), view.orders);
    }

    @Test
    public void guestGetsTheErrorPage() throws Exception {
        MusicPermissions.switchUser(new UserBean("-1"));
        View view = load();
        assertTrue(view.state, view.state.startsWith("error"));
        assertTrue(view.orders.isEmpty());
    }

    private static View load() throws InterruptedException {
        View view = new View();
        new OrderListPresenter(view).refresh();
        for (int i = 0; i < 250 && view.state == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return view;
    }

    /** The order screen as its presenter sees it. */
    static class View implements OrderListContract.IView {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final List<String> orders = new ArrayList<>();
        volatile String state;

        View() {
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override public Lifecycle getLifecycle() { return lifecycle; }
        @Override public void onRequestOrderList(List<VipOrderBean> beans) { beans.forEach(b -> orders.add(b.getOrderNo())); }
        @Override public void onRequestLoading() { }
        @Override public void onRequestPageSuccess() { state = "success"; }
        @Override public void onRequestPageEmpty() { state = "empty"; }
        @Override public void onRequestPageError(int code) { state = "error " + code; }
        @Override public void onRequestPageNetError() { state = "error net"; }
        @Override public void onRequestFinish() { }
    }
}
