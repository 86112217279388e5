/*
 * Edits up to two eye witnesses (name, address, telephone) for one accident report, then moves on
 * to AttachPhotoActivity. The report id and edit flag arrive in the intent. In edit mode fillUI
 * prefills both slots from the first two stored witness records, each split on '~'. On next, all
 * stored witnesses for the id are deleted and each slot with any filled field is saved again, so
 * the stored set follows the form. The id and edit flag are then passed along unchanged.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norravex.motoraccidentapp.DB.DBClass;
import com.norravex.motoraccidentapp.util.common;

import java.util.ArrayList;

public class WitnessActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "WitnessActivity";

	private EditText mEdittext_name1, mEdittext_address1, mEdittext_telephone1,
			mEdittext_name2, mEdittext_address2, mEdittext_telephone2;
	private Button mButton_Nextpage;
	private LinearLayout mLinearLayout_back;
	private ImageView Imageview_back;
	/**
	 * mName, mAddress and mTelephone are scratch holders that onClick reuses for each witness slot
	 * in turn.
	 */
	private String mId = "", mName = "", mAddress = "", mTelephone = "";
	private DBClass RoadSideDB;
	private boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_witness_6);

		RoadSideDB = DBClass.getDBAdapterInstance(this);
		Intent mIntent = getIntent();
		mId = mIntent.getStringExtra("id");
		isEdit = mIntent.getBooleanExtra("is_edit", false);

		init();
		setOnClickListener();
		// Prefill runs after init so the EditTexts exist, and new reports start with an empty
		// form.
		if (isEdit) {
			Log.i(TAG, "Editing :" + mId);
			fillUI();
		}

	}

	private void init() {
		try {
			mButton_Nextpage = findViewById(R.id.Button_nextpage);
			mEdittext_name1 = findViewById(R.id.Edittext_name1);
			mEdittext_name2 = findViewById(R.id.Edittext_name2);
			mEdittext_address1 = findViewById(R.id.Edittext_address1);
			mEdittext_address2 = findViewById(R.id.Edittext_address2);
			mEdittext_telephone1 = findViewById(R.id.Edittext_telephone1);
			mEdittext_telephone2 = findViewById(R.id.Edittext_telephone2);
			Imageview_back = findViewById(R.id.Imageview_back);
			// The back icon gets its listener here, while the next button gets its listener in
			// setOnClickListener.
			Imageview_back.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setOnClickListener() {
		try {
			mButton_Nextpage.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_witness, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_nextpage:
			// Clearing Old Eye Witness Info
			RoadSideDB
					.deleteDataInEye_witness(mId);

			mName = mEdittext_name1.getText().toString().trim();
			mAddress = mEdittext_address1.getText().toString().trim();
			mTelephone = mEdittext_telephone1.getText().toString().trim();
			// A slot is saved when any one of its three fields is non-empty, e.g. a phone number
			// alone gives a row with empty name and address. An all-blank slot is skipped.
			if (mName.length() > 0 || mAddress.length() > 0
					|| mTelephone.length() > 0) {
				// Saving Eye Witness Info
				RoadSideDB
						.saveDataInEye_witness(mId, mName, mAddress,
								mTelephone);
			}

			mName = mEdittext_name2.getText().toString().trim();
			mAddress = mEdittext_address2.getText().toString().trim();
			mTelephone = mEdittext_telephone2.getText().toString().trim();
			if (mName.length() > 0 || mAddress.length() > 0
					|| mTelephone.length() > 0) {
				// Saving Eye Witness Info
				RoadSideDB
						.saveDataInEye_witness(mId, mName, mAddress,
								mTelephone);
			}

			// The flow continues even when both slots were blank and nothing was saved.
			Intent intent = new Intent(WitnessActivity.this,
					AttachPhotoActivity.class);
			intent.putExtra("id", mId);
			intent.putExtra("is_edit", isEdit);
			startActivity(intent);
			break;
		case R.id.Imageview_back:
			onBackPressed();
			break;
		default:
			break;
		}

	}

	private void fillUI() {
		ArrayList<String> mArrayList = RoadSideDB
				.getEyeWitnessTabledata(mId);
		// Only the first two entries are read, and any further stored witnesses are not shown.
		if (mArrayList != null && mArrayList.size() > 0) {
			if (mArrayList.get(0) != null) {
				String FirstEyeWitness = mArrayList.get(0);
				Log.i(TAG, "First Eye witness is: " + FirstEyeWitness);
				String name = common.getMeNthParamInString(
						FirstEyeWitness, "~", 1);
				String address = common.getMeNthParamInString(
						FirstEyeWitness, "~", 2);
				String phone_no = common.getMeNthParamInString(
						FirstEyeWitness, "~", 3);

				mEdittext_name1.setText(name);
				mEdittext_address1.setText(address);
				mEdittext_telephone1.setText(phone_no);
			} else {
				Log.e(TAG, "No First Eye witness");
			}
			// The size check guards against a one-entry list, where get(1) would throw
			// IndexOutOfBoundsException.
			if (mArrayList.size() > 1 && mArrayList.get(1) != null) {
				String SecondEyeWitness = mArrayList.get(1);
				Log.i(TAG, "Second Eye witness is: " + SecondEyeWitness);
				String name = common.getMeNthParamInString(
						SecondEyeWitness, "~", 1);
				String address = common.getMeNthParamInString(
						SecondEyeWitness, "~", 2);
				String phone_no = common.getMeNthParamInString(
						SecondEyeWitness, "~", 3);

				mEdittext_name2.setText(name);
				mEdittext_address2.setText(address);
				mEdittext_telephone2.setText(phone_no);
			} else {
				Log.e(TAG, "No Second Eye witness");
			}
		} else {
			// A null list is logged as 0.
			Log.e(TAG, "Eye Witness Info not added ->"
					+ ((mArrayList != null) ? mArrayList.size() : 0));
		}

	}

	/**
	 * Only defers to the superclass, so nothing is reloaded on resume and the form keeps what the
	 * user typed.
	 */
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}
}
