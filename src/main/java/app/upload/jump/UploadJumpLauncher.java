/*
 * Opens the upload page through the jump launcher and registers an activity-result listener. When
 * a result arrives, it turns the result code into a Boolean for the caller.
 */
package app.upload.jump;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.jump.JumpLauncher;
import app.util.call.ParamAction;
import app.activityback.ActResultDispatcher;

public class UploadJumpLauncher implements UploadJumpCallback {

    @Override
    public void openUpload(Context context, ParamAction<Boolean> callbackList) {
        // The listener runs only when a result is dispatched, so the caller's callback fires
        // asynchronously after the page returns.
        JumpLauncher.launchWithListener(context, new JumpConfig("music://upload"), new ActResultDispatcher.ActResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // A null callback is allowed and simply skips reporting. A result code of exactly
                // 1 maps to true, and any other code, including 0 or -1, maps to false.
                if (callbackList != null) {
                    callbackList.call(resultCode == 1);
                }
            }
        });
    }
}
