/*
 * Robolectric tests of the claim assist form. They cover a full form that is saved and opens the
 * summary screen, the order of the validation checks (each showing one toast), and edit mode
 * refilling the form and saving it back unchanged. The helpers type, select and pick drive the
 * widgets and then idle the main looper so listeners and dialogs settle before anything is
 * asserted.
 */
package com.norravex.motoraccidentapp;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AddClaimAssistInfoActivityTest extends AppTest {

    static final String ID = "AB121700000000";
    AddClaimAssistInfoActivity a;

    void open(boolean edit) {
        a = start(AddClaimAssistInfoActivity.class, intent(AddClaimAssistInfoActivity.class).putExtra("id", ID).putExtra("is_edit", edit));
    }

    void type(int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    void select(int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        // Idling lets the spinner's selection listener run, so visibility changes such as showing
        // other_vehicle have happened before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * DatePickerDialog months are zero-based, so pick(..., 1990, 2, 7) picks 7 March 1990. The
     * field shows it as "7|Mar|1990" and the model stores "7 Mar 1990".
     */
    void pick(int field, int y, int m, int d) {
        click(a, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(y, m, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Next: exactly one new toast with that text, nothing started. */
    void nextFailsWith(String toast) {
        // Counting before and after proves that exactly one toast was shown, not just that some
        // toast exists.
        int before = ShadowToast.shownToastCount();
        click(a, R.id.btn_next);
        assertEquals(before + 1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    int visibility(int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void formSavesOneRowAndOpensSummary() {
        open(false);
        type(R.id.policy_holder, "Ann");
        type(R.id.driver_name, "Bob");
        type(R.id.driver_phn, "0700");
        pick(R.id.driver_dob, 1990, 2, 7);
        assertEquals("7|Mar|1990", ((EditText) a.findViewById(R.id.driver_dob)).getText().toString());
        pick(R.id.vehicle_test_date, 2023, 10, 15);
        // The expected row below fixes the labels behind these positions: licence 2 is "FULL +
        // MOTORBIKE", vehicle used 4 is "BUSINESS" and fault 3 is "PARTLY".
        select(R.id.spinner_licence_type, 2);
        select(R.id.spinner_vehicle_used, 4);
        select(R.id.spinner_fault, 3);
        // Tapping "Yes" shows the detail layout; its text is saved as "YES - " followed by the
        // detail.
        click(a, R.id.driving_conv_yes);
        assertEquals(View.VISIBLE, visibility(R.id.layConv));
        type(R.id.conviction_detail, "SP30");
        click(a, R.id.disability_yes);
        type(R.id.disability_detail, "glasses");
        type(R.id.vehicle_model, "Golf");
        type(R.id.circumstances, "rear-ended");
        click(a, R.id.btn_next);
        type(R.id.circumstances, "hit");
        click(a, R.id.btn_next); // the second save replaces the row: the read (LIMIT 1) sees the new one

        OtherInfoModel m = db.getClaimAssistInfo(ID);
        // The expected fields follow the order of the getters joined below; the circumstances
        // field shows the second save's "hit".
        assertEquals("Ann|Bob|0700|7 Mar 1990|FULL + MOTORBIKE|15 Nov 2023|BUSINESS|YES - SP30|YES - glasses|Golf|PARTLY|hit",
                String.join("|", m.getPolicyHolder(), m.getDriverName(), m.getDriverPhn(), m.getDriverDOB(), m.getLicenceType(),
                        m.getVehicleTestDate(), m.getVehicleUsed(), m.getDrivingConv(), m.getDisabilities(),
                        m.getVehicleModel(), m.getFaultStatus(), m.getCircumstances()));
        Intent next = started(a);
        assertEquals(ViewClaimAssistInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ID, next.getStringExtra("id"));
    }

    @Test
    public void checksRunInOrderEachWithOneToast() {
        open(false);
        // Position 5 of vehicle_used reveals the free-text other_vehicle field, which then becomes
        // a required check.
        select(R.id.spinner_vehicle_used, 5);
        assertEquals(View.VISIBLE, visibility(R.id.other_vehicle));
        click(a, R.id.driving_conv_yes);
        click(a, R.id.disability_yes);
        // Each check fires only once all earlier ones pass, so every fill moves the failure on to
        // the next check: name, phone, other vehicle, conviction detail, disability detail and
        // then fault.
        nextFailsWith("Enter driver's name");
        type(R.id.driver_name, "Bob");
        nextFailsWith("Enter Driver's phone number");
        type(R.id.driver_phn, "0700");
        nextFailsWith(a.getString(R.string.err_other_vehicle));
        type(R.id.other_vehicle, "TAXI");
        nextFailsWith(a.getString(R.string.err_conv_detail));
        type(R.id.conviction_detail, "SP30");
        nextFailsWith(a.getString(R.string.err_diability_detail));
        type(R.id.disability_detail, "glasses");
        // With the fault spinner left at its first position, the form still refuses; position 1 is
        // saved as "NO".
        nextFailsWith("Select fault");
        select(R.id.spinner_fault, 1);
        click(a, R.id.driving_conv_no); // "No" hides the detail and saves no conviction
        assertEquals(View.GONE, visibility(R.id.layConv));
        click(a, R.id.btn_next);
        OtherInfoModel m = db.getClaimAssistInfo(ID);
        // The typed other-vehicle text is saved in place of the label, and the conviction field is
        // saved as the string "null" after "No".
        assertEquals("TAXI|null|NO", m.getVehicleUsed() + "|" + m.getDrivingConv() + "|" + m.getFaultStatus());
        assertEquals(ViewClaimAssistInfoActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void editModeFillsFormAndResavesItUnchanged() {
        OtherInfoModel m = new OtherInfoModel();
        m.setDriverName("Bob");
        m.setDriverPhn("0700");
        m.setDriverDOB("7 Mar 1990");
        m.setLicenceType("PROVISIONAL + CBT");
        m.setVehicleUsed("Charity run"); // typed for "OTHER", saved in place of the label
        m.setDrivingConv("YES - SP30");
        m.setDisabilities("YES - glasses");
        m.setFaultStatus("YES");
        m.setId(ID);
        db.saveClaimAssistInfo(m);
        // Clearing the id makes the model's toString match the one read back, since the read
        // leaves the id unset.
        m.setId(null); // the read leaves the id unset

        open(true);
        assertEquals("SP30", ((EditText) a.findViewById(R.id.conviction_detail)).getText().toString());
        assertTrue(((CheckedTextView) a.findViewById(R.id.driving_conv_yes)).isChecked());
        assertEquals(View.VISIBLE, visibility(R.id.layConv));
        // The stored "Charity run" matches no label, so the form selects position 5 and puts the
        // text in the visible other_vehicle field.
        assertEquals(5, ((Spinner) a.findViewById(R.id.spinner_vehicle_used)).getSelectedItemPosition());
        assertEquals("Charity run", ((EditText) a.findViewById(R.id.other_vehicle)).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.other_vehicle));
        click(a, R.id.btn_next); // all refilled, so the row comes back the same
        assertEquals(m.toString(), db.getClaimAssistInfo(ID).toString());
    }
}
