/*
 * Same onResult as StringPairCallback, plus an argumentless onComplete signal.
 */
package app.remote.api;

public interface StringPairListener {
    void onResult(String first, String second);
    void onComplete();
}
