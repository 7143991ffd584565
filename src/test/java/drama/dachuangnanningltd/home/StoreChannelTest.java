/*
 * Checks the two store readers against one stub provider registered under both store authorities.
 * Each reader asks for a referrer or channel and takes a channel id from it into AdConfig.appKey.
 * A good answer is cached so the next read does not ask the store again, which the asked counter
 * proves. setUp resets the counter and appKey, turns release mode on and registers the stub under
 * both authorities.
 */
package drama.dachuangnanningltd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.util.rapid.SpUtil;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdInterceptUtil;

import com.huawei.appwale.HuaweiChannelUtil;
import com.vivo.appwalle.VivoInstallReferrerCPUtil;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreChannelTest {

    /**
     * Plain JSON carrying channelId; the stub hands it out URL-encoded twice, and the reader must
     * give it back decoded.
     */
    private static final String HUAWEI_JSON = "{\"channelId\":\"hw_channel\",\"callback\":\"cb\",\"taskId\":\"1\",\"campaignId\":\"2\",\"corpId\":\"3\"}";

    /**
     * Test-only stand-ins for the two stores' referrer providers. Each counts the times it is asked.
     */
    public static class StoreProvider extends ContentProvider {

        /**
         * Counts both query and call; the fields are static, so the two registered instances share
         * them.
         */
        static int asked;

        /**
         * Null means no referrer: query then returns columns without referrerEx and no row, and
         * call returns a null channel.
         */
        static String answer;

        /**
         * The package the last request asked about, taken from the first selection arg or the
         * package_name extra.
         */
        static String packageName;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            asked++;
            packageName = args[0];
            if (answer == null) {
                return new MatrixCursor(new String[]{"id", "enterTime", "installTime", "downloadTime", "trackId"});
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"id", "enterTime", "installTime", "downloadTime", "trackId", "referrerEx"});
            cursor.addRow(new Object[]{1, "t1", "t2", "t3", "track", answer});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            asked++;
            packageName = extras.getString("package_name");
            Bundle result = new Bundle();
            // Only the read_channel method gets the answer; any other method name yields null.
            result.putString("channelValue", "read_channel".equals(method) ? answer : null);
            return result;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LibKit.init(RuntimeEnvironment.getApplication());
        StoreProvider.asked = 0;
        AdConfig.appKey = null;
        // Release mode is the default here; the fallback test turns it off.
        LibKit.setRelease(true);
        Robolectric.setupContentProvider(StoreProvider.class, "com.huawei.appmarket.commondata");
        Robolectric.setupContentProvider(StoreProvider.class, "com.bbk.appstore.provider.appstatus");
    }

    @Test
    public void huaweiReferrerIsReadStoredAndCached() throws Exception {
        // Encoding twice turns a brace into %7B and then %257B, so a single decode would not give
        // the JSON back.
        StoreProvider.answer = URLEncoder.encode(URLEncoder.encode(HUAWEI_JSON, "UTF-8"), "UTF-8");
        assertEquals(HUAWEI_JSON, HuaweiChannelUtil.getReferrerEx(context, "drama.app"));
        assertEquals("drama.app", StoreProvider.packageName);
        // The channelId field becomes the app key.
        assertEquals("hw_channel", AdConfig.appKey);

        // The next start reads the cache, not the store, and gets the same answer.
        AdConfig.appKey = null;
        assertEquals(HUAWEI_JSON, HuaweiChannelUtil.getReferrerEx(context, "drama.app"));
        assertEquals("hw_channel", AdConfig.appKey);
        // One store request in all: the second read came from the cache.
        assertEquals(1, StoreProvider.asked);
    }

    @Test
    public void huaweiWithoutReferrerFallsBackOnlyOutsideRelease() {
        StoreProvider.answer = null;
        // In release mode, no referrer means an empty result and no key.
        assertTrue(TextUtils.isEmpty(HuaweiChannelUtil.getReferrerEx(context, "drama.app")));
        assertNull(AdConfig.appKey);

        // Outside release with an access channel set, a fixed test key is set even though the
        // store gave nothing.
        LibKit.setRelease(false);
        AdConfig.accessChannelCode = "huawei_store";
        HuaweiChannelUtil.getReferrerEx(context, "drama.app");
        assertEquals("testchannel20240227", AdConfig.appKey);
    }

    @Test
    public void vivoChannelIsReadStoredAndCached() {
        String value = "{\"install_referrer\":\"task_id%3D9%26channel_id%3Dvivo_channel\"}";
        // The answer holds the referrer JSON as a quoted string under value, with code 0; the
        // channel_id inside the URL-encoded install_referrer is what becomes the key.
        StoreProvider.answer = "{\"code\":0,\"value\":" + org.json.JSONObject.quote(value) + "}";
        // The ad reports read the channel of a vivo build through its store reader.
        AdConfig.accessChannelCode = "vivo_store";
        // This read goes through the ad library and asks about the app's own package name.
        AdInterceptUtil.loadSfChannelCode(context);
        assertEquals(context.getPackageName(), StoreProvider.packageName);
        assertEquals("vivo_channel", AdConfig.appKey);

        AdConfig.appKey = null;
        // The direct read returns the cached value JSON and sets the key again, with no new store
        // request.
        assertEquals(value, VivoInstallReferrerCPUtil.readChannel(context, "drama.app"));
        assertEquals("vivo_channel", AdConfig.appKey);
        assertEquals(1, StoreProvider.asked);
    }

    @Test
    public void vivoErrorAnswerIsNeitherTakenNorCached() {
        // A nonzero code is an error answer.
        StoreProvider.answer = "{\"code\":1,\"message\":\"no channel\"}";
        assertTrue(TextUtils.isEmpty(VivoInstallReferrerCPUtil.readChannel(context, "drama.app")));
        assertNull(AdConfig.appKey);
        // Nothing is kept under the cache key, so it reads as empty.
        assertEquals("", SpUtil.getString("KEY_VIVO_CHANNEL_INFO"));

        VivoInstallReferrerCPUtil.readChannel(context, "drama.app");
        // Not cached, so the second read asks the store again, making 2.
        assertEquals(2, StoreProvider.asked);
    }
}
