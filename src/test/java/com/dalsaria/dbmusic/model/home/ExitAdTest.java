package com.dalsaria.dbmusic.model.home;

import app.screens.BackendCase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import app.core.AppCore;
import app.start.Started;
import standin.backend.BackendServer;

/**
 * Job 18.8: the exit dialog's presenter loads the exit ad from /v5/adver/getAdverInfo, hands its item to the
 * dialog and keeps it for the next exit. (The dialog itself waits for its layout's ad list.)
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAdTest extends BackendCase {
    @Test
    public void exitAdIsLoadedAndKept() throws Exception {
        Started.await();
        AppCore.getInstance().getStorage().clearGlobalAdVip();
        ExitContract.IView dialog = new ExitContract.IView() {
            private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        AtomicReference<HomeBaseItem> shown = new AtomicReference<>();
        new ExitPresenter(dialog).<HomeBaseItem>loadExitItems(shown::set, () -> { });
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && (shown.get() == null
                || TextUtils.isEmpty(AppCore.getInstance().getStorage().getGlobalAdVip())); Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no ad handed to the dialog", shown.get());
        assertFalse("ad not kept", TextUtils.isEmpty(AppCore.getInstance().getStorage().getGlobalAdVip()));
    }
}
