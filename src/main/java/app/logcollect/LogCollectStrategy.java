/*
 * Adapts a log collection strategy to a collector built from the application and a log name. init
 * must run first: it configures the collector and, when a collect target is given, turns uploading
 * off and passes each collected log string to that target. start and stop log their call and
 * forward to the collector if one exists, so before init they do nothing else.
 */
package app.logcollect;

import android.app.Application;

import com.zenderex.logupdate.ALog;
import com.zenderex.logupdate.LogLoader;
import com.zenderex.logupdate.logcollect.DefaultLogCollectStrategy;
import com.zenderex.logupdate.logcollect.ILogCollect;

import logkit.collect.core.LogCallback;
import app.log.LogCollectorBuilder;

public class LogCollectStrategy extends DefaultLogCollectStrategy {
    public static final String TAG = "LogCollectStrategy";
    public Application application;
    public String logName;
    public LogCollectorBuilder collector;

    public LogCollectStrategy(Application application, String logName) {
        this.application = application;
        this.logName = logName;
    }

    @Override
    public void init(ILogCollect collect) {
        super.init(collect);
        ALog.d("LogCollectStrategy:init");
        collector = LogCollectorBuilder.create(application)
                .setLogName(logName)
                .setConsoleOutput(false)
                .setFileOutput(true);
        // With a null collect the collector is still built, but no callback is set and uploading
        // is left as configured.
        if(collect != null){
            collector.setUploadEnabled(false)
            .setCallback(new LogCallback() {
                @Override
                public void onCollect(String log) {
                    collect.loadCollect(log);
                }
            });
        }
    }

    @Override
    public void start() {
        ALog.d("LogCollectStrategy:start");
        LogLoader.write("LogCollectStrategy:start");
        if (collector != null) {
            collector.start();
        }
    }

    @Override
    public void stop() {
        ALog.d("LogCollectStrategy:stop");
        if (collector != null) {
            collector.stop();
        }
    }
}
