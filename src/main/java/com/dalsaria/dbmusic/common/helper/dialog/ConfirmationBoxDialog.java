package com.dalsaria.dbmusic.common.helper.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;

import app.util.call.Action;

/**
 * Confirm/cancel dialog: a title, a message and optional button texts, as its callers show it.
 * The confirm action runs before the dialog closes.
 */
public class ConfirmationBoxDialog extends BConfirmationBoxDialog {

    public ConfirmationBoxDialog(@NonNull Context context, String title, String message) {
        super(context, title, message);
    }

    public ConfirmationBoxDialog(@NonNull Context context, String title, String message, String confirmText, String cancelText) {
        super(context, title, message, confirmText, cancelText);
    }

    public void setOnConfirmListener(Action action) {
        setCallback(action);
    }
}
