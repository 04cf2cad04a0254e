/*
 * Renders a membership upgrade page with a user card, a list of goods and a QR area, and drives
 * payment from user state and the selected good. onViewCreated runs four steps in order: initView,
 * initViewState, setListener, then loadData, which pushes a copy of the current user into the
 * activity-scoped view model. Each user change passes through the user observer. That observer
 * shows a login or bind flow, a press-OK pay prompt on third-party channels, or a freshly
 * requested pay QR for the selected good. The presenter calls back with goods, pay QR bitmaps,
 * order data and background URLs. Clicking a good creates an order and hands it to the bridge pay
 * manager, whose result refreshes the user.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.helper.DataAnalyzeHelper;
import com.dalsaria.dbmusic.databinding.FragmentVipUpBinding;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.set.ui.SetContract;
import com.dalsaria.dbmusic.model.set.ui.SetPresenter;
import com.dalsaria.dbmusic.model.vip.view.VipRecyclverView;
import com.dalsaria.dbmusic.model.vip.vm.VipDataViewModel;
import com.dalsaria.jumpbridge.pay_base.DataVm;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.interfaces.IPayCallback;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import java.util.List;

import app.ui.anim.DateUtils;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.helper.AnimationHelper;
import app.core.AppManager;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.cache.GsonHolder;
import app.channel.ChannelManager;
import app.cache2.HttpRequestRegistry;
import app.vip.ui.base.FragmentSwitcher;
import app.vip.ui.base.FocusableFragment;
import app.vip.ui.dismiss.VipUpFragmentDismissListener;
import app.image.ImageLoader;
import app.rx.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Serves as the view for both the vip presenter and the settings presenter, and also handles edge
 * keys and selection events from the goods list.
 */
public class VipUpFragment
        extends BaseFragment
        implements VipContract.IView,
        EdgeKeyListener2,
        View.OnFocusChangeListener,
        VipRecyclverView.SelectCallBack,
        FocusableFragment, SetContract.IViewer {

    /**
     * Read only by onDialogDismissed: the value "RESULT" makes the host finish with a result, and
     * any other value leaves it open.
     */
    public String fragmentType = "NO_RESULT";
    public FragmentVipUpBinding viewBinding;
    public VipContract.VipPresenterContract vipPresenter;
    public VipDataViewModel dataViewModel;
    /**
     * Filled by onRequestVipBg and drawn by showPayPrompt; until it arrives, the pay prompt shows
     * no image.
     */
    public String backgroundUrl;
    /**
     * Assigned inside the condition in onRequestProtocolInfo; isTabActive opens it, or only logs
     * when it is empty.
     */
    public String buyUrl;
    /**
     * Stops startQrAnim from stacking animations; only startQrAnim sets it, and nothing in this
     * class sets it back to false.
     */
    public boolean qrAnimating;
    /**
     * Holds the last view reported to onFocusChange, where only buttonMyMore is registered;
     * onEdgeKeyEventByDown sends focus back to it.
     */
    public View focusedView;
    /**
     * Set by a cast in onAttach and cleared in onDetach, so presenter callbacks that arrive after
     * detach see null and are dropped.
     */
    public BaseActivity activity;
    public SetContract.IPresenter setPresenter;

    /**
     * Stores the argument under "type", which initViewState reads back into fragmentType.
     */
    public static VipUpFragment newInstance(String argument) {
        Bundle args = new Bundle();
        args.putString("type", argument);
        VipUpFragment fragment = new VipUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void activityRequestFocus() {
        // Forwards only when the host is a VipActivityV2; any other host ignores the request.
        if (activity instanceof VipActivityV2) {
            ((VipActivityV2) activity).activityRequestFocus();
        }
    }

    // ===== 初始化 =====

    private void initView() {
        setPresenter = new SetPresenter(this);
        // Scoped to the activity, so user and vip data are shared with the host and any fragment
        // it switches to.
        dataViewModel = ViewModelProviders.of(getActivity()).get(VipDataViewModel.class);
    }

    private void initViewState() {
        vipPresenter = new VipPresenter(this);
        // Gives onEdgeKeyEventByDown a focus target before any focus event has fired.
        focusedView = viewBinding.buttonMyMore;

        Bundle arguments = getArguments();
        String argument = null;
        if (arguments != null) {
            argument = arguments.getString("type");
        }
        // A missing or empty argument falls back to "NO_RESULT", so the success dialog never
        // finishes the host.
        fragmentType = TextUtils.isEmpty(argument) ? "NO_RESULT" : argument;

        // Expects the shared view model to hold upgrade package data with a non-null body already;
        // both titles come from it.
        VipHttpResponse vipHttpResponse = dataViewModel.getVipData().getUpgradePackageData();
        VipHttpResponse.DataBean upgradePackageData = vipHttpResponse.getData();
        viewBinding.upTitle1.setText(upgradePackageData.getUpgradeSubTitle());
        viewBinding.upTitle2.setText(upgradePackageData.getUpgradeTitle());
    }

    private void loadData() {
        // Feeds the presenter the same cached upgrade data used for the titles, so no new page
        // request is needed here.
        vipPresenter.showUpgradePage(dataViewModel.getVipData().getUpgradePackageData());

        // Pushing a clone triggers the user observer registered in setListener, which decides
        // which QR state to show first.
        dataViewModel.updateUser(AppCore.getInstance().getVipStore().getCurrentUser().clone());
        // The result lands in onRequestProtocolInfo or onRequestProtocolInfoError, which set
        // buyUrl and the visibility of the right icon.
        setPresenter.loadData();
    }


    private void setListener() {
        viewBinding.buttonMyMore.setOnFocusChangeListener(this);
        viewBinding.goodRv.setOnEdgeKeyRecyclerViewListener(this);
        viewBinding.avatarBg.setOnClickListener(v -> openLogin());

        viewBinding.buttonMyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing unless the host implements FragmentSwitcher.
                if (getActivity() instanceof FragmentSwitcher) {
                    FragmentSwitcher fragmentSwitcher = (FragmentSwitcher) getActivity();
                    fragmentSwitcher.switchFragment();
                }
            }
        });

        viewBinding.goodRv.setOnSelectCallBack(this);

        viewBinding.avatarBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Grows the avatar to 1.2x while it has focus and returns it to 1x when focus
                // leaves.
                AnimationHelper.scaleAnimated(v, hasFocus, hasFocus ? 1.2f : 1f, null);
            }
        });


        viewBinding.buttonMyMore.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // isTabActive returns true on every path, so D-pad left never moves focus off this
                // button; it may open the buy URL.
                if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadLeft(keyCode)) {
                    return VipUpFragment.this.isTabActive();
                }
                return false;
            }
        });

        viewBinding.avatarBg.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    // Left is consumed on key-down as above; down jumps focus into the goods list
                    // instead of following the default focus search.
                    if (KeyEvents.isDpadLeft(keyCode) && VipUpFragment.this.isTabActive()) {
                        return true;
                    }
                    if (KeyEvents.isDpadDown(keyCode)) {
                        ViewHelper.requestFocusDeep(viewBinding.goodRv);
                        return true;
                    }
                }
                return false;
            }
        });

        //监听用户信息
        dataViewModel.getUserLiveData().observeInFragment(this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean userBean) {
                onRequestUser(userBean);
                // A third-party channel with a valid user gets the press-OK prompt. Other valid
                // users get a pay QR. Invalid users go to the bind flow.
                if (ChannelManager.isThirdPartyChannel()
                        && MusicPermissions.isCurrentUserValid()) {
                    showPayPrompt();
                } else {
                    if (MusicPermissions.isCurrentUserValid()) {
                        ViewHelper.setGone(viewBinding.loginContent);
                        ViewHelper.setGone(viewBinding.priceContent);
                        // Clamps "no selection" to the first item: getSelectedPosition of -1 gives
                        // index 0.
                        int index = Math.max(viewBinding.goodRv.getSelectedPosition(), 0);
                        VipGoodBean selectVipGoodBean = viewBinding.goodRv.getCurrentBean();
                        // When the list has no current bean yet, nothing is requested; onSelect
                        // requests a pay QR once an item is selected.
                        if (selectVipGoodBean == null) {
                            return;
                        }
                        vipPresenter.requestPayUrl(index, selectVipGoodBean);
                    } else if (getActivity() instanceof FragmentSwitcher) {
                        // Bind mode is set before switching, so the next fragment shown by the
                        // host starts in that mode.
                        if (dataViewModel.getUserPresenter() != null) {
                            dataViewModel.getUserPresenter().setBindMode(true);
                        }
                        FragmentSwitcher fragmentSwitcher = (FragmentSwitcher) getActivity();
                        fragmentSwitcher.switchFragment();
                    }
                }
            }
        });
        // Shows the login pane for every state. Type 0 shows the login QR bitmap and starts the
        // scanner, types 1 and 2 show error text, and other types change only visibility.
        dataViewModel.observeVipState(this, new Observer<VipDataViewModel.TypedImage>() {
            @Override
            public void onChanged(VipDataViewModel.TypedImage typedImage) {
                ViewHelper.setVisible(viewBinding.loginContent);
                ViewHelper.setGone(viewBinding.priceContent);

                switch (typedImage.getType()) {
                    case 0:
                        viewBinding.loginTitle.setText("扫描二维码进行登录");
                        viewBinding.qrCodeImg.setImageBitmap(typedImage.getImage());
                        startQrAnim();
                        break;
                    case 1:
                        viewBinding.loginTitle.setText("获取登录二维码失败尝试手机号登陆");
                        break;
                    case 2:
                        viewBinding.loginTitle.setText("连接错误，请尝试其他登录方式");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void startQrAnim() {
        // Repeated QR updates reuse the running animation instead of restarting it.
        if (qrAnimating) {
            return;
        }
        qrAnimating = true;
        ViewHelper.setVisible(viewBinding.qrScanner);
        // X stays fixed, and Y sweeps from the pixel offset ResourceUtils gives for 100 to the one
        // it gives for 420.
        TranslateAnimation at = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
                ResourceUtils.getDimensionPixelOffset(100), Animation.ABSOLUTE,
                ResourceUtils.getDimensionPixelOffset(420));
        // Each sweep takes five seconds at constant speed, and the repeat count keeps it running
        // until hideQrAnimation clears it.
        at.setDuration(5000);
        at.setRepeatMode(Animation.INFINITE);
        at.setRepeatCount(Integer.MAX_VALUE);
        at.setInterpolator(new LinearInterpolator());
        viewBinding.qrScanner.startAnimation(at);
    }

    private void hideQrAnimation() {
        // Hides the view and removes its animation together.
        ViewHelper.setGone(viewBinding.qrScanner);
        viewBinding.qrScanner.clearAnimation();
    }

    /**
     * 显示支付二维码逻辑
     */
    private void showPayPrompt() {
        // Hides the price and pay labels and the price pane, so only the prompt text and the
        // background image remain.
        setPayViewsVisible(false);
        ViewHelper.setVisible(viewBinding.loginContent);
        ViewHelper.setGone(viewBinding.priceContent);
        ViewHelper.setTextIfChanged(viewBinding.loginTitle,
                ResourceUtils.getStringSafe(R.string.press_ok_to_pay));
        // Draws nothing while backgroundUrl is empty; onRequestVipBg calls this method again once
        // the URL arrives.
        showQrImage(backgroundUrl);
    }

    private void onRequestUser(UserBean userBean) {
        // A null user and an invalid user both fall back to the not-logged-in card.
        if (userBean == null) {// 用户信息获取失败
            showNotLoggedIn();
            return;
        }
        if (!MusicPermissions.isUserValid(userBean)) {
            showNotLoggedIn();
        } else {
            // showUserInfo writes the slogan first; the vip branches below then overwrite the
            // description, so this order matters.
            showUserInfo(userBean);
            if (MusicPermissions.isNormalVip(userBean)) {
                showExpireTime(userBean);
            } else if (MusicPermissions.isSuperVip(userBean)) {
                showMembershipExpired(userBean);
            }
            // On third-party channels a valid user also gets the press-OK pay prompt here.
            if (ChannelManager.isThirdPartyChannel()) {
                showPayPrompt();
            }
        }
    }


    private void showMembershipExpired(UserBean userBean) {
        ViewHelper.setTextIfChanged(viewBinding.description, getString(R.string.membership_expired));
    }

    private void showExpireTime(UserBean userBean) {
        // Prefixes the vip expiry timestamp, formatted by DateUtils, with a fixed label.
        ViewHelper.setTextIfChanged(viewBinding.description, "有效期至" +
                DateUtils.formatTimestamp(userBean.getExpireTimeVip()));
    }

    /**
     * Shows or hides the two pay labels, the unit and the price text as one group.
     */
    private void setPayViewsVisible(boolean visible) {
        if (visible) {
            ViewHelper.setVisible(viewBinding.qrPayWx);
            ViewHelper.setVisible(viewBinding.qrPayZfb);
            ViewHelper.setVisible(viewBinding.qrPayUnit);
            ViewHelper.setVisible(viewBinding.qrPriceText);
        } else {
            ViewHelper.setGone(viewBinding.qrPayWx);
            ViewHelper.setGone(viewBinding.qrPayZfb);
            ViewHelper.setGone(viewBinding.qrPayUnit);
            ViewHelper.setGone(viewBinding.qrPriceText);
        }
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo(UserBean userBean) {
        // Loads the avatar URL and the user's name, and resets the description to the slogan
        // string.
        ImageLoader.load(viewBinding.avatar, userBean.getAvatar());
        viewBinding.description.setText(ResourceUtils.getStringSafe(R.string.slogo));
        viewBinding.name.setText(userBean.getName());
    }

    /**
     * 未登录显示用户数据
     */
    private void showNotLoggedIn() {
        viewBinding.name.setText(ResourceUtils.getStringSafe(R.string.not_logged_in));
        viewBinding.description.setText(ResourceUtils.getStringSafe(R.string.sign_in_to_enjoy_massive_music));
        // Loads the placeholder cover into a square whose side is the pixel offset ResourceUtils
        // gives for 100.
        int avatarBgSize = ResourceUtils.getDimensionPixelOffset(100);
        ImageLoader.loadResource(viewBinding.avatar, R.drawable.icon_cover, avatarBgSize, avatarBgSize);
    }


    /**
     * 打开登录
     */
    private void openLogin() {
        // Passes the current activity, which is null once the fragment has detached.
        AppManager.getInstance()
                .getSearchManagerUnused()
                .openUserInfo(activity);
    }

    /**
     * 支付二维码
     */
    public void showQrImage(String vipBgUrl) {
        // An empty URL leaves the current QR image and scanner untouched.
        if (TextUtils.isEmpty(vipBgUrl)) {
            return;
        }
        // Loads the image as a square sized by ResourceUtils for 500, then hides the scanner
        // because this image is not a login code.
        int w = ResourceUtils.getDimensionPixelOffset(500);
        ImageLoader.loadResized(viewBinding.qrCodeImg, vipBgUrl, w, w);
        hideQrAnimation();
    }

    // ===== Fragment 生命周期 or 回调 =====

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity throws ClassCastException here.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model is created only in onViewCreated, so this check covers a resume that
        // comes before a view exists.
        if (dataViewModel != null) {
            dataViewModel.setEnabled(true);
        }
    }

    private void queryUserInfo() {
        // The just("") value only starts the chain. The user is read on the getTimedCache
        // scheduler and the result is delivered on the getPlaylistCache scheduler.
        Observable.just("")
                .observeOn(HttpRequestRegistry.getTimedCache())
                .map(s -> AppCore.getInstance().getVipStore().getCurrentUser().clone())
                .doOnNext(userBean -> {
                    // An invalid user turns on bind mode before the update reaches the observer,
                    // so that flow starts already in bind mode.
                    if (!MusicPermissions.isCurrentUserValid()
                            && dataViewModel.getUserPresenter() != null) {
                        dataViewModel.getUserPresenter().setBindMode(true);
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<UserBean>() {
                    @Override
                    public void onSubscribed(Disposable e) {
                        // Hands the subscription to the presenter, which holds its disposables.
                        vipPresenter.addDisposable(e);
                    }

                    @Override
                    public void onResult(UserBean userBean) {
                        // Feeds the shared LiveData, which runs the user observer again.
                        dataViewModel.updateUser(userBean);
                    }
                });
    }

    // ===== Vip presenter 回调 =====

    @Override
    public void refreshContent() {
        // The loading dialog stays up until one of the three callbacks below cancels it.
        showLoadingDialog();
        if (dataViewModel.getUserPresenter() == null) {
            return;
        }
        // The first callback redraws the user card and shows the success dialog, whose dismiss
        // listener receives this fragment. The second callback goes straight to onDialogDismissed.
        // The third re-reads the user locally through queryUserInfo.
        dataViewModel.getUserPresenter().requestUserInfo(userBean -> {
                    cancelLoadingDialog();
                    onRequestUser(userBean);
                    XLog.i("---------支付成功 查询支持成功------------->" + fragmentType);
                    Dialog dialog = VipSuccessDialog.start(getActivity());
                    dialog.setOnDismissListener(new VipUpFragmentDismissListener(VipUpFragment.this));
                    dialog.show();
                },
                () -> {
                    cancelLoadingDialog();
                    VipUpFragment.this.onDialogDismissed();
                }, () -> {
                    cancelLoadingDialog();
                    queryUserInfo();
                });
    }

    @Override
    public void onRequestGoodList(String type, VipHttpResponse response) {
        // Stores the response under the slot named by type; any other type is ignored.
        if ("music_page".equals(type)) {
            dataViewModel.getVipData().setMusicVipData(response);
        } else if ("ktv_page".equals(type)) {
            dataViewModel.getVipData().setKtvVipData(response);
        } else if ("upgrade_page".equals(type)) {
            dataViewModel.getVipData().setUpgradePackageData(response);
        }
    }

    @Override
    public void requestFocus() {
        // Hands focus to the goods list through its own requestFocuss.
        viewBinding.goodRv.requestFocuss();
    }

    @Override
    public void onRequestVipBg(String vipBgUrl) {
        // The URL is always stored, but the prompt is redrawn only for a valid user on a
        // third-party channel.
        this.backgroundUrl = vipBgUrl;
        if (ChannelManager.isThirdPartyChannel()
                && MusicPermissions.isCurrentUserValid()) {
            showPayPrompt();
        }
    }

    @Override
    public void onRequestBg(String bgUrl) {

    }

    @Override
    public void onRequestPageSuccess() {
        // Page-state callbacks are forwarded to the host only while it is attached.
        if (activity != null) {
            activity.onRequestPageSuccess();
        }
    }

    @Override
    public void onRequestPageError(int errorCode) {
        if (activity != null) {
            activity.onRequestPageError(errorCode);
        }
    }

    @Override
    public void onRequestPageEmpty() {
        if (activity != null) {
            activity.onRequestPageEmpty();
        }
    }

    @Override
    public void onRequestPageNetError() {
        if (activity != null) {
            activity.onRequestPageNetError();
        }
    }

    @Override
    public void onRequestOrderInfo(final VipGoodBean vipGoodBean, OrderResponse.DataBean response) {
        // The pay callback cancels this dialog.
        showLoadingDialog();

        // Carries the order's extra fields to the pay call as the JSON string set by setProperty
        // below.
        DataVm dataVm = new DataVm();
        dataVm.setReturnUrl(response.getReturnUrl());
        dataVm.setBuyer(response.getBuyer());
        dataVm.setCallback_url(response.getCallbackUrl());
        dataVm.setRenew_price(response.getRenewPrice());
        dataVm.setType(response.getType());

        PayDefaultConfig payConfig = new PayDefaultConfig.PayBuilder()
                .setOrderNumber(response.getOrderNo())
                .setProductPrice(response.getPrice())
                .setProductDesc(response.getDesc())
                .setProductId(response.getGoodId())
                .setProductName(response.getName())
                .setProperty(GsonHolder.getPlainGson().toJson(dataVm))
                .setPayCallback(new IPayCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        // A code of -1 counts as success and refreshes the user. A code of 3 shows
                        // an unsupported-device toast, and any other code only closes the loading
                        // dialog.
                        boolean result = code == -1;
                        if (result) {
                            refreshContent();
                            Dialog dialog = VipSuccessDialog.start(activity);
                            dialog.show();
                        } else if (code == 3) {
                            ToastHelper.showToastOnMainThread("当前设备不支持");
                        }
                        cancelLoadingDialog();
                    }
                })
                .build();
        // Starts payment from the attached activity; the result comes back through the callback
        // above.
        JumpBridgeManage.getInstance().pay(activity, payConfig);

    }

    @Override
    public void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean data) {
        // Assigns buyUrl only when data is non-null. For example, null data keeps the old buyUrl
        // but hides the icon.
        if (data != null && !TextUtils.isEmpty(buyUrl = data.getBuyKtvMcUrl())) {
            ViewHelper.setVisible(viewBinding.rightWebIv);
        } else {
            ViewHelper.setGone(viewBinding.rightWebIv);
        }
    }

    @Override
    public void onRequestProtocolInfoError() {
        XLog.e("setting 接口请求error");
        // A failed settings request hides the icon but keeps any buyUrl already set.
        ViewHelper.setGone(viewBinding.rightWebIv);
    }


    @Override
    public void onRequestCreatePayUrl(int position, Bitmap bitmap) {
        // Drops stale results. For example, a bitmap for position 2 arriving while item 3 is
        // selected is discarded, and a new request is made for item 3.
        int index = Math.max(viewBinding.goodRv.getSelectedPosition(), 0);
        if (index == position) {
            viewBinding.qrCodeImg.setImageBitmap(bitmap);
            startQrAnim();
            ViewHelper.setGone(viewBinding.loginContent);
            ViewHelper.setVisible(viewBinding.priceContent);
        } else {
            ViewHelper.setGone(viewBinding.loginContent);
            ViewHelper.setGone(viewBinding.priceContent);
            VipGoodBean selectVipGoodBean = viewBinding.goodRv.getVipGoodBean(index);
            vipPresenter.requestPayUrl(index, selectVipGoodBean);
        }
    }

    @Override
    public void onClickItem(int position, VipGoodBean selectVipGoodBean) {
        // Only a logged-in user can create an order; anyone else gets a toast asking them to log
        // in.
        boolean userValid = MusicPermissions.isCurrentUserValid();
        if (userValid) {
            vipPresenter.createOrder(selectVipGoodBean);
        } else {
            ToastHelper.showToastOnMainThread("请您先登录");
        }

    }

    @Override
    public void onRequestGoodListData(List<VipGoodBean> response) {
        // Focuses the list right after loading so D-pad input starts on the goods.
        viewBinding.goodRv.loadData(response);
        viewBinding.goodRv.requestFocuss();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Records every view that reports focus before it applies any scaling.
        focusedView = v;
        switch (v.getId()) {
            case R.id.fragment_button_my_more:
                AnimationHelper.scaleAnimated(v, hasFocus, hasFocus ? 1.05f : 1.0f, null);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onEdgeKeyEventByLeft() {

        // Left from the list edge is always consumed and may open the buy URL.
        return isTabActive();
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Sends focus back to the last recorded view and refreshes the item states of the list.
        ViewHelper.requestFocusDeep(focusedView);
        viewBinding.goodRv.changeViewItemState();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        // Returning false lets right-edge keys go on to normal handling.
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // Up from the list moves focus to the avatar and refreshes the item states of the list.
        ViewHelper.requestFocusDeep(viewBinding.avatarBg);
        viewBinding.goodRv.changeViewItemState();
        return true;
    }

    @Override
    public boolean isTabActive() {
        // Without a configured URL the key is still consumed, so focus stays put.
        if (TextUtils.isEmpty(buyUrl)) {
            XLog.e("设置接口中没有配置麦克风购买链接");
            return true;
        }
        // Reports the tap, opens the URL, and marks the icon selected for 500 ms as feedback.
        DataAnalyzeHelper.reportMicrophone();
        AppManager.getInstance().getPageManager().openUrl(activity, buyUrl);
        viewBinding.rightWebIv.setSelected(true);
        viewBinding.rightWebIv.postDelayed(() ->
                        viewBinding.rightWebIv.setSelected(false)
                , 500);
        return true;

    }

    @Override
    public void onSelect(int position, VipGoodBean selectVipGoodBean) {
        // Ignores selection events that carry no good.
        if (selectVipGoodBean == null) {
            return;
        }
        // On third-party channels a valid user sees the prompt. Everyone else sees the price and
        // scan-to-pay text for the selected good.
        if (ChannelManager.isThirdPartyChannel()
                && MusicPermissions.isCurrentUserValid()) {
            showPayPrompt();
        } else {
            setPayViewsVisible(true);
            ViewHelper.setTextIfChanged(viewBinding.qrPayTitle, getString(R.string.scan_to_pay));
            ViewHelper.setTextIfChanged(viewBinding.qrPriceText, selectVipGoodBean.getPrice());
            vipPresenter.requestPayUrl(position, selectVipGoodBean);
        }
        vipPresenter.requestPayUrl(position, selectVipGoodBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view reference so it is not held past destroy.
        focusedView = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, since the fragment manager attaches the
        // returned root.
        viewBinding = FragmentVipUpBinding.bind(inflater.inflate(R.layout.fragment_vip_up, container, false));
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order is required: the view model must exist before initViewState, and observers
        // must be registered before loadData pushes the user.
        initView();
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public void onDialogDismissed() {
        // Only "RESULT" sets result code 21 and finishes the host, and this needs the activity to
        // still be attached.
        switch (fragmentType) {
            case "RESULT":
                activity.setResult(21);
                activity.finish();
                break;
            default:
                break;
        }
    }

}
