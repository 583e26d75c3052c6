/*
 * Shows check-in or check-out locations, one text row per SpinnerModel, inside a bottom sheet.
 * Tapping a row builds a confirmation question and passes it to the hosting BaseActivity's
 * showCheckinCheckoutAlert, together with the checkIn flag, the option id parsed as an int, and
 * the sheet.
 */
package com.drarovo.cyberengine.csce260_checkin_checkout_withoption;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class CheckinCheckoutOptionsAdapter extends RecyclerView.Adapter<CheckinCheckoutOptionsAdapter.MyViewHolder> {
    
    private Activity activity;
    private ArrayList<SpinnerModel> arrList;
    /**
     * True means the rows offer check-in and false means check-out. The flag picks the verb in the
     * confirmation text and is also passed through to the alert.
     */
    private boolean checkIn;
    /**
     * Passed on unchanged to the alert, so the activity can act on the sheet that holds this list.
     */
    BottomSheetDialog bottomSheetDialog;
    
    public CheckinCheckoutOptionsAdapter(Activity activity, ArrayList<SpinnerModel> arrList, boolean checkIn, BottomSheetDialog bottomSheetDialog) {
        this.activity = activity;
        this.arrList = arrList;
        this.checkIn = checkIn;
        this.bottomSheetDialog = bottomSheetDialog;
    }
    
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkin_checkout_options, parent, false);
        return new MyViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SpinnerModel model = arrList.get(position);
        holder.nameTv.setText(model.getSpinnerName());
        // The listener captures the model for this position, so a tap refers to the row as it was
        // last bound.
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With checkIn true and a name of Head Office, the text reads: Are you sure you
                // want to Check-in from Head Office. The cast needs the activity to be a
                // BaseActivity. The spinner id must be a decimal integer string, or
                // Integer.parseInt throws NumberFormatException.
                String text = "Are you sure you want to " + (checkIn ? "Check-in" : "Check-out") + " from " + model.getSpinnerName();
                ((BaseActivity) activity).showCheckinCheckoutAlert(checkIn, Integer.parseInt(model.getSpinnerId()), text, bottomSheetDialog);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return arrList.size();
    }
    
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify list slots, not the items in them.
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView then reuses a
        // holder only for the same position.
        return position;
    }
    
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        public MyViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.nameTv);
        }
    }
}
