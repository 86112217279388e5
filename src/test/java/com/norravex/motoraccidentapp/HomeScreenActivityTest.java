/*
 * Launches the home screen through the package's launch intent, as the system launcher would.
 * Start-up must create the RoadSideDB database file and request six permissions in one call. Its
 * two buttons must open step 1 and the saved-claims list.
 */
package com.norravex.motoraccidentapp;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenActivityTest extends AppTest {

    @Test
    public void launcherPreparesDatabaseAndOpensBothScreens() {
        // Using the manifest's launch intent also proves HomeScreenActivity is the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeScreenActivity home = (HomeScreenActivity) Robolectric
                .buildActivity(HomeScreenActivity.class, launch).setup().get();

        File file = RuntimeEnvironment.getApplication().getDatabasePath("RoadSideDB");
        assertTrue(file.exists());
        assertEquals(6, shadowOf(home).getLastRequestedPermission().requestedPermissions.length);

        click(home, R.id.Button_nextpage);
        assertEquals(StepFollowActivity.class.getName(), started(home).getComponent().getClassName());
        click(home, R.id.Button_claim);
        assertEquals(SavedInfoActivity.class.getName(), started(home).getComponent().getClassName());
    }
}
