package com.bun.miitmdid.interfaces;

/** Stand-in for the OAID SDK (see core.MdidSdkHelper): the device's advertising identifiers. */
public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
