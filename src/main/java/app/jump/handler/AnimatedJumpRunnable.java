/*
 * Runs an animated activity start on the main thread, posted by
 * ActivityJumpHandler.startAnimatedRoute. It adjusts the router's intent, marks it with the
 * "isanim" extra and hands it to AnimLauncher along with the request's views. The launcher's
 * start, view-shown and end events are forwarded to the request's animation listener.
 */
package app.jump.handler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.router.RouteRequest;
import app.ui.anim.AnimLauncher;

public class AnimatedJumpRunnable implements Runnable{

    public final ActivityJumpHandler        handler;
    public final RouteRequest        navigator;
    public final Activity            activity;
    public final JumpRequest        request;
    public final Class               targetClass;
    public final int                 requestCode;

    public AnimatedJumpRunnable(ActivityJumpHandler handler, RouteRequest navigator, Activity activity, JumpRequest request, Class targetClass, int requestCode){
        this.handler = handler;
        this.navigator = navigator;
        this.activity = activity;
        this.request = request;
        this.targetClass = targetClass;
        this.requestCode = requestCode;
    }
    @Override
    public void run() {
        if(!(navigator.getContext() instanceof Activity)){
            navigator.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }//从上下文中获取到的Activity就不需要添加这个了

        // Set on the same intent object that AnimLauncher starts, so the target activity can read
        // it.
        navigator.getIntent().putExtra("isanim",true);
        // The callbacks check animListener for null, but the start arguments read its view count
        // and views directly. A request must therefore carry an animation listener before this
        // runs.
        AnimLauncher.create(activity).setIntent(navigator.getIntent())
                .setListener(new AnimLauncher.AnimListener() {
                    @Override
                    public void onStart() {
                        if(request.animListener!=null){
                            request.animListener.onStart();
                        }
                    }

                    @Override
                    public void onViewShown(View view) {
                        if(request.animListener!=null){
                            request.animListener.onViewShown(view);
                        }
                    }

                    @Override
                    public void onEnd() {
                        if(request.animListener!=null){
                            request.animListener.onEnd();
                        }
                    }
                })
                .start(activity, targetClass,request.animListener.getViewCount(),requestCode,
                        request.animListener.getViews());
    }
}
