/*
 * A search-result song row reused for hot searches. It keeps the parent's item-click and top-click
 * callbacks and only swaps in the item_search_hot layout.
 */
package app.ktv.search.item;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import org.jetbrains.annotations.NotNull;

import app.ktv.player.adapter.SearchResultSongItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HotSearchItem extends SearchResultSongItem {

    public HotSearchItem(@NotNull Function1<? super KtvSongBean, Unit> function1, @NotNull Function1<? super KtvSongBean, Unit> function12) {
        super(function1, function12);
        // Java requires the super call first, so both callbacks have already reached the parent
        // before these null checks run.
        Intrinsics.checkParameterIsNotNull(function1, "onItemOnClickCallBack");
        Intrinsics.checkParameterIsNotNull(function12, "onTopClickCallBack");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_hot;
    }
}
