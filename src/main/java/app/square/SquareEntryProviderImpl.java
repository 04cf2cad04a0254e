/*
 * Implements SquareEntryProvider by delegating to CustomPlaylistCategoryActivity.start for the
 * custom playlist screen and to SquareHomeFragment.newInstance for the tab.
 */
package app.square;

import android.content.Context;

import com.dalsaria.dbmusic.model.square.ui.activity.CustomPlaylistCategoryActivity;
import com.dalsaria.dbmusic.model.square.ui.fragment.SquareHomeFragment;

import app.module.fragment.FragmentTab;

public class SquareEntryProviderImpl implements SquareEntryProvider {

    @Override
    public void startCustomPlaylist(Context context) {
        CustomPlaylistCategoryActivity.start(context);
    }

    @Override
    public FragmentTab createFragment() {
        return SquareHomeFragment.newInstance();
    }
}
