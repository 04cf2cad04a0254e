/*
 * Receives the compressor's result for one uploaded temp file and passes it to
 * FastFileCompressor.compressAndCleanup, which copies either the compressed file or the original
 * to the target and deletes the temp files.
 */
package app.upload.fastcompress;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;

import java.io.File;

import app.compress.CompressListener;

/**
 * 自定义一个Callback 让其在获得压缩结果后onSuccess方法中执行逻辑操作
 *
 */
public class CompressCallback implements CompressListener {
    public final FastFileCompressor compressor;
    public final File sourceFile;
    public final File targetFile;

    public CompressCallback(FastFileCompressor compressor, File sourceFile, File targetFile) {
        this.compressor = compressor;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }


    /**
     * 压缩开始前调用，可用于UI 进度显示
     */
    @Override
    public void onStart() {
    }

    /**
     * 压缩成功后的回调
     *
     * @param file 返回压缩后的图片文件
     */
    @Override
    public void onSuccess(File file) {
        // A missing result, or one at the source's own path, counts as no compression: passing
        // null makes compressAndCleanup copy the source itself.
        if (file == null || !file.exists() || TextUtils.equals(file.getAbsolutePath(), sourceFile.getAbsolutePath())) {
            compressor.compressAndCleanup(null, targetFile, sourceFile);
        } else {
            compressor.compressAndCleanup(file, targetFile, sourceFile);
        }
    }


    /**
     * 当压缩出错后的回调
     *
     * @param e 异常对象
     */
    @Override
    public void onError(Throwable e) {
        XLog.i("文件快传压缩失败:");
        // On an error, the source is copied unchanged.
        compressor.compressAndCleanup(null, targetFile, sourceFile);
    }
}
