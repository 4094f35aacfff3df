// Replacement for the zcx helper's @AppInit, written from this app's callers.
package com.zcx.helper.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppInit {

    String name() default "zcx";

    boolean log() default false;

    float scale() default 1.0f;
}
