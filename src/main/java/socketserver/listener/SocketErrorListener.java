package socketserver.listener;

/**
 * Told of each reconnect attempt after the WAN socket was lost.
 */
public interface SocketErrorListener {

    void onReconnect(int attemptCount);
}
