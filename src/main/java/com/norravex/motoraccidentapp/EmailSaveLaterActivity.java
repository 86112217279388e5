/*
 * Shows the last screen for one stored accident record, whose id comes in the launching intent,
 * and offers edit, email, save-for-later, website and back actions. Pressing email drives the main
 * path. attachDataForEmail reads the accident, witness, image, vehicle, passenger and claim-assist
 * rows for that id from DBClass and builds one HTML body in emailFinal_data. It has saveImage
 * write each stored Base64 photo as a JPEG on external storage, adding each file's Uri to
 * urisList. onClick then sends the body and those Uris through an ACTION_SEND_MULTIPLE chooser.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norravex.motoraccidentapp.DB.DBClass;
import com.norravex.motoraccidentapp.util.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EmailSaveLaterActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "EmailSaveLaterActivity";
    private Button mButton_SaveLater, mButton_Edit, mButton_Email, mButton_website;
    private ImageView imageViewBack;
    private DBClass RoadSideDB;
    private LinearLayout mLinearLayout_saveforlater;
    /**
     * Record id from the "id" extra; every database query here and the edit action use it as the
     * key.
     */
    private String mId = "";
    /**
     * Rebuilt by attachDataForEmail on each email press and read straight after in onClick.
     */
    private String emailFinal_data = "";
    private List<String> listImage64 = null;
    private List<File> listFilename = null;
    /**
     * File Uris of the JPEGs written by saveImage; created there on first use, cleared in onClick
     * before each build, and sent as EXTRA_STREAM.
     */
    ArrayList<Uri>  urisList = null;
    /**
     * Set once a real photo of the user's own side is saved; as a field it is never reset here, so
     * once true it stays true for later email presses in this activity.
     */
    boolean boolMyPhoto = false;
    /**
     * Same rule as boolMyPhoto, for third-party photos.
     */
    boolean boolOtherPhoto = false;
    int i = 0 ;


    /**
     * Folder under the external storage root where saveImage writes its files.
     */
    private String projectname = "MotorAccidentApp";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_save_later);
        // Shared database adapter used by every query in attachDataForEmail.
        RoadSideDB = DBClass.getDBAdapterInstance(this);
        // to get data
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        Log.d(TAG, "onCreate: "+mId);
        String saveforLater = intent.getStringExtra("saveforLater");
        init();
        // Only the text "yes", in any case, hides the save-for-later row and shows the edit
        // button; a missing extra leaves the layout as inflated.
        if(saveforLater != null && saveforLater.equalsIgnoreCase("yes")){
            mLinearLayout_saveforlater.setVisibility(View.GONE);
            mButton_Edit.setVisibility(View.VISIBLE);
        }
        setOnClickListener();
    }

    private void init(){
        try{
            mButton_Edit = findViewById(R.id.Button_edit);
            mButton_Email = findViewById(R.id.Button_email);
            mButton_SaveLater = findViewById(R.id.Button_savelater);
            mButton_website = findViewById(R.id.Button_website);
            imageViewBack = findViewById(R.id.Imageview_back);
            imageViewBack.setOnClickListener(this);
            mLinearLayout_saveforlater = findViewById(R.id.LinearLayout_saveforlater);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void attachDataForEmail(){
        // One "~"-separated row; fields 1 to 7 are reg number, address, date, time, latitude,
        // longitude and Base64 map image.
        String msg_accident_data = RoadSideDB.getAccidentTabledata(mId);
        String currentRegNo =  common.getMeNthParamInString(msg_accident_data, "~", 1) ;
        String Address =  common.getMeNthParamInString(msg_accident_data, "~", 2) ;
        String Date =  common.getMeNthParamInString(msg_accident_data, "~", 3) ;
        String Time =  common.getMeNthParamInString(msg_accident_data, "~", 4) ;
        String Latitude =  common.getMeNthParamInString(msg_accident_data, "~", 5) ;
        String Longitude =  common.getMeNthParamInString(msg_accident_data, "~", 6) ;
        String mapImageName =  common.getMeNthParamInString(msg_accident_data, "~", 7) ;


        // "null", "**" and empty all mean no map; otherwise it is written as Map_Catured.jpg and
        // its Uri joins the attachments.
        if(!mapImageName.equalsIgnoreCase("null") && !mapImageName.equalsIgnoreCase("**") && !mapImageName.equalsIgnoreCase("")){
            saveImage(mapImageName, "Map_Catured.jpg");
        }

        // Drops "Unnamed Rd" plus the character after it, where they stand. For example,
        // "Unnamed Rd, Leeds" becomes " Leeds".
        if(Address.contains("Unnamed Rd")){
            Address =  common.removeUnnamedRoad(Address);
        }

        ArrayList<String> eyeWitnessList = RoadSideDB.getEyeWitnessTabledata(mId);
        String witnessDetailInfo = "";
        // wit_cnt counts every row, skipped ones included, so numbers follow list position: if row
        // 1 is blank and row 2 has a name, the block is titled "Eye witnesses 2 Details".
        int witness_count, wit_cnt = 0;
        if (eyeWitnessList.size() > 0) {
            witnessDetailInfo = witnessDetailInfo + "<br><b>Details of Eye witnesses:- </b>";
            witness_count = eyeWitnessList.size();
            for (int i = 0; i < witness_count; i++) {
                wit_cnt++;
                String witness_data = eyeWitnessList.get(i);
                String name = common.getMeNthParamInString(witness_data, "~", 1);
                String address = common.getMeNthParamInString(witness_data, "~", 2);
                String phone = common.getMeNthParamInString(witness_data, "~", 3);

                // Both "**" and empty text count as not given and are shown as N/A.
                if (name.equalsIgnoreCase("**") || name.equalsIgnoreCase("")) {
                    name = "N/A";
                }
                if (address.equalsIgnoreCase("**") || address.equalsIgnoreCase("")) {
                    address = "N/A";
                }
                if (phone.equalsIgnoreCase("**") || phone.equalsIgnoreCase("")) {
                    phone = "N/A";
                }
                // A witness is listed only if at least one of its three fields is real; a row with
                // all three N/A adds nothing beyond the header.
                if (!name.equalsIgnoreCase("N/A") || !address.equalsIgnoreCase("N/A") || !phone.equalsIgnoreCase("N/A")) {
                    witnessDetailInfo =  witnessDetailInfo  + "<br><br><b>Eye witnesses "+wit_cnt+" Details</b>"
                            + "<br>Witness "+wit_cnt+" Name: " + name
                            + "<br>Witness "+wit_cnt+" Address: " + address
                            + "<br>Witness "+wit_cnt+" Phone No.: " + phone
                            + "<br>";
                }

            }
        }else{
            // With no witness rows the section still appears, with a placeholder line.
            witnessDetailInfo =  witnessDetailInfo  +  "<br><b>Details of Eye witnesses:- </b>" +  "<br>No Eye Witness Detail";
        }

        if(witnessDetailInfo.trim().length() <= 0){
            eyeWitnessList.clear();
        }

        if(listImage64 == null)
            listImage64 = new ArrayList<>();
        else
            listImage64.clear();
        //images myy capture
        List<String> images_my = RoadSideDB.getImageTabledata(mId, "0");
        // remove(Object) drops only the first entry equal to "null~"; any further such rows stay
        // and are handled in the loop.
        if(images_my.size()>0)
            images_my.remove("null~");
        String imagescontentmyy = "";

        if (images_my.size() > 0) {
            imagescontentmyy = imagescontentmyy + "<br><b>Photos of Damage to your vehicle, Scene of Accident,Your Reg Number   </b><br>";

            String myRegNo ="",iamge_pathmy = "";
            for (int i = 0; i < images_my.size(); i++) {
                // File names follow list index, so a three-row list writes image_MY0.jpg to
                // image_MY2.jpg, skipping the index of any "null" row.
                iamge_pathmy = "image_MY"+i+".jpg";
                String image_datamy = images_my.get(i);
                String  myImage= common.getMeNthParamInString(image_datamy, "~", 1).trim();
                Log.e("", " ImageName " + images_my.size());

                if(!myImage.equalsIgnoreCase("null")){
                    boolMyPhoto = true;
                    saveImage(myImage, iamge_pathmy);
                }else{
                    // The placeholder is added for a "null" image only while no real photo has
                    // been seen, so "null" rows after a real one add nothing.
                    if(!boolMyPhoto)
                        imagescontentmyy = imagescontentmyy + "<br>No Photo attached.<br>";
                }
                // Overwritten on each pass, so only the last row's reg number is used below.
                myRegNo  =  common.getMeNthParamInString(image_datamy, "~", 2).trim();
            }

            // Three outcomes: a reg number is appended; no reg number and no photo drops the whole
            // section, header included; no reg number but a photo appends "No Reg Number".
            if(!myRegNo.equalsIgnoreCase("**") && !myRegNo.equalsIgnoreCase("")){
                imagescontentmyy = imagescontentmyy + "<br>Your Reg Number: <br>"+myRegNo;
            }else{
                if((myRegNo.equalsIgnoreCase("**") || myRegNo.equalsIgnoreCase("")) && !boolMyPhoto)
                    imagescontentmyy ="";
                if(boolMyPhoto)
                    imagescontentmyy = imagescontentmyy + "<br>No Reg Number <br>";
            }

        }

        if(listImage64 == null)
            listImage64 = new ArrayList<>();
        else
            listImage64.clear();
        //images of the other party
        List<String> images_other = RoadSideDB.getImageTabledata(mId, "1");
        if(images_other.size()>0)
            images_other.remove("null~");

        String imagescontentotherr = "";
        if (images_other.size() > 0) {
            imagescontentotherr = imagescontentotherr + "<br><b>Photos of 3rd Party Vehicle(s), Property Damage and Reg Numbers   </b><br>";
            String  otherRegNo = "",iamge_path = "";
            for (int i = 0; i < images_other.size(); i++) {
                iamge_path = "image_Other"+i+".jpg";
                String image_dataother = images_other.get(i);
                String  otherImage= common.getMeNthParamInString(image_dataother, "~", 1).trim();
                Log.e("", " ImageName " + images_other.size());

                if(!otherImage.equalsIgnoreCase("null")){
                    boolOtherPhoto = true;
                    saveImage(otherImage, iamge_path);
                }else{
                    if(!boolOtherPhoto)
                        imagescontentotherr = imagescontentotherr + "<br>No Photo attached.<br>";
                }
                otherRegNo  =  common.getMeNthParamInString(image_dataother, "~", 2).trim();
            }

            if(!otherRegNo.equalsIgnoreCase("**") && !otherRegNo.equalsIgnoreCase("")){
                imagescontentotherr = imagescontentotherr + "<br>3rd Party Reg Numbers : <br>"+otherRegNo;
            }else{
                if((otherRegNo.equalsIgnoreCase("**") || otherRegNo.equalsIgnoreCase("")) && !boolOtherPhoto)
                    imagescontentotherr ="";
                if(boolOtherPhoto)
                    imagescontentotherr = imagescontentotherr + "<br>No Reg Number <br>";
            }
        }

        String otherInfo = "", otherdata = "";
        // for other share
        List<String> vehicaldatalist = RoadSideDB.getVehicalsTableData(mId);

        if (vehicaldatalist.size() > 0) {
            for (int i = 0; i < vehicaldatalist.size(); i++) {
                String data =  vehicaldatalist.get(i);
                String name = common.getMeNthParamInString(data, "~", 1);
                String add =  common.getMeNthParamInString(data, "~", 2);
                String phone=  common.getMeNthParamInString(data, "~", 3);
                String regNo =  common.getMeNthParamInString(data, "~", 4);
                // Field 5 is the vehicle's time value, the key used below to fetch that vehicle's
                // passengers.
                String vehicleTime =  common.getMeNthParamInString(data, "~", 5);
                int j = i+1;
                // Unlike witnesses, only empty text becomes N/A here; "**" is shown as stored.
                if(name.equals("")) name = "N/A";
                if(add.equals("")) add = "N/A";
                if(phone.equals("")) phone = "N/A";
                if(regNo.equals("")) regNo = "N/A";
                otherInfo+= "<br><br><b>Vehicle "+ j +"</b>";
                otherInfo += "<br>Driver Name: "+ name +"<br>" +
                        "Driver Address: "+ add +"<br>" +
                        "Driver Phone No. : "+ phone +"<br>" +
                        "Driver Reg. No. : "+ regNo +"<br>";

                ArrayList<String> passengerDataList = RoadSideDB.getPassengerTableData(mId, vehicleTime);

                // The passenger header is added for every vehicle, even one with no passengers.
                otherdata = otherdata + "<br><br><b>Vehicle "+ j +" Passengers</b>";

                if(passengerDataList.size()>0){
                    int cnt = 0;
                    for (int j1 = 0; j1 < passengerDataList.size(); j1++) {
                        String passengerInfo = passengerDataList.get(j1);
                        cnt = cnt + 1;
                        // Passenger fields are stored as position, gender, name, but shown as
                        // name, gender, position.
                        String name1 =  common.getMeNthParamInString(passengerInfo, "~", 3);
                        String sitting_position =  common.getMeNthParamInString(passengerInfo, "~", 1);
                        String gender=  common.getMeNthParamInString(passengerInfo, "~", 2);
                        otherdata = otherdata + "<br>Passenger "+cnt+" Name: "+name1+"<br>" +
                                "Passenger "+cnt+" Gender: "+gender+"<br>" +
                                "Passenger "+cnt+" Position: "+sitting_position+"<br>";
                    }
                }else{
                    otherdata = otherdata +  "<br>"+" No Passenger's Detail";
                }
            }
        }


        String myRegContent = "<b>You're Reg. No.:-</b>";
        String myRegdetail = "<br><br>"+currentRegNo+"<br>";

        String addressContent = "<br><b>Location both Address and coordinates:-</b>";
        String addressDetail = "<br><br>Location : <br>"+Address+"<br>" + " Latitude : "+Latitude+"<br>" +
                "Longitude: "+Longitude+"<br>";

        String dateContent = "<br><b>Date and time:-</b>";
        String dateDetail = "<br><br>Date : "+Date+"<br>" + "Time : "+Time+"<br>";

        String otherInfoContent ="" , otherInfoDetail ="" ;

        // Both strings gain text for each vehicle row, so this section appears exactly when at
        // least one vehicle row exists.
        if(!otherdata.equals("") || !otherInfo.equals("")) {
            otherInfoContent = "<br><b>Other Driver(s) Details Vehicle 1 plus other vehicle's:-</b>";
            otherInfoDetail =  otherInfoDetail + otherInfo;
            otherInfoDetail += "<br><b>All Passenger Details:-</b>" + otherdata;
        }


        // A null result means no claim-assist record; then only a placeholder follows the header,
        // which is always included.
        OtherInfoModel infoModel = RoadSideDB.getClaimAssistInfo(mId);
        Log.e(TAG, "infoModel : " +infoModel);
        String policy_holder = "" , driver_name = "", dr_phn = "", dr_dob = "", lic_type = "";
                String vehicl_test_date = "" ; String vehicle_used = "" , driving_conv="";
                String dis_abilities = "", vehicl_model ="";
                String fault_status = "", circumstnces = "";
        String ClaimInfoDetail ="" , ClaimInfoContent ="<br><br><b>Claim Assist Information:-</b><br>" ;
        if(infoModel != null){
            // Each getter's value is kept only when non-null and non-empty; otherwise it is shown
            // as N/A.
            policy_holder = infoModel.getPolicyHolder() !=null && infoModel.getPolicyHolder().length()>0 ? infoModel.getPolicyHolder(): "N/A";
            driver_name = infoModel.getDriverName() != null  && infoModel.getDriverName().length()>0 ? infoModel.getDriverName() : "N/A";
            dr_phn = infoModel.getDriverPhn() != null  && infoModel.getDriverPhn().length()>0 ? infoModel.getDriverPhn() : "N/A";
            dr_dob = infoModel.getDriverDOB() != null  && infoModel.getDriverDOB().length()>0 ? infoModel.getDriverDOB() : "N/A";
            lic_type = infoModel.getLicenceType() != null  && infoModel.getLicenceType().length()>0 ? infoModel.getLicenceType() : "N/A";
            vehicl_test_date = infoModel.getVehicleTestDate() != null  && infoModel.getVehicleTestDate().length()>0 ? infoModel.getVehicleTestDate() : "N/A";
            vehicle_used = infoModel.getVehicleUsed() != null  && infoModel.getVehicleUsed().length()>0 ? infoModel.getVehicleUsed() : "N/A";
            driving_conv = infoModel.getDrivingConv() != null  && infoModel.getDrivingConv().length()>0 ? infoModel.getDrivingConv() : "N/A";
            dis_abilities = infoModel.getDisabilities() != null  && infoModel.getDisabilities().length()>0 ? infoModel.getDisabilities() : "N/A";
            vehicl_model = infoModel.getVehicleModel() != null  && infoModel.getVehicleModel().length()>0 ? infoModel.getVehicleModel() : "N/A";
            fault_status = infoModel.getFaultStatus() != null  && infoModel.getFaultStatus().length()>0 ? infoModel.getFaultStatus() : "N/A";
            circumstnces = infoModel.getCircumstances() != null  && infoModel.getCircumstances().length()>0 ? infoModel.getCircumstances() : "N/A";

            ClaimInfoDetail =  ClaimInfoDetail + "Policy Holder : "+policy_holder+"<br>" +
                    " Driver Name : "+driver_name+"<br>" +
                    " Driver Phone Number : "+dr_phn+"<br>" +
                    " Driver Date of Birth : "+dr_dob+"<br>" +
                    " Type of Licence : "+lic_type+"<br>" +
                    " Date Test passed For Vehicle Being Driven : "+vehicl_test_date+"<br>" +
                    " Use of Vehicle At Time of Accident: "+vehicle_used+"<br>" +
                    " Any Driving Convection? <br>"+driving_conv+"<br>" +
                    " Any Disabilities? <br> "+dis_abilities+"<br>" +
                    " Make & Model of Your Vehicle : "+vehicl_model+"<br>" +
                    " Are You At Fault For The Accident? <br> "+fault_status+"<br>" +
                    " Circumstances : "+circumstnces;
        } else {
            ClaimInfoDetail = "No Claim Assist Information";
        }
        Log.i(TAG, "OtherAdditionalInfo: "+ClaimInfoContent + ClaimInfoDetail);

        // Order in the mail: reg number, location, date and time, other drivers and passengers,
        // witnesses, own photos, third-party photos, claim-assist data.
        emailFinal_data =   myRegContent + myRegdetail
                + addressContent       +addressDetail
                +dateContent+dateDetail +otherInfoContent+otherInfoDetail +witnessDetailInfo
                +imagescontentmyy
                +imagescontentotherr
                +ClaimInfoContent + ClaimInfoDetail;

    }

    private void setOnClickListener(){
        try {
            mButton_Edit.setOnClickListener(this);
            mButton_Email.setOnClickListener(this);
            mButton_SaveLater.setOnClickListener(this);
            mButton_website.setOnClickListener(this);
            imageViewBack.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the menu; the action_settings item is consumed below with no action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_email_save_later, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Button_edit:
                // Reopens the step flow for the same record with is_edit set, so it works on this
                // id.
                Intent gotoStepEdit = new Intent(this, StepFollowActivity.class);
                gotoStepEdit.putExtra("id", mId);
                gotoStepEdit.putExtra("is_edit", true);
                startActivity(gotoStepEdit);
                break;
            case R.id.Button_email:
                // Clearing first keeps Uris from an earlier press out of this mail;
                // attachDataForEmail refills the list through saveImage.
                if(urisList != null)
                    urisList.clear();
                // Any exception while building, including a bad image in saveImage, is caught
                // here, and then no chooser opens.
                try{
                    attachDataForEmail();

                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                    emailIntent.setType("text/plain");
                    // Files are attached only when at least one image was written; otherwise the
                    // intent carries text alone.
                    if(urisList != null && urisList.size()>0) {
                        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, urisList);
                    }
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Accident Info");
                    // Html.fromHtml turns the <br> and <b> markup into styled text for the mail
                    // body.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailFinal_data));
                    this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.Button_savelater:
                Intent gotoHome = new Intent(EmailSaveLaterActivity.this, HomeScreenActivity.class);
                // CLEAR_TOP removes the activities above an existing home screen in the task,
                // ending this flow.
                gotoHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                gotoHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(gotoHome);
                break;
            case R.id.Button_website:
                // The page opens only when isInternetOn reports a connection; otherwise a short
                // toast is shown.
                if (common.isInternetOn(EmailSaveLaterActivity.this)) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/contact-us-2/"));
                    startActivity(myIntent);
                }else{
                    Toast.makeText(EmailSaveLaterActivity.this, "Internet Not available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.Imageview_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Decodes a Base64 image, re-encodes it as JPEG at quality 70, writes it to the projectname
     * folder under the imagename given, and records its file Uri. Returns the file path or the
     * literal string "null"; callers here ignore the return.
     */
    public String  saveImage(String Base64String, String imagename) {

        if(urisList == null)
            urisList = new ArrayList<>();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        //compress byte code
        byte[] decodedString = Base64.decode(Base64String, Base64.DEFAULT);
        //Get Bitmap
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        Log.e("", "save image method is called="+bitmap);
        Log.e("", "file name after download "+imagename);
        ByteArrayOutputStream bytereader = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytereader);
        Log.e("", "bitmap is created");
        //Store image in storage
        try {
            File root = new File(Environment.getExternalStorageDirectory() + File.separator + projectname);

            if (!root.exists()) {
                root.mkdirs();
            }
            File imgFile = new  File(root, imagename);
            // Deleting an old file of the same name means each press overwrites the last press's
            // output.
            if(imgFile.exists())
                imgFile.delete();
            imgFile.createNewFile();
            // The Uri is added before the bytes are written, so if the write throws IOException
            // the Uri stays in the list while the method returns "null".
            urisList.add(Uri.fromFile( imgFile));
            try (FileOutputStream out = new FileOutputStream(imgFile)) {
                out.write(bytereader.toByteArray());
                out.flush();
            }

            if (imgFile.exists()) {
                return imgFile.getPath();
            }
            return "null";
        } catch (IOException ex) {
            ex.printStackTrace();
            return "null";
        }

    }
}
