/*
 * Requests long-audio group listings and paged long-audio resources through one Retrofit instance
 * held by a lazily created singleton. Each method builds a fresh parameter map and signs it with
 * UserRequestSigner.signParams(params, true) before calling the BookService endpoint, so the
 * signature covers exactly the fields sent in the body. The resource listing is also passed
 * through SourceMappers.pageMapper with the page that was requested.
 */
package app.accompaniment.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.BookGroupList;
import com.zaltatro.ultimatetv.entity.BookResourceList;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import app.accompaniment.data.SourceMappers;
import io.reactivex.Observable;

public class BookApi {
    public static final String TAG = "d";
    public static volatile BookApi instance;
    public Retrofit retrofit = SsoRetrofitFactory.createDefaultRetrofit();

    /**
     * Lazily built singleton: the volatile field lets the unlocked first check see a fully
     * constructed instance, and the second check under the lock stops two threads from both
     * constructing one.
     */
    public static BookApi getInstance() {
        if (instance == null) {
            synchronized (MusicApi2.class) {
                if (instance == null) {
                    instance = new BookApi();
                }
            }
        }
        return instance;
    }

    /**
     * The map stays empty, yet it is still signed and sent as the body.
     */
    public Observable<Response<BookGroupList>> getBookGroups() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return retrofit.create(BookService.class).bookGroupsApi(signature, params);

    }

    /**
     * All three fields go into the map before signing, so each is covered by the signature; a null
     * tagId still becomes an entry.
     */
    public Observable<Response<BookResourceList>> getBookResources(int page, int size, String tagId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("tag_id", tagId);
        String signature = UserRequestSigner.signParams(params, true);
        // The page number is handed to pageMapper so the mapped result can be tied to the page
        // that was asked for.
        return retrofit.create(BookService.class).bookResourcesApi(signature, params)
                .compose(SourceMappers.pageMapper(page));
    }

    public interface BookService {
        @POST("longaudio/free/home")
        Observable<Response<BookGroupList>> bookGroupsApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("longaudio/resource")
        Observable<Response<BookResourceList>> bookResourcesApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

    }
}
