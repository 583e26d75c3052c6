/*
 * Shows the signed-in user's advance payment requests for a date range and an optional search
 * text, and opens a bottom sheet of remarks for a chosen request. When the view is built,
 * setMonthlySpanOnCalender fills StartDate and EndDate with a default span, and onResume sends
 * them to hitGetAdvancePaymentRequestList, which parses the reply with Gson into a
 * MyAdvancePaymentAdapter. The date pickers, the find button and the clear button all work on the
 * same StartDate/EndDate strings and their millisecond twins: the strings are what each request
 * sends, and the longs are where each picker opens. A row's remarks callback leads to
 * viewRemarksBT, which fetches the remarks and hands them to viewRemarksList.
 */
package com.drarovo.cyberengine.AdvancePaymentManagement;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.AdvancePaymentManagement.Adapter.AdvanceRemarksAdapter;
import com.drarovo.cyberengine.AdvancePaymentManagement.Adapter.MyAdvancePaymentAdapter;
import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.AdvanceModulRemarksListModel;
import com.drarovo.cyberengine.models.AdvancePaymentDataFetch;
import com.drarovo.cyberengine.models.AdvancePaymentRemark;
import com.drarovo.cyberengine.models.AdvancePaymentRequestRes;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rey.material.app.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the click listener for the two date fields, the find button and the clear button, wired
 * in iniView; onClick dispatches on the view id.
 */
public class MyAdvancePaymentRequestList extends Fragment implements View.OnClickListener {
    /**
     * Set by newInstance to the most recently created instance; no other code in this class reads
     * it.
     */
    private static MyAdvancePaymentRequestList fragment;
    private RelativeLayout mContiner_s;
    private DatePickerDialog endDatePickerDialog = null, startDatePickerDialog = null;
    /**
     * StartDate and EndDate hold dd/MM/yyyy strings, or are empty when no date is chosen; the find
     * button refuses to search while either is empty.
     */
    private String ProjectCode = "", StartDate = "", EndDate = "";
    /**
     * Millisecond forms of the chosen dates, used only to open each picker on the current choice;
     * zero means unset, and the picker then opens on today.
     */
    private long StartDatelng = 0, EndDatelng = 0;
    private Prefs mPrefs;
    private VolleyTaskManager volleyTaskManager;
    private TextView mSelectType, mStartDateTV, mEndDateTV, mDateSpaneShowTV;
    private EditText mEmployeeTV;
    private Button mFindMyPayment,clearFilter;
    private RecyclerView advanceList;
    MyAdvancePaymentAdapter mMyAdvancePaymentAdapter;
    private ImageView iv_no_data_found;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public MyAdvancePaymentRequestList() {
    }


    public static MyAdvancePaymentRequestList newInstance() {
        fragment = new MyAdvancePaymentRequestList();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advance_payment_request_list, container, false);
        iniView(view);
        setMonthlySpanOnCalender();
        // The type popup only changes the label text; the list request sends fixed "0" ids and
        // does not read this selection.
        mSelectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final List<String> Selectstring = Arrays.asList("Advance Payment List", "Approve/Reject Advance Payment", "Requested Advance Payment", "Paid Advance Payment", "Rejected Advance Payment");
                final PopupMenu popup = new PopupMenu(getActivity(), mSelectType);
                for (int i = 0; i < Selectstring.size(); i++) {
                    // Each entry's item id and order equal its index in Selectstring, so index 0
                    // is the first option.
                    popup.getMenu().add(Menu.NONE, i, i, Selectstring.get(i));
                }
                popup.show();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        try {
                            mSelectType.setText(item.getTitle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            }
        });
        return view;
    }

    /**
     * Must run before setMonthlySpanOnCalender and onResume, since both use the views, mPrefs and
     * volleyTaskManager assigned here.
     */
    private void iniView(View view) {
        iv_no_data_found=view.findViewById(R.id.iv_no_data_found);
        mPrefs = new Prefs(getActivity());
        volleyTaskManager = new VolleyTaskManager(getActivity());

        mEmployeeTV = view.findViewById(R.id.mEmployeeTV);
        mFindMyPayment = view.findViewById(R.id.findMyPayment);

        mContiner_s = view.findViewById(R.id.continer_s);
        mSelectType = view.findViewById(R.id.selectType);
        advanceList=view.findViewById(R.id.advanceList);


        mStartDateTV = view.findViewById(R.id.startDateTV);
        mEndDateTV = view.findViewById(R.id.endDateTV);
        mDateSpaneShowTV = view.findViewById(R.id.mDateSpaneShowTV);
        mFindMyPayment = view.findViewById(R.id.findMyPayment);
        clearFilter = view.findViewById(R.id.clearFilter);
        mFindMyPayment.setOnClickListener(this);
        mStartDateTV.setOnClickListener(this);
        mEndDateTV.setOnClickListener(this);
        clearFilter.setOnClickListener(this);




    }

    /**
     * Runs after onCreateView, so the first load uses the default span set there, and later loads
     * use whatever dates were last picked or cleared.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reload the list using the currently selected date range.
        hitGetAdvancePaymentRequestList(StartDate, EndDate);
    }


    private void hitGetAdvancePaymentRequestList(String mStartDate, String mEndDate) {
        // Resets to the empty state first, so a false status, a parse failure or onError all leave
        // the no-data image showing instead of a stale list.
        iv_no_data_found.setVisibility(View.VISIBLE);
        advanceList.setVisibility(View.GONE);
        // Stage, type, employee and project filters are always sent as "0"; only the dates, the
        // user id and the trimmed search text vary between calls.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ADVANCE_STAGE_ID", "0");
        params.put("START_DATE", mStartDate);
        params.put("END_DATE", mEndDate);
        params.put("USER_ID", mPrefs.getUserId());
        params.put("ADVANCE_TYPE_ID", "0");
        params.put("SEARCH_EMP_ID", "0");
        params.put("SEARCH_TEXT", mEmployeeTV.getText().toString().trim());
        params.put("PROJECT_ID", "0");
        volleyTaskManager.MyfetchMyPaymentList(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null reply or a missing or false "status" ends here, with the empty state set
                // above.
                if (jsonObject == null || !jsonObject.optBoolean("status")) {
                    return;
                }
                Log.d("@@@ ", "project & task list==> " + jsonObject.toString());
                try {
                    AdvancePaymentDataFetch model = new Gson().fromJson(jsonObject.toString(), AdvancePaymentDataFetch.class);
                    // A new adapter is built for every reply, replacing the previous list; its
                    // remarks callback passes the row's request id to viewRemarksBT.
                    mMyAdvancePaymentAdapter = new MyAdvancePaymentAdapter(getActivity(), model.getResult().getAdvancePaymentRequestResList(), new MyAdvancePaymentAdapter.MyAdvancePaymentWork() {
                        @Override
                        public void viewRemarks(AdvancePaymentRequestRes mAdvancePaymentRequestRes) {
                            viewRemarksBT(mAdvancePaymentRequestRes.getADVANCE_PAYMENT_REQUEST_ID());
                        }
                    });
                    advanceList.setAdapter(mMyAdvancePaymentAdapter);
                    // If getResult() or its list is null, this throws into the catch below and the
                    // empty state stays.
                    if(model.getResult().getAdvancePaymentRequestResList().size()>0)
                    {
                        iv_no_data_found.setVisibility(View.GONE);
                        advanceList.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        iv_no_data_found.setVisibility(View.VISIBLE);
                        advanceList.setVisibility(View.GONE);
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


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.startDateTV:
                openCalender(true);
                break;
            case R.id.endDateTV:
                openCalender(false);
                break;
            case R.id.findMyPayment:
                // Both ends are required; the checks run in order, so with both empty only the
                // start-date message shows.
                if (StartDate.equals("")) {
                    Toast.makeText(getContext(), "Please select start date", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (EndDate.equals("")) {
                    Toast.makeText(getContext(), "Please select end date", Toast.LENGTH_SHORT).show();
                    return;
                }
                hitGetAdvancePaymentRequestList(StartDate, EndDate);
                break;
            case R.id.clearFilter:
                clearFilterSelect();
                break;
            default:
                break;
        }


    }
    /**
     * Clears the stored range and both fields and shows the empty state, but sends no request; the
     * next onResume then fetches with empty START_DATE and END_DATE.
     */
    private void clearFilterSelect() {
        ProjectCode = "";
        StartDatelng = 0;
        StartDate = "";
        EndDatelng = 0;
        EndDate = "";
        mEndDateTV.setText("");
        mStartDateTV.setText("");
        Toast.makeText(getContext(), "Has Been Successfully Cleared", Toast.LENGTH_LONG).show();
        iv_no_data_found.setVisibility(View.VISIBLE);
        advanceList.setVisibility(View.GONE);
    }

    /**
     * Opens the start or end date picker. Each picker starts on the stored millisecond value, or
     * on today when that is zero, and is bounded by the other end of the range so the start cannot
     * pass the end: with EndDate 31/03/2024, the start picker allows no day after it.
     */
    private void openCalender(final boolean isStartDate) {
        if (isStartDate) {
            Calendar sCalendar = Calendar.getInstance();
            if (StartDatelng != 0) {
                sCalendar.setTimeInMillis(StartDatelng);
            }
            startDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    // Only year, month and day are replaced, so the calendar keeps the time of day
                    // it had when created or loaded from StartDatelng.
                    sCalendar.set(year, monthOfYear, dayOfMonth);
                    // The string feeds the request and the other picker's bound, and the long sets
                    // where this picker opens next time.
                    StartDate = dfDate.format(sCalendar.getTime());
                    mStartDateTV.setText(dfDate.format(sCalendar.getTime()));
                    StartDatelng = sCalendar.getTimeInMillis();
                }
            }, sCalendar.get(Calendar.YEAR), sCalendar.get(Calendar.MONTH), sCalendar.get(Calendar.DAY_OF_MONTH));
            // Uses the stored EndDate string, so the bound follows the last chosen or default end
            // date.
            if (!EndDate.equalsIgnoreCase("")) {
                startDatePickerDialog.getDatePicker().setMaxDate(Utils.dateToMilliSecound(EndDate, "dd/MM/yyyy"));
            }
            startDatePickerDialog.show();
        } else {
            final Calendar endsCalendar = Calendar.getInstance();
            if (EndDatelng != 0) {
                endsCalendar.setTimeInMillis(EndDatelng);
            }
            endDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    endsCalendar.set(year, monthOfYear, dayOfMonth);
                    EndDate = dfDate.format(endsCalendar.getTime());
                    mEndDateTV.setText(dfDate.format(endsCalendar.getTime()));
                    EndDatelng = endsCalendar.getTimeInMillis();
                }
            }, endsCalendar.get(Calendar.YEAR), endsCalendar.get(Calendar.MONTH), endsCalendar.get(Calendar.DAY_OF_MONTH));
            // Mirror of the start case: a chosen start date becomes the earliest day this picker
            // allows.
            if (!StartDate.equalsIgnoreCase("")) {
                endDatePickerDialog.getDatePicker().setMinDate(Utils.dateToMilliSecound(StartDate, "dd/MM/yyyy"));
            }
            endDatePickerDialog.show();
        }
    }

    /**
     * Fetches the remarks of one request by id and opens them in a bottom sheet; a null reply, a
     * false status or onError shows nothing.
     */
    private void viewRemarksBT(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ADVANCE_PAYMENT_REQUEST_ID", id);
        volleyTaskManager.getRemarksList(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null || !jsonObject.optBoolean("status")) {
                    return;
                }
                // If Gson parsing throws, model stays null, and the getStatus call below lands in
                // its catch, so no sheet opens.
                AdvanceModulRemarksListModel model = null;
                try {
                    model = new Gson().fromJson(jsonObject.toString(), AdvanceModulRemarksListModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                try {
                    if (model.getStatus()) {
                        viewRemarksList(model.getResult().getAdvancePaymentRemarkList());
                    } else {
                        // Reached only when the parsed model's status disagrees with the "status"
                        // field already checked above.
                        Toast.makeText(getContext(), model.getError_message(), Toast.LENGTH_LONG).show();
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
     * Builds a fresh bottom sheet on each call; the list goes straight to AdvanceRemarksAdapter.
     */
    private void viewRemarksList(List<AdvancePaymentRemark> advancePaymentRemarkList) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View view = getLayoutInflater().inflate(R.layout.child_remarks_list_view, null);
        dialog.setContentView(view);
        RecyclerView remarksList = view.findViewById(R.id.advance_payment_remarksList);
        AdvanceRemarksAdapter adapter = new AdvanceRemarksAdapter(advancePaymentRemarkList, getActivity());
        remarksList.setAdapter(adapter);
        dialog.show();
    }


    /**
     * Sets the default range from the first day of the previous month to the last day of the
     * current month. Example in March 2024: customizeDate gives 01-Mar-2024 and 31-Mar-2024, these
     * become 01/03/2024 and 31/03/2024, addMonths moves the start back to 01/02/2024, and the
     * fields show 01/02/2024 to 31/03/2024.
     */
    private void setMonthlySpanOnCalender() {
        try {
            try {
                List<String> weekdateList;
                // The month is passed as its "MMM" abbreviation and the year as the parsed "yyyy"
                // text; a non-numeric year throws NumberFormatException, which is caught below and
                // leaves both dates empty.
                weekdateList = customizeDate(Utils.getDate(System.currentTimeMillis(), "MMM"), Integer.parseInt(Utils.getDate(System.currentTimeMillis(), "yyyy")));
                if (weekdateList != null) {
                    // customizeDate returns either both dates or an empty list, so the size checks
                    // skip the conversion when it failed.
                    if (weekdateList.size() > 0)
                        StartDate = Utils.dateTimeFormatChange("dd/MM/yyyy", "dd-MMM-yyyy", weekdateList.get(0));
                    if (weekdateList.size() > 1)
                        EndDate = Utils.dateTimeFormatChange("dd/MM/yyyy", "dd-MMM-yyyy", weekdateList.get(1));
                    try {
                        // addMonths parses dd/MM/yyyy text, so it needs the converted value; if
                        // parsing fails, the start field keeps its old text and StartDate is read
                        // back from it below.
                        Date date = addMonths(StartDate, 1);
                        mStartDateTV.setText(Utils.getDate(date.getTime(), "dd/MM/yyyy"));
                        mEndDateTV.setText(EndDate);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Read back from the field so StartDate holds the shifted date, not the first
                    // of the current month.
                    StartDate = mStartDateTV.getText().toString().trim();
                    StartDatelng = Utils.Date_to_milliseconds(StartDate, "dd/MM/yyyy");
                    EndDatelng = Utils.Date_to_milliseconds(EndDate, "dd/MM/yyyy");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } finally {
        }
    }

    /**
     * Returns the first and last day of the given month as dd-MMM-yyyy strings, or an empty list
     * if parsing throws. The last day depends on the month: 31 for Jan, Mar, May, Jul, Aug, Oct
     * and Dec; 30 for Apr, Jun, Sep and Nov; 29 for Feb in a leap year; 28 otherwise. Example:
     * ("Feb", 2024) gives 01-Feb-2024 and 29-Feb-2024, and ("Feb", 2023) gives 01-Feb-2023 and
     * 28-Feb-2023.
     */
    public List<String> customizeDate(String month, int year) {
        List<String> strDate = new ArrayList<String>();
        try {
            String StartDate = null, EndDate = null;
            if (month.equalsIgnoreCase("JAN")) {
                String ed = "01-" + month + "-" + year;
                System.out.println("Startdate" + ed);
                // The formatter uses the default locale, so the month text must be an abbreviation
                // that locale can parse.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = formatter.parse(ed);
                StartDate = "" + formatter.format(date);
                System.out.println("ed" + date + "------------" + StartDate);

                String d = "31-" + month + "-" + year;
                System.out.println("EndDate" + d);
                SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MMM-yyyy");
                Date date1 = formatter1.parse(d);
                EndDate = "" + formatter1.format(date1);
                System.out.println("d" + date1 + "------------" + EndDate);

            } else if (month.equalsIgnoreCase("MAR") || month.equalsIgnoreCase("MAY") ||
                    month.equalsIgnoreCase("JUL") || month.equalsIgnoreCase("AUG") ||
                    month.equalsIgnoreCase("OCT") || month.equalsIgnoreCase("DEC")) {

                String ed = "01-" + month + "-" + year;
                System.out.println("Startdate" + ed);
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = formatter.parse(ed);
                StartDate = "" + formatter.format(date);
                System.out.println("ed" + date + "------------" + StartDate);

                String d = "31-" + month + "-" + year;
                System.out.println("EndDate" + d);
                SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MMM-yyyy");
                Date date1 = formatter1.parse(d);
                EndDate = "" + formatter1.format(date1);
                System.out.println("d" + date1 + "------------" + EndDate);

            } else if (month.equalsIgnoreCase("APR") || month.equalsIgnoreCase("JUN") ||
                    month.equalsIgnoreCase("SEP") || month.equalsIgnoreCase("NOV")) {
                String ed = "01-" + month + "-" + year;
                System.out.println("Startdate" + ed);
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = formatter.parse(ed);
                StartDate = "" + formatter.format(date);
                System.out.println("ed" + date + "------------" + StartDate);

                String d = "30-" + month + "-" + year;
                System.out.println("EndDate" + d);
                SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MMM-yyyy");
                Date date1 = formatter1.parse(d);
                EndDate = "" + formatter1.format(date1);
                System.out.println("d" + date1 + "------------" + EndDate);
            } else if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                System.out.println("Leap year");
                // In a leap year only FEB sets dates here; any other text reaching this branch
                // leaves both dates null, and two nulls are added below.
                if (month.equalsIgnoreCase("FEB")) {
                    String ed = "01-" + month + "-" + year;
                    System.out.println("Startdate" + ed);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = formatter.parse(ed);
                    StartDate = "" + formatter.format(date);
                    System.out.println("ed" + date + "------------" + StartDate);


                    String d = "29-" + month + "-" + year;
                    System.out.println("EndDate" + d);
                    SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date1 = formatter1.parse(d);
                    EndDate = "" + formatter1.format(date1);
                    System.out.println("d" + date1 + "------------" + EndDate);
                }
            } else {
                // Not a leap year: any month text reaching here gets the 28th as its last day.
                System.out.println("Not a leap year");
                String ed = "01-" + month + "-" + year;
                System.out.println("Startdate" + ed);
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = formatter.parse(ed);
                StartDate = "" + formatter.format(date);
                System.out.println("ed" + date + "------------" + StartDate);

                String d = "28-" + month + "-" + year;
                System.out.println("EndDate" + d);
                SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MMM-yyyy");
                Date date1 = formatter1.parse(d);
                EndDate = "" + formatter1.format(date1);
                System.out.println("d" + date1 + "------------" + EndDate);
            }
            // Both adds come after all parsing, so the list holds two entries, or none when a
            // parse throws.
            strDate.add(StartDate);
            strDate.add(EndDate);

        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        return strDate;
    }


    /**
     * Moves the date back n months, despite the name: "01/03/2024" with n = 1 gives 1 February
     * 2024. Calendar clamps the day when the target month is shorter, so 31/03/2024 with n = 1
     * gives 29 February 2024. Throws ParseException if the text is not in dd/MM/yyyy form.
     */
    public Date addMonths(String string, int n) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");//dd/MM/yyyy
        Date startDate = formatter.parse(string);
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        cal.add(Calendar.MONTH, -n);
        Date endDate = cal.getTime();
        System.out.println(formatter.format(endDate));
        return endDate;
    }
}
