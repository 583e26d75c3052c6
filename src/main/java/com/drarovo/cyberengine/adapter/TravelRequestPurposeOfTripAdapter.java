/*
 * Lists the purposes of a trip, binding each PurposeOfTrip entry to a numbered row that shows its
 * project name and purpose description. Rows come from item_traveldetails_purposeoftrip. Each text
 * falls back to a fixed message when the model value is null or empty, so no row shows a blank
 * field. Row numbers come from the position alone, not from the model.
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

public class TravelRequestPurposeOfTripAdapter extends RecyclerView.Adapter<TravelRequestPurposeOfTripAdapter.MyViewHolder>{
    private Context mContext;
    private ArrayList<ApproveTravelRequestDetailsModel.PurposeOfTrip> arrList;

    public TravelRequestPurposeOfTripAdapter(Context context, ArrayList<ApproveTravelRequestDetailsModel.PurposeOfTrip> myArrList){
        this.mContext=context;
        this.arrList=myArrList;
    }

    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traveldetails_purposeoftrip,parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String row_no="";
        // Zero-pads one-digit row numbers: position 0 gives "01", position 8 gives "09" and
        // position 9 gives "10". Numbers of two or more digits pass through unchanged.
        if(String.valueOf(position+1).length()==1){
            row_no="0"+String.valueOf(position+1);
        }else{
            row_no=String.valueOf(position+1);
        }
        holder.tv_row_no.setText(row_no);
        // The null check runs before equals, so a null name gets the fallback text instead of
        // throwing.
        if(arrList.get(position).getProjectName()!=null && !arrList.get(position).getProjectName().equals("")){
            holder.tv_project_name.setText(arrList.get(position).getProjectName());
        }else {
            holder.tv_project_name.setText("Project name not found");
        }
        if(arrList.get(position).getPurposeDesc()!=null && !arrList.get(position).getPurposeDesc().equals("")){
            holder.tv_purpose.setText(arrList.get(position).getPurposeDesc());
        }else{
            holder.tv_purpose.setText("Purpose not found");
        }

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
     * Each position is its own view type, so a holder is only recycled for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the three text views, looked up once when the holder is created, so binding does not
     * repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_row_no,tv_project_name,tv_purpose;
        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            tv_row_no=itemView.findViewById(R.id.tv_row_no);
            tv_project_name=itemView.findViewById(R.id.tv_project_name);
            tv_purpose=itemView.findViewById(R.id.tv_purpose);
        }
    }

}
