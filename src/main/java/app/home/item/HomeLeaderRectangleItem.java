/*
 * Binds a tile that shows a banner image and a tag with a play state, and opens the item's jump
 * target on click. The click handler reads the item at the holder's current position and stamps
 * its banner URL as the "url" parameter. Inside a HomeAdapter, it adds a "from" category name
 * taken from the adapter's play-list type, launches, and sends a navigation report that uses the
 * item's top name as the title. With any other adapter, it only launches. uiType gives a fixed
 * label.
 */
package app.home.item;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTagAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderRectangle;

import app.constants.UiTyped;
import app.device.EventReporter;
import app.helper.MusicViewUtils;
import app.jump.JumpLauncher;
import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.util.CategoryNames;
import app.util.collection.CollectionUtils;

public class HomeLeaderRectangleItem extends TimedViewHolderAdapter<HomeLeaderRectangle.HomeItemLeaderRectangle>  implements UiTyped {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_five_rectangle_tag;
    }

    @Override
    public void bindClick(CommonViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(
                v -> {
                    int position = getPosition(viewHolder);
                    HomeLeaderRectangle.HomeItemLeaderRectangle childEntities = (HomeLeaderRectangle.HomeItemLeaderRectangle) CollectionUtils.getOrDefault(
                            getAdapter().getItems(), position, null);
                    if (childEntities == null) {
                        return;
                    }
                    // The banner URL becomes the "url" parameter, which is the same image that
                    // bindData loads.
                    if(childEntities.getJumpConfig()!=null){
                        childEntities.getJumpConfig().addParameter("url", childEntities.getBanner_url());
                    }
                    if (getAdapter() instanceof HomeAdapter) {
                        HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
                        String categoryName = CategoryNames.categoryName(homeAdapter.getPlayListType());
                        // A missing jump config still reaches launch, as null.
                        JumpLauncher.launch(v.getContext(), childEntities.getJumpConfig() == null ? null
                                : childEntities.getJumpConfig().addParameter(
                                "from",
                                categoryName
                        ));
                        // The report runs even when the jump config was null, and it uses the
                        // position read before the lookup.
                        EventReporter.getInstance().reportNavByCommon(
                                        String.valueOf(homeAdapter.getPlayListType()),
                                        homeAdapter.getSourceId(),
                                        homeAdapter.getSourceTag(),
                                        homeAdapter.getSourceName(),
                                        childEntities.getPlayId(),
                                        String.valueOf(childEntities.getPlayType()),
                                        childEntities.getTop_name(),
                                        homeAdapter.getViewType(),
                                        position
                                );
                    } else {
                        // Outside a HomeAdapter, neither a "from" parameter nor a report is added.
                        JumpLauncher.launch(v.getContext(), childEntities.getJumpConfig());
                    }
                }
        );
        ((MRectangleTagView) viewHolder.itemView).setMovingSize(264, 264);
    }

    @Override
    public void bindData(@NonNull CommonViewHolder viewHolder, @NonNull HomeLeaderRectangle.HomeItemLeaderRectangle entities) {
        // The view must be a PlayingRectangleTagAnimItemView here and an MRectangleTagView in
        // bindClick.
        PlayingRectangleTagAnimItemView rectangleTagView = (PlayingRectangleTagAnimItemView) viewHolder.itemView;
        // This overload takes no isplay flag; its inputs are the focus, position and play id.
        MusicViewUtils.updatePlayState(getAdapter(),
                viewHolder.itemView.hasFocus(),
                getPosition((RecyclerView.ViewHolder) viewHolder),
                entities.getPlayId(),
                rectangleTagView);
        rectangleTagView.loadImageUrl(entities.getBanner_url());
        rectangleTagView.setTagMsg(entities.getTag());
    }

    @Override
    public String uiType() {
        return "排行榜5分图";
    }
}
