package com.dalsaria.dbmusic.model.bean.report;

import com.dalsaria.dblog.XLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.GsonHolder;

public class Event {
    public String action;
    public String content;
    public String insertTime;

    public static String createMessageList(String action, HashMap<String, String> map) {
        Event event = new Event();
        event.action = action;
        event.insertTime = String.valueOf(System.currentTimeMillis());
        try {
            JSONObject contentObj = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                contentObj.put(entry.getKey(), entry.getValue());
            }
            String contentStr = URLEncoder.encode(contentObj.toString(), "UTF-8");
            event.content = contentStr;
            String eventStr = URLEncoder.encode(GsonHolder.getPlainGson().toJson(event), "UTF-8");
            JSONArray list = new JSONArray();
            list.put(eventStr);
            String list1 = URLEncoder.encode(list.toString(), "UTF-8");
            XLog.i("jdoe createMessageList:" + list1);
            return list1;
        } catch (Exception e) {
            XLog.e("contentStr error:" + e);
        }
        return "";
    }
}
