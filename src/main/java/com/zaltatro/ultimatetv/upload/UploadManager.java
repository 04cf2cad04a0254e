/*
 * Uploads a recorded audio file to a storage service in 512 KiB parts and then publishes it as a
 * sung work with the score and description fields held on the singleton. Control runs as a chain
 * of Rx callbacks: fetch the user, store it in the session, request upload authorization for the
 * file's MD5, init the upload, then either publish at once when the server already holds a file
 * with that hash, or send parts one by one, merge them with completeUpload and publish. Network
 * calls run on the io scheduler and every handler runs on the main thread, where it subscribes the
 * next step. All steps share mCallback, mUploadDisposables and the retry counters, so only one
 * upload can be in flight at a time.
 */
package com.zaltatro.ultimatetv.upload;

import app.accompaniment.UserSessionManager;
import app.accompaniment.api.MusicApi;
import app.accompaniment.api.UserApi;
import app.upload.UploadService;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zaltatro.ultimatelib.MD5Util;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.data.entity.KugouUser;
import com.zaltatro.ultimatetv.entity.OpusUpload;
import com.zaltatro.ultimatetv.upload.entity.UploadAuth;
import com.zaltatro.ultimatetv.upload.entity.UploadCompleteResult;
import com.zaltatro.ultimatetv.upload.entity.UploadInitResult;
import com.zaltatro.ultimatetv.upload.entity.UploadPartResult;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 录音文件分片上传及作品发布
 */
@Keep
public class UploadManager {

    public static final String TAG = UploadManager.class.getSimpleName();

    /**
     * Stage codes passed to onUploadState: authorization reports 1, each non-final part 3, the
     * final part 4 and a successful merge 5.
     */
    public static final int UPLOADING = 3;
    public static final int HAS_AUTH = 1;
    public static final int HAS_INIT = 2;
    public static final int UPLOAD_END = 4;
    public static final int HAS_COMPLETE = 5;

    public static final int MERGE_FILE = 0;

    /**
     * Retry budget for failed init, part or query responses; because the counter is decremented
     * before the > 0 check, a value of 3 allows two re-sends after the first failure.
     */
    public int MAX_RETRY_TIMES = 3;
    /**
     * Shared by init, part upload and part query, and reset to the maximum after every accepted
     * part, so it limits consecutive failures rather than failures over the whole upload.
     */
    public int retryCount = MAX_RETRY_TIMES;
    /**
     * Reset only when a new upload starts; it limits how often a failed merge restarts the flow
     * from init.
     */
    private int completeRetryCount = MAX_RETRY_TIMES;

    /**
     * Progress reaches 60 after authorization, then spans 60 to 100 as parts finish; the final
     * part reports 98 and the merge 99 instead.
     */
    public static int UPLOAD_PROGRESS_PERCENT = 40;
    public static int CONVERTER_PROGRESS_PERCENT = 60;

    /**
     * 524,288 bytes per part; only the last part may be shorter.
     */
    public static final int BLOCK_SIZE = 512 * 1024;

    /**
     * These fields are overwritten by each upload call and read only when the work is published.
     */
    public String mOpusName;
    public String mDesc;
    public String mAccId;
    public int mDuration;
    public String mScore;
    public String mAverageScore;
    public String mGrade;
    public static UploadManager uploadManager;

    /**
     * The instance is created under the class lock, so concurrent first calls share one manager.
     */
    public static UploadManager getInstance() {
        synchronized (UploadManager.class) {
            synchronized (UploadManager.class) {
                if (uploadManager == null) {
                    uploadManager = new UploadManager();
                }
            }
        }
        return uploadManager;
    }

    /**
     * Response codes from the part upload: 10000 sends the flow back to init, and 10001 asks the
     * server how many parts it already holds.
     */
    public static final int CODE_NEED_REINIT = 10000;
    public static final int CODE_NEED_QUERY_PARTNUM = 10001;

    /**
     * Holds every subscription of the current upload; it is replaced on each new upload, and
     * disposing it stops whichever step is running.
     */
    public CompositeDisposable mUploadDisposables;

    /**
     * The single listener for the current upload; a new upload replaces it.
     */
    public UploadCallback mCallback;

    /**
     * Stops the chain without reporting anything to the callback.
     */
    public void cancelUpload() {
        RxUtil.dispose(mUploadDisposables);
    }
    /**
     * Entry point: checks the path, reporting -100 for an empty path and -102 for a missing file,
     * then stores the metadata and starts the user and authorization step.
     */
    public void uploadRecordFileAndOpus(String filePath, String score, String averageScore, String grade, String opusName, String desc, String accId, int duration, UploadCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG,"uploadRecordFileAndOpus filePath："+filePath);
        }
        if (TextUtils.isEmpty(filePath)) {
            KGLog.e(TAG, "filePath is null");
            if (callback != null) {
                callback.onUploadError(-100, "filePath is null");
            }
            return;
        }
        if (!new File(filePath).exists()) {
            KGLog.e(TAG, filePath + " not exists");
            if (callback != null) {
                callback.onUploadError(-102, filePath + " not exists");
            }
            return;
        }
        mCallback = callback;
        //清空上次任务
        RxUtil.dispose(mUploadDisposables);
        mUploadDisposables = new CompositeDisposable();
        File file = new File(filePath);
        String md5 = MD5Util.getFileMD5(file);
        // Ceiling division: a 1,200,000 byte file gives (1,200,000 + 524,287) / 524,288 = 3 parts;
        // an empty file gives 0, and its first part read then fails with -100.
        int totalPartNum = (int) ((file.length() + BLOCK_SIZE - 1) / BLOCK_SIZE);

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "file.length(): " + file.length() + ", BLOCK_SIZE: " + BLOCK_SIZE + ", totalPartNum: " + totalPartNum);
        }
        mOpusName = opusName;
        mDesc = desc;
        mAccId = accId;
        mDuration = duration;
        mScore = score;
        mAverageScore = averageScore;
        mGrade = grade;

        // Both budgets start full for each new upload.
        retryCount = MAX_RETRY_TIMES;
        completeRetryCount = MAX_RETRY_TIMES;

        String fileType = "m4a";
        // The MD5 is passed twice, as the file id and as the alias that is later compared with the
        // server's hash.
        Disposable disposable = UserApi.getInstance().getSuperKtvUser()
                .retryWhen(new RetryWhenHandler(2))
                .subscribeOn(Schedulers.io())
                .flatMap(user -> changeKgUser(md5, user))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authResponse -> onAuthorizationResponse(filePath, md5, fileType, totalPartNum, md5, authResponse),
                        throwable -> onChangeKgUserOrAuthError(throwable));
        mUploadDisposables.add(disposable);
    }

    /**
     * Handles errors from either the user fetch or the authorization request, both reported as -1.
     */
    private void onChangeKgUserOrAuthError(Throwable throwable) {
        throwable.printStackTrace();
        if (mCallback != null) {
            mCallback.onUploadError(-1, "changeKgUser|authorization throwable： " + throwable);
        }
    }

    /**
     * On success the user is stored in the session and its token is used for authorization;
     * otherwise the error is reported here and an empty source is returned, so the subscriber gets
     * no item and the chain ends.
     */
    private ObservableSource<Response<UploadAuth>> changeKgUser(String md5, Response<KugouUser> response) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "changeKgUser: " + response.toString());
        }
        if (response.isSuccess() && response.getData() != null) {
            UserSessionManager.getInstance().updateKugouUser(response.getData());
            return UploadService.getInstance().requestAuth(response.getData().getKugouToken(), md5)
                    .retryWhen(new RetryWhenHandler(2));
        } else {
            if (mCallback != null) {
                mCallback.onUploadError(-1, "changeKgUser error： " + response);
            }
            return Observable.empty();
        }
    }

    /**
     * Success here is judged by the state flag, not by isSuccess as in changeKgUser.
     */
    private void onAuthorizationResponse(String filePath, String md5, String fileType, int totalPartNum, String alias, Response<UploadAuth> authResponse) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "authorization: " + authResponse.toString());
        }
        if (authResponse.isStateSuccess() && authResponse.getData() != null) {
            if (mCallback != null) {
                mCallback.onUploadState(HAS_AUTH, CONVERTER_PROGRESS_PERCENT);//0-60
            }
            String authorization = authResponse.getData().getAuthorization();
            initUpload(filePath, md5, fileType, totalPartNum, authorization, alias);
        } else {
            if (mCallback != null) {
                mCallback.onUploadError(-1, "authorization error： " + authResponse);
            }
        }
    }

    /**
     * Reached from authorization, from init retries, from the re-init code of part and query
     * responses, and from a failed merge; each call adds one more subscription to the shared
     * container.
     */
    private void initUpload(String filePath, String md5, String fileType, int totalPartNum, String authorization, String alias) {
        Disposable disposable = UploadService.getInstance().initUpload(md5, fileType, authorization)
                .retryWhen(new RetryWhenHandler(2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(initResponse -> onInitUploadResponse(alias, filePath, md5, fileType, totalPartNum, authorization, initResponse),
                        throwable -> onInitUploadError(throwable));

        mUploadDisposables.add(disposable);
    }

    private void onInitUploadError(Throwable throwable) {
        throwable.printStackTrace();
        if (mCallback != null) {
            mCallback.onUploadError(-2, "initUpload throwable： " + throwable);
        }
    }

    private void onInitUploadResponse(String alias, String filePath, String md5, String fileType, int totalPartNum, String authorization, Response<UploadInitResult> initResponse) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "initUpload response: " + initResponse);
        }
        if (initResponse.isStateSuccess() && initResponse.getData() != null) {
            UploadInitResult result = initResponse.getData();
            if (alias.equals(result.getxBssHash())) {//上传过：根据返回的 x-bss-hash 是否等于 alias，来决定是只上传实例还是需要上传文件，
                //默认选择了 alias = filemd5
                uploadOpus(alias);
            } else {
                // The uploadId names this multipart session and is passed to every part, query and
                // merge call; parts are numbered from 1.
                String uploadId = result.getUploadId();
                upload(filePath, md5, fileType, 1, totalPartNum, uploadId, authorization, alias);
            }
        } else {
            // A failed init uses up the same budget that the part and query steps use.
            KGLog.d(TAG, "initUpload retryCount: " + retryCount);
            retryCount--;
            if (retryCount > 0) {
                initUpload(filePath, md5, fileType, totalPartNum, authorization, alias);
            } else {
                if (mCallback != null) {
                    mCallback.onUploadError(-2, "initUpload error: " + initResponse);
                }
            }
        }
    }

    /**
     * The part is read inside Observable.create, so the read happens on the io thread; the next
     * part is only started from the response handler, so parts are sent strictly one after
     * another.
     */
    private void upload(String filePath, String md5, String fileType, int partNum, int totalPartNum, String uploadId, String authorization, String alias) {
        Disposable disposable = Observable.create(e -> emitFilePart(filePath, partNum, e))
                .flatMap(data -> UploadService.getInstance().uploadPart(md5, partNum, uploadId, authorization, (byte[]) data)
                        .retryWhen(new RetryWhenHandler(2)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onUploadPartResponse(partNum, totalPartNum, filePath, md5, fileType, uploadId, alias, authorization, res),
                        throwable -> onUploadThrowable(throwable));

        mUploadDisposables.add(disposable);
    }

    private void onUploadPartResponse(int partNum, int totalPartNum, String filePath, String md5,
                                      String fileType,
                                      String uploadId,
                                      String alias,
                                      String authorization, Response res) {

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "partNum: " + partNum + ", totalPartNum: " + totalPartNum);
            KGLog.d(TAG, "upload: " + res);
        }
        // A successful part restores the full retry budget before the next step.
        if (res.isStateSuccess() && res.getData() != null) {
            retryCount = MAX_RETRY_TIMES;
            if (partNum == totalPartNum) {//上传结束
                if (mCallback != null) {
                    mCallback.onUploadState(UPLOAD_END, 98);
                }
                completeUpload(filePath, md5, fileType, totalPartNum, uploadId, alias, authorization);
            } else {//还有后续分片，继续上传
                if (mCallback != null) {
                    // With 4 parts, parts 1 to 3 report 70, 80 and 90; the product is formed
                    // before the integer division, so with 3 parts part 1 reports 60 + 40 / 3 =
                    // 73.
                    mCallback.onUploadState(UPLOADING, CONVERTER_PROGRESS_PERCENT + UPLOAD_PROGRESS_PERCENT * partNum / totalPartNum);
                }
                partNum++;
                upload(filePath, md5, fileType, partNum, totalPartNum, uploadId, authorization, alias);
            }
        } else if (!res.isStateSuccess() && res.getCode() == CODE_NEED_REINIT) {
            initUpload(filePath, md5, fileType, totalPartNum, authorization, alias);
        } else if (!res.isStateSuccess() && res.getCode() == CODE_NEED_QUERY_PARTNUM) {
            // The server decides where to resume instead of the client retrying the current part.
            queryPartNum(filePath, md5, fileType, totalPartNum, uploadId, authorization, alias);
        } else {
            KGLog.d(TAG, "upload retry partNum:" + partNum);
            // Any other failure re-sends the same part number.
            retryCount--;
            if (retryCount > 0) {
                upload(filePath, md5, fileType, partNum, totalPartNum, uploadId, authorization, alias);
            } else {
                if (mCallback != null) {
                    mCallback.onUploadError(-3, "upload error: " + res);
                }
            }
        }
    }

    private void emitFilePart(String filePath, int partNum, ObservableEmitter e) {
        // The offset is 524,288 × (partNum − 1), so part 3 starts at byte 1,048,576.
        byte[] data = readFileData(filePath, BLOCK_SIZE * (partNum - 1), BLOCK_SIZE);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "upload partNum：" + partNum + ", data.length:" + (null == data ? "null" : data.length));
        }
        if (data != null) {
            e.onNext(data);
        } else {
            // When the read fails nothing is emitted, so no part request and no response handler
            // follow; the -100 report is the last event of this upload.
            KGLog.e(TAG, "upload readFileData = null, partNum: " + partNum);
            if (mCallback != null) {
                mCallback.onUploadError(-100, "upload readFileData = null, partNum: " + partNum);
            }
        }
        // Completing in both cases lets the flatMap finish whether or not a part was emitted.
        e.onComplete();
    }

    private void onUploadThrowable(Throwable throwable) {
        throwable.printStackTrace();
        if (mCallback != null) {
            mCallback.onUploadError(-3, "upload throwable: " + throwable);
        }
    }

    /**
     * Asks the server for the highest part number it holds for this uploadId.
     */
    private void queryPartNum(String filePath, String md5, String fileType, int totalPartNum, String uploadId, String authorization, String alias) {
        Disposable disposable = UploadService.getInstance().queryPartNumber(md5, uploadId, authorization)
                .retryWhen(new RetryWhenHandler(2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onQueryPartNumResponse(filePath, md5, fileType, totalPartNum, uploadId, authorization, alias, res),
                        throwable -> onQueryPartNumError(throwable));
        mUploadDisposables.add(disposable);
    }

    private void onQueryPartNumError(Throwable throwable) {
        throwable.printStackTrace();
        if (mCallback != null) {
            mCallback.onUploadError(-3, "queryPartNum throwable: " + throwable);
        }
    }

    private void onQueryPartNumResponse(String filePath, String md5, String fileType, int totalPartNum, String uploadId, String authorization, String alias, Response<UploadPartResult> res) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "queryPartNum: " + res);
        }
        if (res.isStateSuccess() && res.getData() != null) {
            // Resumes after the reported part: with 3 parts, a report of 2 sends part 3 and a
            // report of 3 goes straight to the merge.
            int partNum = 1 + res.getData().getPartnumber();
            if (partNum > totalPartNum) {
                completeUpload(filePath, md5, fileType, totalPartNum, uploadId, alias, authorization);
            } else {
                upload(filePath, md5, fileType, partNum, totalPartNum, uploadId, authorization, alias);
            }
        } else if (!res.isStateSuccess() && res.getCode() == CODE_NEED_REINIT) {
            // The same re-init code as for part uploads restarts the session from init.
            initUpload(filePath, md5, fileType, totalPartNum, authorization, alias);
        } else {
            KGLog.d(TAG, "queryPartNum retryCount:" + retryCount);
            retryCount--;
            if (retryCount > 0) {
                queryPartNum(filePath, md5, fileType, totalPartNum, uploadId, authorization, alias);
            } else {
                if (mCallback != null) {
                    mCallback.onUploadError(-3, "queryPartNum error: " + res);
                }
            }
        }
    }

    /**
     * Sends the part count and alias so the server can join the stored parts into one file.
     */
    private void completeUpload(String filePath, String md5, String fileType, int totalPartNum, String uploadId, String alias, String authorization) {
        Disposable disposable = UploadService.getInstance()
                .completeUpload(md5, totalPartNum, uploadId, alias, authorization)
                .retryWhen(new RetryWhenHandler(2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onCompleteUploadResponse(filePath, md5, fileType, totalPartNum, authorization, alias, res),
                        throwable -> onCompleteUploadError(throwable));
        mUploadDisposables.add(disposable);
    }

    /**
     * Merge errors are reported as -4, while a failed merge response restarts the flow instead.
     */
    private void onCompleteUploadError(Throwable throwable) {
        throwable.printStackTrace();
        if (mCallback != null) {
            if (mCallback != null) {
                mCallback.onUploadError(-4, "completeUpload throwable: " + throwable);
            }
        }
    }

    private void onCompleteUploadResponse(String filePath, String md5, String fileType, int totalPartNum, String authorization, String alias, Response<UploadCompleteResult> res) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "completeUpload: " + res);
        }
        if (res.isStateSuccess() && res.getData() != null) {
            if (mCallback != null) {
                mCallback.onUploadState(HAS_COMPLETE, 99);
            }
            // The hash returned by the merge, not the local MD5, is used as the alias when
            // publishing.
            uploadOpus(res.getData().getxBssHash());
        } else {
            // A failed completion restarts from init without touching retryCount; completion
            // failures are limited by their own counter.
            completeRetryCount--;
            if (completeRetryCount > 0) {
                // After re-init, a server hash equal to the alias skips the parts and publishes
                // directly.
                initUpload(filePath, md5, fileType, totalPartNum, authorization, alias);
            } else if (mCallback != null) {
                mCallback.onUploadError(-4, "completeUpload error: " + res);
            }
        }
    }

    /**
     * 上传演唱实例
     *
     * @param alias 文件标识（x-bss-hash）
     */
    private void uploadOpus(String alias) {
        // Publishes with the metadata stored at the start of the upload.
        Disposable disposable = MusicApi.getInstance().uploadOpus(mOpusName, alias, mDesc, mAccId, mDuration, "0", mScore, mAverageScore, mGrade)
                .retryWhen(new RetryWhenHandler(2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onUploadOpusResponse(alias, result), throwable -> onUploadOpusError(throwable));

        mUploadDisposables.add(disposable);
    }

    private void onUploadOpusResponse(String alias, Response<OpusUpload> result) {
        KGLog.d(TAG, "uploadOpus: " + result);
        // Publishing success is judged by isSuccess, unlike the upload steps, which check the
        // state flag.
        if (result.isSuccess() && result.getData() != null) {
            OpusUpload opusUpload = result.getData();
            if (mCallback != null) {
                // The caller gets the new work id and the file hash the work points to.
                mCallback.onUploadSuccess(opusUpload.getOpusId(), alias);
            }
        } else {
            if (mCallback != null) {
                mCallback.onUploadError(-5, "uploadOpus, error: " + result);
            }
        }
    }

    private void onUploadOpusError(Throwable throwable) {
        throwable.printStackTrace();
        if (mCallback != null) {
            mCallback.onUploadError(-5, "uploadOpus, throwable: " + throwable);
        }
    }


    /**
     * 读取文件byte数据
     *
     * @param filePath 文件路径
     * @param start    起始位置
     * @param length   读取长度
     * @return 读取的数据，失败时返回 null
     */
    public static byte[] readFileData(String filePath, int start, int length) {
        // Returns null for an empty path, a non-positive length, a missing file or a start at or
        // past the end of the file, so callers need only a null check.
        if (TextUtils.isEmpty(filePath) || length <= 0) {
            return null;
        }
        // 读取文件
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) { //文件不存在时
            return null;
        }
        long fileLen = file.length();
        if (start >= fileLen) {
            return null;
        }
        RandomAccessFile raf = null;
        try {
            byte[] data = null;
            // Clamps the buffer to the bytes left: for a 1,200,000 byte file, start 1,048,576 and
            // length 524,288 give 151,424 bytes.
            if (start + length > fileLen) {
                long free = fileLen - start;
                data = new byte[(int) free];
            } else {
                data = new byte[length];
            }

            raf = new RandomAccessFile(file, "r");
            raf.seek(start);
            // A result of 0 or -1 falls through to the null return.
            int len = raf.read(data);
            if (len > 0) {
                return data;
            }

        } catch (Exception e) {
            // Read errors are logged and turned into the null result instead of being thrown.
            e.printStackTrace();
        } finally {
            // The file is closed on every path, and a failing close is ignored.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }
}
