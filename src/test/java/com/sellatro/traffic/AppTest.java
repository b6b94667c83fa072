package com.sellatro.traffic;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import stubs.server.Servers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stand-in servers on 127.0.0.1, the host's permissions and fixes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Servers sServers;
    protected Application mApp;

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

    /** Runs what the screens left queued (Butter Knife takes the next click only after that). */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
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
