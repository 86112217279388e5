/*
 * Drives DetailActivity and checks what reaches the database and the screen. Helpers type into
 * fields, read them back, fill the driver, vehicle and up to two passengers, and pull the save
 * time out of a vehicle row. Both tests start the activity with the fixed claim id, so every
 * database lookup is keyed by ID. A vehicle row ends with its save time, and passengers are looked
 * up by that time, so time() must run before getPassengerTableData can be queried.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailActivityTest extends AppTest {

    static final String ID = "AB121700000000000";

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** all checked; no ids: slot 2 Male and Front */
    static boolean checked(Activity a, int... ids) {
        // With no ids given, this checks passenger slot 2's default selections, which must come
        // back after the form is cleared.
        if (ids.length == 0) ids = new int[] {R.id.CheckedTextView_gender_male2, R.id.CheckedTextView_front2};
        for (int id : ids) if (!((CheckedTextView) a.findViewById(id)).isChecked()) return false;
        return true;
    }

    static DetailActivity startDetail() {
        // The id extra is the key that the saved vehicle and passenger rows are later looked up
        // by.
        return start(DetailActivity.class, intent(DetailActivity.class).putExtra("id", ID));
    }

    /** passenger 2, if any, set Female and Rear */
    static void fill(DetailActivity d, String driver, String reg, String p1, String p2) {
        type(d, R.id.Edittext_name, driver);
        type(d, R.id.Edittext_address, driver + " Road");
        type(d, R.id.Edittext_telephone, "0123");
        type(d, R.id.Edittext_registration, reg);
        type(d, R.id.EditText_passenger_name1, p1);
        // A null p2 fills only slot 1 and leaves slot 2 hidden. Otherwise the add button must be
        // clicked first, because slot 2 only appears after that click.
        if (p2 == null) return;
        click(d, R.id.LinearLayout_AddButtonLay);
        type(d, R.id.EditText_passenger_name2, p2);
        click(d, R.id.CheckedTextView_gender_female2);
        click(d, R.id.CheckedTextView_rear2);
    }

    static String time(List<String> vehicles, String reg) {
        // Vehicle rows are '~'-joined fields that end with the save time. Matching "~reg~" with
        // both separators stops one registration matching inside another. Everything after the
        // last '~' is returned: "ID~Ann~Ann Road~0123~XY1~T" gives "T".
        for (String v : vehicles) if (v.contains("~" + reg + "~")) return v.substring(v.lastIndexOf('~') + 1);
        // With no row for reg, the test fails and prints every row.
        throw new AssertionError(vehicles.toString());
    }

    @Test
    public void nextSavesDriverAndPassengersAndOpensVehicleList() {
        DetailActivity d = startDetail();
        fill(d, "Ann", "XY1", "Bob", "Cat");
        click(d, R.id.Button_nextpage);
        List<String> vehicles = db.getAllVehicals(ID);
        String time = time(vehicles, "XY1");
        // Comparing the whole list also proves exactly one vehicle row was written, with name,
        // address, phone and registration in that order.
        assertEquals(List.of(ID + "~Ann~Ann Road~0123~XY1~" + time), vehicles);
        // Passenger rows read position~gender~name. Bob keeps slot 1's Front and Male defaults,
        // and Cat has the Female and Rear that fill() clicked.
        assertEquals(List.of("Front~Male~Bob", "Rear~Female~Cat"), db.getPassengerTableData(ID, time));
        IntentForResult next = shadowOf(d).getNextStartedActivityForResult();
        // Joining class name, request code and id checks all three at once: AddVehicleActivity,
        // started for result with code 1, carrying the same claim id.
        assertEquals(AddVehicleActivity.class.getName() + 1 + ID,
                next.intent.getComponent().getClassName() + next.requestCode + next.intent.getStringExtra("id"));
    }

    @Test
    public void addPassengerRevealsSlotsInOrderAndAddVehicleSavesAndClears() {
        DetailActivity d = startDetail();
        int[] slots = {R.id.LinearLayout_Passenger2, R.id.LinearLayout_Passenger3,
                R.id.LinearLayout_Passenger4, R.id.LinearLayout_Passenger5};
        View add = d.findViewById(R.id.LinearLayout_AddButtonLay);
        // Each click reveals only the next hidden slot. After click i, slots 0..i are visible and
        // the rest are gone, and the add button stays visible before each of the four clicks.
        for (int i = 0; i < slots.length; i++) {
            assertEquals(View.VISIBLE, add.getVisibility());
            click(d, R.id.LinearLayout_AddButtonLay);
            for (int j = 0; j < slots.length; j++)
                assertEquals(j <= i ? View.VISIBLE : View.GONE, d.findViewById(slots[j]).getVisibility());
        }
        // Once slot 5 is shown there is nothing left to add, so the button hides.
        assertEquals(View.GONE, add.getVisibility());

        // "add vehicle" saves, then clears the form
        fill(d, "Ann", "XY1", "Bob", "Cat");
        click(d, R.id.LinearLayout_Add);
        // Both passengers, Bob and Cat, are stored under the vehicle's save time.
        assertEquals(2, db.getPassengerTableData(ID, time(db.getAllVehicals(ID), "XY1")).size());
        // Concatenating the two fields checks that both are empty in one assertion.
        assertEquals("", text(d, R.id.Edittext_name) + text(d, R.id.EditText_passenger_name1));
        assertEquals(View.GONE, d.findViewById(R.id.LinearLayout_Passenger2).getVisibility());
        assertEquals(View.VISIBLE, add.getVisibility());
        // Clearing also restores slot 2 to Male and Front.
        assertTrue(checked(d));
    }
}
