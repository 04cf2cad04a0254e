/*
 * Binds one square recommendation tile with a title, tag, image and play state, and opens the
 * tile's jump target on click. The click handler reads the item at the holder's current position
 * and stamps the image as the "url" parameter. When the host adapter is a HomeAdapter, it adds a
 * "from" category name taken from the adapter's play-list type and sends a navigation report built
 * from the adapter's source fields and the item. With any other adapter it only launches the jump.
 * uiType gives the tile a fixed label.
 */
package app.home.item;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTitleAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;

import app.constants.UiTyped;
import app.device.EventReporter;
import app.helper.MusicViewUtils;
import app.jump.JumpLauncher;
import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.util.CategoryNames;
import app.util.collection.CollectionUtils;

public class ChoiceFiveRectangleRecommendItem extends TimedViewHolderAdapter<ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend> implements UiTyped {
    @Override
    public void bindClick(CommonViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(
                v -> {

                    ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend childEntities = (ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend) CollectionUtils.getOrDefault(
                            getAdapter().getItems(), getPosition(viewHolder), null);
                    if (childEntities == null) {
                        return;
                    }
                    // Set before the adapter check, so both branches launch with the image URL
                    // attached.
                    if(childEntities.getJumpConfig()!=null){
                        childEntities.getJumpConfig().addParameter("url", childEntities.getImg());
                    }
                    if (getAdapter() instanceof HomeAdapter) {
                        HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
                        String categoryName = CategoryNames.categoryName(homeAdapter.getPlayListType());
                        // With no jump config, launch still runs, receiving null instead of a
                        // config.
                        JumpLauncher.launch(v.getContext(), childEntities.getJumpConfig() == null ? null
                                : childEntities.getJumpConfig().addParameter("from", categoryName));
                        // The report's position is the holder's position at click time, matching
                        // the item looked up above.
                        int position = getPosition(viewHolder);
                        EventReporter.getInstance().reportNavByCommon(
                                        String.valueOf(homeAdapter.getPlayListType()),
                                        homeAdapter.getSourceId(),
                                        homeAdapter.getSourceTag(),
                                        homeAdapter.getSourceName(),
                                        childEntities.getPlayId(),
                                        String.valueOf(childEntities.getPlayType()),
                                        childEntities.getTitle(),
                                        homeAdapter.getViewType(),
                                        position
                                );
                    } else {
                        // Outside a HomeAdapter, no "from" parameter and no report are added.
                        JumpLauncher.launch(v.getContext(), childEntities.getJumpConfig());
                    }
                }
        );
        ((MRectangleTitleView) viewHolder.itemView).setMovingSize(264, 264);
        ((MRectangleTitleView) viewHolder.itemView).setDoubleLayerTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_five_rectangle_recommend;
    }

    @Override
    public void bindData(@NonNull CommonViewHolder viewHolder, @NonNull ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend entities) {
        // The item view must be both a PlayingRectangleTitleAnimItemView and an
        // MRectangleTitleView, since bindData and bindClick cast it to each type.
        PlayingRectangleTitleAnimItemView rectangleTitleView = (PlayingRectangleTitleAnimItemView) viewHolder.itemView;
        rectangleTitleView.setTitle(entities.getTitle());
        // MusicViewUtils sets the play state from the holder's focus, its position, the item's
        // play id and the "1" check on isplay.
        MusicViewUtils.updatePlayState(getAdapter(),
                rectangleTitleView.hasFocus(),
                getPosition((RecyclerView.ViewHolder) viewHolder),
                entities.getPlayId(),
                TextUtils.equals(String.valueOf(entities.getIsplay()), "1"),
                rectangleTitleView);
        ((MRectangleTitleView) viewHolder.itemView).loadImageUrl(entities.getImg());
        ((MRectangleTitleView) viewHolder.itemView).setTagTitle(entities.getTag());
    }

    @Override
    public String uiType() {
        return "方图推荐位";
    }
}
