/*
 * Default mine entry: it creates a new MyFragment for the tab, and it opens user info by sending a
 * fixed route through JumpLauncher.
 */
package app.mine;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.my.ui.fragment.MyFragment;

import app.module.fragment.FragmentTab;
import app.jump.JumpLauncher;

public class DefaultMineEntry implements MineEntry {
    @Override
    public FragmentTab createFragment() {
        return MyFragment.newInstance();
    }

    @Override
    public void openUserInfo(Context context) {
        JumpLauncher.launch(context, new JumpConfig("music://userinfo"));
    }

}
