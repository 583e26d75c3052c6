/*
 * Shows today's check-in / check-out pairs of the user, fetched from the server when the fragment
 * starts and again whenever BaseActivity reports a change of check-in status. The request sends
 * the user id and today's date; the answer's checkin_checkout_list is wrapped in a
 * CheckInCheckOutTimeListAdapter with the home row layout, which has no date or day. A missing
 * list counts as empty, and a failed status adds a toast without keeping the old rows.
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
 * Home: today's check-in / check-out pairs of the user, reloaded whenever the check-in status
 * changes.
 */
public class HomeFragment extends BaseFragment {

    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private RecyclerView rv_checkin_checkout_time;
    private TextView tv_no_data;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Collaborators are ready before onCreateView and onStart, and before BaseActivity can call
     * onCheckInStatusChange.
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
        View fragView = inflater.inflate(R.layout.fragment_home, container, false);
        tv_no_data = fragView.findViewById(R.id.tv_no_data);
        rv_checkin_checkout_time = fragView.findViewById(R.id.rv_checkin_checkout_time);
        rv_checkin_checkout_time.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        return fragView;
    }

    /**
     * Runs on every return to the screen, so the list is refreshed even without a status-change
     * call.
     */
    @Override
    public void onStart() {
        super.onStart();
        fetchTodayAttendanceList();
    }

    /**
     * BaseActivity may call this before the view exists; onStart loads the list then.
     */
    @Override
    public void onCheckInStatusChange() {
        // The response handler writes to tv_no_data and the RecyclerView, which exist only once
        // the view has been created.
        if (getView() != null) fetchTodayAttendanceList();
    }

    private void fetchTodayAttendanceList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", mPrefs.getUserId());
        // Only today's date, formatted by Utils, is sent, so pairs from earlier days never appear
        // here.
        params.put("date", Utils.getCurrentDateTime(AppConstants.DT_FORMAT_10));

        volleyTaskManager.getCurrentDateAttendanceList(new JSONObject(params), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject result = response.optJSONObject("result");
                JSONArray list = (result != null) ? result.optJSONArray("checkin_checkout_list") : null;
                // The toast is followed by the normal update, so a failed status still replaces
                // the shown list.
                if (!response.optBoolean("status")) {
                    Toast.makeText(mContext, response.optString("error_message"), Toast.LENGTH_LONG).show();
                }
                // With no list the screen shows zero rows and the no-data text.
                if (list == null) list = new JSONArray();
                tv_no_data.setVisibility(list.length() == 0 ? View.VISIBLE : View.GONE);
                rv_checkin_checkout_time.setAdapter(new CheckInCheckOutTimeListAdapter(list, R.layout.item_checkin_checkout_time));
            }

            // On error the list stays as last shown.
            @Override
            public void onError() {
            }
        });
    }
}
