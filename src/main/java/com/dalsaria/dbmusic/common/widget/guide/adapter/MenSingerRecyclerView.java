/*
 * A vertical list that highlights one item with a scale fall-off. The selected item gets scale 1,
 * items one, two and three away get 0.8, 0.6 and 0.4, and the selected item is also marked
 * selected with its marquee running. setSelectItem first shrinks the area around the previous
 * selection back to 0.4, then scales the area around the new one. Only items with a bound view
 * holder are animated; others are skipped. Every item view must be an MTypefaceTextView, since
 * toSize casts it.
 */
package com.dalsaria.dbmusic.common.widget.guide.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenSingerRecyclerView extends DBVerticalRecyclerView {

    /**
     * Scale factors passed to scaleX and scaleY.
     */
    public final float smallSize = 0.4f;
    public final float normalSize = 0.6f;
    public final float mediumSize = 0.8f;
    public final float largeSize = 1f;
    public int selectPosition;
    /**
     * Previously selected positions; after each setSelectItem call it holds exactly the newest
     * one.
     */
    public List<Integer> provincePoistion = new ArrayList<>();


    public MenSingerRecyclerView(Context context) {
        super(context);
    }

    public MenSingerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenSingerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * For example, with selectPosition 10: items 7 and 13 go to 0.4, 8 and 12 to 0.6, 9 and 11 to
     * 0.8, and 10 to 1. Positions below 0 match no holder and are skipped.
     */
    private void performTheAnimation() {
        int poistion = selectPosition;


        toSize(poistion - 3, smallSize);
        toSize(poistion - 2, normalSize);
        toSize(poistion - 1, mediumSize);
        toSize(poistion - 0, largeSize);
        toSize(poistion + 1, mediumSize);
        toSize(poistion + 2, normalSize);
        toSize(poistion + 3, smallSize);
    }

    /**
     * Shrinks the three items on each side of a former selection to smallSize. The former center
     * is shrunk as well and its marquee stopped.
     */
    private void reduction(int poistion) {
        // selectPosition has already changed, so toSize treats the old center as unselected and
        // stops its marquee, unless the same position is selected again.
        toSize(poistion, smallSize);
        reductionSize(poistion - 3);
        reductionSize(poistion - 2);
        reductionSize(poistion - 1);
        reductionSize(poistion + 1);
        reductionSize(poistion + 2);
        reductionSize(poistion + 3);
    }

    /**
     * Unlike toSize, this clears the selected state but leaves the marquee alone.
     */
    private void reductionSize(int position) {
        RecyclerView.ViewHolder viewHolderForAdapterPosition = findViewHolderForAdapterPosition(position);
        if (viewHolderForAdapterPosition == null) {
            return;
        }
        viewHolderForAdapterPosition.itemView.setSelected(false);
        viewHolderForAdapterPosition.itemView.animate().scaleX(smallSize).scaleY(smallSize).setDuration(200).start();
    }

    /**
     * Whether the item is marked selected depends on selectPosition at the time of the call.
     */
    private void toSize(int position, float size) {
        RecyclerView.ViewHolder viewHolderForAdapterPosition = findViewHolderForAdapterPosition(position);
        if (viewHolderForAdapterPosition == null) {
            return;
        }


        if (position == selectPosition) {
            viewHolderForAdapterPosition.itemView.setSelected(true);
            ((MTypefaceTextView) viewHolderForAdapterPosition.itemView).startMarquee();
        } else {
            ((MTypefaceTextView) viewHolderForAdapterPosition.itemView).stopMarquee();
            viewHolderForAdapterPosition.itemView.setSelected(false);
        }
        viewHolderForAdapterPosition.itemView.animate().scaleX(size).scaleY(size).setDuration(200).start();

    }

    /**
     * selectPosition is set before the shrink steps, so reduction sees the old center as no longer
     * selected.
     */
    public void setSelectItem(int position) {
        selectPosition = position;
        setSelectedPositionSmooth(position);


        if (provincePoistion.size() != 0) {
            for (int i = 0; i < provincePoistion.size(); i++) {
                reduction(provincePoistion.get(i));
            }
        }

        // Each stored position is shrunk and then removed, leaving the list empty before the new
        // position is added.
        Iterator<Integer> iterator = provincePoistion.iterator();
        while (iterator.hasNext()) {
            reduction(iterator.next());
            iterator.remove();
        }
        // This runs after the shrink, so items in both ranges end at the new size: selecting 5 and
        // then 8 leaves 6 and 7 at 0.8. A later scale animation on a view replaces an earlier one.
        performTheAnimation();
        // Recorded last, so the next call shrinks the area around this position.
        provincePoistion.add(position);

    }

}
