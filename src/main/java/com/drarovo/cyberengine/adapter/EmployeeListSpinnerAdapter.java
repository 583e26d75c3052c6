/*
 * Adapts a list of EmployeeListDo to a spinner-style widget, labelling each row with the employee
 * name. refreshAdapter replaces the held list and triggers notifyDataSetChanged. Both getView and
 * getDropDownView build rows from one layout, reusing recycled rows through a tagged ViewHolder so
 * each row is inflated and looked up only once.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.assign_member_to_project.EmployeeListDo;

import java.util.ArrayList;

public class EmployeeListSpinnerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; the caller's list and this one are the same object until refreshAdapter
     * swaps it.
     */
    private ArrayList<EmployeeListDo> employeeListDoArrayList;

    public EmployeeListSpinnerAdapter(Context context, ArrayList<EmployeeListDo> employeeListDoArrayList) {
        this.context = context;
        this.employeeListDoArrayList = employeeListDoArrayList;
    }

    /**
     * Passing null shows an empty widget, since getCount treats null as zero rows.
     */
    public void refreshAdapter(ArrayList<EmployeeListDo> employeeListDoArrayList){
        this.employeeListDoArrayList = employeeListDoArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With three employees this returns 3, and with null or an empty list it returns 0.
        if(employeeListDoArrayList !=  null && employeeListDoArrayList.size() > 0){
            return employeeListDoArrayList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Expects a position under getCount; the list is indexed directly.
        return employeeListDoArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row slot: inflate it and cache its text view in the tag for later
        // recycles.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.project_code_spinner_item, null);

            holder = new ViewHolder();
            holder.spinnerTitleTextView = (TextView) convertView
                    .findViewById(R.id.rack_location_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is set only for a non-null list; a recycled row otherwise keeps its old label.
        if(employeeListDoArrayList !=  null){
            holder.spinnerTitleTextView.setText(employeeListDoArrayList.get(position).getEmp_name());
        }
        return convertView;
    }

    /**
     * Same inflation and binding as getView, so the opened list matches the closed selection.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.project_code_spinner_item, null);

            holder = new ViewHolder();
            holder.spinnerTitleTextView = (TextView) convertView
                    .findViewById(R.id.rack_location_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(employeeListDoArrayList !=  null){
            holder.spinnerTitleTextView.setText(employeeListDoArrayList.get(position).getEmp_name());
        }
        return convertView;
    }

    /**
     * Saves the findViewById lookup on recycled rows.
     */
    static class ViewHolder {
        private TextView spinnerTitleTextView;
    }
}
