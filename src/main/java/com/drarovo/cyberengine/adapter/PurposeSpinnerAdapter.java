/*
 * Feeds a Spinner with travel purposes from a list of TravelPurposeDo, showing each item's
 * TRAVEL_PURPOSE text in the closed spinner and in the drop-down. refreshAdapter swaps the list
 * and notifies the Spinner, and getCount and both view methods read whichever list is current. Row
 * views keep a ViewHolder in their tag and use the single-TextView layout shared with the project
 * code spinner.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.assign_member_to_project.TravelPurposeDo;

import java.util.ArrayList;

public class PurposeSpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TravelPurposeDo> travelPurposeDoArrayList;

    public PurposeSpinnerAdapter(Context context, ArrayList<TravelPurposeDo> travelPurposeDoArrayList) {
        this.context = context;
        this.travelPurposeDoArrayList = travelPurposeDoArrayList;
    }

    public void refreshAdapter(ArrayList<TravelPurposeDo> travelPurposeDoArrayList){
        // The reference is replaced and the items are not copied.
        this.travelPurposeDoArrayList = travelPurposeDoArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so the view methods are not asked to read a null
        // list.
        if(travelPurposeDoArrayList !=null && travelPurposeDoArrayList.size()>0){
            return travelPurposeDoArrayList.size();
        }
        return  0;
    }

    @Override
    public Object getItem(int position) {
        // The TravelPurposeDo is returned as an Object, and a caller casts it back.
        return travelPurposeDoArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.project_code_spinner_item, null);
            holder = new ViewHolder();
            holder.spinnerTitleTextView = convertView.findViewById(R.id.rack_location_textview);
            convertView.setTag(holder);
        }
        else {
            // A recycled view keeps the holder that was attached as its tag at inflation.
            holder = (ViewHolder)convertView.getTag();
        }

        holder.spinnerTitleTextView.setText(travelPurposeDoArrayList.get(position).getTRAVEL_PURPOSE());

        return convertView;
    }

    static class ViewHolder
    {
        private TextView spinnerTitleTextView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // These are the same steps as getView, so drop-down rows match the selected item.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.project_code_spinner_item, null);
            holder = new ViewHolder();
            holder.spinnerTitleTextView = convertView.findViewById(R.id.rack_location_textview);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.spinnerTitleTextView.setText(travelPurposeDoArrayList.get(position).getTRAVEL_PURPOSE());

        return convertView;
    }
}
