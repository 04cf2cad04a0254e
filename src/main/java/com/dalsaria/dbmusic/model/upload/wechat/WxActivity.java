/*
 * A screen that shows a verification code and an image, both fetched by the WxPresenter that
 * initView creates. The root layout is registered with the Gamma load service, which switches
 * between the content and the loading, empty, error and network-error layouts as the presenter
 * reports page states. onCreate asks for verification once. A reload shows the loading layout and
 * asks again.
 */
package com.dalsaria.dbmusic.model.upload.wechat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.databinding.ActivityWxBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.zenderex.gamma.callback.GammaCallback;

import app.image.ImageLoader;
import app.helper.MusicViewUtils;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

public class WxActivity extends BusinessBaseActivity implements WxContract.IView, GammaCallback.OnReloadListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WxActivity.class));
    }

    public ActivityWxBinding inflate;
    public LoadService loadService;
    public WxContract.Presenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = ActivityWxBinding.inflate(LayoutInflater.from(this));
        // setContentView receives the service's wrapper layout rather than the binding root, so
        // the state layouts can replace the content. loadData runs last because it needs the
        // presenter that initView creates.
        loadService = Gamma.getDefault().register(inflate.getRoot(), this);
        setContentView(loadService.getLoadLayout());
        loadService.showSuccess();
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
        mPresenter = new WxPresenter(this);

    }

    private void initViewState() {

    }

    private void setListener() {

    }

    private void loadData() {
        // With false, a successful response only fills in the code and the image, so this screen
        // does not start picture polling.
        mPresenter.requestVerification(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReload(View v) {
        loadService.showCallback(LayoutLoading.class);
        mPresenter.requestVerification(false);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        // The callback sets the state view's top margin to 150 relative to the load layout, and
        // the error and net-error states do the same.
        loadService.setCallBack(LayoutEmpty.class, (context, view) -> MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150));

    }

    @Override
    public void onRequestPageError(int code) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) -> MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150));
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.setCallBack(LayoutNetError.class, (context, view) -> MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150));
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }


    @Override
    public void onRequestVerificationCode(String code) {
        // A null code is shown as an empty string.
        inflate.tvAreaNetUrl.setText(code == null ? "" : code);
    }

    @Override
    public void onRequestVerificationImage(String url) {
        // isDestroyed exists from API 17 on; the check stops a late response from loading into a
        // destroyed activity.
        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return;
        }
        // An empty URL clears any earlier image so that no stale one stays on screen.
        if (TextUtils.isEmpty(url)) {
            inflate.localNetQrIv.setImageDrawable(null);
        } else {
            ImageLoader.load(inflate.localNetQrIv, ImageLoader.LoadOptions.create().setUrl(url).setCompress(false));
        }
    }
}
