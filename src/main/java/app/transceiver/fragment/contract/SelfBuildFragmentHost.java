/*
 * Declares a host that exposes its BaseFragment and reports key handling as booleans. It also
 * shows a self-built song list and sets an animation style from an int.
 */
package app.transceiver.fragment.contract;

import android.view.KeyEvent;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public interface SelfBuildFragmentHost {
    BaseFragment requestBaseFragment();

    boolean requestKeyDown();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean showSelfBuildSongList();

    void setAnimStyle(int selectGorLeftAnimStyleByType);
}
