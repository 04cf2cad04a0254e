/*
 * Shows a tip dialog with a title and one button, and tells an optional ResultListener how it was
 * closed. onCreate sets the layout, bindViews finds the views and applies a non-empty title and
 * button text, and the dialog itself handles the button click. A click sets confirmed and
 * dismisses, so the listener gets onConfirm. Any other dismiss leaves confirmed false and gives
 * onCancel.
 */
package com.dalsaria.dbmusic.business.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

/**
 * 充值弹层
 */
public class BConfirmationTipDialog extends BaseDialog implements View.OnClickListener {

    public TextView titleView;

    public interface ResultListener {
        void onConfirm();
        void onCancel();
    }

    public ResultListener listener;
    public MBSimpleButton button;

    public String title;
    public String buttonText;
    public boolean confirmed;

    /**
     * With this constructor title and buttonText stay null, so the layout's own text is kept.
     */
    public BConfirmationTipDialog(@NonNull Context context) {
        super(context);
    }

    public BConfirmationTipDialog(@NonNull Context context, String title, String buttonText) {
        super(context);
        this.title = title;
        this.buttonText = buttonText;
    }

    private void bindViews() {
        titleView = findViewById(R.id.dialog_user_need_vip_title);
        button = findViewById(R.id.dialog_user_need_vip_button);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            button.setTextMsg(buttonText);
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            if (confirmed) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        }
    }

    // 点击按钮确认
    @Override
    public void onClick(View v) {
        // Set before dismiss, because dismiss reads it to choose which listener method to call.
        confirmed = true;
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_need_vip);
        bindViews();
        // Registered after bindViews, since button is null until bindViews finds it.
        button.setOnClickListener(this);
    }
}
