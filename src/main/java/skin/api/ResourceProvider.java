/*
 * Read access to one resource set by id: drawables, colors, color state lists and strings, plus
 * the backing Resources and package name. The drawable and color getters are marked @WorkerThread
 * and declare Resources.NotFoundException for an id they cannot resolve.
 */
package skin.api;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.WorkerThread;

public interface ResourceProvider {
    Resources getResources();

    String getPackageName();

    @WorkerThread
    Drawable getDrawable(@DrawableRes int id) throws Resources.NotFoundException;

    @WorkerThread
    int getColor(@ColorRes int id) throws Resources.NotFoundException;

    @WorkerThread
    ColorStateList getColorStateList(@ColorRes int id) throws Resources.NotFoundException;

    @WorkerThread
    int getResourceId(Context context, int originIdIn);

    String getString(@StringRes int id);
}
