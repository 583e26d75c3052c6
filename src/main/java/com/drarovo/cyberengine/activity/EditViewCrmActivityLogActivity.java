/*
 * Shows one CRM activity log entry passed in through the launching intent, either for editing or
 * for read-only viewing, and sends edits back to the server. onCreate copies the entry into
 * working fields and into a parallel set of baseline fields, fills the views, then starts two
 * server fetches. Their callbacks build the activity type, related-to, status and source choices
 * and preselect the entries that match the working values. Dropdown and autocomplete listeners
 * update the working fields, and picked files are added both to an upload list and to the
 * displayed attachment list. On submit the form is validated and compared with the baseline; if
 * anything changed, it is serialized to JSON and sent with the new files through a multipart task,
 * while attachment deletions come back through the two listener callbacks.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.drarovo.cyberengine.adapter.CRMAttachmentListAdapter;
import com.drarovo.cyberengine.async_task.DeleteAttachmentViaMultipartATask;
import com.drarovo.cyberengine.async_task.SendActivityLogViaMultipartATask;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.drarovo.cyberengine.helpers.PathUtil;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.listener.DeleteUploadedAttachmentListener;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.listener.UpdateAttachmentListListener;
import com.drarovo.cyberengine.models.CrmActivityLogModel.AttachmentList;
import com.drarovo.cyberengine.models.CrmActivityLogModel.CrmAttachmentListModel;
import com.drarovo.cyberengine.models.CrmActivityLogModel.DailyLog;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.drarovo.cyberengine.models.SpinnerModel2;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The attachment adapter reports delete requests through updateAttachmentList, and the server
 * delete task reports its response through deleteAttachment.
 */
public class EditViewCrmActivityLogActivity extends AppCompatActivity implements UpdateAttachmentListListener, DeleteUploadedAttachmentListener {

    private Activity mActivity;
    private Prefs mPrefs;
    private VolleyTaskManager mVolleyTaskManager;
    private ArrayList<SpinnerModel2> arrListDropdownActivityType;
    private ArrayList<SpinnerModel> arrListDropdownRelatedTo;
    private ArrayList<SpinnerModel> arrListDropdownStatus;
    private ArrayList<SpinnerModel> arrListDropdownSource;
    /**
     * Holds only the files picked in this screen session. It is the set uploaded on submit, and a
     * non-empty list counts as a change even when every form field matches the baseline.
     */
    private ArrayList<CrmAttachmentListModel> arrList_NewAddedAttachment = new ArrayList<>();
    /**
     * Replaced in onCreate by the received entry's own list and then shared with the adapter, so
     * items added in onActivityResult or removed in deleteAttachment appear on screen after
     * notifyDataSetChanged.
     */
    private ArrayList<AttachmentList> arrList_Attachment = new ArrayList<>();
    private DailyLog mReceivedObject;
    private TextView tv_activity_title, tv_planning_date;
    private EditText et_log_desc, et_attached_doc_desc;
    private LinearLayout ll_buttons;
    private Button btn_add_edit_cancel, btn_add_edit_submit, btn_attach_doc;
    private RecyclerView rv_attachment_list;
    private AutoCompleteTextView actv_source;
    private DropDownViewForXML dropdown_activity_type, dropdown_relatedto_cat, dropdown_status, dropdown_stime_hour, dropdown_stime_min, dropdown_etime_hour, dropdown_etime_min;
    private CRMAttachmentListAdapter sAttachAdapter;

    /**
     * Working values read by the submit handler. They start from the received entry and are then
     * overwritten by the dropdown listeners, the date picker and the fields read back at submit
     * time.
     */
    private String logDesc = "", activityTypeId = "", activityTypeName = "", relatedToCatId = "", relatedToCatName = "",
            sourceId = "", sourceName = "", statusId = "", planningDate = "",
            sTimeHour = "0", sTimeMin = "0", eTimeHour = "0", eTimeMin = "0", startDateTime = "", endDateTime = "";

    /**
     * Baseline snapshot taken in onCreate. Submit compares each working value against it and shows
     * "No change to save." when all of them match and no file was added. tempStatusId is later
     * replaced by prepareStatusDropDownSpinner.
     */
    private String temLogDesc = "", tempActivityTypeId = "", tempActivityTypeName = "", tempRelatedToCatId = "", tempRelatedToCatName = "",
            tempSourceId = "", tempSourceName = "", tempStatusId = "", tempPlanningDate = "",
            tempSTimeHour = "0", tempSTimeMin = "0", tempETimeHour = "0", tempETimeMin = "0";

    /**
     * Copied from the chosen activity type's validate_source flag. When true, submit also requires
     * the activity type, the related-to category and a source.
     */
    private Boolean isRelatedToMandatory = false;
    /**
     * "VIEW" disables every input and hides the buttons; any other value leaves the form editable.
     * The value is also handed to the attachment adapter.
     */
    private String editOrViewStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_activity_log);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setElevation(Utils.convertDpToPixel(6, EditViewCrmActivityLogActivity.this));
        initializeViews();

        // The edit title is the default and is overwritten below in view mode.
        tv_activity_title.setText("Edit Activity Log");

        //getting objects via intent
        mReceivedObject = getIntent().getParcelableExtra("TAG_EDIT_ACTIVITYLOG_OBJECT");
        // The intent must carry both extras: the mode string and the received entry are used below
        // without null checks.
        editOrViewStatus = getIntent().getStringExtra("TAG_EDIT_OR_VIEW");

        if (editOrViewStatus.equals("VIEW")) {
            tv_activity_title.setText("View Activity Log");
            //editText disable
            et_log_desc.setEnabled(false);
            //dropdown disable
            dropdown_activity_type.setEnabled(false);
            tv_planning_date.setEnabled(false);
            dropdown_stime_hour.setEnabled(false);
            dropdown_stime_min.setEnabled(false);
            dropdown_etime_hour.setEnabled(false);
            dropdown_etime_min.setEnabled(false);
            dropdown_relatedto_cat.setEnabled(false);

            actv_source.setEnabled(false);
            dropdown_status.setEnabled(false);
            //attachment details
            et_attached_doc_desc.setEnabled(false);
            //disable and hide buttons
            btn_add_edit_cancel.setEnabled(false);
            btn_add_edit_submit.setEnabled(false);
            btn_attach_doc.setEnabled(false);
            // Hiding the button row removes cancel and submit in view mode, so
            // onSubmitAddActivityLogClick cannot be reached from it.
            ll_buttons.setVisibility(View.GONE);
        }
        logDesc = mReceivedObject.getDescription();
        activityTypeId = mReceivedObject.getActivityTypeId();
        activityTypeName = mReceivedObject.getActivityType();
        relatedToCatId = mReceivedObject.getRelatedToCatId();
        relatedToCatName = mReceivedObject.getRelatedToCatName();
        sourceId = mReceivedObject.getRelatedToId();
        sourceName = mReceivedObject.getRelatedToName();
        statusId = mReceivedObject.getStatus();
        planningDate = mReceivedObject.getStartDate();
        // The date is kept as yyyy-MM-dd because submit parses it with the pattern "yyyy-MM-dd
        // HH:mm:ss" and Utils.isStatusEditable receives it in this form.
        planningDate = Utils.changeDateTimeFormat(planningDate, "MM/dd/yyyy", "yyyy-MM-dd");
        //convert 24 hour values to 12 hour values
        Integer startHour = Integer.parseInt(mReceivedObject.getStartDateHour());
        sTimeHour = String.valueOf(startHour > 12 ? startHour - 12 : startHour);
        if (sTimeHour.length() == 1)
            sTimeHour = "0" + sTimeHour;

        // Same 24-to-12 conversion and zero padding for the end hour; for example 18 becomes "06".
        Integer EndHour = Integer.parseInt(mReceivedObject.getEndDateHour());
        eTimeHour = String.valueOf(EndHour > 12 ? EndHour - 12 : EndHour);
        if (eTimeHour.length() == 1)
            eTimeHour = "0" + eTimeHour;

        // Minutes are only padded, so "5" becomes "05". This lets them match the minute list, and
        // submit compares them with the baseline as strings.
        sTimeMin  = mReceivedObject.getStartDateMin();
        if (sTimeMin.length() == 1)
            sTimeMin = "0" + sTimeMin;

        eTimeMin = mReceivedObject.getEndDateMin();
        if (eTimeMin.length() == 1)
            eTimeMin = "0" + eTimeMin;

        // This is the list object the adapter will display, so later additions and removals go to
        // the received entry's list.
        arrList_Attachment = mReceivedObject.getAttachmentList();

        // The baseline description skips the first 21 characters, the same text that is placed in
        // et_log_desc below, so an untouched description compares equal on submit. The received
        // description must be at least 21 characters long, or substring throws.
        temLogDesc = logDesc.substring(21);
        // From here every working value is copied into its baseline field, after the hour and
        // minute formatting above, so both sides use the same formats.
        tempActivityTypeId = activityTypeId;
        tempActivityTypeName = activityTypeName;
        tempRelatedToCatId = relatedToCatId;
        tempRelatedToCatName = relatedToCatName;
        tempSourceId = sourceId;
        tempSourceName = sourceName;
        tempStatusId = statusId;
        tempPlanningDate = planningDate;
        tempSTimeHour = sTimeHour;
        tempSTimeMin = sTimeMin;
        tempETimeHour = eTimeHour;
        tempETimeMin = eTimeMin;

        //edittext
        et_log_desc.setText(logDesc.substring(21));
        //general
        tv_planning_date.setText(Utils.changeDateTimeFormat(mReceivedObject.getStartDate(),"MM/dd/yyyy", "dd MMM yyyy"));
        // The date view is disabled in both modes, so planningDate keeps the received value unless
        // the view is enabled again.
        tv_planning_date.setEnabled(false);
        //attachment list
        rv_attachment_list.setHasFixedSize(true);
        rv_attachment_list.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_attachment_list.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the same list instance plus the mode string, which it can use to tell
        // view mode from edit mode for its rows.
        sAttachAdapter = new CRMAttachmentListAdapter(mActivity, arrList_Attachment, editOrViewStatus);
        rv_attachment_list.setAdapter(sAttachAdapter);
        sAttachAdapter.setUpdateAttachmentListListener(EditViewCrmActivityLogActivity.this);

        // Both fetches return asynchronously, so the type, related-to, status and source choices
        // appear later. The hour and minute spinners are filled at once from resources. The
        // listeners attached afterwards index into lists that only exist once the callbacks have
        // run.
        fetchMultipleDropDownListData();
        fetchAutoCompleteSourceListData();
        prepareHourDropDownSpinner();
        prepareMinuteDropDownSpinner();
        dropDownClickEvents();
        clickEvents();
    }

    private void initializeViews() {
        mActivity = EditViewCrmActivityLogActivity.this;
        mVolleyTaskManager = new VolleyTaskManager(mActivity);
        mPrefs = new Prefs(mActivity);

        tv_activity_title = findViewById(R.id.tv_activity_title);
        tv_planning_date = findViewById(R.id.tv_planning_date);
        et_log_desc = findViewById(R.id.et_log_desc);
        et_attached_doc_desc = findViewById(R.id.et_attached_doc_desc);
        ll_buttons = findViewById(R.id.ll_buttons);
        btn_add_edit_cancel = findViewById(R.id.btn_add_edit_cancel);
        btn_add_edit_submit = findViewById(R.id.btn_add_edit_submit);
        btn_attach_doc = findViewById(R.id.btn_attach_doc);
        rv_attachment_list = findViewById(R.id.rv_attachment_list);
        actv_source = findViewById(R.id.actv_source);
        dropdown_activity_type = findViewById(R.id.dropdown_activity_type);
        dropdown_relatedto_cat = findViewById(R.id.dropdown_relatedto_cat);
        dropdown_status = findViewById(R.id.dropdown_status);
        dropdown_stime_hour = findViewById(R.id.dropdown_stime_hour);
        dropdown_stime_min = findViewById(R.id.dropdown_stime_min);
        dropdown_etime_hour = findViewById(R.id.dropdown_etime_hour);
        dropdown_etime_min = findViewById(R.id.dropdown_etime_min);

        dropdown_activity_type.setTag("");
        dropdown_relatedto_cat.setTag("");
        dropdown_status.setTag("");
        dropdown_stime_hour.setTag("");
        dropdown_stime_min.setTag("");
        dropdown_etime_hour.setTag("");
        dropdown_etime_min.setTag("");
    }

    /**
     * A single request returns three option lists (activity types, related-to categories and
     * statuses). Each list is parsed into its own array and then turned into dropdown items by its
     * prepare method.
     */
    private void fetchMultipleDropDownListData() {
        HashMap<String, Object> jsonValues = new HashMap<>();
        jsonValues.put("user_id", mPrefs.getUserId());
        mVolleyTaskManager.fetchCRMActivityLogMultipleDropDownList(jsonValues, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The lists are only rebuilt when the response status is true. On false or on
                // error nothing changes.
                if (response.optBoolean("status")) {
                    arrListDropdownActivityType = new ArrayList<>();
                    arrListDropdownRelatedTo = new ArrayList<>();
                    arrListDropdownStatus = new ArrayList<>();
                    JSONObject jsonObjectResult = response.optJSONObject("result");
                    if (jsonObjectResult != null) {

                        JSONArray jsonArrayActivityType = jsonObjectResult.optJSONArray("activity_type");
                        if (jsonArrayActivityType != null && jsonArrayActivityType.length() > 0) {
                            for (int i = 0; i < jsonArrayActivityType.length(); i++) {
                                // SpinnerModel2 stores validate_source as its third value, which
                                // prepareActivityTypeDropDownSpinner and the type listener read
                                // back through getMandatory.
                                SpinnerModel2 dropdownActivityTypeModel = new SpinnerModel2(
                                        jsonArrayActivityType.optJSONObject(i).optString("option_value"),
                                        jsonArrayActivityType.optJSONObject(i).optString("option_text"),
                                        jsonArrayActivityType.optJSONObject(i).optBoolean("validate_source"));
                                arrListDropdownActivityType.add(dropdownActivityTypeModel);
                            }
                        }
                        // This is called even when the array is missing or empty; with no items
                        // the dropdown shows "Activity type not available".
                        prepareActivityTypeDropDownSpinner();

                        JSONArray jsonArraySourceType = jsonObjectResult.optJSONArray("source_type");
                        if (jsonArraySourceType.length() > 0) {
                            for (int i = 0; i < jsonArraySourceType.length(); i++) {
                                SpinnerModel dropdownSourceTypeModel = new SpinnerModel(
                                        jsonArraySourceType.optJSONObject(i).optString("option_value"),
                                        jsonArraySourceType.optJSONObject(i).optString("option_text"));
                                arrListDropdownRelatedTo.add(dropdownSourceTypeModel);
                            }
                        }
                        prepareRelatedToDropDownSpinner();

                        JSONArray jsonArrayStatusList = jsonObjectResult.optJSONArray("status_list");
                        if (jsonArrayStatusList.length() > 0) {
                            for (int i = 0; i < jsonArrayStatusList.length(); i++) {
                                SpinnerModel dropdownStatusListModel = new SpinnerModel(
                                        jsonArrayStatusList.optJSONObject(i).optString("option_value"),
                                        jsonArrayStatusList.optJSONObject(i).optString("option_text"));
                                arrListDropdownStatus.add(dropdownStatusListModel);
                            }
                        }
                        // The status dropdown's editability is derived from the planning date each
                        // time the statuses load.
                        prepareStatusDropDownSpinner(Utils.isStatusEditable(planningDate));
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Requests the source names for the current relatedToCatId with an empty search text. It runs
     * once from onCreate and again each time a related-to category is picked, replacing both
     * source lists.
     */
    private void fetchAutoCompleteSourceListData() {
        HashMap<String, Object> jsonValues = new HashMap<>();
        jsonValues.put("user_id", mPrefs.getUserId());
        jsonValues.put("source_type", relatedToCatId);
        jsonValues.put("search_text", "");
        mVolleyTaskManager.fetchCRMActivityLogAutocompleteSourceList(jsonValues, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optBoolean("status")) {
                    arrListDropdownSource = new ArrayList<>();
                    ArrayList<String> arrListDropdownSourceString = new ArrayList<>();
                    JSONObject jsonObjectResult = response.optJSONObject("result");
                    JSONArray jArraySource = jsonObjectResult.optJSONArray("sources");
                    if (jArraySource != null && jArraySource.length() > 0) {
                        for (int i = 0; i < jArraySource.length(); i++) {
                            SpinnerModel dropdownSourceModel = new SpinnerModel(jArraySource.optJSONObject(i).optString("id"), jArraySource.optJSONObject(i).optString("name"));
                            arrListDropdownSource.add(dropdownSourceModel);
                            arrListDropdownSourceString.add(jArraySource.optJSONObject(i).optString("name"));

                            // The field is only prefilled when both id and name match the current
                            // source. After a related-to change both are cleared, so nothing is
                            // prefilled then.
                            if (jArraySource.optJSONObject(i).optString("id").equals(sourceId) &&
                                    jArraySource.optJSONObject(i).optString("name").equals(sourceName)) {
                                actv_source.setText(sourceName);
                                if (editOrViewStatus.equals("VIEW"))
                                    actv_source.setEnabled(false);
                                else
                                    actv_source.setEnabled(true);
                            }
                        }
                    }
                    // The autocomplete adapter holds names only; clickEvents looks up the id by
                    // the chosen name.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mActivity, R.layout.item_autocomplete_hint, arrListDropdownSourceString);
                    actv_source.setAdapter(dataAdapter);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The picker opens on today's date, not on planningDate. The chosen date is stored as
     * yyyy-MM-dd, shown as dd MMM yyyy, and the status dropdown is rebuilt with editability
     * recomputed for that date.
     */
    public void onSelectPlanningDateClick(View v) {
        Calendar sCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        sCalendar.set(year, monthOfYear, dayOfMonth);
                        // The captured calendar keeps the current time of day after set(), but the
                        // format keeps only the date.
                        planningDate = sdf.format(sCalendar.getTime());
                        tv_planning_date.setText(Utils.changeDateTimeFormat(planningDate, "yyyy-MM-dd", "dd MMM yyyy"));
                        tv_planning_date.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                        prepareStatusDropDownSpinner(Utils.isStatusEditable(planningDate));
                    }
                }, sCalendar
                .get(Calendar.YEAR), sCalendar.get(Calendar.MONTH), sCalendar
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Opens the file chooser directly when storage access is already granted; otherwise it asks,
     * and onRequestPermissionsResult continues the flow.
     */
    public void onAddAttachmentButtonClick(View v) {
        if (checkStoragePermission())
            openFileBrowser();
        else
            requestPermission(AppConstants.STORAGE_PERMISSION_REQ);
    }

    public void onAddActivityLogCloseClick(View v) {
        finish();
    }

    /**
     * Fills the type dropdown and preselects the entry whose id and name both equal the working
     * values. On a match it also restores isRelatedToMandatory from that entry, so submit
     * validation applies even if the user never touches the type. Without a match a placeholder is
     * shown while activityTypeId keeps the received value.
     */
    private void prepareActivityTypeDropDownSpinner() {
        if (arrListDropdownActivityType.size() > 0) {
            String[] stringArray = new String[arrListDropdownActivityType.size()];
            String selectAbleText = "Select activity type";
            for (int i = 0; i < arrListDropdownActivityType.size(); i++) {
                stringArray[i] = arrListDropdownActivityType.get(i).getSpinnerName();
                if ((arrListDropdownActivityType.get(i).getSpinnerId()).equals(activityTypeId) &&
                        (arrListDropdownActivityType.get(i).getSpinnerName()).equals(activityTypeName)) {
                    selectAbleText = activityTypeName;
                    isRelatedToMandatory = arrListDropdownActivityType.get(i).getMandatory();
                }
            }
            dropdown_activity_type.setItems(stringArray);
            //set selectable text in spinner
            dropdown_activity_type.setText(selectAbleText);
        } else
            dropdown_activity_type.setText("Activity type not available");
    }

    /**
     * Same id-and-name matching as the type dropdown. Without a match the placeholder is shown and
     * relatedToCatId keeps the received value.
     */
    private void prepareRelatedToDropDownSpinner() {
        if (arrListDropdownRelatedTo.size() > 0) {
            String[] stringArray = new String[arrListDropdownRelatedTo.size()];
            String selectAbleText = "Select related to";
            for (int i = 0; i < arrListDropdownRelatedTo.size(); i++) {
                stringArray[i] = arrListDropdownRelatedTo.get(i).getSpinnerName();
                if ((arrListDropdownRelatedTo.get(i).getSpinnerId()).equals(relatedToCatId) &&
                        (arrListDropdownRelatedTo.get(i).getSpinnerName()).equals(relatedToCatName)) {
                    selectAbleText = relatedToCatName;
                }
            }
            dropdown_relatedto_cat.setItems(stringArray);
            //set selectable text in spinner
            dropdown_relatedto_cat.setText(selectAbleText);
        } else
            dropdown_relatedto_cat.setText("Related to not available");
    }

    /**
     * Fills the status dropdown and, when isEditAble is false, disables it. It is called both
     * after the statuses load and after each date pick.
     */
    private void prepareStatusDropDownSpinner(Boolean isEditAble) {
        if (arrListDropdownStatus.size() > 0) {
            String[] stringArray = new String[arrListDropdownStatus.size()];
            String selectAbleText = "Select status";
            for (int i = 0; i < arrListDropdownStatus.size(); i++) {
                stringArray[i] = arrListDropdownStatus.get(i).getSpinnerName();
                // The received status holds the status name. On a name match it is replaced by
                // that entry's id (in the baseline too), so from here on statusId carries the id
                // that gets submitted, while the dropdown shows the name.
                if ((arrListDropdownStatus.get(i).getSpinnerName()).equals(statusId)) {
                    selectAbleText = arrListDropdownStatus.get(i).getSpinnerName();
                    statusId = tempStatusId = arrListDropdownStatus.get(i).getSpinnerId();
                }
                // This branch only ever disables; nothing in this method enables the dropdown
                // again, and with an empty status list the dropdown is not disabled.
                if (!isEditAble)
                    dropdown_status.setEnabled(false);
            }
            dropdown_status.setItems(stringArray);
            //set selectable text in spinner
            dropdown_status.setText(selectAbleText);
        } else {
            dropdown_status.setText("Status not available");
        }
    }

    /**
     * Both hour spinners share the resource list. Their text is set only when the padded hour is
     * one of its entries; otherwise they keep the text given by the layout.
     */
    private void prepareHourDropDownSpinner() {
        String[] stringArray = getResources().getStringArray(R.array.hourSpinnerList);
        dropdown_stime_hour.setItems(stringArray);
        dropdown_etime_hour.setItems(stringArray);

        if (Arrays.asList(stringArray).contains(sTimeHour))
            dropdown_stime_hour.setText(sTimeHour);
        if (Arrays.asList(stringArray).contains(eTimeHour))
            dropdown_etime_hour.setText(eTimeHour);
    }

    /**
     * Same rule as the hours: a minute such as "05" is preselected only when the minute resource
     * list contains exactly that string.
     */
    private void prepareMinuteDropDownSpinner() {
        String[] stringArray = getResources().getStringArray(R.array.minSpinnerList);
        dropdown_stime_min.setItems(stringArray);
        dropdown_etime_min.setItems(stringArray);

        if (Arrays.asList(stringArray).contains(sTimeMin))
            dropdown_stime_min.setText(sTimeMin);
        if (Arrays.asList(stringArray).contains(eTimeMin))
            dropdown_etime_min.setText(eTimeMin);
    }

    /**
     * True only when both the read and the write storage permissions are granted.
     */
    private boolean checkStoragePermission() {
        int read = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(final int type) {
        // Only WRITE_EXTERNAL_STORAGE is requested, so grantResults[0] in the result handler
        // refers to that permission.
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant opens the chooser straight away. A denial, or an empty result array, shows a
        // dialog whose Retry button asks again and whose Cancel does nothing.
        if (requestCode == AppConstants.STORAGE_PERMISSION_REQ) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFileBrowser();
            } else {
                Utils.showCustomAlertDialog(mActivity, "Storage Permission", "To add attachment we need access to your storage device. Please allow permission to continue.", "Retry", true, "Cancel", true, new CustomAlertDialogListener() {
                    @Override
                    public void positiveButtonWork() {
                        requestPermission(AppConstants.STORAGE_PERMISSION_REQ);
                    }

                    @Override
                    public void negativeButtonWork() {
                    }
                });
            }
        }
    }

    /**
     * Accepts any MIME type through a chooser. The pick returns in onActivityResult under
     * RESULT_CODE_FILE_CHOOSER.
     */
    private void openFileBrowser() {
        // open Android file manager
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), AppConstants.RESULT_CODE_FILE_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == AppConstants.RESULT_CODE_FILE_CHOOSER) {
            Uri uri = data.getData();
            String vUri = uri.toString();
            String filePath = "";
            try {
                // If path resolution throws, filePath stays "" and is still stored with the new
                // attachment next to its URI.
                filePath = PathUtil.getPath(mActivity, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String fileName = null;
            Long fileSize = null;
            // Name and size come from the content provider for content URIs and from the file
            // itself for file URIs. For any other scheme fileSize stays null, so nothing is added.
            if (vUri.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        fileSize = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            } else if (vUri.startsWith("file://")) {
                File myFile = new File(filePath);
                fileName = myFile.getName();
                fileSize = myFile.length();
            }

            // 10 MB limit
            if (fileSize != null && fileSize > AppConstants.UPLOAD_FILE_SIZE_LIMIT) {
                Toast.makeText(mActivity, "Maximum file size is 10mb.", Toast.LENGTH_SHORT).show();
            } else if (fileSize != null) {
                // The same random tag goes into both lists, so a local delete reported by the
                // adapter can find the matching upload entry by its temp id.
                String tempIdTag = Utils.generateFiveDigitRandomNumber();
                arrList_NewAddedAttachment.add(new CrmAttachmentListModel(tempIdTag, fileName, filePath, vUri));
                arrList_Attachment.add(new AttachmentList(tempIdTag, "-1", "", "", fileName, "", true));
            }
            // Runs even when nothing was added, which is harmless for the adapter.
            sAttachAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each listener indexes its backing list by the clicked position. This holds because each
     * dropdown's items were built from that same list in order.
     */
    private void dropDownClickEvents() {
        dropdown_activity_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropdown_activity_type.setTag(arrListDropdownActivityType.get(position).getSpinnerId());
                activityTypeId = arrListDropdownActivityType.get(position).getSpinnerId();
                activityTypeName = arrListDropdownActivityType.get(position).getSpinnerName();
                // Choosing a new type also switches whether submit must check related-to and
                // source.
                isRelatedToMandatory = arrListDropdownActivityType.get(position).getMandatory();
            }
        });
        dropdown_relatedto_cat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropdown_relatedto_cat.setTag(arrListDropdownRelatedTo.get(position).getSpinnerId());
                relatedToCatId = arrListDropdownRelatedTo.get(position).getSpinnerId();
                relatedToCatName = arrListDropdownRelatedTo.get(position).getSpinnerName();

                //call source list API
                actv_source.setEnabled(true);
                actv_source.setText("");
                sourceId = "";
                sourceName = "";
                fetchAutoCompleteSourceListData();
            }
        });
        dropdown_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropdown_status.setTag(arrListDropdownStatus.get(position).getSpinnerId());
                // Picking a status stores its id, the same form that prepareStatusDropDownSpinner
                // writes after a name match.
                statusId = arrListDropdownStatus.get(position).getSpinnerId();
            }
        });
    }

    /**
     * The autocomplete gives back only the chosen name, so its id is found by scanning the source
     * list.
     */
    private void clickEvents() {
        //source autocomplete text
        actv_source.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loop has no break, so with duplicate names the last match sets sourceId.
                // Text typed without picking a suggestion leaves sourceId unchanged.
                for (int i = 0; i < arrListDropdownSource.size(); i++) {
                    if (arrListDropdownSource.get(i).getSpinnerName().equals(actv_source.getText().toString())) {
                        sourceId = arrListDropdownSource.get(i).getSpinnerId();
                    }
                }
            }
        });
    }

    /**
     * Only when online: reads the fields, collects numbered errors, rejects an unchanged form, and
     * otherwise builds the JSON request and hands it to the multipart upload task.
     */
    public void onSubmitAddActivityLogClick(View v) {
        if (Utils.checkConnectivity(mActivity)) {
            logDesc = et_log_desc.getText().toString().trim();
            sTimeHour = dropdown_stime_hour.getText().toString();
            sTimeMin = dropdown_stime_min.getText().toString();
            eTimeHour = dropdown_etime_hour.getText().toString();
            eTimeMin = dropdown_etime_min.getText().toString();
            sourceName = actv_source.getText().toString().trim();
            // Only new files count as a change. Uploaded attachments are deleted through their own
            // server call, not through submit.
            Boolean isAttachmentAdded = arrList_NewAddedAttachment.size() > 0;

            // Each error gets the next number. For example an empty description plus unparsable
            // times gives "1. Log description" and "2. Start and end time" on separate lines.
            int fieldCheckCount = 0;
            String strError = "";
            if (logDesc.isEmpty())
                strError = strError + ++fieldCheckCount + ". Log description";
            // These checks run only when the chosen activity type requires source. An id of "0" or
            // an empty source text is then reported.
            if (isRelatedToMandatory) {
                if (activityTypeId.equals("0"))
                    strError = strError + "\n" + ++fieldCheckCount + ". Activity type";
                if (relatedToCatId.equals("0"))
                    strError = strError + "\n" + ++fieldCheckCount + ". Related to";
                if (sourceName.isEmpty())
                    strError = strError + "\n" + ++fieldCheckCount + ". Source";
            }
            try {
                //check time is valid or not
                int sTimeHour24 = Integer.parseInt(sTimeHour), eTimeHour24 = Integer.parseInt(eTimeHour);
                sTimeHour24 = sTimeHour24 >= 1 && sTimeHour24 <= 6 ? sTimeHour24 + 12 : sTimeHour24;
                eTimeHour24 = eTimeHour24 >= 1 && eTimeHour24 <= 6 ? eTimeHour24 + 12 : eTimeHour24;
                // The label follows the same split: 1 to 6 and 12 get " PM", every other hour gets
                // " AM". So "02" gives " PM" and "09" gives " AM".
                String aM_pM_Start = Integer.parseInt(sTimeHour) >= 1 && Integer.parseInt(sTimeHour) <= 6 || Integer.parseInt(sTimeHour) == 12 ? " PM" : " AM";
                String aM_pM_End = Integer.parseInt(eTimeHour) >= 1 && Integer.parseInt(eTimeHour) <= 6 || Integer.parseInt(eTimeHour) == 12 ? " PM" : " AM";
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // Non-numeric hour text or an unparsable date throws here, and the catch below
                // adds a single "Start and end time" error.
                Date date1 = dateFormat.parse(planningDate + " " + String.valueOf(sTimeHour24) + ":" + sTimeMin + ":00");
                Date date2 = dateFormat.parse(planningDate + " " + String.valueOf(eTimeHour24) + ":" + eTimeMin + ":00");
                // The end must be strictly later, so equal times are rejected. The strings sent
                // keep the 12-hour text plus the label, in the form planningDate, a space,
                // "02:30", then " PM".
                if (date1.before(date2)) {
                    startDateTime = planningDate + " " + sTimeHour + ":" + sTimeMin + aM_pM_Start;
                    endDateTime = planningDate + " " + eTimeHour + ":" + eTimeMin + aM_pM_End;
                } else
                    strError = strError + "\n" + ++fieldCheckCount + ". End time must be after start time.";

            } catch (Exception e) {
                e.printStackTrace();
                strError = strError + "\n" + ++fieldCheckCount + ". Start and end time";
            }

            // Any error stops the submit; the dialog lists the errors and sends nothing.
            if (fieldCheckCount > 0)
                Utils.showCustomAlertDialog(mActivity, "Missing Fields!", strError, "Ok", true, "Cancel", false, new CustomAlertDialogListener() {
                    @Override
                    public void positiveButtonWork() {
                    }

                    @Override
                    public void negativeButtonWork() {
                    }
                });
            else if (temLogDesc.equals(logDesc) && tempActivityTypeId.equals(activityTypeId) &&
                    tempActivityTypeName.equals(activityTypeName) && tempRelatedToCatId.equals(relatedToCatId) &&
                    tempRelatedToCatName.equals(relatedToCatName) && tempSourceId.equals(sourceId) &&
                    tempSourceName.equals(sourceName) && tempStatusId.equals(statusId) &&
                    tempPlanningDate.equals(planningDate) && Integer.parseInt(tempSTimeHour) == Integer.parseInt(sTimeHour) &&
                    Integer.parseInt(tempETimeHour) == Integer.parseInt(eTimeHour) && tempSTimeMin.equals(sTimeMin) &&
                    tempETimeMin.equals(eTimeMin) && !isAttachmentAdded) {
                // Reached only when every working value equals its baseline and no file was added.
                // Hours are compared as integers, so "3" and "03" count as equal, while minutes
                // are compared as strings.
                Utils.showCustomAlertDialog(mActivity, "Submit Report", "No change to save.", "Ok", true, "Cancel", false, new CustomAlertDialogListener() {
                    @Override
                    public void positiveButtonWork() {
                    }

                    @Override
                    public void negativeButtonWork() {
                    }
                });
            } else {
                // The body is an "Activity" object plus an "ActivityDocuments" array with one
                // entry for each newly added file.
                JSONObject jsonRequestSendLead = new JSONObject();
                try {
                    JSONObject jsonObjectActivity = new JSONObject();
                    jsonObjectActivity.put("ACTIVITY_ID", mReceivedObject.getActivityId());
                    jsonObjectActivity.put("DESCRIPTION", logDesc);
                    jsonObjectActivity.put("ACTIVITY_TYPE_ID", activityTypeId);
                    jsonObjectActivity.put("ACTIVITY_TYPE", activityTypeName);
                    jsonObjectActivity.put("ASSIGNED_TO_ID", mPrefs.getUserId());
                    jsonObjectActivity.put("ASSIGNED_TO_NAME", new Prefs(mActivity).getUserName());
                    // START_DATE and END_DATE carry AppConstants.NULL; the chosen times travel
                    // only in the two _STRING fields.
                    jsonObjectActivity.put("START_DATE", AppConstants.NULL);
                    jsonObjectActivity.put("END_DATE", AppConstants.NULL);
                    jsonObjectActivity.put("START_DATE_STRING", startDateTime);
                    jsonObjectActivity.put("END_DATE_STRING", endDateTime);
                    jsonObjectActivity.put("STATUS", statusId);
                    jsonObjectActivity.put("RELATED_TO_CATEGORY_ID", relatedToCatId);
                    jsonObjectActivity.put("RELATED_TO_CATEGORY_NAME", relatedToCatName);
                    jsonObjectActivity.put("RELATED_TO_ID", sourceId);
                    jsonObjectActivity.put("RELATED_TO_NAME", sourceName);
                    jsonObjectActivity.put("CREATED_EMP_ID", mPrefs.getUserId());

                    // Each document entry carries only the original file name and ids. The file
                    // contents go to the task separately through arrList_NewAddedAttachment.
                    JSONArray jsonArrayActivityDocuments = new JSONArray();
                    if (arrList_NewAddedAttachment.size() > 0) {
                        for (int i = 0; i < arrList_NewAddedAttachment.size(); i++) {
                            JSONObject jsonArrayActivityDocument = new JSONObject();
                            jsonArrayActivityDocument.put("ATT_ACTIVITY_ID", "");
                            jsonArrayActivityDocument.put("EMP_ID", mPrefs.getUserId());
                            jsonArrayActivityDocument.put("ACTIVITY_ID", mReceivedObject.getActivityId());
                            jsonArrayActivityDocument.put("ATT_DESCRIPTION", "");
                            jsonArrayActivityDocument.put("FILE_NAME", "");
                            jsonArrayActivityDocument.put("ORIGINAL_FILE_NAME", arrList_NewAddedAttachment.get(i).getAtchName());
                            jsonArrayActivityDocuments.put(jsonArrayActivityDocument);
                        }
                    }

                    jsonRequestSendLead.put("Activity", jsonObjectActivity);
                    jsonRequestSendLead.put("ActivityDocuments", jsonArrayActivityDocuments);

                } catch (Exception e) {
                    // If a put fails, the request is still sent with whatever had been built up to
                    // that point.
                    e.printStackTrace();
                }
                // The task receives the JSON text and the list of new files, whose stored paths
                // and URIs point to the picked files.
                new SendActivityLogViaMultipartATask(mActivity, jsonRequestSendLead.toString(), arrList_NewAddedAttachment).execute();
            }
        } else {
            // With no connection nothing is read or validated; only this dialog is shown.
            Utils.showCustomAlertDialog(mActivity, "Network Error!", "You are not connected to Internet. Please connect to Internet and try again", "Ok", true, "Cancel", false, new CustomAlertDialogListener() {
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
     * A local delete removes the picked file from the upload list by temp id; this method does not
     * touch arrList_Attachment. An uploaded delete starts the server task, which reports back
     * through deleteAttachment with the same position.
     */
    @Override
    public void updateAttachmentList(int type, int position, String attachmentIdToDelete, String tempIdToDelete) {
        if (type == AppConstants.DELETE_NEW_ADDED_ATTACHMENT) { //Local Delete
            for (int i = 0; i < arrList_NewAddedAttachment.size(); i++) {
                if (arrList_NewAddedAttachment.get(i).getTempId().equals(tempIdToDelete)) {
                    arrList_NewAddedAttachment.remove(i);
                }
            }
        } else if (type == AppConstants.DELETE_UPLOADED_ATTACHMENT) { //WebService Delete attempt
            new DeleteAttachmentViaMultipartATask(mActivity, position, attachmentIdToDelete, tempIdToDelete, EditViewCrmActivityLogActivity.this).execute();
        }
    }

    /**
     * Parses the server delete response. On success the row at position is removed only after the
     * user taps Ok in the dialog. A false status shows a toast, and an unparsable response is only
     * logged.
     */
    @Override
    public void deleteAttachment(final int position, String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            Boolean status = responseObject.optBoolean("status");
            if (status) {
                // The dialog text comes from result.message in the response.
                Utils.showCustomAlertDialog(mActivity, "Delete Attachment", responseObject.optJSONObject("result").optString("message"), "Ok", true, "", false, new CustomAlertDialogListener() {
                    @Override
                    public void positiveButtonWork() {
                        arrList_Attachment.remove(position);
                        sAttachAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void negativeButtonWork() {

                    }
                });
            } else
                Toast.makeText(mActivity, "Some error occurred. Try again to delete.", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
