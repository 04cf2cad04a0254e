/*
 * Contract for a search host that gives out its fragment, takes focus, and moves to the top when
 * asked.
 */
package app.ktv.search.nav;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

import org.jetbrains.annotations.NotNull;

public interface SearchFragmentHost {
    boolean requestFocus();

    @NotNull
    BaseFragment requestFragment();

    void requestMoveTop();
}
