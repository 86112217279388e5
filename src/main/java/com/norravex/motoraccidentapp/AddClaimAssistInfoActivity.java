/*
 * Collects claim-assist details about a driver and vehicle, validates them, stores them in DBClass
 * under the id passed in the launching Intent, then opens ViewClaimAssistInfoActivity for that id.
 * When launched with "is_edit" set, onCreate calls fillUI, which loads the stored record and maps
 * its strings back onto spinner positions, yes/no toggles and text fields. The two status fields
 * are set by the yes/no toggles and read by both validateFormData and the save step, so they must
 * reflect the toggles before Next is pressed. Dates picked in the dialog are shown with "|"
 * separators, which are turned into spaces when saved.
 */
package com.norravex.motoraccidentapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.norravex.motoraccidentapp.DB.DBClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AddClaimAssistInfoActivity extends Activity implements View.OnClickListener {

	private Button btn_next;
	private DBClass RoadSideDB;
	private ImageView Imageview_back;
	/**
	 * mId is the record key read from the "id" extra; it is used both to load the record in edit
	 * mode and to replace it on save.
	 */
	private String mId = "", mTimeMilliSec = "";
	private EditText policy_holder, driver_name, driver_phn, driver_dob, circumstances, vehicle_test_date, other_vehicle,
			conviction_detail, disability_detail, vehicle_model;
	private static final String TAG = "AddClaimAssistInfo";
	private CheckedTextView layDrivingConvNo, layDrivingConvYes, layDisabilityYes, layDisabilityNo;
	private Spinner layLicenceType, layVehicleUsed, layFault;
	/**
	 * 1 means the matching "yes" toggle is checked, 0 (the default) means no; these flags decide
	 * which detail fields are required and whether a "YES - " value is saved.
	 */
	private int layDrivingConvStatus, layDisabilityStatus;
	private LinearLayout layConv, layDisability;
	private boolean isEdit = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_claim_assist_info_8);
		
		RoadSideDB = DBClass.getDBAdapterInstance(this);
		Intent mIntent = getIntent();
		mId = mIntent.getStringExtra("id");
		isEdit = mIntent.getBooleanExtra("is_edit", false);
		
		btn_next = findViewById(R.id.btn_next);
		circumstances = findViewById(R.id.circumstances);
		vehicle_model = findViewById(R.id.vehicle_model);
		disability_detail = findViewById(R.id.disability_detail);
		layDisabilityNo = findViewById(R.id.disability_no);
		layDisabilityYes = findViewById(R.id.disability_yes);
		conviction_detail = findViewById(R.id.conviction_detail);
		layDrivingConvNo = findViewById(R.id.driving_conv_no);
		layDrivingConvYes = findViewById(R.id.driving_conv_yes);
		other_vehicle = findViewById(R.id.other_vehicle);
		vehicle_test_date = findViewById(R.id.vehicle_test_date);
		driver_dob = findViewById(R.id.driver_dob);
		driver_phn = findViewById(R.id.driver_phn);
		driver_name = findViewById(R.id.driver_name);
		policy_holder = findViewById(R.id.policy_holder);
		Imageview_back = findViewById(R.id.Imageview_back);
		layFault = findViewById(R.id.spinner_fault);
		layVehicleUsed = findViewById(R.id.spinner_vehicle_used);
		layLicenceType = findViewById(R.id.spinner_licence_type);
		layConv = findViewById(R.id.layConv);
		layDisability = findViewById(R.id.layDisability);

		btn_next.setOnClickListener(this);
		Imageview_back.setOnClickListener(this);
		driver_dob.setOnClickListener(this);
		vehicle_test_date.setOnClickListener(this);
		layDrivingConvYes.setOnClickListener(this);
		layDrivingConvNo.setOnClickListener(this);
		layDisabilityYes.setOnClickListener(this);
		layDisabilityNo.setOnClickListener(this);
		
		// Position 5 is the free-text vehicle choice, the same position that validateFormData and
		// the save step treat as needing other_vehicle text.
		layVehicleUsed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == 5)
					other_vehicle.setVisibility(View.VISIBLE);
				else
					other_vehicle.setVisibility(View.GONE);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// fillUI runs after the listeners are attached, so selecting position 5 for a stored
		// custom vehicle also reveals the text field.
		if(isEdit){
			Log.i(TAG, "Editing :"+mId);
			fillUI();
		}
	}

	private void getTimeInMilliSec() {
		mTimeMilliSec = String.valueOf(Calendar.getInstance().getTimeInMillis());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Imageview_back:
			onBackPressed();
			break;
			
		case R.id.btn_next:
			// Nothing is saved or opened unless every required field passes; validateFormData
			// shows its own message on failure.
			if (validateFormData()) {
				// Set by each field that adds a value; because validation requires a non-empty
				// driver name, the driver name block sets it on every pass through here.
				boolean isDataCompiled = false;
				OtherInfoModel infoModel = new OtherInfoModel();
				if (policy_holder.getText().toString().trim().length() > 0) {
					infoModel.setPolicyHolder(policy_holder.getText().toString().trim());
					isDataCompiled = true;
				}
				if (driver_name.getText().toString().trim().length() > 0) {
					infoModel.setDriverName(driver_name.getText().toString().trim());
					isDataCompiled = true;
				}
				if (driver_phn.getText().toString().trim().length() > 0) {
					infoModel.setDriverPhn(driver_phn.getText().toString().trim());
					isDataCompiled = true;
				}
				if (driver_dob.getText().toString().trim().length() > 0) {
					// The picker writes day, short month name and year joined by "|", so this
					// stores them separated by spaces instead.
					infoModel.setDriverDOB(driver_dob.getText().toString().trim().replace("|", " "));
					isDataCompiled = true;
				}
				
				// Spinner position 0 is the placeholder, so only a real choice is stored;
				// otherwise the licence type stays unset and fillUI later reads it as "N/A".
				if(layLicenceType.getSelectedItemPosition() != 0){
					infoModel.setLicenceType(layLicenceType.getSelectedItem().toString());
					isDataCompiled = true;
				}

				if (vehicle_test_date.getText().toString().trim().length() > 0) {
					infoModel.setVehicleTestDate(vehicle_test_date.getText().toString().trim().replace("|", " "));
					isDataCompiled = true;
				}

				// At position 5 the typed text is stored in place of the spinner label, which is
				// how fillUI later recognises a custom vehicle: any stored value that matches no
				// known label.
				int pos = layVehicleUsed.getSelectedItemPosition();
				if ( pos == 5) {
					infoModel.setVehicleUsed(other_vehicle.getText().toString().trim());
					isDataCompiled = true;
				}else if( pos != 0){
					infoModel.setVehicleUsed(layVehicleUsed.getSelectedItem().toString());
					isDataCompiled = true;
				}
				
				// A yes answer is stored as "YES - " followed by the detail; a no answer stores
				// nothing, which fillUI reads back as "No".
				if (layDrivingConvStatus == 1) {
					infoModel.setDrivingConv("YES - "+ conviction_detail.getText().toString().trim());
					isDataCompiled = true;
				}
				if (layDisabilityStatus == 1) {
					infoModel.setDisabilities("YES - "+disability_detail.getText().toString().trim());
					isDataCompiled = true;
				}
				if (vehicle_model.getText().toString().trim().length() > 0) {
					infoModel.setVehicleModel(vehicle_model.getText().toString().trim());
					isDataCompiled = true;
				}
				
				if(layFault.getSelectedItemPosition() != 0){
					infoModel.setFaultStatus(layFault.getSelectedItem().toString());
					isDataCompiled = true;
				}

				if (circumstances.getText().toString().trim().length() > 0) {
					infoModel.setCircumstances(circumstances.getText().toString().trim());
					isDataCompiled = true;
				}

				// Deleting any existing row first makes the following save replace the record
				// rather than add a second one for the same id.
				if (RoadSideDB.isRowExists(mId)) {
					RoadSideDB.deleteClaimById(mId);
				}
				
				Log.i(TAG, " "+infoModel.toString());
				
				// If no field contributed, the old row has already been deleted and no new row is
				// written.
				if (isDataCompiled) {
					Log.e(TAG, "Found Information");
						infoModel.setId(mId);
						RoadSideDB.saveClaimAssistInfo(infoModel);
				} else {
					Log.e(TAG, "No Information added");
				}
				// The view screen opens whether or not data was saved, and this activity is left
				// on the back stack.
				Intent intent = new Intent(this, ViewClaimAssistInfoActivity.class);
				intent.putExtra("id", mId);
				startActivity(intent);
			}
			break;
			
		// Each pair of toggles acts as a radio choice: one click sets the flag, checks one side,
		// unchecks the other and shows or hides the detail layout.
		case R.id.driving_conv_no:
			layDrivingConvStatus = 0;
			setCheckedState(layDrivingConvYes, false);
			setCheckedState(layDrivingConvNo, true);
			layConv.setVisibility(View.GONE);
			break;
			
		case R.id.driving_conv_yes:
			layDrivingConvStatus = 1;
			setCheckedState(layDrivingConvYes, true);
			setCheckedState(layDrivingConvNo, false);
			layConv.setVisibility(View.VISIBLE);
			break;
			
		case R.id.disability_no:
			layDisabilityStatus = 0;
			setCheckedState(layDisabilityYes, false);
			setCheckedState(layDisabilityNo, true);
			layDisability.setVisibility(View.GONE);
			break;
			
		case R.id.disability_yes:
			layDisabilityStatus = 1;
			setCheckedState(layDisabilityYes, true);
			setCheckedState(layDisabilityNo, false);
			layDisability.setVisibility(View.VISIBLE);
			break;
			
		case R.id.driver_dob:
				showDatePickerDialog(1);
			break;
			
		case R.id.vehicle_test_date:
				showDatePickerDialog(2);
			break;

		}

	}

	/**
	 * optSelected picks the target field, 1 for the driver's date of birth and 2 for the vehicle
	 * test date; other values close the dialog without writing anything.
	 */
	@SuppressLint("NewApi")
	private void showDatePickerDialog( final int optSelected) {
		final Calendar calendar = Calendar.getInstance();
		int yy = calendar.get(Calendar.YEAR);
		int mm = calendar.get(Calendar.MONTH);
		int dd = calendar.get(Calendar.DAY_OF_MONTH);
		
		// The dialog opens on today's date taken from the Calendar above, whatever the field
		// currently holds.
		final DatePickerDialog dialog = new DatePickerDialog(AddClaimAssistInfoActivity.this,
				0, new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Calendar cal = Calendar.getInstance();
						// This Calendar is used only to get the short month name in the default
						// locale for the chosen month.
						cal.set(year, monthOfYear, dayOfMonth);
						switch (optSelected) {
						case 1:
							driver_dob.setText(dayOfMonth + "|" + cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
									+ "|" + year);
							break;
						case 2:
							vehicle_test_date.setText(dayOfMonth
									+ "|"
									+ cal.getDisplayName(Calendar.MONTH, Calendar.SHORT,
											Locale.getDefault()) + "|" + year);
							break;
						default:
							break;
						}
					}
				}, yy, mm, dd);

		dialog.setTitle("");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	
	/**
	 * Checks run in order and stop at the first failure with a toast, so the user sees one problem
	 * at a time. Required: driver name, phone, other-vehicle text when position 5 is chosen,
	 * detail text for each "yes" toggle, and a fault choice other than the placeholder.
	 */
	private boolean validateFormData() {

		if (driver_name.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "Enter driver's name", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (driver_phn.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "Enter Driver's phone number", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (layVehicleUsed.getSelectedItemPosition() == 5 && other_vehicle.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.err_other_vehicle, Toast.LENGTH_SHORT).show();
			return false;
		}

		if (layDrivingConvStatus == 1 && conviction_detail.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.err_conv_detail, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (layDisabilityStatus == 1 && disability_detail.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.err_diability_detail, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (layFault.getSelectedItemPosition() == 0) {
			Toast.makeText(this, "Select fault", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	/**
	 * Sets the checked state and then recolours the text from that new state, so every toggle
	 * change should go through here to keep colour and state in step.
	 */
	private void setCheckedState(CheckedTextView layCheckedTextView, boolean isSelected) {
		if (null != layCheckedTextView) {
			layCheckedTextView.setChecked(isSelected);
			setCheckedColor(layCheckedTextView);
		}
	}

	/**
	 * Checked views get white text and unchecked ones black.
	 */
	private void setCheckedColor(CheckedTextView layCheckedTextView) {
		if (null != layCheckedTextView) {
			if (layCheckedTextView.isChecked()) {
				layCheckedTextView.setTextColor(Color.WHITE);
			} else {
				layCheckedTextView.setTextColor(Color.BLACK);
			}
		}
	}
	/**
	 * Only reached in edit mode; if no record exists for mId, every field keeps its empty default.
	 */
	private void fillUI(){
		OtherInfoModel infoModel = RoadSideDB.getClaimAssistInfo(mId);
		Log.e(TAG, "infoModel : "+infoModel);
		if (null != infoModel) {
			policy_holder.setText(infoModel.getPolicyHolder());
			driver_name.setText(infoModel.getDriverName());
			driver_phn.setText(infoModel.getDriverPhn());
			driver_dob.setText(infoModel.getDriverDOB());
			
			// Null or empty values become "N/A", which matches no label, so the spinner stays on
			// its placeholder.
			String licenceType = (null != infoModel.getLicenceType() && infoModel.getLicenceType().length() > 0 ? infoModel.getLicenceType() : "N/A");
			ArrayList<String> mlicenceTypeList = new ArrayList<String>();
			mlicenceTypeList.add("FULL PRIVATE CAR");
			mlicenceTypeList.add("FULL + MOTORBIKE");
			mlicenceTypeList.add("FULL + HGV CLASS 1");
			mlicenceTypeList.add("FULL + HGV CLASS 2");
			mlicenceTypeList.add("FULL + HGV CLASS 3");
			mlicenceTypeList.add("PROVISIONAL + CBT");
			// Index i in this list maps to spinner position i + 1 because position 0 is the
			// placeholder, so this list must keep the spinner's item order. For example "FULL +
			// HGV CLASS 1" at index 2 selects position 3.
			for (int i = 0; i < mlicenceTypeList.size(); i++) {
				if (mlicenceTypeList.get(i).equals(licenceType)) {
					layLicenceType.setSelection(i + 1);
				}
			}
			vehicle_test_date.setText(infoModel.getVehicleTestDate());
			
			String vehicleUsed = (null != infoModel.getVehicleUsed() && infoModel.getVehicleUsed().length() > 0 ? infoModel.getVehicleUsed() : "N/A");
			ArrayList<String> mVehicleList = new ArrayList<String>();
			mVehicleList.add("SOCIAL");
			mVehicleList.add("COMMUTING");
			mVehicleList.add("DELIVERY");
			mVehicleList.add("BUSINESS");
			mVehicleList.add("OTHER");

			// Same offset as the licence list: "OTHER" at index 4 selects position 5, which shows
			// the free-text field through the selection listener. onClick stores the typed text in
			// place of "OTHER", so a stored value that is no label selects position 5 with its text.
			for (int i = 0; i < mVehicleList.size(); i++) {
				if (mVehicleList.get(i).equals(vehicleUsed)) {
					layVehicleUsed.setSelection(i + 1);

				}

			}
			// A stored value that is neither "N/A" nor a known label is text typed for the
			// free-text choice, so position 5 is selected and the text restored.
			if (!vehicleUsed.equals("N/A") && !mVehicleList.contains(vehicleUsed)) {
				layVehicleUsed.setSelection(5);
				other_vehicle.setText(vehicleUsed);
			}
			// Any non-empty stored value counts as yes; removing the "YES - " prefix that onClick
			// added leaves only the detail text. The no branch leaves the flag at its default 0.
			String driving_conv = (null != infoModel.getDrivingConv() && infoModel.getDrivingConv().length() > 0 ? infoModel.getDrivingConv() : "No");
			if (driving_conv.equals("No")) {
				setCheckedState(layDrivingConvYes, false);
				setCheckedState(layDrivingConvNo, true);
			} else {
				layDrivingConvStatus = 1;
				setCheckedState(layDrivingConvYes, true);
				setCheckedState(layDrivingConvNo, false);
				layConv.setVisibility(View.VISIBLE);
				conviction_detail.setText(driving_conv.replace("YES - ", ""));
			}
			// Same rule as convictions: anything stored means yes, and the prefix is removed
			// before the detail is shown.
			String disability = (null != infoModel.getDisabilities() && infoModel.getDisabilities().length() > 0 ? infoModel.getDisabilities() : "No");
			if (disability.equals("No")) {
				setCheckedState(layDisabilityYes, false);
				setCheckedState(layDisabilityNo, true);
			} else {
				layDisabilityStatus = 1;
				setCheckedState(layDisabilityYes, true);
				setCheckedState(layDisabilityNo, false);
				layDisability.setVisibility(View.VISIBLE);
				disability_detail.setText(disability.replace("YES - ", ""));
			}
			vehicle_model.setText(infoModel.getVehicleModel());
			
			// Same placeholder offset as the other spinners, so "PARTLY" at index 2 selects
			// position 3, and "N/A" leaves the placeholder selected.
			String faultStatus = (null != infoModel.getFaultStatus() && infoModel.getFaultStatus().length() > 0 ? infoModel.getFaultStatus() : "N/A");

			ArrayList<String> mFaultList = new ArrayList<String>();
			mFaultList.add("NO");
			mFaultList.add("YES");
			mFaultList.add("PARTLY");
			for (int i = 0; i < mFaultList.size(); i++) {
				if (mFaultList.get(i).equals(faultStatus)) {
					layFault.setSelection(i + 1);
				}
			}

			// Free-text fields are restored unchanged, because onClick only trims them before
			// saving.
			circumstances.setText(infoModel.getCircumstances());


		}
		
	}
}
