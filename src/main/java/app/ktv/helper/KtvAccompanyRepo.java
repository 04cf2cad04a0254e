/*
 * Fetches accompaniment data for a song id and wraps it in a KtvSongBean, either from the app's
 * KTV HTTP API or from the UltimateKtvApi SDK. The SDK path first waits for
 * ensureUltimateInitialized before asking for the accompaniment. If the SDK is not yet
 * initialized, that step requests a permission and then loads local data whatever the permission
 * result was.
 */
package app.ktv.helper;

import android.text.TextUtils;

import app.common.AppContextHolder;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.ktv.AccompanimentMapper;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.error.ktv.NotSupportKtvException;
import com.dalsaria.dbmusic.model.http.entity.ktv.AccompanyInfo;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccInfoResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.UltimateKtvApi;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * 伴唱获取仓库层
 */
public final class KtvAccompanyRepo {

    /**
     * 通过服务端接口获取伴唱信息
     */
    public static Observable<KtvSongBean> getAccompanimentInfo(String mid, String sourceApi, String sourceId) {
        // The business-response transformer runs before anything is unwrapped, and the first map
        // then keeps only the data part of the response.
        return AppCore.getInstance()
                .getDownloadStore()
                .getKtvApi()
                .fetchAccInfo(mid)
                .compose(ErrorRetryUtil.bizResponseTransformer())
                .map(new Function<KtvAccInfoResponse, AccompanyInfo>() {
                    @Override
                    public AccompanyInfo apply(@io.reactivex.annotations.NonNull KtvAccInfoResponse ktvAccInfoResponse) throws Exception {
                        return ktvAccInfoResponse.getData();
                    }
                })
                .map(
                        new Function<AccompanyInfo, KtvSongBean>() {
                            @Override
                            public KtvSongBean apply(@io.reactivex.annotations.NonNull AccompanyInfo accompanyInfo) throws Exception {
                                // The bean's accompaniment comes from the mapper with its free
                                // token reset to an empty string. Both the source API and the
                                // source id are copied from the arguments.
                                KtvSongBean ktvSongBean = new KtvSongBean();
                                Accompaniment accompaniment = AccompanimentMapper.fromAccompanyInfo(accompanyInfo);
                                accompaniment.setFreeToken("");
                                ktvSongBean.setAccompaniment(accompaniment);
                                ktvSongBean.setSourceApi(sourceApi);
                                ktvSongBean.setSourceId(sourceId);
                                return ktvSongBean;
                            }
                        });
    }


    /**
     * 通过 UltimateKtvApi 获取伴唱信息
     */
    public static Observable<KtvSongBean> getUltimateAccompaniment(String mid, String sourceApi) {
        // The SDK lookup starts only after initialization emits. The inner subscribeOn in
        // ensureUltimateInitialized still decides where initialization is subscribed, because in
        // RxJava the subscribeOn nearest the source takes effect for that part.
        return ensureUltimateInitialized()
                .toObservable()
                .flatMap(initialized -> UltimateKtvApi.getAccBySongId(mid))
                .subscribeOn(HttpRequestRegistry.getHomeCache())
                .compose(ErrorRetryUtil.responseTransformer())
                .flatMap(kgResponse -> {
                    // A successful response yields a bean only when it carries an accompaniment
                    // with a non-empty accId; otherwise NotSupportKtvException is emitted. A
                    // failed response becomes an RxCompatException whose message asks the user to
                    // retry. Unlike the server path, only the source API is set on the bean, not a
                    // source id.
                    if (kgResponse.isSuccess()) {
                        com.zaltatro.ultimatetv.entity.Accompaniment accompaniment = (com.zaltatro.ultimatetv.entity.Accompaniment) kgResponse.getData();
                        //如果有伴唱且有Id则可以去获取伴唱。
                        if (accompaniment != null && !TextUtils.isEmpty(accompaniment.getAccId())) {
                            KtvSongBean ktvSongBean = new KtvSongBean();
                            ktvSongBean.setAccompaniment(AccompanimentMapper.copyAccompaniment(accompaniment));
                            ktvSongBean.setSourceApi(sourceApi);
                            return Observable.just(ktvSongBean);
                        } else {
                            //不支持伴唱。
                            return Observable.error(new NotSupportKtvException());
                        }
                    } else {
                        return Observable.error(new RxCompatException("请求失败，请重试"));
                    }

                });
    }

    /**
     * 确保UltimateTv已初始化
     *
     * @return 初始化结果
     */
    @NotNull
    public static Single<Boolean> ensureUltimateInitialized() {
        // When the SDK reports it is not initialized, the result of the permission request is
        // discarded. The chain then moves to the channel-cache scheduler and returns whatever
        // Single loadLocalDataAsync gives. If the SDK is already initialized, true is emitted at
        // once. The raw Function cast only lets flatMap accept the untyped SingleSource.
        return (UltimateTv.getInstance().notInitialized(AppContextHolder.getContext())
                ? AppCore.getInstance().getFileStore().getMusicOperate().requestPermission()
                        .observeOn(HttpRequestRegistry.getChannelCache())
                        .flatMap((Function) ((Function<Boolean, SingleSource>) mappingBoolean -> {
                            // 无论权限请求结果如何，都继续进行初始化
                            return AppCore.getInstance().getFileStore().getMusicOperate().loadLocalDataAsync();
                        }))
                // 已经初始化，直接返回成功
                : Single.just(true))
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
