/*
 * A base home page fragment that shows a HomeRecyclerView inside a Gamma LoadService, which
 * switches among loading, empty, error, net-error and success layouts. onCreateView wraps the
 * inflated layout in loadService. onViewCreated then finds the views, lets the subclass create its
 * presenter in initViewState and attaches the listeners. lazyInit starts loadData. The presenter
 * reports back through the ChoiceContract.IView callbacks, which pick the layout shown and fill
 * the recycler. D-pad left at the list's edge, the select callback and the retry button's left or
 * back key hand focus to the activity when it is a FragmentPageController. Scrolling moves the
 * logo up with the list.
 */
package com.dalsaria.dbmusic.model.home.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.module.fragment.FragmentPageController;
import app.helper.LayoutPreloader;
import app.ui.view.OnEdgeKeyRecyclerViewListener;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.common.AppContextHolder;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.LoadService;
import com.zenderex.gamma.core.Gamma;

public abstract class BaseMainFragment extends BaseStatisticsMainFragment implements ChoiceContract.IView, GammaCallback.OnReloadListener {
    public LoadService loadService;
    /**
     * Set only by a subclass in initPresenter. loadData does nothing while it is null.
     */
    public BaseMainPresenter mPresenter;

    public   HomeRecyclerView  choiceRecyclerView;
    public ImageView choiceLogo ;

    /**
     * 标题向上移动距离
     */
    public int transY = 0 ;

    public String TAG = "BaseMainFragment-";


    /**
     * Attached to the empty and error layouts after they are shown. On key-down of D-pad left or
     * back on the retry button, it hands focus to the activity's FragmentPageController.
     */
    public  ErrorRenderer transport = (context, view) -> {
        View bt = view.findViewById(R.id.layout_error_retry_bt);
        bt.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEvents.isKeyDown(event) && (KeyEvents.isDpadLeft(keyCode)||KeyEvents.isBackKey(keyCode))) {
                Activity activity = getActivity();
                if (activity instanceof FragmentPageController) {
                    ((FragmentPageController) activity).requestFocus();
                }
            }
            return true;
        });
    };



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutPreloader
                .inflateLayout(inflater,container, "fragment_choice", R.layout.fragment_choice);
        // The fragment's view is loadService's wrapper, not rootView. initView's findViewById
        // still works because rootView sits inside that wrapper.
        loadService = Gamma.getDefault().register(rootView, this);
        return loadService.getLoadLayout();
    }

    private void initData(Bundle savedInstanceState) {
    }

    private void initView(View view) {
        choiceRecyclerView = view.findViewById(R.id.fragment_choice_rv);
        choiceRecyclerView.setTopSpace(ResourceUtils.getDimensionPixelSize(AppContextHolder.getContext(), 60));
        choiceLogo = view.findViewById(R.id.fragment_choice_logo);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initViewState and setListener both use
        // choiceRecyclerView, and the scroll listener uses choiceLogo.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
    }

    @Override
    public boolean requestFocus() {
        // loadService is null until onCreateView has run, so no focus is taken before then.
        if( loadService == null){
            return false ;
        }
        // On success the list takes focus. On error or empty, setCallBack runs on that layout's
        // view and focuses its retry button, so both layouts are looked up by the same button id.
        // While loading or on net error it returns false.
        if(loadService.getCurrentCallback() == SuccessCallback.class){
            ViewHelper.requestFocusDeep(choiceRecyclerView);
            return  true ;
        }else  if(loadService.getCurrentCallback() == LayoutError.class){
            loadService.setCallBack(LayoutError.class, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            return  true ;
        }else if(loadService.getCurrentCallback() == LayoutEmpty.class){
            loadService.setCallBack(LayoutEmpty.class, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            return  true ;
        }
        return  false ;
    }

    @Override
    public void reset() {
        // Guard for calls made while the fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }
        if (choiceRecyclerView != null) {
            choiceRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void lazyInit() {
        loadData();
    }

    private void loadData() {
        if(mPresenter != null){
            // Loading is shown before the request, so a result delivered during loadData, even
            // synchronously, replaces it instead of being covered by it.
            onRequestLoading();
            mPresenter.loadData();
        }
    }

    @Override
    public void onReload(View v) {
        // Gamma calls this when a retry is triggered from a callback layout. It follows the same
        // order as loadData but does not check mPresenter.
        onRequestLoading();
        mPresenter.loadData();
    }


    @CallSuper
    public void initViewState() {
        // The subclass creates its presenter before the recycler is registered. Label and span
        // count are set from getFragmentTitle and getFragmentId only when the adapter is a
        // ChoiceMultiTypeAdapter.
        initPresenter();
        choiceRecyclerView.register(this);
        if(choiceRecyclerView.getAdapter() instanceof HomeRecyclerView.ChoiceMultiTypeAdapter){
            ((HomeRecyclerView.ChoiceMultiTypeAdapter)choiceRecyclerView.getAdapter()).setLabel(getFragmentTitle());
            ((HomeRecyclerView.ChoiceMultiTypeAdapter)choiceRecyclerView.getAdapter()).setSpanCount(getFragmentId());
        }
    }
    
    public void setListener() {
        choiceRecyclerView.setOnEdgeKeyRecyclerViewListener(new OnEdgeKeyRecyclerViewListener() {
            @Override
            public boolean onEdgeKeyEventByLeft() {
                Activity activity = getActivity();
                if (activity instanceof FragmentPageController) {
                    return  ((FragmentPageController) activity).requestFocus();
                }
                // Without a FragmentPageController activity, the interface's default left-edge
                // handling applies.
                return OnEdgeKeyRecyclerViewListener.super.onEdgeKeyEventByLeft();
            }
        });

        choiceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // transY sums the scroll deltas, and a zero delta resets it. The logo moves by
                // min(-transY, 0). For example, scrolling down 30 then 20 px gives transY 50 and
                // the logo 50 px up. Scrolling back 50 px gives 0. A negative transY keeps the
                // logo at 0, never below its place.
                if(dy == 0){
                    transY = 0 ;
                }else {
                    transY += dy;
                }
                choiceLogo.setTranslationY( (float) Math.min(-transY, 0));
            }
        });
        choiceRecyclerView.setOnSelectCallBack(new HomeRecyclerView.OnSelectCallBack() {
            @Override
            public boolean onSelect() {
                Activity activity = getActivity();
                if (activity instanceof FragmentPageController) {
                    return  ((FragmentPageController) activity).requestFocus();
                }
                // Returns false when the activity has no FragmentPageController to take focus.
                return  false ;
            }
        });
    }

    public abstract void initPresenter();

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean onRequestCheckingViewState() {
        // True only while the success layout is shown.
        return loadService.getCurrentCallback() == SuccessCallback.class;
    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> list) {
        // Data is loaded only into an adapter that exists. A later result (the remote page after
        // the local one, a periodic refresh) replaces the items shown.
        if(choiceRecyclerView.getAdapter() != null){
            choiceRecyclerView.loadData(list);
        }
    }

    @Override
    public void onRequestFocus() {
        Activity activity = getActivity();
        if (activity instanceof FragmentPageController) {
            ((FragmentPageController) activity).requestFocus();
        }
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageEmpty() {
        // An IllegalArgumentException from showCallback or setCallBack is caught and ignored. If
        // showCallback throws, the current layout stays.
        try {
            loadService.showCallback(LayoutEmpty.class);
            // transport is applied after the empty layout is shown, so its key listener is set on
            // the retry button of that layout.
            loadService.setCallBack(LayoutEmpty.class, transport);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onRequestPageError(int errorCode) {
        try {
            loadService.showCallback(LayoutError.class);
            loadService.setCallBack(LayoutError.class, transport);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onRequestPageNetError() {
        try {
            // Unlike empty and error, no transport is attached here, and a failure prints its
            // stack trace.
            loadService.showCallback(LayoutNetError.class);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPageSuccess() {
        // After this, onRequestCheckingViewState returns true and requestFocus sends focus to the
        // list.
        loadService.showSuccess();
    }

}
