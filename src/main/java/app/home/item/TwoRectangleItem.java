/*
 * Binds one tile of a home-page two-image row: it shows the item's tag, image and play state, and
 * on click opens the item's jump target. When its adapter is a HomeAdapter, the click also adds a
 * "from" parameter and reports a navigation event with the source details. The item root must be
 * both an MRectangleTagView and a PlayingRectangleTagAnimItemView, since both casts are applied to
 * itemView.
 */
package app.home.item;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTagAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTwoRectangle;

import app.constants.UiTyped;
import app.device.EventReporter;
import app.helper.MusicViewUtils;
import app.jump.JumpLauncher;
import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.util.CategoryNames;
import app.util.collection.CollectionUtils;

public class TwoRectangleItem extends TimedViewHolderAdapter<HomeTwoRectangle.HomeItemTwoRectangle> implements UiTyped {
    @Override
    public String uiType() {
        // Fixed label returned as this item's UI type.
        return "\u4e8c\u5206\u56fe";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_item_two;
    }

    @Override
    public void initItemView(@NonNull final CommonViewHolder holder) {
        ((MRectangleTagView) holder.itemView).setGain(1.03f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time and the item fetched with a null default, so
                // a stale or out-of-range position does nothing.
                int adapterPosition = getPosition(holder);
                HomeTwoRectangle.HomeItemTwoRectangle homeItemTwoRectangle = (HomeTwoRectangle.HomeItemTwoRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), adapterPosition, null);
                if (homeItemTwoRectangle != null) {
                    MultiTypeAdapter adapter = getAdapter();
                    if (adapter instanceof HomeAdapter) {
                        HomeAdapter homeAdapter = (HomeAdapter) adapter;
                        String from = CategoryNames.categoryName(homeAdapter.getPlayListType());
                        // The "from" value is the category name of the adapter's playlist type. It
                        // is added to the jump config before launching, and the event report then
                        // uses the same position.
                        JumpLauncher.launch(view.getContext(), homeItemTwoRectangle.getJumpConfig().addParameter("from", from));
                        EventReporter.getInstance().reportNavByCommon(
                                String.valueOf(homeAdapter.getPlayListType()),
                                homeAdapter.getSourceId(),
                                homeAdapter.getSourceTag(),
                                homeAdapter.getSourceName(),
                                homeItemTwoRectangle.getPlayId(),
                                String.valueOf(homeItemTwoRectangle.getPlayType()),
                                homeItemTwoRectangle.getTitle(),
                                homeAdapter.getViewType(),
                                adapterPosition
                        );
                    } else {
                        // Adapters other than HomeAdapter launch the plain jump config without a
                        // "from" parameter or a report.
                        JumpLauncher.launch(view.getContext(), homeItemTwoRectangle.getJumpConfig());
                    }
                }
            }
        });
        ((MRectangleTagView) holder.itemView).setMovingSize(705, 396);

    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull HomeTwoRectangle.HomeItemTwoRectangle data) {
        PlayingRectangleTagAnimItemView itemView = (PlayingRectangleTagAnimItemView) holder.itemView;
        itemView.setTagMsg(data.getTag());
        ((MRectangleTagView) holder.itemView).loadImageUrl(data.getImg());
        // The play flag is true only when getIsplay() turns into the string "1", so 1 and "1" both
        // count. The state also depends on whether this view has focus.
        MusicViewUtils.updatePlayState(getAdapter(), holder.itemView.hasFocus(), getPosition(holder), data.getPlayId(), TextUtils.equals(String.valueOf(data.getIsplay()), "1"),
                itemView);
    }

}
