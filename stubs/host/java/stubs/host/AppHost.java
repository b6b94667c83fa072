// Stand-in for the Android host: runs the app in Robolectric (run by ./start). It asserts nothing.
package stubs.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.Servers;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) {
        System.setProperty("host.activity", args.length > 0 ? args[0] : "");
        org.junit.runner.Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Servers servers = Servers.start(8888, 9600, 1883);
        System.setProperty("traffic.http", "http://127.0.0.1:8888/hzgj/common/");
        System.setProperty("traffic.photo", "http://127.0.0.1:8888/hzgj/common/getCarmeraPhoto?dz=");
        System.setProperty("traffic.tcp", "127.0.0.1:9600");
        System.setProperty("traffic.mqtt", "tcp://127.0.0.1:1883");
        Application app = RuntimeEnvironment.getApplication();
        // the host grants what the app asks for
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        String name = System.getProperty("host.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            String cls = name.contains(".") ? name : findActivity(info, name);
            intent = new Intent().setComponent(new ComponentName(app, cls));
        }
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // the host's speech engine is ready at once
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (speech != null) {
            shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            System.out.println("== spoken: " + shadowOf(speech).getLastSpokenText());
        }
        // the host's location provider: a fix in Hangzhou
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 40; i++) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location fix = new Location(provider);
                fix.setLatitude(30.2741);
                fix.setLongitude(120.1551);
                fix.setTime(System.currentTimeMillis());
                shadowOf(lm).simulateLocation(fix);
            }
            // Robolectric's main looper runs posted work only when idled, unlike a device's; each
            // round moves its clock 100 ms on, and the real sleep gives the other threads time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("== " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView(), "");
            }
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent next;
        // Robolectric records the activities the app starts instead of launching them; this loop
        // drains and prints those intents.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("== started: " + next);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come out only because the class runs in native graphics mode; in
        // Robolectric's legacy mode nothing is drawn into the bitmap.
        root.draw(new Canvas(bitmap));
        File png = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window: " + png.getAbsolutePath());
        servers.stop();
    }

    private static String findActivity(PackageInfo info, String name) throws Exception {
        for (android.content.pm.ActivityInfo a : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(info.packageName, PackageManager.GET_ACTIVITIES).activities) {
            if (a.name.endsWith("." + name)) return a.name;
        }
        throw new IllegalArgumentException("no activity " + name);
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
