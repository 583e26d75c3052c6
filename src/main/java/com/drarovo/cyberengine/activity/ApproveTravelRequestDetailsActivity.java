/*
 * Shows one travel request for review and lets the user approve or reject it. onCreate reads the
 * travel id from the launching Intent, sets up the list and asks VolleyTaskManager for the request
 * details. prepareData turns the JSON reply into model lists and passes them, with six section
 * headings, to ApproveTravelRequestDetailsAdapter. The approve and reject handlers read the remark
 * field, confirm through Utils.showCustomAlertDialog, then send travel_id, user_id and remarks
 * through the matching VolleyTaskManager call. travelId, volleyTaskManager and sPref are set once
 * during onCreate and shared by every request method, and a reply whose result id is 1 closes the
 * screen.
 */
package com.drarovo.cyberengine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.ApproveTravelRequestDetailsAdapter;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel.GoingWithModel;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel.PreviousRemarks;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel.PurposeOfTrip;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel.TravelRequestDetails;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel.TripDetails;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproveTravelRequestDetailsActivity extends AppCompatActivity {

    /**
     * Same object as this, kept so the anonymous callbacks and dialog helpers can pass the
     * activity without writing ApproveTravelRequestDetailsActivity.this.
     */
    private Activity activity;
    private ImageButton ib_close;
    private RecyclerView rv_travel_details;
    private Prefs sPref;
    /**
     * Id of the request on display, read from the TAG_TRAVEL_ID extra; it stays 0 when the extra
     * is absent, and that 0 is then sent as travel_id in every request.
     */
    private int travelId;
    private VolleyTaskManager volleyTaskManager;

    /**
     * Setup order matters: views and sPref first, then travelId, then the task manager, because
     * fetchTravelRequestDetails reads both travelId and volleyTaskManager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_travel_request_details);

        initializeViews();

        // travelId must be read before the fetch below, since the request map is built from it.
        Intent intent = getIntent();
        travelId = intent.getIntExtra("TAG_TRAVEL_ID", 0);

        // Created here rather than in initializeViews, but it must exist before
        // fetchTravelRequestDetails and before any approve or reject click.
        volleyTaskManager = new VolleyTaskManager(this);
        fetchTravelRequestDetails();
    }

    /**
     * initializing all the views in this method
     */
    private void initializeViews() {
        // Assigned first so Prefs is built from this activity and later callbacks can use the
        // field.
        activity = this;
        sPref = new Prefs(activity);
        ib_close = findViewById(R.id.ib_close);

        rv_travel_details = findViewById(R.id.rv_travel_details);
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip re-measuring itself when items change.
        rv_travel_details.setHasFixedSize(true);
        rv_travel_details.setLayoutManager(new LinearLayoutManager(activity));
        rv_travel_details.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Sends only travel_id; the reply arrives through the callback, and onSuccess hands the whole
     * JSON to prepareData, which checks status itself.
     */
    private void fetchTravelRequestDetails() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("travel_id", travelId);
        volleyTaskManager.fetchTravelRequestDetails(requestMap, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                prepareData(response);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Has the public void (View) signature that Android's XML onClick attribute requires; approval
     * proceeds with or without a remark, and only the confirmation wording differs.
     */
    public void onApproveClick(View view) {
        // The remark field is looked up at click time; if no view with this id is found, the
        // remark counts as empty instead of throwing.
        EditText editTextTravelRemark = findViewById(R.id.et_add_remark);
        final String remark;
        if (editTextTravelRemark != null) {
            remark = editTextTravelRemark.getText().toString().trim();
        } else {
            remark = "";
        }
        String message = null;
        // An empty or whitespace-only remark (trim removes the spaces) gets the longer warning
        // text, but approval is still allowed.
        if (remark.isEmpty()) { // no remark
            message = "You have not given any remark for this approval.\nAre you sure you want to approve this travel request?";
        } else {
            message = "Are you sure you want to approve this travel request?";
        }
        // Only the Ok button acts: it sends the trimmed remark, captured as final for the inner
        // class; Cancel just closes the dialog and sends nothing.
        Utils.showCustomAlertDialog(activity, getResources().getString(R.string.app_name), message, "Ok", true, "Cancel", true, new CustomAlertDialogListener() {
            @Override
            public void positiveButtonWork() {
                callApproveTravelRequestService(remark);
            }

            @Override
            public void negativeButtonWork() {

            }
        });
    }

    /**
     * Unlike approval, rejection needs a non-empty remark before any request is sent.
     */
    public void onRejectClick(View view) {
        EditText editTextTravelRemark = findViewById(R.id.et_add_remark);
        final String remark;
        if (editTextTravelRemark != null) {
            remark = editTextTravelRemark.getText().toString().trim();
        } else {
            remark = "";
        }
        // With no remark the dialog is informational only; both buttons have empty bodies, so no
        // request is made and the user stays on the screen.
        if (remark.isEmpty()) { // no remark
            Utils.showCustomAlertDialog(activity, getResources().getString(R.string.app_name), "Please give remark before rejecting this travel request.", "Ok", true, "Cancel", true, new CustomAlertDialogListener() {
                @Override
                public void positiveButtonWork() {

                }

                @Override
                public void negativeButtonWork() {

                }
            });
        } else {
            // With a remark present, the reject request goes out only after the user confirms with
            // Ok.
            Utils.showCustomAlertDialog(activity, getResources().getString(R.string.app_name), "Are you sure you want to reject this travel request?", "Ok", true, "Cancel", true, new CustomAlertDialogListener() {
                @Override
                public void positiveButtonWork() {
                    callRejectTravelRequestService(remark);
                }

                @Override
                public void negativeButtonWork() {

                }
            });
        }
    }

    /**
     * Swaps the close button icon before finishing; the activity closes either way.
     */
    public void onCloseClick(View view) {
        ib_close.setImageResource(R.drawable.close_primary);
        finish();
    }

    /**
     * Posts the approval. user_id is converted to a String from the saved preference, while
     * travel_id stays an int.
     */
    private void callApproveTravelRequestService(String remark) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("travel_id", travelId);
        requestMap.put("user_id", String.valueOf(sPref.getUserId()));
        requestMap.put("remarks", remark);
        volleyTaskManager.approveTravelRequest(requestMap, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A true status means the server handled the call; otherwise the error branch
                // shows a toast.
                if (response.optBoolean("status")) {
                    final JSONObject result = response.optJSONObject("result");
                    // If status is true but result is missing, nothing is shown and the screen
                    // stays open.
                    if (result != null) {
                        Utils.showCustomAlertDialog(activity, getResources().getString(R.string.app_name), result.optString("res"), "Ok", true, "Cancel", true, new CustomAlertDialogListener() {
                            @Override
                            public void positiveButtonWork() {
                                // Only id 1 closes the screen. For example, a result of
                                // {"id":1,"res":"Approved"} shows that res text, and Ok finishes
                                // the activity; any other id leaves the user on the details screen
                                // after the dialog.
                                if (result.optInt("id") == 1) {
                                    finish();
                                }
                            }

                            @Override
                            public void negativeButtonWork() {

                            }
                        });
                    }
                } else {
                    String errMessage = null;
                    // opt is used to test presence, because optString would turn a missing key
                    // into an empty string and the toast would then show nothing useful.
                    if (response.opt("error_message") != null) {
                        errMessage = response.optString("error_message");
                    } else {
                        errMessage = "Unexpected error. Please try again.";
                    }
                    Toast.makeText(ApproveTravelRequestDetailsActivity.this, errMessage, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Mirrors callApproveTravelRequestService in request fields and reply handling; only the
     * VolleyTaskManager method differs.
     */
    private void callRejectTravelRequestService(String remark) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("travel_id", travelId);
        requestMap.put("user_id", String.valueOf(sPref.getUserId()));
        requestMap.put("remarks", remark);
        volleyTaskManager.rejectTravelRequest(requestMap, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optBoolean("status")) {
                    final JSONObject result = response.optJSONObject("result");
                    if (result != null) {
                        Utils.showCustomAlertDialog(activity, getResources().getString(R.string.app_name), result.optString("res"), "Ok", true, "Cancel", true, new CustomAlertDialogListener() {
                            @Override
                            public void positiveButtonWork() {
                                // Same rule as approval: the activity closes only when the server
                                // returns result id 1.
                                if (result.optInt("id") == 1) {
                                    finish();
                                }
                            }

                            @Override
                            public void negativeButtonWork() {

                            }
                        });
                    }
                } else {
                    String errMessage = null;
                    // Falls back to a generic message when the reply carries no error_message key.
                    if (response.opt("error_message") != null) {
                        errMessage = response.optString("error_message");
                    } else {
                        errMessage = "Unexpected error. Please try again.";
                    }
                    Toast.makeText(ApproveTravelRequestDetailsActivity.this, errMessage, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Builds every model list from one reply and attaches a new adapter; each call replaces any
     * earlier adapter. Missing arrays or objects yield empty lists or default values, not
     * exceptions.
     */
    private void prepareData(JSONObject response) {
        if (response.optBoolean("status")) {
            JSONObject result = response.optJSONObject("result");
            if (result != null) {
                // Fixed order of six section headings handed to the adapter together with the data
                // lists.
                ArrayList<String> listOfHeading = new ArrayList<String>();
                listOfHeading.add("Travel Request Details");
                listOfHeading.add("Trip Details");
                listOfHeading.add("Purpose of Trip");
                listOfHeading.add("Going With");
                listOfHeading.add("Previous Remarks");
                listOfHeading.add("Remark");

                ArrayList<GoingWithModel> goingWithList = new ArrayList<GoingWithModel>();
                JSONArray goingWithForViewList = result.optJSONArray("going_with_for_view_list");
                // A missing array leaves goingWithList empty; entries that are not JSON objects
                // are skipped by the null check on optJSONObject.
                if (goingWithForViewList != null) {
                    for (int index = 0; index < goingWithForViewList.length(); index++) {
                        JSONObject goingWithForViewObject = goingWithForViewList.optJSONObject(index);
                        if (goingWithForViewObject != null) {
                            GoingWithModel model = new GoingWithModel();
                            model.setDeptName(goingWithForViewObject.optString("department"));
                            model.setDeptId(goingWithForViewObject.optString("dept_id"));
                            model.setEmpId(goingWithForViewObject.optString("emp_id"));
                            model.setFullName(goingWithForViewObject.optString("full_name"));
                            goingWithList.add(model);
                        }
                    }
                }

                ArrayList<PurposeOfTrip> purposeOfTripList = new ArrayList<PurposeOfTrip>();
                JSONArray purposeOfTripForViewList = result.optJSONArray("purpose_of_trip_for_view_list");
                // Same pattern as the going-with list: absent array gives an empty list, and
                // non-object entries are skipped.
                if (purposeOfTripForViewList != null) {
                    for (int index = 0; index < purposeOfTripForViewList.length(); index++) {
                        JSONObject purposeOfTripForViewObject = purposeOfTripForViewList.optJSONObject(index);
                        if (purposeOfTripForViewObject != null) {
                            PurposeOfTrip purposeOfTrip = new PurposeOfTrip();
                            purposeOfTrip.setProjectCode(purposeOfTripForViewObject.optString("project_code"));
                            purposeOfTrip.setProjectId(purposeOfTripForViewObject.optString("project_id"));
                            purposeOfTrip.setProjectName(purposeOfTripForViewObject.optString("project_name"));
                            purposeOfTrip.setPurpose(purposeOfTripForViewObject.optString("purpose"));
                            purposeOfTrip.setPurposeDesc(purposeOfTripForViewObject.optString("purpose_desc"));
                            purposeOfTripList.add(purposeOfTrip);
                        }
                    }
                }

                // This list always holds exactly one item, which merges fields from two separate
                // reply objects: travel_request_empdetails and travel_request_for_view.
                ArrayList<TravelRequestDetails> travelRequestDetailsList = new ArrayList<TravelRequestDetails>();
                TravelRequestDetails travelRequestDetails = new TravelRequestDetails();
                JSONObject travelRequestEmployeeDetails = result.optJSONObject("travel_request_empdetails");
                // Substituting an empty JSONObject lets the setters run unchanged; each optString
                // then returns an empty string instead of throwing.
                if (travelRequestEmployeeDetails == null) {
                    travelRequestEmployeeDetails = new JSONObject();
                }
                travelRequestDetails.setAge(travelRequestEmployeeDetails.optString("age"));
                travelRequestDetails.setAlternateContactNo(travelRequestEmployeeDetails.optString("alternate_contact_no"));
                travelRequestDetails.setContactNo(travelRequestEmployeeDetails.optString("contact_no"));
                travelRequestDetails.setDob(travelRequestEmployeeDetails.optString("dob"));
                travelRequestDetails.setEmpType(travelRequestEmployeeDetails.optString("emp_type"));
                JSONObject travelRequestForView = result.optJSONObject("travel_request_for_view");
                if (travelRequestForView == null) {
                    travelRequestForView = new JSONObject();
                }
                travelRequestDetails.setAadharNo(travelRequestForView.optString("aadhar_card_no"));
                travelRequestDetails.setAgenda(travelRequestForView.optString("agenda"));
                travelRequestDetails.setAutoGeneratedCode(travelRequestForView.optString("auto_generated_code"));
                // optInt returns 0 when emp_id is absent or not numeric, and the same applies to
                // travel_id below.
                travelRequestDetails.setEmpId(travelRequestForView.optInt("emp_id"));
                travelRequestDetails.setEmpName(travelRequestForView.optString("emp_name"));
                travelRequestDetails.setPrimaryProjectId(travelRequestForView.optString("primary_project_id"));
                travelRequestDetails.setPrimaryTravelPurposeMasId(travelRequestForView.optString("primary_travel_purpose_mas_id"));
                travelRequestDetails.setProjectCode(travelRequestForView.optString("project_code"));
                travelRequestDetails.setProjectName(travelRequestForView.optString("project_name"));
                travelRequestDetails.setRequestType(travelRequestForView.optString("request_type"));
                travelRequestDetails.setTravelId(travelRequestForView.optInt("travel_id"));
                travelRequestDetails.setTravelPurpose(travelRequestForView.optString("travel_purpose"));
                travelRequestDetails.setType(travelRequestForView.optString("type"));
                travelRequestDetailsList.add(travelRequestDetails);

                ArrayList<PreviousRemarks> previousRemarksList = new ArrayList<PreviousRemarks>();
                JSONArray travelRequestRemarks = result.optJSONArray("travel_request_remarks_for_viewlist");
                // Each remark entry becomes a PreviousRemarks; an absent array leaves the list
                // empty.
                if (travelRequestRemarks != null) {
                    for (int index = 0; index < travelRequestRemarks.length(); index++) {
                        JSONObject travelRequestRemarksObject = travelRequestRemarks.optJSONObject(index);
                        if (travelRequestRemarksObject != null) {
                            PreviousRemarks previousRemarks = new PreviousRemarks();
                            // action_taken_by and travel_status_id are read as ints, defaulting to
                            // 0; the remaining fields are read as strings.
                            previousRemarks.setActionTokenBy(travelRequestRemarksObject.optInt("action_taken_by"));
                            previousRemarks.setActionTokenDate(travelRequestRemarksObject.optString("action_taken_date"));
                            previousRemarks.setFullName(travelRequestRemarksObject.optString("full_name"));
                            previousRemarks.setRemarks(travelRequestRemarksObject.optString("remarks"));
                            previousRemarks.setTravelStatus(travelRequestRemarksObject.optString("travel_status"));
                            previousRemarks.setTravelStatusId(travelRequestRemarksObject.optInt("travel_status_id"));
                            previousRemarksList.add(previousRemarks);
                        }
                    }
                }

                ArrayList<TripDetails> tripDetailsList = new ArrayList<TripDetails>();
                JSONArray tripDetailsViewList = result.optJSONArray("trip_details_view_list");
                // The trip array is read like the others, but each entry is used directly without
                // a per-item null check.
                if (tripDetailsViewList != null) {
                    for (int index = 0; index < tripDetailsViewList.length(); index++) {
                        JSONObject object = tripDetailsViewList.optJSONObject(index);
                        TripDetails tripDetails = new TripDetails();
                        tripDetails.setDuration(object.optString("duration"));
                        tripDetails.setFromLocation(object.optString("from_location"));
                        tripDetails.setFromLocationId(object.optInt("from_location_id"));
                        tripDetails.setHotelReqDesc(object.optString("hotel_req_desc"));
                        // optBoolean yields false when the flag is missing, so a trip without
                        // is_hotel_req or is_ticket_req reads as not requiring them.
                        tripDetails.setIsHotelReq(object.optBoolean("is_hotel_req"));
                        tripDetails.setIsTicketReq(object.optBoolean("is_ticket_req"));
                        tripDetails.setPreferredStartTime(object.optString("preffered_start_time"));
                        tripDetails.setStartDate(object.optString("start_date"));
                        tripDetails.setTicketsReqDesc(object.optString("tickets_req_desc"));
                        tripDetails.setTicketsType(object.optString("tickets_type"));
                        tripDetails.setToLocation(object.optString("to_location"));
                        tripDetails.setToLocationId(object.optInt("to_location_id"));
                        tripDetails.setTravelId(object.optInt("travel_id"));
                        tripDetails.setTripId(object.optInt("trip_id"));
                        tripDetails.setTripStatusId(object.optInt("trip_status_id"));
                        tripDetailsList.add(tripDetails);
                    }
                }

                // Adapter receives the headings and all five lists in this order; setting it here
                // is what makes the list visible, since the RecyclerView has no adapter before the
                // reply arrives.
                ApproveTravelRequestDetailsAdapter approveTravelRequestDetailsAdapter = new ApproveTravelRequestDetailsAdapter(activity, listOfHeading, goingWithList, purposeOfTripList, travelRequestDetailsList, previousRemarksList, tripDetailsList);
                rv_travel_details.setAdapter(approveTravelRequestDetailsAdapter);
            }
        } else {
            // A false status shows the server's error_message as a long toast, or a generic
            // message if none is given; the list stays without an adapter.
            String errMessage = null;
            if (response.opt("error_message") != null) {
                errMessage = response.optString("error_message");
            } else {
                errMessage = "Unexpected error. Please try again.";
            }
            Toast.makeText(ApproveTravelRequestDetailsActivity.this, errMessage, Toast.LENGTH_LONG).show();
        }
    }
}
