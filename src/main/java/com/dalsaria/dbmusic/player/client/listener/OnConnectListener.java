package com.dalsaria.dbmusic.player.client.listener;

import androidx.annotation.Keep;

/**
 * 连接到播放服务的媒体会话后的回调
 */
@Keep
public interface OnConnectListener {

    void onConnectToSession();
}
