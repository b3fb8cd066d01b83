package com.velberia.android.router;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 完整的URI
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FullUri {

    /**
     * {@link com.velberia.android.router.FullUri FullUri}的正确格式：
     * &lt;scheme&gt;://&lt;host&gt;:&lt;port&gt;&lt;path&gt;。<br>
     * 如果URI不带参数，则直接跟在path后面；如果带参数，则URI的参数列表以"?"开头，
     * 一个参数如果是{@link java.lang.reflect.Proxy Proxy}方法调用的参数，则这样
     * 表示：{@code @UriParam("examName") String examName}，如果是常量，则直接
     * 接在URI的参数列表中：{@code ?name=value}。多个参数以"&"连接。{@code name}位
     * 为跳转页面的选项名称，{@code value}为参数的值。
     *
     * @return URI值
     */
    String value();
}
