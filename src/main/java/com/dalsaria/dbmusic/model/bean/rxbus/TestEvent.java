/*
 * Serializable message tagged by a type string. Static factories each pick one KEY_ type and fill
 * the fields that type uses: uri, webUrl, deviceid and the parameter map. Fields a factory does
 * not set stay null, and path is reachable only through its setter.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;
import java.util.HashMap;

public class TestEvent implements Serializable {
    public String path;
    public String uri;
    public String type;
    public String webUrl;
    public String deviceid;
    /**
     * Starts as an empty map, so events made by createImage, createKeyDeviceId or createKeyWebView
     * still return a non-null map. setmParameter stores the given reference, so a null argument
     * replaces that map with null.
     */
    public HashMap<String, String> mParameter = new HashMap<>();

    /**
     * Values stored in type by the matching factory methods.
     */
    public static final String KEY_VOICE_SEARCH = "voice_search";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_DEVICE_ID = "deviceid";
    public static final String KEY_ROUTER = "ROUTER";
    public static final String KEY_WEB = "WEB";

    /**
     * Voice search pairs the parameter map with uri, while createRouter pairs it with webUrl
     * instead.
     */
    public static TestEvent createKeyVoiceSearch(String uri, HashMap<String, String> parameter) {
        TestEvent testEvent = new TestEvent(TestEvent.KEY_VOICE_SEARCH);
        testEvent.setmParameter(parameter);
        testEvent.setUri(uri);
        return testEvent;
    }

    public static TestEvent createImage(String uri) {
        TestEvent testEvent = new TestEvent(TestEvent.KEY_IMAGE);
        testEvent.setUri(uri);
        return testEvent;
    }

    public static TestEvent createKeyDeviceId(String deviceid) {
        TestEvent testEvent = new TestEvent(TestEvent.KEY_DEVICE_ID);
        testEvent.setDeviceid(deviceid);
        return testEvent;
    }

    public static TestEvent createRouter(String webUrl, HashMap<String, String> parameter) {
        TestEvent testEvent = new TestEvent(TestEvent.KEY_ROUTER);
        testEvent.setmParameter(parameter);
        testEvent.setWebUrl(webUrl);
        return testEvent;
    }

    public static TestEvent createKeyWebView(String webUrl) {
        TestEvent testEvent = new TestEvent(TestEvent.KEY_WEB);
        testEvent.setWebUrl(webUrl);
        return testEvent;
    }

    /**
     * Sets only type; callers using this constructor directly must fill the other fields through
     * setters.
     */
    public TestEvent(String type) {
        this.type = type;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public HashMap<String, String> getmParameter() {
        return mParameter;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setmParameter(HashMap<String, String> mParameter) {
        this.mParameter = mParameter;
    }
}
