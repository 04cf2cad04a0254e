/*
 * Preloads two layouts in the background through AsyncInflater under string tags. inflateLayout
 * later asks AsyncInflater for a view by tag and layout id, and falls back to normal synchronous
 * inflation when AsyncInflater throws LayoutHelperException.
 */
package app.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.asynclayoutinflater.exception.LayoutHelperException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import async.inflater.AsyncInflater;
import async.inflater.config.InflateConfig;

/**
 * 布局预加载器
 */
public final class LayoutPreloader {
    /**
     * Tag keys for AsyncInflater; preloadLayouts uses only the first two, and callers pass a tag
     * together with its matching layout id.
     */
    public static final String activityManLayout = "activity_man";
    public static final String choiceFragmentLayout = "fragment_choice";
    public static final String leaderBoardFragmentLayout = "fragment_leader_board";
    public static final String transceiverFragmentLayout = "fragment_transceiver";
    public static final String singerFragmentLayout = "fragment_singer";
    public static final String squareFragmentLayout = "fragment_square";
    public static final String choiceBannerItemLayout = "layout_item_choice_banner";
    public static final String leaderBoardItemLayout = "layout_item_leader_board";

    public static void preloadLayouts(@NotNull Context context) {
        // The context is wrapped in AdaptContextWrapper before preloading.
        AsyncInflater.INSTANCE.preload(
                new InflateConfig(new AdaptContextWrapper(context),
                        activityManLayout,
                        com.dalsaria.dbmusic.R.layout.activity_man));

        AsyncInflater.INSTANCE.preload(
                new InflateConfig(new AdaptContextWrapper(context),
                        choiceFragmentLayout,
                        com.dalsaria.dbmusic.R.layout.fragment_choice));
    }

    @NotNull
    public static View inflateLayout(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @NotNull String tag, int layoutResource) {
        View view;
        try {
            AsyncInflater asyncInflater = AsyncInflater.INSTANCE;
            Context context = inflater.getContext();
            // The view from AsyncInflater is given MATCH_PARENT in both directions. The fallback
            // path instead inflates with attachToRoot false, so it takes its layout params from
            // the container.
            view = asyncInflater.inflate(
                    new InflateConfig(context,
                            tag,
                            layoutResource,
                            container));
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (LayoutHelperException e) {
            view = inflater.inflate(layoutResource, container, false);
        }
        return view;
    }
}
