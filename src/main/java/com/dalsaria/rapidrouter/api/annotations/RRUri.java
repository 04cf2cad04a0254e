package com.dalsaria.rapidrouter.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity with the route that starts it. The route tables (MusicRouteTable,
 * KtvRouterMapping) list the same uris and params.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RRUri {
    String uri();

    RRParam[] params() default {};
}
