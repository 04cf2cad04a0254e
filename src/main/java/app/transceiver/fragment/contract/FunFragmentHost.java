/*
 * Declares a host exposing its BaseFragment, a focus request tagged with a source string, a fun
 * string and reset.
 */
package app.transceiver.fragment.contract;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public interface FunFragmentHost {
    BaseFragment requestBaseFragment();
    boolean requestFocus(String from);
    String getFragmentFun();
    void reset();
}
