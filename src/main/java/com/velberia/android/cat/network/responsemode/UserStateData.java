/*
 * Reports an account's protection states through boolean getters whose names differ from the
 * fields they read, such as isFrozen for accountLockState and isTrade for tradeLockState.
 */
package com.velberia.android.cat.network.responsemode;

public class UserStateData {
    /**
     * The flags are package-private, so outside this package they can be read only through the
     * getters. Each one defaults to false.
     */
    boolean bindState;//有否保护中心绑定手机
    boolean accountLockState;//是否锁定
    boolean tradeLockState;//交易锁
    public String account;
    public String phone;//绑定手机号
    boolean specialTradeLockState;//是否特殊交易锁
    boolean authUnlock;//是否安全解锁
    boolean gameLoginHintState;//游戏登录提醒
    boolean chatLockState;//聊天保护锁


    public boolean isAuthUnlock() {
        return authUnlock;
    }

    public boolean isBound(){
        return bindState;
    }

    public boolean isChatLocked() {
        return chatLockState;
    }

    public boolean isFrozen(){
        return accountLockState;
    }

    public boolean isLoginRemind() {
        return gameLoginHintState;
    }

    public boolean isSpecialLocked() {
        return specialTradeLockState;
    }

    public boolean isTrade(){
        return tradeLockState;
    }
}
