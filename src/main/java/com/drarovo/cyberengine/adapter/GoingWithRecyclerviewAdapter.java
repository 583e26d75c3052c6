/*
 * Shows a read-only RecyclerView list of the people on a trip, binding each GoingWithDo's
 * department and employee name into a row. The adapter keeps the caller's list by reference and
 * never swaps it, so a caller changes the list in place and then calls refreshAdapter to redraw
 * it. Each ViewHolder looks up its two text views once, and onBindViewHolder fills them by
 * position.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.models.GoingWithDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;

public class GoingWithRecyclerviewAdapter extends RecyclerView.Adapter<GoingWithRecyclerviewAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller; changes made to it outside this class show up after refreshAdapter.
     */
    private ArrayList<GoingWithDo> goingWithDoArrayList;
    private VolleyTaskManager volleyTaskManager;
    /**
     * Holds the most recently created holder, replaced on each onCreateViewHolder call.
     */
    ViewHolder viewHolder;

    public GoingWithRecyclerviewAdapter(Context context, ArrayList<GoingWithDo> goingWithDoArrayList) {
        this.context = context;
        this.goingWithDoArrayList = goingWithDoArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.going_with_detail_adapter_item,viewGroup,false);
        viewHolder = new GoingWithRecyclerviewAdapter.ViewHolder(view);

        return viewHolder;

    }

    /**
     * Takes no list, unlike the other adapters; it only redraws whatever the shared list now
     * holds.
     */
    public void refreshAdapter() {
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Binds from the adapter's own list, so the position must be in range of that list.
        holder.setDataToTheViews(i,goingWithDoArrayList);
    }
    @Override
    public int getItemCount() {
        // A null list here would fail, so one must be supplied at construction.
        return goingWithDoArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mDepartmentsp;
        private TextView mNameSpinner;
        public ViewHolder(View itemView) {
            super(itemView);
            initViews();
            registerListenersToTheView();
        }

        private void initViews() {
            // Each new holder sets the adapter-wide VolleyTaskManager field again.
            volleyTaskManager = new VolleyTaskManager(context);
            mDepartmentsp = itemView.findViewById(R.id.department_value_sp);
            mNameSpinner = itemView.findViewById(R.id.name_value_sp);
        }
        private void registerListenersToTheView() {
        }
        /**
         * The parameter shadows the adapter field and receives the same list from
         * onBindViewHolder.
         */
        private void setDataToTheViews(int position, ArrayList<GoingWithDo> goingWithDoArrayList) {
            mDepartmentsp.setText(goingWithDoArrayList.get(position).getDEPARTMENT());
            mNameSpinner.setText(goingWithDoArrayList.get(position).getEMPLOYEE_NAME());
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
        private void onClickOnTheDeleteButton() {
            Utils.showAlertDialogOkCancelWithCallback(context, "Are You Sure You want to delete this Person", new AlertDialogCallBack() {
                @Override
                public void onSubmit() {
                    // Checked when the user confirms, so a row removed meanwhile reports
                    // NO_POSITION and nothing is deleted.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Mutates the shared list in place, then redraws all rows so the count
                    // matches.
                    goingWithDoArrayList.remove(position);
                    notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


}
