package app.jump.handler;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.ui.util.ToastHelper;

/**
 * Chain of responsibility. A handler only calls handle() when the config type equals its own type.
 * Otherwise the request goes to next.
 */
public abstract class JumpHandler {
    public JumpHandler next;
    public int type;

    public void setType(int type){
        this.type = type;
    }

    /**
     * A null context or an invalid config ends the request at this handler. It never reaches next.
     */
    public void dispatch(@NonNull JumpRequest request){
        Context context = request.context;
        if(context==null){
            return;
        }

        if(!isValid(context, request.config)){
            return;
        }

        int reqType = request.config.getType();
        // The activity and web handlers always return true, so a request with a matching type stops
        // at that handler; the package handler, last in the chain, returns false when nothing opened.
        if(reqType==type && handle(request)){
            return;
        }

        if(next!=null){
            next.dispatch(request);
        }

    }

    public abstract boolean handle(JumpRequest request);


    public JumpHandler setNext(JumpHandler next){
        this.next = next;
        return this;
    }


    /**
     * Shows a toast for an empty link or for a type other than 1, 2 or 3. A null context fails
     * without a toast.
     */
    public static boolean isValid(Context context, JumpConfig config){
        if(context==null){
            return false;
        }
        if(config == null || TextUtils.isEmpty(config.getLink())){
            ToastHelper.showToastOnMainThread("跳转参数为空");
            return false;
        }
        int type = config.getType();
        if(type!=3
                && type !=1
                && type!=2){
            ToastHelper.showToastOnMainThread("跳转类型未知");
            return false;
        }
        return true;
    }
}
