/*
 * Serves files bundled in the app's assets over HTTP for the route classes that extend it.
 * serveAsset turns the request path into an asset name under a given directory, sets a content
 * type from mimeTypeOf, and streams the file. readAssetText loads a whole asset into a string for
 * routes that send text instead. The class implements RouteRegistrar but leaves register and path
 * to subclasses. The constants name the page files, the screen asset directory, a query marker and
 * the content types.
 */
package web.route;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.common.AppContextHolder;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

public abstract class AssetHandler implements RouteRegistrar {
    public static final String INDEX_APP_PAGE = "index_app.html";
    public static final String INDEX_PAGE = "index.html";

    public static final String REQUEST_APP_FILE = "request_app_file";

    public static final String MIME_HTML = "text/html;charset=utf-8";
    public static final String MIME_CSS = "text/css;charset=utf-8";
    public static final String MIME_OCTET_STREAM = "application/octet-stream";

    public static final String MIME_JS = "application/javascript";
    public static final String MIME_PNG = "application/x-png";
    public static final String MIME_JPEG = "application/jpeg";
    public static final String MIME_SWF = "application/x-shockwave-flash";
    public static final String MIME_WOFF = "application/x-font-woff";
    public static final String MIME_TTF = "application/x-font-truetype";
    public static final String MIME_SVG = "image/svg+xml";
    public static final String MIME_EOT = "image/vnd.ms-fontobject";
    public static final String MIME_MP3 = "audio/mp3";
    public static final String MIME_MP4 = "video/mp4";

    public static final String SCREEN_DIR = "screen/";

    /**
     * Sends the requested file from the assets folder {@code dir}; answers 404 when it can't be opened.
     */
    public void serveAsset(AsyncHttpServerRequest request, AsyncHttpServerResponse response, String dir) {
        try {
            // Only "%20" is decoded here; any other percent escape stays literally in the asset
            // name.
            String uri = request.getPath().replace("%20", " ");

            // Asset names are relative, so the leading slash is dropped: "/css/a%20b.css" becomes
            // "css/a b.css", opened as "screen/css/a b.css" when dir is SCREEN_DIR.
            if (uri.startsWith("/")) {
                uri = uri.substring(1);
            }
            // Cuts everything from the first "?" on; the > 0 test leaves a "?" at index 0 in
            // place.
            if (uri.indexOf("?") > 0) {
                uri = uri.substring(0, uri.indexOf("?"));
            }
            // When mimeTypeOf returns "" for an unknown extension, no content type is set on the
            // response here.
            if (!TextUtils.isEmpty(mimeTypeOf(uri))) {
                response.setContentType(mimeTypeOf(uri));
            }
            // dir is joined by plain concatenation, so it must end with a separator as SCREEN_DIR
            // does; open throws IOException for a missing asset, which reaches the 404 branch.
            BufferedInputStream bufferedInputStream = new BufferedInputStream(AppContextHolder.getApp().getAssets().open(dir + uri));
            response.sendStream(bufferedInputStream, bufferedInputStream.available());

        } catch (IOException e) {
            e.printStackTrace();
            response.code(404).end();
        }
    }

    /**
     * Reads an asset file as UTF-8 text.
     */
    public String readAssetText(String path) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(AppContextHolder.getApp().getAssets().open(path));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int len;
            // Copies in 10 KB chunks until read stops returning bytes at end of stream.
            byte[] bts = new byte[1024 * 10];
            while ((len = bufferedInputStream.read(bts)) > 0) {
                baos.write(bts, 0, len);
            }
            // Decoding only after all bytes are collected keeps a multi-byte UTF-8 character that
            // spans two chunks intact.
            return new String(baos.toByteArray(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and then rethrown, so the caller chooses the HTTP status, as
            // RootRoute does with 500.
            throw e;
        } finally {
            // Runs on both success and failure; an error while closing is only logged and does not
            // replace the returned text or the original exception.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Returns the content type for the file's extension, or an empty string when it is unknown.
     */
    public String mimeTypeOf(String uri) {
        // Matching is by case-sensitive suffix, so "A.CSS" gets "", and ".html" is not listed, so
        // "index.html" also gets "".
        if (uri.endsWith(".css")) {
            return MIME_CSS;
        } else if (uri.endsWith(".js")) {
            return MIME_JS;
        } else if (uri.endsWith(".swf")) {
            return MIME_SWF;
        } else if (uri.endsWith(".png")) {
            return MIME_PNG;
        } else if (uri.endsWith(".jpg") || uri.endsWith(".jpeg")) {
            return MIME_JPEG;
        } else if (uri.endsWith(".woff")) {
            return MIME_WOFF;
        } else if (uri.endsWith(".ttf")) {
            return MIME_TTF;
        } else if (uri.endsWith(".svg")) {
            return MIME_SVG;
        } else if (uri.endsWith(".eot")) {
            return MIME_EOT;
        } else if (uri.endsWith(".mp3")) {
            return MIME_MP3;
        } else if (uri.endsWith(".mp4")) {
            return MIME_MP4;
        }
        return "";
    }

}
