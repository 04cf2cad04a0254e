/*
 * Adds and removes favourite songs on the server and returns each outcome as a Single. The
 * single-song calls share one endpoint and differ only in cmd, 1 to add and 2 to remove. Batch add
 * posts to a second endpoint with a comma-joined id list. Every call turns its Observable into a
 * Single with a fallback response of code -1, so a stream that ends without a value still yields a
 * result.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

import app.core.AppCore;
import app.net.api.ServerHosts;
import app.cache2.HttpRequestRegistry;
import app.remote.api.SongApi;
import app.util.collection.CollectionUtils;

import io.reactivex.Single;

/**
 * 歌曲收藏接口
 */
public class FavoriteSongRepository implements SongApi {
    /**
     * Sends cmd 1 with the song and singer ids read from songBean, so songBean must be non-null.
     * single(...) emits the -1 default only if the stream completes empty.
     */
    @Override
    public Single<BaseHttpResponse> addSong(SongBean songBean) {
        return AppCore.getInstance().getRequestCreator()
                .create(ServerHosts.prefixBaseUrl("/v1/enjoy/songToMyEnjoy"))
                .post()
                .addParam("cmd", "1")
                .addParam("song_id", songBean.getSongId())
                .addParam("singer_id", songBean.getSingerId())
                .toObservable(BaseHttpResponse.class)
                .single(new BaseHttpResponse(-1, "默认返回参数"))
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Identical to addSong except for cmd 2, which the same /v1/enjoy/songToMyEnjoy endpoint uses
     * for removal.
     */
    @Override
    public Single<BaseHttpResponse> removeSong(SongBean songBean) {
        return AppCore.getInstance().getRequestCreator()
                .create(ServerHosts.prefixBaseUrl("/v1/enjoy/songToMyEnjoy"))
                .post()
                .addParam("cmd", "2")
                .addParam("song_id", songBean.getSongId())
                .addParam("singer_id", songBean.getSingerId())
                .toObservable(BaseHttpResponse.class)
                .single(new BaseHttpResponse(-1, "默认返回参数"))
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Single<BaseHttpResponse> addSongs(List<SongBean> songBeanList) {
        // Collects the ids into one string with commas between them and none at the end. For
        // example, ids 7, 8 and 9 give "7,8,9", and an empty list gives "", which is still posted.
        StringBuilder songIds = new StringBuilder();
        CollectionUtils.forEachIndexed(songBeanList, (index, songBean) -> {
            songIds.append(songBean.getSongId());
            // The comma is left out only after index size - 1, the last element. A one-song list
            // therefore sends its id alone.
            if (index != songBeanList.size() - 1) {
                songIds.append(",");
            }
        });
        return AppCore.getInstance().getRequestCreator()
                .create(ServerHosts.prefixBaseUrl("/v1/favorite/operSongList"))
                .post()
                .addParam("cmd", "1")
                .addParam("songid_list", songIds.toString())
                .toObservable(BaseHttpResponse.class)
                .single(new BaseHttpResponse(-1, "默认返回参数"))
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
