/*
 * Shows an employee's unit-based payment report, grouped by project, in an Android fragment with
 * filters for project and date range. On creation it binds the views, requests the project list
 * for the dropdown and pre-fills the date fields with the current month's first and last day. Each
 * resume and each tap on the find button reads the filters back from the views and requests the
 * report. Report rows are grouped by project id into UnitBasedPayment items with nested task rows
 * and summed into totals, then handed to a RecyclerView adapter. Filter state lives in fields
 * shared by the date pickers, the dropdown listener and the clear button.
 */
package com.drarovo.cyberengine.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.UnitBasedPaymentAdapter;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.UnitBasedPayment;
import com.drarovo.cyberengine.models.polog.ProjectAndTaskModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitBasedEmployeePayment extends BaseFragment implements View.OnClickListener{

    private static final int HIDE_THRESHOLD = 20;
     private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    /**
     * Single shared instance handed out by newInstance; it lives as long as the class, so later
     * callers get the same fragment object and its field state.
     */
    private static UnitBasedEmployeePayment fragment;
    private LinearLayout filterContinerView;
    private TextView mStartDateTV, mEndDateTV, mDateSpaneShowTV, mTotalEarnedAmountTV, mTotalACHIVED_PERCENTAGE_amountTV;
    private Button mFindMyPayment, clearFilter;
    private Context mContext;
    private Prefs mPrefs;
    private ImageView iv_no_data_found;
    private RecyclerView unitpaymentList;
    private UnitBasedPaymentAdapter unitBasedPaymentAdapter;
    private VolleyTaskManager volleyTaskManager;
    private ArrayList<UnitBasedPayment> unitBasedPaymentArrayList;
    /**
     * Running totals for the whole report. They are reset to zero on each successful response and
     * grow by one project sum per grouped project, so the header reflects only the latest
     * response.
     */
    double Total_Earned_Ammount = 0.0, Total_Achived_Ammount = 0.0;

    private DropDownViewForXML mProjectActv;
    /**
     * Projects from the project-list request, one entry per distinct project_id. The dropdown
     * shows their names in this same order, so a dropdown position indexes straight into this
     * list.
     */
    private ArrayList<ProjectAndTaskModel> projectArrList;


    /**
     * Returns the cached instance when one exists and creates it only on the first call, so every
     * call after that yields the same fragment.
     */
    public static UnitBasedEmployeePayment newInstance() {
        if (fragment != null)
            return fragment;
        fragment = new UnitBasedEmployeePayment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so the context, request manager and preferences are ready when
        // fetchProjectsAndTaskList reads the user id during view creation.
        initFragment(context);
    }

    private void initFragment(Context mContext) {
        this.mContext = mContext;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }


    /**
     * Current filter values. The date strings are overwritten from the text views before every
     * report request; the millisecond values only seed the date pickers, and 0 means no date has
     * been picked yet.
     */
    private String ProjectCode = "", StartDate = "", EndDate = "";
    private long StartDatelng = 0, EndDatelng = 0;

    private DatePickerDialog endDatePickerDialog = null, startDatePickerDialog = null;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unit_based_employee_payment, container, false);

        // The view lookups must come first: the project request, the click wiring and the month
        // pre-fill all write to or attach listeners on views found here.
        iniView(view);
        fetchProjectsAndTaskList();
        clickEvents();
        // Fills the date fields before onResume runs, so the first report request already covers
        // the current month.
        setMonthlySpanOnCalender();

        return view;
    }


    /**
     * Builds the current month's span from the short month name and the year, stores both ends as
     * StartDate and EndDate, shows them in the date fields and derives the picker seed values from
     * the same strings.
     */
    private void setMonthlySpanOnCalender() {
        String Todaydatestring = Utils.getDate(System.currentTimeMillis(), "MMM");
        String year = Utils.getDate(System.currentTimeMillis(), "yyyy");

        try {
        // A non-numeric year string is caught below, which leaves the date fields as they were.
        List<String> arr = customizeDate(Todaydatestring, Integer.parseInt(year));
        // customizeDate never returns null, but it can return an empty list when parsing fails;
        // the size checks then leave the earlier strings in place.
        if(arr != null) {
            if (arr.size() > 0) {
                StartDate = Utils.dateTimeFormatChange("dd/MM/yyyy", "dd-MMM-yyyy", arr.get(0));
            }
            if (arr.size() > 1) {
                EndDate = Utils.dateTimeFormatChange("dd/MM/yyyy", "dd-MMM-yyyy", arr.get(1));
            }

            mStartDateTV.setText(StartDate);
            mEndDateTV.setText(EndDate);
            StartDatelng = Utils.Date_to_milliseconds(StartDate, "dd/MM/yyyy");
            EndDatelng = Utils.Date_to_milliseconds(EndDate, "dd/MM/yyyy");
        }

        } catch(NumberFormatException e){
            e.printStackTrace();
        }
    }


    /**
     * Returns the first and last day of the given month as two "dd-MMM-yyyy" strings. The end day
     * comes from the month name: 31 for the seven long months, 30 for the four 30-day months and
     * otherwise 29 or 28 by the leap-year rule. Each string is parsed and re-formatted so the
     * month part follows the default locale's form. If parsing throws, the exception is printed
     * and the list comes back empty, because both add calls sit after all parsing.
     */
    public List<String> customizeDate(String month, int year) {
        List<String> datelist = new ArrayList<String>();
        try {
            String Startdate = null, Enddate = null;
            // Month names are compared ignoring case, so "jan" and "JAN" both match.
            if (month.equalsIgnoreCase("JAN") || month.equalsIgnoreCase("MAR")
                    || month.equalsIgnoreCase("MAY") || month.equalsIgnoreCase("JUL")
                    || month.equalsIgnoreCase("AUG") || month.equalsIgnoreCase("OCT")
                    || month.equalsIgnoreCase("DEC")) {
                Startdate = "01-" + month + "-" + year;
                System.out.println("Startdate" + Startdate);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                Date ed = sdf.parse(Startdate);
                Startdate = sdf.format(ed);
                System.out.println("ed" + ed + "------------" + Startdate);
                Enddate = "31-" + month + "-" + year;
                System.out.println("EndDate" + Enddate);
                SimpleDateFormat sd = new SimpleDateFormat("dd-MMM-yyyy");
                Date d = sd.parse(Enddate);
                Enddate = sd.format(d);
                System.out.println("d" + d + "------------" + Enddate);

            } else if (month.equalsIgnoreCase("APR") || month.equalsIgnoreCase("JUN")
                    || month.equalsIgnoreCase("SEP") || month.equalsIgnoreCase("NOV")) {

                Startdate = "01-" + month + "-" + year;
                System.out.println("Startdate" + Startdate);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                Date ed = sdf.parse(Startdate);
                Startdate = sdf.format(ed);
                System.out.println("ed" + ed + "------------" + Startdate);
                Enddate = "30-" + month + "-" + year;
                System.out.println("EndDate" + Enddate);
                SimpleDateFormat sd = new SimpleDateFormat("dd-MMM-yyyy");
                Date d = sd.parse(Enddate);
                Enddate = sd.format(d);
                System.out.println("d" + d + "------------" + Enddate);
            } else if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
                System.out.println("Leap year");
                // In a leap year only FEB sets the dates here; a month string that matched none of
                // the earlier names leaves both values null, and the list then holds two nulls.
                if (month.equalsIgnoreCase("FEB")) {

                    Startdate = "01-" + month + "-" + year;
                    System.out.println("Startdate" + Startdate);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    Date ed = sdf.parse(Startdate);
                    Startdate = sdf.format(ed);
                    System.out.println("ed" + ed + "------------" + Startdate);
                    Enddate = "29-" + month + "-" + year;
                    System.out.println("EndDate" + Enddate);
                    SimpleDateFormat sd = new SimpleDateFormat("dd-MMM-yyyy");
                    Date d = sd.parse(Enddate);
                    Enddate = sd.format(d);
                    System.out.println("d" + d + "------------" + Enddate);
                }

            } else {
                System.out.println("Not a leap year");

                Startdate = "01-" + month + "-" + year;
                System.out.println("Startdate" + Startdate);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                Date ed = sdf.parse(Startdate);
                Startdate = sdf.format(ed);
                System.out.println("ed" + ed + "------------" + Startdate);
                Enddate = "28-" + month + "-" + year;
                System.out.println("EndDate" + Enddate);
                SimpleDateFormat sd = new SimpleDateFormat("dd-MMM-yyyy");
                Date d = sd.parse(Enddate);
                Enddate = sd.format(d);
                System.out.println("d" + d + "------------" + Enddate);
            }
            datelist.add(Startdate);
            datelist.add(Enddate);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }

        return datelist;
    }

    private void iniView(View view) {
        // The report list is created once per view and the same instance is later given to the
        // adapter, so clearing or refilling it changes what the adapter shows.
        unitBasedPaymentArrayList = new ArrayList<>();
        iv_no_data_found = view.findViewById(R.id.iv_no_data_found);
        mProjectActv = view.findViewById(R.id.projectActv);
        unitpaymentList = view.findViewById(R.id.unitpaymentList);
        filterContinerViewInitView(view);

        // A vertical, non-reversed linear layout stacks one payment card per project.
        unitpaymentList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // An empty tag means no project chosen; hitFetchApiCallUnitReport reads this tag as the
        // project code whenever the dropdown text is non-empty.
        mProjectActv.setTag("");
        // Placeholder text until the project request returns; prepareProjectDropDownList replaces
        // it.
        mProjectActv.setText("Project not available");

        // All four controls share this fragment as listener; onClick tells them apart by view id.
        mFindMyPayment.setOnClickListener(this);
        mStartDateTV.setOnClickListener(this);
        mEndDateTV.setOnClickListener(this);
        clearFilter.setOnClickListener(this);



    }

    private void filterContinerViewInitView(View view) {
        filterContinerView = view.findViewById(R.id.filterContinerView);

        mStartDateTV = view.findViewById(R.id.startDateTV);
        mEndDateTV = view.findViewById(R.id.endDateTV);
        mFindMyPayment = view.findViewById(R.id.findMyPayment);
        clearFilter = view.findViewById(R.id.clearFilter);
        mDateSpaneShowTV = view.findViewById(R.id.mDateSpaneShowTV);
        mTotalEarnedAmountTV = view.findViewById(R.id.mTotalEarnedAmountTV);
        mTotalACHIVED_PERCENTAGE_amountTV = view.findViewById(R.id.mTotalACHIVED_PERCENTAGE_amountTV);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the report is reloaded each time with whatever
        // filters the views hold then.
        hitFetchApiCallUnitReport();
    }


    /**
     * Sends the report request with the given filters and the stored user id, then rebuilds the
     * project list from the response. Empty strings are sent as they are when a filter is unset.
     */
    private void hitFetchUnitBasedReport(String startdate, String endate, String projectName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("START_DATE", startdate);
        params.put("END_DATE", endate);
        params.put("CODEORNAME", projectName);
        params.put("USER_ID", mPrefs.getUserId());
        final JSONObject jsonObject = new JSONObject(params);
        Log.d("jsonobject", String.valueOf(jsonObject));
        volleyTaskManager.fetchUnitBasedReport(jsonObject, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {


                            // A missing or non-boolean status field reads as false and goes to the
                            // error branch.
                            boolean status = jsonObject.optBoolean("status");

                            if (status) {
                                JSONObject result = jsonObject.optJSONObject("result");
                                // Totals and list are cleared only on a successful status, so a
                                // failed response still shows the previous data.
                                Total_Earned_Ammount = 0;
                                Total_Achived_Ammount = 0;
                                unitBasedPaymentArrayList.clear();
                                // Shown first and hidden again by setUnitBasePaymentAdapter only
                                // when at least one project was grouped.
                                iv_no_data_found.setVisibility(View.VISIBLE);

                                if(result != null) {
                                    try {
                                        JSONArray UnitBasedEmpPaymentJSONArr = result.getJSONArray("UnitBasedEmpPaymentList");
                                        // Declared outside the loop, so a row with no PROJECT_ID
                                        // reuses the id of the row before it.
                                        String Project_id = "";
                                        if (UnitBasedEmpPaymentJSONArr.length() > 0) {
                                            for (int i = 0; i < UnitBasedEmpPaymentJSONArr.length(); i++) {
                                                JSONObject rootJsonobject = UnitBasedEmpPaymentJSONArr.getJSONObject(i);
                                                if (rootJsonobject.has("PROJECT_ID")) {
                                                    Project_id = rootJsonobject.getString("PROJECT_ID");
                                                }

                                                // Returns true only when no project with this id has
                                                // been grouped yet; rows of a project already built
                                                // are skipped here because the inner loop gathered
                                                // them earlier.
                                                boolean isAdded = checkPriviousInput(Project_id);
                                                if (isAdded) {

                                                    UnitBasedPayment unitBasedPayment = new UnitBasedPayment();
                                                    if (rootJsonobject.has("PROJECT_NAME")) {
                                                        unitBasedPayment.setProjectName(rootJsonobject.getString("PROJECT_NAME"));
                                                    }

                                                    if (rootJsonobject.has("PROJECT_CODE")) {
                                                        unitBasedPayment.setProjectCode(rootJsonobject.getString("PROJECT_CODE"));
                                                    }
                                                    if (rootJsonobject.has("PROJECT_ID")) {
                                                        unitBasedPayment.setProjectID(rootJsonobject.getString("PROJECT_ID"));
                                                    }
                                                    if (rootJsonobject.has("PROJECT_DEPT_NAME")) {
                                                        unitBasedPayment.setProjectDEPTName(rootJsonobject.getString("PROJECT_DEPT_NAME"));
                                                    }


                                                    ArrayList<UnitBasedPayment.TaskASKUnitBasedPayment> taskASKUnitBasedPaymentArrayList = new ArrayList<>();
                                                    double PROJECT_WISE_PAYABLE_AMOUNT = 0;
                                                    double PROJECT_WISE_ACHIEVED_AMOUNT = 0;

                                                    // Scans the whole array again for every new project
                                                    // id and collects all rows with that id, ignoring
                                                    // case. For rows with ids A, B, A, project A gets
                                                    // two task rows, B gets one, and the third row adds
                                                    // nothing new.
                                                    for (int x = 0; x < UnitBasedEmpPaymentJSONArr.length(); x++) {
                                                        JSONObject sunObj = UnitBasedEmpPaymentJSONArr.getJSONObject(x);

                                                        // getString throws when a row lacks PROJECT_ID; the
                                                        // outer catch then shows whatever was grouped so
                                                        // far.
                                                        if (sunObj.getString("PROJECT_ID").equalsIgnoreCase(Project_id)) {

                                                            UnitBasedPayment.TaskASKUnitBasedPayment taskASKUnitBasedPayment = new UnitBasedPayment.TaskASKUnitBasedPayment();


                                                            if (sunObj.has("UNITS")) {
                                                                taskASKUnitBasedPayment.setLogged_Units(sunObj.getString("UNITS"));
                                                            }

                                                            if (sunObj.has("APPROVED_UNITS")) {
                                                                taskASKUnitBasedPayment.setApproved_units(sunObj.getString("APPROVED_UNITS"));
                                                            }

                                                            if (sunObj.has("REJECTED_UNITS")) {
                                                                taskASKUnitBasedPayment.setRejected_units(sunObj.getString("REJECTED_UNITS"));
                                                            }
                                                            if (sunObj.has("TASK_NAME")) {
                                                                taskASKUnitBasedPayment.setTASK_NAME(sunObj.getString("TASK_NAME"));
                                                            }
                                                            if (sunObj.has("TASK_SERIAL_NO")) {
                                                                taskASKUnitBasedPayment.setTASK_SERIAL_NO(sunObj.getString("TASK_SERIAL_NO"));
                                                            }
                                                            if (sunObj.has("TASK_WISE_PAYABLE_AMOUNT")) {
                                                                taskASKUnitBasedPayment.setTASK_WISE_PAYABLE_AMOUNT(sunObj.getString("TASK_WISE_PAYABLE_AMOUNT"));
                                                            }
                                                            if (sunObj.has("ACHIVED_PERCENTAGE")) {
                                                                taskASKUnitBasedPayment.setACHIVED_PERCENTAGE(sunObj.getString("ACHIVED_PERCENTAGE"));
                                                            }

                                                            // A missing or non-numeric amount is skipped
                                                            // silently, so it adds nothing to the project sum
                                                            // while its task row is still listed.
                                                            try {

                                                                PROJECT_WISE_PAYABLE_AMOUNT = PROJECT_WISE_PAYABLE_AMOUNT + Double.parseDouble(sunObj.getString("TASK_WISE_PAYABLE_AMOUNT"));
                                                            } catch (Exception e) {
                                                            }
                                                            try {
                                                                // Percentages are added rather than averaged: tasks
                                                                // at 40 and 50 give a project value of 90.
                                                                PROJECT_WISE_ACHIEVED_AMOUNT = PROJECT_WISE_ACHIEVED_AMOUNT + Double.parseDouble(sunObj.getString("ACHIVED_PERCENTAGE"));
                                                            } catch (Exception e) {
                                                            }


                                                            taskASKUnitBasedPaymentArrayList.add(taskASKUnitBasedPayment);
                                                        }
                                                    }


                                                    // The report totals add up the project sums, so the
                                                    // percentage header is the sum over every task of
                                                    // every project.
                                                    Total_Earned_Ammount = Total_Earned_Ammount + PROJECT_WISE_PAYABLE_AMOUNT;
                                                    Total_Achived_Ammount = Total_Achived_Ammount + PROJECT_WISE_ACHIEVED_AMOUNT;
                                                    // Stored as Double strings, so 1500 is kept as
                                                    // "1500.0".
                                                    unitBasedPayment.setPROJECT_WISE_PAYABLE_AMOUNT(String.valueOf(PROJECT_WISE_PAYABLE_AMOUNT));
                                                    unitBasedPayment.setPROJECT_WISE_ACHIEVED_AMOUNT(String.valueOf(PROJECT_WISE_ACHIEVED_AMOUNT));

                                                    unitBasedPayment.setTaskarrayList(taskASKUnitBasedPaymentArrayList);
                                                    unitBasedPaymentArrayList.add(unitBasedPayment);


                                                }
                                            }
                                            setUnitBasePaymentAdapter();
                                        } else {
                                            setUnitBasePaymentAdapter();
                                        }
                                    } catch (JSONException e) {
                                        setUnitBasePaymentAdapter();
                                    }
                                } else {
                                    setUnitBasePaymentAdapter();
                                }

                            } else {
                                setUnitBasePaymentAdapter();
                                // Falls back to a fixed message when the response has no
                                // error_message field.
                                String errorMessage = jsonObject.opt("error_message") != null ? jsonObject.optString("error_message") : "Unexpected error. Please try again.";
                                Utils.showAlertDialogOk(mContext, errorMessage);
                            }


            }

            // Network or server failures leave the list, totals and views unchanged.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Binds the grouped list to the RecyclerView and writes both totals into the header. A
     * non-empty list gets a fresh adapter each time. An empty list keeps any old adapter and
     * clears the shared list it holds, so the old cards disappear and the no-data image stays
     * visible. Any exception here is swallowed.
     */
    private void setUnitBasePaymentAdapter() {
        try {
            if (unitBasedPaymentArrayList.size() > 0) {
                iv_no_data_found.setVisibility(View.GONE);
                unitBasedPaymentAdapter = new UnitBasedPaymentAdapter(getActivity(), unitBasedPaymentArrayList);
                unitpaymentList.setAdapter(unitBasedPaymentAdapter);
            } else {
                if (unitBasedPaymentAdapter != null) {
                    unitBasedPaymentArrayList.clear();
                    unitBasedPaymentAdapter.notifyDataSetChanged();
                }
            }
            // The totals are written as plain doubles, for example "Total Earned Amount ₹ 1500.0".
            mTotalEarnedAmountTV.setText("Total Earned Amount ₹ " + Total_Earned_Ammount);
            mTotalACHIVED_PERCENTAGE_amountTV.setText("Percentage Achieved : " + Total_Achived_Ammount + "%");
        } catch (Exception e) {
        }
    }

    /**
     * Returns false when a project with this id is already in the report list, ignoring case, and
     * true otherwise, so true means the id still has to be grouped. An entry whose id lookup
     * throws is skipped.
     */
    private boolean checkPriviousInput(String pid) {
        if (unitBasedPaymentArrayList.size() > 0) {
            for (int k = 0; k < unitBasedPaymentArrayList.size(); k++) {
                try {
                    if (unitBasedPaymentArrayList.get(k).getProjectID().equalsIgnoreCase(pid)) {
                        return false;
                    }
                } catch (Exception e) {
                }
            }
        }
        return true;
    }

    /**
     * Requests the user's projects and tasks for today's date, sent as "dd/MM/yyyy", and fills the
     * project dropdown from the response.
     */
    private void fetchProjectsAndTaskList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", mPrefs.getUserId());
        params.put("log_date", Utils.changeDateTimeFormat(Utils.getSystemDateTime("yyyy-MM-dd"), "yyyy-MM-dd", "dd/MM/yyyy"));

        volleyTaskManager.fetchProjectAndTaskList(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                                if (jsonObject != null) {
                                    // A false or missing status leaves the dropdown showing its
                                    // placeholder text.
                                    if (jsonObject.optBoolean("status")) {
                                        Log.d("@@@ ", "project & task list==> " + jsonObject.toString());
                                        // Replaced on every successful response, so the dropdown
                                        // indexes always match this latest list.
                                        projectArrList = new ArrayList<>();

                                        JSONObject result = jsonObject.optJSONObject("result");
                                        JSONArray projectJsonArray = result.optJSONArray("Projects");
                                        for (int i = 0; i < projectJsonArray.length(); i++) {
                                            // The response can list one project several times;
                                            // only the first entry per project_id is kept,
                                            // compared exactly, so the task fields stored come
                                            // from that first entry.
                                            if (!isProjectAdded(projectArrList, projectJsonArray.optJSONObject(i).optString("project_id"))) {
                                                ProjectAndTaskModel itemProjectAndTask = new ProjectAndTaskModel();
                                                itemProjectAndTask.setHourlyCost(projectJsonArray.optJSONObject(i).optString("hourly_cost"));
                                                itemProjectAndTask.setIsHourBased(projectJsonArray.optJSONObject(i).optString("is_hour_based"));
                                                itemProjectAndTask.setProjectCategory(projectJsonArray.optJSONObject(i).optString("project_category"));
                                                itemProjectAndTask.setProjectCode(projectJsonArray.optJSONObject(i).optString("project_code"));
                                                itemProjectAndTask.setProjectDeptId(projectJsonArray.optJSONObject(i).optString("project_dept_id"));
                                                itemProjectAndTask.setProjectId(projectJsonArray.optJSONObject(i).optString("project_id"));
                                                itemProjectAndTask.setProjectName(projectJsonArray.optJSONObject(i).optString("project_name"));
                                                itemProjectAndTask.setTaskAverageBudget(projectJsonArray.optJSONObject(i).optString("task_average_budget"));
                                                itemProjectAndTask.setTaskId(projectJsonArray.optJSONObject(i).optString("task_id"));
                                                itemProjectAndTask.setTaskName(projectJsonArray.optJSONObject(i).optString("task_name"));
                                                itemProjectAndTask.setUserId(projectJsonArray.optJSONObject(i).optString("user_id"));
                                                itemProjectAndTask.setWorkUnit(projectJsonArray.optJSONObject(i).optString("work_unit"));
                                                projectArrList.add(itemProjectAndTask);
                                            }
                                        }

                                        prepareProjectDropDownList(projectArrList);
                                    }
                                }



            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    public void onClick(View view) {
        // The three date and find controls all feed hitFetchApiCallUnitReport: the pickers change
        // the date fields, and find reads them back.
        switch (view.getId()){
            case R.id.startDateTV:
                openCalender(true);
                break;
            case R.id.endDateTV:
                openCalender(false);
                break;
            case R.id.findMyPayment:
                // Rebuilds the filters from the views before requesting, so a picked project or
                // date takes effect only on this tap or on the next resume.
                hitFetchApiCallUnitReport();
                break;
            case R.id.clearFilter:
                clearFilterSelect();
                break;
            default:
                break;
        }
    }

    /**
     * Empties every filter field and view, then requests the report at once; with all filters
     * empty the date span label is hidden and empty strings are sent.
     */
    private void clearFilterSelect() {
        ProjectCode = "";
        StartDatelng = 0;
        StartDate = "";
        EndDatelng = 0;
        EndDate = "";
        mEndDateTV.setText("");
        mStartDateTV.setText("");

        mProjectActv.setText("");
        mProjectActv.setTag("");

        hitFetchApiCallUnitReport();


        // The toast is shown right after the request is queued, before its response arrives.
        Toast.makeText(mContext, "Has Been Successfully Cleared", Toast.LENGTH_LONG).show();
    }


    /**
     * Opens a date picker for the start or end date. Each dialog starts on the date picked before,
     * or on today when its millisecond value is 0. The other end's current date limits the range:
     * the start picker's max is the end date and the end picker's min is the start date.
     */
    private void openCalender(boolean isStart) {
        if (isStart) {
            final Calendar sCalendar = Calendar.getInstance();
            if (StartDatelng != 0) {
                sCalendar.setTimeInMillis(StartDatelng);
            }
            startDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    // DatePicker months are 0-based like Calendar's, so the values pass through
                    // unchanged; the time of day stays as it was on the calendar.
                    sCalendar.set(year, month, dayOfMonth);
                    // The US locale keeps the digits and separators of "dd/MM/yyyy" the same on
                    // every device.
                    StartDate = sdf.format(sCalendar.getTime());
                    mStartDateTV.setText(sdf.format(sCalendar.getTime()));
                    StartDatelng = sCalendar.getTimeInMillis();

                }
            }, sCalendar.get(Calendar.YEAR), sCalendar.get(Calendar.MONTH), sCalendar.get(Calendar.DAY_OF_MONTH));
            // Applied only when an end date is set, so the start picker has no upper limit until
            // then.
            if (!EndDate.equalsIgnoreCase(""))
                startDatePickerDialog.getDatePicker().setMaxDate(Utils.dateToMilliSecound(EndDate, "dd/MM/yyyy"));

            startDatePickerDialog.show();


        } else {
            final Calendar endsCalendar = Calendar.getInstance();
            if (EndDatelng != 0) {
                endsCalendar.setTimeInMillis(EndDatelng);
            }

            endDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    endsCalendar.set(year, month, dayOfMonth);
                    EndDate = sdf.format(endsCalendar.getTime());
                    mEndDateTV.setText(sdf.format(endsCalendar.getTime()));
                    EndDatelng = endsCalendar.getTimeInMillis();
                }
            }, endsCalendar.get(Calendar.YEAR), endsCalendar.get(Calendar.MONTH), endsCalendar.get(Calendar.DAY_OF_MONTH));
            // Applied only when a start date is set, so the end picker has no lower limit until
            // then.
            if (!StartDate.equalsIgnoreCase(""))
                endDatePickerDialog.getDatePicker().setMinDate(Utils.dateToMilliSecound(StartDate, "dd/MM/yyyy"));
            endDatePickerDialog.show();
        }

    }



    /**
     * Reads the project and date filters from the views into the fields, updates the date span
     * label and sends the report request. The project code comes from the dropdown's tag, not its
     * text, so placeholder text such as "Select project" still sends the empty tag.
     */
    private void hitFetchApiCallUnitReport() {
        if (mProjectActv.getText().toString().trim().equalsIgnoreCase("")) {
            ProjectCode = "";
        } else {
            try {
                ProjectCode = mProjectActv.getTag().toString().trim();
            } catch (Exception e) {
                ProjectCode = "";
            }
        }
        if (mStartDateTV.getText().toString().trim().equalsIgnoreCase("")) {
            StartDate = "";
        } else {
            StartDate = mStartDateTV.getText().toString().trim();
        }
        if (mEndDateTV.getText().toString().trim().equalsIgnoreCase("")) {
            EndDate = "";
        } else {
            EndDate = mEndDateTV.getText().toString().trim();
        }


        if (dateValidation(StartDate, EndDate)) {
            if (StartDate.equalsIgnoreCase("") && EndDate.equalsIgnoreCase("")) {
                mDateSpaneShowTV.setVisibility(View.GONE);
            } else if (!StartDate.equalsIgnoreCase("") && !EndDate.equalsIgnoreCase("")) {
                mDateSpaneShowTV.setVisibility(View.VISIBLE);
                mDateSpaneShowTV.setText(StartDate + " TO " + EndDate);
            } else {
                mDateSpaneShowTV.setVisibility(View.VISIBLE);
                if (!StartDate.equalsIgnoreCase("")) {
                    mDateSpaneShowTV.setText(StartDate);
                }
                if (!EndDate.equalsIgnoreCase("")) {
                    mDateSpaneShowTV.setText(EndDate);
                }
            }
            // The ProjectCode value is sent under the CODEORNAME key.
            hitFetchUnitBasedReport(StartDate, EndDate, ProjectCode);
        } else {
            Utils.showAlertDialogOk(getActivity(), "End Date Must Be Greater Than Or Equal To Start Date");
        }
    }

    /**
     * Checks the start and end date strings before the report request; each branch here returns
     * true.
     */
    private boolean dateValidation(String fromDate, String toDate) {

        if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase(""))
            return true;
        if (!fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase(""))
            return true;

        return true;
    }

    /**
     * Returns true when a project with this id is already in the list, compared exactly. Used to
     * keep one dropdown entry per project.
     */
    private boolean isProjectAdded(ArrayList<ProjectAndTaskModel> projectAndTaskModels, String projectId) {
        if (projectAndTaskModels.size() > 0) {
            for (int i = 0; i < projectAndTaskModels.size(); i++) {
                if (projectAndTaskModels.get(i).getProjectId().equals(projectId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies project names, in list order, into the dropdown, so position i in the dropdown
     * matches projectArrList index i in the item click listener. An empty list keeps the
     * placeholder text.
     */
    private void prepareProjectDropDownList(ArrayList<ProjectAndTaskModel> projectArrList) {
        Log.d("@@@ ", "Preparing project spinner");

        if (projectArrList.size() > 0) {
            String[] project_name_arr = new String[projectArrList.size()];
            for (int i = 0; i < projectArrList.size(); i++) {
                project_name_arr[i] = projectArrList.get(i).getProjectName();
            }

             mProjectActv.setItems(project_name_arr);
             // Non-empty prompt text, so hitFetchApiCallUnitReport reads the tag, which stays
             // empty until a project is picked.
             mProjectActv.setText("Select project");

        } else {
            mProjectActv.setText("Project not available");
        }
    }

/**
 * Stores the picked project's code both as the dropdown tag and in ProjectCode; the tag is what
 * the report request reads later.
 */
private void clickEvents(){

    mProjectActv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            Log.d("@@@ ", "project spinner item click");

            // Position i is looked up in projectArrList, which holds the same order as the names
            // passed to setItems.
            mProjectActv.setTag(projectArrList.get(i).getProjectCode());
            ProjectCode = projectArrList.get(i).getProjectCode();
        }
    });

}
}
