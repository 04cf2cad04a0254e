/*
 * Overrides back handling: the app-wide back navigator, given mShowMainByRouter, decides whether
 * to route to the main screen or fall back to the default back behaviour.
 */
package com.dalsaria.dbmusic.business.ui.base;

import com.dalsaria.dbmusic.business.ui.BaseActivity;

import app.core.AppCore;
import app.util.call.Action;

public class BusinessBaseActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        if (AppCore.getInstance().getFileStore().getBackNavigator().needBackToMain(mShowMainByRouter)) {
            // The action only finishes this activity; when it runs is up to backToMain.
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
