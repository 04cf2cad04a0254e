/*
 * Resolves a color attribute against the app's own manifest theme, read from a package context,
 * falling back to defaultColor when the theme lacks it.
 */
package app.player.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;

public class ThemeUtil {
    public static int getThemeColor(Context context, int resId, int defaultColor){
        int color = 0;
        String pkg = context.getPackageName();
        try {
            Context packageContext = context.createPackageContext(pkg, 0);
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkg, 0);

            // Applying appInfo.theme makes the lookup use the manifest theme rather than the
            // calling context's current theme.
            packageContext.setTheme(appInfo.theme);
            Resources.Theme theme = packageContext.getTheme();

            TypedArray ta = theme.obtainStyledAttributes(new int[]{resId});
            color = ta.getColor(0, defaultColor); //直接获取color值
            ta.recycle();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays 0, not defaultColor, if the package lookup throws.
        return color;
    }
}
