/*
 * Opens the login or switch-login page through JumpLauncher and turns that page's result code into
 * a Boolean for the caller. It also shows a dialog for choosing among several accounts. Both
 * launch methods map the result code the same way: 12 or 0 give false, 11 gives true, and any
 * other code falls back to MusicPermissions.isCurrentUserValid(). login simply calls
 * loginWithCallback with an empty callback. The account dialog is kept in a field, so a second
 * showAccountChooser call while it is showing is ignored.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.my.ui.ChooseAccountDialog;

import java.util.List;

import app.core.AppCore;
import app.core.MusicPermissions;
import app.activityback.ActResultDispatcher;
import app.jump.JumpLauncher;
import app.ui.util.ToastHelper;
import app.util.call.ParamAction;

public class LoginControllerImpl implements LoginController {

    @Override
    public void loginWithCallback(Context context, ParamAction<Boolean> callback) {
        JumpConfig jumpConfig = new JumpConfig("music://login");
        JumpLauncher.launchWithListener(context, jumpConfig, new ActResultDispatcher.ActResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {

                // 按登录页返回的 resultCode 回调登录结果
                if (resultCode == 12 || resultCode == 0) {
                    if (callback != null) {
                        callback.call(false);
                    }
                } else if (resultCode == 11) {
                    if (callback != null) {
                        callback.call(true);
                    }
                } else {
                    if (callback != null) {
                        callback.call(MusicPermissions.isCurrentUserValid());
                    }
                }
            }
        });
    }


    @Override
    public void login(Context context) {
        // The empty lambda discards the result, so callers of login learn nothing about success or
        // failure.
        loginWithCallback(context, result -> {

        });
    }


    /**
     * 切换用户
     */
    @Override
    public void switchAccount(Context context, ParamAction<Boolean> callback) {
        // Switching needs the current user's mobile number. Without one, a toast is shown, no page
        // opens and callback is never invoked.
        if (TextUtils.isEmpty(AppCore.getInstance().getVipStore().getCurrentUser().getMobile())) {
            ToastHelper.showToastOnMainThread("信息不正确，请重新登录后尝试");
            return;
        }
        JumpConfig jumpConfig = new JumpConfig("music://switchlogin");
        JumpLauncher.launchWithListener(context, jumpConfig, new ActResultDispatcher.ActResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // Uses the same mapping as loginWithCallback, and every branch tolerates a null
                // callback.
                if (resultCode == 12 || resultCode == 0) {
                    if (callback != null) {
                        callback.call(false);
                    }

                } else if (resultCode == 11) {
                    if (callback != null) {
                        callback.call(true);
                    }
                } else {
                    if (callback != null) {
                        callback.call(MusicPermissions.isCurrentUserValid());
                    }
                }

            }
        });
    }

    /**
     * Holds the last dialog created, so it stays referenced after dismissal and is replaced on the
     * next showAccountChooser call.
     */
    public ChooseAccountDialog accountDialog;

    @Override
    public void showAccountChooser(Context context, List<PhoneHttpResponse.KuGouUserInfo> list, @NonNull ParamAction<PhoneHttpResponse.KuGouUserInfo> paramAction) {//用户账号选择
        // Keeps dialogs from stacking: a call made while one is visible returns without showing
        // the new list or using paramAction.
        if (accountDialog != null && accountDialog.isShowing()) {
            return;
        }
        accountDialog = ChooseAccountDialog.create(context, list);
        accountDialog.setOnAccountSelectListener(new ChooseAccountDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(PhoneHttpResponse.KuGouUserInfo account) {
                // A selection both reports the account and closes the dialog. With a null
                // paramAction, neither happens.
                if (paramAction != null) {
                    paramAction.call(account);
                    accountDialog.dismiss();
                }
            }
        });
        accountDialog.show();
    }
}
