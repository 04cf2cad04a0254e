/*
 * Binds one advertising picture tile whose root view is a MRectangleTagView. bindData loads the
 * image, sets the play badge and sets the tag on each bind. bindClick runs per holder and sets the
 * focus scale, the moving size and a click listener. A click looks up the item by the holder's
 * position at click time. In an AdAdapter it adds the adapter's ad id as the from parameter and
 * launches the jump. It then reports a dialog picture click under source.
 */
package app.home.item;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;
import com.dalsaria.dbmusic.model.home.adapter.AdAdapter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;

import app.adapter.BaseItemAdapter;
import app.device.EventReporter;
import app.jump.JumpLauncher;
import app.util.collection.CollectionUtils;

public class AdItem extends BaseItemAdapter<HomeOneRectangleBean.HomeItemOneRectangle> {
    /**
     * Event source sent with the click report. The no-argument constructor keeps this default and
     * the other constructor replaces it.
     */
    public String source = "ad_exit";

    public AdItem() {
    }

    public AdItem(String source) {
        this.source = source;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_one_ad;
    }

    @Override
    public void bindClick(CommonViewHolder holder) {
        ((MRectangleTagView) holder.itemView).setGain(1.03f);
        ((MRectangleTagView) holder.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeOneRectangleBean.HomeItemOneRectangle item = (HomeOneRectangleBean.HomeItemOneRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(holder), null);
                if (item != null) {
                    // The jump only runs inside an AdAdapter. In any other adapter the click is
                    // still reported but navigates nowhere.
                    if (getAdapter() instanceof AdAdapter) {
                        if (item.getJumpConfig() != null) {
                            item.getJumpConfig().addParameter("from", ((AdAdapter) getAdapter()).getAdId());
                        }
                        JumpLauncher.launch(view.getContext(), item.getJumpConfig());
                    }
                }
                // This sits outside the item check, so a click is reported even when no item comes
                // back for the position.
                EventReporter.getInstance().reportDialog(source, "picture", "click");

            }
        });
        ((MRectangleTagView) holder.itemView).setMovingSize(852, 348);
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull HomeOneRectangleBean.HomeItemOneRectangle homeItemOneRectangle) {
        ((MRectangleTagView) holder.itemView).loadImageUrl(homeItemOneRectangle.getImg());
        ((MRectangleTagView) holder.itemView).isShowPlay(TextUtils.equals(String.valueOf(homeItemOneRectangle.getIsplay()), "1"));
        ((MRectangleTagView) holder.itemView).setTagMsg(homeItemOneRectangle.getTag());
    }
}
