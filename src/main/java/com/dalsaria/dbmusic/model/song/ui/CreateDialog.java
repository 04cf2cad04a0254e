/*
 * Dialog that asks for a playlist name, optionally under a caller-supplied title, and hands a
 * non-empty name to the OnConfirmListener. Showing it focuses the name field and opens the
 * keyboard, and dismissing it hides the keyboard. Key handling on the field lets Enter reopen the
 * keyboard and D-pad down jump to the confirm button. Confirming does not close the dialog itself;
 * the listener decides that.
 */
package com.dalsaria.dbmusic.model.song.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.utils.KeyBoardsUtils;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;

public class CreateDialog extends BaseDialog {
    public EditText nameEditText;

    public MBSimpleButton confirmButton;
    public MBSimpleButton cancelButton;
    public OnConfirmListener confirmListener;
    public View background;
    /**
     * Optional heading; null or empty keeps the layout's own title text.
     */
    public String title;
    public TextView titleText;

    public CreateDialog(@NonNull Context context) {
        super(context, R.style.DialogBaseStyleByEdit);
    }

    public CreateDialog(@NonNull Context context, String title) {
        super(context, R.style.DialogBaseStyleByEdit);
        this.title = title;
    }

    private void initViews() {
        nameEditText = findViewById(R.id.dialog_add_song_list_edit_et);
        // The confirm button is the view with the left id and cancel is the right one.
        confirmButton = findViewById(R.id.dialog_add_song_list_left_shadow);
        cancelButton = findViewById(R.id.dialog_add_song_list_right_shadow);
        background = findViewById(R.id.dialog_add_song_list_bg);
        titleText = findViewById(R.id.dialog_create_add_song_list_name);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

    }

    private void setListener() {
        confirmButton.setOnClickListener(view -> {
            // An empty field shows a toast and keeps the dialog open without calling the listener;
            // a name made only of spaces is not empty and passes.
            if (TextUtils.isEmpty(nameEditText.getText().toString())) {
                ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.name_cannot_be_empty));
                return;
            }

            // With no listener set, a valid confirm does nothing.
            if (confirmListener != null) {
                confirmListener.onConfirm(nameEditText.getText().toString());
            }
        });

        cancelButton.setOnClickListener(view -> {
                    dismiss();
                }
        );

        nameEditText.setOnKeyListener((v, keyCode, event) -> {
            // Enter on key down reopens the keyboard and is consumed; D-pad down moves focus to
            // confirm; other keys fall through to default handling.
            if (KeyEvents.isKeyDown(event) && KeyEvents.isEnterKey(keyCode)) {
                KeyBoardsUtils.showKeyboard(v);
                return true;
            } else if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadDown(keyCode)) {
                ViewHelper.requestFocusDeep(confirmButton);
                return true;
            }
            return false;
        });

        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus opens the keyboard; losing focus does nothing here.
                if (b) {
                    KeyBoardsUtils.showKeyboard(view);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hides the keyboard for whichever view has focus after the dismissal call.
        KeyBoardsUtils.hideKeyboard(getCurrentFocus());
    }

    /**
     * Creates and shows the dialog with the layout's default title.
     */
    public static CreateDialog start(Context context) {
        CreateDialog createSongListDialog = new CreateDialog(context);
        createSongListDialog.show();
        return createSongListDialog;
    }

    public static CreateDialog startWithName(Context context, String title) {
        CreateDialog createSongListDialog = new CreateDialog(context, title);
        createSongListDialog.show();
        return createSongListDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_add_song_list);
        // The fade window animation style is set only when a window exists.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AlphaAnimDialog);
        }
        initViews();
        setListener();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), which creates the dialog and its views on first show, so
        // nameEditText is set by then.
        ViewHelper.requestFocusDeep(nameEditText);
        KeyBoardsUtils.openKeyboard();

    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(String name);
    }
}
