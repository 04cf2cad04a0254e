// Stand-in for the GsonExclude annotation of the "dal request" Gson configuration library, which is
// not served from Maven Central. It marks a field that Gson skips when serializing and/or
// deserializing; the app only uses the annotation itself.
package com.wangjiegulu.dal.request.gson.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GsonExclude {

    boolean serialize() default true;

    boolean deserialize() default true;
}
