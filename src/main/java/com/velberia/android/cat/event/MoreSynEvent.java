package com.velberia.android.cat.event;

//消息拉取更多完成事件
public class MoreSynEvent {
    // 参数不保存
    public MoreSynEvent(String dt) {
    }
}
