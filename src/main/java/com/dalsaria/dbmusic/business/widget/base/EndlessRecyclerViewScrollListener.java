/*
 * Requests further pages of a leanback grid as its selection nears the end. onScrolled compares
 * the item count with the last one seen: a drop resets the page, a rise ends loading, and nearing
 * the end calls onLoadMore.
 */
package com.dalsaria.dbmusic.business.widget.base;

import androidx.recyclerview.widget.RecyclerView;

import androidx.leanback.widget.BaseGridView;

/**
 * @description: 带加载更多的滑动监听
 */

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    public int visibleThreshold = 5;
    public int currentPage = 0;
    public int previousTotalItemCount = 0;
    public boolean loading = true;
    public int startingPageIndex = 0;
    public BaseGridView gridView;

    /**
     * The grid must be a DBHorizontalRecyclerView or a DBVerticalRecyclerView, or the cast throws.
     * For a vertical grid with 4 columns the threshold is 5 * 4 * 5 = 100.
     */
    public EndlessRecyclerViewScrollListener(BaseGridView gridView) {
        this.gridView = gridView;
        if (gridView instanceof DBHorizontalRecyclerView) {
            visibleThreshold = visibleThreshold * ((DBHorizontalRecyclerView) gridView).getNumRows();
        }else {
            visibleThreshold = visibleThreshold * ((DBVerticalRecyclerView) gridView).getNumColumns() * 5;
        }
    }

    /**
     * Returns the largest entry, or 0 for an empty array.
     */
    public int findMax(int[] lastPositions) {
        int max = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                max = lastPositions[i];
            } else if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        return max;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = gridView.getLayoutManager().getItemCount();
        int lastVisibleItemPosition = gridView.getSelectedPosition();

        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // Example: threshold 20, 50 items and selected position 31 gives 51 > 50, so page 1 is
        // requested. Loading then stays true until the count rises above 50.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
