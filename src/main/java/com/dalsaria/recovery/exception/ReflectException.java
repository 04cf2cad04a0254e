/*
 * Unchecked exception offering four constructor forms: no arguments, a message, a message with a
 * cause, or a cause alone.
 */
package com.dalsaria.recovery.exception;

public class ReflectException extends RuntimeException {
    public ReflectException() {
    }

    public ReflectException(String reason) {
        super(reason);
    }

    public ReflectException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ReflectException(Throwable throwable) {
        super(throwable);
    }
}
