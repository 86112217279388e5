/*
 * Tests the vehicle list screen that DetailActivity starts for a result. The setup helpers, ID and
 * the field checks come from DetailActivityTest. The screen opened by open is fed the intent that
 * the detail screen asked to start, and answer hands the list's result code and intent back to the
 * detail screen, as Android does when the list finishes.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

import static com.norravex.motoraccidentapp.DetailActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddVehicleActivityTest extends AppTest {

    /** views in tree order, each TextView followed by its text */
    static List<Object> tree(View v, List<Object> out) {
        out.add(v);
        // Each TextView's text is added right after the view, so contains() can search the flat
        // list for strings.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static List<Object> tree(Activity a) {
        return tree(a.getWindow().getDecorView(), new ArrayList<>());
    }

    static AddVehicleActivity open(IntentForResult req) {
        return start(AddVehicleActivity.class, req.intent);
    }

    static void answer(Activity detail, IntentForResult req, Activity list) {
        // Android delivers a result only when the started screen finishes, so the test insists on
        // that before delivering it by hand.
        assertTrue(list.isFinishing());
        shadowOf(detail).receiveResult(req.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void listShowsVehiclesAndAddClearsDetailForAnother() {
        DetailActivity d = startDetail();
        fill(d, "Ann", "XY1", "Bob", "Cat");
        click(d, R.id.Button_nextpage);
        IntentForResult req = shadowOf(d).getNextStartedActivityForResult();
        AddVehicleActivity a = open(req);
        List<Object> texts = tree(a);
        // The expected strings include the values that fill and startDetail enter for the owner
        // and both passengers.
        for (String t : new String[] {"Vehicle 1", "Ann", "0123", "XY1", "Ann Road", "Bob", "Male", "Front", "Cat", "Female", "Rear"})
            assertTrue(t + " in " + texts, texts.contains(t));

        // Add returns RESULT_OK, and the detail screen reacts by clearing its form for another
        // vehicle: empty registration, second passenger hidden and toggles back at their defaults.
        click(a, R.id.LinearLayout_Add);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        answer(d, req, a);
        assertEquals("", text(d, R.id.Edittext_registration));
        assertEquals(View.GONE, d.findViewById(R.id.LinearLayout_Passenger2).getVisibility());
        assertTrue(checked(d));

        // what the reset toggles show is saved
        fill(d, "Dan", "ZZ9", "Eve", null);
        click(d, R.id.LinearLayout_AddButtonLay);
        type(d, R.id.EditText_passenger_name2, "Fay");
        click(d, R.id.Button_nextpage);
        List<String> vehicles = db.getAllVehicals(ID);
        assertEquals(2, vehicles.size());
        // Passenger rows read back as "seat~gender~name"; both are "Front~Male" because the reset
        // toggles were left untouched. time(...) picks the new vehicle's time key by its
        // registration.
        assertEquals(List.of("Front~Male~Eve", "Front~Male~Fay"), db.getPassengerTableData(ID, time(vehicles, "ZZ9")));
        // The reopened list now shows a second vehicle.
        assertTrue(tree(open(shadowOf(d).getNextStartedActivityForResult())).contains("Vehicle 2"));
    }

    @Test
    public void editIconReloadsVehicleAndSaveReplacesItNextAndBack() {
        DetailActivity first = startDetail();
        fill(first, "Ann", "XY1", "Bob", "Cat");
        click(first, R.id.Button_nextpage);
        String time = time(db.getAllVehicals(ID), "XY1");

        // edit mode opens the list; its edit icon sends the vehicle back
        DetailActivity d = start(DetailActivity.class, intent(DetailActivity.class).putExtra("id", ID).putExtra("is_edit", true));
        IntentForResult req = shadowOf(d).getNextStartedActivityForResult();
        AddVehicleActivity a = open(req);
        // Only the edit icons carry a tag, so clicking every tagged view triggers the edit.
        for (Object v : tree(a)) if (v instanceof View && ((View) v).getTag() != null) ((View) v).performClick();
        // Edit finishes with result code 1, and the "TAG" extra carries the vehicle in the tilde
        // form shown, ending with its time key.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(ID + "~Ann~0123~XY1~Ann Road~true~" + time, shadowOf(a).getResultIntent().getStringExtra("TAG"));
        answer(d, req, a);
        assertEquals("Ann|Cat", text(d, R.id.Edittext_name) + "|" + text(d, R.id.EditText_passenger_name2));
        assertTrue(checked(d, R.id.CheckedTextView_gender_female2, R.id.CheckedTextView_rear2));

        // saved untouched: the row is replaced, gender and seat kept
        click(d, R.id.Button_nextpage);
        // The edit replaces the vehicle row rather than adding one. The stored order is
        // name~address~phone~reg~time, unlike the order of the edit extra.
        assertEquals(List.of(ID + "~Ann~Ann Road~0123~XY1~" + time), db.getAllVehicals(ID));
        assertEquals(List.of("Front~Male~Bob", "Rear~Female~Cat"), db.getPassengerTableData(ID, time));

        req = shadowOf(d).getNextStartedActivityForResult();
        a = open(req);
        click(a, R.id.Button_nextpage);
        // The list's Next goes on to WitnessActivity and carries the id and the edit flag.
        Intent w = started(a);
        assertEquals(WitnessActivity.class.getName() + ID + true,
                w.getComponent().getClassName() + w.getStringExtra("id") + w.getBooleanExtra("is_edit", false));
        a.onBackPressed();
        // Back cancels the list, and in edit mode the detail screen then finishes as well.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        answer(d, req, a);
        assertTrue(d.isFinishing());
    }
}
