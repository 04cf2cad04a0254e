/*
 * Shared, lazily created facade whose player id is a settable mode, 1 by default; isStateMatched
 * checks for a channel count of 5 in mode 3 and a state of 5 in every other mode.
 */
package app.audio.engine;

public class PlayerModeFacade extends PlayerFacade {
    private static PlayerModeFacade instance;
    public static synchronized PlayerModeFacade getInstance(){
        if (instance == null){
            instance = new PlayerModeFacade();
        }
        return instance;
    }

    private int mode = 1;
    @Override
    public int getPlayerId() {
        return mode;
    } // 获取播放器id -> mode模式
    public boolean isStateMatched() {
        if (mode == 3){
            return getChannelCount() == 5;
        } else {
            return getState() == 5;
        }
    }

    public void setPlayerMode(int mode) {
        this.mode = mode;
    }// 设置播放器mode模式

}
