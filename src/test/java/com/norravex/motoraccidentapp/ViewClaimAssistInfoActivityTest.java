/*
 * Checks the claim-assist summary screen, which reads the row saved under the "id" extra and
 * either fills its detail layout or shows a no-detail message instead. Each test saves data
 * through db, opens the screen with open(), then asserts on view visibility, the shown texts and
 * what the buttons do.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ViewClaimAssistInfoActivityTest extends AppTest {

    static final String ID = "AB121700000000";

    /**
     * Passes ID as the "id" extra, the same id the saved model carries, so the screen looks up
     * that row.
     */
    static ViewClaimAssistInfoActivity open() {
        return start(ViewClaimAssistInfoActivity.class, intent(ViewClaimAssistInfoActivity.class).putExtra("id", ID));
    }

    /**
     * Each view's text is followed by '|', so twelve ids give twelve segments and the string ends
     * in '|'; every id must be a TextView or the cast throws.
     */
    static String texts(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(((TextView) a.findViewById(id)).getText()).append('|');
        return b.toString();
    }

    @Test
    public void summaryShowsSavedValuesWithFallbacksAndMovesOn() {
        OtherInfoModel m = new OtherInfoModel();
        m.setId(ID);
        m.setDriverName("Bob");
        m.setDriverPhn("0700");
        m.setDriverDOB("7 Mar 1990");
        m.setVehicleUsed("TAXI");
        m.setDisabilities("YES - glasses");
        m.setPolicyHolder("");
        db.saveClaimAssistInfo(m);

        ViewClaimAssistInfoActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layDetailContent).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.txNoDetailFound).getVisibility());
        // The empty policy holder and the fields never set show "-", while driving_conv and fault
        // show "NO" when unset.
        assertEquals("-|Bob|0700|7 Mar 1990|-|-|TAXI|NO|YES - glasses|-|NO|-|", texts(a, R.id.policy_holder,
                R.id.driver_name, R.id.driver_phn, R.id.driver_dob, R.id.licence_type, R.id.test_date, R.id.vehicle_used,
                R.id.driving_conv, R.id.disabilities, R.id.vehicle_model, R.id.fault, R.id.circumstances));

        click(a, R.id.btn_next);
        Intent next = started(a);
        assertEquals(EmailSaveLaterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ID, next.getStringExtra("id"));
        // Edit goes back by finishing this screen rather than starting another one.
        click(a, R.id.editClaimAssist);
        assertTrue(a.isFinishing());
    }

    @Test
    public void noRowShowsNoDetailText() {
        ViewClaimAssistInfoActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.layDetailContent).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.txNoDetailFound).getVisibility());
    }
}
