package com.dalsaria.andes.thread;

import h0.c.f;

public class SendMessageRunnable implements Runnable {

    public String message;
    public f socket;

    public SendMessageRunnable(f socket, String message) {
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
