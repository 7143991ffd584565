package device;

import cn.lanlelin.adlibrary.custom.utils.LibKit;

/**
 * This device's tag, the middle part of the ads' request ids.
 */
public class DeviceTag {

    public static String get() {
        return DeviceUtil.getDeviceId(LibKit.getContext());
    }
}
