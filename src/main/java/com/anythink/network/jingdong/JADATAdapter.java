/*
 * Adapts the JD native ad SDK to the mediation host's native adapter contract. loadCustomNetworkAd
 * first initializes the SDK through JADATInitManager and only on success builds a JADSlot from
 * server and local extras. The unit type picks both the slot shape and the load path: template ads
 * go through JADATNativeExpressAd, and every other type goes through JADNative, with one
 * JADATNativeAd wrapped per returned material item. Both success paths hand the results to
 * JADATInitManager.handleAdLoadedCallback along with the bidding flag, which startBiddingRequest
 * sets before it starts the same load.
 */
package com.anythink.network.jingdong;

import android.content.Context;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JADATAdapter extends CustomNativeAdapter {

	/**
	 * Set from the server extras inside loadSlotAd, so getNetworkPlacementId returns null until
	 * SDK initialization has succeeded and a load has begun.
	 */
	private String slotId;
	private int unitType; // 1: native express ad, other values: native ad
    /**
     * Stays false for a plain load, so handleAdLoadedCallback can tell a bidding request from a
     * normal one.
     */
    private boolean bidding;
    /**
     * Held in a field so the success listener can read the loaded data list and extra from the
     * same instance that made the request.
     */
    private JADNative jadNative;

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serviceExtras, final Map<String, Object> localExtras) {

        // The slot is only built and requested after init succeeds; an init failure goes to the
        // host as a load failure with an empty error code.
        JADATInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadSlotAd(context, serviceExtras, localExtras);
            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });
    }

	@Override
	public String getNetworkPlacementId() {
		return slotId;
	}
	
	@Override
	public void destory() {

	}

	@Override
	public String getNetworkName() {
		return JADATInitManager.getInstance().getNetworkName();
	}

	@Override
	public String getNetworkSDKVersion() {
		return JADATInitManager.getInstance().getNetworkVersion();
	}

	private void loadSlotAd(final Context context, Map<String, Object> serviceExtras, final Map<String, Object> localExtras) {

		slotId = ATInitMediation.getStringFromMap(serviceExtras, JADATInitManager.SLOT_ID_KEY);
		unitType = ATInitMediation.getIntFromMap(serviceExtras, JADATInitManager.UNIT_TYPE_KEY);

		int width = ATInitMediation.getIntFromMap(localExtras, "key_width");
		int height = ATInitMediation.getIntFromMap(localExtras, "key_height");
        int showClose = ATInitMediation.getIntFromMap(serviceExtras, JADATInitManager.SHOW_CLOSE_KEY);
        int skipSecond = ATInitMediation.getIntFromMap(serviceExtras, JADATInitManager.SKIP_TIME_KEY);

		// The width and height from localExtras go through px2dip before they reach the slot
		// builder.
		int adWidth = JADATInitManager.px2dip(context, width);
		int adHeight = JADATInitManager.px2dip(context, height);

		JADSlot slot = null;
		// The template type sets a full size and a close-button flag (hidden when showClose is 1).
		// The self-render type sets an image size with ad type 2. Any other value sets an image
		// size, the skip time and ad type 1.
		switch (unitType) {
		case JADATInitManager.EXPRESS_FEED_TYPE:
			slot = new JADSlot.Builder()
			.setSlotID(slotId)
			.setSize(adWidth, adHeight)
			.setCloseButtonHidden(showClose == 1)
			.build();
			break;
		case JADATInitManager.SELF_RENDER_FEED_TYPE:
			slot = new JADSlot.Builder()
			.setSlotID(slotId)
			.setImageSize(adWidth, adHeight)
			.setAdType(2)
			.build();
			break;
			
		default:
			slot = new JADSlot.Builder()
			.setSlotID(slotId)
			.setImageSize(adWidth, adHeight)
			.setSkipTime(skipSecond)
			.setAdType(1)
			.build();
			break;
		}

		if (unitType == JADATInitManager.EXPRESS_FEED_TYPE) { // 模板


			// The template ad keeps the application context, not the caller's context.
			final Context ctx = context.getApplicationContext();
			final JADATNativeExpressAd ad = new JADATNativeExpressAd(ctx, slot);
			ad.loadAD(new JADATNativeExpressLoadListener() {

				@Override
				public void onAdLoadError(String errCode, String errMsg) {
					notifyATLoadFail(errCode, errMsg);
				}

				@Override
				public void onAdLoaded(CustomNativeAd... customNativeAds) {

					JADATInitManager.getInstance().handleAdLoadedCallback(bidding, ad.getJADExtra(), mBiddingListener, mLoadListener, customNativeAds);
				}
			});
			return;
		} 

		// Only types other than the template type reach this point, since the template branch
		// returns above.
		jadNative = new JADNative(slot);
		jadNative.loadAd(new JADNativeLoadListener() {

			@Override
			public void onLoadSuccess() {

				if (jadNative != null) {
					List<JADMaterialData> jadDatas = jadNative.getDataList();
					if (jadDatas != null && jadDatas.size() > 0) {
						List<JADATNativeAd> adList = new ArrayList<JADATNativeAd>();
						for (int i = 0; i < jadDatas.size(); i++) {
							JADMaterialData jadData = jadDatas.get(i);
							// Every wrapper shares the same JADNative and receives unitType so it
							// can tell which slot kind produced it.
							JADATNativeAd ad = new JADATNativeAd(context, jadNative, jadData, unitType);
							adList.add(ad);
						}

						// toArray fills this pre-sized array and returns it as a BaseAd array for
						// the shared callback.
						BaseAd[] bAdList = new BaseAd[adList.size()];
						JADATInitManager.getInstance().handleAdLoadedCallback(bidding, jadNative.getJADExtra(), mBiddingListener, mLoadListener, adList.toArray(bAdList));
						return;
					}
					// An empty result is reported as a load failure.
					notifyATLoadFail("", "dataList is empty.");
				}
			}

			@Override
			public void onLoadFailure(int errCode, String errMsg) {

				notifyATLoadFail(String.valueOf(errCode), errMsg);
			}
		});
	}
	
    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serviceExtras, final Map<String, Object> localExtras, final ATBiddingListener biddingListener) {
        // The flag has to be set before loading, because the load callbacks read it when results
        // arrive.
        bidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

}
