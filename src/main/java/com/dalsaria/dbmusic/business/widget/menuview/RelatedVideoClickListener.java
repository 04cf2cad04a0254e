/*
 * Handles a click on a related-video item: the item's adapter position is compared with the
 * selected title position, and the title selection moves one step toward it through onClickUp or
 * onClickDown. The listener then receives the title position read before that move; e.g. with
 * title 1 selected, clicking item 3 calls onClickDown and reports 1.
 */
package com.dalsaria.dbmusic.business.widget.menuview;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dblog.XLog;

public class RelatedVideoClickListener implements View.OnClickListener {
    private final RelatedVideoBinder binder;
    private final CommonViewHolder holder;

    public RelatedVideoClickListener(RelatedVideoBinder binder, CommonViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int adapterPosition = RelatedVideoBinder.positionOf(binder, holder);

        int selectedPosition = Math.max(binder.menuBarView.bind.title.getSelectedPosition(), 0);
        if (selectedPosition > adapterPosition) {
            binder.menuBarView.onClickUp();
        } else if (selectedPosition < adapterPosition) {
            binder.menuBarView.onClickDown();
        }

        if (binder.menuBarView.menuBarListener != null) {
            XLog.i("MenuBarView 相关视频展示");
            binder.menuBarView.menuBarListener.onSelectRelated(selectedPosition);
        }
    }

}
