/*
 * Decides whether the device is activated and yields an integer code in which 10 means success.
 * requestActivation reads the stored flag and asks the activation API when the flag is unset and
 * the network is up. It then stores the outcome, and on 10 runs a private-network activation that
 * maps to 10 or 30. Any code other than 10 becomes an error and is retried with growing delays;
 * the final result closes the loading dialog and reports failures to event tracking. release frees
 * the activation source, then tears down the base presenter.
 */
package com.dalsaria.dbmusic.model.welcome.ui;

import android.util.Log;

import com.lanvezo.ott.auth.AuthSdk;
import com.lanvezo.ott.auth.callback.LoginCallBack;
import com.lanvezo.ott.beans.BesTVResult;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.error.ActivationException;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppCore;
import app.channel.ChannelManager;
import app.cache2.HttpRequestRegistry;
import app.device.EventTracker;
import u.a.e.h.welcome.activation.ActivationObserver;
import app.activity.ActivityTracker;
import app.base.util.NetworkUtils2;

import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

public class ActivationPresenter<T extends ActivationContract.IViewer> extends BasePresenter<T> {
    public static final String TAG = "ActivationPresenter";
    /**
     * Shared by every requestActivation call on this presenter and never reset here, so the three
     * retries are a budget for the presenter's lifetime, not for each request.
     */
    public AtomicInteger retryCount = new AtomicInteger();

    public ActivationPresenter(T viewer) {
        super(viewer);
    }

    private void showLoadingIfPrivateNetwork() {
        boolean isPrivateNetwork = ChannelPayHelper.requestChannelIsPrivateNetwork(ChannelManager.currentChannel());
        // The loading dialog is shown only on a private network, and only when the welcome screen
        // is not the top activity.
        if (isPrivateNetwork && !(ActivityTracker.getTopActivity() instanceof WelcomeActivity)) {
            getViewer().showLoadingDialog();
        }
    }

    private void loginBesTv() {
        Log.e("x-log", "besTVLogin invoked");
        // The result is only logged; activation neither waits for it nor depends on it.
        AuthSdk.login(false, 3000, new LoginCallBack() {
            @Override
            public void onResult(BesTVResult result) {
                Log.e("x-log", "besTVLogin result:" + result);
            }
        });
    }

    public Single<Boolean> getActivationStatus() {
        return Single.just(AppCore.getInstance().getStorage().isActivationInfo());
    }

    private Single<Integer> requestPrivateActivation() {
        XLog.e("ActivationPresenter requestPrivateActivation");
        return AppCore.getInstance().getFileStore().getActivationSource().requestPrivateActivation()
                .map(privateNetwork -> privateNetwork ? 10 : 30);
    }

    private void verifyActivation(int activation) {
        // Throwing here turns every code other than 10, including 40 for no network, into an error
        // that retryWhen can retry. As a result, any success that leaves this chain carries 10.
        if (activation != 10) {
            throw new ActivationException("retry");
        }
        loginBesTv();
    }

    private void storeActivation(int activation) {
        // Stores only whether the code is 10. This runs before the private-network step, so a 10
        // that later maps to 30 is still stored as activated.
        AppCore.getInstance().getStorage().setActivationInfo(activation == 10);
    }

    public Single<Integer> requestActivation() {
        XLog.e("ActivationPresenter requestActivation");
        // Runs when the chain is built, not on subscription, so a resubscription by retry does not
        // show the dialog again.
        showLoadingIfPrivateNetwork();
        // Each retry resubscribes from getActivationStatus and re-reads the stored flag. Example:
        // the stored flag is false and the API yields 10, so true is stored; the private step then
        // yields 30 and verifyActivation throws. The retry reads true and repeats only the private
        // step.
        return getActivationStatus()
                .flatMap(this::checkActivation)
                .doOnSuccess(this::storeActivation)
                .flatMap(activation -> activation == 10 ? requestPrivateActivation() : Single.just(activation))
                .doOnSuccess(this::verifyActivation)
                .retryWhen(this::retryWithDelay)
                .doOnSuccess(activation -> onActivationResult(activation, ""))
                .doOnError((Consumer<Throwable>) throwable -> onActivationResult(30, throwable.toString()));
    }

    private Flowable<Object> retryWithDelay(Flowable<Throwable> flowable) {
        // Errors one to three see counts 0, 1 and 2, pass takeWhile, and wait 1, 2 and 3 seconds
        // (the count after increment). The fourth error sees 3 and ends the handler, so the Single
        // fails and doOnError reports code 30.
        return flowable
                .takeWhile(throwable -> retryCount.getAndIncrement() < 3)
                .flatMap(throwable -> Flowable.timer(retryCount.get(), TimeUnit.SECONDS));
    }

    public Single<Integer> checkActivation(boolean isActivation) {
        // An already activated device skips the network; with no network the result is 40 and no
        // request is sent.
        if (isActivation) {
            return Single.just(10);
        } else if (!NetworkUtils2.isNetworkAvailable()) {
            return Single.just(40);
        } else {
            // Hands the emitter and this presenter to ActivationObserver, so the code this Single
            // yields is decided there from the API response.
            return Single.create((SingleOnSubscribe<Integer>) emitter ->
                    AppCore.getInstance().getDownloadStore().getActivationApi().requestActivation()
                            .observeOn(HttpRequestRegistry.getPlaylistCache())
                            .subscribe(new ActivationObserver(this, emitter)));
        }
    }

    private void onActivationResult(int activation, String errorMsg) {
        XLog.e("ActivationPresenter requestActivation ACTIVATION_SUCCESS is 10 ,activation =========== " + activation);
        // Closes the dialog opened by showLoadingIfPrivateNetwork, on success and on final failure
        // alike.
        getViewer().cancelLoadingDialog();
        boolean activeSuccess = activation == 10;
        if (!activeSuccess) {
            showActivationFailure(errorMsg);
        }
    }

    private void showActivationFailure(String errorMsg) {
        // Reached only from the error path, because a success always carries 10, so the tracked
        // text holds the error's description.
        EventTracker.trackActivateFail("设备激活失败：" + errorMsg);
    }

    public void release() {
        // The activation source is released before the base presenter's onDestroy.
        AppCore.getInstance().getFileStore().getActivationSource().release();
        onDestroy();
    }
}
