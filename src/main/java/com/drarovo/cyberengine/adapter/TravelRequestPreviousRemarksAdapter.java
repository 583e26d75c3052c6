/*
 * Shows the earlier remarks on a travel request, one row per PreviousRemarks entry from the list
 * given to the constructor. Each row is inflated from item_traveldetails_previousremarks. Binding
 * combines the author, date and status into one label and puts the remark text beside it. The list
 * is kept by reference, so getItemCount reads its current size on every call.
 */
package com.drarovo.cyberengine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class TravelRequestPreviousRemarksAdapter extends RecyclerView.Adapter<TravelRequestPreviousRemarksAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<ApproveTravelRequestDetailsModel.PreviousRemarks> arrList;

    public TravelRequestPreviousRemarksAdapter(Context context, ArrayList<ApproveTravelRequestDetailsModel.PreviousRemarks> myArrList){
        this.mContext=context;
        this.arrList=myArrList;
    }

    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traveldetails_previousremarks,parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Builds a label such as "Name (date - status) :  " from the full name, action date and
        // travel status. A null part appears as the text "null" because of string concatenation.
        String name_date_status=arrList.get(position).getFullName()+" ("+arrList.get(position).getActionTokenDate()+
                " - "+arrList.get(position).getTravelStatus()+") :  ";
        holder.tv_name_date_status.setText(name_date_status);
        holder.tv_remarks.setText(arrList.get(position).getRemarks());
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
     * Returning the position gives each row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name_date_status,tv_remarks;

        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            tv_name_date_status=itemView.findViewById(R.id.tv_name_date_status);
            tv_remarks=itemView.findViewById(R.id.tv_remarks);
        }
    }

}
