package app.log;

/**
 * Settings the download engine starts with: the local proxy port, the server time offset, the
 * device and client ids, the connect timeout, the engine protocol version and app id, and the
 * cache folder (flags).
 */
public class DownloadConfig {

    public int port;
    public long offset;
    public String deviceId;
    public int connectTimeout;
    public int version;
    public int appId;
    public String clientId;
    /**
     * The folder the engine caches into.
     */
    public String flags;

    @Override
    public String toString() {
        return "DownloadConfig{" +
                "port=" + port +
                ", offset=" + offset +
                ", deviceId='" + deviceId + '\'' +
                ", connectTimeout=" + connectTimeout +
                ", version=" + version +
                ", appId=" + appId +
                ", clientId='" + clientId + '\'' +
                ", flags='" + flags + '\'' +
                '}';
    }
}
