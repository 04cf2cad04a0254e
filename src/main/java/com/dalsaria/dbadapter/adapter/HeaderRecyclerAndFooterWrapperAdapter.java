/*
 * Extends MultiTypeAdapter so that one position space holds header items, then the data items,
 * then footer items. Header i sits at position i, data item d at headerCount + d, and footer f at
 * headerCount + dataCount + f. getItemViewType and onBindViewHolder ask HeaderList and FooterList
 * whether a position belongs to them. Otherwise they shift the position by headerCount before
 * handing it to MultiTypeAdapter. The constructor creates both lists so the count methods can read
 * them at once.
 */
package com.dalsaria.dbadapter.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ui.adapter.core.base.FooterList;
import ui.adapter.core.base.HeaderList;
import ui.adapter.core.base.ItemViewBinder;

public class HeaderRecyclerAndFooterWrapperAdapter extends MultiTypeAdapter {

    public HeaderList headerList;
    public FooterList footerList;

    public HeaderRecyclerAndFooterWrapperAdapter() {
        ensureHeader();
        ensureFooter();
    }

    private void ensureFooter() {
        if (footerList == null) {
            footerList = new FooterList();
        }
    }

    private void ensureHeader() {
        if (headerList == null) {
            headerList = new HeaderList();
        }
    }

    public HeaderRecyclerAndFooterWrapperAdapter addHeader(Object header) {
        ensureHeader();
        headerList.add(header);
        // The new header is last in the header block: with 2 existing headers it lands at position
        // 2, and the data items shift down by one.
        notifyItemRangeInserted(getHeaderCount() - 1, 1);
        return this;
    }

    public HeaderRecyclerAndFooterWrapperAdapter addFooter(Object footer) {
        ensureFooter();
        footerList.add(footer);
        // 新的 footer 位于列表末尾
        notifyItemInserted(getItemCount() - 1);
        return this;
    }

    /**
     * The parameter shadows the field, hence this.footerList. The notice marks the last
     * footerList.size() positions as inserted: with item count 11 and 3 new footers, that is
     * positions 8 to 10.
     */
    public HeaderRecyclerAndFooterWrapperAdapter addFooterItems(Items footerList) {
        ensureFooter();
        this.footerList.add(footerList);
        notifyItemRangeInserted(getItemCount() - footerList.size(), footerList.size());
        return this;
    }

    public void notifyDataItemChanged(int position) {
        // Converts a data index to an adapter position: data 0 with 2 headers is position 2.
        notifyItemChanged(headerList.getCount() + position);
    }

    public int toDataPosition(int position) {
        // Inverse of notifyDataItemChanged; header positions give negative values.
        return position - headerList.getCount();
    }

    @Override
    public final int getItemCount() {
        return getHeaderCount() + getFooterCount() + super.getItemCount();
    }

    /**
     * Header and footer items are bound directly with their holder's binder, without payloads.
     * Data positions go to MultiTypeAdapter, shifted by headerCount.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, @NonNull List<Object> beans) {
        int headerCount = getHeaderCount();
        int contentCount = getItems().size();

        ItemViewBinder tItemViewBinder = getTypePool().getItemViewBinder(holder.getItemViewType());
        Object bean = null;
        if (headerList != null && headerList.isInRange(getItemCount(), position)) {
            bean = headerList.getItem(position);
        }

        if (footerList != null && footerList.isInRange(getItemCount(), position)) {
            // With 2 headers and 5 data items, position 8 maps to footer 1.
            bean = footerList.getItem(position - headerCount - contentCount);
        }

        if (bean != null) {
            tItemViewBinder.bindViewHolder(holder, bean);
        } else {
            super.onBindViewHolder(holder, position - headerCount, beans);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        int contentCount = getItems().size();

        if (headerList != null && headerList.isInRange(getItemCount(), position)) {
            return indexInTypesOf(position, headerList.getItem(position));
        }

        if (footerList != null && footerList.isInRange(getItemCount(), position)) {
            return indexInTypesOf(position - headerCount - contentCount, footerList.getItem(position - headerCount - contentCount));
        }

        return super.getItemViewType(position - headerCount);
    }

    public int getHeaderCount() {
        return headerList.getCount();
    }

    public int getFooterCount() {
        return footerList.getCount();
    }

    @NonNull
    public List<?> getAllItems() {
        // Builds a new list in display order, so adding to it does not change the adapter.
        List<Object> items = new ArrayList<>();
        items.addAll(headerList.getItems());
        items.addAll(super.getItems());
        items.addAll(this.footerList.getItems());
        return items;
    }
}
