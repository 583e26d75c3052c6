/*
 * Shows the signed-in user's expenses as a list with totals, plus bottom sheets for filters, one
 * expense's details and its stage history. initView sets the default filters first: the first of
 * the current month up to today, and the user's own department unless the stored department id is
 * 8, 9 or 0. fetchCheckMyExpenseStatusList then posts the filter fields, replaces the list and
 * adapter, and sums the amounts. The filter sheet fetches its three option lists the first time
 * they are needed and keeps them in fields. Its dropdown clicks write straight into the shared
 * filter fields, and Apply runs the list fetch again. The public showDetailsBottomSheet and
 * fetchDaysAgoList take a list model and open the details and history sheets.
 */
package com.drarovo.cyberengine.csce247_check_my_expense;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.drarovo.cyberengine.helpers.PermissionHelper;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the two header buttons; every other click is handled by anonymous
 * listeners created inside the sheet and picker methods.
 */
public class CheckMyExpenseStatusActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Refers to this activity. It is used as the Context for toasts, dialogs, inflaters, the
     * adapters and the Volley manager.
     */
    private Activity activity = this;
    /**
     * Summary lines. Each list fetch resets them to zero first and fills them from the summed
     * amounts only after a reply with entries.
     */
    private TextView totalCountTv, totalAmountTv, totalApprovedAmpuntTv;
    private RecyclerView expenseStatusRv;
    private PermissionHelper permissionHelper;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    /**
     * Backs the list adapter. A fetch that returns entries points this field at a new Gson-built
     * list, which is why that fetch also builds a new adapter instead of notifying the old one.
     */
    private ArrayList<CheckMyExpenseStatusModel> exStatusList = new ArrayList<>();
    private CheckMyExpenseStatusAdapter checkMyExpenseStatusAdapter;
    private ImageButton backIBtn, filterIBtn;
    private ImageView noDataFoundIv;
    /**
     * These point into the views of the most recently opened filter sheet. They are assigned only
     * in showFilterBottomSheet, and the prepare methods that fill them run only from there or from
     * fetches that sheet starts.
     */
    private DropDownViewForXML typeOfBillDropdown, departmentDropdown, statusDropdown;
    /**
     * Option lists cached across sheet openings. While a list is empty, opening the sheet fetches
     * it again. Once it is filled, it is reused without a request.
     */
    private ArrayList<SpinnerModel> typeOfBillList = new ArrayList<>(), deptList = new ArrayList<>(),
            statusList = new ArrayList<>();
    /**
     * Filter state sent with every list request. The ids use "0" and the names and dates use ""
     * for "nothing chosen", which are the values Clear restores, except a locked department.
     */
    private String startDate = "", endDate = "", typeOfBillId = "0", typeOfBillName = "", deptId = "0",
            deptName = "", statusId = "0", statusName = "", submittedBy = "";
    /**
     * Department id stored for the user. The values 8, 9 and 0 leave the department filter free:
     * the dropdown is enabled and Clear resets it. Any other value locks the filter to that
     * department.
     */
    private int currDeptId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the first fetch, because the fetch writes to the adapter and
        // the summary views that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_my_expense_status);

        initView();

        // With no connection, only a toast appears. The list stays empty until a later Apply
        // succeeds.
        if (Utils.checkConnectivity(activity)) {
            fetchCheckMyExpenseStatusList();
        } else {
            Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Binds the views, creates the helpers and fills the default filter state. The empty adapter
     * is attached at the end, so the first fetch can notify it before any data arrives.
     */
    private void initView() {
        permissionHelper = new PermissionHelper();
        volleyTaskManager = new VolleyTaskManager(activity);
        mPrefs = new Prefs(activity);

        totalCountTv = findViewById(R.id.totalCountTv);
        totalAmountTv = findViewById(R.id.totalAmountTv);
        totalApprovedAmpuntTv = findViewById(R.id.totalApprovedAmpuntTv);

        noDataFoundIv = findViewById(R.id.noDataFoundIv);
        backIBtn = findViewById(R.id.backIBtn);
        filterIBtn = findViewById(R.id.filterIBtn);

        expenseStatusRv = findViewById(R.id.expenseStatusRv);
        expenseStatusRv.setHasFixedSize(false);
        expenseStatusRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        expenseStatusRv.setItemAnimator(new DefaultItemAnimator());
        expenseStatusRv.setNestedScrollingEnabled(false);
        expenseStatusRv.computeVerticalScrollOffset();

        backIBtn.setOnClickListener(this);
        filterIBtn.setOnClickListener(this);

        // Read once here. The filter sheet and Clear reuse this value to decide whether the
        // department may change.
        currDeptId = mPrefs.getUserDepartmentId();

        // For 8 or 9 the filter asks for all departments ("0"). Otherwise the user's own id is
        // sent, for example 5 becomes "5"; a stored 0 also becomes "0" through valueOf.
        if (currDeptId == 8 || currDeptId == 9)
            deptId = "0";
        else
            deptId = String.valueOf(mPrefs.getUserDepartmentId());

        // The start date is built as 01/MM/yyyy from the current month and year, and the end date
        // is today in dd/MM/yyyy. The first load therefore covers the current month so far.
        startDate = "01/" + Utils.getCurrentDateTime("MM") + "/" + Utils.getCurrentDateTime("yyyy");
        endDate = Utils.getCurrentDateTime("dd/MM/yyyy");

        Log.d("@@@ Dept Id==> ", deptId);

        //Setting Adapter
        checkMyExpenseStatusAdapter = new CheckMyExpenseStatusAdapter(activity, exStatusList);
        expenseStatusRv.setAdapter(checkMyExpenseStatusAdapter);
    }

    /**
     * Fills the bill-type dropdown with names in list order, so a click at position i maps back to
     * typeOfBillList.get(i). When the sheet is reopened, a previously chosen name replaces the
     * placeholder. An empty list shows a "not available" text instead.
     */
    private void prepareTypeOfBillDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");
        if (typeOfBillList.size() > 0) {
            String[] gradeNumArray = new String[typeOfBillList.size()];
            for (int i = 0; i < typeOfBillList.size(); i++) {
                gradeNumArray[i] = typeOfBillList.get(i).getSpinnerName();
            }
            typeOfBillDropdown.setItems(gradeNumArray);
            typeOfBillDropdown.setText("Select type of bill");
            if (!typeOfBillName.isEmpty()) {
                typeOfBillDropdown.setText(typeOfBillName);
            }
        } else {
            typeOfBillDropdown.setText("Type of bill not available");
        }
    }

    /**
     * Fills the department dropdown in the same order-preserving way. For a locked user, it also
     * finds the entry whose id equals currDeptId and stores its id and name as the current filter,
     * so the sheet shows that department.
     */
    private void prepareDeptDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");
        if (deptList.size() > 0) {
            String[] gradeNumArray = new String[deptList.size()];
            for (int i = 0; i < deptList.size(); i++) {
                gradeNumArray[i] = deptList.get(i).getSpinnerName();
            }
            departmentDropdown.setItems(gradeNumArray);
            departmentDropdown.setText("Select department");

            for (int i = 0; i < deptList.size(); i++) {
                // This comparison parses every spinner id as an int, so department ids must be
                // numeric whenever the user's department is locked. If several entries share the
                // id, the last one wins.
                if (currDeptId != 8 && currDeptId != 9 && currDeptId != 0) {
                    if (currDeptId == Integer.parseInt(deptList.get(i).getSpinnerId())) {
                        deptId = deptList.get(i).getSpinnerId();
                        deptName = deptList.get(i).getSpinnerName();
                    }
                }
            }

            // If no entry matched and nothing was picked earlier, the dropdown keeps the "Select
            // department" placeholder.
            if (!deptName.isEmpty()) {
                departmentDropdown.setText(deptName);
            }
        } else {
            departmentDropdown.setText("Department not available");
        }
    }

    /**
     * Same shape as the bill-type method, using statusList and statusName.
     */
    private void prepareStatusDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");
        if (statusList.size() > 0) {
            String[] gradeNumArray = new String[statusList.size()];
            for (int i = 0; i < statusList.size(); i++) {
                gradeNumArray[i] = statusList.get(i).getSpinnerName();
            }
            statusDropdown.setItems(gradeNumArray);
            statusDropdown.setText("Select status");
            if (!statusName.isEmpty()) {
                statusDropdown.setText(statusName);
            }
        } else {
            statusDropdown.setText("Status not available");
        }
    }

    /**
     * Opens the stage-history sheet and writes a line naming who the expense waits on, and for how
     * many days. Both come from the last entry of the list, which is taken as the latest action.
     * The list must not be empty, because the last element is read without a check.
     */
    public void showDayAgoBottomSheet(ArrayList<DaysAgoModel> daysAgoModelArrayList, String expenseDate) {
        LinearLayout linearLayout = findViewById(R.id.daysAgoRelLayout);

        BottomSheetDialog bottomSheetTeachersDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.bottomsheetdialog_checkmyexpensestatus_daysago,
                linearLayout);

        bottomSheetTeachersDialog.setContentView(view);
        bottomSheetTeachersDialog.setCancelable(true);
        bottomSheetTeachersDialog.setCanceledOnTouchOutside(true);
        bottomSheetTeachersDialog.show();

        TextView actionPendingDaysTv = view.findViewById(R.id.actionPendingDaysTv);
        RecyclerView daysAgoRv = view.findViewById(R.id.daysAgoRv);

        //Recycler view
        daysAgoRv.setHasFixedSize(false);
        daysAgoRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        daysAgoRv.setItemAnimator(new DefaultItemAnimator());

        DaysAgoAdapter daysAgoAdapter;
        daysAgoAdapter = new DaysAgoAdapter(activity, daysAgoModelArrayList);
        daysAgoRv.setAdapter(daysAgoAdapter);

        // The last action's timestamp is converted from yyyy-MM-dd HH:mm:ss to dd/MM/yyyy before
        // it is compared with today. Time of day is dropped, and Utils.Daybetween works on two
        // date-only strings.
        String lastActionTakenDate = Utils.changeDateTimeFormat(daysAgoModelArrayList.get(daysAgoModelArrayList.size() - 1)
                        .getACTION_TAKEN_DATE_TRACK(),
                "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy");
        String currentDate = Utils.getCurrentDateTime("dd/MM/yyyy");
        long noOfDays = Utils.Daybetween(lastActionTakenDate, currentDate, "dd/MM/yyyy");

        String lastActionStage = daysAgoModelArrayList.get(daysAgoModelArrayList.size() - 1).getEXPENSE_STAGE_DESC_TRACK();
        String actionPendingWith = "";
        // Stage texts are matched with exact, case-sensitive equals. For example, "Payment
        // Proposal Is Prepaired" yields "Action pending with director : N days". Any stage not
        // listed falls to the final branch and leaves the line empty.
        if (lastActionStage.equals("Forward To Office Manager") || lastActionStage.equals("Rejected For Payment Proposal")) {
            actionPendingWith = "Action pending with office manager : " + noOfDays + " days";
        } else if (lastActionStage.equals("Payment Proposal Is Prepaired")) {
            actionPendingWith = "Action pending with director : " + noOfDays + " days";
        } else if (lastActionStage.equals("Approved By Office Manager") || lastActionStage.equals("Rejected By Director")) {
            actionPendingWith = "Action pending with accounts : " + noOfDays + " days";
        } else if (lastActionStage.equals("Submitted To Account") || lastActionStage.equals("Rejected By Office Manager")
                || lastActionStage.equals("Rejected By System Admin")) {
            actionPendingWith = "Action pending with accounts : " + noOfDays + " days";
        } else if (lastActionStage.equals("Expense Entered") || lastActionStage.equals("Rejected By Account")) {
            actionPendingWith = "Action pending with office assistant : " + noOfDays + " days";
        } else if (lastActionStage.equals("Forward To System Admin")) {
            actionPendingWith = "Action pending with system admin : " + noOfDays + " days";
        } else if (Utils.isFirstDateIsAfterSecondDate(expenseDate, "31/03/2021")
                && lastActionStage.equals("Approved By Director")) {
            actionPendingWith = "Action pending with accounts : " + noOfDays + " days";
        } else {
            actionPendingWith = "";
        }
        actionPendingDaysTv.setText(actionPendingWith);
    }

    /**
     * Opens a read-only sheet that copies the model's text fields into its views unchanged. Only
     * the days-ago figure is computed: the number of days from the expense date to today, with
     * both read as dd/MM/yyyy, so EXPENSE_DATE must use that pattern.
     */
    public void showDetailsBottomSheet(CheckMyExpenseStatusModel checkMyExpenseStatusModel) {
        LinearLayout linearLayout = findViewById(R.id.checkMyExpenseStatusRelLayout);

        BottomSheetDialog bottomSheetTeachersDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.bottomsheetdialog_checkmyexpensestatus_details,
                linearLayout);

        bottomSheetTeachersDialog.setContentView(view);
        bottomSheetTeachersDialog.setCancelable(true);
        bottomSheetTeachersDialog.setCanceledOnTouchOutside(true);
        bottomSheetTeachersDialog.show();

        TextView tokenNoTv = view.findViewById(R.id.tokenNoTv);
        TextView dateTv = view.findViewById(R.id.dateTv);
        TextView typeOfBillTv = view.findViewById(R.id.typeOfBillTv);
        TextView departmentTv = view.findViewById(R.id.departmentTv);
        TextView employeeTypeTv = view.findViewById(R.id.employeeTypeTv);
        TextView submittedByTv = view.findViewById(R.id.submittedByTv);
        TextView submissionModeTv = view.findViewById(R.id.submissionModeTv);
        TextView amountTv = view.findViewById(R.id.amountTv);
        TextView amountApprovedTv = view.findViewById(R.id.amountApprovedTv);
        TextView remarksTv = view.findViewById(R.id.remarksTv);
        TextView daysAgoTv = view.findViewById(R.id.daysAgoTv);
        TextView statusTv = view.findViewById(R.id.statusTv);
        TextView paidAmountTv = view.findViewById(R.id.paidAmountTv);
        TextView paymentDateTv = view.findViewById(R.id.paymentDateTv);
        TextView adjustedWithAdvanceTv = view.findViewById(R.id.adjustedWithAdvanceTv);

        tokenNoTv.setText(checkMyExpenseStatusModel.getTOKEN_NO());
        dateTv.setText(checkMyExpenseStatusModel.getEXPENSE_DATE());
        typeOfBillTv.setText(checkMyExpenseStatusModel.getBILL_TYPE());
        departmentTv.setText(checkMyExpenseStatusModel.getDEPARTMENT());
        employeeTypeTv.setText(checkMyExpenseStatusModel.getEMP_TYPE());
        submittedByTv.setText(checkMyExpenseStatusModel.getNAME());
        submissionModeTv.setText(checkMyExpenseStatusModel.getSUBMISSION_MODE());
        amountTv.setText(checkMyExpenseStatusModel.getAMOUNT());
        amountApprovedTv.setText(checkMyExpenseStatusModel.getAPPROVED_AMOUNT());
        remarksTv.setText(checkMyExpenseStatusModel.getREMARKS());
        statusTv.setText(checkMyExpenseStatusModel.getEXPENSE_STAGE_DESC());
        paidAmountTv.setText(checkMyExpenseStatusModel.getPAID_AMOUNT());
        paymentDateTv.setText(checkMyExpenseStatusModel.getPAYMENT_DATE());
        adjustedWithAdvanceTv.setText(checkMyExpenseStatusModel.getADJUSTED_AMOUNT());
        daysAgoTv.setText(String.valueOf(Utils.Daybetween(checkMyExpenseStatusModel.getEXPENSE_DATE(),
                Utils.getCurrentDateTime("dd/MM/yyyy"), "dd/MM/yyyy")));
    }

    /**
     * Builds a fresh filter sheet on every opening and points the dropdown fields at its views.
     * Date texts and dropdowns show the current filter values. Selections change the filter fields
     * immediately, so a choice persists even if the sheet is dismissed without Apply; only Apply
     * reloads the list.
     */
    public void showFilterBottomSheet() {
        LinearLayout linearLayout = findViewById(R.id.filterRelLayout);

        BottomSheetDialog bottomSheetTeachersDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.bottomsheetdialog_checkmyexpensestatus_filter,
                linearLayout);

        bottomSheetTeachersDialog.setContentView(view);
        bottomSheetTeachersDialog.setCancelable(true);
        bottomSheetTeachersDialog.setCanceledOnTouchOutside(true);
        bottomSheetTeachersDialog.show();

        // Reassigned on each opening. Fetch callbacks that finish later fill whichever sheet was
        // opened last.
        typeOfBillDropdown = view.findViewById(R.id.typeOfBillDropdown);
        departmentDropdown = view.findViewById(R.id.departmentDropdown);
        statusDropdown = view.findViewById(R.id.statusDropdown);
        Button clearFilterBtn = view.findViewById(R.id.clearFilterBtn);
        Button applyBtn = view.findViewById(R.id.applyBtn);
        TextView startDateTv = view.findViewById(R.id.startDateTv);
        TextView endDateTv = view.findViewById(R.id.endDateTv);
        EditText tokenNoEt = view.findViewById(R.id.tokenNoEt);

        // An empty date means no bound, and the placeholder is shown in its place.
        if(startDate.equals("")){
            startDateTv.setText("Select start date");
        }else{
            startDateTv.setText(startDate);
        }

        if(endDate.equals("")){
            endDateTv.setText("Select end date");
        }else{
            endDateTv.setText(endDate);
        }

        //Typeof bill item click
        typeOfBillDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes the cached list directly. This holds because
                // prepareTypeOfBillDropDownList added the names in the same order.
                typeOfBillId = typeOfBillList.get(i).getSpinnerId();
                typeOfBillName = typeOfBillList.get(i).getSpinnerName();
            }
        });

        //Department dropdown item click
        departmentDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This only takes effect for users whose dropdown is enabled, because a locked
                // user's dropdown is disabled further down.
                deptId = deptList.get(i).getSpinnerId();
                deptName = deptList.get(i).getSpinnerName();
            }
        });

        //Status dropdown item click
        statusDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                statusId = statusList.get(i).getSpinnerId();
                statusName = statusList.get(i).getSpinnerName();
            }
        });

        startDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label decides which field the picker writes. "Start Date" fills startDate,
                // and any other label fills endDate.
                performDateClick("Start Date", startDateTv);
            }
        });

        endDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performDateClick("End Date", endDateTv);
            }
        });

        // Resets the filters and the sheet's texts without fetching, so the list stays as it was
        // until Apply. A locked department keeps its id and name, so the dropdown keeps showing it
        // rather than the placeholder.
        clearFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeOfBillId = "0";
                typeOfBillName = "";
                // Same id test as the one that enables the department dropdown, so only a user who
                // can change the department has it cleared.
                if (currDeptId == 8 || currDeptId == 9 || currDeptId == 0) {
                    deptId = "0";
                    deptName = "";
                }
                startDate = "";
                endDate = "";
                submittedBy = "";
                statusId = "0";
                statusName = "";

                startDateTv.setText("Select start date");
                endDateTv.setText("Select end date");
                tokenNoEt.setText("");

                typeOfBillDropdown.setText("Select type of bill");
                departmentDropdown.setText(deptName.isEmpty() ? "Select department" : deptName);
                statusDropdown.setText("Select status");
            }
        });

        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed token-number text becomes submittedBy and is sent as SUBMITTED_BY;
                // it is empty when the box is blank. The sheet closes only when online, so an
                // offline user keeps the sheet and their choices on screen.
                submittedBy = tokenNoEt.getText().toString().trim();
                if (Utils.checkConnectivity(activity)) {
                    bottomSheetTeachersDialog.cancel();
                    fetchCheckMyExpenseStatusList();
                } else {
                    Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each option list is requested only while its cache is empty. A successful reply fills
        // the cache and the dropdown. An empty reply leaves the cache empty, so the next opening
        // asks again.
        if (Utils.checkConnectivity(activity)) {
            if (typeOfBillList.size() > 0) {
                prepareTypeOfBillDropDownList();
            } else {
                fetchTypeOfBillList();
            }

            if (deptList.size() > 0) {
                prepareDeptDropDownList();
            } else {
                fetchDepartmentList();
            }

            if (statusList.size() > 0) {
                prepareStatusDropDownList();
            } else {
                fetchExpenseStatusList();
            }
        } else {
            Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
        }

        // Must run after departmentDropdown is assigned above. It unlocks department selection
        // only for 8, 9 and 0, the same set Clear resets.
        if (currDeptId == 8 || currDeptId == 9 || currDeptId == 0) {
            departmentDropdown.setEnabled(true);
        } else {
            departmentDropdown.setEnabled(false);
        }
    }

    /**
     * Opens a date picker that starts on today's date, not on the current filter value. The chosen
     * date is written into the matching filter field and label as dd/MM/yyyy. Locale.US keeps the
     * digits as ASCII in the text sent to the server.
     */
    public void performDateClick(String dateType, TextView textView) {
        Calendar sCalendar = Calendar.getInstance();
        DatePickerDialog startDatePiker = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                // Calendar and the picker both use 0-based months, so the values pass through
                // unchanged. For example, year Y, month index 5 and day 3 format as "03/06/Y".
                sCalendar.set(selectedYear, selectedMonth, selectedDay);

                if (dateType.equals("Start Date")) {
                    startDate = sdf.format(sCalendar.getTime());
                    textView.setText(startDate);
                } else {
                    endDate = sdf.format(sCalendar.getTime());
                    textView.setText(endDate);
                }

            }
        }, sCalendar.get(Calendar.YEAR), sCalendar.get(Calendar.MONTH), sCalendar.get(Calendar.DAY_OF_MONTH));
        startDatePiker.show();
    }

    /**
     * Handles only the two header buttons registered in initView: back finishes the activity and
     * filter opens the sheet.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIBtn:
                finish();
                break;

            case R.id.filterIBtn:
                showFilterBottomSheet();
                break;
        }
    }

    /**
     * Empties the list, shows the no-data image and zeroes the totals before the request. A
     * failed, empty or malformed reply therefore leaves a consistent empty screen. It then posts
     * the current filters, and on a reply with entries it replaces the list and adapter and fills
     * the totals.
     */
    private void fetchCheckMyExpenseStatusList() {
        //Clearing list
        exStatusList.clear();
        checkMyExpenseStatusAdapter.notifyDataSetChanged();
        noDataFoundIv.setVisibility(View.VISIBLE);
        totalCountTv.setText("Total Count:  0" );
        totalAmountTv.setText("Total Amount:  Rs. 0");
        totalApprovedAmpuntTv.setText("Total Amount Approved:  Rs. 0");

        // Every filter field is sent on each call. Ids use "0" and dates and the token number use
        // "" when nothing is chosen.
        HashMap<String, Object> map = new HashMap<>();
        map.put("USER_ID", mPrefs.getUserId());
        map.put("START_DATE", startDate);
        map.put("END_DATE", endDate);
        map.put("SUBMITTED_BY", submittedBy);
        map.put("DEPARTMENT_ID", deptId);
        map.put("BILL_TYPE_ID", typeOfBillId);
        map.put("EXPENSE_STAGE_ID", statusId);
        Log.d("@@@ ", "Expense list request==> " + map.toString());
        volleyTaskManager.fetchCheckMyExpenseStatusList(map, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response != null) {
                        // optBoolean gives false when "status" is missing, which leads to the
                        // error toast. There, getString throws if "error_message" is also missing,
                        // and the catch below only logs it.
                        if (response.optBoolean("status")) {
                            JSONObject resultObj = response.optJSONObject("result");
                            if (resultObj.getJSONArray("GetAllExpenseForUserList") != null ||
                                    !resultObj.getJSONArray("GetAllExpenseForUserList").equals("null")) {
                                JSONArray jsonArray = resultObj.getJSONArray("GetAllExpenseForUserList");
                                if (jsonArray.length() > 0) {
                                    noDataFoundIv.setVisibility(View.GONE);

                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<CheckMyExpenseStatusModel>>() {
                                    }.getType();
                                    // Gson maps the array's JSON keys onto the model's fields. The
                                    // field now refers to a new list, so the adapter built next is
                                    // tied to it.
                                    exStatusList = gson.fromJson(jsonArray.toString(), type);

                                    //Setting Adapter
                                    checkMyExpenseStatusAdapter = new CheckMyExpenseStatusAdapter(activity, exStatusList);
                                    expenseStatusRv.setAdapter(checkMyExpenseStatusAdapter);

                                    //Setting total amount and approved amount
                                    double totalAmount = 0, totalApprovedAmpunt = 0;
                                    // Amounts arrive as strings. If one is null or not numeric,
                                    // parseDouble throws and the catch leaves the totals at the
                                    // zeros set earlier, even though the rows were already
                                    // attached above.
                                    for (int i = 0; i < exStatusList.size(); i++) {
                                        totalAmount += Double.parseDouble(exStatusList.get(i).getAMOUNT());
                                        totalApprovedAmpunt += Double.parseDouble(exStatusList.get(i).getAPPROVED_AMOUNT());
                                    }

                                    // No grouping and at most two decimals, with trailing zeros
                                    // dropped. For example, 1250.5 shows as "1250.5", 1200.0 as
                                    // "1200" and 10.456 as "10.46".
                                    DecimalFormat decimalFormat = new DecimalFormat("####################.##");

                                    totalCountTv.setText("Total Count:  " + exStatusList.size());
                                    totalAmountTv.setText("Total Amount:  Rs. " + decimalFormat.format(totalAmount));
                                    totalApprovedAmpuntTv.setText("Total Amount Approved:  Rs. " + decimalFormat.format(totalApprovedAmpunt));
                                } else {
                                    noDataFoundIv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                noDataFoundIv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(activity, response.getString("error_message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads the bill types as BILL_TYPE_ID and BILL_TYPE pairs and fills the dropdown. The
     * dropdown is filled even when the array is empty, so its "not available" text appears. Both
     * callbacks hide the progress dialog first.
     */
    private void fetchTypeOfBillList() {
        volleyTaskManager.fetchTypeOfBillList(new HashMap<>(), false, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    //hide loader
                    volleyTaskManager.hideProgressDialog();

                    if (response != null) {
                        // getBoolean throws when "status" is missing, unlike the list fetch. The
                        // exception is caught and logged, and the dropdown is left unfilled.
                        if (response.getBoolean("status")) {
                            JSONObject resultObj = response.optJSONObject("result");
                            // The cache is cleared before parsing, so a repeated fetch does not
                            // add entries a second time.
                            typeOfBillList.clear();
                            JSONArray typeOfBillArray = resultObj.getJSONArray("GetBillTypeListForMobile");
                            if (typeOfBillArray.length() > 0) {
                                for (int i = 0; i < typeOfBillArray.length(); i++) {
                                    JSONObject typeBillObj = typeOfBillArray.getJSONObject(i);
                                    typeOfBillList.add(new SpinnerModel(typeBillObj.getString("BILL_TYPE_ID"), typeBillObj.getString("BILL_TYPE")));
                                }
                            } else {
                                Toast.makeText(activity, "List not found", Toast.LENGTH_SHORT).show();
                            }

                            prepareTypeOfBillDropDownList();
                        } else {
                            Toast.makeText(activity, response.getString("error_message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    /**
     * Loads the departments as dept_id and dept_name pairs into a new list, swaps it into deptList
     * and fills the dropdown. Unlike the other two option fetches, it does not check a status
     * flag. For a locked user, prepareDeptDropDownList then selects their own department.
     */
    private void fetchDepartmentList() {
        volleyTaskManager.getDepartmentList(new JSONObject(), false, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    volleyTaskManager.hideProgressDialog();

                    if (response != null) {
                        Log.d("@@@ ", "project & task list==> " + response.toString());

                        ArrayList<SpinnerModel> tempList = new ArrayList<>();

                        JSONObject resultObj = response.optJSONObject("result");
                        JSONArray deptListArray = resultObj.getJSONArray("department_list");
                        // An empty array yields an empty list, so the dropdown shows "Department
                        // not available" and the next sheet opening fetches again.
                        if (deptListArray.length() > 0) {
                            for (int i = 0; i < deptListArray.length(); i++) {
                                JSONObject projNameObj = deptListArray.getJSONObject(i);
                                tempList.add(new SpinnerModel(projNameObj.getString("dept_id"), projNameObj.getString("dept_name")));
                            }
                        }

                        deptList.clear();
                        deptList = tempList;

                        prepareDeptDropDownList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    /**
     * Same flow as the bill-type fetch, reading EXPENSE_STAGE_ID and EXPENSE_STAGE_DESC into the
     * status cache.
     */
    private void fetchExpenseStatusList() {
        volleyTaskManager.fetchExpenseStatusList(new HashMap<>(), false, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    //hide loader
                    volleyTaskManager.hideProgressDialog();

                    if (response != null) {
                        if (response.getBoolean("status")) {
                            JSONObject resultObj = response.optJSONObject("result");
                            // Cleared before parsing so entries are not added twice across
                            // fetches.
                            statusList.clear();
                            JSONArray statusArray = resultObj.getJSONArray("GetAllExpenseStatusList");
                            if (statusArray.length() > 0) {
                                for (int i = 0; i < statusArray.length(); i++) {
                                    JSONObject statusObj = statusArray.getJSONObject(i);
                                    statusList.add(new SpinnerModel(statusObj.getString("EXPENSE_STAGE_ID"), statusObj.getString("EXPENSE_STAGE_DESC")));
                                }
                            } else {
                                Toast.makeText(activity, "List not found", Toast.LENGTH_SHORT).show();
                            }

                            prepareStatusDropDownList();
                        } else {
                            Toast.makeText(activity, response.getString("error_message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    /**
     * Requests the stage history for one expense, sending EXPENSE_ID both in the map and as a
     * separate argument. The reply is parsed into DaysAgoModel entries, and the history sheet
     * opens with the expense's date, which feeds that sheet's cutoff check.
     */
    public void fetchDaysAgoList(CheckMyExpenseStatusModel checkMyExpenseStatusModel) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("EXPENSE_ID", checkMyExpenseStatusModel.getEXPENSE_ID());
        Log.d("@@@ ", "Expense Id==? " + checkMyExpenseStatusModel.getEXPENSE_ID());
        volleyTaskManager.fetchDaysAgoList(map, true, checkMyExpenseStatusModel.getEXPENSE_ID(), new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        if (response.optBoolean("status")) {
                            JSONObject resultObj = response.optJSONObject("result");
                            JSONArray daysAgoArray = resultObj.getJSONArray("GetDaysAgoDetailsList");
                            // The sheet opens only when the array has entries, so
                            // showDayAgoBottomSheet always has a last entry to read.
                            if (daysAgoArray.length() > 0) {
                                ArrayList<DaysAgoModel> daysAgoModelArrayList = new ArrayList<>();
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<DaysAgoModel>>() {
                                }.getType();
                                daysAgoModelArrayList = gson.fromJson(daysAgoArray.toString(), type);

                                showDayAgoBottomSheet(daysAgoModelArrayList, checkMyExpenseStatusModel.getEXPENSE_DATE());

                            } else {
                                // With no history entries, no sheet opens. Instead, a short
                                // message is shown.
                                Toast.makeText(activity, "No history found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, response.getString("error_message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
