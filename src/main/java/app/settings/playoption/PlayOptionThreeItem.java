/*
 * Renders a play-settings row with three choices under a row title; no row subtitle is bound. The
 * views named _one, _two and _three map to choice indexes 0, 1 and 2 in both clicks and binding.
 * If the PlayOptionAdapter has a listener when the holder is created, a click reports the row
 * position, the choice index and the row model through onOptionSelected. D-pad up on the first
 * choice of the row at position 0 calls onOptionsChanged.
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
 * @Description 功能描述—— 播放设置 -> 三个选项
 */
public class PlayOptionThreeItem extends BaseItemAdapter<SetPlayOptionOneVm> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_play_option_three;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        // The cast requires a PlayOptionAdapter; listeners are wired once here, so they exist only
        // if the adapter had a listener at creation.
        PlayOptionAdapter adapter = (PlayOptionAdapter) getAdapter();
        if (adapter.getOnPlayOptionListener() != null) {
            holder.getView(R.id.rtv_layout_item_play_option_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the holder at click time, so a recycled holder
                    // reports its current row; a null lookup drops the click.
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
                    // Only the first choice consumes D-pad up, and only on key down for the row at
                    // position 0; other keys return false for default handling.
                    if (KeyEvents.isDpadUp(keyCode) && KeyEvents.isKeyDown(event) && getPosition(holder) == 0) {
                        adapter.getOnPlayOptionListener().onOptionsChanged();
                        return true;
                    }
                    return false;
                }
            });

            // The view named _two reports index 1, one less than its name suggests.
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

            // The view named _three reports index 2.
            holder.getView(R.id.rtv_layout_item_play_option_three).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getPosition(holder);
                    SetPlayOptionOneVm playOptionOneVm = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                    if (playOptionOneVm != null) {
                        adapter.getOnPlayOptionListener().onOptionSelected(position, 2, playOptionOneVm);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SetPlayOptionOneVm setPlayOptionOneVm) {
        holder.setText2(R.id.tv_layout_item_play_option, setPlayOptionOneVm.getTitle());

        // Indexes 0 to 2 are read directly, so the data list is expected to hold three entries; a
        // null entry leaves that view as previously bound.
        SetPlayOptionVm zeroSetPlayOptionVm = setPlayOptionOneVm.getData().get(0);
        if (zeroSetPlayOptionVm != null) {
            bindOption(setPlayOptionOneVm, zeroSetPlayOptionVm, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_one));
        }

        SetPlayOptionVm oneSetPlayOptionVm = setPlayOptionOneVm.getData().get(1);
        if (oneSetPlayOptionVm != null) {
            bindOption(setPlayOptionOneVm, oneSetPlayOptionVm, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_two));
        }

        SetPlayOptionVm twoSetPlayOptionVm = setPlayOptionOneVm.getData().get(2);
        if (twoSetPlayOptionVm != null) {
            bindOption(setPlayOptionOneVm, twoSetPlayOptionVm, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_three));
        }
    }

    // 绑定选项
    private void bindOption(@NonNull SetPlayOptionOneVm poLiveOneVm, SetPlayOptionVm poLiveVm, MRectangleTypeView mRectangleTypeView) {
        // The right icon is shown if the option sets isShowRightView. Otherwise it is shown only
        // when the option's type equals the row's current position type, e.g. current "x" with
        // option types "x", "y", "z" marks only the first. Two null types count as equal under
        // TextUtils.equals.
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
