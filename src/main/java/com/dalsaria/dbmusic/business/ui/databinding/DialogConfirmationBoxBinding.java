/*
 * Holds typed references to the views of the dialog_confirmation_box layout so callers avoid
 * repeated lookups. Either inflate overload creates the view tree and hands its root to bind. bind
 * looks up the six child views in a fixed order and builds the holder. If any of them is absent,
 * it throws NullPointerException naming the first missing one. getRoot returns the view that was
 * passed to bind, cast to DBConstraintLayout.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

public final class DialogConfirmationBoxBinding implements ViewBinding {
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final View background;

    @NonNull
    public final MBSimpleButton cancelButton;

    @NonNull
    public final MBSimpleButton confirmButton;

    @NonNull
    public final View content;

    @NonNull
    public final TextView msg;

    @NonNull
    public final Space space;

    public DialogConfirmationBoxBinding(@NonNull DBConstraintLayout rootView, @NonNull View background,
                                        @NonNull MBSimpleButton cancelButton, @NonNull MBSimpleButton confirmButton,
                                        @NonNull View content, @NonNull TextView msg, @NonNull Space space) {
        this.rootView = rootView;
        this.background = background;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.content = content;
        this.msg = msg;
        this.space = space;
    }

    @NonNull
    public static DialogConfirmationBoxBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into LayoutParams and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmationBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // parent is used only to build LayoutParams; attachToRoot is false, so attaching happens
        // explicitly below.
        View root = inflater.inflate(R.layout.dialog_confirmation_box, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmationBoxBinding bind(@NonNull View rootView) {
        // id tracks the current lookup; missingId is set just before each break and read only by
        // the throw.
        int id;
        String missingId;
        // Breaking out of this labeled block skips the return and reaches the throw, so only the
        // first absent view is reported.
        missingId:
        {
            id = R.id.dialog_confirmation_box_bg;
            View background = rootView.findViewById(id);
            if (background == null) {
                missingId = "dialogConfirmationBoxBg";
                break missingId;
            }

            id = R.id.dialog_confirmation_box_cancel;
            MBSimpleButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                missingId = "dialogConfirmationBoxCancel";
                break missingId;
            }

            id = R.id.dialog_confirmation_box_confirm;
            MBSimpleButton confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                missingId = "dialogConfirmationBoxConfirm";
                break missingId;
            }

            id = R.id.dialog_confirmation_box_content;
            View content = rootView.findViewById(id);
            if (content == null) {
                missingId = "dialogConfirmationBoxContent";
                break missingId;
            }

            id = R.id.dialog_confirmation_box_msg;
            TextView msg = rootView.findViewById(id);
            if (msg == null) {
                missingId = "dialogConfirmationBoxMsg";
                break missingId;
            }

            id = R.id.space;
            Space space = rootView.findViewById(id);
            if (space == null) {
                missingId = "space";
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a DBConstraintLayout.
            return new DialogConfirmationBoxBinding((DBConstraintLayout) rootView, background, cancelButton,
                    confirmButton, content, msg, space);
        }
        // Example: if the cancel button is absent, lookups stop there and the message ends with
        // dialogConfirmationBoxCancel; the confirm, content, msg and space ids are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
