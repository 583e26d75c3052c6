/*
 * Lists the asset requests for the user's department and filters them by search text. onCreateView
 * finds the views, attaches a text watcher and sends the first request. The watcher sends a new
 * request when the search has three or more characters or is cleared. Gson parses each response
 * into a response object: a true status fills the RecyclerView through a new adapter, and a false
 * one shows the server's message. A request counter shared with the callbacks drops any response
 * that is not from the latest request, so an older result cannot overwrite a newer one.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.AssetRequestedListAdapter;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.asset_dos.AssetDo;
import com.drarovo.cyberengine.models.asset_dos.ProjectAssetResponseForDHDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AssetApprovalFragment extends BaseFragment {

    private RecyclerView mAssetListRecyclerview;
    private ImageView mNoDataImageView;
    private EditText mSearchEditText;
    private AssetRequestedListAdapter assetRequestedListAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    /**
     * Incremented for each request; the callback compares its captured id against this value.
     * Example: the first load is id 1, typing "lap" sends id 2 and "lapt" sends id 3; if the reply
     * to 2 arrives after 3 was sent, 2 != 3 and that reply is ignored.
     */
    private int mLatestRequestId;


    public static AssetApprovalFragment newInstance() {
        return new AssetApprovalFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        View view = inflater.inflate(R.layout.fragment_asset_approval_by_department_head, container, false);
        initViews(view);
        // The order matters: the watcher needs the edit text found by initViews, and the first
        // request reads its text.
        setListnersToTheViews();
        sendRequestToGetAssetRequestedList();

        return view;
    }


    private void setListnersToTheViews() {
        mSearchEditText.addTextChangedListener(new GenericTextWatcher(mSearchEditText));
    }

    private void initViews(View view) {

        mSearchEditText = view.findViewById(R.id.search_editText);
        mAssetListRecyclerview = view.findViewById(R.id.rv_asset_approval_list);
        mNoDataImageView = view.findViewById(R.id.iv_no_data_found);

    }

    /**
     * It is used to send a server request to get all Asset Request List
     */
    private void sendRequestToGetAssetRequestedList() {
        String SeachValue = mSearchEditText.getText().toString();
        // Pre-increment gives this request the new highest id, held in a final local so the
        // callback can compare against it later.
        final int requestId = ++mLatestRequestId;
        Map<String, Object> mParam = new HashMap<>();

        // The department id from preferences scopes the list, and SEARCH_TEXT carries the current
        // filter.
        mParam.put("DEPARTMENT_ID", mPrefs.getUserDepartmentId());
        if (SeachValue != null) {
            mParam.put("SEARCH_TEXT", SeachValue);
        } else {
            mParam.put("SEARCH_TEXT", "");
        }

        volleyTaskManager.sendRequestToGetAppliedAssetRequestList
                (new JSONObject(mParam), false, new ServerResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject responseJsonObject) {
                        Log.d("@@@ ", "Asset Approval List Response==>" + responseJsonObject.toString());
                        // Stale responses are dropped before parsing; the log line above still
                        // runs for them.
                        if (requestId != mLatestRequestId) {
                            return;
                        }
                        Gson mGson = new Gson();
                        if (responseJsonObject != null) {
                            // Gson maps the whole JSON response onto ProjectAssetResponseForDHDo
                            // by field name.
                            ProjectAssetResponseForDHDo mProjectAssetResponseForDHDo = mGson.fromJson(responseJsonObject.toString(), ProjectAssetResponseForDHDo.class);
                            if (mProjectAssetResponseForDHDo.isStatus()) {
                                ArrayList<AssetDo> mAssetDoArrayList = mProjectAssetResponseForDHDo.getResult().getProjectAssetResponse_ForDHForMobileListRes();
                                setAdapterTolistRecyclerview(mAssetDoArrayList);
                            } else {
                                Toast.makeText(mContext, mProjectAssetResponseForDHDo.getError_message(), Toast.LENGTH_LONG).show();
                                volleyTaskManager.hideProgressDialog();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        volleyTaskManager.hideProgressDialog();
                    }
                });
    }

    /**
     * It is used to set the asset request list to the recyclerView
     */
    private void setAdapterTolistRecyclerview(ArrayList<AssetDo> mAssetDoArrayList) {
        // The progress dialog is hidden and the no-data image cleared first; a null list then
        // brings the image back. An empty but non-null list shows the RecyclerView with no rows
        // and no image.
        volleyTaskManager.hideProgressDialog();
        mNoDataImageView.setVisibility(View.GONE);
        if (mAssetDoArrayList != null) {
            mAssetListRecyclerview.setVisibility(View.VISIBLE);
            assetRequestedListAdapter = new AssetRequestedListAdapter(mContext, mAssetDoArrayList);
            // Each response creates a new layout manager and adapter that replace the previous
            // ones.
            layoutManager = new LinearLayoutManager(mContext);
            mAssetListRecyclerview.setLayoutManager(layoutManager);
            mAssetListRecyclerview.setAdapter(assetRequestedListAdapter);
        } else {
            mAssetListRecyclerview.setVisibility(View.GONE);
            mNoDataImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the asset request list when the search text changes
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            switch (view.getId()) {
                case R.id.search_editText:
                    // Lengths 1 and 2 send nothing: typing "a" and "ab" sends no request, "abc"
                    // sends one, and deleting back to empty sends one with an empty SEARCH_TEXT.
                    if (mSearchEditText.getText().length() >= 3) {
                        sendRequestToGetAssetRequestedList();
                    } else if (mSearchEditText.getText().length() <= 0) {
                        sendRequestToGetAssetRequestedList();

                    }
                    break;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
