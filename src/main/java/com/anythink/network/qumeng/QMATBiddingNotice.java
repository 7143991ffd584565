package com.anythink.network.qumeng;

import com.anythink.core.api.ATBiddingNotice;
import com.qumeng.advlib.core.IMultiAdObject;

/**
 * Bid notice of a Qumeng C2S bid; it carries the ad that bid.
 */
public class QMATBiddingNotice implements ATBiddingNotice {

    public IMultiAdObject adObject;

    public QMATBiddingNotice(IMultiAdObject adObject) {
        this.adObject = adObject;
    }
}
