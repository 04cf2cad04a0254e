package com.zenderex.logupdate;

import com.zenderex.logupdate.http.AppInfoRequest;
import com.zenderex.logupdate.http.UrlConnectionManagers;
import com.zenderex.logupdate.logload.ErrorInfo;
import com.zenderex.logupdate.logload.ILogLoad;

/**
 * The reply to recording an uploaded file with the log server. A failed request is sent again,
 * up to LogLoader$2.NUMBER_OF_RETRIES times; a refusal is not.
 */
public class LogLoader$2$2 implements UrlConnectionManagers.Callback<AppInfoRequest> {
    public final LogLoader$2 this$1;
    public final ILogLoad val$load;
    public final long val$dateTime;
    public final String val$path;
    public final String val$fileKey;
    public final LogConfiguration val$logConfiguration;
    public final String val$nonceString;

    public LogLoader$2$2(LogLoader$2 outer, ILogLoad load, long dateTime, String path, String fileKey,
                         LogConfiguration logConfiguration, String nonceString) {
        this.this$1 = outer;
        this.val$load = load;
        this.val$dateTime = dateTime;
        this.val$path = path;
        this.val$fileKey = fileKey;
        this.val$logConfiguration = logConfiguration;
        this.val$nonceString = nonceString;
    }

    @Override
    public void onSuccess(AppInfoRequest result) {
        if (result == null || !result.isSuccess()) {
            fail(ErrorInfo.createServiceError(result));
            return;
        }
        this$1.num = 0;
        String netPath = result.get("url");
        for (IProgressCallBack progress : this$1.this$0.progressCallBackList) {
            progress.success(netPath == null ? val$fileKey : netPath, val$path);
        }
        if (val$load != null) {
            val$load.onSuccess(val$path);
        }
        this$1.uploadFinish();
    }

    @Override
    public void onError(Exception e) {
        if (this$1.num < this$1.NUMBER_OF_RETRIES) {
            this$1.num++;
            ALog.i("log_oss_record retry " + this$1.num + ": " + e);
            this$1.createUpload(val$dateTime, val$path, val$fileKey, val$logConfiguration, val$nonceString, val$load);
            return;
        }
        fail(new ErrorInfo().setErrorCode(ErrorInfo.ERROR_SERVICE_REQUEST).setErrorInfo(String.valueOf(e)).setPath(val$path));
    }

    private void fail(ErrorInfo errorInfo) {
        this$1.num = 0;
        for (IProgressCallBack progress : this$1.this$0.progressCallBackList) {
            progress.error(errorInfo);
        }
        if (val$load != null) {
            val$load.onFail(val$path);
        }
    }
}
