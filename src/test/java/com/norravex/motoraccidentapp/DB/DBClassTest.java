/*
 * Tests DBClass directly on the database each test starts with. It covers accident rows replaced
 * per id and listed for the saved claims screen, vehicle and passenger rows read in tilde form and
 * removed by the edit deletes, and the eye_witness, photos and claim_assist_info tables remade on
 * demand after being dropped behind DBClass's back.
 */
package com.norravex.motoraccidentapp.DB;

import android.database.sqlite.SQLiteDatabase;

import com.norravex.motoraccidentapp.AppTest;
import com.norravex.motoraccidentapp.ListModel;
import com.norravex.motoraccidentapp.OtherInfoModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DBClassTest extends AppTest {

    @Test
    public void accidentRowIsReplacedPerIdAndListedWithoutUnnamedRoad() throws Exception {
        db.saveDataInAccident("High St", "A1", "01 Jan 2026", "10:00 AM", "AB12", "1.5", "2.5", "null");
        // A second save with the same id "A1" replaces the first, and the address is stored
        // trimmed: " Main Rd " becomes "Main Rd".
        db.saveDataInAccident(" Main Rd ", "A1", "02 Jan 2026", "11:00 AM", "AB12", "1.5", "2.5", "null");
        db.saveDataInAccident("Unnamed Rd, Leeds", "B2", "03 Jan 2026", "12:00 PM", "CD34", "", "", "null");
        db.saveDataInAccident("Quay, Unnamed Rd", "C3", "04 Jan 2026", "01:00 PM", "EF56", "", "", "null");
        // The row reads back as reg~address~date~time~lat~lng~last field.
        assertEquals("AB12~Main Rd~02 Jan 2026~11:00 AM~1.5~2.5~null", db.getAccidentTabledata("A1"));
        assertEquals("A1", db.getPassenger("A1")); // the row's first column

        ArrayList<ListModel> saved = db.getAccidentSavedClaimData();
        // Three ids remain. "Unnamed Rd" is cut from listed addresses: "Unnamed Rd, Leeds" lists
        // as "Leeds" and "Quay, Unnamed Rd" as "Quay,".
        assertEquals(3, saved.size());
        assertEquals("Leeds", saved.get(1).getAddress());
        assertEquals("Quay,", saved.get(2).getAddress());

        // the copy of the whole database stays in the app's private folder
        File copy = new File(db.copyDataBaseOut());
        // The copy lands in the app's files folder and has the same length as the database file.
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir(), copy.getParentFile());
        assertEquals(RuntimeEnvironment.getApplication().getDatabasePath("RoadSideDB").length(), copy.length());

        db.deleteDataInSavedInfo("A1");
        // After the delete the accident read gives an empty string, and the saved list drops to
        // two.
        assertEquals("", db.getAccidentTabledata("A1"));
        assertEquals(2, db.getAccidentSavedClaimData().size());
    }

    @Test
    public void vehiclesAndPassengersAreReadInTildeFormAndDeletedOnEdit() {
        db.saveDataInVehical("A1", "Ann", "1 High St", "0123", "AB12", "100");
        db.saveDataInPassenger("A1", "AB12", "Rear", "Female", "Bea", "2", "100");
        db.saveDataInPassenger("A1", "AB12", "Front", "Male", "Cal", "1", "100");
        // getAllVehicals starts each row with the id, while getVehicalsTableData leaves it out.
        assertEquals(Arrays.asList("A1~Ann~1 High St~0123~AB12~100"), db.getAllVehicals("A1"));
        assertEquals(Arrays.asList("Ann~1 High St~0123~AB12~100"), db.getVehicalsTableData("A1"));
        // "Front~Male~Cal" comes back first, although it was saved second.
        assertEquals(Arrays.asList("Front~Male~Cal", "Rear~Female~Bea"), db.getPassengerTableData("A1", "100"));
        // Filtered by reg and time, the passenger row reads id~reg~seat~gender~name.
        assertEquals("A1~AB12~Front~Male~Cal", db.getAllPassengers("A1", "AB12", "100").get(0));

        db.deleteVehicleDataOnEdit("A1", "Ann", "1 High St", "0123", "AB12", "100");
        db.deletePassengerDataOnEdit("A1", "AB12", "100");
        assertTrue(db.getAllVehicals("A1").isEmpty());
        assertTrue(db.getAllPassengers("A1").isEmpty());
    }

    @Test
    public void missingTablesAreMadeOnDemand() {
        // The database file is opened directly so the three tables can be dropped without DBClass
        // knowing; the calls below must still work.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("RoadSideDB").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String table : new String[]{"eye_witness", "photos", "claim_assist_info"}) {
            raw.execSQL("DROP TABLE " + table);
        }
        raw.close();

        db.saveDataInEye_witness("A1", "Wes", "2 Low Rd", "0456");
        assertEquals(Arrays.asList("Wes~2 Low Rd~0456"), db.getEyeWitnessTabledata("A1"));

        db.saveDataInPhotos("A1", "0", "null", "AB12");
        db.saveDataInPhotos("A1", "0", "null", "null");
        // Only one row is returned: the row saved with both image and reg "null" does not appear
        // in the read.
        assertEquals(Arrays.asList("null~AB12"), db.getImageTabledata("A1", "0"));
        db.deleteFromImageTabledata("A1", "0");
        assertTrue(db.getImageTabledata("A1", "0").isEmpty());

        // isRowExists is false until saveClaimAssistInfo writes a row for the id.
        assertFalse(db.isRowExists("A1"));
        OtherInfoModel model = new OtherInfoModel();
        model.setId("A1");
        model.setDriverName("Ann");
        db.saveClaimAssistInfo(model);
        assertTrue(db.isRowExists("A1"));
        assertEquals("Ann", db.getClaimAssistInfo("A1").getDriverName());
        db.deleteClaimById("A1");
        // After deleteClaimById the read returns null rather than an empty model.
        assertNull(db.getClaimAssistInfo("A1"));
    }
}
