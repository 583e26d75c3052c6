/*
 * Builds an expandable list of titled sections for a travel request, where each row's title picks
 * which of five model lists, or a remark form, fills a nested RecyclerView under it. The
 * constructor stores the titles and the section lists. onBindViewHolder matches the title text
 * against fixed strings, attaches the matching child adapter or shows a no-data label, then
 * expands or collapses the row. Expansion is shared state: currentPosition marks the single open
 * row, and a tap on a header replaces it and rebinds every row.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel;

import java.util.ArrayList;

/**
 * This class is an adapter for parent recycler view list of approve travel request details.
 */
public class ApproveTravelRequestDetailsAdapter extends RecyclerView.Adapter<ApproveTravelRequestDetailsAdapter.MyViewHolder> {

    /**
     * Context handed to every child adapter and used for the slide animation and the child layout
     * managers.
     */
    private Context sContext;
    /**
     * Section titles, one per row; both the row count and the text matched in onBindViewHolder
     * come from this list.
     */
    private ArrayList<String> arrList;
    private ArrayList<ApproveTravelRequestDetailsModel.GoingWithModel> arrList_GoingWith;
    private ArrayList<ApproveTravelRequestDetailsModel.PurposeOfTrip> arrList_PurposeOfTrip;
    private ArrayList<ApproveTravelRequestDetailsModel.TravelRequestDetails> arrList_TravelRequestDetails;
    private ArrayList<ApproveTravelRequestDetailsModel.PreviousRemarks> arrList_PreviousRemarks;
    private ArrayList<ApproveTravelRequestDetailsModel.TripDetails> arrList_TripDetails;

    /**
     * currentPosition is the one row shown expanded, starting with the first; count goes up by one
     * on each bind of a row titled Remark.
     */
    private int currentPosition = 0, count = 0;

    /**
     * @param sContext                   context of the activity
     * @param arrList                    list for the parent recycler view
     * @param arrList_GoingWith          list for the 'Going with' part model in  parent recycler view list
     * @param arrList_PurposeOfTrip      list for the 'Purpose of Trip' part model in  parent recycler view list
     * @param arrList_TravelRequestDetails       list for the 'TravelRequestDetails' part model in  parent recycler view list
     * @param arrList_PreviousRemarks    list for the 'PreviousRemarks' part model in  parent recycler view list
     * @param arrList_TripDetails        list for the 'TripDetails' part model in  parent recycler view list
     */
    public ApproveTravelRequestDetailsAdapter(Context sContext,
                                               ArrayList<String> arrList,
                                               ArrayList<ApproveTravelRequestDetailsModel.GoingWithModel>
                                                       arrList_GoingWith,
                                               ArrayList<ApproveTravelRequestDetailsModel.PurposeOfTrip>
                                                       arrList_PurposeOfTrip,
                                               ArrayList<ApproveTravelRequestDetailsModel.TravelRequestDetails>
                                                       arrList_TravelRequestDetails,
                                               ArrayList<ApproveTravelRequestDetailsModel.
                                                       PreviousRemarks> arrList_PreviousRemarks,
                                               ArrayList<ApproveTravelRequestDetailsModel.
                                                       TripDetails> arrList_TripDetails
    ) {

        this.sContext = sContext;
        this.arrList = arrList;
        this.arrList_GoingWith = arrList_GoingWith;
        this.arrList_PurposeOfTrip = arrList_PurposeOfTrip;
        this.arrList_TravelRequestDetails = arrList_TravelRequestDetails;
        this.arrList_PreviousRemarks = arrList_PreviousRemarks;
        this.arrList_TripDetails = arrList_TripDetails;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel_details_parent, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The title doubles as the key: each block below runs only when the title equals its exact
        // string, so a title with any other spelling or case gets no child content.
        holder.tv_title_name.setText(arrList.get(position));

        if (arrList.get(position).equals("Going With")) {
            // An empty list shows the no-data label and leaves the nested list without a new
            // adapter.
            if (arrList_GoingWith.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestGoingWithAdapter mAdapter = new TravelRequestGoingWithAdapter(sContext, arrList_GoingWith);
                holder.rv_child_details.setAdapter(mAdapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }

        if (arrList.get(position).equals("Purpose of Trip")) {
            if (arrList_PurposeOfTrip.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestPurposeOfTripAdapter mAdapter = new TravelRequestPurposeOfTripAdapter(sContext, arrList_PurposeOfTrip);
                holder.rv_child_details.setAdapter(mAdapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }

        if (arrList.get(position).equals("Travel Request Details")) {
            if (arrList_TravelRequestDetails.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestTravelDetailsAdapter mAdapter = new TravelRequestTravelDetailsAdapter(sContext,
                        arrList_TravelRequestDetails);
                holder.rv_child_details.setAdapter(mAdapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }


        if (arrList.get(position).equals("Previous Remarks")) {
            if (arrList_PreviousRemarks.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                TravelRequestPreviousRemarksAdapter mAdapter = new TravelRequestPreviousRemarksAdapter(sContext,
                        arrList_PreviousRemarks);
                holder.rv_child_details.setAdapter(mAdapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }

        if (arrList.get(position).equals("Trip Details")) {
            if (arrList_TripDetails.size() > 0) {
                holder.tv_no_data.setVisibility(View.GONE);
                ApproveTravelRequestTripDetailsAdapter mAdapter = new ApproveTravelRequestTripDetailsAdapter
                        (sContext, arrList_TripDetails);
                holder.rv_child_details.setAdapter(mAdapter);
            } else {
                holder.tv_no_data.setVisibility(View.VISIBLE);
            }
        }

        // The Remark row always hides the no-data label and gets a remark adapter built without a
        // list.
        if (arrList.get(position).equals("Remark")) {
            holder.tv_no_data.setVisibility(View.GONE);
            // Only the first bind of a Remark row (count 0) shows its child area here; the expand
            // step below runs afterwards and sets the same visibility again from currentPosition.
            if (count == 0) {
                holder.layout_child.setVisibility(View.VISIBLE);
            } else {
                holder.layout_child.setVisibility(View.GONE);
            }
            TravelRequestRemarkAdapter mAdapter = new TravelRequestRemarkAdapter(sContext);
            holder.rv_child_details.setAdapter(mAdapter);
            count++;
        }


        // Example: with currentPosition 0, row 0 gets the down arrow, becomes visible and replays
        // slide_down on every rebind, while rows 1 and later get the right arrow and stay hidden.
        if (position == currentPosition) {
            holder.iv_arrow.setImageResource(R.drawable.arrow_down_white);
            Animation slideDown = AnimationUtils.loadAnimation(sContext, R.anim.slide_down);
            holder.layout_child.setVisibility(View.VISIBLE);
            holder.layout_child.startAnimation(slideDown);
        } else {
            holder.iv_arrow.setImageResource(R.drawable.arrow_right_white);
            holder.layout_child.setVisibility(View.GONE);
        }

        holder.layout_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind. The laid-out position
                // is used, as it is never NO_POSITION while the row is on screen.
                currentPosition = holder.getLayoutPosition();
                // Rebinding all rows collapses the previously open row and expands the tapped one;
                // tapping the row that is already open keeps it open, since currentPosition does
                // not change.
                ApproveTravelRequestDetailsAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView pools holders
        // per position and a holder built for one section is never handed to another.
        return position;
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Holds one section row: a header with title and arrow, and a collapsible child area with the
     * nested list and the no-data label.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title_name, tv_no_data;
        ImageView iv_arrow;
        RecyclerView rv_child_details;
        RelativeLayout layout_parent, layout_child;

        public MyViewHolder(View view) {
            super(view);
            tv_title_name = view.findViewById(R.id.tv_title_name);
            tv_no_data = view.findViewById(R.id.tv_no_data);
            iv_arrow = view.findViewById(R.id.iv_arrow);
            layout_parent = view.findViewById(R.id.layout_parent);
            layout_child = view.findViewById(R.id.layout_child);
            rv_child_details = view.findViewById(R.id.rv_child_details);
            rv_child_details.setHasFixedSize(true);
            // The nested list's layout manager uses the adapter's stored context, which this
            // holder can reach because it is an inner, non-static class.
            rv_child_details.setLayoutManager(new LinearLayoutManager(sContext));
            rv_child_details.setItemAnimator(new DefaultItemAnimator());
        }
    }

}
