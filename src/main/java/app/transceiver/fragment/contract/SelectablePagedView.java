/*
 * Declares a paged view with the same size, selection, scroll, focus and animation operations as a
 * paged list. It also accepts an Integer/Boolean page-state callback and a selection listener. On
 * top of these it takes an Action through setBackListener.
 */
package app.transceiver.fragment.contract;

import app.util.call.Action;
import app.util.call.DualAction;
import app.util.call.ParamAction;

public interface SelectablePagedView {
    int getCurrentDataSize();

    int getCurrentSelectPosition();

    CharSequence getFragmentTag();

    boolean requestFindFocus();

    void scrollTop();

    void setAnimStyle(int topEntra);

    void setPageStateCallBack(DualAction<Integer, Boolean> stateCallBack);

    void addOnSelectListener(ParamAction<Integer> paramAction);

    void setBackListener(Action action);
}
