/*
 * Lists trips as numbered rows with a "from  to  to" route, and the detail button on a row opens a
 * dialog with that trip's fields. The trip's status id decides whether the dialog offers an
 * add-ticket or a view-ticket button. Either button starts UploadTicketActivity with a page type
 * plus the travel and trip ids, then dismisses the dialog and finishes the host activity. The
 * constructor's context must be an Activity, because the dialog's inflater and the finish call
 * both cast it.
 */
package com.drarovo.cyberengine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.UploadTicketActivity;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel;
import com.drarovo.cyberengine.utilities.AppConstants;

import java.util.ArrayList;

public class BookingRequestTripDetailsAdapter extends RecyclerView.Adapter<BookingRequestTripDetailsAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<ApproveTravelRequestDetailsModel.TripDetails> arrList;

    public BookingRequestTripDetailsAdapter(Context mContext, ArrayList<ApproveTravelRequestDetailsModel.TripDetails> arrList) {
        this.mContext = mContext;
        this.arrList = arrList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traveldetails_tripdetails, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        String row_no;
        // Pads one-digit row numbers with a zero: position 0 shows "01", position 8 shows "09" and
        // position 9 shows "10", while longer numbers pass through unchanged.
        if (String.valueOf(position + 1).length() == 1) {
            int i = position + 1;
            row_no = "0" + String.valueOf(i);
        } else {
            int i = position + 1;
            row_no = String.valueOf(i);
        }
        holder.tv_row_no.setText(row_no);

        // Two spaces on each side of "to" separate the locations, giving for example "A  to  B".
        String route_details = arrList.get(position).getFromLocation() + "  to  " + arrList.get(position).getToLocation();
        holder.tv_route_details.setText(route_details);

        holder.ib_show_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the holder's adapter position read at tap time, so the dialog
                // shows the trip currently bound to this row.
                showTripDetailsDialog(holder.tv_row_no.getText().toString(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position as view type ties each holder to its own index, so no holder is recycled into a
        // different position.
        return position;
    }

    /**
     * Builds the dialog from a custom layout filled with the trip at position; inflation goes
     * through mContext cast to Activity.
     */
    private void showTripDetailsDialog(String row_no, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View customLayout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.adialog_booking_request_tripdetails, null);
        // Back presses and outside taps do not close the dialog, which leaves the close button and
        // the two ticket buttons to dismiss it.
        builder.setCancelable(false);

        TextView tv_from_station = customLayout.findViewById(R.id.tv_from_station);
        TextView tv_start_date = customLayout.findViewById(R.id.tv_start_date);
        TextView tv_preferred_time = customLayout.findViewById(R.id.tv_preferred_start_time);
        TextView tv_hotel = customLayout.findViewById(R.id.tv_hotel);
        TextView tv_to_station = customLayout.findViewById(R.id.tv_to_station);
        TextView tv_duration = customLayout.findViewById(R.id.tv_duration);
        TextView tv_ticket_type = customLayout.findViewById(R.id.tv_ticket_type);
        TextView tv_ticket = customLayout.findViewById(R.id.tv_ticket);
        ImageButton ib_close_trip_dialog = customLayout.findViewById(R.id.ib_close_trip_dialog);
        Button btn_add_ticket = customLayout.findViewById(R.id.btn_add_ticket);
        Button btn_view_ticket = customLayout.findViewById(R.id.btn_view_ticket);

        final AlertDialog dialog;
        builder.setView(customLayout);
        dialog = builder.create();

        // A transparent window background means only the custom layout's own drawing shows around
        // the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A booked trip hides the add button and a not-booked trip hides the view button; a status
        // equal to neither constant leaves both buttons visible.
        if (arrList.get(position).getTripStatusId() == AppConstants.TICKET_BOOKED) {
            btn_add_ticket.setVisibility(View.GONE);
        } else if (arrList.get(position).getTripStatusId() == AppConstants.TICKET_NOT_BOOKED) {
            btn_view_ticket.setVisibility(View.GONE);
        }

        tv_from_station.setText(arrList.get(position).getFromLocation());
        tv_start_date.setText(arrList.get(position).getStartDate());
        tv_preferred_time.setText(arrList.get(position).getPreferredStartTime());
        // If the description is a null reference, String.valueOf yields "null", which then
        // displays as "NULL"; the same holds for the ticket description below.
        tv_hotel.setText(String.valueOf(arrList.get(position).getHotelReqDesc()).toUpperCase());
        tv_to_station.setText(arrList.get(position).getToLocation());
        tv_duration.setText(arrList.get(position).getDuration());
        tv_ticket_type.setText(arrList.get(position).getTicketsType());
        tv_ticket.setText(String.valueOf(arrList.get(position).getTicketsReqDesc()).toUpperCase());

        ib_close_trip_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Both ticket buttons start the same activity and differ only in PAGE_TYPE. Finishing the
        // host activity after the start takes this screen off the back stack, so returning from
        // the ticket screen does not land on it.
        btn_view_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UploadTicketActivity.class);
                intent.putExtra("PAGE_TYPE", "View");
                intent.putExtra("TRAVEL_ID", arrList.get(position).getTravelId());
                intent.putExtra("TRIP_ID", arrList.get(position).getTripId());
                mContext.startActivity(intent);
                dialog.dismiss();
                ((Activity) mContext).finish();
            }
        });

        btn_add_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UploadTicketActivity.class);
                intent.putExtra("PAGE_TYPE", "Add");
                intent.putExtra("TRAVEL_ID", arrList.get(position).getTravelId());
                intent.putExtra("TRIP_ID", arrList.get(position).getTripId());
                mContext.startActivity(intent);
                dialog.dismiss();
                ((Activity) mContext).finish();
            }
        });

        dialog.show();
    }

    /**
     * Holds the row number, the route text and the button that opens the detail dialog for that
     * row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_row_no, tv_route_details;
        ImageButton ib_show_details;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_row_no = itemView.findViewById(R.id.tv_row_no);
            tv_route_details = itemView.findViewById(R.id.tv_route_details);
            ib_show_details = itemView.findViewById(R.id.ib_show_details);
        }
    }
}
