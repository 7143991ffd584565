/*
 * Checks how MfrMessageActivity handles a clicked push. It reads body.custom from the JSON in the
 * message extra and finishes itself. Before launch it parks the text in PushMessageHolder and
 * starts WelcomeActivity, which takes the text and shows it as a toast. After launch it shows the
 * text at once. AppState and PushMessageHolder hold static state, so reset clears both after each
 * test.
 */
package drama.dachuangnanningltd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.umeng.message.UmengNotifyClick;

import cn.lanlelin.adlibrary.custom.utils.LibKit;

import drama.dachuangnanningltd.home.ui.activity.MfrMessageActivity;
import drama.dachuangnanningltd.home.ui.activity.WelcomeActivity;
import drama.dachuangnanningltd.home.util.AppState;
import drama.dachuangnanningltd.home.util.PushMessageHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    private static ActivityController<MfrMessageActivity> click(String rawMessage) {
        // The raw JSON goes under the push SDK's click extra, the key the activity reads.
        Intent intent = new Intent().putExtra(UmengNotifyClick.EXTRA_MESSAGE, rawMessage);
        return Robolectric.buildActivity(MfrMessageActivity.class, intent);
    }

    @Before
    public void setUp() {
        LibKit.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void reset() {
        AppState.isLaunched = false;
        PushMessageHolder.pendingMessage = null;
    }

    @Test
    public void beforeLaunchTheMessageWaitsForTheWelcomePage() {
        MfrMessageActivity activity = click("{\"body\":{\"custom\":\"drama 42\"}}").create().get();

        assertEquals("drama 42", PushMessageHolder.pendingMessage);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // No toast yet: before launch the message is only parked.
        assertNull(ShadowToast.getLatestToast());

        // Setting up the welcome page with the started intent marks the app launched and consumes
        // the parked text, shown as a toast.
        Robolectric.buildActivity(WelcomeActivity.class, next).setup();
        assertTrue(AppState.isLaunched);
        assertNull(PushMessageHolder.pendingMessage);
        assertEquals("drama 42", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterLaunchTheMessageIsHandledAtOnce() {
        AppState.isLaunched = true;
        MfrMessageActivity activity = click("{\"body\":{\"custom\":\"first\"}}").create().get();
        assertEquals("first", ShadowToast.getTextOfLatestToast());
        // After launch no activity is started; the toast is the only result.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        // A second click reaches the same activity through onNewIntent and is handled the same
        // way, leaving nothing parked.
        activity.onNewIntent(new Intent().putExtra(UmengNotifyClick.EXTRA_MESSAGE, "{\"body\":{\"custom\":\"second\"}}"));
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        assertNull(PushMessageHolder.pendingMessage);
    }

    @Test
    public void aMessageWithoutBodyFails() {
        try {
            // This JSON has no body object, so reading body.custom throws before anything is
            // parked.
            click("{\"display_type\":\"notification\"}").create();
            fail("a message without body is read as body.custom");
        } catch (NullPointerException expected) {
            assertNull(PushMessageHolder.pendingMessage);
        }
    }
}
