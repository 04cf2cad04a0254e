/*
 * Focus listener shared by an item's start and edit buttons. It zooms the focused item up, shows
 * its action row, and keeps the VIP badge's selected state in step with focus. It reaches the
 * dialog's animation helper through the binder and finds each child view through the view holder.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;

/* package */ class ActionFocusListener implements View.OnFocusChangeListener {

    private final ScreensaverTypeItemBinder binder;
    private final CommonViewHolder holder;

    ActionFocusListener(ScreensaverTypeItemBinder binder, CommonViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Grows the card to 1.6 times its width on focus, or back to its normal width on blur,
        // through the dialog's focus path of animateItem. The title view and the action row are
        // passed as the views to shift down while the cover scales.
        binder.dialog.animateItemFocus(
                holder.itemView,
                holder.getView(R.id.videoContainer), 1.6f, hasFocus,
                new View[]{
                        holder.getView(R.id.tv_item_screensaver_view_1),
                        holder.getView(R.id.ll_item_screensaver_type)});
        // The action row stays on screen only while one of the two buttons holds focus.
        ViewHelper.setVisibleOrGone((View) holder.getView(R.id.ll_item_screensaver_type), hasFocus);
        View vip = holder.getView(R.id.iv_item_screensaver_type_vip);
        // The selected state is only written when it differs, which avoids redundant state updates
        // on the badge each time focus moves.
        if (vip.isSelected() != hasFocus) {
            vip.setSelected(hasFocus);
        }
    }
}
