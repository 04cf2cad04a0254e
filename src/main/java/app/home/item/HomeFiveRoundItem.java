/*
 * Binds a round tile that shows a name and image, and opens the item's jump target on click.
 * Inside a HomeAdapter, the jump gets a "from" category name from the adapter's play-list type. A
 * report with the item's play id, play type and name is then sent whether or not a jump config
 * exists. With any other adapter, only a present jump config is launched. uiType returns a fixed
 * label.
 */
package app.home.item;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.business.widget.MBOvalTagView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRound;

import app.constants.UiTyped;
import app.device.EventReporter;
import app.jump.JumpLauncher;
import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.util.CategoryNames;
import app.util.collection.CollectionUtils;

public class HomeFiveRoundItem extends TimedViewHolderAdapter<HomeFiveRound.HomeItemFiveRound> implements UiTyped {


    @Override
    public int getLayoutId() {
        return R.layout.layout_item_five_round;
    }

    @Override
    public void bindClick(CommonViewHolder viewHolder) {
        ((MBOvalTagView) viewHolder.itemView).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Read once, so the item lookup and the report use the same index.
                        int position = getPosition(viewHolder);
                        HomeFiveRound.HomeItemFiveRound childEntities = (HomeFiveRound.HomeItemFiveRound) CollectionUtils.getOrDefault(
                                getAdapter().getItems(), position, null);
                        // A position with no item ends the click with no jump and no report.
                        if (childEntities == null) {
                            return;
                        }
                        if (getAdapter() instanceof HomeAdapter) {
                            HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
                            String categoryName = CategoryNames.categoryName(((HomeAdapter) getAdapter())
                                    .getPlayListType());
                            // A missing jump config skips only the launch; the report below still
                            // runs.
                            if (childEntities.getJumpConfig() != null) {
                                JumpLauncher.launch(view.getContext(), childEntities.getJumpConfig()
                                        .addParameter("from", categoryName));
                            }
                            // The title argument of this report is the item's name.
                            EventReporter.getInstance().reportNavByCommon(
                                    String.valueOf(homeAdapter.getPlayListType()),
                                    homeAdapter.getSourceId(),
                                    homeAdapter.getSourceTag(),
                                    homeAdapter.getSourceName(),
                                    childEntities.getPlayId(),
                                    String.valueOf(childEntities.getPlayType()),
                                    childEntities.getName(),
                                    homeAdapter.getViewType(),
                                    position
                            );

                        } else if (childEntities.getJumpConfig() != null){
                            JumpLauncher.launch(view.getContext(), childEntities.getJumpConfig());
                        }
                    }
                }
        );
        ((MBOvalTagView) viewHolder.itemView).setMovingSize(264, 264);
    }

    /**
     * isShow is called with true on every bind, alongside setting the name as the title and
     * loading the image.
     */
    @Override
    public void bindData(@NonNull CommonViewHolder viewHolder, @NonNull HomeFiveRound.HomeItemFiveRound entities) {
        ((MBOvalTagView) viewHolder.itemView).setTitle(entities.getName());
        ((MBOvalTagView) viewHolder.itemView).isShow(true);
        ((MBOvalTagView) viewHolder.itemView).loadImageUrl(entities.getImg());
    }
    @Override
    public String uiType() {
        return "圆形推荐位";
    }
}
