/*
 * Drives the witness screen the way the app reaches it, through the vehicle list's Next button,
 * and checks what it saves and passes on. witnesses() types values into the two name, address and
 * phone slots. Next stores the filled slots in db under ID and starts the photo screen. In edit
 * mode the screen loads saved rows back into the fields.
 */
package com.norravex.motoraccidentapp;

import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import java.util.List;

import static com.norravex.motoraccidentapp.DetailActivityTest.ID;
import static com.norravex.motoraccidentapp.DetailActivityTest.text;
import static com.norravex.motoraccidentapp.DetailActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WitnessActivityTest extends AppTest {

    /** WitnessActivity as the vehicle list's Next starts it. */
    static WitnessActivity startWitness(boolean edit) {
        AddVehicleActivity list = start(AddVehicleActivity.class,
                intent(AddVehicleActivity.class).putExtra("id", ID).putExtra("is_edit", edit));
        click(list, R.id.Button_nextpage);
        // Starting from the intent the list launched means WitnessActivity gets exactly the id and
        // is_edit extras that AddVehicleActivity forwards.
        return start(WitnessActivity.class, started(list));
    }

    static final int[] FIELDS = {R.id.Edittext_name1, R.id.Edittext_address1, R.id.Edittext_telephone1,
            R.id.Edittext_name2, R.id.Edittext_address2, R.id.Edittext_telephone2};

    /** name, address, phone of each slot */
    static void witnesses(WitnessActivity w, String... values) {
        // Values follow FIELDS order, slot 1 then slot 2; fewer than six values throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < FIELDS.length; i++) type(w, FIELDS[i], values[i]);
    }

    @Test
    public void nextSavesFilledWitnessesReplacesOldOnesAndOpensPhotos() {
        WitnessActivity w = startWitness(false);
        witnesses(w, "Wes", "1 Lane", "0777", " ", "", "0888");
        click(w, R.id.Button_nextpage);
        // Slot 2 is kept because its phone is filled, and its whitespace-only name is stored
        // empty, giving "~~0888"; each row joins name, address and phone with '~'.
        assertEquals(List.of("Wes~1 Lane~0777", "~~0888"), db.getEyeWitnessTabledata(ID));
        Intent next = started(w);
        // Concatenating lets one assertion check the target class, the id and is_edit; the default
        // of true means false must really be passed on.
        assertEquals(AttachPhotoActivity.class.getName() + ID + false,
                next.getComponent().getClassName() + next.getStringExtra("id") + next.getBooleanExtra("is_edit", true));

        // second save: a blank slot is skipped and the old rows are gone
        witnesses(w, "  ", "", "", "Zoe", "2 Lane", "0999");
        click(w, R.id.Button_nextpage);
        assertEquals(List.of("Zoe~2 Lane~0999"), db.getEyeWitnessTabledata(ID));
    }

    @Test
    public void editModeFillsFieldsAndMenuHasSettings() {
        String[] want = {"Wes", "1 Lane", "0777", "Zoe", "2 Lane", "0999"};
        db.saveDataInEye_witness(ID, want[0], want[1], want[2]);
        db.saveDataInEye_witness(ID, want[3], want[4], want[5]);
        WitnessActivity w = startWitness(true);
        for (int i = 0; i < FIELDS.length; i++) assertEquals(want[i], text(w, FIELDS[i]));
        click(w, R.id.Button_nextpage);
        // Saving the reloaded fields still leaves two rows, so Next replaces the old witnesses
        // instead of appending to them.
        assertEquals(2, db.getEyeWitnessTabledata(ID).size());
        assertTrue(started(w).getBooleanExtra("is_edit", false));

        // no super call, so shadowOf(w).getOptionsMenu() stays null
        Menu menu = new RoboMenu(w);
        // The inflated menu holds a single Settings item, and selecting it reports the event
        // handled.
        assertTrue(w.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(w.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
