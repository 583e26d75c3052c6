/*
 * Shows the task logs of one project as editable rows, colours and locks each row by its approval
 * state, writes user edits back into the TaskLog objects, and deletes rows. onBindViewHolder fills
 * the fields and applies the editable flag. It then picks hourBaseEmp or unitBaseEmp by the
 * hour-based flag, attaches the delete click and the text watchers, and finally disables every
 * control for unassigned tasks. Rows added on the device are dropped locally, while other rows are
 * deleted on the server first. After a removal, the owning project's position, kept current by
 * updatePositionInParent, is passed to the listener.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.listener.UpdateProjectListAfterDeletingTaskListener;
import com.drarovo.cyberengine.models.polog.TaskLog;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * TaskLogAdapter shows the task logs of a project and handles deleting them
 */
public class TaskLogAdapter extends RecyclerView.Adapter<TaskLogAdapter.MyViewHolder> {

    /**
     * Shared with the caller, not copied: watchers edit its TaskLog objects in place and deletions
     * remove from it, so the caller sees both.
     */
    private ArrayList<TaskLog> arrListTaskLog;
    private Context mContext;
    /**
     * Position of the owning project in the parent list; used only when reporting a deletion to
     * the listener.
     */
    private int parentPosition;
    private UpdateProjectListAfterDeletingTaskListener sUpdateProjectList;
    /**
     * The initial instance is replaced on the first bind; hourBaseEmp and unitBaseEmp are only
     * meaningful after that assignment.
     */
    private TaskLog taskListModel = new TaskLog();
    /**
     * Applied at the start of every bind, before the approval-state methods, which may set some of
     * the same controls again.
     */
    private boolean isLogEditable;

    public TaskLogAdapter(Context context, ArrayList<TaskLog> list, int selectedProjectPosition, boolean isLogEditable, UpdateProjectListAfterDeletingTaskListener application) {
        this.mContext = context;
        this.arrListTaskLog = list;
        this.parentPosition = selectedProjectPosition;
        this.isLogEditable = isLogEditable;
        this.sUpdateProjectList = application;
    }

    /**
     * Call when the owning project moves in the parent list; otherwise later deletions report its
     * old position.
     */
    public void updatePositionInParent(int selectedProjectPosition) {
        this.parentPosition = selectedProjectPosition;
    }


    //    region <Sub Project Adapter onCreateViewHolder>
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_po_entry_subproject, parent, false);
        return new MyViewHolder(view);
    }
    //    endregion

    //    region <Sub Project Adapter onBindViewHolder>
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // taskListModel holds the row being bound. hourBaseEmp and unitBaseEmp read through it.
        taskListModel = arrListTaskLog.get(position);
        holder.tvSubProjectName.setText(taskListModel.getTASK_NAME());
        holder.etTotalLoggedHour.setText(String.valueOf(taskListModel.getHOURS()));
        holder.etUnit.setText(String.valueOf(taskListModel.getUNIT()));
        holder.et_log_desc.setText(taskListModel.getDESCRIPTION());

        // Sets a baseline for every control, but hourBaseEmp or unitBaseEmp then set the hours,
        // unit and description fields again. So this flag alone decides only the name, the two
        // layouts and the delete button's enabled state; the delete button's visibility is set
        // later.
        if (isLogEditable) {
            Log.d("@@@ ", "Log editable");
            holder.tvSubProjectName.setEnabled(true);
            holder.etTotalLoggedHour.setEnabled(true);
            holder.etUnit.setEnabled(true);
            holder.et_log_desc.setEnabled(true);
            holder.layoutSubProject.setEnabled(true);
            holder.ll_hours.setEnabled(true);
            holder.ibtn_delete_subproject.setEnabled(true);
        } else {
            Log.d("@@@ ", "Log not editable");
            holder.tvSubProjectName.setEnabled(false);
            holder.etTotalLoggedHour.setEnabled(false);
            holder.etUnit.setEnabled(false);
            holder.et_log_desc.setEnabled(false);
            holder.layoutSubProject.setEnabled(false);
            holder.ll_hours.setEnabled(false);
            holder.ibtn_delete_subproject.setEnabled(false);
        }


        // Only the exact string "True" selects the hour-based path; any other value, including
        // "true", takes the unit-based path.
        if (taskListModel.getISHOURBASED().equals("True")) {
            // A null or non-numeric amount makes Double.valueOf throw; the catch only logs it and
            // the bind continues with the remaining steps.
            try {
                hourBaseEmp(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                unitBaseEmp(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // setOnClickListener keeps a single listener, so binding the same holder again
            // replaces the handler rather than adding another.
            performClickEvents(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setTextChangeListenerToEditTexts(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs last, so it overrides both the editable flag and the approval state: a value of
        // "0", in any case, disables every control. Visibility, colours and alpha set above stay
        // as they are.
        if (taskListModel.getIS_TASK_ASSIGNED().equalsIgnoreCase("0")) {
            Log.d("@@@ ", "TASK NOT ASSIGNED");
            holder.tvSubProjectName.setEnabled(false);
            holder.etTotalLoggedHour.setEnabled(false);
            holder.etUnit.setEnabled(false);
            holder.et_log_desc.setEnabled(false);
            holder.layoutSubProject.setEnabled(false);
            holder.ll_hours.setEnabled(false);
            holder.ibtn_delete_subproject.setEnabled(false);
        }

    }
    //    endregion


    private void unitBaseEmp(MyViewHolder holder) {
        // Only the exact string "False" marks a saved log; any other value is treated as newly
        // added. Unit-based rows never show or edit hours.
        if (taskListModel.getIS_NEWLY_ADDED().equals("False")) {
            holder.etTotalLoggedHour.setEnabled(false);
            holder.ll_hours.setVisibility(View.GONE);

            // The four tests run in order and the first match wins. Example: UNIT "3" and
            // APPROVEDUNITS "3.0" both parse to 3.0, which is not zero, so the row turns green and
            // is locked. The non-zero test sends a row with both values at 0 down to the last
            // branch.
            if (Double.valueOf(taskListModel.getAPPROVEDUNITS()).equals(Double.valueOf(taskListModel.getUNIT())) && Double.valueOf(taskListModel.getUNIT()) != 0.00) {
                //Log is approved completely.
                // If both approved values are equal then log approved completely and hence you can't edit log.
                //Set bg green, Disable ET, Hide button.
                holder.etUnit.setEnabled(false);
                holder.et_log_desc.setEnabled(false);
                holder.layoutSubProject.setAlpha(0.5f);
                holder.layoutSubProject.setBackground(mContext.getResources().getDrawable(R.drawable.rect_green_rounded));
                holder.ibtn_delete_subproject.setVisibility(View.GONE);
            } else if (Double.valueOf(taskListModel.getREJECTEDUNITS()).equals(Double.valueOf(taskListModel.getUNIT())) && Double.valueOf(taskListModel.getUNIT()) != 0.00) {
                //Log is fully rejected.
                // If both rejected values are equal then log rejected completely and hence you can't edit log.
                //Set bg red, Disable ET, Hide button.
                holder.etUnit.setEnabled(false);
                // Reached when approval did not cover all units. For example, UNIT 2 with
                // REJECTEDUNITS 2.0 turns the row red and locks it.
                holder.et_log_desc.setEnabled(false);
                holder.layoutSubProject.setAlpha(0.5f);
                holder.layoutSubProject.setBackground(mContext.getResources().getDrawable(R.drawable.rect_red_rounded));
                holder.ibtn_delete_subproject.setVisibility(View.GONE);
            } else if ((!Double.valueOf(taskListModel.getAPPROVEDUNITS()).equals(Double.valueOf(taskListModel.getUNIT()))) && !Double.valueOf(taskListModel.getAPPROVEDUNITS()).equals(Double.valueOf("0.00")) ) {
                //Log is incompletely approved.
                //APPROVED value is not equal to zero and not equal to the task units.
                //Set bg red, Disable ET, Hide button.
                holder.etUnit.setEnabled(false);
                // Partial approval: with UNIT 3 and APPROVEDUNITS 1, the value 1.0 differs from
                // both 3.0 and 0.0, so the row is red and locked, like a rejection.
                holder.et_log_desc.setEnabled(false);
                holder.layoutSubProject.setAlpha(0.5f);
                holder.layoutSubProject.setBackground(mContext.getResources().getDrawable(R.drawable.rect_red_rounded));
                holder.ibtn_delete_subproject.setVisibility(View.GONE);
            } else if (Double.valueOf(taskListModel.getAPPROVEDUNITS()).equals(Double.valueOf("0.00"))) {
                //Log is not approved, means work is in progress.
                //Set background yellow, enable ET, hide button.
                holder.etUnit.setEnabled(true);
                // Example: UNIT 0 with APPROVEDUNITS 0 fails the first three tests and lands here.
                // Unlike the hour-based in-progress case, the delete button stays hidden even
                // though editing is allowed.
                holder.et_log_desc.setEnabled(true);
                holder.layoutSubProject.setAlpha(0.2f);
                holder.layoutSubProject.setBackground(mContext.getResources().getDrawable(R.drawable.rect_yellow_rounded));
                holder.ibtn_delete_subproject.setVisibility(View.GONE);
            }

        } else {
            //Is newly added
            //Hide hours ET, enable unit ET
            holder.ibtn_delete_subproject.setVisibility(View.VISIBLE);
            // A recycled holder may still carry a saved log's tinted background and alpha.
            // Restoring the defaults captured in the constructor gives a new row the plain look.
            holder.layoutSubProject.setAlpha(holder.defaultAlpha);
            holder.layoutSubProject.setBackground(holder.defaultBackground);
            holder.etTotalLoggedHour.setEnabled(false);
            holder.ll_hours.setVisibility(View.GONE);
            holder.etUnit.setEnabled(true);
            holder.et_log_desc.setEnabled(true);
        }
    }

    private void hourBaseEmp(MyViewHolder holder) {
        // Set visible here because unitBaseEmp hides it, and a holder can be reused between the
        // two kinds of row.
        holder.ll_hours.setVisibility(View.VISIBLE);
        //Check task status is approved or rejected. Disable logging for approved and rejected.
        if (taskListModel.getIS_NEWLY_ADDED().equals("False")) {
            Log.d("@@@ ", "Old Task");
            // Same four-way test as unitBaseEmp, applied to hours. Example: HOURS 8 with
            // APPROVEDHOURS 8 gives green and locked. HOURS 8 with APPROVEDHOURS 5 gives the third
            // branch, red. APPROVEDHOURS 0 gives yellow and editable.
            if (Double.valueOf(taskListModel.getAPPROVEDHOURS()).equals(Double.valueOf(taskListModel.getHOURS())) && Double.valueOf(taskListModel.getHOURS()) != 0.00) {
                Log.d("@@@ ", "Condition-1");
                //Fully approved.
                holder.etTotalLoggedHour.setEnabled(false);
                holder.etUnit.setEnabled(false);
                holder.et_log_desc.setEnabled(false);
                holder.layoutSubProject.setAlpha(0.5f);
                holder.layoutSubProject.setBackground(mContext.getResources().getDrawable(R.drawable.rect_green_rounded));
                holder.ibtn_delete_subproject.setVisibility(View.GONE);
            } else if (Double.valueOf(taskListModel.getREJECTEDHOURS()).equals(Double.valueOf(taskListModel.getHOURS())) && Double.valueOf(taskListModel.getHOURS()) != 0.00) {

                Log.d("@@@ ", "Condition-2");
                //Fully rejected.
                holder.etTotalLoggedHour.setEnabled(false);
                holder.etUnit.setEnabled(false);
                holder.et_log_desc.setEnabled(false);
                holder.layoutSubProject.setAlpha(0.5f);
                holder.layoutSubProject.setBackground(mContext.getResources().getDrawable(R.drawable.rect_red_rounded));
                holder.ibtn_delete_subproject.setVisibility(View.GONE);
            } else if (!Double.valueOf(taskListModel.getAPPROVEDHOURS()).equals(Double.valueOf(taskListModel.getHOURS())) && !Double.valueOf(taskListModel.getAPPROVEDHOURS()).equals(Double.valueOf("0.00"))) {
                Log.d("@@@ ", "Condition-3");
                //Incompletely approved or rejected.
                holder.etTotalLoggedHour.setEnabled(false);
                holder.etUnit.setEnabled(false);
                holder.et_log_desc.setEnabled(false);
                holder.layoutSubProject.setAlpha(0.5f);
                holder.layoutSubProject.setBackground(mContext.getResources().getDrawable(R.drawable.rect_red_rounded));
                holder.ibtn_delete_subproject.setVisibility(View.GONE);
            } else if (Double.valueOf(taskListModel.getAPPROVEDHOURS()).equals(Double.valueOf("0.00"))) {
                Log.d("@@@ ", "Condition-4");
                //Log is not approved means work is in progress.
                holder.etTotalLoggedHour.setEnabled(true);
                holder.etUnit.setEnabled(true);
                holder.et_log_desc.setEnabled(true);
                holder.layoutSubProject.setAlpha(0.2f);
                holder.layoutSubProject.setBackground(mContext.getResources().getDrawable(R.drawable.rect_yellow_rounded));
                // A saved hour-based row with nothing approved keeps its delete button, and a
                // deletion from here goes through deleteTask on the server.
                holder.ibtn_delete_subproject.setVisibility(View.VISIBLE);
            }
        } else {
            Log.d("@@@ ", "Old Task");
            // A newly added hour-based row gets the default look, all three fields editable, and
            // the delete button for local removal.
            holder.ibtn_delete_subproject.setVisibility(View.VISIBLE);
            holder.layoutSubProject.setAlpha(holder.defaultAlpha);
            holder.layoutSubProject.setBackground(holder.defaultBackground);
            holder.etTotalLoggedHour.setEnabled(true);
            holder.etUnit.setEnabled(true);
            holder.et_log_desc.setEnabled(true);
        }
    }

    //    region <Sub Project Adapter getItemCount>
    @Override
    public int getItemCount() {
        return arrListTaskLog.size();
    }
    //    endregion


    @Override
    public int getItemViewType(int position) {
        // The default returns 0 for every position, so all rows share one layout and holders are
        // reused freely between hour-based and unit-based rows.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // The default returns RecyclerView.NO_ID, so rows have no stable ids.
        return super.getItemId(position);
    }

    //    region <Sub Project Adapter ViewHolder>

    class MyViewHolder extends RecyclerView.ViewHolder {
        private EditText etUnit, etTotalLoggedHour;
        private LinearLayout layoutSubProject;
        private LinearLayout ll_hours;
        private ImageButton ibtn_delete_subproject;

        private TextView tvSubProjectName;
        private EditText et_log_desc;
        /**
         * Kept on the holder so the next bind can remove the previous watchers before adding new
         * ones.
         */
        private TextWatcher hourWatcher, unitWatcher, descWatcher;
        private Drawable defaultBackground;
        private float defaultAlpha;

        MyViewHolder(View view) {
            super(view);
            tvSubProjectName = view.findViewById(R.id.tvSubProjectName);
            etTotalLoggedHour = view.findViewById(R.id.etTotalLoggedHour);
            etUnit = view.findViewById(R.id.etUnit);
            et_log_desc = view.findViewById(R.id.et_log_desc);
            layoutSubProject = view.findViewById(R.id.layoutSubProject);
            ibtn_delete_subproject = view.findViewById(R.id.ibtn_delete_subproject);
            ll_hours = view.findViewById(R.id.ll_hours);
            // Captured once from the freshly inflated layout, before any state styling, so that
            // newly added rows can be restored to it.
            defaultBackground = layoutSubProject.getBackground();
            defaultAlpha = layoutSubProject.getAlpha();
        }
    }
    //    endregion


//    region <Sub Project Adapter performClickEvents>

    private void performClickEvents(final MyViewHolder holder) {
        holder.ibtn_delete_subproject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showAlertDialogOkCancelWithCallback(mContext, "Are you sure you want to delete this task? ", new AlertDialogCallBack() {
                    @Override
                    public void onSubmit() {
                        try {
                            // The row index is read from the holder when the user confirms, not at
                            // bind time, so a row that has shifted since binding is still found.
                            // Newly added rows exist only on the device and are removed at once;
                            // all others go through deleteTask.
                            if (arrListTaskLog.get(holder.getAdapterPosition()).getIS_NEWLY_ADDED().equals("True")) {
                                arrListTaskLog.remove(holder.getAdapterPosition());
                                notifyItemRemoved(holder.getAdapterPosition());
                                // Also rebinds every remaining row, so styling, listeners and
                                // watchers are attached again for each row's new position.
                                notifyDataSetChanged();
                                sUpdateProjectList.updateProjectListAfterDeletingTask(parentPosition);
                            } else {
                                deleteTask(holder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
    }
//    endregion

//    region <Sub Project Adapter setTextChangeListenerToEditTexts>

    private void setTextChangeListenerToEditTexts(final MyViewHolder holder) {

        // Holders are recycled, so the previous bind's watcher must be removed first. Otherwise
        // watchers would pile up on the field and every one would fire on each edit.
        holder.etTotalLoggedHour.removeTextChangedListener(holder.hourWatcher);
        holder.etTotalLoggedHour.addTextChangedListener(holder.hourWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {
                    // Blank input is ignored, so clearing the field keeps the last non-empty value
                    // in the model. The text is stored as typed, without parsing. Any exception,
                    // such as a -1 position from a detached holder, is swallowed.
                    if (!s.toString().trim().isEmpty())
                        arrListTaskLog.get(holder.getAdapterPosition()).setHOURS(s.toString());
                } catch (Exception ignored) {
                }
            }
        });


        holder.etUnit.removeTextChangedListener(holder.unitWatcher);
        holder.etUnit.addTextChangedListener(holder.unitWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {
                    // Same rules as the hours watcher: blank text is skipped, the raw text is
                    // stored, and failures are swallowed.
                    if (!s.toString().trim().isEmpty()) {
                        arrListTaskLog.get(holder.getAdapterPosition()).setUNIT(s.toString());
                    }
                } catch (Exception ignored) {
                }
            }
        });

        holder.et_log_desc.removeTextChangedListener(holder.descWatcher);
        holder.et_log_desc.addTextChangedListener(holder.descWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int pos = holder.getAdapterPosition();
                // Checks for NO_POSITION directly instead of relying on a catch, since a detached
                // holder reports -1; blank text is again ignored.
                if (pos != RecyclerView.NO_POSITION && !s.toString().trim().isEmpty()) {
                    arrListTaskLog.get(pos).setDESCRIPTION(s.toString());
                }
            }
        });
    }
//    endregion

    //    region <Sub Project Adapter deleteTaskFromServer>
    private void deleteTask(final MyViewHolder holder) {
        try {

            // The request body carries only the task's id.
            HashMap<String, Object> hashMap = new HashMap<>();
            // The TaskLog object is captured, not its index, so the response handler can look it
            // up again after other rows have moved.
            final TaskLog task = arrListTaskLog.get(holder.getAdapterPosition());
            hashMap.put("id", task.getID());
            JSONObject jsonObject = new JSONObject(hashMap);
            VolleyTaskManager taskManager = new VolleyTaskManager(mContext);
            taskManager.deleteTask(jsonObject, true, new ServerResponseCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        // Removal needs both a true status and result.id equal to 1. A response
                        // without a result object throws here, and the catch only logs it.
                        if (jsonObject.optBoolean("status")) {
                            if (jsonObject.optJSONObject("result").optInt("id") == 1) {
                                // The task's position is looked up when the response arrives. If
                                // it is no longer in the list, the position is -1, remove throws,
                                // and the catch absorbs it.
                                int position = arrListTaskLog.indexOf(task);
                                arrListTaskLog.remove(position);
                                notifyItemRemoved(position);
                                notifyDataSetChanged();
                                sUpdateProjectList.updateProjectListAfterDeletingTask(parentPosition);
                            } else {
                                Toast.makeText(mContext, "Task not deleted. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An authentication failure logs the user out. The context is cast for
                            // this, so the adapter must be built with a BaseActivity context for
                            // this path to work.
                            if (jsonObject.optInt("error_code") == AppConstants.ERROR_CODE_AUTHENTICATION_FAILURE) {
                                BaseActivity baseActivity = (BaseActivity) mContext;
                                baseActivity.logout();
                            } else {
                                String error = "Unexpected error. Please try again.";
                                // opt returns null when the key is absent, and in that case the
                                // generic message is kept.
                                if (jsonObject.opt("error_message") != null) {
                                    error = jsonObject.optString("error_message");
                                }
                                Utils.showAlertDialogOk(mContext, error);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Network errors leave the row in place and show no message.
                @Override
                public void onError() {

                }
            });

        } catch (Exception e) {
            // Exceptions while building the request, such as an index taken from a detached
            // holder, are only logged.
            e.printStackTrace();
        }
    }
//    endregion
}
