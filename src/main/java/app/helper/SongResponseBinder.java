/*
 * An RxJava mapping function that fills one existing SongBean from a SongHttpResponse and returns
 * that same instance rather than a new one.
 */
package app.helper;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;

import io.reactivex.functions.Function;

/**
 * 歌曲响应组装器。
 * <p>
 * 用网络响应更新本地歌曲对象，并返回该对象。
 */
public final class SongResponseBinder implements Function<SongHttpResponse, SongBean> {

    private final SongBean song;

    /**
     * 创建响应组装器。
     *
     * @param song 本地歌曲对象（将被修改并返回）
     */
    public SongResponseBinder(SongBean song) {
        this.song = song;
    }

    @Override
    public final SongBean apply(SongHttpResponse response) throws Exception {
        // Mutates the held song in place, so every apply on one binder writes into the same
        // object.
        SongPlaybackHelper.copySongInfo(song, response);
        return song;
    }
}
