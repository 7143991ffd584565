package com.hd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;



import backend.BackendStub;

import com.hd.hdadsdk.main.MainADSDK;
import com.hd.hdsdktest.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Shared steps of the ad SDK's tests: the backend and the started SDK, a screen, the backend's records. */
abstract class HdTestSupport {

    @BeforeClass
    public static void backend() {
        BackendStub.start();
    }

    @Before
    public void start() {
        startSdk();
    }

    /**
     * The backend's records cleared, and the ad SDK started as the app's start (App) starts it; the
     * tests run on a plain Application, as the app's start has tests of its own.
     */
    static void startSdk() {
        BackendStub.start();
        MainADSDK.init(RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String log(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_show_log)).getText().toString();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Runs the main looper until the condition holds (up to 5 s). */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the backend has recorded a request to path that matches; returns the matches. */
    static List<BackendStub.Request> await(String path, Predicate<BackendStub.Request> match) {
        List<BackendStub.Request> found = new ArrayList<>();
        until(path + " in " + BackendStub.requests(path), () -> {
            found.clear();
            for (BackendStub.Request r : BackendStub.requests(path)) if (match.test(r)) found.add(r);
            return !found.isEmpty();
        });
        return found;
    }

    static Predicate<BackendStub.Request> point(String code) {
        return r -> code.equals(r.params.get("code"));
    }

    static Predicate<BackendStub.Request> adLog(int action) {
        return r -> r.body.contains("\"action\":" + action + ",");
    }
}
