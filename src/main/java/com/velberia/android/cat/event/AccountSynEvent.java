package com.velberia.android.cat.event;

//获取账号列表成功刷新
public class AccountSynEvent {
}
