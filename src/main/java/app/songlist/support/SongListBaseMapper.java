/*
 * Shared Function that casts its input to BaseHttpResponse and returns it unchanged; any other
 * input type throws ClassCastException.
 */
package app.songlist.support;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import io.reactivex.functions.Function;

public final class SongListBaseMapper implements Function {
    public final static SongListBaseMapper INSTANCE = new SongListBaseMapper();

    private SongListBaseMapper(){

    }
    @Override

    public final Object apply( Object t) throws Exception {
        BaseHttpResponse response = (BaseHttpResponse) t;
        return response;
    }
}
