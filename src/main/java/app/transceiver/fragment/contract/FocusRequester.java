/*
 * Declares a single focus request that reports its outcome as a boolean.
 */
package app.transceiver.fragment.contract;

public interface FocusRequester {
    boolean requestFocus();
}
