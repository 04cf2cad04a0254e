/*
 * Runs the VIP purchase page: onCreate inflates the binding, registers a page-state load service,
 * builds three presenters (VIP goods, user operations, settings), wires listeners and then
 * requests the goods and the settings. Choosing a goods item asks mPresenter for a pay QR, and
 * clicking it creates an order that is handed to JumpBridgeManage.pay. A successful payment comes
 * back either through that pay callback or through the WanConnectionManager pay listener. Both
 * paths refresh the user, re-render the header and show VipSuccessDialog, and finishActivity
 * closes the page only when it was opened with type "RESULT". Focus state is shared through
 * mTempView, the last bottom button touched, which the down edge key returns to.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.common.wan.WanConnectionManager;
import com.dalsaria.dbmusic.databinding.ActivityVipBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.my.ui.UserContract;
import com.dalsaria.dbmusic.model.my.ui.UserOperatePresenter;
import com.dalsaria.dbmusic.model.set.ui.SetContract;
import com.dalsaria.dbmusic.model.set.ui.SetPresenter;
import com.dalsaria.dbmusic.model.vip.view.VipRecyclverView;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.interfaces.IPayCallback;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import java.util.List;

import org.json.JSONObject;

import app.util.call.Action;
import app.rx.HttpObserver;
import app.image.ImageLoader;
import app.image.util.ImageListeners;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.channel.ChannelManager;
import app.cache2.HttpRequestRegistry;
import app.vip.ui.dismiss.VipActivityDismissListener;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.ui.util.ToastHelper;
import app.ui.anim.DateUtils;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.base.util.ThreadHelper;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

@RRUri(params = {@RRParam(name = "type"), @RRParam(name = "from")}, uri = "music://vip-old")
@Deprecated
public class VipActivity extends BusinessBaseActivity implements VipContract.IView, UserContract.IOperateView, GammaCallback.OnReloadListener, EdgeKeyListener2, View.OnFocusChangeListener, VipRecyclverView.SelectCallBack, SetContract.IViewer {

    // Goods, pay-URL and order presenter; it is created in initViewState and stays null until
    // onCreate reaches that call.
    public VipContract.VipPresenterContract mPresenter;
    public UserContract.UserPresenter2 mLoginPresenter;
    public SetContract.IPresenter mSettingPresenter;
    // Switches between the loading, empty, error, net-error and success layouts; it is registered
    // with this activity as its reload listener.
    public LoadService loadService;
    // Agreement URLs from the settings presenter; the protocol and renew buttons do nothing while
    // this is null.
    public SettingInfoResponse.SettingInfoBean settingInfoBean;
    // Either the intent's "type" extra or "NO_RESULT" when that extra is missing or empty; only
    // finishActivity reads it.
    public String mType = "NO_RESULT";
    // Last bottom button that got a focus event; the down edge key sends focus here.
    public View mTempView;
    // Image URL shown in the third-party channel layout, stored by onRequestVipBg and loaded by
    // dispatchChannelStyle.
    public String vipBgImage;
    public WanConnectionManager wanConnectionManager;
    public ActivityVipBinding mViewBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityVipBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        loadService = Gamma.getDefault().register(this, this);
        initView();

        // initViewState has to run before setListener, because setLongConnect dereferences
        // wanConnectionManager, and before loadData, which calls mPresenter.
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the last focused button so the destroyed activity's view is no longer referenced
        // from this field.
        mTempView = null;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // Left and right edges of the goods list are not claimed here, unlike up and down, which
        // move focus and return true.
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // Up from the goods list moves focus into the avatar area, whose key listener then blocks
        // left, right and up.
        ViewHelper.requestFocusDeep(mViewBinding.avatarBg);
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Down at the goods list edge returns to the last focused bottom button, which starts as
        // msbActivityVipOrder.
        ViewHelper.requestFocusDeep(mTempView);
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the three bottom buttons register this listener, and it records v on both gain and
        // loss, so v is always the button last involved.
        mTempView = v;
    }

    @Override
    public void onReload(View v) {
        // Reloading shows the loading layout and re-requests only the music VIP goods; settings
        // are not fetched again.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.requestMusicVip();
    }

    @Override
    public void onRequestBindWxSuccess() {

    }

    private void initView() {

    }

    @Override
    public void onRequestCreatePayUrl(int position, Bitmap bitmap) {
        // The pay QR reuses dfbActivityVipQr, so the login panel is hidden first.
        ViewHelper.setGone(mViewBinding.loginContent);
        ViewHelper.setVisible(mViewBinding.llActivityVipQrContent);
        // A selected position of -1 is clamped to 0. If the bitmap was made for a position other
        // than the current selection, it is discarded and a new request is made: for example, a QR
        // for item 1 arriving while item 3 is selected triggers requestPayUrl(3, bean for 3).
        int selected = Math.max(mViewBinding.rvActivityVip.getSelectedPosition(), 0);
        if (selected == position) {
            mViewBinding.dfbActivityVipQr.setImageBitmap(bitmap);
        } else {
            VipGoodBean vipGoodBean = mViewBinding.rvActivityVip.getVipGoodBean(selected);
            mPresenter.requestPayUrl(selected, vipGoodBean);
        }
    }

    @Override
    public void onRequestFinish() {
        finish();
    }

    @Override
    public void onRequestGoodList(String type, VipHttpResponse vipMusicHttpResponse) {

    }

    @Override
    public void onRequestGoodListData(List<VipGoodBean> data) {
        mViewBinding.rvActivityVip.loadData(data);
        mViewBinding.rvActivityVip.requestFocuss();
    }

    @Override
    public void onRequestLogoutSuccess() {

    }

    @Override
    public void onRequestOrderInfo(VipGoodBean vipGoodBean, OrderResponse.DataBean dataBean) {
        // The loading dialog stays up until the pay callback cancels it.
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // return_url travels inside the JSON property string; if put throws, the property is
            // sent as the empty object "{}".
            jsonObject.put("return_url", dataBean.getReturnUrl());
        } catch (Exception e) {
            XLog.e(e);
        }
        PayDefaultConfig build = new PayDefaultConfig.PayBuilder()
                .setOrderNumber(dataBean.getOrderNo())
                .setProductPrice(dataBean.getPrice())
                .setProductDesc(dataBean.getDesc())
                .setProductId(dataBean.getGoodId())
                .setProductName(dataBean.getName())
                .setProperty(jsonObject.toString())
                .setPayCallback(new IPayCallback() {
                    @Override
                    public void onResult(int code, String message) {
                        // Code -1 counts as success: the user is re-queried and a success dialog
                        // is shown. Code 3 shows a toast, any other code is silent, and the
                        // loading dialog is cancelled in every case.
                        boolean isSuccess = code == -1;
                        if (isSuccess) {
                            onRequestUserInfo();
                            VipSuccessDialog.start(VipActivity.this).show();
                        } else {
                            if (code == 3) {
                                ToastHelper.showToastOnMainThread("当前设备不支持");
                            }
                        }
                        cancelLoadingDialog();
                    }
                })
                .build();
        JumpBridgeManage.getInstance().pay(this, build);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        // When the empty layout is shown, this callback focuses its retry button, so the remote
        // can reach it.
        loadService.setCallBack(LayoutEmpty.class, new ErrorRenderer() {
            @Override
            public void order(Context context, View view) {
                ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
            }
        });
    }

    @Override
    public void onRequestPageError(int code) {
        loadService.showCallback(LayoutError.class);
        // The error code is ignored; every error gets the same layout and the same retry-button
        // focus as the empty case.
        loadService.setCallBack(LayoutError.class, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
    }

    @Override
    public void onRequestPageNetError() {
        // Unlike the empty and error layouts, no focus callback is set here.
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean bean) {
        this.settingInfoBean = bean;
    }

    @Override
    public void onRequestProtocolInfoError() {

    }

    @Override
    public void onRequestQr(Bitmap bitmap) {
        // The login QR goes into the same image view as the pay QR, and the login panel replaces
        // the pay panel.
        mViewBinding.dfbActivityVipQr.setImageBitmap(bitmap);
        ViewHelper.setVisible(mViewBinding.loginContent);
        ViewHelper.setGone(mViewBinding.llActivityVipQrContent);
        // The Action swaps the QR for an error icon and a text prompt, clearing the bitmap so the
        // background drawable shows.
        mLoginPresenter.observeUserWith(this, new Action() {
            @Override
            public void call() {
                mViewBinding.dfbActivityVipQr.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_qr_error));
                mViewBinding.dfbActivityVipQr.setImageDrawable(null);
                ViewHelper.setVisible(mViewBinding.errorTip);
                mViewBinding.errorTip.setText("连接错误\n请尝试其他登录方式");
            }
        });
    }

    @Override
    public void onRequestQrInfoError() {
        // With no login QR available, only the panels are switched and the image view keeps
        // whatever it held.
        ViewHelper.setVisible(mViewBinding.loginContent);
        ViewHelper.setGone(mViewBinding.llActivityVipQrContent);
    }

    // Null or invalid users get the logged-out layout. When a valid user is neither VIP nor
    // expired, the VIP tag is left unchanged. The channel style must run after loginState, because
    // loginState hides channelContent.
    public void onRequestUser(UserBean userBean) {
        if (userBean == null) {
            noLoginState();
            return;
        }
        if (MusicPermissions.isUserValid(userBean)) {
            loginState(userBean);
            if (MusicPermissions.isNormalVip(userBean)) {
                vipState(userBean);
            } else if (MusicPermissions.isSuperVip(userBean)) {
                vipExpired(userBean);
            }
            if (ChannelManager.isThirdPartyChannel()) {
                dispatchChannelStyle();
            }
        } else {
            noLoginState();
        }
    }

    @Override
    public void onRequestUserInfo(UserBean userBean) {
        onRequestUser(userBean);
        // After the header is redrawn, the pay QR is requested again for the current item, because
        // the account may have changed. An empty goods list yields a null bean and stops here.
        int selected = Math.max(mViewBinding.rvActivityVip.getSelectedPosition(), 0);
        VipGoodBean vipGoodBean = mViewBinding.rvActivityVip.getCurrentBean();
        if (vipGoodBean == null) {
            return;
        }
        mPresenter.requestPayUrl(selected, vipGoodBean);
    }

    @Override
    public void onRequestUserInfoError() {

    }

    private void initViewState() {
        // All three presenters receive this activity as their view.
        mPresenter = new VipPresenter(this);
        mLoginPresenter = new UserOperatePresenter(this);
        mSettingPresenter = new SetPresenter(this);
        // The default is the order button, so the down edge key has a target before any bottom
        // button has been focused.
        mTempView = mViewBinding.msbActivityVipOrder;
        String type = getIntent().getStringExtra("type");
        mType = TextUtils.isEmpty(type) ? "NO_RESULT" : type;
        // The manager is only created here; setLongConnect attaches its pay listener later.
        wanConnectionManager = WanConnectionManager.forPaySuccess(this);
    }

    private void loadData() {
        mPresenter.requestMusicVip();
        mSettingPresenter.loadData();
    }

    private void loginState(UserBean userBean) {
        // A logged-in user sees the pay QR panel instead of the login QR panel, and the channel
        // panel is hidden.
        ImageLoader.load(mViewBinding.avatar, userBean.getAvatar());
        mViewBinding.description.setText(ResourceUtils.getStringSafe(R.string.slogo));
        mViewBinding.name.setText(userBean.getName());
        ViewHelper.setGone(mViewBinding.loginContent);
        ViewHelper.setVisible(mViewBinding.llActivityVipQrContent);
        ViewHelper.setGone(mViewBinding.channelContent);
    }

    private void noLoginState() {
        mViewBinding.name.setText(ResourceUtils.getStringSafe(R.string.not_logged_in));
        mViewBinding.description.setText(ResourceUtils.getStringSafe(R.string.sign_in_to_enjoy_massive_music));

        // Hides the VIP tag that vipState or vipExpired may have shown.
        ViewHelper.setGone(mViewBinding.state);

        // The placeholder avatar is decoded at the pixel offset for 100, in both width and height.
        int size = ResourceUtils.getDimensionPixelOffset(100);
        ImageLoader.loadResource(mViewBinding.avatar, R.drawable.icon_cover, size, size);
        ViewHelper.setVisible(mViewBinding.loginContent);
        ViewHelper.setGone(mViewBinding.llActivityVipQrContent);
        ViewHelper.setGone(mViewBinding.channelContent);
    }

    private void onClickOrderList() {
        AppManager.getInstance().getMvManager().openOrderPage(this);
    }

    private void onClickProtocol() {
        // Missing settings or an empty agreement URL make the button a no-op.
        if (settingInfoBean == null || TextUtils.isEmpty(settingInfoBean.getServiceAgreement())) {
            return;
        }
        AppManager.getInstance().getPageManager().openWebPage(this, settingInfoBean.getServiceAgreement());
    }

    private void onClickRenew() {
        if (settingInfoBean == null || TextUtils.isEmpty(settingInfoBean.getRenewalAgreement())) {
            return;
        }
        AppManager.getInstance().getPageManager().openWebPage(this, settingInfoBean.getRenewalAgreement());
    }

    private void onClickUserInfo() {
        AppManager.getInstance().getSearchManagerUnused().openUserInfo(this);
    }

    private void setListener() {
        // Edge keys from the goods list are routed to the onEdgeKeyEventBy* methods.
        mViewBinding.rvActivityVip.setOnEdgeKeyRecyclerViewListener(this);

        mViewBinding.msbActivityVipOrder.setOnFocusChangeListener(this);
        mViewBinding.msbActivityVipProtocol.setOnFocusChangeListener(this);
        mViewBinding.msbActivityVipRenew.setOnFocusChangeListener(this);
        mViewBinding.msbActivityVipOrder.setOnClickListener(v -> onClickOrderList());
        mViewBinding.msbActivityVipProtocol.setOnClickListener(v -> onClickProtocol());
        mViewBinding.msbActivityVipRenew.setOnClickListener(v -> onClickRenew());
        mViewBinding.avatarBg.setOnClickListener(v -> onClickUserInfo());


        mViewBinding.rvActivityVip.setOnSelectCallBack(this);
        // Consumes key-down events for right, left and up on the avatar so that focus cannot leave
        // it in those directions. Down and all key-up events pass through.
        mViewBinding.avatarBg.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return KeyEvents.isKeyDown(event) && (KeyEvents.isDpadRight(keyCode) || KeyEvents.isDpadLeft(keyCode) || KeyEvents.isDpadUp(keyCode));
            }
        });

        // Must run after initViewState, which creates wanConnectionManager.
        setLongConnect();
    }

    private void setLongConnect() {
        wanConnectionManager.setPayListener(new WanConnectionManager.PayListener() {
            @Override
            public void onPaySuccess(UserBean userBean) {
                // With no user in the push message, the user is fetched from the server. Otherwise
                // the pushed user is stored locally first and then updated.
                if (userBean == null) {
                    onRequestUserInfo();
                } else {
                    AppCore.getInstance().getFileStore().getMusicOperate().refreshUser(userBean);
                    // retry(3) resubscribes up to three times after a failure before onError runs.
                    // The subscription's Disposable is handed to mLoginPresenter to manage.
                    AppCore.getInstance().getFileStore().getMusicOperate().updateUser(userBean).retry(3).subscribe(new HttpObserver<UserBean>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            mLoginPresenter.addDisposable(d);
                        }

                        @Override
                        public void onSuccess(UserBean bean) {
                            onRequestUser(bean);
                            // Closing the success dialog calls finishActivity, which only closes
                            // the page for type "RESULT".
                            Dialog dialog = VipSuccessDialog.start(VipActivity.this);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finishActivity();
                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onError(RxCompatException e) {
                            super.onError(e);
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The current user is re-read on every resume, for example after returning from the user
        // info or order page.
        updateUserInfo();
    }

    private void updateUserInfo() {
        // The stored current user is read on the getTimedCache() scheduler, the presenter is put
        // into bind mode when the current user is not valid, and onRequestUser then runs on the
        // getPlaylistCache() scheduler. The Disposable goes to mLoginPresenter.
        mLoginPresenter.addDisposable(Observable.just("")
                .observeOn(HttpRequestRegistry.getTimedCache())
                .map(s -> AppCore.getInstance().getVipStore().getCurrentUser())
                .doOnNext(userBean -> {
                    if (!MusicPermissions.isCurrentUserValid()) {
                        mLoginPresenter.setBindMode(true);
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(this::onRequestUser));
    }

    private void vipState(UserBean userBean) {
        // The description shows the expiry time formatted by DateUtils.formatDuration;
        // setTextIfChanged skips writes when the text is the same.
        ViewHelper.setTextIfChanged(mViewBinding.description, "有效期至" + DateUtils.formatDuration(userBean.getExpireTimeVip()));
        ViewHelper.setVisible(mViewBinding.state);
        mViewBinding.state.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_vip));
    }

    private void vipExpired(UserBean userBean) {
        ViewHelper.setVisible(mViewBinding.state);
        // Shows the no-VIP tag and replaces the description with the membership-expired string.
        mViewBinding.state.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_no_vip));
        ViewHelper.setTextIfChanged(mViewBinding.description, getString(R.string.membership_expired));
    }

    private void dispatchChannelStyle() {
        ViewHelper.setGone(mViewBinding.loginContent);
        ViewHelper.setGone(mViewBinding.llActivityVipQrContent);
        ViewHelper.setVisible(mViewBinding.channelContent);
        // The channel image reuses dfbActivityVipQr, so the QR bitmap and background are cleared first. With
        // no vipBgImage the view stays blank.
        mViewBinding.dfbActivityVipQr.setImageBitmap(null);
        mViewBinding.dfbActivityVipQr.setBackground(null);
        loadImageUrl(vipBgImage);
    }

    public void loadImageUrl(String url) {
        // An empty or null URL returns without loading, leaving the view as dispatchChannelStyle
        // cleared it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The image is requested at the pixel offset for 500, in both width and height.
        int size = ResourceUtils.getDimensionPixelOffset(500);
        ImageLoader.load(mViewBinding.dfbActivityVipQr.getContext(), url, size, size, new ImageListeners.LoadCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // The bitmap is applied through ThreadHelper.post, and the background is cleared
                // again so that no earlier drawable shows behind it.
                ThreadHelper.post(() -> {
                    mViewBinding.dfbActivityVipQr.setBackground(null);
                    mViewBinding.dfbActivityVipQr.setImageBitmap(bitmap);
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onRequestBg(String url) {
        // The page background is requested resized to 1920 by 1080.
        ImageLoader.loadResized(mViewBinding.dfvActivityVipBg, url, 1920, 1080);
    }

    @Override
    public void onClickItem(int position, VipGoodBean vipGoodBean) {
        // Only a valid current user may create an order, whose result arrives in
        // onRequestOrderInfo; others get a toast instead.
        boolean loginState = MusicPermissions.isCurrentUserValid();
        if (loginState) {
            mPresenter.createOrder(vipGoodBean);
        } else {
            ToastHelper.showToastOnMainThread("请您先登录");
        }
    }

    @Override
    public void onSelect(int position, VipGoodBean vipGoodBean) {
        // An item with no price hides the QR panel, and the price label keeps its previous text. A
        // QR is requested either way.
        if (TextUtils.isEmpty(vipGoodBean.getPrice())) {
            ViewHelper.setGone(mViewBinding.llActivityVipQrContent);
        } else {
            mViewBinding.price.setText(vipGoodBean.getPrice());
        }
        mPresenter.requestPayUrl(position, vipGoodBean);
    }

    @Override
    public void onRequestVipBg(String vipBgImage) {
        // The URL is stored even when unused, so that a later onRequestUser on a third-party
        // channel can show it through dispatchChannelStyle.
        this.vipBgImage = vipBgImage;
        if (ChannelManager.isThirdPartyChannel()) {
            if (MusicPermissions.isCurrentUserValid()) {
                dispatchChannelStyle();
            }
        }
    }


    private void onRequestUserInfo() {
        showLoadingDialog();
        // The three callbacks are passed in order. The first hides the dialog, renders the user
        // and shows a success dialog unless the activity is finishing or destroyed. The second
        // hides the dialog and calls finishActivity. The third hides the dialog and falls back to
        // reading the stored user through updateUserInfo.
        mLoginPresenter.requestUserInfo(userBean -> {
                    cancelLoadingDialog();
                    onRequestUser(userBean);
                    XLog.i("---------支付成功 查询支持成功------------->" + mType);
                    if (!isFinish() && !isDestroyeds()) {
                        Dialog dialog = VipSuccessDialog.start(this);
                        dialog.setOnDismissListener(new VipActivityDismissListener(this));
                        dialog.show();
                    }
                },
                () -> {
                    cancelLoadingDialog();
                    finishActivity();
                },
                () -> {
                    cancelLoadingDialog();
                    updateUserInfo();
                });
    }

    // Only a page opened with type "RESULT" reports back (result code 21) before closing.
    public final void finishActivity() {
        // "NO_RESULT", or any value other than "RESULT", leaves the page open with no result set.
        switch (mType) {
            case "RESULT":
                setResult(21);
                finish();
                break;
            case "NO_RESULT":
                break;
        }
    }
}
