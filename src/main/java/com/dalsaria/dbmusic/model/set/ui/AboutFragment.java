/*
 * Builds an about page as a list of rows: version update, feedback log, cache clearing, privacy
 * protocol, activation code, and a trailing blank row. onViewCreated creates the adapter, attaches
 * the activity-scoped view model, installs a D-pad hook and fills the list. A row click goes
 * through SetItemBinder to the action for its ItemType. Cache clearing and the login check before
 * the activation dialog are Rx chains whose disposables are released in onDestroyView.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;
import com.dalsaria.dbmusic.databinding.FragmentSetAboutBinding;
import com.dalsaria.dbmusic.model.set.dialog.ActivationCodeDialog;
import com.dalsaria.dbmusic.model.set.vm.SetInfoViewModelVm;
import androidx.leanback.widget.BaseGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseItemAdapter;
import app.cache2.HttpRequestRegistry;
import app.channel.ChannelFeatureProvider;
import app.base.util.ClickUtils;
import app.core.AppManager;
import app.core.DeviceInfo2;
import app.core.MusicPermissions;
import app.helper.UpdateChecker;
import app.image.util.ImageUtil;
import app.rx.BaseTask;
import app.transceiver.fragment.contract.LifecycleHandler;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.util.CacheUtils;
import app.ui.util.ToastHelper;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AboutFragment extends BaseFragment {


  public FragmentSetAboutBinding binding;
  public SetInfoViewModelVm viewModel;

  public Disposable disposable;
  public Disposable loginDisposable;
  /**
   * Set by clearCache. Each call replaces it with the newest chain.
   */
  public Disposable cacheDisposable;

  public MultiTypeAdapter adapter;


  /**
   * Kept so that a second tap while the dialog is showing does not open another one.
   */
  public ActivationCodeDialog activationDialog;

  @Override
  @Nullable
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    binding = FragmentSetAboutBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (disposable != null) {
      disposable.dispose();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Each pending chain is disposed only if it exists and is still active, so an unstarted
    // feature is skipped.
    if (null != cacheDisposable && !cacheDisposable.isDisposed()) {
      cacheDisposable.dispose();
    }

    if (null != disposable && !disposable.isDisposed()) {
      disposable.dispose();
    }

    if (null != loginDisposable && !loginDisposable.isDisposed()) {
      loginDisposable.dispose();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The order matters. initData creates the adapter that loadData fills, and initViewState sets
    // the viewModel that openPrivacyProtocol reads.
    initView(view);
    initData(savedInstanceState);
    initViewState();
    setListener();
    loadData();
  }

  private void initView(View view) {
  }

  private void initData(Bundle savedInstanceState) {
    adapter = new MultiTypeAdapter();
    // Dispatches on the row's ItemType. DEFAULT and any unlisted type fall through every branch
    // and do nothing.
    adapter.register(SetItem.class, new SetItemBinder() {
      @Override
      public void onItemClick(SetItem item, int position) {
        if (item.getType() == ItemType.UPDATE) {
          checkUpdate();
        } else if (item.getType() == ItemType.FEEDBACK) {
          openLogCat();
        } else if (item.getType() == ItemType.CACHE) {
          clearCache();
        } else if (item.getType() == ItemType.PROTOCOL) {
          openPrivacyProtocol();
        } else if (item.getType() == ItemType.ACTIVATION) {
          showActivationDialog();
        }
      }
    });
    // Plain String items, such as the blank "" row added in loadData, bind to DefaultItemBinder
    // and get no click handling.
    adapter.register(String.class, new DefaultItemBinder());
    binding.contentRecyclerView.setAdapter(adapter);
  }

  private void initViewState() {
    // Scoped to the activity, so this fragment shares the same SetInfoViewModelVm instance with
    // other fragments of that activity.
    viewModel = ViewModelProviders.of(getActivity()).get(SetInfoViewModelVm.class);
    binding.contentRecyclerView.setBottomSpace(ResourceUtils.getDimensionPixelOffset(20));
  }


  private void setListener() {
    binding.contentRecyclerView.setOnKeyInterceptListener(
        new BaseGridView.OnKeyInterceptListener() {
          @Override
          public boolean onInterceptKeyEvent(KeyEvent event) {
            // Hand the key to the activity when the first item is selected
            if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadUp(event.getKeyCode())) {
              if (binding.contentRecyclerView.getSelectedPosition() <= 0) {
                FragmentActivity fragmentActivity = getActivity();
                // The key is consumed only when the activity implements LifecycleHandler.
                // Otherwise false lets the grid handle the up key normally.
                if (fragmentActivity instanceof LifecycleHandler) {
                  ((LifecycleHandler)fragmentActivity).resume();
                  return true;
                }
              }
            }
            return false;
          }
        });
  }

  private void loadData() {
    // App name and description are joined without a separator into one line of text.
    binding.content.setText(
        ResourceUtils.getStringSafe(R.string.app_name_dbmusic)
            + ResourceUtils.getStringSafe(R.string.app_description));
    List list = new ArrayList();
    SetItem pdateItem =
        new SetItem(ItemType.UPDATE)
            .setSubtitle(
                getString(R.string.current_version)
                    + " "
                    + DeviceInfo2.getInstance().getConfig().getVersionName());
    // On channels where isXiaomiChannel() is false, the title reflects
    // UpdateChecker.updateAvailable and the arrow shows. Otherwise the title is empty and the
    // arrow hidden, and checkUpdate ignores the click.
    if (!ChannelFeatureProvider.getInstance().isXiaomiChannel()) {
      pdateItem
          .setTitle(
              getString(
                  UpdateChecker.updateAvailable
                      ? R.string.setting_about_version_update
                      : R.string.setting_about_version));
      pdateItem.setRightIconVisible(true);
    } else {
      pdateItem.setTitle("");
      pdateItem.setRightIconVisible(false);
    }
    list.add(pdateItem);
    list.add(new SetItem(ItemType.FEEDBACK).setSubtitle("问题反馈").setRightIconVisible(true));
    list.add(new SetItem(ItemType.CACHE).setSubtitle("清除缓存").setRightIconVisible(true));
    list.add(
        new SetItem(ItemType.PROTOCOL).setSubtitle("用户隐私协议").setRightIconVisible(true));
    list.add(new SetItem(ItemType.ACTIVATION).setSubtitle("激活码").setRightIconVisible(true));
    // The empty string is a separate row type, rendered by DefaultItemBinder.
    list.add("");
    adapter.setItems(list);
  }

  public static AboutFragment newInstance(){
    Bundle args = new Bundle();
    AboutFragment fragment = new AboutFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void checkUpdate(){
    // Rapid repeat clicks are dropped before any update check starts.
    if (ClickUtils.isFastClick()) {
      return;
    }
    if (!ChannelFeatureProvider.getInstance().isXiaomiChannel()) {
      UpdateChecker.checkUpdate(getActivity(), new ParamAction<Boolean>() {
        @Override
        public void call(Boolean isExists) {
          if (disposable != null){
            disposable.dispose();
          }
          // Only the no-update case gives feedback here: a toast built from a prefix plus the
          // version string. When an update exists, nothing more happens in this callback.
          if (!isExists) {
            ToastHelper.showToastOnMainThread(
                    "您" + ResourceUtils.getStringSafe(R.string.setting_about_version));
          }
        }
      });
    }
  }

  private void clearCache(){
    // Emits a single dummy value, then runs three clearing steps in order on the getTimedCache
    // scheduler. If any step throws, the later steps and the success toast are skipped and the
    // error consumer logs the throwable.
    cacheDisposable = Observable.just("")
            .observeOn(HttpRequestRegistry.getTimedCache())
            .doOnNext(new Consumer<String>() {
              @Override
              public void accept(String s) throws Exception {
                CacheUtils.clearCache(getContext());
              }
            })
            .doOnNext(new Consumer<String>() {
              @Override
              public void accept(String s) throws Exception {
                ImageUtil.clearAllCaches();
                ImageUtil.clearDiskCache();
                ImageUtil.trimAnimatedCache();
              }
            })
            .doOnNext(s -> AppManager.getInstance().getTitle())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe(new Consumer<String>() {
              @Override
              public void accept(String s) throws Exception {
                // Reached only after every clearing step succeeded. It is delivered on the
                // getPlaylistCache scheduler.
                ToastHelper.showToastOnMainThread("缓存已清除");
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                XLog.e("缓存清理失败 " + throwable);
              }
            });
  }

  /**
   * The feedback row opens LogCatActivity directly, with no fast-click guard.
   */
  private void openLogCat(){
    LogCatActivity.start(getContext());
  }

  private void openPrivacyProtocol(){
    if (ClickUtils.isFastClick()){
      return;
    }
    // The keyword comes from the shared view model. If it is empty, for example before that data
    // has loaded, the click does nothing.
    String keyword = viewModel.getKeyword();
    if (!TextUtils.isEmpty(keyword)) {
      AppManager.getInstance()
              .getPageManager()
              .open(getContext(),
                      keyword);
    }
  }

  /**
   * Wraps the callback-based login into a Single that succeeds with the callback's boolean. If the
   * callback never fires, the Single never completes.
   */
  public  Single<Boolean> checkLogin(Context context) {
    return Single.create(new SingleOnSubscribe<Boolean>() {
      @Override
      public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
        AppManager
                .getInstance()
                .getRefreshHandler()
                .loginWithCallback(context, new ParamAction<Boolean>() {
                  @Override
                  public void call(Boolean isLogin) {
                    emitter.onSuccess(isLogin);
                  }
                });
      }
    });
  }

  private void showActivationDialog() {
    if (ClickUtils.isFastClick()) {
      return;
    }

    // A dialog already on screen blocks opening another.
    if (activationDialog != null && activationDialog.isShowing()) {
      return;
    }

    Single<Boolean> loginApi;
    // The login prompt runs only when the current user is not valid. A valid user goes straight to
    // the dialog through Single.just(true).
    if (!MusicPermissions.isCurrentUserValid()) {
      loginApi = checkLogin(getContext());
    } else {
      loginApi = Single.just(true);
    }
    loginApi
        .subscribe(
            new BaseTask<Boolean>() {
              @Override
              public void onBegin(Disposable d) {
                loginDisposable = d;
              }

              @Override
              public void onResult(Boolean isLogin) {
                // A failed or declined login shows a toast instead of the dialog.
                if (isLogin) {
                  activationDialog = ActivationCodeDialog.start(getContext());
                  activationDialog.show();
                } else {
                  ToastHelper.showToastOnMainThread("请您先登录");
                }
              }
            });
  }

  /**
   * Binds SetItem rows to layout_set_item. The click listener is attached once per holder and
   * looks up the item at the holder's current position when clicked, so recycled holders act on
   * the right row. onItemClick is a no-op here; initData overrides it.
   */
  public static class SetItemBinder extends BaseItemAdapter<SetItem> {

    @Override
    public void onViewHolderCreated(final CommonViewHolder holder) {
      holder.getView(R.id.view_layout_set_item)
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getPosition(holder);
                    // A null result or a non-SetItem entry, such as the blank String row, fails
                    // the instanceof check and the click is dropped.
                    Object vo = CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                    if (vo instanceof SetItem) {
                        onItemClick((SetItem) vo, position);
                    }
                }
              });
    }

    @Override
    public int getLayoutId() {
      return R.layout.layout_set_item;
    }

    @Override
    public void onBindData(
        @NonNull CommonViewHolder holder, @NonNull SetItem item) {

      MRectangleTypeView setItemView = (MRectangleTypeView) holder.getView(R.id.view_layout_set_item);

      // The base binding runs before the view's icon and texts are set, so these settings are
      // applied after it.
      super.onBindData(holder, item);
      if (item.isRightIconVisible()) {

        setItemView.showRightIcon();
      } else {
        setItemView.hideRightIcon();
      }

      // Subtitle goes on the left and title on the right. In loadData the row labels are set as
      // subtitles, and only the update row has a title, its version status.
      setItemView.setLeftText(item.getSubtitle());
      setItemView.setRightText(item.getTitle());
    }

    public void onItemClick(SetItem item, int position){

    }
  }

  /**
   * Binder for String rows. It uses layout_set_item_default and attaches no listeners, so these
   * rows are not clickable through the adapter.
   */
  public static class DefaultItemBinder extends BaseItemAdapter<String> {
    @Override
    public int getLayoutId() {
      return R.layout.layout_set_item_default;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {

    }
  }

  /**
   * Row model. rightIconVisible starts true, and the setters return this so rows can be built in
   * one chained expression.
   */
  public static class SetItem implements Serializable {
    public String title;
    public String subtitle;
    public boolean rightIconVisible = true;
    @ItemType public int type;

    public int getType() {
      return type;
    }


    public SetItem(@ItemType int type) {
      this.type = type;
    }

    public boolean isRightIconVisible() {
      return rightIconVisible;
    }

    public SetItem setRightIconVisible(boolean rightIconVisible) {
      this.rightIconVisible = rightIconVisible;
      return this;
    }

    public String getSubtitle() {
      return subtitle;
    }

    public SetItem setSubtitle(String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    public String getTitle() {
      return title;
    }

    public SetItem setTitle(String title) {
      this.title = title;
      return this;
    }
  }

  /**
   * IntDef limiting ItemType-annotated ints to these six constants. DEFAULT has no branch in the
   * click dispatch.
   */
  @IntDef({ItemType.UPDATE, ItemType.FEEDBACK, ItemType.CACHE, ItemType.PROTOCOL, ItemType.ACTIVATION, ItemType.DEFAULT})
  public @interface ItemType {
    int UPDATE = 1; // 版本更新
    int FEEDBACK = 2; // 问题反馈
    int CACHE = 3; // 缓存
    int PROTOCOL = 4; // 协议
    int ACTIVATION = 5; // 激活码
    int DEFAULT = 6; // 默认
  }
}
