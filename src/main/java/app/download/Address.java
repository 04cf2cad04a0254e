/*
 * Mutable host and port pair with public fields and plain accessors; nothing here checks either
 * value.
 */
package app.download;

public class Address {

    public String host;

    public int port;


    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

}
