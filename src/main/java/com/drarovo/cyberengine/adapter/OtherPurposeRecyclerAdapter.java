/*
 * Shows trip purposes from a list the caller passes in, one row per PurposeDo with the purpose
 * name and, when the project name is not empty, the project name. The list is held by reference,
 * so the caller edits it and then calls refreshAdapter to redraw all rows.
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
import com.drarovo.cyberengine.models.PurposeDo;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;

/**
 * <h1>OtherPurposeRecyclerAdapter</h1>
 * <p>
 * Adapter class to populate the list of trip purposes.
 *
 */
public class OtherPurposeRecyclerAdapter extends RecyclerView.Adapter<OtherPurposeRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller; the adapter reads and removes from this same list object.
     */
    private ArrayList<PurposeDo> purposeArrayList;


    public OtherPurposeRecyclerAdapter(Context context, ArrayList<PurposeDo> purposeArrayList) {
        this.context = context;
        this.purposeArrayList = purposeArrayList;
    }

    /**
     * Rebinds every row with no item animations; call it after the shared list changes.
     */
    public void refreshAdapter() {
        notifyDataSetChanged();
    }




    @Override
    public OtherPurposeRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        View itemView = LayoutInflater.from(context).inflate(R.layout.purposer_of_trip_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OtherPurposeRecyclerAdapter.ViewHolder holder, int position) {
        // Hands the whole list and the position to the holder, which picks its own item.
        holder.setDataToViews(purposeArrayList, position);

    }


    @Override
    public int getItemCount() {
        return purposeArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView mOtherPurposeTv, mOtherPurposeProjectTv;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews();
            registerListenersToTheView();
        }


        private void initViews() {

            mOtherPurposeTv = itemView.findViewById(R.id.other_purpose_value_sp);
            mOtherPurposeProjectTv = itemView.findViewById(R.id.project_purpose_project_tv);

        }

        /**
         * getPROJECT_NAME must not be null, since equals is called on it; an empty name hides the
         * project line, and both branches set visibility because holders are recycled.
         */
        public void setDataToViews(ArrayList<PurposeDo> purposeArrayList, int position) {

            mOtherPurposeTv.setText(purposeArrayList.get(position).getPURPOSE_NAME());
            if (!purposeArrayList.get(position).getPROJECT_NAME().equals("")) {
                mOtherPurposeProjectTv.setVisibility(View.VISIBLE);
                mOtherPurposeProjectTv.setText(purposeArrayList.get(position).getPROJECT_NAME());
            } else {
                mOtherPurposeProjectTv.setVisibility(View.GONE);
            }
        }

        private void registerListenersToTheView() {

        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {


            }
        }

        /**
         * The position is read only when the user confirms. NO_POSITION, meaning the row is not
         * bound, aborts without a change. Otherwise the item at that index is removed from the
         * shared list and every row is redrawn.
         */
        private void onClickOnTheDeleteButton() {

            Utils.showAlertDialogOkCancelWithCallback(context, "Are You Sure You want to delete this Purpose", new AlertDialogCallBack() {
                @Override
                public void onSubmit() {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    purposeArrayList.remove(position);
                    notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }
}
