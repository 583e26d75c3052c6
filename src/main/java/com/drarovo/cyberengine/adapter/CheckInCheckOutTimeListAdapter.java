/*
 * Binds one JSONObject of a JSONArray to one row, by position, using whichever row layout id the
 * caller passes, so the home list and the attendance history list share the same binding code.
 * Views a layout lacks come back null from findViewById, and the date and day are set only when
 * the layout has them.
 */
package com.drarovo.cyberengine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists check-in / check-out pairs: check_in_time, check_out_time (empty while still checked in)
 * and working_from. Rows of a layout that also has tv_date and tv_day (Attendance History) show
 * date and day too.
 */
public class CheckInCheckOutTimeListAdapter extends RecyclerView.Adapter<CheckInCheckOutTimeListAdapter.MyViewHolder> {

    private JSONArray arrList;
    private int rowLayout;

    /**
     * The array reference is kept as given; getItemCount reads its length on each call.
     */
    public CheckInCheckOutTimeListAdapter(JSONArray list, int rowLayout) {
        this.arrList = list;
        this.rowLayout = rowLayout;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated layout must contain tv_check_in_time, tv_check_out_time and
        // tv_working_from, since binding writes to them without a null check.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each entry is expected to be a JSON object; missing keys bind as empty text through
        // optString.
        JSONObject item = arrList.optJSONObject(position);
        String checkOutTime = item.optString("check_out_time");
        holder.tv_check_in_time.setText("Check-in : " + item.optString("check_in_time"));
        // A missing or empty check-out shows "--", e.g. {"check_in_time":"09:10"} gives "Check-out
        // : --".
        holder.tv_check_out_time.setText("Check-out : " + (checkOutTime.isEmpty() ? "--" : checkOutTime));
        holder.tv_working_from.setText("Working from : " + item.optString("working_from"));
        // A non-null tv_date is taken to mean tv_day exists as well; a layout with only one of
        // them would fail here.
        if (holder.tv_date != null) {
            holder.tv_date.setText(item.optString("date"));
            holder.tv_day.setText(item.optString("day"));
        }
    }

    @Override
    public int getItemCount() {
        return arrList.length();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_check_in_time, tv_check_out_time, tv_working_from, tv_date, tv_day;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_check_in_time = itemView.findViewById(R.id.tv_check_in_time);
            tv_check_out_time = itemView.findViewById(R.id.tv_check_out_time);
            tv_working_from = itemView.findViewById(R.id.tv_working_from);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_day = itemView.findViewById(R.id.tv_day);
        }
    }
}
