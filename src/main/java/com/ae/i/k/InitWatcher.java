/*
 * Declares getters for an app id, package name and two version strings.
 */
package com.ae.i.k;

public interface InitWatcher<T> {

    String getAppId();

    String getPackageName();

    String getVersionCode();

    String getVersionName();
}
