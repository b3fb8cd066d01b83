/*
 * Marks a router method parameter that Router appends to the URI query as a name=value pair.
 */
package com.velberia.android.router;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在启动页面时，作为URI的参数。
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface UriParam {

    /**
     * Query name, appended as is; only the argument value is URI-encoded.
     */
    String value();
}
