package cn.lanlelin.adunion.export;

/**
 * The app's user, as the ad module looks it up through the service locator.
 */
public interface FSAdUserInfo {
    String getAccountCode();

    String getAccountId();
}
