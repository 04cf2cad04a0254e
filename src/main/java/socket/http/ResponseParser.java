/*
 * Turns a raw response string into a typed value and may throw.
 */
package socket.http;

public abstract class ResponseParser<T> {
    public abstract T parse(String rawResponse) throws Exception;
}
