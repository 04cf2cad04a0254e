package com.zenderex.logupdate;

import com.zenderex.logupdate.http.AppInfoRequest;
import com.zenderex.logupdate.http.UrlConnectionManagers;
import com.zenderex.logupdate.logload.ErrorInfo;
import com.zenderex.logupdate.logload.ILogLoad;

import java.io.File;

/**
 * The storage config reply of one upload. On success the file goes to the storage through the
 * load strategy and is then recorded with the server (LogLoader$2.createUpload); any failure is
 * told to the progress callbacks and to load.
 */
public class LogLoader$2$1 implements UrlConnectionManagers.Callback<AppInfoRequest> {
    public final LogLoader$2 this$1;
    public final ILogLoad val$load;
    public final String val$path;
    public final String val$nonceString;

    public LogLoader$2$1(LogLoader$2 outer, ILogLoad load, String path, String nonceString) {
        this.this$1 = outer;
        this.val$load = load;
        this.val$path = path;
        this.val$nonceString = nonceString;
    }

    @Override
    public void onSuccess(AppInfoRequest result) {
        if (result == null || !result.isSuccess()) {
            ALog.i("log_oss_config refused: " + result);
            fail(ErrorInfo.createServiceError(result));
            return;
        }
        final long dateTime = System.currentTimeMillis();
        String dir = result.get("dir");
        final String fileKey = (dir == null || dir.isEmpty() ? "" : dir + "/")
                + this$1.this$0.packageName + "/" + Util.timeRolloverDate(dateTime) + "/" + new File(val$path).getName();
        this$1.this$0.logLoadStrategy.upload(result, val$path, fileKey, new ILogLoad() {
            @Override
            public void onSuccess(String path) {
                this$1.createUpload(dateTime, path, fileKey, this$1.val$logConfiguration, val$nonceString, val$load);
            }

            @Override
            public void onFail(String path) {
                fail(ErrorInfo.createUpLoadError(path));
            }
        });
    }

    @Override
    public void onError(Exception e) {
        fail(new ErrorInfo().setErrorCode(ErrorInfo.ERROR_SERVICE_REQUEST).setErrorInfo(String.valueOf(e)).setPath(val$path));
    }

    private void fail(ErrorInfo errorInfo) {
        for (IProgressCallBack progress : this$1.this$0.progressCallBackList) {
            progress.error(errorInfo);
        }
        if (val$load != null) {
            val$load.onFail(val$path);
        }
    }
}
