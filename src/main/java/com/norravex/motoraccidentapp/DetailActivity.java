/*
 * Collects one vehicle's driver details and up to five passengers, then stores them through
 * DBClass under the incoming "id" and a millisecond timestamp string. Each passenger slot has a
 * name box, a Male/Female toggle pair and a Front/Rear toggle pair. onCreate binds the views and
 * sets listeners, and in edit mode opens AddVehicleActivity with the first stored vehicle. Two
 * controls save the form: the next-page button then starts AddVehicleActivity with request code 1,
 * and the add control reloads the vehicle list and clears the form. onActivityResult handles what
 * comes back, and mEditFlag, the medit fields and mTimeMilliSec carry a loaded vehicle's identity
 * into the next save.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norravex.motoraccidentapp.DB.DBClass;
import com.norravex.motoraccidentapp.util.common;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The Activity is its own click listener, so every button, row and toggle registered in
 * setOnClickListener arrives in onClick and is told apart by view id.
 */
public class DetailActivity extends Activity implements View.OnClickListener {

	private boolean Checked=true;
	private Button mButton_Nextpage;
	private TextView txVehicleDetail;
	private ImageView Imageview_back,mImageview_back;
	/**
	 * Slot 1 is never hidden by this class. Slots 2 to 5 are revealed one at a time through
	 * mLinearLayout_AddButtonLay and hidden again when the form is cleared. mLinearLayout_Add is
	 * the separate control that saves the form and then clears it.
	 */
	private LinearLayout 	mLinearLayout_Passenger1,mLinearLayout_Passenger2,mLinearLayout_Passenger3,mLinearLayout_Passenger4,mLinearLayout_Passenger5,mLinearLayout_Add,mLinearLayout_AddButtonLay;
	private EditText 		mEdittext_name,mEdittext_address,mEdittext_telephone,mEdittext_registration,
							mEditText_passenger_name1,mEditText_passenger_name2,mEditText_passenger_name3,mEditText_passenger_name4,mEditText_passenger_name5;
	/**
	 * Each slot's four toggles form two pairs. Every write sets both members of a pair together
	 * through setCheckedState, so one side is checked and the other is unchecked.
	 */
	private CheckedTextView mCheckedTextView_gender_male1,mCheckedTextView_gender_female1,mCheckedTextView_front1,mCheckedTextView_rear1,
							mCheckedTextView_gender_male2,mCheckedTextView_gender_female2,mCheckedTextView_front2,mCheckedTextView_rear2,
							mCheckedTextView_gender_male3,mCheckedTextView_gender_female3,mCheckedTextView_front3,mCheckedTextView_rear3,
							mCheckedTextView_gender_male4,mCheckedTextView_gender_female4,mCheckedTextView_front4,mCheckedTextView_rear4,
							mCheckedTextView_gender_male5,mCheckedTextView_gender_female5,mCheckedTextView_front5,mCheckedTextView_rear5;
	private ScrollView mScrollView_MainScroll;
	
	/**
	 * Per-slot gender code: 0 means "Male" and 1 means "Female". Only the checked-view click
	 * handlers write these. Saving reads the toggles through getGender instead.
	 */
	private int mGender1=0,mGender2=0,mGender3=0,mGender4=0,mGender5=0;
	/**
	 * Per-slot seat code: 0 means "Front" and 1 means "Rear". As with gender, only the click
	 * handlers write these, and saving reads the toggles through getPosition.
	 */
	private int mPosition1=0,mPosition2=0,mPosition3=0,mPosition4=0,mPosition5=0;
	
	/**
	 * mId comes from the launching intent and keys every save. The other four are copied from the
	 * edit texts only inside a save. If no vehicle field has text, they keep their earlier values,
	 * which start as "", and those earlier values are sent to AddVehicleActivity.
	 */
	private String mId="",
				   mReg_no="",
				   mDriver_name="",
				   mAddress="",
				   mVehical_no="",
				   mPhone_no="";
	
	int sizeOfArray;
	
	/**
	 * Obtained once in onCreate from DBClass.getDBAdapterInstance and used for every read, delete
	 * and insert in this screen.
	 */
	private DBClass RoadSideDB;
	/**
	 * Holds the "~"-separated passenger rows that getAllPassengers returns for a picked vehicle.
	 * Field 3 is the seat, field 4 the gender and field 5 the name.
	 */
	private ArrayList<String> passengerArray = new ArrayList<String>();
	private ArrayList<String> vahicleArray = new ArrayList<String>();
	private static final String TAG = "DetailActivity";
	
	/**
	 * mEditFlag is the text "true" or "false", compared ignoring case, and is taken from field 6
	 * of a picked vehicle. The medit values are the vehicle as it was loaded, not as edited. Saves
	 * pass them to the delete calls so that the stored rows are matched, and then set the flag
	 * back to "false" so the delete runs once per loaded vehicle.
	 */
	private String mEditFlag="false",
			       meditId="",
			       meditName="",
			       meditPhoneno="",
			       meditRegNo="",
			       meditAddress="";

	/**
	 * Time Vars
	 */
	private int mYear,mMonth,mDay,mH,mM,mS,mYearD,mMonthD,mDayD,mYearF,mMonthF,mDayF,mYearT,mMonthT,mDayT,mYearU,mMonthU,mDayU;
	/**
	 * This timestamp ties a vehicle row to its passenger rows. A new entry gets it from
	 * getTimeInMilliSec, and a picked vehicle gets it from field 7. An edit save keeps the loaded
	 * value, so the rewritten rows carry the same timestamp as the deleted ones.
	 */
	private String mTimeMilliSec="";
	private boolean isEdit = false;
	
	/**
	 * setContentView must run before init, because init looks up views in that layout. init must
	 * run before setTheAddButtonVisibility and setOnClickListener, because both use the fields it
	 * fills. fillUI runs last and only when "is_edit" was passed as true.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_detail_4_5);
		
		RoadSideDB = DBClass.getDBAdapterInstance(this);
		Intent intent = getIntent();
		mId = intent.getStringExtra("id");
		// getBooleanExtra falls back to false when the extra is absent, so a plain launch opens an
		// empty form for a new vehicle.
		isEdit = intent.getBooleanExtra("is_edit", false);
		
		init();
		setTheAddButtonVisibility();
		setOnClickListener();
		
		if(isEdit){
			Log.i(TAG, "Editing :" + mId);
			fillUI();
		}
	}

	/**
	 * Reads a single Calendar so that every value comes from the same instant. Calendar.MONTH is
	 * zero-based, so January gives 0. The save paths use mTimeMilliSec, which is getTimeInMillis
	 * written as a decimal string, for example 1234 milliseconds becomes "1234".
	 */
	private void getTimeInMilliSec() {
		Calendar mCal = Calendar.getInstance();
		mYearU = mCal.get(Calendar.YEAR);
		mYearD = mCal.get(Calendar.YEAR);
		mYearT = mCal.get(Calendar.YEAR);
		mYearF = mCal.get(Calendar.YEAR);
		mYear = mCal.get(Calendar.YEAR);
		
		mMonthU = mCal.get(Calendar.MONTH);
		mMonthD = mCal.get(Calendar.MONTH);
		mMonthT = mCal.get(Calendar.MONTH);
		mMonthF = mCal.get(Calendar.MONTH);
		mMonth = mCal.get(Calendar.MONTH);
		
		mDayU = mCal.get(Calendar.DAY_OF_MONTH);
		mDayD = mCal.get(Calendar.DAY_OF_MONTH);
		mDayT = mCal.get(Calendar.DAY_OF_MONTH);
		mDayF = mCal.get(Calendar.DAY_OF_MONTH);
		mDay = mCal.get(Calendar.DAY_OF_MONTH);
		
		mH = mCal.get(Calendar.HOUR_OF_DAY);
		mM = mCal.get(Calendar.MINUTE);
		mS = mCal.get(Calendar.SECOND);
		
		mTimeMilliSec=String.valueOf(mCal.getTimeInMillis());
		
	}
	/**
	 * Request code 1 is the only one this screen starts. The result code picks the branch:
	 * RESULT_OK clears the form, RESULT_FIRST_USER loads a picked vehicle, and RESULT_CANCELED
	 * closes this screen too.
	 */
	@Override
	protected void onActivityResult(int requestCode, int ResultCode, Intent data) {
		super.onActivityResult(requestCode, ResultCode, data);
		
		// This logs at error level for every result, including the ordinary ones, so the result
		// code shows in logcat.
		Log.e(TAG, "onActivityResult ResultCode: "+ResultCode);
		
		// Clears the form for a new vehicle. Passenger slot 1 stays visible, slots 2 to 5 are
		// hidden and the add-passenger row is shown again.
		if(ResultCode==Activity.RESULT_OK && requestCode==1)
		{
			mEdittext_name.setText("");
			mEdittext_address.setText("");
			mEdittext_telephone.setText("");
			mEdittext_registration.setText("");
			
			mEditText_passenger_name1.setText("");
			mEditText_passenger_name2.setText("");
			mEditText_passenger_name3.setText("");
			mEditText_passenger_name4.setText("");
			mEditText_passenger_name5.setText("");
			
			mLinearLayout_Passenger2.setVisibility(View.GONE);
			mLinearLayout_Passenger3.setVisibility(View.GONE);
			mLinearLayout_Passenger4.setVisibility(View.GONE);
			mLinearLayout_Passenger5.setVisibility(View.GONE);
			mLinearLayout_AddButtonLay.setVisibility(View.VISIBLE);
			
			
			// Scrolls back to the top so the cleared driver fields are in view for the next entry.
			mScrollView_MainScroll.scrollTo(0, 0);
			
			// Puts every slot back to Male and Front. Saving reads these toggles through getGender
			// and getPosition, so this sets the defaults the next save will store.
			setCheckedState(mCheckedTextView_gender_male1, true);
			setCheckedState(mCheckedTextView_gender_female1, false);
			setCheckedState(mCheckedTextView_front1, true);
			setCheckedState(mCheckedTextView_rear1, false);
			
			
			setCheckedState(mCheckedTextView_gender_male2, true);
			setCheckedState(mCheckedTextView_gender_female2, false);
			setCheckedState(mCheckedTextView_front2, true);
			setCheckedState(mCheckedTextView_rear2, false);
			
			setCheckedState(mCheckedTextView_gender_male3, true);
			setCheckedState(mCheckedTextView_gender_female3, false);
			setCheckedState(mCheckedTextView_front3, true);
			setCheckedState(mCheckedTextView_rear3, false);
			
			setCheckedState(mCheckedTextView_gender_male4, true);
			setCheckedState(mCheckedTextView_gender_female4, false);
			setCheckedState(mCheckedTextView_front4, true);
			setCheckedState(mCheckedTextView_rear4, false);
			
			setCheckedState(mCheckedTextView_gender_male5, true);
			setCheckedState(mCheckedTextView_gender_female5, false);
			setCheckedState(mCheckedTextView_front5, true);
			setCheckedState(mCheckedTextView_rear5, false);
			
		}
		
		// A vehicle was picked for editing: load it and its passengers into the form
		if(ResultCode==Activity.RESULT_FIRST_USER && requestCode==1)
		{
			// The "TAG" extra holds one "~"-separated vehicle record. Positions 1 to 7 are id,
			// name, phone, registration, address, edit flag and timestamp. This order differs from
			// fillUI, which reads name, address, phone, registration and timestamp as positions 1
			// to 5.
			Bundle bundle=data.getExtras();
			String ActionVal=bundle.getString("TAG");
			
			// Each value is trimmed so that spaces around the separators do not reach the form or
			// the later delete calls.
			meditId=common.getMeNthParamInString(ActionVal,"~", 1).trim();
			meditName=common.getMeNthParamInString(ActionVal,"~", 2).trim();
			meditPhoneno=common.getMeNthParamInString(ActionVal,"~", 3).trim();
			meditRegNo=common.getMeNthParamInString(ActionVal,"~", 4).trim();
			meditAddress=common.getMeNthParamInString(ActionVal,"~", 5).trim();
			mEditFlag=common.getMeNthParamInString(ActionVal,"~", 6).trim();
			mTimeMilliSec=common.getMeNthParamInString(ActionVal,"~", 7).trim();
			
			mEdittext_name.setText(meditName);
			mEdittext_address.setText(meditAddress);
			mEdittext_telephone.setText(meditPhoneno);
			mEdittext_registration.setText(meditRegNo);
			
			Log.e("", meditName + "<--Vehicle Passenger " + meditRegNo);
			
			// Passengers are looked up by the loaded id, registration and timestamp. These are the
			// same three values that deletePassengerDataOnEdit later receives, so the rows shown
			// here are the ones an edit save replaces.
			passengerArray = RoadSideDB.getAllPassengers(meditId,meditRegNo,mTimeMilliSec);
			
			
			// All five name boxes are blanked before refilling. If the picked vehicle has two
			// passengers, slots 3 to 5 end up empty rather than keeping names from an earlier
			// vehicle.
			resetEdittxt(mEditText_passenger_name1);
			resetCheckview(mCheckedTextView_gender_female1, false);
			resetCheckview(mCheckedTextView_gender_male1, true);
			
			resetCheckview(mCheckedTextView_front1, false);
			resetCheckview(mCheckedTextView_rear1, true);
			
			
			resetEdittxt(mEditText_passenger_name2);
			resetCheckview(mCheckedTextView_gender_female2, false);
			resetCheckview(mCheckedTextView_gender_male2, true);
			
			resetCheckview(mCheckedTextView_front2, false);
			resetCheckview(mCheckedTextView_rear2, true);
			
			
			resetEdittxt(mEditText_passenger_name3);
			resetCheckview(mCheckedTextView_gender_female3, false);
			resetCheckview(mCheckedTextView_gender_male3, true);
			
			resetCheckview(mCheckedTextView_front3, false);
			resetCheckview(mCheckedTextView_rear3, true);
			
			
			resetEdittxt(mEditText_passenger_name4);
			resetCheckview(mCheckedTextView_gender_female4, false);
			resetCheckview(mCheckedTextView_gender_male4, true);
			
			resetCheckview(mCheckedTextView_front4, false);
			resetCheckview(mCheckedTextView_rear4, true);
			
			
			resetEdittxt(mEditText_passenger_name5);
			resetCheckview(mCheckedTextView_gender_female5, false);
			resetCheckview(mCheckedTextView_gender_male5, true);
			
			resetCheckview(mCheckedTextView_front5, false);
			resetCheckview(mCheckedTextView_rear5, true);
			
			
			
			// Row index j fills slot j+1. Rows from index 5 onward match no branch and are
			// dropped, so at most five passengers load. Any gender other than "Male" (ignoring
			// case) shows as Female, and any seat other than "Front" shows as Rear.
			if(passengerArray.size()>0)
			
			{
			
				int JLength= passengerArray.size();
				
				
				for(int j=0;j<JLength;j++)
				{
					String JVal=passengerArray.get(j);
					
					
					String jPosition=common.getMeNthParamInString(JVal,"~", 3).trim();
					String jGender=common.getMeNthParamInString(JVal,"~", 4).trim();
					String jName=common.getMeNthParamInString(JVal,"~", 5).trim();
					
					if(j==0)
					{
						mEditText_passenger_name1.setText(jName);
						
						if(jGender.equalsIgnoreCase("Male"))
						{							
							setCheckedState(mCheckedTextView_gender_male1, true);
							setCheckedState(mCheckedTextView_gender_female1, false);
						}
						else
						{
							setCheckedState(mCheckedTextView_gender_male1, false);
							setCheckedState(mCheckedTextView_gender_female1, true);
						}
						
						
						if(jPosition.equalsIgnoreCase("Front"))
						{
							setCheckedState(mCheckedTextView_front1, true);
							setCheckedState(mCheckedTextView_rear1, false);
						}
						else
						{
							setCheckedState(mCheckedTextView_front1, false);
							setCheckedState(mCheckedTextView_rear1, true);
						}
					}
					
					
					// Slots 2 to 5 are made visible as they fill, but the add row is not touched
					// here. Android calls onActivityResult before onResume, so onResume's
					// setTheAddButtonVisibility hides the add row whenever slot 5 was shown.
					if(j==1)
					{
						mEditText_passenger_name2.setText(jName);
						mLinearLayout_Passenger2.setVisibility(View.VISIBLE);
						
						if(jGender.equalsIgnoreCase("Male"))
						{							
							setCheckedState(mCheckedTextView_gender_male2, true);
							setCheckedState(mCheckedTextView_gender_female2, false);
						}
						else
						{
							setCheckedState(mCheckedTextView_gender_male2, false);
							setCheckedState(mCheckedTextView_gender_female2, true);
						}
						
						
						if(jPosition.equalsIgnoreCase("Front"))
						{
							setCheckedState(mCheckedTextView_front2, true);
							setCheckedState(mCheckedTextView_rear2, false);
						}
						else
						{
							setCheckedState(mCheckedTextView_front2, false);
							setCheckedState(mCheckedTextView_rear2, true);
						}
					}
					
					if(j==2)
					{
						mEditText_passenger_name3.setText(jName);
						mLinearLayout_Passenger3.setVisibility(View.VISIBLE);
						
						if(jGender.equalsIgnoreCase("Male"))
						{							
							setCheckedState(mCheckedTextView_gender_male3, true);
							setCheckedState(mCheckedTextView_gender_female3, false);
						}
						else
						{
							setCheckedState(mCheckedTextView_gender_male3, false);
							setCheckedState(mCheckedTextView_gender_female3, true);
						}
						
						
						if(jPosition.equalsIgnoreCase("Front"))
						{
							setCheckedState(mCheckedTextView_front3, true);
							setCheckedState(mCheckedTextView_rear3, false);
						}
						else
						{
							setCheckedState(mCheckedTextView_front3, false);
							setCheckedState(mCheckedTextView_rear3, true);
						}
					}
					
					if(j==3)
					{
						mEditText_passenger_name4.setText(jName);
						mLinearLayout_Passenger4.setVisibility(View.VISIBLE);
						
						if(jGender.equalsIgnoreCase("Male"))
						{							
							setCheckedState(mCheckedTextView_gender_male4, true);
							setCheckedState(mCheckedTextView_gender_female4, false);
						}
						else
						{
							setCheckedState(mCheckedTextView_gender_male4, false);
							setCheckedState(mCheckedTextView_gender_female4, true);
						}
						
						
						if(jPosition.equalsIgnoreCase("Front"))
						{
							setCheckedState(mCheckedTextView_front4, true);
							setCheckedState(mCheckedTextView_rear4, false);
						}
						else
						{
							setCheckedState(mCheckedTextView_front4, false);
							setCheckedState(mCheckedTextView_rear4, true);
						}
					}
					
					if(j==4)
					{
						mEditText_passenger_name5.setText(jName);
						mLinearLayout_Passenger5.setVisibility(View.VISIBLE);
						
						if(jGender.equalsIgnoreCase("Male"))
						{							
							setCheckedState(mCheckedTextView_gender_male5, true);
							setCheckedState(mCheckedTextView_gender_female5, false);
						}
						else
						{
							setCheckedState(mCheckedTextView_gender_male5, false);
							setCheckedState(mCheckedTextView_gender_female5, true);
						}
						
						
						if(jPosition.equalsIgnoreCase("Front"))
						{
							setCheckedState(mCheckedTextView_front5, true);
							setCheckedState(mCheckedTextView_rear5, false);
						}
						else
						{
							setCheckedState(mCheckedTextView_front5, false);
							setCheckedState(mCheckedTextView_rear5, true);
						}
					}
				}
			}
		}
		
		// This check does not test requestCode, so a cancel from any started screen finishes this
		// one.
		if(ResultCode==Activity.RESULT_CANCELED)
		{
			finish();
		}

		// This runs after every branch, so the form always returns to the top after a result.
		mScrollView_MainScroll.scrollTo(0, 0);
	}
	/**
	 * Binds every view field from activity_detail_4_5 and sets the header text. A missing id makes
	 * findViewById return null rather than throw. Any exception is printed, and it leaves only the
	 * fields after the failing line unassigned.
	 */
	private void init()
	{
		try
		{
			mButton_Nextpage = this.findViewById(R.id.Button_nextpage);
			txVehicleDetail = this.findViewById(R.id.txvehicleDetail);
			Imageview_back = this.findViewById(R.id.Imageview_back);
			
			mLinearLayout_Passenger1 = this.findViewById(R.id.LinearLayout_Passenger1);
			mLinearLayout_Passenger2 = this.findViewById(R.id.LinearLayout_Passenger2);
			mLinearLayout_Passenger3 = this.findViewById(R.id.LinearLayout_Passenger3);
			mLinearLayout_Passenger4 = this.findViewById(R.id.LinearLayout_Passenger4);
			mLinearLayout_Passenger5 = this.findViewById(R.id.LinearLayout_Passenger5);
			mLinearLayout_AddButtonLay = this.findViewById(R.id.LinearLayout_AddButtonLay);
			mLinearLayout_Add = this.findViewById(R.id.LinearLayout_Add);
			
			mEdittext_name = this.findViewById(R.id.Edittext_name);
			mEdittext_address = this.findViewById(R.id.Edittext_address);
			mEdittext_telephone = this.findViewById(R.id.Edittext_telephone);
			mEdittext_registration = this.findViewById(R.id.Edittext_registration);
			mEditText_passenger_name1 = this.findViewById(R.id.EditText_passenger_name1);
			mEditText_passenger_name2 = this.findViewById(R.id.EditText_passenger_name2);
			mEditText_passenger_name3 = this.findViewById(R.id.EditText_passenger_name3);
			mEditText_passenger_name4 = this.findViewById(R.id.EditText_passenger_name4);
			mEditText_passenger_name5 = this.findViewById(R.id.EditText_passenger_name5);
			
			mCheckedTextView_gender_male1 = this.findViewById(R.id.CheckedTextView_gender_male1);
			mCheckedTextView_gender_female1 = this.findViewById(R.id.CheckedTextView_gender_female1);
			mCheckedTextView_front1 = this.findViewById(R.id.CheckedTextView_front1);
			mCheckedTextView_rear1 = this.findViewById(R.id.CheckedTextView_rear1);
			
			mCheckedTextView_gender_male2 = this.findViewById(R.id.CheckedTextView_gender_male2);
			mCheckedTextView_gender_female2 = this.findViewById(R.id.CheckedTextView_gender_female2);
			mCheckedTextView_front2 = this.findViewById(R.id.CheckedTextView_front2);
			mCheckedTextView_rear2 = this.findViewById(R.id.CheckedTextView_rear2);
			
			mCheckedTextView_gender_male3 = this.findViewById(R.id.CheckedTextView_gender_male3);
			mCheckedTextView_gender_female3 = this.findViewById(R.id.CheckedTextView_gender_female3);
			mCheckedTextView_front3 = this.findViewById(R.id.CheckedTextView_front3);
			mCheckedTextView_rear3 = this.findViewById(R.id.CheckedTextView_rear3);
			
			mCheckedTextView_gender_male4 = this.findViewById(R.id.CheckedTextView_gender_male4);
			mCheckedTextView_gender_female4 = this.findViewById(R.id.CheckedTextView_gender_female4);
			mCheckedTextView_front4 = this.findViewById(R.id.CheckedTextView_front4);
			mCheckedTextView_rear4 = this.findViewById(R.id.CheckedTextView_rear4);
			
			mCheckedTextView_gender_male5 = this.findViewById(R.id.CheckedTextView_gender_male5);
			mCheckedTextView_gender_female5 = this.findViewById(R.id.CheckedTextView_gender_female5);
			mCheckedTextView_front5 = this.findViewById(R.id.CheckedTextView_front5);
			mCheckedTextView_rear5 = this.findViewById(R.id.CheckedTextView_rear5);
			
			mScrollView_MainScroll = this.findViewById(R.id.ScrollView_MainScroll);
			
			txVehicleDetail.setText("Vehicle's Driver Detail");
			
		}catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers this Activity for the navigation controls, both add controls and all twenty
	 * toggles. A null view throws NullPointerException here, which is caught and printed, and the
	 * listeners after it are left unset.
	 */
	private void setOnClickListener()
	{
		try
		{
			mButton_Nextpage.setOnClickListener(this);
			Imageview_back.setOnClickListener(this);
			 
			
			mLinearLayout_AddButtonLay.setOnClickListener(this);
			mLinearLayout_Add.setOnClickListener(this);
			
			mCheckedTextView_gender_male1.setOnClickListener(this);
			mCheckedTextView_gender_female1.setOnClickListener(this);
			mCheckedTextView_front1.setOnClickListener(this);
			mCheckedTextView_rear1.setOnClickListener(this);
			
			
			mCheckedTextView_gender_male2.setOnClickListener(this);
			mCheckedTextView_gender_female2.setOnClickListener(this);
			mCheckedTextView_front2.setOnClickListener(this);
			mCheckedTextView_rear2.setOnClickListener(this);
			
			mCheckedTextView_gender_male3.setOnClickListener(this);
			mCheckedTextView_gender_female3.setOnClickListener(this);
			mCheckedTextView_front3.setOnClickListener(this);
			mCheckedTextView_rear3.setOnClickListener(this);
			
			mCheckedTextView_gender_male4.setOnClickListener(this);
			mCheckedTextView_gender_female4.setOnClickListener(this);
			mCheckedTextView_front4.setOnClickListener(this);
			mCheckedTextView_rear4.setOnClickListener(this);
			
			mCheckedTextView_gender_male5.setOnClickListener(this);
			mCheckedTextView_gender_female5.setOnClickListener(this);
			mCheckedTextView_front5.setOnClickListener(this);
			mCheckedTextView_rear5.setOnClickListener(this);
			
			
		}catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	/**
	 * The add row is offered only while slot 5 is hidden. Once slots 2 to 5 are all revealed there
	 * is nothing left to add, so the row is hidden.
	 */
	void setTheAddButtonVisibility(){
		if(mLinearLayout_Passenger5.getVisibility() == View.GONE){
			mLinearLayout_AddButtonLay.setVisibility(View.VISIBLE);
		}else{
			mLinearLayout_AddButtonLay.setVisibility(View.GONE);
		}
	}

	/**
	 * Re-syncs the add row on every return to this screen, including right after onActivityResult
	 * has shown passenger slots.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setTheAddButtonVisibility();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.Button_nextpage:
			
			// A save happens only if at least one of the four vehicle fields is non-blank after
			// trimming. Passenger names alone do not trigger it. With all four blank, the code
			// goes straight to AddVehicleActivity, using the previous driver values.
			if (mEdittext_registration.getText().toString().trim().length()>0 || mEdittext_name.getText().toString().trim().length()>0 || mEdittext_address.getText().toString().trim().length()>0 || mEdittext_telephone.getText().toString().trim().length()>0)
			{
				
				// For a loaded vehicle, the old vehicle and passenger rows are deleted using the
				// loaded values, and the insert below reuses the loaded timestamp T. Clearing the
				// flag means a second save of the same form takes the else branch and gets a fresh
				// timestamp, so it inserts new rows rather than replacing the rows stamped T.
				if(mEditFlag.equalsIgnoreCase("true"))
				{
					RoadSideDB.deleteVehicleDataOnEdit(meditId, meditName, meditAddress, meditPhoneno, meditRegNo, mTimeMilliSec);
					RoadSideDB.deletePassengerDataOnEdit(meditId, meditRegNo, mTimeMilliSec);
					mEditFlag="false";
				}else{
					getTimeInMilliSec();
				}
					// Driver fields are stored as typed, without trimming, whereas passenger names
					// below are trimmed.
					mDriver_name= mEdittext_name.getText().toString();
					mAddress= mEdittext_address.getText().toString();
					mPhone_no= mEdittext_telephone.getText().toString();
					mVehical_no= mEdittext_registration.getText().toString();
					
					RoadSideDB.saveDataInVehical(mId, mDriver_name, mAddress, mPhone_no, mVehical_no, mTimeMilliSec);
					
					// A slot is stored only when its trimmed name is non-blank. Its slot number
					// goes in as the text "1" to "5", together with this save's registration and
					// timestamp. A slot with a name but default toggles is stored as Male and
					// Front.
					if(mEditText_passenger_name1.getText().toString().trim().length()>0)
					{
						String mStrGender="";
						String mPosition="";
						
						// The stored words come from the toggles, not from the mGender and
						// mPosition fields. Code 0 maps to "Male" or "Front", and any other code
						// maps to "Female" or "Rear".
						mStrGender= (getGender(mCheckedTextView_gender_male1, mCheckedTextView_gender_female1)==0)?"Male":"Female";
						mPosition= (getPosition(mCheckedTextView_front1, mCheckedTextView_rear1)==0)?"Front":"Rear";
						
						RoadSideDB.saveDataInPassenger(mId, mVehical_no, mPosition, mStrGender, mEditText_passenger_name1.getText().toString().trim(),"1",mTimeMilliSec);
					}
					
					
					if(mEditText_passenger_name2.getText().toString().trim().length()>0)
					{
						String mStrGender="";
						String mPosition="";
						
						mStrGender= (getGender(mCheckedTextView_gender_male2, mCheckedTextView_gender_female2)==0)?"Male":"Female";
						mPosition= (getPosition(mCheckedTextView_front2, mCheckedTextView_rear2)==0)?"Front":"Rear";
						
						RoadSideDB.saveDataInPassenger(mId, mVehical_no, mPosition, mStrGender, mEditText_passenger_name2.getText().toString().trim(),"2",mTimeMilliSec);
					}
					
					
					if(mEditText_passenger_name3.getText().toString().trim().length()>0)
					{
						String mStrGender="";
						String mPosition="";
						
						mStrGender= (getGender(mCheckedTextView_gender_male3, mCheckedTextView_gender_female3)==0)?"Male":"Female";
						mPosition= (getPosition(mCheckedTextView_front3, mCheckedTextView_rear3)==0)?"Front":"Rear";
						
						RoadSideDB.saveDataInPassenger(mId, mVehical_no, mPosition, mStrGender, mEditText_passenger_name3.getText().toString().trim(),"3",mTimeMilliSec);
					}
					
					
					if(mEditText_passenger_name4.getText().toString().trim().length()>0)
					{
						String mStrGender="";
						String mPosition="";
						
						mStrGender= (getGender(mCheckedTextView_gender_male4, mCheckedTextView_gender_female4)==0)?"Male":"Female";
						mPosition= (getPosition(mCheckedTextView_front4, mCheckedTextView_rear4)==0)?"Front":"Rear";
						
						RoadSideDB.saveDataInPassenger(mId, mVehical_no, mPosition, mStrGender, mEditText_passenger_name4.getText().toString().trim(),"4",mTimeMilliSec);
					}
					
					
					if(mEditText_passenger_name5.getText().toString().trim().length()>0)
					{
						String mStrGender="";
						String mPosition="";
						
						mStrGender= (getGender(mCheckedTextView_gender_male5, mCheckedTextView_gender_female5)==0)?"Male":"Female";
						mPosition= (getPosition(mCheckedTextView_front5, mCheckedTextView_rear5)==0)?"Front":"Rear";
						
						RoadSideDB.saveDataInPassenger(mId, mVehical_no, mPosition, mStrGender, mEditText_passenger_name5.getText().toString().trim(),"5",mTimeMilliSec);
					}
				
			}
			
			// Starts AddVehicleActivity with request code 1, which onActivityResult matches. The
			// "flag" extra is always "true", and "time" carries whatever timestamp the save above
			// used or kept.
			Intent intent = new Intent(this,AddVehicleActivity.class);
			intent.putExtra("id",mId);
			intent.putExtra("is_edit",isEdit);
			intent.putExtra("name", mDriver_name);
			intent.putExtra("phoneno", mPhone_no);
			intent.putExtra("regno", mVehical_no);
			intent.putExtra("address", mAddress);
			intent.putExtra("flag", "true");
			intent.putExtra("time", mTimeMilliSec);
			startActivityForResult(intent,1);
			
			break;
			
		case R.id.Imageview_back:
			onBackPressed();
			
			break;
			
		// Reveals the first hidden slot, trying 2, 3, 4 and 5 in turn, so slots always open in
		// order. When slot 5 is revealed the add row is hidden. This case never hides a slot.
		case R.id.LinearLayout_AddButtonLay:
			
			if(mLinearLayout_Passenger2.getVisibility()==View.GONE)
			{
				mLinearLayout_Passenger2.setVisibility(View.VISIBLE);
			}
			else if(mLinearLayout_Passenger3.getVisibility()==View.GONE)
			{
				mLinearLayout_Passenger3.setVisibility(View.VISIBLE);
			}
			else if(mLinearLayout_Passenger4.getVisibility()==View.GONE)
			{
				mLinearLayout_Passenger4.setVisibility(View.VISIBLE);
			}
			else if(mLinearLayout_Passenger5.getVisibility()==View.GONE)
			{
				mLinearLayout_Passenger5.setVisibility(View.VISIBLE);
				mLinearLayout_AddButtonLay.setVisibility(View.GONE);
			}
			
			break;
			
		case R.id.LinearLayout_Add:
			 // Same save rules as the next-page button: it runs only if one of the four vehicle
			 // fields is non-blank, deletes the old rows on an edit, and stores each passenger
			 // that has a name.
			 if (mEdittext_registration.getText().toString().trim().length()>0 || mEdittext_name.getText().toString().trim().length()>0 || mEdittext_address.getText().toString().trim().length()>0 || mEdittext_telephone.getText().toString().trim().length()>0)
				{
				 if(mEditFlag.equalsIgnoreCase("true"))
					{
						RoadSideDB.deleteVehicleDataOnEdit(meditId, meditName, meditAddress, meditPhoneno, meditRegNo, mTimeMilliSec);
						RoadSideDB.deletePassengerDataOnEdit(meditId, meditRegNo, mTimeMilliSec);
						mEditFlag="false";
					}else{
						getTimeInMilliSec();
					}
				 mDriver_name= mEdittext_name.getText().toString();
					mAddress= mEdittext_address.getText().toString();
					mPhone_no= mEdittext_telephone.getText().toString();
					mVehical_no= mEdittext_registration.getText().toString();
					
					RoadSideDB.saveDataInVehical(mId, mDriver_name, mAddress, mPhone_no, mVehical_no, mTimeMilliSec);
					
					if(mEditText_passenger_name1.getText().toString().trim().length()>0)
					{
						String mStrGender="";
						String mPosition="";
						
						mStrGender= (getGender(mCheckedTextView_gender_male1, mCheckedTextView_gender_female1)==0)?"Male":"Female";
						mPosition= (getPosition(mCheckedTextView_front1, mCheckedTextView_rear1)==0)?"Front":"Rear";
						
						RoadSideDB.saveDataInPassenger(mId, mVehical_no, mPosition, mStrGender, mEditText_passenger_name1.getText().toString().trim(),"1",mTimeMilliSec);
					}
					
					
					if(mEditText_passenger_name2.getText().toString().trim().length()>0)
					{
						String mStrGender="";
						String mPosition="";
						
						mStrGender= (getGender(mCheckedTextView_gender_male2, mCheckedTextView_gender_female2)==0)?"Male":"Female";
						mPosition= (getPosition(mCheckedTextView_front2, mCheckedTextView_rear2)==0)?"Front":"Rear";
						
						RoadSideDB.saveDataInPassenger(mId, mVehical_no, mPosition, mStrGender, mEditText_passenger_name2.getText().toString().trim(),"2",mTimeMilliSec);
					}
					
					
					if(mEditText_passenger_name3.getText().toString().trim().length()>0)
					{
						String mStrGender="";
						String mPosition="";
						
						mStrGender= (getGender(mCheckedTextView_gender_male3, mCheckedTextView_gender_female3)==0)?"Male":"Female";
						mPosition= (getPosition(mCheckedTextView_front3, mCheckedTextView_rear3)==0)?"Front":"Rear";
						
						RoadSideDB.saveDataInPassenger(mId, mVehical_no, mPosition, mStrGender, mEditText_passenger_name3.getText().toString().trim(),"3",mTimeMilliSec);
					}
					
					
					if(mEditText_passenger_name4.getText().toString().trim().length()>0)
					{
						String mStrGender="";
						String mPosition="";
						
						mStrGender= (getGender(mCheckedTextView_gender_male4, mCheckedTextView_gender_female4)==0)?"Male":"Female";
						mPosition= (getPosition(mCheckedTextView_front4, mCheckedTextView_rear4)==0)?"Front":"Rear";
						
						RoadSideDB.saveDataInPassenger(mId, mVehical_no, mPosition, mStrGender, mEditText_passenger_name4.getText().toString().trim(),"4",mTimeMilliSec);
					}
					
					
					if(mEditText_passenger_name5.getText().toString().trim().length()>0)
					{
						String mStrGender="";
						String mPosition="";
						
						mStrGender= (getGender(mCheckedTextView_gender_male5, mCheckedTextView_gender_female5)==0)?"Male":"Female";
						mPosition= (getPosition(mCheckedTextView_front5, mCheckedTextView_rear5)==0)?"Front":"Rear";
						
						RoadSideDB.saveDataInPassenger(mId, mVehical_no, mPosition, mStrGender, mEditText_passenger_name5.getText().toString().trim(),"5",mTimeMilliSec);
					}
					
				}
			 
				// The vehicle list for mId decides whether to clear. If nothing has been saved for
				// this id, the list is empty and the typed form stays as it is.
				vahicleArray = RoadSideDB.getAllVehicals(mId);
				
				
				if(vahicleArray.size()>0)
				{
					if( vahicleArray.size()  > 0 )
					{
						
						 // Clears the form in the same way as the RESULT_OK branch: blank text,
						 // slots 2 to 5 hidden, add row shown, scroll to the top, and every toggle
						 // back to Male and Front.
						 mEdittext_name.setText("");
						 mEdittext_address.setText("");
						 mEdittext_telephone.setText("");
						 mEdittext_registration.setText("");
						
						 mEditText_passenger_name1.setText("");
						 mEditText_passenger_name2.setText("");
						 mEditText_passenger_name3.setText("");
						 mEditText_passenger_name4.setText("");
						 mEditText_passenger_name5.setText("");
						
						 mLinearLayout_Passenger2.setVisibility(View.GONE);
						 mLinearLayout_Passenger3.setVisibility(View.GONE);
						 mLinearLayout_Passenger4.setVisibility(View.GONE);
						 mLinearLayout_Passenger5.setVisibility(View.GONE);
						 mLinearLayout_AddButtonLay.setVisibility(View.VISIBLE);
						
						
						 mScrollView_MainScroll.scrollTo(0, 0);
						vahicleArray = RoadSideDB.getAllVehicals(mId);
						
						
						setCheckedState(mCheckedTextView_gender_male1, true);
						setCheckedState(mCheckedTextView_gender_female1, false);
						setCheckedState(mCheckedTextView_front1, true);
						setCheckedState(mCheckedTextView_rear1, false);
						
						
						 setCheckedState(mCheckedTextView_gender_male2, true);
						 setCheckedState(mCheckedTextView_gender_female2, false);
						 setCheckedState(mCheckedTextView_front2, true);
						 setCheckedState(mCheckedTextView_rear2, false);
						
						 setCheckedState(mCheckedTextView_gender_male3, true);
						 setCheckedState(mCheckedTextView_gender_female3, false);
						 setCheckedState(mCheckedTextView_front3, true);
						 setCheckedState(mCheckedTextView_rear3, false);
						
						 setCheckedState(mCheckedTextView_gender_male4, true);
						 setCheckedState(mCheckedTextView_gender_female4, false);
						 setCheckedState(mCheckedTextView_front4, true);
						 setCheckedState(mCheckedTextView_rear4, false);
						
						 setCheckedState(mCheckedTextView_gender_male5, true);
						 setCheckedState(mCheckedTextView_gender_female5, false);
						 setCheckedState(mCheckedTextView_front5, true);
						 setCheckedState(mCheckedTextView_rear5, false);
						
					}
				}
				
				// the first passenger's gender always goes back to male
				mGender1=0;
				setCheckedState(mCheckedTextView_gender_male1, true);
				setCheckedState(mCheckedTextView_gender_female1, false);
				break;
			
			
			
		// Each toggle case sets its slot's code field and checks the clicked side while unchecking
		// the other side, so the pair never shows both or neither as chosen.
		case R.id.CheckedTextView_gender_male1:
			mGender1=0;
			setCheckedState(mCheckedTextView_gender_male1, true);
			setCheckedState(mCheckedTextView_gender_female1, false);
			break;
			
		case R.id.CheckedTextView_gender_female1:
			mGender1=1;
			setCheckedState(mCheckedTextView_gender_male1, false);
			setCheckedState(mCheckedTextView_gender_female1, true);
			break;
			
		case R.id.CheckedTextView_front1:
			mPosition1=0;
			setCheckedState(mCheckedTextView_front1, true);
			setCheckedState(mCheckedTextView_rear1, false);
			break;
			
		case R.id.CheckedTextView_rear1:
			mPosition1=1;
			setCheckedState(mCheckedTextView_front1, false);
			setCheckedState(mCheckedTextView_rear1, true);
			break;
			
		case R.id.CheckedTextView_gender_male2:
			mGender2=0;
			setCheckedState(mCheckedTextView_gender_male2, true);
			setCheckedState(mCheckedTextView_gender_female2, false);
			break;
			
		case R.id.CheckedTextView_gender_female2:
			mGender2=1;
			setCheckedState(mCheckedTextView_gender_male2, false);
			setCheckedState(mCheckedTextView_gender_female2, true);
			break;
			
		case R.id.CheckedTextView_front2:
			mPosition2=0;
			setCheckedState(mCheckedTextView_front2, true);
			setCheckedState(mCheckedTextView_rear2, false);
			break;
			
		case R.id.CheckedTextView_rear2:
			mPosition2=1;
			setCheckedState(mCheckedTextView_front2, false);
			setCheckedState(mCheckedTextView_rear2, true);
			break;
			
		case R.id.CheckedTextView_gender_male3:
			mGender3=0;
			setCheckedState(mCheckedTextView_gender_male3, true);
			setCheckedState(mCheckedTextView_gender_female3, false);
			break;
			
		case R.id.CheckedTextView_gender_female3:
			mGender3=1;
			setCheckedState(mCheckedTextView_gender_male3, false);
			setCheckedState(mCheckedTextView_gender_female3, true);
			break;
			
		case R.id.CheckedTextView_front3:
			mPosition3=0;
			setCheckedState(mCheckedTextView_front3, true);
			setCheckedState(mCheckedTextView_rear3, false);
			break;
			
		case R.id.CheckedTextView_rear3:
			mPosition3=1;
			setCheckedState(mCheckedTextView_front3, false);
			setCheckedState(mCheckedTextView_rear3, true);
			break;
			
		case R.id.CheckedTextView_gender_male4:
			mGender4=0;
			setCheckedState(mCheckedTextView_gender_male4, true);
			setCheckedState(mCheckedTextView_gender_female4, false);
			break;
			
		case R.id.CheckedTextView_gender_female4:
			mGender4=1;
			setCheckedState(mCheckedTextView_gender_male4, false);
			setCheckedState(mCheckedTextView_gender_female4, true);
			break;
			
		case R.id.CheckedTextView_front4:
			mPosition4=0;
			setCheckedState(mCheckedTextView_front4, true);
			setCheckedState(mCheckedTextView_rear4, false);
			break;
			
		case R.id.CheckedTextView_rear4:
			mPosition4=1;
			setCheckedState(mCheckedTextView_front4, false);
			setCheckedState(mCheckedTextView_rear4, true);
			break;
			
		case R.id.CheckedTextView_gender_male5:
			mGender5=0;
			setCheckedState(mCheckedTextView_gender_male5, true);
			setCheckedState(mCheckedTextView_gender_female5, false);
			break;
			
		case R.id.CheckedTextView_gender_female5:
			mGender5=1;
			setCheckedState(mCheckedTextView_gender_male5, false);
			setCheckedState(mCheckedTextView_gender_female5, true);
			break;
			
		case R.id.CheckedTextView_front5:
			mPosition5=0;
			setCheckedState(mCheckedTextView_front5, true);
			setCheckedState(mCheckedTextView_rear5, false);
			break;
			
		case R.id.CheckedTextView_rear5:
			mPosition5=1;
			setCheckedState(mCheckedTextView_front5, false);
			setCheckedState(mCheckedTextView_rear5, true);
			break;
			
		}
	}
	
	/**
	 * Changes the checked state and the text colour together, so the colour always matches the
	 * state. A null view is ignored.
	 */
	private void setCheckedState(CheckedTextView checkedView, boolean isChecked) {
		if (checkedView != null) {
			checkedView.setChecked(isChecked);
			setCheckedColor(checkedView);
		}
	}
	
	/**
	 * Checked views get white text and unchecked views get black text.
	 */
	private void setCheckedColor(CheckedTextView checkedView) {
		if (checkedView != null) {
			if (checkedView.isChecked()) {
				checkedView.setTextColor(Color.WHITE);
			} else
				checkedView.setTextColor(Color.BLACK);
		}
	}
	
	/**
	 * Only the male view is read. It returns 1 (Female) only when both views exist and male is
	 * unchecked. Otherwise it returns 0, including when either view is null. For example, both
	 * unchecked gives 1, and male checked with female also checked gives 0.
	 */
	private int getGender(CheckedTextView male, CheckedTextView female) {
		if (male != null && female != null) {
			if (!male.isChecked()) {
				return 1;
			}
			return 0;
		} else {
			return 0;
		}
	}
	
	/**
	 * Mirrors getGender for the seat pair: an unchecked front view gives 1 (Rear), while a checked
	 * front view or a missing view gives 0 (Front).
	 */
	private int getPosition(CheckedTextView front, CheckedTextView rear) {
		if (front != null && rear != null) {
			if (!front.isChecked()) {
				return 1;
			}
			return 0;
		} else {
			return 0;
		}
	}
	
	
	/**
	 * Blanks the given box if it exists. A null box is skipped.
	 */
	private void resetEdittxt(EditText mLocalVar)
	{
		if(mLocalVar!=null)
		{
			mLocalVar.setText("");
		}
		
	}
	
	private void resetCheckview(CheckedTextView variable,boolean flag)
	{
		if(variable==null && flag==true)
		{
			variable.setChecked(flag);
		}
	}

	/**
	 * Loads the stored vehicles for mId and uses only the first row. Positions 1 to 5 are name,
	 * address, phone, registration and timestamp. It does not fill this form; it hands those
	 * values straight to AddVehicleActivity under request code 1, so the result returns through
	 * onActivityResult.
	 */
	private void fillUI(){
		ArrayList<String> vehicleArray = RoadSideDB.getVehicalsTableData(mId);
		Log.i(TAG, "vehicleArray: " + vehicleArray.size());
		if( vehicleArray != null && vehicleArray.size() > 0 ){
			String val=vehicleArray.get(0);
			Log.i(TAG, "First Vehicle Information: " + val);
			String driver_name=common.getMeNthParamInString(val,"~", 1);
			String address=common.getMeNthParamInString(val,"~", 2);
			String phoneNo=common.getMeNthParamInString(val,"~", 3);
			String vehicleRegNo=common.getMeNthParamInString(val,"~", 4);
			String timestamp=common.getMeNthParamInString(val,"~", 5);
			
			
			Intent intent = new Intent(this,AddVehicleActivity.class);
			intent.putExtra("id",mId);
			intent.putExtra("is_edit",isEdit);
			intent.putExtra("name", driver_name);
			intent.putExtra("phoneno", phoneNo);
			intent.putExtra("regno", vehicleRegNo);
			intent.putExtra("address", address);
			intent.putExtra("flag", "true");
			intent.putExtra("time", mTimeMilliSec);
			startActivityForResult(intent,1);
			
		}else{
			// This is reached when no vehicle is stored for mId. No screen is started, and the
			// empty form stays open.
			Log.e(TAG, "Vehicle Info not added ->" + vehicleArray.size());
		}
		
	}
}
