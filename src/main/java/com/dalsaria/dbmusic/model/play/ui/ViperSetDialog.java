/*
 * Shows a dialog of five sound-effect options, modes 0 to 4, marks the active one and applies a
 * tapped choice to the player. onCreate binds the views, maps each mode to its view in viewsByMode
 * and marks the stored effect. A tap maps the view id to a mode, and mode 4 first needs a
 * logged-in VIP user. applyViperMode runs a timed chain across two schedulers that updates the
 * marks, stores and applies the effect, reports the mode to modeCallback and then dismisses the
 * dialog.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.concurrent.TimeUnit;

import app.util.call.ParamAction;
import app.constants.CommonConstants;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.player.client.MusicManager;
import app.rx.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ViperSetDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Keys are modes 0 to 4; filled in onCreate and cleared in onStop.
     */
    public SparseArray<View> viewsByMode;
    public MRectangleTypeView beautyView;
    public MRectangleTypeView lowStressView;
    public MRectangleTypeView pureVocalsView;
    public MRectangleTypeView hiFiView;
    public MRectangleTypeView offView;
    public ParamAction<Integer> modeCallback;

    /**
     * Static entry point that the VIP result callback uses to reach the private applyViperMode.
     */
    public static void applyMode(ViperSetDialog dialog, int mode) {
        dialog.applyViperMode(mode);
    }

    public ViperSetDialog(@NonNull Context context, ParamAction<Integer> modeCallback) {
        super(context);
        this.modeCallback = modeCallback;
    }

    private void applyViperMode(int mode) {
        // The steps run in order: icons on getPlaylistCache, effect work on getHomeCache, a 200 ms
        // delay, the callback, a 700 ms delay, then dismissal; an error anywhere in the chain also
        // dismisses.
        Observable.just(mode)
                .subscribeOn(HttpRequestRegistry.getHomeCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .doOnNext(integer -> updateIcons(mode))
                .observeOn(HttpRequestRegistry.getHomeCache())
                .doOnNext(integer -> {
                    // Any non-zero mode needs player setting 3, while mode 0 uses
                    // CommonConstants.currentMode; for example, mode 2 with a stored setting of 1
                    // switches to 3.
                    int position;
                    if (integer.intValue() != 0) {
                        position = 3;
                    } else {
                        position = CommonConstants.currentMode;
                    }
                    // The setting is written and the coding changed only when it differs, and the
                    // thread then sleeps 300 ms before the effect is set; an unchanged setting
                    // skips all three.
                    if (AppCore.getInstance().getStorage().getPlayerSet() != position) {
                        AppCore.getInstance().getStorage().setPlayerSet(position);
                        MusicManager.getInstance().setPlayerCoding(position, true);
                        SystemClock.sleep(300);
                    }
                    AppCore.getInstance().getStorage().setViperEffect(integer.intValue());
                    SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getStorage().getSettingInfo();
                    // The sound key from the stored settings is used only for a non-zero mode when
                    // settings exist; mode 0 or missing settings fall back to setViperEffectOnly.
                    if (settingInfoBean != null && integer.intValue() != 0) {
                        String viperSoundKey = settingInfoBean.getViperSoundKey();
                        MusicManager.getInstance().setViperEffect(integer.intValue(), viperSoundKey);
                    } else {
                        MusicManager.getInstance().setViperEffectOnly(integer.intValue());
                    }
                })
                .delay(200L, TimeUnit.MILLISECONDS)
                .doOnNext(
                        initSuccess -> {

                        })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .doOnNext(integer -> modeCallback.call(mode))
                .observeOn(HttpRequestRegistry.getHomeCache())
                .delay(700L, TimeUnit.MILLISECONDS)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                    }

                    @Override
                    public void onNextCompat(Integer success) {
                        dismiss();
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        dismiss();
                    }
                });
    }

    private void updateIcons(int mode) {
        // Shows the right icon only on the view whose key equals mode and hides it on the rest; a
        // mode with no key hides all of them, and after onStop the empty map makes this do
        // nothing.
        for (int i = 0; i < viewsByMode.size(); i++) {
            int key = viewsByMode.keyAt(i);
            MRectangleTypeView view = (MRectangleTypeView) viewsByMode.valueAt(i);
            if (mode == key) {
                view.showRightIcon();
            } else {
                view.hideRightIcon();
            }
        }
    }

    private void setListener() {
        beautyView.setOnClickListener(this);
        lowStressView.setOnClickListener(this);
        pureVocalsView.setOnClickListener(this);
        hiFiView.setOnClickListener(this);
        offView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // An unmatched id keeps the default 0, the off mode.
        int i = 0;
        if (id == R.id.dialog_set_viper_3d_beauty_rtv) {
            i = 1;
        } else if (id == R.id.dialog_set_viper_ultra_low_stress_rtv) {
            i = 2;
        } else if (id == R.id.dialog_set_viper_pure_vocals_rtv) {
            i = 3;
        } else if (id == R.id.dialog_set_viper_HiFi_scene_rtv) {
            i = 4;
        } else if (id == R.id.dialog_set_viper_close) {
            i = 0;
        }
        // Only mode 4 goes through the login and VIP check.
        if (i != 4) {
            applyViperMode(i);
        } else {
            checkAndApply(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_viper);
        // The views must be bound before they go into the map, and the map must be filled before
        // updateIcons marks the stored effect.
        initViews();
        viewsByMode = new SparseArray<>(5);
        viewsByMode.put(0, offView);
        viewsByMode.put(1, beautyView);
        viewsByMode.put(2, lowStressView);
        viewsByMode.put(3, pureVocalsView);
        viewsByMode.put(4, hiFiView);
        updateIcons(AppCore.getInstance().getStorage().getViperEffect());
        setListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        viewsByMode.clear();
    }


    public static ViperSetDialog newInstance(Context context, ParamAction<Integer> modeCallback) {

        return new ViperSetDialog(context, modeCallback);

    }

    private void checkAndApply(final int mode) {
        final boolean isLogin = MusicPermissions.isCurrentUserValid();
        final boolean isVip = MusicPermissions.isCurrentNormalVip();
        // Both conditions must hold; otherwise the VIP page opens, and on return the mode is
        // applied only if the user is now a VIP, whatever boolean is passed back.
        if (isLogin && isVip) {
            this.applyViperMode(mode);
        } else {
            AppManager.getInstance()
                    .getMvManager()
                    .openVipPageForResult(
                            getContext(),
                            "蝰蛇音效的弹窗",
                            new ParamAction<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (MusicPermissions.isCurrentNormalVip()) {
                                        applyMode(ViperSetDialog.this, mode);
                                    }
                                }
                            }
                    );
        }

    }


    private void initViews() {
        beautyView = (MRectangleTypeView) findViewById(R.id.dialog_set_viper_3d_beauty_rtv);
        lowStressView = (MRectangleTypeView) findViewById(R.id.dialog_set_viper_ultra_low_stress_rtv);
        pureVocalsView = (MRectangleTypeView) findViewById(R.id.dialog_set_viper_pure_vocals_rtv);
        hiFiView = (MRectangleTypeView) findViewById(R.id.dialog_set_viper_HiFi_scene_rtv);
        offView = (MRectangleTypeView) findViewById(R.id.dialog_set_viper_close);

        hiFiView.showImageByVip(true);
    }
}
