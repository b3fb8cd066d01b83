package com.velberia.android.router;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 组合型URI。不允许在{@code scheme}和{@code host}量元素中缺省其中一个，端口号和路径允许缺省。
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CombinationUri {

    /**
     * URI的scheme元素
     *
     * @return scheme元素
     */
    String scheme();

    /**
     * URI的host元素
     *
     * @return host元素
     */
    String host();

    /**
     * URI的port元素
     *
     * @return port元素
     */
    String port() default "";

    /**
     * URI的path元素
     *
     * @return path元素
     */
    String path() default "";
}
