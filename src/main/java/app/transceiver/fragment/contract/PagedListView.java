/*
 * Declares a paged list view that reports data size and selected position, scrolls to top and
 * takes focus. Callers register a page-state callback taking an Integer and a Boolean, plus a
 * listener for selected positions.
 */
package app.transceiver.fragment.contract;

import app.util.call.DualAction;
import app.util.call.ParamAction;

public interface PagedListView {

    int getCurrentDataSize();

    int getCurrentSelectPosition();

    CharSequence getFragmentTag();

    boolean requestFindFocus();

    void scrollTop();

    void setPageStateCallBack(DualAction<Integer, Boolean> stateCallBack);

    void addOnSelectListener(ParamAction<Integer> paramAction);

    void setAnimStyle(int animStyle);
}
