/*
 * Runs the second step of a multi-step vehicle registration form. The step collects vehicle type,
 * registration date, vehicle number, a number plate photo and a permit scope with its state,
 * district or town. Creating the view requests vehicle types and states from the server, and each
 * response fills a dropdown and then restores earlier values. Those values come either from this
 * step's JSON snapshot under "frag2" in shared preferences or, in Edit mode, from a record stored
 * as JSON in default preferences. Static flags in Constants, set by the buttons and read in
 * initView, choose which source is used when the step is shown again. Submit, draft and previous
 * all save one VehicleRegStep2Model under "frag2" before handing control to the host activity.
 */
package com.drarovo.cyberengine.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.VechicleRegistrationActivity;
import com.drarovo.cyberengine.adapter.CheckInCheckOutTimeListAdapter;
import com.drarovo.cyberengine.csce248_vehicle_usage.ImageLargeViewDialog;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.drarovo.cyberengine.helpers.PermissionHelper;
import com.drarovo.cyberengine.listener.CELocationCallback;
import com.drarovo.cyberengine.listener.FragmentToFragmentCallListener;
import com.drarovo.cyberengine.listener.ImageFetchingCallBack;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.RegVehicleListDataModel.GetVehicleRegListItem;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.drarovo.cyberengine.models.VehicleRegStep1Model;
import com.drarovo.cyberengine.models.VehicleRegStep2Model;
import com.drarovo.cyberengine.models.VehicleRegStep3Model;
import com.drarovo.cyberengine.models.VehicleRegStep4Model;
import com.drarovo.cyberengine.models.VehicleRegStep5Model;
import com.drarovo.cyberengine.models.VehicleRegStep6Model;
import com.drarovo.cyberengine.service.GetLocationService;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Constants;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.drarovo.cyberengine.utilities.Utils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkText;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleRegistrationStep2 extends BaseFragment implements View.OnClickListener {
    private long mLastClickTime = 0;
    /**
     * Taken from the host activity in onAttach; submit and previous call it with index 1 and the
     * target step name ("step3" or "step1").
     */
    FragmentToFragmentCallListener fragmentToFragmentCallListener;
    /**
     * Taken from the host activity in onAttach; only the draft button calls it, passing the four
     * stored image strings and the two record ids.
     */
    ImageFetchingCallBack imageFetchingCallBack;
    /**
     * Set in onAttach and again in onCreateView; later cast to VechicleRegistrationActivity to
     * read the permit list, so the host must be that activity.
     */
    private Context mContext;
    private DropDownViewForXML dropdownProject;
    private DropDownViewForXML dropdownTask;
    /**
     * Each dropdown's item position indexes the matching SpinnerModel list, so a list and the
     * string array given to setItems must stay in the same order.
     */
    private DropDownViewForXML dropdown_vehicle_type, dropdown_state_permit, dropdown_district_permit, dropdown_permit_from;
    private DropDownViewForXML dropdownTown;
    private DropDownViewForXML dropdown_emp, dropdown_dept;
    private Button submitBtn, saveAsdraft;
    private Button btn_punchin;
    private Button btn_punchout;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private RecyclerView rcvCheckinCheckoutTime;
    private CheckInCheckOutTimeListAdapter checkInCheckOutTimeListAdapter;
    /**
     * Each server response replaces a list with a freshly built one, so a response that fails to
     * parse leaves the previous list in place.
     */
    private ArrayList<SpinnerModel> vehicleTypeList = new ArrayList<>(), vehicleStateList = new ArrayList<>(),
            vehicleDistList = new ArrayList<>(), vehiclePermitFromList = new ArrayList<>();
    /**
     * Rows shown by permit scope: "States" shows only the state row, "District" shows state and
     * district, "Within Town" shows all three, and any other label hides all three.
     */
    private LinearLayout ll_state_list, ll_dist_list, ll_town;
    /**
     * Last fetched location rounded to five decimals and used only in watermark text; both stay 0
     * until a location fetch in this fragment succeeds.
     */
    private double currLat = 0, currLng = 0;
    /**
     * Only vehicleNoPlateBImg is used here; it holds the watermarked plate bitmap that the image
     * click shows in the large view.
     */
    private Bitmap vehicleBImg, vehicleNoPlateBImg, vehicleMeterReadingBImg, driverBImg;
    private ImageView driverImageIv, meterBoxImageIv, vehicleImageIv, noPlateImageIv;
    Handler handler = new Handler();
    private PermissionHelper permissionHelper;
    private int length = 120000;// 2 Minute
    private int decision = 0;

    private Button previous;
    private EditText ed_owner_name, ed_town_name, ed_vehicle_registration_number, ed_vehicle_reg_date, vehicleNoEt;
    private TextView noPlateImageTv;
    /**
     * Ids and names picked in the dropdowns or restored from storage; the ids are the values
     * stored in the model, while the model's names are read back from the dropdown text.
     */
    String vehicleStateId = "", vehicleDistID = "", vehicleStateName = "", vehicleDistName = "",
            vehiclePermitFrom = "", vehiclePermitFromId = "";
    String vehicleTypeName = "", vehicleTypeId = "";
    List<Address> addresses;
    Geocoder geocoder;
    /**
     * knownName starts empty, so a watermark made before any successful lookup reads as the date
     * followed by ", ".
     */
    private String address, city, state, country, postalCode, knownName = "";


    private String[] listPermitFromName = {"All India", "State", "District", "Within Town"};
    private ArrayList<VehicleRegStep1Model> frag1list = new ArrayList<>();
    /**
     * Holds this step's saved snapshot; every save path clears it and adds exactly one model, so
     * index 0 is the only entry read.
     */
    private ArrayList<VehicleRegStep2Model> frag2list = new ArrayList<>();
    private ArrayList<VehicleRegStep3Model> frag3list = new ArrayList<>();
    private ArrayList<VehicleRegStep4Model> frag4list = new ArrayList<>();
    private ArrayList<VehicleRegStep5Model> frag5list = new ArrayList<>();
    private ArrayList<VehicleRegStep6Model> frag6list = new ArrayList<>();

    /**
     * Either an http or https URL from an existing record, which Glide loads, or the encoded
     * string of a photo taken here; submit refuses to proceed while it is empty.
     */
    String numberPlateImage = "";
    /**
     * Filled only in Edit mode from the "AllJsonDataVehicle" JSON; the Edit-only branches further
     * down read its fields.
     */
    GetVehicleRegListItem getVehicleRegListItem;
    Intent intent;
    /**
     * Milliseconds of the last registration date picked; 0 makes the picker open on today.
     */
    private long StartDatelng = 0, EndDatelng = 0;

    private DatePickerDialog endDatePickerDialog = null, startDatePickerDialog = null;
    private String ProjectCode = "", StartDate = "", EndDate = "";
    /**
     * "Add", "Edit", or "default value" when "ForEditData" is missing; decides how fields are
     * restored and whether the draft button shows.
     */
    String forEditAddView = "";
    private String vehicle_noPlateImageIv = "";

    /**
     * Takes no arguments; everything the step restores comes from preferences and the static flags
     * in Constants.
     */
    public static VehicleRegistrationStep2 newInstance() {
        return new VehicleRegistrationStep2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_reg_step2, container, false);
        mContext = getActivity();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);

        // The type request is issued before initView binds the dropdowns, and its callback writes
        // to dropdown_vehicle_type, so that callback relies on initView having run by the time it
        // fires.
        fetchVehicleTypeList();

        initView(view);
        // The states callback fills the permit-from dropdown first and then the state dropdown;
        // the permit options come from the activity, not from this response.
        GetStatesListForVehicleApi();
        // Listeners are attached after initView because they reference the dropdown fields it
        // assigns.
        performDropdownClickOperations();

        return view;


    }

    /**
     * Binds views, then restores values according to the mode and the static flags, and wires the
     * three buttons. It must run before any listener or server callback touches the views.
     */
    private void initView(View view) {
        permissionHelper = new PermissionHelper();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        dropdown_vehicle_type = view.findViewById(R.id.dropdown_vehicle_type);
        dropdown_state_permit = view.findViewById(R.id.dropdown_state_permit);
        dropdown_district_permit = view.findViewById(R.id.dropdown_district_permit);
        dropdown_permit_from = view.findViewById(R.id.dropdown_permit_from);
        noPlateImageTv = view.findViewById(R.id.noPlateImageTv);
        noPlateImageIv = view.findViewById(R.id.noPlateImageIv);
        saveAsdraft = view.findViewById(R.id.saveAsdraft);
        ed_vehicle_reg_date = view.findViewById(R.id.ed_vehicle_reg_date);
        ll_state_list = view.findViewById(R.id.ll_state_list);
        ll_dist_list = view.findViewById(R.id.ll_dist_list);
        ll_town = view.findViewById(R.id.ll_town);

        submitBtn = view.findViewById(R.id.submitBtn);
        previous = view.findViewById(R.id.previous);
        vehicleNoEt = view.findViewById(R.id.vehicleNoEt);
        ed_town_name = view.findViewById(R.id.ed_town_name);

        // Placeholder hints remain until the matching list arrives and its prepare method replaces
        // them.
        dropdown_vehicle_type.setHint("Vehicle not available");
        dropdown_state_permit.setHint("Vehicle not available");


        noPlateImageTv.setOnClickListener(this);
        noPlateImageIv.setOnClickListener(this);
        ed_vehicle_reg_date.setOnClickListener(this);
        // Because the flag is cleared here, the !CLICK_SAVE_AND_NEXT checks in both mode branches
        // always pass; CLICK_PREVIOUS_BUTTON and CLICK_SAVE_BUTTON_DATA_POPULATE decide what is
        // restored.
        Constants.CLICK_SAVE_AND_NEXT = false;
        Gson gson = new Gson();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Record JSON used only by the Edit branch; the "default value" fallback is never parsed
        // because that branch runs only when "ForEditData" is "Edit".
        String Json = prefs.getString("AllJsonDataVehicle", "default value");
        forEditAddView = prefs.getString("ForEditData", "default value");
        // Add mode restores "frag2" when arriving back via Previous or when
        // CLICK_SAVE_BUTTON_DATA_POPULATE is set. VRN_NUMBER and VEHICLE_REG_ID become "0" only
        // when CLICK_PREVIOUS_BUTTON is false.
        if ("Add".equals(forEditAddView)) {
            if (!Constants.CLICK_SAVE_AND_NEXT) {
                if (!Constants.CLICK_PREVIOUS_BUTTON) {
                    if (Constants.CLICK_SAVE_BUTTON_DATA_POPULATE) {
                        loadData();
                        saveAsdraft.setVisibility(View.VISIBLE);
                        VRN_NUMBER = "0";
                        VEHICLE_REG_ID = "0";
                    } else {
                        saveAsdraft.setVisibility(View.VISIBLE);
                        VRN_NUMBER = "0";
                        VEHICLE_REG_ID = "0";
                    }

                } else {
                    // Returning through Previous in Add mode reloads the snapshot but leaves the
                    // ids and the draft button as they were.
                    loadData();
                }
            }

        } else if ("Edit".equals(forEditAddView)) {
            // The record's VRN and registration id are taken up front so the draft callback
            // receives them, whichever restore path follows.
            getVehicleRegListItem = gson.fromJson(Json, GetVehicleRegListItem.class);
            VRN_NUMBER = getVehicleRegListItem.getVRN();
            VEHICLE_REG_ID = getVehicleRegListItem.getVEHICLEREGID();
            if (!Constants.CLICK_SAVE_AND_NEXT) {
                if (!Constants.CLICK_PREVIOUS_BUTTON) {
                    // A record lacking a vehicle number or registration date is treated as not yet
                    // filled for this step, so the saved snapshot is used instead; only an exact
                    // empty string triggers this.
                    if ("".equals(getVehicleRegListItem.getVEHICLENUMBER()) || "".equals(getVehicleRegListItem.getREGDATE())) {
                        loadData();
                    } else {
                        vehicleTypeId = getVehicleRegListItem.getVEHICLETYPE();
                        // While vehicleTypeList is still empty, as it is until the type response
                        // has been handled, this loop does nothing, and
                        // prepareVehicleTypeDropDownList repeats the match later.
                        for (int i = 0; i < vehicleTypeList.size(); i++) {
                            if (getVehicleRegListItem.getVEHICLETYPE().equals(vehicleTypeList.get(i).getSpinnerId())) {
                                dropdown_vehicle_type.setText(vehicleTypeList.get(i).getSpinnerName());
                            } else {
                                dropdown_vehicle_type.setHint("Select Vehicle Type");
                            }
                        }

                        ed_vehicle_reg_date.setText(getVehicleRegListItem.getREGDATE());


                        vehicleNoEt.setText(getVehicleRegListItem.getVEHICLENUMBER());
                        numberPlateImage = getVehicleRegListItem.getVEHICLENUMBERIMG();
                        vehicleDistID = getVehicleRegListItem.getDISTRICTPERMIT();
                        // These four image strings are not shown on this step; they are kept only
                        // to forward them through imageFetchingCallBack when saving a draft.
                        frontImg = getVehicleRegListItem.getFRONTIMG();
                        backImg = getVehicleRegListItem.getBACKIMG();
                        car1Img = getVehicleRegListItem.getINSIDECARFIRSTIMG();
                        car2Img = getVehicleRegListItem.getINSIDECARSECONDIMG();
                        Log.d("nosPlateImage", String.valueOf(numberPlateImage));
                        Glide.with(getActivity())
                                .load(numberPlateImage)
                                .into(noPlateImageIv);
                        vehiclePermitFromId = getVehicleRegListItem.getPERMITFOR();
                        vehicleStateId = getVehicleRegListItem.getSTATEPERMIT();
                        // Permit codes map to labels as 01 All India, 02 States, 03 District and
                        // 04 Within Town; the matching rows are shown later in
                        // prepareVehiclePermitFromDropDownList once states have loaded.
                        if ("01".equals(getVehicleRegListItem.getPERMITFOR())) {
                            dropdown_permit_from.setText("All India");
                        } else if ("02".equals(getVehicleRegListItem.getPERMITFOR())) {
                            dropdown_permit_from.setText("States");
                        } else if ("03".equals(getVehicleRegListItem.getPERMITFOR())) {
                            dropdown_permit_from.setText("District");
                        } else if ("04".equals(getVehicleRegListItem.getPERMITFOR())) {
                            dropdown_permit_from.setText("Within Town");
                        } else {
                            dropdown_permit_from.setHint("Select Permit From");
                        }
                        // Only a record whose registration stage is "1" may still be saved as a
                        // draft from this step.
                        if ("1".equals(getVehicleRegListItem.getVEHICLEREGSTAGE())) {
                            saveAsdraft.setVisibility(View.VISIBLE);
                        } else {
                            saveAsdraft.setVisibility(View.GONE);
                        }
                    }
                } else {
                    loadData();
                }
            }

        } else {
            // With no known mode nothing is restored and drafting is not offered.
            saveAsdraft.setVisibility(View.GONE);
        }


        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved or navigated unless every check passes; validationChecking
                // shows its own toast on failure.
                if (validationChecking()) {
                    if (frag2list != null) {
                        frag2list.clear();
                    }
                    // CLICK_SAVE_AND_NEXT marks the forward move; CLICK_PREVIOUS_BUTTON is cleared
                    // so a later return to this step follows the fresh-entry restore rules.
                    Constants.CLICK_SAVE_AND_NEXT = true;
                    Constants.CLICK_PREVIOUS_BUTTON = false;
                    // Argument order is type name and id, registration date, vehicle number,
                    // permit label and id, state name and id, district name and id, town name,
                    // plate image. Names come from the dropdown text, ids from the fields.
                    frag2list.add(new VehicleRegStep2Model(dropdown_vehicle_type.getText().toString(), vehicleTypeId.toString(), ed_vehicle_reg_date.getText().toString(),
                            vehicleNoEt.getText().toString(), dropdown_permit_from.getText().toString(), vehiclePermitFromId, dropdown_state_permit.getText().toString(), vehicleStateId.toString(),
                            dropdown_district_permit.getText().toString(), vehicleDistID.toString(), ed_town_name.getText().toString(), numberPlateImage));
                    // The snapshot is written before navigating so the next steps and a later
                    // return can read it.
                    saveData(frag2list);
                    fragmentToFragmentCallListener.fragmentTofragmentCall(1, "step3");
                }
            }
        });


        // Draft save: no validation runs, so whatever is currently entered is stored as is.
        saveAsdraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frag2list != null) {
                    frag2list.clear();
                }
                // Clearing all three navigation flags means a later entry into this step in Add
                // mode takes the branch that restores nothing.
                Constants.SAVE_AND_CONFIRM = "1";
                Constants.CLICK_FRAGMENT_NAME_SAVE_AS_DRAFT = "frag2";
                Constants.CLICK_SAVE_AND_NEXT = false;
                Constants.CLICK_PREVIOUS_BUTTON = false;
                Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = false;
                frag2list.add(new VehicleRegStep2Model(dropdown_vehicle_type.getText().toString(), vehicleTypeId.toString(), ed_vehicle_reg_date.getText().toString(),
                        vehicleNoEt.getText().toString(), dropdown_permit_from.getText().toString(), vehiclePermitFromId, dropdown_state_permit.getText().toString(), vehicleStateId.toString(),
                        dropdown_district_permit.getText().toString(), vehicleDistID.toString(), ed_town_name.getText().toString(), numberPlateImage));
                saveData(frag2list);
                // In Add mode the four image strings are still empty and the ids are "0" or empty;
                // in Edit mode they carry the record's values.
                imageFetchingCallBack.onImageFetchCompleted(frontImg, backImg, car1Img, car2Img, VRN_NUMBER, VEHICLE_REG_ID);

            }
        });


        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frag2list != null) {
                    frag2list.clear();
                }
                // In Add mode the flags make the next initView of this step reload "frag2"; in
                // Edit mode clearing CLICK_PREVIOUS_BUTTON sends it back to the record-based path.
                if ("Add".equals(forEditAddView)) {
                    Constants.CLICK_PREVIOUS_BUTTON = true;
                    Constants.CLICK_SAVE_AND_NEXT = true;
                    Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = true;
                } else {
                    Constants.CLICK_PREVIOUS_BUTTON = false;
                    Constants.CLICK_SAVE_AND_NEXT = true;
                }
                // Saved without validation so partial input survives the trip to step 1 and back.
                frag2list.add(new VehicleRegStep2Model(dropdown_vehicle_type.getText().toString(), vehicleTypeId.toString(), ed_vehicle_reg_date.getText().toString(),
                        vehicleNoEt.getText().toString(), dropdown_permit_from.getText().toString(), vehiclePermitFromId, dropdown_state_permit.getText().toString(), vehicleStateId.toString(),
                        dropdown_district_permit.getText().toString(), vehicleDistID.toString(), ed_town_name.getText().toString(), numberPlateImage));
                saveData(frag2list);
                fragmentToFragmentCallListener.fragmentTofragmentCall(1, "step1");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Stores the list as JSON under "frag2" in the private "shared preferences" file. apply()
     * makes the value readable immediately while the disk write happens later.
     */
    private void saveData(ArrayList<VehicleRegStep2Model> ds) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);

        //creating an editor
        SharedPreferences.Editor editor = sharedPreferences.edit();

        //Creating a gson object
        Gson gson = new Gson();
        String json = gson.toJson(ds);
        editor.putString("frag2", json);
        editor.apply();
    }

    /**
     * Reads "frag2" back. A missing key yields null, which becomes an empty list and leaves every
     * field untouched. Otherwise index 0 is copied into the id fields and views.
     */
    private void loadData() {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);

        //Creating a gson object
        Gson gson = new Gson();

        //Getting the value from the sharedpreferences
        String json = sharedPreferences.getString("frag2", null);

        //Getting the type
        Type type = new TypeToken<ArrayList<VehicleRegStep2Model>>() {
        }.getType();

        //converting the value
        frag2list = gson.fromJson(json, type);
        if (frag2list == null) {
            frag2list = new ArrayList<>();

        } else {
            // Every save path stores exactly one element, so index 0 exists whenever the key has
            // been written by this step.
            vehicleTypeName = frag2list.get(0).getVehicleTypeName();
            vehicleTypeId = frag2list.get(0).getVehicleTypeId();
            dropdown_vehicle_type.setText(frag2list.get(0).getVehicleTypeName());

            ed_vehicle_reg_date.setText(frag2list.get(0).getEd_vehicle_reg_date());
            vehicleNoEt.setText(frag2list.get(0).getVehicleNoEt());

            vehiclePermitFrom = frag2list.get(0).getVehiclePermitFrom();
            vehiclePermitFromId = frag2list.get(0).getVehiclePermitFromId();
            dropdown_permit_from.setText(frag2list.get(0).getVehiclePermitFrom());

            vehicleStateName = frag2list.get(0).getVehicleStateName();
            dropdown_state_permit.setText(frag2list.get(0).getVehicleStateName());
            vehicleStateId = frag2list.get(0).getVehicleStateId();

            vehicleDistName = frag2list.get(0).getVehicleDistName();
            dropdown_district_permit.setText(frag2list.get(0).getVehicleDistName());
            vehicleDistID = frag2list.get(0).getVehicleDistID();
            ed_town_name.setText(frag2list.get(0).getEd_town_name());


            numberPlateImage = frag2list.get(0).getNumberPlateImage();

            // A null image is normalised to empty so the startsWith checks and validation can
            // compare it as a string.
            if (numberPlateImage == null) {
                numberPlateImage = "";
            }
            // Only the town row is shown here; the state and district rows are set once the state
            // list arrives.
            if (!(ed_town_name == null) && !"".equalsIgnoreCase(ed_town_name.getText().toString())) {
                ll_town.setVisibility(View.VISIBLE);
            }

            // URLs go straight to Glide. Any other value is decoded by setImage, which stamps the
            // current time and current coordinates, so a photo restored before any location fetch
            // shows "Lat: 0.0,Long: 0.0".
            if (numberPlateImage.startsWith("http:") || numberPlateImage.startsWith("https:")) {
                Glide.with(getActivity())
                        .load(numberPlateImage)
                        .into(noPlateImageIv);
            } else {
                if (frag2list.get(0).getNumberPlateImage() != null) {
                    setImage(numberPlateImage);
                }
            }
        }
    }

    /**
     * The host activity must implement both callback interfaces; the casts throw
     * ClassCastException otherwise.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context, network manager and Prefs are ready before onCreateView, which creates them
        // again.
        initFragment(context);
        fragmentToFragmentCallListener = (FragmentToFragmentCallListener) requireActivity();
        imageFetchingCallBack = (ImageFetchingCallBack) requireActivity();
    }

    private void initFragment(Context context) {
        mContext = context;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }

    /**
     * Each listener copies the chosen item's id into the view tag and the id field, and its name
     * into the name field.
     */
    private void performDropdownClickOperations() {
        dropdown_permit_from.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                dropdown_permit_from.setTag(vehiclePermitFromList.get(pos).getSpinnerId());
                vehiclePermitFromId = vehiclePermitFromList.get(pos).getSpinnerId();
                vehiclePermitFrom = vehiclePermitFromList.get(pos).getSpinnerName();
                // Labels are compared ignoring case; for example choosing "District" shows the
                // state and district rows and hides the town row.
                if ("States".equalsIgnoreCase(vehiclePermitFrom)) {
                    ll_state_list.setVisibility(View.VISIBLE);
                    ll_dist_list.setVisibility(View.GONE);
                    ll_town.setVisibility(View.GONE);
                } else if ("District".equalsIgnoreCase(vehiclePermitFrom)) {
                    ll_state_list.setVisibility(View.VISIBLE);
                    ll_dist_list.setVisibility(View.VISIBLE);
                    ll_town.setVisibility(View.GONE);
                } else if ("Within Town".equalsIgnoreCase(vehiclePermitFrom)) {
                    ll_state_list.setVisibility(View.VISIBLE);
                    ll_dist_list.setVisibility(View.VISIBLE);
                    ll_town.setVisibility(View.VISIBLE);
                } else {
                    ll_state_list.setVisibility(View.GONE);
                    ll_dist_list.setVisibility(View.GONE);
                    ll_town.setVisibility(View.GONE);
                }
            }
        });

        dropdown_vehicle_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                dropdown_vehicle_type.setTag(vehicleTypeList.get(pos).getSpinnerId());
                vehicleTypeId = vehicleTypeList.get(pos).getSpinnerId();
                vehicleTypeName = vehicleTypeList.get(pos).getSpinnerName();
            }
        });
        // Choosing a state refetches districts for the new vehicleStateId; the district id and
        // name chosen earlier keep their values.
        dropdown_state_permit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                dropdown_state_permit.setTag(vehicleStateList.get(pos).getSpinnerId());
                vehicleStateId = vehicleStateList.get(pos).getSpinnerId();
                vehicleStateName = vehicleStateList.get(pos).getSpinnerName();
                GetDistrictListForVehicleApi();
            }
        });
        dropdown_district_permit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                dropdown_district_permit.setTag(vehicleDistList.get(pos).getSpinnerId());
                vehicleDistID = vehicleDistList.get(pos).getSpinnerId();
                vehicleDistName = vehicleDistList.get(pos).getSpinnerName();
            }
        });
    }


    /**
     * Fills the permit dropdown from the activity's vehiclePermitFr list and restores the permit
     * scope. It is called from the states response, so vehicleStateList is already filled when the
     * Edit branch looks up the record's state.
     */
    private void prepareVehiclePermitFromDropDownList() {
        vehiclePermitFromList.clear();
        vehiclePermitFromList = ((VechicleRegistrationActivity) mContext).vehiclePermitFr;

        Log.d("@@@ ", "Preparing town spinner");
        if (vehiclePermitFromList.size() > 0) {
            String[] employeeListArray = new String[vehiclePermitFromList.size()];
            for (int pos = 0; pos < vehiclePermitFromList.size(); pos++) {
                employeeListArray[pos] = vehiclePermitFromList.get(pos).getSpinnerName();
            }
            dropdown_permit_from.setItems(employeeListArray);
            // A saved snapshot takes precedence over the Edit record; row visibility follows
            // vehiclePermitFrom, which loadData restored.
            if (frag2list != null && frag2list.size() > 0) {
                if ("".equals(frag2list.get(0).getVehiclePermitFrom())) {
                    dropdown_permit_from.setHint("Select Permit From");
                } else {
                    dropdown_permit_from.setText(frag2list.get(0).getVehiclePermitFrom());
                }
                if ("States".equalsIgnoreCase(vehiclePermitFrom)) {
                    ll_state_list.setVisibility(View.VISIBLE);
                    ll_dist_list.setVisibility(View.GONE);
                    ll_town.setVisibility(View.GONE);
                } else if ("District".equalsIgnoreCase(vehiclePermitFrom)) {
                    ll_state_list.setVisibility(View.VISIBLE);
                    ll_dist_list.setVisibility(View.VISIBLE);
                    ll_town.setVisibility(View.GONE);
                } else if ("Within Town".equalsIgnoreCase(vehiclePermitFrom)) {
                    ll_state_list.setVisibility(View.VISIBLE);
                    ll_dist_list.setVisibility(View.VISIBLE);
                    ll_town.setVisibility(View.VISIBLE);
                } else {
                    ll_state_list.setVisibility(View.GONE);
                    ll_dist_list.setVisibility(View.GONE);
                    ll_town.setVisibility(View.GONE);
                }
            } else if ("Edit".equals(forEditAddView)) {

                if ("01".equals(getVehicleRegListItem.getPERMITFOR())) {
                    ll_state_list.setVisibility(View.GONE);
                    ll_dist_list.setVisibility(View.GONE);
                    ll_town.setVisibility(View.GONE);
                    dropdown_permit_from.setText("All India");
                } else if ("02".equals(getVehicleRegListItem.getPERMITFOR())) {
                    for (int i = 0; i < vehicleStateList.size(); i++) {
                        if (getVehicleRegListItem.getSTATEPERMIT().equals(vehicleStateList.get(i).getSpinnerId())) {
                            ll_state_list.setVisibility(View.VISIBLE);
                            ll_dist_list.setVisibility(View.GONE);
                            ll_town.setVisibility(View.GONE);
                            vehicleStateId = vehicleStateList.get(i).getSpinnerId();
                            GetDistrictListForVehicleApi();
                            dropdown_permit_from.setText("States");
                            dropdown_state_permit.setText(vehicleStateList.get(i).getSpinnerName());
                        }
                    }
                } else if ("03".equals(getVehicleRegListItem.getPERMITFOR())) {
                    dropdown_permit_from.setText("District");

                    for (int i = 0; i < vehicleStateList.size(); i++) {
                        if (getVehicleRegListItem.getSTATEPERMIT().equals(vehicleStateList.get(i).getSpinnerId())) {
                            ll_state_list.setVisibility(View.VISIBLE);
                            ll_dist_list.setVisibility(View.VISIBLE);
                            ll_town.setVisibility(View.GONE);
                            dropdown_state_permit.setText(vehicleStateList.get(i).getSpinnerName());
                            vehicleStateId = vehicleStateList.get(i).getSpinnerId();
                            GetDistrictListForVehicleApi();
                            // This loop reads vehicleDistList as it stands when it runs;
                            // prepareVehicleDistrictDropDownList repeats the state and district
                            // match when the district response is handled.
                            for (int j = 0; j < vehicleDistList.size(); j++) {
                                if (getVehicleRegListItem.getDISTRICTPERMIT().equals(vehicleDistList.get(j).getSpinnerId())) {
                                    dropdown_district_permit.setText(vehicleDistList.get(j).getSpinnerName());
                                }
                            }
                        }
                    }
                } else if ("04".equals(getVehicleRegListItem.getPERMITFOR())) {
                    ll_state_list.setVisibility(View.VISIBLE);
                    ll_dist_list.setVisibility(View.VISIBLE);
                    ll_town.setVisibility(View.VISIBLE);
                    dropdown_permit_from.setText("Within Town");
                    ed_town_name.setText(getVehicleRegListItem.getTOWNPERMIT());
                    for (int i = 0; i < vehicleStateList.size(); i++) {
                        if (getVehicleRegListItem.getSTATEPERMIT().equals(vehicleStateList.get(i).getSpinnerId())) {
                            ll_state_list.setVisibility(View.VISIBLE);
                            dropdown_state_permit.setText(vehicleStateList.get(i).getSpinnerName());
                            vehicleStateId = vehicleStateList.get(i).getSpinnerId();
                            GetDistrictListForVehicleApi();
                            for (int j = 0; j < vehicleDistList.size(); j++) {
                                if (getVehicleRegListItem.getDISTRICTPERMIT().equals(vehicleDistList.get(j).getSpinnerId())) {
                                    ll_dist_list.setVisibility(View.VISIBLE);
                                    dropdown_district_permit.setText(vehicleDistList.get(j).getSpinnerName());
                                }
                            }
                        }
                    }
                } else {
                    ll_state_list.setVisibility(View.GONE);
                    ll_dist_list.setVisibility(View.GONE);
                    ll_town.setVisibility(View.GONE);
                    dropdown_permit_from.setHint("Select Permit From");
                }
            } else if ("Add".equals(forEditAddView)) {
                dropdown_permit_from.setHint("Select Permit From");
            } else {
                dropdown_permit_from.setHint("Select Permit From");
            }

        } else {
            // With an empty permit list the dropdown has no items and only shows this hint.
            dropdown_permit_from.setHint("Vehicle not available");
        }
    }


    /**
     * Called from the type response. A saved snapshot sets the text first, then in Edit mode the
     * record's type id is matched and overrides it.
     */
    private void prepareVehicleTypeDropDownList() {

        Log.d("@@@ ", "Preparing town spinner");
        if (vehicleTypeList.size() > 0) {
            String[] employeeListArray = new String[vehicleTypeList.size()];
            for (int pos = 0; pos < vehicleTypeList.size(); pos++) {
                employeeListArray[pos] = vehicleTypeList.get(pos).getSpinnerName();
            }
            dropdown_vehicle_type.setItems(employeeListArray);

            if (frag2list != null && frag2list.size() > 0) {
                dropdown_vehicle_type.setText(frag2list.get(0).getVehicleTypeName());
            } else {
                dropdown_vehicle_type.setHint("Select vehicle");
            }
            if ("Edit".equals(forEditAddView)) {

                // Items before the match take the else branch; with the match at index 2, items 0
                // and 1 run it first, then index 2 sets the text and id and the loop stops.
                for (int i = 0; i < vehicleTypeList.size(); i++) {
                    if (getVehicleRegListItem.getVEHICLETYPE().equals(vehicleTypeList.get(i).getSpinnerId())) {
                        dropdown_vehicle_type.setText(vehicleTypeList.get(i).getSpinnerName());
                        vehicleTypeId = vehicleTypeList.get(i).getSpinnerId();
                        break;
                    } else {
                        if (Constants.CLICK_PREVIOUS_BUTTON) {
                            dropdown_vehicle_type.setText(frag2list.get(0).getVehicleTypeName());
                            vehicleTypeId = frag2list.get(0).getVehicleTypeId();
                        } else {
                            dropdown_vehicle_type.setHint("Select Vehicle Type");
                        }
                    }
                }
            }

        } else {
            dropdown_vehicle_type.setHint("Vehicle not available");
        }
    }

    /**
     * Called from the states response after the permit dropdown. A snapshot restores the state
     * name and requests districts for the restored vehicleStateId.
     */
    private void prepareVehicleStateDropDownList() {

        Log.d("@@@ ", "Preparing town spinner");
        if (vehicleStateList.size() > 0) {
            String[] employeeListArray = new String[vehicleStateList.size()];
            for (int pos = 0; pos < vehicleStateList.size(); pos++) {
                employeeListArray[pos] = vehicleStateList.get(pos).getSpinnerName();
            }
            dropdown_state_permit.setItems(employeeListArray);
            if (frag2list != null && frag2list.size() > 0) {
                dropdown_state_permit.setText(frag2list.get(0).getVehicleStateName());
                GetDistrictListForVehicleApi();
            } else if ("Edit".equals(forEditAddView)) {

                // Edit without a snapshot: the record's state id is matched against the loaded
                // states to show the name and the state row.
                for (int i = 0; i < vehicleStateList.size(); i++) {

                    if (getVehicleRegListItem.getSTATEPERMIT().equals(vehicleStateList.get(i).getSpinnerId())) {
                        ll_state_list.setVisibility(View.VISIBLE);
                        ll_dist_list.setVisibility(View.GONE);
                        ll_town.setVisibility(View.GONE);
                        dropdown_state_permit.setText(vehicleStateList.get(i).getSpinnerName());
                    }
                }
            } else {
                dropdown_state_permit.setHint("Select State");
            }
        } else {
            dropdown_state_permit.setHint("State not available");
        }
    }

    /**
     * Called from each district response; a snapshot restores the district name, otherwise Edit
     * mode matches the record's state and district ids.
     */
    private void prepareVehicleDistrictDropDownList() {

        Log.d("@@@ ", "Preparing town spinner");
        if (vehicleDistList.size() > 0) {
            String[] employeeListArray = new String[vehicleDistList.size()];
            for (int pos = 0; pos < vehicleDistList.size(); pos++) {
                employeeListArray[pos] = vehicleDistList.get(pos).getSpinnerName();
            }
            dropdown_district_permit.setItems(employeeListArray);
            if (frag2list != null && frag2list.size() > 0) {
                dropdown_district_permit.setText(frag2list.get(0).getVehicleDistName());
            } else if ("Edit".equals(forEditAddView)) {
                // Every state is paired with every district, so 30 states and 40 districts mean
                // 1200 checks; any pair matching both record ids sets both names, and the town row
                // shows only for permit code "04".
                for (int i = 0; i < vehicleStateList.size(); i++) {
                    for (int j = 0; j < vehicleDistList.size(); j++) {
                        if (getVehicleRegListItem.getSTATEPERMIT().equals(vehicleStateList.get(i).getSpinnerId()) && getVehicleRegListItem.getDISTRICTPERMIT().equals(vehicleDistList.get(j).getSpinnerId())) {
                            ll_state_list.setVisibility(View.VISIBLE);
                            ll_dist_list.setVisibility(View.VISIBLE);
                            ll_town.setVisibility("04".equals(getVehicleRegListItem.getPERMITFOR()) ? View.VISIBLE : View.GONE);
                            dropdown_state_permit.setText(vehicleStateList.get(i).getSpinnerName());
                            dropdown_district_permit.setText(vehicleDistList.get(j).getSpinnerName());
                        }
                    }

                }
            } else {
                dropdown_district_permit.setHint("Select District");
            }
        } else {
            dropdown_district_permit.setHint("District not available");
        }
    }

    /**
     * Requests vehicle types. The response needs status true and result.GetAllVehicleTypeList of
     * VEHICLE_TYPE_ID and VEHICLE_TYPE items. A false status shows the server's error_message, and
     * a parse exception is printed and leaves the old list.
     */
    private void fetchVehicleTypeList() {
        HashMap<String, Object> params = new HashMap<>();
        volleyTaskManager.fetchVehicleTypeList(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        if (jsonObject.optBoolean("status")) {
                            Log.d("@@@ ", "project & task list==> " + jsonObject.toString());
                            JSONObject jObjectData = jsonObject.optJSONObject("result");
                            ArrayList<SpinnerModel> list = new ArrayList<>();
                            JSONArray jArray = jObjectData.getJSONArray("GetAllVehicleTypeList");
                            if (jArray.length() > 0) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject objItem = jArray.getJSONObject(i);
                                    list.add(new SpinnerModel(objItem.getString("VEHICLE_TYPE_ID"), objItem.getString("VEHICLE_TYPE")));
                                }
                            }
                            // The list is swapped in only after every item parsed, so a failure
                            // part-way keeps the previous entries.
                            vehicleTypeList.clear();
                            vehicleTypeList = list;
                            prepareVehicleTypeDropDownList();

                        } else {
                            Toast.makeText(mContext, jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Request failures are not reported; the dropdown keeps its "Vehicle not available"
            // hint.
            @Override
            public void onError() {
            }
        });
    }

    /**
     * Requests states, parsed from result.GetStatesList items of STATE_ID and STATE_NAME, with the
     * same status, error_message and exception handling as the type request.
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
                            JSONObject jObjectData = jsonObject.optJSONObject("result");
                            ArrayList<SpinnerModel> list = new ArrayList<>();
                            JSONArray jArray = jObjectData.getJSONArray("GetStatesList");
                            if (jArray.length() > 0) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject objItem = jArray.getJSONObject(i);
                                    list.add(new SpinnerModel(objItem.getString("STATE_ID"), objItem.getString("STATE_NAME")));
                                }
                            }
                            vehicleStateList.clear();
                            vehicleStateList = list;
                            // The permit dropdown is prepared before the state dropdown; both read
                            // the just-replaced vehicleStateList for Edit matching.
                            prepareVehiclePermitFromDropDownList();
                            prepareVehicleStateDropDownList();
                        } else {
                            Toast.makeText(mContext, jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                        }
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
     * Requests districts for the current vehicleStateId, sent both as the "State" parameter and as
     * a separate argument; items are DISTRICT_ID and DISTRICT_NAME under result.GetDistrictsList.
     */
    private void GetDistrictListForVehicleApi() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("State", vehicleStateId);

        volleyTaskManager.fetchVehicleDistrict(params, true, vehicleStateId, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        if (jsonObject.optBoolean("status")) {
                            Log.d("@@@ ", "project & task list==> " + jsonObject.toString());
                            JSONObject jObjectData = jsonObject.optJSONObject("result");
                            ArrayList<SpinnerModel> list = new ArrayList<>();
                            JSONArray jArray = jObjectData.getJSONArray("GetDistrictsList");
                            if (jArray.length() > 0) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject objItem = jArray.getJSONObject(i);
                                    list.add(new SpinnerModel(objItem.getString("DISTRICT_ID"), objItem.getString("DISTRICT_NAME")));
                                }
                            }
                            vehicleDistList.clear();
                            vehicleDistList = list;
                            prepareVehicleDistrictDropDownList();
                        } else {
                            Toast.makeText(mContext, jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                        }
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
     * Fetches the location, then opens the camera. requestCode is used if camera permission must
     * be asked for; REQUEST_CODE identifies the capture result.
     */
    private void fetchLocationForCamera(Context context, int requestCode, int REQUEST_CODE) {
        volleyTaskManager.showProgressDialog();
        GetLocationService getLocationService = new GetLocationService();
        getLocationService.getCurrentLocation(context, new CELocationCallback() {
            @Override
            public void onLocationFetchCompleted(Location location) {
                // The progress dialog opened above is closed here when the location callback runs.
                volleyTaskManager.hideProgressDialog();
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                // Either coordinate being exactly 0 is treated as a failed fetch: an alert is
                // shown and the camera is not opened.
                if (lat != 0 && lng != 0) {
                    currLat = lat;
                    currLng = lng;
                    // US symbols force '.' as the decimal separator so Double.parseDouble can read
                    // the result on any device locale; 22.5726459 formats to "22.57265", which
                    // parses to 22.57265.
                    DecimalFormat df2 = new DecimalFormat("##.#####", DecimalFormatSymbols.getInstance(Locale.US));
                    currLat = Double.parseDouble(df2.format(currLat));
                    currLng = Double.parseDouble(df2.format(currLng));
                    geocoder = new Geocoder(getActivity(), Locale.getDefault());

                    try {
                        // Only the first match is used. If the lookup throws IOException or finds
                        // nothing, the address fields keep their earlier values, and knownName is
                        // empty in the watermark text until a lookup succeeds.
                        addresses = geocoder.getFromLocation(currLat, currLng, 1); // 1 = max number of results
                        if (addresses != null && !addresses.isEmpty()) {
                            address = addresses.get(0).getAddressLine(0);
                            city = addresses.get(0).getLocality();
                            state = addresses.get(0).getAdminArea();
                            country = addresses.get(0).getCountryName();
                            postalCode = addresses.get(0).getPostalCode();
                            knownName = addresses.get(0).getFeatureName(); // Only if available else return NULL
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The camera opens even when the address lookup threw or found nothing.
                    openCamera(context, requestCode, REQUEST_CODE);
                } else {
                    Utils.showAlertDialogOk(context, "Some error occured! Please try again.");
                }
            }
        });
    }


    /**
     * Starts the capture intent only with camera permission and a camera present. Without
     * permission it asks for it, and onRequestPermissionsResult reopens the camera for the same
     * code pair.
     */
    private void openCamera(Context context, int requestCode, int REQUEST_CODE) {
        if (permissionHelper.isCameraPermissionAllowed(context)) {
            if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                Toast.makeText(mContext, "Camera not found!", Toast.LENGTH_SHORT).show();
            }
        } else {
            permissionHelper.requestCameraPermission(mContext, requestCode);
        }
    }

    /**
     * Carried only from the Edit record to the draft callback; this step never changes them.
     */
    String frontImg = "", backImg = "", car1Img = "", car2Img = "";
    String vehicleNo = "";
    String vehicle_reg_date = "";
    /**
     * Record identifiers forwarded on draft; set to "0" for a new Add entry or taken from the Edit
     * record.
     */
    String VRN_NUMBER = "";
    String VEHICLE_REG_ID = "";


    /**
     * Handles the three views registered in initView: the date field opens the picker, the plate
     * label starts the location-then-camera flow with codes 102 and 202, and the plate image opens
     * a large view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_vehicle_reg_date:
                openCalender(false);

                break;
            case R.id.noPlateImageTv:
                fetchLocationForCamera(mContext, 102, 202);
                break;

            case R.id.noPlateImageIv:
                // A bitmap taken or decoded in this fragment is shown directly; otherwise the
                // stored string, such as a record URL, is handed to the dialog.
                if (vehicleNoPlateBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Number Plate Image",
                            vehicleNoPlateBImg).show();
                } else {
                    new ImageLargeViewDialog(mContext, numberPlateImage, "Number Plate Image", null).show();
                }
                break;
        }
    }

    /**
     * Only the first grant result is checked. Permission request code N reopens the camera with
     * capture code N + 100; this fragment itself only requests with 102.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 101:
                    openCamera(mContext, 101, 201);
                    break;
                case 102:
                    openCamera(mContext, 102, 202);
                    break;
                case 103:
                    openCamera(mContext, 103, 203);
                    break;
                case 104:
                    openCamera(mContext, 104, 204);
                    break;
            }
        } else {
            Toast.makeText(mContext, "Camera permission required to perform this action!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only capture code 202 with RESULT_OK is handled; a cancelled capture leaves the previous
     * image and string unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            // Without an output URI the capture intent returns a small bitmap in the "data" extra,
            // which is what is encoded and displayed.
            Bitmap originalPic = (Bitmap) data.getExtras().get("data");
            vehicleNoPlateBImg = originalPic;
            // The string is encoded before any watermark is drawn, so the saved and submitted
            // image has no watermarks; only the displayed bitmap carries them.
            numberPlateImage = Utils.getBase64FromBitmapImage(vehicleNoPlateBImg); // to append in form
            String lat = "Lat: " + currLat;
            String lng = "Long: " + currLng;

            // Two layers are added: the current date-time with the looked-up place name, then the
            // rounded coordinates through Utils2.
            vehicleNoPlateBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleNoPlateBImg);
            vehicleNoPlateBImg = Utils2.Companion.getWatermarkBitmap(vehicleNoPlateBImg, lat + "," + lng);
            Glide.with(getActivity())
                    .load(vehicleNoPlateBImg)
                    .into(noPlateImageIv);
        }
    }

    /**
     * Draws the given text as white on a black background at relative position (0, 0) of the
     * bitmap and returns the new image produced by the watermark library.
     */
    private Bitmap getWatermarkBitmapImageNew(String watermarkText1, Bitmap bitmap) {
        WatermarkText watermarkText = new WatermarkText(watermarkText1)
                .setPositionX(0.0)
                .setPositionY(0.0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(4.5d);

        List<WatermarkText> watermarkTextsList = new ArrayList<WatermarkText>();
        watermarkTextsList.add(watermarkText);
        Bitmap watermark = WatermarkBuilder.create(mContext, bitmap)
                .loadWatermarkTexts(watermarkTextsList)
                .getWatermark()
                .getOutputImage();
        return watermark;

    }

    /**
     * Checks fields in order and stops at the first hard failure with a toast: type, date, number,
     * plate image, permit label, then the permit details.
     */
    private boolean validationChecking() {
        if ("".equals(dropdown_vehicle_type.getText().toString())) {
            Toast.makeText(mContext, "Please enter vehicle type", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_vehicle_reg_date.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter registration vehicle registration date", Toast.LENGTH_SHORT).show();
            return false;
        } else if (vehicleNoEt.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter vehicle number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (numberPlateImage == null || "".equals(numberPlateImage)) {
            Toast.makeText(mContext, "Take vehicle number plate image", Toast.LENGTH_LONG).show();
            return false;
        } else if ("".equals(dropdown_permit_from.getText().toString())) {
            Toast.makeText(mContext, "Please select permit from", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!"".equals(dropdown_permit_from.getText().toString())) {
            // In Edit mode the branch is chosen by the record's stored permit code, not the label
            // now shown; the label then decides which detail fields are checked. Code "01" or an
            // unknown code passes straight away.
            if ("Edit".equals(forEditAddView)) {
                if ("01".equals(getVehicleRegListItem.getPERMITFOR())) {
                    return true;
                } else if ("02".equals(getVehicleRegListItem.getPERMITFOR())) {
                    // For code "02" with the label "States", the result is simply whether a state
                    // name is present.
                    boolean vehicleStateNameEt = false;
                    if ("".equals(dropdown_state_permit.getText().toString())) {
                        Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                        vehicleStateNameEt = false;
                    } else {
                        vehicleStateNameEt = true;
                    }
                    // Here an empty state only raises a toast; the return value depends on the
                    // district field alone.
                    if ("District".equals(dropdown_permit_from.getText().toString())) {
                        if ("".equals(dropdown_state_permit.getText().toString())) {
                            Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                        }
                        if ("".equals(dropdown_district_permit.getText().toString())) {
                            Toast.makeText(mContext, "Please select district name", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        return true;
                    } else if ("Within Town".equals(dropdown_permit_from.getText().toString())) {
                        if ("".equals(dropdown_state_permit.getText().toString())) {
                            Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                        }
                        if ("".equals(dropdown_district_permit.getText().toString())) {
                            Toast.makeText(mContext, "Please select district name", Toast.LENGTH_SHORT).show();
                        }
                        if ("".equals(ed_town_name.getText().toString())) {
                            Toast.makeText(mContext, "Please enter town name", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        return true;
                    }
                    return vehicleStateNameEt;
                } else if ("03".equals(getVehicleRegListItem.getPERMITFOR())) {
                    // For code "03", "Within Town" and "States" labels return early; any other
                    // label returns whether a district name is present.
                    boolean vehicleDistrictNameEt = false;
                    if ("".equals(dropdown_state_permit.getText().toString())) {
                        Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                    }
                    if ("".equals(dropdown_district_permit.getText().toString())) {
                        Toast.makeText(mContext, "Please select district name", Toast.LENGTH_SHORT).show();
                        vehicleDistrictNameEt = false;
                    } else {
                        vehicleDistrictNameEt = true;
                    }
                    if ("Within Town".equals(dropdown_permit_from.getText().toString())) {
                        if ("".equals(ed_town_name.getText().toString())) {
                            Toast.makeText(mContext, "Please enter town name", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        return true;
                    }
                    if ("States".equals(dropdown_permit_from.getText().toString())) {
                        if ("".equals(dropdown_state_permit.getText().toString())) {
                            Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        return true;
                    }
                    return vehicleDistrictNameEt;
                } else if ("04".equals(getVehicleRegListItem.getPERMITFOR())) {
                    // For code "04" only the town name decides the result; empty state or district
                    // names just raise toasts.
                    if ("".equals(dropdown_state_permit.getText().toString())) {
                        Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                    }
                    if ("".equals(dropdown_district_permit.getText().toString())) {
                        Toast.makeText(mContext, "Please select district name", Toast.LENGTH_SHORT).show();
                    }
                    if ("".equals((ed_town_name.getText().toString()))) {
                        Toast.makeText(mContext, "Please enter town name", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else if ("States".equals(dropdown_permit_from.getText().toString())) {
                if ("".equals(dropdown_state_permit.getText().toString())) {
                    Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            } else if ("District".equals(dropdown_permit_from.getText().toString())) {
                if ("".equals(dropdown_state_permit.getText().toString())) {
                    Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                }
                if ("".equals(dropdown_district_permit.getText().toString())) {
                    Toast.makeText(mContext, "Please select district name", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            } else if ("Within Town".equals(dropdown_permit_from.getText().toString())) {
                if ("".equals(dropdown_state_permit.getText().toString())) {
                    Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                }
                if ("".equals(dropdown_district_permit.getText().toString())) {
                    Toast.makeText(mContext, "Please select district name", Toast.LENGTH_SHORT).show();
                }
                if ("".equals(ed_town_name.getText().toString())) {
                    Toast.makeText(mContext, "Please enter town name", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Decodes a stored image string and stamps it like a fresh capture, using the current time and
     * the current currLat and currLng, not the values at capture; an empty string leaves the view
     * unchanged.
     */
    private void setImage(String encodedStringImage) {
        if (!"".equals(encodedStringImage)) {
            vehicleNoPlateBImg = Utils.getBitmapImageFromBase64(encodedStringImage);
            String lat = "Lat: " + currLat;
            String lng = "Long: " + currLng;
            vehicleNoPlateBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleNoPlateBImg);
            vehicleNoPlateBImg = Utils2.Companion.getWatermarkBitmap(vehicleNoPlateBImg, lat + "," + lng);
            noPlateImageIv.setImageBitmap(vehicleNoPlateBImg);
        }
    }


    /**
     * Opens the registration-date picker. Only the false branch is implemented, and every caller
     * here passes false.
     */
    private void openCalender(final boolean isStart) {
        if (!isStart) {
            final Calendar endsCalendar = Calendar.getInstance();
            // Reopening the picker starts on the last date picked in this fragment; otherwise it
            // starts on today.
            if (EndDatelng != 0) {
                endsCalendar.setTimeInMillis(EndDatelng);
            }
            endDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based like Calendar's, so month index 2 (March)
                    // passes through unchanged; the date is then written as yyyy-MM-dd to the
                    // field.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    endsCalendar.set(year, month, dayOfMonth);
                    EndDate = sdf.format(endsCalendar.getTime());
                    ed_vehicle_reg_date.setText(sdf.format(endsCalendar.getTime()));
                    EndDatelng = endsCalendar.getTimeInMillis();
                }

            }, endsCalendar.get(Calendar.YEAR), endsCalendar.get(Calendar.MONTH),
                    endsCalendar.get(Calendar.DATE));
            // A minimum date is applied only when StartDate is non-empty, and StartDate is parsed
            // as dd/MM/yyyy.
            if (!StartDate.equalsIgnoreCase(""))
                endDatePickerDialog.getDatePicker().setMinDate(Utils.dateToMilliSecound(StartDate, "dd/MM/yyyy"));
            endDatePickerDialog.show();
        }

    }


}
