package com.velberia.android.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自动注入。对{@link com.velberia.android.router.IntentExtrasParam IntentExtrasParam}
 * 和{@link com.velberia.android.router.UriParam UriParam}注解的变量适用。
 *
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Inject {}
