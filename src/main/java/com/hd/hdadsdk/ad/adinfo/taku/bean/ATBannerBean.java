/*
 * Data holder for a banner request: besides the shared settings inherited from ATBaseAdBean, it
 * carries the client's layout parameters and parent container, both null until set.
 */
package com.hd.hdadsdk.ad.adinfo.taku.bean;

import android.view.ViewGroup;

public class ATBannerBean extends ATBaseAdBean{

    /**
     * 客户端提供的View容器的 LayoutParams
     */

    private android.view.ViewGroup.LayoutParams params;

    /**
     * 客户端提供的View容器的 父容器
     */
    private ViewGroup fartherView;

    public ViewGroup getFartherView() {
        return fartherView;
    }

    public ViewGroup.LayoutParams getParams() {
        return params;
    }


    public void setFartherView(ViewGroup fartherView) {
        this.fartherView = fartherView;
    }

    public void setParams(ViewGroup.LayoutParams params) {
        this.params = params;
    }


}
