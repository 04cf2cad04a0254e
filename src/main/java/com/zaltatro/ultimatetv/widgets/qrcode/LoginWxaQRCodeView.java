/*
 * A QR login variant that keeps the ticket flow of LoginKgQRCodeView but asks for a QR URL tied to
 * the package name set through setPackageName and checks tickets through qrCodeAuth. The QR
 * content returned is drawn into a bitmap sized qrcodeWidth by qrcodeHeight, then checking of that
 * code's ticket starts.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import app.accompaniment.api.UserApi;
import app.ui.util.QrCodeGenerator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.KgQRCodeUrl;
import com.zaltatro.ultimatetv.entity.UserAuth;

import io.reactivex.Observable;

/**
 * 小程序授权登录二维码
 *
 */
@Keep
public class LoginWxaQRCodeView extends LoginKgQRCodeView {

    public static final String TAG = LoginWxaQRCodeView.class.getSimpleName();
    /**
     * Empty until setPackageName is called, and loadQRCodeUrl sends it unchanged, so set it before
     * loading.
     */
    public String mPackageName = "";

    public LoginWxaQRCodeView(@NonNull Context context) {
        super(context);
    }

    public LoginWxaQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginWxaQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        super.setLoginCallback(loginCallback);
    }

    @Override
    public void setLoadWhenVisible(boolean loadWhenVisible) {
        super.setLoadWhenVisible(loadWhenVisible);
    }

    @Deprecated
    @Override
    public void setInterruptLogin(boolean interruptLogin, InterruptCallback interruptCallback) {
        // This view always throws here, so the interrupt login option cannot be used with it.
        throw new RuntimeException("LoginWxaQRCodeView not support setInterruptLogin.");
    }

    @Override
    public void reloadQRCode() {
        super.reloadQRCode();
    }

    @Override
    public void release() {
        super.release();
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    @Override
    public Observable<Response<KgQRCodeUrl>> loadQRCodeUrl() {
        // The package name is read when this is called, so a later setPackageName applies to the
        // next load.
        return UserApi.getInstance().getQrCodeUrlForPackage(mPackageName);
    }

    @Override
    public Observable<Response<UserAuth>> checkAuth(final String ticketStr) {
        return UserApi.getInstance().qrCodeAuth(ticketStr);
    }

    @Override
    public void loadQRCodeSuccess(KgQRCodeUrl code) {
        // Image and callback come before startCheckKgAuth, so onQRCodeDisplay runs before ticket
        // checks begin.
        mPbLoading.setVisibility(View.GONE);
        mIvQRCode.setImageBitmap(QrCodeGenerator.createQrCode(code.getQrcode(), qrcodeWidth, qrcodeHeight));
        if (mCallback != null) {
            mCallback.onQRCodeDisplay();
        }
        startCheckKgAuth(code.getTicket());
    }

}
