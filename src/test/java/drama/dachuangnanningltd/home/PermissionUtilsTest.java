/*
 * Checks PermissionUtils.checkStoragePermission with the SDK level forced to Q. The granted
 * callback runs at once when both storage permissions are held, or when the level is the runner's
 * own. Otherwise it asks with request code 7, and the test's answers come back through
 * NimPermission.onRequestPermissionsResult. A denial with the rationale flag set shows the
 * rationale dialog before asking again, and a plain denial offers an app settings dialog.
 */
package drama.dachuangnanningltd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import cn.lanlelin.quicklibrary.permission.NimPermission;

import cn.lanlelin.adlibrary.custom.utils.LibKit;

import drama.dachuangnanningltd.home.feedback.utils.PermissionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * The runner's real level, saved before setUp overwrites it so restore can put it back.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    private Activity activity;

    /**
     * Counts runs of the granted callback; each test gets a fresh instance, so it starts at 0.
     */
    private int granted;

    @Before
    public void setUp() {
        LibKit.init(RuntimeEnvironment.getApplication());
        // Storage permission is only asked for on Q and below.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restore() {
        // SDK_INT is a static field, so leaving it at Q would carry into later tests in the same
        // process.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private void check() {
        // Request code 7 is also the code the asserts and answer expect.
        PermissionUtils.checkStoragePermission(activity, 7, () -> granted++);
    }

    private void answer(int result) {
        // Answers every permission of the last request with the same result, as a single system
        // reply would.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, result);
        NimPermission.onRequestPermissionsResult(activity, 7, asked, results);
    }

    @Test
    public void grantedAtOnceWhenHeldOrAboveQ() {
        shadowOf(activity).grantPermissions(WRITE, READ);
        check();
        assertEquals(1, granted);

        shadowOf(activity).denyPermissions(WRITE, READ);
        // Back at the runner's level, the callback runs even with both permissions denied.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        check();
        assertEquals(2, granted);
        // No request was ever made in either case.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void asksAndAnswersForGrantAndDenial() {
        check();
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(1, granted);

        // A fresh activity, so its last request and rationale state start anew.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        check();
        // Refused before: the rationale comes first, then the system is asked again.
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_storage_define), shadowOf(rationale).getMessage().toString());
        // Accepting the rationale asks the system again once the looper runs.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(PackageManager.PERMISSION_DENIED);
        // Still 1: the denial after the rationale does not run the callback.
        assertEquals(1, granted);
    }

    @Test
    public void aRefusalForGoodOffersTheSettings() {
        check();
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(0, granted);
        shadowOf(activity).getNextStartedActivity(); // the system's permission request
        // A denial without the rationale flag leads to the settings dialog.
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(settings);
        assertEquals(activity.getString(R.string.permission_set_storage_title), shadowOf(settings).getTitle().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Its positive button starts the application details settings action.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
