/*
 * Lets callers create the mine tab fragment and open user info.
 */
package app.mine;

import android.content.Context;

import app.module.fragment.FragmentTab;

public interface MineEntry {
    FragmentTab createFragment();

    void openUserInfo(Context context);
}
