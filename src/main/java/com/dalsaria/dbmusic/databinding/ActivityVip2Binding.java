/*
 * Wraps the activity_vip2 layout: a ConstraintLayout root and fourteen views, among them three
 * FrameLayouts, four MTypefaceTextViews, four plain View lines and a DBFrescoView. inflate
 * inflates the layout and passes its root to bind. bind finds each view by id in field order and
 * builds the binding only when all fourteen exist; otherwise it throws, naming the first missing
 * view. Instances only hold references, and the class itself sets no content on any of these
 * views.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;

public final class ActivityVip2Binding implements ViewBinding {
    /**
     * bind casts its argument to ConstraintLayout after all lookups, so a root of another type
     * fails only once every id has been found.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout activityVip2Bg;

    @NonNull
    public final FrameLayout activityVip2Content;

    @NonNull
    public final FrameLayout activityVip2TabKtv;

    /**
     * Four fields share the MTypefaceTextView type and differ only by id.
     */
    @NonNull
    public final MTypefaceTextView activityVip2TabKtvSubTitle;

    @NonNull
    public final MTypefaceTextView activityVip2TabKtvTitle;

    @NonNull
    public final FrameLayout activityVip2TabMusic;

    @NonNull
    public final MTypefaceTextView activityVip2TabMusicSubTitle;

    @NonNull
    public final MTypefaceTextView activityVip2TabMusicTitle;

    @NonNull
    public final DBImageView fragmentChoiceLogo;

    @NonNull
    public final DBFrescoView fragmentVipBackground;

    /**
     * line1 and line11 come from two different ids, line1 and line_1; removing either one from the
     * layout makes bind throw.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line11;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    /**
     * Takes fifteen positional parameters. The four View lines, four MTypefaceTextViews and three
     * FrameLayouts can be swapped in a call without any compile error, so bind must keep this
     * exact order.
     */
    public ActivityVip2Binding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout activityVip2Bg, @NonNull FrameLayout activityVip2Content, @NonNull FrameLayout activityVip2TabKtv, @NonNull MTypefaceTextView activityVip2TabKtvSubTitle, @NonNull MTypefaceTextView activityVip2TabKtvTitle, @NonNull FrameLayout activityVip2TabMusic, @NonNull MTypefaceTextView activityVip2TabMusicSubTitle, @NonNull MTypefaceTextView activityVip2TabMusicTitle, @NonNull DBImageView fragmentChoiceLogo, @NonNull DBFrescoView fragmentVipBackground, @NonNull View line1, @NonNull View line11, @NonNull View line2, @NonNull View line3) {
        this.rootView = rootView;
        this.activityVip2Bg = activityVip2Bg;
        this.activityVip2Content = activityVip2Content;
        this.activityVip2TabKtv = activityVip2TabKtv;
        this.activityVip2TabKtvSubTitle = activityVip2TabKtvSubTitle;
        this.activityVip2TabKtvTitle = activityVip2TabKtvTitle;
        this.activityVip2TabMusic = activityVip2TabMusic;
        this.activityVip2TabMusicSubTitle = activityVip2TabMusicSubTitle;
        this.activityVip2TabMusicTitle = activityVip2TabMusicTitle;
        this.fragmentChoiceLogo = fragmentChoiceLogo;
        this.fragmentVipBackground = fragmentVipBackground;
        this.line1 = line1;
        this.line11 = line11;
        this.line2 = line2;
        this.line3 = line3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, which bind needs, instead of
        // parent.
        View root = inflater.inflate(R.layout.activity_vip2, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVip2Binding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // A null lookup stores the field name and breaks to the throw. Otherwise the block
        // finishes in the return and never reaches the throw.
        missingId: {
            id = R.id.activity_vip2_bg;
            LinearLayout activityVip2Bg = rootView.findViewById(id);
            if (activityVip2Bg == null) {
                missingId = "activityVip2Bg";
                break missingId;
            }

            id = R.id.activity_vip2_content;
            FrameLayout activityVip2Content = rootView.findViewById(id);
            if (activityVip2Content == null) {
                missingId = "activityVip2Content";
                break missingId;
            }

            id = R.id.activity_vip2_tab_ktv;
            FrameLayout activityVip2TabKtv = rootView.findViewById(id);
            if (activityVip2TabKtv == null) {
                missingId = "activityVip2TabKtv";
                break missingId;
            }

            id = R.id.activity_vip2_tab_ktv_sub_title;
            MTypefaceTextView activityVip2TabKtvSubTitle = rootView.findViewById(id);
            if (activityVip2TabKtvSubTitle == null) {
                missingId = "activityVip2TabKtvSubTitle";
                break missingId;
            }

            id = R.id.activity_vip2_tab_ktv_title;
            MTypefaceTextView activityVip2TabKtvTitle = rootView.findViewById(id);
            if (activityVip2TabKtvTitle == null) {
                missingId = "activityVip2TabKtvTitle";
                break missingId;
            }

            id = R.id.activity_vip2_tab_music;
            FrameLayout activityVip2TabMusic = rootView.findViewById(id);
            if (activityVip2TabMusic == null) {
                missingId = "activityVip2TabMusic";
                break missingId;
            }

            id = R.id.activity_vip2_tab_music_sub_title;
            MTypefaceTextView activityVip2TabMusicSubTitle = rootView.findViewById(id);
            if (activityVip2TabMusicSubTitle == null) {
                missingId = "activityVip2TabMusicSubTitle";
                break missingId;
            }

            id = R.id.activity_vip2_tab_music_title;
            MTypefaceTextView activityVip2TabMusicTitle = rootView.findViewById(id);
            if (activityVip2TabMusicTitle == null) {
                missingId = "activityVip2TabMusicTitle";
                break missingId;
            }

            id = R.id.fragment_choice_logo;
            DBImageView fragmentChoiceLogo = rootView.findViewById(id);
            if (fragmentChoiceLogo == null) {
                missingId = "fragmentChoiceLogo";
                break missingId;
            }

            id = R.id.fragment_vip_background;
            // Like the others, this view is matched only by id and type, so a view of another
            // class under this id throws ClassCastException at this assignment.
            DBFrescoView fragmentVipBackground = rootView.findViewById(id);
            if (fragmentVipBackground == null) {
                missingId = "fragmentVipBackground";
                break missingId;
            }

            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                missingId = "line1";
                break missingId;
            }

            // The field line11 maps to the resource id line_1. missingId reports the field name,
            // so an error about line11 points to line_1 in the layout.
            id = R.id.line_1;
            View line11 = rootView.findViewById(id);
            if (line11 == null) {
                missingId = "line11";
                break missingId;
            }

            id = R.id.line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                missingId = "line2";
                break missingId;
            }

            id = R.id.line3;
            View line3 = rootView.findViewById(id);
            if (line3 == null) {
                missingId = "line3";
                break missingId;
            }

            return new ActivityVip2Binding((ConstraintLayout) rootView, activityVip2Bg, activityVip2Content,
                    activityVip2TabKtv, activityVip2TabKtvSubTitle, activityVip2TabKtvTitle,
                    activityVip2TabMusic, activityVip2TabMusicSubTitle, activityVip2TabMusicTitle,
                    fragmentChoiceLogo, fragmentVipBackground, line1, line11, line2, line3);
        }
        // Example: if line2 is missing and all earlier ids are found, thirteen lookups run, line3
        // is never searched, and the message ends with line2.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
