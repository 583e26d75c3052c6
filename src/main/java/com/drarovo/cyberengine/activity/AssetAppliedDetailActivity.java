/*
 * Shows one applied asset request, named by a request id in the launching intent, and lets the
 * user approve or reject it. On creation it reads the id and project name from the intent, binds
 * views and click handling, then sends two separate server requests through VolleyTaskManager: one
 * for the request's asset detail rows and one for earlier remarks, each filling its own
 * RecyclerView when a successful response arrives. Approve and reject each ask for confirmation in
 * a dialog, then post the id, current user id and typed remark; a successful response shows the
 * server's message and closes the screen. The close and cross buttons both just finish the
 * activity.
 */
package com.drarovo.cyberengine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.AssetRequestedDetailAdapter;
import com.drarovo.cyberengine.adapter.AssetRequestedRemarkListAdapter;
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.asset_dos.AssetApproveRejectRersponseDo;
import com.drarovo.cyberengine.models.asset_dos.AssetDetailDo;
import com.drarovo.cyberengine.models.asset_dos.ProjectAssetResponseForDHDo;
import com.drarovo.cyberengine.models.asset_dos.RemarkListDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.LocalModel;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AssetAppliedDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private Intent intent;
    /**
     * Read from the "REQUEST_ID" extra and sent as REQUEST_ID in all four server calls, so the
     * detail list, the remark list, approve and reject all concern the same record.
     */
    private String applied_asset_id;
    private RecyclerView mAssetDetailRecyclerView;
    private RecyclerView mPreviousRemarkRecyclerView;
    private EditText mRemarkEditText;
    /**
     * Read from the "project_name" extra; used only to build the header text in setProjectName.
     */
    private String projectName;
    private TextView mProjectNameTextView;
    /**
     * Set to this activity in initializeViews before VolleyTaskManager is built, because the
     * manager's constructor receives it.
     */
    private Activity activity;
    private VolleyTaskManager volleyTaskManager;
    private AssetRequestedDetailAdapter assetRequestedDetailAdapter;
    /**
     * Created fresh each time an adapter is attached, one for the detail list and one for the
     * remark list.
     */
    private RecyclerView.LayoutManager layoutManager, mRemarkLiatLayoutManager;
    private AssetRequestedRemarkListAdapter mAssetRemarkListAdapter;
    private Button mRejectBtn, mCloseBtn, mApproveBtn;
    private Context mContext;
    private ImageView mCrossButton;
    /**
     * Supplies the user id sent as ACTION_TAKEN_BY when approving or rejecting.
     */
    private Prefs mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_asset_applied_fragment_detail_activity);
        intent = getIntent();
        applied_asset_id = intent.getStringExtra("REQUEST_ID");
        projectName = intent.getStringExtra("project_name");
        // Must run before the listeners are set and the requests are sent, since those steps use
        // the views and the VolleyTaskManager assigned there.
        initializeViews();
        setListnersToTheViews();

        // The detail and remark requests are sent one after the other without waiting, so their
        // responses can arrive in either order; each callback fills only its own list.
        sendRequestToGetAssetDetailById(applied_asset_id);


        sendRequestToGetRemarkList(applied_asset_id);


        // Does not depend on either server response, so the header appears while the lists are
        // still loading.
        setProjectName();

    }

    private void setListnersToTheViews() {
        mApproveBtn.setOnClickListener(this);
        mRejectBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mCrossButton.setOnClickListener(this);
    }


    /**
     * Builds two font-colored HTML fragments and joins them with a space, e.g. "<font
     * color=#212121>Project Name:</font> <font color=#3A87AD>Alpha</font>", which Html.fromHtml
     * turns into styled text with a dark label and a blue project name.
     */
    private void setProjectName() {

        String color_211 = "#212121";
        String color_3A87 = "#3A87AD";
        String pro_name = getColoredSpanned("Project Name:", color_211);

        String pro_name11 = getColoredSpanned(projectName, color_3A87);
        mProjectNameTextView.setText(Html.fromHtml(pro_name + " " + pro_name11));

    }

    /**
     * Assigns activity before creating VolleyTaskManager, and mContext is the same activity
     * instance, used later for dialogs and toasts.
     */
    private void initializeViews() {
        activity = this;
        mPrefs = new Prefs(this);
        volleyTaskManager = new VolleyTaskManager(activity);
        mContext = AssetAppliedDetailActivity.this;
        mProjectNameTextView = findViewById(R.id.project_name_tv);
        mAssetDetailRecyclerView = findViewById(R.id.asset_detail_recyclerview);
        mPreviousRemarkRecyclerView = findViewById(R.id.previous_remark_value);
        mRemarkEditText = findViewById(R.id.remark_value_et);
        mApproveBtn = findViewById(R.id.approve_btn);
        mRejectBtn = findViewById(R.id.reject_btn);
        mCloseBtn = findViewById(R.id.close_btn);
        mCrossButton = findViewById(R.id.ib_close);

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the four ids here are exactly the four views registered in
        // setListnersToTheViews.
        switch (view.getId()) {
            case R.id.approve_btn:
                onClickOnTheApproveButton();
                break;
            case R.id.reject_btn:
                onClickOnTheRejectButton();
                break;
            case R.id.close_btn:
                onClickOnTheCloseButton();
                break;
            case R.id.ib_close:
                onClickOnTheCrossButton();
                break;


        }
    }

    /**
     * Closes the screen without setting a result, the same as the close button.
     */
    private void onClickOnTheCrossButton() {
        finish();
    }

    private void onClickOnTheCloseButton() {
        finish();
    }

    /**
     * Rejection requires a remark, so validation runs before the confirmation dialog; on failure
     * the field shows an error and no dialog opens.
     */
    private void onClickOnTheRejectButton() {
        if (valid()) {
            // The request is sent only from onSubmit; cancelling the dialog does nothing and
            // leaves the typed remark in place.
            Utils.showAlertDialogOkCancelWithCallback(mContext, "Are You Sure, You want to Reject?", new AlertDialogCallBack() {
                @Override
                public void onSubmit() {
                    sendRequestToRejectAsset();
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }

    /**
     * Returns false and sets an inline error when the remark field is empty; a remark of only
     * spaces, such as " ", has length 1 and passes.
     */
    private boolean valid() {
        if (mRemarkEditText.getText().length() == 0) {
            mRemarkEditText.setError("Please provide valid reason of rejection");
            return false;
        }
        if (mRemarkEditText.getText().toString() == null) {
            mRemarkEditText.setError("Please provide valid reason of rejection");
            return false;
        }


        return true;
    }

    /**
     * Posts REQUEST_ID, ACTION_TAKEN_BY and CURRENT_REMARKS as a JSON object; the remark is read
     * at send time, after confirmation, so it is whatever the field holds then.
     */
    private void sendRequestToRejectAsset() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("REQUEST_ID", applied_asset_id);
        params.put("ACTION_TAKEN_BY", String.valueOf(mPrefs.getUserId()));
        params.put("CURRENT_REMARKS", mRemarkEditText.getText().toString());
        volleyTaskManager.sendRequestToRejectAsset(new JSONObject(params), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Gson gson = new Gson();
                // Maps the raw JSON onto the approve/reject response model with Gson before
                // checking its status flag.
                final AssetApproveRejectRersponseDo assetApproveRejectRersponseDo = gson.fromJson(jsonObject.toString(), AssetApproveRejectRersponseDo.class);

                if (assetApproveRejectRersponseDo != null) {
                    // Only a true status shows the server's RES message and closes the screen; a
                    // false status leaves the screen open with no message from this branch.
                    if (assetApproveRejectRersponseDo.isStatus()) {
                        Toast.makeText(mContext, assetApproveRejectRersponseDo.getRES(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    LocalModel.getInstance().cancelProgressDialog();
                    Toast.makeText(mContext, assetApproveRejectRersponseDo.getError_message(), Toast.LENGTH_LONG).show();
                    volleyTaskManager.hideProgressDialog();
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Unlike reject, approve does not validate the remark, so an empty field is sent as an empty
     * CURRENT_REMARKS string.
     */
    private void onClickOnTheApproveButton() {

        Utils.showAlertDialogOkCancelWithCallback(mContext, "Are You Sure, You want to Approve?", new AlertDialogCallBack() {
            @Override
            public void onSubmit() {
                sendRequestToApproveAsset();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds the same payload as sendRequestToRejectAsset; the two differ only in which
     * VolleyTaskManager method receives it.
     */
    private void sendRequestToApproveAsset() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("REQUEST_ID", applied_asset_id);
        params.put("ACTION_TAKEN_BY", String.valueOf(mPrefs.getUserId()));
        params.put("CURRENT_REMARKS", mRemarkEditText.getText().toString());
        volleyTaskManager.sendRequestToApproveAsset(new JSONObject(params), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Gson gson = new Gson();
                final AssetApproveRejectRersponseDo assetApproveRejectRersponseDo = gson.fromJson(jsonObject.toString(), AssetApproveRejectRersponseDo.class);

                // Handled like the reject response: a true status shows RES and finishes the
                // activity.
                if (assetApproveRejectRersponseDo != null) {
                    if (assetApproveRejectRersponseDo.isStatus()) {
                        Toast.makeText(mContext, assetApproveRejectRersponseDo.getRES(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    LocalModel.getInstance().cancelProgressDialog();
                    Toast.makeText(mContext, assetApproveRejectRersponseDo.getError_message(), Toast.LENGTH_LONG).show();
                    volleyTaskManager.hideProgressDialog();


                }
            }

            @Override
            public void onError() {

            }
        });


    }

    /**
     * Wraps text in a font tag whose color attribute is the given hex string, for later parsing by
     * Html.fromHtml.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }


    /**
     * Fetches the earlier remarks for the request, sending only REQUEST_ID, and parses the reply
     * with the same response model the detail fetch uses.
     */
    private void sendRequestToGetRemarkList(String requestId) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("REQUEST_ID", requestId);

        volleyTaskManager.fetchAssetRemarkList(new JSONObject(params), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                Gson gson = new Gson();
                final ProjectAssetResponseForDHDo projectAssetResponseForDHDo = gson.fromJson(jsonObject.toString(), ProjectAssetResponseForDHDo.class);

                if (projectAssetResponseForDHDo != null) {
                    if (projectAssetResponseForDHDo.isStatus()) {
                        // The remarks sit under result in
                        // getAssetRequestPrevRemarksForMobileListRes; an empty but present list
                        // still sets an adapter and simply shows no rows.
                        ArrayList<RemarkListDo> assetRequestPrevRemarksForMobileListRes = projectAssetResponseForDHDo.getResult().getAssetRequestPrevRemarksForMobileListRes();
                        if (assetRequestPrevRemarksForMobileListRes != null) {
                            setAdapterToRemarkRecyclerView(assetRequestPrevRemarksForMobileListRes);
                        } else {
                            // When the remark list is missing, the progress dialog is dismissed
                            // through both LocalModel and VolleyTaskManager and the response's
                            // error_message is shown as a long toast.
                            LocalModel.getInstance().cancelProgressDialog();
                            Toast.makeText(mContext, projectAssetResponseForDHDo.getError_message(), Toast.LENGTH_LONG).show();
                            volleyTaskManager.hideProgressDialog();
                        }

                    } else {
                        // A false status takes the same path: dismiss both progress dialogs and
                        // show the error_message.
                        LocalModel.getInstance().cancelProgressDialog();
                        Toast.makeText(mContext, projectAssetResponseForDHDo.getError_message(), Toast.LENGTH_LONG).show();
                        volleyTaskManager.hideProgressDialog();
                    }

                } else {
                    LocalModel.getInstance().cancelProgressDialog();
                    Toast.makeText(mContext, projectAssetResponseForDHDo.getError_message(), Toast.LENGTH_LONG).show();
                    volleyTaskManager.hideProgressDialog();
                }


            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Replaces any earlier adapter and layout manager on the remark list; the adapter is given the
     * list parsed from the response.
     */
    private void setAdapterToRemarkRecyclerView(final ArrayList<RemarkListDo> assetRequestPrevRemarksForMobileListRes) {

        mAssetRemarkListAdapter = new AssetRequestedRemarkListAdapter(this, assetRequestPrevRemarksForMobileListRes);
        mRemarkLiatLayoutManager = new LinearLayoutManager(this);
        mPreviousRemarkRecyclerView.setLayoutManager(mRemarkLiatLayoutManager);
        mPreviousRemarkRecyclerView.setAdapter(mAssetRemarkListAdapter);

    }


    /**
     * Mirrors sendRequestToGetRemarkList but calls fetchAssetRequestDetailsNew and reads a
     * different list from the same response type.
     */
    private void sendRequestToGetAssetDetailById(String requestId) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("REQUEST_ID", requestId);

        volleyTaskManager.fetchAssetRequestDetailsNew(new JSONObject(params), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                Gson gson = new Gson();
                final ProjectAssetResponseForDHDo projectAssetResponseForDHDo = gson.fromJson(jsonObject.toString(), ProjectAssetResponseForDHDo.class);

                if (projectAssetResponseForDHDo != null) {
                    if (projectAssetResponseForDHDo.isStatus()) {
                        // The detail rows sit under result in
                        // getAssetRequestDetailsResonse_ForDHForMobileListRes; only a non-null
                        // list reaches the adapter.
                        ArrayList<AssetDetailDo> assetRequestDetailsResonse_forDHForMobileListRes = projectAssetResponseForDHDo.getResult().getAssetRequestDetailsResonse_ForDHForMobileListRes();
                        if (assetRequestDetailsResonse_forDHForMobileListRes != null) {
                            setAdapterToAssetRecyclerView(assetRequestDetailsResonse_forDHForMobileListRes);
                        } else {
                            // When the detail list is missing, both progress dialogs are dismissed
                            // and the response's error_message is shown, as in the remark fetch.
                            LocalModel.getInstance().cancelProgressDialog();
                            Toast.makeText(mContext, projectAssetResponseForDHDo.getError_message(), Toast.LENGTH_LONG).show();
                            volleyTaskManager.hideProgressDialog();
                        }

                    } else {
                        LocalModel.getInstance().cancelProgressDialog();
                        Toast.makeText(mContext, projectAssetResponseForDHDo.getError_message(), Toast.LENGTH_LONG).show();
                        volleyTaskManager.hideProgressDialog();
                    }

                } else {
                    LocalModel.getInstance().cancelProgressDialog();
                    Toast.makeText(mContext, projectAssetResponseForDHDo.getError_message(), Toast.LENGTH_LONG).show();
                    volleyTaskManager.hideProgressDialog();
                }


            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Attaches a new adapter over the parsed detail rows with a vertical LinearLayoutManager,
     * replacing whatever the detail list showed before.
     */
    private void setAdapterToAssetRecyclerView(ArrayList<AssetDetailDo> assetRequestDetailsResonse_forDHForMobileListRes) {

        assetRequestedDetailAdapter = new AssetRequestedDetailAdapter(this, assetRequestDetailsResonse_forDHForMobileListRes);
        layoutManager = new LinearLayoutManager(this);
        mAssetDetailRecyclerView.setLayoutManager(layoutManager);
        mAssetDetailRecyclerView.setAdapter(assetRequestedDetailAdapter);
    }
}
