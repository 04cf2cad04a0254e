/*
 * Static helpers that switch a LoadService to its empty, error or loading layout by passing the
 * matching layout class to showCallback. Each method only forwards the call and keeps no state.
 */
package app.ktv.helper;

import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;

import org.jetbrains.annotations.NotNull;

import com.zenderex.gamma.core.LoadService;

/**
 * 页面状态切换
 */
public final class PageStateSwitcher {

    public static void showEmpty(@NotNull LoadService<?> loadService) {
        loadService.showCallback(LayoutEmpty.class);
    }

    public static void showError(@NotNull LoadService<?> loadService) {
        loadService.showCallback(LayoutError.class);
    }

    public static <T> void showLoading(LoadService<T> loadService) {
        loadService.showCallback(LayoutLoading.class);
    }
}
