/*
 * Shows earlier remarks in a RecyclerView, one text field per PreviousRemarksModel, and disables
 * every field when the page type is "View". The holder looks up the text field once, and each bind
 * copies that row's remark into it.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.PreviousRemarksModel;

import java.util.ArrayList;

public class PreviousRemarksAdapter extends RecyclerView.Adapter<PreviousRemarksAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is compared against "View" on every bind, so it must not be null.
     */
    private String pageType;
    /**
     * The adapter keeps the caller's list reference, so the caller's later edits show after a
     * notify call.
     */
    private ArrayList<PreviousRemarksModel> arrList;

    public PreviousRemarksAdapter(Context mContext, ArrayList<PreviousRemarksModel> arrList,String pageType) {

        this.mContext = mContext;
        this.arrList = arrList;
        this.pageType = pageType;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        EditText et_remarks;


        public MyViewHolder(View view) {
            super(view);

            // binding the views
            et_remarks = view.findViewById(R.id.et_remarks);
        }
    }

    @Override
    public PreviousRemarksAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // set the views
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_previous_remarks_list, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(PreviousRemarksAdapter.MyViewHolder holder, final int position) {

        // remarks are read-only on the "View" page

        if(pageType.equals("View")){
            // Fields are only ever disabled here and are never enabled again.
            holder.et_remarks.setEnabled(false);
        }

        holder.et_remarks.setText(arrList.get(position).getRemarks());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only reused for
        // a row that reports the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }
}
