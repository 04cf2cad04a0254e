/*
 * Unchecked exception that carries a message and, optionally, a cause, so callers need not declare
 * it.
 */
package com.dalsaria.recovery.exception;

public class RecoveryException extends  RuntimeException {
    public RecoveryException(String message) {
        super(message);
    }

    public RecoveryException(String message, Throwable cause) {
        super(message, cause);
    }
}
