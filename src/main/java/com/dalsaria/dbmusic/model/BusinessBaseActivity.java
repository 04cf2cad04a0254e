/*
 * Base activity that remembers the integer extra "GO" from the launching intent, and from any
 * later intent sent to the same instance. On back press, the back navigator decides from that
 * value whether to go to the main screen or use the default back handling.
 */
package com.dalsaria.dbmusic.model;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.BaseActivity;

import app.core.AppCore;
import app.core.AppManager;
import app.jump.handler.JumpCallback;
import app.music.router.result.RouterResult;
import app.common.AppContextHolder;

public class BusinessBaseActivity extends BaseActivity {


    /**
     * 从路由唤起的activity
     */
    public int mShowMainByRouter = 0;

    @Override public void onBackPressed() {
        if (AppCore.getInstance().getFileStore().getBackNavigator().needBackToMain(mShowMainByRouter)) {
            AppManager.getInstance().getMainInterface().showMessageWithCallback(AppContextHolder.getContext(), String.valueOf(2),
                    new JumpCallback() {
                        @Override public boolean onRouterGoAfter(RouterResult routeInfo) {
                            // The activity finishes only once the router reports that it has gone,
                            // not when the request is sent.
                            finish();
                            return false;
                        }
                    });
        } else {
            try {
                super.onBackPressed();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowMainByRouter = getIntent().getIntExtra("GO", 0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This keeps a reused instance in step with the intent that brought it forward.
        mShowMainByRouter = intent.getIntExtra("GO", 0);
    }
}
