/*
 * Loads accompaniment and opus resources: it queries the repository and APIs on RxJava io threads,
 * downloads audio files through HttpDownloader into cache directories, writes lyric files, and
 * reports each result through ResourceDownloadCallback or ContentDownloadCallback. Requests for
 * one id are grouped in CompositeDisposable containers held in three concurrent maps, so a new
 * load for that id disposes the old container and cancelLoad or cancelAll can stop them. Download
 * URLs in flight are tracked by id in a fourth map so they can be cancelled. For an accompaniment,
 * fetchAccompanimentInfo picks an endpoint, onAccompanimentInfoResponse reports a cached file or
 * schedules downloadAccFile, and lyric, pitch, photo and MV requests run in parallel. Each load
 * sets the network-only flag on the shared repository singleton.
 */
package app.accompaniment;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.TimeoutRetryHandler;
import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;
import com.zaltatro.ultimatetv.entity.Opus;
import com.zaltatro.ultimatetv.entity.OpusUrl;
import com.zaltatro.ultimatetv.entity.SongLyric;
import com.zaltatro.ultimatetv.util.Base64Util;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import app.accompaniment.api.AccompanimentApi;
import app.accompaniment.api.MusicApi;
import app.accompaniment.data.AccompanimentRepository;
import app.cache.download.DownloadListener;
import app.cache.download.HttpDownloader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * Each instance keeps its own tracking maps, so cancelLoad and cancelAll reach only requests
 * started through that same instance; the repository, APIs and downloader are reached through
 * shared singletons.
 */
public class AccSourceManager {
    public static final String TAG = "AccSourceManager";

    /**
     * Keyed by accompaniment id; holds the container for the accompaniment info request, plus the
     * lyric request when loadAccompanimentAndLyric started it. A new load for the same id disposes
     * the old entry before putting a new one.
     */
    public final ConcurrentHashMap<String, io.reactivex.disposables.CompositeDisposable> accSubscriptions = new ConcurrentHashMap<>();
    /**
     * Keyed by accompaniment id; holds the lyric, pitch, singer photo and MV requests that
     * loadAccompanimentInternal starts when initialized is false. Loads with initialized true
     * neither dispose nor replace this entry, so earlier extras keep running.
     */
    public final ConcurrentHashMap<String, io.reactivex.disposables.CompositeDisposable> extraSubscriptions = new ConcurrentHashMap<>();
    /**
     * Keyed by opus id; holds the opus URL and opus lyric requests from loadOpus. cancelLoad also
     * looks its argument up here, so passing an opus id cancels these.
     */
    public final ConcurrentHashMap<String, io.reactivex.disposables.CompositeDisposable> opusSubscriptions = new ConcurrentHashMap<>();

    /**
     * Maps an accompaniment or opus id to the URL being downloaded; the entry is put just before
     * HttpDownloader.download and removed in onError or onSuccess. Both kinds of id share this one
     * map, so an accompaniment and an opus with equal ids overwrite each other's entry.
     */
    public final ConcurrentHashMap<String, String> downloadingUrls = new ConcurrentHashMap<>();

    /**
     * Writes the lyric file first, so the callback sees LyricInfo with its file path set; a failed
     * response or one with null data goes to onLyricResult unchanged.
     */
    private void handleLyricResponse(ResourceDownloadCallback resourceDownloadCallback, Response<LyricInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            // saveLyricFile returns null when writing fails, so the file path can be null even on
            // a successful response.
            response.getData().setLyricFilePath(saveLyricFile(response.getData()));
        }
        if (resourceDownloadCallback != null) {
            resourceDownloadCallback.onLyricResult(response.getCode(), response.getData(), response.getMsg());
        }
    }

    /**
     * Loads both the accompaniment file and metadata.
     *  @param context              The context for file loading and download.
     * @param accId                The accompaniment identifier.
     * @param hq                   Whether the accompaniment is high quality.
     * @param isAccFree            Whether is free accompaniment and use token.
     * @param token                The free token.
     * @param needPitch         Whether the pitch information is needed.
     * @param resourceDownloadCallback The callback listener for results.
     * @param purchaseAccompaniment Whether the accompaniment is purchased.
     */
    public void loadAccompaniment(Context context, String accId, boolean hq, boolean isAccFree, String token, boolean needPitch, ResourceDownloadCallback resourceDownloadCallback, boolean purchaseAccompaniment) {
        loadAccompanimentInternal(context, accId, hq, isAccFree, token, false, needPitch, resourceDownloadCallback, purchaseAccompaniment);
    }

    /**
     * Loads only the accompaniment file and metadata, without lyric, pitch, singer photo or MV.
     *
     * @param accId               The accompaniment identifier.
     * @param hq                  Whether the accompaniment is high quality.
     * @param isAccFree           Whether is free accompaniment and use token.
     * @param token               The free token.
     * @param purchaseAccompaniment Whether the accompaniment is purchased.
     * @param resourceDownloadCallback    The callback listener for results.
     */

    public void loadAccompanimentWithFree(Context context, String accId, boolean hq, boolean isAccFree, String token, ResourceDownloadCallback resourceDownloadCallback, boolean purchaseAccompaniment) {
        // Passing true as initialized skips lyric, pitch, photo and MV. It also skips RxUtil.dispose on
        // the existing extras for this accId.
        loadAccompanimentInternal(context, accId, hq, isAccFree, token, true, false, resourceDownloadCallback, purchaseAccompaniment);
    }

    /**
     * Loads the accompaniment file and metadata.
     *
     * @param context                 The context for file loading and download.
     * @param accId                   The accompaniment identifier.
     * @param resourceDownloadCallback The callback listener for results.
     */
    public void loadAccompanimentAndLyric(final Context context, String accId, ResourceDownloadCallback resourceDownloadCallback) {
        // Any earlier container for this accId goes to RxUtil.dispose before it is replaced, so the map
        // holds only the latest set.
        RxUtil.dispose(accSubscriptions.get(accId));
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        accSubscriptions.put(accId, compositeDisposable);
        // The flag lives on the repository singleton and is shared by every caller; this path
        // always sets it to false, while loadAccompanimentInternal sets it from
        // purchaseAccompaniment.
        AccompanimentRepository.getInstance().setNetworkOnly(false);
        // Accompaniment info and lyric are requested in parallel; both subscribers observe on the
        // io scheduler, so every callback method here runs off the main thread.
        compositeDisposable.add(AccompanimentRepository.getInstance().getAccompanimentLocalFirst(accId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new TimeoutRetryHandler(2))
                .subscribe(response -> onAccompanimentResponse(resourceDownloadCallback, context, response), throwable -> {
                    // Reached only when the error outlasts the retry handler; the callback gets a
                    // code derived from the throwable, null data and the throwable text.
                    if (KGLog.DEBUG) {
                        KGLog.w(TAG, "accompanimentObservable->throwable   >>" + throwable.toString());
                    }
                    if (resourceDownloadCallback != null) {
                        resourceDownloadCallback.onAccompanimentResult(ErrorCode.getThrowableErrorCode(throwable), null, throwable.toString());
                    }
                }));
        // The lyric result goes through handleLyricResponse, which writes the .krc file before
        // reporting.
        compositeDisposable.add(AccompanimentRepository.getInstance().getLyric(accId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new TimeoutRetryHandler(2))
                .subscribe(response -> handleLyricResponse(resourceDownloadCallback, response), throwable -> {
                    if (resourceDownloadCallback != null) {
                        resourceDownloadCallback.onLyricResult(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
                    }
                }));
    }

    /**
     * Retrieves the current cache size.
     *
     * @param context The context for cache access.
     * @return The cache size.
     */
    public static long getCacheSize(Context context) {
        // The total comes from the CachePaths singleton; the context argument is not read.
        return CachePaths.getInstance().getTotalCacheSize();
    }

    /**
     * Used by loadAccompanimentAndLyric. The cached file is checked at the path carried in
     * AccompanimentInfo itself, unlike onAccompanimentInfoResponse, which asks the repository for
     * a path by id and quality.
     */
    private void onAccompanimentResponse(ResourceDownloadCallback resourceDownloadCallback, Context context, Response<AccompanimentInfo> response) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "accompanimentObservable->Response()>>    " + response.toString());
        }
        if (response.isSuccess() && response.getData() != null) {
            AccompanimentInfo accompanimentInfo = response.getData();
            String localPath = accompanimentInfo.getLocalPath();
            // An empty path and a stored path whose file has been deleted both lead to a download,
            // since File.exists is false for either.
            if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                if (resourceDownloadCallback != null) {
                    // Here onFileResult comes before onAccompanimentResult; when a download is
                    // scheduled instead, the file result comes later from the download listener.
                    resourceDownloadCallback.onFileResult(0, localPath, "SUCCESS");
                }
            } else {
                // This path always passes hq false, so the downloaded file gets the LQ prefix.
                scheduleAccDownload(context, false, accompanimentInfo, resourceDownloadCallback);
            }
        }
        // Metadata is reported for every response, successful or not, with the response's own code
        // and message.
        if (resourceDownloadCallback != null) {
            resourceDownloadCallback.onAccompanimentResult(response.getCode(), response.getData(), response.getMsg());
        }
    }

    /**
     * Loads the opus file and metadata.
     *
     * @param context              The context for file loading and download.
     * @param opus                 The opus information.
     * @param contentDownloadCallback The callback listener for results.
     */
    public void loadOpus(Context context, Opus opus, ContentDownloadCallback contentDownloadCallback) {
        // Any earlier container for this opus id is disposed first, so repeated loadOpus calls for
        // one opus do not leave older requests running.
        RxUtil.dispose(opusSubscriptions.get(opus.getOpusId()));
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        opusSubscriptions.put(opus.getOpusId(), compositeDisposable);
        RxUtil.dispose(compositeDisposable);
        io.reactivex.disposables.CompositeDisposable opusCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        // The container kept in the map is the one both requests below are added to, so cancelLoad
        // with the opus id reaches them.
        opusSubscriptions.put(opus.getOpusId(), opusCompositeDisposable);
        AccompanimentRepository.getInstance().setNetworkOnly(false);
        // The opus URL comes from MusicApi, while the lyric below is requested by the opus's
        // accompaniment id through the same repository call used for accompaniments.
        opusCompositeDisposable.add(MusicApi.getInstance().getOpusUrl(opus.getOpusId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new TimeoutRetryHandler(2))
                .subscribe(response -> onOpusResponse(context, opus, contentDownloadCallback, response), throwable -> {
                    if (contentDownloadCallback != null) {
                        // On error the opus object is passed back unchanged with a code derived
                        // from the throwable; the code is the only failure signal.
                        contentDownloadCallback.onOpusResult(ErrorCode.getThrowableErrorCode(throwable), opus);
                    }
                }));
        opusCompositeDisposable.add(AccompanimentRepository.getInstance().getLyric(opus.getAccompanyId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new TimeoutRetryHandler(2)).
                subscribe(response -> onOpusLyricResponse(contentDownloadCallback, response), throwable -> {
                    if (contentDownloadCallback != null) {
                        contentDownloadCallback.onLyricResult(ErrorCode.getThrowableErrorCode(throwable), null);
                    }
                }));
    }

    private void onOpusResponse(Context context, Opus opus, ContentDownloadCallback contentDownloadCallback, Response<OpusUrl> responseOpusUrl) {
        if (responseOpusUrl.isSuccess() && responseOpusUrl.getData() != null) {
            OpusUrl opusUrl = responseOpusUrl.getData();
            // The download runs as a separate io task, so its progress and file callbacks arrive
            // on other threads, apart from the onOpusResult call below.
            scheduleOpusDownload(context, opus.getOpusId(), opusUrl, contentDownloadCallback);
        }
        if (contentDownloadCallback != null) {
            contentDownloadCallback.onOpusResult(responseOpusUrl.getCode(), opus);
        }
    }

    /**
     * Same write-then-report order as handleLyricResponse, but ContentDownloadCallback takes no
     * message.
     */
    private void onOpusLyricResponse(ContentDownloadCallback contentDownloadCallback, Response<LyricInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            response.getData().setLyricFilePath(saveLyricFile(response.getData()));
        }
        if (contentDownloadCallback != null) {
            contentDownloadCallback.onLyricResult(response.getCode(), response.getData());
        }
    }


    /**
     * Shared body of the two public accompaniment loads. With initialized true it loads only the
     * accompaniment info and file; with false it also starts lyric, optional pitch, singer photo
     * and MV requests in a separate container, so those are replaced together.
     */
    private void loadAccompanimentInternal(Context context, String accId, boolean hq, boolean isAccFree, String token, boolean initialized, boolean needPitch, ResourceDownloadCallback resourceDownloadCallback, boolean purchaseAccompaniment) {
        // The login check runs before any map is touched, so a logged-out call leaves earlier
        // requests for this id running and reports code -10 with the message below.
        if (UserSessionManager.getInstance().getCurrentUser() == null || TextUtils.isEmpty(UserSessionManager.getInstance().getCurrentUser().getUserId())) {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "Ktv need login.");
            }
            if (resourceDownloadCallback != null) {
                resourceDownloadCallback.onAccompanimentResult(-10, null, "Ktv need login.");
            }
            return;
        }
        // The previous accompaniment request for this id is always disposed; the previous extras
        // only when new extras will replace them.
        RxUtil.dispose(accSubscriptions.get(accId));
        if (!initialized) {
            RxUtil.dispose(extraSubscriptions.get(accId));
        }
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        io.reactivex.disposables.CompositeDisposable extraCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        accSubscriptions.put(accId, compositeDisposable);
        if (!initialized) {
            extraSubscriptions.put(accId, extraCompositeDisposable);
        }
        // The flag is set on the singleton, so a later load of any id overwrites the value set
        // here.
        AccompanimentRepository.getInstance().setNetworkOnly(purchaseAccompaniment);
        // Only this request goes into the accompaniment container; subscribeAccompaniment picks
        // the endpoint and handles the response.
        compositeDisposable.add(subscribeAccompaniment(context, accId, hq, isAccFree, token, resourceDownloadCallback));
        if (initialized) {
            return;
        }
        // processLyricResponse writes the lyric file in the map step, still on an io thread,
        // before the subscriber reports.
        extraCompositeDisposable.add(AccompanimentRepository.getInstance().getLyric(accId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new TimeoutRetryHandler(2))
                .map(this::processLyricResponse)
                .subscribe(response -> {
                    // On failure or null data the callback receives null, whatever data the
                    // response held.
                    if (response.isSuccess() && response.getData() != null) {
                        if (resourceDownloadCallback != null) {
                            resourceDownloadCallback.onLyricResult(response.getCode(), response.getData(), response.getMsg());
                        }
                    } else {
                        if (resourceDownloadCallback != null) {
                            resourceDownloadCallback.onLyricResult(response.getCode(), null, response.getMsg());
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (resourceDownloadCallback != null) {
                        resourceDownloadCallback.onLyricResult(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
                    }
                }));
        // Pitch data is requested only when needPitch is true; loadAccompanimentWithFree always
        // passes false.
        if (needPitch) {
            extraCompositeDisposable.add(AccompanimentRepository.getInstance().getPitchInfo(accId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .retryWhen(new TimeoutRetryHandler(2))
                    .subscribe(response -> {
                        if (resourceDownloadCallback != null) {
                            resourceDownloadCallback.onPitchResult(response.getCode(), response.getData(), response.getMsg());
                        }
                    }, throwable -> {
                        if (resourceDownloadCallback != null) {
                            resourceDownloadCallback.onPitchResult(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
                        }
                    }));
        }
        // The singer photo is requested on every load that starts extras.
        extraCompositeDisposable.add(AccompanimentRepository.getInstance().fetchSingerPhoto(accId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new TimeoutRetryHandler(2))
                .subscribe(response -> {
                    if (resourceDownloadCallback != null) {
                        resourceDownloadCallback.onSingerPhotoResult(response.getCode(), response.getData(), response.getMsg());
                    }
                }, throwable -> {
                    if (resourceDownloadCallback != null) {
                        resourceDownloadCallback.onSingerPhotoResult(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
                    }
                }));
        // Outside MV align mode the accompany info is fetched first to choose which MV id to load;
        // in align mode the MV is fetched directly by accompaniment id.
        if (!UltimateKtvPlayer.getInstance().isMvAlignMode()) {
            extraCompositeDisposable.add(AccompanimentApi.getInstance().getAccompanyInfo(accId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .retryWhen(new TimeoutRetryHandler(2))
                    .subscribe(response -> onMvInfoResponse(resourceDownloadCallback, accId, extraCompositeDisposable,
                            response), throwable -> {
                        if (resourceDownloadCallback != null) {
                            resourceDownloadCallback.onMvResult(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
                        }
                    }));
        } else {
            loadMvInfo(accId, resourceDownloadCallback, extraCompositeDisposable);
        }

    }

    /**
     * Runs in the map step of the lyric stream. The response object is changed in place and
     * returned, so a failed response passes through untouched.
     */
    private Response<LyricInfo> processLyricResponse(Response<LyricInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            response.getData().setLyricFilePath(saveLyricFile(response.getData()));
            KGLog.i(TAG, "saveLyric setLyricFilePat Ok");
            response.setData(response.getData());
        }
        return response;
    }

    /**
     * Chooses which MV to load. Example: mvId "7" with originalMvId "7" or "0" calls loadMvInfo by
     * accompaniment id; mvId "7" with originalMvId "9" fetches MV info for "9".
     */
    private void onMvInfoResponse(ResourceDownloadCallback resourceDownloadCallback, String accId, io.reactivex.disposables.CompositeDisposable extraCompositeDisposable,
                                  Response<AccompanyInfo> response) {
        AccompanyInfo accompanyInfo = response.getData();
        // A null body, whatever the response code, ends with onMvResult and null data.
        if (accompanyInfo == null) {
            if (resourceDownloadCallback != null) {
                resourceDownloadCallback.onMvResult(response.getCode(), null, response.getMsg());
            }
            return;
        }
        // Both ids must be non-empty before they are compared; otherwise the callback gets null
        // data with the response's code and a fixed message.
        if (TextUtils.isEmpty(accompanyInfo.getMvId()) || TextUtils.isEmpty(accompanyInfo.getOriginalMvId())) {
            if (resourceDownloadCallback != null) {
                resourceDownloadCallback.onMvResult(response.getCode(), null, "找不到伴奏");
            }
            return;
        }
        if (accompanyInfo.getMvId().equals(accompanyInfo.getOriginalMvId())
                || accompanyInfo.getOriginalMvId().equals("0")) {
            loadMvInfo(accId, resourceDownloadCallback, extraCompositeDisposable);
        } else {
            // The reported code and message come from the accompany info response, while the data
            // comes from the MV info response.
            extraCompositeDisposable.add(AccompanimentRepository.getInstance().fetchMvInfo(accompanyInfo.getOriginalMvId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .retryWhen(new TimeoutRetryHandler(2))
                    .subscribe(mv -> {
                        if (resourceDownloadCallback != null) {
                            resourceDownloadCallback.onMvResult(response.getCode(), mv.getData(), response.getMsg());
                        }
                    }, throwable -> {
                        if (resourceDownloadCallback != null) {
                            resourceDownloadCallback.onMvResult(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
                        }
                    }));
        }
    }

    /**
     * Fetches MV data by accompaniment id into the given container, so it is disposed along with
     * the other extras.
     */
    private void loadMvInfo(String accId, ResourceDownloadCallback resourceDownloadCallback, io.reactivex.disposables.CompositeDisposable extraCompositeDisposable) {
        extraCompositeDisposable.add(AccompanimentRepository.getInstance().fetchMv(accId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new TimeoutRetryHandler(2))
                .subscribe(response -> {
                    if (resourceDownloadCallback != null) {
                        resourceDownloadCallback.onMvResult(response.getCode(), response.getData(), response.getMsg());
                    }
                }, throwable -> {
                    if (resourceDownloadCallback != null) {
                        resourceDownloadCallback.onMvResult(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
                    }
                }));
    }

    /**
     * Returns the disposable for the accompaniment info request so the caller can store it in the
     * accompaniment container; a failure that outlasts the retry handler reaches
     * onAccompanimentResult with null data.
     */
    private io.reactivex.disposables.Disposable subscribeAccompaniment(Context context, String accId, boolean hq, boolean isAccFree, String token, ResourceDownloadCallback resourceDownloadCallback) {
        if (KGLog.DEBUG) {
            // The free token itself is not written to the log
            KGLog.i(TAG, "loadAcc, isAccFree： " + isAccFree + ", freeToken: " + (TextUtils.isEmpty(token) ? token : "***") + ",  isHq: " + hq + ", accId: " + accId);
        }
        return fetchAccompanimentInfo(hq, isAccFree, accId, token).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new TimeoutRetryHandler(2))
                .subscribe(responseAccompaniment -> onAccompanimentInfoResponse(accId, hq, resourceDownloadCallback, context, responseAccompaniment), throwable -> {
                    if (resourceDownloadCallback != null) {
                        resourceDownloadCallback.onAccompanimentResult(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
                    }
                });
    }

    /**
     * Turns a successful info response into a file result: either a cached file for this id and
     * quality is reported, or a download is scheduled. The two rejected cases below change the
     * response code instead and start no file lookup.
     */
    private void onAccompanimentInfoResponse(String accId, boolean hq, ResourceDownloadCallback resourceDownloadCallback,
                                             Context context, Response<AccompanimentInfo> responseAccompaniment) {
        if (responseAccompaniment.isSuccess() && responseAccompaniment.getData() != null) {
            AccompanimentInfo accompanimentInfo = responseAccompaniment.getData();
            // Status is checked before the URL, so a response with status 1 reports -4 even when
            // its URL is set.
            if (accompanimentInfo.getStatus() == 1) {
                responseAccompaniment.setCode(-4);
                responseAccompaniment.setMsg("Accompaniment url is null, no more free number.");
            } else {
                // The code and message are changed on the response object, so
                // onAccompanimentResult below carries -5 and this message instead of the server's.
                if (TextUtils.isEmpty(accompanimentInfo.getUrl())) {
                    responseAccompaniment.setCode(-5);
                    responseAccompaniment.setMsg("Accompaniment url is null.");
                } else {
                    // The cached path is looked up by id and quality, matching the HQ or LQ file
                    // name the download uses.
                    String localPath = AccompanimentRepository.getInstance().getAccompanimentPath(accId, hq);
                    KGLog.d(TAG, "getAccLocalPath, isHq: " + hq + ", localPath: " + localPath);
                    if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {

                        if (resourceDownloadCallback != null) {
                            resourceDownloadCallback.onFileResult(0, localPath, "SUCCESS");
                        }
                    } else {
                        scheduleAccDownload(context, hq, accompanimentInfo, resourceDownloadCallback);
                    }
                }
            }
        }
        // Reports metadata for every response, after any onFileResult for a cached file.
        if (resourceDownloadCallback != null) {
            resourceDownloadCallback.onAccompanimentResult(responseAccompaniment.getCode(), responseAccompaniment.getData(), responseAccompaniment.getMsg());
        }
    }

    /**
     * Picks the endpoint in a fixed order: HQ for VIP users, then the free path, then the token,
     * then the plain request. Example: hq true for a non-VIP user with isAccFree false and token
     * "abc" falls through to fetchAccompanimentWithKey.
     */
    private Observable<Response<AccompanimentInfo>> fetchAccompanimentInfo(boolean hq, boolean isAccFree, String accId, String token) {
        if (hq && UserSessionManager.getInstance().isVipForKSing2()) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "getHqAccompanimentInfo");
            }
            return AccompanimentRepository.getInstance().fetchAccompaniment(accId, true);
        }
        if (isAccFree) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "getFreeAccompanimentInfo");
            }
            return AccompanimentRepository.getInstance().fetchAccompanimentWithPaths(accId);
        }
        // TextUtils.isEmpty already covers null, so a null or empty token goes on to the default
        // request.
        if (token != null && !TextUtils.isEmpty(token)) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "getFreeAccompanimentInfo, freeToken");
            }
            return AccompanimentRepository.getInstance().fetchAccompanimentWithKey(accId, token);
        }
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "getAccompanimentInfo");
        }
        return AccompanimentRepository.getInstance().getAccompaniment(accId);
    }

    /**
     * Calls scheduleAutoClear on DiskCacheManager before each download, then hands the download to
     * an io task so the caller's thread is not held.
     */
    private void scheduleAccDownload(Context context, boolean hq, AccompanimentInfo accompanimentInfo, ResourceDownloadCallback resourceDownloadCallback) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "scheduleDownloadAccFile, accompanimentInfo: " + accompanimentInfo);
        }
        DiskCacheManager.getInstance().scheduleAutoClear();
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> downloadAccFile(accompanimentInfo, hq, resourceDownloadCallback));
    }

    private void downloadAccFile(AccompanimentInfo accompanimentInfo, boolean hq, ResourceDownloadCallback resourceDownloadCallback) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "scheduleDownloadAccFile, currentThread: " + Thread.currentThread());
        }

        final String accId = accompanimentInfo.getAccId();
        // The file name joins the quality prefix and the id; for example, hq true and id "123"
        // give "HQ123" in CachePaths.accDir, so both qualities of one accompaniment can be cached
        // side by side.
        String fileName = (hq ? "HQ" : "LQ") + accId;
        String downloadUrl = accompanimentInfo.getUrl();
        // Stored before the download starts so cancelLoad and cancelAll can find the URL; both
        // listener outcomes remove it.
        downloadingUrls.put(accId, downloadUrl);
        HttpDownloader.getInstance().download(downloadUrl, CachePaths.accDir + "/" + fileName, new DownloadListener() {

            @Override
            public void onStart() {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onStart");
                }
            }

            @Override
            public void onProgress(int progress) {
                if (resourceDownloadCallback != null) {
                    resourceDownloadCallback.onStatus(progress);
                }
            }

            @Override
            public void onError(String msg) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onFailure，" + " msg:" + msg);
                }
                downloadingUrls.remove(accId);
                if (resourceDownloadCallback != null) {
                    // The message "timeout" maps to -9 and any other message to -1; for example,
                    // onError("timeout") reports -9 with a null path.
                    resourceDownloadCallback.onFileResult("timeout".equals(msg) ? -9 : -1, null, msg);
                }
            }

            @Override
            public void onSuccess(String filePath) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onFinish, localPath" + filePath);
                }
                downloadingUrls.remove(accId);
                if (resourceDownloadCallback != null) {
                    resourceDownloadCallback.onFileResult(0, filePath, "Download completed.");
                }
                // The callback fires before the repository records the path, so the path lookup in
                // onAccompanimentInfoResponse finds this file only after this line runs.
                AccompanimentRepository.getInstance().setAccompanimentPath(accId, hq, filePath);
            }
        });
    }

    /**
     * Same steps as scheduleAccDownload, for opus files; the context argument is not read.
     */
    private void scheduleOpusDownload(Context context, String opusId, OpusUrl opusUrl, ContentDownloadCallback contentDownloadCallback) {
        DiskCacheManager.getInstance().scheduleAutoClear();
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> downloadOpusFile(opusId, opusUrl, contentDownloadCallback));
    }

    private void downloadOpusFile(String opusId, OpusUrl opusUrl, ContentDownloadCallback contentDownloadCallback) {
        // The opus id alone is the file name in CachePaths.opusDir, with no quality prefix.
        String fileName = String.valueOf(opusId);
        String downloadUrl = opusUrl.getUrl();
        // Shares downloadingUrls with accompaniment downloads, keyed by opus id.
        downloadingUrls.put(opusId, downloadUrl);
        HttpDownloader.getInstance().download(downloadUrl, (CachePaths.opusDir + "/" + fileName), new DownloadListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {

                if (contentDownloadCallback != null) {

                    contentDownloadCallback.onStatus(progress);
                }
            }

            @Override
            public void onError(String msg) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onFailure，" + " msg:" + msg);
                }
                downloadingUrls.remove(opusId);
                if (contentDownloadCallback != null) {
                    // Same timeout rule as accompaniment downloads: "timeout" gives -9, any other
                    // message -1.
                    contentDownloadCallback.onFileResult("timeout".equals(msg) ? -9 : -1, null);
                }
            }

            @Override
            public void onSuccess(String filePath) {
                downloadingUrls.remove(opusId);
                if (contentDownloadCallback != null) {
                    contentDownloadCallback.onFileResult(0, filePath);
                }
                // The path is stored through the accompaniment path setter with hq false, keyed by
                // opus id.
                AccompanimentRepository.getInstance().setAccompanimentPath(opusId, false, filePath);
            }
        });
    }

    /**
     * Cancels by one id across all three containers and the tracked download; the maps keep their
     * entries, since only cancelAll clears them.
     */
    public void cancelLoad(String accId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancelLoad, accId: " + accId);
        }
        RxUtil.dispose(accSubscriptions.get(accId));
        RxUtil.dispose(extraSubscriptions.get(accId));
        RxUtil.dispose(opusSubscriptions.get(accId));
        // Only a tracked, non-empty URL is cancelled; once a download has ended its entry is gone
        // and nothing is cancelled.
        if (!TextUtils.isEmpty(downloadingUrls.get(accId))) {
            HttpDownloader.getInstance().cancel(downloadingUrls.get(accId));
        }
    }

    /**
     * Every container is passed to RxUtil.dispose before its map is cleared, and every tracked download
     * is cancelled by URL.
     */
    public void cancelAll() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancelLoad, mDownloadingUrlsMap: " + downloadingUrls);
        }
        for (io.reactivex.disposables.CompositeDisposable disposable : accSubscriptions.values()) {
            RxUtil.dispose(disposable);
        }
        for (io.reactivex.disposables.CompositeDisposable disposable : extraSubscriptions.values()) {
            RxUtil.dispose(disposable);
        }
        accSubscriptions.clear();
        extraSubscriptions.clear();

        for (io.reactivex.disposables.CompositeDisposable disposable : opusSubscriptions.values()) {
            RxUtil.dispose(disposable);
        }
        opusSubscriptions.clear();

        // Downloads are cancelled by URL; ConcurrentHashMap iteration tolerates listener callbacks
        // removing entries at the same time.
        for (String downloadingUrl : downloadingUrls.values()) {
            HttpDownloader.getInstance().cancel(downloadingUrl);
        }
        downloadingUrls.clear();

    }

    /**
     * Decodes the Base64 lyric content and writes it to the accId plus ".krc" in the lyric
     * directory through a ".temp" file, so an existing lyric is replaced only after the new bytes
     * are written. Example: accId "42" writes "42.krc.temp", deletes any "42.krc", then renames.
     * When writing fails, both files are deleted and null is returned.
     */
    private String saveLyricFile(LyricInfo info) {
        String content = info.getContent();

        byte[] bytes = Base64Util.decode(content);
        File file = new File(CachePaths.lyricDir, info.getAccId() + ".krc");
        String filePath = file.getAbsolutePath();

        File tempFile = new File(filePath + ".temp");

        if (tempFile.exists()) {
            tempFile.delete();
        }

        boolean res = FileUtil.writeFile(tempFile.getAbsolutePath(), bytes);
        if (res) {
            if (file.exists()) {
                file.delete();
            }
            tempFile.renameTo(file);
            return filePath;
        } else {
            tempFile.delete();
            file.delete();
            return null;
        }

    }

    /**
     * Writes plain lyric text as the accId plus ".lrc" with the same temp-file swap as
     * saveLyricFile and returns the final path, or null on failure.
     */
    public static String saveLrcFile(String accId, SongLyric songLyric) {

        File file = new File(CachePaths.lyricDir, accId + ".lrc");
        String filePath = file.getAbsolutePath();

        File tempFile = new File(filePath + ".temp");

        if (tempFile.exists()) {
            tempFile.delete();
        }

        try {
            String lyricStr = songLyric.getLyric();
            // String.replace removes every U+FEFF in the text, not only a leading byte order mark.
            if (lyricStr.startsWith("\ufeff")) {
                lyricStr = lyricStr.replace("\ufeff", "");
            }

            // A failed write and an unsupported encoding both fall through to the cleanup below
            // and return null.
            boolean res = FileUtil.writeFile(tempFile.getAbsolutePath(), lyricStr.getBytes("utf-8"));
            if (res) {
                if (file.exists()) {
                    file.delete();
                }
                tempFile.renameTo(file);
                return filePath;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only on failure; it deletes the temp file and any existing .lrc file, so an
        // earlier lyric for this id is removed as well.
        tempFile.delete();
        file.delete();
        return null;
    }

    /**
     * Releases the cache by clearing all cache directories and repository data.
     *
     * @param context App context
     */
    public static void releaseCache(Context context) {
        // The cache directories are cleared before the repository cache; the context argument is
        // not read.
        CachePaths.getInstance().clearCacheDirs();
        AccompanimentRepository.getInstance().clearCache();
    }

}
