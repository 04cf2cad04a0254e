/*
 * Declares a list view that reports data size, selected position and a tag, scrolls to top and
 * takes focus. Unlike the other paged views, its page-state callback is the type nested in
 * TransceiverHomeListFragment rather than a generic two-argument action.
 */
package app.transceiver.fragment.contract;

import com.dalsaria.dbmusic.model.transceiver.ui.fragment.TransceiverHomeListFragment;

public interface TransceiverHomeListView  {
    
    int getCurrentDataSize();

    int getCurrentSelectPosition();

    CharSequence getFragmentTag();

    boolean requestFindFocus();

    void scrollTop();

    void setPageStateCallBack(TransceiverHomeListFragment.PageStateCallBack stateCallBack);

    void setAnimStyle(int animStyle);

}
