/*
 * Lists the cmd string values a socket frame may carry. The annotation tags String fields with
 * them and is retained only in source.
 */
package com.dalsaria.dbmusic.socketserver.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)

public @interface Cmd {
    /**
     * 客户端和服务器端建立连接时的指令
     */
    String CONNECT = "connect";
    /**
     * 客户端向服务器端发送一条数据
     */
    String PUSH_MESSAGE = "push_message";

    String PUSH_ROOM = "push_room";
    /**
     * 心跳包
     */
    String PING = "ping";
}
