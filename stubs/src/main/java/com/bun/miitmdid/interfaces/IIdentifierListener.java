package com.bun.miitmdid.interfaces;

/** Stand-in for the OAID SDK (see core.MdidSdkHelper): receives the device's identifiers. */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
