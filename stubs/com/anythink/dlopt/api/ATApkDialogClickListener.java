/*
 * Stand-in for TopOn's (com.anythink) ATApkDialogClickListener, part of the TopOn mediation host stand-in.
 */
package com.anythink.dlopt.api;

public interface ATApkDialogClickListener {
    void onButtonClick(int clickType);

    void onShowResult(int resultType);
}
