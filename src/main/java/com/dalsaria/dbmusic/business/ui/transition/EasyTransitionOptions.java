/*
 * Records the on-screen position and size of a set of views belonging to an activity, as
 * Parcelable ViewAttrs records. Callers build it with of, call calculateAttrs once the views are
 * laid out, and then read getAttrs. Until calculateAttrs runs, attrs is null.
 */
package com.dalsaria.dbmusic.business.ui.transition;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public class EasyTransitionOptions {
    public Activity activity;
    public View[] views;
    public ArrayList<ViewAttrs> attrs;

    public EasyTransitionOptions(Activity activity, View[] views) {
        this.activity = activity;
        this.views = views;
    }

    public static EasyTransitionOptions of(Activity activity, View... views) {
        return new EasyTransitionOptions(activity, views);
    }

    public ArrayList<ViewAttrs> getAttrs() {
        return attrs;
    }

    /**
     * Builds a fresh list on every call. If views is null, the previous attrs, possibly null, is
     * kept. A null element in views throws. Views that have not been laid out report zero width
     * and height.
     */
    public void calculateAttrs() {
        if (views == null) return;

        attrs = new ArrayList<>();
        for (View view : views) {
            int[] a = new int[2];
            view.getLocationOnScreen(a);
            // Example: a view at screen position (40, 300) sized 200 by 100 gives ViewAttrs(id,
            // 40, 300, 200, 100), with the int values widened to float.
            attrs.add(new ViewAttrs(view.getId(), a[0], a[1], view.getWidth(), view.getHeight()));
        }

    }

    public Activity getActivity() {
        return activity;
    }

    public static class ViewAttrs implements Parcelable {
        public int id;
        public float x;
        public float y;

        public float width;
        public float height;

        public ViewAttrs(int id, float x, float y, float size_x, float size_y) {
            this.id = id;
            this.x = x;
            this.y = y;

            this.width = size_x;
            this.height = size_y;
        }


        /**
         * The write order must match the Parcel constructor exactly: id, x, y, width, height. Any
         * mismatch shifts every field read back.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(id);
            out.writeFloat(x);
            out.writeFloat(y);
            out.writeFloat(width);
            out.writeFloat(height);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public ViewAttrs(Parcel in) {
            this.id = in.readInt();
            this.x = in.readFloat();
            this.y = in.readFloat();
            this.width = in.readFloat();
            this.height = in.readFloat();
        }

        /**
         * Parcelable requires this creator so the framework can rebuild ViewAttrs from a Parcel
         * through the Parcel constructor.
         */
        public static final Creator<ViewAttrs> CREATOR = new Creator<ViewAttrs>() {
            @Override
            public ViewAttrs createFromParcel(Parcel in) {
                return new ViewAttrs(in);
            }

            @Override
            public ViewAttrs[] newArray(int size) {
                return new ViewAttrs[size];
            }
        };
    }
}
