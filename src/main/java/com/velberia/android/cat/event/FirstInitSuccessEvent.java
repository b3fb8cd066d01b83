package com.velberia.android.cat.event;

//初始化成功事件
public class FirstInitSuccessEvent {
}
