/*
 * Lists the user's collected singers in a four-column grid, driven by MyLoveSingerPresenter
 * through the MyLoveSingerContract.IView callbacks. onViewCreated builds the adapter and
 * presenter, wires the paging and bus listeners, then asks for the first page. The presenter
 * answers with page data, removals and state changes, which switch the Gamma load service between
 * loading, error, empty and content layouts. Scroll paging, the item menu and collect events all
 * route back into the same presenter and adapter. Edge key callbacks decide what D-pad and back
 * presses do at the grid's borders.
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
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveSingerData;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.dbmusic.databinding.FragmentMyLoveSingerBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSingerEvent;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.singer.adapter.SingerAdapter;
import com.dalsaria.dbmusic.model.singer.vm.SingerInfoVm;
import com.dalsaria.guide.GuideBuilder;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.util.collection.CollectionUtils;
import app.ui.base.common.edge.EdgeKeyListener;
import app.ui.anim.ResourceUtils;
import app.ui.anim.AnimationUtils2;
import app.helper.MusicViewUtils;
import app.guide.component.SingerMenuComponent;
import app.guide.api.GuideDismissListener;
import app.core.AppManager;
import app.transceiver.fragment.contract.PlayAllFragment;
import app.transceiver.fragment.contract.FunInfo;
import app.activity.ActivityTracker;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;
import com.zenderex.gamma.core.LoadService;
import com.zenderex.gamma.core.Gamma;

public class MyLoveSingerFragment extends BaseFragment implements MyLoveSingerContract.IView, GammaCallback.OnReloadListener,
        PlayAllFragment, EdgeKeyListener {
    public FragmentMyLoveSingerBinding mViewBinding;
    public SingerInfoVm singerInfoVm;
    public MyLoveSingerContract.Presenter mPresenter;
    public LoadService loadService;
    /**
     * The paging and removal callbacks below mutate this adapter's item list in place, and
     * CollectSingerSubscriber searches it.
     */
    public SingerAdapter multiTypeAdapter;
    public EndlessRecyclerViewScrollListener listener;
    public RxBus2<CollectSingerEvent> collectSingerEventRxBusSubscription;

    /**
     * Slides the title mask 300 px to the right over 300 ms and hides it when the animation ends.
     * onRequestPageSuccess posts it 5 s after a successful page, and onDestroy removes it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mViewBinding.titleMask.animate().setDuration(300).translationX(300.0F).setListener(new AnimatorListenerAdapter() {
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
        mViewBinding = FragmentMyLoveSingerBinding.inflate(inflater, container, false);
        // Gamma wraps the binding root in a load layout that can swap in loading, error and empty
        // views. That wrapper, not the root, is returned as the fragment's view, and retry clicks
        // arrive in onReload.
        loadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViewState creates the adapter, view model and presenter that
        // setListener and loadData dereference, so loadData must stay last.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    private void initView(View view) {

    }

    private void initData(Bundle savedInstanceState) {

    }

    private void initViewState() {
        mViewBinding.singerList.setNumColumns(4);
        // The view model is scoped to the activity, so the singer id and name it holds are shared
        // with that activity's other fragments.
        singerInfoVm = ViewModelProviders.of(getActivity()).get(SingerInfoVm.class);
        mPresenter = new MyLoveSingerPresenter(this);

        multiTypeAdapter = new SingerAdapter("我的歌手收藏", position -> onHandlerMenu((int) position));
        mViewBinding.singerList.setAdapter(multiTypeAdapter);
        mViewBinding.singerList.setVerticalSpacing(ResourceUtils.getDimensionPixelOffset(30));
    }

    /**
     * Opens the singer menu over the focused card. The item is read with null as the default, so
     * for a missing or non-SingerBean position the menu shows no name or image and its collection
     * action does nothing. On success, the presenter passes this position back to
     * onRequestUnCollectSuccess.
     */
    private void onHandlerMenu(final int position) {
        final MenuComponentBuild build = new MenuComponentBuild();
        final View view = mViewBinding.singerList.findFocus();
        final Object item = CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
        if (item instanceof SingerBean) {
            SingerBean singerBean = (SingerBean) item;
            build.singerName = singerBean.getSinger_name();
            build.singerImg = singerBean.getImgurl();
        }
        build.targetView = view;
        build.overlay = loadService.getLoadLayout();
        build.onClickMenuCollection = new GuideDismissListener() {
            @Override
            public void onDismiss() {
                if (item instanceof SingerBean) {
                    mPresenter.collectSinger(position, ((SingerBean) item).getSinger_id());
                }
            }
        };
        SingerMenuComponent.show(build, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // Hides the grid card while the menu is shown. findViewHolderForAdapterPosition
                // returns null when the card is not laid out, and then nothing is hidden.
                RecyclerView.ViewHolder viewHolder = mViewBinding.singerList.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    ViewHelper.setGone(viewHolder.itemView);
                }
            }

            @Override
            public void onDismiss() {
                RecyclerView.ViewHolder viewHolder = mViewBinding.singerList.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    // Restores the card and moves focus back into it so D-pad navigation resumes
                    // from the same singer.
                    ViewHelper.setVisible(viewHolder.itemView);
                    ViewHelper.requestFocusDeep(viewHolder.itemView);
                }
            }
        });
    }

    private void setListener() {
        mViewBinding.singerList.setOnEdgeKeyRecyclerViewListener(this);
        // Each load-more posts an event to the presenter, which computes the next page from its
        // own pageCount.
        listener = new EndlessRecyclerViewScrollListener(mViewBinding.singerList) {
            @Override
            public void onLoadMore(final int totalItemsCount, final int page) {
                mPresenter.unCollectSinger(page, singerInfoVm.getSingerId());//刷新所有收藏的中的歌手
            }
        };
        mViewBinding.singerList.addOnScrollListener(listener);

        mViewBinding.singerList.setBottomSpace(ResourceUtils.getDimensionPixelOffset(100));

        // Collecting or uncollecting a singer elsewhere now updates this list; onDestroy
        // unregisters this same bus object.
        collectSingerEventRxBusSubscription = RxBusHelper.observeCollectSinger();
        collectSingerEventRxBusSubscription.observe().subscribe(new CollectSingerSubscriber(this, collectSingerEventRxBusSubscription));
    }

    /**
     * Package-visible so CollectSingerSubscriber can reload. checkCollected resets paging, so the
     * next page received replaces the adapter items.
     */
    final void loadData() {
        mPresenter.checkCollected(singerInfoVm.getSingerId());
    }

    @Override
    public void onReload(View v) {
        // On the empty layout, retry leads to the main screen instead of reloading. It sends index
        // 2 through RxBusHelper.postMainSelect when MainActivityV2 is running, otherwise passes
        // "2" to the main interface. It returns to MainActivityV2 500 ms later.
        if (loadService.getCurrentCallback() == LayoutNoLoveSingerData.class) {
            if (ActivityTracker.isRunning(MainActivityV2.class)) {
                RxBusHelper.postMainSelect(2);
            } else {
                AppManager.getInstance().getMainInterface().showMessage(getActivity(), String.valueOf(2));
            }

            v.postDelayed(() -> ActivityTracker.backTo(MainActivityV2.class, false), 500);
        } else {
            loadService.showCallback(LayoutLoading.class);
            mPresenter.checkCollected(singerInfoVm.getSingerId());//刷新所有收藏的中的歌手
        }
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // With 4 columns, positions 0 to 3 form the first row. From any lower row, back jumps to
        // the top and is consumed; from the first row it returns false so back is handled
        // elsewhere.
        if (mViewBinding.singerList.getSelectedPosition() >= 4) {
            mViewBinding.singerList.scrollToPosition(0);
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // Up at the top edge hands control to the hosting activity when it implements FunInfo;
        // otherwise the key is not consumed.
        FragmentActivity activity = getActivity();
        if (activity instanceof FunInfo) {
            ((FunInfo) activity).onRequestUp();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Nothing lies below the grid edge, so the focused card shakes and the key is consumed;
        // right does the same horizontally.
        AnimationUtils2.shakeVertical(mViewBinding.singerList.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        FragmentActivity activity = getActivity();
        // Left at the edge asks a FunInfo activity to take focus; without one the key is not
        // consumed.
        if (activity instanceof FunInfo) {
            ((FunInfo) activity).onRequestFocus();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        AnimationUtils2.shakeHorizontal(mViewBinding.singerList.getFocusedChild());
        return true;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void playAllSong() {
        //do nothing
    }

    public static MyLoveSingerFragment newInstance() {
        return new MyLoveSingerFragment();
    }


    @Override
    public void onRequestSingerListData(int pageCount, List<SingerBean> datas) {
        for (SingerBean data : datas) {
            data.setFormPage(singerInfoVm.getSingerName());
        }

        // A pageCount of 1 or lower replaces the list, and later pages append in place. Example:
        // with 20 items shown and 20 more arriving, positionStart is 20 and itemCount 20, so items
        // 20 to 39 are announced as inserted.
        if (pageCount <= 1) {
            multiTypeAdapter.setItems(datas);
            multiTypeAdapter.notifyDataSetChanged();
        } else {
            List listObj = multiTypeAdapter.getItems();
            int positionStart = listObj.size();
            listObj.addAll(datas);
            multiTypeAdapter.setItems(listObj);
            int itemCount = listObj.size() - positionStart;
            multiTypeAdapter.notifyItemRangeInserted(positionStart, itemCount);
            multiTypeAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    @Override
    public void onRequestUnCollectSuccess(int position) {
        // position must be a valid index in the current items. It comes from
        // CollectSingerSubscriber's id search or from the menu position passed through
        // collectSinger. Removing the last card switches to the empty layout.
        List listObj = multiTypeAdapter.getItems();
        listObj.remove(position);
        multiTypeAdapter.notifyItemRemoved(position);
        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutNoLoveSingerData.class);
        }
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        // The callback pushes the state view down by a top margin of 150 relative to the load
        // layout; the error and empty layouts below get the same adjustment.
        loadService.setCallBack(LayoutNetError.class, (context, view) -> {
            MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150);
        });
    }

    @Override
    public void onRequestPageError(int code) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) -> {
            MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150);
        });
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutNoLoveSingerData.class);
        loadService.setCallBack(LayoutNoLoveSingerData.class, (context, view) -> {
            MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150);
        });
    }

    @Override
    public void onRequestPageSuccess() {
        // Shows the grid, reveals the title mask and schedules runnable to slide it away after
        // 5000 ms.
        loadService.showSuccess();
        ViewHelper.setVisible(mViewBinding.titleMask);
        mViewBinding.titleMask.postDelayed(runnable, 5000);
    }

    @Override
    public boolean requestFindFocus() {
        // Before onCreateView there is no load service, and true is still reported.
        if (loadService == null) {
            return true;
        }
        Class gammaClass = loadService.getCurrentCallback();
        // On content, focus goes into the grid; on the error or empty layout it goes to that
        // layout's retry button; for other layouts nothing moves.
        if (gammaClass == SuccessCallback.class) {
            ViewHelper.requestFocusDeep(mViewBinding.singerList);
        } else if (gammaClass == LayoutError.class) {
            loadService.setCallBack(LayoutError.class, (context, view) -> {
                ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
            });
        } else if (gammaClass == LayoutNoLoveSingerData.class) {
            loadService.setCallBack(LayoutNoLoveSingerData.class, (context, view) -> {
                ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
            });
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending title-mask slide so it cannot run after destruction, then detaches the
        // collect subscription from the bus.
        mViewBinding.titleMask.removeCallbacks(runnable);
        if (collectSingerEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(CollectSingerEvent.class, collectSingerEventRxBusSubscription);
        }
    }
}
