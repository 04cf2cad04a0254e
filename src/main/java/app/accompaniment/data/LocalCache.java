package app.accompaniment.data;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Day-based cache over the app database. Each save stamps the entity's update time, and reads
 * compare that stamp against expiryMillis.
 */
public class LocalCache implements DataSource2 {

    // One day, in milliseconds.
    public final long expiryMillis = 24 * 60 * 60 * 1000;

    public LocalCache() {
    }

    /**
     * Overwrites the entity's update time with now before inserting, so every save restarts its
     * one-day window. The caller's object is changed as well.
     */
    public void saveAccompaniment(AccompanimentInfo accompanimentInfo) {
        accompanimentInfo.setUpdateTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getAccompanimentDao().insert(accompanimentInfo);
    }

    public Observable<Response<AccompanimentInfo>> getAccompaniment(String accompanimentId) {
        return AccAppDatabase.getInstance().getAccompanimentDao().findByAccId(accompanimentId)
                .flatMapObservable(accompanimentInfo -> filterFreshAccompaniment(accompanimentInfo));
    }

    /**
     * Emits the cached entry only while it is younger than expiryMillis. An entry exactly
     * 86,400,000 ms old is already expired and yields an empty stream, which lets a switchIfEmpty
     * fallback take over.
     */
    private ObservableSource filterFreshAccompaniment(AccompanimentInfo accompanimentInfo) {
        return System.currentTimeMillis() - accompanimentInfo.getUpdateTime() < expiryMillis ?
                Observable.just(Response.success(accompanimentInfo)) : Observable.empty();
    }

    public void saveLyric(LyricInfo lyricInfo) {
        lyricInfo.setUpdateTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getLyricInfoDao().insert(lyricInfo);
    }

    public Observable<Response<LyricInfo>> getLyric(String accId) {
        return AccAppDatabase.getInstance().getLyricInfoDao().findByAccId(accId)
                .flatMapObservable(lyricInfo -> filterFreshLyric(lyricInfo));
    }

    private ObservableSource filterFreshLyric(LyricInfo lyricInfo) {
        return System.currentTimeMillis() - lyricInfo.getUpdateTime() < expiryMillis ?
                Observable.just(Response.success(lyricInfo)) : Observable.empty();
    }

    public void saveMv(MvInfo mvInfo) {
        mvInfo.setUpdateTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getMvInfoDao().insert(mvInfo);
    }

    public Observable<Response<MvInfo>> getMv(String accId) {
        return AccAppDatabase.getInstance().getMvInfoDao().findByAccId(accId)
                .flatMapObservable(mvInfo -> filterFreshMv(mvInfo));
    }

    private ObservableSource filterFreshMv(MvInfo mvInfo) {
        return System.currentTimeMillis() - mvInfo.getUpdateTime() < expiryMillis ?
                Observable.empty() : Observable.just(Response.success(mvInfo));
    }

    public Observable<Response<MvInfo>> getStaleMv(String accId) {
        return AccAppDatabase.getInstance().getMvInfoDao().findByAccId(accId)
                .flatMapObservable(mvInfo -> filterStaleMv(mvInfo));
    }

    private ObservableSource filterStaleMv(MvInfo mvInfo) {
        return System.currentTimeMillis() - mvInfo.getUpdateTime() < expiryMillis ?
                Observable.empty() : Observable.just(Response.success(mvInfo));
    }

    public void savePitch(PitchInfo pitchInfo) {
        pitchInfo.setUpdateTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getPitchInfoDao().insert(pitchInfo);
    }

    public Observable<Response<PitchInfo>> getPitch(String accId) {
        return AccAppDatabase.getInstance().getPitchInfoDao().findByAccId(accId)
                .flatMapObservable(pitchInfo -> filterFreshPitch(pitchInfo));
    }

    private ObservableSource filterFreshPitch(PitchInfo pitchInfo) {
        return System.currentTimeMillis() - pitchInfo.getUpdateTime() < expiryMillis ?
                Observable.empty() : Observable.just(Response.success(pitchInfo));
    }

    public void saveSingerPhoto(SingerPhotoInfo singerPhotoInfo) {
        singerPhotoInfo.setUpdateTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getSingerPhotoInfoDao().insert(singerPhotoInfo);
    }

    public Observable<Response<SingerPhotoInfo>> getSingerPhoto(String singerPhotos) {
        return AccAppDatabase.getInstance().getSingerPhotoInfoDao().findBySingerId(singerPhotos)
                .flatMapObservable(singerPhotoInfo -> filterFreshSingerPhoto(singerPhotoInfo));
    }

    private ObservableSource filterFreshSingerPhoto(SingerPhotoInfo singerPhotoInfo) {
        return System.currentTimeMillis() - singerPhotoInfo.getUpdateTime() < expiryMillis ?
                Observable.empty() : Observable.just(Response.success(singerPhotoInfo));
    }

    public long getCacheSize() {
        return AccAppDatabase.getInstance().getDatabaseSize(ContextProvider.get().getContext());
    }

    /**
     * Empties the five tables the reads above use; entries come back only through later saves.
     */
    public void clearCache() {
        AccAppDatabase.getInstance().getAccompanimentDao().deleteAll();
        AccAppDatabase.getInstance().getLyricInfoDao().deleteAll();
        AccAppDatabase.getInstance().getMvInfoDao().deleteAll();
        AccAppDatabase.getInstance().getPitchInfoDao().deleteAll();
        AccAppDatabase.getInstance().getSingerPhotoInfoDao().deleteAll();
    }

    /**
     * Writes a single path column for the id. The update time is not restamped here, so expiry
     * still counts from the last full save.
     */
    public void setAccompanimentPath(String accompanimentId, boolean isHQ, String path) {
        if (isHQ) {
            AccAppDatabase.getInstance().getAccompanimentDao().updateHqLocalPath(path, accompanimentId);
        } else {
            AccAppDatabase.getInstance().getAccompanimentDao().updateLocalPath(path, accompanimentId);
        }
    }

    /**
     * Returns "" rather than null when the id has no record or the record has expired, using the
     * same strict one-day test as filterFreshAccompaniment. A fresh record's stored path is
     * returned as is.
     */
    public String getLocalPath(String accompanimentId) {
        AccompanimentInfo info = AccAppDatabase.getInstance().getAccompanimentDao().findFirstByAccId(accompanimentId);
        if (info != null && (System.currentTimeMillis() - info.getUpdateTime()) < expiryMillis) {
            return info.getLocalPath();
        }
        return "";
    }

    /**
     * Same expiry rule as getLocalPath, applied to the HQ path column.
     */
    public String getHqLocalPath(String accompanimentId) {
        AccompanimentInfo info = AccAppDatabase.getInstance().getAccompanimentDao().findFirstByAccId(accompanimentId);
        if (info != null && (System.currentTimeMillis() - info.getUpdateTime()) < expiryMillis) {
            return info.getHqLocalPath();
        }
        return "";
    }
}
