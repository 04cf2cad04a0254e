/*
 * Sends the navigation report for a clicked song row as the doOnNext step of the chain that
 * HomeKtvSingleItem builds on click. It keeps the owning item, the clicked model and the click
 * position from construction. When the owner's adapter is a HomeAdapter, it reports the adapter's
 * source fields with the model's play id, play type and title; otherwise it does nothing.
 */
package app.home.item;

import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingle;

import app.device.EventReporter;
import app.ui.util.CategoryNames;

import io.reactivex.functions.Consumer;

/**
 * 上报事件
 */
public class KtvSingleReportConsumer implements Consumer<HomeKtvSingle.HomeItemSingle> {

    public final HomeKtvSingleItem owner;
    public final HomeKtvSingle.HomeItemSingle single;
    public final int position;

    public KtvSingleReportConsumer(HomeKtvSingleItem homeKtvSingleItem, HomeKtvSingle.HomeItemSingle single, int position) {
        this.owner = homeKtvSingleItem;
        this.single = single;
        this.position = position;
    }

    @Override
    public void accept(HomeKtvSingle.HomeItemSingle childEntities) throws Exception {
        // The report reads the stored single, not the emitted value; both are the same object in
        // HomeKtvSingleItem's chain.
        if (HomeKtvSingleItem.adapterOf(owner) instanceof HomeAdapter) {
            HomeAdapter homeAdapter = (HomeAdapter) HomeKtvSingleItem.reportAdapterOf(owner);
            String categoryName = CategoryNames.categoryName(homeAdapter.getPlayListType());
            EventReporter.getInstance().reportNavByCommon(
                    String.valueOf(homeAdapter.getPlayListType()),
                    homeAdapter.getSourceId(),
                    homeAdapter.getSourceTag(),
                    homeAdapter.getSourceName(),
                    single.getPlayId(),
                    String.valueOf(single.getPlayType()),
                    single.getTitle(),
                    homeAdapter.getViewType(),
                    position
            );
        }
    }
}
