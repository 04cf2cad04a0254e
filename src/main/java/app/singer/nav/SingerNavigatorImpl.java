package app.singer.nav;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerHomeFragment;

import app.jump.JumpLauncher;
import app.module.fragment.FragmentTab;

/**
 * 统一歌手导航。
 */
public class SingerNavigatorImpl implements SingerNavigator {

  @Override
  public void openSinger(Context context, SingerBean singer) {
    JumpConfig config = new JumpConfig("music://singer");
    config.addParameter("id", singer.getSinger_id());
    config.addParameter("from", singer.getFromPage());
    JumpLauncher.launch(context, config);
  }

  @Override
  public void openSingerById(Context context, String singerId, String fromPage) {
    JumpConfig config = new JumpConfig("music://singer");
    config.addParameter("id", singerId);
    // The from value gets a v2 prefix, so fromPage "home" is sent as v2home, and a null fromPage
    // becomes v2null through string concatenation.
    config.addParameter("from", "v2"+fromPage);
    JumpLauncher.launch(context, config);
  }

  @Override
  public FragmentTab createFragment() {
    return SingerHomeFragment.newInstance();
  }
}
