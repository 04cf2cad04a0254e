/*
 * Renders a play-settings row with a single choice. If the PlayOptionAdapter has a listener when
 * the holder is created, clicking the choice reports index 0 with the row position and model.
 * D-pad up on the row at position 0 calls onOptionsChanged. Unlike the multi-choice rows, no
 * subtitle is bound, and the right icon follows only the option's isShowRightView flag, with no
 * comparison against a current type.
 */
package app.settings.playoption;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;
import com.dalsaria.dbmusic.model.set.adpter.PlayOptionAdapter;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionVm;

import app.adapter.BaseItemAdapter;
import app.ui.anim.KeyEvents;
import app.util.collection.CollectionUtils;

/**
 * @Description 功能描述—— 播放设置 -> 一个选项
 */
public class PlayOptionOneItem extends BaseItemAdapter<SetPlayOptionOneVm> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_play_option_one;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        // The cast requires a PlayOptionAdapter; a listener added after holder creation is not
        // picked up by existing holders.
        PlayOptionAdapter adapter = (PlayOptionAdapter) getAdapter();
        if (adapter.getOnPlayOptionListener() != null) {
            holder.getView(R.id.rtv_layout_item_play_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time since holders are recycled; if no
                    // model is found, the click is ignored.
                    int position = getPosition(holder);
                    SetPlayOptionOneVm playOptionOneVm = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                    if (playOptionOneVm != null) {
                        adapter.getOnPlayOptionListener().onOptionSelected(position, 0, playOptionOneVm);
                    }
                }
            });

            holder.getView(R.id.rtv_layout_item_play_option).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The event is consumed only on key down, so default focus movement upward is
                    // replaced by the onOptionsChanged callback.
                    if (KeyEvents.isDpadUp(keyCode) && KeyEvents.isKeyDown(event) && getPosition(holder) == 0) {
                        adapter.getOnPlayOptionListener().onOptionsChanged();
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SetPlayOptionOneVm setPlayOptionOneVm) {
        // This layout has its own title view id, different from the one the multi-choice rows use.
        holder.setText2(R.id.tv_layout_item_play_option_one, setPlayOptionOneVm.getTitle());
        SetPlayOptionVm setPlayOptionVm = setPlayOptionOneVm.getData().get(0);
        // Returning early on a null first entry updates the title but leaves the choice view as a
        // previous row bound it.
        if (setPlayOptionVm == null) {
            return;
        }
        MRectangleTypeView mRectangleTypeView = (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option);
        mRectangleTypeView.setLeftText(setPlayOptionVm.getTitle());
        mRectangleTypeView.setRightText(setPlayOptionVm.getRightSubTitle());
        mRectangleTypeView.setRightIcon(setPlayOptionVm.getRightIconId(), setPlayOptionVm.getRightFocusIconId());
        mRectangleTypeView.showImageByVip(setPlayOptionVm.isShowLeftIcon());
        // No current-type check here, so without the flag the icon is always hidden.
        if (setPlayOptionVm.isShowRightView()) {
            mRectangleTypeView.showRightIcon();
        } else {
            mRectangleTypeView.hideRightIcon();
        }
    }
}
