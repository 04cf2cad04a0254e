/*
 * Shows a QR code for a live-room link that is built locally from a prefix and a room id, with no
 * network request. loadQRCode joins the two values, set through the setters or left at the field
 * defaults, and draws the code to fit the image view. Because nothing runs in the background,
 * disposeAll and onViewDestroy have nothing to cancel.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.util.QrCodeGenerator;

import com.zaltatro.ultimatetv.util.KGLog;

@Keep
public class LiveDrainageQRCodeView extends BaseQRCodeView {
    public static final String TAG = LiveDrainageQRCodeView.class.getSimpleName();

    //二维码地址前缀
    public String mDomainName = "https://live.example/?pullType=room&roomId=";
    /**
     * Appended straight after mDomainName with no separator, so the prefix must carry any query
     * syntax the id needs.
     */
    public String mRoomId = "1241678";
    public Callback mCallback;

    @Keep
    public interface Callback {
        void loadError(int code, String msg);

        void onQRCodeDisplay();
    }

    public LiveDrainageQRCodeView(@NonNull Context context) {
        super(context);
    }

    public LiveDrainageQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveDrainageQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Takes effect on the next loadQRCode. A code already on screen is not redrawn.
     */
    public void setLiveRoomId(String liveRoomId) {
        mRoomId = liveRoomId;
    }

    /**
     * Also read only by the next loadQRCode call.
     */
    public void setLiveDrainageDomainName(String domainName) {
        mDomainName = domainName;
    }

    private void onLoading() {
        mPbLoading.setVisibility(VISIBLE);
    }


    @Override
    public void loadQRCode() {
        KGLog.d(TAG, "loadQRCode");
        // A null prefix or null room id is reported as error -1. Empty strings still produce a
        // code.
        if (mDomainName != null && mRoomId != null) {
            loadQRCodeSuccess(mDomainName + mRoomId);
        } else {
            loadQRCodeFailed(-1, "直播引流url不合法");
        }
    }

    public void loadQRCodeSuccess(String url) {
        mPbLoading.setVisibility(GONE);
        // Before layout the view reports a width or height of 0, so the size falls back to 470.
        // For example, a 300 by 400 view gives a 300 by 300 code that fits inside it.
        int w = mIvQRCode.getWidth();
        int h = mIvQRCode.getHeight();
        int size = 470;//图片大小
        if (w > 0 && h > 0) {
            size = Math.min(w, h);
        }
        Bitmap bitmap = QrCodeGenerator.createQrCode(url, size, size);
        mIvQRCode.setImageBitmap(bitmap);
        if (mCallback != null) {
            mCallback.onQRCodeDisplay();
        }
    }

    /**
     * Nothing is disposed here because no work is pending.
     */
    private void loadQRCodeFailed(int code, String msg) {
        KGLog.d(TAG, "loadQRCodeFailed, code: " + code + ", msg: " + msg);
        if (mCallback != null) {
            mCallback.loadError(code, msg);
        }
    }

    @Override
    public void onViewDestroy() {
        KGLog.d(TAG, "releaseView");
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void disposeAll() {

    }

    @Override
    public void setLoadWhenVisible(boolean loadWhenVisible) {
        super.setLoadWhenVisible(loadWhenVisible);
    }

    @Override
    public void reloadQRCode() {
        super.reloadQRCode();
    }
}
