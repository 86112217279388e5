/*
 * Shows a read-only summary of the claim-assist details stored for one accident report. onCreate
 * takes the report id from the intent and binds every view, then calls fillUI. fillUI asks the
 * database for an OtherInfoModel and either fills the detail layout or hides it behind a "no
 * details" message. Blank or missing fields are shown as placeholders rather than left empty. The
 * next button forwards the same id to EmailSaveLaterActivity, while the edit icon simply closes
 * this screen.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravex.motoraccidentapp.DB.DBClass;

public class ViewClaimAssistInfoActivity extends Activity implements
		View.OnClickListener {
	private static final String TAG = "ViewClaimAssistInfoActivity";
	private ImageView imageViewBack, editClaimAssist;
	private TextView policyholder, driver_name, driver_phn, driver_dob,
			licence_type, test_date, vehicle_used, driving_conv, disabilities,
			vehicle_model, fault, circumstances, txNoDetailFound;
	private LinearLayout layDetailContent;
	private Button btn_next;
	/**
	 * Report id from the "id" extra. It is null if the launching intent carried none, and it is
	 * passed as is both to the lookup and to the next screen.
	 */
	private String mid = "";
	private DBClass RoadSideDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_claim_assist_info);
		RoadSideDB = DBClass.getDBAdapterInstance(this);
		Intent mIntent = getIntent();
		mid = mIntent.getStringExtra("id");
		layDetailContent = findViewById(R.id.layDetailContent);
		imageViewBack = findViewById(R.id.Imageview_back);
		txNoDetailFound = findViewById(R.id.txNoDetailFound);
		circumstances = findViewById(R.id.circumstances);
		fault = findViewById(R.id.fault);
		vehicle_model = findViewById(R.id.vehicle_model);
		disabilities = findViewById(R.id.disabilities);
		driving_conv = findViewById(R.id.driving_conv);
		vehicle_used = findViewById(R.id.vehicle_used);
		test_date = findViewById(R.id.test_date);
		licence_type = findViewById(R.id.licence_type);
		driver_dob = findViewById(R.id.driver_dob);
		driver_phn = findViewById(R.id.driver_phn);
		driver_name = findViewById(R.id.driver_name);
		policyholder = findViewById(R.id.policy_holder);
		editClaimAssist = findViewById(R.id.editClaimAssist);
		btn_next = findViewById(R.id.btn_next);

		// fillUI writes into the text views, so it must run after all of them are bound above.
		fillUI();
		imageViewBack.setOnClickListener(this);
		editClaimAssist.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	private void fillUI() {
		// A null model means nothing was saved for this id, and that case switches to the message
		// view instead of reading fields.
		OtherInfoModel otherInfoModel = RoadSideDB.getClaimAssistInfo(mid);
		if (otherInfoModel != null) {
			Log.e("", "Found Information \n" + otherInfoModel.toString());
			// The two views are toggled as a pair, so exactly one of the details block or the
			// message is visible.
			layDetailContent.setVisibility(View.VISIBLE);
			txNoDetailFound.setVisibility(View.GONE);

			// Each value falls back to a placeholder when it is null or empty, e.g. a policy
			// holder of "" is displayed as "-".
			String phlicyholder = otherInfoModel.getPolicyHolder() != null
					&& otherInfoModel.getPolicyHolder().length() > 0 ? otherInfoModel
					.getPolicyHolder() : "-";
			String driver_name1 = otherInfoModel.getDriverName() != null
					&& otherInfoModel.getDriverName().length() > 0 ? otherInfoModel
					.getDriverName() : "-";
			String driver_phn1 = otherInfoModel.getDriverPhn() != null
					&& otherInfoModel.getDriverPhn().length() > 0 ? otherInfoModel
					.getDriverPhn() : "-";
			String driver_dob1 = otherInfoModel.getDriverDOB() != null
					&& otherInfoModel.getDriverDOB().length() > 0 ? otherInfoModel
					.getDriverDOB() : "-";
			String licence_type1 = otherInfoModel.getLicenceType() != null
					&& otherInfoModel.getLicenceType().length() > 0 ? otherInfoModel
					.getLicenceType() : "-";
			String test_date1 = otherInfoModel.getVehicleTestDate() != null
					&& otherInfoModel.getVehicleTestDate().length() > 0 ? otherInfoModel
					.getVehicleTestDate() : "-";
			String vehicle_used1 = otherInfoModel.getVehicleUsed() != null
					&& otherInfoModel.getVehicleUsed().length() > 0 ? otherInfoModel
					.getVehicleUsed() : "-";
			// These three fields fall back to "NO" rather than "-", so an unanswered item reads as
			// a negative answer.
			String driving_conv1 = otherInfoModel.getDrivingConv() != null
					&& otherInfoModel.getDrivingConv().length() > 0 ? otherInfoModel
					.getDrivingConv() : "NO";
			String disabilities1 = otherInfoModel.getDisabilities() != null
					&& otherInfoModel.getDisabilities().length() > 0 ? otherInfoModel
					.getDisabilities() : "NO";
			String vehicle_model1 = otherInfoModel.getVehicleModel() != null
					&& otherInfoModel.getVehicleModel().length() > 0 ? otherInfoModel
					.getVehicleModel() : "-";
			String fault1 = otherInfoModel.getFaultStatus() != null
					&& otherInfoModel.getFaultStatus().length() > 0 ? otherInfoModel
					.getFaultStatus() : "NO";
			String circumstances1 = otherInfoModel.getCircumstances() != null
					&& otherInfoModel.getCircumstances().length() > 0 ? otherInfoModel
					.getCircumstances() : "-";

			policyholder.setText(phlicyholder);
			driver_name.setText(driver_name1);
			driver_phn.setText(driver_phn1);
			driver_dob.setText(driver_dob1);
			licence_type.setText(licence_type1);
			test_date.setText(test_date1);
			vehicle_used.setText(vehicle_used1);
			driving_conv.setText(driving_conv1);
			disabilities.setText(disabilities1);
			vehicle_model.setText(vehicle_model1);
			fault.setText(fault1);
			circumstances.setText(circumstances1);
		} else {
			Log.e("", "No Information added");
			layDetailContent.setVisibility(View.GONE);
			txNoDetailFound.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Imageview_back:
			onBackPressed();
			break;
		case R.id.btn_next:
			// Only the report id is passed on to the email screen.
			Intent itEmailSend = new Intent(
					ViewClaimAssistInfoActivity.this,
					EmailSaveLaterActivity.class);
			itEmailSend.putExtra("id", mid);
			startActivity(itEmailSend);
			break;
		// Editing works by finishing this screen, so the user lands back on the activity beneath
		// it in the back stack.
		case R.id.editClaimAssist:
			finish();
			break;

		default:
			break;
		}

	}

}
