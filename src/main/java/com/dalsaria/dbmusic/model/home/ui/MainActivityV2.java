/*
 * Runs the main screen of a TV-style music app: a left menu list drives a ViewPager2 of tab
 * fragments, with an avatar tile and a settings tile reached by the menu's up and down edge keys.
 * onCreate inflates the layout, registers a load-state service, wires listeners, reads the
 * requested tab and asks the presenter for the menu. The presenter answers through
 * onRequestMenuData, which builds the adapter and picks the start page. Menu selection, page
 * changes and bus events all move the pager, and fragmentControl tracks the shown page's fragment,
 * which right-key focus and requestCurrentShowPage consult.
 */
package com.dalsaria.dbmusic.model.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.bean.rxbus.MainSelectEvent;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.ExitDialog;
import com.dalsaria.dbmusic.model.home.adapter.MainTabAdapter2;
import com.dalsaria.dbmusic.model.home.view.LeftMenuItemViews2;
import com.dalsaria.dbmusic.model.home.view.MenuRecyclerViews;
import com.dalsaria.dbmusic.model.home.vm.RecyclerViewVm;
import com.dalsaria.dbmusic.model.set.ui.SetActivityV2;
import com.dalsaria.floatwindow.FloatingView;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.xfunc.XPair;
import com.zaltatro.ultimatetv.UltimateMvPlayer;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import app.util.call.Action;
import app.util.call.ParamAction;
import app.util.call.ParamFunction;
import app.util.collection.CollectionSearch;
import app.util.collection.CollectionUtils;
import app.image.ImageLoader;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.channel.ChannelFeatureProvider;
import app.channel.ChannelManager;
import app.module.fragment.FragmentPageController;
import app.module.fragment.FragmentTab;
import app.device.EventReporter;
import app.cache2.HttpRequestRegistry;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.helper.AdManager;
import app.helper.AnimationHelper;
import app.helper.MusicViewUtils;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

import java.util.ArrayList;
import java.util.List;

/**
 * 主入口
 */
@RRUri(uri = "music://main",
        params = {@RRParam(name = "tab_id"),@RRParam(name = "ad")})
public class MainActivityV2 extends BaseActivity implements MainContract.IView, MenuRecyclerViews.SelectCallBack, FragmentPageController, EdgeKeyListener2, GammaCallback.OnReloadListener{
    public  static final String TAG = "MainActivityV2-";

    public static final int NUM_COLUMNS = 5 ;
    static {
        // Runs in the static initializer so AppCompat can load vector drawables from resources
        // before any layout of this class is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    // Pixel size used for both width and height of the avatar image, whether a user avatar or the
    // placeholder is loaded.
    public int width = ResourceUtils.getDimensionPixelOffset(120);
    public LoadService loadService;

    public MainContract.Presenter mainPresenter;
    public String hasAd;
    public MenuRecyclerViews activityMainLeftMenuRv;

    public ViewPager2 vpMainContent;
    public LeftMenuItemViews2 activityMainSearch;
    public MainTabAdapter2 mainTabAdapter;
    public FragmentTab fragmentControl;
    public DBFrameLayouts mAvatarUrlBgFl;
    public DBFrescoView mAvatarUrlV;
    public RxBus2<MainSelectEvent> mainSelectEventRxBusSubscription;
    // A menu type, not a position: onNewIntent falls back to it when no tab_id was given, and
    // goTabIndex matches it against LeftMenuBean.getType().
    public static int DEFAULT_TAB_ID = 14;
    // Menu type requested through the "tab_id" extra, with -1 meaning none; onRequestMenuData
    // prefers it over the presenter's tab id.
    public int SELECT_TAB_ID = -1;
    public RecyclerViewVm mRecyclerViewVm;

    // The id travels as a string but must be a decimal integer, because initTab parses it with
    // Integer.valueOf.
    public static void start(Context context, String tabId) {
        Intent intent = new Intent(context, MainActivityV2.class);
        intent.putExtra("tab_id",tabId);
        context.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man);
        // Wraps this activity's content in load-state handling and makes this activity the reload
        // listener, so onReload runs when the user retries.
        loadService = Gamma.getDefault().register(this, this);

        // Order matters: views must be bound before anything touches them, hasAd is read before
        // the back callback can consult it, and initTab sets SELECT_TAB_ID before loadMenu so
        // onRequestMenuData sees it.
        initView();
        initViewState();
        setListener();
        loadData();
        loadUser();
    }

    private void initView() {
        activityMainLeftMenuRv = findViewById(R.id.activity_main_left_menu_rv);
        vpMainContent = findViewById(R.id.vp_main_content);
        activityMainSearch = findViewById(R.id.activity_main_search);
        activityMainSearch.setMenuType(17);
        mAvatarUrlBgFl = findViewById(R.id.activity_man_avatar_bg);
        mAvatarUrlV = findViewById(R.id.activity_man_avatar);
    }

    private void loadData() {
        initTab(this.getIntent());
        mainPresenter = new MainPresenter(this);
        mainPresenter.loadMenu();
    }

    private void setListener() {

        // Refreshes the avatar after each login.
        RxBusHelper.bindLogin(this, new Action() {
            @Override
            public void call() {
                loadUser();
            }
        });
        activityMainLeftMenuRv.setOnSelectCallBack(this);
        activityMainLeftMenuRv.setOnEdgeKeyRecyclerViewListener(this);
        // With ad "1" every back goes straight to handlerBack and the callback returns true;
        // otherwise it returns false only when the index passed in equals the menu's choice index,
        // e.g. t=2 with choice 2 gives false, t=0 with choice 2 gives true.
        activityMainLeftMenuRv.setNeedHandleBackCallBack(new ParamFunction<Integer, Boolean>() {
            @Override
            public Boolean call(Integer t) {
                if(TextUtils.equals(hasAd,"1")){
                    handlerBack();
                }else{
                    if (t == activityMainLeftMenuRv.getChoiceIndex()) {
                        return false;
                    }
                }

                return true;
            }
        });
        // A valid user opens the VIP page at once; otherwise login runs first and the page opens
        // only when the callback reports true. The report call fires on every click, before any
        // login finishes.
        mAvatarUrlBgFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (MusicPermissions.isCurrentUserValid()) {
                    AppManager.getInstance().getMvManager().openVipPage(view.getContext(),"我的会员入口");
                } else {
                    AppManager.getInstance().getRefreshHandler().loginWithCallback(MainActivityV2.this,
                            new ParamAction<Boolean>() {
                        @Override
                        public void call(Boolean t) {
                            if (t) {
                                AppManager.getInstance().getMvManager().openVipPage(view.getContext(),"我的会员入口");
                            }
                        }
                    });
                }
                EventReporter.getInstance().getReportApi().reportNavBySearchOrFloat("vip");
            }
        });
        activityMainSearch.setOnClickListener(v -> SetActivityV2.start(v.getContext()));
        // 选择标签事件
        mainSelectEventRxBusSubscription =
                RxBusHelper.observeMainSelect();
        // The event's position is handed to goTabIndex(int), which searches by menu type rather
        // than index, so senders must pass a type.
        mainSelectEventRxBusSubscription.toObservable()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(mainSelectEventRxBusSubscription.new RxBusSubscriber<MainSelectEvent>() {
                    @Override
                    public void onEvent(MainSelectEvent mainSelectEvent) {
                        goTabIndex(mainSelectEvent.getPosition());
                    }
                });
        // Only key-down events are handled: back and down return focus to the menu, while up, left
        // and right are consumed so focus stays on the tile, with its animation cancelled or
        // reset.
        mAvatarUrlBgFl.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isBackKey(keyCode)) {
                        return requestFocus();
                    } else if (KeyEvents.isDpadUp(keyCode)) {
                        AnimationHelper.cancelAnimation(v);
                        return true;
                    } else if (KeyEvents.isDpadDown(keyCode)) {
                                ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
                        return true;
                    } else if (KeyEvents.isDpadRight(keyCode)) {
                        AnimationHelper.resetAnimation(v);
                        return true;
                    } else if (KeyEvents.isDpadLeft(keyCode)) {
                        AnimationHelper.resetAnimation(v);
                        return true;
                    }
                }
                return false;
            }
        });
        // Mirrors the avatar tile with up and down swapped: up returns to the menu and down is
        // consumed.
        activityMainSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isBackKey(keyCode)) {
                        return requestFocus();
                    } else if (KeyEvents.isDpadUp(keyCode)) {
                        ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
                        return true;
                    } else if (KeyEvents.isDpadDown(keyCode)) {
                        AnimationHelper.cancelAnimation(v);
                        return true;
                    } else if (KeyEvents.isDpadRight(keyCode)) {
                        AnimationHelper.resetAnimation(v);
                        return true;
                    } else if (KeyEvents.isDpadLeft(keyCode)) {
                        AnimationHelper.resetAnimation(v);
                        return true;
                    }
                }
                return false;
            }
        });

        // The previous fragment is reset before fragmentControl is replaced, so only the shown
        // page counts as current; the menu highlight then follows the type of the menu item at the
        // same position, and is left unchanged when that position has no item.
        vpMainContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                //重置上一个对应的fragment
                if (fragmentControl != null) {
                    fragmentControl.reset();
                }
                //修改对应的fragment 为当前
                fragmentControl = mainTabAdapter.getCachedFragment(position);

                //修改菜单和内容下标一致
                LeftMenuBean leftMenuBean = CollectionUtils.getOrDefault(activityMainLeftMenuRv.getLeftMenuData(), position, null);
                if (leftMenuBean != null) {
                    activityMainLeftMenuRv.setCurrentSelectType(leftMenuBean.getType());
                }


            }
            });
        // Focus that lands on the pager itself is passed back to the menu.
        vpMainContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewHelper.requestFocusDeep(  activityMainLeftMenuRv);
                }
            }
        });
        // ViewPager2's first child is its internal RecyclerView; FOCUS_AFTER_DESCENDANTS lets it
        // take focus only when no child wants it, and the instanceof check guards the cast.
        View mViewSubs = vpMainContent.getChildAt(0);
        if (mViewSubs instanceof RecyclerView) {
            RecyclerView mRecyclerView = (RecyclerView) mViewSubs;
            mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    private void handlerPlayMode() {
        AppManager.getInstance().checkVipAndStop();

    }

    private void initViewState() {
        mRecyclerViewVm = ViewModelProviders.of(this).get(RecyclerViewVm.class);
        activityMainSearch.setTitle("设置");
        // Keeps 1 page on each side alive on limited devices and 6 elsewhere; fewer kept pages
        // make getCachedFragment return null more often, which onEdgeKeyEventByRight works around.
        vpMainContent.setOffscreenPageLimit( ChannelFeatureProvider.getInstance().isLimitedDevice()? 1 : 6);
        this.hasAd = this.getIntent().getStringExtra("ad");
        handlerFloatingView();
        ScreensaverHelper.resetTimer();

    }

    // A missing or empty tab_id leaves SELECT_TAB_ID unchanged, so a value from an earlier intent
    // carries over into onNewIntent.
    private void initTab(Intent intent){
        String tabId = intent.getStringExtra("tab_id");
        if (!TextUtils.isEmpty(tabId)) {
            SELECT_TAB_ID = Integer.valueOf(tabId);
        }
    }

    // Places the floating play view at the top-start corner with margins derived from dimension
    // values, then attaches it to this activity.
    private void handlerFloatingView(){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.setMargins(ResourceUtils.getDimensionPixelOffset(103),ResourceUtils.getDimensionPixelOffset(45),0,0);
        FloatingView.get().setView(R.layout.layout_paly_view).layoutParams(layoutParams).add();
        FloatingView.get().attach(this);
    }
    // Runs at creation and after each login; a user that fails the validity check gets the
    // placeholder drawable at the same size.
    private void loadUser() {
        UserBean user = AppCore.getInstance().getVipStore().getCurrentUser();
        if (MusicPermissions.isUserValid(user)) {
            ImageLoader.loadResized(mAvatarUrlV, user.getAvatar(), width, width);
        } else {
            ImageLoader.loadResource(mAvatarUrlV, R.drawable.icon_cover, width, width);
        }
    }

    @Override
    public void onRequestMenuData(int tabId, List<LeftMenuBean> leftMenuBeans) {
        // Start position: for menu types [3, 14, 7], SELECT_TAB_ID 7 gives index 2, while an
        // unmatched id such as 9 gives 0; the presenter's tabId is used only when no tab was
        // requested.
        int thisGoTab = 0;
        if (SELECT_TAB_ID != -1) {
            thisGoTab = goTabIndex(SELECT_TAB_ID, leftMenuBeans);
        } else {
            thisGoTab = goTabIndex(tabId,leftMenuBeans);
        }

        // Menu and adapter share this copy of the list rather than the presenter's list.
        ArrayList<LeftMenuBean> mainSuperTabConfig = new ArrayList<>(leftMenuBeans);
        //填充左侧栏
        activityMainLeftMenuRv.loadData(mainSuperTabConfig, thisGoTab);

        //填充主内容栏
        mainTabAdapter = new MainTabAdapter2(this);
        mainTabAdapter.setTabs(mainSuperTabConfig);
        vpMainContent.setAdapter(mainTabAdapter);
        // Menu, pager and fragmentControl are set together without page animation, so right-key
        // focus has a fragment even before any page-change callback.
        activityMainLeftMenuRv.setCurrentSelectPosition(thisGoTab);
        vpMainContent.setCurrentItem(thisGoTab,false);
        fragmentControl = mainTabAdapter.getCachedFragment(thisGoTab);
        ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
        // Focus is requested again after the menu's next layout pass, when its items exist.
        activityMainLeftMenuRv.post(new Runnable() {
            @Override
            public void run() {
                ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
                ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
            }
        });

    }
    @Override
    public void onRequestSuccess() {
        // Shows the content once the menu has loaded; onRequestCheckingViewState reports true
        // until this happens.
        loadService.showSuccess();
    }

    @Override
    public void onRequestError() {
        XLog.i(TAG + " onRequestError");
        loadService.showCallback(LayoutError.class);
        // When the error layout is shown its retry button takes focus, so a D-pad user lands on
        // it; retry leads to onReload.
        loadService.setCallBack(LayoutError.class, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));

    }

    @Override
    public void onSelect(int position) {
        // Smooth-scrolls the pager; onPageSelected then updates fragmentControl.
        vpMainContent.setCurrentItem(position,true);
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // Up from the top of the menu goes to the avatar tile and down from the bottom goes to the
        // settings tile.
        ViewHelper.requestFocusDeep(mAvatarUrlBgFl);
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        ViewHelper.requestFocusDeep(activityMainSearch);
        return true;
    }


    @Override
    public boolean onEdgeKeyEventByRight() {

        // Every path returns true, so the right key is always consumed here; focus enters the page
        // only when a fragment is found and its id matches the highlighted menu type.
        LeftMenuBean currentData = activityMainLeftMenuRv.getCurrentData();
        if (currentData==null) {
            return true;
        }

        // Lookup order: cached fragment for the pager position, then getFragment, and if both fail
        // the adapter rebinds that item so a later press can find it.
        if (fragmentControl==null) {
            XLog.i("main-------0");
            fragmentControl = mainTabAdapter.getCachedFragment(vpMainContent.getCurrentItem());
        }

        if (fragmentControl==null) {
            XLog.i("main-------1");
            fragmentControl = mainTabAdapter.getFragment(vpMainContent.getCurrentItem());
            if (fragmentControl==null) {
                XLog.i("main-------2");
                if (null != vpMainContent.getAdapter()) {
                    vpMainContent.getAdapter().notifyItemChanged(vpMainContent.getCurrentItem());
                }
            }
        }
        if (fragmentControl==null) {
            XLog.i("main-------3");
            return true;
        }

        // No focus move when menu type and fragment id differ, so focus never enters a page other
        // than the highlighted one.
        if (currentData.getType() != fragmentControl.getFragmentId()) {
            XLog.i("main-------4:getType="+currentData.getType()+": fragmentControl.getFragmentId()="+fragmentControl.getFragmentId());
            return true;
        }

        fragmentControl.requestFocus();
        XLog.i("main-------5");
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // Returns false: the left key is left to default handling.
        return false;
    }

    @Override
    public boolean requestFocus() {

        // Used by back handling and page fragments to return focus to the menu; returns true to
        // consume the event.
        ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
        return true;
    }

    /**
     * 是否是当前page在显示
     * @param tabId tabId
     * @return 是否是当前显示的page
     */
    @Override
    public boolean requestCurrentShowPage(int tabId) {
        // False while no fragment is current; otherwise compares its fragment id with tabId.
        return fragmentControl != null && fragmentControl.getFragmentId() == tabId;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // The play key moves focus back to the menu, and any player still playing is stopped
            // when this screen resumes.
            MusicViewUtils.bindPlayKeyListener(() -> {
                ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
                return true;
            });

            if (UltimateMvPlayer.getInstance().isPlaying()) {
                UltimateMvPlayer.getInstance().stop();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.hasAd = intent.getStringExtra("ad");
        this.initTab(intent);
        // With no requested tab this jumps to DEFAULT_TAB_ID; the pager moves inside goTabIndex
        // and the menu is then set to the same index.
        int tabIndex = goTabIndex(this.SELECT_TAB_ID == -1 ? DEFAULT_TAB_ID : this.SELECT_TAB_ID);
        activityMainLeftMenuRv.setCurrentSelectPosition(tabIndex);
    }

    final int goTabIndex(int tabId){
        // Before the adapter exists the search runs over an empty list, so the result is 0.
        return this.goTabIndex(tabId,mainTabAdapter!= null? mainTabAdapter.getTabs():new ArrayList<>());
    }
    /**
     * 跳转至tab所在位置
     */
    private int goTabIndex(int tabId,List<LeftMenuBean> leftMenuBeans) {
        XLog.i("goTabIndex:"+tabId);
        int currentItem = vpMainContent.getCurrentItem();
        // pair.key holds the index of the item whose type equals tabId; with no match the result
        // is 0, and the pager moves, with default smooth scrolling, only when that index differs
        // from the current item.
        XPair pair = CollectionSearch.findWithIndex(tabId, leftMenuBeans, (tabId1, leftMenuBean) ->
                leftMenuBean.getType() == tabId1
        );
        int ret;
        if (pair == null) {
            ret = 0;
        } else {
            ret = (Integer) pair.key;
        }
        if (currentItem != ret ) {
            vpMainContent.setCurrentItem(ret);
        }
        return ret;
    }

    /**
     * 退出
     */
    public ExitDialog adDialog  ;
    @Override
    public void onBackPressed() {
        // Checks run in order: a current fragment with id 1 only refocuses the menu, an open exit
        // dialog or a displaying ad swallows back, and otherwise a new exit dialog is shown whose
        // confirm action is handlerBack.
        if (fragmentControl != null && 1 == fragmentControl.getFragmentId()) {
            requestFocus();
            return;
        } else if (adDialog != null && adDialog.isShowing() ) {
            // 如果对话框已经显示 执行dialog机制
            return;
        }
        // 启动广告正在播放 则不作处理
        if (AdManager.isAdDisplaying(this)) {
            return;
        }

        MainActivityV2 activity = this;
        adDialog  = ExitDialog.newInstance(activity,this::handlerBack);
        adDialog.show();


    }


    private void handlerBack(){


        // With the playlist store enabled the activity finishes at once; otherwise a 100 ms
        // delayed task on the settings tile's view asks the channel whether back should exit or
        // call getSubtitle instead.
        if(AppCore.getInstance().getPlaylistStore().isEnabled()){
            super.onBackPressed();
            AppManager.getInstance().createSink();
            return;
        }
        activityMainSearch.postDelayed(() -> {

            if(ChannelManager.shouldExitOnBack()){
                super.onBackPressed();
                AppManager.getInstance().onLoginStateChanged();
            }else {
                AppManager.getInstance().getSubtitle();
            }

        },100);

    }

    @Override
    public boolean onRequestCheckingViewState() {
        // True whenever the loading or error layout is showing instead of content.
        return loadService.getCurrentCallback() != SuccessCallback.class;
    }




    @Override
    public void onReload(View v) {
        // Shows loading before reloading; the null check covers a reload arriving before the
        // presenter exists.
        loadService.showCallback(LayoutLoading.class);
        if (mainPresenter != null) {
            mainPresenter.loadMenu();
        }
    }


    @Override
    public void onStop() {
        super.onStop();



    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.i("MainActivity.onDestroy");


        // Stops the subscription started in setListener and runs the VIP check-and-stop as the
        // main screen is destroyed.
        handlerPlayMode();





        if (null != mainSelectEventRxBusSubscription) {
            RxBus.getDefault().unregister(MainSelectEvent.class, mainSelectEventRxBusSubscription);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


    }





}
