/*
 * Link for the "operate" route that acts only while the top activity is MVPlayOnlyActivity. It
 * then forwards the URI's type query value to dispatchRxBusEvent. In every other case it returns
 * false so the next link is tried.
 */
package app.router.operate;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity;

import app.util.call.BiAction;
import app.activity.ActivityTracker;

public class MvPlayOperate extends RxBusOperate {

    public MvPlayOperate() {
        super();
        setRouteName("operate");
    }

    @Override
    public boolean matchesRoute(String path) {
        // Returns false in both branches, so dispatchUri always moves past this link.
        if (!TextUtils.equals(path, routeName)) {
            return false;
        }
        return false;
    }

    @Override
    public boolean handleRoute(Context context, String path, Uri uri, BiAction<String, Object> callback) {
        XLog.e("AbsOperate: MvPlayOperate gotodo uri:" + uri);
        if (!TextUtils.equals(path, routeName)) {
            return false;
        }
        Activity activity = ActivityTracker.getTopActivity();
        if (!(activity instanceof MVPlayOnlyActivity)) {
            return false;
        }
        return dispatchRxBusEvent(uri, uri.getQueryParameter("type"));
    }

}
