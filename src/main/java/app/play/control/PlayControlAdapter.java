/*
 * Adapts a local PlayControlListener to the AudioFocusRequest2 stub interface, so that broadcast
 * stop, pause and resume requests reach the listener's onStop, onPause2 and onResume; each call is
 * dropped while listener is null.
 */
package app.play.control;

import app.audio.engine.remote.player.control.ipc.AudioFocusRequest2;

/**
 * 播放接口的代理
 *
 *
 */
public class PlayControlAdapter extends AudioFocusRequest2.Stub {

    public PlayControlListener listener;

    public PlayControlAdapter(PlayControlListener listener){
       this.listener = listener;
    }

    @Override
    public boolean isCompatibleWith(String otherOwner) {
        // Returning false means that when this adapter is the caller of pauseOthers, no other
        // member is spared as compatible.
        return false;
    }

    @Override
    public String getOwner() {
        return null;
    }

    @Override
    public void stop() {
        if(listener != null){
            //停止
            listener.onStop();
        }
    }

    @Override
    public void pause() {
        if(listener != null){
            //暂停
            listener.onPause2();
        }
    }

    @Override
    public void resume() {
        if(listener != null){
            //恢复播放
            listener.onResume();
        }
    }
}
