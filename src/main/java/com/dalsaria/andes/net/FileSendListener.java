/*
 * Callbacks that report a file transfer: before it starts, progress per sent chunk, and success or
 * failure.
 */
package com.dalsaria.andes.net;

import androidx.annotation.Nullable;

public interface FileSendListener {

    void onFileSendBefore(String targetFile);

    void onFileSendProgress(long currentLength,long totalLength,String targetFile);

    void onFileSendResult(String targetFile,boolean success, @Nullable Exception e);
}
