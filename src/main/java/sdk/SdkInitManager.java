package sdk;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the OPPO (HeyTap) ad SDK once for all the OPPO adapters. A load that arrives while the
 * SDK is starting waits for it; after a failed start the loads still run, and fail in the SDK.
 */
public class SdkInitManager {
    /** 广告请求超时时间（毫秒） */
    public static final long FETCH_TIMEOUT = 3000;

    private static final SdkInitManager INSTANCE = new SdkInitManager();

    private boolean hasInit;
    private boolean initializing;
    private final List<Runnable> pendingLoads = new ArrayList<>();

    public static SdkInitManager getInstance() {
        return INSTANCE;
    }

    public boolean isHasInit() {
        return hasInit;
    }

    public static void init(Context context, String appId, Runnable onInitDone) {
        synchronized (INSTANCE) {
            if (!INSTANCE.hasInit) {
                INSTANCE.pendingLoads.add(onInitDone);
                if (!INSTANCE.initializing) {
                    INSTANCE.initializing = true;
                    MobAdManager.getInstance().init(context, appId, new IInitListener() {
                        @Override
                        public void onSuccess() {
                            INSTANCE.finish(true);
                        }

                        @Override
                        public void onFailed(String reason) {
                            INSTANCE.finish(false);
                        }
                    });
                }
                return;
            }
        }
        onInitDone.run();
    }

    private void finish(boolean success) {
        List<Runnable> loads;
        synchronized (this) {
            hasInit = success;
            initializing = false;
            loads = new ArrayList<>(pendingLoads);
            pendingLoads.clear();
        }
        for (Runnable load : loads) {
            load.run();
        }
    }
}
