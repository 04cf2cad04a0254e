package lib.app.music.common.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;

import io.reactivex.Observable;

/**
 * Runtime permission request bound to an activity: request emits true once every permission is
 * granted, false when any is denied, then completes.
 */
public class PermissionRequester {

    public final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            if (isGranted(permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            PermissionUtils.permission(permissions).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    emitter.onNext(true);
                    emitter.onComplete();
                }

                @Override
                public void onDenied() {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }).request();
        });
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
