/*
 * Asks the server for the hours logged on each of the last seven days, today included, and shows
 * one row per day returned. The request sends the user id and a start and end date formatted with
 * the same pattern; each element of SumOfHoursByDateRangeNewList becomes a LogDateListModel with
 * its totals copied as strings. The list is built in onStart, so it runs on first display and on
 * each return to this screen. A failed status shows a toast and leaves the current list untouched;
 * a missing array gives an empty list.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.LogDateListAdapter;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.LogDateListModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The last 7 days ending today with the hours logged on each. A row opens POEntryFragment for its
 * day (LogDateListAdapter).
 */
public class POEntryListFragment extends BaseFragment {

    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private RecyclerView rv_log_date_list;

    public static POEntryListFragment newInstance() {
        return new POEntryListFragment();
    }

    /**
     * Collaborators exist before onCreateView and onStart use them.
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
        View fragView = inflater.inflate(R.layout.fragment_po_entry_list, container, false);
        rv_log_date_list = fragView.findViewById(R.id.rv_log_date_list);
        rv_log_date_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        return fragView;
    }

    /**
     * Also runs on coming back from POEntryFragment, so the sums are fresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        fetchWorkingLogDays();
    }

    /**
     * Subtracting six days from today gives a seven-day range with both ends included, e.g. today
     * the 10th gives the 4th to the 10th; Calendar carries across month ends, so 3 March gives 25
     * February in a non-leap year.
     */
    private void fetchWorkingLogDays() {
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DAY_OF_MONTH, -6);
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", mPrefs.getUserId());
        params.put("start_date", Utils.getDate(startDate.getTimeInMillis(), AppConstants.DT_FORMAT_10));
        // The end date is read from the clock again, separately from startDate.
        params.put("end_date", Utils.getCurrentDateTime(AppConstants.DT_FORMAT_10));

        volleyTaskManager.getWorkingLogDays(new JSONObject(params), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Unlike the home and history lists, a failed status returns here, so the rows
                // from the previous load remain.
                if (!response.optBoolean("status")) {
                    Toast.makeText(mContext, response.optString("error_message"), Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject result = response.optJSONObject("result");
                JSONArray days = (result != null) ? result.optJSONArray("SumOfHoursByDateRangeNewList") : null;
                // A missing result or array leads to an adapter with zero rows; no empty-state
                // text is shown.
                if (days == null) days = new JSONArray();
                ArrayList<LogDateListModel> logDateList = new ArrayList<>();
                for (int i = 0; i < days.length(); i++) {
                    // Each element must be a JSON object; missing keys give empty strings in the
                    // model through optString.
                    JSONObject day = days.optJSONObject(i);
                    LogDateListModel model = new LogDateListModel();
                    model.setLogDate(day.optString("log_date"));
                    model.setDay(day.optString("day"));
                    model.setCreatedById(day.optString("created_by_id"));
                    model.setSumHours(day.optString("sum_hours"));
                    model.setSumUnits(day.optString("sum_units"));
                    model.setSumApprovedHours(day.optString("sum_approved_hours"));
                    model.setSumApprovedUnits(day.optString("sum_approved_units"));
                    model.setSumPendingHours(day.optString("sum_pending_hours"));
                    model.setSumPendingUnits(day.optString("sum_pending_units"));
                    model.setSumRejectedHours(day.optString("sum_rejected_hours"));
                    model.setSumRejectedUnits(day.optString("sum_rejected_units"));
                    // Flags such as is_hours_based and is_absent are kept as the server's strings,
                    // not parsed into booleans.
                    model.setIsHoursBased(day.optString("is_hours_based"));
                    model.setIsAbsent(day.optString("is_absent"));
                    model.setPunched_hrs(day.optString("punched_hrs"));
                    logDateList.add(model);
                }
                // The adapter opens POEntryFragment through its context, which must be the activity.
                rv_log_date_list.setAdapter(new LogDateListAdapter(getActivity(), logDateList, true));
            }

            // On error nothing changes, so the previous list stays on screen.
            @Override
            public void onError() {
            }
        });
    }
}
