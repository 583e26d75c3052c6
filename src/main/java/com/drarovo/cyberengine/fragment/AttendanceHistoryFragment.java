/*
 * Loads the user's attendance for the current month from the server each time the fragment starts
 * and shows each check-in / check-out pair as a row with date and day. The request carries the
 * user id plus the current month and year formatted by Utils, and the answer's attendance_list is
 * wrapped in a new CheckInCheckOutTimeListAdapter with the history row layout. A failed status
 * only adds a toast: the list is still rebuilt, empty if absent, and the no-data text is shown
 * whenever it has no rows.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.CheckInCheckOutTimeListAdapter;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every check-in / check-out pair of the user in the current month, newest first as the server
 * sends them.
 */
public class AttendanceHistoryFragment extends BaseFragment {

    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private RecyclerView rv_attendance_history;
    private TextView tv_no_data;

    public static AttendanceHistoryFragment newInstance() {
        return new AttendanceHistoryFragment();
    }

    /**
     * Collaborators are made here because onAttach runs before onCreateView and onStart, which
     * both rely on them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_attendance_history, container, false);
        tv_no_data = fragView.findViewById(R.id.tv_no_data);
        rv_attendance_history = fragView.findViewById(R.id.rv_attendance_history);
        rv_attendance_history.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        return fragView;
    }

    /**
     * onStart runs on every return to the screen, so the month's list is fetched again each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        fetchCurrentMonthAttendanceList();
    }

    private void fetchCurrentMonthAttendanceList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", mPrefs.getUserId());
        // Month and year are two separate strings formatted from the current time, so the request
        // always covers the month the device clock is in.
        params.put("month", Utils.getCurrentDateTime(AppConstants.DT_FORMAT_18));
        params.put("year", Utils.getCurrentDateTime(AppConstants.DT_FORMAT_11));

        volleyTaskManager.getCurrentMonthAttendanceList(new JSONObject(params), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject result = response.optJSONObject("result");
                JSONArray list = (result != null) ? result.optJSONArray("attendance_list") : null;
                // The toast does not stop the update; whatever list came back, or none, is still
                // shown below.
                if (!response.optBoolean("status")) {
                    Toast.makeText(mContext, response.optString("error_message"), Toast.LENGTH_LONG).show();
                }
                // A missing result or list is treated as empty, which makes the no-data text
                // visible and the adapter show zero rows.
                if (list == null) list = new JSONArray();
                tv_no_data.setVisibility(list.length() == 0 ? View.VISIBLE : View.GONE);
                // A new adapter replaces the old one on each successful response rather than
                // updating it.
                rv_attendance_history.setAdapter(new CheckInCheckOutTimeListAdapter(list, R.layout.item_attendance_history));
            }

            // On error the previous list, or the empty screen on first load, stays as it was.
            @Override
            public void onError() {
            }
        });
    }
}
