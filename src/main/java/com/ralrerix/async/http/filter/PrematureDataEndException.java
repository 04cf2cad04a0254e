/*
 * Checked exception that only forwards its message to Exception.
 */
package com.ralrerix.async.http.filter;

public class PrematureDataEndException extends Exception {
    public PrematureDataEndException(final String string) {
        super(string);
    }
}
