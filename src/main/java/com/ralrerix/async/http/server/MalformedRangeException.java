/*
 * Checked exception with no constructor, message or cause of its own.
 */
package com.ralrerix.async.http.server;

public class MalformedRangeException extends Exception {
}
