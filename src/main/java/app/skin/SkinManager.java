/*
 * Acts as the process-wide skin controller: it loads an external skin package's Resources,
 * remembers its path in preferences, and keeps a weak registry from views to the SkinAttr entries
 * to re-apply. init and loadSkin validate a package and swap it into the resource source, while
 * reset falls back to the app's own resources; either way postUpdate re-applies every registered
 * view on the main thread. setAttr and the setX helpers skin a view in code and register it the
 * same way inflation does. The ResourceProvider methods forward to the resource source, which is
 * created only by init.
 */
package app.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import skin.api.ResourceProvider;
import skin.api.SkinApplier;
import skin.api.ThemeResourceProvider;
import skin.attr.SkinAttr;
import skin.attr.SkinPreferences;
import app.skin.loader.SkinPackageLoader;
import app.skin.parser.SkinAttrParser;
import app.skin.resource.SkinResourceImpl;
import app.util.MainHandler;

public class SkinManager implements ResourceProvider {
    public static final String TAG = SkinManager.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    public static volatile SkinManager instance;
    public String skinPath;
    public ThemeResourceProvider resourceSource;
    public Context appContext;
    /**
     * Set when a refresh starts, only while enabled, and read for the elapsed-time log.
     */
    public long lastUpdateTime;

    /**
     * Weak keys let inflated views be collected without unregistering; a collected view simply
     * drops out of the next refresh.
     */
    public WeakHashMap<View, LinkedHashMap<String, SkinAttr>> viewAttrs = new WeakHashMap<>();


    /**
     * In this code the flag gates debug logging only; skins are applied either way.
     */
    public boolean enabled = true;


    @MainThread
    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    @MainThread
    public void init(Context context) {
        // Passes the saved path, so a skin chosen before a restart is loaded again.
        init(context, SkinPreferences.getSkinPath(context.getApplicationContext()));
    }

    @MainThread
    public void init(Context context, String skinPackagePath) {
        this.appContext = context.getApplicationContext();

        // Resets helper state and creates a fresh resource source with no skin resources before
        // loading, so nothing from a previous skin survives re-init.
        SkinHelper.reset();

        resourceSource = new SkinResourceImpl(context.getApplicationContext(), null, null);

        loadOrReset(skinPackagePath);
    }

    private void loadOrReset(String skinPackagePath) {
        // An empty path falls back to the saved one through loadDefault. Any failed load ends in
        // reset, which also erases the saved path so the next start does not retry it.
        if (TextUtils.isEmpty(skinPackagePath)) {
            boolean ok = loadDefault();
            if (!ok) {
                reset();
            }
        } else {
            boolean ok = loadSkinPackage(skinPackagePath);
            if (!ok) {
                reset();
            }
        }
    }

    private boolean loadDefault() {

        String path = SkinPreferences.getSkinPath(appContext);
        if (TextUtils.isEmpty(path)) {
            // With no saved skin, the source is pointed at the app's own resources and views are
            // refreshed.
            resourceSource.updateResources(null, null);
            postUpdate();
            return true;
        } else {

            return loadSkin(path);
        }

    }


    public boolean loadSkin(String skinPackagePath) {
        // On a failed validation the current resources, saved path and skinPath are left as they
        // were.
        SkinHelper.reset();
        return loadSkinPackage(skinPackagePath);
    }

    private boolean loadSkinPackage(String skinPackagePath) {
        // Each check returns false before any skin state changes: empty path, missing file,
        // package info or Resources the loader could not produce, or a blank package name.
        if (TextUtils.isEmpty(skinPackagePath)) {
            return false;
        }

        File file = new File(skinPackagePath);
        if (!file.exists()) {
            return false;
        }

        PackageInfo packageInfo = SkinPackageLoader.getPackageInfo(appContext, skinPackagePath);
        Resources skinResources = SkinPackageLoader.getResources(appContext, skinPackagePath);
        if (packageInfo == null || skinResources == null) {
            Log.i("xqy", "加载皮肤包 出错,获取到的信息不符合");
            return false;
        }

        String skinPackageName = packageInfo.packageName;
        if (TextUtils.isEmpty(skinPackageName)) {
            return false;
        }

        // 将外部皮肤包的资源信息交给资源管理类统一管理
        resourceSource.updateResources(skinResources, skinPackageName);
        // 将外部皮肤包的路径缓存，以便下次启动时直接加载外部皮肤包
        SkinPreferences.saveSkinPath(appContext, skinPackagePath);
        this.skinPath = skinPackagePath;

        postUpdate();
        return true;
    }

    /**
     * 重置,意味着使用默认皮肤,即应用本身的资源
     */
    public void reset() {
        SkinHelper.reset();
        SkinPreferences.saveSkinPath(appContext, null);
        resourceSource.updateResources(null, null);
        this.skinPath = null;
        postUpdate();
    }

    // 通知所有换肤的View 刷新资源信息
    private void postUpdate() {
        // The refresh goes through MainHandler.runOnMainThread so views are updated on the main
        // thread.
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (SkinManager.getInstance().isEnabled()) {
                    lastUpdateTime = System.currentTimeMillis();
                }
                refreshAllViews();
                if (SkinManager.getInstance().isEnabled()) {
                    Log.i("xqy--->", "SkinManager---> run---> :" + (System.currentTimeMillis() - lastUpdateTime));
                }

            }
        });
    }

    private void refreshAllViews() {
        for (Map.Entry<View, LinkedHashMap<String, SkinAttr>> entry : viewAttrs.entrySet()) {

            View view = entry.getKey();
            // The stored LinkedHashMap is read through a HashMap variable so deployAttrs resolves
            // to the applying overload rather than the registering one.
            HashMap<String, SkinAttr> attrMap = entry.getValue();

            if (view != null) {
                deployAttrs(view, attrMap);
            }

        }
    }

    public void removeView(View view) {
        // Unregisters the view so later refreshes skip it; attributes already applied stay on the
        // view.
        viewAttrs.remove(view);
    }

    public void clear() {
        viewAttrs.clear();
    }

    /**
     * 登记 View 需要换肤的属性, 已有的属性会被合并
     */
    public void deployAttrs(View view, @Nullable LinkedHashMap<String, SkinAttr> attrMap) {

        // This overload only registers; nothing is applied to the view here. Null or empty input
        // is ignored.
        if (view == null || attrMap == null || attrMap.size() == 0) {
            return;
        }

        LinkedHashMap<String, SkinAttr> skinAttrs = viewAttrs.get(view);
        // With no prior entry the caller's map itself is stored; otherwise entries merge by
        // attribute name, the newer winning. Example: stored {background} plus {textColor,
        // background} gives {background (new), textColor}, keeping the original key order.
        if (skinAttrs == null || skinAttrs.size() <= 0) {
            viewAttrs.put(view, attrMap);
        } else {
            skinAttrs.putAll(attrMap);
            viewAttrs.put(view, skinAttrs);
        }

        if (getInstance().isEnabled()) {
            for (Map.Entry<String, SkinAttr> attr : attrMap.entrySet()) {
                SkinAttr value = attr.getValue();
                Log.e("xqy", "deployViewSkinAttrs--->" + view.toString());
                Log.e("xqy", "deployViewSkinAttrs--->" + value.toString());
                Log.e("xqy", "deployViewSkinAttrs--->" + "\n" + "\n");
            }
        }

    }

    public void deployAttrs(@Nullable View view, @Nullable HashMap<String, SkinAttr> attrMap) {

        // Applies every attribute now, in the map's iteration order, without touching the
        // registry; null or empty input is ignored.
        if (view == null || attrMap == null || attrMap.size() == 0) {
            return;
        }


        for (Map.Entry<String, SkinAttr> stringSkinAttrEntry : attrMap.entrySet()) {
            SkinAttr skinAttr = stringSkinAttrEntry.getValue();
            applyAttr(view, skinAttr);


            if (getInstance().isEnabled()) {
                Log.e("xqy", "deployViewSkinAttrs--->" + view.toString());
                Log.e("xqy", "deployViewSkinAttrs--->" + skinAttr.toString());
                Log.e("xqy", "deployViewSkinAttrs--->" + "\n" + "\n");
            }

        }

    }

    private void applyAttr(@Nullable View view, @Nullable SkinAttr skinAttr) {

        // Attributes for which SkinHelper returns no applier are skipped silently.
        SkinApplier applier = SkinHelper.getApplier(skinAttr);
        if (applier != null) {
            applier.applyToView(view, skinAttr, resourceSource);
        }
    }

    // listSelector src divider 取值分别为 android:listSelector android:src android:divider
    @MainThread
    public void setAttr(View view, String attName, int attVariableResId) {
        setAttr(view, attName, attVariableResId, -1);
    }

    public <T> void setAttr(View view, String attName, int attVariableResId, T attRawValue) {
        if (TextUtils.isEmpty(attName))
            return;

        SkinAttr skinAttr = null;

        // 此处可以复用已经换肤过的属性值
        if (attVariableResId != -1) {
            // Reuse happens only when the view already has an attribute of this name pointing at
            // the same resource id; its raw value is then replaced. Example: calling
            // setBackground(v, R.color.bg) twice reuses the first SkinAttr, while switching to
            // another id builds a new one. A resource id of -1 always builds anew.
            LinkedHashMap<String, SkinAttr> skinAttrs = viewAttrs.get(view);

            if (skinAttrs != null && !skinAttrs.isEmpty()) {

                SkinAttr attr = skinAttrs.get(attName);

                boolean exists = attr != null;

                boolean var = (exists && attr.attrValueRefId == attVariableResId);

                if (var) {
                    skinAttr = attr;
                    skinAttr.attrDefaultObject = attRawValue;
                }
            }
        }

        if (skinAttr == null) {
            // If createAttr returns null, the view is neither changed nor registered.
            skinAttr = SkinAttrParser.createAttr(view.getContext(), attName, attVariableResId, attRawValue);
        }

        if (skinAttr != null) {

            // Applies immediately, then registers so a later skin change re-applies the same
            // attribute.
            applyAttr(view, skinAttr);

            // 动态注册当前注册的View
            deployAttr(view, skinAttr);

        }


    }

    /**
     * 因为View的动态添加问题  所以 必须对所有的保持监听 等到换肤时候执行 刷新逻辑
     */
    private void deployAttr(@Nullable View view, @Nullable SkinAttr skinAttr) {

        if (view == null || skinAttr == null)
            return;

        // Keyed by the attribute's own attrName, so registering merges with or replaces an entry
        // of the same name.
        LinkedHashMap<String, SkinAttr> skinAttrs = new LinkedHashMap<>(1);
        skinAttrs.put(skinAttr.attrName, skinAttr);

        deployAttrs(view, skinAttrs);
    }

    /**
     * @param attrValue 资源索引 非具体值
     */
    public void setSrc(View imageView, int attrValue) {
        setAttr(imageView, "src", attrValue);
    }

    public void setListSelector(View view, int attrValue) {
        setAttr(view, "listSelector", attrValue);
    }

    public void setDivider(View view, int attrValue) {
        setAttr(view, "divider", attrValue);
    }

    public void setBackground(View view, int attrValue) {
        setAttr(view, "background", attrValue);
    }

    public void setTextColor(View view, int attrValue) {
        setAttr(view, "textColor", attrValue);
    }

    public void setTextColorHint(View view, int attrValue) {
        setAttr(view, "textColorHint", attrValue);
    }

    public void setIndeterminateDrawable(View view, int attrValue) {
        setAttr(view, "indeterminateDrawable", attrValue);
    }

    public void setStatusBarColor(Window view, @ColorRes int attrValue) {
        // The attribute is registered on the window's decor view, so it follows that view's
        // lifetime in the weak registry.
        setAttr(view.getDecorView(), "statusBarColor", attrValue);
    }


    /**
     * @param view
     * @param attrValue 颜色资源
     */
    public void setSvgImage(ImageView view, @ColorRes int attrValue, @DrawableRes int SvgId) {
        // The color resource is the skinned id, and the SVG drawable id is passed along as the raw
        // value.
        setAttr(view, "image_svg", attrValue, SvgId);
    }

    public void setSvgBackground(ImageView view, @ColorRes int attrValue, @DrawableRes int SvgId) {
        setAttr(view, "image_svg_bg", attrValue, SvgId);
    }


    // ========================================================================== setAttr

    public String getSkinPath() {
        return skinPath;
    }

    public boolean isDefaultSkin() {
        return getSkinResources() == null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // ========================================================================== methods

    @Override
    public String getPackageName() {
        return resourceSource.getPackageName();
    }

    public int getViewCount() {
        // Counts views still registered; WeakHashMap drops collected views before reporting its
        // size.
        return viewAttrs.size();
    }

    public String getSkinPackageName() {
        return resourceSource.getPackageName();
    }

    public Resources getSkinResources() {
        return resourceSource.getResources();
    }

    @Override
    public Resources getResources() {
        return resourceSource.getResources();
    }

    @Override
    public String getString(int resId) {
        return resourceSource.getString(resId);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return resourceSource.getDrawable(resId);
    }

    @Override
    public int getColor(int resId) {
        return resourceSource.getColor(resId);
    }

    @Override
    public ColorStateList getColorStateList(int resId) {
        return resourceSource.getColorStateList(resId);
    }

    @Override
    public int getResourceId(Context context, int resId) {
        return resourceSource.getResourceId(context, resId);
    }

}
