/*
 * Checked exception that carries both a message and an underlying cause.
 */
package com.ralrerix.async.http.filter;

public class DataRemainingException extends Exception {
    public DataRemainingException(final String string, final Exception ex) {
        super(string, ex);
    }
}
