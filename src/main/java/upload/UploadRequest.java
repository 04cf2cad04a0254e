/*
 * Holds the settings for one upload: method, URL, timeouts in milliseconds, form parameters and
 * the file path. Instances come from Builder, whose defaults are POST, a 15000 ms connect timeout,
 * a 30000 ms read timeout and a preset URL and file path. The builder's setters accept any value
 * without checks.
 */
package upload;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class UploadRequest {

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    public String method;

    public String url;

    public int connectTimeout;

    public int readTimeout;

    public HashMap<String, String> params;

    public String filePath;

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public String method = UploadRequest.METHOD_POST;

        public String url = "http://169.254.84.249:8080/webContent/hello";

        public int connectTimeout = 15 * 1000;

        public int readTimeout = 30 * 1000;

        public String filePath = "storage/emulated/0/logger/logger.zip";

        /**
         * build() hands over this same map, not a copy. Parameters added after build therefore
         * also show up in requests already built from this builder.
         */
        public HashMap<String, String> params = new HashMap<>();

        public Builder() {
        }

        public Builder addParam(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        public Builder useGet() {
            this.method = UploadRequest.METHOD_GET;
            return this;
        }

        public Builder usePost() {
            this.method = UploadRequest.METHOD_POST;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public UploadRequest build() {
            return new UploadRequest(this);
        }

    }

    public UploadRequest(@NonNull Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.params = builder.params;
        this.filePath = builder.filePath;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getFilePath() {
        return filePath;
    }


    /**
     * Takes the text after the last '/', so a/b/log.zip gives log.zip. A path with no slash is
     * returned whole, because lastIndexOf gives -1 and the start becomes 0.
     */
    public String getFileName() {
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    public String getMethodName() {
        return method;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getUrl() {
        return url;
    }

}
