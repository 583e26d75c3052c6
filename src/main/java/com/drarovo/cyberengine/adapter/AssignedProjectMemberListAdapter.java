/*
 * Lists the members assigned to a project, lets the user narrow the list by the start of a
 * member's name, and removes a member after a confirmation dialog. The adapter holds two list
 * references. One is the list currently shown, which filtering and refreshAdapter replace. The
 * other is the full list captured at construction, which an empty or no-match search brings back.
 * Each row's holder sends a delete request through VolleyTaskManager. On a success status, it
 * drops the member from the shown list and from the full list, then redraws.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.fragment.AssignProjectMemberFragment;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.assign_member_to_project.AssignedMemberList;
import com.drarovo.cyberengine.models.assign_member_to_project.DeleteMemberFromProjectResponseDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.LocalModel;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AssignedProjectMemberListAdapter extends RecyclerView.Adapter<AssignedProjectMemberListAdapter.ViewHolder> implements Filterable {

    /**
     * Rows are drawn from this list. Filtering and refreshAdapter swap it for another list object
     * rather than editing it.
     */
    private ArrayList<AssignedMemberList> assignMemberToProjectDos;
    /**
     * This starts as the same object as the constructor's list. refreshAdapter does not update it,
     * so an empty search after a refresh returns to the list given at construction.
     */
    private ArrayList<AssignedMemberList> duplicateArrayList;
    private Context context;
    private AssignProjectMemberFragment assignProjectMemberFragment;

    public AssignedProjectMemberListAdapter(Context context, ArrayList<AssignedMemberList> assignMemberToProjectDos, AssignProjectMemberFragment assignProjectMemberFragment) {
        this.context = context;
        this.assignMemberToProjectDos = assignMemberToProjectDos;
        this.assignProjectMemberFragment=assignProjectMemberFragment;
        duplicateArrayList = assignMemberToProjectDos;
    }

    @Override
    public AssignedProjectMemberListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.assign_project_member_recyclerview_item, parent, false);
        return new AssignedProjectMemberListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setDataToViews(position);
        // This runs on every row bind, not once per load, so the LocalModel progress dialog is
        // cancelled as soon as the first row is drawn.
        LocalModel.getInstance().cancelProgressDialog();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        if (assignMemberToProjectDos != null && assignMemberToProjectDos.size() > 0) {
            return assignMemberToProjectDos.size();
        } else {
            return 0;
        }

    }

    public void refreshAdapter(ArrayList<AssignedMemberList> assignMemberToProjectDos) {
        this.assignMemberToProjectDos = assignMemberToProjectDos;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();

                // A null or empty query yields the full list captured at construction.
                if (charSequence == null || charSequence.length() == 0) {
                    results.values = duplicateArrayList;
                    results.count = duplicateArrayList.size();
                } else {
                    ArrayList<AssignedMemberList> filteredLIst = new ArrayList<>();
                    // This scans the currently shown list, not the full one, using a
                    // case-insensitive prefix test. For names "Raven" and "Mara", query "ra" keeps
                    // only "Raven", because "MARA" contains "RA" but does not start with it.
                    for (AssignedMemberList model : assignMemberToProjectDos) {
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
                // A query with no matches restores the full list instead of publishing an empty
                // one.
                if (results.count == 0) {
                    assignMemberToProjectDos = duplicateArrayList;
                    notifyDataSetChanged();
                } else {
                    assignMemberToProjectDos = (ArrayList<AssignedMemberList>) results.values;
                    notifyDataSetChanged();
                }

            }
        };
    }

    /**
     * Each holder creates its own VolleyTaskManager from the adapter's context and handles the
     * delete area of its row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mEmployeeNameTv, mDepartmentTv, mBandTv, mProjectCodeTv;
        private RelativeLayout deleteLayout;
        private VolleyTaskManager volleyTaskManager;

        public ViewHolder(View view) {
            super(view);
            initVieww();
            setListenersToViews();
        }

        private void setListenersToViews() {
            deleteLayout.setOnClickListener(this);
        }

        private void initVieww() {
            volleyTaskManager = new VolleyTaskManager(context);
            mEmployeeNameTv = itemView.findViewById(R.id.employee_name);
            mBandTv = itemView.findViewById(R.id.band_tv);
            mProjectCodeTv = itemView.findViewById(R.id.project_code_value);
            mDepartmentTv = itemView.findViewById(R.id.department);
            deleteLayout = itemView.findViewById(R.id.iv_remove_project_member_rl);

        }

        /**
         * Reads from the adapter's current list at the given position. A null band is shown as
         * "Band not found".
         */
        public void setDataToViews(int position) {

                mEmployeeNameTv.setText(assignMemberToProjectDos.get(position).getEMP_NAME());
                if (assignMemberToProjectDos.get(position).getEMP_BAND() != null) {
                    mBandTv.setText(assignMemberToProjectDos.get(position).getEMP_BAND());
                } else {
                    mBandTv.setText("Band not found");
                }

                mProjectCodeTv.setText(assignMemberToProjectDos.get(position).getPROJECT_CODE());
                // Only these two exact department strings are replaced with localized string
                // resources; any other value is shown as received. The comparison expects a
                // non-null department.
                if(assignMemberToProjectDos.get(position).getDEPARTMENT().equals("International Marketing")) {
                    mDepartmentTv.setText(context.getString(R.string.internatinal_marketing));
                }
             else if(assignMemberToProjectDos.get(position).getDEPARTMENT().equals("National Marketing")) {
                mDepartmentTv.setText(context.getString(R.string.national_marketing));
            }
                else {
                    mDepartmentTv.setText(assignMemberToProjectDos.get(position).getDEPARTMENT());
                }
        }


        @Override
        public void onClick(final View view) {
            // The delete area is the only view registered with this listener, so this single case
            // covers every click it receives.
            switch (view.getId()) {
                case R.id.iv_remove_project_member_rl:
                    onClickOnDeleteIcon();
                    break;
            }
        }

        private void onClickOnDeleteIcon() {

            // Nothing is sent until the user presses OK; Cancel only dismisses the dialog.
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
            if (assignMemberToProjectDos != null) {
                // The position is read when OK is pressed, after the dialog, so it names whichever
                // member occupies that row at that moment.
                String projectId = assignMemberToProjectDos.get(getAdapterPosition()).getPROJECT_ID();
                String id = assignMemberToProjectDos.get(getAdapterPosition()).getPROJECT_MEMBER_ID();
                String userId = assignMemberToProjectDos.get(getAdapterPosition()).getEMP_ID();
                new Prefs(context).getUserId();

                Map<String, String> params = new HashMap<>();
                // The request carries the project id, the membership id, and the member's own
                // EMP_ID as user_id.
                params.put("project_id", projectId);
                params.put("project_member_id", id);
                params.put("user_id", userId);
                volleyTaskManager.deleteMemberAssignedToProject(new JSONObject(params), true, new ServerResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        if (jsonObject != null) {
                            DeleteMemberFromProjectResponseDo deleteMemberFromProjectResponseDo = gson.fromJson(jsonObject.toString(), DeleteMemberFromProjectResponseDo.class);
                            if (deleteMemberFromProjectResponseDo != null) {
                                if (deleteMemberFromProjectResponseDo.isStatus()) {
                                    Utils.showAlertDialogOk(context, deleteMemberFromProjectResponseDo.getRES());
                                    // The position is read again when the response arrives. The
                                    // removed item is also taken out of the full list, but only
                                    // when that is a separate list object. When both fields point
                                    // at the same list, the first remove has already dropped it.
                                    AssignedMemberList removed = assignMemberToProjectDos.remove(getAdapterPosition());
                                    if (duplicateArrayList != null && duplicateArrayList != assignMemberToProjectDos) {
                                        duplicateArrayList.remove(removed);
                                    }
                                    // Redraws the whole list, since no narrower notify call is
                                    // given the removed position.
                                    notifyDataSetChanged();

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
