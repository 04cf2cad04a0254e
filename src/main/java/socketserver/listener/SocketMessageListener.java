package socketserver.listener;

/**
 * Receives each text message of the WAN socket (pings excluded).
 */
public interface SocketMessageListener {

    void onMessage(String message);
}
