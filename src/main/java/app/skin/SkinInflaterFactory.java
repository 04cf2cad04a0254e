/*
 * Intercepts layout inflation so tags that set enable in the skin namespace are built and then
 * registered with SkinManager for later skin changes. onCreateView asks the optional delegate
 * first, such as AppCompat view creation set up by installForActivity or installForDialog, and
 * falls back to reflective creation only for enabled tags. The chosen attribute names are parsed
 * into SkinAttr objects, applied at once and stored so a reload can re-apply them.
 */
package app.skin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDialog;
import androidx.collection.ArrayMap;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import skin.attr.SkinAttr;
import app.skin.parser.SkinAttrParser;
import app.util.ReflectUtils2;

public class SkinInflaterFactory implements LayoutInflater.Factory {

    public static final String TAG = SkinInflaterFactory.class.getSimpleName();


    public LayoutInflater.Factory delegate;
    /**
     * Under this URI, enable (boolean, default false) switches skinning on for a tag, and attrs
     * lists the attribute names to skin, separated by |.
     */
    public static final String NAMESPACE = "http://schemas.android.com/android/skin";

    public static final Class<?>[] CONSTRUCTOR_TYPES = new Class[]{Context.class, AttributeSet.class};
    /**
     * Keyed by the tag name as written, so a bare name keeps whichever prefix first loaded it;
     * failed lookups are not stored.
     */
    public static final Map<String, Constructor<? extends View>> CONSTRUCTOR_CACHE = new ArrayMap<>();
    /**
     * Shared argument array, filled just before a constructor call and cleared in finally so this
     * static field does not keep a Context or AttributeSet alive.
     */
    public static final Object[] CONSTRUCTOR_ARGS = new Object[2];
    public static final String[] WIDGET_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

    public static void install(LayoutInflater inflater) {
        inflater.setFactory(new SkinInflaterFactory());
    }

    public static View createViewFromTag(Context context, String name, AttributeSet attrs) {

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        if (name.equals("view")) {
            // A <view> tag carries its real class in the unprefixed class attribute; if that is
            // missing, name becomes null and the exception thrown below is caught, returning null.
            name = attrs.getAttributeValue(null, "class");
        }

        View view = null;

        try {
            CONSTRUCTOR_ARGS[0] = context;
            CONSTRUCTOR_ARGS[1] = attrs;

            // Names without a package are tried with the framework package prefixes
            if (-1 == name.indexOf('.')) {
                // Only View itself lives in android.view; other bare names try android.widget and
                // then android.webkit, each failure giving null so the next prefix runs. Example:
                // ImageView resolves to android.widget.ImageView on the first try.
                if ("View".equals(name)) {
                    view = createSkinView(context, name, "android.view.");
                }
                if (view == null) {
                    view = createSkinView(context, name, "android.widget.");
                }
                if (view == null) {
                    view = createSkinView(context, name, "android.webkit.");
                }
            } else {
                view = createSkinView(context, name, null);
            }

        } catch (Exception e) {
            Log.w(TAG, "cannot create 【" + name + "】 : ");

        } finally {
            CONSTRUCTOR_ARGS[0] = null;
            CONSTRUCTOR_ARGS[1] = null;
        }

        return view;
    }

    /**
     * @param name    一般都是 全路径
     * @param context tag 所在的View 元素的上下文
     * @param attrs   View 中的_Attrs 用于获取 属性
     * @return 返回通过换肤处理的View
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        if (SkinManager.getInstance().isEnabled()) {
            Log.d(TAG, "SkinInflaterFactory onCreateView(), create view name=" + name + "  ");
        }

        View view = null;

        if (delegate != null) {
            // The delegate sees every tag, skinned or not, so AppCompat widget substitution still
            // applies.
            view = delegate.onCreateView(name, context, attrs);
        }

        boolean isSkinEnable = isSkinEnabled(attrs);

        // Tags without enable are left alone and may yield null, letting LayoutInflater create the
        // view itself.
        if (isSkinEnable) {
            if (view == null) {
                view = tryCreateView(context, name, attrs);
            }
        }


        // 执行共同属性换肤
        if (isSkinEnable && view != null) applySkin(attrs, view);

        return view;
    }

    public static void installForActivity(Activity activity) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();

        SkinInflaterFactory infalterFactory = new SkinInflaterFactory();
        // [ 很重要 ] 对于支持的AppCompat 我们要用 AppCompat 的方式获取 View
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = ((AppCompatActivity) activity);
            final AppCompatDelegate appCompatDelegate = appCompatActivity.getDelegate();
            infalterFactory.setFactory(new LayoutInflater.Factory() {
                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    return appCompatDelegate.createView(null, name, context, attrs);
                }
            });
        }

        // LayoutInflater accepts one factory per inflater and throws IllegalStateException if one
        // is already set, so these installers must run before any other factory is set on it.
        layoutInflater.setFactory(infalterFactory);

    }

    public static void installForDialog(Dialog dialog) {
        LayoutInflater layoutInflater = dialog.getLayoutInflater();

        SkinInflaterFactory infalterFactory = new SkinInflaterFactory();
        // [ 很重要 ] 对于支持的AppCompat 我们要用 AppCompat 的方式获取 View
        if (dialog instanceof AppCompatDialog) {

            AppCompatDialog appCompatDialog = ((AppCompatDialog) dialog);
            final AppCompatDelegate appCompatDelegate = appCompatDialog.getDelegate();
            infalterFactory.setFactory(new LayoutInflater.Factory() {
                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    return appCompatDelegate.createView(null, name, context, attrs);
                }
            });
        }

        layoutInflater.setFactory(infalterFactory);


    }


    public void setFactory(LayoutInflater.Factory factory) {
        this.delegate = factory;
    }


    // ========================================= private ===========================================

    /**
     * 此处传入的 prefix 用于拼接原生的类名 尝试生成 失败则 返回 null
     */
    public static View createSkinView(Context context, String name, String prefix) throws InflateException {

        Constructor<? extends View> constructor = CONSTRUCTOR_CACHE.get(name);

        try {
            if (constructor == null) {

                // Class not found in the cache, see if it's real, and try to add it
                Class<? extends View> clazz = context.getClassLoader().loadClass(
                        prefix != null ? (prefix + name) : name).asSubclass(View.class);

                constructor = clazz.getConstructor(CONSTRUCTOR_TYPES);

                CONSTRUCTOR_CACHE.put(name, constructor);

            }

            constructor.setAccessible(true);

            // Reads CONSTRUCTOR_ARGS, which createViewFromTag fills first. Any failure, such as a
            // class that is not a View or has no public (Context, AttributeSet) constructor, is
            // logged and becomes null.
            return constructor.newInstance(CONSTRUCTOR_ARGS);

        } catch (Exception e) {

            Log.w("BackgroundLibrary", "cannot create 【" + name + "】 : ");

        }

        return null;

    }

    /**
     * 读取 attrs 中私有 Namespace 下需要换肤的属性名
     */
    @Nullable
    private String getSkinAttrs(@NonNull AttributeSet attrs) {
        return attrs.getAttributeValue(SkinInflaterFactory.NAMESPACE, "attrs");
    }

    private View tryCreateView(Context context, final String name, AttributeSet attrs) {

        View view = createViewFromTag(context, name, attrs);

        return view;
    }

    public boolean isSkinEnabled(AttributeSet attrs) {
        // A missing attribute yields the false default.
        return attrs.getAttributeBooleanValue(NAMESPACE, "enable", false);
    }

    private void applySkin(AttributeSet attrs, View view) {

        String attrStr = getSkinAttrs(attrs);

        String[] attrArray = null;
        // Example: attrs="background|textColor" yields {"background", "textColor"}; the bar is
        // escaped because split takes a regular expression. A missing or blank value leaves the
        // array null.
        if (attrStr != null && attrStr.trim().length() > 0) {
            attrArray = attrStr.split("\\|");
        }

        LinkedHashMap<String, SkinAttr> skinAttrs = SkinAttrParser.parseAttrs(attrs, view, attrArray);

        if (!(skinAttrs == null || skinAttrs.size() == 0)) {

            // The HashMap cast selects the overload that applies each attribute to the view now;
            // the next call, with the LinkedHashMap type, selects the overload that records the
            // attributes for later skin changes. Both calls are needed for the view to be skinned
            // both immediately and on every reload.
            SkinManager.getInstance().deployAttrs(view, (HashMap) skinAttrs);
            SkinManager.getInstance().deployAttrs(view, skinAttrs);

        }

    }

    /**
     * 通过反射补全 LayoutInflater 的 mContext 与 mConstructorArgs
     */
    @Deprecated
    private void injectContext(LayoutInflater layoutInflater, Context context) {

        // Fills LayoutInflater's private mContext when null. A null mConstructorArgs is replaced
        // by a new two-slot array; an existing array is widened to two slots when shorter and gets
        // the inflater's context in an empty slot 0; any other type throws ClassCastException.
        Context tagContext = layoutInflater.getContext();
        if (tagContext == null) {
            ReflectUtils2.setFieldValue(layoutInflater, "mContext", context);
        }

        Object object = ReflectUtils2.getFieldValue(layoutInflater, "mConstructorArgs");

        if (object == null) {
            ReflectUtils2.setFieldValue(layoutInflater, "mConstructorArgs", new Object[2]);
        } else if (object instanceof Object[]) {

            Object[] mConstructorArgs = ((Object[]) object);

            if (mConstructorArgs.length < 2) {

                // The new array is written back to the field before slot 0 is filled below.
                mConstructorArgs = new Object[2];
                ReflectUtils2.setFieldValue(layoutInflater, "mConstructorArgs", mConstructorArgs);
            }

            if (mConstructorArgs[0] == null) {
                mConstructorArgs[0] = layoutInflater.getContext();
            }

        } else {
            throw new ClassCastException("创建 mConstructorArgs 失败, 检查代码 LayoutInflater 是否被代理了");
        }

    }

    /**
     * Walks down the ContextWrapper chain until an Activity appears; reaching a context that is
     * not a wrapper returns null.
     */
    @Deprecated
    private Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
