/*
 * Turns TransceiverBean items into clickable radio tiles. bindData fills the title, image, tag and
 * play state. The click listener from initView finds the clicked bean in the owning list adapter.
 * It then launches the bean's jump config, or calls openArtist with the radio id when there is
 * none, and reports the navigation. Clicks in lists that are neither TransceiverListAdpater nor
 * HomeAdapter do nothing after the lookup.
 */
package app.transceiver.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTitleAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.transceiver.adapter.TransceiverListAdpater;

import java.util.List;

import app.base.util.ClickUtils;
import app.constants.UiTyped;
import app.core.AppManager;
import app.device.DbccReporter;
import app.helper.MusicViewUtils;
import app.jump.JumpLauncher;
import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.util.CategoryNames;
import app.util.collection.CollectionUtils;

public class TransceiverListItemAdapter extends TimedViewHolderAdapter<TransceiverBean> implements UiTyped{
    @Override
    public void initView(CommonViewHolder holder) {
        // Set once per holder; the position is resolved when clicked, so the handler follows
        // whatever item the recycled holder now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                final List<TransceiverBean> data = getListAdapter().getItems();
                int position = getItemPosition(holder);
                // A position without a bean yields the null default and ends the click before
                // anything is launched or reported.
                TransceiverBean bean = CollectionUtils.getOrDefault(data , position ,  null);
                if (null == bean) {
                    return;
                }

                // TransceiverListAdpater is a HomeAdapter subtype, as the assignment below shows,
                // so this check must come first or such lists would take the HomeAdapter branch.
                if (getListAdapter() instanceof TransceiverListAdpater) {
                    HomeAdapter transceiverAdapter = (TransceiverListAdpater) getListAdapter();
                    if (bean.getJumpConfig() != null) {
                        JumpLauncher.launch(v.getContext(), bean.getJumpConfig());
                    } else {
                        AppManager.getInstance().getPlaylistManager().openArtist(v.getContext(), bean.getRadio_id());
                    }
                    // The position is split by 5, so position 7 gives 7 / 5 = 1 and 7 % 5 = 2; the
                    // play type is sent as a string.
                    DbccReporter.getInstance().reportNavByCategory(String.valueOf(transceiverAdapter.getPlayListType()),
                            transceiverAdapter.getSourceId(), transceiverAdapter.getSourceTag(), transceiverAdapter.getSourceName(),
                            bean.getPlayId(), String.valueOf(bean.getPlayType()),
                            bean.getRadio_name(), position / 5, position % 5);
                } else if (getListAdapter() instanceof HomeAdapter) {
                    HomeAdapter transceiverAdapter = (HomeAdapter) getListAdapter();
                    String categoryName = CategoryNames.categoryName(transceiverAdapter.getPlayListType());
                    if (bean.getJumpConfig() != null) {
                        // Only this branch adds a "from" parameter holding the category name to
                        // the jump config before launching.
                        JumpLauncher.launch(v.getContext(), bean.getJumpConfig().addParameter("from", categoryName));
                    } else {
                        AppManager.getInstance().getPlaylistManager().openArtist(v.getContext(), bean.getRadio_id());
                    }
                    // Here the adapter's view type takes the place of position / 5, while position
                    // % 5 is kept.
                    DbccReporter.getInstance().reportNavByCategory(String.valueOf(transceiverAdapter.getPlayListType()),
                            transceiverAdapter.getSourceId(), transceiverAdapter.getSourceTag(), transceiverAdapter.getSourceName(),
                            bean.getPlayId(), String.valueOf(bean.getPlayType()),
                            bean.getRadio_name(), transceiverAdapter.getViewType(), position % 5);
                }
            }
        });
        MRectangleTitleView rectangleTitleView = (MRectangleTitleView) holder.itemView;
        rectangleTitleView.setMovingSize(264,264);
        // Uses a single-layer title, where PlaylistItemAdapter uses the double-layer one with the
        // same 264 by 264 moving size.
        rectangleTitleView.setSingleLayerTitle();
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull TransceiverBean item) {
        PlayingRectangleTitleAnimItemView itemView = (PlayingRectangleTitleAnimItemView) holder.itemView;
        String playId = item.getRadio_id();
        // TextUtils.isEmpty treats null and "" alike, so either falls back to getPlayId; a radio
        // id such as "r1" is kept as is.
        playId = TextUtils.isEmpty(playId)? item.getPlayId(): playId;
        itemView.setTitle(item.getRadio_name());
        itemView.loadImageUrl(item.getRadioImg());
        itemView.setTagTitle(item.getTag());
        MusicViewUtils.updatePlayState(getListAdapter() , holder.itemView.hasFocus() , getItemPosition(holder) , playId , itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_transceiver;
    }

    @Override
    public String uiType() {
        return "电台5分图";
    }
}
