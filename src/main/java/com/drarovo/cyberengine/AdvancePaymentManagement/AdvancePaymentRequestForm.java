/*
 * Builds and submits an advance payment request form. It inflates the layout and starts two server
 * requests that fill the location and advance type lists. When the fragment is constructed with a
 * draft JSON object, it prefills the fields from that draft. Picking an advance type starts a
 * third request for that type's purposes, whose names feed the multi-selection spinner. Submitting
 * or saving as draft validates the visible texts, builds a JSON body from field texts, view tags,
 * PROJECT_ID and project_requestID, and posts it. The lists fill asynchronously, so a dropdown
 * opened before its response arrives shows nothing.
 */
package com.drarovo.cyberengine.AdvancePaymentManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.fragment.BaseFragment;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.API_Model.AllProject;
import com.drarovo.cyberengine.models.API_Model.DropDown_Popup;
import com.drarovo.cyberengine.models.API_Model.InsertAdvancePaymentRequest_API;
import com.drarovo.cyberengine.models.AdvancePaymentRequestRes;
import com.drarovo.cyberengine.models.AdvancePaymentType;
import com.drarovo.cyberengine.models.AdvancePaymentTypeList_API;
import com.drarovo.cyberengine.models.AdvanceTypePurpose_API;
import com.drarovo.cyberengine.models.PurposeOfAdvancePayment;
import com.drarovo.cyberengine.models.assign_member_to_project.CommonResponseDoWithArrayList;
import com.drarovo.cyberengine.models.assign_member_to_project.LocationDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.DropdownPopup;
import com.drarovo.cyberengine.utilities.MultiSelectionSpinner;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is itself the click listener for every dropdown and button it wires up in iniView.
 */
public class AdvancePaymentRequestForm extends BaseFragment implements View.OnClickListener {

    public AdvancePaymentRequestForm() {
    }

    /**
     * Keeps the draft for iniView, which passes it to setDataFromDraft once the views exist;
     * isEdit then becomes true and the draft's request id is sent back on submit.
     */
    public AdvancePaymentRequestForm(JSONObject editDroftjsonObject) {
        this.editDraftjsonObject = editDroftjsonObject;
    }

    TextView projectCode_DD;
    TextView project_name_tv;

    TextView selectCurrentLocation;
    TextView advancedTypeDD;
    EditText amount_of_advance_paymentED;
    EditText remarksED;
    Button saveAsDraft;
    Button clearTheFormData;
    Button findMyPayment;
    /**
     * Cached by newInstance, so every call after the first returns the same fragment object
     * together with whatever its fields still hold.
     */
    private static AdvancePaymentRequestForm fragment;
    boolean isEdit = false;
    /**
     * Sent as ADVANCE_PAYMENT_REQUEST_ID: "0" marks a new request, a draft replaces it with its
     * own id, and clearAllTheField puts "0" back.
     */
    String project_requestID = "0";
    /**
     * Project id sent with the request. "0" means none was chosen, and hitAdvancePaymentRequest
     * refuses to send in that case. It is set by the project dropdown callback or from a draft.
     */
    String PROJECT_ID = "0";
    JSONArray GET_PROJECT_ID = new JSONArray();
    StringBuffer purposebuffer = new StringBuffer();
    /**
     * Filled only by a successful sendRequestToGetLocationList reply; openCurrentLocationDropDown
     * reads it, so the picker stays empty until then.
     */
    ArrayList<LocationDo> travelLocationArrayList = new ArrayList<>();
    /**
     * Filled by sendGetAdvancePaymentTypeList and turned into dropdown entries keyed by
     * ADVANCE_PAYMENT_TYPE_ID.
     */
    ArrayList<AdvancePaymentType> mAdvancePaymentType = new ArrayList<>();
    /**
     * Purposes for the current advance type. getSelectedProjectList looks up selected names here
     * to find their ids, so it must hold the same names the spinner shows.
     */
    ArrayList<PurposeOfAdvancePayment> mPurposeOfAdvancePayment = new ArrayList<>();
    MultiSelectionSpinner mViewpurpose_of_advanceMS;
    private VolleyTaskManager volleyTaskManager;

    public static AdvancePaymentRequestForm newInstance() {
        if (fragment != null) {
            return fragment;
        } else {
            fragment = new AdvancePaymentRequestForm();
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advance_payment_request_form, container, false);
        iniView(view);

        //geting Location
        sendRequestToGetLocationList();
        // Both requests run in the background; their callbacks fill the lists some time after the
        // view is returned.
        sendGetAdvancePaymentTypeList();
        return view;
    }

    private void iniView(View view) {
        volleyTaskManager = new VolleyTaskManager(getActivity());

        projectCode_DD = view.findViewById(R.id.projectCode_DD);
        projectCode_DD.setOnClickListener(this);

        project_name_tv = view.findViewById(R.id.project_name_tv);

        selectCurrentLocation = view.findViewById(R.id.selectCurrentLocation);
        selectCurrentLocation.setOnClickListener(this);
        advancedTypeDD = view.findViewById(R.id.advancedTypeDD);
        advancedTypeDD.setOnClickListener(this);
        amount_of_advance_paymentED = view.findViewById(R.id.amount_of_advance_paymentED);
        remarksED = view.findViewById(R.id.remarksED);
        findMyPayment = view.findViewById(R.id.findMyPayment);
        findMyPayment.setOnClickListener(this);
        saveAsDraft = view.findViewById(R.id.saveAsDraft);
        saveAsDraft.setOnClickListener(this);
        clearTheFormData = view.findViewById(R.id.clearTheFormData);
        clearTheFormData.setOnClickListener(this);


        mViewpurpose_of_advanceMS = new MultiSelectionSpinner(getContext());
        mViewpurpose_of_advanceMS = view.findViewById(R.id.purpose_of_advanceMS);
        // The click is taken on the purpose_of_advance view rather than on the spinner, and
        // onClick reloads purposes for the chosen type.
        view.findViewById(R.id.purpose_of_advance).setOnClickListener(this);
        // The spinner starts with only the "Select" placeholder so it has an item before any
        // purposes load; setDataFromDraft below may refill it.
        mAdvancedPurposeTypeDropDownList.clear();
        mAdvancedPurposeTypeDropDownList.add("Select");
        mViewpurpose_of_advanceMS.setItems(mAdvancedPurposeTypeDropDownList);
        mViewpurpose_of_advanceMS.setSelection(0);

        // Draft prefill runs last because it writes into the views looked up above; on failure the
        // trace is printed, and fields set before the failure keep their values.
        try {
            setDataFromDraft(editDraftjsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.projectCode_DD:
                openProjectDropDown(AdvancePaymentManagementFragment.allAsignProject);
                break;
            case R.id.selectCurrentLocation:
                openCurrentLocationDropDown(travelLocationArrayList);
                break;
            case R.id.advancedTypeDD:
                openAdvancedTypeDropDown(mAdvancePaymentType);
                break;
            case R.id.purpose_of_advance:
                // The advance type tag is used as the key for the purpose request; without a tag,
                // the user is asked to pick a type first.
                if (advancedTypeDD.getTag() != null) {
                    sendGetAdvanceTypePurposeList(advancedTypeDD.getTag().toString(), true);
                } else {
                    Utils.showAlertDialogOk(getActivity(), "Please Select Advanced Type");
                }
                break;
            case R.id.findMyPayment:
                // Submit sends IS_DRAFT "0" and save-as-draft sends "1". Both stop quietly if
                // building the body throws, for example when the location or type tag is null.
                if (validation()) {
                    try {
                        hitAdvancePaymentRequest(requestBodyFormFields(false, isEdit));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.saveAsDraft:
                if (validation()) {
                    try {
                        hitAdvancePaymentRequest(requestBodyFormFields(true, isEdit));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.clearTheFormData:
                clearAllTheField();
                break;
        }
    }


    /**
     * Shows the advance types, and choosing one reloads the purposes for it. The purpose selection
     * and tag are reset first so an earlier purpose choice does not stay attached to a new type.
     */
    private void openAdvancedTypeDropDown(ArrayList<AdvancePaymentType> mAdvancePaymentType) {
        //clearing purpose of advance selection on demand
        try {
            mViewpurpose_of_advanceMS.setSelection(0);
            mViewpurpose_of_advanceMS.setTag(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<DropDown_Popup> list = new ArrayList<>();
        // While no types are loaded, nothing is shown, since only the server response fills this
        // list.
        if (mAdvancePaymentType.size() > 0) {
            for (int i = 0; i < mAdvancePaymentType.size(); i++) {
                DropDown_Popup pojo = new DropDown_Popup();
                pojo.setId(String.valueOf(mAdvancePaymentType.get(i).getADVANCE_PAYMENT_TYPE_ID()));
                pojo.setTitle(mAdvancePaymentType.get(i).getADVANCE_PAYMENT_TYPE());
                list.add(pojo);
            }
            try {
                DropdownPopup.Companion.showDropDown(advancedTypeDD, list, getActivity(), new DropdownPopup.DoMyWork() {
                    @Override
                    public void getSelectValuesID(String id) {
                    }

                    @Override
                    public void getSelectValues(String value) {
                        if (advancedTypeDD.getTag() != null) {
                            sendGetAdvanceTypePurposeList(advancedTypeDD.getTag().toString(), true);
                        } else {
                            Utils.showAlertDialogOk(getActivity(), "Please Select Advanced Type");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Location picker without a callback; validation reads the text of selectCurrentLocation and
     * the request body reads its tag.
     */
    private void openCurrentLocationDropDown(ArrayList<LocationDo> travelLocationArrayList) {
        ArrayList<DropDown_Popup> list = new ArrayList<>();
        if (travelLocationArrayList.size() > 0) {
            for (int i = 0; i < travelLocationArrayList.size(); i++) {
                DropDown_Popup pojo = new DropDown_Popup();
                pojo.setId(travelLocationArrayList.get(i).getLOCATION_ID());
                pojo.setTitle(travelLocationArrayList.get(i).getLOCATION());
                list.add(pojo);
            }
            try {
                DropdownPopup.Companion.showDropDown(selectCurrentLocation, list, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The project list comes from the static allAsignProject of AdvancePaymentManagementFragment.
     * Only the id callback does work, storing the choice in PROJECT_ID.
     */
    private void openProjectDropDown(List<AllProject> projectList) {
        ArrayList<DropDown_Popup> list = new ArrayList<>();
        if (projectList.size() > 0) {
            for (int i = 0; i < projectList.size(); i++) {
                DropDown_Popup pojo = new DropDown_Popup();
                pojo.setId(projectList.get(i).getPROJECT_ID());
                pojo.setTitle(projectList.get(i).getPROJECT_NAME());
                list.add(pojo);
            }
            try {
                DropdownPopup.Companion.showDropDown(projectCode_DD, list, getActivity(), new DropdownPopup.DoMyWork() {
                    @Override
                    public void getSelectValuesID(String id) {
                        PROJECT_ID = id;
                    }

                    @Override
                    public void getSelectValues(String value) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the spinner items as "Select" followed by each purpose name in server order; for
     * example, purposes A and B give [Select, A, B]. Earlier items, including draft names, are
     * replaced.
     */
    private void openAdvancedPurposeTypeDropDown(ArrayList<PurposeOfAdvancePayment> mPurposeOfAdvancePayment) {
        mAdvancedPurposeTypeDropDownList.clear();
        mAdvancedPurposeTypeDropDownList.add("Select");
        for (int i = 0; i < mPurposeOfAdvancePayment.size(); i++) {
            mAdvancedPurposeTypeDropDownList.add(mPurposeOfAdvancePayment.get(i).getPURPOSE_OF_ADVANCE());
        }
        mViewpurpose_of_advanceMS.setItems(mAdvancedPurposeTypeDropDownList);

    }

    /**
     * Single item list shared by iniView, setDataFromDraft, openAdvancedPurposeTypeDropDown and
     * the purpose callback, each of which clears and refills it.
     */
    ArrayList<String> mAdvancedPurposeTypeDropDownList = new ArrayList<>();
    /**
     * Draft passed to the constructor, or null for a new form. It is read in iniView and again in
     * the purpose callback.
     */
    JSONObject editDraftjsonObject = null;
    /**
     * Builds the request body from trimmed field texts and view tags. getTag().toString() throws
     * when a tag is null, and that exception ends the submit inside onClick's catch.
     */
    private JSONObject requestBodyFormFields(boolean isDraft, boolean isEdit) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ADVANCE_AMOUNT", amount_of_advance_paymentED.getText().toString().trim());
        jsonObject.put("ADVANCE_PAYMENT_REQUEST_ID", project_requestID);
        jsonObject.put("ADVANCE_TYPE_ID", advancedTypeDD.getTag().toString().trim());
        jsonObject.put("CURRENT_LOCATION_ID", selectCurrentLocation.getTag().toString().trim());
        if (isDraft) {
            jsonObject.put("IS_DRAFT", "1");
        } else {
            jsonObject.put("IS_DRAFT", "0");
        }
        jsonObject.put("PROJECT_ID", PROJECT_ID);
        // GET_PROJECT_ID is rebuilt from the spinner's current selection on every submit.
        GET_PROJECT_ID = getSelectedProjectList();
        jsonObject.put("PURPOSE_OF_ADVANCE_LIST", GET_PROJECT_ID);
        jsonObject.put("REMARKS", remarksED.getText().toString().trim());
        jsonObject.put("USER_ID", new Prefs(getActivity()).getUserId());
        return jsonObject;
    }


    /**
     * Prefills the form by parsing the draft with Gson into AdvancePaymentRequestRes. A null
     * object, or one whose text is "null", leaves the form untouched.
     */
    private void setDataFromDraft(JSONObject editDroftjsonObject) {
        if (editDroftjsonObject != null && !editDroftjsonObject.toString().equalsIgnoreCase("null")) {
            mAdvancedPurposeTypeDropDownList.clear();
            mAdvancedPurposeTypeDropDownList.add("Select");
            Gson gson = new Gson();
            AdvancePaymentRequestRes mAdvancePaymentRequestRes = gson.fromJson(editDroftjsonObject.toString(), AdvancePaymentRequestRes.class);
            isEdit = true;
            advancedTypeDD.setText(mAdvancePaymentRequestRes.getADVANCE_TYPE());
            advancedTypeDD.setTag(mAdvancePaymentRequestRes.getADVANCE_TYPE_ID());
            // Purposes for the draft's type are requested with setValueFromAdapter false, so when
            // they arrive the callback reselects the draft's purpose names after replacing the
            // spinner items.
            sendGetAdvanceTypePurposeList(advancedTypeDD.getTag().toString(), false);

            amount_of_advance_paymentED.setText(String.valueOf(mAdvancePaymentRequestRes.getREQUESTED_AMOUNT()));
            project_requestID = String.valueOf(mAdvancePaymentRequestRes.getADVANCE_PAYMENT_REQUEST_ID());
            selectCurrentLocation.setText(mAdvancePaymentRequestRes.getLOCATION());
            selectCurrentLocation.setTag(mAdvancePaymentRequestRes.getLOCATION_ID());
            PROJECT_ID = String.valueOf(mAdvancePaymentRequestRes.getPROJECT_ID());

            // setting Project Name in Project Code
            try {
                // Finds the project name by comparing the draft's numeric id with each parsed
                // PROJECT_ID. With no match the text is left as it was; an empty list or a parse
                // failure falls back to the draft's project code.
                if (AdvancePaymentManagementFragment.allAsignProject.size() > 0) {
                    for (int i = 0; i < AdvancePaymentManagementFragment.allAsignProject.size(); i++) {
                        if (mAdvancePaymentRequestRes.getPROJECT_ID()== Integer.parseInt(AdvancePaymentManagementFragment.allAsignProject.get(i).getPROJECT_ID())) {
                            projectCode_DD.setText(AdvancePaymentManagementFragment.allAsignProject.get(i).getPROJECT_NAME());
                        }
                    }
                } else {
                    projectCode_DD.setText(mAdvancePaymentRequestRes.getPROJECT_CODE());
                }
            }catch (Exception e){
                projectCode_DD.setText(mAdvancePaymentRequestRes.getPROJECT_CODE());
            }

            try {
                // PURPOSE_OF_ADVANCE holds names separated by a comma and a space. "Travel, Food"
                // becomes [Select, Travel, Food], and those names are shown and selected until the
                // purpose response replaces the items.
                mAdvancedPurposeTypeDropDownList.addAll(Arrays.asList(mAdvancePaymentRequestRes.getPURPOSE_OF_ADVANCE().split(", ")));
                mViewpurpose_of_advanceMS.setItems(mAdvancedPurposeTypeDropDownList);
                mViewpurpose_of_advanceMS.setSelection(mAdvancedPurposeTypeDropDownList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            remarksED.setText(mAdvancePaymentRequestRes.getLATEST_REMARK());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Turns the selected purpose names into ids by a case-insensitive match against
     * mPurposeOfAdvancePayment. The outer loop runs over purposes, so ids come out in server
     * order, not selection order. A name with no loaded purpose adds nothing, and a blank
     * selection text gives an empty array. Example: selected [Food, Travel] with loaded Travel(3)
     * and Food(7) gives [3, 7].
     */
    private JSONArray getSelectedProjectList() {
        JSONArray jsonArray = new JSONArray();
        if (!mViewpurpose_of_advanceMS.getSelectedItemsAsString().toString().trim().equalsIgnoreCase("")) {
            List<String> list = mViewpurpose_of_advanceMS.getSelectedStrings();
            for (int i = 0; i < mPurposeOfAdvancePayment.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).equalsIgnoreCase(mPurposeOfAdvancePayment.get(i).getPURPOSE_OF_ADVANCE())) {
                        jsonArray.put(mPurposeOfAdvancePayment.get(i).getPURPOSE_OF_ADVANCE_ID());
                    }
                }
            }
        }
        return jsonArray;
    }

    private void hitAdvancePaymentRequest(JSONObject jsonObject) {
        // A PROJECT_ID of "0" means no project id was stored, since validation only checks the
        // visible text. In that case nothing is sent and the project field is reset to "Select".
        if (!PROJECT_ID.equalsIgnoreCase("0")) {
            volleyTaskManager.fetchInsertAdvancePaymentRequest(jsonObject, true, new ServerResponseCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    Gson gson = new Gson();
                    InsertAdvancePaymentRequest_API mInsertAdvancePaymentRequest_API = gson.fromJson(response.toString(), InsertAdvancePaymentRequest_API.class);
                    // The server's RES message is shown on every success reply. The form is
                    // cleared when the returned ID is non-zero and also when status is false; with
                    // ID 0 and status true, the entries stay.
                    Utils.showAlertDialogOk(getActivity(), mInsertAdvancePaymentRequest_API.getRES());
                    if (mInsertAdvancePaymentRequest_API.getID() != 0) {
                        clearAllTheField();
                    }
                    if (!mInsertAdvancePaymentRequest_API.getStatus()) {
                        clearAllTheField();
                    }
                }

                @Override
                public void onError() {
                }
            });
        } else {
            projectCode_DD.setText("Select");
            Utils.showAlertDialogOk(getActivity(), "Error Occurred");
        }
    }

    /**
     * The views and project_requestID are reset, so the next submit is a new request. PROJECT_ID
     * and isEdit keep their values.
     */
    private void clearAllTheField() {
        project_requestID = "0";
        projectCode_DD.setText("Select");
        project_name_tv.setText("");
        selectCurrentLocation.setText("Select");
        selectCurrentLocation.setTag("");
        advancedTypeDD.setText("Select");
        advancedTypeDD.setTag("");
        mViewpurpose_of_advanceMS.setSelection(0);
        amount_of_advance_paymentED.setText("");
        remarksED.setText("");
    }

    private boolean validation() {
        // Checks each field and gathers all messages before showing a single dialog. Only texts
        // are checked, so a field with text but no tag passes. Example: a blank project and blank
        // remarks give verifier 2 and a dialog with two lines.
        boolean isvalid=false;
        int verifier = 0;
        StringBuffer buffer=new StringBuffer();
        if (projectCode_DD.getText().toString().trim().equalsIgnoreCase("") || projectCode_DD.getText().toString().trim().equalsIgnoreCase("Select")) {
            buffer.append("Please Select Project Code\n");
            verifier=verifier+1;
        }
        if (selectCurrentLocation.getText().toString().trim().equalsIgnoreCase("") || selectCurrentLocation.getText().toString().trim().equalsIgnoreCase("Select")) {
            buffer.append("Please Select Current Location\n");
            verifier=verifier+1;
        }
        if (advancedTypeDD.getText().toString().trim().equalsIgnoreCase("") || advancedTypeDD.getText().toString().trim().equalsIgnoreCase("Select")) {
            buffer.append("Please Enter Advanced Type\n");
            verifier=verifier+1;
        }
        // The spinner counts as empty when its selected text is blank or exactly the "Select"
        // placeholder.
        if (mViewpurpose_of_advanceMS.getSelectedItemsAsString().toString().trim().equalsIgnoreCase("") || mViewpurpose_of_advanceMS.getSelectedItemsAsString().toString().trim().equalsIgnoreCase("Select")) {
            buffer.append("Please Select Purpose Of Advance \n");
            verifier=verifier+1;
        }
        if (amount_of_advance_paymentED.getText().toString().trim().equalsIgnoreCase("")) {
            buffer.append("Please Give Amount Of Advance Payment \n");
            verifier=verifier+1;
        }
        if (remarksED.getText().toString().trim().equalsIgnoreCase("")) {
            buffer.append("Please Enter Remarks\n");
            verifier=verifier+1;
        }
        if (verifier==0){
            isvalid=true;
        }else{
            Utils.showAlertDialogOk(getActivity(), buffer.toString());
        }
        return isvalid;
    }

    private void sendRequestToGetLocationList() {
        JSONObject jsonObject=new JSONObject();
        volleyTaskManager.sendRequestToGetLocationList(jsonObject,true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Gson gson=new Gson();
               CommonResponseDoWithArrayList mGetActiveProjectsRes=gson.fromJson(response.toString(),CommonResponseDoWithArrayList.class);
                // The list is cleared only when status is true, so a failed reply keeps the
                // previous locations.
                if (mGetActiveProjectsRes.isStatus()){
                    travelLocationArrayList.clear();
                    if (mGetActiveProjectsRes.getResult()!=null){
                        travelLocationArrayList.addAll(mGetActiveProjectsRes.getResult().getTravelLocationForMobileListRes());
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void sendGetAdvancePaymentTypeList() {
        JSONObject jsonObject=new JSONObject();
        volleyTaskManager.fetchGetAdvancePaymentTypeForMobile(jsonObject,true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                Gson gson=new Gson();
                // Unlike the location list, this one is cleared before the status is checked, so a
                // failed reply leaves no types to pick.
                mAdvancePaymentType.clear();
                AdvancePaymentTypeList_API mAdvancePaymentTypeList_api=gson.fromJson(response.toString(),AdvancePaymentTypeList_API.class);
                if (mAdvancePaymentTypeList_api.getStatus()){
                    if (mAdvancePaymentTypeList_api.getResult()!=null){
                        mAdvancePaymentType.addAll(mAdvancePaymentTypeList_api.getResult().getAdvancePaymentTypeList());
                    }
                }

            }
            @Override
            public void onError() {
            }
        });
    }

    /**
     * Loads purposes for advanceTypeId and refills the spinner. When setValueFromAdapter is false,
     * the draft path runs: the draft is parsed again and its purpose names are selected over the
     * fresh items.
     */
    private void sendGetAdvanceTypePurposeList(String advanceTypeId,Boolean setValueFromAdapter) {
        JSONObject jsonObject=new JSONObject();
        volleyTaskManager.fetchGetPurposeOfAdvancePayment(jsonObject,true,advanceTypeId, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Gson gson=new Gson();
                // Cleared before the status check, so a failed reply leaves no purposes and
                // getSelectedProjectList then finds no ids.
                mPurposeOfAdvancePayment.clear();
                AdvanceTypePurpose_API mAdvanceTypePurpose_api=gson.fromJson(response.toString(),AdvanceTypePurpose_API.class);
                if (mAdvanceTypePurpose_api.getStatus()){

                    if (mAdvanceTypePurpose_api.getResult()!=null){
                        mPurposeOfAdvancePayment.addAll(mAdvanceTypePurpose_api.getResult().getPurposeOfAdvancePaymentList());
                        openAdvancedPurposeTypeDropDown(mPurposeOfAdvancePayment);
                        if (!setValueFromAdapter){
                            // Computed from the spinner's selection before the draft names are
                            // reapplied below.
                            GET_PROJECT_ID=getSelectedProjectList();
                            if (editDraftjsonObject != null && !editDraftjsonObject.toString().equalsIgnoreCase("null")) {
                                Gson gson1 = new Gson();
                                AdvancePaymentRequestRes mAdvancePaymentRequestRes = gson1.fromJson(editDraftjsonObject.toString(), AdvancePaymentRequestRes.class);
                                // After this, the shared list holds only the draft's names,
                                // without "Select", and it is passed as the set of names to
                                // select.
                                mAdvancedPurposeTypeDropDownList.clear();
                                try {
                                    mAdvancedPurposeTypeDropDownList.addAll(Arrays.asList(mAdvancePaymentRequestRes.getPURPOSE_OF_ADVANCE().split(", ")));
                                    mViewpurpose_of_advanceMS.setSelection(mAdvancedPurposeTypeDropDownList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void onError() {
            }
        });
    }
}
