/*
 * A vertical recycler view that overrides handleUp to decide which up-key moves return true to the
 * base class's key handling.
 */
package com.dalsaria.dbmusic.ktv.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public class KtvHotRecyclerView extends DBInterceptKeyVerticalRecyclerView {
    public KtvHotRecyclerView(Context context) {
        super(context);
    }

    /**
     * newPosition is clamped to 0 and compared with oldPosition. For example, old 3 and new -1
     * give a target of 0, and the method returns true.
     */
    @Override
    public boolean handleUp(int newPosition, int oldPosition) {
        int lastNewPosition = Math.max(newPosition, 0);

        if (oldPosition > lastNewPosition) {
            return true;
        }

        // 第 0 项没有可获取焦点的内容时同样拦截
        if (lastNewPosition == 1) {
            RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(0);
            if (viewHolder != null && !viewHolder.itemView.hasFocusable()) {
                return true;
            }
        }
        return false;
    }

    public KtvHotRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KtvHotRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
