package com.zenderex.logupdate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

/**
 * The log page: the instructions, the device facts, a button that switches log collecting on and
 * off, and a button that uploads the collected logs.
 */
public class LogView extends FrameLayout {

    private static final String[] DEVICE_LABELS = {"用户ID", "版本", "渠道", "系统", "网络", "IP", "厂商信息", "设备信息"};

    private final LinearLayout content;

    public LogView(Context context) {
        this(context, null);
    }

    public LogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ScrollView scrollView = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(24);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows what the builder holds, replacing what was shown before.
     */
    public void loadData(LogViewBuilder builder) {
        content.removeAllViews();
        if (builder == null) {
            return;
        }
        addText(builder.title, 28, true);
        for (LogInfoVm vm : builder.logInfoVms) {
            addText(vm.getTitle(), 20, true);
            addText(vm.getContent(), 18, false);
        }
        if (!TextUtils.isEmpty(builder.qrTitle) || !TextUtils.isEmpty(builder.qrInfo)) {
            addText(builder.qrTitle, 20, true);
            addText(builder.qrInfo, 16, false);
        }
        addText(builder.describeInfo, 16, false);
        Map<Integer, String> deviceInfo = builder.getDeviceInfoMap();
        for (Map.Entry<Integer, String> entry : deviceInfo.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                addText(DEVICE_LABELS[entry.getKey()] + "：" + entry.getValue(), 14, false);
            }
        }
        addButtons();
    }

    private void addButtons() {
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER_HORIZONTAL);

        final Button switchButton = new Button(getContext());
        updateSwitchText(switchButton);
        switchButton.setOnClickListener(v -> {
            LogLoader loader = LogLoader.getInstance();
            boolean open = !loader.hasOpenLogLoadCache(getContext());
            if (open) {
                loader.openLoadLoadCache();
            } else {
                loader.closeLogLoadCache();
            }
            loader.notifyLogState(open);
            updateSwitchText(switchButton);
        });
        buttons.addView(switchButton);

        Button submitButton = new Button(getContext());
        submitButton.setText("提交");
        applyTypeface(submitButton, true);
        submitButton.setOnClickListener(v -> new Thread(() -> LogLoader.getInstance().push(), "log-push").start());
        buttons.addView(submitButton);

        content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        switchButton.requestFocus();
    }

    private void updateSwitchText(Button button) {
        boolean open = LogLoader.getInstance().hasOpenLogLoadCache(getContext());
        button.setText(open ? "关闭日志" : "开启日志");
        applyTypeface(button, true);
    }

    private void addText(String text, int sizeSp, boolean bold) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        applyTypeface(textView, bold);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(6);
        content.addView(textView, params);
    }

    private void applyTypeface(TextView textView, boolean bold) {
        Typeface typeface = bold ? LogLoader.getInstance().boldFaceType : LogLoader.getInstance().lightFaceType;
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
