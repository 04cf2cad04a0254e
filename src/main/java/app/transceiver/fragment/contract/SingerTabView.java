/*
 * Declares a tab view that exposes a SingerAdapter and reports data size, selected position, a tag
 * and a tab name as a string. It scrolls to top and takes focus. Callers register an
 * Integer/Boolean page-state callback and a selection listener.
 */
package app.transceiver.fragment.contract;

import com.dalsaria.dbmusic.model.singer.adapter.SingerAdapter;

import app.util.call.DualAction;
import app.util.call.ParamAction;

public interface SingerTabView {

    SingerAdapter getMultiAdapter();

    int getCurrentDataSize();

    int getCurrentSelectPosition();

    CharSequence getFragmentTag();

    String getFragmentTabName();

    boolean requestFindFocus();

    void scrollTop();

    void setPageStateCallBack(DualAction<Integer, Boolean> stateCallBack);

    void addOnSelectListener(ParamAction<Integer> paramAction);

    void setAnimStyle(int animStyle);
}
