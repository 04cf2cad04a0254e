/*
 * Binds MV rows in the MV play list and keeps the playing row in step with the
 * MVPlayOnlyPresenter. A click refreshes the previously selected row and the clicked row, then
 * stores the clicked position in the presenter. bindItem then marks a row as playing when its
 * position equals the presenter's play position. Clicks take effect only when the owning adapter
 * is a PlayMVListDialogFragment.MvAdapter.
 */
package app.ui.adapter.items;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.adapter.MVPlayOnlyItemView;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyPresenter;
import com.dalsaria.dbmusic.model.mv.ui.fragment.PlayMVListDialogFragment;

import app.adapter.BaseItemAdapter;

/**
 * @Des: 播放MV 列表 item
 * @ClassName PlayMvListItem
 */

public class PlayMvListItem extends BaseItemAdapter<MvBean> {

    /**
     * Shared with the screen that owns it. It must be non-null, because both the click handler and
     * bindItem call it.
     */
    public MVPlayOnlyPresenter presenter;

    public PlayMvListItem (MVPlayOnlyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_play_mv_list;
    }

    @Override
    public void onViewCreated(CommonViewHolder holder) {
        // The position is read at click time, so it reflects where the row is now rather than
        // where it was created.
        holder.itemView.setOnClickListener(v -> {
            int position = getPosition(holder);
            if (getAdapter() instanceof PlayMVListDialogFragment.MvAdapter) {
                int selectedPosition = ((PlayMVListDialogFragment.MvAdapter) getAdapter()).getSelectedPosition();
                // Both rows are marked changed so that the old highlight clears and the new one
                // appears. The rebind runs on a later layout pass, after setPlayPosition below has
                // stored the new position.
                getAdapter().notifyItemChanged(selectedPosition);
                getAdapter().notifyItemChanged(position);

                presenter.setPlayPosition(position);
            }
        });
    }

    @Override
    public void bindItem(@NonNull CommonViewHolder holder, @NonNull MvBean bean) {
        // The base binding runs first. The cast then requires the row view to be an
        // MVPlayOnlyItemView, which gets the MV data and whether its position is the presenter's
        // play position.
        super.bindItem(holder, bean);
        ((MVPlayOnlyItemView) holder.itemView).setMVInfo(bean);
        ((MVPlayOnlyItemView) holder.itemView).setIsPlay(presenter.getPlayPosition() == getPosition(holder));
    }
}
