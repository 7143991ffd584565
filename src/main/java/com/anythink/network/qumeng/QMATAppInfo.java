/*
 * Wraps a Qumeng ad object and its app information as AnyThink app info; the constructor only
 * stores both references.
 */
package com.anythink.network.qumeng;

import com.anythink.core.api.ATAdAppInfo;
import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IMultiAdObject;

/**
 * App information of a Qumeng download ad.
 */
public class QMATAppInfo extends ATAdAppInfo {

    private IMultiAdObject adObject;
    private AppInformation appInformation;

    public QMATAppInfo(IMultiAdObject adObject, AppInformation appInformation) {
        this.adObject = adObject;
        this.appInformation = appInformation;
    }
}
