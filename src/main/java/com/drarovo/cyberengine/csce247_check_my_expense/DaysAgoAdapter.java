/*
 * Shows a list of DaysAgoModel records in a RecyclerView, one item_days_ago row per record. Each
 * holder looks up its four TextViews once when the row is inflated, and onBindViewHolder fills
 * them from the record at that position, reformatting the two date strings for display. The list
 * passed in is kept by reference, so the adapter shows whatever that list holds at bind time.
 */
package com.drarovo.cyberengine.csce247_check_my_expense;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;

/**
 * Class: DaysAgoAdapter
 * Description: This class is using to set Days Ago data in DaysAgoAdapter class
 */
public class DaysAgoAdapter extends RecyclerView.Adapter<DaysAgoAdapter.MyViewHolder> {
    private Activity activity;
    private ArrayList<DaysAgoModel> arrList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView startDateTv, endDateTv, daysCountTv, withWhomStatusTv;

        public MyViewHolder(View view) {
            super(view);
            startDateTv = view.findViewById(R.id.startDateTv);
            endDateTv = view.findViewById(R.id.endDateTv);
            daysCountTv = view.findViewById(R.id.daysCountTv);
            withWhomStatusTv = view.findViewById(R.id.withWhomStatusTv);
        }
    }

    public DaysAgoAdapter(Activity activity, ArrayList<DaysAgoModel> arrList) {
        this.activity = activity;
        this.arrList = arrList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_days_ago, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        DaysAgoModel model = arrList.get(position);
        // Each date is converted from "yyyy-MM-dd HH:mm:ss" to "dd/MM/yyyy" only when it is
        // non-null and non-empty; otherwise the TextView keeps whatever text it already had.
        if (model.getEXPENSE_RECEIVED_DATE() != null && !model.getEXPENSE_RECEIVED_DATE().equals("")) {
            holder.startDateTv.setText(Utils.changeDateTimeFormat(model.getEXPENSE_RECEIVED_DATE(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
        }
        if (model.getACTION_TAKEN_DATE_TRACK() != null && !model.getACTION_TAKEN_DATE_TRACK().equals("")) {
            holder.endDateTv.setText(Utils.changeDateTimeFormat(model.getACTION_TAKEN_DATE_TRACK(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
        }
        holder.daysCountTv.setText(model.getDAYS_COUNT());
        // Java string concatenation turns a null stage description or name into the text "null"
        // here.
        holder.withWhomStatusTv.setText(model.getEXPENSE_STAGE_DESC_TRACK() + " : " + model.getACTION_TAKEN_BY_NAME_TRACK());


    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only ever
        // reused for the same position.
        return position;
    }
}
