/*
 * Renders a play-settings row that offers five choices, each an MRectangleTypeView, under a row
 * title and subtitle. If the owning PlayOptionAdapter has a listener when the holder is created,
 * clicking choice k reports the row position, k (0 to 4) and the row's view model through
 * onOptionSelected. Pressing D-pad up on the first choice of the row at position 0 calls
 * onOptionsChanged instead. onBindViewHolder fills the choices from the row model's data list in
 * index order, and bindOption decides whether each choice shows its right icon.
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
 * @Description 功能描述—— 播放设置 -> 5个选项
 */
public class PlayOptionFiveItem extends BaseItemAdapter<SetPlayOptionOneVm> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_play_option_five;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        // The cast requires this item type to be used only inside a PlayOptionAdapter. Listeners
        // are attached once per holder, so a holder created while the adapter had no listener
        // never reports clicks, even if a listener is set later.
        PlayOptionAdapter adapter = (PlayOptionAdapter) getAdapter();
        if (adapter.getOnPlayOptionListener() != null) {

            holder.getView(R.id.rtv_layout_item_play_option_zero).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because a holder is rebound to different
                    // rows; if the lookup yields null, the click is dropped.
                    int position = getPosition(holder);
                    SetPlayOptionOneVm playOptionOneVm = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                    if (playOptionOneVm != null) {
                        adapter.getOnPlayOptionListener().onOptionSelected(position, 0, playOptionOneVm);
                    }
                }
            });

            holder.getView(R.id.rtv_layout_item_play_option_zero).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down event of D-pad up on the row at position 0 is consumed.
                    // Returning true stops default focus movement, and every other key returns
                    // false so normal handling runs.
                    if (KeyEvents.isDpadUp(keyCode) && KeyEvents.isKeyDown(event) && getPosition(holder) == 0) {
                        adapter.getOnPlayOptionListener().onOptionsChanged();
                        return true;
                    }
                    return false;
                }
            });

            // Choices one to four only report clicks, and the index passed is fixed per view, e.g.
            // the view named _three sends 3; only the first choice handles D-pad up.
            holder.getView(R.id.rtv_layout_item_play_option_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getPosition(holder);
                    SetPlayOptionOneVm playOptionOneVm = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                    if (playOptionOneVm != null) {
                        adapter.getOnPlayOptionListener().onOptionSelected(position, 1, playOptionOneVm);
                    }
                }
            });

            holder.getView(R.id.rtv_layout_item_play_option_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getPosition(holder);
                    SetPlayOptionOneVm playOptionOneVm = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                    if (playOptionOneVm != null) {
                        adapter.getOnPlayOptionListener().onOptionSelected(position, 2, playOptionOneVm);
                    }
                }
            });

            holder.getView(R.id.rtv_layout_item_play_option_three).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getPosition(holder);
                    SetPlayOptionOneVm playOptionOneVm = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                    if (playOptionOneVm != null) {
                        adapter.getOnPlayOptionListener().onOptionSelected(position, 3, playOptionOneVm);
                    }
                }
            });

            holder.getView(R.id.rtv_layout_item_play_option_four).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getPosition(holder);
                    SetPlayOptionOneVm playOptionOneVm = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                    if (playOptionOneVm != null) {
                        adapter.getOnPlayOptionListener().onOptionSelected(position, 4, playOptionOneVm);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SetPlayOptionOneVm setPlayOptionOneVm) {
        holder.setText2(R.id.tv_layout_item_play_option, setPlayOptionOneVm.getTitle());
        holder.setText2(R.id.tv_layout_item_play_option_sub_title, setPlayOptionOneVm.getSubTitle());

        // Entries are read by fixed indexes 0 to 4, so the data list is expected to hold five. A
        // null entry skips binding, and that view keeps whatever a previously bound row left on
        // it.
        SetPlayOptionVm zeroSetPlayOptionVm = setPlayOptionOneVm.getData().get(0);
        if (zeroSetPlayOptionVm != null) {
            bindOption(setPlayOptionOneVm, zeroSetPlayOptionVm, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_zero));
        }

        SetPlayOptionVm oneSetPlayOptionVm = setPlayOptionOneVm.getData().get(1);
        if (oneSetPlayOptionVm != null) {
            bindOption(setPlayOptionOneVm, oneSetPlayOptionVm, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_one));
        }

        SetPlayOptionVm twoSetPlayOptionVm = setPlayOptionOneVm.getData().get(2);
        if (twoSetPlayOptionVm != null) {
            bindOption(setPlayOptionOneVm, twoSetPlayOptionVm, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_two));
        }

        SetPlayOptionVm threeSetPlayOptionVm = setPlayOptionOneVm.getData().get(3);
        if (threeSetPlayOptionVm != null) {
            bindOption(setPlayOptionOneVm, threeSetPlayOptionVm, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_three));
        }

        SetPlayOptionVm fourSetPlayOptionVm = setPlayOptionOneVm.getData().get(4);
        if (fourSetPlayOptionVm != null) {
            bindOption(setPlayOptionOneVm, fourSetPlayOptionVm, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_four));
        }
    }

    // 绑定选项
    private void bindOption(@NonNull SetPlayOptionOneVm poLiveOneVm, SetPlayOptionVm poLiveVm, MRectangleTypeView mRectangleTypeView) {
        // The right icon is shown when the option sets isShowRightView. Otherwise it is shown only
        // on the option whose type equals the row's current position type, which marks the current
        // choice: with current type "b" and option types "a" and "b", only the second shows it.
        // TextUtils.equals treats two nulls as equal, so an untyped option shows the icon when the
        // row has no current type.
        mRectangleTypeView.setLeftText(poLiveVm.getTitle());
        // Two icon ids are passed: the normal one and the one used when the view has focus.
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
