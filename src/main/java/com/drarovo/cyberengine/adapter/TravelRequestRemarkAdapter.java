/*
 * Supplies a one-row list that holds an editable remark field inflated from
 * item_traveldetails_remark. Binding does nothing, so whatever the user types stays in the
 * holder's EditText. This class keeps no copy of that text and has no model list.
 */
package com.drarovo.cyberengine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;

import org.jetbrains.annotations.NotNull;

public class TravelRequestRemarkAdapter extends RecyclerView.Adapter<TravelRequestRemarkAdapter.MyViewHolder>{
    private Context mContext;
    public TravelRequestRemarkAdapter(Context context){
        this.mContext=context;
    }

    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traveldetails_remark,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

    }

    /**
     * The count is fixed at one whatever the data, so exactly one remark field is shown.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * Package-visible field, so code in the same package that holds this holder can read the
         * typed remark.
         */
        EditText et_add_remark;
        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            et_add_remark=itemView.findViewById(R.id.et_add_remark);
        }
    }

}
