/*
 * Checks step 1 for a new claim and for an edited one. For a new claim, a blank registration only
 * shows a toast, and a typed one starts the location step with a fresh id. The call panel opens
 * the dialer on 999, and back finishes the screen. In edit mode the given id is kept and the saved
 * registration is shown. A changed registration is then sent on with is_edit still true.
 */
package com.norravex.motoraccidentapp;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StepFollowActivityTest extends AppTest {

    @Test
    public void registrationStartsLocationStepAndCallPanelDials999() {
        StepFollowActivity step = start(StepFollowActivity.class, intent(StepFollowActivity.class));

        ((EditText) step.findViewById(R.id.Edittext_registration)).setText("  ");
        click(step, R.id.Button_nextpage);
        assertEquals("Enter vehicle no.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step).getNextStartedActivity());

        ((EditText) step.findViewById(R.id.Edittext_registration)).setText("AB12");
        click(step, R.id.Button_nextpage);
        Intent next = started(step);
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        // A new id is the registration followed by exactly 13 digits.
        assertTrue(next.getStringExtra("id").matches("AB12\\d{13}"));
        assertEquals("AB12", next.getStringExtra("reg_no"));
        // A default of true makes this fail if the extra is missing, so a new claim must send
        // is_edit false explicitly.
        assertFalse(next.getBooleanExtra("is_edit", true));

        click(step, R.id.RelativeLayout_call);
        Intent dial = started(step);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer and places no call.
        assertEquals("tel:999", dial.getDataString());

        click(step, R.id.Imageview_back);
        assertTrue(step.isFinishing());
    }

    @Test
    public void editModeKeepsTheRecordIdAndShowsItsRegistration() {
        db.saveDataInAccident("High St", "AB121", "01 Jan 2026", "10:00 AM", "AB12", "", "", "null");
        Intent edit = intent(StepFollowActivity.class).putExtra("id", "AB121").putExtra("is_edit", true);
        StepFollowActivity step = start(StepFollowActivity.class, edit);

        EditText registration = step.findViewById(R.id.Edittext_registration);
        assertEquals("AB12", registration.getText().toString());
        registration.setText("CD34");
        click(step, R.id.Button_nextpage);
        Intent next = started(step);
        assertEquals("AB121", next.getStringExtra("id"));
        assertEquals("CD34", next.getStringExtra("reg_no"));
        // A default of false likewise requires is_edit to be present and true.
        assertTrue(next.getBooleanExtra("is_edit", false));
    }
}
