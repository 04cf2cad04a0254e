package com.dalsaria.dbmusic.player.client.listener;

/**
 * 与播放服务的媒体会话连接成功的回调
 */
public interface OnConnectListener {

    /**
     * 已连接到播放会话，在主线程调用
     */
    void onConnectToSession();
}
