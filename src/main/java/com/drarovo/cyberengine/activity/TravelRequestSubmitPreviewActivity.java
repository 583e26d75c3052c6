/*
 * Shows a read-only preview of a travel request held in the shared TripData singleton and, when
 * confirmed, posts it to the server. onCreate inflates the layout, initViews binds the widgets and
 * click listeners, and setDataToTheViews copies each TripData field into text views and three
 * recycler lists. The submit handler turns the stored lists into JSON arrays that keep only the
 * keys the request uses, wraps them with a flat map of single fields, and sends the result through
 * VolleyTaskManager. A successful reply clears TripData, records which screen to launch next,
 * closes this activity and calls a global listener. The dialog helpers at the end also write
 * launch hints into TripData before finishing.
 */
package com.drarovo.cyberengine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.GoingWithRecyclerviewAdapter;
import com.drarovo.cyberengine.adapter.OtherPurposeRecyclerAdapter;
import com.drarovo.cyberengine.adapter.TripDetailRecyclerViewAdapter;
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.GoingWithDo;
import com.drarovo.cyberengine.models.MyTripData;
import com.drarovo.cyberengine.models.PurposeDo;
import com.drarovo.cyberengine.models.travel_request_list.ApplyTravelRequestResponseModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Config;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.TripData;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelRequestSubmitPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in initViews and used only by the submit handler to send the request.
     */
    private VolleyTaskManager volleyTaskManager;
    private Context mContext;
    private TextView mNameTv, mDOBTv, mAgeTv, mContactNumberTv, mAdharNumberTv;
    private RecyclerView mTripDetailRecyclerView;
    private Prefs mPrefs;
    private TextView mPrimaryPurposeTv, mPrimaryPurposeProject;
    private RecyclerView mOtherPurposeRecyclerView, mGoingWithRecyclerView;
    private TextView mAgendaTextView, mRemarkTextView;
    private Button mSubmitButton;
    private RadioGroup mRequestTypeRadioGroup;
    private RadioButton mTourTypeRequest, mOnsiteRequest;
    private RelativeLayout mOtherPurposeLayout, mGoingWithLayout, mPrimaryPurposeLayout;
    /**
     * Shared by the three adapter setters: each one overwrites it with a new LinearLayoutManager,
     * so it only refers to the last one created. Each RecyclerView keeps its own manager.
     */
    private RecyclerView.LayoutManager layoutManager;
    private TripDetailRecyclerViewAdapter tripDetailRecyclerViewAdapter;
    private OtherPurposeRecyclerAdapter otherPurposeRecyclerAdapter;
    private GoingWithRecyclerviewAdapter goingWithRecyclerviewAdapter;
    private ImageButton mImageButton;
    private Button mCloseButton;


    /**
     * Builds the object with its no-arg constructor; its views, prefs and manager stay null,
     * because only onCreate fills them.
     */
    public static TravelRequestSubmitPreviewActivity newInstance() {
        TravelRequestSubmitPreviewActivity travelRequestSubmitPreviewFragment = new TravelRequestSubmitPreviewActivity();
        return travelRequestSubmitPreviewFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_travel_request_submit_preview_fragment);
        // initViews must run first: setDataToTheViews writes into the view fields, which are null
        // until findViewById has assigned them.
        initViews();
        setDataToTheViews();
    }

    private void initViews() {
        // mContext is this activity; Prefs, the toasts and the confirmation dialogs all use it.
        mContext = TravelRequestSubmitPreviewActivity.this;
        volleyTaskManager = new VolleyTaskManager(TravelRequestSubmitPreviewActivity.this);
        mPrefs = new Prefs(mContext);
        mRequestTypeRadioGroup = findViewById(R.id.request_type_radio_grp);
        mTourTypeRequest = findViewById(R.id.tour_type_tv);
        mOnsiteRequest = findViewById(R.id.onsite_type_tv);
        mNameTv = findViewById(R.id.name_value_tv);
        mDOBTv = findViewById(R.id.dob_value_tv);
        mAgeTv = findViewById(R.id.age_value_tv);
        mContactNumberTv = findViewById(R.id.contact_number_value_tv);
        mAdharNumberTv = findViewById(R.id.adahar_number_value_tv);
        mTripDetailRecyclerView = findViewById(R.id.trip_detail_recycler_view);
        mPrimaryPurposeTv = findViewById(R.id.primary_purpose_value);
        mPrimaryPurposeProject = findViewById(R.id.primary_purpose_project);
        mOtherPurposeRecyclerView = findViewById(R.id.other_purpose_recyclerview);
        mGoingWithRecyclerView = findViewById(R.id.going_with_recyclerview);
        mAgendaTextView = findViewById(R.id.agenda_value_tv);
        mRemarkTextView = findViewById(R.id.remarks_value_tv);
        mSubmitButton = findViewById(R.id.submit_btn);
        mOtherPurposeLayout = findViewById(R.id.other_purpose_layout);
        mGoingWithLayout = findViewById(R.id.going_with_main_layout);
        mPrimaryPurposeLayout = findViewById(R.id.primary_purpose_layout);
        mImageButton = findViewById(R.id.ib_close);
        mCloseButton = findViewById(R.id.close_btn);
        // All three buttons share this activity as listener, so onClick tells them apart by view
        // id.
        mSubmitButton.setOnClickListener(this);
        mImageButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);


    }

    private void setDataToTheViews() {
        // A null tour type leaves both radio buttons in their layout defaults. Only the exact,
        // case-sensitive string "Tour" checks the tour button. Any other non-null value, such as
        // "Onsite" or "tour", checks the onsite button.
        String isTour = TripData.getInstance().getTourType();
        if (isTour != null) {
            if (isTour.equals("Tour")) {
                mTourTypeRequest.setChecked(true);
                mOnsiteRequest.setChecked(false);
            } else {
                mTourTypeRequest.setChecked(false);
                mOnsiteRequest.setChecked(true);
            }
        }
        mNameTv.setText(TripData.getInstance().getName());
        mDOBTv.setText(TripData.getInstance().getDob());
        mAgeTv.setText(TripData.getInstance().getAge());
        mContactNumberTv.setText(TripData.getInstance().getContactNumber());
        // Only the Aadhaar number is null-checked, so a null keeps the layout's text. Name, date
        // of birth, age and contact number are passed straight to setText.
        if (TripData.getInstance().getAdharNumber() != null) {
            mAdharNumberTv.setText(TripData.getInstance().getAdharNumber());
        }
        ArrayList<MyTripData> tripDataArrayList = TripData.getInstance().getMyTripData();
        setAdapterToMyTripData(tripDataArrayList);
        mPrimaryPurposeTv.setText(TripData.getInstance().getPrimaryPurpose());
        // The project label becomes visible only for a non-null, non-empty value; otherwise it
        // keeps whatever visibility the layout gives it.
        if (TripData.getInstance().getPrimarPurposeProject() != null && !TripData.getInstance().getPrimarPurposeProject().equals("")) {
            mPrimaryPurposeProject.setVisibility(View.VISIBLE);
            mPrimaryPurposeProject.setText(TripData.getInstance().getPrimarPurposeProject());
        }
        ArrayList<PurposeDo> purposeDoArrayList = TripData.getInstance().getOtherPurposeDos();
        // Only a null list hides the section. An empty but non-null list still shows it, with zero
        // rows.
        if (purposeDoArrayList != null) {
            mOtherPurposeLayout.setVisibility(View.VISIBLE);
            setAdapterToOtherPurposeRecyclerView(purposeDoArrayList);

        } else {
            mOtherPurposeLayout.setVisibility(View.GONE);
        }
        ArrayList<GoingWithDo> goingWithDosList = TripData.getInstance().getGoingWithDos();
        if (goingWithDosList != null) {
            mGoingWithLayout.setVisibility(View.VISIBLE);
            setAdapterToGoingWithRecyclerView(goingWithDosList);
        } else {
            mGoingWithLayout.setVisibility(View.GONE);

        }
        // Agenda and remarks keep the layout's default text when TripData has none.
        if (TripData.getInstance().getAgendaOfTrip() != null) {
            mAgendaTextView.setText(TripData.getInstance().getAgendaOfTrip());
        }
        if (TripData.getInstance().getRemarkOfTrip() != null) {
            mRemarkTextView.setText(TripData.getInstance().getRemarkOfTrip());
        }
        // Focus is requested on the request-type button after all data is bound, so the screen's
        // first focused view is the one at the top.
        mTourTypeRequest.setFocusable(true);
        mTourTypeRequest.setFocusableInTouchMode(true);
        mTourTypeRequest.requestFocus();

    }

    /**
     * The adapter is built once with the list passed on the first call. Later calls only call
     * refreshAdapter, and the new argument is ignored, so the adapter keeps the list reference it
     * was created with.
     */
    private void setAdapterToGoingWithRecyclerView(ArrayList<GoingWithDo> goingWithDos) {
        if (goingWithRecyclerviewAdapter == null) {
            goingWithRecyclerviewAdapter = new GoingWithRecyclerviewAdapter(TravelRequestSubmitPreviewActivity.this, goingWithDos);
            layoutManager = new LinearLayoutManager(TravelRequestSubmitPreviewActivity.this);
            mGoingWithRecyclerView.setLayoutManager(layoutManager);
            mGoingWithRecyclerView.setAdapter(goingWithRecyclerviewAdapter);
        } else {
            goingWithRecyclerviewAdapter.refreshAdapter();
        }

    }

    /**
     * Same create-once, then refresh pattern as the going-with list, with the same handling of the
     * argument on repeat calls.
     */
    private void setAdapterToOtherPurposeRecyclerView(ArrayList<PurposeDo> purposeDoArrayList) {
        if (otherPurposeRecyclerAdapter == null) {
            otherPurposeRecyclerAdapter = new OtherPurposeRecyclerAdapter(TravelRequestSubmitPreviewActivity.this, purposeDoArrayList);
            layoutManager = new LinearLayoutManager(TravelRequestSubmitPreviewActivity.this);
            mOtherPurposeRecyclerView.setLayoutManager(layoutManager);
            mOtherPurposeRecyclerView.setAdapter(otherPurposeRecyclerAdapter);
        } else {
            otherPurposeRecyclerAdapter.refreshAdapter();
        }

    }

    /**
     * A null or empty trip list is skipped entirely, so the recycler gets neither an adapter nor a
     * layout manager and shows nothing.
     */
    private void setAdapterToMyTripData(ArrayList<MyTripData> myTripDataList) {
        if (myTripDataList != null && myTripDataList.size() > 0) {
            if (tripDetailRecyclerViewAdapter == null) {
                tripDetailRecyclerViewAdapter = new TripDetailRecyclerViewAdapter(TravelRequestSubmitPreviewActivity.this, myTripDataList);
                layoutManager = new LinearLayoutManager(TravelRequestSubmitPreviewActivity.this);
                mTripDetailRecyclerView.setLayoutManager(layoutManager);
                mTripDetailRecyclerView.setAdapter(tripDetailRecyclerViewAdapter);
            } else {
                tripDetailRecyclerViewAdapter.refreshAdapter();
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The header close icon and the bottom close button lead to the same action.
        switch (view.getId()) {
            case R.id.submit_btn:
                onClickOnTheSubmitButton();
                break;
            case R.id.ib_close:
                onClickOnTheCloseButton();
                break;
            case R.id.close_btn:
                onClickOnTheCloseButton();
                break;

        }
    }

    /**
     * Only finishes this activity; TripData keeps everything entered, unlike after a successful
     * submit.
     */
    private void onClickOnTheCloseButton() {
        finish();
    }

    /**
     * Each of the three TripData lists goes through Gson to a JSON string, is parsed back into an
     * org.json array, and each entry is copied with only the listed keys. For example, an entry
     * whose Gson output has DEPT_ID 3, EMP_ID 12 and other fields becomes
     * {"DEPT_ID":"3","EMP_ID":"12"}. optString yields "" for a missing key. A null or empty list
     * sends an empty array.
     */
    private void onClickOnTheSubmitButton() {
        Gson gson = new Gson();
        JSONArray travellersJsonArray = new JSONArray();
        JSONArray purposeJsonArray = new JSONArray();
        JSONArray myTripJsonArray = new JSONArray();
        // Each list has its own try block, so a JSONException in one keeps the entries already
        // added to that array and does not stop the other two lists from being built.
        try {
            if (TripData.getInstance().getGoingWithDos() != null && TripData.getInstance().getGoingWithDos().size() > 0) {
                String travellerString = gson.toJson(TripData.getInstance().getGoingWithDos(), new TypeToken<ArrayList<GoingWithDo>>() {
                }.getType());
                JSONArray jsonArray = new JSONArray(travellerString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    JSONObject travellerObject = new JSONObject();
                    travellerObject.put("DEPT_ID", jsonObject.optString("DEPT_ID"));
                    travellerObject.put("EMP_ID", jsonObject.optString("EMP_ID"));
                    travellersJsonArray.put(travellerObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (TripData.getInstance().getOtherPurposeDos() != null && TripData.getInstance().getOtherPurposeDos().size() > 0) {
                String travellerString = gson.toJson(TripData.getInstance().getOtherPurposeDos(), new TypeToken<ArrayList<PurposeDo>>() {
                }.getType());
                JSONArray jsonArray = new JSONArray(travellerString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    JSONObject travellerObject = new JSONObject();
                    travellerObject.put("PURPOSE", jsonObject.optString("PURPOSE"));
                    travellerObject.put("PROJECT_ID", jsonObject.optString("PROJECT_ID"));
                    purposeJsonArray.put(travellerObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A trip entry keeps eight fields: duration, the two location ids, hotel and ticket
            // flags, preferred start time, start date and ticket type. All are copied as strings.
            if (TripData.getInstance().getMyTripData() != null && TripData.getInstance().getMyTripData().size() > 0) {
                String travellerString = gson.toJson(TripData.getInstance().getMyTripData(), new TypeToken<ArrayList<MyTripData>>() {
                }.getType());
                JSONArray jsonArray = new JSONArray(travellerString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    JSONObject travellerObject = new JSONObject();
                    travellerObject.put("DURATION", jsonObject.optString("DURATION"));
                    travellerObject.put("FROM_LOCATION_ID", jsonObject.optString("FROM_LOCATION_ID"));
                    travellerObject.put("IS_HOTEL_REQ", jsonObject.optString("IS_HOTEL_REQ"));
                    travellerObject.put("IS_TICKETS_REQ", jsonObject.optString("IS_TICKETS_REQ"));
                    travellerObject.put("PREFERED_START_TIME", jsonObject.optString("PREFERED_START_TIME"));
                    travellerObject.put("START_DATE", jsonObject.optString("START_DATE"));
                    travellerObject.put("TICKETS_TYPE", jsonObject.optString("TICKETS_TYPE"));
                    travellerObject.put("TO_LOCATION_ID", jsonObject.optString("TO_LOCATION_ID"));
                    myTripJsonArray.put(travellerObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Single-valued request fields. CREATED_BY_ID and USER_ID both come from the same stored
        // user id; for example, an id of 42 becomes "42". REQUEST_TYPE is always "Self", whatever
        // radio button is shown.
        HashMap<String, String> requestHashMap = new HashMap<>();
        requestHashMap.put("AADHAR_CARD_NO", TripData.getInstance().getAdharNumber());
        requestHashMap.put("AGENDA", TripData.getInstance().getAgendaOfTrip());
        requestHashMap.put("CREATED_BY_ID", Integer.toString(mPrefs.getUserId()));
        requestHashMap.put("PRIMARY_PROJECT_ID", TripData.getInstance().getPrimaryPurposeProjectId());
        requestHashMap.put("PRIMARY_TRAVEL_PURPOSE_MAS_ID", TripData.getInstance().getPrimaryPurposeId());
        requestHashMap.put("PROJECT_MANAGER_ID", TripData.getInstance().getPrimaryPurposeProjectManagerId());
        requestHashMap.put("REMARKS", TripData.getInstance().getRemarkOfTrip());
        requestHashMap.put("REQUESTED_USER_TYPE", TripData.getInstance().getRequaestedUserType());
        requestHashMap.put("REQUEST_TYPE", "Self");
        requestHashMap.put("TYPE", TripData.getInstance().getTourType());
        requestHashMap.put("USER_DEPT_ID", Integer.toString(mPrefs.getUserDepartmentId()));
        requestHashMap.put("USER_ID", Integer.toString(mPrefs.getUserId()));
        // The body has one object and three arrays:
        // {"Travel":{...},"Travel_Going_WithList":[...],"Travel_OtherPurposeList":[...],"Travel_Trip_DetailsList":[...]}.
        HashMap<String, Object> finalRequestMap = new HashMap<>();
        finalRequestMap.put("Travel", new JSONObject(requestHashMap));
        finalRequestMap.put("Travel_Going_WithList", travellersJsonArray);
        finalRequestMap.put("Travel_OtherPurposeList", purposeJsonArray);
        finalRequestMap.put("Travel_Trip_DetailsList", myTripJsonArray);
        volleyTaskManager.sendRequestToApplyTravelRequest(new JSONObject(finalRequestMap), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Gson gson = new Gson();
                // The reply is mapped onto ApplyTravelRequestResponseModel. A null model does
                // nothing, and the status flag picks between the success path and the error toast.
                ApplyTravelRequestResponseModel applyTravelRequestResponseModel = gson.fromJson(response.toString(), ApplyTravelRequestResponseModel.class);
                if (applyTravelRequestResponseModel != null) {
                    if (applyTravelRequestResponseModel.isStatus()) {
                        Toast.makeText(mContext, applyTravelRequestResponseModel.getRES(), Toast.LENGTH_LONG).show();
                        // TripData is reset and the launch screen is set to "MY_DETAILS" before
                        // finish. Whatever reads TripData next then sees a blank request opening
                        // on the details step. Config.globalLoadApplyTravelRequestFragmentListener
                        // is used without a null check, so it must be assigned before a successful
                        // reply arrives.
                        resSetAllTheFields();
                        TripData.getInstance().setLaunchScreenAsPerNeed("MY_DETAILS");
                        finish();
                        Config.globalLoadApplyTravelRequestFragmentListener.loadApplyTravelRequestFragment();
                    } else {
                        // When the status is false, only the server's error message is shown. The
                        // screen and TripData stay as they are, so the same data can be submitted
                        // again.
                        Toast.makeText(mContext, applyTravelRequestResponseModel.getError_message(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });


    }

    /**
     * Clears the five step-saved flags and every TripData field the submit handler sends, except
     * name, date of birth, age and contact number, which stay set. The launch-from tag is not
     * touched either.
     */
    private void resSetAllTheFields() {
        TripData.getInstance().setMyDetailsSaved(false);
        TripData.getInstance().setTripDetailsSaved(false);
        TripData.getInstance().setPurposeOfTripSaved(false);
        TripData.getInstance().setGoingWithSaved(false);
        TripData.getInstance().setAgendaDetailsSaved(false);
        TripData.getInstance().setAdharNumber(null);
        TripData.getInstance().setAgendaOfTrip(null);
        TripData.getInstance().setPrimaryPurposeProjectId(null);
        TripData.getInstance().setPrimaryPurposeId(null);
        TripData.getInstance().setPrimarPurposeProject(null);
        TripData.getInstance().setPrimaryPurpose(null);
        TripData.getInstance().setPrimaryPurposeProjectManagerId(null);
        TripData.getInstance().setRemarkOfTrip(null);
        TripData.getInstance().setRequaestedUserType(null);
        TripData.getInstance().setTourType(null);
        TripData.getInstance().setGoingWithDos(null);
        TripData.getInstance().setOtherPurposeDos(null);
        TripData.getInstance().setMyTripData(null);
    }

    /**
     * After confirmation, clears the five primary-purpose fields together, so the submit map later
     * sends nothing stale for that purpose, and hides the whole section. The text views keep their
     * old text but are not visible. Cancel leaves everything unchanged.
     */
    private void onClickOnTheDeletePrimaryPurpose() {
        Utils.showAlertDialogOkCancelWithCallback(mContext, "Are you sure, You want to delete Primary Purpose", new AlertDialogCallBack() {
            @Override
            public void onSubmit() {
                TripData.getInstance().setPrimaryPurpose(null);
                TripData.getInstance().setPrimaryPurposeId(null);
                TripData.getInstance().setPrimarPurposeProject(null);
                TripData.getInstance().setPrimaryPurposeProjectId(null);
                TripData.getInstance().setPrimaryPurposeProjectManagerId(null);
                mPrimaryPurposeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * The three add helpers differ only in the screen key stored. Each records that key and the
     * "LAUNCH_FROM_SUBMIT_PREVIEW" origin in TripData, then finishes, leaving the entered data in
     * place. Cancelling the dialog does nothing.
     */
    private void onClickOnTheAddGoingWithButton() {
        Utils.showAlertDialogOkCancelWithCallback(mContext, "Do you want to add more Person", new AlertDialogCallBack() {
            @Override
            public void onSubmit() {
                TripData.getInstance().setLaunchScreenAsPerNeed("GOING_WITH");
                TripData.getInstance().setLaunchFrom("LAUNCH_FROM_SUBMIT_PREVIEW");
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Stores "TRIP_PURPOSE" as the screen to launch next.
     */
    private void onClickOnTheAddPurposeButton() {
        Utils.showAlertDialogOkCancelWithCallback(mContext, "Do you want to add more Purpose", new AlertDialogCallBack() {
            @Override
            public void onSubmit() {
                TripData.getInstance().setLaunchScreenAsPerNeed("TRIP_PURPOSE");
                TripData.getInstance().setLaunchFrom("LAUNCH_FROM_SUBMIT_PREVIEW");
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Stores "TRIP_DETAIL" as the screen to launch next.
     */
    private void onClickOnTheAddTripButton() {
        Utils.showAlertDialogOkCancelWithCallback(mContext, "Do you want to add more Trip", new AlertDialogCallBack() {
            @Override
            public void onSubmit() {
                TripData.getInstance().setLaunchScreenAsPerNeed("TRIP_DETAIL");
                TripData.getInstance().setLaunchFrom("LAUNCH_FROM_SUBMIT_PREVIEW");
                finish();

            }

            @Override
            public void onCancel() {
            }
        });
    }
}
