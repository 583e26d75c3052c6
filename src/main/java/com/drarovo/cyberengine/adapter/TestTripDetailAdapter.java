/*
 * Shows a list of trip entries in a RecyclerView, one card per MyTripData, and lets the user
 * delete a card after confirming in a dialog. The adapter holds the list, and each ViewHolder
 * reads from that same list when bound. On a confirmed delete the holder removes the entry from
 * that list, passes the shortened list to the shared TripData instance and redraws every row.
 * refreshAdapter swaps in a new list reference, so later deletes edit whichever list was passed in
 * last.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.models.MyTripData;
import com.drarovo.cyberengine.utilities.TripData;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;

public class TestTripDetailAdapter extends RecyclerView.Adapter<TestTripDetailAdapter.ViewHolder> {


    private Context context;
    /**
     * This is the caller's list object, not a copy, so removals made by the delete callback also
     * change the caller's list.
     */
    private ArrayList<MyTripData> myTripDataArrayList;

    public TestTripDetailAdapter(Context context, ArrayList<MyTripData> myTripDataArrayList) {
        this.context = context;
        this.myTripDataArrayList = myTripDataArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.test_trip_preview_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder gets the whole list plus the position and looks the entry up itself.
        holder.setDataToTheViews(position,myTripDataArrayList);
    }

    /**
     * Replaces the list reference and redraws all rows. getItemCount has no null check, so the
     * list passed here must not be null.
     */
    public void refreshAdapter(ArrayList<MyTripData> myTripDataArrayList) {
        this.myTripDataArrayList = myTripDataArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return myTripDataArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // For TicketType
        private RadioGroup mTicketRadioGroup;
        private RadioButton mTicketYesRadioButton,mTicketNoRadioButton;

        // FOR Hotel
        private RadioGroup mHotelRadioGroup;
        private RadioButton mHotelYesRadioButton,mHotelNoRadioButton;

        private TextView mFromLocationTv,mToLocationTv,mStartDateTv,mDurationTv,mPreferdTimeTv,mTicketTypeTv;
        private ImageView mDeleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views must be looked up first, because registering the listener uses mDeleteButton.
            initViews();
            registerListnersToTheViews();
        }

        private void registerListnersToTheViews() {
            mDeleteButton.setOnClickListener(this);
        }

        private void initViews() {
            mFromLocationTv = itemView.findViewById(R.id.from_value_sp);
            mToLocationTv = itemView.findViewById(R.id.to_value_sp);
            mStartDateTv = itemView.findViewById(R.id.start_date_value_tv);
            mDurationTv = itemView.findViewById(R.id.duation_value_et);
            mPreferdTimeTv = itemView.findViewById(R.id.prefered_time_sp);
            mTicketRadioGroup = itemView.findViewById(R.id.ticket_radio_group);
            mTicketYesRadioButton = itemView.findViewById(R.id.ticket_yes);
            mTicketNoRadioButton = itemView.findViewById(R.id.ticket_no);
            mHotelRadioGroup = itemView.findViewById(R.id.ticket_radio_group);
            mHotelYesRadioButton = itemView.findViewById(R.id.hotel_yes);
            mHotelNoRadioButton = itemView.findViewById(R.id.hotel_no);
            mTicketTypeTv = itemView.findViewById(R.id.ticket_type_value_sp);
            mDeleteButton = itemView.findViewById(R.id.delete_button);
        }

        /**
         * Fills each view from the entry at position. Preferred-time codes MOR, AFT, EVE and NIG
         * map to display words; any other code leaves that text view untouched.
         */
        public void setDataToTheViews(int position,ArrayList<MyTripData> myTripDataArrayList) {
            mFromLocationTv.setText(myTripDataArrayList.get(position).getFROM_LOCATION());
            mToLocationTv.setText(myTripDataArrayList.get(position).getTO_LOCATION());
            mStartDateTv.setText(myTripDataArrayList.get(position).getSTART_DATE());
            mDurationTv.setText(myTripDataArrayList.get(position).getDURATION());
            // A null preferred-time or hotel/ticket value would throw here, so entries must carry
            // non-null strings for these fields.
            if (myTripDataArrayList.get(position).getPREFERED_START_TIME().equals("MOR")) {
                mPreferdTimeTv.setText("Morning");
            }else if (myTripDataArrayList.get(position).getPREFERED_START_TIME().equals("AFT")) {
                mPreferdTimeTv.setText("Afternoon");
            }else if (myTripDataArrayList.get(position).getPREFERED_START_TIME().equals("EVE")) {
                mPreferdTimeTv.setText("Evening");
            }else if (myTripDataArrayList.get(position).getPREFERED_START_TIME().equals("NIG")) {
                mPreferdTimeTv.setText("Night");
            }
            mTicketTypeTv.setText(myTripDataArrayList.get(position).getTICKETS_TYPE());

            // Only the exact string "1" counts as yes, and any other value checks No. Both buttons
            // are set each time so a recycled row never keeps an earlier entry's choice.
            if (myTripDataArrayList.get(position).getIS_HOTEL_REQ().equals("1")) {
                mHotelYesRadioButton.setChecked(true);
                mHotelNoRadioButton.setChecked(false);
            }else {
                mHotelYesRadioButton.setChecked(false);
                mHotelNoRadioButton.setChecked(true);
            }

            if (myTripDataArrayList.get(position).getIS_TICKETS_REQ().equals("1")) {
                mTicketYesRadioButton.setChecked(true);
                mTicketNoRadioButton.setChecked(false);
            }else {
                mTicketYesRadioButton.setChecked(false);
                mTicketNoRadioButton.setChecked(true);
            }
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.delete_button) {
                onClickOnTheDeleteButton();
            }
        }

        private void onClickOnTheDeleteButton() {

            // Nothing is removed until the user confirms; onCancel does nothing, so the list stays
            // as it was.
            Utils.showAlertDialogOkCancelWithCallback(context, "Are You Sure You want to delete this Trip", new AlertDialogCallBack() {
                @Override
                public void onSubmit() {
                    // The position is read when the user confirms, not when the dialog opened, so
                    // it reflects any moves since. NO_POSITION means the holder is no longer bound
                    // to a row, and nothing is removed.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Example: with three trips, deleting position 1 leaves two, and the former
                    // position 2 becomes position 1. That shift is why every row is redrawn below
                    // rather than just the removed one.
                    myTripDataArrayList.remove(position);
                    // Stores the shortened list on the shared TripData instance, so other code
                    // that reads it sees the deletion.
                    TripData.getInstance().setMyTripData(myTripDataArrayList);
                    notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }
}
