/*
 * Accepts multipart POST uploads on /files, writes each uploaded file into a temp folder and, when
 * the file passes a type check and a size check, compresses it and stores the result in the
 * fast-file folder. registerRoute gives each request a new ChunkWriter: a form field supplies the
 * file name and opens the temp file, and file parts stream their bytes into it. When the request
 * ends, the temp file is either passed to startCompress with a CompressCallback, which later calls
 * compressAndCleanup, or deleted. An RxFastFileEvent on RxBus announces each stored file.
 */
package app.upload.fastcompress;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.rxbus.RxFastFileEvent;
import com.dalsaria.dbmusic.model.file.FileStructure;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.cache.util.FileTypeChecker;
import app.cache2.HttpRequestRegistry;
import app.common.AppContextHolder;
import app.common.FileUtils;
import app.compress.CompressFilter;
import app.compress.CompressListener;
import app.compress.ImageCompressor;
import app.core.AppCore;
import app.file.access.FileAccessor;
import app.rx.HttpObserver;
import app.ui.anim.ResourceUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import app.ui.anim.RxBus;
import web.route.PostRouteRegistrar;

public class FastFileCompressor implements PostRouteRegistrar {

    public String basePath = "/files";
    public FileAccessor fileStorage;

    public FastFileCompressor() {
        // The file accessor supplies both the temp folder and the final fast-file folder.
        fileStorage = AppCore.getInstance().getDatabase();
    }

    @Override
    public String path() {
        return basePath;
    }

    @Override
    public void registerRoute(com.koushikdutta.async.http.server.AsyncHttpServer r) {
        r.post(basePath, (ctx, res) -> {
            // Each request gets its own writer, so concurrent uploads share no stream or byte
            // count.
            ChunkWriter writer = new ChunkWriter(fileStorage);
            com.koushikdutta.async.http.body.MultipartFormDataBody request = ((com.koushikdutta.async.http.body.MultipartFormDataBody) ctx.getBody());
            request.setMultipartCallback((com.koushikdutta.async.http.body.MultipartFormDataBody.MultipartCallback) httpRequest -> {
                if (httpRequest.isFile()) {
                    // Chunks of a file part go straight to the writer; if no name field has opened
                    // a temp file yet, the writer only counts them.
                    request.setDataCallback((headers, chunk) -> {
                        writer.write(chunk.getAllByteArray());
                        chunk.recycle();
                    });
                } else if (request.getDataCallback() == null) { // 表单数据接收
                    // This callback is installed only while no data callback exists, and it takes
                    // the field's value as the file name, URL-decoded as UTF-8. A malformed
                    // encoding is logged and leaves no temp file open.
                    request.setDataCallback((headers, chunk) -> {
                        try {
                            writer.open(URLDecoder.decode(new String(chunk.getAllByteArray()), "UTF-8"));
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        chunk.recycle();
                    });
                }
            });
            // The response is ended before the file is checked, so the client does not wait for
            // compression.
            ctx.setEndCallback(completeContext -> {
                writer.closeStream();
                res.end();
                String pathStr = writer.getTempPath();
                long totalSize = ChunkWriter.getTotalBytes(writer);
                // An empty temp path means no name field opened a file, so there is nothing to
                // keep or delete.
                if (!TextUtils.isEmpty(pathStr)) {
                    File tempFile = new File(pathStr);
                    XLog.e("--webService--", "totalSize:" + totalSize);
                    XLog.e("--webService--", "fileSize:" + tempFile.length());
                    // Only files that the checker classifies as type 2 are compressed; every other
                    // upload is deleted.
                    if (FileTypeChecker.getInstance().getFileType(tempFile) == 2) { //开始压缩
                        // The file's length must match the bytes counted during the upload; a
                        // failed open or a failed write makes them differ, and the upload is
                        // dropped.
                        if (tempFile.exists() && totalSize == tempFile.length()) { //文件大小检查
                            boolean isSuccess = true;
                            if (!fileStorage.getDir(FileStructure.FAST_FILE).exists()) {
                                isSuccess = fileStorage.getDir(FileStructure.FAST_FILE).mkdirs();
                            }
                            if (isSuccess) {
                                // The target keeps the temp file's name inside the fast-file
                                // folder.
                                File targetFile = new File(fileStorage.getDir(FileStructure.FAST_FILE), tempFile.getName());
                                startCompress(tempFile, new CompressCallback(this, tempFile, targetFile));
                            } else {//创建失败，将原始文件删除
                                tempFile.delete();
                            }
                        } else {
                            tempFile.delete();
                        }
                    } else {
                        tempFile.delete();
                    }
                }
            });
        });
    }

    /**
     * Uses the same settings as compressImage in FileCopyTask: quality 100, with empty paths and
     * GIFs rejected by the filter.
     */
    private void startCompress(File file, CompressListener listener) {


        ImageCompressor.with(AppContextHolder.getInstance().getApplicationContext()).load(file.getAbsolutePath()).setQuality(100).
                setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String source) {
                        // gif 图片不压缩
                        return !TextUtils.isEmpty(source) && !source.toLowerCase().endsWith(".gif");
                    }
                }).setListener(listener).launch();
    }

    /**
     * Holds the state for one upload: open() must come before write() for bytes to reach disk, and
     * closeStream() must run before the file is checked.
     */
    public static class ChunkWriter {
        public BufferedOutputStream outputStream;
        public String fileName;
        public FileAccessor storage;
        public File tempFile;
        public long totalBytes;

        public ChunkWriter(FileAccessor storage) {
            this.storage = storage;
        }

        public static long getTotalBytes(ChunkWriter writer) {
            return writer.totalBytes;
        }

        public String getTempPath() {
            return tempFile == null ? "" : tempFile.getAbsolutePath();
        }

        public void closeStream() {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            outputStream = null;
        }

        public BufferedOutputStream getOutputStream() {
            return outputStream;
        }

        /**
         * Restarts the byte count. If the FileOutputStream cannot be created, outputStream keeps
         * its previous value, which is null for a new writer, so later chunks are only counted.
         */
        public void open(String fileName) {
            this.fileName = fileName;
            totalBytes = 0;
            if (!storage.getDir(FileStructure.FAST_FILE_TEMP).exists()) {
                storage.getDir(FileStructure.FAST_FILE_TEMP).mkdirs();
            }
            // 只保留文件名，防止写到临时目录之外
            tempFile = new File(storage.getDir(FileStructure.FAST_FILE_TEMP), new File(fileName).getName());
            XLog.e(ResourceUtils.getStringSafe(R.string.file_upload_directory), "---->" + tempFile.getAbsolutePath());
            try {
                this.outputStream = new BufferedOutputStream(new FileOutputStream(tempFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * totalBytes grows even when the stream is missing or the write throws, so the
         * end-of-request size check sees the mismatch.
         */
        public void write(byte[] bytes) {
            if (outputStream != null) {
                try {
                    outputStream.write(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            totalBytes += bytes.length;
        }
    }

    /**
     * Copies the compressed file, or the source when compressedFile is null, to targetFile on the
     * getChannelCache scheduler, then deletes the compressed file if there is one and the source,
     * even when the copy failed. An empty result string marks a failed copy, and only a non-empty
     * result posts the success event.
     */
    public void compressAndCleanup(File compressedFile, File targetFile, File sourceFile) {
        Observable.just(compressedFile == null ? sourceFile : compressedFile)
                .observeOn(HttpRequestRegistry.getChannelCache())
                .map(new Function<File, String>() {
                    @Override
                    public String apply(File file) throws Exception {
                        boolean isSuccess = FileUtils.copyFile(file, targetFile, null);
                        if (compressedFile != null) {
                            XLog.i("文件快传删除压缩文件:" + file.delete());
                        }
                        XLog.i("文件快传删除源文件:" + sourceFile.delete());
                        return isSuccess ? targetFile.getAbsolutePath() : "";
                    }
                })
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            RxBus.getDefault().post(RxFastFileEvent.createSuccessRxFastFileEvent(targetFile.getAbsolutePath()));
                        }
                    }
                });
    }
}
