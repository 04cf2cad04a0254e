/*
 * Checks POST requests with a non-form body against the parameters required for their path, and on
 * a missing or empty parameter returns a locally built error response without contacting the
 * server. The constructor fills requiredParams through registerPath. intercept reads the body
 * text, and validateBody matches the URL path against each registered key and tests the body's
 * JSON fields. The request goes down the chain unchanged when it is not POST, has a FormBody,
 * matches no key, passes every check, or has a body that is not valid JSON.
 */
package app.net.interceptor;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.util.KGLog;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsCheckInterceptor implements Interceptor {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    public String tag = "ParamsCheckInterceptor";
    // 保存需要进行参数校验的接口及其必要参数
    public HashMap<String, List<String>> requiredParams = new HashMap<>();

    /**
     * Each call passes one string joined by the full-width separator 、, which registerPath splits,
     * so "page、size、album_id" becomes [page, size, album_id].
     */
    public ParamsCheckInterceptor() {
        // 注册需要校验的接口及其必要参数
        registerPath("/v2/asset/purchased/albums", "page、size");
        registerPath("/v2/asset/purchased/songs", "page、size");
        registerPath("/v2/album/info", "page、size、album_id");
        registerPath("/v2/awesome/newsong", "page、size、top_id");
        registerPath("/v2/favorite/song", "page、size、playlist_id");
        registerPath("/v2/favorite/oper/playlist", "cmd、playlist_id、playlist_extra_id");
        registerPath("/v2/favorite/oper/song", "cmd、playlist_id、song_id、song_extra_id");
        registerPath("/v2/playlist/awesome", "page、size");
        registerPath("/v2/playlist/song", "page、size、playlist_id");
        registerPath("/v2/radio/song", "radio_id");
        registerPath("/v2/singer/list", "page、size、area、type");
        registerPath("/v2/singer/info", "singer_id");
        registerPath("/v2/singer/song", "page、size、singer_id");
        registerPath("/v2/singer/album", "page、size、singer_id、sort");
        registerPath("/v2/singer/image", "singer_id");
        registerPath("/v2/song/infos", "songs_id");
        registerPath("/v2/song/url", "song_id");
        registerPath("/v2/song/lyric", "song_id");
        registerPath("/v2/song/trial", "song_id");
        registerPath("/v2/song/accompany", "song_id");
        registerPath("/v2/song/tolisten", "accompany_id");
        registerPath("/v2/top/song", "page、size、top_id");
        registerPath("/v2/search/tips", "keyword");
        registerPath("/v2/search/song", "page、size、keyword");
        registerPath("/v2/search/voice", "query、slots");
        registerPath("/v2/accompany/url", "accompany_id");
        registerPath("/v2/accompany/hq/url", "accompany_id");
        registerPath("/v2/accompany/info", "accompany_id");
        registerPath("/v2/accompany/lyric", "accompany_id");
        registerPath("/v2/accompany/songpitch", "accompany_id");
        registerPath("/v2/accompany/mv", "accompany_id");
        registerPath("/v2/accompany/category/info", "category_id");
        registerPath("/v2/accompany/category/song", "page、size、category_id");
        registerPath("/v2/accompany/awesome/top", "page、size、type");
        registerPath("/v2/accompany/awesome/personal", "page、size");
        registerPath("/v2/accompany/search/song", "page、size、keyword");
        registerPath("/v2/accompany/newsearch/song", "keyword");
        registerPath("/v2/accompany/search/tips", "keyword");
        registerPath("/v2/accompany/singer/list", "area、type");
        registerPath("/v2/accompany/singer/song", "page、size、singer_id");
        registerPath("/v2/accompany/theme/list", "page、size");
        registerPath("/v2/accompany/theme/song", "page、size、theme_id");
        registerPath("/v2/accompany/top/song", "page、size、group_id");
        registerPath("/v2/accompany/opus/list", "page、size");
        registerPath("/v2/accompany/opus/url", "opus_id");
        registerPath("/v2/accompany/opus/upload", "opus_name、opus_hash、opus_desc、accompany_id、duration、krc_id、score、average_score、grade");
        registerPath("/v2/accompany/opus/del", "opus_id");
        registerPath("/v2/accompany/favorite/list", "page、size");
        registerPath("/v2/mv/url", "mv_id");
        registerPath("/v2/mv/category/mv", "page、size、category_id、sort");
        registerPath("/v2/mv/live/tme", "page、size、live_type");
        registerPath("/v2/mv/trial", "mv_id");
        registerPath("/v2/mv/search", "page、size、keyword");
        registerPath("/v2/mv/info", "mv_id");
        registerPath("/v2/mv/infos", "mvs_id");
        registerPath("/v2/accompany/free/url", "accompany_id、free_token");
        registerPath("/v2/accompany/free/song/url", "accompany_id");
        registerPath("/v2/accompany/free/top/song", "group_id、top_id");
        registerPath("/v2/live/room/url", "room_id");
        registerPath("/v2/child/resource", "page、size、resource_type、resource_id");
        registerPath("/v2/longaudio/resource", "page、size、tag_id");
        registerPath("/v2/rigion/home", "id");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Only POST requests are inspected; every other method passes straight through.
        if (METHOD_POST.equals(request.method())) {
            RequestBody requestBody = request.body();
            // Form-encoded bodies are skipped, so only other bodies, such as JSON, reach
            // validateBody.
            if (!(requestBody instanceof FormBody)) {
                okio.Buffer buffer = new okio.Buffer();
                // The body is copied into an in-memory buffer and decoded as UTF-8 to get the text
                // that validateBody parses.
                requestBody.writeTo(buffer);
                String body = buffer.readUtf8();
                // getPath gives the path without the query string, so a request to
                // /v2/song/url?a=1 is matched as /v2/song/url.
                String basePath = request.url().url().getPath();
                return validateBody(basePath, body, chain);
            }
        }
        return chain.proceed(request);
    }

    private boolean checkParams(String path, String body) {
        try {
            Set<Map.Entry<String, List<String>>> entrySet = requiredParams.entrySet();
            Iterator<Map.Entry<String, List<String>>> iteratorParams = entrySet.iterator();
            while (iteratorParams.hasNext()) {
                Map.Entry<String, List<String>> entry = iteratorParams.next();
                String key = entry.getKey();
                if (path.contains(key)) {
                    List<String> value = entry.getValue();
                    JSONObject json = new JSONObject(body);
                    Iterator<String> iterator = value.iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (!json.has(next) || TextUtils.isEmpty(json.get(next).toString())) {
                            KGLog.d("ktv-api-log", "接口：" + key + "，参数+" + next + "不能为空");
                            return false;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns a built error response for the first required name that is missing or empty,
     * otherwise the real response from proceeding.
     */
    private Response validateBody(String basePath, String body, Interceptor.Chain chain) throws IOException {
        try {
            Set<Map.Entry<String, List<String>>> entrySet = requiredParams.entrySet();
            Iterator<Map.Entry<String, List<String>>> iteratorParams = entrySet.iterator();
            while (iteratorParams.hasNext()) {
                Map.Entry<String, List<String>> entry = iteratorParams.next();
                // Matching is by path suffix, so "/v2/mv/infos" matches only its own key and not
                // "/v2/mv/info". HashMap order is unspecified, so which missing name is reported
                // first can vary.
                if (basePath.endsWith(entry.getKey())) {
                    // Because the match is by suffix, a longer path such as /api/v2/song/url is
                    // checked against the same list as /v2/song/url.
                    List<String> value = entry.getValue();
                    // Parsed once per matching key. A body that is not a JSON object throws
                    // JSONException, which skips all remaining checks and lets the request through
                    // after only a printed stack trace.
                    JSONObject json = new JSONObject(body);
                    Iterator<String> iterator = value.iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        // A name fails when it is absent or when its value's string form is empty,
                        // as with "". Numbers pass, since 0 becomes "0".
                        if (!json.has(next) || TextUtils.isEmpty(json.get(next).toString())) {
                            // The first failing name ends the check. For /v2/singer/song with a
                            // body that lacks page, page is tested first and the reply says
                            // 参数page不能为空.
                            String msg = "参数" + next + "不能为空";
                            KGLog.d("ktv-api-log", "参数+" + next + "不能为空");
                            return buildErrorResponse(msg, chain);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // chain.request() is the same request intercept received, so the body that was read is the
        // one sent.
        return chain.proceed(chain.request());
    }

    /**
     * A single string is split on 、, several strings are taken as separate names, and null gives
     * an empty list, so a matching path always passes. Arrays.asList returns fixed-size lists, so
     * names cannot be added to a registered list later.
     */
    private void registerPath(String basePath, String... params) {
        List<String> checkParam;
        if (params == null) {
            checkParam = new ArrayList<>();
        } else {
            List<String> cs = Arrays.asList(params);
            if (cs.size() == 1) {
                checkParam = Arrays.asList(cs.get(0).split("、"));
            } else {
                checkParam = Arrays.asList(params);
            }
        }
        // put replaces any list already registered under the same path.
        requiredParams.put(basePath, checkParam);
    }

    //创建参数相关的缺省状态
    private Response buildErrorResponse(String msg, Interceptor.Chain chain) {
        // Built locally with HTTP status 200, so callers see success at the HTTP level and must
        // read error_code in the JSON body, for example
        // {"error_code":"-18","error_msg":"参数page不能为空"}. Response.Builder needs a request, a
        // protocol and a non-null message before build(), which is why those are set here.
        Response response = new Response.Builder().code(200)
                .message("")
                .request(chain.request())
                .protocol(Protocol.HTTP_1_0)
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"error_code\":\"-18\",\"error_msg\":\"" + msg + "\"}"))
                .header("content-type", "application/json;charset=utf-8")
                .build();
        return response;
    }
}
