/*
 * Test-side host for the app under Robolectric. One static ShopServer is shared by all callers and
 * replaced by freshServer. launch registers the network service's binder and then follows the
 * splash into MainActivity. idle and waitFor advance the main looper's clock and also sleep in
 * real time, so the app's background threads can finish. leave and comeBack replay the lifecycle
 * calls of a user switching away and back, and countCalls and texts let tests see server traffic
 * and what is on screen.
 */
package com.solmetia.mall.bbc;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solmetia.mall.bbc.service.MobileNetworkService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shop.server.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the Android host's part for the launcher and the tests: starts the shop-server stand-in, runs the
 * service the app binds, starts LoadingActivity as the launcher would and follows it into MainActivity.
 */
public final class AppHost {
    /**
     * Shared by every test in the run, and freshServer and server() guard it with the class lock.
     */
    private static ShopServer server;

    private AppHost() {
    }

    /** Starts the shop-server stand-in afresh on port 443 (HTTPS), its data as shipped, stopping the one before. */
    public static synchronized ShopServer freshServer() throws Exception {
        // The old server is stopped first, so port 443 is free for the new one.
        if (server != null) {
            server.stop();
        }
        server = ShopServer.start(443);
        return server;
    }

    /** The running shop-server stand-in (the hosts file maps the shop's names to it). */
    public static synchronized ShopServer server() throws Exception {
        // Starts a server on first use, so tests that never call freshServer still get one.
        return server != null ? server : freshServer();
    }

    /** Runs MobileNetworkService so that binding to it hands over its binder, as Android would. */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Building the service through Robolectric runs its onCreate. onBind(null) gives the
        // binder registered for bindService to hand back.
        MobileNetworkService service = Robolectric.buildService(MobileNetworkService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MobileNetworkService.class), service.onBind(null));
    }

    /** Starts the app from LoadingActivity and returns the MainActivity that the splash hands over to. */
    public static MainActivity launch() throws Exception {
        // Services are registered first, so any bind the app makes while starting gets the binder.
        runServices();
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = null;
        // Polls in 100 ms idle steps, up to 15 s of wall time, for the intent the splash starts
        // next.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            idle(100);
            next = shadowOf(loading).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash never handed over");
        }
        // MainActivity is built from the splash's own intent, so it gets whatever extras the
        // splash put there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(300);
        return main;
    }

    /** Lets the main looper and the app's background work run for about this long. */
    public static void idle(long millis) throws InterruptedException {
        // Each 20 ms step moves the looper's clock forward and then really sleeps, so posted
        // delays fire and background threads get time. idle(200) is about ten steps, and the final
        // idle runs whatever has become due.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves the app: the activity pauses, saves its state and stops. */
    public static void leave(Activity activity) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // The calls follow the platform's order when an app goes to the background: pause, save
        // state, stop.
        host.callActivityOnPause(activity);
        host.callActivityOnSaveInstanceState(activity, new Bundle());
        host.callActivityOnStop(activity);
    }

    /** The user comes back to the app left with {@link #leave}: it restarts, starts and resumes. */
    public static void comeBack(Activity activity) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnRestart(activity);
        host.callActivityOnStart(activity);
        host.callActivityOnResume(activity);
    }

    /** Idles until the condition holds, for at most 15 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks first and then idles 50 ms. One last check after the deadline catches a condition
        // that became true during the final idle.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(50);
        }
        return condition.getAsBoolean();
    }

    /** Idles until the condition holds, for at most 15 s; if it never does, fails the test naming what it waited for. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        if (!waitFor(condition)) {
            throw new AssertionError("waited 15 s for " + what);
        }
    }

    /** Counts the stand-in's calls of one API method from now on. */
    public static AtomicInteger countCalls(String method) throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // The wrapper replaces the registered handler and still calls it, so responses are
        // unchanged. Calls made before this point are not counted, and the counter is never reset.
        ShopServer.Method real = server().methods.get(method);
        server().methods.put(method, params -> {
            calls.incrementAndGet();
            return real.call(params);
        });
        return calls;
    }

    /** The texts of the shown TextViews (buttons included) under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown, including one under a hidden parent, is skipped together with
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out. A view's own text comes before its children's, so the list is
        // in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
