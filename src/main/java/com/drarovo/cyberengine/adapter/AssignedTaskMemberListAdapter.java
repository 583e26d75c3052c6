/*
 * Lists the members assigned to a task, supports filtering by the start of a member's name, and
 * removes a member after a confirmation dialog. Two list references are kept. One is the shown
 * list, which filtering and refreshAdapter replace. The other is the list captured at
 * construction, which an empty or no-match search brings back. Unlike the project member list, a
 * successful delete here does not edit the list in place. Instead it shows the server's message
 * and asks the owning AssignTaskMemberFragment to request the list again.
 */
package com.drarovo.cyberengine.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.fragment.AssignTaskMemberFragment;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.assign_member_to_project.AssignedTaskMemberListDo;
import com.drarovo.cyberengine.models.assign_member_to_project.DeleteMemberFromProjectResponseDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AssignedTaskMemberListAdapter extends RecyclerView.Adapter<AssignedTaskMemberListAdapter.ViewHolder> implements Filterable {

    /**
     * Rows are drawn from this list. refreshAdapter and filter results replace it with another
     * list object rather than editing it.
     */
    private ArrayList<AssignedTaskMemberListDo> assignedTaskMemberArrayList;
    /**
     * This starts as the same object as the constructor's list and is never reassigned, so it
     * keeps the construction-time members even after refreshAdapter.
     */
    private ArrayList<AssignedTaskMemberListDo> duplicateArrayList;
    private Context context;
   /**
    * Read only after a successful delete, to ask the fragment to reload the member list from the
    * server.
    */
   private AssignTaskMemberFragment assignTaskMemberFragment;

    public AssignedTaskMemberListAdapter(Context context, ArrayList<AssignedTaskMemberListDo> assignedTaskMemberArrayList, AssignTaskMemberFragment assignTaskMemberFragment) {
        this.context = context;
        this.assignedTaskMemberArrayList = assignedTaskMemberArrayList;
        this.assignTaskMemberFragment = assignTaskMemberFragment;
        duplicateArrayList = assignedTaskMemberArrayList;
    }

    @Override
    public AssignedTaskMemberListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.assign_task_member_recyclerview_item, parent, false);
        return new AssignedTaskMemberListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The guard skips binding when the list is null or empty. getItemCount returns 0 in that
        // case, so no row is requested then anyway.
        if (assignedTaskMemberArrayList != null && assignedTaskMemberArrayList.size() > 0) {
            holder.setDataToViews(assignedTaskMemberArrayList, position);
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        if (assignedTaskMemberArrayList != null && assignedTaskMemberArrayList.size() > 0) {
            return assignedTaskMemberArrayList.size();
        } else {
            return 0;
        }

    }

    public void refreshAdapter(ArrayList<AssignedTaskMemberListDo> assignedTaskMemberArrayList) {
        this.assignedTaskMemberArrayList = assignedTaskMemberArrayList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();

                // A null or empty query yields the construction-time list.
                if (charSequence == null || charSequence.length() == 0) {
                    results.values = duplicateArrayList;
                    results.count = duplicateArrayList.size();
                } else {
                    ArrayList<AssignedTaskMemberListDo> filteredLIst = new ArrayList<>();
                    // This scans the currently shown list with a case-insensitive prefix test on
                    // EMP_NAME. For names "Raven" and "Mara", query "ra" keeps only "Raven", since
                    // "MARA" contains but does not start with "RA".
                    for (AssignedTaskMemberListDo model : assignedTaskMemberArrayList) {
                        if (model.getEMP_NAME().toUpperCase().startsWith(charSequence.toString().toUpperCase())) {
                            filteredLIst.add(model);
                        }
                    }
                    results.values = filteredLIst;
                    results.count = filteredLIst.size();
                }
                return results;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Zero matches restore the full list instead of showing an empty one.
                if (results.count == 0) {
                    assignedTaskMemberArrayList = duplicateArrayList;
                    notifyDataSetChanged();
                } else {
                    assignedTaskMemberArrayList = (ArrayList<AssignedTaskMemberListDo>) results.values;
                    notifyDataSetChanged();
                }

            }
        };
    }

    /**
     * Each holder owns a VolleyTaskManager made from the adapter's context and listens for clicks
     * on its row's delete area.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mDepartmentTextView;
        private TextView mBandTextView;
        private TextView mTaskTextView;
        private TextView mEmployeenameTextView;
        private VolleyTaskManager volleyTaskManager;
        private ImageView deleteImageView;
        private RelativeLayout deleteLayout;

        public ViewHolder(View view) {
            super(view);
            initViews();
            setListenersToViews();
        }

        private void setListenersToViews() {
            deleteLayout.setOnClickListener(this);
        }

        private void initViews() {
            volleyTaskManager = new VolleyTaskManager(context);
            mDepartmentTextView = itemView.findViewById(R.id.department);
            mBandTextView = itemView.findViewById(R.id.band_tv);
            mTaskTextView = itemView.findViewById(R.id.project_code_value);
            mEmployeenameTextView = itemView.findViewById(R.id.employee_name);
            deleteImageView = itemView.findViewById(R.id.iv_remove_project_member);
            deleteLayout = itemView.findViewById(R.id.iv_remove_project_member_rl);

        }

        /**
         * The adapter passes its current list, so the holder reads the same list that getItemCount
         * counted. A null band is shown as "Band not found". The task name goes into the view with
         * id project_code_value.
         */
        public void setDataToViews(ArrayList<AssignedTaskMemberListDo> assignedTaskMemberArrayList, int position) {
            mDepartmentTextView.setText(assignedTaskMemberArrayList.get(position).getDEPARTMENT());
            if (assignedTaskMemberArrayList.get(position).getEMP_BAND() != null) {
                mBandTextView.setText(assignedTaskMemberArrayList.get(position).getEMP_BAND());
            } else {
                mBandTextView.setText("Band not found");
            }
            mTaskTextView.setText(assignedTaskMemberArrayList.get(position).getTASK_NAME());
            mEmployeenameTextView.setText(assignedTaskMemberArrayList.get(position).getEMP_NAME());
        }

        @Override
        public void onClick(final View v) {
            // The delete area is the only view registered with this listener.
            switch (v.getId()) {
                case R.id.iv_remove_project_member_rl:
                    onClickOnDeleteIcon();
                    break;

            }
        }

        private void onClickOnDeleteIcon() {

            // The delete request is sent only when OK is pressed; Cancel just dismisses the
            // dialog.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteMemberFromProject();
                }
            });

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            android.app.AlertDialog alertDialog = builder.create();
            alertDialog.setTitle("Alert!");
            alertDialog.setMessage("Are you sure? You want to remove this member from the project");
            alertDialog.show();

        }


        private void deleteMemberFromProject() {
            if (assignedTaskMemberArrayList != null) {
                // The position is read when OK is pressed, and only that row's ID goes into the
                // request body.
                String ID = assignedTaskMemberArrayList.get(getAdapterPosition()).getID();
                Map<String, String> params = new HashMap<>();
                params.put("ID", ID);

                volleyTaskManager.deleteMemberAssignedToTask(new JSONObject(params), true, new ServerResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        if (jsonObject != null) {
                            DeleteMemberFromProjectResponseDo deleteMemberFromProjectResponseDo = gson.fromJson(jsonObject.toString(), DeleteMemberFromProjectResponseDo.class);
                            if (deleteMemberFromProjectResponseDo != null) {
                                if (deleteMemberFromProjectResponseDo.isStatus()) {
                                    // On a success status, the response message is shown briefly.
                                    // A false status or a null body changes nothing on screen.
                                    Toast.makeText(context, deleteMemberFromProjectResponseDo.getRES(), Toast.LENGTH_SHORT).show();
                                    // The shown list is left to the fragment's reload instead of
                                    // removing the row here, so the adapter's lists are not edited
                                    // after a delete.
                                    assignTaskMemberFragment.sendRequestToGetAssignedTaskMemberList();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });


            }
        }


    }

}
