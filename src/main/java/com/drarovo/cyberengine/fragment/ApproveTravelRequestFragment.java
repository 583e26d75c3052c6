/*
 * Shows the travel requests waiting for approval by the logged-in user in a vertical list.
 * onAttach builds the network manager and preferences, onCreateView inflates the layout and sets
 * up the RecyclerView, and every onStart fetches the list again. A successful response is parsed
 * into models and given to a new adapter. An empty list shows the no-data image, and a false
 * status shows a toast. A check-in status change detaches and reattaches the fragment, which
 * rebuilds the view and runs onStart again, so the list reloads.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.adapter.ApproveTravelRequestAdapter;
import com.drarovo.cyberengine.listener.CheckInCheckOutCallBack;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.ApproveTravelRequestListModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproveTravelRequestFragment extends BaseFragment implements CheckInCheckOutCallBack {

    /**
     * Set in onAttach and later cast to BaseActivity in onCheckInStatusChange, so the host
     * activity must be a BaseActivity.
     */
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private RecyclerView rv_travel_request;
    private ImageView iv_no_data_found;

    public static ApproveTravelRequestFragment newInstance() {
        return new ApproveTravelRequestFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Building these in onAttach means they exist before onCreateView and onStart use them.
        initFragment(context);
    }

    private void initFragment(Context context) {
        mContext = context;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_approve_travel_request, container, false);
        initView(fragView);
        return fragView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreateView reloads the list each time the fragment
        // becomes visible again, including after the detach and attach in onCheckInStatusChange.
        fetchTravelRequestListForApproval();
    }

    private void initView(View fragView) {
        iv_no_data_found = fragView.findViewById(R.id.iv_no_data_found);
        rv_travel_request = fragView.findViewById(R.id.rv_travel_request);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false);
        rv_travel_request.setLayoutManager(linearLayoutManager);
        rv_travel_request.setItemAnimator(new DefaultItemAnimator());
    }

    private void fetchTravelRequestListForApproval() {
        HashMap<String, Object> params = new HashMap<>();
        // Every request sends travel status id "1" and an empty search text; only the user id from
        // preferences changes between users.
        params.put("travel_status_id", "1");
        params.put("search_text", "");
        params.put("user_id", mPrefs.getUserId());

        volleyTaskManager.fetchTravelRequestListForApproval(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // optBoolean returns false when "status" is missing, so the list is shown only for
                // a true status together with a "result" object; anything else takes the error
                // branch.
                if (jsonObject.optBoolean("status") && jsonObject.optJSONObject("result") != null) {
                    JSONArray travelRequestArray = jsonObject.optJSONObject("result").optJSONArray("travel_request_list");
                    // A missing or empty "travel_request_list" shows the no-data image and clears
                    // the adapter.
                    if (travelRequestArray != null && travelRequestArray.length() > 0) {
                        iv_no_data_found.setVisibility(View.GONE);
                        ArrayList<ApproveTravelRequestListModel> travelListModels = new ArrayList<>();
                        // Entries that are not JSON objects are skipped, so the model list can be
                        // shorter than the array: an array of three items with one string gives
                        // two rows.
                        for (int i = 0; i < travelRequestArray.length(); i++) {
                            JSONObject jsonObject1 = travelRequestArray.optJSONObject(i);
                            if (jsonObject1 != null) {
                                ApproveTravelRequestListModel travelListModel = new ApproveTravelRequestListModel();
                                // The opt getters return an empty string or 0 for missing keys, so
                                // an absent field gives a default value instead of throwing.
                                travelListModel.setAgenda(jsonObject1.optString("agenda"));
                                travelListModel.setAutoGeneratedCode(jsonObject1.optString("auto_generated_code"));
                                travelListModel.setCreatedBy(jsonObject1.optString("created_by"));
                                travelListModel.setCreatedById(jsonObject1.optInt("created_by_id"));
                                travelListModel.setCreatedDate(jsonObject1.optString("created_date"));
                                travelListModel.setEmpId(jsonObject1.optInt("emp_id"));
                                travelListModel.setForwardedTo(jsonObject1.optInt("forward_to"));
                                travelListModel.setForwardedToDesc(jsonObject1.optString("forward_to_desc"));
                                travelListModel.setFullName(jsonObject1.optString("full_name"));
                                travelListModel.setPendingBookingCount(jsonObject1.optInt("pending_booking_count"));
                                travelListModel.setRequestType(jsonObject1.optString("request_type"));
                                travelListModel.setTravelId(jsonObject1.optInt("travel_id"));
                                // travel_status_id is read as a string, while the other ids are
                                // read as ints.
                                travelListModel.setTravelStatusId(jsonObject1.optString("travel_status_id"));
                                travelListModel.setType(jsonObject1.optString("type"));

                                travelListModels.add(travelListModel);
                            }
                        }
                        // A new adapter replaces the previous one on each successful load rather
                        // than updating it.
                        rv_travel_request.setAdapter(new ApproveTravelRequestAdapter(getActivity(), travelListModels));
                    } else {
                        rv_travel_request.setAdapter(null);
                        iv_no_data_found.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Used when the response has no "error_message" key, because opt returns null
                    // for a missing key.
                    String errorMsg = "Unexpected error. Please try again.";
                    if (jsonObject.opt("error_message") != null) {
                        errorMsg = jsonObject.optString("error_message");
                    }
                    // getContext is null once the fragment is detached, so a response that arrives
                    // after detaching shows no toast.
                    if (getContext() != null)
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Detaching and attaching in one transaction destroys and recreates the fragment's view,
     * running onCreateView and onStart, which fetches the list again.
     */
    @Override
    public void onCheckInStatusChange() {
        ((BaseActivity) mContext).getSupportFragmentManager()
                .beginTransaction()
                .detach(this)
                .attach(this)
                .commit();
    }
}
