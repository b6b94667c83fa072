/*
 * Checks that HomePagerAdapter gives the pager one ImageView page per URL and that each page's
 * Picasso load ends in a bitmap sized to the page. The adapter gets two URLs built from the
 * traffic.photo system property. It is then set on a 320 by 200 pager added to the activity's
 * content view, and the main looper is idled so the pager instantiates its pages.
 */
package com.sellatro.traffic.adapter.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.ui.main.AboutActivity;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePagerAdapterTest extends AppTest {

    @Test
    public void onePicturePagePerUrl() {
        AboutActivity activity = open(AboutActivity.class, null);
        HomePagerAdapter adapter = new HomePagerAdapter(activity);
        String photo = System.getProperty("traffic.photo");
        adapter.url = new String[]{photo + "330100001", photo + "330100002"};
        ViewPager pager = new ViewPager(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(pager, new ViewGroup.LayoutParams(320, 200));
        pager.setAdapter(adapter);
        shadowOf(getMainLooper()).idle();
        // Two children are expected because ViewPager's default offscreen limit of one creates
        // page 0 and its single neighbour together.
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(pager.getChildAt(i) instanceof ImageView);
            ImageView page = (ImageView) pager.getChildAt(i);
            // Picasso hands results over in batches on the host's clock
            waitFor(() -> {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
                return page.getDrawable() != null;
            });
            // the stand-in's photo, fitted to the page (the error picture is not resized)
            Bitmap picture = ((BitmapDrawable) page.getDrawable()).getBitmap();
            // A 320 by 200 bitmap shows the picture was fitted to the pager's layout size. This
            // tells it apart from the error picture, which is not resized.
            assertEquals(320, picture.getWidth());
            assertEquals(200, picture.getHeight());
        }
    }
}
