package app.vip.jump;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.activityback.ActResultDispatcher;
import app.core.MusicPermissions;
import app.jump.JumpLauncher;
import app.util.call.ParamAction;

public class DefaultVipJumper implements VipJumper {

  /**
   * Values for the link's "type" parameter; only openVipPageWithCallback sends RESULT.
   */
  public static final String TYPE_NO_RESULT = "NO_RESULT";
  public static final String TYPE_RESULT = "RESULT";

  @Override
  public void openVipPage(Context activity, String from) {

    JumpConfig jumpConfig = new JumpConfig("music://vip");
    jumpConfig.addParameter("type", TYPE_NO_RESULT);
    jumpConfig.addParameter("from", from);
    // Unlike openVipPageNoVipParam, this link carries vip=1.
    jumpConfig.addParameter("vip", String.valueOf(1));
    JumpLauncher.launch(activity, jumpConfig);
  }

  @Override
  public void openVipPageNoVipParam(Context activity, String from) {
    JumpConfig jumpConfig = new JumpConfig("music://vip");
    jumpConfig.addParameter("type", TYPE_NO_RESULT);
    jumpConfig.addParameter("from", from);
    JumpLauncher.launch(activity, jumpConfig);
  }

  @Override
  public void openVipPageOnlyResult(Context activity, String from, ParamAction<Boolean> action) {
    openVipPageWithCallback(activity, from, new ActResultDispatcher.ActResultListener() {
      @Override
      public void onResult(int requestCode, int resultCode, Intent data) {
        if (action != null) {
          // A null action is skipped; the Boolean comes from MusicPermissions at callback time,
          // not from the returned intent.
          action.call(MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentNormalVip());
        }
      }
    });
  }

  @Override
  public void openVipPageForResult(Context activity, String from, ParamAction<Boolean> action) {
    // Same link as openVipPage, with type NO_RESULT and vip=1, but launched with a listener.
    JumpConfig jumpConfig = new JumpConfig("music://vip");
    jumpConfig.addParameter("type", TYPE_NO_RESULT);
    jumpConfig.addParameter("from", from);
    jumpConfig.addParameter("vip", String.valueOf(1));
    JumpLauncher.launchWithListener(activity, jumpConfig, new ActResultDispatcher.ActResultListener() {

      @Override
      public void onResult(int requestCode, int resultCode, Intent data) {
        if (action != null) {
          action.call(MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentNormalVip());
        }
      }
    });
  }

  private void openVipPageWithCallback(Context activity, String from, ActResultDispatcher.ActResultListener listener) {
    JumpConfig jumpConfig = new JumpConfig("music://vip");
    jumpConfig.addParameter("type", TYPE_RESULT);
    jumpConfig.addParameter("from", from);
    JumpLauncher.launchWithListener(activity, jumpConfig, listener);
  }

  @Override
  public void openOrderPage(Context activity) {
    JumpLauncher.launch(activity, new JumpConfig("music://order"));
  }

}
