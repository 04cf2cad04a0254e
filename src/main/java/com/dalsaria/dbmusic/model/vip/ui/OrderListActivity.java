/*
 * Screen listing VIP orders page by page in a RecyclerView. An OrderListPresenter fetches pages
 * and reports back through the IView callbacks, which switch the Gamma LoadService between
 * loading, empty, error, network-error and success layouts and feed orders into a
 * MultiTypeAdapter. Reaching the list end triggers loadNextPage through an endless-scroll
 * listener, and Gamma reports reloads to onReload. Its public fields are also driven by
 * OrderItemBinder when a renewal is cancelled.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutOrderEmpty;
import com.dalsaria.dbmusic.databinding.ActivityOrderListBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.zenderex.gamma.callback.GammaCallback;

import java.util.List;

import app.ui.anim.ResourceUtils;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

@RRUri(uri = "music://order")
public class OrderListActivity extends BusinessBaseActivity
        implements OrderListContract.IView, GammaCallback.OnReloadListener {

    public ActivityOrderListBinding mViewBinding;
    public OrderListContract.OrderListActions mPresenter;
    /**
     * Kept in a field so OrderItemBinder can remove this instance before attaching a replacement.
     */
    public EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    public MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    public LoadService loadService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityOrderListBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        // Registration must come before loadData, since the presenter's callbacks go through
        // loadService.
        loadService = Gamma.getDefault().register(this, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {

    }

    private void initViewState() {

        multiTypeAdapter.register(VipOrderBean.class, new OrderItemBinder(this));
        mViewBinding.recyclerView.setAdapter(multiTypeAdapter);
        mViewBinding.recyclerView.setVerticalSpacing(ResourceUtils.getDimensionPixelOffset(30));
        // The presenter is created here, ahead of loadData, which calls it immediately.
        mPresenter = new OrderListPresenter(this);

    }

    private void loadData() {
        mPresenter.refresh();
    }

    private void setListener() {
        mViewBinding.recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.recyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.loadNextPage();
            }
        });
    }

    @Override
    public void onReload(View view) {
        // Shows the loading layout first; refresh then resets paging and requests page 1, which
        // sends nothing while an earlier request is still running.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.refresh();
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutOrderEmpty.class);
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int errorCode) {
        loadService.showCallback(LayoutError.class);
        // The renderer puts focus on the retry button inside the error layout so it can be pressed
        // straight away.
        loadService.setCallBack(LayoutError.class, new ErrorRenderer() {
            @Override
            public void order(Context context, View view) {
                ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
            }
        });
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestOrderList(List<VipOrderBean> bean) {
        // An empty adapter means a first page or a reset, so the list is replaced outright.
        if (multiTypeAdapter.getItemCount() == 0) {
            multiTypeAdapter.setItems(bean);
            multiTypeAdapter.notifyDataSetChanged();
        } else {
            // Otherwise the new page is appended to the adapter's list and only the new range is
            // notified; with 10 rows and 10 new orders, start is 10 and rows 10 to 19 are reported
            // as inserted and changed.
            List items = multiTypeAdapter.getItems();
            int start = multiTypeAdapter.getItemCount();
            items.addAll(bean);
            multiTypeAdapter.setItems(items);
            multiTypeAdapter.notifyItemRangeInserted(start, bean.size());
            multiTypeAdapter.notifyItemRangeChanged(start, bean.size());
        }
    }

    @Override
    public void onRequestFinish() {
        finish();
    }
}
