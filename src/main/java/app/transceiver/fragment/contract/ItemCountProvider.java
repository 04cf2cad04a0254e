/*
 * Declares one operation that reports a count of items as an int.
 */
package app.transceiver.fragment.contract;

public interface ItemCountProvider {
    int getCount();
}
