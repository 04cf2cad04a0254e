/*
 * Declares a single no-argument reload operation.
 */
package app.transceiver.fragment.contract;

public interface Reloadable {
    void reload();
}
