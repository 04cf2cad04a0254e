/*
 * Handles the high-quality option in the quality dialog: a user who is not logged in, or is logged
 * in but not a normal VIP, only gets a toast on the main thread, while a VIP selects tier 3 and
 * closes the dialog.
 */
package app.quality.set;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.set.ui.QualitySetDialog;

import app.core.MusicPermissions;
import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;
import app.util.call.ParamAction;

/**
 * 设置高品质音效操作 - 仅VIP用户可用
 */
public class HighQualityAction implements ParamAction<Boolean> {
  public final QualitySetDialog qualityDialog;

  public HighQualityAction(QualitySetDialog dialog) {
    this.qualityDialog = dialog;
  }

  @Override
  public void call(Boolean isChecked) {
    // Login is checked before VIP status, so the toast names the first requirement the user is
    // missing.
    if (!MusicPermissions.isCurrentUserValid()) {
      ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.high_quality) + "必须登录才能使用");
      return;
    }

    if (!MusicPermissions.isCurrentNormalVip()) {
      ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.high_quality) + "需要VIP才能使用");
    } else {
      qualityDialog.selectQuality(3); // 设置为高品质(档位3)
      qualityDialog.dismiss(); // 关闭对话框
    }
  }
}
