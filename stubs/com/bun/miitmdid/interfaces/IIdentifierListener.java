/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, served by no registry here): the result
 * callback of MdidSdkHelper.InitSdk.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(boolean isSupport, IdSupplier supplier);
}
