/*
 * Colors the status bar of the window that owns the given view, which must be a DecorView. The
 * window is read by reflection, and only color attributes take effect, on API 21 and above.
 */
package skin.view;

import android.os.Build;
import android.view.View;
import android.view.Window;

import skin.api.ThemeResourceProvider;
import skin.attr.SkinAttr;
import app.util.ReflectUtils2;

public class StatusBarSkinApplier extends BaseSkinApplier {

    @Override
    public void applyToView(View view, SkinAttr attr, ThemeResourceProvider provider) {
        // 通过反射从DecorView取得所属的Window：高版本读取其mWindow字段，低版本取其外部类实例
        Window mWindow;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            mWindow = (Window) ReflectUtils2.getFieldValue(view, "mWindow");
        } else {
            mWindow = (Window) ReflectUtils2.getOuterInstance(view);
        }

        // Failing to find a window throws instead of skipping, so callers must pass the DecorView
        // and nothing else.
        if (mWindow == null) {
            throw new IllegalArgumentException("view is not a DecorView, cannot get the window");
        }

        if ("color".equals(attr.attrValueTypeName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.setStatusBarColor(provider.getColor(attr.attrValueRefId));
        }
    }

}
