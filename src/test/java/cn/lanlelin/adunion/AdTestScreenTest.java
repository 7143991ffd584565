/*
 * Drives the app's launcher screen under Robolectric with App as the application. It checks that
 * the launch intent resolves to AppAdTestActivity. It then checks that the banner button fills the
 * ad container and that the splash button starts WelcomeAdActivity, whose splash container fills
 * before the screen finishes. The backend is started once for the class, so the screens' requests
 * get answers.
 */
package cn.lanlelin.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import backend.BackendStub;
import cn.lanlelin.adunion.ui.activity.AppAdTestActivity;
import cn.lanlelin.adunion.ui.activity.WelcomeAdActivity;
import cn.lanlelin.adunion.util.AdFlowManager;
import drama.dachuangnanningltd.home.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The ad test screen as the launcher: its buttons open the splash page and show the banner (jobs 1, 2, 6). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AdTestScreenTest {

    @BeforeClass
    public static void backend() {
        // Started once, before the test body and the activities it builds send any request.
        BackendStub.start();
        // no traffic rule hits, as in StartTest: the traffic grouping tests bind their own
        BackendStub.answer("/mapi/flow/group/list", "{\"code\":0,\"data\":[]}");
    }

    @Test
    public void launcherOpensTheScreenWhoseButtonsShowTheSplashPageAndTheBanner() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(AppAdTestActivity.class.getName(), launch.getComponent().getClassName());
        AppAdTestActivity screen = Robolectric.buildActivity(AppAdTestActivity.class).setup().get();
        // Waits, for 5 s at most, until the flow of ad type 2 has arrived from the backend, before
        // any button is clicked.
        Await.until(() -> AdFlowManager.getInstance().getAdFlow(2) != null);

        ViewGroup container = screen.findViewById(R.id.flAdContainer);
        // Two clicks, each followed by 5 s of main-looper time; the container must hold exactly
        // one child after each, so a second click never leaves two banners.
        for (int click = 0; click < 2; click++) {
            screen.findViewById(R.id.btnBannerAd).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(1, container.getChildCount());
        }

        screen.findViewById(R.id.btnSplashAd).performClick();
        // The started intent is only recorded here; the activity is built from it on the next
        // line, so the intent's extras reach WelcomeAdActivity.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(WelcomeAdActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<WelcomeAdActivity> welcome = Robolectric.buildActivity(WelcomeAdActivity.class, started).setup();
        ViewGroup splashContainer = welcome.get().findViewById(R.id.flSplashContainer);
        // Stops waiting either when the splash view arrives or when the screen finishes early; the
        // assertion after it tells the two cases apart.
        Await.until(() -> splashContainer.getChildCount() > 0 || welcome.get().isFinishing());
        assertEquals(1, splashContainer.getChildCount());
        // Ten seconds of looper time let the splash run out, after which the welcome screen must
        // be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(welcome.get().isFinishing());
    }
}
