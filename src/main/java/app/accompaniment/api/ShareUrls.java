/*
 * Builds share links for a user, an opus and a redirect request, signing values with MD5 and salts
 * held in static fields. User ids go through encodeUid (Base64 of the decimal id) and signUid
 * (lowercase MD5 of the id followed by LISTEN_SALT), while buildShareRedirectUrl signs its whole
 * query with md5Sign and SIGN_SALT. appendUidAndUidSign2 then adds a second id and sign, both
 * derived from the channel id, to the user links.
 */
package app.accompaniment.api;

import android.text.TextUtils;

import com.zaltatro.ultimatelib.MD5Util;
import com.zaltatro.ultimatetv.util.Base64Util;
import com.zaltatro.ultimatetv.util.KGLog;

public class ShareUrls {
    public static final String TAG = "c";

    public static final String SHARE_BASE_URL = "http://share-api.example/sing7/";

    public static final String SHARE_PAGE_URL = "https://share-page.example/sing7/static/staticPub/mobile/share/views/index.html";

    /**
     * Not final, so reassigning it changes every sign that md5Sign produces afterwards.
     */
    public static String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    /**
     * Also not final; signUid reads it on each call.
     */
    public static String LISTEN_SALT = "LISTEN_SALT_PLACEHOLDER";

    /**
     * A from_uid of 0 returns an empty string; any other value, negatives included, produces a
     * link.
     */
    public static String buildShareUrl(int channelid, long from_uid) {
        String shareUrl = "";
        if (from_uid != 0) {
            String u_base64_url_str = encodeUid(from_uid);
            String sign = signUid(from_uid);

            shareUrl = SHARE_PAGE_URL + "?sign=" + sign +
                    "&data=" + u_base64_url_str +
                    "&channelId=0&origin=ktvapp" +
                    "&form=timeline";
            shareUrl = appendUidAndUidSign2(shareUrl, channelid);

            if (KGLog.DEBUG) {
                KGLog.i(TAG, ">>shareUrl:" + shareUrl);
            }
        }
        return shareUrl;
    }

    /**
     * Because times is the current millisecond count, two calls with the same arguments give
     * different URLs; a userId of 0 returns "".
     */
    public static String buildOpusShareUrl(int channelid, long userId, String opusHash, int type) {
        String shareUrl = "";
        if (userId != 0) {
            String u_base64_url_str = encodeUid(userId);
            String sign = signUid(userId);

            shareUrl = SHARE_PAGE_URL + "?" +
                    "hash=" + opusHash +
                    "&type=" + type +
                    "&platform=1" +
                    "&sign=" + sign +
                    "&data=" + u_base64_url_str +
                    "&channelId=0&origin=ktvapp" +
                    "&times=" + System.currentTimeMillis() +
                    "&form=timeline";
            shareUrl = appendUidAndUidSign2(shareUrl, channelid);

            if (KGLog.DEBUG) {
                KGLog.i(TAG, ">>shareUrl:" + shareUrl);
            }
        }
        return shareUrl;
    }

    /**
     * The sign is computed over the query exactly as built so far and appended last, so field
     * order is part of what is signed. With hash "abc" and type 1 the signed text starts
     * "hash=abc&type=1&platform=1&appid=2860&times=".
     */
    public static String buildShareRedirectUrl(String hash, int type) {
        StringBuilder params = new StringBuilder();

        String version = String.valueOf(92);
        long times = System.currentTimeMillis();
        int platform = 1;
        params.append("hash=" + hash);
        params.append("&type=" + type);
        params.append("&platform=" + platform);
        params.append("&appid=" + 2860);
        params.append("&times=" + times);
        params.append("&version=" + version);
        params.append("&origin=ktvapp");

        String signValue = md5Sign(params.toString());
        params.append("&sign=" + signValue);
        String shareRedirectUrl = SHARE_BASE_URL + "web/json/v2/opus/shareredirect.do?" + params.toString();
        return shareRedirectUrl;
    }

    /**
     * Returns 16 lowercase hex characters taken from the MD5 of the text plus SIGN_SALT. Null or
     * empty text is signed as "{}", and an empty digest or any exception yields "".
     */
    public static String md5Sign(String params) {
        // 私有字符串连接到参数串尾
        params = TextUtils.isEmpty(params) ? "{}" : params;
        try {
            String salted = params + SIGN_SALT;
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "加密字符串:" + params);
            }
            String value = MD5Util.getStrMD5(salted);
            if (!TextUtils.isEmpty(value)) {
                // For a 32-character hex digest, substring(8, 24) keeps the middle 16 characters,
                // from index 8 through 23; a shorter digest throws here and the catch below
                // returns "".
                value = value.substring(8, 24).toLowerCase();
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "加密结果:" + value);
                }
                return value;
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String encodeUid(long uid) {
        return Base64Util.encode(String.valueOf(uid));
    }

    /**
     * The id is concatenated as decimal text before the salt; a null digest is returned unchanged
     * instead of being lowercased.
     */
    public static String signUid(long uid) {
        String md5Str = MD5Util.getStrMD5(uid + LISTEN_SALT);
        return md5Str != null ? md5Str.toLowerCase() : md5Str;
    }

    /**
     * A null url or a channelid of 0 or less leaves the url untouched. Otherwise u and us are
     * built from the channel id and joined with "&" if the url already has a "?", or with "?" if
     * it does not.
     */
    public static String appendUidAndUidSign2(String url, int channelid) {
        if (url == null) {
            return url;
        }

        if (channelid <= 0) {
            return url;
        }

        String userId2 = encodeUid(channelid);
        String userIdSign2 = signUid(channelid);
        if (url.contains("?")) {
            url += "&u=" + userId2 + "&us=" + userIdSign2;
        } else {
            url += "?u=" + userId2 + "&us=" + userIdSign2;
        }

        if (KGLog.DEBUG) {
            KGLog.i(TAG, "appendUidAndUidSign()>> url:" + url);
        }

        return url;
    }


    /**
     * The data and sign are put into the path rather than the query, so the url has no "?" and any
     * channel part is appended starting with "?u=".
     */
    public static String buildLarkShareUrl(int channelid, long from_uid) {
        String shareUrl = "";
        if (from_uid != 0) {
            String base64UrlString = encodeUid(from_uid);
            String sign = signUid(from_uid);

            String URL = "http://share-api.example/sing7//web/larkshare/c0-data" + base64UrlString + "-originktvapp-sign" + sign;
            shareUrl = appendUidAndUidSign2(URL, channelid);
            if (KGLog.DEBUG) {
                KGLog.i(TAG, ">>shareUrl:" + shareUrl);
            }
        }
        return shareUrl;
    }
}
