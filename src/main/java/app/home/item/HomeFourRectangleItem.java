/*
 * Binds a rectangle tile that shows only an image, resetting the tag view on each bind, and opens
 * the item's jump target on click. A click does nothing unless the item at the holder's current
 * position exists and has a jump config. With a HomeAdapter host, the jump gets a "from" category
 * name derived from the adapter's play-list type, and a navigation report with the item's play id,
 * play type and title follows. With any other adapter, the config is launched unchanged.
 */
package app.home.item;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTagAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFourRectangle;

import app.constants.UiTyped;
import app.device.EventReporter;
import app.jump.JumpLauncher;
import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.util.CategoryNames;
import app.util.collection.CollectionUtils;

public class HomeFourRectangleItem extends TimedViewHolderAdapter<HomeFourRectangle.HomeItemFourRectangle> implements UiTyped {

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_four_rectangle;
    }

    /**
     * The moving size of 337 by 200 is set alongside the listener rather than in bindData.
     */
    @Override
    public void bindClick(CommonViewHolder viewHolder) {
        ((MRectangleTagView) viewHolder.itemView).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getPosition(viewHolder);
                        HomeFourRectangle.HomeItemFourRectangle childEntities = (HomeFourRectangle.HomeItemFourRectangle) CollectionUtils.getOrDefault
                                (getAdapter().getItems(), position, null);
                        // Both checks guard the branches below: without a jump config no report is
                        // sent either, even inside a HomeAdapter.
                        if (childEntities != null && childEntities.getJumpConfig() != null) {
                            if (getAdapter() instanceof HomeAdapter) {
                                HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
                                String categoryName = CategoryNames.categoryName(homeAdapter.getPlayListType());
                                JumpLauncher.launch(view.getContext(), childEntities.getJumpConfig().addParameter
                                        ("from", categoryName));
                                // Reported after the launch call, using the same position as the
                                // lookup.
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
                                JumpLauncher.launch(view.getContext(), childEntities.getJumpConfig());
                            }
                        }
                    }
                }
        );
        ((MRectangleTagView) viewHolder.itemView).setMovingSize(337, 200);
    }

    @Override
    public void bindData(@NonNull CommonViewHolder viewHolder, @NonNull HomeFourRectangle.HomeItemFourRectangle entities) {
        // The view must be a PlayingRectangleTagAnimItemView for bindData and an MRectangleTagView
        // for bindClick; a layout root of another type fails the cast.
        PlayingRectangleTagAnimItemView rectangleTagView = (PlayingRectangleTagAnimItemView) viewHolder.itemView;
        // The reset comes before the image load, so the image is applied to the defaulted view.
        rectangleTagView.clearAndDefault();
        ((MRectangleTagView) viewHolder.itemView).loadImageUrl(entities.getImg());
    }
    @Override
    public String uiType() {
        return "四分图";
    }
}
