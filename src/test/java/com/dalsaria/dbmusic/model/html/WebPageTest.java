package com.dalsaria.dbmusic.model.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.router.Router;
import app.start.Started;

/**
 * music://web?url= opens HtmlActivity, whose WebView loads the url; with login=1 a signed-out user is
 * not let through to the page; without a url the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String PAGE = "http://127.0.0.1:9/help.html";

    private static Intent route(Activity from, String url) {
        Router.from(from).route(url).start();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void routeLoadsPage() {
        Started.await();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route(from, "music://web?url=" + android.net.Uri.encode(PAGE));
        assertNotNull("no screen opened", intent);
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());
        assertFalse("the bridged page may not read local files", page.webView.getSettings().getAllowFileAccess());
    }

    @Test
    public void loginPageNeedsSignedInUser() {
        Started.await();
        app.screens.BackendCase.switchUser(new com.dalsaria.dbmusic.model.db.pojo.UserBean("-1")); // signed out
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route(from, "music://web?login=1&url=" + android.net.Uri.encode(PAGE));
        if (intent != null) {
            assertNotEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void pageWithoutUrlCloses() {
        Started.await();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route(from, "music://web");
        assertNotNull("no screen opened", intent);
        assertTrue(Robolectric.buildActivity(HtmlActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void retryAfterFailedLoadShowsPage() {
        Started.await();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route(from, "music://web?url=" + android.net.Uri.encode(PAGE));
        assertNotNull("no screen opened", intent);
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        android.webkit.WebViewClient client = shadowOf(page.webView).getWebViewClient();
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return android.net.Uri.parse(PAGE); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        android.webkit.WebResourceError error = new android.webkit.WebResourceError() {
            @Override public int getErrorCode() { return android.webkit.WebViewClient.ERROR_CONNECT; }
            @Override public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        };
        // The page cannot be reached: the WebView reports the error.
        client.onReceivedError(page.webView, request, error);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.dalsaria.dbmusic.business.pagestate.LayoutNetError.class, page.loadService.getCurrentCallback());

        android.view.View retry = page.getWindow().getDecorView().findViewById(com.dalsaria.dbmusic.business.ui.R.id.layout_error_retry_bt);
        assertNotNull("no retry button", retry);
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        client.onPageFinished(page.webView, PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());
        assertTrue("the page is not shown", page.webView.isShown());

        // Failing again: the WebView reports the error, then the failed load finished; the retry page stays.
        client.onReceivedError(page.webView, request, error);
        client.onPageFinished(page.webView, PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.dalsaria.dbmusic.business.pagestate.LayoutNetError.class, page.loadService.getCurrentCallback());
    }
}
