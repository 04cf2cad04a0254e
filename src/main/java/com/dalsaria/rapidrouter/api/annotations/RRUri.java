package com.dalsaria.rapidrouter.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明一个页面的路由地址及其参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RRUri {

    /**
     * 路由地址，例如 music://main
     */
    String uri();

    /**
     * 地址中可带的参数
     */
    RRParam[] params() default {};
}
