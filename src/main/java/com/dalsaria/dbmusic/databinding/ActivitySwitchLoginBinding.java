/*
 * Gives typed access to the four named views of the activity_switch_login layout and its
 * DBConstraintLayout root. inflate builds the layout and passes the root to bind. bind looks up
 * each view by id in field order and builds the object only if all four are present; otherwise it
 * throws, naming the first one that is absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.login.ui.VerificationCodeView;

public final class ActivitySwitchLoginBinding implements ViewBinding {
    /**
     * bind casts the view it receives to DBConstraintLayout, so that view must be the layout's
     * root and of that type.
     */
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final TextView activityLoginSub;

    @NonNull
    public final TextView activityLoginTip2;

    @NonNull
    public final com.dalsaria.dbmusic.model.login.ui.VerificationCodeView activityLoginVcv;

    /**
     * Found by id under rootView. Because findViewById also matches the view it is called on, this
     * may be rootView itself if the root carries this id.
     */
    @NonNull
    public final DBConstraintLayout loginConstraintlayout;

    public ActivitySwitchLoginBinding(@NonNull DBConstraintLayout rootView, @NonNull TextView activityLoginSub, @NonNull TextView activityLoginTip2, @NonNull com.dalsaria.dbmusic.model.login.ui.VerificationCodeView activityLoginVcv, @NonNull DBConstraintLayout loginConstraintlayout) {
        this.rootView = rootView;
        this.activityLoginSub = activityLoginSub;
        this.activityLoginTip2 = activityLoginTip2;
        this.activityLoginVcv = activityLoginVcv;
        this.loginConstraintlayout = loginConstraintlayout;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySwitchLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySwitchLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself. Attaching is then done
        // by hand only when asked, and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_switch_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySwitchLoginBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // A lookup that returns null records the field name and breaks to the throw. The block
        // ends in a return, so a successful bind never reaches the throw.
        missingId: {
            id = R.id.activity_login_sub;
            TextView activityLoginSub = rootView.findViewById(id);
            if (activityLoginSub == null) {
                missingId = "activityLoginSub";
                break missingId;
            }

            id = R.id.activity_login_tip2;
            TextView activityLoginTip2 = rootView.findViewById(id);
            if (activityLoginTip2 == null) {
                missingId = "activityLoginTip2";
                break missingId;
            }

            id = R.id.activity_login_vcv;
            VerificationCodeView activityLoginVcv = rootView.findViewById(id);
            if (activityLoginVcv == null) {
                missingId = "activityLoginVcv";
                break missingId;
            }

            id = R.id.login_constraintlayout;
            DBConstraintLayout loginConstraintlayout = rootView.findViewById(id);
            if (loginConstraintlayout == null) {
                missingId = "loginConstraintlayout";
                break missingId;
            }

            // All four lookups succeeded at this point, so every constructor argument is non-null.
            return new ActivitySwitchLoginBinding((DBConstraintLayout) rootView, activityLoginSub, activityLoginTip2,
                    activityLoginVcv, loginConstraintlayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
