package com.dalsaria.dbmusic.model.home.ui;

import static org.junit.Assert.assertEquals;

import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.screens.BackendCase;

/**
 * Job 2.1: the main screen's left menu comes from /v5/setting/getProgramList with the server's default tab, is stored,
 * and the next start shows the stored menu without redrawing it when the server sends the same one.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends BackendCase {

    static class View extends BackendCase.Owner implements MainContract.IView {
        final List<List<LeftMenuBean>> menus = new ArrayList<>();
        final List<Integer> tabs = new ArrayList<>();

        @Override public void onRequestMenuData(int tabid, List<LeftMenuBean> list) { tabs.add(tabid); menus.add(list); }
        @Override public void onRequestSuccess() { }
        @Override public void onRequestError() { }
        @Override public boolean onRequestCheckingViewState() { return true; }
    }

    @Test
    public void menuFromServerIsStoredAndShownFirstOnNextStart() throws Exception {
        View first = new View();
        new MainPresenter(first).loadMenu();
        await("server menu", () -> !first.menus.isEmpty() && first.menus.get(first.menus.size() - 1).size() == 12);
        assertEquals(2, (int) first.tabs.get(first.tabs.size() - 1));
        assertEquals(10, first.menus.get(first.menus.size() - 1).get(7).getType());

        View second = new View();
        new MainPresenter(second).loadMenu();
        await("stored menu", () -> !second.menus.isEmpty());
        Thread.sleep(500);
        BackendCase.await("idle", () -> true);
        assertEquals(1, second.menus.size());
        assertEquals(12, second.menus.get(0).size());
    }
}
