/*
 * Shows a list of trips, one row per MyTripData entry, using the trip_preview_item layout. The
 * adapter keeps the caller's list by reference, so the row count and every bound value come from
 * that same list at bind time. After the list changes, refreshAdapter makes RecyclerView rebind
 * every row. Each ViewHolder looks up its views once, when it is created. setDataToTheViews then
 * fills them, turning coded fields into display text and radio-button states. A nested delete
 * routine asks for confirmation through Utils and, on submit, removes the holder's current row
 * from the shared list.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.models.MyTripData;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;

public class TripDetailRecyclerViewAdapter extends RecyclerView.Adapter<TripDetailRecyclerViewAdapter.ViewHolder> {

    private ArrayList<MyTripData> myTripDataArrayList;
    private Context context;


    /**
     * The list is stored as given, not copied, so later changes by the caller appear once the
     * adapter is notified. The context is used to inflate rows and to show the delete confirmation
     * dialog.
     */
    public TripDetailRecyclerViewAdapter(Context context, ArrayList<MyTripData> myTripDataArrayList) {

        this.context = context;

        this.myTripDataArrayList = myTripDataArrayList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Binding is handed to the holder with the whole list and the position, so the holder
        // reads the matching entry itself.
        holder.setDataToTheViews(position, myTripDataArrayList);

    }

    @Override
    public int getItemCount() {
        return myTripDataArrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the row's root keeps its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.trip_preview_item, parent, false);
        return new ViewHolder(view);


    }

    /**
     * Reports a full data change, so every visible row is rebound and no per-item animation runs.
     */
    public void refreshAdapter() {

        notifyDataSetChanged();

    }

    /**
     * Holds the row's looked-up views so that binding does not search the view tree each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mDurationTv,mFromLocationTv,mToLocationTv,mStartDateTv,mPreferdTimeTv,mTicketTypeTv;

        private RadioButton mTicketYesRadioButton,mTicketNoRadioButton,mHotelYesRadioButton,mHotelNoRadioButton;

        private RadioGroup mHotelRadioGroup,mTicketRadioGroup;


        /**
         * initViews must run before any binding, because setDataToTheViews dereferences every
         * field it assigns.
         */
        public ViewHolder(View itemView) {

            super(itemView);

            initViews();

            registerListnersToTheViews();

        }

        private void initViews() {


            mFromLocationTv=itemView.findViewById(R.id.from_value_sp);

            mToLocationTv=itemView.findViewById(R.id.to_value_sp);

            mStartDateTv=itemView.findViewById(R.id.start_date_value_tv);

            mDurationTv=itemView.findViewById(R.id.duation_value_et);

            mPreferdTimeTv=itemView.findViewById(R.id.prefered_time_sp);

            mTicketRadioGroup=itemView.findViewById(R.id.ticket_radio_group);

            mTicketYesRadioButton=itemView.findViewById(R.id.ticket_yes);

            mTicketNoRadioButton=itemView.findViewById(R.id.ticket_no);

            mHotelRadioGroup=itemView.findViewById(R.id.ticket_radio_group);

            mHotelYesRadioButton=itemView.findViewById(R.id.hotel_yes);

            mHotelNoRadioButton=itemView.findViewById(R.id.hotel_no);

            mTicketTypeTv=itemView.findViewById(R.id.ticket_type_value_sp);

        }

        private void registerListnersToTheViews() {

        }

        /**
         * Reads the entry at position and writes it into the views. The preferred start time is
         * stored as a three-letter code: "MOR", "AFT", "EVE" and "NIG" become Morning, Afternoon,
         * Evening and Night. Any other code sets no text, so the view keeps whatever it showed
         * before.
         */
        public void setDataToTheViews(final  int position, ArrayList<MyTripData> myTripDataArrayList){

            mFromLocationTv.setText(myTripDataArrayList.get(position).getFROM_LOCATION());

            mToLocationTv.setText(myTripDataArrayList.get(position).getTO_LOCATION());

            mStartDateTv.setText(myTripDataArrayList.get(position).getSTART_DATE());

            mDurationTv.setText(myTripDataArrayList.get(position).getDURATION());

            if(myTripDataArrayList.get(position).getPREFERED_START_TIME().equals("MOR")){

                mPreferdTimeTv.setText("Morning");

            }
            else if(myTripDataArrayList.get(position).getPREFERED_START_TIME().equals("AFT")){

                mPreferdTimeTv.setText("Afternoon");

            }
            else if(myTripDataArrayList.get(position).getPREFERED_START_TIME().equals("EVE")){

                mPreferdTimeTv.setText("Evening");

            }

            else if(myTripDataArrayList.get(position).getPREFERED_START_TIME().equals("NIG")){

                mPreferdTimeTv.setText("Night");

            }

            mTicketTypeTv.setText(myTripDataArrayList.get(position).getTICKETS_TYPE());

            // The hotel and ticket flags are strings. Exactly "1" checks Yes and clears No;
            // anything else, such as "0" or an empty string, checks No. Both buttons are set
            // explicitly so a recycled row does not keep the earlier row's choice.
            if(myTripDataArrayList.get(position).getIS_HOTEL_REQ().equals("1")){

                mHotelYesRadioButton.setChecked(true);

                mHotelNoRadioButton.setChecked(false);
            }
            else{
                mHotelYesRadioButton.setChecked(false);

                mHotelNoRadioButton.setChecked(true);

            }

            if(myTripDataArrayList.get(position).getIS_TICKETS_REQ().equals("1")){

                mTicketYesRadioButton.setChecked(true);

                mTicketNoRadioButton.setChecked(false);
            }
            else{
                mTicketYesRadioButton.setChecked(false);

                mTicketNoRadioButton.setChecked(true);

            }


        }


        @Override
        public void onClick(final View v) {

            switch (v.getId()) {
            }

        }

        private void onClickOnTheDeleteButton() {

            // On confirm, the row is looked up with getAdapterPosition at submit time rather than
            // captured earlier, because rows can shift while the dialog is open. NO_POSITION means
            // the holder no longer maps to an item, and the removal is skipped. After a removal,
            // the whole list is rebound.
            Utils.showAlertDialogOkCancelWithCallback(context, "Are You Sure You want to delete this Trip", new AlertDialogCallBack() {
                @Override
                public void onSubmit() {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    myTripDataArrayList.remove(position);
                    notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });


        }


    }


}
