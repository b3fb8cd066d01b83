/*
 * Base for requests written into a Bundle: subclasses give the command type, its version and an
 * argument check, and toBundle stores those two numbers plus the transaction and openId strings
 * under fixed keys.
 */
package com.tencent.wegame.opensdk;

import android.os.Bundle;

public abstract class BaseReq {

    /**
     * 由第三方自定义的唯一标识符，通过该标识可以在下次请求中辨别出是否来源于同一次请求
     */
    public String transactionId;


    /**
     * 用户的openId，唯一标识符
     */
    public String openId;

    /**
     * 检查当前bundle中的参数是否合法
     *
     * @return true代表合法，否则反之
     */
    public abstract boolean checkArgs();

    /**
     * @return 返回由SDK定义的各具体请求的命令type
     */
    public abstract int getType();

    /**
     * @return 返回该请求类型命令对应的版本號
     */
    public abstract int getTypeVersion();

    /**
     * The bundle must be non-null; null strings are stored as they are.
     */
    public void toBundle(Bundle bundle) {
        bundle.putInt("_pridalin_command_type", getType());
        bundle.putInt("_pridalin_command_type_version", getTypeVersion());
        bundle.putString("_pridalin_basereq_transaction", transactionId);
        bundle.putString("_pridalin_basereq_openId", openId);
    }
}
