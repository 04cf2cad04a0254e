/*
 * Checked exception that stores a message and nothing else.
 */
package com.ralrerix.async.http.socketio;

public class SocketIOException extends Exception {
    public SocketIOException(final String string) {
        super(string);
    }
}
