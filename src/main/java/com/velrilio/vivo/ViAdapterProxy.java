/*
 * Initializes the vivo ad SDK for the mediation layer. It reads the media id from the init map and
 * builds a VAdConfig whose VCustomController answers privacy questions by delegating to the host's
 * WMCustomController when the mediation config supplies one, and otherwise falls back to the vivo
 * defaults through super. It then starts the vivo SDK on the application context and reports init
 * success to the mediation layer at once, without waiting for the vivo callback. Only an exception
 * thrown during this setup is reported as init failure. The remaining overrides return fixed
 * version constants.
 */
package com.velrilio.vivo;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.czhj.sdk.logger.SigmobLog;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class ViAdapterProxy extends WMCustomAdapterProxy {

    /**
     * Captured in initializeADN and read by the anonymous VCustomController on every query. While
     * it is null, every override except isCanUseIp and isCanPersonalRecommend returns the vivo
     * default.
     */
    private WMCustomController customController;

    @Override
    public void initializeADN(final Context context, Map<String, Object> info) {
        try {
            // A non-String value throws ClassCastException, which the catch below reports as init
            // failure. A missing key passes a null media id to the builder.
            final String appId = (String) info.get("appId");
            SigmobLog.i(getClass().getSimpleName() + " initializeADN:" + appId);
            WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();

            // The field is only overwritten when the config carries a controller, so a controller
            // stored by an earlier call stays in place otherwise.
            if (adConfig != null && adConfig.getCustomController() != null) {
                customController = adConfig.getCustomController();
            }
            // Debug mode is switched on unconditionally for every init.
            VAdConfig vAdConfig = new VAdConfig.Builder().setMediaId(appId).setDebug(true).
                    setCustomController(new VCustomController() {
                        // IMSI access reuses the host's phone-state flag, so with a controller set
                        // it always matches isCanUsePhoneState.
                        @Override
                        public boolean isCanUseImsi() {
                            if (customController != null) {
                                return customController.isCanUsePhoneState();
                            }
                            return super.isCanUseImsi();
                        }

                        // MAC access follows the host's Wi-Fi state flag.
                        @Override
                        public boolean isCanUseMac() {
                            if (customController != null) {
                                return customController.isCanUseWifiState();
                            }
                            return super.isCanUseMac();
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            if (customController != null) {
                                return customController.isCanUsePhoneState();
                            }
                            return super.isCanUsePhoneState();
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            if (customController != null) {
                                return customController.isCanUseLocation();
                            }
                            return super.isCanUseLocation();
                        }

                        // Converts the host's Location to VLocation with longitude passed first,
                        // e.g. latitude 31.2 and longitude 121.5 become VLocation(121.5, 31.2). A
                        // null location from the host falls through to the vivo default rather
                        // than reporting no location.
                        @Override
                        public VLocation getLocation() {
                            if (customController != null) {
                                Location location = customController.getLocation();
                                if (location != null) {
                                    return new VLocation(location.getLongitude(), location.getLatitude());
                                }
                            }
                            return super.getLocation();
                        }

                        @Override
                        public boolean isCanUseApplist() {
                            if (customController != null) {
                                return customController.isCanUseAppList();
                            }
                            return super.isCanUseApplist();
                        }

                        // Never consults the host controller, so IP use is always the vivo
                        // default.
                        @Override
                        public boolean isCanUseIp() {
                            return super.isCanUseIp();
                        }

                        @Override
                        public boolean isCanUseAndroidId() {
                            if (customController != null) {
                                return customController.isCanUseAndroidId();
                            }
                            return super.isCanUseAndroidId();
                        }

                        // With a controller set, its IMEI is returned as is, even when null,
                        // instead of the vivo default; getOaid below works the same way.
                        @Override
                        public String getImei() {
                            if (customController != null) {
                                return customController.getDevImei();
                            }
                            return super.getImei();
                        }

                        @Override
                        public String getOaid() {
                            if (customController != null) {
                                return customController.getDevOaid();
                            }
                            return super.getOaid();
                        }


                        @Override
                        public boolean isCanUseWriteExternal() {
                            if (customController != null) {
                                return customController.isCanUseWriteExternal();
                            }
                            return super.isCanUseWriteExternal();
                        }

                        // Ignores customController and reads the global personalized-ads switch on
                        // each call, so every query sees the current setting.
                        @Override
                        public boolean isCanPersonalRecommend() {
                            return WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
                        }
                    }).build();
            // The cast needs getApplicationContext to yield an Application; a failed cast is
            // caught below. The vivo init outcome is only logged.
            VivoAdManager.getInstance().init((Application) context.getApplicationContext(), vAdConfig, new VInitCallback() {
                @Override
                public void suceess() {
                    SigmobLog.i(ViAdapterProxy.this.getClass().getSimpleName() + " suceess()");
                }

                @Override
                public void failed(VivoAdError error) {
                    SigmobLog.i(ViAdapterProxy.this.getClass().getSimpleName() + " failed:" + error.toString());
                }
            });
            // Success is reported synchronously after init returns, so a later vivo failed()
            // callback appears only in the log.
            callInitSuccess();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable during setup maps to the adapter load error code, carrying the
            // exception message.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    /**
     * Left empty; the VCustomController callbacks already query the host controller and the
     * personalization switch on every call.
     */
    @Override
    public void notifyPrivacyStatusChange() {

    }

    @Override
    public int getAdapterSdkVersion() {
        // Fixed adapter version constant reported to the mediation layer.
        return 39000;
    }

    @Override
    public String getNetworkSdkVersion() {
        // vivo SDK version string as a constant; it is not read from the SDK at runtime.
        return "6.1.7.2";
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }
}
