/*
 * Renders a list of collapsible sections whose titles come from arrList. Binding compares each
 * title with fixed labels and gives the row's nested RecyclerView a child adapter built from the
 * matching model list, or shows a no-data label when that list is empty. Only the row at
 * currentPosition is expanded. Tapping a header stores its position and rebinds every row, so one
 * section is open at a time. A "Remark" section gets a remark adapter only while no trip in the
 * trip-details list has the booked status.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel;
import com.drarovo.cyberengine.utilities.AppConstants;

import java.util.ArrayList;

public class BookingRequestDetailsAdapter extends RecyclerView.Adapter<BookingRequestDetailsAdapter.MyViewHolder> {
    private Context sContext;
    /**
     * Index of the expanded section; starting at 0 opens the first section on first display.
     */
    private int currentPosition=0;
    private ArrayList<String> arrList;
    private ArrayList<ApproveTravelRequestDetailsModel.GoingWithModel> arrList_GoingWith;
    private ArrayList<ApproveTravelRequestDetailsModel.PurposeOfTrip> arrList_PurposeOfTrip;
    private ArrayList<ApproveTravelRequestDetailsModel.TravelRequestDetails> arrList_TravelRequestDetails;
    private ArrayList<ApproveTravelRequestDetailsModel.PreviousRemarks> arrList_PreviousRemarks;
    private ArrayList<ApproveTravelRequestDetailsModel.TripDetails> arrList_TripDetails;
    /**
     * Incremented on each bind of a Remark section while no ticket is booked; it is never reset.
     */
    private int count=0;

    public BookingRequestDetailsAdapter(Context sContext, ArrayList<String> arrList, ArrayList<ApproveTravelRequestDetailsModel.GoingWithModel> goingWithList, ArrayList<ApproveTravelRequestDetailsModel.PurposeOfTrip> purposeOfTrip, ArrayList<ApproveTravelRequestDetailsModel.TravelRequestDetails> travelRequestDetails, ArrayList<ApproveTravelRequestDetailsModel.PreviousRemarks> previousRemarksArrayList, ArrayList<ApproveTravelRequestDetailsModel.TripDetails> tripDetailsArrayList) {
        this.sContext = sContext;
        this.arrList = arrList;
        this.arrList_GoingWith = goingWithList;
        this.arrList_PurposeOfTrip = purposeOfTrip;
        this.arrList_TravelRequestDetails = travelRequestDetails;
        this.arrList_PreviousRemarks = previousRemarksArrayList;
        this.arrList_TripDetails = tripDetailsArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booking_request_details_parent, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The title text doubles as the key: the checks below need an exact, case-sensitive label,
        // and a title that matches none gets no child adapter from this method.
        holder.tv_title_name.setText(arrList.get(position));

        if (arrList.get(position).equals("Going With")) {
            // The section list must not be null, since size() is called on it; an empty list shows
            // the no-data text and sets no adapter.
            if (arrList_GoingWith.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestGoingWithAdapter travelRequestGoingWithAdapter = new TravelRequestGoingWithAdapter(sContext, arrList_GoingWith);
                holder.rv_child_details.setAdapter(travelRequestGoingWithAdapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }

        if (arrList.get(position).equals("Purpose of Trip")) {
            if (arrList_PurposeOfTrip.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestPurposeOfTripAdapter travelRequestPurposeOfTripAdapter = new TravelRequestPurposeOfTripAdapter(sContext, arrList_PurposeOfTrip);
                holder.rv_child_details.setAdapter(travelRequestPurposeOfTripAdapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }


        if (arrList.get(position).equals("Travel Request Details")) {
            if (arrList_TravelRequestDetails.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestTravelDetailsAdapter travelRequestTravelDetailsAdapter = new TravelRequestTravelDetailsAdapter(sContext, arrList_TravelRequestDetails);
                holder.rv_child_details.setAdapter(travelRequestTravelDetailsAdapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }

        if (arrList.get(position).equals("Previous Remarks")) {
            if (arrList_PreviousRemarks.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestPreviousRemarksAdapter travelRequestPreviousRemarksAdapter = new TravelRequestPreviousRemarksAdapter(sContext, arrList_PreviousRemarks);
                holder.rv_child_details.setAdapter(travelRequestPreviousRemarksAdapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }

        // The trip list feeds this section and also decides, through isTicketNotBooked, whether
        // the Remark section below is filled.
        if (arrList.get(position).equals("Trip Details")) {
            if (arrList_TripDetails.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                BookingRequestTripDetailsAdapter bookingRequestTripDetailsAdapter = new BookingRequestTripDetailsAdapter(sContext, arrList_TripDetails);
                holder.rv_child_details.setAdapter(bookingRequestTripDetailsAdapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }

        // If any trip has the TICKET_BOOKED status, this block is skipped and the Remark row gets
        // no child adapter or no-data change here.
        if (isTicketNotBooked(arrList_TripDetails)) {
            if (arrList.get(position).equals("Remark")) {
                holder.tv_no_data.setVisibility(View.GONE);
                // Only the first Remark bind takes the VISIBLE branch, and later rebinds, such as
                // after a header tap, take GONE. The expand step below sets the child layout's
                // visibility again on every bind.
                if (count == 0) {
                    holder.layout_child.setVisibility(View.VISIBLE);
                } else {
                    holder.layout_child.setVisibility(View.GONE);
                }

                TravelRequestRemarkAdapter travelRequestRemarkAdapter = new TravelRequestRemarkAdapter(sContext);
                holder.rv_child_details.setAdapter(travelRequestRemarkAdapter);
                count++;
            }
        }
        // Expand only the selected section
        if (position == currentPosition) {
            holder.iv_arrow.setImageResource(R.drawable.arrow_down_grey);
            // The animation is loaded and started on each bind of the open row, so any full
            // rebind, including a tap on the already open header, replays the slide-down.
            Animation slideDown = AnimationUtils.loadAnimation(sContext, R.anim.slide_down);
            holder.layout_child.setVisibility(View.VISIBLE);
            holder.layout_child.startAnimation(slideDown);
        } else {
            holder.iv_arrow.setImageResource(R.drawable.arrow_right_grey);
            holder.layout_child.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind. It reads the holder's layout position at tap
        // time, not the bound position, then rebinds all rows so the old section collapses and the
        // tapped one expands.
        holder.layout_row_booking_request_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Returns true unless some trip carries the TICKET_BOOKED status id, stopping at the first
     * match. An empty list returns true, so Remark is filled when there are no trips.
     */
    private boolean isTicketNotBooked(ArrayList<ApproveTravelRequestDetailsModel.TripDetails> list) {
        boolean status = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTripStatusId() == AppConstants.TICKET_BOOKED) {
                status = false;
                break;
            }
        }
        return status;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title_name, tv_no_data;
        ImageView iv_arrow;
        LinearLayout layout_row_booking_request_details;
        RelativeLayout layout_child;
        RecyclerView rv_child_details;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_title_name = itemView.findViewById(R.id.tv_title_name);
            tv_no_data = itemView.findViewById(R.id.tv_no_data);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            layout_row_booking_request_details = itemView.findViewById(R.id.layout_row_booking_request_details);
            layout_child = itemView.findViewById(R.id.layout_child);
            rv_child_details = itemView.findViewById(R.id.rv_child_details);

            // Each holder sets up its nested list once, with a vertical linear layout built from
            // the adapter's context. Child adapters assigned during binding then only supply rows.
            rv_child_details.setHasFixedSize(true);
            rv_child_details.setLayoutManager(new LinearLayoutManager(sContext));
            rv_child_details.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
