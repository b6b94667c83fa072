/*
 * Opens AboutActivity and checks that its version view shows the label followed by version 1.0.
 */
package com.sellatro.traffic.ui.main;

import android.widget.TextView;

import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AboutActivityTest extends AppTest {

    @Test
    public void showsTheManifestVersion() {
        AboutActivity activity = open(AboutActivity.class, null);
        assertEquals("当前版本:1.0", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
    }
}
