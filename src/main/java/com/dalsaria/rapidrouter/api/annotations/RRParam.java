package com.dalsaria.rapidrouter.api.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由参数：参数名及其取值类型，只用于 {@link RRUri#params()}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface RRParam {

    /**
     * 参数名
     */
    String name();

    /**
     * 参数值的类型，默认 String
     */
    Class<?> type() default String.class;
}
