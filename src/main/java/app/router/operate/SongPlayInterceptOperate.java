/*
 * Link for the "operate" route that handles MV operation types only while the top activity is an
 * AbsSongPlayBusinessActivity whose isIntercept is true. It then forwards the type query value to
 * dispatchRxBusEvent. Otherwise it returns false so the next link is tried.
 */
package app.router.operate;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity;

import app.util.call.BiAction;
import app.activity.ActivityTracker;

public class SongPlayInterceptOperate extends RxBusOperate {

    public SongPlayInterceptOperate() {
        super();
        setRouteName("operate");
    }

    @Override
    public boolean matchesRoute(String path) {
        // Unlike handleRoute, a plain path match is enough here to end dispatchUri.
        if (!TextUtils.equals(path, routeName)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleRoute(Context context, String path, Uri uri, BiAction<String, Object> callback) {
        XLog.e("AbsOperate: MusicMvPlayOperate gotodo " + uri);
        if (!TextUtils.equals(path, routeName)) {
            return false;
        }
        Activity activity = ActivityTracker.getTopActivity();
        if (!(activity instanceof AbsSongPlayBusinessActivity)) {
            return false;
        }
        if (!((AbsSongPlayBusinessActivity) activity).isIntercept()) {
            return false;
        }

        return dispatchRxBusEvent(uri, uri.getQueryParameter("type"));
    }

}
