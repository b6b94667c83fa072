package com.sellatro.traffic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.Servers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stand-in servers on 127.0.0.1, the host's permissions and fixes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Servers sServers;
    protected Application mApp;
    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    @Before
    public void setUpHost() throws Exception {
        if (sServers == null) {
            int http = freePort(), tcp = freePort(), mqtt = freePort();
            sServers = Servers.start(http, tcp, mqtt);
            System.setProperty("traffic.http", "http://127.0.0.1:" + http + "/hzgj/common/");
            System.setProperty("traffic.photo", "http://127.0.0.1:" + http + "/hzgj/common/getCarmeraPhoto?dz=");
            System.setProperty("traffic.tcp", "127.0.0.1:" + tcp);
            System.setProperty("traffic.mqtt", "tcp://127.0.0.1:" + mqtt);
        }
        sServers.mSettings.setProperty("version", "1.0");
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Closes the screens the test opened (they leave EventBus), then runs what they left queued. */
    @After
    public void closeScreens() {
        for (int i = mOpened.size() - 1; i >= 0; i--) mOpened.get(i).destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity resumed as the host starts it; destroyed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mOpened.add(controller);
        return controller.get();
    }

    /** A tap, then the looper: Butter Knife takes one tap a loop (a static flag, so left unrun it blocks later tests). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The host loses its network. */
    protected void offline() {
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The host's location provider gives a fix in Hangzhou. */
    protected void fix(double latitude, double longitude) {
        LocationManager lm = (LocationManager) mApp.getSystemService(Application.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(location);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
