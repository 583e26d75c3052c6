/*
 * Shows the trip purposes in a list, one row each with the purpose name, the project name when it
 * is not empty, and a delete icon. A tap on the icon goes through onClick to a confirmation
 * dialog. On confirm the item leaves the adapter's list, that list is stored in the TripData
 * singleton, and all rows are redrawn. refreshAdapter swaps in a new list reference, and later
 * deletions remove from and store that newer list.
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
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.models.PurposeDo;
import com.drarovo.cyberengine.utilities.TripData;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;

/**
 * <h1>OtherPurposeRecyclerAdapterWithoutPreview</h1>
 * <p>
 * Adapter class to populate the list of trip purposes, with a delete button per row.
 *
 */
public class OtherPurposeRecyclerAdapterWithoutPreview extends RecyclerView.Adapter<OtherPurposeRecyclerAdapterWithoutPreview.ViewHolder> {

    private Context context;
    /**
     * Held by reference and also handed to TripData after each delete, so the caller, the adapter
     * and TripData can all point at one list.
     */
    private ArrayList<PurposeDo> purposeArrayList;


    public OtherPurposeRecyclerAdapterWithoutPreview(Context context, ArrayList<PurposeDo> purposeArrayList) {
        this.context = context;
        this.purposeArrayList = purposeArrayList;
    }

    /**
     * Replaces the reference without copying; later deletes remove from the list passed here.
     */
    public void refreshAdapter(ArrayList<PurposeDo> purposeArrDos) {
        this.purposeArrayList = purposeArrDos;
        notifyDataSetChanged();
    }




    @Override
    public OtherPurposeRecyclerAdapterWithoutPreview.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the layout that includes the delete icon looked up in initViews.
        View itemView = LayoutInflater.from(context).inflate(R.layout.purpose_of_trip_item_without_preview, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OtherPurposeRecyclerAdapterWithoutPreview.ViewHolder holder, int position) {
        holder.setDataToViews(purposeArrayList, position);

    }


    @Override
    public int getItemCount() {
        return purposeArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView mOtherPurposeTv, mOtherPurposeProjectTv;
        private ImageView  mDeleteButton;
        /**
         * initViews must run before registerListenersToTheView, which uses mDeleteButton; the
         * other order would throw NullPointerException.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            initViews();
            registerListenersToTheView();
        }

        private void registerListenersToTheView() {
            // The holder itself is the listener and onClick tells views apart by id.
            mDeleteButton.setOnClickListener(this);
        }


        private void initViews() {

            mOtherPurposeTv = itemView.findViewById(R.id.other_purpose_value_sp);
            mOtherPurposeProjectTv = itemView.findViewById(R.id.project_purpose_project_tv);
            mDeleteButton = itemView.findViewById(R.id.delete_button);

        }

        /**
         * getPROJECT_NAME must not be null since equals is called on it; visibility is set in both
         * branches because holders are recycled.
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


        @Override
        public void onClick(View v) {
            // Only the delete icon is registered, so delete_button is the one id handled.
            switch (v.getId()) {

                case R.id.delete_button:
                    onClickOnTheDeleteButton();
                    break;


            }
        }

        /**
         * Asks for confirmation first and changes nothing on cancel. On confirm it removes the
         * item that was shown in the row when delete was tapped, if it is still in the list, so the
         * right item goes even after earlier deletions. It then stores the same list in TripData so the
         * shared trip state matches the screen, and redraws all rows.
         */
        private void onClickOnTheDeleteButton() {

            final int clickedPosition = getAdapterPosition();
            // NO_POSITION means the row is not bound to a position, so no dialog is shown.
            if (clickedPosition == RecyclerView.NO_POSITION) {
                return;
            }
            final PurposeDo clickedPurpose = purposeArrayList.get(clickedPosition);
            Utils.showAlertDialogOkCancelWithCallback(context, "Are You Sure You want to delete this Purpose", new AlertDialogCallBack() {
                @Override
                public void onSubmit() {
                    // remove(Object) drops the first element equal to clickedPurpose under
                    // PurposeDo's equals; false means it is gone already, so nothing is stored or
                    // redrawn.
                    if (!purposeArrayList.remove(clickedPurpose)) {
                        return;
                    }
                    // Stores this same list reference in the singleton.
                    TripData.getInstance().setOtherPurposeDos(purposeArrayList);
                    notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }
}
