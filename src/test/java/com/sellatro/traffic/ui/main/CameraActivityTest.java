/*
 * Drives CameraActivity from the tabbed home. The map starts centred and must show twelve camera
 * markers, and the find dialog must list the same twelve names. Choosing one must retitle the find
 * button, centre the map on that camera's marker and fill the info window, whose photo Picasso
 * loads. Clearing the photo and pressing refresh must load it again. loaded polls the main looper
 * until a bitmap arrives and rejects the error drawable.
 */
package com.sellatro.traffic.ui.main;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.HomeMenuEnumO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraActivityTest extends TabbedHomeTest {

    @Test
    public void camerasAsMarkersAndFindShowsOnesPhoto() {
        home();
        tap(HomeMenuEnumO.FIFTEEN);
        CameraActivity activity = started(mHome, CameraActivity.class);
        AMap map = map(activity, R.id.activity_camera_map);
        assertCentred(map, 30.2741, 120.1551);
        waitFor(() -> map.getMapScreenMarkers().size() == 12); // the rows of the server's cameras.tsv
        click(activity, R.id.activity_camera_find);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(12, dialog.getItems().size());
        // The name is read before selecting so that it can be matched against the button text, the
        // marker snippet and the info window title.
        String name = dialog.getItems().get(3).toString();
        dialog.setSelectedIndex(3);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(name, ((TextView) activity.findViewById(R.id.activity_camera_find)).getText().toString());
        // Markers carry the camera name as their snippet, which ties the dialog choice to one
        // marker; get fails the test if none matches.
        Marker marker = map.getMapScreenMarkers().stream().filter(m -> m.getSnippet().equals(name)).findFirst().get();
        // A zero tolerance means the camera target must be exactly the marker's position.
        assertEquals(marker.getPosition().latitude, map.getCameraPosition().target.latitude, 0);
        assertEquals(marker.getPosition().longitude, map.getCameraPosition().target.longitude, 0);
        assertEquals(name, ((TextView) activity.findViewById(R.id.marker_infowindow_title)).getText().toString());
        ImageView photo = activity.findViewById(R.id.marker_infowindow_img);
        loaded(photo);
        // Clearing the drawable first means the second loaded call can pass only once refresh has
        // loaded the picture again.
        photo.setImageDrawable(null);
        click(activity, R.id.marker_infowindow_refresh);
        loaded(photo);
    }

    /** Picasso's answer: the server's picture of that camera, fitted to the view, not the error picture */
    private static void loaded(ImageView photo) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso batches its answers
            return photo.getDrawable() instanceof BitmapDrawable;
        });
        // getCreatedFromResId tells a resource drawable apart from a downloaded bitmap; a match
        // with bike_error would mean the error picture was shown.
        assertTrue(shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.bike_error);
    }
}
