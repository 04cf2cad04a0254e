/*
 * Contract for opening the search screen and creating its fragment host.
 */
package app.search.nav;

import android.content.Context;

import app.transceiver.fragment.contract.FunFragmentHost;

public interface SearchNavigator {
    void jump(Context context);

    FunFragmentHost createFragment();
}
