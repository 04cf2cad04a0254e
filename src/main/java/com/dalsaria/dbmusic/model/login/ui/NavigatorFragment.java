/*
 * Runs three gated flows through a headless fragment and hands each outcome to the caller as a
 * Single<Boolean>: login, the VIP page, and runtime permissions. A public ensure* call adds or
 * shows the fragment. startRequest then creates fresh loginResult and stopSignal subjects, waits
 * one second on a timer and dispatches by mode. Flows that need a Context wait on attachSubject
 * until onAttach fires. Each flow ends by pushing one value into loginResult and completing it,
 * from a callback, from onRequestPermissionsResult, or directly when nothing needs asking. Because
 * both subjects are instance fields replaced by every startRequest, a second request replaces the
 * subjects that the first request's callbacks write to.
 */
package com.dalsaria.dbmusic.model.login.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AppManager;
import app.cache2.HttpRequestRegistry;
import app.common.AppContextHolder;
import app.util.call.ParamAction;
import app.util.call.Producer;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * 用于作为登陆Or请求权限的管理类
 * 管理登陆与否 权限获取是否成功，而且是串行的，
 */

/**
 * 生命周期包装
 */
public class NavigatorFragment extends BaseFragment {
    public static final String TAG = "NavigatorFragment";

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult reports success only
     * when the callback carries this same code.
     */
    public static final int PERMISSION_REQUEST_CODE = 2;

    public static final int MODE_LOGIN = 1;
    public static final int MODE_PERMISSION = 2;
    public static final int MODE_VIP = 3;

    // 以下均为全局变量，但 不一定使用到，
    public PublishSubject<Boolean> attachSubject = PublishSubject.create();
    /**
     * Carries the single outcome of the current flow, recreated by every startRequest and
     * completed after its one value; as a PublishSubject it does not replay a value emitted before
     * the returned Single is subscribed.
     */
    public PublishSubject<Boolean> loginResult;
    /**
     * Read through takeUntil, so an emission here ends the wait with the Single's default value;
     * replaced on every startRequest.
     */
    public PublishSubject<Boolean> stopSignal;
    /**
     * Handles for the delayed dispatch and for the permission flow's attach wait, disposed in
     * onDestroy so neither fires after the fragment is destroyed.
     */
    public Disposable timerDisposable;
    public Disposable permissionDisposable;

    /**
     * Scratch list of missing permissions, cleared and rebuilt by requestPermissions on each call.
     */
    public List<String> permissions = new ArrayList<>();

    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public NavigatorFragment() {
    }

    /**
     * Returns the instance already registered under the class's simple name, or a new one that is
     * not yet added; attachAndRun adds it later under the same tag.
     */
    public static NavigatorFragment getOrCreateFragment(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag(NavigatorFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new NavigatorFragment();
        }
        return (NavigatorFragment) fragment;
    }

    /**
     * Releases flows waiting for a Context: current subscribers to attachSubject get true, then
     * the subject completes, so anyone subscribing afterwards receives only the completion and not
     * the value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (attachSubject != null && !attachSubject.hasComplete()) {
            Log.i(TAG, "onAttach hasComplete ");
        }
        // 通知等待 attach 的请求继续执行
        attachSubject.onNext(true);
        // After completion a PublishSubject ignores further onNext, so a later attach of this
        // instance signals nothing new.
        attachSubject.onComplete();
    }

    /**
     * Disposes the pending one-second dispatch and the permission flow's attach subscription so
     * they cannot run against a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
    }

    /**
     * Emits true only when the code matches PERMISSION_REQUEST_CODE and no entry was denied;
     * results [GRANTED, DENIED] count 1 denied and emit false, while an empty results array counts
     * 0 and emits true for a matching code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int deniedcnt = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                deniedcnt++;
            }
        }
        // Completing after the value lets the Single built by startRequest resolve; with a null
        // loginResult no flow was started and the result is only logged.
        if (loginResult != null) {
            loginResult.onNext(requestCode == PERMISSION_REQUEST_CODE && deniedcnt == 0);
            loginResult.onComplete();
            // 至此 结束 相关轮训
        }
        Log.i(TAG, "startActivitySingle8:" + deniedcnt);
    }

    /**
     * Static alias of hasAllPermissions, used as the fallback answer for the MODE_VIP flow in
     * startRequest.
     */
    public static boolean checkPermissions(Context context) {
        return hasAllPermissions(context);
    }

    /**
     * Runs the login flow unconditionally; the Single yields the login callback's boolean, or
     * false if loginResult completes without a value.
     */
    public Single<Boolean> ensureLogin(FragmentActivity activity) {
        return attachAndRun(activity, () -> startRequest(MODE_LOGIN));
    }

    /**
     * Returns true at once when hasAllPermissions already passes; otherwise starts the MODE_VIP
     * flow, whose dispatch runs the runtime permission request.
     */
    public Single<Boolean> ensureVip(FragmentActivity activity) {
        if (hasAllPermissions(activity)) {
            return Single.just(true);
        } else {
            return attachAndRun(activity, () -> startRequest(MODE_VIP));
        }
    }

    /**
     * Starts the MODE_PERMISSION flow, whose dispatch opens the VIP page; resolves with that
     * page's boolean, or false if loginResult completes empty.
     */
    public Single<Boolean> ensurePermissions(FragmentActivity activity) {
        return attachAndRun(activity, () -> startRequest(MODE_PERMISSION));
    }

    /**
     * 添加当前实例到fragment，并把登陆或权限结果集返回
     * 两级轮询
     *
     * @param activity {@link FragmentActivity}
     * @return loginResult
     */
    private Single<Boolean> attachAndRun(FragmentActivity activity, Producer<Single<Boolean>> producer) {
        Log.i(TAG, "start1");
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment find = fragmentManager.findFragmentByTag(NavigatorFragment.class.getSimpleName());
        // commitAllowingStateLoss only schedules the transaction, so the fragment may not be
        // attached yet when producer runs; the flows cover this with the timer and the
        // attachSubject wait. The state-loss variant lets the commit proceed even after the
        // activity has saved its state.
        if (find == null) {
            Log.i(TAG, "start2");
            //not attach ,add
            fragmentManager.beginTransaction().add(this, NavigatorFragment.class.getSimpleName()).commitAllowingStateLoss();

            return producer.call();
        } else {
            // Already registered: the found fragment is shown, and the flow still runs on this
            // instance.
            Log.i(TAG, "start3");
            fragmentManager.beginTransaction().show(find).commitAllowingStateLoss();

            return producer.call();
        }
    }

    /**
     * 开始进行权限相关的请求
     */
    private Single<Boolean> startRequest(@IntRange(from = MODE_LOGIN, to = MODE_VIP) int mode) {
        // Fresh subjects per request; a callback left over from an earlier request on this
        // instance will write into these new ones, since it reads the field.
        loginResult = PublishSubject.create();
        stopSignal = PublishSubject.create();
        // 轮询之前 先等待当前fragment add 成功
        Log.i(TAG, "startActivitySingle1");
        // Dispatch waits one second on the scheduler from HttpRequestRegistry.getHomeCache(),
        // which also gives the caller time to subscribe to loginResult before any value is pushed.
        timerDisposable = Observable.timer(1, TimeUnit.SECONDS, HttpRequestRegistry.getHomeCache())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 执行相关操作
                        Log.i(TAG, "startActivitySingle2");
                        if (mode == MODE_LOGIN) {
                            startLogin();
                        } else if (mode == MODE_PERMISSION) {
                            showVipWhenAttached();
                        } else if (mode == MODE_VIP) {
                            startPermissionRequest();
                        }
                    }
                });

        // Waits at most 30 seconds; single(default) yields the one emitted value, or the default
        // if loginResult completes empty. The default is hasAllPermissions evaluated now, when the
        // Single is built, not when it completes.
        if (mode == MODE_VIP) {
            return loginResult.timeout(30, TimeUnit.SECONDS, HttpRequestRegistry.getHomeCache())
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean s) throws Exception {
                            Log.i(TAG, "startActivitySingle3");
                        }
                    })
                    // 如果权限获取失败拦截，当前已有权限所有成功
                    .takeUntil(stopSignal)
                    .single(hasAllPermissions(AppContextHolder.getContext()))
                    .onErrorResumeNext(new Function<Throwable, SingleSource<? extends Boolean>>() {
                        // Any error, including the 30-second TimeoutException or single() seeing
                        // more than one value, is replaced by a fresh permission check, so this
                        // branch resolves to a boolean rather than an error.
                        @Override
                        public SingleSource<? extends Boolean> apply(Throwable throwable) throws Exception {
                            // 当前的第二档验证，如果超时 或 异常 ，兜底，直接判断当前权限是否满足即可
                            return Single.just(checkPermissions(AppContextHolder.getContext()));
                        }
                    });
        } else {
            // Other modes wait with no timeout; if loginResult completes without a value, or
            // stopSignal fires first, the Single yields false.
            return loginResult
                    .takeUntil(stopSignal)// 如果权限获取失败拦截，此处默认权限获取失败 false
                    .single(false);
        }
    }

    /**
     * 当前已有权限所有成功的 判断
     *
     * @param context {@link Context}
     * @return 已有权限或者没有权限
     */
    public static boolean hasAllPermissions(Context context) {
        // True only when WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE and RECORD_AUDIO are all
        // granted.
        try {
            boolean externalStorage = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean mobile = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            boolean re_audio = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            return externalStorage && mobile && re_audio;

        } catch (Exception e) {
            // A check that throws is counted as all granted, so callers go ahead instead of
            // prompting.
            return true;
        }
    }


    /**
     * Runs the login at once if the fragment is added, since loginForResult needs getContext();
     * otherwise it waits for onAttach to signal attachSubject. The subscription's Disposable is
     * discarded, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    private void startLogin() {
        if (!isAdded()) {
            attachSubject.subscribe(aBoolean -> {
                Log.i(TAG, "startLogin:attachSubject");
                loginForResult();
            });
        } else {
            Log.i(TAG, "startLogin");
            loginForResult();
        }
    }

    /**
     * Hands the login to the app's refresh handler and forwards its boolean into loginResult,
     * completing it so the waiting Single resolves; the null check covers a callback arriving when
     * no request was started.
     */
    private void loginForResult() {
        Log.i(TAG, "startLoginForResult");
        AppManager.getInstance().getRefreshHandler().loginWithCallback(getContext(), new ParamAction<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                Log.i(TAG, "startLoginForResult:" + aBoolean);
                if (loginResult != null) {
                    loginResult.onNext(aBoolean);
                    loginResult.onComplete();
                }
            }
        });
    }

    /**
     * Same attach wait as startLogin, but the subscription is kept in permissionDisposable so
     * onDestroy can cancel it.
     */
    private void startPermissionRequest() {
        Log.i(TAG, "startPermission:" + isAdded());
        if (!isAdded()) {
            permissionDisposable = attachSubject.
                    doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            Log.i(TAG, "startActivitySingle4");
                        }
                    })
                    .subscribe(aBoolean -> {
                        requestPermissions();
                    });
        } else {
            Log.i(TAG, "startActivitySingle5");
            requestPermissions();
        }
    }


    /**
     * Defers showVipDialog until attach when needed, because the VIP page is opened with
     * getContext().
     */
    private void showVipWhenAttached() {
        if (!isAdded()) {
            attachSubject.subscribe(aBoolean -> {
                showVipDialog();
            });
        } else {
            showVipDialog();
        }
    }

    /**
     * Forwards the VIP page's boolean result into loginResult and completes it, the same way the
     * login callback does.
     */
    private void showVipDialog() {
        AppManager.getInstance().getMvManager().openVipPageOnlyResult(getContext(), "接口提示需要VIP", new ParamAction<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (loginResult != null) {
                    loginResult.onNext(aBoolean);
                    loginResult.onComplete();
                }
            }
        });
    }

    /**
     * 动态请求权限
     */
    private void requestPermissions() {
        // Runtime permissions exist from API 23 (M); below that, or when nothing is missing,
        // control falls through and reports true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 动态加载权限
            permissions.clear();
            // 判断权限是否已经添加
            boolean externalStorage = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean mobile = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            boolean re_audio = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

            // Missing permissions are queued in the order storage, audio, phone; for example, only
            // RECORD_AUDIO missing gives a one-element array.
            if (!externalStorage) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!re_audio) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!mobile) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // 把permissions 转为String[]类型
            String[] strPermission = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                strPermission[i] = permissions.get(i);
            }
            // 开始申请
            if (!permissions.isEmpty()) {
                Log.i(TAG, "startActivitySingle6");
                requestPermissions(strPermission, PERMISSION_REQUEST_CODE);
                return;
            }
        }
        // 版本号不对或者权限都已经获取
        if (loginResult != null) {
            Log.i(TAG, "startActivitySingle7");
            loginResult.onNext(true);
            loginResult.onComplete();
        }
    }
}
