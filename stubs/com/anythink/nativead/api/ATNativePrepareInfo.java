/*
 * Stand-in for TopOn's (com.anythink) ATNativePrepareInfo, part of the TopOn mediation host stand-in:
 * the views of a self-rendered native ad that a network registers (clickable views, close view).
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareInfo {
    private List<View> clickViewList;
    private View closeView;

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }
}
