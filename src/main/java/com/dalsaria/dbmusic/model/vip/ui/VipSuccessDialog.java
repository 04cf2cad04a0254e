/*
 * Shows the VIP purchase success dialog and closes it by itself after three seconds. onCreate
 * fills the title from the app name and starts the timer. The timer's subscription is kept so that
 * dismiss can cancel it.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogVipSuccessBinding;

import java.util.concurrent.TimeUnit;

import app.cache2.HttpRequestRegistry;
import app.ui.anim.ResourceUtils;
import app.rx.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 会员购买成功弹窗
 */
public class VipSuccessDialog extends BaseDialog {

    public DialogVipSuccessBinding binding;

    public VipSuccessDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only constructs the dialog; the caller still has to show it. binding stays null until
     * onCreate runs.
     */
    public static VipSuccessDialog start(Context context) {
        return new VipSuccessDialog(context);
    }

    public Disposable disposable;

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing here covers a manual dismiss before the timer fires, so the timer cannot call
        // dismiss a second time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogVipSuccessBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        binding.title.setText("恭喜您成为"  + ResourceUtils.getStringSafe(R.string.app_name_dbmusic) + "会员");
        // The timer runs on the home cache scheduler, and the dismiss call is moved to the
        // playlist cache scheduler.
        Observable.timer(3, TimeUnit.SECONDS, HttpRequestRegistry.getHomeCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        dismiss();
                    }
                });
    }
}
