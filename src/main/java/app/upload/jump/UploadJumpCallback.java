/*
 * Declares one operation that opens the upload flow and reports a Boolean outcome to a callback.
 */
package app.upload.jump;

import android.content.Context;

import app.util.call.ParamAction;

public interface UploadJumpCallback {
    void openUpload(Context context, ParamAction<Boolean> callbackList);
}
