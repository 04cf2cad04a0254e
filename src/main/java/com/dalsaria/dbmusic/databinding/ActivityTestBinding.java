/*
 * Binds the activity_test layout, rooted at a ScrollView, to eleven typed fields: five Buttons,
 * five EditTexts and one TextView. inflate creates the layout and hands its root to bind, which
 * finds each view by id in field order and constructs the object only when none is missing. The
 * object only stores references and sets no listeners or text.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class ActivityTestBinding implements ViewBinding {
    /**
     * bind casts its argument to ScrollView, so the layout's root element must be a ScrollView or
     * bind throws ClassCastException.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final Button debug;

    @NonNull
    public final EditText deviceId;

    @NonNull
    public final EditText editIp;

    @NonNull
    public final EditText editRouter;

    @NonNull
    public final EditText editVoiceSearch;

    @NonNull
    public final TextView info;

    @NonNull
    public final Button onClicproxy;

    @NonNull
    public final Button onCompress;

    /**
     * Typed and looked up as a Button, so the view with id text1 must be a Button. A view of
     * another class there fails at the assignment in bind.
     */
    @NonNull
    public final Button text1;

    @NonNull
    public final Button textTestDomain;

    @NonNull
    public final EditText url;

    /**
     * Takes eleven positional arguments after the root, several of the same type. The compiler
     * cannot catch two Buttons or two EditTexts passed in swapped order.
     */
    public ActivityTestBinding(@NonNull ScrollView rootView, @NonNull Button debug,
            @NonNull EditText deviceId, @NonNull EditText editIp, @NonNull EditText editRouter,
            @NonNull EditText editVoiceSearch, @NonNull TextView info, @NonNull Button onClicproxy,
            @NonNull Button onCompress, @NonNull Button text1, @NonNull Button textTestDomain,
            @NonNull EditText url) {
        this.rootView = rootView;
        this.debug = debug;
        this.deviceId = deviceId;
        this.editIp = editIp;
        this.editRouter = editRouter;
        this.editVoiceSearch = editVoiceSearch;
        this.info = info;
        this.onClicproxy = onClicproxy;
        this.onCompress = onCompress;
        this.text1 = text1;
        this.textTestDomain = textTestDomain;
        this.url = url;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the layout root, which bind requires. A
        // non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // On the first null lookup, the field name goes into missingId and control leaves the
        // block for the throw, so later lookups are skipped.
        missingId: {
            id = R.id.debug;
            Button debug = rootView.findViewById(id);
            if (debug == null) {
                missingId = "debug";
                break missingId;
            }

            id = R.id.deviceId;
            EditText deviceId = rootView.findViewById(id);
            if (deviceId == null) {
                missingId = "deviceId";
                break missingId;
            }

            id = R.id.edit_ip;
            EditText editIp = rootView.findViewById(id);
            if (editIp == null) {
                missingId = "editIp";
                break missingId;
            }

            id = R.id.edit_router;
            EditText editRouter = rootView.findViewById(id);
            if (editRouter == null) {
                missingId = "editRouter";
                break missingId;
            }

            id = R.id.edit_voice_search;
            EditText editVoiceSearch = rootView.findViewById(id);
            if (editVoiceSearch == null) {
                missingId = "editVoiceSearch";
                break missingId;
            }

            id = R.id.info;
            TextView info = rootView.findViewById(id);
            if (info == null) {
                missingId = "info";
                break missingId;
            }

            id = R.id.onClicproxy;
            Button onClicproxy = rootView.findViewById(id);
            if (onClicproxy == null) {
                missingId = "onClicproxy";
                break missingId;
            }

            id = R.id.onCompress;
            Button onCompress = rootView.findViewById(id);
            if (onCompress == null) {
                missingId = "onCompress";
                break missingId;
            }

            id = R.id.text1;
            Button text1 = rootView.findViewById(id);
            if (text1 == null) {
                missingId = "text1";
                break missingId;
            }

            id = R.id.textTestDomain;
            Button textTestDomain = rootView.findViewById(id);
            if (textTestDomain == null) {
                missingId = "textTestDomain";
                break missingId;
            }

            id = R.id.url;
            EditText url = rootView.findViewById(id);
            if (url == null) {
                missingId = "url";
                break missingId;
            }

            // Reached only when all eleven lookups succeeded. The argument order matches the
            // constructor's parameter list.
            return new ActivityTestBinding((ScrollView) rootView, debug, deviceId, editIp, editRouter,
                    editVoiceSearch, info, onClicproxy, onCompress, text1, textTestDomain, url);
        }
        // Example: a layout lacking edit_router throws with the message "Missing required view
        // with ID: editRouter", and editVoiceSearch and the views after it are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
