/*
 * Checked exception whose only state is the message given to Exception.
 */
package com.ralrerix.async.http.server;

public class MimeEncodingException extends Exception {
    public MimeEncodingException(final String string) {
        super(string);
    }
}
