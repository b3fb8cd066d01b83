/*
 * Marks methods and keeps the mark at run time, so reflection or aspect matching can read it.
 */
package com.velberia.android.cat.aopCheck.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)//这个注解是放在什么位置的上边，  METHOD：放在方法的上面
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckNetAnnotation {
}
