/*
 * Uploads logs for the LogLoader and configuration it is bound to. upload first notifies every
 * registered progress callback that the path is starting, then sends a signed GET for upload
 * configuration, whose result goes to LogLoader$2$1 with the path and nonce. createUpload sends a
 * signed POST that records the upload and passes the result to LogLoader$2$2. Each signature is
 * the MD5 of key=value pairs joined by & in alphabetical key order; the pairs include the app
 * secret, which is never sent as a header itself.
 */
package com.zenderex.logupdate;

import android.net.Uri;

import com.zenderex.logupdate.http.UrlConnectionManagers;
import com.zenderex.logupdate.http.parsers.AppInfoDataBeanParser;
import com.zenderex.logupdate.http.parsers.UploadDataBeanParser;
import com.zenderex.logupdate.logload.ILogLoad;
import com.zenderex.logupdate.logwrite.ILogWrite;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LogLoader$2 implements ILogWrite {
    /**
     * The owning loader supplies the view builder and the progress callbacks, and the
     * configuration supplies appkey and appSecret.
     */
    public final LogLoader this$0 ;
    public final LogConfiguration val$logConfiguration ;
    public final int NUMBER_OF_RETRIES = 3;//重试次数
    public int num;

    public LogLoader$2(LogLoader loader, LogConfiguration configuration) {
        this.this$0 = loader;
        this.val$logConfiguration = configuration;
    }

    /**
     * Throws before any callback fires if setLogViewBuilder was never called. Callbacks are
     * started in the order they were added.
     */
    @Override
    public void upload(String path, ILogLoad load) {
        if (this.this$0.builder == null) {
            throw new NullPointerException("LogViewBuilder 不能为空");
        } else {
            Iterator iterator = this.this$0.progressCallBackList.iterator();

            while(iterator.hasNext()) {
                IProgressCallBack progress = (IProgressCallBack)iterator.next();
                progress.start(path);
            }

            this.createUpLoad(path, load);
        }
    }

    /**
     * A new 16-character nonce is drawn for every request, and the same nonce is handed on to the
     * record request.
     */
    private void createUpLoad(final String path, final ILogLoad load) {
        final Map<String, String> headMap = new HashMap();
        final String appkey = this.val$logConfiguration.appkey;
        String appsecret = this.val$logConfiguration.appSecret;
        final String nonceString = Util.getRandomString(16);
        ALog.i( "随机数：" + nonceString);
        // 签名：拼接参数后取md5
        final String sign = "appkey=" + appkey + "&appsecret=" + appsecret + "&nonce_string=" + nonceString;
        // Only appkey, nonce_string and the digest are sent, never the secret.
        headMap.put("appkey", appkey);
        headMap.put("nonce_string", nonceString);
        headMap.put("sign", Util.md5(sign));
        // The base URL comes from a JVM system property, falling back to the default host.
        UrlConnectionManagers.requestGet(System.getProperty("standin.logupload", "https://baseapi.example") + "/v1/log_oss_config", headMap, new AppInfoDataBeanParser(), new LogLoader$2$1(this, load, path, nonceString));
    }

    /**
     * dateTime is turned into the date header by Util.timeRolloverDate. The uuid is the
     * device-info entry at 0.
     */
    final void createUpload(final long dateTime, final String path, final String fileKey, final LogConfiguration logConfiguration, final String nonceString, final ILogLoad load) {
        String paramDate = Util.timeRolloverDate(dateTime);
        String key = logConfiguration.appkey;
        String package_name = this.this$0.builder.packageName;
        final Map<String, String> headMap = new HashMap();
        headMap.put("package_name", package_name);
        headMap.put("uuid", this.this$0.builder.getDeviceInfoMap().get(0));
        headMap.put("date", paramDate);
        headMap.put("appkey", key);
        headMap.put("nonce_string", nonceString);
        // Encoded once so the header and the signed string carry the same value.
        String tmpPath = Uri.encode(path);
        headMap.put("path", tmpPath);
        // Keys are in alphabetical order: appkey, appsecret, date, nonce_string, package_name,
        // path, uuid; with appkey k and secret s this starts "appkey=k&appsecret=s&date=".
        String sign2 = "appkey=" + (String)headMap.get("appkey") + "&appsecret=" + logConfiguration.appSecret + "&date=" + (String)headMap.get("date") + "&nonce_string=" + (String)headMap.get("nonce_string") + "&package_name=" + (String)headMap.get("package_name") + "&path=" + tmpPath + "&uuid=" + (String)headMap.get("uuid");
        headMap.put("sign", Util.md5(sign2));
        // Every argument is passed on so the response handler can continue this upload.
        UrlConnectionManagers.requestPost(System.getProperty("standin.logupload", "https://baseapi.example") + "/v1/log_oss_record", headMap, new UploadDataBeanParser(), new LogLoader$2$2(this, load, dateTime, path, fileKey, logConfiguration, nonceString));
    }

    @Override
    public void uploadFinish() {
    }
}
