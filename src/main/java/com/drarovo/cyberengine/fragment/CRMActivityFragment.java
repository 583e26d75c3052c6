/*
 * Shows one week of CRM activity logs for the signed-in user and lets them pick another week or
 * open the screen for adding a log. onAttach builds the network manager and preferences,
 * onCreateView lays out the list, labels the current week and stores its start and end dates, and
 * onStart fetches that range and wires the two buttons. Picking a date recomputes the week,
 * updates the labels and refetches. Each server response is parsed into CrmActivityLog entries per
 * date, each holding DailyLog entries that hold AttachmentList entries, all appended to the list
 * the adapter displays.
 */
package com.drarovo.cyberengine.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.AddCrmActivityLogActivity;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.adapter.CrmActivityLogAdapter;
import com.drarovo.cyberengine.listener.CheckInCheckOutCallBack;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.CrmActivityLogModel.AttachmentList;
import com.drarovo.cyberengine.models.CrmActivityLogModel.CrmActivityLog;
import com.drarovo.cyberengine.models.CrmActivityLogModel.DailyLog;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * A CRM Activity Fragment
 *
 * Use the {@link CRMActivityFragment newInstance} factory method to
 * create an instance of this fragment.
 */
public class CRMActivityFragment extends BaseFragment implements CheckInCheckOutCallBack {

    /**
     * Header labels: the upper-cased year and month, and the week's date range text.
     */
    private TextView tv_year_month, tv_week_date_range;
    private VolleyTaskManager volleyTaskManager;
    private Context mContext;
    private Prefs mPrefs;
    private RecyclerView rv_crm_activity_list;
    private ImageButton ib_calendar, ib_add_activity_log;
    private ImageView iv_no_data_found;
    /**
     * The adapter is built over this list and the fragment only clears and refills it in place,
     * then calls notifyDataSetChanged, so the list is never reassigned.
     */
    private ArrayList<CrmActivityLog> activityLogArrList = new ArrayList<>();
    /**
     * Bounds of the week currently shown, as produced by Utils.getStartOrEndDateFromDateRange;
     * onStart and the date picker send them as start_date and end_date.
     */
    private String startDate = "", endDate = "";
    private CrmActivityLogAdapter sCrmActivityLogAdapter;

    public CRMActivityFragment() {
        // Required empty public constructor
    }

    public static CRMActivityFragment newInstance() {
        return new CRMActivityFragment();
    }

    /**
     * Setup happens here rather than in onCreateView because initView already needs mContext for
     * the layout manager, and attach always precedes view creation.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragment(context);
    }

    private void initFragment(Context context) {
        this.mContext = context;

        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_crm_activity, container, false);

        // initView must run first so the labels and the RecyclerView exist before they are filled
        // below.
        initView(view);

        // Get Current Week Date Range
        String week_date_range = Utils.getFirstAndLastDateRangeOfWeek(Calendar.getInstance());
        String month_name = Utils.getCurrentDateTime("yyyy MMM").toUpperCase();
        tv_year_month.setText(month_name);
        tv_week_date_range.setText(week_date_range);

        //set here the adapter for the Crm Activity Log List
        sCrmActivityLogAdapter = new CrmActivityLogAdapter(getActivity(),activityLogArrList);
        // The adapter is set before onStart runs, which matters because fetchCRMActivityLogList
        // notifies it right away.
        rv_crm_activity_list.setAdapter(sCrmActivityLogAdapter);

        // Start and end dates of the current week
        String date_range = Utils.getFirstAndLastDateOfWeek(Calendar.getInstance());
        // The dates are reset to the current week whenever the view is recreated, including
        // through the detach/attach in onCheckInStatusChange.
        startDate = Utils.getStartOrEndDateFromDateRange(date_range, "startDate");
        endDate = Utils.getStartOrEndDateFromDateRange(date_range, "endDate");

        return view;
    }

    @Override
    public void onStart() {
        // Fetching in onStart rather than onCreateView reloads the same week each time the screen
        // comes back into view, such as after returning from the add-log screen.
        super.onStart();
        // Fetch CRM Activity Log Data From Server
        fetchCRMActivityLogList(startDate, endDate);
        // Runs on every start; setting a click listener replaces the previous one, so repeated
        // starts do not stack listeners.
        performClickEvents();
    }

    private void initView(View view) {
        iv_no_data_found = view.findViewById(R.id.iv_no_data_found);
        tv_year_month = view.findViewById(R.id.tv_year_month);
        tv_week_date_range = view.findViewById(R.id.tv_week_date_range);
        ib_calendar = view.findViewById(R.id.ibtn_calendar);
        ib_add_activity_log = view.findViewById(R.id.ibtn_add_activity_log);

        rv_crm_activity_list = view.findViewById(R.id.rv_crm_activity_list);
        // Vertical, non-reversed list: one row per date returned by the server.
        rv_crm_activity_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_crm_activity_list.setItemAnimator(new DefaultItemAnimator());
    }

    private void performClickEvents() {

        ib_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today's date, not on the week currently displayed.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear from the picker is zero-based like Calendar.MONTH,
                                // so it can be set directly without adjustment.
                                Calendar mcurrentDate = Calendar.getInstance();
                                SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                mcurrentDate.set(year, monthOfYear, dayOfMonth);
                                String week_date_range = Utils.getFirstAndLastDateRangeOfWeek(mcurrentDate);
                                // The chosen day is formatted as yyyy-MM-dd and converted to yyyy
                                // MMM, so the header shows the month of the picked day rather than
                                // of the week's first day.
                                String month_name = Utils.changeDateTimeFormat(sourceFormat.format(mcurrentDate.getTime()), "yyyy-MM-dd", "yyyy MMM").toUpperCase();

                                tv_year_month.setText(month_name);
                                tv_week_date_range.setText(week_date_range);

                                String date_range = Utils.getFirstAndLastDateOfWeek(mcurrentDate);
                                // The fields are updated before fetching so that a later onStart
                                // reloads the chosen week rather than the original one.
                                startDate = Utils.getStartOrEndDateFromDateRange(date_range, "startDate");
                                endDate = Utils.getStartOrEndDateFromDateRange(date_range, "endDate");
                                fetchCRMActivityLogList(startDate, endDate);
                            }

                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();

            }
        });

        ib_add_activity_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the add screen without expecting a result; the new log appears through
                // the refetch in onStart when this fragment starts again.
                Intent add_crm_activity_log_intent = new Intent(getActivity(), AddCrmActivityLogActivity.class);
                startActivity(add_crm_activity_log_intent);

            }
        });

    }

    /**
     * The parameters shadow the fields of the same name; callers pass the fields themselves.
     */
    private void fetchCRMActivityLogList(String startDate, String endDate) {

        // Old rows are cleared and the adapter told at once, so the previous week's entries vanish
        // while the request is in flight and none are duplicated when the new ones are appended.
        activityLogArrList.clear();
        sCrmActivityLogAdapter.notifyDataSetChanged();
        HashMap<String, Object> params = new HashMap<>();
        // activity_id is sent as null, and the same user id from Prefs fills both the user and
        // employee id lists.
        params.put("activity_id", null);
        params.put("user_id_list", mPrefs.getUserId());
        params.put("employee_id_list", mPrefs.getUserId());
        params.put("start_date", startDate);
        params.put("end_date", endDate);

        volleyTaskManager.fetchCRMActivityLogList(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                // A false or missing status, an empty dates array and a successful non-empty
                // result are the three outcomes; only the last hides the no-data image and fills
                // the list.
                if (jsonObject.optBoolean("status")) {

                    JSONArray dates_array = jsonObject.optJSONObject("result").optJSONArray("dates");

                    if (dates_array.length() > 0) {

                        iv_no_data_found.setVisibility(View.GONE);

                        // Each date in the response becomes one CrmActivityLog. For example, two
                        // dates with three logs each yield two entries in activityLogArrList, each
                        // holding three DailyLog objects.
                        for (int i = 0; i < dates_array.length(); i++) {

                            ArrayList<DailyLog> dailyLogArrList = new ArrayList<>();
                            JSONArray dailyLogArray = dates_array.optJSONObject(i).optJSONArray("daily_log");

                            // A date whose daily_log array is empty still produces a
                            // CrmActivityLog, with an empty DailyLog list.
                            if (dailyLogArray.length() > 0) {

                                for (int j = 0; j < dailyLogArray.length(); j++) {

                                    ArrayList<AttachmentList> document_list_array = new ArrayList<>();
                                    JSONArray doc_list = dailyLogArray.optJSONObject(j).optJSONArray("document_list");

                                    // document_list may be absent or empty; either way the log
                                    // gets an empty attachment list.
                                    if(doc_list != null && doc_list.length() > 0) {

                                        for (int k = 0; k < doc_list.length(); k++) {

                                            document_list_array.add(new AttachmentList(doc_list.optJSONObject(k).optString("att_activity_id"),
                                                    doc_list.optJSONObject(k).optString("activity_id"),
                                                    doc_list.optJSONObject(k).optString("emp_id"),
                                                    doc_list.optJSONObject(k).optString("file_name"),
                                                    doc_list.optJSONObject(k).optString("original_file_name"),
                                                    doc_list.optJSONObject(k).optString("att_description"),
                                                    doc_list.optJSONObject(k).optBoolean("is_deleted")));
                                        }
                                    }

                                    // optString yields an empty string and optBoolean yields false
                                    // for missing keys, so absent fields become defaults rather
                                    // than errors.
                                    DailyLog dailyLog = new DailyLog(dailyLogArray.optJSONObject(j).optString("activity_id"),
                                            dailyLogArray.optJSONObject(j).optString("activity_type"),
                                            dailyLogArray.optJSONObject(j).optString("activity_type_id"),
                                            dailyLogArray.optJSONObject(j).optString("assigned_to_id"),
                                            dailyLogArray.optJSONObject(j).optString("assigned_to_name"),
                                            dailyLogArray.optJSONObject(j).optString("created_emp_id"),
                                            dailyLogArray.optJSONObject(j).optString("description"),
                                            dailyLogArray.optJSONObject(j).optString("end_date"),
                                            dailyLogArray.optJSONObject(j).optString("end_date_hr"),
                                            dailyLogArray.optJSONObject(j).optString("end_date_min"),
                                            dailyLogArray.optJSONObject(j).optString("end_date_string"),
                                            dailyLogArray.optJSONObject(j).optBoolean("is_all_day"),
                                            dailyLogArray.optJSONObject(j).optBoolean("is_approved"),
                                            dailyLogArray.optJSONObject(j).optString("related_to_category_id"),
                                            dailyLogArray.optJSONObject(j).optString("related_to_category_name"),
                                            dailyLogArray.optJSONObject(j).optString("related_to_id"),
                                            dailyLogArray.optJSONObject(j).optString("related_to_name"),
                                            dailyLogArray.optJSONObject(j).optBoolean("sent_for_approval"),
                                            dailyLogArray.optJSONObject(j).optString("start_date"),
                                            dailyLogArray.optJSONObject(j).optString("start_date_hr"),
                                            dailyLogArray.optJSONObject(j).optString("start_date_min"),
                                            dailyLogArray.optJSONObject(j).optString("start_date_string"),
                                            dailyLogArray.optJSONObject(j).optString("status"),
                                            document_list_array);
                                    dailyLogArrList.add(dailyLog);
                                }
                            }

                            CrmActivityLog crmActivityLog = new CrmActivityLog(dates_array.optJSONObject(i).optString("date"),
                                    dates_array.optJSONObject(i).optString("day"),
                                    dailyLogArrList);
                            activityLogArrList.add(crmActivityLog);
                        }

                        // A single notification after the whole response is parsed redraws the
                        // list once instead of per item.
                        sCrmActivityLogAdapter.notifyDataSetChanged();

                    } else { // When dates_array is empty

                        // The list was already cleared before the request, so showing the image
                        // here leaves no stale rows behind.
                        iv_no_data_found.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_no_data_found.setVisibility(View.VISIBLE);
                }
            }

            // On error nothing is changed: the list stays empty after the earlier clear, and the
            // no-data image keeps its last visibility.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Detaching and reattaching recreates the view, which resets the range to the current week in
     * onCreateView and refetches it in onStart. The cast requires the attached context to be a
     * BaseActivity; any other host throws a ClassCastException here.
     */
    @Override
    public void onCheckInStatusChange() {

        ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction().detach(this).attach(this).commit();

    }
}
