/*
 * Wraps one WebSocket text send as an executor task; any exception from send is printed and
 * dropped, so it never reaches the running thread.
 */
package com.dalsaria.andes.thread;

import org.java_websocket.WebSocket;

public class SendMessageRunnable implements Runnable {

    public String message;
    public WebSocket socket;

    public SendMessageRunnable(WebSocket socket, String message) {
        this.message = message;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            socket.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
