/*
 * Lists the tasks of one project inside a unit-based payment row, one row per
 * TaskASKUnitBasedPayment. Each row shows the task serial number and name, the logged, rejected
 * and approved units, and the task's payable amount after the rupee sign. UnitBasedPaymentAdapter
 * creates one of these adapters, with its own task list, for each project that has tasks.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.UnitBasedPayment;

import java.util.ArrayList;

public class UnitTaskBasedPaymentAdapter extends RecyclerView.Adapter<UnitTaskBasedPaymentAdapter.MyViewHolder> {

    private ArrayList<UnitBasedPayment.TaskASKUnitBasedPayment> data;
    private Context mContext;



    public UnitTaskBasedPaymentAdapter(Context mContext, ArrayList<UnitBasedPayment.TaskASKUnitBasedPayment> data) {

        this.mContext=mContext;

        this.data = data;


    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.child_unitbasedpayment_task, viewGroup, false);

        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        // Each value is passed to setText as the model returns it, with no formatting. The payable
        // amount is the only value given a prefix.
        final UnitBasedPayment.TaskASKUnitBasedPayment taskunitBasedPayment = data.get(i);

        // The view ids say project, but here they hold task values: projectId gets the serial
        // number and projectname gets the task name.
        myViewHolder.mProjectId.setText(taskunitBasedPayment.getTASK_SERIAL_NO());
        myViewHolder.mProjectname.setText(taskunitBasedPayment.getTASK_NAME());
        myViewHolder.mTotalLog.setText(taskunitBasedPayment.getLogged_Units());
        myViewHolder.mRejectedLog.setText(taskunitBasedPayment.getRejected_units());
        myViewHolder.mApprovedLog.setText(taskunitBasedPayment.getApproved_units());
        myViewHolder.mTaskPaybleamount.setText("\u20b9 "+taskunitBasedPayment.getTASK_WISE_PAYABLE_AMOUNT());



    }

    /**
     * The view type is the position, as in the parent adapter, so holders are not shared between
     * different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and matter only if stable ids are turned on elsewhere.
        return position;
    }




    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mProjectId,mProjectname,mTotalLog,mRejectedLog,mApprovedLog,mTaskPaybleamount;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mProjectId = itemView.findViewById(R.id.projectId);

            mProjectname = itemView.findViewById(R.id.projectname);

            mTotalLog = itemView.findViewById(R.id.totalLog);

            mRejectedLog = itemView.findViewById(R.id.rejectedLog);

            mApprovedLog = itemView.findViewById(R.id.approvedLog);

            mTaskPaybleamount = itemView.findViewById(R.id.taskPaybleamount);

        }


    }

}
