/*
 * Shows one transceiver category as a five-column grid inside a parent page. The layout is wrapped
 * in a Gamma LoadService, so loading, empty, error and network-error screens replace the grid
 * while it holds no items. onViewCreated fills the id, name and title fields from saved state or
 * arguments before initViewState builds the adapter and presenter. lazyInit and onReload then ask
 * the presenter to load by id, and its IView callbacks fill or extend the adapter, switch the page
 * screen and report to a PageStateCallBack. D-pad keys at the grid's edges and on the retry button
 * go either to the hosting activity or to that callback.
 */
package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.AbsViewPageLazyBaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentTransceiverListBinding;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.transceiver.adapter.TransceiverListAdpater;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.base.common.edge.EdgeKeyListener;
import app.helper.AnimationHelper;
import app.helper.MusicViewUtils;
import app.transceiver.fragment.contract.TransceiverHomeListView;
import app.module.fragment.FragmentPageController;
import app.base.grid.ChildSelectedListener;
import com.zenderex.gamma.core.LoadService;
import com.zenderex.gamma.core.Gamma;
import app.page.state.core.ErrorRenderer;
import app.util.call.Action;

/**
 * Description: 对讲机列表
 */
public class TransceiverHomeListFragment extends AbsViewPageLazyBaseFragment implements TransceiverListContract.IView, TransceiverHomeListView, GammaCallback.OnReloadListener, EdgeKeyListener {

    /**
     * Bundle keys shared by newInstance, onViewCreated and onSaveInstanceState, so arguments and
     * saved state are read with the same names.
     */
    public static final String KEY_TRANSCEIVER_ID = "TRANSCEIVER_ID";
    public static final String KEY_TRANSCEIVER_NAME = "TRANSCEIVER_NAME";
    public static final String KEY_TRANSCEIVER_FRAGMENT_TITLE = "TRANSCEIVER_FRAGMENT_TITLE";
    public static final String KEY_TRANSCEIVER_FRAGMENT_ID = "TRANSCEIVER_FRAGMENT_ID";
    public FragmentTransceiverListBinding mViewBinding;
    public String mTransceiverName;
    /**
     * Passed to the presenter and returned as the fragment tag; an empty value makes loadList
     * return without loading anything.
     */
    public String mTransceiverId;
    public String fragmentTitle;
    /**
     * Kept as a string in bundles and turned into an int with Integer.valueOf in initViewState.
     */
    public String fragmentId;

    /**
     * Created in onCreateView around the binding root; the class of its current callback decides
     * what requestFindFocus does.
     */
    public LoadService loadService;
    public TransceiverListContract.Presenter mPresenter;
    public TransceiverListAdpater multiTypeAdapter;
    /**
     * Either set directly through setPageStateCallBack or resolved lazily from the parent fragment
     * by getPageStateCallBack; stays null if neither applies.
     */
    public PageStateCallBack mPageStateCallBack;

    /**
     * Returns true only when the host activity is a FragmentPageController and has been asked for
     * focus, so key handlers that return this value consume the key only in that case.
     */
    private boolean activityRequestFocus() {
        if (getActivity() instanceof FragmentPageController) {
            ((FragmentPageController) getActivity()).requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void setAnimStyle(int style) {
        setDirection(style);
    }

    /**
     * Must run after onViewCreated has filled the fields, because setStatisticsData reads
     * fragmentTitle and fragmentId and writes into the adapter created on the first line here.
     */
    private void initViewState() {
        multiTypeAdapter = new TransceiverListAdpater(this);
        mViewBinding.fragmentTransceiverListRv.setTopSpace(ResourceUtils.getDimensionPixelOffset(250));
        mViewBinding.fragmentTransceiverListRv.setBottomSpace(ResourceUtils.getDimensionPixelSize(mViewBinding.fragmentTransceiverListRv.getContext(), 100));

        mViewBinding.fragmentTransceiverListRv.setNumColumns(5);
        mViewBinding.fragmentTransceiverListRv.setInterval(100);
        // loadData depends on this presenter, so loading can only start once this method has run.
        mPresenter = new TransceiverListPresenter(this);
        mViewBinding.fragmentTransceiverListRv.setAdapter(multiTypeAdapter);
        mViewBinding.fragmentTransceiverListRv.setHasFixedSize(true);
        setStatisticsData(fragmentTitle, Integer.valueOf(fragmentId), mTransceiverName, mTransceiverId);
        // Every selection change in the grid forwards the adapter position to the parent, but only
        // when the parent is a TransceiverHomeFragment.
        mViewBinding.fragmentTransceiverListRv.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                Fragment fragment = getParentFragment();
                if (fragment instanceof TransceiverHomeFragment) {
                    ((TransceiverHomeFragment) fragment).notifyCurrentSelect(position);
                }
            }
        });


    }

    private void loadData() {
        mPresenter.loadList(mTransceiverId);
    }

    /**
     * Stores all four values as strings, so onViewCreated reads every one back with getString; a
     * fragmentId of 3, for example, is stored as "3".
     */
    public static TransceiverHomeListFragment newInstance(String fragmentTitle, int fragmentId, String titleName, String titleId) {
        Bundle args = new Bundle();
        TransceiverHomeListFragment fragment = new TransceiverHomeListFragment();
        args.putString(KEY_TRANSCEIVER_ID, titleId);
        args.putString(KEY_TRANSCEIVER_NAME, titleName);
        args.putString(KEY_TRANSCEIVER_FRAGMENT_TITLE, fragmentTitle);
        args.putString(KEY_TRANSCEIVER_FRAGMENT_ID, String.valueOf(fragmentId));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applied to the error page. It pushes content down by 150 and takes over keys on the retry
     * button: Left hands focus to the activity, Up goes to the page callback, and every other key
     * except Back and the center key is returned as handled.
     */
    public ErrorRenderer mErrorTransport = new ErrorRenderer() {
        @Override
        public void order(Context context, View view) {
            MusicViewUtils.setContentTopMargin(view,
                    loadService.getLoadLayout(), 150);
            // The listener is attached only when the inflated layout contains the retry button.
            View view1 = view.findViewById(R.id.layout_error_retry_bt);
            if (view1 != null) {
                view1.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        if (KeyEvents.isKeyDown(event)) {
                            if (KeyEvents.isDpadLeft(keyCode)) {
                                return activityRequestFocus();
                            } else if (KeyEvents.isDpadUp(keyCode)) {
                                // Up does not return early: after notifying the callback it falls
                                // through and is consumed like any other key.
                                getPageStateCallBack().requestLoadServiceKeyUp(true);
                            }
                        }
                        // Enter is treated like Back and the center key and is left to default
                        // handling, so pressing it still triggers the retry button.
                        return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DPAD_CENTER
                                && keyCode != KeyEvent.KEYCODE_ENTER;
                    }
                });
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentTransceiverListBinding.inflate(inflater, container, false);
        // The load layout returned by the default Gamma instance, not the binding root, becomes
        // this fragment's view, which lets the state screens take the grid's place.
        loadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state takes precedence over arguments; when neither is present every field becomes
        // an empty string.
        if (savedInstanceState != null) {
            mTransceiverName = savedInstanceState.getString(KEY_TRANSCEIVER_NAME);
            mTransceiverId = savedInstanceState.getString(KEY_TRANSCEIVER_ID);
            fragmentTitle = savedInstanceState.getString(KEY_TRANSCEIVER_FRAGMENT_TITLE);
            fragmentId = savedInstanceState.getString(KEY_TRANSCEIVER_FRAGMENT_ID);
        } else {

            Bundle bundle = getArguments();
            if (bundle == null) {
                mTransceiverName = "";
                mTransceiverId = "";
                fragmentTitle = "";
                fragmentId = "";
            } else {
                mTransceiverName = bundle.getString(KEY_TRANSCEIVER_NAME);
                mTransceiverId = bundle.getString(KEY_TRANSCEIVER_ID);
                fragmentTitle = bundle.getString(KEY_TRANSCEIVER_FRAGMENT_TITLE);
                fragmentId = bundle.getString(KEY_TRANSCEIVER_FRAGMENT_ID);
            }
        }
        // initView and initData are empty; initViewState has to follow the field setup above
        // because it reads those fields.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
    }

    private void setListener() {
        mViewBinding.fragmentTransceiverListRv.setOnEdgeKeyRecyclerViewListener(this);
    }

    private void initView(View view) {

    }

    private void initData(Bundle savedInstanceState) {

    }

    /**
     * Besides onReload, this is the only place that starts loading, so nothing is requested in
     * onViewCreated itself.
     */
    @Override
    public void lazyInit() {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Up at the grid's top edge is always consumed and handed to the page callback.
     */
    @Override
    public boolean onEdgeKeyEventByUp() {
        getPageStateCallBack().requestRecyclerViewKeyUp(true);
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        return activityRequestFocus();
    }

    /**
     * Right and Down at an edge are both consumed; Right resets the focused child's animation and
     * Down cancels it.
     */
    @Override
    public boolean onEdgeKeyEventByRight() {
        AnimationHelper.resetAnimation(mViewBinding.fragmentTransceiverListRv.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // With a selected position of 7 the list scrolls back to 0 and Back is consumed; with 2,
        // focus is handed to the activity instead.
        if (mViewBinding.fragmentTransceiverListRv.getSelectedPosition() >= 4) {
            mViewBinding.fragmentTransceiverListRv.scrollToPosition(0);
            return true;
        } else {
            return activityRequestFocus();
        }
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        AnimationHelper.cancelAnimation(mViewBinding.fragmentTransceiverListRv.getFocusedChild());
        return true;
    }

    @Override
    public void onReload(View v) {
        // The loading screen is shown here because the presenter calls onRequestLoading only when
        // it subscribes to the network source, not when the cache answers.
        loadService.showCallback(LayoutLoading.class);
        loadData();
    }

    @Override
    public void onRequestList(final List<TransceiverBean> songMenuSheet) {
        // itemCount is captured before the append, so both notifications are computed against the
        // old size.
        int itemCount = multiTypeAdapter.getItemCount();
        // The first list fills an empty adapter and is followed by a full refresh.
        if (itemCount == 0) {
            multiTypeAdapter.setDataThen(songMenuSheet, new Action() {
                @Override
                public void call() {
                    multiTypeAdapter.notifyDataSetChanged();
                }
            });
        } else {
            int columns = mViewBinding.fragmentTransceiverListRv.getNumColumns();
            // Later lists are added to the adapter's own item list, which is then passed back
            // through setDataThen.
            List tempList = multiTypeAdapter.getItems();
            tempList.addAll(songMenuSheet);
            multiTypeAdapter.setDataThen(tempList, new Action() {
                @Override
                public void call() {
                    multiTypeAdapter.notifyItemRangeInserted(itemCount, multiTypeAdapter.getItemCount() - itemCount);
                    // Example with 10 items, 5 columns and 10 new items: inserted(10, 10) and
                    // changed(5, 15). The row before the old end is rebound as well.
                    multiTypeAdapter.notifyItemRangeChanged(Math.max(itemCount - columns, 0), multiTypeAdapter.getItemCount() - Math.max(itemCount - columns, 0));
                }
            });
        }
    }

    @Override
    public void onRequestLoading() {
        // Like the empty and error handlers, this only switches screens while the adapter is
        // empty, so a reload leaves an existing grid visible.
        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutLoading.class);
        }
    }

    @Override
    public void onRequestPageEmpty() {
        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutEmpty.class);
        }
        // The callback hears requestSuccess(0) even when the grid stays visible.
        getPageStateCallBack().requestSuccess(0);
    }

    @Override
    public void onRequestPageError(int code) {
        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutError.class);
            // The error renderer is registered right after the screen is shown, adding the top
            // margin and the retry-key handling.
            loadService.setCallBack(LayoutError.class, mErrorTransport);
        }
        getPageStateCallBack().requestSuccess(0);
    }

    @Override
    public void onRequestPageNetError() {
        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutNetError.class);
            loadService.setCallBack(LayoutNetError.class, mErrorTransport);
        }
        // Among the page-state handlers, this is the only one that passes a code other than 0 to
        // the callback.
        getPageStateCallBack().requestSuccess(-10001);
    }

    @Override
    public void onRequestPageSuccess() {
        // Called regardless of item count, so any state screen is replaced by the grid.
        loadService.showSuccess();
        getPageStateCallBack().requestSuccess(0);
    }

    public PageStateCallBack getPageStateCallBack() {
        // On first use the parent fragment is cached as the callback if it implements
        // PageStateCallBack; otherwise the field is returned as is, which may be null.
        if (mPageStateCallBack == null) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof PageStateCallBack) {
                mPageStateCallBack = (PageStateCallBack) fragment;
            }
        }
        return mPageStateCallBack;
    }

    @Override
    public void setPageStateCallBack(PageStateCallBack pageStateCallBack) {
        mPageStateCallBack = pageStateCallBack;
        // Also pushes the current selection to a TransceiverHomeFragment parent, the same
        // notification the selection listener sends.
        Fragment fragment = getParentFragment();
        if (fragment instanceof TransceiverHomeFragment)
            ((TransceiverHomeFragment) fragment).notifyCurrentSelect(mViewBinding.fragmentTransceiverListRv.getSelectedPosition());
    }

    @Override
    public int getCurrentDataSize() {
        return multiTypeAdapter.getItemCount();
    }

    @Override
    public int getCurrentSelectPosition() {
        // A negative selected position is reported as 0, so -1 becomes 0.
        return Math.max(mViewBinding.fragmentTransceiverListRv.getSelectedPosition(), 0);
    }

    public interface PageStateCallBack {
        void requestSuccess(int errorCode);

        void requestRecyclerViewKeyUp(boolean isDpadUp);

        void requestLoadServiceKeyUp(boolean isDpadUp);
    }

    @Override
    public void scrollTop() {
        // Moves both the scroll position and the selection back to item 0.
        mViewBinding.fragmentTransceiverListRv.scrollToPosition(0);
        mViewBinding.fragmentTransceiverListRv.setSelectedPosition(0);
    }

    /**
     * Each value is stored under a different adapter name: the title becomes the source id, the
     * numeric id the play list type, the name the source name and the transceiver id the source
     * tag.
     */
    public void setStatisticsData(String fragmentTitle, int fragmentId, String titleName, String titleId) {
        multiTypeAdapter.setSourceId(fragmentTitle);
        multiTypeAdapter.setPlayListType(fragmentId);
        multiTypeAdapter.setSourceName(titleName);
        multiTypeAdapter.setSourceTag(titleId);
    }

    @Override
    public boolean requestFindFocus() {
        // Returns true when focus was placed, when the page is still loading, or when the error
        // screen is up; on the success screen with no items, and on the empty or net-error screen,
        // it returns false.
        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            if (multiTypeAdapter.getItemCount() > 0) {
                ViewHelper.requestFocusDeep(mViewBinding.fragmentTransceiverListRv);
                return true;
            }
        } else if (loadService.getCurrentCallback() == LayoutError.class) {
            // On the error screen, a callback is registered that requests focus on the retry
            // button.
            loadService.setCallBack(LayoutError.class, (context, v) -> ViewHelper.requestFocusDeep(v.findViewById(R.id.layout_error_retry_bt)));
            return true;
        } else if (loadService.getCurrentCallback() == LayoutLoading.class) {
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public CharSequence getFragmentTag() {
        // This is empty when the fragment was created without arguments.
        return mTransceiverId;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same four keys that onViewCreated reads first, so a recreated fragment
        // restores its ids without relying on its arguments.
        outState.putString(KEY_TRANSCEIVER_ID, mTransceiverId);
        outState.putString(KEY_TRANSCEIVER_NAME, mTransceiverName);
        outState.putString(KEY_TRANSCEIVER_FRAGMENT_TITLE, fragmentTitle);
        outState.putString(KEY_TRANSCEIVER_FRAGMENT_ID, fragmentId);
    }
}
