package socketserver.listener;

/**
 * Told when the WAN socket has connected and the server assigned this client its id.
 */
public interface SocketConnectListener {

    void onConnect(String wsId, boolean closedManually);
}
