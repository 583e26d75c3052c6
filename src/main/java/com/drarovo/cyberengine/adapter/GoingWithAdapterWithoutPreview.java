/*
 * Shows the people added to a trip as a RecyclerView list, one row per GoingWithDo with its
 * department, employee name and a delete button. A delete needs the user's confirmation in a
 * dialog; once confirmed, the row's entry is removed from the adapter's list, that same list
 * object is stored on the TripData singleton, the whole list is redrawn, and the list is handed
 * back to the owning GoingWithFragment. So the adapter, TripData and the fragment all end up
 * holding the one list instance that the delete mutated.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.fragment.GoingWithFragment;
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.models.GoingWithDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.TripData;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;

public class GoingWithAdapterWithoutPreview extends RecyclerView.Adapter<GoingWithAdapterWithoutPreview.ViewHolder> {

    private Context context;
    private ArrayList<GoingWithDo> goingWithDoArrayList;
    /**
     * The owning fragment, called back after each confirmed delete.
     */
    private GoingWithFragment goingWithFragment;
    private VolleyTaskManager volleyTaskManager;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the most recently created
     * holder.
     */
    ViewHolder viewHolder;

    public GoingWithAdapterWithoutPreview(Context context, ArrayList<GoingWithDo> goingWithDoArrayList, GoingWithFragment goingWithFragment) {
        this.context = context;
        this.goingWithDoArrayList = goingWithDoArrayList;
        this.goingWithFragment = goingWithFragment;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.going_with_detail_adapter_with_delete,viewGroup,false);
        viewHolder = new GoingWithAdapterWithoutPreview.ViewHolder(view);

        return viewHolder;

    }
    /**
     * Replaces the list; getItemCount and every later delete work on the new one.
     */
    public void refreshAdapter(ArrayList<GoingWithDo> goingWithDoArrayList) {
        this.goingWithDoArrayList = goingWithDoArrayList;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Passes the adapter's current list, which setDataToTheViews receives under the same name
        // as the field.
        holder.setDataToTheViews(i,goingWithDoArrayList);
    }
    @Override
    public int getItemCount() {
        // The list must be non-null before the RecyclerView asks for a count.
        return goingWithDoArrayList.size();
    }

    /**
     * Inner (non-static) class, so it reads and mutates the adapter's list and fields directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mDepartmentsp;
        private TextView mNameSpinner;
        private ImageView mDeleteButton;
        public ViewHolder(View itemView) {
            super(itemView);
            initViews();
            registerListenersToTheView();
        }

        private void initViews() {
            // Runs once per created holder, and each run assigns a fresh VolleyTaskManager to the
            // adapter-wide field.
            volleyTaskManager = new VolleyTaskManager(context);
            mDepartmentsp = itemView.findViewById(R.id.department_value_sp);
            mNameSpinner = itemView.findViewById(R.id.name_value_sp);
            mDeleteButton = itemView.findViewById(R.id.delete_button);
        }
        private void registerListenersToTheView() {
            // Only the delete button gets a listener; the rest of the row does not react to taps.
            mDeleteButton.setOnClickListener(this);
        }
        private void setDataToTheViews(int position, ArrayList<GoingWithDo> goingWithDoArrayList) {
            mDepartmentsp.setText(goingWithDoArrayList.get(position).getDEPARTMENT());
            mNameSpinner.setText(goingWithDoArrayList.get(position).getEMPLOYEE_NAME());
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.delete_button:
                    onClickOnTheDeleteButton();
                    break;
            }
        }
        private void onClickOnTheDeleteButton() {
            // Nothing is removed unless the user confirms; onCancel leaves the list as it was.
            Utils.showAlertDialogOkCancelWithCallback(context, "Are You Sure You want to delete this Person", new AlertDialogCallBack() {
                @Override
                public void onSubmit() {
                    // Read when the user confirms rather than at the click, because rows can move
                    // while the dialog is open; NO_POSITION means the row is no longer bound.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Removes from the adapter's field, not from a copy, so TripData and the
                    // fragment see the shorter list.
                    goingWithDoArrayList.remove(position);
                    TripData.getInstance().setGoingWithDos(goingWithDoArrayList);
                    // Redraws every row rather than animating one removal; it must follow the
                    // remove so the count and rows agree.
                    notifyDataSetChanged();
                    // Returns the updated list to the fragment, which can then rebuild its own
                    // adapter state.
                    goingWithFragment.setGoingWithAdapter(goingWithDoArrayList);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


}
