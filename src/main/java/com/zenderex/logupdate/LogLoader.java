/*
 * Singleton that wires three pluggable strategies: collect, write (which also uploads) and load.
 * initLog stores the package name, opens the "log_parameter" preferences, installs and initializes
 * the strategies, and starts logging if the persisted start_load flag is true. Collected lines go
 * straight into the write strategy, and uploads run through a LogLoader$2 bound to the
 * configuration. Most public operations call verification first, which throws if any strategy is
 * missing, so initLog must run before them.
 */
package com.zenderex.logupdate;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.zenderex.logupdate.logcollect.ILogCollect;
import com.zenderex.logupdate.logcollect.ILogCollectStrategy;
import com.zenderex.logupdate.logload.ILogLoadStrategy;
import com.zenderex.logupdate.logwrite.ILogWriteStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志加载器：采集、写入并上传日志
 */

public final class LogLoader implements ComponentCallbacks {
  public final static String TAG = "LogLoader";

  /**
   * LogLoader$2 calls start(path) on each entry at every upload. Cleared by release.
   */
  public List<IProgressCallBack> progressCallBackList = new ArrayList<>();

  public ILogLoadStrategy logLoadStrategy;//打印配置接口
  public ILogWriteStrategy logWriteStrategy;//写入接口,包括上传接口
  public ILogCollectStrategy logCollectStrategy;//数据采集接口,包括业务调用接口
  public LogViewBuilder builder;//构造参数数据和view
  public SharedPreferences sharedPreferences;

  /**
   * Replaced with the real package name by initLog.
   */
  public String packageName = "xxxx";//包名

  public Typeface boldFaceType;//加粗字体
  public Typeface lightFaceType;//细体字体

  /**
   * 静态内部类持有单例
   */
  public static class LogLoaders {
    /**
     * Built when LogLoaders is first initialized, which the JVM does on first access such as
     * getInstance.
     */
    public static LogLoader logLoader = new LogLoader();
  }

  /**
   * 默认无参构造函数
   */
  private LogLoader() {
  }

  /**
   * 使用单例模式获取该工具类的实例
   */
  public static LogLoader getInstance() {
    return LogLoaders.logLoader;
  }

  //获取或创建保存日志参数的SharedPreferences
  private void getOrCreateSP(Context app) {
    if (sharedPreferences == null) {
      // The application context is used, so the preferences do not hold an Activity.
      sharedPreferences = app.getApplicationContext().getSharedPreferences("log_parameter", Context.MODE_PRIVATE);
    }
  }

  //设置写入方式
  public LogLoader setLogWriteStrategy(ILogWriteStrategy logWriteStrategy) {
    this.logWriteStrategy = logWriteStrategy;
    return this;
  }

  //设置采集方式
  private LogLoader setLogCollectStrategy(ILogCollectStrategy strategy) {
    this.logCollectStrategy = strategy;
    return this;
  }

  //设置加载方式
  private LogLoader setLogLoadStrategy(ILogLoadStrategy loadStrategy) {
    this.logLoadStrategy = loadStrategy;
    return this;
  }

  /**
   * 初始化写入的功能
   *
   * @param logConfiguration
   */
  private LogLoader initWrite(LogConfiguration logConfiguration) {
    // The write strategy receives a LogLoader$2 as its uploader, carrying this configuration.
    this.logWriteStrategy.init(new LogLoader$2(this, logConfiguration));
    return this;
  }

  /**
   * 初始化加载方式
   */
  private LogLoader initLogLoad() {
    logLoadStrategy.init();
    return this;
  }

  /**
   * 初始化采集方式
   */
  private LogLoader initLogCollect() {
    // Each collected line is written immediately; there is no buffering here.
    logCollectStrategy.init(new ILogCollect() {
      //采集到一条就写入一条
      @Override
      public void loadCollect(String content) {
        logWriteStrategy.write(content);
      }
    });
    return this;
  }

  /**
   * 初始化日志
   *
   * @param context application
   * @param log
   */
  public void initLog(Context context, LogConfiguration log) {
    // Strategies are assigned before any init call. Write is initialized before collect, whose
    // callback writes into it.
    packageName = context.getApplicationContext().getPackageName();
    getOrCreateSP(context);
    setLogCollectStrategy(log.logCollectStrategy)
        .setLogWriteStrategy(log.logWriteStrategy)
        .setLogLoadStrategy(log.logLoadStrategy);

    initWrite(log).initLogLoad().initLogCollect();

    // Logging restarts only if an earlier openLoadLoadCache left start_load true.
    if (hasOpenLogLoadCache()) {
      openLoadLoadCache();
    } else {
      ALog.i( "LogLoaderstart_load is false 不需要启动");
    }
    // Registers this loader for component callbacks, whose handlers here do nothing.
    context.registerComponentCallbacks(this);
  }

  /**
   * 是否打开日志缓存
   */
  public boolean hasOpenLogLoadCache(Context context) {
    // This overload opens the preferences itself, so it works before initLog.
    getOrCreateSP(context);
    if (sharedPreferences == null) {
      throw new NullPointerException("初始化后查询");
    }
    return sharedPreferences.getBoolean("start_load", false);
  }

  /**
   * 是否打开日志缓存
   */
  public boolean hasOpenLogLoadCache() {
    // Throws unless initLog or the context overload has opened the preferences.
    if (sharedPreferences == null) {
      throw new NullPointerException("初始化后查询");
    }
    return sharedPreferences.getBoolean("start_load", false);
  }

  //更改日志缓存状态
  public void closeLogLoadCache() {
    // commit writes the flag synchronously before verification, so the flag is changed even if
    // verification throws. Only collection stops; the writer keeps accepting direct writes.
    sharedPreferences.edit().putBoolean("start_load", false).commit();
    verification();
    logCollectStrategy.stop();
  }

  //更改日志缓存状态
  public void openLoadLoadCache() {
    sharedPreferences.edit().putBoolean("start_load", true).commit();
    verification();
    // The writer starts before the collector, so collected lines reach a started writer.
    logWriteStrategy.start();
    logCollectStrategy.start();
  }

  /**
   * 由用户来触发写入功能
   *
   * @param content
   */
  public static void write(String content) {
    // Routes through the singleton and throws if any strategy is unset.
    getInstance().writeData(content);
  }

  private void writeData(String content) {
    verification();
    logWriteStrategy.write(content);
  }

  /**
   * Checks write, then collect, then load, and the exception names the first one missing.
   */
  private void verification() {
    if (logWriteStrategy == null) {
      throw new NullPointerException("请实现个 logWriteStrategy ，不能为空");
    }
    if (logCollectStrategy == null) {
      throw new NullPointerException("请实现个 logCollectStrategy ，不能为空");
    }
    if (logLoadStrategy == null) {
      throw new NullPointerException("请实现个 logLoadStrategy ，不能为空");
    }
  }

  /**
   * A marker line is written first, then the writer is asked to push.
   */
  public synchronized void push() {
    writeData("LogLoader:push");
    verification();
    logWriteStrategy.push();
  }

  /**
   * 注销释放资源
   */
  public void release() {
    // Shuts down in order: writer, collector, loader, then clears progress callbacks.
    verification();
    logWriteStrategy.release();
    logCollectStrategy.stop();
    logLoadStrategy.stop();
    progressCallBackList.clear();
  }

  public static void end() {
  }

  @Override public void onConfigurationChanged(@NonNull Configuration newConfig) {
  }

  @Override public void onLowMemory() {
  }

  public LogLoader setCollectStateCallBack(ICollectStateCallBack collectStateCallBack) {
    // The field is declared further down.
    this.collectStateCallBack = collectStateCallBack;
    return this;
  }

  public LogLoader setLightFaceType(Typeface lightFaceType) {
    this.lightFaceType = lightFaceType;
    return this;
  }

  public LogLoader setBoldFaceType(Typeface boldFaceType) {
    this.boldFaceType = boldFaceType;
    return this;
  }

  /**
   * 传入外界继承类并完善View工具类
   */
  public LogLoader setLogViewBuilder(LogViewBuilder view) {
    this.builder = view;
    return this;
  }

  public LogLoader addProgressCallBack(IProgressCallBack progressCallBack) {
    progressCallBackList.add(progressCallBack);
    return this;
  }

  public LogLoader removeProgressCallBack(IProgressCallBack progressCallBack) {
    progressCallBackList.remove(progressCallBack);
    return this;
  }

  public ICollectStateCallBack collectStateCallBack;

  public void notifyLogState(boolean isOpen) {
    // Does nothing when no state callback is set.
    if (collectStateCallBack != null) {
      collectStateCallBack.changeCollectState(isOpen);
    }
  }

  public void tryAgainNow() {
    // Skips verification, so it fails if no write strategy is set.
    logWriteStrategy.tryAgainNow();
  }
}
