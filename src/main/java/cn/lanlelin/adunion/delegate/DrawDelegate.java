package cn.lanlelin.adunion.delegate;

/**
 * Listener of a draw ad's show and play. Only the failure must be handled.
 */
public interface DrawDelegate {

    void onAdFailed(String msg);

    default void onPresent() {
    }

    default void onPlayStart() {
    }

    default void onPlayEnd() {
    }

    default void onAdClicked() {
    }
}
