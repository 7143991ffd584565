package proxy;

/**
 * The interstitial ads' gate: while not allowed (privacy not agreed) no interstitial is shown.
 */
public class InterstitialProxy {
    private static final InterstitialProxy INSTANCE = new InterstitialProxy();
    private boolean allowed;

    public static InterstitialProxy getInstance() {
        return INSTANCE;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }
}
