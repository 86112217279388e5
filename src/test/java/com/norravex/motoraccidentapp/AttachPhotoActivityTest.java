/*
 * Tests the photo screen end to end. A saving pass is reached from the witness screen's Next, with
 * camera results answered by hand; snap fakes the camera, and shown condenses both sections into
 * "count count myreg|otherreg". An edit pass then checks that stored rows are refilled and that
 * saving again replaces rather than duplicates them.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AttachPhotoActivityTest extends AppTest {

    static final String ID = "AB121700000000";

    /** Taps a section's photo button and answers the camera request with the bitmap. */
    static void snap(Activity a, int button, Bitmap photo) {
        click(a, button);
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
        // The reply carries the bitmap in the "data" extra, as a camera does for a capture request
        // without an output file.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    static AttachPhotoActivity edit() {
        return start(AttachPhotoActivity.class, intent(AttachPhotoActivity.class).putExtra("id", ID).putExtra("is_edit", true));
    }

    /** Thumbnails in both sections and both reg numbers. */
    static String shown(Activity a) {
        return ((LinearLayout) a.findViewById(R.id.LinearLayout_myphotos)).getChildCount() + " "
                + ((LinearLayout) a.findViewById(R.id.LinearLayout_otherphotos)).getChildCount() + " "
                + ((EditText) a.findViewById(R.id.Edittext_myregno)).getText() + "|"
                + ((EditText) a.findViewById(R.id.Edittext_otherregno)).getText();
    }

    @Test
    public void photosSavedPerSectionThenRefilledAndReplacedInEdit() {
        // Starting from the witness screen's Next means the photo screen gets the intent the app
        // itself sends.
        WitnessActivity w = start(WitnessActivity.class, intent(WitnessActivity.class).putExtra("id", ID));
        click(w, R.id.Button_nextpage);
        AttachPhotoActivity a = start(AttachPhotoActivity.class, started(w));
        // The two bitmaps differ in shape so that the two sections' encodings differ.
        Bitmap mine = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888), theirs = Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888);
        snap(a, R.id.Button_myphoto, mine);
        snap(a, R.id.Button_otherphoto, theirs);
        // The same photo taken twice gives two identical rows; the screen does not merge
        // duplicates.
        snap(a, R.id.Button_otherphoto, theirs);
        ((EditText) a.findViewById(R.id.Edittext_myregno)).setText("AB12");
        ((EditText) a.findViewById(R.id.Edittext_otherregno)).setText("XY34, ZZ9");
        assertEquals("1 2 AB12|XY34, ZZ9", shown(a));
        click(a, R.id.Button_nextpage);

        // Expected rows are built with the same encoder, trimmed, followed by "~" and the
        // section's reg number.
        String my = LocationActivity.encodeTobase64(mine).trim() + "~AB12", other = LocationActivity.encodeTobase64(theirs).trim() + "~XY34, ZZ9";
        assertEquals(Arrays.asList(my), db.getImageTabledata(ID, "0"));
        assertEquals(Arrays.asList(other, other), db.getImageTabledata(ID, "1"));
        Intent next = started(a);
        assertEquals(AddClaimAssistInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ID, next.getStringExtra("id"));

        // edit mode: thumbnails and reg numbers back; saving again replaces the rows
        AttachPhotoActivity e = edit();
        assertEquals("1 2 AB12|XY34, ZZ9", shown(e));
        // Saving the refilled screen leaves the same rows, so the delete before insert keeps the
        // counts at one and two.
        click(e, R.id.Button_nextpage);
        assertEquals(Arrays.asList(my), db.getImageTabledata(ID, "0"));
        assertEquals(Arrays.asList(other, other), db.getImageTabledata(ID, "1"));
    }

    @Test
    public void sectionWithoutPhotoKeepsItsRegNumber() {
        AttachPhotoActivity a = start(AttachPhotoActivity.class, intent(AttachPhotoActivity.class).putExtra("id", ID));
        ((EditText) a.findViewById(R.id.Edittext_otherregno)).setText("XY34");
        click(a, R.id.Button_nextpage);
        // Each flag gets one "null" row; an empty reg number gives "null~".
        assertEquals(Arrays.asList("null~"), db.getImageTabledata(ID, "0"));
        assertEquals(Arrays.asList("null~XY34"), db.getImageTabledata(ID, "1"));
        // Edit mode shows no thumbnails for these rows but still restores the reg number.
        assertEquals("0 0 |XY34", shown(edit()));
    }
}
