/*
 * Android service that runs the local HTTP server. onCreate fills two route maps keyed by each
 * route's path. A start-action intent then registers those routes on webServer and, on a
 * background thread, looks for a free port from port upward before listening and announcing the
 * address as an RxFastFileEvent. A stop-action intent resets the port and stops the service, and
 * onDestroy stops both servers; on Android O and later every command first puts the service in the
 * foreground.
 */
package com.dalsaria.dbmusic.model.upload.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.rxbus.RxFastFileEvent;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import app.core.DeviceInfo2;
import web.route.PostRouteRegistrar;
import web.route.Route;
import web.route.RouteRegistrar;
import web.route.handler.CssRoute;
import web.route.handler.DeviceIdRoute;
import web.route.handler.FilesRoute;
import web.route.handler.ImageRoute;
import web.route.handler.ImagesRoute;
import web.route.handler.RootRoute;
import web.route.handler.RouterRoute;
import web.route.handler.ScriptsRoute;
import web.route.handler.VoiceSearchRoute;
import web.route.handler.WeburlRoute;
import app.upload.fastcompress.FastFileCompressor;
import app.base.util.NetworkUtils2;
import app.base.util.ThreadHelper;
import app.ui.anim.RxBus;

/**
 * 后台
 */
public class WebService extends Service {

  /**
   * Notification channel id used for the foreground notification on Android O and later.
   */
  public final static String CHANNEL_ID = "1113";
  public final static String ACTION_START_WEB_SERVICE = "com.test.dbmusic.action.START_WEB_SERVICE";
  public final static String ACTION_STOP_WEB_SERVICE = "com.test.dbmusic.action.STOP_WEB_SERVICE";
  public final static String REQUEST_APP_FILE_KEY = "request_app_file";
  public final static String TAG = "WebService";

  /**
   * First port probed by startServer. It is moved past busy ports and is reset to 5500 only by the
   * stop action.
   */
  public int port = 5500;

  public AsyncHttpServer webServer = new AsyncHttpServer();

  /**
   * Passed to webServer.listen as the server the listening socket runs on; onDestroy stops it
   * along with webServer.
   */
  public AsyncServer fileServer = new AsyncServer();

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Routes whose value is a RouteRegistrar, attached with register(webServer).
   */
  public Map<String, Route> handlers = new HashMap<>();
  /**
   * Routes whose value is a PostRouteRegistrar, attached with registerRoute(webServer). Entries of
   * any other type in either map are skipped by startServer.
   */
  public Map<String, Route> fileHandlers = new HashMap<>();

  @Override
  public void onCreate() {
    super.onCreate();

    // Each route is stored under its own path(), so two routes with the same path would keep only
    // the later one.
    DeviceIdRoute deviceIdRoute = new DeviceIdRoute();
    handlers.put(deviceIdRoute.path(), deviceIdRoute);
    CssRoute cssRoute = new CssRoute();
    handlers.put(cssRoute.path(), cssRoute);
    ImagesRoute imagesRoute = new ImagesRoute();
    handlers.put(imagesRoute.path(), imagesRoute);
    ScriptsRoute scriptsRoute = new ScriptsRoute();
    handlers.put(scriptsRoute.path(), scriptsRoute);
    FilesRoute filesRoute = new FilesRoute();
    handlers.put(filesRoute.path(), filesRoute);
    RootRoute rootRoute = new RootRoute();
    handlers.put(rootRoute.path(), rootRoute);
    ImageRoute imageRoute = new ImageRoute();
    handlers.put(imageRoute.path(), imageRoute);
    RouterRoute routerRoute = new RouterRoute();
    handlers.put(routerRoute.path(), routerRoute);
    VoiceSearchRoute voiceSearchRoute = new VoiceSearchRoute();
    handlers.put(voiceSearchRoute.path(), voiceSearchRoute);
    WeburlRoute weburlRoute = new WeburlRoute();
    handlers.put(weburlRoute.path(), weburlRoute);

    FastFileCompressor fastFileCompressor = new FastFileCompressor();
    fileHandlers.put(fastFileCompressor.path(), fastFileCompressor);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (webServer != null) {
      webServer.stop();
    }
    if (fileServer != null) {
      fileServer.stop();
    }
  }

  @Override
  public void onStart(Intent intent, int i) {
    super.onStart(intent, i);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A service started through startForegroundService has to call startForeground soon
    // afterwards. Doing it before reading the intent covers both the start and the stop actions.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
          getString(R.string.app_name),
          NotificationManager.IMPORTANCE_LOW);
      if (nm != null) {
        nm.createNotificationChannel(channel);
      }
      startForeground(400, new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID).build());
    }
    // A null intent carries no action, so neither branch runs.
    if (intent != null) {
      String action = intent.getAction();
      if (ACTION_START_WEB_SERVICE.equals(action)) {
        startServer();
      } else if (ACTION_STOP_WEB_SERVICE.equals(action)) {
        // Resetting the port here makes the next start probe from 5500 again.
        port = 5500;
        stopSelf();
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * The stop request is delivered as a start command carrying the stop action, so onStartCommand
   * handles it. Any exception thrown while starting the service is printed, not rethrown.
   */
  public static void stopWebService(Context context) {
    Intent intent = new Intent(context, WebService.class);
    intent.setAction(ACTION_STOP_WEB_SERVICE);
    try {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        context.startForegroundService(intent);
      } else {
        context.startService(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same as stopWebService but with the start action, which leads to startServer.
   */
  public static void startWebService(Context context) {
    Intent intent = new Intent(context, WebService.class);
    intent.setAction(ACTION_START_WEB_SERVICE);
    try {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        context.startForegroundService(intent);
      } else {
        context.startService(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void startServer() {
    // Routes are attached before the server listens, so they are in place for the first request.
    Iterator<Entry<String, Route>> iterator = handlers.entrySet().iterator();
    while (iterator.hasNext()) {
      Entry<String, Route> next = iterator.next();
      Route value = next.getValue();
      if (value != null) {
        if (value instanceof RouteRegistrar) {
          ((RouteRegistrar) value).register(webServer);
        }
      }
    }
    Iterator<Entry<String, Route>> iterator2 = fileHandlers.entrySet().iterator();
    while (iterator2.hasNext()) {
      Entry<String, Route> next = iterator2.next();
      Route value = next.getValue();
      if (value != null) {
        if (value instanceof PostRouteRegistrar) {
          ((PostRouteRegistrar) value).registerRoute(webServer);
        }
      }
    }

    // 端口被占用时依次尝试后面的端口，最多 10 次
    ThreadHelper.execute(new ThreadHelper.Task<Integer>() {
      @Override
      public Integer doInBackground() throws Throwable {
        // count is the number of busy ports skipped. For example, if 5500 and 5501 are in use and
        // 5502 is free, count is 2 and port is 5502. If ten ports from 5500 are busy, count is 10
        // and port is 5510, which was never probed.
        int count = 0;
        for (int i = 0; i < 10; i++) {
          if (!NetworkUtils2.isPortInUse(port)) {
            break;
          } else {
            XLog.d("WebService----断开被占用--->" + port);
            count++;
            port = port + 1;
          }
        }
        return count;
      }

      @Override
      public void onSuccess(Integer count) {
        if (count >= 10) {
          RxBus.getInstance().post(new RxFastFileEvent(258));
        } else {
          webServer.listen(fileServer, port);
          RxBus.getInstance().post(new RxFastFileEvent(DeviceInfo2.getInstance().getIpAddress(), port));
        }
      }

      @Override
      public void onFail(Throwable e) {
        super.onFail(e);
        e.printStackTrace();
        XLog.d("Throwable");
        RxBus.getInstance().post(new RxFastFileEvent(261));
      }
    });
  }
}
