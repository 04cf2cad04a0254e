/*
 * Contract for starting login or an account switch and for letting the user pick one of several
 * accounts. Results come back through ParamAction callbacks rather than return values.
 */
package app.login;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;

import java.util.List;

import app.util.call.ParamAction;

public interface LoginController {

    /**
     * 登陆
     */
    void login(Context context);

    /**
     * 登陆结果各种情况成功还是关闭或者失败
     */
    void loginWithCallback(Context context, ParamAction<Boolean> callback);

    /**
     * 切换用户
     */
    void switchAccount(Context context, ParamAction<Boolean> callback);

    void showAccountChooser(Context context, List<PhoneHttpResponse.KuGouUserInfo> list, @NonNull ParamAction<PhoneHttpResponse.KuGouUserInfo> callback);
}
