package app.remote;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.wxa.WxaResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON text of the mini-program link (WxAppletManager over WebSocketManager). Every request
 * names its op and the caller's call id; the server answers with the same op plus "-rsp", or with
 * a notice op, in the fields WxaResponse holds.
 */
public final class MessageBuilder {

    public static final Gson GSON = new Gson();

    private MessageBuilder() {
    }

    public static String buildLogin(String callId) {
        return request("login", callId, null).toString();
    }

    public static String buildGetIdentifyingCode(String callId) {
        return request("getidentifyingcode", callId, null).toString();
    }

    /**
     * The periodic status packet: player status (mode, playstatus, volumes) and the playing song.
     */
    public static String buildReportStatus(String callId, JSONObject status, JSONObject info, String wechatId) {
        JSONObject json = request("reportstatus", callId, wechatId);
        try {
            json.put("status", status);
            json.put("info", info);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * A list report (order_list_rsp, has_sing_list_rsp): type names the list, data holds its
     * entries.
     */
    public static String buildReport(String callId, String wechatId, String type, JSONArray data) {
        JSONObject json = request("report", callId, wechatId);
        try {
            json.put("type", type);
            json.put("data", data);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * A one-value report, e.g. order_list_set_top_rsp with set_top_isFirst.
     */
    public static String buildCustomReport(String callId, String wechatId, String type, String key, String value) {
        JSONObject json = request("report", callId, wechatId);
        try {
            json.put("type", type);
            json.put("data", new JSONObject().put(key, value));
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * Returns null for an empty or unparseable message, or one without an op.
     */
    public static WxaResponse parseResponse(String message) {
        if (message == null || message.isEmpty()) {
            return null;
        }
        try {
            WxaResponse response = GSON.fromJson(message, WxaResponse.class);
            return response == null || response.getOp() == null ? null : response;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JSONObject request(String op, String callId, String wechatId) {
        JSONObject json = new JSONObject();
        try {
            json.put("op", op);
            json.put("callId", callId);
            if (wechatId != null) {
                json.put("wechatId", wechatId);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
