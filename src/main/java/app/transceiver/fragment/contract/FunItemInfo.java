/*
 * Declares source, type, focus and up-request callbacks for an item identified by a string and an
 * int.
 */
package app.transceiver.fragment.contract;

public interface FunItemInfo {
    String from();

    int funType();

    void onRequestFocus();

    boolean onRequestUp();
}
