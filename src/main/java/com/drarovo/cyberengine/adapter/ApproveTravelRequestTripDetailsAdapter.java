/*
 * Lists the trips of a travel request as numbered route rows and opens a dialog with one trip's
 * full details when that row's button is tapped. Binding writes a zero-padded row number and the
 * from-to route. The click handler reads the holder's current adapter position and passes it to
 * showTripDetailsDialog, which inflates the dialog layout, fills it from the same list element and
 * shows it. The list given to the constructor is read both at bind time and at click time.
 */
package com.drarovo.cyberengine.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel;

import java.util.ArrayList;

/**
 * This class is an adapter for trip details  in the approve travel request details recycler view
 */
public class ApproveTravelRequestTripDetailsAdapter extends RecyclerView.Adapter<ApproveTravelRequestTripDetailsAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<ApproveTravelRequestDetailsModel.TripDetails> arrList;

    /**
     * @param mContext context
     * @param arrList  list of tripDetails
     */
    public ApproveTravelRequestTripDetailsAdapter(Context mContext, ArrayList<ApproveTravelRequestDetailsModel.TripDetails> arrList) {
        this.mContext = mContext;
        this.arrList = arrList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_traveldetails_tripdetails, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Pads one-digit numbers with a leading zero: position 0 gives "01", position 9 gives
        // "10", position 99 gives "100".
        String rowNo = String.valueOf(position + 1).length() == 1 ? "0" + String.valueOf(position + 1) :
                String.valueOf(position + 1);
        holder.tv_row_no.setText(rowNo);
        String routeDetails = arrList.get(position).getFromLocation() + "  to  " + arrList.get(position).getToLocation();
        holder.tv_route_details.setText(routeDetails);
        holder.ib_show_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is tapped rather than captured at bind, so
                // the dialog follows the row's current place in the list.
                showTripDetailsDialog(holder.tv_row_no.getText().toString(), holder.getAdapterPosition());
            }
        });
    }

    /**
     *
     * @param strRowNo row no string
     * @param position  adapter position
     */
    private void showTripDetailsDialog(String strRowNo, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // mContext must be an Activity, or this cast throws.
        final View view = ((Activity) mContext).getLayoutInflater()
                .inflate(R.layout.adialog_travel_request_tripdetails, null);

        // Back presses and outside taps do not dismiss the dialog, so the close button is the only
        // way to leave it.
        builder.setCancelable(false);
        final TextView tv_from_station, tv_start_date, tv_preferred_start_time, tv_hotel, tv_to_station, tv_duration,
                tv_ticket_type, tv_ticket;
        ImageButton ibtn_close;

        tv_from_station = view.findViewById(R.id.tv_from_station);
        tv_start_date = view.findViewById(R.id.tv_start_date);
        tv_preferred_start_time = view.findViewById(R.id.tv_preferred_start_time);
        tv_hotel = view.findViewById(R.id.tv_hotel);
        tv_to_station = view.findViewById(R.id.tv_to_station);
        tv_duration = view.findViewById(R.id.tv_duration);
        tv_ticket_type = view.findViewById(R.id.tv_ticket_type);
        tv_ticket = view.findViewById(R.id.tv_ticket);
        ibtn_close = view.findViewById(R.id.ib_close_trip_dialog);

        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        // The window exists once create() has run; a transparent background lets only the inflated
        // layout's own shape show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tv_from_station.setText(arrList.get(position).getFromLocation());
        tv_start_date.setText(arrList.get(position).getStartDate());
        tv_preferred_start_time.setText(arrList.get(position).getPreferredStartTime());

        // The flag is turned into text and compared with "true", so any value whose text form
        // differs, such as "True" or "1", shows No.
        if ("true".equals(String.valueOf(arrList.get(position).getIsHotelReq()))) {
            tv_hotel.setText("Yes");
        } else {
            tv_hotel.setText("No");
        }

        tv_to_station.setText(arrList.get(position).getToLocation());
        tv_duration.setText(arrList.get(position).getDuration());
        tv_ticket_type.setText(arrList.get(position).getTicketsType());

        if ("true".equals(String.valueOf(arrList.get(position).getIsTicketReq()))) {
            tv_ticket.setText("Yes");
        } else {
            tv_ticket.setText("No");
        }
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Each tap builds and shows a new dialog, and its close button dismisses just that
        // instance.
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_row_no, tv_route_details;
        ImageButton ib_show_details;

        public MyViewHolder(View view) {
            super(view);
            tv_row_no = view.findViewById(R.id.tv_row_no);
            tv_route_details = view.findViewById(R.id.tv_route_details);
            ib_show_details = view.findViewById(R.id.ib_show_details);
        }
    }

}
