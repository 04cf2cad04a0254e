package app.search.nav;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.search.ui.fragment.HotFragment;

import app.jump.JumpLauncher;
import app.transceiver.fragment.contract.FunFragmentHost;
import app.route.MusicRoutes;

public class DefaultSearchNavigator implements SearchNavigator {
    @Override
    public void jump(Context context) {
        // Builds a JumpConfig from MainRoutes.SEARCH and launches it with the caller's context.
        JumpLauncher.launch(context, new JumpConfig(MusicRoutes.MainRoutes.SEARCH));
    }

    @Override
    public FunFragmentHost createFragment() {
        return HotFragment.newInstance();
    }
}
