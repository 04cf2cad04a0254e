/*
 * Declares a fragment that plays all songs, exposes its BaseFragment and takes focus.
 */
package app.transceiver.fragment.contract;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public interface PlayAllFragment {
    void playAllSong();

    BaseFragment requestBaseFragment();

    boolean requestFindFocus();
}
