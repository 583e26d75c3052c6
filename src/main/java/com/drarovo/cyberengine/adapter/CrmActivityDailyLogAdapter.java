/*
 * Draws the activity log entries for one day. Each entry's text colour and strike-through come
 * from its approved, sent-for-approval and status values. The current user role, read from Prefs,
 * decides which of the edit, delete and view-details buttons are shown. Edit and view both open
 * EditViewCrmActivityLogActivity with the entry attached as a Parcelable, and differ only in the
 * "TAG_EDIT_OR_VIEW" extra. Delete asks for confirmation and then passes the outer day index, the
 * row index and the activity id to a DeleteActivityLogListener. This adapter never changes its own
 * list.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.EditViewCrmActivityLogActivity;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.listener.DeleteActivityLogListener;
import com.drarovo.cyberengine.models.CrmActivityLogModel.DailyLog;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;

public class CrmActivityDailyLogAdapter extends RecyclerView.Adapter<CrmActivityDailyLogAdapter.MyViewHolder>
{

    private ArrayList<DailyLog> arrList;
    private Context sContext;
    /**
     * Index of the day this list belongs to in the outer list; it is sent back unchanged with each
     * delete request.
     */
    private int parentPosition;
    private DeleteActivityLogListener sDelActivityListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_single_log_desc;
        ImageButton ibtn_single_log_edit,ibtn_single_log_delete,ibtn_single_log_view_details;
        View separator_daily_log;

        public MyViewHolder(View view) {
            super(view);
            tv_single_log_desc = view.findViewById(R.id.tv_single_log_desc);
            ibtn_single_log_edit = view.findViewById(R.id.ibtn_single_log_edit);
            ibtn_single_log_delete = view.findViewById(R.id.ibtn_single_log_delete);
            ibtn_single_log_view_details = view.findViewById(R.id.ibtn_single_log_view_details);
            separator_daily_log = view.findViewById(R.id.separator_daily_log);
        }
    }


    public CrmActivityDailyLogAdapter(Context mContext, int position, ArrayList<DailyLog> arrList){
        this.sContext = mContext;
        this.parentPosition = position;
        this.arrList = arrList;
    }

    /**
     * Must be set before a delete is confirmed, because positiveButtonWork calls it without a null
     * check.
     */
    public void setDelActivityListener(DeleteActivityLogListener mListener){
        sDelActivityListener = mListener;
    }

    @Override
    public CrmActivityDailyLogAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_crm_activity_daily_log, parent, false);

        return new CrmActivityDailyLogAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CrmActivityDailyLogAdapter.MyViewHolder holder, final int position) {
        DailyLog singleLog = arrList.get(position);
        holder.tv_single_log_desc.setText(singleLog.getDescription());

        // Clears strike-through first, so a reused view does not keep the strike from an earlier
        // "Held" entry; the branches below add it back only where needed.
        holder.tv_single_log_desc.setPaintFlags(holder.tv_single_log_desc.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        // Approved wins over sent-for-approval. An entry that is approved and "Held" gets the held
        // colour and a strike, while "Not Held" and any other status get their own colours with no
        // strike.
        if(singleLog.getApproved()){
            switch(singleLog.getStatus()){
                case "Held":
                    holder.tv_single_log_desc.setTextColor(sContext.getResources().getColor(R.color.textColorHeld));
                    holder.tv_single_log_desc.setPaintFlags(holder.tv_single_log_desc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    break;

                case "Not Held":
                    holder.tv_single_log_desc.setTextColor(sContext.getResources().getColor(R.color.textColorNotHeld));
                    break;

                default:
                    holder.tv_single_log_desc.setTextColor(sContext.getResources().getColor(R.color.textColorApproved));
                    break;
            }
        }else if(singleLog.getSentForApproval()){
            holder.tv_single_log_desc.setTextColor(sContext.getResources().getColor(R.color.textColorPendingForApproval));
            if(singleLog.getStatus().equals("Held")){
                holder.tv_single_log_desc.setPaintFlags(holder.tv_single_log_desc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }else{
            // Neither approved nor sent: "Held" uses the pending-held colour with a strike, "Not
            // Held" shares the not-held colour, and any other status gets the planned colour.
            switch(singleLog.getStatus()){
                case "Held":
                    holder.tv_single_log_desc.setTextColor(sContext.getResources().getColor(R.color.textColorPendingHeld));
                    holder.tv_single_log_desc.setPaintFlags(holder.tv_single_log_desc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    break;

                case "Not Held":
                    holder.tv_single_log_desc.setTextColor(sContext.getResources().getColor(R.color.textColorNotHeld));
                    break;

                default:
                    holder.tv_single_log_desc.setTextColor(sContext.getResources().getColor(R.color.textColorPlanned));
                    break;
            }
        }

        // Prefs is built again on every bind. Any role other than the two named falls to the
        // view-only branch.
        Prefs sPrefs = new Prefs(sContext);
        if(sPrefs.getUserRole().equals("MANAGER")){
            // Managers lose edit and delete only on "Held" entries. Other statuses show both, and
            // the view-details visibility is left as it was.
            if(singleLog.getStatus().equals("Held")){
                holder.ibtn_single_log_edit.setVisibility(View.INVISIBLE);
                holder.ibtn_single_log_delete.setVisibility(View.INVISIBLE);
                holder.ibtn_single_log_view_details.setVisibility(View.VISIBLE);
            }else{
                holder.ibtn_single_log_edit.setVisibility(View.VISIBLE);
                holder.ibtn_single_log_delete.setVisibility(View.VISIBLE);
            }
        }else if(sPrefs.getUserRole().equals("MEMBER")){
            // Members may edit and delete only "Planned" entries that are approved or not yet
            // sent. An entry that is sent but not approved, with status "Planned", falls to the
            // else branch and shows only view-details.
            if((singleLog.getApproved() && singleLog.getStatus().equals("Planned")) ||
                    (!singleLog.getSentForApproval() && singleLog.getStatus().equals("Planned"))){
                holder.ibtn_single_log_edit.setVisibility(View.VISIBLE);
                holder.ibtn_single_log_delete.setVisibility(View.VISIBLE);
            }else{
                holder.ibtn_single_log_edit.setVisibility(View.INVISIBLE);
                holder.ibtn_single_log_delete.setVisibility(View.INVISIBLE);
                holder.ibtn_single_log_view_details.setVisibility(View.VISIBLE);
            }
        }else{
            // INVISIBLE rather than GONE keeps the hidden buttons' space, so the row layout does
            // not shift between roles.
            holder.ibtn_single_log_edit.setVisibility(View.INVISIBLE);
            holder.ibtn_single_log_delete.setVisibility(View.INVISIBLE);
            holder.ibtn_single_log_view_details.setVisibility(View.VISIBLE);
        }

        // The last row's separator is made INVISIBLE, so it keeps its height and only stops being
        // drawn.
        if(position == arrList.size()-1){
            holder.separator_daily_log.setVisibility(View.INVISIBLE);
        }else{
            holder.separator_daily_log.setVisibility(View.VISIBLE);
        }

        holder.ibtn_single_log_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sContext, EditViewCrmActivityLogActivity.class);
                // The cast needs DailyLog to implement Parcelable; the position is read at click
                // time from the holder.
                i.putExtra("TAG_EDIT_ACTIVITYLOG_OBJECT", (Parcelable) arrList.get(holder.getAdapterPosition()));
                // An empty string marks edit mode; the view-details button sends "VIEW" instead.
                i.putExtra("TAG_EDIT_OR_VIEW", "");
                sContext.startActivity(i);
            }
        });

        holder.ibtn_single_log_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showCustomAlertDialog(sContext,
                        "Delete Activity",
                        "Are you sure you want to delete this activity?", "Yes",
                        true, "No", true, new CustomAlertDialogListener() {
                            @Override
                            public void positiveButtonWork() {
                                // Sends the parent day index together with the row index, so the
                                // listener can find the entry inside the outer list of days.
                                sDelActivityListener.deleteActivity(parentPosition, holder.getAdapterPosition(), arrList.get(holder.getAdapterPosition()).getActivityId());
                            }

                            @Override
                            public void negativeButtonWork() {

                            }
                        });
            }
        });

        holder.ibtn_single_log_view_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sContext, EditViewCrmActivityLogActivity.class);
                i.putExtra("TAG_EDIT_ACTIVITYLOG_OBJECT", (Parcelable) arrList.get(holder.getAdapterPosition()));
                i.putExtra("TAG_EDIT_OR_VIEW", "VIEW");
                sContext.startActivity(i);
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
