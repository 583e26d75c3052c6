/*
 * Lists the attachments saved on an activity log and, unless the screen is in "VIEW" mode, lets
 * the user remove them. Removal goes two ways, chosen by the item's getDeleted flag. Flagged items
 * are reported to the UpdateAttachmentListListener as DELETE_NEW_ADDED_ATTACHMENT and dropped from
 * the list at once. Other items first ask for confirmation, and then they are only reported as
 * DELETE_UPLOADED_ATTACHMENT. Any change to the list after that report is left to the listener.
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
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.listener.UpdateAttachmentListListener;
import com.drarovo.cyberengine.models.CrmActivityLogModel.AttachmentList;
import com.drarovo.cyberengine.utilities.Utils;
import com.drarovo.cyberengine.utilities.AppConstants;

import java.util.ArrayList;

public class CRMAttachmentListAdapter extends RecyclerView.Adapter<CRMAttachmentListAdapter.MyViewHolder> {

    private ArrayList<AttachmentList> arrList;
    private Context sContext;
    /**
     * Mode string passed in by the caller; it must be non-null because onBindViewHolder calls
     * equals on it.
     */
    private String editOrViewStatus = "";
    private UpdateAttachmentListListener sListener;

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

    public CRMAttachmentListAdapter(Context mContext, ArrayList<AttachmentList> arrList, String editOrView){
        this.sContext = mContext;
        this.arrList = arrList;
        this.editOrViewStatus = editOrView;
    }

    /**
     * Must be called before any remove button is tapped in edit mode, since both removal paths
     * call sListener without a null check.
     */
    public void setUpdateAttachmentListListener(UpdateAttachmentListListener mListener){
        sListener = mListener;
    }

    @Override
    public CRMAttachmentListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_crm_attachment_list, parent, false);
        return new CRMAttachmentListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CRMAttachmentListAdapter.MyViewHolder holder, final int position) {
        holder.tv_attachment_name.setText(arrList.get(position).getOriginalFileName());
        // The last row hides its separator; with two items only row 0 shows one.
        if(position == arrList.size()-1){
            holder.separator.setVisibility(View.GONE);
        }else{
            holder.separator.setVisibility(View.VISIBLE);
        }

        // In "VIEW" mode no click listener is attached, so the remove button does nothing when
        // tapped.
        if(!editOrViewStatus.equals("VIEW")) {
            holder.ibtn_attachment_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that is being removed or is not yet laid out reports NO_POSITION;
                    // the tap is ignored then.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // getDeleted picks the path: true means report and remove locally with no
                    // prompt, false means ask the user first.
                    if (arrList.get(holder.getAdapterPosition()).getDeleted()) {
                        // The listener is called before the item is removed, so the position and
                        // both activity ids it receives still match the tapped item.
                        sListener.updateAttachmentList(AppConstants.DELETE_NEW_ADDED_ATTACHMENT, holder.getAdapterPosition(), arrList.get(holder.getAdapterPosition()).getActivityId(),
                                arrList.get(holder.getAdapterPosition()).getAttActivityId());
                        arrList.remove(holder.getAdapterPosition());
                        // A full refresh rebinds every row, so the separator rule is re-applied to
                        // the row that is now last.
                        notifyDataSetChanged();
                        Toast.makeText(sContext, "Removed!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The second removal path: the user must confirm with "Yes"; "No" closes
                        // the dialog and changes nothing.
                        Utils.showCustomAlertDialog(sContext,
                                "Delete Attachment",
                                "Are you sure you want to delete this attachment?", "Yes",
                                true, "No", true, new CustomAlertDialogListener() {
                                    @Override
                                    public void positiveButtonWork() {
                                        // Checked again because the row may have left the list
                                        // while the dialog was open.
                                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                            return;
                                        }
                                        // This adapter does not remove the row or refresh here;
                                        // the listener gets the position and the ids and handles
                                        // the rest.
                                        sListener.updateAttachmentList(AppConstants.DELETE_UPLOADED_ATTACHMENT, holder.getAdapterPosition(), arrList.get(holder.getAdapterPosition()).getActivityId(),
                                                arrList.get(holder.getAdapterPosition()).getAttActivityId());
                                    }

                                    @Override
                                    public void negativeButtonWork() {

                                    }
                                });
                    }
                }
            });
        }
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
