/*
 * An endless random-listen source. loadWithCallback clears playlistId, records the id that a
 * DataBean result reports, and starts another load whenever the list runs out of pages. This
 * repeats until close sets closed. refresh likewise turns end-of-data into a call to load.
 * getTitle serializes playlistId, loadedPages and totalPages, and setKeyword parses them back.
 */
package app.player.songlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;

import java.util.List;

import app.paging.ObjectListener;
import app.paging.PageDataSource;
import app.paging.PageListener;
import app.core.AppCore;
import app.helper.SongPlaybackHelper;

import io.reactivex.Observable;

/**
 * 随心听
 */
public class RandomListenSource extends BaseSongListSource<SongBean> {

    /**
     * Sent with every page request. It is reset to empty at each load and filled from the DataBean
     * result.
     */
    public String playlistId;
    /**
     * Set by close; it stops the reload loop in loadWithCallback's onNotNextData.
     */
    public boolean closed;

    @Override
    public void refresh(PageListener<SongBean> listener) {
        super.refresh(new PageListener<SongBean>() {

            @Override
            public void onDataResult(List<SongBean> data, int serverTotal) {
                // Every forward checks for null, so a null listener is allowed.
                if (listener != null) {
                    listener.onDataResult(data, serverTotal);
                }
            }

            @Override
            public void onNotNextData() {
                // End-of-data is not forwarded. Loading goes on through load with the same
                // listener.
                load(listener);
            }

            @Override
            public void onError(int errorCode) {
                if (listener != null) {
                    listener.onError(errorCode);
                }
            }
        });
    }

    @Override
    public void close() {
        super.close();
        closed = true;
    }

    @Override
    public String id() {
        return playlistId;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
    }

    @Override
    public String getTitle() {
        // For example id "p9" with 2 pages loaded of 5 gives "p9", delimiter, "2", delimiter, "5".
        return playlistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + totalPages;
    }

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String[] split = keyword.split("&&&&&&&&&&&&&&&&&&&&&");

        // Fields are assigned in order, so a short keyword updates only the leading ones. A
        // non-numeric count throws NumberFormatException, which is not caught.
        try {
            playlistId = split[0];
            loadedPages = Integer.parseInt(split[1]);
            totalPages = Integer.parseInt(split[2]);
        } catch (IndexOutOfBoundsException ignore) {

        }
    }

    @Override
    public void loadWithCallback(PageListener<SongBean> listener, ObjectListener callback) {
        // This runs again on each automatic reload, so the first request of every round goes out
        // with an empty id.
        playlistId = "";
        super.loadWithCallback(new PageListener<SongBean>() {
            @Override
            public void onDataResult(List<SongBean> data, int serverTotal) {
                if (listener != null)
                    listener.onDataResult(data, serverTotal);
            }

            @Override
            public void onNotNextData() {
                // Without this check the reload recursion would go on after close.
                if (closed)
                    return;
                // The next round starts before end-of-data is forwarded, so the listener receives
                // onNotNextData after the new load has begun.
                loadWithCallback(listener, callback);
                if (listener != null)
                    listener.onNotNextData();
            }

            @Override
            public void onError(int errorCode) {
                if (listener != null)
                    listener.onError(errorCode);
            }
        }, new ObjectListener() {
            @Override
            public void onObjectResult(int taskType, Object result) {
                // Only DataBean results update playlistId. Every result is then passed to the
                // caller's callback unchanged.
                if (result instanceof PlayListHttpResponse.DataBean) {
                    playlistId = ((PlayListHttpResponse.DataBean) result).getPlaylistId();
                }
                if (callback != null)
                    callback.onObjectResult(taskType, result);
            }
        });
    }

    @Override
    public <S extends PageDataSource.PageResponse<SongBean>> Observable<S> fetchPage(int page, RxEvent<PageDataSource.RequestParams<SongBean>> event) {
        return AppCore.getInstance().getDownloadStore().randomListenApi().getSongs(playlistId, page)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(response -> (S) new PlayListHttpResponseVm(response));
    }

    @Override
    public String getSubtitle() {
        return "随心听";
    }

    @Override
    public int type() {
        return 66;
    }
}
