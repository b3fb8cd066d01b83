package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.MessagePushView;

import org.json.JSONObject;

/**
 * 描述: 消息推送Presenter接口
 * <p>
 */
public interface MessagePushPresenter extends BasePresenter<MessagePushView> {
    
    /**
     * 加载推送消息列表
     */
    void loadPushMessages(int pullType, long pushId, long compareTime);
    
    /**
     * 处理推送消息
     */
    void handlePushMessage(JSONObject messageData, int messageType);
}
