package com.zendenix.sudo;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import com.zendenix.sudo.ads.AdsUtil;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.service.Lockscreen;
import com.zendenix.sudo.utils.DatabaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server once, runs the main looper while the app's network calls and
 * AsyncTasks finish, and clears the app's singletons, which outlive one test's Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final int PORT = Integer.getInteger("stub.server.port", StubServer.DEFAULT_PORT);

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(PORT);
    }

    /**
     * Frames run only as the clock advances, so the endless background animations can't hold idle().
     * A finished test's background tasks may have reopened the database of its own Application, and
     * ButterKnife's click debounce is one static flag that a test ending right after a click leaves off.
     */
    @Before
    public void resetSharedState() throws Exception {
        ShadowChoreographer.setPaused(true);
        clear(DatabaseUtils.class, "myInstance");
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Lets the test's AsyncTasks end first, so none reopens the database after it is forgotten. */
    @After
    public void clearSingletons() throws Exception {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        clear(DatabaseUtils.class, "myInstance");
        clear(Lockscreen.class, "instance");
        clear(AdsUtil.class, "mInstance");
    }

    protected static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Saves a place as a row of table Location, as the app stores it; returns the row id. */
    protected static long savePlace(String city, String lat, String lng, int position, boolean isDefault) {
        MyLocation location = new MyLocation(lat, lng);
        location.setCity(city);
        location.setPlace_id("stub-place-" + city.toLowerCase());
        location.setPosition(position);
        location.setDefault(isDefault);
        ContentValues values = new ContentValues();
        values.put("location_info", new Gson().toJson(location));
        values.put("position", position);
        values.put("isDefault", isDefault);
        return DatabaseUtils.openDatabase(RuntimeEnvironment.getApplication()).insert("Location", null, values);
    }

    /** Runs body while nothing answers on the stand-in server's port. */
    protected static void whileServerDown(Runnable body) throws IOException {
        StubServer.start(PORT).stop();
        try {
            body.run();
        } finally {
            StubServer.start(PORT);
        }
    }

    /** Runs body while the stand-in server's port answers every request with 503. */
    protected static void whileServerFails(Runnable body) throws IOException {
        StubServer.start(PORT).stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        try {
            body.run();
        } finally {
            failing.stop(0);
            StubServer.start(PORT);
        }
    }

    /** Clicks v, then runs a frame: ButterKnife's re-enabling of clicks waits behind it. */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The text of the TextView id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Idles the main looper until condition holds, failing after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
