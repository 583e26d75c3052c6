/*
 * Fetches the leave records for the stored user, then the department list, and shows both through
 * LeaveApprovalAdapter. onCreate wires the views and, when Utils.checkConnectivity passes, starts
 * fetchLeaveApprovalList. Its success callback fills leaveApprovalList and then chains to
 * fetchDepartmentList, whose success callback fills deptList and only then calls setAdapter. The
 * two lists are shared fields, each cleared when its own fetch starts. Two click handlers open and
 * close the filter panel, keeping one of the show and hide icons visible.
 */
package com.drarovo.cyberengine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.LeaveApprovalAdapter;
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

public class LeaveApprovalActivity extends AppCompatActivity {
    private Activity activity;
    private Prefs mPref;
    private VolleyTaskManager mVolleyTaskManager;

    private RecyclerView rv_leave_approval;

    private LinearLayout layout_filter;
    private ImageView iv_show_filter, iv_hide_filter;

    /**
     * Filled by fetchLeaveApprovalList and passed to the adapter.
     */
    private ArrayList<LeaveApprovalModel> leaveApprovalList = new ArrayList<>();
    /**
     * Filled by fetchDepartmentList with a leading "Select dept" entry whose id is "0", then
     * passed to the adapter.
     */
    private ArrayList<SpinnerModel> deptList = new ArrayList<>();

    private LeaveApprovalAdapter mLeaveApprovalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_approval);

        // Must run before the connectivity check, because it sets activity, which
        // checkConnectivity receives.
        initializeViews();
        if (Utils.checkConnectivity(activity)) {
            fetchLeaveApprovalList();
        }

    }

    private void initializeViews() {
        activity = LeaveApprovalActivity.this;
        mPref = new Prefs(activity);
        mVolleyTaskManager = new VolleyTaskManager(activity);

        iv_show_filter = findViewById(R.id.iv_show_filter);
        iv_hide_filter = findViewById(R.id.iv_hide_filter);
        rv_leave_approval = findViewById(R.id.rv_leave_approval);
        layout_filter = findViewById(R.id.layout_filter);

        rv_leave_approval.setHasFixedSize(false);
        rv_leave_approval.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rv_leave_approval.setItemAnimator(new DefaultItemAnimator());
    }

    public void onLeaveApprovalCloseClick(View view) {
        finish();
    }

    /**
     * Opens the filter panel and swaps the show icon for the hide icon; onHideFilterClick reverses
     * both changes.
     */
    public void onShowFilterClick(View view) {
        layout_filter.setVisibility(View.VISIBLE);
        iv_show_filter.setVisibility(View.GONE);
        iv_hide_filter.setVisibility(View.VISIBLE);
    }

    public void onHideFilterClick(View view) {
        layout_filter.setVisibility(View.GONE);
        iv_show_filter.setVisibility(View.VISIBLE);
        iv_hide_filter.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter over the shared lists each time it is called.
     */
    private void setAdapter() {
        mLeaveApprovalAdapter = new LeaveApprovalAdapter(activity, leaveApprovalList, deptList);
        rv_leave_approval.setAdapter(mLeaveApprovalAdapter);
    }

    /**
     * Clears the list and asks for leave records using the stored user id and department. The
     * blank dates, blank name and leave type "0" are sent as fixed values, not taken from the
     * filter panel.
     */
    private void fetchLeaveApprovalList() {
        leaveApprovalList.clear();
        Log.e("User id", "User_id >>>" + String.valueOf(mPref.getUserId()));
        HashMap<String, Object> params = new HashMap<>();
        params.put("emp_id", String.valueOf(mPref.getUserId()));
        params.put("start_date", "");
        params.put("end_date", "");
        // A stored department id of 7 is sent as 0; any other id is sent unchanged, so 3 is sent
        // as 3.
        params.put("department_id", (mPref.getUserDepartmentId() == 7) ? 0 : mPref.getUserDepartmentId());
        params.put("employee_name", "");
        params.put("leave_type", "0");

        mVolleyTaskManager.fetchLeaveApprovalList(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject resultJsonObject) {
                if (resultJsonObject.optBoolean("status")) {
                    JSONArray resultJsonArray = resultJsonObject.optJSONObject("result").optJSONArray("leave_approval_list");
                    // A missing or empty array skips the loop, but the department fetch below
                    // still runs.
                    if (resultJsonArray != null && resultJsonArray.length() > 0) {
                        for (int i = 0; i < resultJsonArray.length(); i++) {
                            // Each field is read by key from the same entry. optString gives ""
                            // for a missing key, and the two optBoolean reads give false.
                            LeaveApprovalModel model = new LeaveApprovalModel(
                                    resultJsonArray.optJSONObject(i).optString("current_leave_status"),
                                    resultJsonArray.optJSONObject(i).optString("department"),
                                    resultJsonArray.optJSONObject(i).optString("department_id"),
                                    resultJsonArray.optJSONObject(i).optString("description"),
                                    resultJsonArray.optJSONObject(i).optString("emp_id"),
                                    resultJsonArray.optJSONObject(i).optString("end_date"),
                                    resultJsonArray.optJSONObject(i).optString("forwarded_to"),
                                    resultJsonArray.optJSONObject(i).optString("from_emp_id"),
                                    resultJsonArray.optJSONObject(i).optString("full_name"),
                                    resultJsonArray.optJSONObject(i).optString("isDeptHead"),
                                    resultJsonArray.optJSONObject(i).optBoolean("is_first_level_approve"),
                                    resultJsonArray.optJSONObject(i).optString("is_remove"),
                                    resultJsonArray.optJSONObject(i).optBoolean("is_second_level_approve"),
                                    resultJsonArray.optJSONObject(i).optString("leave_days"),
                                    resultJsonArray.optJSONObject(i).optString("leave_id"),
                                    resultJsonArray.optJSONObject(i).optString("leave_time"),
                                    resultJsonArray.optJSONObject(i).optString("leave_type"),
                                    resultJsonArray.optJSONObject(i).optString("leave_type_id"),
                                    resultJsonArray.optJSONObject(i).optString("leaves_taken"),
                                    resultJsonArray.optJSONObject(i).optString("remaining_leave"),
                                    resultJsonArray.optJSONObject(i).optString("start_date"),
                                    resultJsonArray.optJSONObject(i).optString("to_emp_id"),
                                    resultJsonArray.optJSONObject(i).optString("user_check")
                            );

                            leaveApprovalList.add(model);
                        }
                    }

                    // The department fetch starts only after a successful leave response and a
                    // passed connectivity check. Otherwise setAdapter is never reached and the
                    // list shows nothing.
                    if (Utils.checkConnectivity(activity)) {
                        fetchDepartmentList();
                    }

                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Clears the department list and fetches it with no parameters. When status is true, the list
     * is filled and the adapter is created.
     */
    private void fetchDepartmentList() {
        deptList.clear();
        HashMap<String, Object> params = new HashMap<>();

        mVolleyTaskManager.fetchDepartmentList(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject resultJsonObject) {
                if (resultJsonObject.optBoolean("status")) {
                    JSONArray resultJsonArray = resultJsonObject.optJSONObject("result").optJSONArray("department_list");
                    if (resultJsonArray != null && resultJsonArray.length() > 0) {

                        // The placeholder is added only when the server returns at least one
                        // department. An empty response leaves deptList empty.
                        SpinnerModel model0 = new SpinnerModel("0", "Select dept");
                        deptList.add(model0);
                        for (int i = 0; i < resultJsonArray.length(); i++) {
                            SpinnerModel model = new SpinnerModel(
                                    resultJsonArray.optJSONObject(i).optString("dept_id"),
                                    resultJsonArray.optJSONObject(i).optString("dept_name")
                            );

                            deptList.add(model);
                        }
                    }

                    // Runs whenever status is true, even when no departments were returned, so the
                    // leave list is still shown.
                    setAdapter();
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
