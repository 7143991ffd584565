/*
 * Stand-in for TopOn's (com.anythink) GDT adapter's GDTDownloadFirmInfo, part of the TopOn
 * mediation host stand-in: a GDT download that waits for the user's confirmation.
 */
package com.anythink.network.gdt;

import com.anythink.core.api.ATNetworkConfirmInfo;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class GDTDownloadFirmInfo extends ATNetworkConfirmInfo {
    public String appInfoUrl;
    public DownloadConfirmCallBack confirmCallBack;
}
