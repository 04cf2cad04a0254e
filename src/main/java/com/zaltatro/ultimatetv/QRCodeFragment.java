package com.zaltatro.ultimatetv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zaltatro.ultimatetv.widgets.qrcode.LoginCallback;
import com.zaltatro.ultimatetv.widgets.qrcode.LoginWxQRCodeView;

/**
 * Dialog that shows the login QR code (UltimateTv.showLoginQRCodeDialog / showQrcodeDialog).
 * The code view reports to the callback; the back key closes the dialog only when backButtonClose is set.
 */
public class QRCodeFragment extends DialogFragment {

    public interface Callback extends LoginCallback {
    }

    public Callback mCallback;
    public boolean mBackButtonClose = true;
    public LoginWxQRCodeView mQRCodeView;

    public void setCallback(Callback callback) {
        mCallback = callback;
        if (mQRCodeView != null) {
            mQRCodeView.setLoginCallback(callback);
        }
    }

    public void setBackButtonClose(boolean backButtonClose) {
        mBackButtonClose = backButtonClose;
        setCancelable(backButtonClose);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(mBackButtonClose);
        mQRCodeView = new LoginWxQRCodeView(inflater.getContext());
        mQRCodeView.setLoginCallback(mCallback);
        return mQRCodeView;
    }

    @Override
    public void onDestroyView() {
        if (mQRCodeView != null) {
            mQRCodeView.release();
            mQRCodeView = null;
        }
        super.onDestroyView();
    }
}
