/*
 * Fills the title, description and call-to-action views of a native ad layout from the ad
 * material, and hands those same views to the prepare info as click targets. The self-render
 * variant also marks the call-to-action view as the creative click target when the prepare info is
 * the extended type.
 */
package cn.lanlelin.adunion.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lanlelin.adunion.R;

import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a TopOn self-rendered native ad's material to the views of hdtoar_item_native_ad and
 * names the clickable views in the prepare info.
 */
public class AdRenderUtil {

    public static void bindNativeView(Activity activity, ATNativeMaterial material, View root, ATNativePrepareInfo prepareInfo) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(bindText(root.findViewById(R.id.tv_title), material.getTitle()));
        clickViews.add(bindText(root.findViewById(R.id.tv_desc), material.getDescriptionText()));
        clickViews.add(bindText(root.findViewById(R.id.button_creative), material.getCallToActionText()));
        prepareInfo.setClickViewList(clickViews);
    }

    /**
     * As bindNativeView; the call-to-action button is also the creative click view.
     */
    public static void bindSelfRenderView(Activity activity, ATNativeMaterial material, View root, ATNativePrepareInfo prepareInfo) {
        bindNativeView(activity, material, root, prepareInfo);
        // Plain prepare info has no creative list, so only the click list set by bindNativeView
        // applies.
        if (prepareInfo instanceof ATNativePrepareExInfo) {
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(root.findViewById(R.id.button_creative));
            ((ATNativePrepareExInfo) prepareInfo).setCreativeClickViewList(creativeViews);
        }
    }

    private static View bindText(TextView view, String text) {
        view.setText(text);
        // An empty or null text hides the view with GONE so it takes no space, yet bindNativeView
        // still puts that view in the click list.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }
}
