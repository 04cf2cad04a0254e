/*
 * Two compile-time integer constants; nothing here is computed or changed at runtime.
 */
package app.accompaniment.api;

public class ServiceConstants {
    public static final int PORT = 8888;
    public static final int PLATFORM = 1;

}
