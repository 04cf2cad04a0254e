/*
 * Shows the user's collected MVs in a three-column list wrapped by a page-state service that swaps
 * in loading, error, network-error, empty or content views. A paging data source feeds
 * onDataResult, onNotNextData and onError: the first page replaces the adapter items, and later
 * pages, requested by endless scrolling, are appended. Rows leave the list through two paths that
 * both end in onRequestUnCollectMVSuccess: confirming the item menu calls the presenter's
 * unCollect, and un-collect bus events are handled by CollectMvSubscriber. onViewCreated must
 * build the adapter before setListener and loadData, because the data callbacks and the bus
 * subscriber read multiTypeAdapter.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveMVData;
import com.dalsaria.dbmusic.databinding.FragmentMyLoveMvBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectMvEvent;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.mv.MvDataFactorys;
import com.dalsaria.guide.GuideBuilder;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.ui.anim.ResourceUtils;
import app.paging.DataSource2;
import app.paging.PageListener;
import app.ui.base.common.edge.EdgeKeyListener;
import app.helper.SongPlaybackHelper;
import app.helper.AnimationHelper;
import app.helper.MusicViewUtils;
import app.core.AppManager;
import app.guide.component.MvMenuComponent;
import app.mv.adapter.MvItem;
import app.transceiver.fragment.contract.FunInfo;
import app.transceiver.fragment.contract.PlayAllFragment;
import app.activity.ActivityTracker;
import app.util.collection.CollectionUtils;
import com.zenderex.gamma.core.LoadService;
import com.zenderex.gamma.core.Gamma;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

public class MyLoveMVFragment extends BaseFragment implements MyLoveMvContract.IView, GammaCallback.OnReloadListener, PlayAllFragment,
        EdgeKeyListener, PageListener<MvBean> {
    public FragmentMyLoveMvBinding mViewBinding;
    public MyLoveMvContract.Presenter mPresenter;
    public MultiTypeAdapter multiTypeAdapter;
    /**
     * Wraps the binding root; its load layout replaces the root in the view tree, so page-state
     * views are swapped over the content.
     */
    public LoadService loadService;
    public DataSource2<MvBean> dataSource;

    /**
     * Bus handle created in setListener and unregistered in onDestroy.
     */
    public RxBus2<CollectMvEvent> collectSingerEventRxBusSubscription;

    /**
     * Slides the title mask 300 px to the right over 300 ms, then hides it. It is posted 5 s after
     * a first page loads and removed in onDestroy.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mViewBinding.titleMask.animate().setDuration(300).translationX(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewHelper.setGone(mViewBinding.titleMask);
                }
            }).start();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentMyLoveMvBinding.inflate(inflater, container, false);
        loadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        // Return the load layout, not the binding root, so the page-state service controls what is
        // on screen.
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    /**
     * In the content state it focuses deep into the list. In the error or empty state it registers
     * a callback that focuses that layout's retry button. It reports the request as handled in
     * every state.
     */
    @Override
    public boolean requestFindFocus() {
        Class currentCallback = loadService.getCurrentCallback();
        if (currentCallback == SuccessCallback.class) {
            ViewHelper.requestFocusDeep(mViewBinding.mvList);
        } else if (currentCallback == LayoutError.class) {
            loadService.setCallBack(LayoutError.class,
                    (context, v) -> ViewHelper.requestFocusDeep(v.findViewById(R.id.layout_error_retry_bt)));
        } else if (currentCallback == LayoutNoLoveMVData.class) {
            loadService.setCallBack(LayoutNoLoveMVData.class,
                    (context, v) -> ViewHelper.requestFocusDeep(v.findViewById(R.id.layout_error_retry_bt)));
        }
        return true;
    }


    private void initView(View rootView) {

    }

    private void initData(Bundle savedInstanceState) {

    }

    private void initViewState() {
        mPresenter = new MyLoveMVPresenter(this);

        mViewBinding.mvList.setNumColumns(3);

        multiTypeAdapter = new MultiTypeAdapter();
        // Both the menu and the click handlers receive the adapter position of the item.
        multiTypeAdapter.register(MvBean.class, new MvItem(this::onHandlerMenu, this::onItemClick));
        mViewBinding.mvList.setAdapter(multiTypeAdapter);
        mViewBinding.mvList.setVerticalSpacing(ResourceUtils.getDimensionPixelOffset(60));
    }

    private void loadData() {
        dataSource = new MvDataFactorys().createDataSource(77);
        dataSource.load(this);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    public static MyLoveMVFragment newInstance() {
        return new MyLoveMVFragment();
    }

    /**
     * The item is looked up with a null default, so a position outside the list leaves params.mv
     * unset and makes the confirm action do nothing. The confirm action keeps the position from
     * when the menu opened and passes it to unCollect. While the guide is shown, the row is
     * hidden. On dismiss it is shown again and refocused. If the row is not bound, the lookup
     * returns null and both steps are skipped.
     */
    private void onHandlerMenu(int position) {
        MvMenuComponent.Params params = new MvMenuComponent.Params();
        View holdView = mViewBinding.mvList.findFocus();
        Object o = CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
        if (o instanceof MvBean) {
            params.mv = (MvBean) o;
        }
        params.anchorView = holdView;

        params.container = loadService.getLoadLayout();
        params.onConfirm = () -> {
            if (o instanceof MvBean) {
                mPresenter.unCollect(position, ((MvBean) o).getMv_id());
            }
        };

        MvMenuComponent.showGuide(params, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                RecyclerView.ViewHolder viewHolder = mViewBinding.mvList.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    ViewHelper.setGone(viewHolder.itemView);
                }
            }

            @Override
            public void onDismiss() {
                RecyclerView.ViewHolder viewHolder = mViewBinding.mvList.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    ViewHelper.setVisible(viewHolder.itemView);
                    ViewHelper.requestFocusDeep(viewHolder.itemView);
                }
            }
        });

    }

    private void onItemClick(int position) {
        // Hands the data source title, the clicked position and the whole item list to the
        // statistic manager's playMvListAlbum.
        AppManager.getInstance().getStatisticManager().playMvListAlbum(getContext(), dataSource.getTitle(), position, (List) multiTypeAdapter.getItems());
    }


    @Override
    public void onRequestPageError(int code) {
        // Each failure state first shows its layout, then sets a callback that places the layout's
        // content 150 below the top of the load layout.
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) -> MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150));
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutNoLoveMVData.class);
        loadService.setCallBack(LayoutNoLoveMVData.class, (context, view) -> MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150));
    }

    @Override
    public void onRequestPageSuccess() {
        // Called only for the first page. Besides showing the content, it reveals the title mask
        // and schedules its slide-out.
        loadService.showSuccess();
        ViewHelper.setVisible(mViewBinding.titleMask);
        mViewBinding.titleMask.postDelayed(runnable, 5000);
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.setCallBack(LayoutNetError.class, (context, view) -> MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150));
    }

    @Override
    public void onRequestUnCollectMVSuccess(int position) {
        // Removing from the backing list and notifying the same index shifts later rows up. When
        // the last row goes, the empty layout is shown.
        multiTypeAdapter.getItems().remove(position);
        multiTypeAdapter.notifyItemRemoved(position);
        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutNoLoveMVData.class);
        }
    }

    @Override
    public void playAllSong() {
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FunInfo) {
            ((FunInfo) activity).onRequestFocus();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FunInfo) {
            ((FunInfo) activity).onRequestUp();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        AnimationHelper.resetAnimation(mViewBinding.mvList.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        AnimationHelper.cancelAnimation(mViewBinding.mvList.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        if (mViewBinding.mvList.getSelectedPosition() >= 4) {
            mViewBinding.mvList.scrollToPosition(0);
            return true;
        }
        return false;
    }

    private void setListener() {
        mViewBinding.mvList.setOnEdgeKeyRecyclerViewListener(this);

        // The page and count arguments are not used; each load-more calls refresh, and the page
        // number comes back through onDataResult.
        mViewBinding.mvList.addOnScrollListener(new EndlessRecyclerViewScrollListener(mViewBinding.mvList) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                dataSource.refresh(MyLoveMVFragment.this);
            }
        });

        mViewBinding.mvList.setBottomSpace(ResourceUtils.getDimensionPixelOffset(100));


        collectSingerEventRxBusSubscription = RxBusHelper.observeCollectMv();
        // The bus is passed along because the subscriber's constructor needs it as the outer
        // instance.
        collectSingerEventRxBusSubscription.observe().subscribe(new CollectMvSubscriber(this, collectSingerEventRxBusSubscription));
    }


    @Override
    public void onDataResult(List<MvBean> mvBeans, int nextPage) {
        XLog.i("MyLoveMVFragment === mvBeans "+nextPage);
        if (nextPage <= 1) {
            multiTypeAdapter.setItems(mvBeans);
            multiTypeAdapter.notifyDataSetChanged();
            onRequestPageSuccess();
        } else {
            List list = multiTypeAdapter.getItems();

            int startPosition = list.size();
            list.addAll(mvBeans);
            multiTypeAdapter.setItems(list);
            int endPosition = list.size();
            multiTypeAdapter.notifyItemRangeInserted(startPosition, endPosition - startPosition);
            multiTypeAdapter.notifyItemRangeChanged(startPosition, endPosition - startPosition);
        }
    }

    @Override
    public void onNotNextData() {
        if (multiTypeAdapter.getItems().isEmpty()) {
            onRequestPageEmpty();
        }
    }

    @Override
    public void onError(int i) {
        if (SongPlaybackHelper.isRetryableCode(i)) {
            if (getActivity() != null) getActivity().finish();
        } else {
            if (multiTypeAdapter.getItems().isEmpty()) {
                // -10001: network error
                if (i == -10001) {
                    onRequestPageNetError();
                } else {
                    onRequestPageError(i);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewBinding.titleMask.removeCallbacks(runnable);

        if (collectSingerEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(CollectMvEvent.class, collectSingerEventRxBusSubscription);
        }
    }

    @Override
    public void onReload(View view) {
        if (loadService.getCurrentCallback() == LayoutNoLoveMVData.class) {
            if (ActivityTracker.isActivityExistsInStack(MainActivityV2.class)) {
                RxBusHelper.postMainSelect(2);
            } else {
                AppManager.getInstance().getMainInterface().showMessage(getActivity(), String.valueOf(2));
            }
            view.postDelayed(() -> {
                ActivityTracker.finishToActivity(MainActivityV2.class, false);
            }, 500);
            return;
        }
        loadService.showCallback(LayoutLoading.class);
        dataSource.load(this);
    }
}
