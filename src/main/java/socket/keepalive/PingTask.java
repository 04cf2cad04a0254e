/*
 * Each run builds a fresh ping JSON with a new request id and sends it through the client given at
 * construction.
 */
package socket.keepalive;

import socketserver.client.WanSocketClient;
import socket.ping.PingMessages;

public class PingTask implements Runnable{
    public WanSocketClient client;
    
    public PingTask(WanSocketClient client) {
        this.client = client;
    }
    
    @Override
    public void run() {
        String pingJson = PingMessages.buildPingJson();
        client.send(pingJson);
    }
}
