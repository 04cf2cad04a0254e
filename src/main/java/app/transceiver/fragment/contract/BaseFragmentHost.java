/*
 * Declares a host that exposes its BaseFragment and a boolean focus request.
 */
package app.transceiver.fragment.contract;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public interface BaseFragmentHost {
    BaseFragment requestBaseFragment();
    boolean requestFocus();
}
