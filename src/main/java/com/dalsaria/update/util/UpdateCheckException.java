package com.dalsaria.update.util;

/**
 * Thrown when the app is not set up the way the update SDK needs (permissions, file provider).
 */
public class UpdateCheckException extends RuntimeException {

    public UpdateCheckException(String message) {
        super(message);
    }
}
