package com.velberia.android.cat.event;

//消息服务完成事件
public class MessageFinishEvent {
    // 参数不保存
    public MessageFinishEvent(String dt) {
    }
}
