/*
 * Loads a list of strings through AppManager.loadCustomFiles and calls onGranted when it holds at
 * least three entries, or onDenied when it holds fewer or the load fails. Either callback may be
 * null, and then that outcome is silently dropped.
 */
package app.helper;

import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.List;

import app.core.AppManager;
import app.util.call.Action;
import app.rx.BaseTask;

import io.reactivex.disposables.Disposable;

/**
 * 列表数量检查器。
 * <p>异步获取字符串列表，数量不少于3时回调 onGranted，否则或出错时回调 onDenied</p>
 */
public class PermissionChecker {

    /**
     * 执行检查。
     *
     * @param onGranted 列表数量不少于3时的回调，可为空
     * @param onDenied  列表数量不足或出错时的回调，可为空
     */
    public static void checkPermissions(final Action onGranted,final Action onDenied) {
        AppManager.getInstance().loadCustomFiles(new BaseTask<List<String>>() {
            @Override
            public void onCompatError(RxCompatException e) {
                if (onDenied != null) {
                    onDenied.call();
                }
            }

            @Override
            public void onCompatNext(List<String> strings) {
                // Exactly 3 entries already counts as granted. A list of 2 or fewer, including an
                // empty one, goes to onDenied.
                if (strings.size() >= 3) {
                    if (onGranted != null) {
                        onGranted.call();
                    }
                } else {
                    if (onDenied != null) {
                        onDenied.call();
                    }
                }
            }

            @Override
            public void onCompatSubscribe(Disposable disposable) {

            }
        });
    }
}
