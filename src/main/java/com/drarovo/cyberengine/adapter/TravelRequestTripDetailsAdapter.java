/*
 * Lists the legs of a travel request as numbered "from to to" rows and opens a detail dialog for a
 * leg when its button is tapped. Binding sets the row number and route. The click handler passes
 * the row's current adapter position to showTripDetailsDialog, which fills a modal dialog from the
 * same TripDetails entry. The status id given to the constructor decides which ticket buttons the
 * dialog shows. Either ticket button starts UploadTicketActivity with the leg's travel and trip
 * ids and finishes the host activity, and the context must be an Activity because the dialog code
 * casts it.
 */
package com.drarovo.cyberengine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.UploadTicketActivity;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class TravelRequestTripDetailsAdapter extends RecyclerView.Adapter<TravelRequestTripDetailsAdapter.MyViewHolder>{
    private Context mContext;
    private ArrayList<ApproveTravelRequestDetailsModel.TripDetails> arrList;
    /**
     * Compared with "3" each time a dialog is built. It must not be null, because equals is called
     * on it, and it stays fixed for the adapter's lifetime.
     */
    private String travelStatusId;

    public TravelRequestTripDetailsAdapter(Context context,
                                           ArrayList<ApproveTravelRequestDetailsModel.TripDetails> myArrList,String travelStatusId){
        this.mContext=context;
        this.arrList=myArrList;
        this.travelStatusId=travelStatusId;
    }

    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traveldetails_tripdetails,parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String row_no="";
        // Zero-pads single-digit numbers, so position 0 shows "01" and position 9 shows "10".
        if(String.valueOf(position+1).length()==1){
            row_no="0"+String.valueOf(position+1);
        }else{
            row_no=String.valueOf(position+1);
        }
        holder.tv_row_no.setText(row_no);
        String route=arrList.get(position).getFromLocation()+"  to  "+arrList.get(position).getToLocation();
        holder.tv_route_details.setText(route);

        holder.ib_show_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads getAdapterPosition when the click happens rather than using the bound
                // position, so the dialog follows the row's current place even if items moved
                // after binding.
                showTripDetailsDialog(holder.tv_row_no.getText().toString(),holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Builds and shows a dialog for one leg, reading every field from arrList at the given
     * position.
     */
    private void showTripDetailsDialog(String rowno,int position){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
        View viewLayout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.adialog_booking_request_tripdetails, null);
        // Back presses and outside taps do not close it. Only the close button or a ticket button
        // dismisses the dialog.
        builder1.setCancelable(false);
        TextView tv_from_station=viewLayout.findViewById(R.id.tv_from_station);
        TextView tv_start_date=viewLayout.findViewById(R.id.tv_start_date);
        TextView tv_preferred_start_time=viewLayout.findViewById(R.id.tv_preferred_start_time);
        TextView tv_hotel=viewLayout.findViewById(R.id.tv_hotel);
        TextView tv_to_station=viewLayout.findViewById(R.id.tv_to_station);
        TextView tv_duration=viewLayout.findViewById(R.id.tv_duration);
        TextView tv_ticket_type=viewLayout.findViewById(R.id.tv_ticket_type);
        TextView tv_ticket=viewLayout.findViewById(R.id.tv_ticket);
        ImageButton ib_close_trip_dialog=viewLayout.findViewById(R.id.ib_close_trip_dialog);
        Button btn_add_ticket=viewLayout.findViewById(R.id.btn_add_ticket);
        Button btn_view_ticket=viewLayout.findViewById(R.id.btn_view_ticket);

        builder1.setView(viewLayout);
        final AlertDialog alert11 = builder1.create();
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        alert11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With status "3" only the view-ticket button stays visible. Any other status hides both
        // buttons, and neither branch shows the add-ticket button.
        if(travelStatusId.equals("3")){
            btn_add_ticket.setVisibility(View.GONE);
        }else{
            btn_view_ticket.setVisibility(View.GONE);
            btn_add_ticket.setVisibility(View.GONE);
        }
        tv_from_station.setText(arrList.get(position).getFromLocation());
        tv_start_date.setText(arrList.get(position).getStartDate());
        tv_preferred_start_time.setText(arrList.get(position).getPreferredStartTime());
        tv_hotel.setText(String.valueOf(arrList.get(position).getHotelReqDesc()).toUpperCase());
        tv_to_station.setText(arrList.get(position).getToLocation());
        tv_duration.setText(arrList.get(position).getDuration());
        tv_ticket_type.setText(arrList.get(position).getTicketsType());
        tv_ticket.setText(String.valueOf(arrList.get(position).getTicketsReqDesc()).toUpperCase());

        ib_close_trip_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert11.dismiss();
            }
        });
        btn_view_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes PAGE_TYPE "View" plus the leg's travel and trip ids as extras. The dialog
                // is dismissed before the new activity starts, and the current activity is then
                // finished so it leaves the back stack.
                Intent intent=new Intent(mContext, UploadTicketActivity.class);
                intent.putExtra("PAGE_TYPE","View");
                intent.putExtra("TRAVEL_ID",arrList.get(position).getTravelId());
                intent.putExtra("TRIP_ID",arrList.get(position).getTripId());
                alert11.dismiss();
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });
        btn_add_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, UploadTicketActivity.class);
                // The same hand-off as the view button, differing only in PAGE_TYPE "Add".
                intent.putExtra("PAGE_TYPE","Add");
                intent.putExtra("TRAVEL_ID",arrList.get(position).getTravelId());
                intent.putExtra("TRIP_ID",arrList.get(position).getTripId());
                alert11.dismiss();
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });

        alert11.show();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as the view type means a holder is only reused for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_row_no,tv_route_details;
        ImageButton ib_show_details;
        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            tv_row_no=itemView.findViewById(R.id.tv_row_no);
            tv_route_details=itemView.findViewById(R.id.tv_route_details);
            ib_show_details=itemView.findViewById(R.id.ib_show_details);
        }
    }

}
