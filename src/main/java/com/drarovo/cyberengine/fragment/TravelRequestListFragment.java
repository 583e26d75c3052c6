/*
 * Shows the user's travel requests in a vertical RecyclerView, fetched from the server with the
 * user id and the search box text. onAttach stores the context and helpers, and onCreateView finds
 * the views before registering the click and text listeners. A fetch runs on every resume and on
 * each search edit of three or more characters. Each fetch is numbered, and its reply is applied
 * only if no newer fetch has started. The add tab replaces the screen with
 * ApplyTravelRequestFragment.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.adapter.TravelRequestListAdapter;
import com.drarovo.cyberengine.listener.CheckInCheckOutCallBack;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.travel_request_list.TravelRequestListModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TravelRequestListFragment extends BaseFragment implements CheckInCheckOutCallBack, View.OnClickListener {

    private RecyclerView rv_travel_request_list;
    private RelativeLayout mAddTravelRequestRl;
    private ImageView iv_no_data_found;
    private TravelRequestListAdapter mTravelRequestListAdapter;
    private Context mContext;
    private EditText mSearchEditText;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    /**
     * Number of the most recent fetch; it starts at 0 and is incremented before each request, so
     * the first fetch gets 1.
     */
    private int mLatestRequestId;
    public static TravelRequestListFragment newInstance() {
        return new TravelRequestListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragment(context);

    }

    private void initFragment(Context context) {
        this.mContext = context;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_travel_request_list, container, false);

        initView(view);

        registerListnersToTheViews();

        return view;
    }

    private void registerListnersToTheViews() {
        mAddTravelRequestRl.setOnClickListener(this);
        // The watcher receives the search box itself, so afterTextChanged can check which view
        // fired by its id.
        mSearchEditText.addTextChangedListener(new GenericTextWatcher(mSearchEditText));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume using whatever text is currently in the search box.
        fetchTravelRequestList();
    }

    private void initView(View layout) {

        iv_no_data_found = layout.findViewById(R.id.iv_no_data_found);
        rv_travel_request_list = layout.findViewById(R.id.rv_travel_request_list);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter changes.
        rv_travel_request_list.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rv_travel_request_list.setLayoutManager(linearLayoutManager);
        rv_travel_request_list.setItemAnimator(new DefaultItemAnimator());
        mAddTravelRequestRl = layout.findViewById(R.id.add_travel_req_tab);
        mSearchEditText = layout.findViewById(R.id.search_editText);

    }

    private void fetchTravelRequestList() {
        HashMap<String,Object> params = new HashMap<>();
        // The pre-increment gives this request its own id. For example, typing "abc" then "abcd"
        // starts requests 1 and 2, and if reply 1 arrives last it is ignored because
        // mLatestRequestId is already 2.
        final int requestId = ++mLatestRequestId;
        params.put("USER_ID",mPrefs.getUserId());
        if (mSearchEditText.getText().toString() == null) {
            params.put("SEARCH_TEXT","");
        } else {
            params.put("SEARCH_TEXT",mSearchEditText.getText().toString());
        }
        volleyTaskManager.fetchTravelRequestList(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Drops a reply whose request has been superseded, so a slow older search cannot
                // overwrite newer results.
                if (requestId != mLatestRequestId) {
                    return;
                }

                // If the response array is missing or empty, the no-data image is shown and the
                // list is cleared.
                JSONArray jsonArray = jsonObject.optJSONArray("ListOfTravelList_Response");
                if (jsonArray != null && jsonArray.length() > 0) {
                    iv_no_data_found.setVisibility(View.GONE);
                    ArrayList<TravelRequestListModel> travelRequestListModelAL = new ArrayList<TravelRequestListModel>();
                    for (int counter = 0; counter < jsonArray.length(); counter++) {
                        // optJSONObject returns null for an element that is not an object, and
                        // such elements are skipped without failing the rest of the list.
                        JSONObject jsonObject_InnerIndex = jsonArray.optJSONObject(counter);
                        if (jsonObject_InnerIndex != null) {
                            // Each field is read with optString, so a missing key yields a default
                            // value instead of throwing. The argument order must match the
                            // TravelRequestListModel constructor.
                            travelRequestListModelAL.add(
                                    new TravelRequestListModel(jsonObject_InnerIndex.optString("AGENDA"),jsonObject_InnerIndex.optString("AUTO_GENERATED_CODE"),jsonObject_InnerIndex.optString("CREATED_BY"),jsonObject_InnerIndex.optString("CREATED_BY_ID"),jsonObject_InnerIndex.optString("CREATED_DATE"),jsonObject_InnerIndex.optString("EMP_ID"),jsonObject_InnerIndex.optString("FORWARD_TO_DESC"),jsonObject_InnerIndex.optString("FULL_NAME"),jsonObject_InnerIndex.optString("PENDING_BOOKING_COUNT"),jsonObject_InnerIndex.optString("REQUEST_TYPE"),jsonObject_InnerIndex.optString("TRAVEL_ID"),jsonObject_InnerIndex.optString("TRAVEL_STATUS_ID"),jsonObject_InnerIndex.optString("TYPE")));

                        }
                    }

                    // A new adapter is built for each response rather than updating the old one,
                    // so the list shows exactly the latest result.
                    mTravelRequestListAdapter = new TravelRequestListAdapter(getActivity(), travelRequestListModelAL);
                    rv_travel_request_list.setAdapter(mTravelRequestListAdapter);

                } else {
                    iv_no_data_found.setVisibility(View.VISIBLE);
                    // An empty adapter is still set, so rows from an earlier search disappear
                    // along with showing the no-data image.
                    mTravelRequestListAdapter = new TravelRequestListAdapter(getActivity(), new ArrayList<TravelRequestListModel>());
                    rv_travel_request_list.setAdapter(mTravelRequestListAdapter);

                }
            }

            @Override
            public void onError() {

            }
        });

    }


    /**
     * Detaching and reattaching this fragment rebuilds its view and brings it back through
     * onResume, which fetches the list again. The host must be a BaseActivity, because mContext is
     * cast to it.
     */
    @Override
    public void onCheckInStatusChange() {
        ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction().detach(this).attach(this).commit();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_travel_req_tab) {
            onClickOnTheAddTravelRequestTab();
        }
    }

    /**
     * Requires the host activity to be a BaseActivity, which swaps in a new apply-request form.
     */
    private void onClickOnTheAddTravelRequestTab() {
        ((BaseActivity) getActivity()).replaceFragment(ApplyTravelRequestFragment.newInstance());
    }
    /**
     * Reacts to search box edits; the stored view lets one watcher class tell its source by id.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable s) {
            if (view.getId() == R.id.search_editText) {
                // With three or more characters, every edit starts a fetch and relies on the
                // request-id check to keep the newest result. Shorter text, such as deleting back
                // to two characters or clearing the box, only shows a toast and leaves the current
                // list as it is.
                if(mSearchEditText.getText().length() >= 3)
                    fetchTravelRequestList();
                else
                    Toast.makeText(mContext, "You must enter minimum 3 digit", Toast.LENGTH_SHORT).show();
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    }
}
