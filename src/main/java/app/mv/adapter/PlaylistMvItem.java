/*
 * MV card for the playlist page. It reuses MvItem's click, key and card setup, and wraps the
 * Kotlin click lambda in ClickCallbackForPlaylist as the click handler. It then resizes the card
 * and sets a gain on it, and it uses its own layout.
 */
package app.mv.adapter;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/** PlayList 页面 MV item。 */
public final class PlaylistMvItem extends MvItem {

    public PlaylistMvItem(@NotNull Function1<? super Integer, Unit> onItemClick) {
        super(null, new ClickCallbackForPlaylist(onItemClick));
        Intrinsics.checkParameterIsNotNull(onItemClick, "onItemClick");
    }

    @Override
    public void onViewHolderCreated(@Nullable CommonViewHolder holder) {
        // This runs first, so the 205×205 moving size set below replaces the 264×264 that the base
        // applies.
        super.onViewHolderCreated(holder);
        View view = holder != null ? holder.itemView : null;
        if (view instanceof MRectangleTitleView) {
            ((MRectangleTitleView) view).setMovingSize(205, 205);
            ((MRectangleTitleView) view).setGain(1.08f);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_playlist_item_mv;
    }
}
