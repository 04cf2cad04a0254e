/*
 * Host and port pair fixed at construction, with a check for whether it can be used.
 */
package app.download;

import android.text.TextUtils;

public class Segment {

    public String host;

    public int port;

    public Segment(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }


    /**
     * True for a null or empty host, or for a port of zero or below; for example, ("h", 0) is
     * invalid.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(host) || port <= 0;
    }

}
