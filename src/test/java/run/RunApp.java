package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStub;
import drama.dachuangnanningltd.home.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The README's run command: starts the app (its Application, App) against the backend
 * stand-in, opens -Drun.activity (or the launcher) with the string extras -Drun.extras=k=v,..., clicks
 * the views -Drun.click=idName,... (after saving the account -Drun.account=code,id) and prints each
 * screen's texts, the app's log and the backend's requests; the window is saved as target/run-N.png. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @BeforeClass
    public static void backend() {
        // start clears any recorded requests and reloads the data file, so the list printed at the
        // end holds only this class's traffic.
        BackendStub.start();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's login is not in the build: -Drun.account=code,id saves the account that it would.
        String[] account = System.getProperty("run.account", "").split(",");
        // Only exactly two comma-separated fields count: an empty property splits to one empty
        // string and is skipped, and "a,b,c" is skipped too.
        if (account.length == 2) {
            // commit writes synchronously, so the account is stored before any activity is opened.
            app.getSharedPreferences("adunion_account", Context.MODE_PRIVATE).edit()
                    .putString("account_code", account[0]).putString("account_id", account[1]).commit();
        }
        // Lets startup work posted by the Application and its first backend calls finish before an
        // activity is chosen.
        settle();
        String name = System.getProperty("run.activity", "");
        // With no launcher activity this gives null and the else branch reports it; a named
        // activity is resolved in the app's own package.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        if (intent != null) {
            for (String pair : System.getProperty("run.extras", "").split(",")) {
                if (pair.contains("=")) {
                    // Splits at the first '=', so "k=a=b" puts key k with value "a=b"; pairs
                    // without '=' are ignored, and values cannot contain commas.
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            Activity activity = open(intent);
            screen(activity, 0);
            int n = 0;
            // An activity that hands on to another at once (a push trampoline) is followed.
            Intent started = shadowOf(app).getNextStartedActivity();
            // Intents without an explicit component are skipped, because open needs a class name.
            if (started != null && started.getComponent() != null) {
                activity = open(started);
                screen(activity, ++n);
            }
            for (String id : System.getProperty("run.click", "").split(",")) {
                if (!id.isEmpty()) {
                    System.out.println("== click " + id);
                    // The name is looked up as an id resource of the app's package, and the view
                    // must be in the current activity.
                    activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
                    settle();
                    Intent next = shadowOf(app).getNextStartedActivity();
                    if (next != null && next.getComponent() != null) {
                        activity = open(next);
                    }
                    screen(activity, ++n);
                }
            }
        } else {
            System.out.println("== no launcher activity");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("== log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("== backend requests");
        for (BackendStub.Request request : BackendStub.requests()) {
            System.out.println(request);
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // setup() moves the activity through create, start and resume and makes it visible; the
        // component must name an Activity subclass on the test classpath.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the backend has had no new request for half a second (10 s at most). */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // -1 never equals a list size, so the first pass records the count and restarts the quiet
        // window.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        // For example, with a first request seen at 0 ms and a new one at 200 ms, quietSince
        // becomes 200 and the loop ends near 700 ms.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idle();
            if (BackendStub.requests().size() != seen) {
                seen = BackendStub.requests().size();
                quietSince = System.currentTimeMillis();
            }
            // Gives the app's background threads time to reach the backend between looper passes.
            Thread.sleep(50);
        }
        // Runs tasks posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void screen(Activity activity, int n) throws Exception {
        System.out.println("== screen " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        texts(root);
        // The decor view is measured and laid out at exactly the bitmap's 1080x1920 size before
        // drawing, so the capture fills the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must exist there; each n
        // overwrites the file with the same number from a previous run.
        try (FileOutputStream out = new FileOutputStream("target/run-" + n + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View view) {
        // isShown also requires every ancestor to be visible; the walk is depth-first in child
        // order, so texts print top to bottom in tree order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
