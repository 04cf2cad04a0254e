package com.dalsaria.dbmusic.common.helper.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;

/**
 * Tip dialog with one confirm button: a title and the button's text, as its callers show it.
 */
public class ConfirmationTipDialog extends BConfirmationTipDialog {

    public ConfirmationTipDialog(@NonNull Context context, String title, String buttonText) {
        super(context, title, buttonText);
    }

    public void setResultListener(ResultListener listener) {
        setListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? null : title.toString();
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }
}
