/*
 * Marks a router method parameter whose argument Router puts into the launch Intent's extras
 * Bundle.
 */
package com.velberia.android.router;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在启动页面时，作为Intent的Extras的参数。
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface IntentExtrasParam {

    /**
     * Bundle key; when two parameters share it, the later argument wins.
     */
    String value();
}
