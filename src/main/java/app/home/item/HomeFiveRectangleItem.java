/*
 * Binds an image-only rectangle tile for the home page. bindData only loads the item's image. The
 * click listener looks up the item at the holder's current position and launches its jump config
 * with no extra parameters and no report. A position without an item makes the click do nothing.
 */
package app.home.item;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;

import app.jump.JumpLauncher;
import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.anim.ResourceUtils;
import app.util.collection.CollectionUtils;

public class HomeFiveRectangleItem extends TimedViewHolderAdapter<HomeFiveRectangle.HomeItemFiveRectangle> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_five_rectangle;
    }

    @Override
    public void bindClick(CommonViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        HomeFiveRectangle.HomeItemFiveRectangle childEntities = (HomeFiveRectangle.HomeItemFiveRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(),
                                getPosition(viewHolder), null);
                        // The jump config is passed to launch as is, with no parameters added.
                        if (childEntities != null) {
                            JumpLauncher.launch(view.getContext(), childEntities.getJumpConfig());
                        }
                    }
                }
        );
        // The moving size is converted with ResourceUtils.dpToPx before use, and the single value
        // serves as both width and height.
        int dimension = ResourceUtils.dpToPx(264);
        ((MRectangleView) viewHolder.itemView).setMovingSize(
                dimension,
                dimension
        );
    }

    @Override
    public void bindData(@NonNull CommonViewHolder viewHolder, @NonNull HomeFiveRectangle.HomeItemFiveRectangle entities) {
        ((MRectangleView) viewHolder.itemView).loadImageUrl(entities.getImg());
    }
}
