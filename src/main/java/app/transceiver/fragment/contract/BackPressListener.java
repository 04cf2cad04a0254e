/*
 * Declares a back-press hook that receives an exit action and returns a boolean result.
 */
package app.transceiver.fragment.contract;

import app.util.call.Action;

public interface BackPressListener {
    boolean onBackPressed(Action exitAction);
}
