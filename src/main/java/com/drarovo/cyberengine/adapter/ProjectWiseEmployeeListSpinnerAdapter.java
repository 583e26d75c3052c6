/*
 * Feeds a Spinner with employee names from a list of ProjectWiseEmployeeListDo, using one
 * single-TextView layout for both the selected view and the drop-down rows. refreshAdapter
 * replaces the list and notifies the Spinner, and the count and view methods then read from the
 * new list. Each row's TextView is cached in a ViewHolder kept as the view's tag, so recycled
 * views skip the lookup.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.assign_member_to_project.ProjectWiseEmployeeListDo;

import java.util.ArrayList;

public class ProjectWiseEmployeeListSpinnerAdapter  extends BaseAdapter {

    private Context context;
    private ArrayList<ProjectWiseEmployeeListDo> employeeListDoArrayList;

    public ProjectWiseEmployeeListSpinnerAdapter(Context context, ArrayList<ProjectWiseEmployeeListDo> employeeListDoArrayList) {

        this.context = context;
        this.employeeListDoArrayList = employeeListDoArrayList;
    }

    public void refreshAdapter(ArrayList<ProjectWiseEmployeeListDo> employeeListDoArrayList){

        // The passed reference is stored as it is and may be null. getCount and the view methods
        // cover that case.
        this.employeeListDoArrayList = employeeListDoArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null or empty list gives zero rows.
        if(employeeListDoArrayList!=null && employeeListDoArrayList.size()>0){

            return employeeListDoArrayList.size();
        }

        return  0;
    }

    @Override
    public Object getItem(int position) {

        // The model object is returned as an Object, so a caller casts it back to
        // ProjectWiseEmployeeListDo.
        return employeeListDoArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            // The layout and view id are shared with the project code spinner.
            convertView = LayoutInflater.from(context).inflate(R.layout.project_code_spinner_item, null);
            holder = new ViewHolder();
            holder.spinnerTitleTextView = convertView.findViewById(R.id.rack_location_textview);
            convertView.setTag(holder);

        } else {

            // A recycled view keeps the holder that was attached as its tag at inflation.
            holder = (ViewHolder)convertView.getTag();
        }

        // With a null list, a recycled view keeps whatever text it had before.
        if(employeeListDoArrayList !=null) {

            holder.spinnerTitleTextView.setText(employeeListDoArrayList.get(position).getEMP_NAME());
        }

        return convertView;
    }

    static class ViewHolder
    {
        private TextView spinnerTitleTextView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // This mirrors getView, so the open list and the closed spinner show the same employee
        // name.
        ViewHolder holder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.project_code_spinner_item, null);
            holder = new ViewHolder();
            holder.spinnerTitleTextView = convertView.findViewById(R.id.rack_location_textview);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder)convertView.getTag();
        }

        if(employeeListDoArrayList !=null) {

            holder.spinnerTitleTextView.setText(employeeListDoArrayList.get(position).getEMP_NAME());
        }

        return convertView;
    }
}
