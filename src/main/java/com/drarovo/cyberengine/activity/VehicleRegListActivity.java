/*
 * Shows the signed-in user's vehicle registration records in a RecyclerView, with a bottom-sheet
 * filter, a details popup for each record, and stage actions: approve, reject for edit, reject for
 * close and an active toggle. Each load follows one chain: fetchRegVehicleList gets the records
 * and keeps a filtered subset, then requests the permit/stage/fuel/company lookups and the vehicle
 * type list, and the type-list response builds the adapter. The lookups and the state and district
 * lists live in fields that the dropdowns and the popup read by id, so they must be loaded before
 * names can appear. Adding and editing open VechicleRegistrationActivity after writing a mode and
 * record JSON to default SharedPreferences.
 */
package com.drarovo.cyberengine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.RegisterVehicleListAdapter;
import com.drarovo.cyberengine.csce248_vehicle_usage.ImageLargeViewDialog;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.drarovo.cyberengine.helpers.PermissionHelper;
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.RegVehicleListDataModel.GetVehicleRegListItem;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Constants;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rey.material.widget.FloatingActionButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds all screen state in fields: the raw and filtered record lists, the id/name lookup lists
 * and the filter ids that every list request sends. Network callbacks replace or refill these
 * fields, so any code reading them sees whatever the last response left there.
 */
public class VehicleRegListActivity extends AppCompatActivity {

    /**
     * Context for dialogs, toasts and requests; it is this activity instance itself.
     */
    private Activity activity = VehicleRegListActivity.this;
    /**
     * The most recent details popup. Its button listeners and onActivityResult dismiss whichever
     * dialog this field holds at that moment, which is the last one built by
     * regVehicleDetailsPopup.
     */
    private Dialog dialog;
    private Prefs mPrefs;
    private String startDate = "", endDate = "";
    private String typeOfBillId = "0", typeOfBillName = "", deptId = "0", deptName = "";
    private String statusId = "0", statusName = "", submittedBy = "";
    /**
     * Stage filter. The id goes into every list request, and the name is shown again in the
     * dropdown when the sheet reopens. Clear restores "0" and an empty name.
     */
    private String stageId = "0", stageName = "";
    /**
     * Permit filter, defaulting to "-1" where the other two ids default to "0"; Clear sets it back
     * to "-1".
     */
    private String permitTypeId = "-1", permitTypeName = "";
    /**
     * Vehicle type filter, handled like the stage filter: the id is sent and the name is shown
     * again. Clear restores "0".
     */
    private String vehicleTypeId = "0", vehicleTypeName = "";
    private int currDeptId = 0;
    /**
     * Set true by Search, and false by Clear and after each stage or status change. Only
     * fetchRegVehicleList reads it.
     */
    private boolean searchVehicle = false;
    SharedPreferences mSharedPrefs;

    private RecyclerView rvRegVehicleList;
    private VolleyTaskManager volleyTaskManager;
    private RegisterVehicleListAdapter registerVehicleListAdapter;
    /**
     * Every record from the last non-empty list response; the field is replaced by the Gson result
     * on each such load.
     */
    private ArrayList<GetVehicleRegListItem> regVehicleList = new ArrayList<>();
    /**
     * Records that pass the stage rule in fetchRegVehicleList. The adapter shows this list, and
     * the popup indexes it by position. It is cleared and refilled in place and never reassigned,
     * so every adapter built from it holds the same object across loads.
     */
    private ArrayList<GetVehicleRegListItem> regVehicleListFilterData = new ArrayList<>();
    private ArrayList<GetVehicleRegListItem> regVehicleListRejectForEdit = new ArrayList<>();
    private ArrayList<GetVehicleRegListItem> regVehicleListApproved = new ArrayList<>();
    private ArrayList<SpinnerModel> typeOfBillList = new ArrayList<>();
    private ArrayList<SpinnerModel> deptList = new ArrayList<>();
    private ArrayList<SpinnerModel> statusList = new ArrayList<>();
    private TextView totalApprovedAmpuntTv, totalCountTv, totalAmountTv;
    private ImageButton backIBtn, filterIBtn;
    private SwipeRefreshLayout swipe_refresh_layout;
    private ImageView noDataFoundIv;
    FloatingActionButton fabAdd;

    private DropDownViewForXML stageDropdown;
    private DropDownViewForXML permitTypeDropdown;
    private DropDownViewForXML vehicleTypeDropdown;
    /**
     * Permit lookup, with VALUE as id and DESCRIPTION as name. It is refilled in place because the
     * adapter holds this object. The filter dropdown and the popup also read it.
     */
    public ArrayList<SpinnerModel> vehiclePermitFr = new ArrayList<>();
    /**
     * Fuel lookup, replaced on each lookup response; within this class only the popup reads it, to
     * turn a fuel id into a name.
     */
    public ArrayList<SpinnerModel> vehicleFuelType = new ArrayList<>();
    /**
     * Company lookup, replaced on each lookup response; within this class only the popup reads it,
     * to turn a company id into a name.
     */
    public ArrayList<SpinnerModel> vehicleCompany = new ArrayList<>();
    /**
     * Stage lookup, with STAGE_SEQUENCE as id and VEHICLE_REG_STAGE as name; it feeds the stage
     * dropdown.
     */
    public ArrayList<SpinnerModel> RegStage = new ArrayList<>();
    /**
     * Vehicle types, replaced on each type-list response and handed to the new adapter; the filter
     * dropdown and the popup read it as well.
     */
    private ArrayList<SpinnerModel> vehicleTypeList = new ArrayList<>();
    private ArrayList<SpinnerModel> vehicleTypeListData = new ArrayList<>();
    /**
     * States from GetStatesListForVehicleApi; the popup looks up the permit state name in this
     * list.
     */
    private ArrayList<SpinnerModel> vehicleStateList = new ArrayList<>();
    /**
     * Districts of a single state, replaced by GetDistrictListForVehicleApi just before it opens
     * the popup.
     */
    private ArrayList<SpinnerModel> vehicleDistList = new ArrayList<>();
    String vehicleStateId = "";
    String vehicleDistID = "";
    String vehicleStateName = "";
    String vehicleDistName = "";
    private PermissionHelper permissionHelper;
    private boolean isHOME = false;

    String currentFragment = "";
    String myJson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_reg_list);
        initView();
        if (Utils.checkConnectivity(activity)) {
            fetchRegVehicleList();
            GetStatesListForVehicleApi();
        } else
            Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the request manager and the prefs wrapper and binds the views and listeners. It must
     * run before any fetch, because the callbacks use rvRegVehicleList and noDataFoundIv.
     */
    private void initView() {
        volleyTaskManager = new VolleyTaskManager(this);
        mPrefs = new Prefs(activity);
        rvRegVehicleList = findViewById(R.id.rvRegVehicleList);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        noDataFoundIv = findViewById(R.id.iv_no_data_found);
        backIBtn = findViewById(R.id.backIBtn);
        filterIBtn = findViewById(R.id.filterIBtn);
        fabAdd = findViewById(R.id.fabAdd);

        // No adapter is set here. fetchVehicleTypeList attaches one when its response arrives, so
        // the list stays empty until that lookup has returned.
        rvRegVehicleList.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvRegVehicleList.setLayoutManager(linearLayoutManager);
        rvRegVehicleList.setItemAnimator(new DefaultItemAnimator());
        rvRegVehicleList.setNestedScrollingEnabled(false);

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add mode: the record slot holds the Gson encoding of an empty string rather than
                // a record, and ForEditData is "Add". apply() updates the in-memory preferences at
                // once and writes to disk later, so the started activity already sees these
                // values.
                Gson gson = new Gson();
                myJson = gson.toJson("");
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("AllJsonDataVehicle", myJson);
                editor.putString("ForEditData", "Add");
                editor.apply();
                // Only this add path sets this constant.
                Constants.ADD_BUTTON_CLICK = "ADD_BUTTON";
                Intent intent = new Intent(VehicleRegListActivity.this, VechicleRegistrationActivity.class);
                startActivity(intent);
            }
        });

        backIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is the in-screen way out, because onBackPressed is overridden to do
                // nothing.
                finish();
            }
        });

        filterIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterBottomSheet();
            }
        });

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is turned off as soon as the requests are queued, not when
                // their responses arrive.
                if (Utils.checkConnectivity(activity)) {
                    fetchRegVehicleList();
                    GetStatesListForVehicleApi();
                    swipe_refresh_layout.setRefreshing(false);
                } else
                    Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including after the registration screen closes, so
        // the list and the states are reloaded each time.
        super.onResume();
        if (Utils.checkConnectivity(activity)) {
            fetchRegVehicleList();
            GetStatesListForVehicleApi();
        } else
            Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Builds a fresh bottom sheet on every call and rebinds the three dropdown fields to its
     * views, so those fields always point at the newest sheet. A pick is written to the filter
     * fields as soon as it is made, not on Search. A pick followed by dismissing the sheet
     * therefore still applies to the next fetch from refresh or onResume.
     */
    public void showFilterBottomSheet() {
        LinearLayout linearLayout = findViewById(R.id.filterRelLayout);
        BottomSheetDialog bottomSheetTeachersDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(activity).inflate(R.layout.bottomsheetdialog_vehicle_registration_filter, linearLayout);
        bottomSheetTeachersDialog.setContentView(bottomSheetView);
        bottomSheetTeachersDialog.setCancelable(true);
        bottomSheetTeachersDialog.setCanceledOnTouchOutside(true);
        bottomSheetTeachersDialog.show();
        stageDropdown = bottomSheetView.findViewById(R.id.stageDropdown);
        vehicleTypeDropdown = bottomSheetView.findViewById(R.id.vehicleTypeDropdown);
        permitTypeDropdown = bottomSheetView.findViewById(R.id.permitTypeDropdown);
        Button clearFilterBtn = bottomSheetView.findViewById(R.id.clearFilterBtn);
        Button searchBtn = bottomSheetView.findViewById(R.id.SearchBtn);

        // The position indexes RegStage directly because prepareVehicleStageDropDownList builds
        // the item array in list order; for example, picking the third name reads RegStage.get(2).
        stageDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                stageId = ((SpinnerModel) RegStage.get(position)).getSpinnerId();
                stageName = ((SpinnerModel) RegStage.get(position)).getSpinnerName();
            }
        });

        // Same position-to-index rule, applied to vehicleTypeList.
        vehicleTypeDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                vehicleTypeId = ((SpinnerModel) vehicleTypeList.get(position)).getSpinnerId();
                vehicleTypeName = ((SpinnerModel) vehicleTypeList.get(position)).getSpinnerName();
            }
        });

        // Same position-to-index rule, applied to vehiclePermitFr.
        permitTypeDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                permitTypeId = vehiclePermitFr.get(position).getSpinnerId();
                permitTypeName = vehiclePermitFr.get(position).getSpinnerName();
            }
        });

        clearFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the field-initialiser ids (permit "-1", type "0", stage "0") before the
                // reload, so the request sends those defaults. The names are reset after the fetch
                // call, which changes nothing in the request because it reads only ids. Resetting
                // them keeps the next sheet from showing the old picks.
                searchVehicle = false;
                permitTypeId = "-1";
                vehicleTypeId = "0";
                stageId = "0";
                bottomSheetTeachersDialog.cancel();
                fetchRegVehicleList();
                stageName = "";
                vehicleTypeName = "";
                permitTypeName = "";
                stageDropdown.setText("Select type of stage");
                vehicleTypeDropdown.setText("Select Vehicle Type");
                permitTypeDropdown.setText("Select permit type");
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkConnectivity(activity)) {
                    // Sends whatever ids the fields hold now; if no pick was made they are still
                    // the defaults. The sheet is cancelled, and the next tap on the filter button
                    // builds a new one.
                    searchVehicle = true;
                    bottomSheetTeachersDialog.cancel();
                    fetchRegVehicleList();
                } else
                    Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
            }
        });

        // These calls only copy lists already in memory into the dropdowns and make no request.
        // Offline, the dropdowns keep their layout text. The stage, permit and type lists are
        // filled only after a non-empty list load, so a sheet opened before that shows the
        // not-available texts.
        if (Utils.checkConnectivity(activity)) {
            prepareVehicleStageDropDownList();
            prepareVehiclePermitDropDownList();
            prepareVehicleTypeDropDownList();
        } else
            Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies RegStage names into the dropdown in list order. It shows the stage name remembered
     * from an earlier pick, or the prompt if there is none. An empty RegStage leaves the dropdown
     * without items and shows the not-available text.
     */
    private void prepareVehicleStageDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");
        if (RegStage.size() > 0) {
            String[] ArrProjectList = new String[RegStage.size()];
            for (int i = 0; i < RegStage.size(); i++) {
                ArrProjectList[i] = ((SpinnerModel) RegStage.get(i)).getSpinnerName();
            }
            stageDropdown.setItems(ArrProjectList);
            stageDropdown.setText("Select type of stage");
            if (!stageName.isEmpty())
                stageDropdown.setText(stageName);
        } else
            stageDropdown.setText("Stage not available");
    }

    /**
     * Same pattern for permits: the dropdown is filled from vehiclePermitFr, and the earlier pick
     * is restored from permitTypeName.
     */
    private void prepareVehiclePermitDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");
        if (vehiclePermitFr.size() > 0) {
            String[] ArrProjectList = new String[vehiclePermitFr.size()];
            for (int i = 0; i < vehiclePermitFr.size(); i++) {
                ArrProjectList[i] = ((SpinnerModel) vehiclePermitFr.get(i)).getSpinnerName();
            }
            permitTypeDropdown.setItems(ArrProjectList);
            permitTypeDropdown.setText("Select permit type");
            if (!permitTypeName.isEmpty())
                permitTypeDropdown.setText(permitTypeName);
        } else
            permitTypeDropdown.setText("Permit not available");
    }

    /**
     * Same pattern for vehicle types: the dropdown is filled from vehicleTypeList, and the earlier
     * pick is restored from vehicleTypeName.
     */
    private void prepareVehicleTypeDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");
        if (vehicleTypeList.size() > 0) {
            String[] ArrProjectList = new String[vehicleTypeList.size()];
            for (int i = 0; i < vehicleTypeList.size(); i++) {
                ArrProjectList[i] = ((SpinnerModel) vehicleTypeList.get(i)).getSpinnerName();
            }
            vehicleTypeDropdown.setItems(ArrProjectList);
            vehicleTypeDropdown.setText("Select Vehicle Type");
            if (!vehicleTypeName.isEmpty())
                vehicleTypeDropdown.setText(vehicleTypeName);
        } else
            vehicleTypeDropdown.setText("Permit not available");
    }

    /**
     * Requests the combined lookups with an empty parameter map and, unlike the other lookups,
     * checks no status flag. FUEL_TYPE, PERMIT_FOR, STAGES and VEHICLE_COMPANY must all be
     * present. Each entry's VALUE and DESCRIPTION become the id and name, except for stages.
     */
    private void fetchVehicleStagePermitList() {
        HashMap<String, Object> projectTaskParams = new HashMap<>();
        volleyTaskManager.fetchVehicleSpinnerList(projectTaskParams, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        Log.d("@@@ ", "project & task list==> " + jsonObject.toString());
                        ArrayList<SpinnerModel> permitList = new ArrayList<>();
                        ArrayList<SpinnerModel> fuelList = new ArrayList<>();
                        ArrayList<SpinnerModel> companyList = new ArrayList<>();
                        ArrayList<SpinnerModel> stageList = new ArrayList<>();
                        JSONArray fuelJSONArray = jsonObject.getJSONArray("FUEL_TYPE");
                        JSONArray permitJSONArray = jsonObject.getJSONArray("PERMIT_FOR");
                        JSONArray stageJSONArray = jsonObject.getJSONArray("STAGES");
                        JSONArray companyJSONArray = jsonObject.getJSONArray("VEHICLE_COMPANY");
                        if (permitJSONArray.length() > 0) {
                            for (int i = 0; i < permitJSONArray.length(); i++) {
                                JSONObject permitObj = permitJSONArray.getJSONObject(i);
                                permitList.add(new SpinnerModel(permitObj.getString("VALUE"), permitObj.getString("DESCRIPTION")));
                            }
                        }

                        if (fuelJSONArray.length() > 0) {
                            for (int i = 0; i < fuelJSONArray.length(); i++) {
                                JSONObject fuelObj = fuelJSONArray.getJSONObject(i);
                                fuelList.add(new SpinnerModel(fuelObj.getString("VALUE"), fuelObj.getString("DESCRIPTION")));
                            }
                        }
                        if (companyJSONArray.length() > 0) {
                            for (int i = 0; i < companyJSONArray.length(); i++) {
                                JSONObject companyObj = companyJSONArray.getJSONObject(i);
                                companyList.add(new SpinnerModel(companyObj.getString("VALUE"), companyObj.getString("DESCRIPTION")));
                            }
                        }
                        // Stages use STAGE_SEQUENCE as their id; that is the value stageId later
                        // sends as the Stage filter.
                        if (stageJSONArray.length() > 0) {
                            for (int i = 0; i < stageJSONArray.length(); i++) {
                                JSONObject stageObj = stageJSONArray.getJSONObject(i);
                                stageList.add(new SpinnerModel(stageObj.getString("STAGE_SEQUENCE"), stageObj.getString("VEHICLE_REG_STAGE")));
                            }
                        }

                        // The four lists are swapped in only after every array has parsed. A
                        // missing key or a malformed entry throws before this point and leaves all
                        // the previous lists as they were. clear() empties the old list objects
                        // before the fields are repointed; the permit list is refilled in place,
                        // because the list adapter holds that object.
                        vehiclePermitFr.clear();
                        vehicleFuelType.clear();
                        vehicleCompany.clear();
                        RegStage.clear();

                        vehiclePermitFr.addAll(permitList);
                        // The adapter may not exist yet if this response arrives first. In that
                        // case fetchVehicleTypeList passes the already-filled permit list when it
                        // builds the adapter.
                        if (registerVehicleListAdapter != null) registerVehicleListAdapter.notifyDataSetChanged();
                        vehicleFuelType = fuelList;
                        vehicleCompany = companyList;
                        RegStage = stageList;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Errors are ignored, and the lookups keep their previous contents.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads the vehicle types. On a true status it replaces vehicleTypeList and attaches a new
     * adapter. A missing result object or GetAllVehicleTypeList array throws inside the try, so no
     * adapter is built and the RecyclerView keeps the adapter it already had.
     */
    private void fetchVehicleTypeList() {
        HashMap<String, Object> projectTaskParams = new HashMap<>();
        volleyTaskManager.fetchVehicleTypeList(projectTaskParams, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        // On a false status the server's error_message is toasted; if that key is
                        // missing, getString throws and the catch only logs the exception.
                        if (jsonObject.optBoolean("status")) {
                            Log.d("@@@ ", "project & task list==> " + jsonObject.toString());
                            ArrayList<SpinnerModel> typeList = new ArrayList<>();
                            JSONObject jsonResObj = jsonObject.optJSONObject("result");
                            JSONArray typeJSONArray = jsonResObj.getJSONArray("GetAllVehicleTypeList");
                            if (typeJSONArray.length() > 0) {
                                for (int i = 0; i < typeJSONArray.length(); i++) {
                                    JSONObject permitObj = typeJSONArray.getJSONObject(i);
                                    typeList.add(new SpinnerModel(permitObj.getString("VEHICLE_TYPE_ID"), permitObj.getString("VEHICLE_TYPE")));
                                }
                            }

                            // clear() empties the old list object, which the previous adapter
                            // held, before the field is pointed at the new list.
                            vehicleTypeList.clear();
                            vehicleTypeList = typeList;

                            // The adapter is rebuilt only here, after the type list arrives. It
                            // gets the current filtered records, the new type list and the permit
                            // list, which the separate permit lookup fills in place.
                            registerVehicleListAdapter = new RegisterVehicleListAdapter(activity, regVehicleListFilterData,
                                    vehicleTypeList, vehiclePermitFr);
                            rvRegVehicleList.setAdapter(registerVehicleListAdapter);

                        } else
                            Toast.makeText(activity, jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads the records for the current user and filter ids, and starts the lookup chain when the
     * result is not empty. The adapter is not notified here. The visible list changes when
     * fetchVehicleTypeList attaches a new adapter, so if the type request fails, the old adapter
     * stays over the refilled list.
     */
    private void fetchRegVehicleList() {
        HashMap<String, Object> params = new HashMap<>();
        // Both branches put the same five entries. The map is logged, and the call below also
        // receives the same values as separate arguments.
        if (!searchVehicle) {
            params.put("UserId", String.valueOf(mPrefs.getUserId()));
            params.put("Tab", "Master List");
            params.put("Permit", permitTypeId);
            params.put("Type", vehicleTypeId);
            params.put("Stage", stageId);
        } else {
            params.put("UserId", String.valueOf(mPrefs.getUserId()));
            params.put("Tab", "Master List");
            params.put("Permit", permitTypeId);
            params.put("Type", vehicleTypeId);
            params.put("Stage", stageId);
        }

        Log.d("@@@ ", "Expense list request==> " + params.toString());
        // The user id is read from Prefs on every call, so a change of user takes effect on the
        // next load.
        volleyTaskManager.fetchRegVehicleList(params, true, String.valueOf(mPrefs.getUserId()), "Master List", permitTypeId, vehicleTypeId, stageId, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        // On a false status the server's error_message is toasted. If that key is
                        // missing, getString throws and the catch only logs, with no change to the
                        // list.
                        if (jsonObject.optBoolean("status")) {
                            JSONObject jsonResObj = jsonObject.optJSONObject("result");
                            if (jsonResObj != null) {
                                JSONArray jsonArray = jsonResObj.optJSONArray("GetVehicleRegList");
                                // A null or empty array only swaps visibility. The previous
                                // records stay in regVehicleList and regVehicleListFilterData
                                // until a later non-empty load.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    noDataFoundIv.setVisibility(View.GONE);
                                    Gson gson = new Gson();
                                    // The TypeToken keeps the generic element type, so Gson builds
                                    // GetVehicleRegListItem objects rather than maps.
                                    Type type = new TypeToken<List<GetVehicleRegListItem>>() {
                                    }.getType();

                                    // for showing data role by role
                                    regVehicleListFilterData.clear();
                                    // regVehicleList is replaced by the Gson result on the next
                                    // line, so this clear only empties the object being discarded.
                                    regVehicleList.clear();
                                    regVehicleList = gson.fromJson(jsonArray.toString(), type);

                                    // Keeps a stage "1" record only when CREATEDBY equals the
                                    // current user id, and keeps every record at stage "2" to "5";
                                    // any other stage value is dropped. The short-circuit && means
                                    // only stage "1" records get the creator check. Example: user
                                    // 42 sees its own stage "1" records and all stage "2" records,
                                    // but not another user's stage "1" record.
                                    for (int i = 0; i < regVehicleList.size(); i++) {
                                        String created = regVehicleList.get(i).getCREATEDBY();
                                        if ("1".equals(regVehicleList.get(i).getVEHICLEREGSTAGE()) && created.equals(String.valueOf(mPrefs.getUserId()))) {
                                            regVehicleListFilterData.add(regVehicleList.get(i));
                                        } else if ("2".equals(regVehicleList.get(i).getVEHICLEREGSTAGE())) {
                                            regVehicleListFilterData.add(regVehicleList.get(i));
                                        } else if ("3".equals(regVehicleList.get(i).getVEHICLEREGSTAGE())) {
                                            regVehicleListFilterData.add(regVehicleList.get(i));
                                        } else if ("4".equals(regVehicleList.get(i).getVEHICLEREGSTAGE())) {
                                            regVehicleListFilterData.add(regVehicleList.get(i));
                                        } else if ("5".equals(regVehicleList.get(i).getVEHICLEREGSTAGE())) {
                                            regVehicleListFilterData.add(regVehicleList.get(i));
                                        }
                                    }

                                    // Both lookup requests go out on every non-empty load, and
                                    // their responses can arrive in either order. Refilling the
                                    // permit list in place is what lets either order work.
                                    fetchVehicleStagePermitList();
                                    fetchVehicleTypeList();
                                    noDataFoundIv.setVisibility(View.GONE);
                                    rvRegVehicleList.setVisibility(View.VISIBLE);
                                } else {
                                    noDataFoundIv.setVisibility(View.VISIBLE);
                                    rvRegVehicleList.setVisibility(View.GONE);
                                }
                            } else {
                                noDataFoundIv.setVisibility(View.VISIBLE);
                                rvRegVehicleList.setVisibility(View.GONE);
                            }
                        } else
                            Toast.makeText(activity, jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network errors leave the list, the lookups and the visibility unchanged.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Public entry that opens the details popup for one record. It loads the districts of
     * vehicleStateId first, because the popup matches DISTRICTPERMIT against vehicleDistList. The
     * popup opens only on a true status with a GetDistrictsList array; a false status shows a
     * toast instead, and a network error does nothing. position must index
     * regVehicleListFilterData, which the popup reads at that index.
     */
    public void GetDistrictListForVehicleApi(GetVehicleRegListItem regList, int position, String vehicleStateId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("State", vehicleStateId);
        volleyTaskManager.fetchVehicleDistrict(params, true, vehicleStateId, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        if (jsonObject.optBoolean("status")) {
                            Log.d("@@@ ", "project & task list==> " + jsonObject.toString());
                            ArrayList<SpinnerModel> disList = new ArrayList<>();
                            // optJSONObject returns null when result is missing, and the
                            // getJSONArray call that follows then throws into the catch. In that
                            // case no district list is stored and no popup opens.
                            JSONObject jsonResObj = jsonObject.optJSONObject("result");
                            JSONArray disJSONArray = jsonResObj.getJSONArray("GetDistrictsList");

                            if (disJSONArray.length() > 0) {
                                for (int i = 0; i < disJSONArray.length(); i++) {
                                    JSONObject disObj = disJSONArray.getJSONObject(i);
                                    disList.add(new SpinnerModel(disObj.getString("DISTRICT_ID"), disObj.getString("DISTRICT_NAME")));
                                }
                            }

                            vehicleDistList.clear();
                            vehicleDistList = disList;
                            // Opening the popup from inside the callback means it always reads the
                            // district list that was just stored.
                            regVehicleDetailsPopup(regList, position, vehicleStateId);

                        } else
                            Toast.makeText(activity, jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Builds a new Dialog on every call, stores it in dialog, fills it from regList and the lookup
     * lists, and shows the action buttons that the record's stage and the current user allow. Each
     * name comes from a linear scan comparing ids; with no match, the view keeps its layout text.
     * When called directly, the permit rows appear only if the state and district lists already
     * hold the record's ids.
     */
    public void regVehicleDetailsPopup(GetVehicleRegListItem regList, int position, String vehicleStateId) {
        if (activity != null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(R.layout.reg_vehicle_details);

            TextView vehicle_type_values_tv = dialog.findViewById(R.id.vehicle_type_value);
            TextView vehiclePermitForValueTv = dialog.findViewById(R.id.vehicle_permit_for_value);
            TextView vehicle_vehicle_no_tv = dialog.findViewById(R.id.vehicle_vehicle_no);
            TextView vehicle_no_image_tv = dialog.findViewById(R.id.vehicle_no_image);
            TextView vehicleOwnerName = dialog.findViewById(R.id.vehicle_owner_name);
            TextView vehicleMobileNo = dialog.findViewById(R.id.vehicle_mobile_no);
            TextView vehicle_alternate_mobile_no = dialog.findViewById(R.id.vehicle_alternate_mobile_no);
            TextView vehicle_email_id = dialog.findViewById(R.id.vehicle_email_id);
            TextView vehicle_current_address = dialog.findViewById(R.id.vehicle_current_address);
            TextView vehicle_permanent_address = dialog.findViewById(R.id.vehicle_permanent_address);
            TextView vehicle_pan_no = dialog.findViewById(R.id.vehicle_pan_no);
            TextView vehicle_pan_no_img = dialog.findViewById(R.id.vehicle_pan_no_img);
            TextView vehicle_aadhaar_no = dialog.findViewById(R.id.vehicle_aadhaar_no);
            TextView vehicle_aadhaar_img = dialog.findViewById(R.id.vehicle_aadhaar_img);
            TextView vehicle_company_name = dialog.findViewById(R.id.vehicle_company_name);
            TextView vehicle_seat_capacity = dialog.findViewById(R.id.vehicle_seat_capacity);
            TextView vehicle_registration_no = dialog.findViewById(R.id.vehicle_registration_no);
            TextView vehicle_registration_date = dialog.findViewById(R.id.vehicle_registration_date);
            TextView vehicle_purchase_date = dialog.findViewById(R.id.vehicle_purchase_date);
            TextView vehicle_mileage_per_hour = dialog.findViewById(R.id.vehicle_mileage_per_hour);
            TextView vehicle_fuel_type = dialog.findViewById(R.id.vehicle_fuel_type);
            TextView vehicle_fuel_capacity = dialog.findViewById(R.id.vehicle_fuel_capacity);
            TextView vehicle_bank_as_name = dialog.findViewById(R.id.vehicle_bank_as_name);
            TextView vehicle_model_no_tv = dialog.findViewById(R.id.vehicle_model_no);
            TextView vehicle_model_img_tv = dialog.findViewById(R.id.vehicle_model_img);
            TextView vehicle_engine_no_tv = dialog.findViewById(R.id.vehicle_engine_no);
            TextView vehicle_engine_img_tv = dialog.findViewById(R.id.vehicle_engine_img);
            TextView vehicle_km_run_tv = dialog.findViewById(R.id.vehicle_km_run);
            TextView vehicle_km_run_img_tv = dialog.findViewById(R.id.vehicle_km_run_img);
            TextView vehicle_chassis_no_tv = dialog.findViewById(R.id.vehicle_chassis_no);
            TextView vehicle_chassis_img_tv = dialog.findViewById(R.id.vehicle_chassis_img);
            TextView vehicle_insurance_no_tv = dialog.findViewById(R.id.vehicle_insurance_no);
            TextView vehicle_insurance_img_tv = dialog.findViewById(R.id.vehicle_insurance_img);
            TextView vehicle_bank_ac_no = dialog.findViewById(R.id.vehicle_bank_ac_no);
            TextView branchName = dialog.findViewById(R.id.branch_name);
            TextView bankName = dialog.findViewById(R.id.bank_name);
            TextView gstNo = dialog.findViewById(R.id.gst_no);
            TextView vehicle_front_img_tv = dialog.findViewById(R.id.vehicle_front_img);
            TextView vehicle_back_img_tv = dialog.findViewById(R.id.vehicle_back_img);
            TextView vehicle_inside1_img_tv = dialog.findViewById(R.id.vehicle_inside1_img);
            TextView vehicle_inside2_img_tv = dialog.findViewById(R.id.vehicle_inside2_img);
            ImageView ivClose = dialog.findViewById(R.id.iv_close);
            RelativeLayout rl_buttom = dialog.findViewById(R.id.rl_buttom);
            RelativeLayout rl_button_approve = dialog.findViewById(R.id.rl_button_approve);
            RelativeLayout rl_button_Active_inActive = dialog.findViewById(R.id.rl_button_Active_inActive);
            LinearLayout ll_button_reject_edit = dialog.findViewById(R.id.ll_button_reject_edit);
            TextView report = dialog.findViewById(R.id.report);
            TextView Approve_inapprove = dialog.findViewById(R.id.tv_Approve_inapprove);
            TextView reject_for_edit = dialog.findViewById(R.id.tv_reject_for_edit);
            TextView reject_for_close = dialog.findViewById(R.id.tv_reject_for_close);
            TextView Active_inActive = dialog.findViewById(R.id.tv_Active_inActive);

            TextView stateName = dialog.findViewById(R.id.tv_stateName);
            TextView districtName = dialog.findViewById(R.id.tv_districtName);
            TextView WithInTown = dialog.findViewById(R.id.tv_WithInTown);

            LinearLayout stateNameLL = dialog.findViewById(R.id.ll_state_name);
            LinearLayout districtNameLL = dialog.findViewById(R.id.ll_district_name);
            LinearLayout WithInTownLL = dialog.findViewById(R.id.ll_withInTown_name);

            // Edit path: the whole record is serialised with Gson and passed twice, in default
            // SharedPreferences with ForEditData set to "Edit" and as the AllJsonData extra.
            // Request code 2 lets onActivityResult close this popup when the edit screen returns.
            rl_buttom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    myJson = gson.toJson(regList);

                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    editor.putString("AllJsonDataVehicle", myJson);
                    editor.putString("ForEditData", "Edit");
                    editor.apply();

                    Intent intent = new Intent(VehicleRegListActivity.this, VechicleRegistrationActivity.class);
                    intent.putExtra("AllJsonData", myJson);
                    startActivityForResult(intent, 2);
                }
            });

            // default value set
            vehicle_vehicle_no_tv.setText(regList.getVEHICLENUMBER().toString());
            vehicleOwnerName.setText(regList.getOWNERNAME().toString());
            vehicleMobileNo.setText(regList.getMOBILENUMBER().toString());
            vehicle_alternate_mobile_no.setText(regList.getALTNUMBER().toString());
            vehicle_email_id.setText(regList.getEMAILID().toString());
            vehicle_current_address.setText(regList.getCURRENTADDRESS().toString());
            vehicle_permanent_address.setText(regList.getPERMANENTADDRESS().toString());
            vehicle_pan_no.setText(regList.getPAN().toString());
            vehicle_aadhaar_no.setText(regList.getAADHARNUMBER().toString());

            // Maps the company id to its name. If ids repeat, the last match wins; with no match,
            // the layout text stays. The fuel type lookup below works the same way.
            for (int i = 0; i < vehicleCompany.size(); i++) {
                if (regList.getVEHICLECOMPANY().equals(vehicleCompany.get(i).getSpinnerId())) {
                    vehicle_company_name.setText(vehicleCompany.get(i).getSpinnerName());
                }
            }

            vehicle_seat_capacity.setText(regList.getSEATCAPACITY());
            vehicle_registration_no.setText(regList.getREGNUMBER());
            vehicle_registration_date.setText(regList.getREGDATE());
            vehicle_purchase_date.setText(regList.getPURCHASEDATE());
            vehicle_mileage_per_hour.setText(regList.getMILEAGE());

            for (int i = 0; i < vehicleFuelType.size(); i++) {
                if (regList.getFUELTYPE().equals(vehicleFuelType.get(i).getSpinnerId())) {
                    vehicle_fuel_type.setText(vehicleFuelType.get(i).getSpinnerName());
                }
            }

            vehicle_fuel_capacity.setText(regList.getFUELCAPACITY());
            vehicle_bank_as_name.setText(regList.getNAMEASINBANK());
            vehicle_model_no_tv.setText(regList.getMODELNUMBER());
            vehicle_engine_no_tv.setText(regList.getENGINENUMBER());
            vehicle_km_run_tv.setText(regList.getKMRUN());
            vehicle_chassis_no_tv.setText(regList.getCHESISNUMBER());
            vehicle_insurance_no_tv.setText(regList.getINSURANCENUMBER());
            vehicle_bank_ac_no.setText(regList.getBANKACNUMBER());
            branchName.setText(regList.getBRANCH());
            bankName.setText(regList.getBANKNAME());
            gstNo.setText(regList.getGSTNUMBER());

            //default value image set
            String vehicle_status = regList.getVEHICLEREGSTAGE();
            String vehicle_reg_Id = regList.getVEHICLEREGID();

            // Each image path gets a link-styled label and its own click listener. An empty path
            // shows "Image not Added" and its click opens nothing. A non-empty path shows "View
            // Image" and opens ImageLargeViewDialog with that path. A null path also gets the
            // "View Image" label, but the listener's null check stops the click from opening
            // anything.
            String vehicle_no_image_path = regList.getVEHICLENUMBERIMG();
            String vehicle_model_img_path = regList.getMODELNUMBERIMG();
            String vehicle_engine_img_path = regList.getENGINENUMBERIMG();
            String vehicle_km_run_img_path = regList.getKMRUNIMG();
            String vehicle_chassis_img_path = regList.getCHESISNUMBERIMG();
            String vehicle_insurance_img_path = regList.getINSURANCENUMBERIMG();
            String vehicle_front_img_path = regList.getFRONTIMG();
            String vehicle_back_img_path = regList.getBACKIMG();
            String vehicle_inside1_img_path = regList.getINSIDECARFIRSTIMG();
            String vehicle_inside2_img_path = regList.getINSIDECARSECONDIMG();
            String vehicle_pan_img_path = regList.getPANIMG();
            String vehicle_aadhaar_img_path = regList.getAADHARIMG();

            // The anchor only provides link styling. No movement method is set on the view, so
            // taps go to the click listener below and the href is never followed.
            if ("".equals(vehicle_pan_img_path)) {
                vehicle_pan_no_img.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">Image not Added</a> "));
            } else {
                vehicle_pan_no_img.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">View Image</a> "));
            }

            // The listener captures this local path, so it shows this record's image even after a
            // later popup replaces the dialog field.
            vehicle_pan_no_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vehicle_pan_img_path != null && !"".equals(vehicle_pan_img_path)) {
                        ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(activity, vehicle_pan_img_path, "Vehicle pan Image", null);
                        imageLargeViewDialog.show();
                    }
                }
            });

            if ("".equals(vehicle_aadhaar_img_path)) {
                vehicle_aadhaar_img.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">Image not Added</a> "));
            } else {
                vehicle_aadhaar_img.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">View Image</a> "));
            }

            vehicle_aadhaar_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vehicle_aadhaar_img_path != null && !"".equals(vehicle_aadhaar_img_path)) {
                        ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(activity, vehicle_aadhaar_img_path, "Vehicle aadhar Image", null);
                        imageLargeViewDialog.show();
                    }
                }
            });

            if ("".equals(vehicle_no_image_path)) {
                vehicle_no_image_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">Image not Added</a> "));
            } else {
                vehicle_no_image_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">View Image</a> "));
            }

            vehicle_no_image_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vehicle_no_image_path != null && !"".equals(vehicle_no_image_path)) {
                        ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(activity, vehicle_no_image_path, "Vehicle number Image", null);
                        imageLargeViewDialog.show();
                    }
                }
            });

            if ("".equals(vehicle_engine_img_path)) {
                vehicle_engine_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">Image not Added</a> "));
            } else {
                vehicle_engine_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">View Image</a> "));
            }

            vehicle_engine_img_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vehicle_engine_img_path != null && !"".equals(vehicle_engine_img_path)) {
                        ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(activity, vehicle_engine_img_path, "Vehicle engine Image", null);
                        imageLargeViewDialog.show();
                    }
                }
            });

            if ("".equals(vehicle_model_img_path)) {
                vehicle_model_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">Image not Added</a> "));
            } else {
                vehicle_model_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">View Image</a> "));
            }

            vehicle_model_img_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vehicle_model_img_path != null && !"".equals(vehicle_model_img_path)) {
                        ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(activity, vehicle_model_img_path, "Vehicle model Image", null);
                        imageLargeViewDialog.show();
                    }
                }
            });

            if ("".equals(vehicle_km_run_img_path)) {
                vehicle_km_run_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">Image not Added</a> "));
            } else {
                vehicle_km_run_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">View Image</a> "));
            }

            vehicle_km_run_img_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vehicle_km_run_img_path != null && !"".equals(vehicle_km_run_img_path)) {
                        ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(activity, vehicle_km_run_img_path, "Vehicle km. run Image", null);
                        imageLargeViewDialog.show();
                    }
                }
            });

            if ("".equals(vehicle_chassis_img_path)) {
                vehicle_chassis_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">Image not Added</a> "));
            } else {
                vehicle_chassis_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">View Image</a> "));
            }

            vehicle_chassis_img_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vehicle_chassis_img_path != null && !"".equals(vehicle_chassis_img_path)) {
                        ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(activity, vehicle_chassis_img_path, "Vehicle chassis Image", null);
                        imageLargeViewDialog.show();
                    }
                }
            });

            if ("".equals(vehicle_insurance_img_path)) {
                vehicle_insurance_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">Image not Added</a> "));
            } else {
                vehicle_insurance_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">View Image</a> "));
            }

            vehicle_insurance_img_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vehicle_insurance_img_path != null && !"".equals(vehicle_insurance_img_path)) {
                        ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(activity, vehicle_insurance_img_path, "Vehicle Insurance Image", null);
                        imageLargeViewDialog.show();
                    }
                }
            });

            if ("".equals(vehicle_front_img_path)) {
                vehicle_front_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">Image not Added</a> "));
            } else {
                vehicle_front_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">View Image</a> "));
            }

            vehicle_front_img_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vehicle_front_img_path != null && !"".equals(vehicle_front_img_path)) {
                        ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(activity, vehicle_front_img_path, "Vehicle front nos Image", null);
                        imageLargeViewDialog.show();
                    }
                }
            });

            if ("".equals(vehicle_back_img_path)) {
                vehicle_back_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">Image not Added</a> "));
            } else {
                vehicle_back_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">View Image</a> "));
            }

            vehicle_back_img_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vehicle_back_img_path != null && !"".equals(vehicle_back_img_path)) {
                        ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(activity, vehicle_back_img_path, "Vehicle back Image", null);
                        imageLargeViewDialog.show();
                    }
                }
            });

            if ("".equals(vehicle_inside1_img_path)) {
                vehicle_inside1_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">Image not Added</a> "));
            } else {
                vehicle_inside1_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">View Image</a> "));
            }

            vehicle_inside1_img_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vehicle_inside1_img_path != null && !"".equals(vehicle_inside1_img_path)) {
                        ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(activity, vehicle_inside1_img_path, "Vehicle inside1 Image", null);
                        imageLargeViewDialog.show();
                    }
                }
            });

            if ("".equals(vehicle_inside2_img_path)) {
                vehicle_inside2_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">Image not Added</a> "));
            } else {
                vehicle_inside2_img_tv.setText(Html.fromHtml("<a href=\"http://herp.com/derp\">View Image</a> "));
            }

            vehicle_inside2_img_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vehicle_inside2_img_path != null && !"".equals(vehicle_inside2_img_path)) {
                        ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(activity, vehicle_inside2_img_path, "Vehicle inside2 Image", null);
                        imageLargeViewDialog.show();
                    }
                }
            });

            // Reads the record at position in regVehicleListFilterData rather than regList, then
            // maps its VEHICLETYPE id to a name. A position outside the list matches no index, so
            // the type view keeps its layout text.
            for (int i = 0; i < regVehicleListFilterData.size(); i++) {
                if (i == position) {
                    for (int j = 0; j < vehicleTypeList.size(); j++) {
                        if (regVehicleListFilterData.get(i).getVEHICLETYPE().equals(vehicleTypeList.get(j).getSpinnerId())) {
                            vehicle_type_values_tv.setText(vehicleTypeList.get(j).getSpinnerName());
                        }
                    }
                }
            }

            // Same position lookup for the permit name, matching PERMITFOR against
            // vehiclePermitFr.
            for (int i = 0; i < regVehicleListFilterData.size(); i++) {
                if (i == position) {
                    for (int j = 0; j < vehiclePermitFr.size(); j++) {
                        if (regVehicleListFilterData.get(i).getPERMITFOR().equals(vehiclePermitFr.get(j).getSpinnerId())) {
                            vehiclePermitForValueTv.setText(vehiclePermitFr.get(j).getSpinnerName());
                        }
                    }
                }
            }

            // permit State Names
            if ("01".equals(regList.getPERMITFOR())) {
                // "01" hides all three permit rows, whatever the lookup lists hold.
                stateNameLL.setVisibility(View.GONE);
                districtNameLL.setVisibility(View.GONE);
                WithInTownLL.setVisibility(View.GONE);
            } else if ("02".equals(regList.getPERMITFOR())) {
                // "02" shows only the state row, and only when STATEPERMIT matches a loaded state.
                // With no match, all three rows keep their layout visibility.
                for (int i = 0; i < vehicleStateList.size(); i++) {
                    if (regList.getSTATEPERMIT().equals(vehicleStateList.get(i).getSpinnerId())) {
                        stateNameLL.setVisibility(View.VISIBLE);
                        districtNameLL.setVisibility(View.GONE);
                        WithInTownLL.setVisibility(View.GONE);
                        stateName.setText(vehicleStateList.get(i).getSpinnerName());
                    }
                }
            } else if ("03".equals(regList.getPERMITFOR())) {
                // "03" needs both ids to match inside the nested scan. For example, STATEPERMIT
                // "7" and DISTRICTPERMIT "12" show both rows only if "7" is in vehicleStateList
                // and "12" is in vehicleDistList; otherwise neither row changes.
                for (int i = 0; i < vehicleStateList.size(); i++) {
                    for (int j = 0; j < vehicleDistList.size(); j++) {
                        if (regList.getSTATEPERMIT().equals(vehicleStateList.get(i).getSpinnerId()) &&
                                regList.getDISTRICTPERMIT().equals(vehicleDistList.get(j).getSpinnerId())) {
                            stateNameLL.setVisibility(View.VISIBLE);
                            WithInTownLL.setVisibility(View.GONE);
                            districtNameLL.setVisibility(View.VISIBLE);
                            stateName.setText(vehicleStateList.get(i).getSpinnerName());
                            districtName.setText(vehicleDistList.get(j).getSpinnerName());
                        }
                    }
                }
            } else if ("04".equals(regList.getPERMITFOR())) {
                // "04" always shows the town row with TOWNPERMIT. The state row needs a state
                // match, and the district row is checked only inside that match.
                WithInTownLL.setVisibility(View.VISIBLE);
                WithInTown.setText(regList.getTOWNPERMIT());
                for (int i = 0; i < vehicleStateList.size(); i++) {
                    if (regList.getSTATEPERMIT().equals(vehicleStateList.get(i).getSpinnerId())) {
                        stateNameLL.setVisibility(View.VISIBLE);
                        stateName.setText(vehicleStateList.get(i).getSpinnerName());

                        for (int j = 0; j < vehicleDistList.size(); j++) {
                            if (regList.getDISTRICTPERMIT().equals(vehicleDistList.get(j).getSpinnerId())) {
                                districtNameLL.setVisibility(View.VISIBLE);
                                districtName.setText(vehicleDistList.get(j).getSpinnerName());
                            }
                        }
                    }
                }
            }

            // Only the branch for the record's stage changes button visibility; anything a branch
            // leaves alone keeps its layout visibility. Stage "1" shows only the edit button to
            // whoever opens it, and the list filter already limits stage "1" records to their
            // creator. For stage "2", a user other than the compared id gets no change at all.
            if ("1".equals(regList.getVEHICLEREGSTAGE())) {
                rl_buttom.setVisibility(View.VISIBLE);
                rl_button_approve.setVisibility(View.GONE);
                ll_button_reject_edit.setVisibility(View.GONE);
                rl_button_Active_inActive.setVisibility(View.GONE);
                report.setText("Edit");
                rl_buttom.setBackground(activity.getResources().getDrawable(R.drawable.bg_round_corner_popup_details_edit_blue));
            } else if ("2".equals(regList.getVEHICLEREGSTAGE())) {
                // only the approver user gets the approve / reject buttons
                if ("10139".equals(String.valueOf(mPrefs.getUserId()))) {
                    rl_buttom.setVisibility(View.GONE);
                    rl_button_approve.setVisibility(View.VISIBLE);
                    ll_button_reject_edit.setVisibility(View.VISIBLE);
                    rl_button_Active_inActive.setVisibility(View.GONE);
                    rl_button_approve.setBackground(activity.getResources().getDrawable(R.drawable.bg_round_corner_popup_details_approve_green));
                    Approve_inapprove.setText("Approve");
                }

            } else if ("3".equals(regList.getVEHICLEREGSTAGE())) {
                regVehicleListApproved.clear();

                // Stage "3" hides edit, approve and reject for every user; only the compared user
                // id also gets the active toggle.
                rl_buttom.setVisibility(View.GONE);
                rl_button_approve.setVisibility(View.GONE);
                ll_button_reject_edit.setVisibility(View.GONE);

                // only the approver user can toggle active / inactive
                if ("10139".equals(String.valueOf(mPrefs.getUserId()))) {
                    rl_buttom.setVisibility(View.GONE);
                    rl_button_Active_inActive.setVisibility(View.VISIBLE);
                    for (int i = 0; i < regVehicleListFilterData.size(); i++) {
                        if (i == position) {
                            // The label comes from isSTATUS of the record at position in the
                            // filtered list: true shows "Active" and false shows "InActive".
                            if (regVehicleListFilterData.get(i).isSTATUS()) {
                                Active_inActive.setText("Active");
                            } else {
                                Active_inActive.setText("InActive");
                            }
                        }
                    }
                }
            } else if ("4".equals(regList.getVEHICLEREGSTAGE())) {
                // Stage "4" offers Edit only to the record's creator, found by comparing CREATEDBY
                // with the current user id; anyone else sees no action buttons.
                for (int i = 0; i < regVehicleListFilterData.size(); i++) {
                    if (i == position) {
                        if (regVehicleListFilterData.get(i).getCREATEDBY().equals(String.valueOf(mPrefs.getUserId()))) {
                            rl_buttom.setVisibility(View.VISIBLE);
                            report.setText("Edit");
                            ll_button_reject_edit.setVisibility(View.GONE);
                            rl_button_approve.setVisibility(View.GONE);
                            rl_button_Active_inActive.setVisibility(View.GONE);
                        } else {
                            rl_buttom.setVisibility(View.GONE);
                            ll_button_reject_edit.setVisibility(View.GONE);
                            rl_button_approve.setVisibility(View.GONE);
                            rl_button_Active_inActive.setVisibility(View.GONE);
                        }
                    }
                }
            } else if ("5".equals(regList.getVEHICLEREGSTAGE())) {
                // Stage "5" hides every action button, so the popup can only be closed.
                rl_buttom.setVisibility(View.GONE);
                ll_button_reject_edit.setVisibility(View.GONE);
                rl_button_approve.setVisibility(View.GONE);
                rl_button_Active_inActive.setVisibility(View.GONE);
            }

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // There is no confirmation here: the popup closes and the toggle request is sent at
            // once, unlike the stage actions below.
            rl_button_Active_inActive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    VehicleActiveInActiveApiCall(vehicle_reg_Id);
                }
            });

            // Each stage action asks for confirmation first, and the popup closes only on OK;
            // cancelling leaves it open. Approve sends stage "3", reject for edit sends "4" and
            // reject for close sends "5". These are the same codes the list filter and the popup's
            // stage branches check.
            rl_button_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showAlertDialogOkCancelWithCallback(activity, "Are you sure you want to approve this Vehicle?", new AlertDialogCallBack() {
                        @Override
                        public void onSubmit() {
                            dialog.dismiss();
                            VehicleApproveInApproveList(vehicle_reg_Id, "3");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });

            reject_for_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showAlertDialogOkCancelWithCallback(activity, "Are you sure you want to reject this Vehicle?", new AlertDialogCallBack() {
                        @Override
                        public void onSubmit() {
                            dialog.dismiss();
                            VehicleApproveInApproveList(vehicle_reg_Id, "4");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });

            reject_for_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showAlertDialogOkCancelWithCallback(activity, "Are you sure you want to reject this Vehicle?", new AlertDialogCallBack() {
                        @Override
                        public void onSubmit() {
                            dialog.dismiss();
                            VehicleApproveInApproveList(vehicle_reg_Id, "5");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });

            // The title is not shown, because FEATURE_NO_TITLE was requested when the dialog was
            // set up.
            dialog.setTitle("");
            dialog.show();
        }
    }

    /**
     * Sends a new stage for one record. The list reloads for any non-null response; the success
     * toast shows only for a true status, else the server's error_message. The reload keeps the current filter ids, since
     * resetting searchVehicle does not change the request.
     */
    private void VehicleApproveInApproveList(String regId, String vehicle_stage) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("RegId", regId);
        params.put("Stage", vehicle_stage);
        Log.d("@@@ ", "Expense list request==> " + params.toString());

        volleyTaskManager.fetchRegVehicleApproveInApprove(params, true, regId, vehicle_stage, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        searchVehicle = false;
                        fetchRegVehicleList();
                        if (jsonObject.optBoolean("status")) {
                            String value = vehicle_stage == "3" ? "Approved Successfully" : (vehicle_stage == "4" ? "Rejected for edit Successfully" : "Rejected for close successfully");
                            Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(activity, jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network errors are ignored: the popup has already been dismissed and the list is not
            // reloaded.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Only the record id is sent, with no target status. The success toast shows only for a true
     * status, else the server's error_message, and the list reloads with the current filter ids.
     */
    private void VehicleActiveInActiveApiCall(String regId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("RegId", regId);
        Log.d("@@@ ", "Expense list request==> " + params.toString());

        volleyTaskManager.fetchRegVehicleActiveInActive(params, true, regId, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        searchVehicle = false;
                        fetchRegVehicleList();
                        if (jsonObject.optBoolean("status"))
                            Toast.makeText(activity, "Status Changed", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(activity, jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network errors are ignored: the popup has already been dismissed and the list is not
            // reloaded.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads all states and, on a true status, replaces vehicleStateList. It runs alongside the
     * list load on create, resume and refresh but does not depend on it. The popup can show permit
     * state names only after this request has returned.
     */
    private void GetStatesListForVehicleApi() {
        HashMap<String, Object> params = new HashMap<>();
        volleyTaskManager.fetchVehicleState(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        if (jsonObject.optBoolean("status")) {
                            Log.d("@@@ ", "project & task list==> " + jsonObject.toString());
                            ArrayList<SpinnerModel> statesList = new ArrayList<>();
                            JSONObject jsonResObj = jsonObject.optJSONObject("result");
                            JSONArray stateJSONArray = jsonResObj.getJSONArray("GetStatesList");

                            if (stateJSONArray.length() > 0) {
                                for (int i = 0; i < stateJSONArray.length(); i++) {
                                    JSONObject stateObj = stateJSONArray.getJSONObject(i);
                                    statesList.add(new SpinnerModel(stateObj.getString("STATE_ID"), stateObj.getString("STATE_NAME")));
                                }
                            }

                            // The old list object is emptied before the field is pointed at the
                            // new one, so any holder of the old object sees an empty list.
                            vehicleStateList.clear();
                            vehicleStateList = statesList;
                        } else
                            Toast.makeText(activity, jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {
                Log.d("error", "error message");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            dialog.dismiss();
        }
    }
}
