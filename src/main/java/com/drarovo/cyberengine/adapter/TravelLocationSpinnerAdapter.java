/*
 * Supplies LocationDo entries to a spinner, showing each entry's LOCATION text both in the closed
 * view and in the drop-down list. Both view methods inflate the same row layout and cache its text
 * view in a ViewHolder stored as the row's tag, so recycled rows skip the lookup. refreshAdapter
 * swaps the list and tells the spinner to redraw.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.assign_member_to_project.LocationDo;

import java.util.ArrayList;

public class TravelLocationSpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LocationDo> locationDoArrayList;

    public TravelLocationSpinnerAdapter(Context context, ArrayList<LocationDo> locationDoArrayList) {
        this.context = context;
        this.locationDoArrayList = locationDoArrayList;
    }

    /**
     * * This Method is used to Refresh The Adapter With Latest Data
     * @param locationDoArrayList
     */
    public void refreshAdapter(ArrayList<LocationDo> locationDoArrayList) {
        this.locationDoArrayList = locationDoArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows. The spinner only asks getItem and getView for
        // positions below this count, so a null list never reaches those calls.
        if (locationDoArrayList != null && locationDoArrayList.size() > 0) {
            return locationDoArrayList.size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return locationDoArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id names a slot, not a particular location,
        // and can change meaning after refreshAdapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout attributes on the row's root are not resolved
            // against the spinner.
            convertView = LayoutInflater.from(context).inflate(R.layout.project_code_spinner_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.spinnerTitleTextView = convertView.findViewById(R.id.rack_location_textview);
            // The holder is kept in the tag so a recycled convertView reuses its cached TextView
            // instead of calling findViewById again.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.spinnerTitleTextView.setText(locationDoArrayList.get(position).getLOCATION());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.project_code_spinner_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.spinnerTitleTextView = convertView.findViewById(R.id.rack_location_textview);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.spinnerTitleTextView.setText(locationDoArrayList.get(position).getLOCATION());
        return convertView;
    }

    static class ViewHolder {
        private TextView spinnerTitleTextView;
    }

}
