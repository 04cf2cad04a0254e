/*
 * Binds the layout_ktv_load_error layout, a FrameLayout root holding a content frame, two text
 * views and a retry button, into one ViewBinding. bind fetches the four children by id in the
 * order code, content, retryButton, name, and stops with a NullPointerException naming the first
 * absent one. Only then does it cast the root. Both inflate overloads build the view, attach it to
 * a parent on request and finish through bind.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.ktv.R;

/**
 * viewbinding
 */
public final class LayoutKtvLoadErrorBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView code;

    /**
     * A FrameLayout found inside root by id layout_content, distinct from root itself.
     */
    @NonNull
    public final FrameLayout content;

    /**
     * Typed as MBSimpleButton; the view with this id must be of that class, or the assignment in
     * bind throws a ClassCastException.
     */
    @NonNull
    public final MBSimpleButton retryButton;

    @NonNull
    public final TextView name;

    public LayoutKtvLoadErrorBinding(@NonNull FrameLayout root, @NonNull TextView code,
            @NonNull FrameLayout content, @NonNull MBSimpleButton retryButton,
            @NonNull TextView name) {
        this.root = root;
        this.code = code;
        this.content = content;
        this.retryButton = retryButton;
        this.name = name;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutKtvLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKtvLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When parent is null, the inflater has nothing to derive the root's layout params from.
        // Attaching then requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_ktv_load_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKtvLoadErrorBinding bind(@NonNull View rootView) {
        TextView code;
        FrameLayout content;
        MBSimpleButton retryButton;
        TextView name;

        // Each check below runs only if the previous one passed, so each call reports at most one
        // missing view.
        int id;
        id = R.id.layout_code_tv;
        code = rootView.findViewById(id);
        if (code == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("layoutCodeTv"));
        }
        id = R.id.layout_content;
        content = rootView.findViewById(id);
        if (content == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("layoutContent"));
        }
        id = R.id.layout_error_retry_bt;
        retryButton = rootView.findViewById(id);
        if (retryButton == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("layoutErrorRetryBt"));
        }
        id = R.id.layout_name_tv;
        name = rootView.findViewById(id);
        if (name == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("layoutNameTv"));
        }

        return new LayoutKtvLoadErrorBinding((FrameLayout) rootView, code, content, retryButton,
                name);
    }
}
