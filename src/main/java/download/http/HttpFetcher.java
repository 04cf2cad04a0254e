/*
 * Wraps one Apache HttpClient per download. The constructor builds the client, optionally routed
 * through a proxy that the HeaderProvider picks for the URL. fetch sends a GET carrying the
 * provider's headers and returns a FetchResult with status, body stream, length and content type.
 * close shuts down the connection manager, which is how DownloadTask stops a fetch.
 */
package download.http;

import app.log.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpFetcher {
    public DownloadManager.HeaderProvider headerProvider;
    public HttpClient client;
    /**
     * Field initializers run before the constructor body, so createClient reads these 30-second
     * values; changing them later does not affect the client already built.
     */
    public int connectTimeout = 30000;
    public int socketTimeout = 30000;

    public HttpFetcher(DownloadManager.HeaderProvider provider, String url) {
        headerProvider = provider;
        client = createClient(url);
    }

    private HttpClient createClient(String url) {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, this.connectTimeout);
        HttpConnectionParams.setSoTimeout(params, this.socketTimeout);
        HttpConnectionParams.setSocketBufferSize(params, 65536);
        HttpClient client = new DefaultHttpClient(params);
        // Turns off the Expect: 100-continue handshake for requests from this client.
        client.getParams().setParameter("http.protocol.expect-continue", Boolean.valueOf(false));
        // Receives null when the task was started without URLs.
        HttpHost host = this.headerProvider.getProxyHost(url);
        if (host != null) {
            client.getParams().setParameter("http.route.default-proxy", host);
        }
        return client;
    }

    public FetchResult fetch(String url) throws IOException {
        return toResult(executeGet(this.client, url));
    }

    public void close() {
        HttpClient client = this.client;
        if (client != null) {
            client.getConnectionManager().shutdown();
        }
    }

    private HttpResponse executeGet(HttpClient client, String url) throws IOException {
        HttpGet get = new HttpGet(url);
        addHeaders(get, url);
        return client.execute(get);
    }

    /**
     * A null header array adds nothing to the request.
     */
    private void addHeaders(HttpGet get, String url) {
        Header[] headers = this.headerProvider.getHeaders(url);
        if (headers != null) {
            for (Header header : headers) {
                get.addHeader(header);
            }
        }
    }

    /**
     * Returns null only for a null response. Without an entity, the result has no stream and a
     * length of -1. The status code is logged when logging is enabled.
     */
    private FetchResult toResult(HttpResponse response) throws IOException {
        if (response == null) {
            return null;
        }
        int statusCode = response.getStatusLine().getStatusCode();
        if (Logger.isEnabled()) {
            Logger.warnTagged("responseCode", "responseCode-->" + statusCode);
        }
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            FetchResult empty = new FetchResult(statusCode, null);
            empty.setContentLength(-1);
            return empty;
        }
        InputStream content = entity.getContent();
        long contentLength = entity.getContentLength();
        FetchResult result = new FetchResult(statusCode, content);
        result.setContentLength(contentLength);
        Header headerContentType = entity.getContentType();
        if (headerContentType != null) {
            result.setContentType(headerContentType.getValue());
        }
        return result;
    }
}
