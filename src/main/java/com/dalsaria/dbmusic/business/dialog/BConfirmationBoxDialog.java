/*
 * Shows a confirmation dialog with a message and confirm and cancel buttons, and reports which one
 * ended it. onCreate sets the layout, then initViews looks up the views and overrides the button
 * labels, then bindListeners sets the message and the click handlers. Confirming sets confirmed,
 * runs the optional callback action and dismisses, while cancelling only dismisses. Each dismiss
 * then calls onConfirm or onCancel on the optional ConfirmListener, chosen by the confirmed flag.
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

import app.util.call.Action;

/**
 * 确认弹层
 */
public class BConfirmationBoxDialog extends BaseDialog {

    public View bgView;
    public TextView messageView;
    public MBSimpleButton confirmButton;
    public MBSimpleButton cancelButton;

    public String message;
    public String title;
    public String confirmText;
    public String cancelText;
    public Action callback;
    public ConfirmListener listener;

    /**
     * Only the confirm button sets this flag and nothing resets it, so once the dialog is
     * confirmed, any later dismiss also reports onConfirm.
     */
    public boolean confirmed;

    public BConfirmationBoxDialog(@NonNull Context context, String title, String message) {
        // Empty button texts keep the layout's default labels, because initViews skips empty
        // values.
        this(context, title, message, "", "");
    }

    public BConfirmationBoxDialog(@NonNull Context context, String title, String message, String confirmText, String cancelText) {
        super(context);
        this.message = message;
        this.title = title;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    private void bindListeners() {
        messageView.setText(message);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss so the listener sees onConfirm, and the callback
                // runs ahead of the listener.
                confirmed = true;
                if (callback != null) {
                    callback.call();
                }
                dismiss();
            }
        });
    }

    private void initViews() {
        bgView = findViewById(R.id.dialog_confirmation_box_bg);
        messageView = findViewById(R.id.dialog_confirmation_box_msg);
        confirmButton = findViewById(R.id.dialog_confirmation_box_confirm);
        cancelButton = findViewById(R.id.dialog_confirmation_box_cancel);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setTextMsg(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setTextMsg(cancelText);
        }
    }

    /**
     * Returns this so setCallback and setListener can be chained after construction.
     */
    public BConfirmationBoxDialog setCallback(Action callback) {
        this.callback = callback;
        return this;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirmation_box);
        // initViews must run before bindListeners, which dereferences the views that initViews
        // assigns.
        initViews();
        bindListeners();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }


    public BConfirmationBoxDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
