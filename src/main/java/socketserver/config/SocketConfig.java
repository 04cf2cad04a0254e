/*
 * Holds the settings one socket connection needs: app key and secret, device id, timestamp and
 * connect base URLs, extra query params, a server host and a debug flag. An instance is built
 * through Builder, and the constructor copies each builder field through the builder's static
 * accessors. SocketManager.setConfig reads the base URLs from it, and WanSocketClient.create reads
 * the credentials, device id and params. Setters can change the values after building; only the
 * two URL setters return this for chaining.
 */
package socketserver.config;

import java.util.HashMap;

public class SocketConfig {

    public String serverHost;
    public String appKey;
    public String appSecret;
    public String deviceId;
    public String timestampBaseUrl;
    public String connectBaseUrl;
    /**
     * Held by reference, so the same map object is shared with the builder and with whoever passed
     * it in.
     */
    public HashMap<String, String> params;
    public boolean debug;

    /**
     * Copies a snapshot of the builder's fields. Later builder setter calls do not change this
     * instance, though changes made inside the shared params map do show through.
     */
    public SocketConfig(Builder builder) {
        this.appKey = Builder.getAppKey(builder);
        this.appSecret = Builder.getAppSecret(builder);
        this.deviceId = Builder.getDeviceId(builder);
        this.debug = Builder.isDebug(builder);
        this.serverHost = Builder.getServerHost(builder);
        this.params = Builder.getParams(builder);
        this.connectBaseUrl = Builder.getConnectBaseUrl(builder);
        this.timestampBaseUrl = Builder.getTimestampBaseUrl(builder);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getConnectBaseUrl() {
        return connectBaseUrl;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getTimestampBaseUrl() {
        return timestampBaseUrl;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public SocketConfig setConnectBaseUrl(String connectBaseUrl) {
        this.connectBaseUrl = connectBaseUrl;
        return this;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public SocketConfig setTimestampBaseUrl(String timestampBaseUrl) {
        this.timestampBaseUrl = timestampBaseUrl;
        return this;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    /**
     * build performs no checks: unset strings stay null and appear as "null" when concatenated
     * into the signed content and the connect URL.
     */
    public static class Builder {

        public String appKey;
        public String appSecret;
        public String deviceId;
        public String serverHost;
        public boolean debug;
        public String connectBaseUrl;
        public String timestampBaseUrl;
        public HashMap<String, String> params;


        /**
         * Static accessors take the builder as an argument; within these files the SocketConfig
         * constructor is their only caller.
         */
        public static String getAppKey(Builder builder) {
            return builder.appKey;
        }

        public static String getAppSecret(Builder builder) {
            return builder.appSecret;
        }

        public static String getDeviceId(Builder builder) {
            return builder.deviceId;
        }

        public static boolean isDebug(Builder builder) {
            return builder.debug;
        }

        public static String getServerHost(Builder builder) {
            return builder.serverHost;
        }

        /**
         * Raw HashMap return type; the constructor assigns it to a typed field through an
         * unchecked conversion.
         */
        public static HashMap getParams(Builder builder) {
            return builder.params;
        }

        public static String getConnectBaseUrl(Builder builder) {
            return builder.connectBaseUrl;
        }

        public static String getTimestampBaseUrl(Builder builder) {
            return builder.timestampBaseUrl;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }
        public Builder setConnectBaseUrl(String connectBaseUrl) {
            this.connectBaseUrl = connectBaseUrl;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setServerHost(String serverHost) {
            this.serverHost = serverHost;
            return this;
        }

        public Builder setTimestampBaseUrl(String timestampBaseUrl) {
            this.timestampBaseUrl = timestampBaseUrl;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }
        public Builder setParams(HashMap<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Each call creates a new SocketConfig from the builder's current state, so one builder
         * can produce several configs.
         */
        public SocketConfig build() {
            return new SocketConfig(this);
        }
    }

    public static final int CONNECT_TIMEOUT = 20 * 1000;
    public static final int READ_TIMEOUT = 20 * 1000;

}
