/*
 * Callback that receives a pair of Strings in one onResult call.
 */
package app.remote.api;

public interface StringPairCallback {
    void onResult(String first, String second);
}
