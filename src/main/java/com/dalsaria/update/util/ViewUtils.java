/*
 * Builds RelativeLayout parameters scaled through DisplayUtil and simple shape and state
 * drawables, starts image downloads, and checks connectivity. loadImageAsync pairs with
 * ImageLoadTask and ImageDeliveryTask, which call ImageCallback back on the UI thread.
 */
package com.dalsaria.update.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

/**
 * @desc 视图与网络工具类.
 */
public class ViewUtils {

    /**
     * Create layout params.
     */
    static public RelativeLayout.LayoutParams createLayoutParams(int x, int y, int w, int h) {
        return createLayoutParams(x, y, w, h, false);
    }

    /**
     * Position is set through left and top margins from x and y scaled separately; right and
     * bottom margins are 0.
     */
    static public RelativeLayout.LayoutParams createLayoutParams(int x, int y, int w, int h, boolean fixHeight) {
        int xx = DisplayUtil.scaleX(x);
        int yy = DisplayUtil.scaleY(y);

        // Input -1 and -2 are sentinels that map to WRAP_CONTENT and MATCH_PARENT, the reverse of
        // the framework values: w = -1 becomes WRAP_CONTENT (-2). Other sizes are scaled per axis,
        // or with DisplayUtil.scale for both when fixHeight is true.
        w = w == -1 ? RelativeLayout.LayoutParams.WRAP_CONTENT : w == -2 ? RelativeLayout.LayoutParams.MATCH_PARENT : fixHeight == true ? DisplayUtil.scale(w) : DisplayUtil.scaleX(w);
        h = h == -1 ? RelativeLayout.LayoutParams.WRAP_CONTENT : h == -2 ? RelativeLayout.LayoutParams.MATCH_PARENT : fixHeight == true ? DisplayUtil.scale(h) : DisplayUtil.scaleY(h);

        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(w, h);
        linearLayoutParams.setMargins(xx, yy, 0, 0);

        return linearLayoutParams;
    }

    static public Drawable createSolidRoundedDrawable(int color, float roundRadius) {

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(roundRadius);
        return drawable;

    }


    static public Drawable createGradientDrawable(int startColor, int endColor, float roundRadius) {

        int[] mColors = {startColor, endColor};
        // Colors blend from top-left to bottom-right.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, mColors);
        drawable.setCornerRadius(roundRadius);
        return drawable;
    }


    static public Drawable createStateDrawable(Drawable focusd, Drawable normal) {

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, focusd);
        // The negated attribute matches the not-focused state, so normal is drawn whenever the
        // view lacks focus.
        drawable.addState(new int[]{-android.R.attr.state_focused}, normal);
        return drawable;
    }
    static public void loadImageAsync(String url, final Activity activity, final ImageCallback callback) {

        // Each call starts a new thread, with no pool or cancellation.
        new Thread(new ImageLoadTask(url,activity, callback)).start();
    }


    /**
     * False for a null context or no active network; otherwise the active network's isAvailable
     * answer.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.isAvailable();
    }

    /**
     * @desc 图片加载回调.
     */
    public interface ImageCallback {

        /**
         * Called on the UI thread with the requested url and the decoded drawable.
         */
        void onImageLoaded(String imageUrl, Drawable drawable);
    }
}
