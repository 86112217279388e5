/*
 * Covers the saved-claims list. An empty database shows the no-data text instead of the list.
 * Saved accident rows appear one per row with registration, address, date and time. A tap opens
 * that claim on the email screen in saved mode, and a confirmed long press deletes it. openList
 * reaches the list through the home screen's button, so the real launch intent is used.
 */
package com.norravex.motoraccidentapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SavedInfoActivityTest extends AppTest {

    /** Opens the saved list as the home screen's "saved claims" button does. */
    private SavedInfoActivity openList() {
        HomeScreenActivity home = start(HomeScreenActivity.class, intent(HomeScreenActivity.class));
        click(home, R.id.Button_claim);
        // Each call starts a new home screen and list, so the second openList sees rows saved
        // after the first.
        return start(SavedInfoActivity.class, started(home));
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsSavedRecordsOpensOneAndDeletesOnLongPress() {
        SavedInfoActivity empty = openList();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textNoData).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.listview_savedData).getVisibility());

        db.saveDataInAccident("High St", "AB121", "01 Jan 2024", "10:30 AM", "AB12", "", "", "null");
        db.saveDataInAccident("Low Rd", "CD342", "02 Feb 2024", "11:45 PM", "CD34", "", "", "null");
        SavedInfoActivity a = openList();
        assertEquals(View.GONE, a.findViewById(R.id.textNoData).getVisibility());
        ListView list = a.findViewById(R.id.listview_savedData);
        // populateItems makes the ListView build its child views, which getChildAt needs.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        // Rows appear in the order they were saved.
        assertEquals("AB12", row(list, 0, R.id.text_regno));
        assertEquals("High St", row(list, 0, R.id.text_address));
        assertEquals("01 Jan 2024", row(list, 0, R.id.text_date));
        assertEquals("10:30 AM", row(list, 0, R.id.text_time));
        assertEquals("CD34", row(list, 1, R.id.text_regno));
        assertEquals("Low Rd", row(list, 1, R.id.text_address));
        assertEquals("02 Feb 2024", row(list, 1, R.id.text_date));
        assertEquals("11:45 PM", row(list, 1, R.id.text_time));

        shadowOf(list).performItemClick(1);
        Intent open = started(a);
        assertEquals(EmailSaveLaterActivity.class.getName(), open.getComponent().getClassName());
        // The tapped row's claim id, not its registration, is sent along with saveforLater "yes".
        assertEquals("CD342", open.getStringExtra("id"));
        assertEquals("yes", open.getStringExtra("saveforLater"));

        // The long-click listener is called directly with position 0 to target the first row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work queued by the dialog's delete button finish before the database and
        // adapter are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<ListModel> saved = db.getAccidentSavedClaimData();
        assertEquals(1, saved.size());
        assertEquals("CD342", saved.get(0).getmID());
        // The adapter shrinks without the screen reopening. After repopulating, the remaining row
        // is CD34.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("CD34", row(list, 0, R.id.text_regno));
    }
}
