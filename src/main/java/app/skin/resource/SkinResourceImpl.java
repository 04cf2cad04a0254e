package app.skin.resource;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import skin.api.ThemeResourceProvider;

/**
 * Resources of the skin in use: a resource of the app is looked up by type and name in the skin
 * package, and the app's own one is used when the skin has none (or no skin is loaded).
 */
public class SkinResourceImpl implements ThemeResourceProvider {

    private final Context context;
    private Resources skinResources;
    private String skinPackageName;

    public SkinResourceImpl(Context context, Resources skinResources, String skinPackageName) {
        this.context = context;
        updateResources(skinResources, skinPackageName);
    }

    @Override
    public synchronized void updateResources(Resources pluginRes, String pluginPackageName) {
        this.skinResources = pluginRes;
        this.skinPackageName = pluginPackageName;
    }

    @Override
    public synchronized Resources getResources() {
        return skinResources != null ? skinResources : context.getResources();
    }

    @Override
    public synchronized String getPackageName() {
        return skinResources != null ? skinPackageName : context.getPackageName();
    }

    @Override
    public synchronized int getResourceId(Context ctx, int originId) {
        Resources skin = skinResources;
        if (skin == null) {
            return 0;
        }
        try {
            Resources app = (ctx != null ? ctx : context).getResources();
            return skin.getIdentifier(app.getResourceEntryName(originId), app.getResourceTypeName(originId), skinPackageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    @Override
    public Drawable getDrawable(int id) {
        return getThemeDrawable(id, null);
    }

    @Override
    public int getColor(int id) {
        return getThemeColor(id, null);
    }

    @Override
    public ColorStateList getColorStateList(int id) {
        return getThemeColorStateList(id, null);
    }

    @Override
    public synchronized String getString(int id) {
        int skinId = getResourceId(context, id);
        return skinId != 0 ? skinResources.getString(skinId) : context.getString(id);
    }

    @Override
    public synchronized Drawable getThemeDrawable(int id, @Nullable Resources.Theme theme) {
        int skinId = getResourceId(context, id);
        if (skinId != 0) {
            return ResourcesCompat.getDrawable(skinResources, skinId, null);
        }
        return ResourcesCompat.getDrawable(context.getResources(), id, theme != null ? theme : context.getTheme());
    }

    @Override
    public synchronized int getThemeColor(int id, Resources.Theme theme) {
        int skinId = getResourceId(context, id);
        if (skinId != 0) {
            return ResourcesCompat.getColor(skinResources, skinId, null);
        }
        return ResourcesCompat.getColor(context.getResources(), id, theme != null ? theme : context.getTheme());
    }

    @Override
    public synchronized ColorStateList getThemeColorStateList(int id, Resources.Theme theme) {
        int skinId = getResourceId(context, id);
        if (skinId != 0) {
            return ResourcesCompat.getColorStateList(skinResources, skinId, null);
        }
        return ResourcesCompat.getColorStateList(context.getResources(), id, theme != null ? theme : context.getTheme());
    }
}
