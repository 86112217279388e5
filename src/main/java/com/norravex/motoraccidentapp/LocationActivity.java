/*
 * Screen where the user records where an accident took place, either by typing an address or by
 * fixing the device position on a map, and then saves it with the date and time before opening
 * DetailActivity. The coordinates are read into CurrentLat and CurrentLon as strings, at start or
 * once location permission is granted. The location button parses them, centres a marker on the
 * map and starts two background address lookups, whose results land in mLocationAddressPinPoint
 * and in the address field. On next, saveLocation stores the typed address at once; with the field
 * empty, it takes a map snapshot and stores the pinpointed address with the image as Base64. Every
 * map call needs mMap, which stays null until onMapReady.
 */
package com.norravex.motoraccidentapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norravex.motoraccidentapp.DB.DBClass;
import com.norravex.motoraccidentapp.util.GPSTracker;
import com.norravex.motoraccidentapp.util.LocationAddress;
import com.norravex.motoraccidentapp.util.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LocationActivity extends FragmentActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Set only by onMapReady. Each map step checks it for null first and skips the map work until
     * then.
     */
    private GoogleMap mMap;
    public static boolean Pressed = true;

    private LinearLayout mLinearLayout_back;
    private LinearLayout mLinearLayout_scrnshot;

    private Bitmap myBitmap;
    private Button mButton_Nextpage;
    private Button mButton_location;
    private DBClass accidentDB;
    private EditText mEditText_ManuallyAddress;
    private LinearLayout mLinearLayout_SS;
    private ImageView Imageview_back;

    /**
     * Parsed from CurrentLat and CurrentLon just before each map update and address lookup.
     * setUpMap draws the marker from these values.
     */
    private Double longitude = 0.0;
    private Double latitude = 0.0;

    private static Location location;

    /**
     * Coordinates as decimal strings. They stay empty until GetLatAndLong reads a fix, and they
     * are saved as they are with each record.
     */
    private String CurrentLat = "";
    private String CurrentLon = "";
    /**
     * Come from the "id" and "reg_no" extras of the starting Intent. The id keys the save,
     * fillUI's read and the hand-off to DetailActivity.
     */
    private String mId = "";
    private String mReg_no = "";

    private ImageView mImgv_showscreenshot;
    /**
     * The typed address is copied in by saveLocation and the pinpointed one is written by
     * GeocoderHandler. validation checks both, and each save path stores one of them.
     */
    private String mLocationAddressManually = "";
    private String mLocationAddressPinPoint = "";

    private TextView mTextview_bluetext;
    private TextView mTextview_Date;
    private TextView mTextview_Time;
    private ImageView mImageview_location;

    private String mDate = "";
    private String mTime = "";
    /**
     * JPEG snapshot of the map as Base64, filled only in the snapshot callback. The typed-address
     * path stores the literal string "null" instead.
     */
    private String mapBase64 = "";


    private Integer yy;
    private Integer MMMM;
    private Integer dd;
    private Integer currentHour;
    private Integer currentMinutes;

    private static final String TAG = "LocationActivity";
    static int i;

    /**
     * True when the starting Intent carries is_edit; onCreate then fills the fields from the
     * stored record.
     */
    private boolean isEdit = false;

    /**
     * Order matters here: init must run before setOnClickListener and fillUI, because both use the
     * views it looks up. If permission is missing, the request uses code 0, and
     * onRequestPermissionsResult reads the coordinates once it is granted. If permission is
     * already held, they are read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_3);
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        accidentDB = DBClass.getDBAdapterInstance(this);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mReg_no = intent.getStringExtra("reg_no");
        isEdit = intent.getBooleanExtra("is_edit", false);
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        } else {
            GetLatAndLong();
        }
        init();
        setOnClickListener();

        if (isEdit) {
            Log.i(TAG, "Editing :" + mId);
            fillUI();
        }
    }

    /**
     * Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which breaks the output into
     * lines. The string is passed as it is to saveDataInAccident. A null image throws.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();

        return Base64.encodeToString(b, Base64.DEFAULT);
    }


    /**
     * Tries GPSTracker first. When it reports no location, falls back to the last known location
     * of the best enabled provider; on that path it returns without reading anything if neither
     * fine nor coarse permission is held. Any exception, such as a null provider or a null last
     * known location, is printed, and CurrentLat and CurrentLon keep their previous values.
     */
    private void GetLatAndLong() {
        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {

            try {
                CurrentLat = String.valueOf(gps.latitude);
                CurrentLon = String.valueOf(gps.longitude);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                LocationManager locationManager = (LocationManager)
                        getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                String bestProvider = locationManager.getBestProvider(criteria, true);
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                location = locationManager.getLastKnownLocation(bestProvider);

                CurrentLat = String.valueOf(location.getLatitude());
                CurrentLon = String.valueOf(location.getLongitude());
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }


    /**
     * Dialog shown when the GPS provider is off. A touch outside does not close it, and OK opens
     * the system location settings. Nothing here re-reads the location when the user comes back.
     */
    private void buildAlertMessageNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location Services Not Active");
        builder.setMessage("Please enable Location Services and GPS");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                // Show location settings when the user acknowledges the alert dialog
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        Dialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }


    /**
     * Looks up the views and stamps the date and time fields with the current moment. Everything
     * sits in one try block, so a failure partway through leaves the remaining views null and is
     * only printed.
     */
    private void init() {

        try {

            mButton_Nextpage = findViewById(R.id.Button_nextpage);

            Calendar c = Calendar.getInstance();
            mTextview_Date = findViewById(R.id.Textview_date);
            // With "dd MMM yyyy" and a three-letter month, the two spaces fall at indexes 2 and 6.
            // addImageintoTextView overlays divider images at exactly those indexes.
            String formattedDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(c.getTime());
            addImageintoTextView(mTextview_Date, formattedDate);

            mTextview_Time = findViewById(R.id.Textview_time);
            // 12-hour clock with an AM/PM marker in the default locale. This text is what gets
            // saved as the time.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            String strTime = sdf.format(c.getTime());
            mTextview_Time.setText(strTime);

            mLinearLayout_SS = findViewById(R.id.LinearLayout_SS);
            mEditText_ManuallyAddress = findViewById(R.id.EditText_ManuallyAddress);

            mTextview_bluetext = findViewById(R.id.Textview_bluetext);

            String Locate_me = "<br/>" + "<u>" + "<b>" + " tap the icon to get your location" + "<u/>" + "<b/>";

            mTextview_bluetext.setText(Html.fromHtml(Locate_me));

            mButton_location = findViewById(R.id.Button_location);


            Imageview_back = findViewById(R.id.Imageview_back);
            Imageview_back.setOnClickListener(this);

            yy = c.get(Calendar.YEAR);
            MMMM = c.get(Calendar.MONTH);
            dd = c.get(Calendar.DATE);
            currentHour = c.get(Calendar.HOUR);
            currentMinutes = c.get(Calendar.MINUTE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The snapshot arrives asynchronously, so the save happens in the callback. It needs mMap,
     * which is set only in onMapReady; before that only the validation runs, with its toast. The
     * map is encoded before validation, so the work is done even when nothing is saved.
     */
    public void captureScreen() {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {

                myBitmap = snapshot;
                mapBase64 = encodeTobase64(myBitmap);
                if (validation()) {
                    mDate = mTextview_Date.getText().toString();
                    mTime = mTextview_Time.getText().toString();
                    // On this path the pinpointed address is saved, not the field text, together
                    // with the snapshot.
                    accidentDB.saveDataInAccident(mLocationAddressPinPoint, mId, mDate, mTime,
                            mReg_no, CurrentLat, CurrentLon, mapBase64);
                    Intent intent = new Intent(LocationActivity.this, DetailActivity.class);
                    intent.putExtra("id", mId);
                    startActivity(intent);

                }
            }
        };
        if (mMap == null) {
            validation();
            return;
        }
        mMap.snapshot(callback);
    }

    /**
     * Overlays the characters at indexes 2 and 6 with the date_div drawable. The characters
     * themselves are unchanged, so getText still returns the plain date for saving. A string
     * shorter than 7 characters makes setSpan throw; the exception is only printed and the field
     * keeps its old text.
     */
    void addImageintoTextView(TextView pTextView, String pText) {

        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(pText);

            ImageSpan imageSpan = new ImageSpan(LocationActivity.this, R.drawable.date_div);
            builder.setSpan(imageSpan, 2, 3, 0);

            ImageSpan imageSpan2 = new ImageSpan(LocationActivity.this, R.drawable.date_div);
            builder.setSpan(imageSpan2, 6, 7, 0);

            pTextView.setText(builder);

        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * onClick acts only on the back image, the location button and the next button, so the date
     * and time views reach no case there.
     */
    private void setOnClickListener() {

        try {
            mButton_Nextpage.setOnClickListener(this);
            mTextview_Time.setOnClickListener(this);
            mTextview_Date.setOnClickListener(this);
            mButton_location.setOnClickListener(this);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * Reads the stored record as one "~"-separated string. Parameters 2, 3 and 4, as counted by
     * common.getMeNthParamInString, become the address, date and time. The date goes through
     * addImageintoTextView so it gets the same dividers as a freshly stamped one.
     */
    private void fillUI() {
        String data = accidentDB.getAccidentTabledata(mId);
        String address = common.getMeNthParamInString(data, "~", 2);
        String date = common.getMeNthParamInString(data, "~", 3);
        String time = common.getMeNthParamInString(data, "~", 4);
        mEditText_ManuallyAddress.setText(address);
        addImageintoTextView(mTextview_Date, date);
        mTextview_Time.setText(time);
    }

    /**
     * Button_location checks three things in turn: internet, then location permission, then an
     * enabled GPS provider. Only when all three hold does it parse the coordinates, move the map
     * and start both address lookups. Without permission it requests it with code 1, and
     * onRequestPermissionsResult continues from there.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Imageview_back:
                LocationActivity.this.onBackPressed();
                break;
            case R.id.Button_location:
                try {


                    if (common.isInternetOn(LocationActivity.this)) {
                        if (ActivityCompat.checkSelfPermission(LocationActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(LocationActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                            // Leaves the switch, so nothing past the request runs until the
                            // permission result comes back.
                            break;
                        }

                        final LocationManager manager = (LocationManager)
                                LocationActivity.this.getSystemService(Context.LOCATION_SERVICE);

                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            buildAlertMessageNoGps();

                        } else {
                            latitude = Double.parseDouble(CurrentLat);
                            longitude = Double.parseDouble(CurrentLon);

                            // Two lookups run here, each on its own thread, as the Geocoder can
                            // block on the network. The one in LocationAddress reports through
                            // GeocoderHandler and sets mLocationAddressPinPoint. getAddress fills
                            // the address field.
                            LocationAddress.getAddressFromLocation(latitude, longitude,
                                    getApplicationContext(), new GeocoderHandler());
                            setUpMapIfNeeded();
                            setUpMap();
                            // Copied to finals for the thread, so the lookup uses this tap's
                            // values even if a later tap changes the fields.
                            final double lat = latitude, lon = longitude;
                            new Thread() {
                                @Override
                                public void run() {
                                    getAddress(LocationActivity.this, lat, lon);
                                }
                            }.start();

                        }

                    } else {
                        Toast.makeText(this, "Internet Not available", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.Button_nextpage:
                saveLocation();
                break;

        }
    }

    /**
     * Parts of the last reverse-geocoded address, written on the lookup thread by getAddress. Only
     * userAddress reaches the screen.
     */
    private String userAddress = "";
    private String userLatitude = "";
    private String userLongitude = "";
    private String userCity = "";

    private String userState = "";
    private String userCountry = "";

    private String userBuilding = "";
    private String userStreet = "";

    /**
     * Clears every address part first, so a failed lookup does not leave parts from an earlier
     * one. If no Geocoder is present, the address field is left untouched. Runs off the UI thread;
     * the field is set through showAddress.
     */
    public void getAddress(Context mContext, double LATITUDE, double LONGITUDE) {
        //Set Address
        Log.d(TAG, "getAddress: " + LATITUDE);
        userAddress = "";
        userCity = "";
        userState = "";
        userCountry = "";
        userBuilding = "";
        userStreet = "";
        try {
            // Locale.ENGLISH asks for English names whatever the device language.
            Geocoder geocoder = new Geocoder(mContext, Locale.ENGLISH);
            if (Geocoder.isPresent()) {
                // At most one result is requested. An empty list leads to the placeholder text.
                List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
                if (addresses.size() > 0) {
                    Address address = addresses.get(0);
                    if (addresses.get(0).getAddressLine(0) != null) {
                        userAddress = addresses.get(0).getAddressLine(0);
                    }
                    // The city falls back from locality to sub-admin area to sub-locality, and the
                    // last of these may be null.
                    if (addresses.get(0).getLocality() != null) {
                        userCity = address.getLocality();
                    } else {
                        if (addresses.get(0).getSubAdminArea() != null) {
                            userCity = addresses.get(0).getSubAdminArea();
                        } else {
                            userCity = addresses.get(0).getSubLocality();
                        }
                    }
                    if (addresses.get(0).getAdminArea() != null) {
                        userState = address.getAdminArea();
                    }
                    if (addresses.get(0).getSubLocality() != null) {
                        userStreet = address.getSubLocality();
                    }
                    if (addresses.get(0).getCountryName() != null) {
                        userCountry = address.getCountryName();
                    }
                    if (addresses.get(0).getFeatureName() != null) {
                        userBuilding = address.getFeatureName();
                    }
                    // The field shows only the first address line; the other parts stay in the
                    // fields above.
                    if (userAddress != null && !userAddress.equals("")) {
                        showAddress(userAddress);
                    } else {
                        showAddress("Couldn't Identify Location...");
                    }
                } else {
                    showAddress("Couldn't Identify Location...");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            showAddress("Couldn't Identify Location...");
        }
    }

    /**
     * Sets the address field on the UI thread, for getAddress.
     */
    private void showAddress(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEditText_ManuallyAddress.setText(text);
            }
        });
    }

    private void setUpMapIfNeeded() {
        if (mMap != null) {
            setUpMap();
        }
    }

    /**
     * With text in the address field, that text is stored without a map image and DetailActivity
     * opens with is_edit. With the field empty, the work passes to captureScreen.
     */
    public void saveLocation() {


        String ManualAddress = mEditText_ManuallyAddress.getText().toString().trim();

        if (ManualAddress.length() > 0) {
            mLocationAddressManually = ManualAddress;

            // The field text was just copied into mLocationAddressManually, so validation passes
            // here.
            if (validation()) {
                mDate = mTextview_Date.getText().toString();
                mTime = mTextview_Time.getText().toString();
                accidentDB.saveDataInAccident(mLocationAddressManually, mId, mDate, mTime,
                        mReg_no, CurrentLat, CurrentLon, "null");

                Log.e(">>>>>mLocationAddress", ">>>>>>location" + mLocationAddressPinPoint);
                Intent intent = new Intent(LocationActivity.this, DetailActivity.class);
                intent.putExtra("id", mId);
                intent.putExtra("is_edit", isEdit);
                startActivity(intent);

            }
        } else {

            captureScreen();

        }
    }

    /**
     * Returns true only when one of mLocationAddressPinPoint and mLocationAddressManually is
     * non-empty and, in addition, the live field text or the pinpointed address is non-empty;
     * otherwise it toasts and returns false. Example: after an earlier typed save the field is
     * cleared, so mLocationAddressManually still holds text while the field and the pinpoint are
     * empty. The outer test passes and the inner one returns false.
     */
    private boolean validation() {

        if (mLocationAddressPinPoint.length() > 0 || mLocationAddressManually.length() > 0) {

            if (mEditText_ManuallyAddress.getText().toString().trim().length() == 0 && mLocationAddressPinPoint.length() == 0) {
                Toast.makeText(this, "Please enter or pinpoint your address.", Toast.LENGTH_SHORT).show();
                return false;

            } else {
                return true;
            }
        } else {
            Toast.makeText(this, "Please enter or pinpoint your address.", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Created on the UI thread in onClick and onRequestPermissionsResult, so it binds to the main
     * looper and handleMessage runs there. A what of 1 carries the address under the "address"
     * key; any other what sets mLocationAddressPinPoint to null.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String sresult = null;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    sresult = bundle.getString("address");
                    break;
                default:
                    break;
            }

            mLocationAddressPinPoint = sresult;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clearing first keeps a single marker on the map. Does nothing until onMapReady.
     */
    private void setUpMap() {
        if (mMap == null) {
            return;
        }

        mMap.clear();
        mMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title("my location"));
        LatLng latLng = new LatLng(latitude, longitude);
        moveToCurrentLocation(latLng);

    }

    /**
     * Reached only from setUpMap after its null check, so mMap is set here.
     */
    private void moveToCurrentLocation(LatLng currentLocation) {

        mMap.animateCamera(CameraUpdateFactory.zoomIn());
        // Zoom to level 15, animating with a duration of 2 seconds.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
        // Center the camera on the current location at zoom level 15.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15));

    }

    /**
     * Only stores the map. Nothing is drawn until the location button or the permission result
     * calls setUpMap.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }

    /**
     * Code 0 comes from onCreate and reads the coordinates only if the single permission was
     * granted. Code 1 comes from the location button. It does not look at grantResults; it goes
     * straight to the GPS and map work that onClick would have done, without the internet check or
     * the getAddress thread.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GetLatAndLong();
                }
                return;
            }
            case 1: {

                final LocationManager manager = (LocationManager)
                        LocationActivity.this.getSystemService(Context.LOCATION_SERVICE);

                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    buildAlertMessageNoGps();

                } else {
                    // The coordinates are read now that the permission may be granted. As in
                    // onClick, an empty one throws NumberFormatException, which is only logged.
                    try {
                        GetLatAndLong();
                        latitude = Double.parseDouble(CurrentLat);
                        longitude = Double.parseDouble(CurrentLon);

                        LocationAddress.getAddressFromLocation(latitude, longitude,
                                getApplicationContext(), new GeocoderHandler());
                        setUpMapIfNeeded();
                        setUpMap();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                return;
            }
        }
    }


}
