/*
 * Declares a single no-argument execute operation for anything that can be run.
 */
package app.transceiver.fragment.contract;

public interface Executable {
    void execute();
}
