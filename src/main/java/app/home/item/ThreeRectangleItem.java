/*
 * Binds the three-per-row title card. bindData sets a single-layer title with tag and subtitle,
 * refreshes play state from the isplay flag and loads the image. bindClick attaches one listener
 * per holder that looks the item up by position at click time. In a HomeAdapter the jump gets a
 * from category name, and the click report's play type goes through resolvePlayType. In other
 * adapters the jump launches without a report.
 */
package app.home.item;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTitleAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeThreeRectangle;

import app.constants.UiTyped;
import app.device.EventReporter;
import app.helper.MusicViewUtils;
import app.jump.JumpLauncher;
import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.util.CategoryNames;
import app.util.collection.CollectionUtils;

public class ThreeRectangleItem extends TimedViewHolderAdapter<HomeThreeRectangle.HomeItemThreeRectangle> implements UiTyped {

    @Override
    public int layoutId() {
        return R.layout.layout_item_three;
    }

    @Override
    public String uiType() {
        return "三分图";
    }

    @Override
    public void bindClick(CommonViewHolder holder) {

        ((MRectangleTitleView) holder.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = getPosition(holder);
                HomeThreeRectangle.HomeItemThreeRectangle item = (HomeThreeRectangle.HomeItemThreeRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), pos, null);
                if (item != null) {
                    if (getAdapter() instanceof HomeAdapter) {
                        HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
                        String from = CategoryNames.categoryName(homeAdapter.getPlayListType());
                        JumpLauncher.launch(view.getContext(), item.getJumpConfig().addParameter("from", from));

                        EventReporter.getInstance().reportItemClick(
                                String.valueOf(homeAdapter.getPlayListType()),//分发列表ID
                                homeAdapter.getSourceId(),//来源ID
                                homeAdapter.getSourceTag(),//来源tag名称
                                homeAdapter.getSourceName(),//来源name名称
                                item.getPlayId(),//（播放）id
                                String.valueOf(resolvePlayType(item)),//（播放）type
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
        ((MRectangleTitleView) holder.itemView).setMovingSize(460, 260);
    }

    /**
     * Worked cases: play type 0 with link "a/listento/b" reports 66. Play type 0 with a null link,
     * or with no jump config, stays 0. Any nonzero type is returned unchanged whatever the link
     * holds.
     */
    private int resolvePlayType(HomeThreeRectangle.HomeItemThreeRectangle item) {
        // 播放类型为 0 且跳转链接包含 listento 时，按类型 66 上报
        int playType = item.getPlayType();
        if (playType == 0
                && item != null
                && item.getJumpConfig() != null) {
            String link = item.getJumpConfig().getLink();
            // The match is a case-sensitive substring test anywhere in the link.
            if (link != null && link.contains("listento")) {
                playType = 66;
            }
        }
        return playType;
    }


    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull HomeThreeRectangle.HomeItemThreeRectangle homeItemRectangle) {
        PlayingRectangleTitleAnimItemView view = (PlayingRectangleTitleAnimItemView) holder.itemView;
        // The layer mode is applied before the texts on every bind, whatever the view showed for
        // its previous item.
        view.setSingleLayerTitle();
        view.setTitle(homeItemRectangle.getTitle());
        view.setTagTitle(homeItemRectangle.getTag());
        view.setSubTitle(homeItemRectangle.getSubtitle());
        // isplay counts as playing only when its text is exactly "1".
        MusicViewUtils.updatePlayState(getAdapter(), holder.itemView.hasFocus(), getPosition(holder),
                homeItemRectangle.getPlayId(), TextUtils.equals(String.valueOf(homeItemRectangle.getIsplay()), "1"),
                view);
        ((MRectangleTitleView) holder.itemView).loadImageUrl(homeItemRectangle.getImg());

    }
}
