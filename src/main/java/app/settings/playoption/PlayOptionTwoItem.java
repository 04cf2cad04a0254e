/*
 * Renders a play-settings row with two choices under a row title and subtitle. The views named
 * _one and _two carry choice indexes 0 and 1. If the PlayOptionAdapter has a listener when the
 * holder is created, a click reports the row position, the index and the row model through
 * onOptionSelected. D-pad up on the first choice of the row at position 0 calls onOptionsChanged.
 */
package app.settings.playoption;

import android.text.TextUtils;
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
 * @Description 功能描述—— 播放设置 -> 二个选项
 */
public class PlayOptionTwoItem extends BaseItemAdapter<SetPlayOptionOneVm> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_play_option_two;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        // Requires a PlayOptionAdapter; if it has no listener at holder creation, this holder gets
        // no click or key handlers.
        PlayOptionAdapter adapter = (PlayOptionAdapter) getAdapter();
        if (adapter.getOnPlayOptionListener() != null) {
            holder.getView(R.id.rtv_layout_item_play_option_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time because the holder may have been
                    // rebound; if no model is found, nothing is reported.
                    int position = getPosition(holder);
                    SetPlayOptionOneVm playOptionOneVm = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                    if (playOptionOneVm != null) {
                        adapter.getOnPlayOptionListener().onOptionSelected(position, 0, playOptionOneVm);
                    }
                }
            });

            holder.getView(R.id.rtv_layout_item_play_option_one).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consumed only on key down for the row at position 0, replacing upward focus
                    // movement with the onOptionsChanged callback.
                    if (KeyEvents.isDpadUp(keyCode) && KeyEvents.isKeyDown(event) && getPosition(holder) == 0) {
                        adapter.getOnPlayOptionListener().onOptionsChanged();
                        return true;
                    }
                    return false;
                }
            });

            // The second choice reports index 1 and does not handle D-pad up.
            holder.getView(R.id.rtv_layout_item_play_option_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getPosition(holder);
                    SetPlayOptionOneVm playOptionOneVm = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                    if (playOptionOneVm != null) {
                        adapter.getOnPlayOptionListener().onOptionSelected(position, 1, playOptionOneVm);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SetPlayOptionOneVm setPlayOptionOneVm) {
        holder.setText2(R.id.tv_layout_item_play_option, setPlayOptionOneVm.getTitle());
        holder.setText2(R.id.tv_layout_item_play_option_sub_title, setPlayOptionOneVm.getSubTitle());
        // Entries 0 and 1 are read by fixed index, so the list is expected to hold two; a null
        // entry leaves its view as previously bound.
        SetPlayOptionVm zeroSetPlayOptionVm = setPlayOptionOneVm.getData().get(0);
        if (zeroSetPlayOptionVm != null) {
            bindOption(setPlayOptionOneVm, zeroSetPlayOptionVm, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_one));
        }

        SetPlayOptionVm oneSetPlayOptionVm = setPlayOptionOneVm.getData().get(1);
        if (oneSetPlayOptionVm != null) {
            bindOption(setPlayOptionOneVm, oneSetPlayOptionVm, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_two));
        }
    }

    // 绑定选项
    private void bindOption(@NonNull SetPlayOptionOneVm poLiveOneVm, SetPlayOptionVm poLiveVm, MRectangleTypeView mRectangleTypeView) {
        // The right icon shows when isShowRightView is set. Otherwise it shows only when the
        // option's type matches the row's current position type, so with current type "a" and
        // option types "a" and "b" only the first choice shows it.
        mRectangleTypeView.setLeftText(poLiveVm.getTitle());
        mRectangleTypeView.setRightIcon(poLiveVm.getRightIconId(), poLiveVm.getRightFocusIconId());
        mRectangleTypeView.setRightText(poLiveVm.getRightSubTitle());
        mRectangleTypeView.setLeftSubTitle(poLiveVm.getSubTitle());
        mRectangleTypeView.showImageByVip(poLiveVm.isShowLeftIcon());
        if (poLiveVm.isShowRightView()) {
            mRectangleTypeView.showRightIcon();
        } else {
            if (TextUtils.equals(poLiveOneVm.getCurrentPositionType(), poLiveVm.getType())) {
                mRectangleTypeView.showRightIcon();
            } else {
                mRectangleTypeView.hideRightIcon();
            }
        }
    }
}
