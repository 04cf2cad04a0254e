/*
 * Item binder for VIP orders that opens an InformationDisplayDialog with the clicked order's name,
 * message and renew status. Its Action, run after a renewal is cancelled, reloads the owning
 * OrderListActivity from the first page by working directly on the activity's public fields.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;

import java.util.ArrayList;

import app.vip.adapter.VipOrderAdapter;
import app.util.collection.CollectionUtils;
import app.util.call.Action;

public class OrderItemBinder extends VipOrderAdapter {
    final OrderListActivity activity;

    public OrderItemBinder(OrderListActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getOrDefault returns null for a position outside the current item list, and such
                // clicks are ignored.
                VipOrderBean vipOrderBean = (VipOrderBean) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(holder), null);
                if (vipOrderBean == null) return;
                InformationDisplayDialog dialog = new InformationDisplayDialog(view.getContext(), vipOrderBean.getName(), vipOrderBean.getMsg(), vipOrderBean.getRenewStatus(), new Action() {
                    @Override
                    public void call() {
                        activity.loadService.showCallback(LayoutLoading.class);
                        // Clearing the adapter before refresh matters: onRequestOrderList replaces
                        // items only when the adapter is empty, so without it page 1 would be
                        // appended after the old rows.
                        activity.multiTypeAdapter.setItems(new ArrayList<>());
                        activity.multiTypeAdapter.notifyDataSetChanged();
                        activity.mPresenter.refresh();
                        // The old endless-scroll listener is removed before a new one is added,
                        // and the activity field is updated so the next reset removes this one;
                        // only one stays attached.
                        activity.mViewBinding.recyclerView.removeOnScrollListener(activity.endlessRecyclerViewScrollListener);
                        activity.mViewBinding.recyclerView.addOnScrollListener(activity.endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(activity.mViewBinding.recyclerView) {
                            @Override
                            public void onLoadMore(int page, int totalItemsCount) {
                                activity.mPresenter.loadNextPage();
                            }
                        });
                    }
                });
                dialog.show();
            }
        });

    }
}
