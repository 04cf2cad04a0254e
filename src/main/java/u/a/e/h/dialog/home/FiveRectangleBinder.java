/*
 * Binds one zone card of the home list to a PrefectureView and handles its click. initView
 * registers the card view with the lifecycle owner. A click looks up the item at the card's
 * current position and adds a url parameter to its jump config, plus a from parameter when the
 * adapter is a HomeAdapter. It then launches the jump and reports the navigation using the
 * HomeAdapter's source fields.
 */
package u.a.e.h.dialog.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.home.view.PrefectureView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;

import app.adapter.BaseItemAdapter;
import app.ui.util.CategoryNames;
import app.jump.JumpLauncher;
import app.constants.UiTyped;
import app.device.EventReporter;
import app.util.collection.CollectionUtils;

/**
 * 首页专区的绑定
 */
public class FiveRectangleBinder extends BaseItemAdapter<HomeFiveRectangle.HomeItemFiveRectangle> implements UiTyped {
    /**
     * Passed to PrefectureView.register for each view created.
     */
    public LifecycleOwner lifecycleOwner;

    public FiveRectangleBinder(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_prefecture;
    }

    @Override
    public void initView(CommonViewHolder c) {
        ((PrefectureView) c.itemView).register(lifecycleOwner);
        c.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = getPosition(c);
                // A position outside the items yields null, and the click then does nothing.
                HomeFiveRectangle.HomeItemFiveRectangle item = (HomeFiveRectangle.HomeItemFiveRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (item != null) {
                    // Parameters are added only when a jump config exists; the launch below runs
                    // for any item that was found.
                    if (item.getJumpConfig() != null) {
                        JumpConfig jumpConfig = item.getJumpConfig()
                                .addParameter("url", item.getImg());
                        if (getAdapter() instanceof HomeAdapter) {
                            HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
                            // The from value is the category name derived from the adapter's
                            // play-list type.
                            jumpConfig.addParameter("from", CategoryNames.categoryName(homeAdapter.getPlayListType()));
                        }

                    }

                    JumpLauncher.launch(v.getContext(), item.getJumpConfig());
                    // Reporting needs the HomeAdapter's play-list type, source id, tag, name and
                    // view type, so other adapters skip it.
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
    public void bindData(@NonNull CommonViewHolder holder, @NonNull HomeFiveRectangle.HomeItemFiveRectangle data) {
        ((PrefectureView) holder.itemView).setText(data.getTitle());
        ((PrefectureView) holder.itemView).setTagTitle(data.getTag());
        ((PrefectureView) holder.itemView).setSubText(data.getSubtitle());
        ((PrefectureView) holder.itemView).setDate(data.getDate());
        ((PrefectureView) holder.itemView).loadImageUrl(data.getImg());
        ((PrefectureView) holder.itemView).loadAnim(data.getCartoon());

    }

    @Override
    public String uiType() {
        return "专区";
    }
}
