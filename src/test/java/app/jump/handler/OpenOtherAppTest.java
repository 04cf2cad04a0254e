package app.jump.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.AppContextHolder;
import app.jump.JumpDispatcher;
import app.screens.HomeTabs;
import app.start.Started;

/**
 * A jump_type 3 link, here OK on the featured tab's "Other App" tile, opens the named app through its launch intent in a new task; an app that is not
 * installed opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenOtherAppTest extends app.screens.BackendCase {

    private static JumpConfig packageJump(String packageName) {
        JumpConfig config = new JumpConfig("market://details?id=" + packageName);
        config.setType(3);
        config.setPackageName(packageName);
        return config;
    }

    @Test
    public void installedAppIsLaunched() throws Exception {
        Started.await();
        Application app = RuntimeEnvironment.getApplication();
        // A fresh process: the context holder that ConfigManager sets once names this test's Application.
        AppContextHolder.init(app);
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        PackageInfo other = new PackageInfo();
        other.packageName = main.getPackageName();
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = main.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(other);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        assertNotNull(app.getPackageManager().getLaunchIntentForPackage("com.example.other"));
        // the featured tab's "Other App" tile (jump type 3, package com.example.other), with the remote's OK key
        com.dalsaria.dbmusic.model.home.ui.MainActivityV2 home = HomeTabs.open(2, "Charts and More");
        Intent started = HomeTabs.ok(home, HomeTabs.tile(home, HomeTabs.titled("Other App")));
        assertNotNull("no app was opened", started);
        assertEquals(main, started.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void missingAppOpensNothing() {
        Started.await();
        Application app = RuntimeEnvironment.getApplication();
        // A fresh process: the context holder that ConfigManager sets once names this test's Application.
        AppContextHolder.init(app);
        JumpDispatcher.dispatch(app, packageJump("com.example.absent"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
