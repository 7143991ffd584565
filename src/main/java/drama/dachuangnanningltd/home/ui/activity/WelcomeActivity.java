package drama.dachuangnanningltd.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import drama.dachuangnanningltd.home.util.AppState;
import drama.dachuangnanningltd.home.util.PushMessageHolder;

/**
 * The app's launch page: marks the app launched and hands on a push message kept while it was not.
 */
public class WelcomeActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.isLaunched = true;
        String msg = PushMessageHolder.pendingMessage;
        if (msg != null) {
            PushMessageHolder.pendingMessage = null;
            PushMessageHolder.handleMessage(this, msg);
        }
    }
}
