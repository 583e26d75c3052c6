/*
 * Shows one travel booking request as a sectioned list and lets the user reject it with a remark.
 * onCreate reads the request id from the launching intent, wires the views, then asks
 * VolleyTaskManager for the details. The success callback hands the JSON to prepareData, which
 * builds the section titles and model lists and gives them to BookingRequestDetailsAdapter.
 * Rejection runs from onBookingRequestRejectClick through two dialogs to
 * callRejectBookingRequestService, which sends travelId, the stored user id and the remark. Views
 * and helpers must be set up before either request, because the callbacks read them.
 */
package com.drarovo.cyberengine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.BookingRequestDetailsAdapter;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookingRequestDetailsActivity extends AppCompatActivity {
    /**
     * Holds one row per section; prepareData sets a new adapter on it after each successful fetch.
     */
    private RecyclerView rv_travel_details;
    /**
     * Same object as this, kept so the anonymous callbacks can pass an Activity to dialogs and
     * helpers.
     */
    private Activity activity;
    private Prefs sPref;
    private VolleyTaskManager volleyTaskManager;
    /**
     * Read from the "TRAVEL_ID" extra and sent as "travel_id" in both the detail and reject
     * requests.
     */
    private int travelId;
    /**
     * Hidden by prepareData when any trip has the booked status, so the user cannot reject it.
     */
    private Button btn_reject;
    private ImageButton ib_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_request_details);

        // A missing extra gives 0, and the detail request is still sent with travel_id 0.
        travelId = getIntent().getIntExtra("TRAVEL_ID", 0);

        // Must run before the fetch, because the request needs volleyTaskManager and prepareData
        // later needs rv_travel_details and btn_reject.
        initializeViews();
        fetchTravelRequestDetails();
    }

    /**
     * Creates the preference and network helpers and looks up the views used elsewhere.
     * setHasFixedSize(true) tells RecyclerView that changes to the adapter's contents do not
     * change the list's own size.
     */
    private void initializeViews() {
        activity = BookingRequestDetailsActivity.this;
        sPref = new Prefs(BookingRequestDetailsActivity.this);
        volleyTaskManager = new VolleyTaskManager(activity);

        btn_reject = findViewById(R.id.btn_reject);
        ib_close = findViewById(R.id.ib_close);

        rv_travel_details = findViewById(R.id.rv_travel_details);
        rv_travel_details.setHasFixedSize(true);
        rv_travel_details.setLayoutManager(new LinearLayoutManager(activity));
        rv_travel_details.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Requests the details for travelId. Only the success path calls prepareData, so the list
     * stays empty until a response arrives.
     */
    private void fetchTravelRequestDetails() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("travel_id", travelId);

        volleyTaskManager.fetchTravelRequestDetails(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject resultJsonObject) {
                prepareData(resultJsonObject);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Reads and trims the remark. If the remark is blank, an alert asks for one and nothing is
     * sent. Otherwise a second dialog asks for confirmation, and only its positive button calls
     * callRejectBookingRequestService.
     */
    public void onBookingRequestRejectClick(View view) {
        String remark = "";
        // The remark field is looked up on each click rather than kept in a field. A null result
        // leaves remark empty, so the alert branch runs.
        EditText et_add_remark = findViewById(R.id.et_add_remark);

        if (et_add_remark != null) {
            remark = et_add_remark.getText().toString().trim();
        }

        // After trimming, a remark of only spaces such as "   " becomes "" and takes this branch.
        if (remark.isEmpty()) {
            Utils.showCustomAlertDialog(activity, getResources().getString(R.string.app_name),
                    "Please give remark before rejecting this booking request.", "Ok", true, "Cancel", false,
                    new CustomAlertDialogListener() {
                        @Override
                        public void positiveButtonWork() {

                        }

                        @Override
                        public void negativeButtonWork() {

                        }
                    });

            // Stops here so that no confirmation dialog or request follows the alert.
            return;
        }

        // The anonymous listener below can only capture an effectively final variable, and remark
        // is reassigned above.
        final String finalRemark = remark;

        Utils.showCustomAlertDialog(activity, getResources().getString(R.string.app_name),
                "Are you sure you want to reject this booking request?", "Ok", true, "Cancel", true,
                new CustomAlertDialogListener() {
                    @Override
                    public void positiveButtonWork() {
                        callRejectBookingRequestService(finalRemark);
                    }

                    @Override
                    public void negativeButtonWork() {

                    }
                });
    }

    public void onCloseClick(View view) {
        // Swaps the button image before finishing.
        ib_close.setImageResource(R.drawable.close_primary);
        finish();
    }

    /**
     * Sends the rejection. The user id is sent as a string, while travel_id keeps its int type.
     * The server's reply is shown in a dialog on success, or in a toast on failure.
     */
    private void callRejectBookingRequestService(String remark) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("travel_id", travelId);
        params.put("user_id", String.valueOf(sPref.getUserId()));
        params.put("remarks", remark);

        volleyTaskManager.rejectTravelRequest(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject resultJsonObject) {
                // When status is true and a result object is present, its "res" text is shown.
                // When status is false, the else branch shows a toast instead.
                if (resultJsonObject.optBoolean("status")) {
                    JSONObject result = resultJsonObject.optJSONObject("result");

                    if (result != null) {
                        Utils.showCustomAlertDialog(activity, getResources().getString(R.string.app_name), result.optString("res"), "Ok", true, "Cancel", false,
                                new CustomAlertDialogListener() {
                                    @Override
                                    public void positiveButtonWork() {
                                        // Reads the same result object again. The screen closes
                                        // only when its "id" is 1. Any other id, or a missing one
                                        // (optInt gives 0), leaves the screen open after Ok.
                                        if (resultJsonObject.optJSONObject("result").optInt("id") == 1) {
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void negativeButtonWork() {

                                    }
                                });
                    }
                } else {
                    // This default is kept only when the response has no "error_message" key. A
                    // present key, even with an empty value, replaces it.
                    String errorMessage = "Unexpected error. Please try again.";
                    if (resultJsonObject.opt("error_message") != null) {
                        errorMessage = resultJsonObject.optString("error_message");
                    }
                    Toast.makeText(BookingRequestDetailsActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Turns the detail response into six section titles and five model lists for the adapter.
     * Missing arrays or objects become empty lists or blank fields instead of stopping the build.
     * When status is false, an error toast is shown and the current adapter is left unchanged.
     */
    private void prepareData(JSONObject resultJsonObject) {
        if (resultJsonObject.optBoolean("status")) {
            JSONObject result = resultJsonObject.optJSONObject("result");

            if (result != null) {
                // The order of these titles sets the order of the sections the adapter receives.
                ArrayList<String> titles = new ArrayList<>();
                titles.add("Travel Request Details");
                titles.add("Trip Details");
                titles.add("Purpose of Trip");
                titles.add("Going With");
                titles.add("Previous Remarks");
                titles.add("Remark");

                ArrayList<ApproveTravelRequestDetailsModel.GoingWithModel> goingWithList = new ArrayList<>();
                // optJSONArray gives null when the key is missing or is not an array. In that case
                // the list stays empty.
                JSONArray goingWithJsonArray = result.optJSONArray("going_with_for_view_list");
                if (goingWithJsonArray != null) {
                    for (int i = 0; i < goingWithJsonArray.length(); i++) {
                        JSONObject obj = goingWithJsonArray.optJSONObject(i);

                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        if (obj != null) {
                            ApproveTravelRequestDetailsModel.GoingWithModel mModel = new ApproveTravelRequestDetailsModel.GoingWithModel();
                            mModel.setDeptName(obj.optString("department"));
                            mModel.setDeptId(obj.optString("dept_id"));
                            mModel.setEmpId(obj.optString("emp_id"));
                            mModel.setFullName(obj.optString("full_name"));

                            goingWithList.add(mModel);
                        }
                    }
                }

                ArrayList<ApproveTravelRequestDetailsModel.PurposeOfTrip> purposeOfTripList = new ArrayList<>();
                JSONArray purposeOfTripJsonArray = result.optJSONArray("purpose_of_trip_for_view_list");
                if (purposeOfTripJsonArray != null) {
                    for (int i = 0; i < purposeOfTripJsonArray.length(); i++) {
                        JSONObject obj = purposeOfTripJsonArray.optJSONObject(i);

                        if (obj != null) {
                            ApproveTravelRequestDetailsModel.PurposeOfTrip mModel = new ApproveTravelRequestDetailsModel.PurposeOfTrip();
                            mModel.setProjectCode(obj.optString("project_code"));
                            mModel.setProjectId(obj.optString("project_id"));
                            mModel.setProjectName(obj.optString("project_name"));
                            mModel.setPurpose(obj.optString("purpose"));
                            mModel.setPurposeDesc(obj.optString("purpose_desc"));
                            purposeOfTripList.add(mModel);
                        }
                    }
                }

                // Travel request details, built from the employee details and the request itself
                ArrayList<ApproveTravelRequestDetailsModel.TravelRequestDetails> travelRequestList = new ArrayList<>();
                // One model is filled from two response objects: the employee details first, then
                // the request view. The list passed to the adapter always holds exactly this one
                // entry.
                ApproveTravelRequestDetailsModel.TravelRequestDetails mTravelRequestModel = new ApproveTravelRequestDetailsModel.TravelRequestDetails();

                JSONObject travelRequestDetailsJsonData = result.optJSONObject("travel_request_empdetails");
                // An absent object is replaced by an empty one, so each optString below gives ""
                // and each optInt gives 0 instead of throwing.
                if (travelRequestDetailsJsonData == null) {
                    travelRequestDetailsJsonData = new JSONObject();
                }
                mTravelRequestModel.setAge(travelRequestDetailsJsonData.optString("age"));
                mTravelRequestModel.setAlternateContactNo(travelRequestDetailsJsonData.optString("alternate_contact_no"));
                mTravelRequestModel.setContactNo(travelRequestDetailsJsonData.optString("contact_no"));
                mTravelRequestModel.setDob(travelRequestDetailsJsonData.optString("dob"));
                mTravelRequestModel.setEmpType(travelRequestDetailsJsonData.optString("emp_type"));

                // Reuses the same variable for the second object; the fields set above are already
                // copied into the model.
                travelRequestDetailsJsonData = result.optJSONObject("travel_request_for_view");
                if (travelRequestDetailsJsonData == null) {
                    travelRequestDetailsJsonData = new JSONObject();
                }
                mTravelRequestModel.setAadharNo(travelRequestDetailsJsonData.optString("aadhar_card_no"));
                mTravelRequestModel.setAgenda(travelRequestDetailsJsonData.optString("agenda"));
                mTravelRequestModel.setAutoGeneratedCode(travelRequestDetailsJsonData.optString("auto_generated_code"));
                mTravelRequestModel.setEmpId(travelRequestDetailsJsonData.optInt("emp_id"));
                mTravelRequestModel.setEmpName(travelRequestDetailsJsonData.optString("emp_name"));
                mTravelRequestModel.setPrimaryProjectId(travelRequestDetailsJsonData.optString("primary_project_id"));
                mTravelRequestModel.setPrimaryTravelPurposeMasId(travelRequestDetailsJsonData.optString("primary_travel_purpose_mas_id"));
                mTravelRequestModel.setProjectCode(travelRequestDetailsJsonData.optString("project_code"));
                mTravelRequestModel.setProjectName(travelRequestDetailsJsonData.optString("project_name"));
                mTravelRequestModel.setRequestType(travelRequestDetailsJsonData.optString("request_type"));
                mTravelRequestModel.setTravelId(travelRequestDetailsJsonData.optInt("travel_id"));
                mTravelRequestModel.setTravelPurpose(travelRequestDetailsJsonData.optString("travel_purpose"));
                mTravelRequestModel.setType(travelRequestDetailsJsonData.optString("type"));


                travelRequestList.add(mTravelRequestModel);

                /*
                Previous Remark
                 */
                ArrayList<ApproveTravelRequestDetailsModel.PreviousRemarks> previousRemarkList = new ArrayList<>();

                JSONArray mPreviousRemarkJsonArray = result.optJSONArray("travel_request_remarks_for_viewlist");

                if (mPreviousRemarkJsonArray != null) {
                    for (int i = 0; i < mPreviousRemarkJsonArray.length(); i++) {
                        JSONObject obj = mPreviousRemarkJsonArray.optJSONObject(i);

                        if (obj != null) {
                            ApproveTravelRequestDetailsModel.PreviousRemarks model = new ApproveTravelRequestDetailsModel.PreviousRemarks();
                            model.setActionTokenBy(obj.optInt("action_taken_by"));
                            model.setActionTokenDate(obj.optString("action_taken_date"));
                            model.setFullName(obj.optString("full_name"));
                            model.setRemarks(obj.optString("remarks"));
                            model.setTravelStatus(obj.optString("travel_status"));
                            model.setTravelStatusId(obj.optInt("travel_status_id"));

                            previousRemarkList.add(model);
                        }
                    }
                }

                /*
                For Trip Details
                 */
                ArrayList<ApproveTravelRequestDetailsModel.TripDetails> tripDetailsList = new ArrayList<>();
                // Each element becomes a TripDetails model in array order. The status check below
                // scans this list.
                JSONArray tripDetailsFromLocationJsonArray = result.optJSONArray("trip_details_view_list");

                if (tripDetailsFromLocationJsonArray != null) {
                    for (int i = 0; i < tripDetailsFromLocationJsonArray.length(); i++) {
                        JSONObject obj = tripDetailsFromLocationJsonArray.optJSONObject(i);

                        ApproveTravelRequestDetailsModel.TripDetails model = new ApproveTravelRequestDetailsModel.TripDetails();

                        model.setDuration(obj.optString("duration"));
                        model.setFromLocation(obj.optString("from_location"));
                        model.setFromLocationId(obj.optInt("from_location_id"));
                        model.setHotelReqDesc(obj.optString("hotel_req_desc"));
                        model.setIsHotelReq(obj.optBoolean("is_hotel_req"));
                        model.setIsTicketReq(obj.optBoolean("is_ticket_req"));
                        model.setPreferredStartTime(obj.optString("preffered_start_time"));
                        model.setStartDate(obj.optString("start_date"));
                        model.setTicketsReqDesc(obj.optString("tickets_req_desc"));
                        model.setTicketsType(obj.optString("tickets_type"));
                        model.setToLocation(obj.optString("to_location"));
                        model.setToLocationId(obj.optInt("to_location_id"));
                        model.setTravelId(obj.optInt("travel_id"));
                        model.setTripId(obj.optInt("trip_id"));
                        model.setTripStatusId(obj.optInt("trip_status_id"));

                        tripDetailsList.add(model);
                    }
                }

                // Hide the remark section and the reject button when any trip has status 2
                for (int i = 0; i < tripDetailsList.size(); i++) {
                    // titles.remove deletes by equality and returns false when nothing matches.
                    // For example, with two booked trips the first match drops "Remark" (6 titles
                    // become 5), and the second match finds nothing left to remove.
                    if (tripDetailsList.get(i).getTripStatusId() == AppConstants.TICKET_BOOKED) {
                        titles.remove("Remark");
                        btn_reject.setVisibility(View.GONE);
                    }
                }

                // The titles list and all five lists are built fresh on each call and handed to a
                // new adapter.
                BookingRequestDetailsAdapter adapter = new BookingRequestDetailsAdapter(activity, titles, goingWithList, purposeOfTripList, travelRequestList,
                        previousRemarkList, tripDetailsList);
                rv_travel_details.setAdapter(adapter);
            }
        } else {
            // Same fallback as the reject response: the default text is replaced whenever the
            // "error_message" key is present.
            String errorMessage = "Unexpected error. Please try again.";
            if (resultJsonObject.opt("error_message") != null) {
                errorMessage = resultJsonObject.optString("error_message");
            }
            Toast.makeText(BookingRequestDetailsActivity.this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

}
