/*
 * Checks StatementDialog shown over AboutActivity. The content shows the statement string, and the
 * action button does nothing until the box is ticked. Accepting closes the dialog and stores 1
 * under "UserInfoFirst" in the "UserInfoTitle" preferences.
 */
package com.sellatro.traffic.ui.main;

import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StatementDialogTest extends AppTest {

    private int first() {
        // 0 is both the default for a key never written and the value before consent, so 0 means
        // nothing stored.
        return mApp.getSharedPreferences("UserInfoTitle", 0).getInt("UserInfoFirst", 0);
    }

    @Test
    public void consentOnlyWithTheBoxTicked() {
        AboutActivity activity = open(AboutActivity.class, null);
        StatementDialog.show(activity);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.statement),
                ((TextView) dialog.findViewById(R.id.dialog_statement_content)).getText().toString());
        // With the box unticked, the tap leaves the dialog showing and writes nothing.
        dialog.findViewById(R.id.dialog_statement_action).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(0, first());
        ((CheckBox) dialog.findViewById(R.id.dialog_statement_box)).setChecked(true);
        // Once the box is ticked, the same tap dismisses the dialog and records consent.
        dialog.findViewById(R.id.dialog_statement_action).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, first());
    }
}
