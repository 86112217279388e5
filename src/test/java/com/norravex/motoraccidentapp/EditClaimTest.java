/*
 * Walks one fully saved claim through every edit screen in order, starting and ending at the email
 * screen. Each screen must show the stored value, and afterwards every table must still hold a
 * single record. next() clicks a button, then follow() checks that the sent intent names the
 * expected activity and carries the same claim id. It then starts that activity from that very
 * intent, so any other extras pass along the chain unchanged. DetailActivity is followed without a
 * click, because the test expects it to start AddVehicleActivity on its own.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EditClaimTest extends AppTest {

    static final String ID = "AB121700000000000";

    /** Clicks a button and starts the activity of the given type from the intent it sent. */
    private static <T extends Activity> T next(Activity from, int button, Class<T> type) {
        click(from, button);
        return follow(from, type);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The intent the previous screen sent is both checked and reused as the next screen's
        // launch intent.
        Intent sent = started(from);
        assertEquals(type.getName(), sent.getComponent().getClassName());
        assertEquals(ID, sent.getStringExtra("id"));
        return start(type, sent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText searches the whole window, including list rows, and matches
        // case-insensitively on substrings.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void editingASavedClaimThroughEveryStepKeepsOneRecordAndItsDetails() {
        // Empty latitude and longitude and a "null" image describe a claim saved without a map
        // position.
        db.saveDataInAccident("High St", ID, "01 Jan 2024", "10:30 AM", "AB12", "", "", "null");
        db.saveDataInVehical(ID, "Ann Other", "1 Road", "0777", "CD34", "111");
        // The passenger row shares the vehicle's registration CD34 and its time value "111".
        db.saveDataInPassenger(ID, "CD34", "Rear", "Female", "Pat", "1", "111");
        db.saveDataInEye_witness(ID, "Wes", "2 Lane", "0888");
        db.saveDataInPhotos(ID, "0", "null", "AB12");
        OtherInfoModel claim = new OtherInfoModel();
        claim.setId(ID);
        claim.setDriverName("Ann");
        claim.setDriverPhn("0777");
        claim.setDrivingConv("YES - SP30");
        claim.setFaultStatus("PARTLY");
        db.saveClaimAssistInfo(claim);

        // saveforLater "yes" is what makes the edit button available on this screen.
        EmailSaveLaterActivity saved = start(EmailSaveLaterActivity.class,
                intent(EmailSaveLaterActivity.class).putExtra("id", ID).putExtra("saveforLater", "yes"));
        StepFollowActivity step1 = next(saved, R.id.Button_edit, StepFollowActivity.class);
        assertEquals("AB12", text(step1, R.id.Edittext_registration));
        LocationActivity location = next(step1, R.id.Button_nextpage, LocationActivity.class);
        assertEquals("High St", text(location, R.id.EditText_ManuallyAddress));
        DetailActivity detail = next(location, R.id.Button_nextpage, DetailActivity.class);
        AddVehicleActivity vehicles = follow(detail, AddVehicleActivity.class);
        assertTrue(shows(vehicles, "Ann Other") && shows(vehicles, "Pat"));
        WitnessActivity witness = next(vehicles, R.id.Button_nextpage, WitnessActivity.class);
        assertEquals("Wes", text(witness, R.id.Edittext_name1));
        AttachPhotoActivity photos = next(witness, R.id.Button_nextpage, AttachPhotoActivity.class);
        assertEquals("AB12", text(photos, R.id.Edittext_myregno));
        AddClaimAssistInfoActivity form = next(photos, R.id.Button_nextpage, AddClaimAssistInfoActivity.class);
        // The stored "YES - SP30" shows only its detail after the dash in the form field. The
        // summary screen then shows the full value again.
        assertEquals("SP30", text(form, R.id.conviction_detail));
        ViewClaimAssistInfoActivity summary = next(form, R.id.btn_next, ViewClaimAssistInfoActivity.class);
        assertEquals("YES - SP30", text(summary, R.id.driving_conv));
        // The chain returns to the email screen. From here the database must still hold one claim,
        // not copies.
        next(summary, R.id.btn_next, EmailSaveLaterActivity.class);

        // A single claim with the original registration and address shows the edit updated the
        // record in place.
        ArrayList<ListModel> list = db.getAccidentSavedClaimData();
        assertEquals(1, list.size());
        assertEquals("AB12", list.get(0).getRegNo());
        assertEquals("High St", list.get(0).getAddress());
        assertEquals(1, db.getAllVehicals(ID).size());
        assertEquals(1, db.getEyeWitnessTabledata(ID).size());
        // Photos are read back with claim id and "0", the same key they were saved under.
        assertEquals(1, db.getImageTabledata(ID, "0").size());
        assertEquals("YES - SP30", db.getClaimAssistInfo(ID).getDrivingConv());
    }
}
