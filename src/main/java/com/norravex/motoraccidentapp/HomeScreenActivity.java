/*
 * Opens the database and sends the user either to StepFollowActivity to record a new accident or
 * to SavedInfoActivity to see saved claims. On Android 6.0 and later it also asks for location,
 * network, storage and camera permissions at start. The claim button fills the shared static
 * savedClaimList from the database before starting SavedInfoActivity.
 */
package com.norravex.motoraccidentapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import com.norravex.motoraccidentapp.DB.DBClass;

import java.util.ArrayList;

public class HomeScreenActivity extends Activity implements View.OnClickListener {

    private Button mButton_nextpage;
    private Button mButton_claim;
    private Button mButton_Website;
    private DBClass RoadSideDB;
    /**
     * Public and static so another screen can read it; replaced with a fresh query result on each
     * claim-button press.
     */
    public static ArrayList<ListModel> savedClaimList = new ArrayList<>();


    /**
     * All asked for in one request with request code 0.
     */
    public String PermissionsLocation[] = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        init();
        RoadSideDB = DBClass.getDBAdapterInstance(this);
        try {
            // Setup errors are caught and only printed, so the screen still opens if this fails.
            RoadSideDB.createDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setOnClickListener();
    }

    private void init() {
        try {
            mButton_nextpage = findViewById(R.id.Button_nextpage);
            mButton_claim = findViewById(R.id.Button_claim);


            // Runtime permission requests exist only from API 23; earlier versions grant manifest
            // permissions at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, PermissionsLocation, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOnClickListener(){
        try {
            mButton_nextpage.setOnClickListener(this);
            mButton_claim.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Button_nextpage:
                Intent stepIntent = new Intent(HomeScreenActivity.this, StepFollowActivity.class);
                startActivity(stepIntent);
                break;
            case R.id.Button_claim:
                Log.e(">>>>>","button claim pressed");
                // Loaded before the start call, so the saved-claims screen reads the current list.
                savedClaimList = RoadSideDB.getAccidentSavedClaimData();
                Intent savedIntent = new Intent(HomeScreenActivity.this, SavedInfoActivity.class);
                startActivity(savedIntent);
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 0:
                if (grantResults.length > 0) {

                    int firstResult = grantResults[0];
                }
        }
    }
}
