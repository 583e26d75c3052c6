/*
 * Shows a list of strings in a spinner, one text row per string, using the same row layout for the
 * closed spinner and its drop-down. Rows are recycled by keeping a holder in each view's tag, and
 * refreshAdapter swaps in a new list and asks the spinner to redraw.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovo.cyberengine.R;

import java.util.ArrayList;

/**
 * StringTypeSpinnerAdapter class handles the adapter for
 * spinner which shows string value
 */
public class StringTypeSpinnerAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<String> stringArrayList;

    public StringTypeSpinnerAdapter(Context context, ArrayList<String> stringArrayList) {
        this.mContext = context;
        this.stringArrayList = stringArrayList;
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes to it appear on the next redraw.
     */
    public void refreshAdapter(ArrayList<String> list) {
        stringArrayList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so the spinner can be set up before
        // data arrives.
        if (stringArrayList != null && stringArrayList.size() > 0)
            return stringArrayList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return stringArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list is refreshed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in the tag, so only a newly inflated row
        // needs the findViewById lookup.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.project_code_spinner_item, null);

            holder = new ViewHolder();

            holder.spinnerTitleTextView = convertView.findViewById(R.id.rack_location_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            holder.spinnerTitleTextView.setText(stringArrayList.get(position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Builds rows exactly as getView does, so the open list matches the selected item.
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.project_code_spinner_item, null);

            holder = new ViewHolder();

            holder.spinnerTitleTextView = convertView.findViewById(R.id.rack_location_textview);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


            holder.spinnerTitleTextView.setText(stringArrayList.get(position));

        return convertView;
    }

    static class ViewHolder {

        private TextView spinnerTitleTextView;

    }
}
