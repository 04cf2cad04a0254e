/*
 * Deprecated home screen: a left menu selects pages of a view pager, with a search entry below the
 * menu and a floating play view above the content. The wanted tab type comes from the "tab_id"
 * extra into DEFAULT_TAB_ID, and onRequestMenuData fills the menu and adapter, then moves the
 * pager to the tab of that type. Selection arrives from menu callbacks, page changes and
 * MainSelectEvent bus events through SelectEventSubscriber, and the menu highlight and pager are
 * kept in step. D-pad edge keys move focus between menu, current fragment, floating view and
 * search, and back opens an ExitDialog.
 */
package com.dalsaria.dbmusic.model.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.widget.base.DBViewPager;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.bean.rxbus.MainSelectEvent;
import com.dalsaria.dbmusic.model.home.ExitDialog;
import com.dalsaria.dbmusic.model.home.adapter.MainTabAdapter;
import com.dalsaria.dbmusic.model.home.view.LeftMenuItemViews2;
import com.dalsaria.dbmusic.model.home.view.MenuRecyclerViews;
import com.dalsaria.floatwindow.FloatingView;
import com.dalsaria.xfunc.XPair;
import com.zenderex.gamma.callback.GammaCallback;

import java.util.List;
import java.util.Objects;

import app.helper.AdManager;
import app.helper.MusicViewUtils;
import app.core.AppCore;
import app.core.AppManager;
import app.module.fragment.FragmentPageController;
import app.module.fragment.FragmentTab;
import app.cache2.HttpRequestRegistry;
import app.ui.base.common.edge.EdgeKeyListener;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.util.collection.CollectionSearch;
import app.util.collection.CollectionUtils;
import app.util.optional.Optional;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

/**
 * @Deprecated 首页 Activity
 */
@Deprecated
public class MainActivity extends BaseActivity implements MainContract.IView,
    MenuRecyclerViews.SelectCallBack, FragmentPageController, EdgeKeyListener,
    GammaCallback.OnReloadListener {

  /**
   * A tab type matched against LeftMenuBean.getType(), not a pager index; initTab overwrites it
   * only with values from 1 to 12.
   */
  public int DEFAULT_TAB_ID = 2;

  public MainContract.Presenter mainPresenter;

  public LeftMenuItemViews2 activityMainSearch;
  public MenuRecyclerViews activityMainLeftMenuRv;
  public DBViewPager mViewPager;
  public RxBus2<MainSelectEvent> mainSelectEventRxBusSubscription;

  public ExitDialog adDialog;
  /**
   * Fragment of the page now shown; replaced in onPageSelected and onRequestMenuData, and
   * consulted by back and right-edge handling.
   */
  public FragmentTab fragmentControl;

  public MainTabAdapter mainTabAdapter;

  public static final int NUM_COLUMNS = 5;

  static {
    // 向AppCompatDelegate进行设置
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  /**
   * The tab id travels as a string and is parsed by initTab.
   */
  public static void start(Context context, String tabId) {
    Intent starter = new Intent(context, MainActivity.class);
    starter.putExtra("tab_id", tabId);
    context.startActivity(starter);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    XLog.i("MainActivity");
    setContentView(R.layout.activity_main);
    XLog.i("MainActivity2");
    // The views must be found before initViewState and setListener use them, and loadData runs
    // last so the listeners exist before the presenter is built.
    initView();
    initViewState();
    setListener();
    loadData();
    XLog.i("MainActivity３");
  }

  private void initView() {
    mViewPager = findViewById(R.id.vp_main_content);
    activityMainLeftMenuRv = findViewById(R.id.activity_main_left_menu_rv);

    activityMainSearch = findViewById(R.id.activity_main_search);
    activityMainSearch.setMenuType(15);
  }

  private void initViewState() {
    activityMainSearch.setTitle("搜索");
    initViewPager();
  }

  private void initViewPager() {
    mViewPager.setInterceptKey(true);
    mViewPager.setOffscreenPageLimit(10);
    mViewPager.setOrientation(1);
    mainTabAdapter = new MainTabAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mainTabAdapter);
  }

  private void setListener() {
    activityMainLeftMenuRv.setOnSelectCallBack(this);
    activityMainLeftMenuRv.setOnEdgeKeyRecyclerViewListener(this);

    activityMainSearch.setOnClickListener(
        _view -> AppManager.getInstance().getSearchManager().jump(_view.getContext()));

    // Kept in a field so onDestroy can unregister it from RxBus.
    mainSelectEventRxBusSubscription = RxBusHelper.observeMainSelect();
    mainSelectEventRxBusSubscription.events().observeOn(HttpRequestRegistry.getPlaylistCache())
        .subscribe(new SelectEventSubscriber(this,
            Objects.requireNonNull(mainSelectEventRxBusSubscription)));

    // Back and up send focus to the menu; down and right are consumed so focus stays on the search
    // entry; other keys fall through.
    activityMainSearch.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View _v, int _keyCode, KeyEvent _event) {
        if (KeyEvents.isKeyDown(_event)) {
          if (KeyEvents.isBackKey(_keyCode)) {
            return requestFocus();
          } else if (KeyEvents.isDpadUp(_keyCode)) {
            ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
            return true;
          } else if (KeyEvents.isDpadDown(_keyCode)) {
            return true;
          } else if (KeyEvents.isDpadRight(_keyCode)) {
            return true;
          }
        }
        return false;
      }
    });

    mViewPager.setOnPageChangeListener(new DBViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // The old page's fragment is reset before the new one takes its place.
        if (fragmentControl != null) {
          fragmentControl.reset();
        }

        fragmentControl = mainTabAdapter.getFragment(position);
        // Keeps the menu highlight on the page's entry; a position beyond the menu data gives null
        // and leaves the highlight alone.
        LeftMenuBean data = CollectionUtils
            .getOrDefault(activityMainLeftMenuRv.getLeftMenuData(), position, null);
        if (data != null) {
          activityMainLeftMenuRv.setCurrentSelectType(data.getType());
        }
      }
    });
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
  }

  private void loadData() {
    initTab(getIntent());
    // initTab runs before the presenter is built, so DEFAULT_TAB_ID is already set whenever
    // onRequestMenuData uses it.
    mainPresenter = new MainPresenter(this);
    handlerFloatingView();
    ScreensaverHelper.resetTimer();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // A new intent may name another tab, so the pager and menu highlight are moved to it.
    initTab(intent);
    int index = initTabIndex();
    activityMainLeftMenuRv.setCurrentSelectPosition(index);

  }

  /**
   * Finds the first tab whose type equals DEFAULT_TAB_ID, falling back to index 0; with tab types
   * 1, 2, 5 and DEFAULT_TAB_ID 5 the index is 2. The pager moves only when it is not already
   * there.
   */
  private int initTabIndex() {
    int currentPosition = mViewPager.getCurrentItem();
    XPair<Integer, LeftMenuBean> indexWithIndex = CollectionSearch
        .findWithIndex(DEFAULT_TAB_ID, mainTabAdapter.getTabs(),
            (tabId, data) -> data.getType() == tabId);
    final int index = indexWithIndex == null ? 0 : indexWithIndex.key;
    if (currentPosition != index) {
      mViewPager.setCurrentItem(index);
    }

    return index;
  }

  /**
   * A missing or empty extra keeps the current DEFAULT_TAB_ID, "7" sets it to 7, and "20" is
   * ignored as out of range; a non-numeric extra makes Integer.valueOf throw
   * NumberFormatException.
   */
  private void initTab(Intent intent) {

    String jump = intent.getStringExtra("tab_id");
    if (TextUtils.isEmpty(jump)) {
      jump = String.valueOf(DEFAULT_TAB_ID);
    }

    if (jump != null && !TextUtils.isEmpty(jump)) {
      Integer i = Integer.valueOf(jump);
      if (i >= 1 && i <= 12) {
        DEFAULT_TAB_ID = i;
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // 界面销毁处理音乐播放器
    handlerPlayMode();

    // The bus subscription is unregistered here because it holds this activity through
    // SelectEventSubscriber.
    Optional.ofNullable(mainSelectEventRxBusSubscription).ifPresent(mainSelectEventRxBus -> {
      RxBus.getDefault().unregister(MainSelectEvent.class, mainSelectEventRxBus);
    });
  }

  @Override
  public void onBackPressed() {
    // On the page whose fragment id is 1, back returns focus to the menu instead of offering to
    // exit.
    if (fragmentControl != null && 1 == fragmentControl.getFragmentId()) {
      requestFocus();
      return;
    }
    // A dialog already showing or an ad on screen makes back do nothing, so dialogs never stack.
    if (adDialog != null && adDialog.isShowing()) {
      return;
    }
    if (AdManager.isAdDisplaying(this)) {
      return;
    }

    // handlerBack is passed as the dialog's callback, so leaving happens through it.
    adDialog = ExitDialog.newInstance(this, () -> handlerBack());
    adDialog.show();
  }

  /**
   * With the playlist store disabled, finishing is posted 100 ms later on the pager rather than
   * run at once.
   */
  private void handlerBack() {
    if (AppCore.getInstance().getPlaylistStore().isEnabled()) {
      super.onBackPressed();
      AppManager.getInstance().createSink();
    } else {
      mViewPager.postDelayed(() -> {
        super.onBackPressed();
        AppManager.getInstance().getSubtitle();
      }, 100);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Bound on every resume; the play key then moves focus to the menu.
    MusicViewUtils.bindPlayKeyListener(
        () -> {
          ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
          return true;
        });
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onRequestMenuData(int abTestDbId, List<LeftMenuBean> leftMenuBeans) {

    activityMainLeftMenuRv.loadData(leftMenuBeans, 1);
    // The adapter must hold the new tabs before initTabIndex searches getTabs(), and
    // fragmentControl is read only after the pager has moved to the chosen index.
    mainTabAdapter.setTabs(leftMenuBeans);
    mainTabAdapter.notifyDataSetChanged();

    int index = initTabIndex();

    fragmentControl = mainTabAdapter.getFragment(mViewPager.getCurrentItem());

    activityMainLeftMenuRv.setCurrentSelectPosition(index);
  }

  @Override
  public boolean onRequestCheckingViewState() {
    return false;
  }

  @Override
  public void onRequestError() {

  }

  @Override
  public void onRequestSuccess() {

  }

  @Override
  public void onSelect(int position) {
    mViewPager.setCurrentItem(position, true);
  }

  @Override
  public boolean onEdgeKeyEventByLeft() {
    return false;
  }


  /**
   * Right from the menu enters the current fragment only when its id matches the selected menu
   * type; otherwise the key is consumed and focus stays put.
   */
  @Override
  public boolean onEdgeKeyEventByRight() {
    LeftMenuBean currentData = activityMainLeftMenuRv.getCurrentData();
    if (currentData == null) {
      return true;
    }

    if (fragmentControl != null && currentData.getType() == fragmentControl.getFragmentId()) {
      return fragmentControl.requestFocus();
    }

    return true;
  }

  @Override
  public boolean onEdgeKeyEventByUp() {
    FloatingView.get().requestFocus();
    return true;
  }

  @Override
  public boolean onEdgeKeyEventByDown() {
    ViewHelper.requestFocusDeep(activityMainSearch);
    return true;
  }

  @Override
  public boolean requestCurrentShowPage(int pageId) {
    return false;
  }

  @Override
  public boolean requestFocus() {
    ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
    return true;
  }

  private void handlerPlayMode() {
    // Runs from onDestroy, after the base class teardown.
    XLog.e("MainActivity-------->handlerPlayMode");
    AppManager.getInstance().checkVipAndStop();
  }

  @Override
  public void onReload(View v) {
  }

  /**
   * 全局播放入口
   */
  private void handlerFloatingView() {
    // The floating play view sits at the top-start corner, 103 dp from the left and 45 dp from the
    // top, and is attached to this activity.
    FrameLayout.LayoutParams paramsFV = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    paramsFV.gravity = Gravity.TOP | Gravity.START;

    paramsFV.setMargins(ResourceUtils.dpToPx(103),
        ResourceUtils.dpToPx(45), 0,
        0);

    FloatingView.get().setView(R.layout.layout_paly_view).layoutParams(paramsFV).add();
    FloatingView.get().attach(this);
  }

}
