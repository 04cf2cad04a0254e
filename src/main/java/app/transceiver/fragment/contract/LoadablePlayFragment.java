/*
 * Declares a fragment that plays all songs, exposes its BaseFragment, takes focus and loads new
 * data.
 */
package app.transceiver.fragment.contract;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public interface LoadablePlayFragment {
    void playAllSong();

    BaseFragment requestBaseFragment();

    boolean requestFindFocus();

    void loadNewData();
}
