/*
 * Declares source, type, focus and up-request callbacks for an entry identified by a string and an
 * int.
 */
package app.transceiver.fragment.contract;

public interface FunInfo {

    String from();

    int funType();

    void onRequestFocus();

    boolean onRequestUp();
}
