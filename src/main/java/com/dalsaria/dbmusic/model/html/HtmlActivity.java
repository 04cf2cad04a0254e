/*
 * Shows the page named by the "url" extra in a WebView, and finishes at once if the intent or url
 * is missing. hookWebView installs a WebView provider by reflection before the layout is inflated.
 * A Gamma LoadService switches between loading, net error and success views. HtmlWebViewClient
 * sets loadFailed and shows the error view when a load fails. onPageFinished shows the page only
 * while loadFailed is clear, and onReload clears it and loads the same url again. Pages reach
 * breakUserInfo and gotoRouter through the JavaScript interface mHtmlActivity.
 */
package com.dalsaria.dbmusic.model.html;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.zenderex.gamma.callback.GammaCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.core.AppCore;
import app.core.MusicPermissions;
import app.cache.GsonHolder;
import app.ui.anim.KeyEvents;
import app.jump.JumpLauncher;
import app.util.call.Action;
import app.util.call.ParamAction;
import app.base.util.BackgroundExecutor;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

@RRUri(uri = "music://web",
        params = {
                @RRParam(name = "url"),
                @RRParam(name = "login"),
                @RRParam(name = "url")
        })
public class HtmlActivity extends BusinessBaseActivity implements GammaCallback.OnReloadListener {

    public LoadService loadService;
    public WebView webView;
    public boolean loadFailed;

    // Returns if WebViewFactory's private static sProviderInstance is already set. Otherwise it
    // gets the provider class from getProviderClass above API 22 or from getFactoryClass on API
    // 22, and returns below 22. It builds the provider through the constructor that takes a new
    // WebViewDelegate and stores it in the static field; Field.set ignores its first argument for
    // a static field. Any reflection failure is printed.
    @SuppressLint("PrivateApi")
    public static void hookWebView() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field field = factoryClass.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            Object sProviderInstance = field.get(null);
            if (sProviderInstance != null) {
                return;
            }
            Method getProviderClassMethod;
            if (sdkInt > 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                return;
            }
            getProviderClassMethod.setAccessible(true);
            Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");

            Constructor<?> delegateConstructor = factoryProviderClass.getConstructor(delegateClass);
            if (delegateConstructor != null) {
                delegateConstructor.setAccessible(true);
                Constructor<?> providerConstructor = delegateClass.getDeclaredConstructor();
                providerConstructor.setAccessible(true);
                field.set("sProviderInstance", delegateConstructor.newInstance(providerConstructor.newInstance()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        XLog.i("HtmlActivity 跳转的url=" + url);
        // Runs before setContentView so the provider is already set when the layout's WebView is
        // constructed.
        hookWebView();
        setContentView(R.layout.activity_html);
        // The activity is its own reload listener, so the error view's retry calls onReload.
        loadService = Gamma.getDefault().register(this, this);
        webView = (WebView) findViewById(R.id.activity_html_webView);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.trans));
        webView.setBackgroundResource(R.color.trans);
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("enable();", null);
        } else {
            webView.loadUrl("javascript:enable();");
        }

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(0);
        }
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(false);

        // The client is set before loadUrl so the first load's error and finish callbacks reach
        // it.
        webView.setWebViewClient(new HtmlWebViewClient());
        webView.loadUrl(url);
        webView.addJavascriptInterface(this, "mHtmlActivity");
    }

    // A back key-down closes the activity straight away without stepping back through the WebView
    // history, and the event is consumed.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyEvents.isKeyDown(event) && KeyEvents.isBackKey(event.getKeyCode())) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    // Called from page JavaScript. It reloads user info only for a valid current user and passes
    // null for every callback.
    @JavascriptInterface
    public void breakUserInfo() {
        if (MusicPermissions.isCurrentUserValid()) {
            AppCore.getInstance().getFileStore().getMusicOperate().loadUserInfo((ParamAction) null, (Action) null, (Action) null);
        }
    }

    @Override
    public void onDestroy() {
        unregisterWebView();
        super.onDestroy();
    }

    // Detaches the WebView from its parent, then stops and clears it. destroy comes last because
    // the WebView cannot be used after it.
    private void unregisterWebView() {
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(false);
            if (webView.getChildCount() > 0) {
                webView.removeAllViews();
            }
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // Clears loadFailed first so the next onPageFinished can show the page, then shows the loading
    // view and reloads the intent's url.
    @Override
    public void onReload(View v) {
        loadFailed = false;
        loadService.showCallback(LayoutLoading.class);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    // Parses the JSON into a JumpConfig and launches it through BackgroundExecutor. Bad JSON or a
    // failed launch is printed and otherwise ignored.
    @JavascriptInterface
    public void gotoRouter(final String json) {
        XLog.i("mHtml--------->" + json);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JumpConfig jumpConfig = GsonHolder.getPlainGson().fromJson(json, JumpConfig.class);
                    JumpLauncher.launch(HtmlActivity.this, jumpConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public class HtmlWebViewClient extends WebViewClient {
        /**
         * Loads every navigation in this same WebView and returns true, so links never leave the
         * activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Any SSL error cancels that load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * Before API 23 this callback handles every failure. From 23 on it returns, and the
         * WebResourceRequest overload handles errors, marking failure only for the main frame so a
         * failed subresource leaves the page shown.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT >= 23) {
                return;
            }
            if (webView.getParent() != null) {
                webView.stopLoading();
            }
            loadFailed = true;
            loadService.showCallback(LayoutNetError.class);
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                if (webView.getParent() != null) {
                    webView.stopLoading();
                }
                loadFailed = true;
                loadService.showCallback(LayoutNetError.class);
            }
        }

        /**
         * Runs for each resource the page loads, and each time injects a script passing the page's
         * HTML to window.java_obj.getSource.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            view.loadUrl("javascript:window.java_obj.getSource('<head>'+"
                    + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView is made visible and the loading dialog closed after every finish, failed
            // or not.
            ViewHelper.setVisible(view);
            cancelLoadingDialog();
            // The failed load is reported finished too; its net error page stays until retry.
            if (loadFailed) {
                return;
            }
            // Focus moves into the WebView only after a successful load.
            loadService.showSuccess();
            webView.requestFocus();
        }

    }
}
