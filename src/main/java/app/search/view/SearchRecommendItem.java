/*
 * Binds one search recommendation into a MRectangleTitleView tile with its image and title, and
 * turns a click into a jump to that recommendation's target. The clicked item is looked up from
 * the adapter's current items at click time rather than kept from binding. When the adapter is a
 * SearchHotAdapter, the click is also reported.
 */
package app.search.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;
import com.dalsaria.dbmusic.model.search.adapter.SearchHotAdapter;

import app.adapter.BaseItemAdapter;
import app.jump.JumpLauncher;
import app.device.EventReporter;
import app.util.collection.CollectionUtils;

/**
 * 搜索分区Item
 */
public class SearchRecommendItem extends BaseItemAdapter<RecommendationHttpResponse.DataBean.DataBean2> {
    @Override
    public int getLayoutId() {
        return R.layout.view_search_recommend;
    }

    @Override
    public void initView(CommonViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read by current position, with null as the fallback, so a click on a
                // position that has no item does nothing.
                RecommendationHttpResponse.DataBean.DataBean2 item = (RecommendationHttpResponse.DataBean.DataBean2) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(viewHolder), null);
                if (item != null) {
                    // The jump config gets a from parameter carrying the adapter's fragment
                    // function.
                    JumpLauncher.launch(v.getContext(), item.getJumpConfig().addParameter("from", ((SearchHotAdapter) getAdapter()).getFragmentFun()));
                    if (getAdapter() instanceof SearchHotAdapter) {
                        // The report sends the play id, the play type as text, the title, a fixed
                        // 0 and the clicked position.
                        EventReporter.getInstance().getReportApi().reportSearchByRecommend(item.getPlay_id(), String.valueOf(item.getPlay_type()), item.getTitle(), 0, getPosition(viewHolder));
                    }
                }
            }
        });
        ((MRectangleTitleView) viewHolder.itemView).setMovingSize(264, 264);
    }

    /**
     * Each bind loads the image, sets the title, turns on the double-layer title and the play
     * marker, and clears the tag title.
     */
    @Override
    public void onBindData(@NonNull CommonViewHolder itemHolder, @NonNull RecommendationHttpResponse.DataBean.DataBean2 item) {
        ((MRectangleTitleView) itemHolder.itemView).loadImageUrl(item.getImg());
        ((MRectangleTitleView) itemHolder.itemView).setTitle(item.getTitle());
        ((MRectangleTitleView) itemHolder.itemView).setDoubleLayerTitle();
        ((MRectangleTitleView) itemHolder.itemView).isShowPlay(true);
        ((MRectangleTitleView) itemHolder.itemView).setTagTitle("");
    }
}
