/*
 * Receives TestEvent objects from the bus and copies their content into TestActivity's edit
 * fields, choosing the field by the event's type string. Types other than the four handled ones
 * are ignored.
 */
package com.dalsaria.dbmusic.test;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.TestEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.event.bus.RxBus2;

class TestActivityEventSubscriber extends RxBus2<TestEvent>.RxBusSubscriber<TestEvent> {
    private final TestActivity activity;

    public TestActivityEventSubscriber(TestActivity activity, RxBus2 rxBus) {
        // The parent is an inner class of RxBus2, so it needs an enclosing bus instance, supplied
        // through this qualified super call.
        rxBus.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(TestEvent o) {
        if (TextUtils.equals(o.getType(), "deviceid")) {

            TestActivity.getBinding(activity).deviceId.setText(o.getDeviceid());
        } else if (TextUtils.equals(o.getType(), "WEB")) {
            TestActivity.getBinding(activity).editIp.setText(o.getWebUrl());
        } else if (TextUtils.equals(o.getType(), "voice_search")) {
            HashMap<String, String> parameter = o.getmParameter();
            StringBuffer uri = new StringBuffer(o.getUri());
            Set<Map.Entry<String, String>> entries = parameter.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (TextUtils.equals(entry.getKey(), "uri")) {
                    continue;
                }
                if (uri.toString().contains("?")) {
                    uri.append("&");
                    uri.append(entry.getKey());
                    uri.append("=");
                    uri.append(entry.getValue());
                } else {
                    uri.append("?");
                    uri.append(entry.getKey());
                    uri.append("=");
                    uri.append(entry.getValue());
                }
            }
            TestActivity.getBinding(activity).editVoiceSearch.setText(uri.toString());
        } else if (TextUtils.equals(o.getType(), "ROUTER")) {
            // Same joining as the voice-search branch, but starting from the web URL and skipping
            // the path key.
            HashMap<String, String> parameter = o.getmParameter();
            StringBuffer uri = new StringBuffer(o.getWebUrl());
            Set<Map.Entry<String, String>> entries = parameter.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (TextUtils.equals(entry.getKey(), "path")) {
                    continue;
                }
                if (uri.toString().contains("?")) {
                    uri.append("&");
                    uri.append(entry.getKey());
                    uri.append("=");
                    uri.append(entry.getValue());
                } else {
                    uri.append("?");
                    uri.append(entry.getKey());
                    uri.append("=");
                    uri.append(entry.getValue());
                }
            }
            TestActivity.getBinding(activity).editRouter.setText(uri.toString());
        }
    }
}
