package com.dalsaria.dbmusic.model.login.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.databinding.ActivitySwitchLoginBinding;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.my.ui.UserContract;
import com.dalsaria.dbmusic.model.my.ui.UserOperatePresenter;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import java.util.List;

import app.core.AppManager;
import app.util.ConfigManager;
import app.util.call.ParamAction;

@RRUri(uri = "music://simplelogin", params = {@RRParam(name = "phone"), @RRParam(name = "userId")})
public class SimpleLoginActivity
        extends BaseActivity
        implements
        LoginContract.IView,
        UserContract.IOperateView,
        VerificationCodeView.CodeOperateListener {


    public LoginContract.Presenter loginPresenter;
    public UserContract.UserPresenter2 userPresenter;

    public ActivitySwitchLoginBinding binding;

    // Phone from the route; when empty, loadData starts the code view at state 1 instead of state
    // 3.
    public String phone;

    // Optional userId from the route; both login calls send an empty string in its place when it
    // is absent.
    public String userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySwitchLoginBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        initViewState();
        setListener();
        loadData();
    }

    // Must run before loadData, which reads phone. It also requests protocol info, whose callback
    // onRequestProtocolInfo ignores.
    private void initViewState() {
        phone = getIntent().getStringExtra("phone");
        userId = getIntent().getStringExtra("userId");
        XLog.e("simple login ===  phone:" + phone + ",optionUserId:" + userId);
        loginPresenter = new LoginPresenter(this);
        userPresenter = new UserOperatePresenter(this);
        loginPresenter.loadProtocolInfo();
    }

    // With a phone, the view gets the number and state 3 together with the code prompt; without
    // one, it gets state 1 and the phone-number prompt. Focus then moves into the code view either
    // way.
    private void loadData() {
        if (!TextUtils.isEmpty(phone)) {
            binding.activityLoginVcv.postPhoneNum(phone);
            binding.activityLoginVcv.changeState(3);
            binding.activityLoginTip2.setText("输入验证码");
        } else {
            binding.activityLoginVcv.changeState(1);
            binding.activityLoginTip2.setText("请输入手机号码");
        }
        ViewHelper.requestFocusDeep(binding.activityLoginVcv);
    }


    private void setListener() {
        binding.activityLoginVcv.setCodeOperate(this);
    }

    // A null userId is sent as an empty string; the third argument is false here, while the
    // switch-account screen passes true.
    @Override
    public void onSubmitCode(String phone, String code) {
        loginPresenter.loginWithCode(phone, code, false, userId == null ? "" : userId);
    }


    @Override
    public void onRequestCode(String phone) {
        loginPresenter.sendVerificationCode(phone);
    }

    // Moves the view to state 3 with the code prompt and a 60-second resend countdown before
    // showing where the code went.
    @Override
    public void onVerificationCodeSent(String phone) {
        binding.activityLoginVcv.changeState(3);
        binding.activityLoginTip2.setText("输入验证码");
        binding.activityLoginVcv.startCountdown(60);
        // 13812345678 becomes 138 + **** + 5678; a number shorter than 7 characters makes
        // substring throw, and the unmasked number is shown. Only the parameter changes, not the
        // phone field.
        try {
            // 隐藏手机号中间四位
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.activityLoginSub.setText("验证码已通过" + ConfigManager.getSmsChannelName() + "发送到" + phone + "的手机");
    }

    @Override
    public void onDestroy() {
        // Releases the code view before the base class tears the activity down.
        binding.activityLoginVcv.release();
        super.onDestroy();
    }


    private void initView() {

    }


    @Override
    public void onRequestQr(Bitmap qrBitmap) {

    }

    @Override
    public void onRequestQrInfoError() {

    }

    @Override
    public void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean settingInfoBean) {
    }

    // Closes without setting a result code.
    @Override
    public void onRequestFinish() {
        finish();
    }

    @Override
    public void onRequestUserInfo(UserBean userBean) {
        // Result 11 tells the caller user info loaded; onRequestUserInfoError sets 12 instead.
        setResult(11);
        finish();
    }

    @Override
    public void onRequestUserInfoError() {
        setResult(12);
        finish();
    }

    @Override
    public void onRequestBindWxSuccess() {

    }

    @Override
    public void onRequestLogoutSuccess() {

    }

    @Override
    public void showKugouUsers(List<PhoneHttpResponse.KuGouUserInfo> kuGouUserInfoList, String phone, String code) {
        // Shows the refresh handler's account chooser; the picked account is logged in with the
        // phone and code that produced the list, using the same false flag and userId fallback as
        // onSubmitCode.
        AppManager.getInstance().getRefreshHandler().showAccountChooser(this,
                kuGouUserInfoList,
                new ParamAction<PhoneHttpResponse.KuGouUserInfo>() {
                    @Override
                    public void call(PhoneHttpResponse.KuGouUserInfo kuGouUserInfo) {
                        loginPresenter.loginWithKugouUser(kuGouUserInfo,
                                phone,
                                code,
                                false, userId == null ? "" : userId);
                    }
                });
    }
}
