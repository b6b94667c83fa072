package com.sellatro.traffic;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
            sServers = Servers.start(18888, 19600, 11883);
            System.setProperty("traffic.http", "http://127.0.0.1:18888/hzgj/common/");
            System.setProperty("traffic.photo", "http://127.0.0.1:18888/hzgj/common/getCarmeraPhoto?dz=");
            System.setProperty("traffic.tcp", "127.0.0.1:19600");
            System.setProperty("traffic.mqtt", "tcp://127.0.0.1:11883");
        }
        sServers.mSettings.setProperty("version", "1.0");
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
            shadowOf(lm).simulateLocation(location);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
