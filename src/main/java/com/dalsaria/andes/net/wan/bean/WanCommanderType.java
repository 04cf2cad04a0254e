/*
 * Command category names matched against WanCommanderData.command; RetentionPolicy.CLASS keeps the
 * annotation out of runtime reflection.
 */
package com.dalsaria.andes.net.wan.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 数据格式定义
 */
@Retention(RetentionPolicy.CLASS)
public @interface WanCommanderType {
    String JUMPCONFIG = "JumpConfig";//跳页面
    String TOOL = "Tool";
    String APP = "App";
    String MESSAGE = "Message";
    String REMOTE = "Remote";
    String OPERATION = "Operation";
    String UNIVERSAL = "Universal";
}
