/*
 * Shows unit-based payments grouped by project. Each outer row shows a project name and that
 * project's payable amount. Each row also holds a nested vertical RecyclerView, which lists the
 * project's tasks through UnitTaskBasedPaymentAdapter. The outer list and each task list are used
 * by reference from the models, not copied.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.UnitBasedPayment;

import java.util.ArrayList;

public class UnitBasedPaymentAdapter extends RecyclerView.Adapter<UnitBasedPaymentAdapter.MyViewHolder> {

    private ArrayList<UnitBasedPayment> data;
    private Context mContext;



    public UnitBasedPaymentAdapter(Context mContext, ArrayList<UnitBasedPayment> data) {

        this.mContext=mContext;

        this.data = data;


    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.child_unitbasepayment, viewGroup, false);

        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        final UnitBasedPayment unitBasedPayment = data.get(i);

        // The amount is written as the model returns it, after the rupee sign and a space; no
        // number formatting is applied.
        myViewHolder.mProject_wise_earned_amount.setText("\u20b9 "+unitBasedPayment.getPROJECT_WISE_PAYABLE_AMOUNT());

        myViewHolder.mProjectNameActv.setText(unitBasedPayment.getProjectName());

        // A new child adapter is built on every bind when the project has tasks. When the task
        // list is empty no adapter is set, so a recycled holder keeps the child adapter from the
        // project it showed before.
        if(unitBasedPayment.getTaskarrayList().size() > 0 ) {

            UnitTaskBasedPaymentAdapter unit = new UnitTaskBasedPaymentAdapter(mContext, unitBasedPayment.getTaskarrayList());
            myViewHolder.mChildTaskList.setAdapter(unit);
        }


    }

    /**
     * Returning the position as the view type gives every row its own type, so a holder is reused
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Ids equal positions; they take effect only if stable ids are turned on, which this adapter
     * does not do itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }




    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mProjectNameActv,mProject_wise_earned_amount;
        private RecyclerView mChildTaskList;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mProjectNameActv = itemView.findViewById(R.id.projectNameActv);

            mProject_wise_earned_amount = itemView.findViewById(R.id.project_wise_earned_amount);

            mChildTaskList = itemView.findViewById(R.id.childTaskList);

            // The nested list gets its layout manager once, when the holder is created, so it can
            // lay out items as soon as an adapter is set. mContext comes from the enclosing
            // adapter, since MyViewHolder is an inner class.
            mChildTaskList.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));

        }


    }

}
