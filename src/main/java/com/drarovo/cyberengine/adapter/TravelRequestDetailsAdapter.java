/*
 * Shows a travel request as a vertical accordion of titled sections, where each title string in
 * arrList picks which child adapter fills that section's nested RecyclerView. Only one section is
 * expanded at a time: currentPosition holds its index, starting at the first section. A tap on any
 * header stores the tapped index and rebinds every row. The five detail lists and travelStatusId
 * are fixed at construction. The Remark section gets its adapter only while no trip in the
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

public class TravelRequestDetailsAdapter extends RecyclerView.Adapter<TravelRequestDetailsAdapter.MyViewHolder> {

    private Context sContext;
    private ArrayList<String> arrList;
    private ArrayList<ApproveTravelRequestDetailsModel.GoingWithModel> arrList_GoingWith;
    private ArrayList<ApproveTravelRequestDetailsModel.PurposeOfTrip> arrList_PurposeOfTrip;
    private ArrayList<ApproveTravelRequestDetailsModel.TravelRequestDetails> arrList_TravelRequestDetails;
    private ArrayList<ApproveTravelRequestDetailsModel.PreviousRemarks> arrList_PreviousRemarks;
    private ArrayList<ApproveTravelRequestDetailsModel.TripDetails> arrList_TripDetails;

    /**
     * Passed unchanged to TravelRequestTripDetailsAdapter when the Trip Details section is bound.
     */
    private String travelStatusId = "";

    /**
     * Index of the expanded section; it starts at 0, so the first section is open when the list is
     * first shown.
     */
    private int currentPosition = 0;
    /**
     * Counts how many times the Remark section has been bound. Only the first bind makes its child
     * layout visible in that branch.
     */
    private int count = 0;

    public TravelRequestDetailsAdapter(Context sContext, ArrayList<String> arrList,
                                       ArrayList<ApproveTravelRequestDetailsModel.GoingWithModel> arrList_GoingWith,
                                       ArrayList<ApproveTravelRequestDetailsModel.PurposeOfTrip> arrList_PurposeOfTrip,
                                       ArrayList<ApproveTravelRequestDetailsModel.TravelRequestDetails> arrList_TravelRequestDetails,
                                       ArrayList<ApproveTravelRequestDetailsModel.PreviousRemarks> arrList_PreviousRemarks,
                                       ArrayList<ApproveTravelRequestDetailsModel.TripDetails> arrList_TripDetails, String travelStatusId) {
        this.sContext = sContext;
        this.arrList = arrList;
        this.arrList_GoingWith = arrList_GoingWith;
        this.arrList_PurposeOfTrip = arrList_PurposeOfTrip;
        this.arrList_TravelRequestDetails = arrList_TravelRequestDetails;
        this.arrList_PreviousRemarks = arrList_PreviousRemarks;
        this.arrList_TripDetails = arrList_TripDetails;
        this.travelStatusId = travelStatusId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every section uses the same parent row: a header plus a collapsible child layout holding
        // a nested list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booking_request_details_parent, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The title text also selects the content, so titles must match these exact strings. A
        // title that matches none of them gets no child adapter from this method.
        holder.tv_title_name.setText(arrList.get(position));
        if (arrList.get(position).equals("Going With")) {
            // An empty list shows the no-data text in place of a child adapter. The same pattern
            // repeats for each section below.
            if (arrList_GoingWith.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestGoingWithAdapter adapter = new TravelRequestGoingWithAdapter(sContext, arrList_GoingWith);
                holder.rv_child_details.setAdapter(adapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }

        }
        if (arrList.get(position).equals("Purpose of Trip")) {
            if (arrList_PurposeOfTrip.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestPurposeOfTripAdapter adapter = new TravelRequestPurposeOfTripAdapter(sContext, arrList_PurposeOfTrip);
                holder.rv_child_details.setAdapter(adapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }
        if (arrList.get(position).equals("Travel Request Details")) {
            if (arrList_TravelRequestDetails.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestTravelDetailsAdapter adapter = new TravelRequestTravelDetailsAdapter(sContext, arrList_TravelRequestDetails);
                holder.rv_child_details.setAdapter(adapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }
        if (arrList.get(position).equals("Previous Remarks")) {
            if (arrList_PreviousRemarks.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestPreviousRemarksAdapter adapter = new TravelRequestPreviousRemarksAdapter(sContext, arrList_PreviousRemarks);
                holder.rv_child_details.setAdapter(adapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }
        if (arrList.get(position).equals("Trip Details")) {
            if (arrList_TripDetails.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestTripDetailsAdapter adapter = new TravelRequestTripDetailsAdapter(sContext, arrList_TripDetails, travelStatusId);
                holder.rv_child_details.setAdapter(adapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }
        // isTicketNotBooked is re-checked on every bind of every row, but only the Remark title
        // acts on it. When any trip is booked, the Remark branch is skipped and no remark adapter
        // is set.
        if (isTicketNotBooked(arrList_TripDetails)) {
            if (arrList.get(position).equals("Remark")) {
                holder.tv_no_data.setVisibility(View.GONE);
                // Example: on the first Remark bind count is 0, so the layout is made visible and
                // count becomes 1; any later rebind, such as after a header tap, sets it GONE here
                // instead.
                if (count == 0) {
                    holder.layout_child.setVisibility(View.VISIBLE);
                } else {
                    holder.layout_child.setVisibility(View.GONE);
                }

                TravelRequestRemarkAdapter adapter = new TravelRequestRemarkAdapter(sContext);
                holder.rv_child_details.setAdapter(adapter);
                count++;
            }
        }

        // The expand state is applied last, so it overrides any visibility set above. The current
        // section gets the down arrow and slides open, while every other section collapses with
        // the right arrow. The slide animation replays each time the open row is rebound.
        if (position == currentPosition) {
            holder.iv_arrow.setImageResource(R.drawable.arrow_down_grey);
            Animation slideDown = AnimationUtils.loadAnimation(sContext, R.anim.slide_down);
            holder.layout_child.setVisibility(View.VISIBLE);
            holder.layout_child.startAnimation(slideDown);
        } else {
            holder.iv_arrow.setImageResource(R.drawable.arrow_right_grey);
            holder.layout_child.setVisibility(View.GONE);
        }

        holder.layout_row_booking_request_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens. A full notifyDataSetChanged is used
                // because both the previously open row and the newly tapped row must redraw.
                currentPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView never hands one section's holder to
     * another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Returns false as soon as any trip's status id equals TICKET_BOOKED, and true otherwise,
     * including for an empty list. Example: statuses [other, booked] give false, and [other,
     * other] give true.
     */
    private boolean isTicketNotBooked(ArrayList<ApproveTravelRequestDetailsModel.TripDetails> arrList_TripDetails) {
        for (int i = 0; i < arrList_TripDetails.size(); i++) {
            if (arrList_TripDetails.get(i).getTripStatusId() == AppConstants.TICKET_BOOKED) {
                return false;
            }
        }
        return true;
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
            // Fixed size lets the nested list skip re-measuring itself when its contents change.
            // LinearLayoutManager stacks the child rows vertically.
            rv_child_details.setHasFixedSize(true);
            rv_child_details.setLayoutManager(new LinearLayoutManager(sContext));
            rv_child_details.setItemAnimator(new DefaultItemAnimator());

        }
    }
}
