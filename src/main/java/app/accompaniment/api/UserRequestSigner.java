/*
 * Signs requests that carry a user identity. It adds pid, a fixed sp value, device id, client IP,
 * timestamp and nonce, then a user id and token. It returns the lowercase MD5 of the Gson JSON
 * with the UltimateTv key appended, and the map is changed in place. signTrial instead hashes the
 * map's JSON as given, through MD5Util's native trial method.
 */
package app.accompaniment.api;

import com.google.gson.Gson;
import com.zaltatro.ultimatelib.MD5Util;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.entity.User;

import app.accompaniment.UserSessionManager;
import app.player.prefs.PlayerSettings;

import java.util.Map;
import java.util.UUID;

/**
 * 请求签名 — 带用户身份
 *
 * <p>有当前用户且未强制匿名时写入用户 id 与 token，否则写入匿名账号。
 */
public class UserRequestSigner {

    public static final String ANONYMOUS_USER = "anonymous";
    public static final String PASSWORD_VALUE = "password";

    public static String sign(Map<String, Object> params) {
        return signParams(params, false);
    }

    /**
     * 试听签名，由 native 方法计算。
     */
    public static String signTrial(Map<String, Object> params) {
        return com.zaltatro.ultimatelib.MD5Util.nativeSigntrialMD5(new Gson().toJson(params));
    }

    public static String signParams(Map<String, Object> params, boolean forceAnonymous) {
        String pid = UltimateTv.getPid();
        long timestamp = System.currentTimeMillis() / 1000;

        if (PlayerSettings.getInstance().isIgnoreCertExpired()) {
            long offset = PlayerSettings.getInstance().getDeviceTimestampOffset() / 1000L;
            // The millisecond offset is converted to seconds and added; e.g. an offset of 5000 ms
            // turns timestamp T into T+5.
            timestamp += offset;
        }

        String nonce = UUID.randomUUID().toString().replaceAll("-", "");

        params.put("pid", pid);
        params.put("sp", "XY");
        params.put("device_id", UltimateTv.getDeviceId());
        params.put("client_ip", UltimateTv.getClientIp());
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);

        User currentUser = UserSessionManager.getInstance().getCurrentUser();
        // When forceAnonymous is true or no user is logged in, the fixed anonymous id and password
        // value are written in place of real credentials.
        if (forceAnonymous || currentUser == null) {
            params.put("userid", ANONYMOUS_USER);
            params.put("token", PASSWORD_VALUE);
        } else {
            params.put("userid", currentUser.getUserId());
            params.put("token", currentUser.getToken());
        }

        String json = new Gson().toJson(params);
        String signInput = json + UltimateTv.getPKey();
        return MD5Util.getStrMD5(signInput).toLowerCase();
    }
}
