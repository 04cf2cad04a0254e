/*
 * Shows an error panel over the MV player, with a retry button and a log button that D-pad left
 * and right move focus between. Player errors and receiver event -1120 pass through showError,
 * which shows the panel and focuses retry once, then builds the message from ERROR_MESSAGES using
 * a "code:arg1" key plus some text-based overrides. setErrorShowing switches visibility on the UI
 * thread, resets or announces the state, and publishes "error_show" to the receiver group. Retry
 * re-sends the saved error parameters as event -1124 and hides the panel. Network checks on bind,
 * on player event -99001 and on "network_state" data either show a no-network panel or hide the
 * panel.
 */
package app.mv.cover.ctrl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.DataAnalyzeHelper;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

import java.util.HashMap;

import app.ui.anim.KeyEvents;
import app.ui.util.ToastHelper;

import base.common.media.player.event.BundleFactory;
import lib.app.core.player.receiver.BaseCover;
import lib.app.core.player.receiver.ReceiverGroup;
import lib.app.core.player.receiver.ValueGroup;
import app.base.util.ClickUtils;
import app.base.util.NetworkUtils2;
import app.base.util.ThreadHelper;

public class MvErrorCover extends BaseCover implements ValueGroup.OnValueUpdateListener {
    /**
     * Keys are the error code and int_arg1 joined by a colon; for example, error -20 with int_arg1
     * -6 looks up "-20:-6".
     */
    public static HashMap<String, String> ERROR_MESSAGES = new HashMap<String, String>() {
        {
            put("-20:-9", "网络异常");
            put("-20:21", "解析错误，请尝试切换解码器");
            put("-20:22", "解析错误，请尝试切换解码器");
            put("-14:200003", "设备已经登出或重新登录");
            put("-14:200001", "用户信息刷新失败，请重试");
            put("-20:200003", "设备已经登出或重新登录");
            put("-20:200001", "参数错误，请重试");
            put("-20:-1", "MV播放失败，请检查网络或重试");
            put("-20:-16", "用户信息验证失败，请重试");
            put("-16:200004", "设备未激活，请重试");
            put("-20:-6", "MV已下架");
        }
    };

    public final int STATE_UNKNOWN = -1;
    public final int STATE_HIDDEN = 0;
    public final int STATE_SHOWN = 1;
    public final int STATE_NO_NETWORK = 2;

    /**
     * Set to STATE_UNKNOWN on an error, STATE_NO_NETWORK when offline, and STATE_HIDDEN whenever
     * the panel is hidden.
     */
    public int state = STATE_HIDDEN;
    /**
     * Holds int_arg1 from player event -99019 and is reset to 0 on -99001; it is sent as int_data
     * in retry bundles.
     */
    public int playerArg;

    public MBSimpleButton retryButton, logButton;
    public int errorCode, errorArg1;// 分别用保存replay要用的参数
    /**
     * The log button clears this after its first accepted click; only the static setter sets it
     * back.
     */
    public volatile boolean retryEnabled = true;
    public String errorData;
    //label
    public TextView codeView, nameView;

    public MvErrorCover(Context context) {
        super(context);
    }

    /**
     * Static accessors that give other classes access to the button and the flag.
     */
    public static MBSimpleButton getRetryButton(MvErrorCover cover) {
        return cover.retryButton;
    }

    public static boolean isRetryEnabled(MvErrorCover cover) {
        return cover.retryEnabled;
    }

    public static boolean setRetryEnabled(MvErrorCover cover, boolean enabled) {
        cover.retryEnabled = enabled;
        return enabled;
    }

    @Override
    public void onCoverDetached() {
        super.onCoverDetached();
        // The group can be null at detach, so this is checked before unregistering.
        ReceiverGroup group = getGroupValue();
        if (group != null) {
            group.unregisterValueUpdateListener(this);
        }
    }

    @Override
    public void onCoverAttached() {
        super.onCoverAttached();
        getGroupValue().registerValueUpdateListener(this);
    }

    @Override
    public int getCoverLevel() {
        return levelLow(0);
    }

    @Override
    public View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_cover_mv_error2, null);
        retryButton = (MBSimpleButton) view.findViewById(R.id.layout_error_retry_bt);
        logButton = (MBSimpleButton) view.findViewById(R.id.layout_error_log_bt);
        codeView = (TextView) view.findViewById(R.id.layout_code_tv);
        nameView = (TextView) view.findViewById(R.id.layout_name_tv);
        retryButton.setOnClickListener(v -> {
            sendRetryEvent();
        });
        // D-pad right on key-down moves focus to the log button; returning true consumes the key
        // so default focus search does not also run.
        retryButton.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEvents.isKeyDown(event)) {
                if (KeyEvents.isDpadRight(keyCode)) {
                    ViewHelper.requestFocusDeep(logButton);
                    return true;
                }
            }
            return false;
        });
        logButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadLeft(keyCode)) {
                        ViewHelper.requestFocusDeep(retryButton);
                        return true;
                    }
                }
                return false;
            }
        });

        logButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are first debounced, then let through only while retryEnabled is true,
                // which this click then clears.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if(!retryEnabled) {
                    return;
                }
                retryEnabled = false;

            }
        });

        return view;
    }

    private void focusRetryButton() {
        View handle = findViewById(R.id.layout_error_retry_bt);
        // Focus is requested through post so it runs after the current message, once the cover has
        // been made visible.
        handle.post(handle::requestFocus);
    }

    @Override
    public String[] getValueKeys() {
        return new String[0];
    }

    @Override
    public void onValueUpdate(String key, Object value) {

    }

    private void showError(int errorCode, Bundle bundle) {
        // Only the first error since the panel was hidden focuses retry and shows the panel; later
        // errors just replace the text.
        if (!errorShowing) {
            focusRetryButton();
            setErrorShowing(true);
        }

        // For -14, -12, -21 and -20, the bundle's int_arg1 becomes arg1, or "-1" when there is no
        // bundle, and string_data is the detail. For -1120, arg1 is used as both, and any other
        // code gets empty strings.
        switch (errorCode) {
            case -14:
            case -12:
            case -21:
            case -20:
                String errorData = "";
                if (bundle != null) {
                    errorData = bundle.getString("string_data");
                }
                showErrorMessage(errorCode, (bundle == null ? -1 : bundle.getInt("int_arg1")) + "", errorData);
                break;
            case -1120:
                String arg1 = String.valueOf(bundle == null ? -1 : bundle.getInt("int_arg1"));
                showErrorMessage(errorCode, arg1, arg1);
                break;
            default:
                showErrorMessage(errorCode, "", "");
                break;
        }
    }

    public boolean errorShowing;

    private void setErrorShowing(boolean show) {
        errorShowing = show;
        // View visibility must change on the main thread, so calls from other threads are posted
        // to the UI thread.
        if (ThreadHelper.isMainThread()) {
            setCoverVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCoverVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
        // Hiding resets the state; showing notifies the other receivers with event -111.
        if (!show) {
            state = STATE_HIDDEN;
        } else {
            notifyReceiverEvent(-111, null);
        }

        getGroupValue().putBoolean("error_show", show);
    }

    private void sendRetryEvent() {
        // The bundle carries the values saved by onErrorEvent and playerArg, so a -1120 receiver
        // event reuses whatever error was saved before it.
        Bundle bundle = BundleFactory.obtain();
        bundle.putInt("int_data", playerArg);
        bundle.putInt("int_arg1", errorCode);
        bundle.putInt("int_arg2", errorArg1);
        bundle.putString("string_data", errorData);
        notifyReceiverEvent(-1124, bundle);
        setErrorShowing(false);
    }

    @Override
    public void onPlayerEvent(int type, Bundle bundle) {
        switch (type) {
            case -99019:
                playerArg = bundle.getInt("int_arg1");
                break;
            case -99001:
                playerArg = 0;
                // The argument is true when the network is unavailable, despite the parameter
                // name.
                onNetworkChanged(!NetworkUtils2.isNetworkAvailable());
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int code, Bundle extra) {
        state = STATE_UNKNOWN;
        this.errorCode = code;
        // A null extra saves 0 and an empty string, so a retry bundle never carries missing
        // values.
        this.errorArg1 = extra == null ? 0 : extra.getInt("int_arg1");
        this.errorData = extra == null ? "" : extra.getString("string_data");
        showError(code, extra);
    }


    @Override
    public void onReceiverEvent(int event, Bundle bundle) {
        if (event == -1120) {
            state = STATE_UNKNOWN;
            showError(event, bundle);
        }
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Right after binding, the panel shows the no-network state if offline and is hidden
        // otherwise.
        onNetworkChanged(!NetworkUtils2.isNetworkAvailable());
    }

    private void onNetworkChanged(boolean hasOk) {
        if (hasOk) {
            state = STATE_NO_NETWORK;
            setButtonText("无网络！");
            setErrorShowing(true);
        } else {
            // Hiding here also hides any error panel that is showing, as soon as the network is
            // reported available.
            setErrorShowing(false);
        }
    }

    private void setButtonText(String errorMessage) {
        retryButton.setTextMsg(errorMessage);
    }

    private void showErrorMessage(int code, String arg1, String errorData) {
        // Off the main thread the method reposts itself and does nothing else, so the logging
        // below runs only once, on the main-thread pass.
        boolean next = ThreadHelper.isMainThread();
        if (next) {
            // Unknown keys fall back to the raw code; for example, -20 with arg1 "500" shows
            // "错误码：-20:500".
            String cacheCode = code + ":" + arg1;
            String codeMsg = ERROR_MESSAGES.containsKey(cacheCode)
                    ? ERROR_MESSAGES.get(cacheCode)
                    : "错误码：" + code + ":" + arg1;

            // For arg1 "200001", specific field-rule texts in errorData replace the mapped
            // message; for arg1 "-1", certificate validation failures instead show a system-time
            // prompt both as a toast and in the panel.
            if (TextUtils.equals(String.valueOf(200001), arg1)) {
                if (!TextUtils.isEmpty(errorData) && errorData.contains("field:userid,rule:required|field:token,rule:required")) {
                    codeMsg = "参错错误";
                } else if (!TextUtils.isEmpty(errorData) && errorData.contains("field:timestamp,rule:timestamp")) {
                    codeMsg = "请您校正您设备的系统时间";
                }
            }
            if (TextUtils.equals(String.valueOf(-1), arg1)) {
                if (!TextUtils.isEmpty(errorData) && errorData.contains("ExtCertPathValidatorException")) {
                    ToastHelper.showToastOnMainThread("请您校正您设备的系统时间");
                    codeMsg = "请您校正您设备的系统时间";
                } else if (!TextUtils.isEmpty(errorData) && errorData.contains("Chain validation failed")) {
                    ToastHelper.showToastOnMainThread("请您校正您设备的系统时间");
                    codeMsg = "请您校正您设备的系统时间";
                }
            }

            codeView.setText(codeMsg);
        } else {

            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorMessage(code, arg1, errorData);
                }
            });
        }

        if (next) {
            // When no detail text exists, the log gets a fallback sentence that includes the code.
            DataAnalyzeHelper.logMvError(code, arg1, TextUtils.isEmpty(errorData) ? "没有错误信息描述，主要看错误CODE--->" + code : errorData);
            DataAnalyzeHelper.reportMvErrorEvent(code, arg1, errorData);
        }
    }

    @Override
    public void onProducerData(String key, Object value) {
        super.onProducerData(key, value);
        // When the network comes back while an error is showing, a retry is requested with
        // playerArg; the following onNetworkChanged then hides the panel if the network is
        // available.
        if ("network_state".equals(key)) {
            boolean state = NetworkUtils2.isNetworkAvailable();
            if (state && errorShowing) {
                Bundle bundle = BundleFactory.obtain();
                bundle.putInt("int_data", playerArg);
                requestRetry(bundle);
            }
            onNetworkChanged(!state);
        }
    }


}
