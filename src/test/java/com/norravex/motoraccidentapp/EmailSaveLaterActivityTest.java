/*
 * Checks the final screen of a claim: the email it builds, its fallback text for empty sections,
 * saving for later, reopening for edit, and the website button. open() starts the screen for the
 * fixed id, with saveforLater null for a new claim or "yes" for a reopened one. email() clicks the
 * email button and unwraps the chooser to the ACTION_SEND_MULTIPLE intent inside it. Images are
 * stored as base64 strings made by LocationActivity.encodeTobase64. The first test checks they
 * come back out as real JPEG files.
 */
package com.norravex.motoraccidentapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EmailSaveLaterActivityTest extends AppTest {

    static final String ID = "AB121700000000000";

    private static EmailSaveLaterActivity open(String saveforLater) {
        return start(EmailSaveLaterActivity.class,
                intent(EmailSaveLaterActivity.class).putExtra("id", ID).putExtra("saveforLater", saveforLater));
    }

    private static Intent email(EmailSaveLaterActivity a) {
        click(a, R.id.Button_email);
        // The button sends a chooser, so the send intent is the one nested under EXTRA_INTENT.
        Intent chooser = started(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("My Accident Info", send.getStringExtra(Intent.EXTRA_SUBJECT));
        return send;
    }

    private static String jpeg(int color) {
        Bitmap b = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // Encoding with the app's own helper gives the stored string the same form the activity
        // saves for real images.
        return LocationActivity.encodeTobase64(b);
    }

    @Test
    public void emailSendsEverySectionInOrderWithPhotoAndMapFiles() throws Exception {
        // The stored address includes "Unnamed Rd", but the body must contain "High St, Leeds", so
        // that segment is dropped from the email.
        db.saveDataInAccident("High St, Unnamed Rd, Leeds", ID, "01 Jan 2024", "10:30 AM", "AB12", "53.8", "-1.5", jpeg(Color.BLUE));
        db.saveDataInVehical(ID, "Ann Other", "1 Road", "0777", "CD34", "111");
        db.saveDataInPassenger(ID, "CD34", "Rear", "Female", "Pat", "1", "111");
        db.saveDataInEye_witness(ID, "Wes", "2 Lane", "0888");
        db.saveDataInPhotos(ID, "0", jpeg(Color.RED), "AB12");
        OtherInfoModel claim = new OtherInfoModel();
        claim.setId(ID);
        claim.setPolicyHolder("Ann Holder");
        claim.setDrivingConv("YES - SP30");
        db.saveClaimAssistInfo(claim);

        Intent send = email(open(null));
        String body = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // at holds the index of the previous match. Each search starts one past it, so the parts
        // must appear in this order, with any text allowed between them.
        int at = -1;
        // AB12 is listed twice: once near the top, and again after "Your Reg Number:" in the
        // photos section.
        for (String part : new String[] {"AB12", "High St, Leeds", "Latitude : 53.8", "Date : 01 Jan 2024", "Time : 10:30 AM", "Vehicle 1", "Driver Name: Ann Other",
                "Passenger 1 Name: Pat", "Passenger 1 Gender: Female",
                "Passenger 1 Position: Rear", "Witness 1 Name: Wes",
                "Photos of Damage", "Your Reg Number:", "AB12", "Claim Assist Information",
                "Policy Holder : Ann Holder", "YES - SP30"}) {
            int next = body.indexOf(part, at + 1);
            // A failure reports the part, the index it had to follow, and the whole body.
            assertTrue(part + " after " + at + " in: " + body, next > at);
            at = next;
        }
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The map snapshot comes first, then the damage photo, one file per stored image.
        assertEquals(2, files.size());
        assertTrue(files.get(0).getPath().endsWith("Map_Catured.jpg") && files.get(1).getPath().endsWith("image_MY0.jpg"));
        for (Uri file : files) {
            try (FileInputStream in = new FileInputStream(file.getPath())) {
                // 0xFF 0xD8 is the JPEG start-of-image marker. It shows the base64 text was
                // decoded back into image bytes.
                assertEquals(0xFF, in.read());
                assertEquals(0xD8, in.read());
            }
        }
    }

    @Test
    public void emailFallsBackForMissingDetails() {
        // Only the accident row exists: no vehicle, witness, photo or claim-assist rows.
        db.saveDataInAccident("High St", ID, "01 Jan 2024", "10:30 AM", "AB12", "", "", "null");
        EmailSaveLaterActivity a = open(null);
        Intent send = email(a);
        String body = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("No Eye Witness Detail"));
        assertTrue(body, body.contains("No Claim Assist Information"));
        // With no photo row at all, the photos section is left out and nothing is attached.
        assertFalse(body, body.contains("Photos of"));
        assertNull(send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // what AttachPhotoActivity saves with no photo taken, and a claim with one field left empty
        db.saveDataInPhotos(ID, "0", "null", "AB12");
        OtherInfoModel claim = new OtherInfoModel();
        claim.setId(ID);
        claim.setDriverName("Ann");
        db.saveClaimAssistInfo(claim);
        // The same activity is reused, so the body is rebuilt from the database on each click, not
        // once when the screen opens.
        body = email(a).getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("No Photo attached."));
        // A field never set on the model is shown as N/A.
        assertTrue(body, body.contains("Policy Holder : N/A"));
    }

    @Test
    public void saveForLaterGoesHomeAndKeepsTheRecordThenReopensForEdit() {
        db.saveDataInAccident("High St", ID, "01 Jan 2024", "10:30 AM", "AB12", "", "", "null");
        EmailSaveLaterActivity a = open(null);
        // For a new claim, with saveforLater null, the edit button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.Button_edit).getVisibility());
        click(a, R.id.Button_savelater);
        Intent home = started(a);
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP returns to the existing home screen instead of stacking a new
        // one on top of the claim screens.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ArrayList<ListModel> saved = db.getAccidentSavedClaimData();
        assertEquals(1, saved.size());
        assertEquals("AB12", saved.get(0).getRegNo());
        assertEquals("High St", saved.get(0).getAddress());

        // Reopened with "yes", the screen replaces the save-for-later area with the edit button.
        EmailSaveLaterActivity again = open("yes");
        assertEquals(View.VISIBLE, again.findViewById(R.id.Button_edit).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.LinearLayout_saveforlater).getVisibility());
        click(again, R.id.Button_edit);
        Intent edit = started(again);
        assertEquals(StepFollowActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(ID, edit.getStringExtra("id"));
        // is_edit tells step 1 to keep this id instead of making a new one.
        assertTrue(edit.getBooleanExtra("is_edit", false));
    }

    @Test
    public void websiteOpensBrowserOnlyWhenOnline() {
        EmailSaveLaterActivity a = open(null);
        click(a, R.id.Button_website);
        Intent browser = started(a);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https", browser.getData().getScheme());
        assertTrue(browser.getDataString().contains("contact"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the connectivity check fails, so the second click only shows a
        // toast and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(a, R.id.Button_website);
        assertEquals("Internet Not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
