/*
 * Binds the one-per-row picture card. bindData resets the animated view, sets its tag, refreshes
 * play state with the item's isplay flag and loads the image. bindClick runs once per holder and
 * sets the focus scale, the moving size and a listener that re-reads the item by position at click
 * time. In a HomeAdapter the jump config gets a from category name, and a click report with the
 * adapter's source fields follows the launch. Elsewhere the jump is launched as it is, with no
 * report.
 */
package app.home.item;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTagAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;

import app.constants.UiTyped;
import app.device.EventReporter;
import app.helper.MusicViewUtils;
import app.jump.JumpLauncher;
import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.util.CategoryNames;
import app.util.collection.CollectionUtils;

public class OneRectangleItem extends TimedViewHolderAdapter<HomeOneRectangleBean.HomeItemOneRectangle> implements UiTyped {

    @Override
    public int layoutId() {
        return R.layout.layout_item_one;
    }

    @Override
    public String uiType() {
        return "一分图";
    }


    @Override
    public void bindClick(CommonViewHolder holder) {
        ((MRectangleTagView) holder.itemView).setGain(1.03f);
        ((MRectangleTagView) holder.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = getPosition(holder);
                HomeOneRectangleBean.HomeItemOneRectangle item = (HomeOneRectangleBean.HomeItemOneRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), pos, null);
                if (item != null) {
                    if (getAdapter() instanceof HomeAdapter) {
                        HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
                        String from = CategoryNames.categoryName(homeAdapter.getPlayListType());
                        // The value returned by addParameter is what gets launched, so the from
                        // value is in place before navigation starts.
                        JumpLauncher.launch(view.getContext(), item.getJumpConfig().addParameter("from", from));

                        // The report is sent after the launch. It uses the item's title as the
                        // element name and the click-time position as the module position.
                        EventReporter.getInstance().reportItemClick(
                                String.valueOf(homeAdapter.getPlayListType()),//分发列表ID
                                homeAdapter.getSourceId(),//来源ID
                                homeAdapter.getSourceTag(),//来源tag名称
                                homeAdapter.getSourceName(),//来源name名称
                                item.getPlayId(),//（播放）id
                                String.valueOf(item.getPlayType()),//（播放）type
                                item.getTitle(),//ui元素名称
                                homeAdapter.getViewType(),//UI分类
                                pos//模块位置

                        );

                    } else {
                        JumpLauncher.launch(view.getContext(), item.getJumpConfig());
                    }
                }
            }
        });
        ((MRectangleTagView) holder.itemView).setMovingSize(1440, 470);
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull HomeOneRectangleBean.HomeItemOneRectangle homeItemOneRectangle) {

        // The root is cast here to PlayingRectangleTagAnimItemView and below to MRectangleTagView,
        // so the layout's root view must be both.
        PlayingRectangleTagAnimItemView iItemPlayingView = (PlayingRectangleTagAnimItemView) holder.itemView;

        // Cleared first, so a recycled view drops what the previous item left before the new tag
        // and play state are applied.
        iItemPlayingView.clearAndDefault();
        iItemPlayingView.setTagMsg(homeItemOneRectangle.getTag());

        MusicViewUtils.updatePlayState(getAdapter(), holder.itemView.hasFocus(), getPosition(holder),
                homeItemOneRectangle.getPlayId(), TextUtils.equals(String.valueOf(homeItemOneRectangle.getIsplay()), "1"), iItemPlayingView
        );
        ((MRectangleTagView) holder.itemView).loadImageUrl(homeItemOneRectangle.getImg());
    }
}
