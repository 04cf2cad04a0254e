package app.ktv.helper;

import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;

import org.jetbrains.annotations.NotNull;

import u.h.e.c.c;

/**
 * 页面状态切换
 */
public final class PageStateSwitcher {

    /**
     * Each helper switches the load service to one layout class: empty, error or loading.
     */
    public static void showEmpty(@NotNull c<?> loadService) {
        loadService.a(LayoutEmpty.class);
    }

    public static void showError(@NotNull c<?> loadService) {
        loadService.a(LayoutError.class);
    }

    public static <T> void showLoading(c<T> loadService) {
        loadService.a(LayoutLoading.class);
    }
}
