/*
 * Feeds department names to a spinner-style widget through BaseAdapter, drawing on a list of
 * DepartmentListDo that the adapter holds by reference. getView and getDropDownView inflate the
 * same row layout and write each item's department name into its single text view. refreshAdapter
 * swaps in a whole new list and calls notifyDataSetChanged, so the widget asks again for the count
 * and the views.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.assign_member_to_project.DepartmentListDo;

import java.util.ArrayList;

public class DepartmentSpinnerAdapter extends BaseAdapter {

        private Context context;
        /**
         * May be null, and getCount reports a null list as zero rows.
         */
        private ArrayList<DepartmentListDo> departmentListDos;
        public DepartmentSpinnerAdapter(Context context, ArrayList<DepartmentListDo> departmentListDos) {
            this.context = context;
            this.departmentListDos = departmentListDos;
        }

        /**
         * Replaces the list outright rather than merging into it; passing null empties the widget
         * because getCount then returns 0.
         */
        public void refreshAdapter(ArrayList<DepartmentListDo> departmentListDos){
            this.departmentListDos = departmentListDos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if(departmentListDos !=  null && departmentListDos.size() > 0){
                return departmentListDos.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Reads the list directly, so position must be below getCount and the list must not be
            // null.
            return departmentListDos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id names a slot, not a department, once the
            // list is swapped.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means there is no row to recycle; the holder is stored as the tag
            // so recycled rows skip findViewById.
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
            // Set on every call, because a recycled row still shows the name of whatever item it
            // last held.
            holder.spinnerTitleTextView.setText(departmentListDos.get(position).getDept_name());
            return convertView;
        }

        /**
         * Uses the same layout and binding as getView, so the open list and the closed selection
         * look alike.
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
            holder.spinnerTitleTextView.setText(departmentListDos.get(position).getDept_name());
            return convertView;
        }

        /**
         * Caches the row's text view across recycles.
         */
        static class ViewHolder {
            private TextView spinnerTitleTextView;
        }
    }
