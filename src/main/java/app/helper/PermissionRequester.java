/*
 * Wraps PermissionUtils requests in RxJava Singles that emit true when the requested groups are
 * granted and false when they are denied, and offers a synchronous check of the basic groups. The
 * request starts only when a Single is subscribed. If setting up the request throws, the Single
 * ends with an error that carries a fixed message instead of the original exception. The two
 * request methods differ in their permission groups and in whether the original stack trace is
 * printed.
 */
package app.helper;

import com.blankj.utilcode.util.PermissionUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * 权限请求助手。
 * <p>封装常用的权限申请场景，统一权限请求逻辑</p>
 *
 * <p>权限组:</p>
 * <ul>
 *   <li>STORAGE</li>
 *   <li>PHONE</li>
 *   <li>MICROPHONE</li>
 * </ul>
 */
public final class PermissionRequester {


    /**
     * 请求存储、电话、麦克风权限。
     *
     * @return 权限申请结果，true表示授予，false表示拒绝
     */
    public static Single<Boolean> requestAllPermissions() {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                try {
                    // The result is emitted only from the PermissionUtils callback, so the Single
                    // stays pending until that callback fires.
                    PermissionUtils.permission("STORAGE", "PHONE", "MICROPHONE").callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            e.onSuccess(true);
                        }

                        @Override
                        public void onDenied() {
                            e.onSuccess(false);
                        }
                    }).request();
                } catch (Exception exception) {
                    // The original exception is printed and then replaced, so subscribers see only
                    // the generic message.
                    exception.printStackTrace();
                    e.onError(new Exception("权限申请失败"));
                }
            }
        });
    }

    /**
     * 请求存储、电话权限。
     *
     * @return 权限申请结果，true表示授予，false表示拒绝
     */
    public static Single<Boolean> requestBasicPermissions() {
        return Single.create((SingleOnSubscribe<Boolean>) e -> {
            try {
                PermissionUtils.permission("STORAGE", "PHONE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        e.onSuccess(true);
                    }

                    @Override
                    public void onDenied() {
                        e.onSuccess(false);
                    }
                }).request();
            } catch (Exception exception) {
                // Unlike requestAllPermissions, the original exception is dropped without being
                // printed.
                e.onError(new Exception("权限申请失败"));
            }
        });
    }

    /**
     * 检查是否拥有基本权限。
     * <p>检查存储、电话权限是否都已授予</p>
     *
     * @return true表示已授予，false表示未授予
     */
    public static boolean hasBasicPermissions() {
        // Returns at once without prompting, checking the same two groups that
        // requestBasicPermissions asks for.
        return PermissionUtils.isGranted("STORAGE", "PHONE");
    }

}
