package com.zaltatro.ultimatetv.upload;

import androidx.annotation.Keep;

/**
 * Progress of uploading a recorded song as an opus: the state and percent as it converts and
 * uploads, an error with its code, or the id of the published opus.
 */
@Keep
public interface UploadCallback {

    void onUploadState(int state, int progress);

    void onUploadError(int code, String msg);

    /**
     * The opus was published under opusId; alias is the name the upload was started with.
     */
    void onUploadSuccess(String opusId, String alias);
}
