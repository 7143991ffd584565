/*
 * Follows one DrawAdWrapper over a loaded draw ad. The SDK is initialised and the ad loaded with
 * the looper idled, then shown into a container. It is paused and resumed once marked shown, then
 * destroyed. The owner's later pause is checked against the native ad kept from before the
 * destroy.
 */
package drama.dachuangnanningltd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import cn.lanlelin.adunion.ads.banner.ToponDrawAd;

import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.NativeAd;

import drama.dachuangnanningltd.home.opera.data.DrawAdWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DrawAdWrapperTest {

    @Test
    public void showsPausesResumesAndDestroysTheDrawAdWithItsOwner() {
        ATSDK.init(RuntimeEnvironment.getApplication(), "a_app", "a_key");
        ActivityController<ComponentActivity> owner = Robolectric.buildActivity(ComponentActivity.class).setup();
        FrameLayout container = new FrameLayout(owner.get());
        ToponDrawAd drawAd = new ToponDrawAd();
        drawAd.load(owner.get(), "b_hd_native_01", null);
        // The load finishes on the main looper, so it is idled before the wrapper takes the ad.
        shadowOf(Looper.getMainLooper()).idle();

        DrawAdWrapper wrapper = new DrawAdWrapper(drawAd);
        // Before anything is shown, resume answers false.
        assertFalse(wrapper.resumeDrawAd());
        wrapper.showDrawAd(owner.get(), container, "b_hd_native_01");
        // Showing adds exactly one view to the container.
        assertEquals(1, container.getChildCount());
        // The list that holds the wrapper marks it shown.
        wrapper.hasShow = true;
        wrapper.pauseDrawAd();
        assertTrue(drawAd.nativeAd.isPaused());
        // Once marked shown, resume answers true and unpauses the native ad.
        assertTrue(wrapper.resumeDrawAd());
        assertFalse(drawAd.nativeAd.isPaused());
        // a second pause after the resume pauses again
        wrapper.pauseDrawAd();
        assertTrue(drawAd.nativeAd.isPaused());
        wrapper.resumeDrawAd();

        // The native ad is kept before destroy so its state can still be read after the owner
        // pauses.
        NativeAd shown = drawAd.nativeAd;
        wrapper.destroyDrawAd(owner.get());
        owner.pause();
        // Not paused: the owner's pause no longer reaches the ad after destroy.
        assertFalse(shown.isPaused());
    }
}
