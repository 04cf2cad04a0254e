/*
 * Plain type names; WanClient sends their encoded forms and builds messages only for PING, JOIN,
 * LEAVE and SEND.
 */
package com.dalsaria.andes.net.wan.client;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface MessageType {
    String PING = "PING";
    String PONG = "PONG";
    String JOIN = "JOIN";       //加入
    String LEAVE = "LEAVE";
    String SEND = "SEND";
    String DEBUG = "DEBUG";//Debug消息，可以记录客户端日志，不响应
}
