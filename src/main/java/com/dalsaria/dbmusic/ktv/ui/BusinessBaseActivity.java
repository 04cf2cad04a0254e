/*
 * Overrides back handling. When the back navigator says mShowMainByRouter requires it, the
 * activity calls backToMain and finishes itself from the Action passed to that call; otherwise the
 * default back behaviour applies.
 */
package com.dalsaria.dbmusic.ktv.ui;

import app.core.AppCore;
import app.util.call.Action;

import com.dalsaria.dbmusic.business.ui.BaseActivity;

public class BusinessBaseActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        boolean interceptBack = AppCore.getInstance().getFileStore().getBackNavigator().needBackToMain(mShowMainByRouter);
        if (interceptBack) {
            AppCore.getInstance().getFileStore().getBackNavigator().backToMain(new Action() {
                @Override
                public void call() {
                    BusinessBaseActivity.this.finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
