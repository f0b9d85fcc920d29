/*
 * Field annotation holding a view id. Runtime retention lets the base activities read it and
 * assign the found view, and they skip the default 0.
 */
package com.selrotia.technology.activity.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface ViewInject {
    public int value() default 0;
}
