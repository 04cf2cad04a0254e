/*
 * Multi-type RecyclerView adapter for menu bar content whose list changes go through an
 * AsyncListDiffer, so the diff is computed off the main thread and applied as item-level updates.
 * diffCallback matches rows by view-model type and compares their contents with the view models'
 * equalss methods. The base adapter's items are replaced only in the differ's commit callback. The
 * adapter also stores a MenBarVm and selected and hover indices for callers.
 */
package com.dalsaria.dbmusic.business.widget.menuview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ColorVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.LoveVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;

import java.util.List;

import ui.adapter.core.base.TypePool;
import com.blankj.utilcode.util.ThreadUtils;

/**
 * Items live in the AsyncListDiffer. getItemCount, getItems and the rows' binding read its list, so
 * they show the old list until a diff finishes.
 */
public class MenBarContextAdapter extends MultiTypeAdapter {


    public MenBarVm menBarVm;
    /**
     * Declared before differ because field initialisers run in order, and the differ needs this
     * callback when it is built.
     */
    public DiffUtil.ItemCallback<BaseContentVm> diffCallback = new DiffUtil.ItemCallback<BaseContentVm>() {
        @Override
        public boolean areItemsTheSame(@NonNull BaseContentVm oldItem, @NonNull BaseContentVm newItem) {
            // Identity is the type alone: an old and a new row with equal getType() count as the
            // same row, and their contents then decide whether it rebinds.
            return oldItem.getType() == newItem.getType();
        }

        @Override
        public boolean areContentsTheSame(@NonNull BaseContentVm oldItem, @NonNull BaseContentVm newItem) {
            // Contents are compared only between matching view-model classes, checked in the order
            // LoveVm, ContentVm, ColorVm; any other pair returns false, so the row is rebound.
            if (oldItem instanceof LoveVm && newItem instanceof LoveVm) {
                return ((LoveVm) oldItem).equalss((LoveVm) newItem);
            }
            if (oldItem instanceof ContentVm && newItem instanceof ContentVm) {
                ((ContentVm) oldItem).equalss((ContentVm) newItem);
                return ((ContentVm) oldItem).equalss((ContentVm) newItem);
            }
            if (oldItem instanceof ColorVm && newItem instanceof ColorVm) {
                return ((ColorVm) oldItem).equalss((ColorVm) newItem);
            }
            return false;
        }
    };
    /**
     * Built with this adapter, so the changes the differ computes are dispatched as notify calls
     * on it.
     */
    public AsyncListDiffer differ = new AsyncListDiffer<>(this, diffCallback);
    /**
     * -1 by default; these setters only store the value and notify nothing, so rows reflect it
     * only when rebound.
     */
    public int selectedIndex = -1;
    public int hoverIndex = -1;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setHoverIndex(int hoverIndex) {
        this.hoverIndex = hoverIndex;
    }

    public MenBarVm getMenBarVm() {
        return menBarVm;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getHoverIndex() {
        return hoverIndex;
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }


    public void setMenBarVm(MenBarVm menBarVm) {
        this.menBarVm = menBarVm;
    }


    @Override
    @NonNull
    public List<?> getItems() {
        return differ.getCurrentList();
    }

    @Override
    public void setItems(@NonNull List<?> items) {
        // The items the rows bind from follow the differ's list once it is committed, so they
        // agree with the count.
        differ.submitList(items, () -> super.setItems(items));
    }


    /**
     * Same commit as setItems, plus a callback posted on the UI thread 50 ms after the commit.
     */
    public void submitListWithCallback(@NonNull List<?> items, Runnable callback) {
        differ.submitList(items, new Runnable() {
            @Override
            public void run() {
                // Runs after the differ has committed the new list; the items follow it here (as in
                // setItems), and the callback runs 50 ms later.
                MenBarContextAdapter.super.setItems(items);
                ThreadUtils.runOnUiThreadDelayed(callback, 50L);

            }
        });
    }


    /**
     * The differ starts empty, so the count is 0 until setItems or submitListWithCallback commits
     * a list.
     */
    public MenBarContextAdapter() {
    }

    public MenBarContextAdapter(@NonNull List<?> items) {
        super(items);
        // The base adapter and the differ both get the items; while the differ is still empty,
        // this first submit is applied at once rather than diffed.
        differ.submitList(items);
    }

    public MenBarContextAdapter(@NonNull List<?> items, int startPosition) {
        super(items, startPosition);
        differ.submitList(items);
    }

    public MenBarContextAdapter(@NonNull List<?> items, @NonNull TypePool diffCallback) {
        super(items, diffCallback);
        differ.submitList(items);
    }


}
