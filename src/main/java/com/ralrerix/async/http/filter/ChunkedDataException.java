/*
 * Checked exception that passes a message straight to Exception.
 */
package com.ralrerix.async.http.filter;

public class ChunkedDataException extends Exception {
    public ChunkedDataException(final String string) {
        super(string);
    }
}
