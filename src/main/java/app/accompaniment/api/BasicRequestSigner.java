/*
 * Stamps a request parameter map with the pid, device id, a Unix-seconds timestamp and a random
 * nonce, then signs it by taking the lowercase MD5 of the map's Gson JSON with the UltimateTv key
 * appended. The caller's map is changed in place, so the signature only matches if that same map
 * is sent.
 */
package app.accompaniment.api;

import com.google.gson.Gson;
import com.zaltatro.ultimatelib.MD5Util;
import com.zaltatro.ultimatetv.UltimateTv;

import app.player.prefs.PlayerSettings;

import java.util.Map;
import java.util.UUID;

/**
 * 请求签名 — 不带用户身份
 *
 * <p>向参数中补充 pid、device_id、timestamp、nonce，再对参数 JSON 加 key 取 MD5。
 */
public class BasicRequestSigner {

    public static final String ANONYMOUS_USER = "anonymous";

    public static String sign(Map<String, Object> map) {
        return signParams(map, false);
    }

    public static String signParams(Map<String, Object> params, boolean forceAnonymous) {
        String pid = UltimateTv.getPid();
        long timestamp = System.currentTimeMillis() / 1000;

        if (PlayerSettings.getInstance().isIgnoreCertExpired()) {
            long offset = PlayerSettings.getInstance().getDeviceTimestampOffset() / 1000L;
            // The stored offset is in milliseconds and is subtracted in seconds; e.g. an offset of
            // 5000 ms turns timestamp T into T-5.
            timestamp += -offset;
        }

        String nonce = UUID.randomUUID().toString().replaceAll("-", "");

        params.put("pid", pid);
        params.put("device_id", UltimateTv.getDeviceId());
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);

        String json = new Gson().toJson(params);
        return MD5Util.getStrMD5(json + UltimateTv.getPKey()).toLowerCase();
    }
}
