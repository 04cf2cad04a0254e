/*
 * Sends the click report for a single-song card as one step of the chain built in SingleItem's
 * click listener. It reports the song and position captured at click time rather than the item it
 * receives. It reports only when the owning item's adapter is a HomeAdapter.
 */
package app.home.item;

import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;

import app.device.EventReporter;
import app.ui.util.CategoryNames;

import io.reactivex.functions.Consumer;

/**
 * @see SingleItem#bindClick(CommonViewHolder) 事件上报
 */
public class SingleReportConsumer implements Consumer<HomeSingle.HomeItemSingle> {

    public final SingleItem parent;
    public final HomeSingle.HomeItemSingle single;
    public final int position;

    public SingleReportConsumer(SingleItem parent, HomeSingle.HomeItemSingle single, int position) {
        this.parent = parent;
        this.single = single;
        this.position = position;
    }

    @Override
    public void accept(HomeSingle.HomeItemSingle item) throws Exception {
        if (parent.getAdapter() instanceof HomeAdapter) {
            HomeAdapter homeAdapter = (HomeAdapter) parent.getAdapter();
            String from = CategoryNames.categoryName(homeAdapter.getPlayListType());

            // The element name is the song title and the module position is the click-time
            // position held in this consumer.
            EventReporter.getInstance().reportItemClick(
                    String.valueOf(homeAdapter.getPlayListType()),//分发列表ID
                    homeAdapter.getSourceId(),//来源ID
                    homeAdapter.getSourceTag(),//来源tag名称
                    homeAdapter.getSourceName(),//来源name名称
                    single.getPlayId(),//（播放）id
                    String.valueOf(single.getPlayType()),//（播放）type
                    single.getTitle(),//ui元素名称
                    homeAdapter.getViewType(),//UI分类
                    position//模块位置

            );

        }
    }
}
