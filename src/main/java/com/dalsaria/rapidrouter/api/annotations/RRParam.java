package com.dalsaria.rapidrouter.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One query parameter of a routed page: its name and the type its value is put into the intent as.
 */
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface RRParam {
    String name();

    Class<?> type() default String.class;
}
