package com.velberia.android.cat.model;

/**
 * Model层回调接口
 */
public interface IDataResult<T> {
}
