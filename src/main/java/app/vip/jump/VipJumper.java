/*
 * Declares navigation to the VIP page and the order page; the two ParamAction variants pass back a
 * Boolean, which DefaultVipJumper computes as current user valid and normal VIP.
 */
package app.vip.jump;

import android.content.Context;

import app.util.call.ParamAction;

/**
 * @功能: VIP页面跳转相关
 */
public interface VipJumper {

  /**
   * 跳转到VIP页面
   */
  void openVipPage(Context activity, String from);

  void openVipPageNoVipParam(Context activity, String from);

  void openVipPageOnlyResult(Context activity, String from, ParamAction<Boolean> action);

  void openVipPageForResult(Context activity, String from, ParamAction<Boolean> action);

  /**
   * 跳转到订单页面
   */
  void openOrderPage(Context activity);
}
