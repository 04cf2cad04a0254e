/*
 * Shared Function that casts its input to BaseHttpResponse and returns it unchanged; any other
 * input type throws ClassCastException.
 */
package app.songlist.support;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import io.reactivex.functions.Function;

public final class SongListRefreshMapper implements Function {
    public final static SongListRefreshMapper INSTANCE = new SongListRefreshMapper();

    private SongListRefreshMapper(){

    }
    @Override

    public final Object apply(Object t) throws Exception {
        BaseHttpResponse response = (BaseHttpResponse)t;
        return response;
    }
}
