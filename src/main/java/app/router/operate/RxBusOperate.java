/*
 * Shared helper for links that turn a URI's type query value into an MV operation post through
 * RxBusHelper. The boolean result tells handleUri whether the route counts as handled, which stops
 * the chain.
 */
package app.router.operate;

import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dbmusic.common.helper.RxBusHelper;

public abstract class RxBusOperate extends AbstractOperate {

    // 按type分发RxBus事件
    public boolean dispatchRxBusEvent(Uri uri, String type) {
        // Values are compared as exact strings, so "01" matches nothing, and a null type falls
        // through every branch to false.
        if (TextUtils.equals(type, String.valueOf(1))) {
            RxBusHelper.postMvOperate(1);
            return true;
        }
        if (TextUtils.equals(type, String.valueOf(2))) {
            RxBusHelper.postMvOperate(2);
            return true;
        }
        if (TextUtils.equals(type, String.valueOf(3))) {
            RxBusHelper.postMvOperate(3);
            return true;
        }
        if (TextUtils.equals(type, String.valueOf(4))) {
            RxBusHelper.postMvOperate(4);
            return true;
        }
        if (TextUtils.equals(type, String.valueOf(5))) {
            RxBusHelper.postMvOperate(5);
            return true;
        }
        if (TextUtils.equals(type, String.valueOf(7))) {
            RxBusHelper.postMvOperate(7);
            return true;
        }
        // Types 9, 10 and 11 post the whole URI along with the code.
        if (TextUtils.equals(type, String.valueOf(9))) {
            RxBusHelper.postMvOperateWithUri(9, uri);
            return true;
        }
        if (TextUtils.equals(type, String.valueOf(10))) {
            RxBusHelper.postMvOperateWithUri(10, uri);
            return true;
        }
        if (TextUtils.equals(type, String.valueOf(11))) {
            RxBusHelper.postMvOperateWithUri(11, uri);
            return false;
        }
        if (TextUtils.equals(type, String.valueOf(12))) {
            RxBusHelper.postMvOperate(12);
            return true;
        }
        if (TextUtils.equals(type, String.valueOf(13))) {
            RxBusHelper.postMvOperate(13);
            return true;
        }
        if (TextUtils.equals(type, String.valueOf(14))) {
            return false;
        }
        if (TextUtils.equals(type, String.valueOf(19))) {
            RxBusHelper.postMvOperate(19);
            return true;
        }
        // Any unlisted type, such as 6 or 8, posts nothing and lets the chain continue.
        return false;
    }
}
