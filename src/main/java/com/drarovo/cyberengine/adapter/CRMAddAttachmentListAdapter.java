/*
 * Shows a removable list of attachments picked in the current session, one row per
 * CrmAttachmentListModel, using each item's getAtchName as the row label. The adapter and its
 * caller share the same ArrayList, so a row removed here is also gone from the caller's list. The
 * remove button removes the item at the holder's current position and then rebinds every row. That
 * rebind is what moves the hidden separator onto whichever row is now last.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.CrmActivityLogModel.CrmAttachmentListModel;

import java.util.ArrayList;

/**
 * Adapter over a caller-owned list; it keeps a reference to the list it was given rather than its
 * own copy.
 */
public class CRMAddAttachmentListAdapter extends RecyclerView.Adapter<CRMAddAttachmentListAdapter.MyViewHolder> {

    private ArrayList<CrmAttachmentListModel> arrList;
    private Context sContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_attachment_name;
        ImageButton ibtn_attachment_remove;
        View separator;

        public MyViewHolder(View view) {
            super(view);
            tv_attachment_name = view.findViewById(R.id.tv_attachment_name);
            ibtn_attachment_remove = view.findViewById(R.id.ibtn_attachment_remove);
            separator = view.findViewById(R.id.separator);
        }
    }

    /**
     * The context is used only for the confirmation toast; layout inflation uses the parent view's
     * context instead.
     */
    public CRMAddAttachmentListAdapter(Context mContext, ArrayList<CrmAttachmentListModel> arrList){
        this.sContext = mContext;
        this.arrList = arrList;
    }

    @Override
    public CRMAddAttachmentListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                        int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_crm_attachment_list, parent, false);
        return new CRMAddAttachmentListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CRMAddAttachmentListAdapter.MyViewHolder holder, final int position) {
        holder.tv_attachment_name.setText(arrList.get(position).getAtchName());
        // Only the last row hides its separator, so a three-item list shows separators under rows
        // 0 and 1.
        if(position == arrList.size()-1){
            holder.separator.setVisibility(View.GONE);
        }else{
            holder.separator.setVisibility(View.VISIBLE);
        }
        holder.ibtn_attachment_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the live position at click time, because the bound position can be out of
                // date after earlier removals.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                arrList.remove(position);
                // A full refresh is needed rather than notifyItemRemoved alone, so the previous
                // row re-runs the last-row separator check.
                notifyDataSetChanged();
                Toast.makeText(sContext, "Removed!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
