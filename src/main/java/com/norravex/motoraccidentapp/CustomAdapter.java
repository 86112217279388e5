/*
 * Binds each ListModel of the list it is given to a saved_info_row view, showing registration,
 * address, date and time. Rows are recycled through convertView, and every text field is set again
 * on each call so a reused view never keeps an old record's values.
 */
package com.norravex.motoraccidentapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the saved claims list. It shows the list it is given, so removing an item from that
 * list and calling notifyDataSetChanged removes its row.
 */
public class CustomAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<ListModel> data;

    public CustomAdapter(Activity activity, ArrayList<ListModel> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when an earlier item is removed from the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            // Inflating with attachToRoot false leaves it to the list view to add the row itself.
            vi = LayoutInflater.from(activity).inflate(R.layout.saved_info_row, parent, false);
        }
        ListModel item = data.get(position);
        ((TextView) vi.findViewById(R.id.text_regno)).setText(item.getRegNo());
        ((TextView) vi.findViewById(R.id.text_address)).setText(item.getAddress());
        ((TextView) vi.findViewById(R.id.text_date)).setText(item.getDate());
        ((TextView) vi.findViewById(R.id.text_time)).setText(item.getTime());
        return vi;
    }
}
