/*
 * Binds one small zone card of the home list to a PrefectureView. Clicks follow the same steps as
 * in FiveRectangleBinder: look up the item at the current position, add a url parameter and, under
 * a HomeAdapter, a from parameter to its jump config, launch it, then report the navigation when
 * the adapter is a HomeAdapter. Unlike that binder, it takes no lifecycle owner and registers
 * nothing.
 */
package u.a.e.h.dialog.home;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.home.view.PrefectureView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallPrefecture;

import app.adapter.BaseItemAdapter;
import app.ui.util.CategoryNames;
import app.jump.JumpLauncher;
import app.constants.UiTyped;
import app.device.EventReporter;
import app.util.collection.CollectionUtils;

/**
 * 首页小型专区的绑定
 */
public class SmallPrefectureBinder extends BaseItemAdapter<HomeSmallPrefecture.HomeItemFiveRectangle> implements UiTyped {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_samll_prefecture;
    }

    @Override
    public void initView(CommonViewHolder c) {
        c.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time; getOrDefault returns null for an
                // out-of-range position, and the click is then ignored.
                int position = getPosition(c);
                HomeSmallPrefecture.HomeItemFiveRectangle item = (HomeSmallPrefecture.HomeItemFiveRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (item != null) {
                    // url is taken from the item's image; from is added only under a HomeAdapter,
                    // using the category name for its play-list type.
                    if (item.getJumpConfig() != null) {
                        JumpConfig jumpConfig = item.getJumpConfig()
                                .addParameter("url", item.getImg());
                        if (getAdapter() instanceof HomeAdapter) {
                            HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
                            jumpConfig.addParameter("from", CategoryNames.categoryName(homeAdapter.getPlayListType()));
                        }

                    }
                    JumpLauncher.launch(v.getContext(), item.getJumpConfig());

                    // The report carries the play-list type, source id, tag and name, the item's
                    // play id, type and title, the view type and the clicked position.
                    if (getAdapter() instanceof HomeAdapter) {
                        HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
                        EventReporter.getInstance().reportNavByCommon(
                                String.valueOf(homeAdapter.getPlayListType()),
                                homeAdapter.getSourceId(),
                                homeAdapter.getSourceTag(),
                                homeAdapter.getSourceName(),
                                item.getPlayId(),
                                String.valueOf(item.getPlayType()),
                                item.getTitle(),
                                homeAdapter.getViewType(),
                                position
                        );
                    }
                }
            }
        });
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull HomeSmallPrefecture.HomeItemFiveRectangle data) {
        ((PrefectureView) holder.itemView).setText(data.getTitle());
        ((PrefectureView) holder.itemView).setTagTitle(data.getTag());
        ((PrefectureView) holder.itemView).setSubText(data.getSubtitle());
        ((PrefectureView) holder.itemView).setDate(data.getDate());
        ((PrefectureView) holder.itemView).loadImageUrl(data.getImg());
        ((PrefectureView) holder.itemView).loadAnim(data.getCartoon());
    }

    @Override
    public String uiType() {
        return "小型专区";
    }
}
