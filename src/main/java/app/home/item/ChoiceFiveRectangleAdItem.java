/*
 * Binds one ad tile in a row of rectangle recommendations. bindData fills the title view with the
 * title, tag, play marker and image. The listener set in bindClick looks up the tile's item by its
 * position at click time. A jump runs only when the item has a jump config and the host adapter is
 * an AdAdapter, which supplies the ad id as the "from" parameter. The sourceTag field names the
 * dialog source in the click report.
 */
package app.home.item;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.home.adapter.AdAdapter;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;

import app.adapter.BaseItemAdapter;
import app.device.EventReporter;
import app.jump.JumpLauncher;
import app.util.collection.CollectionUtils;

public class ChoiceFiveRectangleAdItem extends BaseItemAdapter<ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend> {

    /**
     * Dialog source sent with each click report; the no-argument constructor keeps this default
     * and the other constructor replaces it.
     */
    public String sourceTag = "ad_exit";

    public ChoiceFiveRectangleAdItem(){

    }
    public ChoiceFiveRectangleAdItem(String sourceTag){
        this.sourceTag = sourceTag;
    }

    @Override
    public void bindClick(CommonViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(
                v -> {

                    ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend childEntities = (ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend) CollectionUtils.getOrDefault(
                            getAdapter().getItems(), getPosition(viewHolder), null);
                    // A position with no item gives null here, and the click then does nothing at
                    // all, not even the report.
                    if (childEntities == null) {
                        return;
                    }
                    MultiTypeAdapter adapter = getAdapter();
                    if (childEntities.getJumpConfig() != null &&
                            adapter instanceof AdAdapter) {
                        childEntities.getJumpConfig().addParameter("from", ((AdAdapter) getAdapter()).getAdId());
                        childEntities.getJumpConfig().addParameter("url", childEntities.getImg());
                        JumpLauncher.launch(v.getContext(), childEntities.getJumpConfig());
                    }
                    // This runs after the jump check, so the report fires even when no jump ran
                    // because the config was missing or the adapter was not an AdAdapter.
                    EventReporter.getInstance().reportDialog(sourceTag, "picture", "click");
                }
        );
        ((MRectangleTitleView) viewHolder.itemView).setMovingSize(264, 264);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_five_ad_rectangle_recommend;
    }

    @Override
    public void bindData(@NonNull CommonViewHolder viewHolder, @NonNull ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend entities) {
        MRectangleTitleView rectangleTitleView = (MRectangleTitleView) viewHolder.itemView;
        rectangleTitleView.setTitle(entities.getTitle());
        rectangleTitleView.setDoubleLayerTitle();
        rectangleTitleView.setTagTitle(entities.getTag());
        // The flag is turned into text before the compare, so only a value printed as "1" shows
        // the play marker: 1 gives "1" and true, 0 gives "0" and false.
        rectangleTitleView.isShowPlay(TextUtils.equals(String.valueOf(entities.getIsplay()), "1"));
        ((MRectangleTitleView) viewHolder.itemView).loadImageUrl(entities.getImg());
    }
}
