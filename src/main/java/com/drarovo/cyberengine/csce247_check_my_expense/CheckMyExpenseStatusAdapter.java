/*
 * Binds a list of expense status records to RecyclerView rows, filling six text fields per row.
 * Each row has two clickable labels that call back into the host screen with that row's model.
 * Both click handlers cast the stored activity to CheckMyExpenseStatusActivity, so any other
 * activity passed in compiles but fails with ClassCastException on the first click.
 */
package com.drarovo.cyberengine.csce247_check_my_expense;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;

import java.util.ArrayList;

public class CheckMyExpenseStatusAdapter extends RecyclerView.Adapter<CheckMyExpenseStatusAdapter.MyViewHolder> {

    private Activity activity;
    /**
     * Held by reference, not copied; after the caller changes the list, it must notify the adapter
     * before rows reflect the change.
     */
    private ArrayList<CheckMyExpenseStatusModel> arrList;

    public CheckMyExpenseStatusAdapter(Activity activity, ArrayList<CheckMyExpenseStatusModel> arrList) {
        this.activity = activity;
        this.arrList = arrList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tokenNoTv, dateTv, typeOfBillTv, submittedByTv, submittedAmountTv, statusTv, daysAgoTv, detailsTv;

        public MyViewHolder(View view) {
            super(view);
            tokenNoTv = view.findViewById(R.id.tokenNoTv);
            dateTv = view.findViewById(R.id.dateTv);
            typeOfBillTv = view.findViewById(R.id.typeOfBillTv);
            submittedByTv = view.findViewById(R.id.submittedByTv);
            submittedAmountTv = view.findViewById(R.id.submittedAmountTv);
            statusTv = view.findViewById(R.id.statusTv);
            daysAgoTv = view.findViewById(R.id.daysAgoTv);
            detailsTv = view.findViewById(R.id.detailsTv);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_check_my_expense_status, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Captured as final so each click listener reports the model that was bound when it was
        // set. Listeners are replaced on every bind, so a reused holder reports its current row.
        final CheckMyExpenseStatusModel model = arrList.get(position);

        // Values are shown exactly as stored, with no formatting of the amount or the date.
        holder.tokenNoTv.setText(model.getTOKEN_NO());
        holder.dateTv.setText(model.getEXPENSE_DATE());
        holder.typeOfBillTv.setText(model.getBILL_TYPE());
        holder.submittedByTv.setText(model.getNAME());
        holder.submittedAmountTv.setText(model.getAMOUNT());
        holder.statusTv.setText(model.getEXPENSE_STAGE_DESC());

        holder.daysAgoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckMyExpenseStatusActivity) activity).fetchDaysAgoList(model);
            }
        });

        holder.detailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckMyExpenseStatusActivity) activity).showDetailsBottomSheet(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a slot in the list, not a record; inserting a row
        // shifts the ids of every row after it.
        return position;
    }

    // Return the view type of the item at position for the purposes
    // of view recycling.
    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is reused only for the same position.
        // onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }

}
