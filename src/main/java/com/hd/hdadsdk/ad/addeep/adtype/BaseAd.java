package com.hd.hdadsdk.ad.addeep.adtype;

import android.app.Activity;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.hd.hdadsdk.ad.addeep.bean.UnionAdBean;
import com.hd.hdadsdk.ad.addeep.callback.HdAdUnionCallback;
import com.hd.hdadsdk.ad.adinfo.taku.ToponManager;
import com.hdsdk.baselibrary.utils.LogUtil;

/**
 * One ad of one format on one league. Its creator sets mUnionAdBean, then calls initAd; the
 * format's class does the work. Each event is also written to the log view, when one is set.
 */
public abstract class BaseAd {

    protected Activity activity;
    protected ToponManager taKuManager;
    public UnionAdBean mUnionAdBean;
    private final HdAdUnionCallback deepCallback;
    private TextView tvShowLog;
    private final StringBuilder logText = new StringBuilder();

    public BaseAd(Activity activity, ToponManager taKuManager, HdAdUnionCallback deepCallback) {
        this.activity = activity;
        this.taKuManager = taKuManager;
        this.deepCallback = deepCallback != null ? deepCallback : new HdAdUnionCallback();
    }

    public HdAdUnionCallback getDeepCallback() {
        return deepCallback;
    }

    /** The lines logged before the view was set show in it too. */
    public void setTVShowLog(TextView tvShowLog) {
        this.tvShowLog = tvShowLog;
        if (tvShowLog != null) {
            tvShowLog.setText(logText);
        }
    }

    public void initAd() {
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    public void showAd(Activity activity) {
    }

    public void updateAdKey(String adKey) {
    }

    /** Writes the line to the log and, newest first, to the log view. */
    public void printLogOnUI(String msg) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", msg);
        logText.insert(0, msg + "\n");
        if (tvShowLog != null) {
            tvShowLog.setText(logText);
        }
    }

    public String getATAdInfoMsg(ATAdInfo atAdInfo) {
        if (atAdInfo == null) {
            return "";
        }
        return "placementId=" + atAdInfo.getPlacementId() + "&network=" + atAdInfo.getNetworkName()
                + "&ecpm=" + atAdInfo.getEcpm();
    }
}
