/*
 * Tests the location step with the Geocoder and Google Maps replaced. FixedGeocoder returns one
 * configured address and records whether it was called on the main thread. Fake answers every Play
 * services interface call through dynamic proxies, so the map view builds and its callbacks
 * receive a GoogleMap. fakeMaps installs a proxy as the maps creator before each test, and
 * resetStatics clears it and the maps library's static state afterwards. fromStep1 yields the real
 * intent step 1 sends, located() grants permission and sets a GPS position, and opensDetail checks
 * the hand-off to DetailActivity.
 */
package com.norravex.motoraccidentapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.location.*;
import android.net.ConnectivityManager;
import android.os.*;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.widget.*;
import com.google.android.gms.dynamic.*;
import com.google.android.gms.maps.*;
import com.google.android.gms.maps.internal.*;
import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import java.lang.reflect.*;
import java.text.SimpleDateFormat;
import java.util.*;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = LocationActivityTest.FixedGeocoder.class)
public class LocationActivityTest extends AppTest {

    /** ShadowGeocoder's addresses are per instance; the app makes its own Geocoders. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * This is static because the app builds its own Geocoder instances. Each test sets it
         * before the activity looks up an address.
         */
        static Address address;
        static boolean onMainThread;
        @Implementation protected static boolean isPresent() { return true; }
        @Implementation protected List<Address> getFromLocation(double la, double lo, int n) {
            // The OR makes the flag sticky: one main-thread call marks it, even if every other
            // call came from a worker thread.
            onMainThread |= Looper.myLooper() == Looper.getMainLooper();
            // The coordinates and the count n are ignored; the one configured address is always
            // returned.
            return List.of(address);
        }
    }

    /** Play services stand-in (BUILD-NOTES): getMapAsync hands over a real GoogleMap. */
    static final class Fake implements InvocationHandler {
        /**
         * Records the name of every proxied call in order. Tests look for addMarker to learn that
         * a marker reached the map.
         */
        final List<String> calls = new ArrayList<>();
        <T> T of(Class<T> t) { return t.cast(Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[] {t}, this)); }
        public Object invoke(Object p, Method m, Object[] args) throws Throwable {
            // Object methods such as equals, hashCode and toString run on the handler itself, so
            // proxies behave as ordinary objects.
            if (m.getDeclaringClass() == Object.class) return m.invoke(this, args);
            calls.add(m.getName());
            // Real callback objects, not proxies made here, are fed at once, so map-ready and
            // snapshot callbacks finish during the call that registers them.
            if (args != null) for (Object a : args) if (a instanceof IInterface && !Proxy.isProxyClass(a.getClass())) feed(a);
            Class<?> r = m.getReturnType();
            // The return value is picked by type: a Binder for IBinder, and a wrapped FrameLayout
            // for IObjectWrapper so a real view is available. Any other interface gets a new
            // proxy, a primitive gets its zero value, and everything else gets null.
            if (r == IBinder.class) return new Binder();
            if (r == IObjectWrapper.class) return ObjectWrapper.wrap(new FrameLayout(RuntimeEnvironment.getApplication()));
            if (r.isInterface()) return of(r);
            // Element 0 of a new one-element array is the primitive's default, such as 0 for int
            // or false for boolean, without listing each type.
            return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        }
        void feed(Object cb) throws Exception { // getMapAsync's and snapshot's callbacks
            for (Method cm : cb.getClass().getMethods()) {
                Class<?>[] t = cm.getParameterTypes();
                // Only one-argument methods can be these callbacks, and that argument's type
                // decides what is passed.
                if (t.length != 1) continue;
                // setAccessible lets invoke run even when the callback's class is not public.
                cm.setAccessible(true);
                // A map callback gets a fresh delegate proxy, and a snapshot callback gets a 32x24
                // bitmap. Its width of 32 is what the snapshot test checks after the JPEG round
                // trip.
                if (t[0] == IGoogleMapDelegate.class) cm.invoke(cb, of(IGoogleMapDelegate.class));
                else if (t[0] == Bitmap.class) cm.invoke(cb, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
            }
        }
    }

    static Field creatorField() {
        // '`' is the character before 'a' and stands for no middle letter. So names zza..zzz are
        // tried first, then zzaa..zzzz.
        for (char i = '`'; i <= 'z'; i++) for (char j = 'a'; j <= 'z'; j++) {
            Field[] fs;
            // Names that do not exist or fail to load are skipped.
            try { fs = Class.forName("com.google.android.gms.maps.internal.zz" + (i < 'a' ? "" : i) + j).getDeclaredFields(); } catch (Throwable e) { continue; }
            // The field is found by its shape, not its name: a static interface-typed field whose
            // interface has a method returning IMapFragmentDelegate.
            for (Field f : fs)
                if (Modifier.isStatic(f.getModifiers()) && f.getType().isInterface())
                    for (Method m : f.getType().getMethods())
                        if (m.getReturnType() == IMapFragmentDelegate.class) { f.setAccessible(true); return f; }
        }
        throw new AssertionError("creator field not found");
    }

    final Fake fake = new Fake();

    @Before
    public void fakeMaps() throws Exception { creatorField().set(null, fake.of(creatorField().getType())); }

    @After
    public void resetStatics() throws Exception {
        // Every static boolean in MapsInitializer is reset to false and CameraUpdateFactory's
        // delegate to null, so no test reuses another test's map state.
        creatorField().set(null, null);
        for (Field f : MapsInitializer.class.getDeclaredFields())
            if (f.getType() == boolean.class && Modifier.isStatic(f.getModifiers())) { f.setAccessible(true); f.set(null, false); }
        for (Field f : CameraUpdateFactory.class.getDeclaredFields())
            if (f.getType() == ICameraUpdateFactoryDelegate.class) { f.setAccessible(true); f.set(null, null); }
    }

    /** The intent that step 1 sends for registration AB12. */
    static Intent fromStep1() {
        // Going through StepFollowActivity gives the exact extras LocationActivity receives,
        // including the generated id.
        StepFollowActivity s = start(StepFollowActivity.class, intent(StepFollowActivity.class));
        ((EditText) s.findViewById(R.id.Edittext_registration)).setText("AB12");
        click(s, R.id.Button_nextpage);
        return started(s);
    }

    /** Permission granted, GPS on at 51.5, -0.125. */
    static LocationManager located() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        Location l = new Location(GPS_PROVIDER);
        l.setLatitude(51.5);
        l.setLongitude(-0.125);
        shadowOf(lm).setLastKnownLocation(GPS_PROVIDER, l);
        return lm;
    }

    static String opensDetail(LocationActivity a, Intent in) {
        Intent next = started(a);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(in.getStringExtra("id"), next.getStringExtra("id"));
        // Returns the id so the test can read the accident row saved under it.
        return in.getStringExtra("id");
    }

    @Test
    public void showsDateAndTimeSavesTypedAddressElseToast() throws Exception {
        // With no creator installed, the map is never handed over, so this test covers only the
        // typed address.
        creatorField().set(null, null); // no Play services: the map is never ready
        SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy~hh:mm a");
        // The time is formatted before the screen starts and again afterwards, which allows for a
        // minute boundary between them. The shown date and time must match one of the two.
        String t0 = f.format(new Date());
        Intent in = fromStep1();
        LocationActivity a = start(LocationActivity.class, in);
        Spanned date = (Spanned) ((TextView) a.findViewById(R.id.Textview_date)).getText();
        String time = ((TextView) a.findViewById(R.id.Textview_time)).getText().toString();
        assertTrue(date + "~" + time, Arrays.asList(t0, f.format(new Date())).contains(date + "~" + time));
        ImageSpan[] spans = date.getSpans(0, date.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        // In "01 Jan 2024", offsets 2 and 6 are the two spaces, so the date carries an image at
        // each space.
        assertEquals(Set.of(2, 6), Set.of(date.getSpanStart(spans[0]), date.getSpanStart(spans[1])));

        // Discarding it makes the following assertNull test only the Next click.
        shadowOf(a).getNextStartedActivity(); // the location permission request
        click(a, R.id.Button_nextpage);
        // With the field empty and nothing pinpointed, Next only shows a toast.
        assertEquals("Please enter or pinpoint your address.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.EditText_ManuallyAddress)).setText(" 12 High St ");
        click(a, R.id.Button_nextpage);
        String id = opensDetail(a, in);
        // The row reads reg~address~date~time~lat~lng~image. Surrounding spaces are trimmed, and
        // with no pinpoint the coordinates are empty and the image is stored as "null".
        assertEquals("AB12~12 High St~" + date + "~" + time + "~~~null", db.getAccidentTabledata(id));
    }

    @Test
    public void locateMePinpointsAndNextSavesMapSnapshot() throws Exception {
        located();
        // The flag is static and sticky, so it is reset before this test's lookups.
        FixedGeocoder.onMainThread = false;
        Address ad = FixedGeocoder.address = new Address(Locale.ENGLISH);
        ad.setAddressLine(0, "1 Mall Rd");
        ad.setLocality("London");
        ad.setPostalCode("SW1");
        ad.setCountryName("UK");
        Intent in = fromStep1();
        LocationActivity a = start(LocationActivity.class, in);
        click(a, R.id.Button_location);
        EditText field = a.findViewById(R.id.EditText_ManuallyAddress);
        // addMarker on the fake map shows the GPS position was placed on the map.
        assertTrue(fake.calls.toString(), fake.calls.contains("addMarker"));
        // wait for both lookup threads to post: the field's address and the pinpointed one
        Field pin = LocationActivity.class.getDeclaredField("mLocationAddressPinPoint");
        pin.setAccessible(true);
        // The loop drains posted main-looper work and yields until the field has text and the
        // pinpointed address is no longer empty. It gives up after five seconds.
        for (long end = System.nanoTime() + 5_000_000_000L; (field.length() == 0 || "".equals(pin.get(a))) && System.nanoTime() < end; Thread.yield())
            shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 Mall Rd", field.getText().toString());
        // The lookups must have run off the main thread.
        assertFalse("Geocoder called on the UI thread", FixedGeocoder.onMainThread);

        // Emptying the field shows Next falls back to the pinpointed address when nothing is
        // typed.
        field.setText("");
        click(a, R.id.Button_nextpage);
        String row = db.getAccidentTabledata(opensDetail(a, in));
        // The pinpointed address joins address line, locality, postal code and country with
        // newlines, and (?s) lets the pattern match across them. The GPS coordinates and a
        // non-empty snapshot follow.
        assertTrue(row, row.matches("(?s)AB12~1 Mall Rd\nLondon\nSW1\nUK~[^~]+~[^~]+~51.5~-0.125~[^~]+"));
        // The last field is the base64 map snapshot. Decoding it back to the fake's 32-pixel-wide
        // bitmap proves the snapshot was saved.
        byte[] jpeg = Base64.decode(row.substring(row.lastIndexOf('~') + 1), Base64.DEFAULT);
        assertEquals(32, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void locateMeAfterLateGrantReadsPositionNow() {
        located();
        // Permission is refused when the screen opens and when Locate Me is clicked. It is then
        // granted and reported with request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationActivity a = start(LocationActivity.class, fromStep1());
        click(a, R.id.Button_location);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        a.onRequestPermissionsResult(1, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        // addMarker after the callback shows the position is read as soon as the grant arrives,
        // without a second click.
        assertTrue(fake.calls.toString(), fake.calls.contains("addMarker"));
    }

    @Test
    public void locateMeGpsOffAsksForSettingsAndOfflineToasts() {
        LocationManager lm = located();
        LocationActivity a = start(LocationActivity.class, fromStep1());
        // GPS is switched off only after the screen opens, so the click is what finds it disabled.
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, false);
        click(a, R.id.Button_location);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location Services Not Active", shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's click handler before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(a).getAction());

        // GPS is still off, yet with no network the click only shows a toast and starts no
        // settings screen.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(a, R.id.Button_location);
        assertEquals("Internet Not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
