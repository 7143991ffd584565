/*
 * Stand-in for TopOn's (com.anythink) ATNativePrepareInfo, part of the TopOn mediation host stand-in:
 * the views of a self-rendered native ad that a network registers (clickable views, close view).
 */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class ATNativePrepareInfo {
    private List<View> clickViewList;
    private View closeView;
    private View mainImageView;
    private FrameLayout.LayoutParams choiceViewLayoutParams;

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

    public void setMainImageView(View mainImageView) {
        this.mainImageView = mainImageView;
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams choiceViewLayoutParams) {
        this.choiceViewLayoutParams = choiceViewLayoutParams;
    }
}
