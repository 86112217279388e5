/*
 * Base class for the Robolectric tests. It gives each test a DBClass instance made anew, plus
 * helpers to start a screen, build its intent, click a view and read the screen it started.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norravex.motoraccidentapp.DB.DBClass;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: a fresh database for each test, and helpers to drive the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected DBClass db;

    @Before
    public void freshDatabase() throws Exception {
        // DBClass keeps its instance in a static, which outlives a test in Robolectric's sandbox
        Field instance = DBClass.class.getDeclaredField("mDBConnection");
        instance.setAccessible(true);
        // Nulling the static field makes the next getDBAdapterInstance build a new instance for
        // this test's application instead of reusing one from an earlier test.
        instance.set(null, null);
        db = DBClass.getDBAdapterInstance(RuntimeEnvironment.getApplication());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() drives the screen through create, start, resume and becoming visible, so its
        // views and listeners exist before the test touches them.
        return controller.setup().get();
    }

    protected static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling runs work posted by the click, such as dialogs, toasts or started screens, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started last; fails when it started none. */
    protected static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so a
        // second call sees the screen started after it, or none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started");
        return next;
    }
}
