/*
 * Shows the vehicles stored under one record id, each as a header bar with an edit button, a grey
 * driver panel and the passengers belonging to it, all built in code inside one container.
 * onCreate copies the launch extras, then init finds the views, setOnClickListener wires the
 * buttons, and ShowDynamicDataOnScreen queries DBClass and hands each row to the two view
 * builders. That order matters because the builders append to the container that init looks up.
 * The caller learns the user's choice from the result code: RESULT_OK for add, RESULT_FIRST_USER
 * plus a "TAG" extra for edit, and RESULT_CANCELED for back. The next button instead opens
 * WitnessActivity and leaves this screen open.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norravex.motoraccidentapp.DB.DBClass;
import com.norravex.motoraccidentapp.util.common;

import java.util.ArrayList;

/**
 * The activity is itself the click listener for the next button, the add row and the back image,
 * and onClick tells them apart by view id. Each vehicle's edit button gets its own anonymous
 * listener instead.
 */
public class AddVehicleActivity extends Activity implements OnClickListener {
	private static final String TAG = "AddVehicleActivity";
	private Button mButton_Nextpage;
	/**
	 * These are filled from the launch extras in onCreate. getStringExtra returns null for an
	 * absent key, so an empty start value does not survive a missing extra. mId is the key for the
	 * vehicle query and is also forwarded to WitnessActivity.
	 */
	private String mId = "", mPhoneNo="", mName="", mRegNo="", mAddress="", mFlag="", mTimeSec="";
	private LinearLayout mLinearLayout_Add, mLinearLayout_back;
	/**
	 * Every vehicle header, driver panel and passenger row is appended here, in the order it is
	 * built. The container is hidden when the query returns no rows.
	 */
	private LinearLayout mLinearLayout_DynamicLay;
	/**
	 * The helper comes from DBClass.getDBAdapterInstance and serves both the vehicle query and the
	 * per-vehicle passenger queries.
	 */
	private DBClass RoadSideDB;
	
	/**
	 * ShowDynamicDataOnScreen replaces this list with the query result, so the initial empty list
	 * only lasts until then. Each element is one "~"-separated vehicle row.
	 */
	private ArrayList<String> vahicleArray = new ArrayList<String>();
	private ArrayList<String> passengerArray = new ArrayList<String>();
	
	private Integer mTelephoneno;
	private ScrollView mScrollView_MainScroll;
	private ImageView mImageview_back;
	private TextView txNoDetailFound;
	/**
	 * Comes from the "is_edit" extra and defaults to false when the extra is absent. It is logged
	 * and forwarded unchanged to WitnessActivity.
	 */
	private boolean isEdit=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before init runs, because findViewById searches this content
		// view.
		setContentView(R.layout.activity_addvehicle);
		
		RoadSideDB = DBClass.getDBAdapterInstance(this);
		
		Intent i = getIntent();
		mId = i.getStringExtra("id");
		mPhoneNo = i.getStringExtra("phoneno");
		mName = i.getStringExtra("name");
		mRegNo = i.getStringExtra("regno");
		mAddress = i.getStringExtra("address");
		mFlag = i.getStringExtra("flag");
		mTimeSec = i.getStringExtra("time");
		// getBooleanExtra returns the given default, false, when the caller did not set "is_edit".
		isEdit = i.getBooleanExtra("is_edit", false);
		
		if(isEdit==true) {
			Log.i(TAG, "Editing.." + mId);
		}
		
		// init must run first because both of the next calls use fields it assigns.
		// setOnClickListener needs the button fields, and ShowDynamicDataOnScreen needs
		// txNoDetailFound and the dynamic container.
		init();
		setOnClickListener();
		
		ShowDynamicDataOnScreen();
		
	}
	
	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed()");
    	// The incoming intent is sent back unchanged.
    	setResult(RESULT_CANCELED, getIntent());
    	// setResult is called before finish so that the result is delivered to the launching
    	// activity.
    	finish();
	}
	/**
	 * Looks up the fixed views by id. The back image gets its listener here, while the next button
	 * and the add row are wired later in setOnClickListener. Any exception is printed and
	 * swallowed, so onCreate carries on with whatever fields were assigned before the failure.
	 */
	private void init() {
		try {
			mButton_Nextpage = findViewById(R.id.Button_nextpage);
			mImageview_back = findViewById(R.id.Imageview_back);
			mImageview_back.setOnClickListener(this);
			mLinearLayout_Add = findViewById(R.id.LinearLayout_Add);
			mLinearLayout_DynamicLay  = findViewById(R.id.LinearLayout_DynamicLay); 
			mScrollView_MainScroll = findViewById(R.id.ScrollView_MainScroll);
			txNoDetailFound = findViewById(R.id.txNoDetailFound);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void ShowDynamicDataOnScreen() {
		// Each row is split on "~", and fields 1 to 6 are read as record id, driver name,
		// address, phone, reg no and time. Views are only appended to mLinearLayout_DynamicLay,
		// never removed, so this method expects an empty container. onCreate calls it once.
		vahicleArray = RoadSideDB.getAllVehicals(mId);
		// A non-empty result shows the container and hides the "no details" text. Each vehicle is
		// then drawn with its own passengers directly after it, so passenger rows sit under the
		// vehicle they belong to.
		if(vahicleArray.size()>0) {
			txNoDetailFound.setVisibility(View.GONE);
			mLinearLayout_DynamicLay.setVisibility(View.VISIBLE);
			for(int i=0; i<vahicleArray.size(); i++) {
				String vhic = vahicleArray.get(i);
				String recordId = common.getMeNthParamInString(vhic, "~", 1).trim();
				String driverName = common.getMeNthParamInString(vhic, "~", 2).trim();
				String address = common.getMeNthParamInString(vhic, "~", 3).trim();
				String phoneNo = common.getMeNthParamInString(vhic, "~", 4).trim();
				String regNo = common.getMeNthParamInString(vhic, "~", 5).trim();
				String time  = common.getMeNthParamInString(vhic, "~", 6).trim();
				// i+1 makes the labels 1-based, so the row at index 0 is shown as "Vehicle 1" and
				// the row at index 2 as "Vehicle 3". recordId and time are not displayed but are
				// needed for the edit tag.
				driverDetaildynamicView(recordId, driverName, phoneNo, regNo, address, i+1, time);
				
				// Passengers are matched on record id, reg no and time together. passengerArray
				// is replaced for each vehicle, so it only ever holds the current vehicle's
				// passengers. Only fields 3 to 5 (position, gender, name) are displayed.
				passengerArray = RoadSideDB.getAllPassengers(recordId, regNo, time);
				// An empty passenger list adds nothing below the vehicle, not even the "Passenger
				// Details" title.
				if(passengerArray.size() > 0) {
					for(int m=0; m<passengerArray.size(); m++) {
						String passengerData = passengerArray.get(m);
						String position = common.getMeNthParamInString(passengerData, "~", 3).trim();
						String gender = common.getMeNthParamInString(passengerData, "~", 4).trim();
						String name = common.getMeNthParamInString(passengerData, "~", 5).trim();
						// m+1 passes 1 for the first passenger of each vehicle. That makes the
						// builder add the section title once per vehicle, not once per screen.
						passengerDetailsDynamicView(name,  gender, position, m+1);
					}
				}
			}
		}
		// The empty case reverses the visibility so that only the "no details" text shows. The
		// list does not change between the two checks, so exactly one branch applies.
		if(vahicleArray.size() == 0) {
			txNoDetailFound.setVisibility(View.VISIBLE);
			mLinearLayout_DynamicLay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds one passenger row with three columns: name, gender and seat position. The row goes
	 * into its own grey container appended after the previous views.
	 */
	private void passengerDetailsDynamicView(String name, String gender, String position, int index) {
		// The outer grey container is vertical and holds the optional title followed by one
		// three-column row.
		LinearLayout mLinearLayout_main = new LinearLayout(this);
		LayoutParams mLinearLayout_mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLinearLayout_main.setLayoutParams(mLinearLayout_mainParams);
		mLinearLayout_main.setGravity(Gravity.CENTER);
		mLinearLayout_main.setBackgroundColor(Color.parseColor("#EDEDED"));
		mLinearLayout_main.setOrientation(LinearLayout.VERTICAL);
		
		// The title view is built on every call, but it is attached only when index is 1 and is
		// otherwise discarded.
		TextView mTextView_title = new TextView(this);
		LayoutParams mTextView_titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mTextView_title.setPadding(30, 0, 0, 0);
		mTextView_title.setTypeface(null, Typeface.BOLD);
		mTextView_title.setText("Passenger Details");
		mTextView_title.setTextColor(Color.BLACK);
		mTextView_title.setTextSize(16);
		mTextView_title.setGravity(Gravity.LEFT);
		mTextView_title.setLayoutParams(mTextView_titleParams);
		
		// the section title is shown only above the first passenger
		if(index ==1) {
			mLinearLayout_main.addView(mTextView_title);
		}
		LinearLayout mLinearLayout_DriverDetailMainLay = new LinearLayout(this);
		LayoutParams mLinearLayout_DriverDetailMainLay_Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The first row gets a 20 px top margin to clear the title, and later rows get 0. Both
		// cases use a left margin of 15 and a bottom margin of 5; 05 is an octal literal whose
		// value is 5. Values passed to setMargins and setPadding are raw pixels.
		if(index == 1) {
			mLinearLayout_DriverDetailMainLay_Params.setMargins(15,20, 0, 05);
		} else {
			mLinearLayout_DriverDetailMainLay_Params.setMargins(15,0, 0, 05);
		}
		// The weight sum of 3 matches the columns' 1.1 + 1.0 + 0.9. With zero width, each column
		// takes its share of the row, so name gets about 37%, gender about 33% and position 30%.
		mLinearLayout_DriverDetailMainLay.setWeightSum(3f);
		mLinearLayout_DriverDetailMainLay.setLayoutParams(mLinearLayout_DriverDetailMainLay_Params);
		mLinearLayout_DriverDetailMainLay.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		mLinearLayout_DriverDetailMainLay.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout mLinearLayout_NameMainLay = new LinearLayout(this);
		LayoutParams mLinearLayout_NameMainLay_Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.1f);
		mLinearLayout_NameMainLay.setLayoutParams(mLinearLayout_NameMainLay_Params);
		mLinearLayout_NameMainLay.setGravity(Gravity.TOP |Gravity.LEFT);
		mLinearLayout_NameMainLay.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView imageName =new ImageView(this);
		LayoutParams mImageViewName=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mImageViewName.setMargins(0, 0, 0, 0);
		imageName.setScaleType(ScaleType.FIT_XY); 
		imageName.setBackgroundResource(R.drawable.user);
		imageName.setPadding(12, 12, 12, 0);
		imageName.setLayoutParams(mImageViewName);
		
		TextView mTextView_name = new TextView(this);
		LayoutParams mTextView_nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTextView_name.setText(name);
		mTextView_name.setTextColor(Color.BLACK);
		mTextView_name.setPadding(10, 5, 15, 0);
		// setTextSize(float) uses scaled pixels, so the text follows the user's font setting while
		// the pixel paddings around it do not.
		mTextView_name.setTextSize(15);
		mTextView_name.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mTextView_name.setLayoutParams(mTextView_nameParams);
				
		mLinearLayout_NameMainLay.addView(imageName);
		mLinearLayout_NameMainLay.addView(mTextView_name);
		
		LinearLayout mLinearLayout_GenderMainLay = new LinearLayout(this);
		LayoutParams mLinearLayout_GenderMainLay_Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		mLinearLayout_GenderMainLay.setLayoutParams(mLinearLayout_GenderMainLay_Params);
		mLinearLayout_GenderMainLay.setGravity(Gravity.TOP |Gravity.LEFT);
		mLinearLayout_GenderMainLay.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView imageGender =new ImageView(this);
		LayoutParams mImageViewGender=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageGender.setScaleType(ScaleType.FIT_XY); 
		imageGender.setBackgroundResource(R.drawable.gender);
		imageGender.setLayoutParams(mImageViewGender);
				
		TextView mTextView_gender = new TextView(this);
		LayoutParams mTextView_genderParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTextView_gender.setText(gender);
		mTextView_gender.setTextColor(Color.BLACK);
		mTextView_gender.setPadding(0, 5, 15, 0);
		mTextView_gender.setTextSize(15);
		mTextView_gender.setGravity(Gravity.LEFT|Gravity.TOP);
		mTextView_gender.setLayoutParams(mTextView_genderParams);
				
		mLinearLayout_GenderMainLay.addView(imageGender);
		mLinearLayout_GenderMainLay.addView(mTextView_gender);
		
		LinearLayout mLinearLayout_PositionMainLay = new LinearLayout(this);
		LayoutParams mLinearLayout_PositionMainLay_Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.9f);
		mLinearLayout_PositionMainLay.setLayoutParams(mLinearLayout_PositionMainLay_Params);
		mLinearLayout_PositionMainLay.setGravity(Gravity.TOP |Gravity.LEFT);
		mLinearLayout_PositionMainLay.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView imagePosition =new ImageView(this);
		LayoutParams mImageViewPosition=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mImageViewPosition.setMargins(0, 0, 0, 0);
		imagePosition.setScaleType(ScaleType.FIT_XY); 
		imagePosition.setBackgroundResource(R.drawable.car_icon);
		imagePosition.setPadding(12, 12, 12, 12);
		imagePosition.setLayoutParams(mImageViewPosition);
				
		TextView mTextView_Position = new TextView(this);
		LayoutParams mTextView_PositionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This column shows the seat position, next to a car icon.
		mTextView_Position.setText(position);
		mTextView_Position.setTextColor(Color.BLACK);
		mTextView_Position.setPadding(5, 5, 15, 0);
		mTextView_Position.setTextSize(15);
		mTextView_Position.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		mTextView_Position.setLayoutParams(mTextView_PositionParams);
				
		mLinearLayout_PositionMainLay.addView(imagePosition);
		mLinearLayout_PositionMainLay.addView(mTextView_Position);
			
		mLinearLayout_DriverDetailMainLay.addView(mLinearLayout_NameMainLay);
		mLinearLayout_DriverDetailMainLay.addView(mLinearLayout_GenderMainLay);
		mLinearLayout_DriverDetailMainLay.addView(mLinearLayout_PositionMainLay);
		
		mLinearLayout_main.addView(mLinearLayout_DriverDetailMainLay);
					
		// The row lands after whatever the container already holds: the driver panel of the same
		// vehicle or the previous passenger row.
		mLinearLayout_DynamicLay.addView(mLinearLayout_main);
	}

	/**
	 * Appends two views for one vehicle: a header bar holding the label and the edit button, then
	 * the driver panel showing name, phone, reg no and address. i is the 1-based number shown in
	 * the label.
	 */
	private void driverDetaildynamicView(String recordId, String driverName, String phoneNo, String regNo, String address, int i, String time) {
		LinearLayout mLinearLayout_mainLay = new LinearLayout(this);
		LayoutParams mLinearLayout_mainLayLay_Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLinearLayout_mainLayLay_Params.setMargins(0, 40, 0, 0);
		// The header splits its weight sum of 2 into 1.8 for the label and 0.2 for the edit
		// button, which is 90% and 10% of the width.
		mLinearLayout_mainLay.setWeightSum(2f);
		mLinearLayout_mainLay.setLayoutParams(mLinearLayout_mainLayLay_Params);
		mLinearLayout_mainLay.setGravity(Gravity.CENTER);
		mLinearLayout_mainLay.setBackgroundResource(R.drawable.accordian_head);
		mLinearLayout_mainLay.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView txVehicleNo = new TextView(this);
		LayoutParams txVehicleNoParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.8f);
		txVehicleNoParams.setMargins(0, 20, 20,20);
		txVehicleNo.setText("Vehicle "+(i));
		txVehicleNo.setTypeface(null, Typeface.BOLD);
		txVehicleNo.setTextColor(Color.WHITE);
		txVehicleNo.setPadding(35, 0, 0, 0);
		txVehicleNo.setTextSize(16);
		txVehicleNo.setGravity(Gravity.LEFT);
		txVehicleNo.setLayoutParams(txVehicleNoParams);
		
		
		LinearLayout mLinearLayout_edit = new LinearLayout(this);
		LayoutParams mLinearLayout_editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.2f);
		mLinearLayout_editParams.setMargins(0, 15, 20, 15);
		mLinearLayout_edit.setLayoutParams(mLinearLayout_editParams);
		mLinearLayout_edit.setGravity(Gravity.CENTER);
		mLinearLayout_edit.setOrientation(LinearLayout.VERTICAL);
		// the tag carries the vehicle record back to the caller for editing
		mLinearLayout_edit.setTag(recordId+"~"+driverName+"~"+phoneNo+"~"+regNo+"~"+address+"~true~"+time);
		// The tag's field order is id, name, phone, reg no, address, the literal "true", then
		// time. This differs from the database row order (id, name, address, phone, reg no, time),
		// so code reading the "TAG" extra must follow the tag order. For example, a row with id 7
		// and reg no AB1 gives "7~name~phone~AB1~address~true~time".
		mLinearLayout_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The whole seven-field record from the tag.
				String vehicleRecord = v.getTag().toString().trim();
				// Reusing the launching intent returns every incoming extra (id, phoneno, name,
				// and so on) together with the new "TAG" extra. RESULT_FIRST_USER lets the caller
				// tell an edit apart from a back press (RESULT_CANCELED).
				Intent i = getIntent();
				// getIntent returns the same Intent object each time. The extra is therefore added
				// to the launch intent itself, and a later edit tap overwrites the "TAG" value.
				i.putExtra("TAG", vehicleRecord);
				setResult(RESULT_FIRST_USER, i);
				finish();
			}
		});
		
		// The icon has no listener of its own and is not clickable, so a tap on it reaches the
		// edit layout's handler.
		ImageView imageEdit =new ImageView(this);
		LayoutParams mImageViewEdit=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageEdit.setScaleType(ScaleType.FIT_XY); 
		imageEdit.setBackgroundResource(R.drawable.edit_icon);
		imageEdit.setLayoutParams(mImageViewEdit);
		mLinearLayout_edit.addView(imageEdit);
		
		
		//================================================ Driver Details ====================================
		
		LinearLayout mLinearLayout_DriverDetailLay = new LinearLayout(this);
		 // The grey panel under the header stacks a title, the name/phone row, the reg no/address
		 // row and a divider line.
		 LayoutParams mLinearLayout_DriverDetailLay_Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 mLinearLayout_DriverDetailLay.setBackgroundColor(Color.parseColor("#EDEDED"));
		 mLinearLayout_DriverDetailLay.setLayoutParams(mLinearLayout_DriverDetailLay_Params);
		 mLinearLayout_DriverDetailLay.setGravity(Gravity.CENTER);
		 mLinearLayout_DriverDetailLay.setOrientation(LinearLayout.VERTICAL);
		 
		 TextView txtVehicleDetail = new TextView(this);
		 LayoutParams txtVehicleDetailParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 txtVehicleDetailParams.setMargins(0, 20,0, 10);
		 txtVehicleDetail.setPadding(30, 0, 0, 0);
		 txtVehicleDetail.setTypeface(null, Typeface.BOLD);
		 txtVehicleDetail.setText("Driver Details");
		 txtVehicleDetail.setTextColor(Color.BLACK);
		 txtVehicleDetail.setTextSize(16);
		 txtVehicleDetail.setGravity(Gravity.LEFT);
		 txtVehicleDetail.setLayoutParams(txtVehicleDetailParams);
		 
		 mLinearLayout_DriverDetailLay.addView(txtVehicleDetail);
		 
		 //=================================  Driver Name , Phone ================
			
		LinearLayout mLinearLayout_DriverDetailMainLay = new LinearLayout(this);
		LayoutParams mLinearLayout_DriverDetailMainLay_Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLinearLayout_DriverDetailMainLay_Params.setMargins(15,20, 0, 0);
		// The weight sum of 2 is split as 1.1 for the name and 0.9 for the phone, which is 55% and
		// 45% of the width.
		mLinearLayout_DriverDetailMainLay.setWeightSum(2f);
		mLinearLayout_DriverDetailMainLay.setLayoutParams(mLinearLayout_DriverDetailMainLay_Params);
		mLinearLayout_DriverDetailMainLay.setGravity(Gravity.TOP|Gravity.LEFT);
		mLinearLayout_DriverDetailMainLay.setOrientation(LinearLayout.HORIZONTAL);
				
		LinearLayout mLinearLayout_NameMainLay = new LinearLayout(this);
		LayoutParams mLinearLayout_NameMainLay_Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.1f);
		mLinearLayout_NameMainLay.setLayoutParams(mLinearLayout_NameMainLay_Params);
		mLinearLayout_NameMainLay.setGravity(Gravity.LEFT);
		mLinearLayout_NameMainLay.setOrientation(LinearLayout.HORIZONTAL);
				
		ImageView imageName =new ImageView(this);
		LayoutParams mImageViewName=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mImageViewName.setMargins(0, 0, 0, 0);
		imageName.setScaleType(ScaleType.FIT_XY); 
		imageName.setBackgroundResource(R.drawable.user);
		imageName.setPadding(12, 12, 12, 12);
		imageName.setLayoutParams(mImageViewName);
				
		TextView mTextView_DriverName = new TextView(this);
		LayoutParams mTextView_DriverNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTextView_DriverName.setText(driverName);
		mTextView_DriverName.setTextColor(Color.BLACK);
		mTextView_DriverName.setPadding(10, 5, 15, 0);
		mTextView_DriverName.setTextSize(15);
		mTextView_DriverName.setGravity(Gravity.LEFT);
		mTextView_DriverName.setLayoutParams(mTextView_DriverNameParams);
				
		mLinearLayout_NameMainLay.addView(imageName);
		mLinearLayout_NameMainLay.addView(mTextView_DriverName);
		
		LinearLayout mLinearLayout_PhoneMainLay = new LinearLayout(this);
		LayoutParams mLinearLayout_PhoneMainLay_Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.9f);
		mLinearLayout_PhoneMainLay.setLayoutParams(mLinearLayout_PhoneMainLay_Params);
		mLinearLayout_PhoneMainLay.setGravity(Gravity.TOP |Gravity.LEFT);
		mLinearLayout_PhoneMainLay.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView imagePhone =new ImageView(this);
		LayoutParams mImageViewPhone=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mImageViewPhone.setMargins(0, 0, 0, 0);
		imagePhone.setScaleType(ScaleType.FIT_XY); 
		imagePhone.setBackgroundResource(R.drawable.phone_icon);
		imagePhone.setPadding(0, 12, 12, 12);
		imagePhone.setLayoutParams(mImageViewPhone);
		
		TextView mTextView_Phone = new TextView(this);
		LayoutParams mTextView_PhoneParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTextView_Phone.setText(phoneNo);
		mTextView_Phone.setTextColor(Color.BLACK);
		mTextView_Phone.setPadding(9, 5, 15, 0);
		mTextView_Phone.setTextSize(15);
		mTextView_Phone.setGravity(Gravity.LEFT|Gravity.TOP);
		mTextView_Phone.setLayoutParams(mTextView_PhoneParams);
				
		mLinearLayout_PhoneMainLay.addView(imagePhone);
		mLinearLayout_PhoneMainLay.addView(mTextView_Phone);
				
		mLinearLayout_DriverDetailMainLay.addView(mLinearLayout_NameMainLay);
		mLinearLayout_DriverDetailMainLay.addView(mLinearLayout_PhoneMainLay);
				
		mLinearLayout_DriverDetailLay.addView(mLinearLayout_DriverDetailMainLay);
				
		//=============================  Registration Number and address =======================
		
		LinearLayout mLinearLayout_RegNoAddress_MainLay = new LinearLayout(this);
		LayoutParams mLinearLayout_RegNoAddress_MainLay_Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLinearLayout_RegNoAddress_MainLay_Params.setMargins(0, 10,0, 0);
		// The outer row splits its 2 as 1.15 for reg no and 0.85 for address, which is 57.5% and
		// 42.5%. Inside the reg no block, its own sum of 2 is split as 1.1 for the label and 0.9
		// for the value.
		mLinearLayout_RegNoAddress_MainLay.setWeightSum(2f);
		mLinearLayout_RegNoAddress_MainLay.setLayoutParams(mLinearLayout_RegNoAddress_MainLay_Params);
		mLinearLayout_RegNoAddress_MainLay.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		mLinearLayout_RegNoAddress_MainLay.setOrientation(LinearLayout.HORIZONTAL);
				
				
		LinearLayout mLinearLayout_RegNo = new LinearLayout(this);
		LayoutParams mLinearLayout_RegNoParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.15f);
		mLinearLayout_RegNo.setWeightSum(2f);
		mLinearLayout_RegNo.setLayoutParams(mLinearLayout_RegNoParams);
		mLinearLayout_RegNo.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		mLinearLayout_RegNo.setOrientation(LinearLayout.HORIZONTAL);
				
		TextView txRegNoTitle = new TextView(this);
		LayoutParams txRegNoTitleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.1f);
		txRegNoTitle.setPadding(30, 0, 0, 0);
		txRegNoTitle.setText("Reg.No. -");
		txRegNoTitle.setTextColor(Color.BLACK);
		txRegNoTitle.setTypeface(null,Typeface.BOLD);
		txRegNoTitle.setTextSize(15);
		txRegNoTitle.setGravity(Gravity.LEFT);
		txRegNoTitle.setLayoutParams(txRegNoTitleParams);
				
		TextView txRegNo = new TextView(this);
		LayoutParams txRegNoParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.9f);
		txRegNo.setText(regNo);
		txRegNo.setPadding(0, 0, 0, 0);
		txRegNo.setTextColor(Color.parseColor("#04015C"));
		txRegNo.setTextSize(15);
		txRegNo.setGravity(Gravity.LEFT);
		txRegNo.setLayoutParams(txRegNoParams);
				
		mLinearLayout_RegNo.addView(txRegNoTitle);
		mLinearLayout_RegNo.addView(txRegNo);
				
				
				
		LinearLayout mLinearLayout_Address = new LinearLayout(this);
		LayoutParams mLinearLayout_AddressParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.85f);
		mLinearLayout_Address.setLayoutParams(mLinearLayout_AddressParams);
		mLinearLayout_Address.setGravity(Gravity.TOP|Gravity.LEFT);
		mLinearLayout_Address.setOrientation(LinearLayout.HORIZONTAL);
				
		ImageView ImageViewAddress = new ImageView(this);
		LayoutParams ImageViewAddressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ImageViewAddress.setScaleType(ScaleType.FIT_XY); 
		ImageViewAddress.setBackgroundResource(R.drawable.adrres_icon);
		ImageViewAddress.setPadding(12, 12, 12, 12);
		ImageViewAddress.setLayoutParams(ImageViewAddressParams);
				
		TextView txAddressTitle = new TextView(this);
		LayoutParams txAddressTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txAddressTitle.setText(address);
		txAddressTitle.setTextColor(Color.BLACK);
		txAddressTitle.setPadding(10, 5, 15, 0);
		txAddressTitle.setTextSize(15);
		txAddressTitle.setGravity(Gravity.LEFT|Gravity.TOP);
		txAddressTitle.setLayoutParams(txAddressTitleParams);
				
		mLinearLayout_Address.addView(ImageViewAddress);
		mLinearLayout_Address.addView(txAddressTitle);
				
		mLinearLayout_RegNoAddress_MainLay.addView(mLinearLayout_RegNo);
		mLinearLayout_RegNoAddress_MainLay.addView(mLinearLayout_Address);
				
			 
		LinearLayout mLinearLayout_Line = new LinearLayout(this);
		// A full-width strip 1 px tall, coloured like the reg no text and inset 30 px on each
		// side, closes the driver panel.
		LayoutParams mLinearLayout_LineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		mLinearLayout_LineParams.setMargins(30, 30, 30,10);
		mLinearLayout_Line.setLayoutParams(mLinearLayout_LineParams);
		mLinearLayout_Line.setBackgroundColor(Color.parseColor("#04015C"));
				
		mLinearLayout_DriverDetailLay.addView(mLinearLayout_RegNoAddress_MainLay);
		mLinearLayout_DriverDetailLay.addView(mLinearLayout_Line);
		
		mLinearLayout_mainLay.addView(txVehicleNo);
		mLinearLayout_mainLay.addView(mLinearLayout_edit);
		
		// The header goes in before the panel, and the caller then appends this vehicle's
		// passengers. The visual order is therefore header, driver panel, passengers.
		mLinearLayout_DynamicLay.addView(mLinearLayout_mainLay);
		mLinearLayout_DynamicLay.addView(mLinearLayout_DriverDetailLay);
	}

	/**
	 * Wires the two remaining clickables to onClick. As in init, an exception here is printed and
	 * swallowed.
	 */
	private void setOnClickListener() {
		try {
			mButton_Nextpage.setOnClickListener(this);
			mLinearLayout_Add.setOnClickListener(this);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_nextpage:
			// Forwards only the id and the edit flag. This activity is not finished and sets no
			// result, so going back from the witness screen returns here.
			Intent i = new Intent(this, WitnessActivity.class);
			i.putExtra("id", mId);
			i.putExtra("is_edit", isEdit);
			startActivity(i);
			break;
		case R.id.LinearLayout_Add:
			// The intent is empty and carries no extras, so the caller only learns from RESULT_OK
			// that an add was requested.
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;
			case R.id.Imageview_back:
			// Sends the same result as onBackPressed, so the back image and the system back key
			// behave alike for the caller.
			setResult(RESULT_CANCELED, getIntent());
			finish();
			break;
		default:
			break;
		}
	}
}
