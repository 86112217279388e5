/*
 * Screen that lists saved entries from the database. A tap opens an entry in
 * EmailSaveLaterActivity, and a long press deletes it after confirmation. init loads the rows
 * through getAccidentSavedClaimData and shows either the list or a no-data label, depending on how
 * many there are. A delete removes the row from the database and from CustomListViewValuesArr,
 * then notifies the adapter.
 */
package com.norravex.motoraccidentapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norravex.motoraccidentapp.DB.DBClass;

import java.util.ArrayList;

public class SavedInfoActivity extends AppCompatActivity {

    private ImageView Imageview_back;
    private TextView textNoData;
    private ListView mList;
    /**
     * Replaced in init by the list read from the database, so the empty list made in onCreate is
     * never shown.
     */
    public ArrayList<ListModel> CustomListViewValuesArr;
    private DBClass RoadSide;
    CustomAdapter savedClaimAdapter;
    String mId = "";
    private static final String TAG = "SavedInfoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_info);
        CustomListViewValuesArr = new ArrayList<>();
        RoadSide = DBClass.getDBAdapterInstance(SavedInfoActivity.this);
        init();
    }

    private void init() {
        Imageview_back = findViewById(R.id.Imageview_back);
       textNoData= findViewById(R.id.textNoData);
        mList = findViewById(R.id.listview_savedData);
        CustomListViewValuesArr = RoadSide.getAccidentSavedClaimData();

        if (CustomListViewValuesArr.size() == 0) {
            textNoData.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
        } else {
            textNoData.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        }

        // The adapter is attached only when HomeScreenActivity.savedClaimList is non-null. Without
        // it, the list has no adapter and shows no rows.
        if (HomeScreenActivity.savedClaimList != null) {
            savedClaimAdapter = new CustomAdapter(this, CustomListViewValuesArr);
            mList.setAdapter(savedClaimAdapter);
        }

        Imageview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedInfoActivity.this.onBackPressed();
            }
        });

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ListModel l = (ListModel) parent.getAdapter().getItem(position);

                // Rows whose id is the empty string are ignored. Other rows pass the id and
                // saveforLater set to "yes".
                if (!"".equals(l.getmID())) {
                    Intent intent = new Intent(SavedInfoActivity.this, EmailSaveLaterActivity.class);
                    intent.putExtra("id", l.getmID());
                    intent.putExtra("saveforLater", "yes");
                    startActivity(intent);
                }
            }
        });

        // Asks for confirmation before deleting. Ok deletes by the row's id in the database,
        // removes that item from CustomListViewValuesArr and refreshes the adapter; Cancel only
        // closes the dialog.
        mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {


                AlertDialog.Builder builder = new AlertDialog.Builder(SavedInfoActivity.this);

                builder.setMessage("Do you want to delete this log?")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The item is looked up again when Ok is pressed, at the position
                                // captured when the long press happened.
                                ListModel l = (ListModel) parent.getAdapter().getItem(position);
                                RoadSide.deleteDataInSavedInfo(l.getmID());

                                CustomListViewValuesArr.remove(l);
                                savedClaimAdapter.notifyDataSetChanged();
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog Alert = builder.create();
                Alert.show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }


        });
    }
}
