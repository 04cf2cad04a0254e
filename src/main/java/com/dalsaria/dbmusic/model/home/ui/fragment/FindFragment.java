/*
 * Shows the find tab: a HomeRecyclerView of home items wrapped in a Gamma LoadService that
 * switches between loading, success, empty, error and network-error layouts. FindPresenter feeds
 * it through the FindContract view callbacks, which pick the layout and load the list. Key and
 * focus handling sends focus back to the hosting FragmentPageController when the user leaves the
 * list, or the retry button, to the left. A logo above the list moves up as the list scrolls.
 * Login events ask the list itself to recheck login state rather than reloading data.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.home.base.BaseStatisticsMainFragment;
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;
import java.util.Objects;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.view.OnEdgeKeyRecyclerViewListener;
import app.module.fragment.FragmentPageController;
import app.cache2.HttpRequestRegistry;
import app.util.optional.Optional;
import app.common.AppContextHolder;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

public class FindFragment extends BaseStatisticsMainFragment implements FindContract.IView, GammaCallback.OnReloadListener {

    @Override
    public int getFragmentId() {
        return 7;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils.getStringSafe(R.string.found);
    }

    public HomeRecyclerView choiceRecyclerView;
    /**
     * Set in onCreateView, before any other method here uses it.
     */
    public LoadService loadService;
    public RxBus2<LoginEvent> loginEventRxBusSubscription;
    public ImageView choiceLogo;
    /**
     * Total scroll offset used to shift the logo; reset to 0 whenever a scroll callback reports dy
     * == 0.
     */
    public int transY = 0;
    public FindContract.IPresenter choicePresenter;
    /**
     * Applied to the error and empty layouts: a D-pad left key-down on the retry button hands
     * focus to the host activity if it is a FragmentPageController. The event is consumed even
     * when it is not; other keys are left unhandled.
     */
    public ErrorRenderer transport = (context, view) ->
            view.findViewById(R.id.layout_error_retry_bt).setOnKeyListener((v, keyCode, event) -> {
                if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadLeft(keyCode)) {
                    if (getActivity() instanceof FragmentPageController) {
                        ((FragmentPageController) getActivity()).requestFocus();
                    }
                    return true;
                }
                return false;
            });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice, container, false);
        // The inflated view is registered with Gamma and its load layout is returned instead, so
        // the view passed to onViewCreated is that wrapper; findViewById still reaches the inner
        // views.
        loadService = Gamma.getDefault().register(view, this);
        return loadService.getLoadLayout();
    }

    private void initView(View view) {
        choiceRecyclerView = view.findViewById(R.id.fragment_choice_rv);
        choiceRecyclerView.setTopSpace(ResourceUtils.getDimensionPixelSize(AppContextHolder.getContext(), 60));
        choiceLogo = view.findViewById(R.id.fragment_choice_logo);
    }

    private void initViewState() {
        choicePresenter = new FindPresenter(this);
        choiceRecyclerView.register(this);
        // Only a ChoiceMultiTypeAdapter gets the tab title as its label and the fragment id (7) as
        // its span count; any other adapter is left unchanged.
        if (choiceRecyclerView.getAdapter() instanceof HomeRecyclerView.ChoiceMultiTypeAdapter) {
            ((HomeRecyclerView.ChoiceMultiTypeAdapter) choiceRecyclerView.getAdapter()).setLabel(getFragmentTitle());
            ((HomeRecyclerView.ChoiceMultiTypeAdapter) choiceRecyclerView.getAdapter()).setSpanCount(getFragmentId());
        }
    }

    private void loadData() {
        choicePresenter.loadData();
    }

    public static FindFragment newInstance() {

        Bundle args = new Bundle();

        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before the presenter and listeners use them, and loading starts only
        // after all of them are set.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    private void setListener() {
        loginEventRxBusSubscription = RxBusHelper.observeLogin();
        loginEventRxBusSubscription.observe()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new FindLoginSubscriber(this, Objects.requireNonNull(loginEventRxBusSubscription)));

        // The left edge of the list returns focus to the host controller when there is one;
        // otherwise the listener's default answer is used.
        choiceRecyclerView.setOnEdgeKeyRecyclerViewListener(new OnEdgeKeyRecyclerViewListener() {
            @Override
            public boolean onEdgeKeyEventByLeft() {
                if (getActivity() instanceof FragmentPageController) {
                    return ((FragmentPageController) getActivity()).requestFocus();
                }
                return OnEdgeKeyRecyclerViewListener.super.onEdgeKeyEventByLeft();
            }
        });
        choiceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolls of dy 30 then 20 move the logo to -50; a callback with dy 0
                // puts it back at 0.
                if (dy == 0) {
                    transY = 0;
                } else {
                    transY = transY + dy;
                }
                choiceLogo.setTranslationY(-transY);
            }
        });
        // Returns whatever the host controller's requestFocus reports, or false when there is no
        // such controller.
        choiceRecyclerView.setOnSelectCallBack(new HomeRecyclerView.OnSelectCallBack() {
            @Override
            public boolean onSelect() {
                if (getActivity() instanceof FragmentPageController) {
                    return ((FragmentPageController) getActivity()).requestFocus();
                }
                return false;
            }
        });
    }

    private void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the login subscriber; skipped if setListener never ran.
        Optional.ofNullable(loginEventRxBusSubscription)
                .ifPresent(e -> RxBus.getInstance().unregister(LoginEvent.class, e));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause returns the list to its first item, so the tab reopens at the top.
        choiceRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onReload(View v) {
        // Gamma's reload hook: the loading layout is shown and is replaced when the presenter
        // calls one of the onRequestPage methods below.
        loadService.showCallback(LayoutLoading.class);
        choicePresenter.loadData();
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean requestFocus() {
        // Only the success layout takes focus now and returns true. For the error and empty
        // layouts, a callback is set that focuses the retry button and false is returned; loading
        // and network-error layouts also return false.
        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            choiceRecyclerView.getSelectedPosition();
            ViewHelper.requestFocusDeep(choiceRecyclerView);
            return true;
        } else if (loadService.getCurrentCallback() == LayoutError.class) {
            loadService.setCallBack(LayoutError.class, (context, view) ->
                    ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
        } else if (loadService.getCurrentCallback() == LayoutEmpty.class) {
            loadService.setCallBack(LayoutEmpty.class, (context, view) ->
                    ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
        }
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> dataList) {
        choiceRecyclerView.loadData(dataList);
    }

    @Override
    public void onRequestPageEmpty() {
        // The layout is shown first, and transport is then set on it so its retry button handles
        // the left key.
        loadService.showCallback(LayoutEmpty.class);
        loadService.setCallBack(LayoutEmpty.class, transport);
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int code) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, transport);
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }
}
