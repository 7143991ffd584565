package drama.dachuangnanningltd.home.util;

/**
 * Process-wide state of the app's start.
 */
public class AppState {

    /**
     * Set once the launch page has run in this process.
     */
    public static boolean isLaunched = false;
}
