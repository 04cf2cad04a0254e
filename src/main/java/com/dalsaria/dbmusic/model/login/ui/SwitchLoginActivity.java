package com.dalsaria.dbmusic.model.login.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.databinding.ActivitySwitchLoginBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.my.ui.UserContract;
import com.dalsaria.dbmusic.model.my.ui.UserOperatePresenter;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import java.util.List;

import app.core.AppCore;
import app.core.AppManager;
import app.util.ConfigManager;
import app.util.call.ParamAction;

@RRUri(uri = "music://switchlogin")
public class SwitchLoginActivity
        extends BusinessBaseActivity
        implements
        LoginContract.IView,
        UserContract.IOperateView,
        VerificationCodeView.CodeOperateListener {


    public LoginContract.Presenter loginPresenter;
    public UserContract.UserPresenter2 userPresenter;

    public ActivitySwitchLoginBinding binding;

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

    private void initViewState() {
        // Presenters are created before loadData and setListener so that callbacks from the code
        // view always find loginPresenter set.
        loginPresenter = new LoginPresenter(this);
        userPresenter = new UserOperatePresenter(this);
        loginPresenter.loadProtocolInfo();
    }

    /**
     * Prefills the mobile number of the current user; unlike SimpleLoginActivity no state or
     * prompt text is set here, so the view keeps whatever state it starts in.
     */
    private void loadData() {
        UserBean user = AppCore.getInstance().getVipStore().getCurrentUser();
        binding.activityLoginVcv.postPhoneNum(user.getMobile());
        ViewHelper.requestFocusDeep(binding.activityLoginVcv);
    }


    private void setListener() {
        binding.activityLoginVcv.setCodeOperate(this);
    }

    @Override
    public void onSubmitCode(String phone, String code) {
        // Every submission passes true and an empty userId, regardless of the phone entered.
        loginPresenter.loginWithCode(phone, code, true, "");
    }


    @Override
    public void onRequestCode(String phone) {
        loginPresenter.sendVerificationCode(phone);
    }

    /**
     * Like the simple screen, but the prompt text is left unchanged; only the state, the 60-second
     * countdown and the masked number are updated.
     */
    @Override
    public void onVerificationCodeSent(String phone) {
        binding.activityLoginVcv.changeState(3);
        binding.activityLoginVcv.startCountdown(60);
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

    @Override
    public void onRequestFinish() {
        finish();
    }

    @Override
    public void onRequestUserInfo(UserBean userBean) {
        // Result 11 after user info loads, 12 from onRequestUserInfoError; onRequestFinish closes
        // without a result.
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
        // The account picked in the chooser is logged in with the phone and code that produced the
        // list, again with true and an empty userId.
        AppManager.getInstance().getRefreshHandler().showAccountChooser(this,
                kuGouUserInfoList,
                new ParamAction<PhoneHttpResponse.KuGouUserInfo>() {
                    @Override
                    public void call(PhoneHttpResponse.KuGouUserInfo kuGouUserInfo) {
                        loginPresenter.loginWithKugouUser(kuGouUserInfo,
                                phone,
                                code,
                                true, "");
                    }
                });
    }
}
