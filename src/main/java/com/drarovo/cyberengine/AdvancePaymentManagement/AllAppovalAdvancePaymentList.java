/*
 * Shows advance payment requests fetched for the user id in Prefs and lets the user narrow them
 * with a category dropdown and a bottom-sheet filter. From the list the user can approve, reject,
 * forward or view remarks on a request. hitGetAdvancePaymentRequestList sends the filter values
 * held in the *_VALUES fields, then filterTheCollectionList keeps only rows that match the
 * category label currently shown, and a fresh AllAdvancePaymentAdapter is set. That adapter calls
 * back into acceptPayment, rejectPayment and viewRemarks, whose bottom sheets post the decision
 * through hitUploadApprovalStatus; a successful post refetches with the same filters. onResume
 * reapplies the default date span before each fetch, and the filter sheet is rebuilt on every
 * open, so its listeners and prefill are reapplied each time.
 */
package com.drarovo.cyberengine.AdvancePaymentManagement;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.AdvancePaymentManagement.Adapter.AdvanceRemarksAdapter;
import com.drarovo.cyberengine.AdvancePaymentManagement.Adapter.AllAdvancePaymentAdapter;
import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.fragment.BaseFragment;
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.API_Model.DropDown_Popup;
import com.drarovo.cyberengine.models.AdvanceModulRemarksListModel;
import com.drarovo.cyberengine.models.AdvancePaymentDataFetch;
import com.drarovo.cyberengine.models.AdvancePaymentRemark;
import com.drarovo.cyberengine.models.AdvancePaymentRequestRes;
import com.drarovo.cyberengine.models.AdvancePaymentType;
import com.drarovo.cyberengine.models.AdvancePaymentTypeList_API;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.DropdownPopup;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.gson.Gson;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AllAppovalAdvancePaymentList extends BaseFragment implements AllAdvancePaymentAdapter.WorkRegardingPayments {
    private static AllAppovalAdvancePaymentList fragment;
    ImageView iv_no_data_found;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    TextView advancePaymentCategoryDD;//Advance approval,
    RecyclerView ApprovaladvanceList;
    TextView filterContinerView;// view for filter layout
    BottomSheetDialog mBottomSheetDialog;// bottom dialog form filter
    TextView advancedstageDD, advancedTypeDD, startDateTV, endDateTV;
    EditText mSearchTV;
    LinearLayout non6;
    Button clearFilter, searchFilter;
    View sheetView;
    AllAdvancePaymentAdapter mAllAdvancePaymentAdapter;
    /**
     * Filter values sent by every list request. Ids default to "0" and dates and text to "", the
     * same values clearFilter and the clear button restore. searchFilter fills them from the
     * sheet's views, and setMonthlySpanOnCalender overwrites the two dates.
     */
    String ADVANCE_STAGE_ID_VALUES = "0", ADVANCE_TYPE_ID_VALUES = "0", START_DATE_VALUES = "",
            END_DATE_VALUES = "", PROJECT_ID_VALUES = "0", SEARCH_EMP_ID_VALUES = "0",
            SEARCH_TEXT_VALUES = "", IS_NOTIFICATION_VALUES = "0";
    /**
     * Advance types filled by sendGetAdvancePaymentTypeList. The list stays empty until that reply
     * arrives, and openAdvancedTypeDropDown shows nothing while it is empty.
     */
    ArrayList<AdvancePaymentType> mAdvancePaymentType = new ArrayList<>();
    /**
     * StartDate and EndDate are dd/MM/yyyy strings that bound the pickers: EndDate caps the start
     * picker and StartDate floors the end picker. The millisecond pair gives each picker its
     * opening day, with 0 meaning it opens on today.
     */
    private String ProjectCode = "", StartDate = "", EndDate = "";
    private long StartDatelng = 0, EndDatelng = 0;
    private DatePickerDialog endDatePickerDialog = null;
    private DatePickerDialog startDatePickerDialog = null;
    RelativeLayout continer_s;
    private List<String> tergetToForward = Arrays.asList("", "", "");
    /**
     * Display texts saved on search so that viewFilterBottomSheets can prefill a freshly inflated
     * sheet. They hold what the user saw, for example the type label, while the *_VALUES fields
     * hold what is sent, for example the type id.
     */
    private String old_advanceType = "", old_startDate = "", old_endDate = "";
    private String hold_searchText = "";

    public AllAppovalAdvancePaymentList() {

    }

    /**
     * Keeps the instance in a static field. The field is cleared when that instance is destroyed.
     */
    public static AllAppovalAdvancePaymentList newInstance() {
        fragment = new AllAppovalAdvancePaymentList();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps the destroy of an older instance from clearing the reference to
        // a newer one that newInstance created later.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Every view this fragment later touches is bound in iniView before any fetch can reach
        // it.
        View view = inflater.inflate(R.layout.fragment_appoval_advance_payment_list, container, false);
        iniView(view);

        // The types are loaded here so the filter's type dropdown has items by the time the user
        // opens it. The list itself is fetched from onResume, which runs after this view exists.
        sendGetAdvancePaymentTypeList();

        // Each tap rebuilds the filter sheet from scratch through viewFilterBottomSheets instead
        // of reusing the one made in iniView.
        filterContinerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFilterBottomSheets();
            }
        });
        return view;
    }

    /**
     * Binds the main views, builds a first filter sheet, writes the default date span into it and
     * sets up the category dropdown. The order matters: the sheet's date views must exist before
     * setMonthlySpanOnCalender writes into them.
     */
    private void iniView(View view) {
        // initialing drop down,text view, bution view here.....
        advancePaymentCategoryDD = view.findViewById(R.id.advancePaymentCategoryDD);
        filterContinerView = view.findViewById(R.id.filterContinerView);
        ApprovaladvanceList = view.findViewById(R.id.ApprovaladvanceList);
        iv_no_data_found = view.findViewById(R.id.iv_no_data_found);
        continer_s = view.findViewById(R.id.continer_s);
        //filter alert buttons
        mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.CustomizedBottomDialogStyle);// theme from here
        sheetView = getLayoutInflater().inflate(R.layout.filter_layout_advance_payments, null);
        mBottomSheetDialog.setContentView(sheetView);

        //dropdows start date end date
        advancedTypeDD = sheetView.findViewById(R.id.advancedTypeDD);
        advancedstageDD = sheetView.findViewById(R.id.advancedstageDD);

        startDateTV = sheetView.findViewById(R.id.startDateTV);
        endDateTV = sheetView.findViewById(R.id.endDateTV);
        mSearchTV = sheetView.findViewById(R.id.mSearchTV);

        non6 = sheetView.findViewById(R.id.non6);  //lyaout
        clearFilter = sheetView.findViewById(R.id.clearFilter);
        searchFilter = sheetView.findViewById(R.id.searchFilter);
        // by default date filter will be apply here
        setMonthlySpanOnCalender();

        mBottomSheetDialogConfig();

        // Both helpers are created here and are needed by every later fetch, including the type
        // fetch that onCreateView starts right after iniView returns.
        mPrefs = new Prefs(getActivity());   //get user id from preference
        volleyTaskManager = new VolleyTaskManager(getActivity());

        /**
         * advance payments approval drop down here....
         */
        final List<String> mlIST = Arrays.asList("Approve/Reject Advance Payment", "Requested Advance Payment",
                "Paid Advance Payment", "Rejected Advance Payment");
        advancePaymentCategoryDD.setText(mlIST.get(0));

        advancePaymentCategoryDD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popup ids are the label indexes 0 to 3 as strings; only the label text is used
                // later.
                ArrayList<DropDown_Popup> mDropDownMenu = new ArrayList<>();
                for (int x = 0; x < mlIST.size(); x++) {
                    DropDown_Popup mDropDown_Popup = new DropDown_Popup();
                    mDropDown_Popup.setId(String.valueOf(x));
                    mDropDown_Popup.setTitle(String.valueOf(mlIST.get(x)));
                    mDropDownMenu.add(mDropDown_Popup);
                }
                try {
                    DropdownPopup.Companion.showDropDown(advancePaymentCategoryDD, mDropDownMenu, getActivity(), new DropdownPopup.DoMyWork() {
                        @Override
                        public void getSelectValues(String value) {
                            // The refetch reads the category from advancePaymentCategoryDD's text,
                            // not from the callback value, so the result follows whatever label
                            // that view shows when the request completes.
                            hitGetAdvancePaymentRequestList();
                        }

                        @Override
                        public void getSelectValuesID(String value) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Attaches listeners to the sheet's current views. It is called after every rebuild, because
     * freshly inflated views carry no listeners.
     */
    private void mBottomSheetDialogConfig() {
        startDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender(true);
            }
        });
        endDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender(false);
            }
        });

        advancedTypeDD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAdvancedTypeDropDown(view);
            }
        });

        advancedstageDD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Clear resets the sheet's views, the held prefill values and the request values, so the
        // next sheet opens blank. It then refetches with default ids and empty dates, so the
        // request carries no date range until onResume reapplies the monthly span.
        clearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    advancedTypeDD.setText("");
                    advancedTypeDD.setTag("");
                    advancedstageDD.setText("");
                    advancedstageDD.setTag("");
                    startDateTV.setText("");
                    endDateTV.setText("");
                    startDateTV.setText("");
                    mSearchTV.setText("");
                    // hold filter Data for prefill data
                    old_advanceType = "";
                    old_startDate = "";
                    old_endDate = "";
                    hold_searchText = "";
                    ADVANCE_STAGE_ID_VALUES = "0";
                    ADVANCE_TYPE_ID_VALUES = "0";
                    START_DATE_VALUES = "";
                    END_DATE_VALUES = "";
                    PROJECT_ID_VALUES = "0";
                    SEARCH_EMP_ID_VALUES = "0";
                    SEARCH_TEXT_VALUES = "";
                    IS_NOTIFICATION_VALUES = "0";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // clearFilter also resets StartDate, EndDate and their millisecond values,
                    // which the block above leaves untouched. As a result, the pickers lose their
                    // bounds and open on today.
                    clearFilter();
                    hitGetAdvancePaymentRequestList();
                    hideFilterBottomSheets();
                    Toast.makeText(getContext(), "Has Been Successfully Cleared", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Search copies the sheet's current state into both the request fields and the prefill
        // fields, then refetches and closes the sheet.
        searchFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A view with no tag makes getTag().toString() throw, and the catch turns that
                // into "0", the id clearFilter uses. A stage or type that was never picked
                // therefore sends "0".
                try {
                    ADVANCE_STAGE_ID_VALUES = advancedstageDD.getTag().toString();
                } catch (Exception e) {
                    ADVANCE_STAGE_ID_VALUES = "0";
                }
                try {
                    ADVANCE_TYPE_ID_VALUES = advancedTypeDD.getTag().toString();
                } catch (Exception e) {
                    ADVANCE_TYPE_ID_VALUES = "0";
                }
                // Dates are sent as the text shown, in the dd/MM/yyyy form that the pickers and
                // setMonthlySpanOnCalender write. Picking a date changes only StartDate or
                // EndDate; it reaches the request through this read.
                START_DATE_VALUES = startDateTV.getText().toString().trim();
                END_DATE_VALUES = endDateTV.getText().toString().trim();
                PROJECT_ID_VALUES = "0";
                SEARCH_EMP_ID_VALUES = "0";
                SEARCH_TEXT_VALUES = mSearchTV.getText().toString().trim();
                IS_NOTIFICATION_VALUES = "0";

                // hold filter Data for prefill data
                old_advanceType = advancedTypeDD.getText().toString().trim();
                old_startDate = startDateTV.getText().toString().trim();
                old_endDate = endDateTV.getText().toString().trim();
                hold_searchText = mSearchTV.getText().toString().trim();

                hitGetAdvancePaymentRequestList();

                hideFilterBottomSheets();

            }
        });
    }

    /**
     * Offers the loaded advance types with their ids as popup ids. If no types are loaded, because
     * the reply has not arrived or came back false, the tap does nothing. searchFilter later reads
     * the chosen id from this view's tag.
     */
    private void openAdvancedTypeDropDown(View mTextView) {
        ArrayList<DropDown_Popup> mDropDownMenu = new ArrayList<>();
        if (mAdvancePaymentType.size() > 0) {
            for (int x = 0; x < mAdvancePaymentType.size(); x++) {
                DropDown_Popup mDropDown_Popup = new DropDown_Popup();
                mDropDown_Popup.setId(String.valueOf(mAdvancePaymentType.get(x).getADVANCE_PAYMENT_TYPE_ID()));
                mDropDown_Popup.setTitle(mAdvancePaymentType.get(x).getADVANCE_PAYMENT_TYPE());
                mDropDownMenu.add(mDropDown_Popup);
            }
            try {
                DropdownPopup.Companion.showDropDown(mTextView, mDropDownMenu, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets every request field to its default, together with ProjectCode and the picker state:
     * StartDate, EndDate and their millisecond values. It does not touch any view, so callers
     * clear the visible texts themselves.
     */
    private void clearFilter() {
        ADVANCE_STAGE_ID_VALUES = "0";
        ADVANCE_TYPE_ID_VALUES = "0";
        START_DATE_VALUES = "";
        END_DATE_VALUES = "";
        PROJECT_ID_VALUES = "0";
        SEARCH_EMP_ID_VALUES = "0";
        SEARCH_TEXT_VALUES = "";
        IS_NOTIFICATION_VALUES = "0";
        ProjectCode = "";
        StartDatelng = 0;
        StartDate = "";
        EndDatelng = 0;
        EndDate = "";
    }

    /**
     * View Bottom Sheet Of  Filter Option
     */
    private void viewFilterBottomSheets() {
        // A new dialog and new views replace the previous ones on every open. From here on, all
        // the sheet's view fields point at this sheet.
        mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.CustomizedBottomDialogStyle);// theme from here
        sheetView = getLayoutInflater().inflate(R.layout.filter_layout_advance_payments, null);
        mBottomSheetDialog.setContentView(sheetView);

        //dropdows start date end date
        advancedTypeDD = sheetView.findViewById(R.id.advancedTypeDD);
        advancedstageDD = sheetView.findViewById(R.id.advancedstageDD);

        startDateTV = sheetView.findViewById(R.id.startDateTV);
        endDateTV = sheetView.findViewById(R.id.endDateTV);
        mSearchTV = sheetView.findViewById(R.id.mSearchTV);


        non6 = sheetView.findViewById(R.id.non6);  //lyaout
        clearFilter = sheetView.findViewById(R.id.clearFilter);
        searchFilter = sheetView.findViewById(R.id.searchFilter);

        // The new date views get the default span only when some date is held, either shown
        // earlier or present in the request. Because setMonthlySpanOnCalender also overwrites
        // START_DATE_VALUES and END_DATE_VALUES, they are saved before and restored after, so the
        // request stays unchanged until the user searches. After a clear all four are empty and
        // the date views stay blank.
        if (!old_startDate.equalsIgnoreCase("") || !old_endDate.equalsIgnoreCase("")
                || !START_DATE_VALUES.equalsIgnoreCase("") || !END_DATE_VALUES.equalsIgnoreCase("")) {
            String heldStartDate = START_DATE_VALUES, heldEndDate = END_DATE_VALUES;
            setMonthlySpanOnCalender();
            START_DATE_VALUES = heldStartDate;
            END_DATE_VALUES = heldEndDate;
        }

        // Listeners go onto the views just bound; without this the new sheet's buttons and date
        // fields would not respond.
        mBottomSheetDialogConfig();
        try {
            // Held values overwrite the default span written above, so a searched range reappears
            // as the user left it. The type tag is restored with its id, so searching again
            // without touching the type keeps the same filter.
            if (!old_advanceType.equalsIgnoreCase("")) {
                advancedTypeDD.setText(old_advanceType);
                advancedTypeDD.setTag(ADVANCE_TYPE_ID_VALUES);
            }
            if (!old_startDate.equalsIgnoreCase("")) {
                startDateTV.setText(old_startDate);
            }
            if (!old_endDate.equalsIgnoreCase("")) {
                endDateTV.setText(old_endDate);
            }
            if (!hold_searchText.equalsIgnoreCase("")) {
                mSearchTV.setText(hold_searchText);
            }

        } catch (Exception e) {
            // Any failure while prefilling drops every request filter and date bound, yet the
            // sheet is still shown with whatever was already set.
            clearFilter();
        }

        mBottomSheetDialog.show();
    }

    /**
     * Hide Bottom sheet of filter
     */
    private void hideFilterBottomSheets() {
        // Dismisses the filter sheet currently held, which is the one shown by the last
        // viewFilterBottomSheets call.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        } else {
            mBottomSheetDialogConfig();
            mBottomSheetDialog.dismiss();
        }
    }

    /**
     * Get The Advance Payment Type List
     */
    private void sendGetAdvancePaymentTypeList() {
        // Sends an empty JSON body. The type list is cleared before the status check, so a false
        // status leaves it empty, while onError leaves any earlier contents in place.
        volleyTaskManager.fetchGetAdvancePaymentTypeForMobile(new JSONObject(), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                Gson gson = new Gson();
                mAdvancePaymentType.clear();
                AdvancePaymentTypeList_API mAdvancePaymentTypeList_API = gson.fromJson(jsonObject.toString(), AdvancePaymentTypeList_API.class);

                if (mAdvancePaymentTypeList_API.getStatus()) {
                    if (mAdvancePaymentTypeList_API.getResult() != null) {
                        mAdvancePaymentType.addAll(mAdvancePaymentTypeList_API.getResult().getAdvancePaymentTypeList());
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Opens a date picker on the held day, or on today when its millisecond value is 0. On
     * selection, it stores the date as dd/MM/yyyy in both the field and the view, plus its
     * millisecond value. The other end of the range limits the choice, so a start after the end
     * cannot be picked. Picking a date does not change the request; searchFilter reads the view
     * text later.
     */
    private void openCalender(final boolean isStartDate) {
        if (isStartDate) {
            final Calendar sCalendar = Calendar.getInstance();
            if (StartDatelng != 0) {
                sCalendar.setTimeInMillis(StartDatelng);
            }
            startDatePickerDialog = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker datepicker,
                                              int selectedyear, int selectedmonth, int selectedday) {
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "dd/MM/yyyy", Locale.US);
                            // Calendar months are 0-based like the picker's selectedmonth, so the
                            // value passes straight through. set changes only the date, so the
                            // time of day from getInstance or from the held millisecond value is
                            // kept.
                            sCalendar.set(selectedyear, selectedmonth, selectedday);
                            StartDate = sdf.format(sCalendar.getTime());
                            startDateTV.setText(sdf.format(sCalendar.getTime()));
                            StartDatelng = sCalendar.getTimeInMillis();
                        }
                    }, sCalendar.get(Calendar.YEAR), sCalendar.get(Calendar.MONTH),
                    sCalendar.get(Calendar.DAY_OF_MONTH));
            // EndDate is parsed as dd/MM/yyyy, so it must be held in that form. An empty EndDate
            // leaves the start picker without a maximum.
            if (!EndDate.equalsIgnoreCase("")) {
                startDatePickerDialog.getDatePicker().setMaxDate(
                        Utils.dateToMilliSecound(EndDate, "dd/MM/yyyy"));
            }
            startDatePickerDialog.show();
        } else {
            final Calendar endsCalendar = Calendar.getInstance();

            if (EndDatelng != 0) {
                endsCalendar.setTimeInMillis(EndDatelng);
            }
            endDatePickerDialog = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker datepicker,
                                              int selectedyear, int selectedmonth, int selectedday) {
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "dd/MM/yyyy", Locale.US);
                            endsCalendar.set(selectedyear, selectedmonth, selectedday);
                            EndDate = sdf.format(endsCalendar.getTime());
                            endDateTV.setText(sdf.format(endsCalendar.getTime()));
                            EndDatelng = endsCalendar.getTimeInMillis();
                        }
                    }, endsCalendar.get(Calendar.YEAR), endsCalendar.get(Calendar.MONTH),
                    endsCalendar.get(Calendar.DAY_OF_MONTH));

            // This is the same bound in the other direction: the end picker cannot go before
            // StartDate, and an empty StartDate leaves it without a minimum.
            if (!StartDate.equalsIgnoreCase("")) {
                endDatePickerDialog.getDatePicker().setMinDate(
                        Utils.dateToMilliSecound(StartDate, "dd/MM/yyyy"));
            }
            endDatePickerDialog.show();
        }
    }


    /**
     * on resume method
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the date range to the default span, overwriting dates searched
        // before, and then fetches. The type, stage and search text filters held in the fields are
        // kept.
        setMonthlySpanOnCalender();
        hitGetAdvancePaymentRequestList();
    }

    /**
     * Hit get Advance payments Requested list from here....
     */
    private void hitGetAdvancePaymentRequestList() {
        // Builds the request from the held filter fields. USER_ID comes from Prefs, so mPrefs must
        // already be set by iniView when this runs.
        HashMap<String, Object> values = new HashMap<>();
        values.put("ADVANCE_STAGE_ID", ADVANCE_STAGE_ID_VALUES);
        values.put("ADVANCE_TYPE_ID", ADVANCE_TYPE_ID_VALUES);
        values.put("START_DATE", START_DATE_VALUES);
        values.put("END_DATE", END_DATE_VALUES);
        values.put("IS_NOTIFICATION", IS_NOTIFICATION_VALUES);
        values.put("PROJECT_ID", PROJECT_ID_VALUES);
        values.put("SEARCH_EMP_ID", SEARCH_EMP_ID_VALUES);
        values.put("SEARCH_TEXT", SEARCH_TEXT_VALUES);
        values.put("USER_ID", mPrefs.getUserId());

        volleyTaskManager.fetchMyPaymentList(values, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null reply or a false status changes nothing, so the previous list and
                // empty-image state stay as they were.
                if (jsonObject != null) {
                    if (jsonObject.optBoolean("status")) {
                        Log.d("@@@ ", "project & task list==> " + jsonObject.toString());
                        try {
                            Gson gson = new Gson();
                            AdvancePaymentDataFetch mAdvancePaymentDataFetch = gson.fromJson(jsonObject.toString(), AdvancePaymentDataFetch.class);
                            // The server result is narrowed on the device by the category label
                            // currently shown. A missing result, or a row with a null field used
                            // by the filter, throws into the outer catch, which shows an empty
                            // list.
                            List<AdvancePaymentRequestRes> mListRequestRes = filterTheCollectionList(mAdvancePaymentDataFetch.getResult().getAdvancePaymentRequestResList(), advancePaymentCategoryDD.getText().toString().trim());
                            // The adapter reports accept, reject and remark actions to this
                            // fragment.
                            mAllAdvancePaymentAdapter = new AllAdvancePaymentAdapter(getActivity(), mListRequestRes, AllAppovalAdvancePaymentList.this);
                            // Each fetch sets a new adapter, so the rows are replaced wholesale
                            // rather than updated in place.
                            ApprovaladvanceList.setAdapter(mAllAdvancePaymentAdapter);
                            try {
                                // The empty image is shown exactly when no row survives the
                                // category filter.
                                if (mListRequestRes.size() > 0) {
                                    iv_no_data_found.setVisibility(View.GONE);
                                } else {
                                    iv_no_data_found.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                ArrayList<AdvancePaymentRequestRes> mTem_mAdvancePaymentDataFetch = new ArrayList<>();
                                mAllAdvancePaymentAdapter = new AllAdvancePaymentAdapter(getActivity(), mTem_mAdvancePaymentDataFetch, AllAppovalAdvancePaymentList.this);
                                ApprovaladvanceList.setAdapter(mAllAdvancePaymentAdapter);
                                iv_no_data_found.setVisibility(View.VISIBLE);
                                iv_no_data_found.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            iv_no_data_found.setVisibility(View.VISIBLE);
                            ArrayList<AdvancePaymentRequestRes> mTem_mAdvancePaymentDataFetch = new ArrayList<>();
                            mAllAdvancePaymentAdapter = new AllAdvancePaymentAdapter(getActivity(), mTem_mAdvancePaymentDataFetch, AllAppovalAdvancePaymentList.this);
                            ApprovaladvanceList.setAdapter(mAllAdvancePaymentAdapter);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                // A network failure empties the list and shows the empty image, unlike a false
                // status, which leaves the list alone.
                iv_no_data_found.setVisibility(View.VISIBLE);
                ArrayList<AdvancePaymentRequestRes> mTem_mAdvancePaymentDataFetch = new ArrayList<>();
                mAllAdvancePaymentAdapter = new AllAdvancePaymentAdapter(getActivity(), mTem_mAdvancePaymentDataFetch, AllAppovalAdvancePaymentList.this);
                ApprovaladvanceList.setAdapter(mAllAdvancePaymentAdapter);
            }
        });

    }

    /**
     * Filter the collection list.
     *
     * @param advancePaymentRequestRes
     * @param stringName
     */
    private List<AdvancePaymentRequestRes> filterTheCollectionList(List<AdvancePaymentRequestRes> advancePaymentRequestRes, String stringName) {
        List<AdvancePaymentRequestRes> mTemAdvancePaymentRequestRes = new ArrayList<>();
        List<String> mlIST = Arrays.asList("Approve/Reject Advance Payment", "Requested Advance Payment",
                "Paid Advance Payment", "Rejected Advance Payment");
        // Each row is tested only against the branch whose label equals stringName, ignoring case;
        // a label outside the four keeps nothing. Rows pending for approval go to the first
        // category. action_done rows are split by CURRENT_STATUS: containing Paid by goes to paid,
        // containing Rejected goes to rejected, and neither goes to requested. A status containing
        // both words lands in both paid and rejected. Input order is kept.
        for (int x = 0; x < advancePaymentRequestRes.size(); x++) {
            if (stringName.equalsIgnoreCase(mlIST.get(0).toString())) {
                // A row with a null PENDING_ACTION makes this call throw, and the caller handles
                // that by showing an empty list.
                if (advancePaymentRequestRes.get(x).getPENDING_ACTION().equalsIgnoreCase("Pending for Approval")) {
                    mTemAdvancePaymentRequestRes.add(advancePaymentRequestRes.get(x));
                }
            }

            if (stringName.equalsIgnoreCase(mlIST.get(1).toString())) {
                if (advancePaymentRequestRes.get(x).getPENDING_ACTION().equalsIgnoreCase("action_done")) {
                    if (!advancePaymentRequestRes.get(x).getCURRENT_STATUS().contains("Rejected") && !advancePaymentRequestRes.get(x).getCURRENT_STATUS().contains("Paid by")) {
                        mTemAdvancePaymentRequestRes.add(advancePaymentRequestRes.get(x));
                    }
                }
            }

            if (stringName.equalsIgnoreCase(mlIST.get(2).toString())) {
                if (advancePaymentRequestRes.get(x).getPENDING_ACTION().equalsIgnoreCase("action_done")) {
                    if (advancePaymentRequestRes.get(x).getCURRENT_STATUS().contains("Paid by")) {
                        mTemAdvancePaymentRequestRes.add(advancePaymentRequestRes.get(x));
                    }
                }
            }

            if (stringName.equalsIgnoreCase(mlIST.get(3).toString())) {
                if (advancePaymentRequestRes.get(x).getPENDING_ACTION().equalsIgnoreCase("action_done")) {
                    if (advancePaymentRequestRes.get(x).getCURRENT_STATUS().contains("Rejected")) {
                        mTemAdvancePaymentRequestRes.add(advancePaymentRequestRes.get(x));
                    }
                }
            }
        }

        return mTemAdvancePaymentRequestRes;
    }


    /**
     * Accept the payments.
     *
     * @param mAdvancePaymentRequestRes
     */
    @Override
    public void acceptPayment(AdvancePaymentRequestRes mAdvancePaymentRequestRes) {
        // Accept passes "1" as IS_APPROVED, which both the submit button and the approve-and-send
        // button of the sheet send.
        String approve = "1";
        viewAcceptRejectBT(approve, mAdvancePaymentRequestRes);
    }

    /**
     * Reject the payment for requested
     *
     * @param mAdvancePaymentRequestRes
     */
    @Override
    public void rejectPayment(AdvancePaymentRequestRes mAdvancePaymentRequestRes) {
        // Rejection uses its own sheet, which sends "2" on every path.
        showRejectBottomSheetDialog(mAdvancePaymentRequestRes);
    }

    /**
     * View Remark list
     *
     * @param mAdvancePaymentRequestRes
     */
    @Override
    public void viewRemarks(AdvancePaymentRequestRes mAdvancePaymentRequestRes) {
        // Only the request id is passed on, and the remarks are fetched fresh on every tap.
        viewRemarksBT(mAdvancePaymentRequestRes.getADVANCE_PAYMENT_REQUEST_ID());
    }

    /**
     * View remarks bootm tab
     * get the remark list by ID
     *
     * @param advancePaymentRequestId id of Advance payment
     */
    private void viewRemarksBT(int advancePaymentRequestId) {
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("ADVANCE_PAYMENT_REQUEST_ID", advancePaymentRequestId);
        // A reply that fails to parse leaves mList null; the null access in the next block is then
        // caught, so nothing is shown. A body whose parsed status is false shows its error_message
        // instead.
        volleyTaskManager.getRemarksList(mHashMap, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    if (jsonObject.optBoolean("status")) {
                        AdvanceModulRemarksListModel mList = null;
                        try {
                            mList = new Gson().fromJson(jsonObject.toString(), AdvanceModulRemarksListModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (mList.getStatus()) {
                                viewRemarksList(mList.getResult().getAdvancePaymentRemarkList());
                            } else {
                                Toast.makeText(getContext(), mList.getError_message(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Opens a new bottom sheet per call listing the given remarks. Nothing is kept between calls,
     * so each tap shows a fresh sheet.
     */
    private void viewRemarksList(List<AdvancePaymentRemark> intentList) {
        BottomSheetDialog mDialog;
        mDialog = new BottomSheetDialog(getActivity());
        View mSheetview = getLayoutInflater().inflate(R.layout.child_remarks_list_view, null);
        mDialog.setContentView(mSheetview);

        RecyclerView mRecyclerView = mSheetview.findViewById(R.id.advance_payment_remarksList);
        AdvanceRemarksAdapter mAdvanceRemarksAdapter = new AdvanceRemarksAdapter(intentList, getActivity());
        mRecyclerView.setAdapter(mAdvanceRemarksAdapter);
        mDialog.show();
    }


    /**
     * Accept and reject the payment
     * 1 - For accept
     * 2 - for reject
     *
     * @param status
     */
    private void viewAcceptRejectBT(final String status, final AdvancePaymentRequestRes mAdvancePaymentRequestRes) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.CustomizedBottomDialogStyle);// theme from here
        View view = getLayoutInflater().inflate(R.layout.do_action_advance_payment, null);
        mBottomSheetDialog.setContentView(view);
        final EditText amountEt = view.findViewById(R.id.amountEt);
        final EditText remarksEt = view.findViewById(R.id.remarksEt);
        final TextView submitTv = view.findViewById(R.id.submitTv);
        final TextView approveAndSendToDirectorTv = view.findViewById(R.id.approveAndSendToDirectorTv);
        final TextView forwardToEmpDeptHeadTv = view.findViewById(R.id.forwardToEmpDeptHeadTv);
        final TextView forwardToProjectDeptHeadTv = view.findViewById(R.id.forwardToProjectDeptHeadTv);
        final LinearLayout buttonLinearLayout = view.findViewById(R.id.buttonLinLayout);

        // Both forward labels name the heads taken from the request, so the user sees who would
        // receive it.
        forwardToEmpDeptHeadTv.setText("Forward To: " + mAdvancePaymentRequestRes.getEMP_DEPT_HEAD());
        forwardToProjectDeptHeadTv.setText("Forward To: " + mAdvancePaymentRequestRes.getPROJECT_DEPT_HEAD());

        // These values are trimmed before the exact-text comparisons below; a null from any of
        // these getters throws before the sheet is shown.
        final String currStatus = mAdvancePaymentRequestRes.getCURRENT_STATUS().trim();
        final String empDeptHead = mAdvancePaymentRequestRes.getEMP_DEPT_HEAD().trim();
        final String projectDeptHead = mAdvancePaymentRequestRes.getPROJECT_DEPT_HEAD().trim();
        String userFullName = mPrefs.getFullUserName();
        final String empUserName = userFullName.trim();
        int userId = mPrefs.getUserId();
        int requestedById = mAdvancePaymentRequestRes.getCREATED_BY_ID();

        // For these five statuses the submit button is swapped for approve-and-send plus two
        // forward buttons, and each forward is then hidden in specific cases. When both heads are
        // the same name only the project forward remains, a user who is a head loses the forward
        // to themselves, and the requester sees neither. For example, equal heads with the user
        // being that head leaves only approve-and-send. Other statuses keep the layout's own
        // visibility for these buttons.
        if (currStatus.equalsIgnoreCase("Forward To Office Manager") || currStatus.equalsIgnoreCase("Approved By Employee Department Head") ||
                currStatus.equalsIgnoreCase("Approved By Project Department Head") || currStatus.equalsIgnoreCase("Rejected By Project Department Head")
                || currStatus.equalsIgnoreCase("Rejected By Employee Deprtment Head")) {
            submitTv.setVisibility(View.GONE);
            buttonLinearLayout.setVisibility(View.VISIBLE);
            approveAndSendToDirectorTv.setVisibility(View.VISIBLE);
            forwardToEmpDeptHeadTv.setVisibility(View.VISIBLE);
            forwardToProjectDeptHeadTv.setVisibility(View.VISIBLE);

            if (projectDeptHead.equalsIgnoreCase(empDeptHead)) {
                forwardToEmpDeptHeadTv.setVisibility(View.GONE);
                forwardToProjectDeptHeadTv.setVisibility(View.VISIBLE);
            }
            if (empUserName.equalsIgnoreCase(empDeptHead)) {
                forwardToEmpDeptHeadTv.setVisibility(View.GONE);
            }
            if (empUserName.equalsIgnoreCase(projectDeptHead)) {
                forwardToProjectDeptHeadTv.setVisibility(View.GONE);
            }
            if (userId == requestedById) {
                forwardToEmpDeptHeadTv.setVisibility(View.GONE);
                forwardToProjectDeptHeadTv.setVisibility(View.GONE);
            }
        }

        // After a director's approval the amount is locked and prefilled from APPROVED_AMOUNT, and
        // a value whose text is empty or "null" leaves the field blank. The submit check below
        // skips the amount test for the exact status Approved By Director.
        if (currStatus.contains("Approved By Director")) {
            amountEt.setEnabled(false);
            amountEt.setAlpha(0.5f);
            if (mAdvancePaymentRequestRes.getAPPROVED_AMOUNT() != null) {
                if (!mAdvancePaymentRequestRes.getAPPROVED_AMOUNT().toString().equalsIgnoreCase("") && !mAdvancePaymentRequestRes.getAPPROVED_AMOUNT().toString().equalsIgnoreCase("null"))
                    amountEt.setText(String.valueOf(mAdvancePaymentRequestRes.getAPPROVED_AMOUNT()));
                else
                    amountEt.setText("");
            }
        }

        // While the request is forwarded to a director, the earlier approved amount is prefilled
        // but stays editable.
        if (currStatus.contains("Forward To Director")) {
            if (mAdvancePaymentRequestRes.getAPPROVED_AMOUNT() != null) {
                if (!mAdvancePaymentRequestRes.getAPPROVED_AMOUNT().toString().equalsIgnoreCase("") && !mAdvancePaymentRequestRes.getAPPROVED_AMOUNT().toString().equalsIgnoreCase("null"))
                    amountEt.setText(String.valueOf(mAdvancePaymentRequestRes.getAPPROVED_AMOUNT()));
                else
                    amountEt.setText("");
            }
        }
        // This map is shared by all four buttons of the sheet. Each confirmed action overwrites
        // IS_APPROVED, APPROVED_AMOUNT and REMARKS before posting, and the id and user keys set
        // here go with every post.
        final HashMap<String, Object> paramsMap = new HashMap<>();
        try {


            paramsMap.put("ADVANCE_PAYMENT_REQUEST_ID", mAdvancePaymentRequestRes.getADVANCE_PAYMENT_REQUEST_ID());
            paramsMap.put("USER_ID", mPrefs.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String amount = amountEt.getText().toString().trim();
                final String remarks = remarksEt.getText().toString().trim();
                // The outer check passes when the status is exactly Approved By Director, whatever
                // the amount, or when the amount is a positive number. The upper-limit test parses
                // only for statuses other than the two director ones, where passing required a
                // parsable amount, so parseDouble cannot fail there. Example: with 5000 requested,
                // 6000 is refused under those other statuses but accepted under Forward To
                // Director. A remark is required except under Forward To Director.
                if (currStatus.equalsIgnoreCase("Approved By Director") || !checkDecimelValue(amount)) {
                    if (!currStatus.equalsIgnoreCase("Forward To Director") && !currStatus.equalsIgnoreCase("Approved By Director") && Double.parseDouble(amount) > mAdvancePaymentRequestRes.getREQUESTED_AMOUNT()) {
                        Utils.showAlertDialogOk(getActivity(), "Input amount should not be greater than requested amount");
                        return;
                    } else if (!currStatus.equalsIgnoreCase("Forward To Director") && remarks.equalsIgnoreCase("")) {
                        Utils.showAlertDialogOk(getActivity(), "Please give remarks");
                        return;
                    }
                    Utils.showAlertDialogOkCancelWithCallback(getActivity(), "Are you sure you want to approve this Advance Payment?", new AlertDialogCallBack() {
                        @Override
                        public void onSubmit() {
                            try {
                                paramsMap.put("IS_APPROVED", status);
                                // An empty or "0" amount is sent as null rather than as text.
                                // Under Approved By Director an empty field can reach this point,
                                // because the outer check did not require an amount.
                                if (amount.isEmpty() || amount.equals("0")) {
                                    paramsMap.put("APPROVED_AMOUNT", null);
                                } else {
                                    paramsMap.put("APPROVED_AMOUNT", amount);
                                }
                                paramsMap.put("REMARKS", remarks);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The sheet closes before the post is sent, and a successful post
                            // refetches the list through hitUploadApprovalStatus.
                            mBottomSheetDialog.dismiss();
                            hitUploadApprovalStatus(paramsMap);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                } else {
                    Utils.showAlertDialogOk(getActivity(), "Amount must be greater than 0");
                }
            }
        });
        // Approve-and-send needs a positive amount no larger than the requested one, plus a
        // remark. It sends the amount as typed, together with the status code passed in.
        approveAndSendToDirectorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String amount = amountEt.getText().toString().trim();
                final String remarks = remarksEt.getText().toString().trim();
                if (!checkDecimelValue(amount)) {
                    if (Double.parseDouble(amount) > mAdvancePaymentRequestRes.getREQUESTED_AMOUNT()) {
                        Utils.showAlertDialogOk(getActivity(), "Input amount should not be greater than requested amount");
                        return;
                    } else if (remarks.equalsIgnoreCase("")) {
                        Utils.showAlertDialogOk(getActivity(), "Please give remarks");
                        return;
                    }
                    Utils.showAlertDialogOkCancelWithCallback(getActivity(), "Are you sure you want to approve this Advance Payment?", new AlertDialogCallBack() {
                        @Override
                        public void onSubmit() {
                            paramsMap.put("IS_APPROVED", status);
                            paramsMap.put("APPROVED_AMOUNT", amount);
                            paramsMap.put("REMARKS", remarks);
                            mBottomSheetDialog.dismiss();
                            hitUploadApprovalStatus(paramsMap);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                } else {
                    Utils.showAlertDialogOk(getActivity(), "Amount must be greater than 0");
                }
            }
        });

        // Forwarding needs only a remark; the amount is optional and is sent as null when empty or
        // "0". This button sends IS_APPROVED "6".
        forwardToEmpDeptHeadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String amount = amountEt.getText().toString().trim();
                final String remarks = remarksEt.getText().toString().trim();
                if (!remarks.isEmpty()) {
                    Utils.showAlertDialogOkCancelWithCallback(getActivity(), "Are you sure you want to approve this Advance Payment?", new AlertDialogCallBack() {
                        @Override
                        public void onSubmit() {
                            paramsMap.put("IS_APPROVED", "6");
                            if (amount.isEmpty() || amount.equals("0")) {
                                paramsMap.put("APPROVED_AMOUNT", null);
                            } else {
                                paramsMap.put("APPROVED_AMOUNT", amount);
                            }
                            paramsMap.put("REMARKS", remarks);
                            mBottomSheetDialog.dismiss();
                            hitUploadApprovalStatus(paramsMap);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                } else {
                    Utils.showAlertDialogOk(getActivity(), "Please give remarks");
                }
            }
        });

        // This follows the same flow as the employee-head forward, but sends IS_APPROVED "5".
        forwardToProjectDeptHeadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String amount = amountEt.getText().toString().trim();
                final String remarks = remarksEt.getText().toString().trim();
                if (!remarks.isEmpty()) {
                    Utils.showAlertDialogOkCancelWithCallback(getActivity(), "Are you sure you want to approve this Advance Payment?", new AlertDialogCallBack() {
                        @Override
                        public void onSubmit() {
                            paramsMap.put("IS_APPROVED", "5");
                            if (amount.isEmpty() || amount.equals("0")) {
                                paramsMap.put("APPROVED_AMOUNT", null);
                            } else {
                                paramsMap.put("APPROVED_AMOUNT", amount);
                            }
                            paramsMap.put("REMARKS", remarks);
                            mBottomSheetDialog.dismiss();
                            hitUploadApprovalStatus(paramsMap);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                } else {
                    Utils.showAlertDialogOk(getActivity(), "Please give remarks");
                }
            }
        });
        mBottomSheetDialog.show();


    }

    /**
     * Check the decimel value
     *
     * @param amount
     * @return true if empty, not a number or not greater than 0
     */
    private boolean checkDecimelValue(String amount) {
        // The exact texts "", "0" and "null" are caught before parsing. "0" would also fail the <=
        // 0 test, so its check only spares a parse.
        if (amount.trim().equalsIgnoreCase("")) {
            return true;
        } else if (amount.trim().equalsIgnoreCase("0")) {
            return true;
        } else if (amount.trim().equalsIgnoreCase("null")) {
            return true;
        }
        // Examples: "12.5" gives false, "-3" and "0.00" give true through the <= 0 test, and "abc"
        // gives true from the parse failure. Callers negate the result, so false means the amount
        // is usable.
        try {
            double mDouble = Double.parseDouble(amount);
            if (mDouble <= 0) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException nfe) {
            return true;
        }
    }

    /**
     * Here adavnce payment approval the service method
     */
    private void hitUploadApprovalStatus(HashMap<String, Object> paramsMap) {
        volleyTaskManager.hitAdvancePamentApproval(paramsMap, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // Only a reply with status true refetches the list, using the current filters,
                    // and shows the RES message. Status false shows the error message.
                    if (jsonObject.has("status")) {
                        try {
                            if (jsonObject.getBoolean("status")) {
                                try {
                                    hitGetAdvancePaymentRequestList();
                                    // getString throws if RES is absent; the refetch above has
                                    // already started by then, so the list still refreshes without
                                    // the toast.
                                    Toast.makeText(getContext(), jsonObject.getString("RES"), Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (getContext() != null) {
                                // The error toast is skipped when the fragment has no context, as
                                // happens once it is detached from its activity.
                                Toast.makeText(getContext(), jsonObject.getString("error_message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * set Monthly Span On Calender
     */
    private void setMonthlySpanOnCalender() {
        // Month and year come from the current time. customizeDate compares the month text against
        // English three-letter names, so only text in that form produces a span.
        String month_name = Utils.getDate(System.currentTimeMillis(), "MMM");
        String year_value = Utils.getDate(System.currentTimeMillis(), "yyyy");
        try {
            int year_interger = Integer.parseInt(year_value);
            // customizeDate returns the first and last day of the month as dd-MMM-yyyy strings, or
            // an empty list if a parse fails.
            List<String> temp = customizeDate(month_name, year_interger);
            if (temp != null) {
                if (temp.size() > 0) {
                    // Each end is converted through Utils.dateTimeFormatChange. addMonths and
                    // Date_to_milliseconds below read StartDate and EndDate as dd/MM/yyyy, so the
                    // converted strings must be in that form.
                    StartDate = Utils.dateTimeFormatChange("dd/MM/yyyy", "dd-MMM-yyyy", temp.get(0));
                }
                if (temp.size() > 1) {
                    EndDate = Utils.dateTimeFormatChange("dd/MM/yyyy", "dd-MMM-yyyy", temp.get(1));
                }

                try {
                    // The shown start moves one month back from StartDate, while StartDate itself
                    // stays put. Example: with StartDate 01/03/2024 and EndDate 31/03/2024, the
                    // view shows 01/02/2024 to 31/03/2024 and the request gets the same pair.
                    startDateTV.setText(Utils.getDate(addMonths(StartDate, 1).getTime(), "dd/MM/yyyy"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    endDateTV.setText(EndDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    START_DATE_VALUES = Utils.getDate(addMonths(StartDate, 1).getTime(), "dd/MM/yyyy");
                    END_DATE_VALUES = EndDate;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The millisecond values follow StartDate and EndDate rather than the shifted
                // start, so the start picker opens on the first of the current month, not on the
                // shown start.
                StartDatelng = Utils.Date_to_milliseconds(StartDate, "dd/MM/yyyy");
                EndDatelng = Utils.Date_to_milliseconds(EndDate, "dd/MM/yyyy");
            }
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        }

    }

    /**
     * Parses a dd/MM/yyyy date and moves it back by NumOfMonth months, since the count is negated
     * before Calendar.add. Calendar clamps the day, so 31/03/2024 minus one month gives
     * 29/02/2024. Text not in that form throws ParseException.
     */
    public Date addMonths(String dateString, int NumOfMonth) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Date myDate = df.parse(dateString);
        Calendar c = Calendar.getInstance();
        c.setTime(myDate);
        c.add(Calendar.MONTH, -NumOfMonth);
        Date newDate = c.getTime();
        System.out.println(df.format(newDate));
        return newDate;
    }

    /**
     * get customize date
     */
    public List<String> customizeDate(String month_name, int year_interger) {

        List<String> date86 = new ArrayList<>();

        try {

            String firstday_month = null, lastday_month = null;
            if (month_name.equalsIgnoreCase("JAN") || month_name.equalsIgnoreCase("MAR") || month_name.equalsIgnoreCase("MAY") || month_name.equalsIgnoreCase("JUL")
                    || month_name.equalsIgnoreCase("AUG") || month_name.equalsIgnoreCase("OCT") || month_name.equalsIgnoreCase("DEC")) {
                String f_day = "01" + "-" + month_name + "-" + year_interger;
                System.out.println("Startdate" + f_day);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                Date startdatex = (Date) sdf.parse(f_day);
                firstday_month = sdf.format(startdatex);
                System.out.println("ed" + startdatex + "------------" + firstday_month);

                String l_day = "31" + "-" + month_name + "-" + year_interger;
                System.out.println("EndDate" + l_day);
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                Date enddatex = (Date) sdf2.parse(l_day);
                lastday_month = sdf2.format(enddatex);
                System.out.println("d" + enddatex + "------------" + lastday_month);

            } else if (month_name.equalsIgnoreCase("APR") || month_name.equalsIgnoreCase("JUN") || month_name.equalsIgnoreCase("SEP") || month_name.equalsIgnoreCase("NOV")) {
                String f_day = "01" + "-" + month_name + "-" + year_interger;
                System.out.println("Startdate" + f_day);

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                Date startdatex = (Date) sdf.parse(f_day);
                firstday_month = sdf.format(startdatex);
                System.out.println("ed" + startdatex + "------------" + firstday_month);

                String l_day = "30" + "-" + month_name + "-" + year_interger;
                System.out.println("EndDate" + l_day);

                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                Date enddatex = (Date) sdf2.parse(l_day);
                lastday_month = sdf2.format(enddatex);
                System.out.println("d" + enddatex + "------------" + lastday_month);
            } else if (((year_interger % 4 == 0) && (year_interger % 100 != 0)) || (year_interger % 400 == 0)) {
                System.out.println("Leap year");
                if (month_name.equalsIgnoreCase("FEB")) {
                    String f_day = "01" + "-" + month_name + "-" + year_interger;
                    System.out.println("Startdate" + f_day);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    Date startdatex = (Date) sdf.parse(f_day);
                    firstday_month = sdf.format(startdatex);
                    System.out.println("ed" + startdatex + "------------" + firstday_month);

                    String l_day = "29" + "-" + month_name + "-" + year_interger;

                    System.out.println("EndDate" + l_day);

                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                    Date enddatex = (Date) sdf2.parse(l_day);
                    lastday_month = sdf2.format(enddatex);
                    System.out.println("d" + enddatex + "------------" + lastday_month);
                }

            } else {
                // Outside leap years every remaining name, FEB included, gets 28 as its last day.
                System.out.println("Not a leap year");

                String f_day = "01" + "-" + month_name + "-" + year_interger;
                System.out.println("Startdate" + f_day);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                Date startdatex = (Date) sdf.parse(f_day);
                firstday_month = sdf.format(startdatex);
                System.out.println("ed" + startdatex + "------------" + firstday_month);

                String l_day = "28" + "-" + month_name + "-" + year_interger;

                System.out.println("EndDate" + l_day);

                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                Date enddatex = (Date) sdf2.parse(l_day);
                lastday_month = sdf2.format(enddatex);
                System.out.println("d" + enddatex + "------------" + lastday_month);
            }

            date86.add(firstday_month);
            date86.add(lastday_month);

        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        return date86;
    }

    /**
     * Show reject bottom sheet dialog here.
     *
     * @param mAdvancePaymentRequestRes
     */
    private void showRejectBottomSheetDialog(final AdvancePaymentRequestRes mAdvancePaymentRequestRes) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.CustomizedBottomDialogStyle);// theme from here
        View view = getLayoutInflater().inflate(R.layout.do_action_advance_payment_reject, null);
        mBottomSheetDialog.setContentView(view);
        final EditText enterRemarksED = view.findViewById(R.id.enterRemarksED);
        TextView remarksRequest = view.findViewById(R.id.remarks_request);
        final EditText enterAmmountED = view.findViewById(R.id.enterAmmountED);
        enterAmmountED.setText("");


        // The amount is locked after a director's approval and prefilled from APPROVED_AMOUNT for
        // both director statuses; otherwise it starts blank.
        if (mAdvancePaymentRequestRes.getCURRENT_STATUS().contains("Approved By Director")) {
            enterAmmountED.setEnabled(false);
            enterAmmountED.setAlpha(0.5f);
        }

        if (mAdvancePaymentRequestRes.getCURRENT_STATUS().contains("Forward To Director") || mAdvancePaymentRequestRes.getCURRENT_STATUS().contains("Approved By Director")) {

            if (mAdvancePaymentRequestRes.getAPPROVED_AMOUNT() != null) {
                if (!mAdvancePaymentRequestRes.getAPPROVED_AMOUNT().toString().equalsIgnoreCase("") && !mAdvancePaymentRequestRes.getAPPROVED_AMOUNT().toString().equalsIgnoreCase("null"))
                    enterAmmountED.setText(String.valueOf(mAdvancePaymentRequestRes.getAPPROVED_AMOUNT()));
                else
                    enterAmmountED.setText("");
            }
        }

        // The map carries the id and user; a confirmed rejection adds IS_APPROVED, APPROVED_AMOUNT
        // and REMARKS before posting through hitUploadApprovalStatus, which refetches on success.
        final HashMap<String, Object> paramsMap = new HashMap<>();
        try {


            paramsMap.put("ADVANCE_PAYMENT_REQUEST_ID", mAdvancePaymentRequestRes.getADVANCE_PAYMENT_REQUEST_ID());
            paramsMap.put("USER_ID", mPrefs.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        remarksRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Because this uses contains, any status that includes Forward To Director can be
                // rejected without a remark, while every other status needs one before the
                // confirmation appears. Both paths send the amount as typed, with no range check,
                // or as null when it is empty or "0".
                if (mAdvancePaymentRequestRes.getCURRENT_STATUS().contains("Forward To Director")) {
                    Utils.showAlertDialogOkCancelWithCallback(getActivity(), "Are You want to reject this Advance Payment ?", new AlertDialogCallBack() {
                        @Override
                        public void onSubmit() {
                            try {
                                paramsMap.put("IS_APPROVED", "2");

                                if (enterAmmountED.getText().toString().trim().isEmpty()) {
                                    paramsMap.put("APPROVED_AMOUNT", null);
                                } else if (enterAmmountED.getText().toString().trim().equalsIgnoreCase("0")) {
                                    paramsMap.put("APPROVED_AMOUNT", null);
                                } else {
                                    paramsMap.put("APPROVED_AMOUNT", enterAmmountED.getText().toString().trim());
                                }
                                paramsMap.put("REMARKS", enterRemarksED.getText().toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mBottomSheetDialog.dismiss();
                            hitUploadApprovalStatus(paramsMap);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    if (enterRemarksED.getText().toString().trim().equals("")) {
                        Utils.showAlertDialogOk(getActivity(), "Please give remark");
                        return;
                    }
                    Utils.showAlertDialogOkCancelWithCallback(getActivity(), "Are You want to reject this Advance Payment ?", new AlertDialogCallBack() {
                        @Override
                        public void onSubmit() {
                            try {
                                paramsMap.put("IS_APPROVED", "2");
                                if (enterAmmountED.getText().toString().trim().isEmpty()) {
                                    paramsMap.put("APPROVED_AMOUNT", null);
                                } else if (enterAmmountED.getText().toString().trim().equalsIgnoreCase("0")) {
                                    paramsMap.put("APPROVED_AMOUNT", null);
                                } else {
                                    paramsMap.put("APPROVED_AMOUNT", enterAmmountED.getText().toString().trim());
                                }

                                paramsMap.put("REMARKS", enterRemarksED.getText().toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mBottomSheetDialog.dismiss();
                            hitUploadApprovalStatus(paramsMap);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

            }
        });
        mBottomSheetDialog.show();
    }

}
