/*
 * Binds the featured banner row of a list to a BannerView2 and links it to the RecyclerView that
 * holds it. Each bound view is registered with the lifecycle owner. It gets an edge-key listener
 * that moves focus down into the next focusable row or passes left presses to the shared edge
 * listener. It also gets a click listener that launches the clicked banner item's jump config and
 * then reports the navigation. bindData only hands the ChoiceBanner to the view, because all
 * listeners are set in bindItemView.
 */
package u.a.e.h.dialog.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.home.view.BannerView2;
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import androidx.leanback.widget.BaseGridView;

import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.base.common.edge.EdgeKeyListener;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.jump.JumpLauncher;
import app.device.EventReporter;
import app.util.collection.CollectionUtils;

/**
 * 精选轮播图
 */
public class ChoiceBannerBinder extends TimedViewHolderAdapter<ChoiceBanner> {
    /**
     * Optional handler for a left press at the banner's edge; when it is null, the EdgeKeyListener
     * default is used instead.
     */
    public EdgeKeyListener2 edgeListener;
    /**
     * The list that holds this row; the down-edge search reads the rows after this one from it.
     */
    public RecyclerView recyclerView;
    public LifecycleOwner lifecycleOwner;

    public ChoiceBannerBinder(LifecycleOwner lifecycleOwner,
                              RecyclerView recyclerView, EdgeKeyListener2 edgeListener) {
        this.recyclerView = recyclerView;
        this.edgeListener = edgeListener;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_choice_banner;
    }

    @Override
    public void bindItemView(CommonViewHolder c) {
        ((BannerView2) c.getView(R.id.layout_item_choice_banner)).register(lifecycleOwner);
        ((BannerView2) c.getView(R.id.layout_item_choice_banner)).setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByDown() {
                // The position is read when the key arrives, not captured at bind time.
                int position = getPosition(c);
                return findFocusableBelow(position);
            }

            // 向下查找可获取焦点的条目，遇到列表时让其获取焦点
            private boolean findFocusableBelow(int position) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position + 1);
                if (viewHolder != null) {
                    View itemView = viewHolder.itemView;
                    if (!(itemView instanceof ViewGroup)) {
                        if (itemView.hasFocusable()) {
                            return true;
                        } else {
                            return findFocusableBelow(position + 1);
                        }
                    } else {
                        ViewGroup layoutView = (ViewGroup) itemView;
                        int childCount = layoutView.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View view = layoutView.getChildAt(i);
                            // Only direct children are checked, and the first BaseGridView found
                            // gets focus through requestFocusDeep. Example: with the banner at 0
                            // and row 1 a layout whose second child is a BaseGridView, that grid
                            // takes focus and the key is consumed.
                            if (view instanceof BaseGridView) {
                                ViewHelper.requestFocusDeep(view);
                                return true;
                            }
                        }
                    }

                }
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                if (null != edgeListener) {
                    return edgeListener.onEdgeKeyEventByLeft();
                }
                // Without an edge listener, the interface's default left-edge result is returned.
                return EdgeKeyListener.super.onEdgeKeyEventByLeft();
            }

        });
        ((BannerView2) c.getView(R.id.layout_item_choice_banner)).setOnClickListener(new BannerView2.OnBannerClickListener() {

            @Override
            public void onItemClick(int position, ChoiceBanner.ChoiceItemBanner itemBanner) {
                JumpConfig jumpConfig = itemBanner.getJumpConfig();
                JumpLauncher.launch(c.itemView.getContext(), jumpConfig);

                int adapterPosition = getPosition(c);
                // getOrDefault yields null for a position outside the item list, and a null item
                // skips the reporting below.
                HomeBaseItem dataItem = (ChoiceBanner) CollectionUtils.getOrDefault(getAdapter().getItems(), adapterPosition, null);
                // Reporting needs the ChoiceMultiTypeAdapter's span count and label, so under any
                // other adapter the click only launches the jump.
                if (getAdapter() instanceof HomeRecyclerView.ChoiceMultiTypeAdapter && dataItem != null) {
                    HomeRecyclerView.ChoiceMultiTypeAdapter adapter = (HomeRecyclerView.ChoiceMultiTypeAdapter) getAdapter();

                    // adapterPosition is the banner row's place in the list; position is the index
                    // of the clicked item inside the banner.
                    EventReporter.getInstance().reportNavByCommon(
                            String.valueOf(adapter.getSpanCount()),
                            adapter.getLabel(),
                            dataItem.getModeId(),
                            dataItem.getModeTitle(),
                            itemBanner.getPlayId(),
                            String.valueOf(itemBanner.getPlayType()),
                            itemBanner.getTitle(),
                            adapterPosition,
                            position
                    );

                }
            }
        });
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull ChoiceBanner data) {
        View motionView = holder.getView(R.id.layout_item_choice_banner);
        // Guards against a layout without the banner view; otherwise loadData would be called on
        // null.
        if (motionView != null) {
            ((BannerView2) motionView).loadData(data);
        }
    }
}
