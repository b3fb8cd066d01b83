/*
 * Binds a TongbaoTransferAreaView to the base presenter contract without adding any methods of its
 * own.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.TongbaoTransferAreaView;

public interface TongbaoTransferAreaPresenter extends BasePresenter<TongbaoTransferAreaView>{
}
