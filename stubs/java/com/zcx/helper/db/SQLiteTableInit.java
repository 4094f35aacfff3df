// Replacement for the zcx helper's @SQLiteTableInit, written from this app's callers.
package com.zcx.helper.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SQLiteTableInit {

    String name();

    String insert_filter() default "";

    String query_field() default "";

    String delete_field() default "";
}
