/*
 * Ties a title's typeface to focus, and its selected look to either focus or to being the
 * SingerTypeRecyclerView's stored position.
 */
package com.dalsaria.dbmusic.model.singer.view;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public class TitleFocusListener implements View.OnFocusChangeListener {
    public final SingerTitleBinder binder;
    public final CommonViewHolder holder;

    public TitleFocusListener(SingerTitleBinder binder, CommonViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        MTypefaceTextView tvTitle = (MTypefaceTextView) holder.getView(R.id.layout_item_singer_title_bg_title);
        tvTitle.setTypefaceByFocus(b);
        if (b) {
            tvTitle.setSelected(true);
        } else {
            // Fetched on each focus loss, because the holder may have been rebound to another item
            // since it was created.
            int position = SingerTitleBinder.positionOf(binder, holder);
            tvTitle.setSelected(binder.recyclerView.position == position);
        }
    }
}
