/*
 * Channel hooks that answer UI visibility questions and launch a bind-login activity from a
 * Context.
 */
package com.dalsaria.jumpbridge.pay_base;

import android.content.Context;

public interface IViewState extends IChannel{

    void launcherBindLoginActivity(Context context);

    boolean hasShowWx(Context activity);

    boolean hasExit(Context activity);

    boolean hasKuGouActivateButton();
}
