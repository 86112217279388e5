/*
 * Collects camera photos and registration numbers for one record id in two sections, flag "0" and
 * flag "1", and writes them to the photos table when Next is tapped. Each camera result goes
 * through addPhoto, which appends its Base64 text to the section's in-memory list and its bitmap
 * to the section's thumbnail row. savePhotos later writes that list, so what is shown and what is
 * saved stay in step. In edit mode fillUI reads the stored rows back through the same addPhoto
 * path before any click, so an untouched resave writes the same images again.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norravex.motoraccidentapp.DB.DBClass;
import com.norravex.motoraccidentapp.util.common;

import java.util.ArrayList;

/**
 * Photos of the accident for the record id: flag "0" for your vehicle, the scene and your reg
 * number, flag "1" for third party vehicles and their reg numbers. Continues to
 * AddClaimAssistInfoActivity with the same id and edit flag.
 */
public class AttachPhotoActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "AttachPhotoActivity";
	/**
	 * Tags each camera request so onActivityResult knows which section the returned photo belongs
	 * to.
	 */
	private static final int REQUEST_MY_PHOTO = 1, REQUEST_OTHER_PHOTO = 2;

	private Button mButton_Nextpage, mButton_myphoto, mButton_otherphoto;
	private EditText mEdittext_myregno, mEdittext_otherregno;
	private LinearLayout mLinearLayout_myphotos, mLinearLayout_otherphotos;
	private ImageView Imageview_back;
	/**
	 * Key for every read and write of the photos table; it stays null if the starting intent
	 * carries no "id" extra.
	 */
	private String mId = "";
	private DBClass RoadSideDB;
	private boolean isEdit = false;
	/** Base64 JPEGs of the photos taken, one list per flag. */
	private ArrayList<String> mMyImages = new ArrayList<String>(),
			mOtherImages = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attach_photo_7);

		RoadSideDB = DBClass.getDBAdapterInstance(this);
		Intent mIntent = getIntent();
		mId = mIntent.getStringExtra("id");
		isEdit = mIntent.getBooleanExtra("is_edit", false);

		// init must run before setOnClickListener and fillUI, which use the views it looks up.
		init();
		setOnClickListener();
		if (isEdit) {
			Log.i(TAG, "Editing :" + mId);
			fillUI();
		}
	}

	private void init() {
		try {
			mButton_Nextpage = findViewById(R.id.Button_nextpage);
			mButton_myphoto = findViewById(R.id.Button_myphoto);
			mButton_otherphoto = findViewById(R.id.Button_otherphoto);
			mEdittext_myregno = findViewById(R.id.Edittext_myregno);
			mEdittext_otherregno = findViewById(R.id.Edittext_otherregno);
			mLinearLayout_myphotos = findViewById(R.id.LinearLayout_myphotos);
			mLinearLayout_otherphotos = findViewById(R.id.LinearLayout_otherphotos);
			Imageview_back = findViewById(R.id.Imageview_back);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setOnClickListener() {
		try {
			mButton_Nextpage.setOnClickListener(this);
			mButton_myphoto.setOnClickListener(this);
			mButton_otherphoto.setOnClickListener(this);
			Imageview_back.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_myphoto:
			// The capture intent names no output file, so the camera sends back a small bitmap in
			// the "data" extra, read in onActivityResult.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_MY_PHOTO);
			break;
		case R.id.Button_otherphoto:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_OTHER_PHOTO);
			break;
		case R.id.Button_nextpage:
			// Clearing old photos
			RoadSideDB.deleteFromImageTabledata(mId, "0");
			RoadSideDB.deleteFromImageTabledata(mId, "1");
			// Rows are written from the in-memory lists, which in edit mode already hold the
			// refilled images, so tapping Next on an unchanged edit rewrites the same rows.
			// Because both flags were deleted above, tapping Next twice with one photo leaves one
			// row, not two.
			savePhotos("0", mMyImages, mEdittext_myregno.getText().toString().trim());
			savePhotos("1", mOtherImages, mEdittext_otherregno.getText().toString().trim());

			Intent intent = new Intent(AttachPhotoActivity.this,
					AddClaimAssistInfoActivity.class);
			// The id and edit flag are passed on unchanged, so the next screen works on the same
			// record in the same mode.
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

	/**
	 * One row per photo; a section with no photo still keeps its reg number in one "null" row.
	 */
	private void savePhotos(String flag, ArrayList<String> images, String regNo) {
		// With no photo, one row with image "null" still stores the reg number: no photo and reg
		// "XY34" gives the row "null~XY34". fillSection skips that image but restores the reg
		// number.
		if (images.size() == 0) {
			RoadSideDB.saveDataInPhotos(mId, flag, "null", regNo);
		}
		for (String image : images) {
			RoadSideDB.saveDataInPhotos(mId, flag, image, regNo);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or a result without extras adds nothing to either section.
		if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
			return;
		}
		Bitmap photo = (Bitmap) data.getExtras().get("data");
		if (photo == null) {
			return;
		}
		if (requestCode == REQUEST_MY_PHOTO) {
			addPhoto(mLinearLayout_myphotos, mMyImages, photo, LocationActivity.encodeTobase64(photo));
		} else if (requestCode == REQUEST_OTHER_PHOTO) {
			addPhoto(mLinearLayout_otherphotos, mOtherImages, photo, LocationActivity.encodeTobase64(photo));
		}
	}

	private void addPhoto(LinearLayout thumbnails, ArrayList<String> images, Bitmap photo, String image) {
		// The list and the view row grow together, so the nth thumbnail is the nth saved image.
		images.add(image);
		ImageView thumbnail = new ImageView(this);
		// The layout parameters are in pixels, so every thumbnail is 150 by 150 pixels and
		// CENTER_CROP fills that square.
		thumbnail.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
		thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
		thumbnail.setImageBitmap(photo);
		thumbnails.addView(thumbnail);
	}

	/**
	 * Each stored row is "image~reg_no"; an image of "null" stands for no photo.
	 */
	private void fillUI() {
		fillSection("0", mLinearLayout_myphotos, mMyImages, mEdittext_myregno);
		fillSection("1", mLinearLayout_otherphotos, mOtherImages, mEdittext_otherregno);
	}

	private void fillSection(String flag, LinearLayout thumbnails, ArrayList<String> images, EditText regNo) {
		// Each row is "image~reg_no" and fields are read 1-based, so field 1 is the image and
		// field 2 the reg number. A missing or blank field comes back as an empty string.
		for (String row : RoadSideDB.getImageTabledata(mId, flag)) {
			String image = common.getMeNthParamInString(row, "~", 1);
			// Empty or "null" images get no thumbnail and no list entry, so the section stays
			// empty and a resave writes the "null" row again.
			if (image.length() > 0 && !image.equalsIgnoreCase("null")) {
				byte[] bytes = Base64.decode(image, Base64.DEFAULT);
				addPhoto(thumbnails, images, BitmapFactory.decodeByteArray(bytes, 0, bytes.length), image);
			}
			// The reg number is set once per row, so the last row wins. savePhotos gives every row
			// of a section the same reg number, so in practice they agree.
			regNo.setText(common.getMeNthParamInString(row, "~", 2));
		}
	}
}
