package app.start;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the analytics library's crash-reporting service (com.umeng.umcrash.UMCrash), which the analytics
 * setup starts by reflection: its native crash library cannot load here and its reporter asks the vendor's own host
 * in a loop, so this box has no crash reporting; the app's custom logs to it go nowhere.
 */
@Implements(className = "com.umeng.umcrash.UMCrash")
public class ShadowUMCrash {
    @Implementation
    protected static void init(Context context, String appKey, String channel) {
    }
}
