/*
 * Callbacks that WxAppletManager invokes on each registered listener when a parsed mini-program
 * message reports a connection event or a remote control action.
 */
package com.zaltatro.ultimatetv.wxa;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.entity.Accompaniment;

@Keep
public interface IWxAppletControl {
    void onAddToSingAcc(Accompaniment acc);

    /**
     * The index comes from the remote message, and the manager has already moved or removed that
     * queue entry before calling this.
     */
    void onTopToSingAcc(int index);

    void onDeleteToSingAcc(int index);

    void onPlayNextToSingAcc();

    void onClearToSingAccList();

    void onClearSungAccList();

    void onConnectSucess();

    void onConnectFailed();

    /**
     * 切换人声
     */
    void onSwitchAccState();

    void onPlayOrPause();

    void onResetPlay();

    /**
     * 麦克增加
     */
    void onUpMicVolume();

    /**
     * 麦克风递减
     */
    void onDownMicVolume();

    /**
     * 音量增加
     */
    void onUpVolume();

    /**
     * 音量递减
     */
    void onDownVolume();

    /**
     * 切换音效
     */
    void onChangeEffect();
}
