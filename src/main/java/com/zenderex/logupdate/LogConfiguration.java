package com.zenderex.logupdate;

import android.content.Context;

import com.zenderex.logupdate.logcollect.ILogCollectStrategy;
import com.zenderex.logupdate.logload.ILogLoadStrategy;
import com.zenderex.logupdate.logwrite.ILogWriteStrategy;

/**
 * The keys and the three strategies {@link LogLoader} works with; {@link #init(Context)} hands
 * them to it.
 */
public class LogConfiguration {

    public String appkey;
    public String appSecret;
    public ILogCollectStrategy logCollectStrategy;
    public ILogLoadStrategy logLoadStrategy;
    public ILogWriteStrategy logWriteStrategy;

    public static LogConfiguration create() {
        return new LogConfiguration();
    }

    public LogConfiguration setAppkey(String appkey) {
        this.appkey = appkey;
        return this;
    }

    public LogConfiguration setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public LogConfiguration setLogCollectStrategy(ILogCollectStrategy logCollectStrategy) {
        this.logCollectStrategy = logCollectStrategy;
        return this;
    }

    public LogConfiguration setLogLoadStrategy(ILogLoadStrategy logLoadStrategy) {
        this.logLoadStrategy = logLoadStrategy;
        return this;
    }

    public LogConfiguration setLogWriteStrategy(ILogWriteStrategy logWriteStrategy) {
        this.logWriteStrategy = logWriteStrategy;
        return this;
    }

    /**
     * Initialises the {@link LogLoader} singleton with this configuration and returns it.
     */
    public LogLoader init(Context context) {
        LogLoader loader = LogLoader.getInstance();
        loader.initLog(context, this);
        return loader;
    }
}
