/*
 * Shows pending leave requests as rows that stay collapsed until tapped, and only one row is
 * expanded at a time. A row that is not first-level approved also shows a chain of department,
 * band and employee spinners. Picking a department loads bands from the server, picking a band
 * loads employees, and picking an employee records who the request is forwarded to. The approve
 * and reject buttons check those picks, ask for confirmation and then send one of four server
 * requests. On success they drop the item from the list and collapse every row. The picked ids and
 * the band and employee lists are adapter fields that all rows share.
 */
package com.drarovo.cyberengine.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.LeaveApprovalModel;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each row has a collapsed header (parent layout) and an expanded detail view (child layout).
 * Which one shows depends only on clickedPosition.
 */
public class LeaveApprovalAdapter extends RecyclerView.Adapter<LeaveApprovalAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is the list passed to the constructor, not a copy. Successful approve and reject calls
     * remove items from it, so the caller sees the removals too.
     */
    private ArrayList<LeaveApprovalModel> arrList;
    /**
     * Supplies the department spinner entries. The department listener reads the chosen id by
     * spinner index, so index 0 here matches spinner index 0.
     */
    private ArrayList<SpinnerModel> deptList;
    /**
     * There is one band list for the whole adapter. It is cleared and refilled in place, and after
     * each change it is wrapped in a new SpinnerAdapter.
     */
    private ArrayList<SpinnerModel> bandList = new ArrayList<>();
    private SpinnerAdapter bandSpinAdapter;
    /**
     * There is one employee list for the whole adapter. It is maintained the same way as bandList,
     * and its index 0 is always the "0" placeholder.
     */
    private ArrayList<SpinnerModel> empList = new ArrayList<>();
    private SpinnerAdapter empSpinAdapter;
    /**
     * Used for the band fetch and all four approve or reject requests. The employee fetch creates
     * its own VolleyTaskManager instead.
     */
    private VolleyTaskManager mVolleyTaskManager;

    /**
     * Each of the three ids is either empty (never chosen), "0" (placeholder chosen) or a real id.
     * The approve and reject checks treat empty and "0" alike as no selection.
     */
    private String selectedDeptId = "";
    private String selectedBandId = "";
    private String selectedEmpId = "";
    // Position of the expanded item, -1 when none is expanded
    private int clickedPosition = -1;

    /**
     * Creates a single VolleyTaskManager up front, which the band fetch and all decision requests
     * reuse.
     */
    public LeaveApprovalAdapter(Context mContext, ArrayList<LeaveApprovalModel> arrList, ArrayList<SpinnerModel> deptList) {
        this.mContext = mContext;
        this.arrList = arrList;
        this.deptList = deptList;

        mVolleyTaskManager = new VolleyTaskManager(mContext);
    }

    /**
     * Caches the views of item_leave_approval so binding does not look them up again. It holds the
     * header texts, the detail texts, the three spinners, the two separators and the approve and
     * reject buttons.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_emp_name_parent;
        private TextView tv_dept_name_parent;
        private TextView tv_emp_name;
        private TextView tv_leave_date_range;
        private TextView tv_remaining_leave;
        private TextView tv_leave_day;
        private TextView tv_leave_type;
        private TextView tv_dept_name;
        private TextView tv_leave_desc;
        private TextView tv_leave_status;
        private Spinner spinner_dept;
        private Spinner spinner_band;
        private Spinner spinner_employee;
        private RelativeLayout layout_leave_approval_parent;
        private LinearLayout layout_leave_approval_child;
        private LinearLayout layout_spinners;
        private LinearLayout layout_approve_leave;
        private LinearLayout layout_reject_leave;
        private View view_spinner_seperator1;
        private View view_spinner_seperator2;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_emp_name_parent = itemView.findViewById(R.id.tv_emp_name_parent);
            tv_dept_name_parent = itemView.findViewById(R.id.tv_dept_name_parent);
            tv_emp_name = itemView.findViewById(R.id.tv_emp_name);
            tv_leave_date_range = itemView.findViewById(R.id.tv_leave_date_range);
            tv_remaining_leave = itemView.findViewById(R.id.tv_remaining_leave);
            tv_leave_day = itemView.findViewById(R.id.tv_leave_day);
            tv_leave_type = itemView.findViewById(R.id.tv_leave_type);
            tv_dept_name = itemView.findViewById(R.id.tv_dept_name);
            tv_leave_desc = itemView.findViewById(R.id.tv_leave_desc);
            tv_leave_status = itemView.findViewById(R.id.tv_leave_status);
            spinner_dept = itemView.findViewById(R.id.spinner_dept);
            spinner_band = itemView.findViewById(R.id.spinner_band);
            spinner_employee = itemView.findViewById(R.id.spinner_employee);
            layout_leave_approval_parent = itemView.findViewById(R.id.layout_leave_approval_parent);
            layout_leave_approval_child = itemView.findViewById(R.id.layout_leave_approval_child);
            layout_spinners = itemView.findViewById(R.id.layout_spinners);
            layout_approve_leave = itemView.findViewById(R.id.layout_approve_leave);
            layout_reject_leave = itemView.findViewById(R.id.layout_reject_leave);
            view_spinner_seperator1 = itemView.findViewById(R.id.view_spinner_seperator1);
            view_spinner_seperator2 = itemView.findViewById(R.id.view_spinner_seperator2);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_leave_approval, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Fills both the header and the detail views from the same model, chooses whether the spinner
     * section appears, and decides whether this row is the expanded one.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final LeaveApprovalModel item = arrList.get(position);
        String[] arr = item.getRemainingLeave().split("\\(");
        holder.tv_emp_name_parent.setText(item.getFullName());
        holder.tv_dept_name_parent.setText(item.getDepartment());

        holder.tv_emp_name.setText(item.getFullName());
        holder.tv_leave_date_range.setText(item.getStartDate() + " - " + item.getEndDate());
        holder.tv_remaining_leave.setText(item.getRemainingLeave());
        // Parses the leave days as a double only to pick the suffix. For example "1" gives "1 day
        // ", "0.5" gives "0.5 day " and "2.5" gives "2.5 days ". Text that is not a number makes
        // parseDouble throw NumberFormatException.
        holder.tv_leave_day.setText(item.getLeaveDays() + (Double.parseDouble(item.getLeaveDays()) > 1 ? " days " : " day "));
        holder.tv_leave_type.setText(item.getLeaveType());
        holder.tv_dept_name.setText(item.getDepartment());
        holder.tv_leave_desc.setText(item.getDescription());
        holder.tv_leave_status.setText(item.getCurrentLeaveStatus());

        // A first-level approved item needs no forwarding target, so its spinners and separators
        // are hidden. Any other item gets a new department adapter over deptList on every bind.
        if (item.isFirstLevelApprove()) {
            holder.layout_spinners.setVisibility(View.GONE);
            holder.view_spinner_seperator1.setVisibility(View.GONE);
            holder.view_spinner_seperator2.setVisibility(View.GONE);
        } else {
            holder.layout_spinners.setVisibility(View.VISIBLE);
            holder.view_spinner_seperator1.setVisibility(View.VISIBLE);
            holder.view_spinner_seperator2.setVisibility(View.VISIBLE);
            SpinnerAdapter spinAdapter = new SpinnerAdapter(mContext, deptList);
            holder.spinner_dept.setAdapter(spinAdapter);
        }

        // Only the row whose position equals clickedPosition shows its detail view. At -1 every
        // row shows its header.
        if (clickedPosition == position) {
            holder.layout_leave_approval_parent.setVisibility(View.GONE);
            holder.layout_leave_approval_child.setVisibility(View.VISIBLE);
        } else {
            holder.layout_leave_approval_parent.setVisibility(View.VISIBLE);
            holder.layout_leave_approval_child.setVisibility(View.GONE);
        }

        // Listeners are attached again on every bind, so the position they capture matches the
        // current binding.
        performClickEvents(holder);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids move when an item is removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position returns its own view type. RecyclerView only reuses a holder for the view
        // type it was created with, so a holder is only reused at the same position.
        return position;
    }


    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Captures the row position once, and every listener below uses it. All removals call
     * notifyDataSetChanged, which rebinds the rows and captures fresh positions.
     */
    private void performClickEvents(final MyViewHolder holder) {
        final int position = holder.getAdapterPosition();

        holder.layout_leave_approval_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears all three selections when a row expands, so picks made in another row are
                // not carried over. notifyDataSetChanged then rebinds every row, which collapses
                // the row that was open before.
                selectedDeptId = "";
                selectedBandId = "";
                selectedEmpId = "";
                clickedPosition = position;
                notifyDataSetChanged();
            }
        });

        holder.layout_reject_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an item that is not first-level approved, department, band and employee are
                // checked in that order, and only the first missing one is reported. Then the user
                // must enter a comment and confirm before the first-level reject runs. A
                // first-level approved item skips the checks and the comment and goes straight to
                // confirming the second-level reject.
                LeaveApprovalModel item = arrList.get(position);
                if (!item.isFirstLevelApprove()) {
                    if (selectedDeptId.isEmpty() || selectedDeptId.equals("0")) {
                        Utils.showAlertDialogOk(mContext, "Please select department.");
                    } else if (selectedBandId.isEmpty() || selectedBandId.equals("0")) {
                        Utils.showAlertDialogOk(mContext, "Please select band.");
                    } else if (selectedEmpId.isEmpty() || selectedEmpId.equals("0")) {
                        Utils.showAlertDialogOk(mContext, "Please select employee.");
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("Enter Comment");
                        final EditText input = new EditText(mContext);
                        // The size and margins are raw pixel values, not dp, and the 200 only sets
                        // the width.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT);
                        lp.setMargins(10, 10, 10, 10);
                        input.setLayoutParams(lp);
                        builder.setView(input);

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String comment = input.getText().toString();
                                // The OK button has already closed the comment dialog at this
                                // point. With an empty comment the user sees an alert and must tap
                                // reject again to start over.
                                if (comment.isEmpty()) {
                                    Utils.showAlertDialogOk(mContext, "Please enter comment.");
                                } else {
                                    Utils.showAlertDialogOkCancelWithCallback(mContext,
                                            "Are you sure you want to reject this leave request?",
                                            new AlertDialogCallBack() {
                                                @Override
                                                public void onSubmit() {
                                                    callFirstLevelRejectLeaveRequestService(position, comment);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                }
                            }
                        });

                        builder.show();
                    }
                } else {
                    // The second-level reject sends no comment and no forwarding target, only the
                    // leave id.
                    Utils.showAlertDialogOkCancelWithCallback(mContext,
                            "Are you sure you want to reject this leave request?",
                            new AlertDialogCallBack() {
                                @Override
                                public void onSubmit() {
                                    callSecondLevelRejectLeaveRequestService(position);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });

        holder.layout_approve_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaveApprovalModel item = arrList.get(position);
                // Uses the same three checks as reject, but the first-level approve asks for no
                // comment, only a confirmation.
                if (!item.isFirstLevelApprove()) {
                    if (selectedDeptId.isEmpty() || selectedDeptId.equals("0")) {
                        Utils.showAlertDialogOk(mContext, "Please select department.");
                    } else if (selectedBandId.isEmpty() || selectedBandId.equals("0")) {
                        Utils.showAlertDialogOk(mContext, "Please select band.");
                    } else if (selectedEmpId.isEmpty() || selectedEmpId.equals("0")) {
                        Utils.showAlertDialogOk(mContext, "Please select employee.");
                    } else {
                        Utils.showAlertDialogOkCancelWithCallback(mContext,
                                "Are you sure you want to approve this leave request?",
                                new AlertDialogCallBack() {
                                    @Override
                                    public void onSubmit() {
                                        callFirstLevelApproveLeaveRequestService(position);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                } else {
                    // The second-level approve needs only a confirmation and sends just the leave
                    // id.
                    Utils.showAlertDialogOkCancelWithCallback(mContext,
                            "Are you sure you want to approve this leave request?",
                            new AlertDialogCallBack() {
                                @Override
                                public void onSubmit() {
                                    callSecondLevelApproveLeaveRequestService(position);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });

        // In these spinner listeners, position is the spinner index, not the row position captured
        // above.
        holder.spinner_dept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resets the band and employee spinners to their placeholders before a new
                // department is read. Without this, entries from the old department would stay
                // selectable.
                loadEmptyBandSpinner(holder);
                loadEmptyEmployeeSpinner(holder);
                selectedDeptId = deptList.get(position).getSpinnerId();
                // A fetch is sent only for a real department id. The placeholder "0" or an empty
                // id leaves both lower spinners holding just their placeholders.
                if (!selectedDeptId.isEmpty() && !selectedDeptId.equals("0")) {
                    fetchBandList(holder);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        holder.spinner_band.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the band wipes the employee list first, so an employee from the
                // previous band cannot be chosen.
                loadEmptyEmployeeSpinner(holder);
                // Indexes the shared bandList. This works because the spinner's adapter was built
                // from that same list.
                selectedBandId = bandList.get(position).getSpinnerId();
                if (!selectedBandId.isEmpty() && !selectedBandId.equals("0")) {
                    fetchEmployeeList(holder);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        holder.spinner_employee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Whatever employee entry is showing, including the "0" placeholder, becomes the
                // forwarding target that the approve and reject checks read.
                selectedEmpId = empList.get(position).getSpinnerId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Replaces the band choices with one "0" placeholder. A new adapter is set instead of
     * notifying the old one.
     */
    private void loadEmptyBandSpinner(MyViewHolder holder) {
        bandList.clear();
        SpinnerModel item = new SpinnerModel("0", "Select band");
        bandList.add(item);

        bandSpinAdapter = new SpinnerAdapter(mContext, bandList);
        holder.spinner_band.setAdapter(bandSpinAdapter);
    }

    /**
     * Replaces the employee choices with one "0" placeholder, in the same way as the band spinner.
     */
    private void loadEmptyEmployeeSpinner(MyViewHolder holder) {
        empList.clear();
        SpinnerModel item = new SpinnerModel("0", "Select employee");
        empList.add(item);

        empSpinAdapter = new SpinnerAdapter(mContext, empList);
        holder.spinner_employee.setAdapter(empSpinAdapter);
    }

    /**
     * Sends the chosen department id as department_id. If status is false, nothing changes and the
     * placeholder from loadEmptyBandSpinner stays.
     */
    private void fetchBandList(final MyViewHolder holder) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("department_id", selectedDeptId);

        mVolleyTaskManager.fetchBandList(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optBoolean("status")) {
                    bandList.clear();
                    JSONObject resultObj = response.optJSONObject("result");
                    JSONArray bandArr = resultObj.optJSONArray("BandName_list");
                    // The placeholder is added only when bands come back. For example, two bands
                    // give three entries with "0" first, while a missing or empty array leaves the
                    // spinner with no entries at all.
                    if (bandArr != null && bandArr.length() > 0) {
                        SpinnerModel emptyItem = new SpinnerModel("0", "Select band");
                        bandList.add(emptyItem);

                        for (int i = 0; i < bandArr.length(); i++) {
                            SpinnerModel item = new SpinnerModel(bandArr.optJSONObject(i).optString("band_id"),
                                    bandArr.optJSONObject(i).optString("band"));
                            bandList.add(item);
                        }
                    }

                    bandSpinAdapter = new SpinnerAdapter(mContext, bandList);
                    holder.spinner_band.setAdapter(bandSpinAdapter);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sends the department id as dept_id together with band_id.
     */
    private void fetchEmployeeList(final MyViewHolder holder) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dept_id", selectedDeptId);
        params.put("band_id", selectedBandId);

        VolleyTaskManager mVolleyTaskManager1 = new VolleyTaskManager(mContext);
        mVolleyTaskManager1.fetchEmployeeList(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // When status is true the placeholder is always added first. For example, three
                // employees give four entries, with index 0 being "0".
                if (response.optBoolean("status")) {
                    empList.clear();
                    SpinnerModel emptyItem = new SpinnerModel("0", "Select employee");
                    empList.add(emptyItem);

                    JSONObject resultObj = response.optJSONObject("result");
                    JSONArray empArr = resultObj.optJSONArray("EmployeeName_list");
                    if (empArr != null && empArr.length() > 0) {
                        for (int i = 0; i < empArr.length(); i++) {
                            SpinnerModel item = new SpinnerModel(empArr.optJSONObject(i).optString("user_id"),
                                    empArr.optJSONObject(i).optString("emp_name"));
                            empList.add(item);
                        }
                    }

                }

                // The adapter is set whether or not status was true. When it was false, empList
                // still holds what loadEmptyEmployeeSpinner put there.
                empSpinAdapter = new SpinnerAdapter(mContext, empList);
                holder.spinner_employee.setAdapter(empSpinAdapter);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sends the leave id, the current user's id from Prefs, and the picked employee as forward_to.
     * It uses the shared selectedEmpId, which the button's checks have already validated.
     */
    private void callFirstLevelApproveLeaveRequestService(final int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("l_id", arrList.get(position).getLeaveId());
        params.put("emp_id", new Prefs(mContext).getUserId());
        params.put("forward_to", selectedEmpId);

        mVolleyTaskManager.approveFirstLevelLeaveRequest(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optBoolean("status")) {
                    Toast.makeText(mContext, "Leave approved successfully", Toast.LENGTH_SHORT).show();
                    // Removes the item at the position captured at bind time. Resetting
                    // clickedPosition collapses all rows, and notifyDataSetChanged rebinds them so
                    // positions are recomputed.
                    arrList.remove(position);
                    clickedPosition = -1;
                    notifyDataSetChanged();
                } else {
                    // A false status shows the server's error_message, and the item stays in the
                    // list. onError below does nothing, so a failed call leaves the UI unchanged.
                    Utils.showAlertDialogOk(mContext, response.optString("error_message"));
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Same request shape as the first-level approve, plus the entered comment sent as CommentByHR.
     */
    private void callFirstLevelRejectLeaveRequestService(final int position, String comment) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("l_id", arrList.get(position).getLeaveId());
        params.put("emp_id", new Prefs(mContext).getUserId());
        params.put("forward_to", selectedEmpId);
        params.put("CommentByHR", comment);

        mVolleyTaskManager.rejectFirstLevelLeaveRequest(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // On success the list is updated the same way as after an approval. On failure the
                // server's message is shown and the item is kept.
                if (response.optBoolean("status")) {
                    Toast.makeText(mContext, "Leave rejected successfully", Toast.LENGTH_SHORT).show();
                    arrList.remove(position);
                    clickedPosition = -1;
                    notifyDataSetChanged();
                } else {
                    Utils.showAlertDialogOk(mContext, response.optString("error_message"));
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * The second level sends only the leave id. It does not use the spinner selections or Prefs.
     */
    private void callSecondLevelApproveLeaveRequestService(final int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("l_id", arrList.get(position).getLeaveId());

        mVolleyTaskManager.approveSecondLevelLeaveRequest(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // On success it removes the item and collapses all rows. A false status shows
                // error_message and keeps the item.
                if (response.optBoolean("status")) {
                    Toast.makeText(mContext, "Leave approved successfully", Toast.LENGTH_SHORT).show();
                    arrList.remove(position);
                    clickedPosition = -1;
                    notifyDataSetChanged();
                } else {
                    Utils.showAlertDialogOk(mContext, response.optString("error_message"));
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sends only the leave id, the same as the second-level approve, but to the reject request.
     */
    private void callSecondLevelRejectLeaveRequestService(final int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("l_id", arrList.get(position).getLeaveId());

        mVolleyTaskManager.rejectSecondLevelLeaveRequest(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // On success it removes the item and collapses all rows, and errors are handled
                // the same way as in the other three requests.
                if (response.optBoolean("status")) {
                    Toast.makeText(mContext, "Leave rejected successfully", Toast.LENGTH_SHORT).show();
                    arrList.remove(position);
                    clickedPosition = -1;
                    notifyDataSetChanged();
                } else {
                    Utils.showAlertDialogOk(mContext, response.optString("error_message"));
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
