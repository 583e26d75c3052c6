/*
 * Collects a CRM activity log entry on one screen and submits it together with attached files.
 * onCreate wires the widgets, then a server call fills the activity type, related-to and status
 * dropdowns, while the hour and minute dropdowns come from string resources. Choices in the
 * dropdowns write ids into shared string fields (activityTypeId, relatedToCatId, sourceId,
 * statusId), the date picker writes planningDate, and the file picker appends to
 * crmAttachmentListModels. Choosing a related-to category starts a second fetch that fills the
 * source autocomplete. onSubmitAddActivityLogClick reads those fields, validates them, builds a
 * JSON object and hands it with the attachment list to SendActivityLogViaMultipartATask.
 */
package com.drarovo.cyberengine.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.CRMAddAttachmentListAdapter;
import com.drarovo.cyberengine.async_task.SendActivityLogViaMultipartATask;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.drarovo.cyberengine.helpers.PathUtil;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.CrmActivityLogModel.CrmAttachmentListModel;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.drarovo.cyberengine.models.SpinnerModel2;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddCrmActivityLogActivity extends AppCompatActivity {

    private Activity activity;
    private Prefs mPrefs;
    private VolleyTaskManager volleyTaskManager;
    private TextView tv_planning_date;
    private EditText et_log_desc;
    private RecyclerView rv_attachment_list;
    private AutoCompleteTextView actv_source;
    /**
     * All seven dropdowns get an empty tag in initializeViews. Only the three data dropdowns later
     * get the chosen id as a tag on item click; the four time dropdowns keep "" and are read
     * through getText.
     */
    private DropDownViewForXML dropdown_activity_type, dropdown_relatedto_cat, dropdown_status, dropdown_stime_hour, dropdown_stime_min, dropdown_etime_hour, dropdown_etime_min;
    private ArrayList<SpinnerModel2> arrListDropdownActivityType;
    private ArrayList<SpinnerModel> arrListDropdownRelatedTo, arrListDropdownSource, arrListDropdownStatus;
    private CRMAddAttachmentListAdapter sAttachAdapter;
    /**
     * "0" means nothing chosen for activityTypeId, relatedToCatId and sourceId, while statusId and
     * planningDate use the empty string. Validation and getUserInputtedFieldCount test these exact
     * values, so a server id of "0" would read as unselected. The four time fields are overwritten
     * from the dropdown text at submit.
     */
    private String logDesc = "", activityTypeId = "0", relatedToCatId = "0", sourceId = "0", statusId = "", planningDate = "",
            sTimeHour = "0", sTimeMin = "0", eTimeHour = "0", eTimeMin = "0", startDateTime = "", endDateTime = "";
    /**
     * Starts true, so Related to and Source are required until an activity type is picked. After
     * that it takes the flag built from the chosen type's validate_source value.
     */
    private Boolean isRelatedToMandatory = true;
    /**
     * The same list object is given to the attachment adapter in onCreate and appended in
     * onActivityResult, so notifyDataSetChanged shows additions. This list is also what gets
     * passed to the upload task.
     */
    private ArrayList<CrmAttachmentListModel> crmAttachmentListModels = new ArrayList<CrmAttachmentListModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_activity_log);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setElevation(Utils.convertDpToPixel(6, AddCrmActivityLogActivity.this));

        // initializeViews must run first because it assigns activity, mPrefs, volleyTaskManager
        // and every view that the later calls dereference.
        initializeViews();
        // The fetch is asynchronous: the activity type, related-to and status dropdowns stay
        // without items until its success callback runs. The hour and minute lists below are
        // filled at once from resources.
        fetchMultipleDropDownListData();
        prepareHourDropDownSpinner();
        prepareMinuteDropDownSpinner();
        dropDownClickEvents();
        clickEvents();

        rv_attachment_list.setHasFixedSize(true);
        rv_attachment_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_attachment_list.setItemAnimator(new DefaultItemAnimator());
        sAttachAdapter = new CRMAddAttachmentListAdapter(activity, crmAttachmentListModels);
        rv_attachment_list.setAdapter(sAttachAdapter);
    }

    /**
     * This method is used to initialize activities widgets & variables.
     */
    private void initializeViews() {
        // activity aliases this screen and is the Context passed to dialogs, adapters, the network
        // manager and the upload task.
        activity = AddCrmActivityLogActivity.this;
        volleyTaskManager = new VolleyTaskManager(activity);
        mPrefs = new Prefs(activity);
        tv_planning_date = findViewById(R.id.tv_planning_date);
        et_log_desc = findViewById(R.id.et_log_desc);
        rv_attachment_list = findViewById(R.id.rv_attachment_list);
        actv_source = findViewById(R.id.actv_source);
        dropdown_activity_type = findViewById(R.id.dropdown_activity_type);
        dropdown_relatedto_cat = findViewById(R.id.dropdown_relatedto_cat);
        dropdown_status = findViewById(R.id.dropdown_status);
        dropdown_stime_hour = findViewById(R.id.dropdown_stime_hour);
        dropdown_stime_min = findViewById(R.id.dropdown_stime_min);
        dropdown_etime_hour = findViewById(R.id.dropdown_etime_hour);
        dropdown_etime_min = findViewById(R.id.dropdown_etime_min);

        // A data dropdown's tag becomes the chosen option id only through its item click listener
        // in dropDownClickEvents.
        dropdown_activity_type.setTag("");
        dropdown_relatedto_cat.setTag("");
        dropdown_status.setTag("");
        dropdown_stime_hour.setTag("");
        dropdown_stime_min.setTag("");
        dropdown_etime_hour.setTag("");
        dropdown_etime_min.setTag("");
    }

    /**
     * This method is used to fetch multiple dropdown list data from Server.
     */
    private void fetchMultipleDropDownListData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", mPrefs.getUserId());
        volleyTaskManager.fetchCRMActivityLogMultipleDropDownList(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject serverResponse) {
                // Only a response whose status is true rebuilds the lists. Each list is recreated
                // here, so a repeated call replaces the old entries instead of appending to them.
                if (serverResponse.optBoolean("status")) {
                    arrListDropdownActivityType = new ArrayList<SpinnerModel2>();
                    arrListDropdownRelatedTo = new ArrayList<SpinnerModel>();
                    arrListDropdownStatus = new ArrayList<SpinnerModel>();
                    // The result object holds three arrays, activity_type, source_type and
                    // status_list, each of objects with option_value as the id and option_text as
                    // the label.
                    JSONObject resultObjInner = serverResponse.optJSONObject("result");
                    if (resultObjInner != null) {
                        //Prepare Activity Type DropDown Data.
                        JSONArray activityTypeResultArray = resultObjInner.optJSONArray("activity_type");
                        if (activityTypeResultArray != null && activityTypeResultArray.length() > 0) {
                            for (int i = 0; i < activityTypeResultArray.length(); i++) {
                                // The third value, validate_source, becomes the per-type flag that
                                // later decides through isRelatedToMandatory whether Related to
                                // and Source are required.
                                SpinnerModel2 spinnerModel = new SpinnerModel2(activityTypeResultArray.optJSONObject(i).optString("option_value"),
                                        activityTypeResultArray.optJSONObject(i).optString("option_text"),
                                        activityTypeResultArray.optJSONObject(i).optBoolean("validate_source"));
                                arrListDropdownActivityType.add(spinnerModel);
                            }
                        }
                        // This is called even when the array is missing or empty, so the dropdown
                        // then shows a not-available message instead of staying blank.
                        prepareActivityTypeDropDownSpinner();

                        //Prepare Related To DropDown Data.
                        JSONArray relatedToResultArray = resultObjInner.optJSONArray("source_type");
                        if (relatedToResultArray.length() > 0) {
                            for (int i = 0; i < relatedToResultArray.length(); i++) {
                                SpinnerModel spinnerModel = new SpinnerModel(relatedToResultArray.optJSONObject(i).optString("option_value"),
                                        relatedToResultArray.optJSONObject(i).optString("option_text"));
                                arrListDropdownRelatedTo.add(spinnerModel);
                            }
                        }
                        prepareRelatedToDropDownSpinner();

                        //Prepare Status DropDown Data.
                        JSONArray statusResultArray = resultObjInner.optJSONArray("status_list");
                        if (statusResultArray.length() > 0) {
                            for (int i = 0; i < statusResultArray.length(); i++) {
                                SpinnerModel spinnerModel = new SpinnerModel(statusResultArray.optJSONObject(i).optString("option_value"),
                                        statusResultArray.optJSONObject(i).optString("option_text"));
                                arrListDropdownStatus.add(spinnerModel);
                            }
                        }
                        // true leaves the status open to any choice. A planning date that
                        // Utils.isStatusEditable rejects later re-runs this with false.
                        prepareStatusDropDownSpinner(true);
                    }
                }
            }

            // Errors are ignored, so the dropdowns stay unfilled and no message is shown.
            @Override
            public void onError() {
            }
        });
    }

    /**
     * This method is used to fetch AutoComplete Source dropdown list data from Server.
     */
    private void fetchAutoCompleteSourceListData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", mPrefs.getUserId());
        // relatedToCatId was set by the related-to click just before this call, so the list is
        // scoped to that category. search_text is empty, so the whole list for the category comes
        // back at once and the AutoCompleteTextView filters it locally as the user types.
        params.put("source_type", relatedToCatId);
        params.put("search_text", "");
        volleyTaskManager.fetchCRMActivityLogAutocompleteSourceList(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject serverResponse) {
                if (serverResponse.optBoolean("status")) {
                    arrListDropdownSource = new ArrayList<SpinnerModel>();
                    // Two parallel lists are built in the same order: arrListDropdownSource keeps
                    // id and name for lookup on selection, and arrListSourceNames feeds the
                    // adapter with names only.
                    ArrayList<String> arrListSourceNames = new ArrayList<String>();
                    JSONArray resultArray = serverResponse.optJSONObject("result").optJSONArray("sources");
                    if (resultArray != null && resultArray.length() > 0) {
                        for (int i = 0; i < resultArray.length(); i++) {
                            SpinnerModel spinnerModel = new SpinnerModel(resultArray.optJSONObject(i).optString("id"),
                                    resultArray.optJSONObject(i).optString("name"));
                            arrListDropdownSource.add(spinnerModel);
                            arrListSourceNames.add(resultArray.optJSONObject(i).optString("name"));
                        }
                    }
                    // The adapter is replaced on every fetch, so suggestions from a previously
                    // chosen category disappear.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.item_autocomplete_hint, arrListSourceNames);
                    actv_source.setAdapter(adapter);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * This method is called when close(back btn) clicked.
     */
    public void onAddActivityLogCloseClick(View view) {
        // Any counted field triggers the confirmation; with nothing entered the screen closes at
        // once. Attachments are not part of the count, so a screen holding only attachments closes
        // without asking.
        if (getUserInputtedFieldCount() > 0) {
            Utils.showCustomAlertDialog(activity, "Alert!", "If you go back from this page, your all entered data will be lost. \nAre you sure to go back?",
                    "Go Back", true, "Cancel", true, new CustomAlertDialogListener() {
                        @Override
                        public void positiveButtonWork() {
                            finish();
                        }

                        @Override
                        public void negativeButtonWork() {
                        }
                    });
        } else finish();
    }

    /**
     * This method is called when planning date clicked.
     */
    public void onSelectPlanningDateClick(View view) {
        // sCalendar seeds the dialog with today's date and is reused in the callback to turn the
        // picked year, month and day into a Date.
        final Calendar sCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Locale.US keeps the digits ASCII, so planningDate is stored as yyyy-MM-dd for
                // the server and the Utils calls, while the label shows dd MMM yyyy.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                sCalendar.set(year, month, dayOfMonth);
                planningDate = sdf.format(sCalendar.getTime());
                tv_planning_date.setText(Utils.changeDateTimeFormat(planningDate, "yyyy-MM-dd", "dd MMM yyyy"));
                tv_planning_date.setTextColor(AddCrmActivityLogActivity.this.getResources().getColor(R.color.colorPrimaryText));
                // The dropdown is re-enabled before rebuilding because an earlier date may have
                // locked it on Planned. prepareStatusDropDownSpinner disables it again only when
                // the new date is not editable. It also clears statusId, so a status picked before
                // the date change must be picked again unless Planned is forced.
                dropdown_status.setEnabled(true);
                prepareStatusDropDownSpinner(Utils.isStatusEditable(planningDate));
            }
        }, sCalendar.get(Calendar.YEAR), sCalendar.get(Calendar.MONTH), sCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * This method is called when the add attachment button clicked.
     */
    public void onAddAttachmentButtonClick(View view) {
        // Both storage permissions must already be granted. Otherwise a request is made, and the
        // picker opens from onRequestPermissionsResult once the user allows it.
        if (checkStoragePermission()) {
            openFileBrowser();
        } else requestPermission(AppConstants.STORAGE_PERMISSION_REQ);
    }

    /**
     * This method is used to open file browser.
     */
    private void openFileBrowser() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), AppConstants.RESULT_CODE_FILE_CHOOSER);
    }

    /**
     * This method is used to add the file picked in the file browser to the attachment list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes do nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.RESULT_CODE_FILE_CHOOSER) {
                Uri myuril = data.getData();
                String myuri = myuril.toString();
                String filename = null, filePath = "";
                Long fileSize = null;
                try {
                    // PathUtil can throw for some URIs. The exception is only logged and filePath
                    // stays "", which is then what gets stored on the attachment.
                    filePath = PathUtil.getPath(AddCrmActivityLogActivity.this, myuril);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Name and size depend on the URI scheme. Content URIs are queried through the
                // content resolver for OpenableColumns DISPLAY_NAME and SIZE, and file URIs are
                // read from the resolved path. For any other scheme, filename and fileSize stay
                // null.
                if (myuri.startsWith("content://")) {
                    Cursor cursor = null;
                    try {
                        cursor = getContentResolver().query(myuril, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            filename = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            fileSize = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                        }
                    } finally {
                        // The cursor is closed in finally, so it is released even if a column
                        // lookup throws.
                        if (cursor != null) cursor.close();
                    }
                } else if (myuri.startsWith("file://")) {
                    File myFile = new File(filePath);
                    filename = myFile.getName();
                    fileSize = myFile.length();
                }

                // Only a known size above the limit rejects the file with a toast. A null size
                // passes this check and the file is added. The adapter is refreshed in both
                // branches.
                if (fileSize != null && fileSize > AppConstants.UPLOAD_FILE_SIZE_LIMIT) {
                    Toast.makeText(activity, "Maximum file size is 10mb.", Toast.LENGTH_SHORT).show();
                } else crmAttachmentListModels.add(new CrmAttachmentListModel(Utils.generateFiveDigitRandomNumber(), filename, filePath, myuri));
                sAttachAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This method is called when submit button clicked.
     */
    public void onSubmitAddActivityLogClick(View view) {
        // Connectivity is checked first. Without it, nothing is validated and only the network
        // error dialog appears.
        if (Utils.checkConnectivity(activity)) {
            // The time dropdowns are read as text, so their labels must be plain numbers for
            // Integer.parseInt and the date parse below to succeed.
            sTimeHour = dropdown_stime_hour.getText().toString();
            sTimeMin = dropdown_stime_min.getText().toString();
            eTimeHour = dropdown_etime_hour.getText().toString();
            eTimeMin = dropdown_etime_min.getText().toString();
            // Each failed check increments errCount before appending, which numbers the list. For
            // example, if only activity type and status are missing, the message is "\n1. Activity
            // type\n2. Status". The first entry lacks the leading newline only when it is the log
            // description.
            int errCount = 0;
            String errMsg = "";

            logDesc = et_log_desc.getText().toString().trim();
            if (logDesc.isEmpty()) {
                errCount++;
                errMsg += "" + errCount + ". Log description";
            }
            if (activityTypeId.equals("0")) {
                errCount++;
                errMsg += "\n" + errCount + ". Activity type";
            }
            if (planningDate.isEmpty()) {
                errCount++;
                errMsg += "\n" + errCount + ". Planning date";
            }
            // The time check runs even without a planning date by borrowing today's date, so a
            // time error is reported together with the missing date.
            try {
                String pDate = "";
                if (planningDate.isEmpty()) pDate = Utils.getCurrentDateTime("yyyy-MM-dd");
                else pDate = planningDate;
                // The hour dropdowns hold 12-hour values with no AM/PM choice. Hours 1 to 6 are
                // read as afternoon and shifted by 12, and any other hour is kept as is. For
                // example, a start of 11:00 and an end of 2:30 become 11:00 and 14:30, which
                // passes. A start of 5 and an end of 8 become 17:00 and 08:00, which fails the
                // order check.
                int sHour = (Integer.parseInt(sTimeHour) >= 1 && Integer.parseInt(sTimeHour) <= 6) ? Integer.parseInt(sTimeHour) + 12 : Integer.parseInt(sTimeHour);
                int eHour = (Integer.parseInt(eTimeHour) >= 1 && Integer.parseInt(eTimeHour) <= 6) ? Integer.parseInt(eTimeHour) + 12 : Integer.parseInt(eTimeHour);
                // The suffix follows the same rule: hours 1 to 6 and 12 get " PM" and all others "
                // AM". It is appended to the original hour text, not to the shifted value.
                String startTimeNotation = ((Integer.parseInt(sTimeHour) >= 1 && Integer.parseInt(sTimeHour) <= 6) || Integer.parseInt(sTimeHour) == 12) ? " PM" : " AM";
                String endTimeNotation = ((Integer.parseInt(eTimeHour) >= 1 && Integer.parseInt(eTimeHour) <= 6) || Integer.parseInt(eTimeHour) == 12) ? " PM" : " AM";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date sDate = sdf.parse(pDate + " " + sHour + ":" + sTimeMin + ":" + "00");
                Date eDate = sdf.parse(pDate + " " + eHour + ":" + eTimeMin + ":" + "00");
                // before() is strict, so equal start and end times count as an error. This
                // includes the untouched defaults, where both pairs still show their first list
                // item.
                if (sDate.before(eDate)) {
                    // The stored strings use planningDate rather than pDate and read like
                    // planningDate plus " 11:00 AM". They are set only when the order check passes
                    // and are sent as START_DATE_STRING and END_DATE_STRING.
                    startDateTime = planningDate + " " + sTimeHour + ":" + sTimeMin + startTimeNotation;
                    endDateTime = planningDate + " " + eTimeHour + ":" + eTimeMin + endTimeNotation;
                } else {
                    errCount++;
                    errMsg += "\n" + errCount + ". End time must be after start time.";
                }
            } catch (Exception e) {
                // A parse failure is only logged and adds no error. startDateTime and endDateTime
                // then keep whatever an earlier submit left, or "".
                e.printStackTrace();
            }
            // The flag comes from the chosen activity type. While it is false, Related to and
            // Source may stay unset, and "0" is sent for them.
            if (isRelatedToMandatory) { // Need to check in mandatory field.
                if (relatedToCatId.equals("0")) {
                    errCount++;
                    errMsg += "\n" + errCount + ". Related to";
                }
                if (sourceId.equals("0")) {
                    errCount++;
                    errMsg += "\n" + errCount + ". Source";
                }
            }
            // statusId stays "" until a status is picked, or until a non-editable planning date
            // forces Planned.
            if (statusId.isEmpty()) {
                errCount++;
                errMsg += "\n" + errCount + ". Status";
            }
            if (errCount > 0) {
                Utils.showCustomAlertDialog(activity, "Missing Fields!", errMsg, "Ok", true, "Cancel", false, new CustomAlertDialogListener() {
                    @Override
                    public void positiveButtonWork() {
                    }

                    @Override
                    public void negativeButtonWork() {
                    }
                });
            } else {
                // The display labels are read from the widgets and sent alongside their ids.
                // sourceName is whatever text is in the autocomplete field, picked or typed.
                String activityType = dropdown_activity_type.getText().toString();
                String relatedToCat = dropdown_relatedto_cat.getText().toString();
                String sourceName = actv_source.getText().toString();
                JSONObject mainAddLrqObject = new JSONObject();
                try {
                    JSONObject activityObj = new JSONObject();
                    // The activity and each document entry share the ACTIVITY_ID "-1". START_DATE
                    // and END_DATE carry AppConstants.NULL, while the readable date-time strings
                    // go in the _STRING keys.
                    activityObj.put("ACTIVITY_ID", "-1");
                    activityObj.put("DESCRIPTION", logDesc);
                    activityObj.put("ACTIVITY_TYPE_ID", activityTypeId);
                    activityObj.put("ACTIVITY_TYPE", activityType);
                    activityObj.put("ASSIGNED_TO_ID", mPrefs.getUserId());
                    activityObj.put("ASSIGNED_TO_NAME", new Prefs(activity).getFullUserName());
                    activityObj.put("START_DATE", AppConstants.NULL);
                    activityObj.put("END_DATE", AppConstants.NULL);
                    activityObj.put("START_DATE_STRING", startDateTime);
                    activityObj.put("END_DATE_STRING", endDateTime);
                    activityObj.put("STATUS", statusId);
                    activityObj.put("RELATED_TO_CATEGORY_ID", relatedToCatId);
                    activityObj.put("RELATED_TO_CATEGORY_NAME", relatedToCat);
                    activityObj.put("RELATED_TO_ID", sourceId);
                    activityObj.put("RELATED_TO_NAME", sourceName);
                    activityObj.put("CREATED_EMP_ID", mPrefs.getUserId());

                    // Each attachment contributes only its original name here. The files
                    // themselves travel separately, because crmAttachmentListModels is passed to
                    // the upload task with this JSON. An empty list yields an empty
                    // ActivityDocuments array.
                    JSONArray attachObj = new JSONArray();
                    if (crmAttachmentListModels.size() > 0) {
                        for (int i = 0; i < crmAttachmentListModels.size(); i++) {
                            JSONObject singleObj = new JSONObject();
                            singleObj.put("ATT_ACTIVITY_ID", "");
                            singleObj.put("EMP_ID", mPrefs.getUserId());
                            singleObj.put("ACTIVITY_ID", "-1");
                            singleObj.put("ATT_DESCRIPTION", "");
                            singleObj.put("FILE_NAME", "");
                            singleObj.put("ORIGINAL_FILE_NAME", crmAttachmentListModels.get(i).getAtchName());
                            attachObj.put(singleObj);
                        }
                    }

                    mainAddLrqObject.put("Activity", activityObj);
                    mainAddLrqObject.put("ActivityDocuments", attachObj);
                } catch (Exception e) {
                    // A JSON error is only logged, and the task still runs with the object as
                    // built so far, possibly just {}.
                    e.printStackTrace();
                }

                // The JSON goes as a string next to the attachment models. This screen neither
                // waits for nor reads the task's result here.
                new SendActivityLogViaMultipartATask(activity, mainAddLrqObject.toString(), crmAttachmentListModels).execute();
            }
        } else {
            Utils.showCustomAlertDialog(activity, "Network Error!", "You are not connected to Internet. Please connect to Internet and try again",
                    "Ok", true, "Cancel", false, new CustomAlertDialogListener() {
                        @Override
                        public void positiveButtonWork() {
                        }

                        @Override
                        public void negativeButtonWork() {
                        }
                    });
        }
    }

    /**
     * This method is used to get user inputted filed count which is filled by user.
     */
    private int getUserInputtedFieldCount() {
        // Used only to decide whether leaving needs confirmation. It mirrors the submit checks and
        // uses the same "0" and "" unselected values.
        int filledCount = 0;
        if (!et_log_desc.getText().toString().trim().isEmpty()) filledCount++;
        if (!activityTypeId.equals("0")) filledCount++;
        if (!planningDate.isEmpty()) filledCount++;
        // Times count as entered when the concatenated start hour and minute differ from the end
        // pair. Both pairs start on the first list item, so untouched times are not counted, but
        // deliberately equal start and end values also read as untouched.
        if (!(dropdown_stime_hour.getText().toString() + dropdown_stime_min.getText().toString())
                .equals(dropdown_etime_hour.getText().toString() + dropdown_etime_min.getText().toString())) filledCount++;
        if (!relatedToCatId.equals("0")) filledCount++;
        if (!sourceId.equals("0")) filledCount++;
        if (!statusId.isEmpty()) filledCount++;
        return filledCount;
    }

    /**
     * This method is used to populate Activity Type dropdown Spinner.
     */
    private void prepareActivityTypeDropDownSpinner() {
        String[] activityTypeArr;
        // With no activity types, the dropdown gets no items and shows a not-available message.
        // activityTypeId then stays "0", so submit reports Activity type as missing.
        if (arrListDropdownActivityType.size() > 0) {
            activityTypeArr = new String[arrListDropdownActivityType.size()];
            for (int i = 0; i < arrListDropdownActivityType.size(); i++) {
                activityTypeArr[i] = arrListDropdownActivityType.get(i).getSpinnerName();
            }
            // Labels are stored in list order, so a clicked position in dropDownClickEvents maps
            // straight back to arrListDropdownActivityType.
            dropdown_activity_type.setItems(activityTypeArr);
            dropdown_activity_type.setText("Select activity type");
        } else dropdown_activity_type.setText("Activity type not available");
    }

    /**
     * This method is used to populate Related To dropdown Spinner.
     */
    private void prepareRelatedToDropDownSpinner() {
        String[] relatedToArr;
        if (arrListDropdownRelatedTo.size() > 0) {
            // This follows the same pattern as activity types: the label order matches
            // arrListDropdownRelatedTo, so a clicked position indexes it directly.
            relatedToArr = new String[arrListDropdownRelatedTo.size()];
            for (int i = 0; i < arrListDropdownRelatedTo.size(); i++) {
                relatedToArr[i] = arrListDropdownRelatedTo.get(i).getSpinnerName();
            }
            dropdown_relatedto_cat.setItems(relatedToArr);
            dropdown_relatedto_cat.setText("Select related to");
        } else dropdown_relatedto_cat.setText("Related to not available");
    }

    /**
     * This method is used to populate Status dropdown Spinner.
     */
    private void prepareStatusDropDownSpinner(Boolean isEditable) {
        String[] statusArr;
        if (arrListDropdownStatus.size() > 0) {
            statusArr = new String[arrListDropdownStatus.size()];
            String txt = "Select status";
            // statusId is cleared on every rebuild, so a new planning date drops any earlier
            // status pick.
            statusId = "";
            for (int i = 0; i < arrListDropdownStatus.size(); i++) {
                statusArr[i] = arrListDropdownStatus.get(i).getSpinnerName();
                // When not editable, the option whose label is exactly "Planned" is preselected:
                // its id becomes statusId, its label the text, and the dropdown is disabled. If no
                // label matches, statusId stays "" and the dropdown stays enabled, so Status must
                // still be picked.
                if (!isEditable && arrListDropdownStatus.get(i).getSpinnerName().equals("Planned")) {
                    statusId = arrListDropdownStatus.get(i).getSpinnerId();
                    txt = arrListDropdownStatus.get(i).getSpinnerName();
                    dropdown_status.setEnabled(false);
                }
            }
            dropdown_status.setItems(statusArr);
            dropdown_status.setText(txt);
        } else dropdown_status.setText("Status not available");
    }

    /**
     * This method is used to populate hour dropdown Spinner.
     */
    private void prepareHourDropDownSpinner() {
        // The start and end hour dropdowns share one resource array and both start on its first
        // entry. The minute dropdowns work the same way, which is why untouched start and end
        // times are equal.
        String[] hourArr = getResources().getStringArray(R.array.hourSpinnerList);
        dropdown_stime_hour.setItems(hourArr);
        dropdown_etime_hour.setItems(hourArr);
        dropdown_stime_hour.setText(hourArr[0]);
        dropdown_etime_hour.setText(hourArr[0]);
    }

    /**
     * This method is used to populate minute dropdown Spinner.
     */
    private void prepareMinuteDropDownSpinner() {
        String[] minArr = getResources().getStringArray(R.array.minSpinnerList);
        dropdown_stime_min.setItems(minArr);
        dropdown_etime_min.setItems(minArr);
        dropdown_stime_min.setText(minArr[0]);
        dropdown_etime_min.setText(minArr[0]);
    }

    /**
     * This method is used to manage dropdown’s click events.
     */
    private void dropDownClickEvents() {
        dropdown_activity_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list built in fetchMultipleDropDownListData, because the
                // dropdown items were taken from it in the same order.
                dropdown_activity_type.setTag(arrListDropdownActivityType.get(position).getSpinnerId());
                activityTypeId = arrListDropdownActivityType.get(position).getSpinnerId();
                // Picking a type also switches whether Related to and Source are required at
                // submit.
                isRelatedToMandatory = arrListDropdownActivityType.get(position).getMandatory();
            }
        });
        dropdown_relatedto_cat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropdown_relatedto_cat.setTag(arrListDropdownRelatedTo.get(position).getSpinnerId());
                relatedToCatId = arrListDropdownRelatedTo.get(position).getSpinnerId();
                // A new category makes the earlier source obsolete: the field is cleared, sourceId
                // is reset to "0" and the suggestions are refetched for this category.
                actv_source.setEnabled(true);
                actv_source.setText("");
                sourceId = "0";
                fetchAutoCompleteSourceListData();
            }
        });
        dropdown_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag and statusId receive the same id. Submit reads only statusId.
                dropdown_status.setTag(arrListDropdownStatus.get(position).getSpinnerId());
                statusId = arrListDropdownStatus.get(position).getSpinnerId();
            }
        });
    }

    /**
     * This method is used to check Storage Permission is granted or not.
     */
    private boolean checkStoragePermission() {
        // Both read and write access must be granted for the picker to open directly.
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This method is used to request for Storage Permission.
     */
    private void requestPermission(int permissionCode) {
        // Only WRITE_EXTERNAL_STORAGE is requested, and the result handler checks only
        // grantResults[0], so this one grant opens the file browser.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCode);
    }

    /**
     * This method will take action from Permission Dialog (Allow/Deny).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case AppConstants.STORAGE_PERMISSION_REQ:
                // An empty result, which happens when the request is interrupted, is treated like
                // a denial. Both show a dialog whose Retry requests again, while Cancel just
                // closes it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileBrowser();
                } else {
                    Utils.showCustomAlertDialog(activity, "Storage Permission",
                            "To add attachment we need access to your storage device. Please allow permission to continue.", "Retry", true, "Cancel", true, new CustomAlertDialogListener() {
                                @Override
                                public void positiveButtonWork() {
                                    requestPermission(AppConstants.STORAGE_PERMISSION_REQ);
                                }

                                @Override
                                public void negativeButtonWork() {
                                }
                            });
                }
                break;
        }
    }

    /**
     * This method is used to set the source autocomplete's item click event.
     */
    private void clickEvents() {
        actv_source.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is found by matching the current field text against every source name.
                // The loop has no break, so with duplicate names the last match wins. Without a
                // match, sourceId keeps its current value, so typing a name without picking a
                // suggestion never sets it.
                for (int i = 0; i < arrListDropdownSource.size(); i++) {
                    if (arrListDropdownSource.get(i).getSpinnerName().equals(actv_source.getText().toString())) {
                        sourceId = arrListDropdownSource.get(i).getSpinnerId();
                    }
                }
            }
        });
    }
}
