/*
 * Runs the login screen, which has three focusable entries. When an entry gains focus it moves a
 * shared highlight and shows its own panel: a QR image from the user presenter, the kg QR code
 * view, or the phone verification code view. Phone login goes through LoginPresenter, which
 * requests a code, submits it and picks an account when the server returns several. A scanned kg
 * login arrives as a local broadcast and is passed to loginWithUser. Both paths end in
 * onRequestUserInfo or onRequestUserInfoError, which set result code 11 or 12 and finish.
 */
package com.dalsaria.dbmusic.model.login.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.databinding.ActivityLoginBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.my.ui.UserContract;
import com.dalsaria.dbmusic.model.my.ui.UserOperatePresenter;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.widgets.qrcode.LoginCallback;

import java.util.List;

import app.util.call.Action;
import app.image.ImageLoader;
import app.helper.AnimationHelper;
import app.helper.PermissionRequester;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.core.AppCore;
import app.core.AppManager;
import app.channel.ChannelManager;
import app.cache2.HttpRequestRegistry;
import app.activity.ActivityTracker;

import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

@RRUri(uri = "music://login")
public class LoginActivity extends BusinessBaseActivity implements LoginContract.IView, UserContract.IOperateView, VerificationCodeView.CodeOperateListener {

    /**
     * Inflated in onCreate only when this is not a duplicate, which is why onDestroy checks it for
     * null before releasing the code view.
     */
    public ActivityLoginBinding binding;

    /**
     * Shared by the three focus listeners so the highlight ivLoginListFoc eases the same way
     * whichever entry moves it.
     */
    public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * Registered in setQrListeners and unregistered in onDestroy. The loading is always hidden,
     * but only an intent carrying a User under "user" starts presenter.loginWithUser. The
     * presenter is created in initData, after this receiver is registered, so it must not be
     * delivered during onCreate.
     */
    public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            binding.kgLoginQrCodeView.hideLoading();
            User user = intent.getParcelableExtra("user");
            if (user != null) {
                XLog.e("酷狗登录二维码 扫码成功:" + user.userId);
                presenter.loginWithUser(LoginActivity.this, user);
            }
        }
    };

    /**
     * Handles the phone, account and scanned-user logins; its callbacks arrive through the
     * LoginContract.IView methods below.
     */
    public LoginContract.Presenter presenter;

    /**
     * Supplies the QR shown in onRequestQr; it is put in bind mode as soon as it is created.
     */
    public UserContract.IOperatePresenter userPresenter;

    /**
     * Holds the permission and login-check chain started by requestKugouInit, so onDestroy can
     * dispose it.
     */
    public Disposable disposable;

    /**
     * Kept so onVerificationCodeSent does not open a second tip while one is still showing.
     */
    public BaseDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If another LoginActivity is open, this one finishes with result 12 before inflating,
        // registering listeners or sending the broadcast.
        if (finishIfDuplicate()) {
            return;
        }
        setContentView((binding = ActivityLoginBinding.inflate(LayoutInflater.from(this))).getRoot());
        initView();
        initData();
        ChannelManager.sendLoginBroadcast();
    }

    @Override
    public void onDestroy() {
        // A duplicate returns from onCreate before binding is set, so binding can be null here.
        if (binding != null && binding.activityLoginVcv != null) {
            binding.activityLoginVcv.release();
        }
        // Stops a pending permission or login check from reaching reloadQRCode after the views are
        // gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestQr(final Bitmap qr) {
        binding.activityLoginQrIv.setImageBitmap(qr);
        binding.activityLoginQrBg.enableScanAnim(true);
        userPresenter.observeUserWith(this, new Action() {
            @Override
            public void call() {
                binding.activityLoginQrIv.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_qr_error));
                binding.activityLoginQrIv.setImageDrawable(null);
                ViewHelper.setVisible(binding.activityLoginErrorTip);
                binding.activityLoginErrorTip.setText("连接错误\n请尝试其他登录方式");
                binding.activityLoginQrBg.enableScanAnim(false);
            }
        });
    }

    @Override
    public void onRequestQrInfoError() {

    }

    @Override
    public void onRequestUserInfo(UserBean userBean) {
        // Result 11 tells the caller that a user was obtained. Result 12 is used both for a failed
        // user-info fetch and for a duplicate screen.
        setResult(11);
        finish();
    }

    @Override
    public void onRequestUserInfoError() {
        setResult(12);
        finish();
    }

    @Override
    public void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean data) {

    }

    @Override
    public void onRequestBindWxSuccess() {
    }

    @Override
    public void onRequestLogoutSuccess() {
    }

    /**
     * Supplies the single that requestKugouInit flat-maps on once permissions are granted.
     */
    private SingleSource<Boolean> checkLoginStatus(boolean init) {
        return AppCore.getInstance().getFileStore().getMusicOperate().isLoggedIn();
    }

    /**
     * Compares exact classes, so subclasses are not counted. With a count of 2 or more, this
     * instance finishes with result 12 and returns true, and onCreate stops there.
     */
    private boolean finishIfDuplicate() {
        int count = 0;
        for (Activity activity : ActivityTracker.getActivities()) {
            if (activity.getClass().equals(LoginActivity.class)) {
                count++;
            }
        }
        if (count >= 2) {
            setResult(12);
            finish();
            return true;
        }
        return false;
    }

    private void initData() {
        // Both presenters take this activity as their view, which is why it implements both
        // contracts.
        presenter = new LoginPresenter(this);
        userPresenter = new UserOperatePresenter(this);
        userPresenter.setBindMode(true);
    }

    private void initView() {
        ImageLoader.load(binding.activityLoginBg, AppCore.getInstance().getStorage().getLoginBg());
        // Runs once the main queue is idle, after the first layout; returning false removes the
        // handler so focus is requested only once.
        Looper.myQueue().addIdleHandler(() -> {
            ViewHelper.requestFocusDeep(binding.flWxLogin);
            return false;
        });
        setListener();
        requestKugouInit();
    }

    private void setListener() {
        setQrListeners();
        setPhoneLoginListeners();
        setCodeInputListeners();
    }

    private void requestKugouInit() {
        // Once permissions are granted and the login state is checked, reload the Kugou QR code
        Looper.myQueue().addIdleHandler(() -> {
            // Also deferred to idle. Only a true permission result passes the filter, so a denial
            // completes without reloading the QR. The granted flag feeds checkLoginStatus, the
            // value o it yields is logged after the reload, and errors are only logged.
            disposable = PermissionRequester.requestBasicPermissions()
                    .subscribeOn(HttpRequestRegistry.getPlaylistCache())
                    .filter((Predicate<Boolean>) Boolean::booleanValue)
                    .observeOn(HttpRequestRegistry.getChannelCache())
                    .flatMapSingle(granted -> checkLoginStatus((boolean) granted))
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe((Consumer<Object>) o -> {
                        binding.kgLoginQrCodeView.reloadQRCode();
                        XLog.e("登录页面 requestPermission init kg-sdk result " + o);
                    }, (Consumer<Throwable>) e -> XLog.e("登录页面 requestPermission err " + e));
            return false;
        });
    }

    private void setQrListeners() {
        // Only the kg QR frame's scan animation reacts here: it starts when the code is displayed
        // and stops on a load error. loginResult is only logged, because the login itself arrives
        // through loginReceiver.
        binding.kgLoginQrCodeView.setLoginCallback(new LoginCallback() {
            @Override
            public void loginResult(int i, String s) {
                XLog.e("jdoe loginResult:" + s);
            }

            @Override
            public void loadError(int i, String s) {
                XLog.e("酷狗login二维码 loadError:" + s);
                binding.activityLoginFlKgQr.enableScanAnim(false);
            }

            @Override
            public void onQRCodeDisplay() {
                binding.activityLoginFlKgQr.enableScanAnim(true);
            }
        });
        // The highlight move and panel switch run on focus loss as well as gain. Android notifies
        // the losing view first, so the newly focused entry's panel wins. When focus moves into
        // the code view, the panel of the entry just left stays. The three entries place the
        // highlight at offsets 0, 152 and 304.
        binding.flKugouLogin.setOnFocusChangeListener((v, hasFocus) -> {
            AnimationHelper.scaleAnimated(v, hasFocus, 1.05f, null);
            binding.ivLoginListFoc.animate()
                    .translationY(ResourceUtils.getDimensionPixelOffset(152))
                    .setDuration(100)
                    .setInterpolator(interpolator)
                    .start();
            binding.activityLoginQrBg.setVisibility(View.GONE);
            binding.activityLoginFlKgQr.setVisibility(View.VISIBLE);
            binding.activityLoginVcv.setVisibility(View.GONE);
        });
        binding.flKugouLogin.setOnClickListener(v -> {
            // A click fetches a fresh kg code before focusing, so it also serves as a retry after
            // loadError.
            binding.kgLoginQrCodeView.reloadQRCode();
            ViewHelper.requestFocusDeep(v);
        });
        // Local broadcasts only; the action string must match what the QR view's library sends.
        IntentFilter filter = new IntentFilter("com.zaltatro.ultimatetv.action.login");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(loginReceiver, filter);
    }

    private void setPhoneLoginListeners() {
        binding.flWxLogin.setOnFocusChangeListener((v, hasFocus) -> {
            AnimationHelper.scaleAnimated(v, hasFocus, 1.05f, null);
            binding.ivLoginListFoc.animate()
                    .translationY(0)
                    .setDuration(100)
                    .setInterpolator(interpolator)
                    .start();
            binding.activityLoginQrBg.setVisibility(View.VISIBLE);
            binding.activityLoginFlKgQr.setVisibility(View.GONE);
            binding.activityLoginVcv.setVisibility(View.GONE);
        });
        // Clicking only moves focus, and the focus listener above then switches the panel.
        binding.flWxLogin.setOnClickListener(ViewHelper::requestFocusDeep);
    }

    private void setCodeInputListeners() {
        // Makes this activity the receiver of onRequestCode and onSubmitCode.
        binding.activityLoginVcv.setCodeOperate(this);
        binding.flPhoneLogin.setOnFocusChangeListener((v, hasFocus) -> {
            AnimationHelper.scaleAnimated(v, hasFocus, 1.05f, null);
            binding.ivLoginListFoc.animate()
                    .translationY(ResourceUtils.getDimensionPixelOffset(304))
                    .setDuration(100)
                    .setInterpolator(interpolator)
                    .start();
            binding.activityLoginQrBg.setVisibility(View.GONE);
            binding.activityLoginFlKgQr.setVisibility(View.GONE);
            binding.activityLoginVcv.setVisibility(View.VISIBLE);
        });
        binding.flPhoneLogin.setOnClickListener(ViewHelper::requestFocusDeep);
        // Only a key-down DPAD right is consumed, moving focus into the code view; key-ups and
        // other keys fall through to default handling.
        binding.flPhoneLogin.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadRight(keyCode)) {
                binding.activityLoginVcv.requestFocusFromOut();
                return true;
            }
            return false;
        });
        // The code view's left edge returns focus to the phone entry, the reverse of the
        // DPAD-right hop.
        binding.activityLoginVcv.setEdgeLeftKeyHandler(() -> ViewHelper.requestFocusDeep(binding.flPhoneLogin));
    }

    @Override
    public void onRequestCode(String phoneNum) {
        presenter.sendVerificationCode(phoneNum);
    }

    @Override
    public void onVerificationCodeSent(String phoneNum) {
        // The tip shows only when storage does not report this number as missing a code. If a tip
        // is already showing, the method returns before changeState and startCountdown, so the
        // code view is not updated on that call.
        if (!AppCore.getInstance().getStorage().isVerificationCodeMissing(phoneNum)) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new ConfirmationTipDialog(this, getString(R.string.login_code_tip), getString(R.string.i_know));
            dialog.show();
        }
        // Runs after the tip check, so on the first send the countdown starts behind the dialog.
        binding.activityLoginVcv.changeState(2);
        binding.activityLoginVcv.startCountdown(60);
    }

    @Override
    public void onSubmitCode(String phoneNum, String code) {
        // With agree false, the presenter calls loginByCodeWithVid with the empty vid.
        presenter.loginWithCode(phoneNum, code, false, "");
    }

    @Override
    public void showKugouUsers(List<PhoneHttpResponse.KuGouUserInfo> data, String phone, String code) {
        // The chooser callback logs in with the picked account, reusing the phone and code of the
        // first attempt, again with agree false and an empty vid.
        AppManager.getInstance().getRefreshHandler()
                .showAccountChooser(this, data, (PhoneHttpResponse.KuGouUserInfo info) ->
                        presenter.loginWithKugouUser(info, phone, code, false, ""));
    }

}
