/*
 * Decides how to react when an operation needs a logged-in user and returns a DeferredCompletable
 * that either finishes at once or defers a login flow. A private-network channel gets one built
 * with 13. When there is no top activity, or LoginActivity itself is on top, an empty one is
 * returned. Otherwise a user whose kgLogin is "1" is first asked to confirm in a dialog before
 * NavigatorFragment.ensureLogin runs, and any other user goes straight to ensureLogin. The method
 * is synchronized, so concurrent callers go through these checks one at a time.
 */
package app.helper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.login.ui.NavigatorFragment;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;

import app.channel.ChannelManager;
import app.core.AppCore;
import app.core.AppManager;
import base.rx.result.DeferredCompletable;
import com.blankj.utilcode.util.ActivityUtils;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

/**
 * 登录错误处理器。
 * <p>
 * 在需要登录时，根据当前页面、渠道网络和登录状态决定如何调起登录。
 *
 * @see DeferredCompletable
 * @see NavigatorFragment
 * @see ChannelManager
 */
public final class LoginErrorHandler {

    /**
     * 显示登录。
     * <p>
     * <b>处理流程：</b>
     * 1. 获取用户信息
     * 2. 获取当前Activity
     * 3. 刷新用户数据
     * 4. 私有网络渠道直接返回
     * 5. 当前页面不是登录页时，按登录状态弹出确认框或直接调起登录
     * </p>
     *
     * @return DeferredCompletable 登录完成事件
     */
    public static synchronized DeferredCompletable showLogin() {
        XLog.i("errorhelper--->showLogin");

        // The user is fetched before refreshUserData below, and getKgLogin() is later called on it
        // without a null check once the early returns are passed.
        UserBean user = AppCore.getInstance().getVipStore().getCurrentUser();

        Activity activity = ActivityUtils.getTopActivity();
        // Runs before any early return, so every call refreshes user data whichever branch is
        // taken.
        AppManager.getInstance().refreshUserData();

        boolean isPrivateNetwork;
        do {
            // The loop body runs exactly once, and its result decides the early return below.
            isPrivateNetwork = ChannelPayHelper.requestChannelIsPrivateNetwork(ChannelManager.currentChannel());
        } while (false);

        if (isPrivateNetwork) {
            // Returned without showing any dialog or login page.
            return new DeferredCompletable(13);
        }

        // getClass() compares exact classes, so a subclass of LoginActivity counts as a different
        // page and still leads to login.
        boolean needShowLogin = (activity != null && activity.getClass() != LoginActivity.class);

        if (!needShowLogin) {
            return new DeferredCompletable();
        }

        boolean isKgLogin = TextUtils.equals(user.getKgLogin(), "1");

        DeferredCompletable result;
        if (isKgLogin) {
            // The dialog resolves the Single with true on confirm and false on cancel. False ends
            // the chain with false, and true continues into ensureLogin.
            result = new DeferredCompletable(() -> Single.create((SingleOnSubscribe<Boolean>) emitter -> {
                ConfirmationTipDialog dialog = new ConfirmationTipDialog(activity, activity.getString(R.string.logout_token), "立即登录");
                dialog.setResultListener(new BConfirmationTipDialog.ResultListener() {
                    @Override
                    public void onConfirm() {
                        emitter.onSuccess(true);
                    }

                    @Override
                    public void onCancel() {
                        emitter.onSuccess(false);
                    }
                });
                dialog.show();
            }).flatMap((Boolean flag) -> {
                if (!flag) {
                    return Single.just(false);
                }
                // The cast requires the top activity to be a FragmentActivity; any other Activity
                // type throws ClassCastException here.
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                return NavigatorFragment.getOrCreateFragment(fragmentActivity)
                        .ensureLogin(fragmentActivity)
                        .flatMap(Single::just);
            }));
        } else {
            result = new DeferredCompletable(() -> {
                XLog.i("errorhelper--->调起登录");
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                return NavigatorFragment.getOrCreateFragment(fragmentActivity)
                        .ensureLogin(fragmentActivity)
                        .doOnSuccess(loginResult -> {
                            XLog.i("errorhelper--->当前没有登录，登录结果：" + loginResult);
                        });
            });
        }
        return result;
    }
}
