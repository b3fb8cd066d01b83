package com.tencent.web_extension.interfaces;

import org.json.JSONObject;

/**
 * IApi 接口，提供以下能力：
 * <p>1. 方法调用：支持同/异步方法。</p>
 * <p>2. 获取回调：通过回调来获取异步执行结果。 </p>
 * <p>3. 具备生命周期：参见 {@link ILifecycle}。 </p>
 *
 */
public interface IApi extends ILifecycle {
    /**
     * 业务在实现此接口时，应返回该业务提供的所有方法名字符串的集合。
     *
     * @return methods 集合
     */
    String[] getEvents();

    /**
     * 在 JS 调用本地方法时触发，标识一次 JS 方法调用。<br/>
     *
     * @param event 该方法标识符
     * @param param 调用参数，JSON 格式
     * @param result 回调，可以为null
     */
    void handle(String event, JSONObject param, ICallback result);

    boolean isAsync();
}
