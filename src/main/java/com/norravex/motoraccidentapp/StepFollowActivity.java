/*
 * Captures the vehicle registration number as the first step of an accident report and passes it
 * on to LocationActivity. onCreate reads the report id and edit flag from the launching intent and
 * binds the views. In edit mode it then prefills the registration from the stored accident record.
 * Pressing next keeps the existing id when editing, or builds a new one from the registration plus
 * the current time in milliseconds.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norravex.motoraccidentapp.DB.DBClass;
import com.norravex.motoraccidentapp.util.common;

import java.util.Calendar;

public class StepFollowActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "StepFollowActivity";
	int mYear, mMonth, mDay, mH, mM, mS;
	int mYearU, mMonthU, mDayU;
	int mYearD, mMonthD, mDayD;
	int mYearT, mMonthT, mDayT;
	int mYearF, mMonthF, mDayF;
	private EditText mEdittext_registration;
	private RelativeLayout mRelativeLayout_call;
	private TextView mTextview_call;
	private Button mButton_Nextpage;
	private ImageView Imageview_back;

	private DBClass RoadSideDB;
	private String mTimeMilliSec = "", mid = "";
	private boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stepfollow_1_2);

		RoadSideDB = DBClass.getDBAdapterInstance(this);
		Intent mIntent = getIntent();
		mid = mIntent.getStringExtra("id");
		isEdit = mIntent.getBooleanExtra("is_edit", false);

		// Views must be bound before listeners are attached and before fillUI writes into the
		// registration field, since both use the fields Init sets.
		Init();
		setOnClickListener();

		Log.i(TAG, "Editing :" + mid);
		if (isEdit) {
			fillUI();
		}

	}

	/**
	 * Sets every date field to the same current date and stores the instant as a decimal string in
	 * mTimeMilliSec, which onClick appends to the registration. Months come from Calendar.MONTH,
	 * so they are 0-based (January is 0).
	 */
	private void getTimeInMilliSec() {
		// Calendar class variable to get date details from System
		Calendar c = Calendar.getInstance();
		mYearU = mYearD = mYearT = mYearF = mYear = c.get(Calendar.YEAR);
		mMonthU = mMonthD = mMonthT = mMonthF = mMonth = c.get(Calendar.MONTH);
		mDayU = mDayD = mDayT = mDayF = mDay = c.get(Calendar.DAY_OF_MONTH);
		mH = c.get(Calendar.HOUR_OF_DAY);
		mM = c.get(Calendar.MINUTE);
		mS = c.get(Calendar.SECOND);
		mTimeMilliSec = String.valueOf(c.getTimeInMillis());
	}

	// Method for Instantiation
	private void Init() {
		// Any exception while binding is printed and swallowed, so a missing view only shows up
		// later as a null field.
		try {
			mRelativeLayout_call = findViewById(R.id.RelativeLayout_call);
			mButton_Nextpage = findViewById(R.id.Button_nextpage);
			Imageview_back = findViewById(R.id.Imageview_back);
			mEdittext_registration = findViewById(R.id.Edittext_registration);

			// Call hint text, shown as HTML
			mTextview_call = findViewById(R.id.Textview_call);
			// Html.fromHtml renders the <br/> as a line break and the <b> span as bold text.
			mTextview_call
					.setText(Html
							.fromHtml("If Any Injuries Call An"
									+ "<br/>"
									+ "<b>Ambulance & Police</b>"
									+ " Immediately."));

			Log.i("Time class", "Time value in millseconds"
					+ System.currentTimeMillis());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Method to set Listener on various controls
	private void setOnClickListener() {
		try {

			mButton_Nextpage.setOnClickListener(this);
			mRelativeLayout_call.setOnClickListener(this);
			Imageview_back.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void fillUI() {

		// Takes the '~'-separated accident record for mid and keeps the parameter at position 1 as
		// the registration.
		String RegNo = common.getMeNthParamInString(
				RoadSideDB.getAccidentTabledata(mid), "~", 1);
		Log.i(TAG, "Step 1: RegNo:" + RegNo);
		mEdittext_registration.setText(RegNo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_nextpage:
			// The emptiness check uses the trimmed text, so whitespace-only input shows the toast,
			// but the value forwarded below is the untrimmed text.
			if (mEdittext_registration.getText().toString().trim().length() > 0) {
				// get Data from calendar to register Date and Time
				getTimeInMilliSec();
				Intent intent = new Intent(StepFollowActivity.this,
						LocationActivity.class);
				String mRegNo = mEdittext_registration.getText().toString();
				if (isEdit) {
					intent.putExtra("id", mid);
				} else {
					// A new report's id is the registration followed by the millisecond stamp,
					// e.g. "AB12CDE" at 123456 ms gives "AB12CDE123456".
					intent.putExtra("id", mRegNo + mTimeMilliSec);
				}
				intent.putExtra("reg_no", mRegNo);
				intent.putExtra("is_edit", isEdit);
				startActivity(intent);
			} else {
				Toast.makeText(StepFollowActivity.this, "Enter vehicle no.",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.Imageview_back:
			onBackPressed();
			break;
		case R.id.RelativeLayout_call:
			Intent dialIntent = new Intent();
			// ACTION_DIAL only opens the dialer with the number filled in, and the user still has
			// to place the call.
			dialIntent.setAction(Intent.ACTION_DIAL);
			dialIntent.setData(Uri.parse("tel:999"));
			startActivity(dialIntent);
			break;

		}

	}
}
