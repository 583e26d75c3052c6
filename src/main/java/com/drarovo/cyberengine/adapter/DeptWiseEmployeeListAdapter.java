/*
 * Backs a spinner-style widget that lists employees of a department, showing each
 * DeptWiseEmpListDo by its full name. The list is held by reference, and refreshAdapter swaps it
 * and calls notifyDataSetChanged so the widget reloads. The closed view and the drop-down rows
 * share one inflate-or-recycle path and one row layout, with the text view cached in a ViewHolder
 * tag.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.assign_member_to_project.DeptWiseEmpListDo;

import java.util.ArrayList;

public class DeptWiseEmployeeListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null is allowed; getCount turns it into zero rows.
     */
    private ArrayList<DeptWiseEmpListDo> employeeListDoArrayList;

    public DeptWiseEmployeeListAdapter(Context context, ArrayList<DeptWiseEmpListDo> employeeListDoArrayList) {
        this.context = context;
        this.employeeListDoArrayList = employeeListDoArrayList;
    }

    /**
     * Swaps the whole list; the widget redraws from the new list after notifyDataSetChanged.
     */
    public void refreshAdapter(ArrayList<DeptWiseEmpListDo> employeeListDoArrayList){
        this.employeeListDoArrayList = employeeListDoArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty both end at 0, so the widget then requests no views.
        if(employeeListDoArrayList !=  null && employeeListDoArrayList.size() > 0){
            return employeeListDoArrayList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No null guard here, so it is only valid for positions under getCount.
        return employeeListDoArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when nothing can be recycled; otherwise the holder comes back from the
        // view's tag.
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
        // When the list is null the row keeps whatever text it had; with a non-null list the
        // position must still be in range.
        if(employeeListDoArrayList !=  null){
            holder.spinnerTitleTextView.setText(employeeListDoArrayList.get(position).getFULL_NAME());
        }
        return convertView;
    }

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
            holder.spinnerTitleTextView.setText(employeeListDoArrayList.get(position).getFULL_NAME());
        }
        return convertView;
    }

    /**
     * Holds the one text view that both getView and getDropDownView write to.
     */
    static class ViewHolder {
        private TextView spinnerTitleTextView;
    }
}
