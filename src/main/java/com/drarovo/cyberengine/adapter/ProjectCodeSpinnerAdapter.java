/*
 * Feeds a Spinner with project codes from a list of ProjectCodeListDo, drawing the closed spinner
 * and its drop-down rows with the same single-TextView layout. refreshAdapter swaps in a new list
 * and notifies the Spinner, and getCount, getView and getDropDownView then read from that list. A
 * ViewHolder kept as the row view's tag saves the text view lookup when a row is recycled.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.assign_member_to_project.ProjectCodeListDo;

import java.util.ArrayList;

public class ProjectCodeSpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProjectCodeListDo> projectCodeListDos;

    public ProjectCodeSpinnerAdapter(Context context, ArrayList<ProjectCodeListDo> projectCodeListDos) {
        this.context = context;
        this.projectCodeListDos = projectCodeListDos;
    }

    public void refreshAdapter(ArrayList<ProjectCodeListDo> projectCodeListDos){
        // The reference is replaced and the items are not copied, so later edits to the passed
        // list reach the adapter.
        this.projectCodeListDos = projectCodeListDos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so the Spinner does not ask for items or views
        // from a null list.
        if(projectCodeListDos!=null && projectCodeListDos.size()>0){
            return projectCodeListDos.size();
        }
        return  0;
    }

    @Override
    public Object getItem(int position) {
        return projectCodeListDos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with no parent, so it gets no layout params from the Spinner.
            convertView = LayoutInflater.from(context).inflate(R.layout.project_code_spinner_item, null);
            holder = new ViewHolder();
            holder.spinnerTitleTextView = convertView.findViewById(R.id.rack_location_textview);
            convertView.setTag(holder);
        }
        else {
            // A recycled view already carries the holder that was set as its tag when it was first
            // inflated.
            holder = (ViewHolder)convertView.getTag();
        }

        holder.spinnerTitleTextView.setText(projectCodeListDos.get(position).getProject_code());

        return convertView;
    }

    static class ViewHolder
    {
        private TextView spinnerTitleTextView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // These are the same steps as getView, so the open list shows the same text as the closed
        // spinner.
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

        holder.spinnerTitleTextView.setText(projectCodeListDos.get(position).getProject_code());

        return convertView;
    }
}
