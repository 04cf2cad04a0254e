/*
 * Plays a single MV identified by mvId, which serves as the title, the id and the keyword.
 * restoreState reads mvId from the "id" bundle key through setKeyword. loadWithCallback runs the
 * base load, then fails at once with code 0 when mvId is null or empty. Otherwise it requests the
 * MV's detail and reports a one-item list when the response is a business success that carries
 * data.
 */
package app.mv.list;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.mv.MvDetailInfoResponse;

import java.util.ArrayList;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.paging.ObjectListener;
import app.paging.PageListener;
import app.player.songlist.SongProviderBase;
import app.rx.HttpObserver;
import io.reactivex.disposables.Disposable;

public class SingleMvList extends SongProviderBase<MvBean> {

    public String mvId;

    @Override
    public String getTitle() {
        return mvId;
    }

    @Override
    public String getSubtitle() {
        return "单个mv播放";
    }

    @Override
    public int type() {
        return 79;
    }

    @Override
    public String id() {
        return mvId;
    }

    @Override
    public void setKeyword(String id) {
        // Unlike the other sources here, this stores any value as it is, including null or empty;
        // loadWithCallback checks for emptiness later.
        this.mvId = id;
    }

    @Override
    public void restoreState(Bundle bundle) {
        setKeyword(bundle.getString("id"));
    }

    @Override
    public void loadWithCallback(PageListener<MvBean> listener, ObjectListener objectListener) {
        super.loadWithCallback(listener, objectListener);
        // The check comes before any request, so an empty id never reaches the detail API.
        if (TextUtils.isEmpty(mvId)) {
            listener.onError(0);
        } else {
            AppCore.getInstance()
                    .getDownloadStore()
                    .getMvApi()
                    .requestMvDetail(mvId)
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(new HttpObserver<MvDetailInfoResponse>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onSuccess(MvDetailInfoResponse mvDetailInfoResponse) {
                            // A business failure and a missing data object are both reported as
                            // error code 0, the same code an empty id gets.
                            if (mvDetailInfoResponse.isBizSucceed(false) && mvDetailInfoResponse.getData() != null) {
                                final MvBean bean = mvDetailInfoResponse.getData();
                                // The double-brace initializer creates an anonymous ArrayList
                                // subclass that holds only this bean.
                                listener.onDataResult(new ArrayList<MvBean>() {
                                    {
                                        add(bean);
                                    }
                                }, 0);
                            } else {
                                listener.onError(0);
                            }
                        }
                    });
        }
    }
}
