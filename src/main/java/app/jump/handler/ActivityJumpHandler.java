/*
 * Handles type 1 jumps, which open in-app pages through the Router, and always reports them as
 * handled, so the chain stops here. handle first refuses configs that need a newer version code.
 * It then tries the local route, then calls routeWithContext when a result listener is set and
 * routeViaRouter otherwise. Both routing methods append the config parameters to the link and copy
 * the request's intent, callback and finish flag onto the RouteRequest. They also turn four router
 * error codes into listener results. The static helpers strip the query from a link to look it up
 * in JumpDispatcher's tables.
 */
package app.jump.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;

import app.activityback.ActResultDispatcher;
import app.core.AppCore;
import app.jump.JumpDispatcher;
import app.module.operate.MusicOperateInterface;
import app.router.RouteRequest;
import app.router.Router;
import app.router.listener.RouteErrorListener;
import app.router.listener.RouteIntentListener;
import app.ui.anim.AnimLauncher;
import app.ui.util.ToastHelper;
import app.activity.ActivityTracker;
import app.common.AppContextHolder;
import app.util.ConfigManager;
import app.base.util.ThreadHelper;

public class ActivityJumpHandler extends JumpHandler {



    /**
     * Version code of the running app, read at construction. It stays 0 when ConfigManager has no
     * settings.
     */
    public int currentVersionCode;

    public ActivityJumpHandler() {
        setType(1);
        ConfigManager.ConfigSettings configSettings = ConfigManager.getSettings();
        if (configSettings != null) {
            currentVersionCode = configSettings.getVersionCode();
        }
    }

    /**
     * targetUrl must be non-null; handle only gets here after JumpHandler.isValid has refused
     * empty links. "a/b?x=1" matches when allowedRoutes holds "a/b".
     */
    public static boolean hasLocalRoute(String targetUrl) {

        String url = stripQuery(targetUrl);

        return JumpDispatcher.allowedRoutes.contains(url);
    }

    @Override
    public boolean handle(JumpRequest request) {

        // A required version code of 0 means no requirement. Example: a config needing 120 on a
        // running 100 is refused. With no settings loaded the running code is 0, so any nonzero
        // requirement is refused.
        int versionCode = request.config.getVersionCode();
        if(versionCode!=0 && versionCode>currentVersionCode){

            Activity activity = ActivityTracker.getTopActivity();
            // With a tracked top activity, the message goes through
            // MusicOperateInterface.openActivityWithArgs; otherwise it is shown as a toast. In
            // both cases the request counts as handled, so no later handler runs.
            if(activity!=null){
                MusicOperateInterface musicOperate = AppCore.getInstance().getFileStore().getMusicOperate();
                if (musicOperate != null) {
                    musicOperate.openActivityWithArgs(activity, "提示", "当前版本不支持该跳转?");
                }
            }else{
                ToastHelper.showToastOnMainThread("当前版本不支持该跳转");
            }


            return true;
        }

        // The local route is tried only from API 21, and only when the caller asked to skip native
        // routing or the link is a registered local route.
        if(Build.VERSION.SDK_INT >= 21
                && (request.skipNative || hasLocalRoute(request.config.getLink()))
                && tryLocalRoute(request)){
            return true;
        }

        // routeWithContext returns false only when no context at all could be found; the plain
        // router path below then still runs.
        if(request.listener!=null && routeWithContext(request)){
            return true;
        }
        routeViaRouter(request);
        // Returning true here means type 1 requests never reach the web or package handlers.
        return true;


    }

    // Never handles the jump itself, so the callers fall through to the router
    private boolean tryLocalRoute(JumpRequest request) {
        // Needs an Activity behind the request context and an animation listener. A link with no
        // registered class also returns false.
        Activity context = ViewHelper.getActivityFromContext(request.context);
        if(context==null){
            return false;
        }

        if(request.animListener==null){
            return false;
        }

        Class cls = routeClassOf(request.config.getLink());
        if(cls==null){
            return false;
        }

        if(cls.getName().contains("MusicPlayListActivity")){
        }

        return false;
    }

    private void routeViaRouter(JumpRequest request) {

        // Routes from the request's own context, with no result tracking.
        String targetUrl = JumpDispatcher.appendParams(request.config.getLink(),request.config.getParameter());
        RouteRequest start = Router.from(request.context).route(targetUrl)
                .setErrorListener(new RouteErrorListener() {
                    @Override
                    public void onError(RouteRequest routeRequest, Throwable throwable) {
                        // The router reports failures through the exception message. Only the
                        // messages "11", "21", "12" and "22" are forwarded, as onResult(0, that
                        // number, null); any other message is only logged.
                        String code = throwable.getMessage();
                        XLog.e("---router------2-->"+code);
                        if(TextUtils.equals(code,String.valueOf(11))){


                            if(request.listener!=null){
                                request.listener.onResult(0,11,null);
                            }

                        }else if(TextUtils.equals(code,String.valueOf(21))){
                            if(request.listener!=null){
                                request.listener.onResult(0,21,null);
                            }

                        }else if(TextUtils.equals(code,String.valueOf(12))){

                            if(request.listener!=null){
                                request.listener.onResult(0,12,null);
                            }
                        }else if(TextUtils.equals(code,String.valueOf(22))){

                            if(request.listener!=null){
                                request.listener.onResult(0,22,null);
                            }
                        }
                    }
                });
        if(request.intent!=null){
            start.setIntent(request.intent);
        }
        if(request.callback!=null){
            start.setCallback(request.callback);
        }
        if(request.isFinishCurrent()){
            start.finishCurrent();
        }
        start.start();
    }

    private boolean routeWithContext(JumpRequest request) {
        String targetUrl = JumpDispatcher.appendParams(request.config.getLink(),request.config.getParameter());
        // Kept in a one-element array so the intent callback below can swap in a newer activity.
        // Lookup order: the activity behind the request context, then the tracked top activity,
        // then the application context.
        final Context[] context = new Context[]{ViewHelper.getActivityFromContext(request.context)};
        if(context[0]==null){
            context[0] = ActivityTracker.getTopActivity();
            if(context[0]==null){
                context[0] = AppContextHolder.get();
            }
        }

        if(context[0]==null){
            return false;
        }

        RouteRequest start = Router.from(context[0]).route(targetUrl)
                .setIntentListener(new RouteIntentListener() {
                    @Override
                    public void onIntent(RouteRequest req, Intent intent) {
                        // The intent is started on the main thread. A finishing activity is
                        // replaced by the current top activity. If that is not a FragmentActivity,
                        // or the start for a result throws NullPointerException, the intent is
                        // started from the application context without result delivery.
                        ThreadHelper.runOnMainThread(() -> {
                            if (context[0] instanceof FragmentActivity) {
                                if(((FragmentActivity) context[0]).isFinishing()){
                                    context[0] = ActivityTracker.getTopActivity();
                                }
                                try{
                                    if (!(context[0] instanceof FragmentActivity)) {
                                        AppContextHolder.get().startActivity(intent);
                                        return;
                                    }
                                    // ActResultDispatcher sends the started activity's result to
                                    // request.listener.
                                    new ActResultDispatcher(((FragmentActivity) context[0])).startForResult(intent,request.listener);
                                }catch (NullPointerException e){
                                    AppContextHolder.get().startActivity(intent);
                                }
                            } else {
                                AppContextHolder.get().startActivity(intent);
                            }
                        });
                    }
                }).setErrorListener(new RouteErrorListener() {
                    @Override
                    public void onError(RouteRequest routeRequest, Throwable throwable) {
                        // Same error-code forwarding as routeViaRouter, without the logging.
                        String code = throwable.getMessage();

                        if(TextUtils.equals(code,String.valueOf(11))){


                            if(request.listener!=null){
                                request.listener.onResult(0,11,null);
                            }

                        }else if(TextUtils.equals(code,String.valueOf(21))){
                            if(request.listener!=null){
                                request.listener.onResult(0,21,null);
                            }

                        }else if(TextUtils.equals(code,String.valueOf(12))){

                            if(request.listener!=null){
                                request.listener.onResult(0,12,null);
                            }
                        }else if(TextUtils.equals(code,String.valueOf(22))){

                            if(request.listener!=null){
                                request.listener.onResult(0,22,null);
                            }
                        }
                    }
                });

        if(request.intent!=null){
            start.setIntent(request.intent);
        }
        if(request.callback!=null){
            start.setCallback(request.callback);
        }
        if(request.isFinishCurrent()){
            start.finishCurrent();
        }
        start.start();
        // Always true once a context was found, even if routing later fails through the error
        // listener.
        return true;
    }

    /**
     * Returns null when the bare path has no registered class.
     */
    public static Class routeClassOf(String targetUrl) {
        return JumpDispatcher.routeClasses.get(stripQuery(targetUrl));
    }

    /**
     * Cuts at the first "?": "a/b?x=1&y=2" becomes "a/b", and a link without "?" is returned
     * whole.
     */
    public static String stripQuery(String targetUrl) {
        int len = targetUrl.indexOf("?")==-1?targetUrl.length():targetUrl.indexOf("?");
        return targetUrl.substring(0,len);
    }

    /**
     * Posts an AnimatedJumpRunnable to the main thread; the runnable takes its intent from
     * navigator.
     */
    public void startAnimatedRoute(Activity activity, JumpRequest request, Class targetClass, int requestCode,
                            RouteRequest navigator ,Intent intent){
        ThreadHelper.runOnMainThread(new AnimatedJumpRunnable(this, navigator, activity, request, targetClass,requestCode));
    }

    /**
     * Only onViewShown is forwarded, so listener must be non-null; the start and end callbacks do
     * nothing here.
     */
    public static void startAnimation(Activity activity, Class activityClass,int requestCode,int id, final JumpAnimListener listener,  View... views) {
        AnimLauncher.create(activity)
                .setTransition(null, -1)
                .setListener(new AnimLauncher.AnimListener() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onViewShown(View view) {
                        listener.onViewShown(view);
                    }
                    @Override
                    public void onEnd() {

                    }
                })
                .start(activity, activityClass,requestCode,id,views);
    }
}
