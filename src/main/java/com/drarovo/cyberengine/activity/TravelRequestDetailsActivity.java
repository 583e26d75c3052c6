/*
 * Shows one travel request in a read-only list. The travel id and status id come from the
 * launching Intent. The travel id is sent to the server through VolleyTaskManager. When the server
 * replies, the JSON is split into five groups of model objects, which are handed to
 * TravelRequestDetailsAdapter together with the section titles. initializeViews must run before
 * fetchTravelRequestDetails, because the success callback uses the activity and RecyclerView
 * fields that it sets.
 */
package com.drarovo.cyberengine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.TravelRequestDetailsAdapter;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.drarovo.cyberengine.utilities.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field is assigned once, in onCreate or initializeViews, and is read later by the server
 * callback or the close handler.
 */
public class TravelRequestDetailsActivity extends AppCompatActivity {

    /**
     * Context reference that is passed to the task manager, the layout manager and the adapter.
     */
    private Activity activity;
    private ImageButton ib_close;
    /**
     * travelId is the only request parameter, while travelStatusId is passed unchanged to the
     * adapter. Either one is null when the Intent lacks that extra.
     */
    private String travelId, travelStatusId;
    private VolleyTaskManager volleyTaskManager;
    private RecyclerView rv_travel_request_details;
    private Prefs sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_request_details);
        // Both extras are read before the fetch starts, so the request parameter is ready when
        // fetchTravelRequestDetails builds its map.
        travelId = getIntent().getStringExtra("TRAVEL_ID");
        travelStatusId = getIntent().getStringExtra("TRAVEL_STATUS_ID");
        // Views and the task manager must exist before the request is sent, because the callback
        // sets the adapter on rv_travel_request_details.
        initializeViews();
        fetchTravelRequestDetails();
    }

    private void initializeViews() {
        activity = TravelRequestDetailsActivity.this;
        sPref = new Prefs(this);
        volleyTaskManager = new VolleyTaskManager(activity);
        ib_close = findViewById(R.id.ib_close);
        rv_travel_request_details = findViewById(R.id.rv_travel_request_details);
        // Fixed size tells RecyclerView that adapter changes do not alter the view's own
        // dimensions, so it can skip a full relayout.
        rv_travel_request_details.setHasFixedSize(true);
        rv_travel_request_details.setLayoutManager(new LinearLayoutManager(activity));
        rv_travel_request_details.setItemAnimator(new DefaultItemAnimator());
    }

    private void fetchTravelRequestDetails() {
        // The request carries a single entry, the travel id under the key TRAVEL_ID. It may hold
        // null if the extra was missing.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("TRAVEL_ID", travelId);
        // The list is filled only from onSuccess. onError does nothing, so after a failed request
        // the RecyclerView keeps no adapter and shows no rows.
        volleyTaskManager.fetchTravelRequestDetailsNew(param, true, new ServerResponseCallback() {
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
     * Takes a View so it fits the click-handler form. It swaps the close button's image to
     * close_primary and then finishes the activity.
     */
    public void onCloseClick(View view) {
        ib_close.setImageResource(R.drawable.close_primary);
        finish();
    }

    /**
     * Does nothing when the response is null. Otherwise it builds each list from its own key.
     * Missing fields fall back to the org.json defaults: optString gives an empty string, optInt
     * gives 0 and optBoolean gives false.
     */
    private void prepareData(JSONObject response) {
        if (response != null) {
            JSONObject jsonObject;
            //TITLE
            ArrayList<String> titleList = new ArrayList<String>();
            // Five section titles are added in a fixed order, and this same list is handed to the
            // adapter.
            titleList.add("Travel Request Details");
            titleList.add("Trip Details");
            titleList.add("Purpose of Trip");
            titleList.add("Going With");
            titleList.add("Previous Remarks");
            //TITLE
            ApproveTravelRequestDetailsModel.GoingWithModel goingWithModel;
            ArrayList<ApproveTravelRequestDetailsModel.GoingWithModel> goingWithList = new ArrayList<>();
            // optJSONArray returns null when the key is absent or is not an array, so the list
            // just stays empty. Entries that are not objects are skipped through the null check on
            // optJSONObject.
            JSONArray goingWithArray = response.optJSONArray("GoingWithForViewList");
            if (goingWithArray != null) {
                for (int i = 0; i < goingWithArray.length(); i++) {
                    jsonObject = goingWithArray.optJSONObject(i);
                    if (jsonObject != null) {
                        goingWithModel = new ApproveTravelRequestDetailsModel.GoingWithModel();
                        goingWithModel.setDeptName(jsonObject.optString("DEPARTMENT"));
                        goingWithModel.setDeptId(jsonObject.optString("DEPT_ID"));
                        goingWithModel.setEmpId(jsonObject.optString("EMP_ID"));
                        goingWithModel.setFullName(jsonObject.optString("FULL_NAME"));
                        goingWithList.add(goingWithModel);
                    }
                }
            }
            ApproveTravelRequestDetailsModel.PurposeOfTrip purposeOfTrip;
            ArrayList<ApproveTravelRequestDetailsModel.PurposeOfTrip> purposeOfTripList = new ArrayList<>();
            // Parsed like the going-with list: a missing array gives an empty list, and non-object
            // entries are skipped.
            JSONArray purposeOfTripArray = response.optJSONArray("PurposeofTripForViewList");
            if (purposeOfTripArray != null) {
                for (int i = 0; i < purposeOfTripArray.length(); i++) {
                    jsonObject = purposeOfTripArray.optJSONObject(i);
                    if (jsonObject != null) {
                        purposeOfTrip = new ApproveTravelRequestDetailsModel.PurposeOfTrip();
                        purposeOfTrip.setProjectCode(jsonObject.optString("PROJECT_CODE"));
                        purposeOfTrip.setProjectId(jsonObject.optString("PROJECT_ID"));
                        purposeOfTrip.setProjectName(jsonObject.optString("PROJECT_NAME"));
                        purposeOfTrip.setPurpose(jsonObject.optString("PURPOSE"));
                        purposeOfTrip.setPurposeDesc(jsonObject.optString("PURPOSE_DESC"));
                        purposeOfTripList.add(purposeOfTrip);
                    }
                }
            }
            ApproveTravelRequestDetailsModel.TravelRequestDetails travelRequestDetails;
            ArrayList<ApproveTravelRequestDetailsModel.TravelRequestDetails> travelRequestDetailsList = new ArrayList<>();
            // The request header is one object, not an array, so it is wrapped in a list with
            // exactly one entry to match the adapter's list parameters.
            travelRequestDetails = new ApproveTravelRequestDetailsModel.TravelRequestDetails();
            JSONObject travelRequestObject = response.optJSONObject("TravelRequestForView");
            travelRequestDetails.setAadharNo(travelRequestObject.optString("AADHAR_CARD_NO"));
            travelRequestDetails.setAge(travelRequestObject.optString("AGE"));
            travelRequestDetails.setDob(travelRequestObject.optString("DOB"));
            travelRequestDetails.setContactNo(travelRequestObject.optString("CONTACT_NO"));
            travelRequestDetails.setAlternateContactNo(travelRequestObject.optString("ALTERNATE_CONTACT_NO"));
            travelRequestDetails.setAgenda(travelRequestObject.optString("AGENDA"));
            travelRequestDetails.setAutoGeneratedCode(travelRequestObject.optString("AUTO_GENERATED_CODE"));
            // optInt also converts numeric strings, so a value of "42" becomes 42, while a missing
            // or non-numeric EMP_ID becomes 0. TRAVEL_ID below behaves the same way.
            travelRequestDetails.setEmpId(travelRequestObject.optInt("EMP_ID"));
            travelRequestDetails.setEmpName(travelRequestObject.optString("EMP_NAME"));
            travelRequestDetails.setPrimaryProjectId(travelRequestObject.optString("PRIMARY_PROJECT_ID"));
            travelRequestDetails.setPrimaryTravelPurposeMasId(travelRequestObject.optString("PRIMARY_TRAVEL_PURPOSE_MAS_ID"));
            travelRequestDetails.setProjectCode(travelRequestObject.optString("PROJECT_CODE"));
            travelRequestDetails.setProjectName(travelRequestObject.optString("PROJECT_NAME"));
            travelRequestDetails.setRequestType(travelRequestObject.optString("REQUEST_TYPE"));
            travelRequestDetails.setTravelId(travelRequestObject.optInt("TRAVEL_ID"));
            travelRequestDetails.setTravelPurpose(travelRequestObject.optString("TRAVEL_PURPOSE"));
            travelRequestDetails.setType(travelRequestObject.optString("TYPE"));
            travelRequestDetailsList.add(travelRequestDetails);
            ApproveTravelRequestDetailsModel.PreviousRemarks previousRemarks;
            ArrayList<ApproveTravelRequestDetailsModel.PreviousRemarks> previousRemarksList = new ArrayList<>();
            // Remark history uses the same guarded loop. Numeric fields such as ACTION_TAKEN_BY
            // and TRAVEL_STATUS_ID go through optInt and default to 0.
            JSONArray previousRemarksArray = response.optJSONArray("TravelRequestRemarksForViewList");
            if (previousRemarksArray != null) {
                for (int i = 0; i < previousRemarksArray.length(); i++) {
                    jsonObject = previousRemarksArray.optJSONObject(i);
                    if (jsonObject != null) {
                        previousRemarks = new ApproveTravelRequestDetailsModel.PreviousRemarks();
                        previousRemarks.setActionTokenBy(jsonObject.optInt("ACTION_TAKEN_BY"));
                        previousRemarks.setActionTokenDate(jsonObject.optString("ACTION_TAKEN_DATE"));
                        previousRemarks.setFullName(jsonObject.optString("FULL_NAME"));
                        previousRemarks.setRemarks(jsonObject.optString("REMARKS"));
                        previousRemarks.setTravelStatus(jsonObject.optString("TRAVEL_STATUS"));
                        previousRemarks.setTravelStatusId(jsonObject.optInt("TRAVEL_STATUS_ID"));
                        previousRemarksList.add(previousRemarks);
                    }
                }
            }
            ApproveTravelRequestDetailsModel.TripDetails tripDetails;
            ArrayList<ApproveTravelRequestDetailsModel.TripDetails> tripDetailsList = new ArrayList<>();
            // Trip rows are read in array order. TRIP_STATUS_ID is kept for the status check that
            // runs after this loop.
            JSONArray tripDetailsArray = response.optJSONArray("TripDetailsViewList");
            if (tripDetailsArray != null) {
                for (int i = 0; i < tripDetailsArray.length(); i++) {
                    jsonObject = tripDetailsArray.optJSONObject(i);
                    tripDetails = new ApproveTravelRequestDetailsModel.TripDetails();
                    tripDetails.setDuration(jsonObject.optString("DURATION"));
                    tripDetails.setFromLocation(jsonObject.optString("FROM_LOCATION"));
                    tripDetails.setFromLocationId(jsonObject.optInt("FROM_LOCATION_ID"));
                    tripDetails.setHotelReqDesc(jsonObject.optString("HOTEL_REQ_DESC"));
                    // optBoolean also accepts the strings "true" and "false", ignoring case, so
                    // "TRUE" gives true. Anything else, or a missing key, gives false.
                    tripDetails.setIsHotelReq(jsonObject.optBoolean("IS_HOTEL_REQ"));
                    tripDetails.setIsTicketReq(jsonObject.optBoolean("IS_TICKET_REQ"));
                    tripDetails.setPreferredStartTime(jsonObject.optString("PREFERED_START_TIME"));
                    tripDetails.setStartDate(jsonObject.optString("START_DATE"));
                    tripDetails.setTicketsReqDesc(jsonObject.optString("TICKETS_REQ_DESC"));
                    tripDetails.setTicketsType(jsonObject.optString("TICKETS_TYPE"));
                    tripDetails.setToLocation(jsonObject.optString("TO_LOCATION"));
                    tripDetails.setToLocationId(jsonObject.optInt("TO_LOCATION_ID"));
                    tripDetails.setTravelId(jsonObject.optInt("TRAVEL_ID"));
                    tripDetails.setTripId(jsonObject.optInt("TRIP_ID"));
                    tripDetails.setTripStatusId(jsonObject.optInt("TRIP_STATUS_ID"));
                    tripDetailsList.add(tripDetails);
                }
            }
            // Each trip's status id is compared with AppConstants.TICKET_BOOKED.
            // ArrayList.remove(Object) drops only the first string equal to "Remark", and leaves
            // the list unchanged when no title is equal.
            for (int i = 0; i < tripDetailsList.size(); i++) {
                if (tripDetailsList.get(i).getTripStatusId() == AppConstants.TICKET_BOOKED) {
                    titleList.remove("Remark");
                }
            }
            // The adapter gets the titles, all five data lists and the raw travelStatusId. A new
            // adapter replaces any previous one each time a response arrives.
            TravelRequestDetailsAdapter travelRequestDetailsAdapter = new TravelRequestDetailsAdapter(activity, titleList, goingWithList, purposeOfTripList,
                    travelRequestDetailsList, previousRemarksList, tripDetailsList, travelStatusId);
            rv_travel_request_details.setAdapter(travelRequestDetailsAdapter);
        }
    }
}
