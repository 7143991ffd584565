/*
 * Checks HdtoarUtil's request headers, its channel-code classifier and the FSFeatureImpl services
 * after the core start. Headers are read through HttpManager's header provider, so they reflect
 * what saveDeviceInfo and saveOaid stored. The header delegate and the build type are static
 * settings, and both are restored in finally blocks so later tests see the defaults.
 */
package cn.lanlelin.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adunion.util.AccountUtil;
import cn.lanlelin.adunion.util.HdtoarUtil;

import com.qq.gdt.action.ChannelType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpManager;

/** Jobs 1 (headers), 5 (channelTypeOf) and 6 (the FS services). */
@RunWith(RobolectricTestRunner.class)
public class HdtoarUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Await.startCore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void headersCarryAccountRegisterTimeAndOaidOnlyWhenSet() {
        // Before any device info is saved, the optional headers are absent as keys, not present
        // with empty values.
        Map<String, String> headers = HttpManager.getInstance().getHeaderProvider().getHeaders();
        assertFalse(headers.containsKey("account_code"));
        assertFalse(headers.containsKey("register_time"));
        assertFalse(headers.containsKey("oaid"));
        assertFalse(headers.containsKey("bd_vid"));

        // Saving the account code, register time and oaid makes them appear on the next getHeaders
        // call.
        HdtoarUtil.saveDeviceInfo(context, "A100", "2024-01-02");
        AccountUtil.saveOaid(context, "oaid-1");
        headers = HttpManager.getInstance().getHeaderProvider().getHeaders();
        assertEquals("A100", headers.get("account_code"));
        assertEquals("2024-01-02", headers.get("register_time"));
        assertEquals("oaid-1", headers.get("oaid"));
    }

    @Test
    public void headerDelegateReplacesBuiltInHeadersAndKeepsItsBdVid() {
        Map<String, String> own = new HashMap<>();
        own.put("bd_vid", "given");
        // A set delegate's map comes back as the same object, so the bd_vid it holds passes
        // through untouched; clearing the delegate in finally returns other tests to the built-in
        // headers.
        HdtoarUtil.headerDelegate = () -> own;
        try {
            assertSame(own, FSFeatureImpl.INSTANCE.getHeader());
            assertEquals("given", own.get("bd_vid"));
        } finally {
            HdtoarUtil.headerDelegate = null;
        }
    }

    @Test
    public void channelTypeFollowsPrefixRules() {
        // Null and empty give CHANNEL_UNKNOWN, and the prefixes TX, TT, KS, BD and SG each pick
        // their own type. VV and honor fall under CHANNEL_OTHERS, and anything else is
        // CHANNEL_NATURAL, lowercase tx01 included, so prefix matching is case sensitive.
        assertEquals(ChannelType.CHANNEL_UNKNOWN, HdtoarUtil.channelTypeOf(null));
        assertEquals(ChannelType.CHANNEL_UNKNOWN, HdtoarUtil.channelTypeOf(""));
        assertEquals(ChannelType.CHANNEL_TENCENT, HdtoarUtil.channelTypeOf("TX01"));
        assertEquals(ChannelType.CHANNEL_BYTEDANCE, HdtoarUtil.channelTypeOf("TT01"));
        assertEquals(ChannelType.CHANNEL_KUAISHOU, HdtoarUtil.channelTypeOf("KS01"));
        assertEquals(ChannelType.CHANNEL_BAIDU, HdtoarUtil.channelTypeOf("BD01"));
        assertEquals(ChannelType.CHANNEL_ALIBABA, HdtoarUtil.channelTypeOf("SG01"));
        assertEquals(ChannelType.CHANNEL_OTHERS, HdtoarUtil.channelTypeOf("VV01"));
        assertEquals(ChannelType.CHANNEL_OTHERS, HdtoarUtil.channelTypeOf("honor2"));
        assertEquals(ChannelType.CHANNEL_NATURAL, HdtoarUtil.channelTypeOf("Vivo1"));
        assertEquals(ChannelType.CHANNEL_NATURAL, HdtoarUtil.channelTypeOf("tx01"));
    }

    @Test
    public void sourceCallbackReportsOnlyWhenFlagIsFalse() {
        List<Boolean> reports = new ArrayList<>();
        // No report is counted while the flag is null or true; after the flag turns false and a
        // third callback is registered, exactly one report is counted.
        FSFeatureImpl.setSourceFlag(null);
        FSFeatureImpl.INSTANCE.registerCallback(() -> reports.add(true));
        FSFeatureImpl.setSourceFlag(true);
        FSFeatureImpl.INSTANCE.registerCallback(() -> reports.add(true));
        assertEquals(0, reports.size());
        FSFeatureImpl.setSourceFlag(false);
        FSFeatureImpl.INSTANCE.registerCallback(() -> reports.add(true));
        assertEquals(1, reports.size());
    }

    @Test
    public void groupingInfoWatchCallbackAndApiUrl() {
        FSFeatureImpl.INSTANCE.reportGroupingInfo("level2");
        assertEquals("level2", FSFeatureImpl.getTrafficGroupingInfo());
        com.talnerio.lib.features.export.trafficGrouping.FSFeaturesWatchVideoBehavior.Callback callback = () -> { };
        FSFeatureImpl.INSTANCE.setCallback(callback);
        assertSame(callback, FSFeatureImpl.getWatchVideoCallback());

        // The API URL is null under the default build type and set only under debugTest; the build
        // type is put back to debug afterwards.
        assertNull(FSFeatureImpl.INSTANCE.getApiUrl());
        LibKit.setBuildType("debugTest");
        try {
            assertEquals("http://businessapi.test.example/", FSFeatureImpl.INSTANCE.getApiUrl());
        } finally {
            LibKit.setBuildType("debug");
        }
    }
}
