/* Stand-in for the Mediatom ad SDK (see ydsdk/manager/YdParamConfig): it has no network adapters to start. */
package com.fl.saas.base.adapter;

import android.content.Context;

public class AdapterManager {
    public static void preInitAdapter(Context context) {
    }
}
