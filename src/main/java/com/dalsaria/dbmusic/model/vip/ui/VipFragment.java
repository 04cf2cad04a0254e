/*
 * Drives a membership purchase screen: it shows the current user's account state, a list of
 * purchasable packages, and a QR image for paying for the selected package or for logging in.
 * onViewCreated runs a fixed order: look up the activity-scoped VipDataViewModel, read arguments
 * and create the presenters, register listeners and observers, then load data, because each step
 * reads fields set by the one before. The presenters answer through the IView and IViewer
 * callbacks (package lists, pay-URL bitmaps, order data, settings). User changes arrive through
 * the view model's LiveData, whose observer picks between the buy-state panel, a pay-URL request
 * or login binding mode, while key and focus handlers move focus between the package list, the
 * buttons, the avatar and the host activity.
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
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.databinding.FragmentVipBinding;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.set.ui.SetContract;
import com.dalsaria.dbmusic.model.set.ui.SetPresenter;
import com.dalsaria.dbmusic.model.vip.view.VipRecyclverView;
import com.dalsaria.dbmusic.model.vip.vm.VipDataViewModel;
import com.dalsaria.dbmusic.model.vip.vm.VipDataVm;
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
import app.lib.common.core.channel.PartnerPackageUtils;
import app.channel.ChannelManager;
import app.cache2.HttpRequestRegistry;
import app.vip.ui.base.FocusableFragment;
import app.vip.ui.dismiss.VipFragmentDismissListener;
import app.rx.HttpObserver;
import app.util.call.Action;
import app.image.ImageLoader;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * One instance serves several roles: presenter view, edge-key listener and selection callback of
 * the package list, focus listener of the bottom buttons, settings viewer, and focus target for
 * the host.
 */
public class VipFragment extends BaseFragment implements VipContract.IView, EdgeKeyListener2, View.OnFocusChangeListener, VipRecyclverView.SelectCallBack, SetContract.IViewer, FocusableFragment {


    public static final String TAG = "VipFragment-";
    /**
     * Image URL shown in the QR area in buy state; set by onRequestVipBg and read by showBuyState,
     * and loadQrImage ignores it while it is empty.
     */
    public String vipBgUrl;
    /**
     * Filled from settings in onRequestProtocolInfo; while it is empty, isTabActive only logs and
     * reports the key as handled.
     */
    public String buyKtvUrl = "";
    /**
     * True only when the "vip" argument equals "ktv_page"; it selects the ktv or music package
     * data, the expiry field and the agreement URLs.
     */
    public boolean isKtv;
    public VipContract.VipPresenterContract presenter;
    public BaseActivity activity;
    public FragmentVipBinding binding;
    /**
     * Loads settings that come back through onRequestProtocolInfo or onRequestProtocolInfoError.
     */
    public SetContract.IPresenter setPresenter;
    public SettingInfoResponse.SettingInfoBean settingInfo;
    public VipDataViewModel viewModel;
    /**
     * The last bottom button whose focus changed; it starts as the My Order button and is where
     * onEdgeKeyEventByDown sends focus. It is cleared in onDestroy.
     */
    public View rootView;
    /**
     * Only the value "RESULT" makes onDialogDismissed act; any other value leaves the activity
     * open.
     */
    public String resultType = "NO_RESULT";
    public boolean qrAnimStarted;


    /**
     * The map runs on the scheduler from getTimedCache, reads the stored current user and takes
     * its clone(); a user that fails validation switches the user presenter to binding mode. The
     * result is delivered on the getPlaylistCache scheduler.
     */
    private void loadUserInfo() {
        Observable.just("").observeOn(HttpRequestRegistry.getTimedCache())
                .map(s ->
                        AppCore.getInstance().getVipStore().getCurrentUser().clone())

                .doOnNext(userBean -> {
                    // Not logged in: let the user presenter start the login flow
                    if (!MusicPermissions.isCurrentUserValid()) {
                        if (viewModel.getUserPresenter() != null) {
                            viewModel.getUserPresenter().setBindMode(true);
                        }
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<UserBean>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        // Registering the subscription with the presenter lets the presenter
                        // dispose of it.
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(UserBean userBean) {
                        // The view is not touched here; updating the view model fires the user
                        // observer registered in setListener.
                        viewModel.updateUser(userBean);
                    }
                });
    }

    /**
     * Only a VipActivityV2 host can take focus back; with any other host the request does nothing.
     */
    private void activityRequestFocus() {
        if (activity instanceof VipActivityV2) {
            ((VipActivityV2) activity).activityRequestFocus();
        }
    }

    /**
     * Buy-state layout: hides the price and payment-method views and the price panel, shows the
     * login panel with the press-OK title, and loads vipBgUrl into the QR view, which also hides
     * the scanner sweep.
     */
    private void showBuyState() {
        setPayPanelVisible(false);
        ViewHelper.setVisible(binding.loginContent);
        ViewHelper.setGone(binding.priceContent);
        ViewHelper.setTextIfChanged(binding.loginTitle, ResourceUtils.getStringSafe(R.string.press_ok_to_pay));
        loadQrImage(vipBgUrl);
    }

    /**
     * Handles a left key that leaves the content. With no microphone URL it logs and returns true.
     * In ktv mode it reports the event, opens the URL and returns true. It returns false only in
     * music mode with a URL set, so the key goes on to default handling.
     */
    @Override
    public boolean isTabActive() {
        if (TextUtils.isEmpty(buyKtvUrl)) {
            XLog.e("设置接口中没有配置麦克风购买链接");
            return true;
        }
        if (isKtv) {
            DataAnalyzeHelper.reportMicrophone();
            AppManager.getInstance().getPageManager().open(activity, buyKtvUrl);
            binding.rightWebIv.setSelected(true);
            // The icon's selected state is cleared after 500 ms, so it flashes as press feedback.
            binding.rightWebIv.postDelayed(() -> binding.rightWebIv.setSelected(false), 500);
            return true;
        }
        return false;
    }

    @Override
    public void onDialogDismissed() {
        switch (resultType) {
            case "RESULT":
                // 21 is the result code returned to the caller before the activity closes.
                activity.setResult(21);
                activity.finish();
                break;
            case "NO_RESULT":
                break;
        }
    }

    private void initView() {
        // Scoping to the host activity keeps the cached package data and user across fragment
        // recreation. This must run first, because setListener and loadData dereference viewModel.
        viewModel = ViewModelProviders.of(getActivity()).get(VipDataViewModel.class);
    }

    private void initViewState() {
        // Both presenters take this fragment as their view and must exist before loadData uses
        // them.
        presenter = new VipPresenter(this);
        setPresenter = new SetPresenter(this);
        rootView = binding.buttonMyOrder;

        Bundle bundle = getArguments();
        String rt = "";
        if (bundle != null) {
            rt = bundle.getString(TYPE);
            String vipType = bundle.getString(VIP_TYPE);
            isKtv = TextUtils.equals("ktv_page", vipType);
        }
        // A missing or empty argument becomes "NO_RESULT". For example, newInstance(null,
        // "ktv_page") gives isKtv true and resultType "NO_RESULT".
        resultType = TextUtils.isEmpty(rt) ? "NO_RESULT" : rt;
        if (isKtv) {
            ViewHelper.setVisible(binding.rightWebIv);
        } else {
            ViewHelper.setGone(binding.rightWebIv);
        }

        // The two agreement buttons are shown only when PartnerPackageUtils reports a non-partner
        // target.
        ViewHelper.setVisibleOrGone(binding.buttonPayProtocol, PartnerPackageUtils.isNotPartnerTarget());
        ViewHelper.setVisibleOrGone(binding.buttonServiceProtocol, PartnerPackageUtils.isNotPartnerTarget());

    }

    /**
     * Reuses package data cached in the view model to avoid a request. The ktv branch needs both
     * the container and its ktv data. In music mode only a null container triggers a request;
     * otherwise the container's music data is passed on as is.
     */
    private void loadData() {
        if (isKtv) {
            VipDataVm ktvVipData = viewModel.getVipData();
            if (ktvVipData == null || ktvVipData.getKtvVipData() == null) {
                presenter.requestKtvVip();
            } else {
                presenter.showKtvPage(ktvVipData.getKtvVipData());
            }
        } else {
            VipDataVm musicVipData = viewModel.getVipData();
            if (musicVipData == null) {
                presenter.requestMusicVip();
            } else {
                presenter.showMusicPage(musicVipData.getMusicVipData());
            }
        }
        // Settings are loaded in both modes, since the agreement buttons and the microphone link
        // depend on them.
        setPresenter.loadData();

        // Pushes the stored user right away, so the header reflects local state before any network
        // refresh.
        viewModel.updateUser(AppCore.getInstance().getVipStore().getCurrentUser().clone());

    }

    /**
     * Argument keys; newInstance writes them and initViewState reads them.
     */
    private static final String TYPE = "type";
    private static final String VIP_TYPE = "vip";

    /**
     * type becomes resultType and vipType picks ktv or music mode.
     */
    public static VipFragment newInstance(String type, String vipType) {
        Bundle bundle = new Bundle();
        bundle.putString(VIP_TYPE, vipType);
        bundle.putString(TYPE, type);
        VipFragment fragment = new VipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null or invalid user gets the not-logged-in header. Otherwise bindUser sets the name,
     * avatar and slogan. In ktv mode a ktv member gets the expiry date and a ktv super member gets
     * the expired text; music mode does the same with normal and super VIP. If neither check
     * matches, the slogan stays. On third-party channels the buy state is then shown.
     */
    private void onRequestUser(UserBean userBean) {
        if (userBean == null) {
            showNotLoggedIn();
            return;
        }

        if (!MusicPermissions.isUserValid(userBean)) {
            showNotLoggedIn();
        } else {
            bindUser(userBean);
            if (isKtv) {
                if (MusicPermissions.isKtvMember(userBean)) {
                    showExpireTime(userBean);
                } else if (MusicPermissions.isKtvSuperMember(userBean)) {
                    showExpiredHint(userBean);
                }
            } else {
                if (MusicPermissions.isNormalVip(userBean)) {
                    showExpireTime(userBean);
                } else if (MusicPermissions.isSuperVip(userBean)) {
                    showExpiredHint(userBean);
                }
            }

            if (ChannelManager.isThirdPartyChannel()) {
                showBuyState();
            }
        }
    }

    private void bindUser(UserBean userBean) {
        ImageLoader.load(binding.avatar, userBean.getAvatar());
        binding.description.setText(ResourceUtils.getStringSafe(R.string.slogo));
        binding.name.setText(userBean.getName());
    }

    /**
     * The user argument is not read; the text is fixed.
     */
    private void showExpiredHint(UserBean userBean) {
        ViewHelper.setTextIfChanged(binding.description, getString(R.string.membership_expired));
    }

    private void showExpireTime(UserBean userBean) {
        // The expiry timestamp is chosen by mode, formatted by DateUtils and put after a fixed
        // label.
        ViewHelper.setTextIfChanged(binding.description,
                "有效期至" + DateUtils.formatTimestamp(isKtv ? userBean.getExpireTimeKtv() : userBean.getExpireTimeVip())
        );
    }

    private void showNotLoggedIn() {
        binding.name.setText(ResourceUtils.getStringSafe(R.string.not_logged_in));
        binding.description.setText(ResourceUtils.getStringSafe(R.string.sign_in_to_enjoy_massive_music));
        // The same converted size is used for both width and height of the placeholder avatar.
        int px100 = ResourceUtils.getDimensionPixelOffset(100);
        ImageLoader.loadResource(binding.avatar, R.drawable.icon_cover, px100, px100);
    }

    /**
     * Wires keys, clicks, focus, LiveData observers and the login event. It must run after
     * initView, because the observers use viewModel.
     */
    private void setListener() {
        binding.goodRv.setOnEdgeKeyRecyclerViewListener(this);
        binding.buttonMyOrder.setOnFocusChangeListener(this);
        binding.buttonServiceProtocol.setOnFocusChangeListener(this);
        binding.buttonPayProtocol.setOnFocusChangeListener(this);

        binding.buttonMyOrder.setOnClickListener(v -> {
            openPurchase();
        });

        binding.buttonServiceProtocol.setOnClickListener(v -> {
            openServiceAgreement();
        });

        binding.buttonPayProtocol.setOnClickListener(v -> {
            openRenewalAgreement();
        });

        binding.avatarBg.setOnClickListener(v -> {
            openMemberPage();
        });
        binding.goodRv.setOnSelectCallBack(this);

        binding.avatarBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The avatar grows to 1.2 times its size on focus and returns to 1 when focus
                // leaves.
                AnimationHelper.scaleAnimated(view, b, b ? 1.2f : 1f, null);
            }
        });

        binding.avatarBg.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    // A left key is consumed only when isTabActive returns true; otherwise default
                    // focus search moves focus.
                    if (KeyEvents.isDpadLeft(keyCode) && isTabActive()) {
                        return true;
                    }
                    // A down key hands focus to the host activity instead of the default focus
                    // search.
                    if (KeyEvents.isDpadDown(keyCode)) {
                        VipFragment.this.activityRequestFocus();
                        return true;
                    }
                }
                return false;
            }
        });

        binding.buttonMyOrder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadLeft(keyCode)) {
                        // A left key on My Order is consumed exactly when isTabActive returns
                        // true.
                        return isTabActive();
                    }
                }
                return false;
            }
        });

        // Runs on each user update. It first refreshes the header, then picks the panel: on a
        // third-party channel with a valid user, the buy state; with a valid user on other
        // channels, both panels are hidden and a pay URL is requested for the selected package;
        // with no valid user, binding mode.
        viewModel.getUserLiveData().observeInFragment(this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean userBean) {
                VipFragment.this.onRequestUser(userBean);

                if (ChannelManager.isThirdPartyChannel() && MusicPermissions.isCurrentUserValid()) {
                    VipFragment.this.showBuyState();
                } else if (MusicPermissions.isCurrentUserValid()) {
                    ViewHelper.setGone(binding.loginContent);
                    ViewHelper.setGone(binding.priceContent);
                    // A negative selection clamps to 0, so -1 becomes 0. If no current bean
                    // exists, the method returns with both panels hidden.
                    int selectedPosition = Math.max(binding.goodRv.getSelectedPosition(), 0);
                    VipGoodBean currentBean = binding.goodRv.getCurrentBean();
                    if (currentBean == null) {
                        return;
                    }
                    presenter.requestPayUrl(selectedPosition, currentBean);
                } else {
                    if (viewModel.getUserPresenter() != null) {
                        viewModel.getUserPresenter().setBindMode(true);
                    }
                }
            }
        });

        // Every state shows the login panel. Types 1 and 2 only change the title; type 0 also
        // shows the image and starts the sweep; any other type only swaps the panels.
        viewModel.observeVipState(this, new Observer<VipDataViewModel.TypedImage>() {
            @Override
            public void onChanged(VipDataViewModel.TypedImage typedImage) {
                ViewHelper.setVisible(binding.loginContent);
                ViewHelper.setGone(binding.priceContent);
                if (typedImage.getType() == 1) {
                    binding.loginTitle.setText("获取登录二维码失败尝试手机号登陆");
                } else if (typedImage.getType() == 2) {
                    binding.loginTitle.setText("连接错误，请尝试其他登录方式");
                } else if (typedImage.getType() == 0) {
                    binding.loginTitle.setText("扫描二维码进行登录");

                    binding.qrCodeImg.setImageBitmap(typedImage.getImage());
                    startQrAnim();
                }
            }
        });

        // On a login event the package list for the current mode is requested again, but only if
        // the current user is valid.
        RxBusHelper.bindLogin(this, new Action() {
            @Override
            public void call() {
                if (MusicPermissions.isCurrentUserValid()) {
                    if (isKtv) {
                        presenter.requestKtvVip();
                    } else {
                        presenter.requestMusicVip();
                    }
                }
            }
        });
    }

    private void startQrAnim() {
        // The flag is cleared when the scanner is hidden, so the sweep is not restarted while it
        // is already running.
        if (qrAnimStarted) {
            return;
        }
        qrAnimStarted = true;
        ViewHelper.setVisible(binding.qrScanner);

        // Horizontal position stays fixed, while vertically the scanner moves from the converted
        // offset of 100 to that of 420.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, ResourceUtils.getDimensionPixelOffset(100),
                Animation.ABSOLUTE, ResourceUtils.getDimensionPixelOffset(420));
        // One linear 5000 ms pass per sweep, repeated.
        animation.setDuration(5000);
        animation.setRepeatMode(TranslateAnimation.INFINITE);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setInterpolator(new LinearInterpolator());
        binding.qrScanner.startAnimation(animation);
    }

    /**
     * Shows the loading dialog, then asks the user presenter for fresh user info. The first
     * callback updates the header and shows the success dialog, the second calls
     * onDialogDismissed, and the third reloads the stored user through loadUserInfo. Each callback
     * cancels the loading dialog first.
     */
    @Override
    public void refreshContent() {
        showLoadingDialog();
        if (viewModel.getUserPresenter() == null) {
            return;
        }
        viewModel.getUserPresenter().requestUserInfo(userBean -> {
                    cancelLoadingDialog();
                    onRequestUser(userBean);
                    XLog.i("---------支付成功 查询支持成功------------->" + resultType);

                    Dialog vipSuccessDialog = VipSuccessDialog.start(getActivity());
                    // The dismiss listener wraps this fragment, so the dialog's close is reported
                    // back here.
                    vipSuccessDialog.setOnDismissListener(new VipFragmentDismissListener(this));
                    vipSuccessDialog.show();
                },
                () -> {
                    cancelLoadingDialog();
                    onDialogDismissed();
                },
                () -> {
                    cancelLoadingDialog();
                    loadUserInfo();
                }
        );
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other host throws ClassCastException here. The
        // reference is cleared in onDetach.
        activity = (BaseActivity) context;
    }

    /**
     * A click creates an order only for a valid user, and the answer comes back in
     * onRequestOrderInfo. Otherwise only a toast is shown.
     */
    @Override
    public void onClickItem(int pos, VipGoodBean bean) {
        if (MusicPermissions.isCurrentUserValid()) {
            presenter.createOrder(bean);
        } else {
            ToastHelper.showToastOnMainThread("请您先登录");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned root to
        // the container.
        binding = FragmentVipBinding.bind(inflater.inflate(R.layout.fragment_vip, container, false));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // A down key at the list edge returns focus to the last focused bottom button; the list
        // then updates its item state.
        ViewHelper.requestFocusDeep(rootView);
        binding.goodRv.changeViewItemState();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // The isTabActive result is ignored, and the key is always consumed.
        isTabActive();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        // Consuming the key keeps focus from leaving the list to the right.
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // An up key at the list edge hands focus to the host activity.
        activityRequestFocus();
        binding.goodRv.changeViewItemState();
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // rootView is updated on both gain and loss of focus. Views are matched by id, and each of
        // the three buttons scales to 1.1 on focus and back to 1.0.
        this.rootView = v;
        if (v.getId() == R.id.fragment_button_my_more) {
            AnimationHelper.scaleAnimated(v, hasFocus, hasFocus ? 1.1f : 1.0f, null);
        } else if (v.getId() == R.id.fragment_button_service_protocol) {
            AnimationHelper.scaleAnimated(v, hasFocus, hasFocus ? 1.1f : 1.0f, null);
        } else if (v.getId() == R.id.fragment_button_pay_protocol) {
            AnimationHelper.scaleAnimated(v, hasFocus, hasFocus ? 1.1f : 1.0f, null);
        }
    }

    @Override
    public void onRequestBg(String bgUrl) {

    }

    @Override
    public void onRequestCreatePayUrl(int goodId, Bitmap bmp) {


        // Pay URLs arrive asynchronously, so the reply is checked against the current selection.
        // If a request for position 0 returns after the user moved to position 2, 0 does not equal
        // 2: the bitmap is dropped, both panels are hidden and position 2 is requested.
        int selectedPosition = Math.max(binding.goodRv.getSelectedPosition(), 0);

        if (selectedPosition == goodId) {
            binding.qrCodeImg.setImageBitmap(bmp);
            startQrAnim();
            ViewHelper.setGone(binding.loginContent);
            ViewHelper.setVisible(binding.priceContent);
        } else {
            ViewHelper.setGone(binding.loginContent);
            ViewHelper.setGone(binding.priceContent);
            VipGoodBean vipGoodBean = binding.goodRv.getVipGoodBean(selectedPosition);
            presenter.requestPayUrl(selectedPosition, vipGoodBean);
        }

    }

    @Override
    public void onRequestGoodList(String mode, VipHttpResponse response) {
        if ("music_page".equals(mode)) {
            viewModel.getVipData().setMusicVipData(response);
        } else if ("ktv_page".equals(mode)) {
            viewModel.getVipData().setKtvVipData(response);
        } else if ("upgrade_page".equals(mode)) {
            viewModel.getVipData().setUpgradePackageData(response);
        }
    }

    @Override
    public void onRequestGoodListData(List<VipGoodBean> vipGoodBeans) {
        binding.goodRv.loadData(vipGoodBeans);
        // Focus moves into the list only while the enabled flag is set. The flag is cleared at
        // once, so later reloads do not take focus.
        if (viewModel.isEnabled()) {
            viewModel.setEnabled(false);
            binding.goodRv.requestFocuss();
        }
    }

    @Override
    public void onRequestOrderInfo(VipGoodBean bean, OrderResponse.DataBean dataBean) {
        showLoadingDialog();
        DataVm dataVm = new DataVm();
        dataVm.setReturnUrl(dataBean.getReturnUrl());
        dataVm.setBuyer(dataBean.getBuyer());
        dataVm.setRenew_price(dataBean.getRenewPrice());
        dataVm.setType(dataBean.getType());
        dataVm.setCallback_url(dataBean.getCallbackUrl());
        PayDefaultConfig build = new PayDefaultConfig.PayBuilder()
                .setOrderNumber(dataBean.getOrderNo())
                .setProductPrice(dataBean.getPrice())
                .setProductDesc(dataBean.getDesc())
                .setProductId(dataBean.getGoodId())
                .setProductName(dataBean.getName())
                .setProperty(GsonHolder.getPlainGson().toJson(dataVm))
                .setPayCallback(new IPayCallback() {
                    @Override
                    public void onResult(int i, String s) {
                        // -1: payment succeeded, 3: device not supported
                        if (i == -1) {
                            if (isKtv) {
                                presenter.requestKtvVip();
                            } else {
                                presenter.requestMusicVip();
                            }
                            refreshContent();
                            VipSuccessDialog.start(activity).show();
                        } else if (i == 3) {
                            ToastHelper.showToastOnMainThread("当前设备不支持");
                        }
                        cancelLoadingDialog();
                    }
                })
                .build();

        // The payment flow is handed to JumpBridgeManage with the host activity; the result comes
        // back through the callback above.
        JumpBridgeManage.getInstance().pay(activity, build);
    }

    @Override
    public void onRequestPageEmpty() {
        // activity is null after onDetach, so page-state updates are forwarded only while the
        // fragment is attached.
        if (activity != null) {
            activity.onRequestPageEmpty();
        }
    }

    @Override
    public void onRequestPageError(int code) {
        if (activity != null) {
            activity.onRequestPageError(code);
        }
    }

    @Override
    public void onRequestPageNetError() {
        if (activity != null) {
            activity.onRequestPageNetError();
        }
    }

    @Override
    public void onRequestPageSuccess() {
        if (activity != null) {
            activity.onRequestPageSuccess();
        }
    }

    @Override
    public void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean infoBean) {
        settingInfo = infoBean;
        if (infoBean != null && !TextUtils.isEmpty(buyKtvUrl = infoBean.getBuyKtvMcUrl())) {
            ViewHelper.setVisibleOrGone(binding.rightWebIv, isKtv);
        } else {
            ViewHelper.setGone(binding.rightWebIv);
        }
    }

    @Override
    public void onRequestProtocolInfoError() {
        // Without settings the microphone icon is hidden; buyKtvUrl keeps its previous value.
        ViewHelper.setGone(binding.rightWebIv);
    }

    @Override
    public void onRequestVipBg(String imgUrl) {
        // The URL is stored for later showBuyState calls and shown at once only on a third-party
        // channel with a valid user.
        this.vipBgUrl = imgUrl;
        if (ChannelManager.isThirdPartyChannel() && MusicPermissions.isCurrentUserValid()) {
            showBuyState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any loading dialog left open is dismissed whenever the fragment resumes.
        cancelLoadingDialog();
    }

    @Override
    public void onSelect(int pos, VipGoodBean bean) {

        if (ChannelManager.isThirdPartyChannel() && MusicPermissions.isCurrentUserValid()) {
            showBuyState();
        } else {
            setPayPanelVisible(true);
            ViewHelper.setTextIfChanged(binding.qrPayTitle, getString(R.string.scan_to_pay));
            ViewHelper.setTextIfChanged(binding.qrPriceText, bean.getPrice());
            presenter.requestPayUrl(pos, bean);
        }
    }

    /**
     * The two payment-method icons, the unit and the price text are always toggled together.
     */
    private void setPayPanelVisible(boolean show) {
        if (show) {
            ViewHelper.setVisible(binding.qrPayWx);
            ViewHelper.setVisible(binding.qrPayZfb);
            ViewHelper.setVisible(binding.qrPayUnit);
            ViewHelper.setVisible(binding.qrPriceText);
        } else {
            ViewHelper.setGone(binding.qrPayWx);
            ViewHelper.setGone(binding.qrPayZfb);
            ViewHelper.setGone(binding.qrPayUnit);
            ViewHelper.setGone(binding.qrPriceText);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public void requestFocus() {
        binding.goodRv.requestFocuss();
    }

    /**
     * An empty URL is ignored and the previous image stays. Otherwise the image is loaded as a
     * square of the converted 500 size, and the scanner sweep is stopped.
     */
    public void loadQrImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        int px = ResourceUtils.getDimensionPixelOffset(500);
        ImageLoader.loadResized(binding.qrCodeImg, url, px, px);
        hideQrCode();
    }


    private void openPurchase() {
        AppManager.getInstance().getMvManager().openOrderPage(activity);
    }

    /**
     * Returns when settings are missing or the non-ktv service URL is empty; otherwise the URL is
     * chosen by mode.
     */
    private void openServiceAgreement() {
        if (settingInfo == null || TextUtils.isEmpty(settingInfo.getServiceAgreement())) {
            return;
        }
        if (isKtv) {
            AppManager.getInstance().getPageManager().open(activity, settingInfo.getKtvServiceAgreement());
        } else {
            AppManager.getInstance().getPageManager().open(activity, settingInfo.getServiceAgreement());
        }
    }

    /**
     * Same rule as the service agreement: returns on missing settings or an empty non-ktv renewal
     * URL, then picks the URL by mode.
     */
    private void openRenewalAgreement() {
        if (settingInfo == null || TextUtils.isEmpty(settingInfo.getRenewalAgreement())) {
            return;
        }
        if (isKtv) {
            AppManager.getInstance().getPageManager().open(activity, settingInfo.getKtvRenewalAgreement());
        } else {
            AppManager.getInstance().getPageManager().open(activity, settingInfo.getRenewalAgreement());
        }
    }

    private void openMemberPage() {
        AppManager.getInstance().getSearchManagerUnused().openUserInfo(activity);
    }

    /**
     * Clearing the flag together with the animation lets the next startQrAnim start the sweep
     * again.
     */
    private void hideQrCode() {
        ViewHelper.setGone(binding.qrScanner);
        binding.qrScanner.clearAnimation();
        qrAnimStarted = false;
    }
}
