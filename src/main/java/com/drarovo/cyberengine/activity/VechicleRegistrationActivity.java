/*
 * Runs a seven-step vehicle registration form inside one activity. Each step is a layout section
 * that the page methods show or hide, and page_count tracks which step is on screen; the submit
 * button moves it forward only after that step's validator passes, and the previous button moves
 * it back. On start it reads the add or edit mode and the record JSON from default shared
 * preferences, and starts server requests for states, the combined spinner lists and vehicle
 * types. In edit mode it copies the record into the fields, and each dropdown builder re-applies
 * the record's selection when its list arrives, whatever order the replies come in. A photo is
 * taken by fetching the location first and then opening the camera; the result is kept as a
 * watermarked bitmap plus a non-empty string that marks it as present. Saving a draft, or
 * confirming on the last step, builds one JSON request from every field and, on a successful
 * reply, finishes with result code 2.
 */
package com.drarovo.cyberengine.activity;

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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.csce248_vehicle_usage.ImageLargeViewDialog;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.drarovo.cyberengine.helpers.PermissionHelper;
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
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
import com.drarovo.cyberengine.models.VehicleRegStep7Model;
import com.drarovo.cyberengine.service.GetLocationService;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Constants;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.drarovo.cyberengine.utilities.Utils2;
import com.google.gson.Gson;
import com.rey.material.widget.CheckBox;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkText;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the photo labels, the photo previews and the two date fields
 * share the single onClick switch below. The submit, previous, draft and back buttons get their
 * own anonymous listeners in ClickListenerMethod.
 */
public class VechicleRegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PermissionHelper permissionHelper;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private boolean isHOME = false;
    /**
     * One container per form step. Each of the seven page methods makes its own container visible
     * and the other six gone, so page_count and the visible container stay in step as long as
     * every page change goes through those methods.
     */
    private RelativeLayout rootView_vechile_reg, vehicle_reg_step1, vehicle_reg_step2, vehicle_reg_step3, vehicle_reg_step4, vehicle_reg_step5, vehicle_reg_step6, vehicle_reg_step7;

    private ImageView backIBtn;

    Handler handler = new Handler();
    private int length = 120000;
    private int decision = 0;
    /**
     * submitBtn moves forward and, on the last step, confirms; saveAsdraft sends the form as stage
     * 1; previous moves back. The page methods reset their visibility, and the submit and previous
     * handlers then adjust the draft button and the submit label.
     */
    private Button submitBtn, saveAsdraft;
    private Button previous;


    private DropDownViewForXML dropdown_permit_from;


    private DropDownViewForXML dropdown_vehicle_type, dropdown_state_permit, dropdown_district_permit;


    /**
     * Selection state for the permit and vehicle type dropdowns. The item-click listeners and the
     * edit-mode setup write the ids, and the request reads them: the state id for permit codes 02
     * to 04, the district id for 03 and 04, and the type id on every request.
     */
    String vehicleStateId = "";
    String vehicleDistID = "";
    String vehicleStateName = "";
    String vehicleDistName = "";
    String vehiclePermitFrom = "";
    String vehiclePermitFromId = "";
    String vehicleTypeName = "";
    String vehicleTypeId = "";
    Geocoder geocoder;
    /**
     * In this declaration only knownName starts as an empty string; the other five start null.
     * fetchLocationForCamera overwrites all six after a reverse geocode that finds an address, and
     * knownName is the one the capture handlers put into the watermark text.
     */
    private String address, city, state, country, postalCode, knownName = "";
    List<Address> addresses;
    private EditText ed_town_name;


    /**
     * Number plate photo marker. It holds a URL from the edit record, the Base64 text of a fresh
     * capture, or empty. The step 2 validator checks that it is non-empty, and the request decides
     * from its prefix whether to send the encoded bitmap.
     */
    String numberPlateImage = "";
    /**
     * EndDatelng is the millisecond time of the last date chosen in either date picker, and both
     * pickers open at it. While it is zero they open at today's date. Because the two fields share
     * it, opening the purchase date picker after choosing a registration date starts at the
     * registration date.
     */
    private long StartDatelng = 0, EndDatelng = 0;
    private String ProjectCode = "";
    /**
     * StartDate gates a minimum date in both pickers and is parsed as dd/MM/yyyy; while it is
     * empty no minimum is set. EndDate receives the last picked date as yyyy-MM-dd. reg_date and
     * purchase_date are rebuilt from the date fields each time the request is built.
     */
    private String StartDate = "", EndDate = "", reg_date = "", purchase_date = "";
    private DatePickerDialog endDatePickerDialog = null, startDatePickerDialog = null;

    /**
     * Coordinates of the last location fix that was not zero, rounded to five decimals by
     * fetchLocationForCamera. The capture handlers print them into the watermark, so a photo shows
     * the position taken just before the camera opened.
     */
    private double currLat = 0.0, currLng = 0.0;


    private ImageView noPlateImageIv;
    private ImageView vehicleImageIv, meterBoxImageIv, driverImageIv;
    /**
     * Captured bitmaps, null until a photo is taken in this session. After a capture each holds
     * the watermarked image. A non-null value makes the preview dialog show it instead of the
     * stored string, and the request encodes it to Base64.
     */
    private Bitmap vehicleBImg = null;
    private Bitmap vehicleNoPlateBImg = null;
    private Bitmap vehicleMeterReadingBImg = null;
    private Bitmap driverBImg = null;
    private String vehicle_noPlateImageIv = "";
    private TextView noPlateImageTv;


    private EditText vehicleNoEt;
    private EditText ed_vehicle_reg_date;

    /**
     * forEditAddView selects the mode ("Add" or "Edit") from the ForEditData preference, and
     * JsonValue holds the record JSON. When a preference is absent its value becomes "default
     * value", which matches neither mode. AddEditViewDetails then does nothing, and VRN_NUMBER and
     * VEHICLE_REG_ID keep their empty defaults.
     */
    String forEditAddView = "", JsonValue = "";
    /**
     * Identifiers sent with every request: "0" for both in add mode, the record's values in edit
     * mode.
     */
    String VRN_NUMBER = "", VEHICLE_REG_ID = "";
    /**
     * Each image string holds a URL from the edit record, the Base64 text of a fresh capture, or
     * empty. Validators treat any non-empty value as a present photo. The request sends Base64 of
     * the matching bitmap unless the string begins with http: or https:.
     */
    String frontImg = "", backImg = "", car1Img = "", car2Img = "";

    String vehicleNo = "", vehicle_reg_date = "";

    /**
     * Per-step lists of step models. They are created empty here. The dropdown builders use a
     * list's first element, when there is one, to restore an earlier choice: frag2list for vehicle
     * type and district, frag4list for company, frag5list for fuel type.
     */
    private ArrayList<VehicleRegStep1Model> frag1list = new ArrayList<VehicleRegStep1Model>();
    private ArrayList<VehicleRegStep2Model> frag2list = new ArrayList<VehicleRegStep2Model>();
    private ArrayList<VehicleRegStep3Model> frag3list = new ArrayList<VehicleRegStep3Model>();
    private ArrayList<VehicleRegStep4Model> frag4list = new ArrayList<VehicleRegStep4Model>();
    private ArrayList<VehicleRegStep5Model> frag5list = new ArrayList<VehicleRegStep5Model>();
    private ArrayList<VehicleRegStep6Model> frag6list = new ArrayList<VehicleRegStep6Model>();
    private ArrayList<VehicleRegStep7Model> frag7list = new ArrayList<VehicleRegStep7Model>();


    private TextView panCardImageTv, aadhaarCardImageTv;
    private ImageView panCardImageIv, aadhaarCardImageIv;

    private Bitmap panCardBImg = null;
    private Bitmap aadhaarCardBImg = null;

    String panCardImg = "";
    String aadhaarCardImg = "";
    boolean same_as_current_addr;


    private CheckBox checkbox_same_as_current_address;

    String isCurrentAddressSame = "0";


    private TextView vehicleModelImageTv;
    private ImageView vehicleModelImageIv;
    private Bitmap vehicleModelBImg = null;
    String VehicleModelImg = "";
    private String vehicleCompanyName = "", vehicleCompanyNameId = "";


    private String vehicleModelNos = "", vehicleFuelTypeName = "", vehicleFuelTypeNameId = "", vehicleEngineNos = "";

    private String vehicleChassisNo = "", vehicleKmRun = "";


    private ImageView engineImageIv, chassisImageIv, kmRunImageIv, insuranceImageIv;

    private TextView engineImageTv, chassisImageTv, kmRunImageTv, insuranceImageTv;


    private Bitmap vehicleEngineBImg = null, vehicleChassisBImg = null, vehicleInsuranceBImg = null;

    String EngineNumberImg = "";
    String ChassisNoImg = "";
    String KMrunImg = "";

    String VehicleInsuranceImg = "";

    private ImageView frontImageIv, backImageIv, insideCar1ImageIv, insideCar2ImageIv;

    private TextView frontImageTv, backImageTv, insideCar1ImageTv, insideCar2ImageTv;


    private Bitmap vehicleFrontBImg = null, vehicleBackBImg = null, vehicleInside1BImg = null, vehicleInside2BImg = null;


    //Edit Fields
    private EditText ed_owner_name, ed_vehicle_seat_capacity, ed_vehicle_registration_number, ed_mileage_per_hour, ed_fuel_capacity, ed_current_address, ed_permanent_address, ed_mobile_number, ed_alternate_number, ed_email_id, ed_pan_number, ed_aadhaar_number, ed_vehicle_purchase_date, ed_model_number, ed_engine_no, ed_chassis_no, ed_km_run, ed_insurance_no, ed_name_as_bank, ed_bank_ac_no, ed_branch_name, ed_bank_name, ed_gst_no;


    private DropDownViewForXML dropdown_vehicle_company, dropdown_fuel_type;


    GetVehicleRegListItem getVehicleRegListItem;
    private LinearLayout ll_state_list, ll_dist_list, ll_town;
    private String[] listPermitFromName = {"All India", "State", "District", "Within Town"};
    FragmentToFragmentCallListener fragmentToFragmentCallListener;


    private DropDownViewForXML dropdown_dept;
    private DropDownViewForXML dropdown_emp;

    /**
     * Dropdown backing lists. Each fetch builds a new list and then swaps it in. The dropdown
     * items are built from the same list in the same order, so an item's click position is a valid
     * index into it.
     */
    private ArrayList<SpinnerModel> vehicleTypeList = new ArrayList<>();
    private ArrayList<SpinnerModel> vehicleStateList = new ArrayList<>();
    private ArrayList<SpinnerModel> vehicleDistList = new ArrayList<>();

    /**
     * Filled together from one reply of fetchVehicleMultipleList. RegStage pairs each stage
     * sequence with its stage name.
     */
    public ArrayList<SpinnerModel> vehiclePermitFr = new ArrayList<>();
    public ArrayList<SpinnerModel> vehicleFuelType = new ArrayList<>();
    public ArrayList<SpinnerModel> vehicleCompany = new ArrayList<>();
    public ArrayList<SpinnerModel> RegStage = new ArrayList<>();
    Serializable AllJsonData = "";

    /**
     * Current step, 1 to 7. Submit raises it by one after the step's validator passes, up to 7.
     * Previous lowers it by one before showing the step, so it names the step on screen.
     */
    int page_count = 1;
    ImageFetchingCallBack imageFetchingCallBack;

    /**
     * Checked by onBackPressed; the value "step1" is the one case it reacts to.
     */
    String currentFragment = "";
    /**
     * Registration stage from the edit record. After every page change the submit and previous
     * handlers compare it with "1" to decide whether the draft button stays.
     */
    private String vihicle_stage = "";
    SharedPreferences mSharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, which looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vechicle_registration);
        initView();
    }

    private void initView() {
        // Set first because VolleyTaskManager, Prefs and the click handlers all take this context.
        mContext = VechicleRegistrationActivity.this;
        permissionHelper = new PermissionHelper();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);


        backIBtn = findViewById(R.id.backIBtn);


        //Page1
        ed_owner_name = findViewById(R.id.ed_owner_name);
        ed_vehicle_registration_number = findViewById(R.id.ed_vehicle_registration_number);
        ed_fuel_capacity = findViewById(R.id.ed_fuel_capacity);
        ed_vehicle_seat_capacity = findViewById(R.id.ed_vehicle_seat_capacity);
        ed_mileage_per_hour = findViewById(R.id.ed_mileage_per_hour);

        saveAsdraft = findViewById(R.id.saveAsdraft);
        submitBtn = findViewById(R.id.submitBtn);
        previous = findViewById(R.id.previous);

        vehicle_reg_step1 = findViewById(R.id.vehicle_reg_step1);
        vehicle_reg_step2 = findViewById(R.id.vehicle_reg_step2);
        vehicle_reg_step3 = findViewById(R.id.vehicle_reg_step3);
        vehicle_reg_step4 = findViewById(R.id.vehicle_reg_step4);
        vehicle_reg_step5 = findViewById(R.id.vehicle_reg_step5);
        vehicle_reg_step6 = findViewById(R.id.vehicle_reg_step6);
        vehicle_reg_step7 = findViewById(R.id.vehicle_reg_step7);

        dropdown_vehicle_type = findViewById(R.id.dropdown_vehicle_type);
        dropdown_state_permit = findViewById(R.id.dropdown_state_permit);
        dropdown_district_permit = findViewById(R.id.dropdown_district_permit);
        dropdown_permit_from = findViewById(R.id.dropdown_permit_from);
        noPlateImageTv = findViewById(R.id.noPlateImageTv);
        noPlateImageIv = findViewById(R.id.noPlateImageIv);
        ed_vehicle_reg_date = findViewById(R.id.ed_vehicle_reg_date);

        ll_state_list = findViewById(R.id.ll_state_list);
        ll_dist_list = findViewById(R.id.ll_dist_list);
        ll_town = findViewById(R.id.ll_town);
        vehicleNoEt = findViewById(R.id.vehicleNoEt);
        ed_town_name = findViewById(R.id.ed_town_name);


        panCardImageTv = findViewById(R.id.panCardImageTv);
        aadhaarCardImageTv = findViewById(R.id.aadhaarCardImageTv);
        panCardImageIv = findViewById(R.id.panCardImageIv);
        aadhaarCardImageIv = findViewById(R.id.aadhaarCardImageIv);
        ed_current_address = findViewById(R.id.ed_current_address);
        ed_permanent_address = findViewById(R.id.ed_permanent_address);
        ed_mobile_number = findViewById(R.id.ed_mobile_number);
        ed_alternate_number = findViewById(R.id.ed_alternate_number);
        ed_email_id = findViewById(R.id.ed_email_id);
        ed_pan_number = findViewById(R.id.ed_pan_number);
        ed_aadhaar_number = findViewById(R.id.ed_aadhaar_number);
        checkbox_same_as_current_address = findViewById(R.id.checkbox_same_as_current_address);


        vehicleModelImageTv = findViewById(R.id.vehicleModelImageTv);
        vehicleModelImageIv = findViewById(R.id.vehicleModelImageIv);
        ed_vehicle_purchase_date = findViewById(R.id.ed_vehicle_purchase_date);
        dropdown_vehicle_company = findViewById(R.id.dropdown_vehicle_company);
        ed_model_number = findViewById(R.id.ed_model_number);


        engineImageTv = findViewById(R.id.engineImageTv);
        chassisImageTv = findViewById(R.id.chassisImageTv);
        kmRunImageTv = findViewById(R.id.kmRunImageTv);
        engineImageIv = findViewById(R.id.engineImageIv);
        chassisImageIv = findViewById(R.id.chassisImageIv);
        kmRunImageIv = findViewById(R.id.kmRunImageIv);
        dropdown_fuel_type = findViewById(R.id.dropdown_fuel_type);
        ed_engine_no = findViewById(R.id.ed_engine_no);
        ed_chassis_no = findViewById(R.id.ed_chassis_no);
        ed_km_run = findViewById(R.id.ed_km_run);

        insuranceImageTv = findViewById(R.id.insuranceImageTv);
        insuranceImageIv = findViewById(R.id.insuranceImageIv);
        ed_insurance_no = findViewById(R.id.ed_insurance_no);
        ed_name_as_bank = findViewById(R.id.ed_name_as_bank);
        ed_bank_ac_no = findViewById(R.id.ed_bank_ac_no);
        ed_branch_name = findViewById(R.id.ed_branch_name);
        ed_bank_name = findViewById(R.id.ed_bank_name);
        ed_gst_no = findViewById(R.id.ed_gst_no);


        frontImageTv = findViewById(R.id.frontImageTv);
        backImageTv = findViewById(R.id.backImageTv);
        insideCar1ImageTv = findViewById(R.id.insideCar1ImageTv);
        insideCar2ImageTv = findViewById(R.id.insideCar2ImageTv);
        frontImageIv = findViewById(R.id.frontImageIv);
        backImageIv = findViewById(R.id.backImageIv);
        insideCar1ImageIv = findViewById(R.id.insideCar1ImageIv);
        insideCar2ImageIv = findViewById(R.id.insideCar2ImageIv);

        // Photo labels start a capture, photo previews open a larger view, and the two date fields
        // open pickers; all of them land in onClick(View) below.
        noPlateImageTv.setOnClickListener(this);
        noPlateImageIv.setOnClickListener(this);
        ed_vehicle_reg_date.setOnClickListener(this);

        panCardImageTv.setOnClickListener(this);
        aadhaarCardImageTv.setOnClickListener(this);
        panCardImageIv.setOnClickListener(this);
        aadhaarCardImageIv.setOnClickListener(this);

        vehicleModelImageTv.setOnClickListener(this);
        vehicleModelImageIv.setOnClickListener(this);
        ed_vehicle_purchase_date.setOnClickListener(this);

        engineImageTv.setOnClickListener(this);
        chassisImageTv.setOnClickListener(this);
        kmRunImageTv.setOnClickListener(this);

        engineImageIv.setOnClickListener(this);
        chassisImageIv.setOnClickListener(this);
        kmRunImageIv.setOnClickListener(this);

        insuranceImageTv.setOnClickListener(this);
        insuranceImageIv.setOnClickListener(this);

        frontImageTv.setOnClickListener(this);
        backImageTv.setOnClickListener(this);
        insideCar1ImageTv.setOnClickListener(this);
        insideCar2ImageTv.setOnClickListener(this);

        frontImageIv.setOnClickListener(this);
        backImageIv.setOnClickListener(this);
        insideCar1ImageIv.setOnClickListener(this);
        insideCar2ImageIv.setOnClickListener(this);


        Gson gson = new Gson();


        // This local shadows the mSharedPrefs field of the same name, so the field is not assigned
        // here.
        final SharedPreferences mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both keys fall back to "default value" when absent. That text is neither "Add" nor
        // "Edit", so the add or edit setup runs only when a mode string is stored.
        JsonValue = mSharedPrefs.getString("AllJsonDataVehicle", "default value");
        forEditAddView = mSharedPrefs.getString("ForEditData", "default value");
        Intent i = getIntent();
        // The record passed in the intent. Gson returns null when the extra is absent. In edit
        // mode AddEditViewDetails replaces it with the record parsed from preferences, and the
        // dropdown builders read that one.
        getVehicleRegListItem = gson.fromJson(i.getStringExtra("AllJsonData"), GetVehicleRegListItem.class);

        // Starts three server requests whose replies arrive later through callbacks. Each callback
        // swaps in its list and calls a builder. In edit mode the builder reads
        // getVehicleRegListItem, vehicleStateId and other fields that AddEditViewDetails sets
        // below.
        GetStatesListForVehicleApi();
        fetchVehicleMultipleList();
        fetchVehicleTypeList();
        // Shows step 1 with previous hidden, matching the starting page_count of 1.
        VehicleRegistrationFirstPage();
        performDropdownClickOperationsForVehicleCompany();
        performDropdownClickOperations();
        performDropdownClickOperationsForFuelType();
        // Runs right after the three fetches are started; if a reply has not come yet, its builder
        // applies the record's selection later. It also runs before ClickListenerMethod attaches
        // the address watcher and the checkbox listener, so its setText and setChecked calls
        // trigger neither.
        AddEditViewDetails();
        ClickListenerMethod();
        // Upper-cases the PAN as it is typed. setFilters replaces the field's whole filter array,
        // so AllCaps becomes its one filter.
        ed_pan_number.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    private void AddEditViewDetails() {
        Gson gson = new Gson();
        // Add mode shows the draft button and sets both ids to "0", which the request sends as
        // VEHICLE_REG_ID and VRN.
        if ("Add".equals(forEditAddView)) {

            saveAsdraft.setVisibility(View.VISIBLE);
            VRN_NUMBER = "0";
            VEHICLE_REG_ID = "0";

        } else if ("Edit".equals(forEditAddView)) {

            // Edit mode parses the preference JSON and replaces the intent record; every later
            // edit-mode lookup in the builders uses this object.
            getVehicleRegListItem = gson.fromJson(JsonValue, GetVehicleRegListItem.class);
            VRN_NUMBER = getVehicleRegListItem.getVRN();
            VEHICLE_REG_ID = getVehicleRegListItem.getVEHICLEREGID();


            ed_owner_name.setText(getVehicleRegListItem.getOWNERNAME());
            ed_vehicle_registration_number.setText(getVehicleRegListItem.getREGNUMBER());
            ed_fuel_capacity.setText(getVehicleRegListItem.getFUELCAPACITY());
            ed_vehicle_seat_capacity.setText(getVehicleRegListItem.getSEATCAPACITY());
            ed_mileage_per_hour.setText(getVehicleRegListItem.getMILEAGE());
            // The id is kept even if no name matches. The loop can find a name only when
            // vehicleTypeList has already arrived; otherwise prepareVehicleTypeDropDownList sets
            // the text later. setHint on a non-matching item leaves text set by an earlier match,
            // because a hint shows only while the field is empty.
            vehicleTypeId = getVehicleRegListItem.getVEHICLETYPE();
            for (int i = 0; i < vehicleTypeList.size(); i++) {
                if (getVehicleRegListItem.getVEHICLETYPE().equals(vehicleTypeList.get(i).getSpinnerId())) {
                    dropdown_vehicle_type.setText(vehicleTypeList.get(i).getSpinnerName());
                } else {
                    dropdown_vehicle_type.setHint("Select Vehicle Type");
                }
            }

            // Shown as stored. If the text contains slashes, the request reorders it into
            // yyyy-MM-dd before sending.
            ed_vehicle_reg_date.setText(getVehicleRegListItem.getREGDATE());


            vehicleNoEt.setText(getVehicleRegListItem.getVEHICLENUMBER());
            // numberPlateImage now holds the record's URL. That lets the step 2 photo check pass,
            // and the request sends an empty VEHICLE_NUMBER_IMG unless a new photo replaces it.
            numberPlateImage = getVehicleRegListItem.getVEHICLENUMBERIMG();
            vehicleDistID = getVehicleRegListItem.getDISTRICTPERMIT();

            Log.d("nosPlateImage", String.valueOf(numberPlateImage));

            // Glide loads the URL into the preview. The bitmap field stays null, so tapping the
            // preview opens the dialog with the URL.
            Glide.with(this)
                    .load(numberPlateImage)
                    .into(noPlateImageIv);

            // The record's permit and state codes. In edit mode the request and the step 2
            // validator read them even if the dropdowns are never touched.
            vehiclePermitFromId = getVehicleRegListItem.getPERMITFOR();
            vehicleStateId = getVehicleRegListItem.getSTATEPERMIT();

            // Maps the record's permit code to the label shown. The labels match the names the
            // item-click listener and the add-mode validator compare against, such as "States" for
            // 02.
            if ("01".equals(vehiclePermitFromId)) {

                dropdown_permit_from.setText("All India");
            } else if ("02".equals(vehiclePermitFromId)) {

                dropdown_permit_from.setText("States");
            } else if ("03".equals(vehiclePermitFromId)) {

                dropdown_permit_from.setText("District");
            } else if ("04".equals(vehiclePermitFromId)) {

                dropdown_permit_from.setText("Within Town");

            } else {
                dropdown_permit_from.setHint("Select Permit From");
            }


            ed_current_address.setText(getVehicleRegListItem.getCURRENTADDRESS());
            ed_permanent_address.setText(getVehicleRegListItem.getPERMANENTADDRESS());
            ed_mobile_number.setText(getVehicleRegListItem.getMOBILENUMBER());
            ed_alternate_number.setText(getVehicleRegListItem.getALTNUMBER());
            ed_email_id.setText(getVehicleRegListItem.getEMAILID());
            ed_pan_number.setText(getVehicleRegListItem.getPAN());
            panCardImg = getVehicleRegListItem.getPANIMG();

            Glide.with(this)
                    .load(panCardImg)
                    .into(panCardImageIv);


            ed_aadhaar_number.setText(getVehicleRegListItem.getAADHARNUMBER());

            // Equal addresses enable and tick the checkbox; otherwise it is disabled and cleared.
            // The checkbox listener is not attached yet, so these calls neither copy nor clear the
            // permanent address.
            if (getVehicleRegListItem.getCURRENTADDRESS().equals(getVehicleRegListItem.getPERMANENTADDRESS())) {

                checkbox_same_as_current_address.setEnabled(true);
                checkbox_same_as_current_address.setChecked(true);
            } else {
                checkbox_same_as_current_address.setEnabled(false);
                checkbox_same_as_current_address.setChecked(false);

            }
            aadhaarCardImg = getVehicleRegListItem.getAADHARIMG();
            Glide.with(this)
                    .load(aadhaarCardImg)
                    .into(aadhaarCardImageIv);


            same_as_current_addr = getVehicleRegListItem.isSTATUS();

            // Locks the permanent field against focus when it matches the current address, as the
            // checkbox listener does on a tick.
            if (getVehicleRegListItem.getCURRENTADDRESS().equals(getVehicleRegListItem.getPERMANENTADDRESS())) {


                checkbox_same_as_current_address.setChecked(true);
                ed_permanent_address.setFocusable(false);

            } else {

                checkbox_same_as_current_address.setChecked(false);
                ed_permanent_address.setFocusable(true);


            }


            // The record's company value is shown as text for now.
            // prepareVehicleCompanyNameDropDownList later compares the same value against the
            // spinner ids and, on a match, replaces it with the company name and sets
            // vehicleCompanyNameId.
            vehicleCompanyName = getVehicleRegListItem.getVEHICLECOMPANY();
            dropdown_vehicle_company.setText(vehicleCompanyName);
            ed_model_number.setText(getVehicleRegListItem.getMODELNUMBER());
            VehicleModelImg = getVehicleRegListItem.getMODELNUMBERIMG();
            Glide.with(this)
                    .load(VehicleModelImg)
                    .into(vehicleModelImageIv);
            ed_vehicle_purchase_date.setText(getVehicleRegListItem.getPURCHASEDATE());


            vehicleEngineNos = getVehicleRegListItem.getENGINENUMBER();
            // The fuel type is applied later by prepareVehicleFuelTypeDropDownList, which matches
            // the record's fuel type id against the fetched list.
            getVehicleRegListItem.getFUELTYPE();

            ed_engine_no.setText(vehicleEngineNos);

            EngineNumberImg = getVehicleRegListItem.getENGINENUMBERIMG();
            Glide.with(this)
                    .load(EngineNumberImg)
                    .into(engineImageIv);
            vehicleChassisNo = getVehicleRegListItem.getCHESISNUMBER();
            ed_chassis_no.setText(vehicleChassisNo);

            ChassisNoImg = getVehicleRegListItem.getCHESISNUMBERIMG();
            Glide.with(this)
                    .load(ChassisNoImg)
                    .into(chassisImageIv);
            vehicleKmRun = getVehicleRegListItem.getKMRUN();
            ed_km_run.setText(vehicleKmRun);

            KMrunImg = getVehicleRegListItem.getKMRUNIMG();
            Glide.with(this)
                    .load(KMrunImg)
                    .into(kmRunImageIv);


            ed_insurance_no.setText(getVehicleRegListItem.getINSURANCENUMBER());

            VehicleInsuranceImg = getVehicleRegListItem.getINSURANCENUMBERIMG();
            Glide.with(this)
                    .load(VehicleInsuranceImg)
                    .into(insuranceImageIv);

            ed_name_as_bank.setText(getVehicleRegListItem.getNAMEASINBANK());
            ed_bank_ac_no.setText(getVehicleRegListItem.getBANKACNUMBER());
            ed_branch_name.setText(getVehicleRegListItem.getBRANCH());
            ed_bank_name.setText(getVehicleRegListItem.getBANKNAME());
            ed_gst_no.setText(getVehicleRegListItem.getGSTNUMBER());


            VRN_NUMBER = getVehicleRegListItem.getVRN();
            VEHICLE_REG_ID = getVehicleRegListItem.getVEHICLEREGID();

            // The four vehicle photos are kept as URLs. Step 7 needs all four strings non-empty,
            // and the request sends each as empty while it is still a URL.
            frontImg = getVehicleRegListItem.getFRONTIMG();
            Glide.with(this)
                    .load(frontImg)
                    .into(frontImageIv);

            backImg = getVehicleRegListItem.getBACKIMG();
            Glide.with(this)
                    .load(backImg)
                    .into(backImageIv);

            car1Img = getVehicleRegListItem.getINSIDECARFIRSTIMG();
            Glide.with(this)
                    .load(car1Img)
                    .into(insideCar1ImageIv);

            car2Img = getVehicleRegListItem.getINSIDECARSECONDIMG();
            Glide.with(this)
                    .load(car2Img)
                    .into(insideCar2ImageIv);


            // Also read by the submit and previous handlers. They repeat the visibility rule below
            // after each page change, because every page method shows the draft button.
            vihicle_stage = getVehicleRegListItem.getVEHICLEREGSTAGE();

            //stage "1" is a draft: keep the save-as-draft button visible, otherwise hide it

            if ("1".equals(vihicle_stage)) {


                saveAsdraft.setVisibility(View.VISIBLE);

            } else {
                //GONE
                saveAsdraft.setVisibility(View.GONE);
            }


        }

    }


    private void ClickListenerMethod() {

        // Keeps the checkbox usable only while there is a current address. Emptying the current
        // address disables the box, clears the permanent address and unticks the box, which also
        // runs the checked listener's untick branch.
        ed_current_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field rather than s; at this point both hold the new text.
                if ("".equals(ed_current_address.getText().toString())) {

                    checkbox_same_as_current_address.setEnabled(false);
                    ed_permanent_address.setText("");
                    checkbox_same_as_current_address.setChecked(false);

                } else {

                    checkbox_same_as_current_address.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        // The permanent address is copied only when the box is ticked. Later edits to the current
        // address are not carried over until the box is ticked again.
        checkbox_same_as_current_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (checkbox_same_as_current_address.isChecked()) {

                    System.out.println("Checked");
                    ed_permanent_address.setEnabled(false);
                    ed_permanent_address.setFocusable(false);


                    // Both branches copy the same text, so a tick leaves the two addresses equal
                    // and the permanent field locked.
                    if (!ed_current_address.getText().toString().equals(ed_permanent_address.getText().toString()))

                    {

                        ed_permanent_address.setText(ed_current_address.getText().toString());
                    } else {

                        ed_permanent_address.setText(ed_current_address.getText().toString());
                    }


                } else {

                    System.out.println("Un-Checked");
                    // Untick unlocks the field, including touch focus, and clears the permanent
                    // address whatever it held.
                    ed_permanent_address.setEnabled(true);
                    ed_permanent_address.setFocusable(true);
                    ed_permanent_address.setFocusableInTouchMode(true);

                    if (!ed_current_address.getText().toString().equals(ed_permanent_address.getText().toString()))

                    {

                        ed_permanent_address.setText("");
                    } else {


                        ed_permanent_address.setText("");
                    }


                }

            }
        });


        // Advances the form. Steps 1 to 6 validate, show the next step and raise page_count; step
        // 7 validates and sends the confirmed request without moving.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (page_count <= 7) {
                    if (page_count == 1) {

                        // A failed validator shows its own toast and leaves page_count and the
                        // visible step unchanged.
                        if (validationCheckingFor1stPage()) {

                            VehicleRegistration2ndPage();
                            submitBtn.setText("Save & Next");


                            // This block must follow the page method, which shows the draft button
                            // unconditionally. Add mode keeps the button; edit mode keeps it only
                            // for a record with stage "1". The same block is repeated in every
                            // branch here and in the previous handler.
                            if ("Add".equals(forEditAddView)) {

                                saveAsdraft.setVisibility(View.VISIBLE);
                            } else {

                                if ("1".equals(vihicle_stage)) {


                                    saveAsdraft.setVisibility(View.VISIBLE);

                                } else {
                                    //GONE
                                    saveAsdraft.setVisibility(View.GONE);
                                }

                            }

                            page_count++;
                        }


                    } else if (page_count == 2) {

                        if (validationCheckingFor2ndPage()) {

                            VehicleRegistration3rdPage();
                            submitBtn.setText("Save & Next");

                            if ("Add".equals(forEditAddView)) {

                                saveAsdraft.setVisibility(View.VISIBLE);
                            } else {

                                if ("1".equals(vihicle_stage)) {


                                    saveAsdraft.setVisibility(View.VISIBLE);

                                } else {
                                    //GONE
                                    saveAsdraft.setVisibility(View.GONE);
                                }

                            }
                            page_count++;

                        }


                    } else if (page_count == 3) {


                        if (validationCheckingFor3rdPage()) {


                            VehicleRegistration4thPage();
                            submitBtn.setText("Save & Next");

                            if ("Add".equals(forEditAddView)) {

                                saveAsdraft.setVisibility(View.VISIBLE);
                            } else {

                                if ("1".equals(vihicle_stage)) {


                                    saveAsdraft.setVisibility(View.VISIBLE);

                                } else {
                                    //GONE
                                    saveAsdraft.setVisibility(View.GONE);
                                }

                            }

                            page_count++;
                        }


                    } else if (page_count == 4) {


                        if (validationCheckingFor4thPage()) {


                            VehicleRegistration5thPage();
                            submitBtn.setText("Save & Next");

                            if ("Add".equals(forEditAddView)) {

                                saveAsdraft.setVisibility(View.VISIBLE);
                            } else {

                                if ("1".equals(vihicle_stage)) {


                                    saveAsdraft.setVisibility(View.VISIBLE);

                                } else {
                                    //GONE
                                    saveAsdraft.setVisibility(View.GONE);
                                }

                            }
                            page_count++;
                        }


                    } else if (page_count == 5) {


                        if (validationCheckingFor5thPage()) {


                            VehicleRegistration6thPage();
                            submitBtn.setText("Save & Next");

                            if ("Add".equals(forEditAddView)) {

                                saveAsdraft.setVisibility(View.VISIBLE);
                            } else {

                                if ("1".equals(vihicle_stage)) {


                                    saveAsdraft.setVisibility(View.VISIBLE);

                                } else {
                                    //GONE
                                    saveAsdraft.setVisibility(View.GONE);
                                }

                            }

                            page_count++;
                        }


                    } else if (page_count == 6) {


                        if (validationCheckingFor6thPage()) {


                            VehicleRegistration7thPage();
                            // The last step relabels the button, since the next press sends the
                            // request instead of moving on.
                            submitBtn.setText("Save & Confirm");

                            if ("Add".equals(forEditAddView)) {

                                saveAsdraft.setVisibility(View.VISIBLE);
                            } else {

                                if ("1".equals(vihicle_stage)) {


                                    saveAsdraft.setVisibility(View.VISIBLE);

                                } else {
                                    //GONE
                                    saveAsdraft.setVisibility(View.GONE);
                                }

                            }
                            page_count++;
                        }


                    } else if (page_count == 7) {


                        if (validationCheckingFor7thPage()) {

                            // Marks the request as confirmed: VehicleRegistrationAddEditAPiCall
                            // turns "2" here into VEHICLE_REG_STAGE "2". The value is static and
                            // stays set after this press; the draft button writes "1" to it before
                            // its own request.
                            Constants.SAVE_AND_CONFIRM = "2";

                            if ("Add".equals(forEditAddView)) {

                                saveAsdraft.setVisibility(View.VISIBLE);
                            } else {

                                if ("1".equals(vihicle_stage)) {


                                    saveAsdraft.setVisibility(View.VISIBLE);

                                } else {
                                    //GONE
                                    saveAsdraft.setVisibility(View.GONE);
                                }

                            }
                            // page_count stays at 7. A successful reply finishes the activity; an
                            // error reply or a failed request leaves the user on step 7 to try
                            // again.
                            VehicleRegistrationAddEditAPiCall();

                        }


                    }
                }


            }
        });


        // Steps back without validation. The values in later steps are kept, since the page
        // methods change only visibility.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Lowers the count before choosing the page: from step 3 it becomes 2 and step 2
                // is shown. The previous button is hidden on step 1, so this button does not bring
                // the count below 1.
                page_count--;

                if (page_count <= 7) {
                    if (page_count == 1) {

                        VehicleRegistrationFirstPage();
                        // Restores the forward label, which step 7 had changed to Save & Confirm.
                        submitBtn.setText("Save & Next");

                        if ("Add".equals(forEditAddView)) {

                            saveAsdraft.setVisibility(View.VISIBLE);
                        } else {

                            if ("1".equals(vihicle_stage)) {


                                saveAsdraft.setVisibility(View.VISIBLE);

                            } else {
                                //GONE
                                saveAsdraft.setVisibility(View.GONE);
                            }

                        }

                    } else if (page_count == 2) {

                        VehicleRegistration2ndPage();
                        submitBtn.setText("Save & Next");

                        if ("Add".equals(forEditAddView)) {

                            saveAsdraft.setVisibility(View.VISIBLE);
                        } else {

                            if ("1".equals(vihicle_stage)) {


                                saveAsdraft.setVisibility(View.VISIBLE);

                            } else {
                                //GONE
                                saveAsdraft.setVisibility(View.GONE);
                            }

                        }


                    } else if (page_count == 3) {

                        VehicleRegistration3rdPage();
                        submitBtn.setText("Save & Next");

                        if ("Add".equals(forEditAddView)) {

                            saveAsdraft.setVisibility(View.VISIBLE);
                        } else {

                            if ("1".equals(vihicle_stage)) {


                                saveAsdraft.setVisibility(View.VISIBLE);

                            } else {
                                //GONE
                                saveAsdraft.setVisibility(View.GONE);
                            }

                        }


                    } else if (page_count == 4) {

                        VehicleRegistration4thPage();
                        submitBtn.setText("Save & Next");

                        if ("Add".equals(forEditAddView)) {

                            saveAsdraft.setVisibility(View.VISIBLE);
                        } else {

                            if ("1".equals(vihicle_stage)) {


                                saveAsdraft.setVisibility(View.VISIBLE);

                            } else {
                                //GONE
                                saveAsdraft.setVisibility(View.GONE);
                            }

                        }


                    } else if (page_count == 5) {

                        VehicleRegistration5thPage();
                        submitBtn.setText("Save & Next");

                        if ("Add".equals(forEditAddView)) {

                            saveAsdraft.setVisibility(View.VISIBLE);
                        } else {

                            if ("1".equals(vihicle_stage)) {


                                saveAsdraft.setVisibility(View.VISIBLE);

                            } else {
                                //GONE
                                saveAsdraft.setVisibility(View.GONE);
                            }

                        }

                    } else if (page_count == 6) {

                        VehicleRegistration6thPage();
                        submitBtn.setText("Save & Next");

                        if ("Add".equals(forEditAddView)) {

                            saveAsdraft.setVisibility(View.VISIBLE);
                        } else {

                            if ("1".equals(vihicle_stage)) {


                                saveAsdraft.setVisibility(View.VISIBLE);

                            } else {
                                //GONE
                                saveAsdraft.setVisibility(View.GONE);
                            }

                        }
                    } else if (page_count == 7) {

                        VehicleRegistration7thPage();
                        submitBtn.setText("Save & Confirm");

                        if ("Add".equals(forEditAddView)) {

                            saveAsdraft.setVisibility(View.VISIBLE);
                        } else {

                            if ("1".equals(vihicle_stage)) {


                                saveAsdraft.setVisibility(View.VISIBLE);

                            } else {
                                //GONE
                                saveAsdraft.setVisibility(View.GONE);
                            }

                        }
                    }
                }

            }
        });


        // A draft save checks only step 1, then sends whatever the other steps hold, marked stage
        // 1. The permit keys are left out when no permit code is chosen, and empty image strings
        // are sent as empty values.
        saveAsdraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (validationCheckingFor1stPage()) {

                    Constants.SAVE_AND_CONFIRM = "1";
                    VehicleRegistrationAddEditAPiCall();

                }


            }
        });

        // Asks before leaving, because closing the form discards everything typed. Only the
        // dialog's submit path closes the activity.
        backIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.showAlertDialogBackButtonCallback(VechicleRegistrationActivity.this, "All data will be lost, are you sure?", new AlertDialogCallBack() {
                    @Override
                    public void onSubmit() {
                        // Resets three static flags before leaving, so the next opening of the
                        // form does not see this session's values. prepareVehicleTypeDropDownList
                        // reads CLICK_PREVIOUS_BUTTON.
                        Constants.CLICK_SAVE_AND_NEXT = false;
                        Constants.CLICK_PREVIOUS_BUTTON = false;
                        Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = false;
                        finish();

                    }

                    // Cancel keeps the form open with its data.
                    @Override
                    public void onCancel() {


                    }
                });


            }
        });


    }

    @Override
    public void onClick(View v) {
        // Labels start a photo capture with a pair of request codes. The 10x code is used if
        // camera permission must be requested, and the matching 20x code identifies the camera
        // result. Previews open ImageLargeViewDialog with the bitmap captured in this session when
        // there is one, otherwise with the stored string.
        switch (v.getId()) {
            case R.id.noPlateImageTv:
                // Number plate photo uses permission code 102 and result code 202;
                // onRequestPermissionsResult and onActivityResult use the same pair.
                fetchLocationForCamera(mContext, 102, 202);
                break;
            case R.id.noPlateImageIv:


                // A capture made in this session takes precedence over the record's URL.
                if (vehicleNoPlateBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Number Plate Image", vehicleNoPlateBImg)
                            .show();
                } else {
                    new ImageLargeViewDialog(mContext, numberPlateImage, "Number Plate Image", null)
                            .show();

                }


                break;
            case R.id.ed_vehicle_reg_date:
                // false selects the registration date field; the purchase date case below passes
                // true.
                openCalender(false);

                break;

            case R.id.panCardImageTv:
                // PAN card photo uses 101 and 201. Each 10x code must map to its own 20x code,
                // because onActivityResult fills one bitmap and one string per 20x case.
                fetchLocationForCamera(mContext, 101, 201);
                break;

            case R.id.aadhaarCardImageTv:
                fetchLocationForCamera(mContext, 103, 203);

                break;

            case R.id.panCardImageIv:

                if (panCardBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "PAN Card", panCardBImg)
                            .show();
                } else {
                    new ImageLargeViewDialog(mContext, panCardImg, "PAN Card", null)
                            .show();

                }
                break;


            case R.id.aadhaarCardImageIv:

                if (aadhaarCardBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Aadhaar Card", aadhaarCardBImg)
                            .show();
                } else {
                    new ImageLargeViewDialog(mContext, aadhaarCardImg, "Aadhaar Card", null)
                            .show();

                }


                break;

            case R.id.vehicleModelImageTv:
                // Vehicle model photo uses 104 and 204; the engine, chassis, km run, insurance and
                // four vehicle photos follow with 105 to 112 and 205 to 212.
                fetchLocationForCamera(mContext, 104, 204);
                break;


            case R.id.vehicleModelImageIv:
                if (vehicleModelBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Vehicle Model", vehicleModelBImg)
                            .show();
                } else {
                    new ImageLargeViewDialog(mContext, VehicleModelImg, "Vehicle Model", null)
                            .show();

                }

                break;


            case R.id.ed_vehicle_purchase_date:

                openCalender(true);
                break;

            case R.id.engineImageTv:
                fetchLocationForCamera(mContext, 105, 205);
                break;

            case R.id.chassisImageTv:
                fetchLocationForCamera(mContext, 106, 206);

                break;
            case R.id.kmRunImageTv:
                fetchLocationForCamera(mContext, 107, 207);
                break;
            case R.id.engineImageIv:

                if (vehicleEngineBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Engine Image", vehicleEngineBImg)
                            .show();
                } else {
                    new ImageLargeViewDialog(mContext, EngineNumberImg, "Engine Image", null)
                            .show();

                }
                break;


            case R.id.chassisImageIv:


                if (vehicleChassisBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Chassis Image", vehicleChassisBImg)
                            .show();
                } else {
                    new ImageLargeViewDialog(mContext, ChassisNoImg, "Chassis Image", null)
                            .show();

                }

                break;
            case R.id.kmRunImageIv:
                if (vehicleMeterReadingBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "KM Run Image", vehicleMeterReadingBImg)
                            .show();
                } else {
                    new ImageLargeViewDialog(mContext, KMrunImg, "KM Run Image", null)
                            .show();

                }


                break;

            case R.id.insuranceImageTv:
                fetchLocationForCamera(mContext, 108, 208);
                break;
            case R.id.insuranceImageIv:


                if (vehicleInsuranceBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Insurance Number", vehicleInsuranceBImg)
                            .show();
                } else {
                    new ImageLargeViewDialog(mContext, VehicleInsuranceImg, "Insurance Number", null)
                            .show();

                }


                break;

            case R.id.frontImageTv:
                fetchLocationForCamera(mContext, 109, 209);

                break;

            case R.id.frontImageIv:


                if (vehicleFrontBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Vehicle Front Image", vehicleFrontBImg)
                            .show();
                } else {
                    new ImageLargeViewDialog(mContext, frontImg, "Vehicle Front Image", null)
                            .show();

                }


                break;

            case R.id.backImageTv:
                fetchLocationForCamera(mContext, 110, 210);
                break;

            case R.id.backImageIv:

                if (vehicleBackBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Vehicle Back Image", vehicleBackBImg)
                            .show();
                } else {
                    new ImageLargeViewDialog(mContext, backImg, "Vehicle Back Image", null)
                            .show();

                }


                break;

            case R.id.insideCar1ImageTv:

                fetchLocationForCamera(mContext, 111, 211);
                break;

            case R.id.insideCar1ImageIv:

                if (vehicleInside1BImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Vehicle Inside 1 Image", vehicleInside1BImg)
                            .show();
                } else {
                    new ImageLargeViewDialog(mContext, car1Img, "Vehicle Inside 1 Image", null)
                            .show();

                }


                break;
            case R.id.insideCar2ImageTv:
                fetchLocationForCamera(mContext, 112, 212);

                break;
            case R.id.insideCar2ImageIv:

                if (vehicleInside2BImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Vehicle Inside 2 Image", vehicleInside2BImg)
                            .show();
                } else {
                    new ImageLargeViewDialog(mContext, car2Img, "Vehicle Inside 2 Image", null)
                            .show();

                }


                break;


            default:
                break;
        }
    }


    /**
     * Wires the four dropdowns of step 2. Each listener reads the clicked position from the list
     * the dropdown was built from, stores the id both as the view's tag and in a field, and keeps
     * the name.
     */
    private void performDropdownClickOperations() {


        dropdown_permit_from.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                dropdown_permit_from.setTag(vehiclePermitFr.get(position).getSpinnerId());
                vehiclePermitFromId = vehiclePermitFr.get(position).getSpinnerId();
                vehiclePermitFrom = vehiclePermitFr.get(position).getSpinnerName();

                // Shows the location sections the permit scope needs. States shows the state list,
                // District adds the district list, Within Town adds the town field, and any other
                // name, such as All India, hides all three. The comparison ignores case.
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


        // The id chosen here is what the request sends as VEHICLE_TYPE.
        dropdown_vehicle_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropdown_vehicle_type.setTag(vehicleTypeList.get(position).getSpinnerId());
                vehicleTypeId = vehicleTypeList.get(position).getSpinnerId();
                vehicleTypeName = vehicleTypeList.get(position).getSpinnerName();

            }
        });

        dropdown_state_permit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                dropdown_state_permit.setTag(vehicleStateList.get(position).getSpinnerId());
                vehicleStateId = vehicleStateList.get(position).getSpinnerId();
                vehicleStateName = vehicleStateList.get(position).getSpinnerName();


                // Picking a state clears the earlier district and reloads the districts for
                // vehicleStateId.
                vehicleDistID = "";
                vehicleDistName = "";
                dropdown_district_permit.setText("");
                GetDistrictListForVehicleApi();

            }
        });

        dropdown_district_permit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Sets the district id the request sends for permit codes 03 and 04.
                dropdown_district_permit.setTag(vehicleDistList.get(position).getSpinnerId());
                vehicleDistID = vehicleDistList.get(position).getSpinnerId();
                vehicleDistName = vehicleDistList.get(position).getSpinnerName();

            }
        });
    }


    /**
     * Loads four lists from one reply, with no request parameters: permit scopes, fuel types,
     * vehicle companies and registration stages. All four arrays are parsed before any field
     * changes, so a reply missing one of them leaves every list and dropdown as it was.
     */
    private void fetchVehicleMultipleList() {


        HashMap<String, Object> hashMap = new HashMap<>();


        volleyTaskManager.fetchVehicleSpinnerList(hashMap, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject responseObject) {

                if (responseObject != null) {
                    try {

                        Log.d("@@@ ", "project & task list==> " + responseObject.toString());

                        ArrayList<SpinnerModel> vehiclePermitFromId = new ArrayList<>();
                        ArrayList<SpinnerModel> fuelTypeList = new ArrayList<>();
                        ArrayList<SpinnerModel> companyList = new ArrayList<>();
                        ArrayList<SpinnerModel> vehReg_stageList = new ArrayList<>();

                        responseObject.optJSONObject("");
                        // getJSONArray throws when a key is absent or is not an array, which sends
                        // control to the catch below.
                        JSONArray arrayFuelType = responseObject.getJSONArray("FUEL_TYPE");
                        // Getting JSON Array
                        JSONArray arrayPermitName = responseObject.getJSONArray("PERMIT_FOR");
                        JSONArray arr_stageList = responseObject.getJSONArray("STAGES");
                        // The VEHICLE_COMPANY array is read into companyList through this
                        // variable.
                        JSONArray arrayVehReg_stage = responseObject.getJSONArray("VEHICLE_COMPANY");

                        // Each entry needs VALUE and DESCRIPTION strings: VALUE becomes the
                        // spinner id and DESCRIPTION the shown name. An empty array gives an empty
                        // list, and the builder then shows its not-available hint.
                        if (arrayPermitName.length() > 0) {
                            for (int i = 0; i < arrayPermitName.length(); i++) {
                                JSONObject jsonObject = arrayPermitName.getJSONObject(i);

                                vehiclePermitFromId.add(new SpinnerModel(jsonObject.getString("VALUE"), jsonObject.getString("DESCRIPTION")));
                            }
                        }
                        if (arrayFuelType.length() > 0) {
                            for (int i = 0; i < arrayFuelType.length(); i++) {
                                JSONObject jsonObject = arrayFuelType.getJSONObject(i);

                                fuelTypeList.add(new SpinnerModel(jsonObject.getString("VALUE"), jsonObject.getString("DESCRIPTION")));
                            }
                        }


                        if (arrayVehReg_stage.length() > 0) {
                            for (int i = 0; i < arrayVehReg_stage.length(); i++) {
                                JSONObject jsonObject = arrayVehReg_stage.getJSONObject(i);

                                companyList.add(new SpinnerModel(jsonObject.getString("VALUE"), jsonObject.getString("DESCRIPTION")));

                            }
                        }

                        if (arr_stageList.length() > 0) {
                            for (int i = 0; i < arr_stageList.length(); i++) {
                                JSONObject jsonObject = arr_stageList.getJSONObject(i);

                                // Stage entries use STAGE_SEQUENCE as the id and VEHICLE_REG_STAGE
                                // as the name.
                                vehReg_stageList.add(new SpinnerModel(jsonObject.getString("STAGE_SEQUENCE"), jsonObject.getString("VEHICLE_REG_STAGE")));
                            }
                        }


                        // Clears the old lists, then points the fields at the new ones. The
                        // builders below read the fields, so they must run after this swap.
                        vehiclePermitFr.clear();
                        vehicleFuelType.clear();
                        vehicleCompany.clear();
                        RegStage.clear();

                        vehiclePermitFr = vehiclePermitFromId;
                        vehicleFuelType = fuelTypeList;
                        vehicleCompany = companyList;
                        RegStage = vehReg_stageList;


                        // Rebuilds the company, permit and fuel dropdowns from the swapped lists.
                        // In edit mode the permit builder finds the record's state only if the
                        // states reply came first; prepareVehicleStateDropDownList covers the
                        // other order.
                        prepareVehicleCompanyNameDropDownList();
                        prepareVehiclePermitFromDropDownList();
                        prepareVehicleFuelTypeDropDownList();

                    } catch (Exception e) {

                        // A missing key or wrong type ends up here. Parsing had not touched the
                        // fields yet, so the old lists stay in place.
                        e.printStackTrace();
                    }


                }
            }

            // A failed request gets no retry or message; the dropdowns keep whatever hint they
            // had.
            @Override
            public void onError() {

            }
        });

    }

    private void fetchVehicleTypeList() {


        HashMap<String, Object> hashMap = new HashMap<>();


        volleyTaskManager.fetchVehicleTypeList(hashMap, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject responseObject) {

                if (responseObject != null) {
                    try {

                        // This endpoint wraps its data: status must be true, and the list sits
                        // under result.GetAllVehicleTypeList, with VEHICLE_TYPE_ID as the id and
                        // VEHICLE_TYPE as the name.
                        if (responseObject.optBoolean("status")) {
                            Log.d("@@@ ", "project & task list==> " + responseObject.toString());

                            ArrayList<SpinnerModel> vehicleCity = new ArrayList<>();

                            JSONObject result = responseObject.optJSONObject("result");

                            // Getting JSON Array
                            JSONArray arrayVehicle = result.getJSONArray("GetAllVehicleTypeList");


                            if (arrayVehicle.length() > 0) {
                                for (int i = 0; i < arrayVehicle.length(); i++) {
                                    JSONObject jsonObject = arrayVehicle.getJSONObject(i);

                                    vehicleCity.add(new SpinnerModel(jsonObject.getString("VEHICLE_TYPE_ID"), jsonObject.getString("VEHICLE_TYPE")));
                                }
                            }

                            vehicleTypeList.clear();

                            vehicleTypeList = vehicleCity;


                            prepareVehicleTypeDropDownList();


                        } else {
                            // A false status shows the server's error_message. If that key is
                            // missing, getString throws and the catch logs the exception.
                            Toast.makeText(mContext, responseObject.getString("error_message"), Toast.LENGTH_SHORT).show();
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
     * Builds the vehicle type items from vehicleTypeList and restores a choice: first from
     * frag2list when it has an entry, then, in edit mode, from the record.
     */
    private void prepareVehicleTypeDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");

        if (vehicleTypeList.size() > 0) {
            String[] multiSelectSp = new String[vehicleTypeList.size()];

            for (int i = 0; i < vehicleTypeList.size(); i++) {
                multiSelectSp[i] = vehicleTypeList.get(i).getSpinnerName();
            }

            dropdown_vehicle_type.setItems(multiSelectSp);

            // A saved step 2 entry, when present, takes precedence over the hint.
            if (frag2list != null && frag2list.size() > 0) {
                dropdown_vehicle_type.setText(frag2list.get(0).getVehicleTypeName());
            } else
                dropdown_vehicle_type.setHint("Select vehicle");


            // Walks the list until the record's type id matches, then sets the name and id and
            // stops. Each non-matching item before the match sets the hint or, when
            // CLICK_PREVIOUS_BUTTON is set, frag2list's first entry. With record type 3 and ids 1
            // and 3, item 1 misses and sets the hint; item 3 matches and the loop stops.
            if ("Edit".equals(forEditAddView)) {
                for (int i = 0; i < vehicleTypeList.size(); i++) {

                    if (getVehicleRegListItem.getVEHICLETYPE().equals(vehicleTypeList.get(i).getSpinnerId())) {
                        dropdown_vehicle_type.setText(vehicleTypeList.get(i).getSpinnerName());
                        vehicleTypeId = vehicleTypeList.get(i).getSpinnerId();
                        break;
                    } else if (Constants.CLICK_PREVIOUS_BUTTON) {

                        dropdown_vehicle_type.setText(frag2list.get(0).getVehicleTypeName());
                        vehicleTypeId = frag2list.get(0).getVehicleTypeId();
                    } else {
                        dropdown_vehicle_type.setHint("Select Vehicle Type");

                    }

                }
            }

        } else {

            dropdown_vehicle_type.setHint("Vehicle not available");
        }

    }


    /**
     * Builds the state items. In edit mode, a state whose id equals vehicleStateId shows the state
     * section, sets the name and fetches that state's districts; the district builder then
     * restores the record's district.
     */
    private void prepareVehicleStateDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");

        if (vehicleStateList.size() > 0) {
            String[] multiSelectSp = new String[vehicleStateList.size()];

            for (int i = 0; i < vehicleStateList.size(); i++) {
                multiSelectSp[i] = vehicleStateList.get(i).getSpinnerName();
            }

            dropdown_state_permit.setItems(multiSelectSp);
            if ("Edit".equals(forEditAddView)) {

                for (int i = 0; i < vehicleStateList.size(); i++) {
                    if (vehicleStateId.equals(vehicleStateList.get(i).getSpinnerId())) {
                        ll_state_list.setVisibility(View.VISIBLE);
                        dropdown_state_permit.setText(vehicleStateList.get(i).getSpinnerName());
                        GetDistrictListForVehicleApi();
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
     * Builds the district items and restores a district: from frag2list when it has an entry,
     * otherwise, in edit mode, from the record.
     */
    private void prepareVehicleDistrictDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");

        if (vehicleDistList.size() > 0) {
            String[] multiSelectSp = new String[vehicleDistList.size()];

            for (int i = 0; i < vehicleDistList.size(); i++) {
                multiSelectSp[i] = vehicleDistList.get(i).getSpinnerName();
            }

            dropdown_district_permit.setItems(multiSelectSp);


            // A saved step 2 entry takes precedence over the edit record.
            if (frag2list != null && frag2list.size() > 0) {
                dropdown_district_permit.setText(frag2list.get(0).getVehicleDistName());
            } else if ("Edit".equals(forEditAddView)) {
                // Compares every state with every district, so 30 states and 40 districts make
                // 1200 checks. Both names are set only when the record's state id is in the state
                // list and its district id is in the freshly fetched district list. If the user
                // picks a state whose districts lack the record's district id, nothing is set;
                // picking the record's own state again restores its district.
                for (int i = 0; i < vehicleStateList.size(); i++) {
                    for (int k = 0; k < vehicleDistList.size(); k++) {
                        if (getVehicleRegListItem.getSTATEPERMIT().equals(vehicleStateList.get(i).getSpinnerId()) && getVehicleRegListItem.getDISTRICTPERMIT().equals(vehicleDistList.get(k).getSpinnerId())) {
                            ll_state_list.setVisibility(View.VISIBLE);
                            ll_dist_list.setVisibility(View.VISIBLE);

                            dropdown_state_permit.setText(vehicleStateList.get(i).getSpinnerName());
                            dropdown_district_permit.setText(vehicleDistList.get(k).getSpinnerName());
                            vehicleDistID = vehicleDistList.get(k).getSpinnerId();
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
     * Loads the states. The reply must have status true and result.GetStatesList, with STATE_ID
     * and STATE_NAME; the new list replaces vehicleStateList before the builder runs.
     */
    private void GetStatesListForVehicleApi() {


        HashMap<String, Object> hashMap = new HashMap<>();


        volleyTaskManager.fetchVehicleState(hashMap, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject responseObject) {

                if (responseObject != null) {
                    try {


                        if (responseObject.optBoolean("status")) {
                            Log.d("@@@ ", "project & task list==> " + responseObject.toString());

                            ArrayList<SpinnerModel> multipleStatetName = new ArrayList<>();

                            JSONObject result = responseObject.optJSONObject("result");

                            // Getting JSON Array
                            JSONArray stateJsonArray = result.getJSONArray("GetStatesList");


                            if (stateJsonArray.length() > 0) {
                                for (int i = 0; i < stateJsonArray.length(); i++) {
                                    JSONObject jsonObject = stateJsonArray.getJSONObject(i);

                                    multipleStatetName.add(new SpinnerModel(jsonObject.getString("STATE_ID"), jsonObject.getString("STATE_NAME")));
                                }
                            }

                            vehicleStateList.clear();

                            vehicleStateList = multipleStatetName;


                            prepareVehicleStateDropDownList();


                        } else {
                            Toast.makeText(mContext, responseObject.getString("error_message"), Toast.LENGTH_SHORT).show();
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
     * Builds the permit items from vehiclePermitFr. In edit mode it replays the record's permit
     * code: the label, the visible location sections, and the state and district names when their
     * lists are already loaded.
     */
    private void prepareVehiclePermitFromDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");

        if (vehiclePermitFr.size() > 0) {
            String[] multiSelectSp = new String[vehiclePermitFr.size()];

            for (int i = 0; i < vehiclePermitFr.size(); i++) {
                multiSelectSp[i] = vehiclePermitFr.get(i).getSpinnerName();
            }

            dropdown_permit_from.setItems(multiSelectSp);

            if ("Edit".equals(forEditAddView)) {
                // Code 01, All India, needs no location section.
                if ("01".equals(getVehicleRegListItem.getPERMITFOR())) {
                    ll_state_list.setVisibility(View.GONE);
                    ll_dist_list.setVisibility(View.GONE);
                    ll_town.setVisibility(View.GONE);
                    dropdown_permit_from.setText("All India");

                } else if ("02".equals(getVehicleRegListItem.getPERMITFOR())) {

                    // Code 02 sets the state id and starts a district fetch for it. This is in
                    // addition to any fetch prepareVehicleStateDropDownList has already started.
                    dropdown_permit_from.setText("States");

                    for (int i = 0; i < vehicleStateList.size(); i++) {

                        if (getVehicleRegListItem.getSTATEPERMIT().equals(vehicleStateList.get(i).getSpinnerId())) {

                            ll_state_list.setVisibility(View.VISIBLE);
                            ll_dist_list.setVisibility(View.GONE);
                            ll_town.setVisibility(View.GONE);

                            vehicleStateId = vehicleStateList.get(i).getSpinnerId();
                            GetDistrictListForVehicleApi();
                            dropdown_state_permit.setText(vehicleStateList.get(i).getSpinnerName());

                        }

                    }
                } else if ("03".equals(getVehicleRegListItem.getPERMITFOR())) {
                    // GetDistrictListForVehicleApi only starts a request, so the district loop
                    // below still sees the previously loaded vehicleDistList, which may be empty.
                    // The record's district then gets its name from
                    // prepareVehicleDistrictDropDownList when the reply arrives.
                    dropdown_permit_from.setText("District");

                    for (int i = 0; i < vehicleStateList.size(); i++) {

                        if (getVehicleRegListItem.getSTATEPERMIT().equals(vehicleStateList.get(i).getSpinnerId())) {

                            ll_state_list.setVisibility(View.VISIBLE);
                            ll_dist_list.setVisibility(View.VISIBLE);
                            ll_town.setVisibility(View.GONE);

                            dropdown_state_permit.setText(vehicleStateList.get(i).getSpinnerName());
                            vehicleStateId = vehicleStateList.get(i).getSpinnerId();
                            GetDistrictListForVehicleApi();


                            for (int k = 0; k < vehicleDistList.size(); k++) {

                                if (getVehicleRegListItem.getDISTRICTPERMIT().equals(vehicleDistList.get(k).getSpinnerId())) {

                                    dropdown_district_permit.setText(vehicleDistList.get(k).getSpinnerName());

                                }

                            }


                        }


                    }

                } else if ("04".equals(getVehicleRegListItem.getPERMITFOR())) {

                    // Code 04 starts no district fetch of its own. Its districts come from the
                    // fetch prepareVehicleStateDropDownList starts in edit mode, and the name loop
                    // below finds a match only if they are already loaded.
                    ll_state_list.setVisibility(View.VISIBLE);
                    ll_dist_list.setVisibility(View.VISIBLE);
                    ll_town.setVisibility(View.VISIBLE);
                    dropdown_permit_from.setText("Within Town");

                    // The town is free text copied from the record; the request sends it back as
                    // TOWN_PERMIT for code 04.
                    ed_town_name.setText(getVehicleRegListItem.getTOWNPERMIT());


                    for (int i = 0; i < vehicleStateList.size(); i++) {

                        if (getVehicleRegListItem.getSTATEPERMIT().equals(vehicleStateList.get(i).getSpinnerId())) {

                            ll_state_list.setVisibility(View.VISIBLE);

                            dropdown_state_permit.setText(vehicleStateList.get(i).getSpinnerName());

                            for (int k = 0; k < vehicleDistList.size(); k++) {

                                if (getVehicleRegListItem.getDISTRICTPERMIT().equals(vehicleDistList.get(k).getSpinnerId())) {

                                    ll_state_list.setVisibility(View.VISIBLE);
                                    ll_dist_list.setVisibility(View.VISIBLE);
                                    ll_town.setVisibility(View.VISIBLE);

                                    dropdown_district_permit.setText(vehicleDistList.get(k).getSpinnerName());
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

            dropdown_permit_from.setHint("Vehicle not available");
        }


    }

    /**
     * Fetches the districts of vehicleStateId. The state id is sent both in the parameter map and
     * as a separate argument. When vehicleStateId is empty the request goes out with an empty
     * state.
     */
    private void GetDistrictListForVehicleApi() {

        HashMap<String, Object> hashMap = new HashMap<>();


        hashMap.put("State", vehicleStateId);

        volleyTaskManager.fetchVehicleDistrict(hashMap, true, vehicleStateId, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject responseObject) {

                if (responseObject != null) {
                    try {

                        if (responseObject.optBoolean("status")) {
                            Log.d("@@@ ", "project & task list==> " + responseObject.toString());

                            ArrayList<SpinnerModel> vehicleDist = new ArrayList<>();

                            JSONObject result = responseObject.optJSONObject("result");

                            // Getting JSON Array
                            JSONArray stateJsonArray = result.getJSONArray("GetDistrictsList");


                            if (stateJsonArray.length() > 0) {
                                for (int i = 0; i < stateJsonArray.length(); i++) {
                                    JSONObject jsonObject = stateJsonArray.getJSONObject(i);

                                    vehicleDist.add(new SpinnerModel(jsonObject.getString("DISTRICT_ID"), jsonObject.getString("DISTRICT_NAME")));
                                }
                            }

                            // The fetched list replaces vehicleDistList before the builder runs,
                            // so positions in the rebuilt dropdown index into it.
                            vehicleDistList.clear();

                            vehicleDistList = vehicleDist;


                            prepareVehicleDistrictDropDownList();


                        } else {
                            Toast.makeText(mContext, responseObject.getString("error_message"), Toast.LENGTH_SHORT).show();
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
     * Stores the chosen fuel type id, which the request sends as FUEL_TYPE.
     */
    private void performDropdownClickOperationsForFuelType() {
        dropdown_fuel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropdown_fuel_type.setTag(vehicleFuelType.get(position).getSpinnerId());
                vehicleFuelTypeNameId = vehicleFuelType.get(position).getSpinnerId();
                vehicleFuelTypeName = vehicleFuelType.get(position).getSpinnerName();

            }
        });

    }

    /**
     * Builds the fuel type items. frag5list's first entry restores a choice, and then, in edit
     * mode, the record's fuel type id is matched.
     */
    private void prepareVehicleFuelTypeDropDownList() {

        if (vehicleFuelType.size() > 0) {
            String[] simpleSpinner = new String[vehicleFuelType.size()];

            for (int i = 0; i < vehicleFuelType.size(); i++) {
                simpleSpinner[i] = vehicleFuelType.get(i).getSpinnerName();
            }

            dropdown_fuel_type.setItems(simpleSpinner);


            if (frag5list != null && frag5list.size() > 0) {
                dropdown_fuel_type.setText(frag5list.get(0).getVehicleFuelTypeName());
                vehicleFuelTypeName = frag5list.get(0).getVehicleFuelTypeName();
                vehicleFuelTypeNameId = frag5list.get(0).getVehicleFuelTypeNameId();
            }


            // The loop does not stop at a match, so if ids repeat, the last matching item sets the
            // text and id.
            if ("Edit".equals(forEditAddView)) {
                for (int i = 0; i < vehicleFuelType.size(); i++) {

                    if (getVehicleRegListItem.getFUELTYPE().equals(vehicleFuelType.get(i).getSpinnerId())) {
                        dropdown_fuel_type.setText(vehicleFuelType.get(i).getSpinnerName());
                        vehicleFuelTypeNameId = vehicleFuelType.get(i).getSpinnerId();
                    }

                }
            }
        } else {

            dropdown_fuel_type.setHint("Vehicle not available");
        }


    }


    /**
     * Gets the current location and keeps it rounded in currLat and currLng. It then
     * reverse-geocodes it for the watermark place name and only after that opens the camera. The
     * progress dialog covers the wait and is hidden as soon as a location comes back.
     */
    private void fetchLocationForCamera(Context mContext, int permissionReqCode, int safrReqCode) {

        volleyTaskManager.showProgressDialog();

        GetLocationService getLocationService = new GetLocationService();
        getLocationService.getCurrentLocation(mContext, new CELocationCallback() {
            @Override
            public void onLocationFetchCompleted(Location location) {

                volleyTaskManager.hideProgressDialog();

                double currentLat = location.getLatitude();
                double currentLng = location.getLongitude();

                // A zero latitude or longitude is treated as a failed fix: an alert is shown and
                // the camera does not open, so the user must tap the label again.
                if (currentLat == 0.0 || currentLng == 0.0) {
                    Utils.showAlertDialogOk(mContext, "Some error occured! Please try again.");
                } else {

                    currLat = currentLat;
                    currLng = currentLng;

                    // Rounds to at most five decimals. US symbols make the decimal separator a dot
                    // on every device locale, which Double.parseDouble needs. For example,
                    // 88.3638953 formats as 88.3639: the fifth decimal rounds up to 0, and # drops
                    // the trailing zero.
                    DecimalFormat df = new DecimalFormat("##.#####", DecimalFormatSymbols.getInstance(Locale.US));
                    currLat = Double.parseDouble(df.format(currLat));
                    currLng = Double.parseDouble(df.format(currLng));
                    geocoder = new Geocoder(mContext, Locale.getDefault());
                    try {
                        // Asks for one address. A result sets the place fields from the first
                        // address; no result leaves the values from the previous capture.
                        addresses = geocoder.getFromLocation(currLat, currLng, 1);
                        // the geocoder may find no address for the location
                        if (addresses != null && !addresses.isEmpty()) {
                            address = addresses.get(0).getAddressLine(0);
                            city = addresses.get(0).getLocality();
                            state = addresses.get(0).getAdminArea();
                            country = addresses.get(0).getCountryName();
                            postalCode = addresses.get(0).getPostalCode();
                            knownName = addresses.get(0).getFeatureName();
                        }
                    } catch (IOException e) {
                        // A geocoder failure is logged and the capture goes ahead with the earlier
                        // place values, or with an empty knownName if none was found yet.
                        e.printStackTrace();
                    }


                    //Launch camera
                    openCamera(mContext, permissionReqCode, safrReqCode);


                }
            }
        });
    }


    /**
     * Opens the camera when permission is held and the device has any camera. Otherwise it
     * requests permission with permissionReqCode, and onRequestPermissionsResult maps that code
     * back to this call with the same pair.
     */
    private void openCamera(Context mContext, int permissionReqCode, int safrReqCode) {

        if (permissionHelper.isCameraPermissionAllowed(mContext)) {
            boolean hasCamera = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);

            if (hasCamera) {
                // With no EXTRA_OUTPUT, the capture intent returns a small thumbnail bitmap in the
                // result's "data" extra, which onActivityResult reads. safrReqCode tells it which
                // photo slot to fill.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, safrReqCode);
            } else {
                Toast.makeText(mContext, "Camera not found!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A device without a camera gets a toast; one without permission gets the system
            // prompt, and the capture continues only if it is granted.
            permissionHelper.requestCameraPermission(mContext, permissionReqCode);
        }

    }


    /**
     * Shows a date picker for the purchase date when is is true, and for the registration date
     * otherwise. Both branches reuse endDatePickerDialog and share EndDate and EndDatelng.
     */
    private void openCalender(boolean is) {

        if (is) {

            final Calendar endsCalendar = Calendar.getInstance();

            // A zero EndDatelng leaves the calendar at the current date.
            if (EndDatelng != 0) {
                endsCalendar.setTimeInMillis(EndDatelng);
            }

            endDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // DatePicker months are zero-based, as Calendar.set expects, so
                            // monthOfYear 0 formats as month 01 in yyyy-MM-dd.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            endsCalendar.set(year, monthOfYear, dayOfMonth);
                            EndDate = sdf.format(endsCalendar.getTime());

                            ed_vehicle_purchase_date.setText(sdf.format(endsCalendar.getTime()));
                            // Saved so the next picker, for either field, opens on this date.
                            EndDatelng = endsCalendar.getTimeInMillis();
                        }

                    }, endsCalendar.get(Calendar.YEAR), endsCalendar.get(Calendar.MONTH),
                    endsCalendar.get(Calendar.DAY_OF_MONTH));
            // StartDate is parsed as dd/MM/yyyy; until it holds a date, no minimum date is set.
            if (!StartDate.equalsIgnoreCase("")) {
                //set min date
                endDatePickerDialog.getDatePicker().setMinDate(Utils.dateToMilliSecound(StartDate, "dd/MM/yyyy"));
            }

            endDatePickerDialog.show();
        } else {

            final Calendar endsCalendar = Calendar.getInstance();

            if (EndDatelng != 0) {
                endsCalendar.setTimeInMillis(EndDatelng);
            }

            endDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            endsCalendar.set(year, monthOfYear, dayOfMonth);
                            EndDate = sdf.format(endsCalendar.getTime());

                            ed_vehicle_reg_date.setText(sdf.format(endsCalendar.getTime()));
                            EndDatelng = endsCalendar.getTimeInMillis();
                        }

                    }, endsCalendar.get(Calendar.YEAR), endsCalendar.get(Calendar.MONTH),
                    endsCalendar.get(Calendar.DAY_OF_MONTH));
            if (!StartDate.equalsIgnoreCase("")) {
                //set min date
                endDatePickerDialog.getDatePicker().setMinDate(Utils.dateToMilliSecound(StartDate, "dd/MM/yyyy"));
            }

            endDatePickerDialog.show();
        }

    }


    /**
     * Stores the chosen company id, which the request sends as VEHICLE_COMPANY.
     */
    private void performDropdownClickOperationsForVehicleCompany() {
        dropdown_vehicle_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropdown_vehicle_company.setTag(vehicleCompany.get(position).getSpinnerId());
                vehicleCompanyNameId = vehicleCompany.get(position).getSpinnerId();
                vehicleCompanyName = vehicleCompany.get(position).getSpinnerName();

            }
        });

    }

    /**
     * Builds the company items and restores a choice from frag4list, then, in edit mode, from the
     * record's company id. Like the fuel loop, the edit loop keeps going after a match.
     */
    private void prepareVehicleCompanyNameDropDownList() {

        if (vehicleCompany.size() > 0) {
            String[] simpleSpinner = new String[vehicleCompany.size()];

            for (int i = 0; i < vehicleCompany.size(); i++) {
                simpleSpinner[i] = vehicleCompany.get(i).getSpinnerName();
            }

            dropdown_vehicle_company.setItems(simpleSpinner);


            // A saved step 4 entry fills both the shown name and the id sent to the server.
            if (frag4list != null && frag4list.size() > 0) {
                dropdown_vehicle_company.setText(frag4list.get(0).getVehicleCompanyName());
                vehicleCompanyName = frag4list.get(0).getVehicleCompanyName();
                vehicleCompanyNameId = frag4list.get(0).getVehicleCompanyNameId();
            } else
                dropdown_vehicle_company.setHint("Select Vehicle Company");


            if ("Edit".equals(forEditAddView)) {
                for (int i = 0; i < vehicleCompany.size(); i++) {

                    if (getVehicleRegListItem.getVEHICLECOMPANY().equals(vehicleCompany.get(i).getSpinnerId())) {
                        dropdown_vehicle_company.setText(vehicleCompany.get(i).getSpinnerName());
                        vehicleCompanyNameId = vehicleCompany.get(i).getSpinnerId();
                    }
                }
            }
        } else {

            dropdown_vehicle_company.setHint("Vehicle not available");
        }


    }


    /**
     * There is no super call, so the system back key does not close the activity; it only resets
     * currentFragment when that holds "step1". The form is closed through the back button's dialog
     * or a successful save, the two places that call finish.
     */
    @Override
    public void onBackPressed() {

        if (!"".equalsIgnoreCase(currentFragment)) {
            if ("step1".equalsIgnoreCase(currentFragment)) {
                currentFragment = "";
                return;
            }

        }
    }


    /* Call Add/Edit Reg Api */

    private void VehicleRegistrationAddEditAPiCall() {
        // Builds the full registration request from every step, whichever button triggered it, and
        // posts it. Image keys carry Base64 of the bitmap captured in this session, or an empty
        // value.
        JSONObject json = new JSONObject();

        try {
            //first page
            json.put("OWNER_NAME", ed_owner_name.getText().toString());
            // Text fields are sent exactly as typed, with no trimming.
            json.put("SEAT_CAPACITY", ed_vehicle_seat_capacity.getText().toString());
            json.put("REG_NUMBER", ed_vehicle_registration_number.getText().toString());
            json.put("MILEAGE", ed_mileage_per_hour.getText().toString());
            json.put("FUEL_CAPACITY", ed_fuel_capacity.getText().toString());

            //2nd page

            json.put("VEHICLE_TYPE", vehicleTypeId);
            json.put("VEHICLE_NUMBER", vehicleNoEt.getText().toString());
            // Image rule used for every photo key. An empty string, or a URL from the edit record,
            // sends an empty value; otherwise the current bitmap is encoded. That bitmap carries
            // the watermarks, while the string was encoded from the raw capture, so here the
            // string only marks that a photo exists.
            if (!"".equals(numberPlateImage)) {
                if (numberPlateImage.startsWith("http:") || numberPlateImage.startsWith("https:")) {
                    json.put("VEHICLE_NUMBER_IMG", "");
                } else {
                    json.put("VEHICLE_NUMBER_IMG", Utils.getBase64FromBitmapImage(vehicleNoPlateBImg));
                }

            }else{
                json.put("VEHICLE_NUMBER_IMG", "");

            }

            // Fills only the location fields the permit scope needs; the rest go as empty strings.
            // A code outside 01 to 04, such as the empty code a step 1 draft can have, adds none
            // of the four permit keys.
            if ("01".equals(vehiclePermitFromId)) {

                json.put("PERMIT_FOR", vehiclePermitFromId);
                json.put("STATE_PERMIT", "");
                json.put("DISTRICT_PERMIT", "");
                json.put("TOWN_PERMIT", "");
            } else if ("02".equals(vehiclePermitFromId)) {

                json.put("PERMIT_FOR", vehiclePermitFromId);
                json.put("STATE_PERMIT", vehicleStateId);
                json.put("DISTRICT_PERMIT", "");
                json.put("TOWN_PERMIT", "");
            } else if ("03".equals(vehiclePermitFromId)) {

                json.put("PERMIT_FOR", vehiclePermitFromId);
                json.put("STATE_PERMIT", vehicleStateId);
                json.put("DISTRICT_PERMIT", vehicleDistID);
                json.put("TOWN_PERMIT", "");
            } else if ("04".equals(vehiclePermitFromId)) {
                json.put("PERMIT_FOR", vehiclePermitFromId);
                json.put("STATE_PERMIT", vehicleStateId);
                json.put("DISTRICT_PERMIT", vehicleDistID);
                json.put("TOWN_PERMIT", ed_town_name.getText().toString());
            }


            // A DD/MM/YYYY text splits into [DD, MM, YYYY] and is rejoined as YYYY-MM-DD. Text
            // without a slash, as the pickers write it, goes through unchanged. A slashed text
            // with fewer than three parts throws here and is caught below.
            if (ed_vehicle_reg_date.getText().toString().contains("/")) {
                String[] parts = ed_vehicle_reg_date.getText().toString().split("/");
                reg_date = parts[2] + "-" + parts[1] + "-" + parts[0];
            } else {
                reg_date = ed_vehicle_reg_date.getText().toString();
            }

            json.put("REG_DATE", reg_date.toString());


            json.put("CURRENT_ADDRESS", ed_current_address.getText().toString());
            json.put("PERMANENT_ADDRESS", ed_permanent_address.getText().toString());
            json.put("MOBILE_NUMBER", ed_mobile_number.getText().toString());
            json.put("ALT_NUMBER", ed_alternate_number.getText().toString());
            json.put("EMAIL_ID", ed_email_id.getText().toString());
            json.put("PAN", ed_pan_number.getText().toString());
            if (!"".equals(panCardImg)) {
                if (panCardImg.startsWith("http:") || panCardImg.startsWith("https:")) {
                    json.put("PAN_IMG", "");
                } else {
                    json.put("PAN_IMG", Utils.getBase64FromBitmapImage(panCardBImg));
                }

            }else{
                json.put("PAN_IMG", "");

            }
            json.put("AADHAR_NUMBER", ed_aadhaar_number.getText().toString());
            if (!"".equals(aadhaarCardImg)) {
                if (aadhaarCardImg.startsWith("http:") || aadhaarCardImg.startsWith("https:")) {
                    json.put("AADHAR_IMG", "");
                } else {
                    json.put("AADHAR_IMG", Utils.getBase64FromBitmapImage(aadhaarCardBImg));
                }

            }else{
                json.put("AADHAR_IMG", "");

            }

            // The company and fuel ids are set only by a dropdown pick or a builder match, so with
            // neither they go out empty.
            json.put("VEHICLE_COMPANY", vehicleCompanyNameId);
            json.put("MODEL_NUMBER", ed_model_number.getText().toString());

            if (!"".equals(VehicleModelImg)) {
                if (VehicleModelImg.startsWith("http:") || VehicleModelImg.startsWith("https:")) {
                    json.put("MODEL_NUMBER_IMG", "");
                } else {
                    json.put("MODEL_NUMBER_IMG", Utils.getBase64FromBitmapImage(vehicleModelBImg));
                }

            }
            else{
                json.put("MODEL_NUMBER_IMG", "");

            }


            // Same slash reordering as the registration date.
            if (ed_vehicle_purchase_date.getText().toString().contains("/")) {
                String[] parts = ed_vehicle_purchase_date.getText().toString().split("/");
                purchase_date = parts[2] + "-" + parts[1] + "-" + parts[0];
            } else {
                purchase_date = ed_vehicle_purchase_date.getText().toString();
            }


            json.put("PURCHASE_DATE",
                    purchase_date
            );


            json.put("FUEL_TYPE", vehicleFuelTypeNameId);
            json.put("ENGINE_NUMBER", ed_engine_no.getText().toString());

            if (!"".equals(EngineNumberImg)) {
                if (EngineNumberImg.startsWith("http:") || EngineNumberImg.startsWith("https:")) {
                    json.put("ENGINE_NUMBER_IMG", "");
                } else {
                    json.put("ENGINE_NUMBER_IMG", Utils.getBase64FromBitmapImage(vehicleEngineBImg));
                }

            }else{
                json.put("ENGINE_NUMBER_IMG", "");

            }

            json.put("CHESIS_NUMBER", ed_chassis_no.getText().toString());

            if (!"".equals(ChassisNoImg)) {
                if (ChassisNoImg.startsWith("http:") || ChassisNoImg.startsWith("https:")) {
                    json.put("CHESIS_NUMBER_IMG", "");
                } else {
                    json.put("CHESIS_NUMBER_IMG", Utils.getBase64FromBitmapImage(vehicleChassisBImg));
                }

            }else{
                json.put("CHESIS_NUMBER_IMG", "");

            }

            json.put("KM_RUN", ed_km_run.getText().toString());

            if (!"".equals(KMrunImg)) {
                if (KMrunImg.startsWith("http:") || KMrunImg.startsWith("https:")) {
                    json.put("KM_RUN_IMG", "");
                } else {
                    json.put("KM_RUN_IMG", Utils.getBase64FromBitmapImage(vehicleMeterReadingBImg));
                }

            }else{
                json.put("KM_RUN_IMG", "");

            }


            // Bank fields go as typed. Step 6 requires them, but a draft can send them empty.
            json.put("BANK_AC_NUMBER", ed_bank_ac_no.getText().toString());
            json.put("BRANCH", ed_branch_name.getText().toString());
            json.put("BANK_NAME", ed_bank_name.getText().toString());
            json.put("NAME_AS_IN_BANK", ed_name_as_bank.getText().toString());
            json.put("GST_NUMBER", ed_gst_no.getText().toString());
            json.put("INSURANCE_NUMBER", ed_insurance_no.getText().toString());

            if (!"".equals(VehicleInsuranceImg)) {
                if (VehicleInsuranceImg.startsWith("http:") || VehicleInsuranceImg.startsWith("https:")) {
                    json.put("INSURANCE_NUMBER_IMG", "");
                } else {
                    json.put("INSURANCE_NUMBER_IMG", Utils.getBase64FromBitmapImage(vehicleInsuranceBImg));
                }

            }else{
                json.put("INSURANCE_NUMBER_IMG", "");


            }


            // The four vehicle photos follow the same image rule as the documents.
            if (!"".equals(frontImg)) {
                if (frontImg.startsWith("http:") || frontImg.startsWith("https:")) {
                    json.put("FRONT_IMG", "");
                } else {
                    json.put("FRONT_IMG", Utils.getBase64FromBitmapImage(vehicleFrontBImg));
                }

            }else{
                json.put("FRONT_IMG", "");


            }
            if (!"".equals(backImg)) {
                if (backImg.startsWith("http:") || backImg.startsWith("https:")) {
                    json.put("BACK_IMG", "");
                } else {
                    json.put("BACK_IMG", Utils.getBase64FromBitmapImage(vehicleBackBImg));
                }

            }else{
                json.put("BACK_IMG", "");


            }

            if (!"".equals(car1Img)) {
                if (car1Img.startsWith("http:") || car1Img.startsWith("https:")) {
                    json.put("INSIDE_CAR_FIRST_IMG", "");
                } else {
                    json.put("INSIDE_CAR_FIRST_IMG", Utils.getBase64FromBitmapImage(vehicleInside1BImg));
                }

            }else{
                json.put("INSIDE_CAR_FIRST_IMG", "");


            }
            if (!"".equals(car2Img)) {
                if (car2Img.startsWith("http:") || car2Img.startsWith("https:")) {
                    json.put("INSIDE_CAR_SECOND_IMG", "");
                } else {
                    json.put("INSIDE_CAR_SECOND_IMG", Utils.getBase64FromBitmapImage(vehicleInside2BImg));
                }

            }else{
                json.put("INSIDE_CAR_SECOND_IMG", "");

            }

            // CREATED_BY is the logged-in user id from Prefs, sent as text.
            json.put("CREATED_BY", String.valueOf(mPrefs.getUserId()));

            json.put("APPROVED_BY", "");

            // Stage 2 for a confirm from step 7, stage 1 for a draft.
            if ("2".equals(Constants.SAVE_AND_CONFIRM)) {
                json.put("VEHICLE_REG_STAGE", "2");
            } else {
                json.put("VEHICLE_REG_STAGE", "1");
            }


            // Both are "0" for a new registration; in edit mode they identify the record being
            // updated.
            json.put("VEHICLE_REG_ID", VEHICLE_REG_ID);
            json.put("VRN", VRN_NUMBER);
            Log.d("@@@ ", "Expense list request==> " + json);
        } catch (Exception e) {
            // An exception while filling the JSON is only logged. The request below is still sent
            // with the keys added before the failure.
            e.printStackTrace();
        }

        // A true status shows RES, returns result code 2 to the caller and closes the form. A
        // false status shows error_message and the form stays open.
        volleyTaskManager.insertVehicleRegistrationDetails(json, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject responseObject) {
                if (responseObject != null) {
                    try {
                        if (responseObject.optBoolean("status")) {
                            responseObject.optJSONObject("result");

                            Boolean status1 = responseObject.optBoolean("status");
                            if (status1) {
                                String res = responseObject.getString("RES");
                                Toast.makeText(mContext, res, Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent();

                                // Result code 2 goes back with an empty intent.
                                setResult(2, intent);
                                finish();
                            }

                        } else {
                            Toast.makeText(mContext, responseObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                }
            }

            // Request failures are ignored here; the form stays on screen with its data.
            @Override
            public void onError() {

            }
        });
    }




    /**
     * Resumes a capture after the permission prompt. A grant reopens the camera with the same code
     * pair. The location fetched before the prompt is still in currLat and currLng, so it is not
     * fetched again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty results array, as a cancelled prompt gives, counts as a denial and shows the
        // toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            switch (requestCode) {
                case 102:
                    openCamera(mContext, 102, 202);
                    break;
                case 101:
                    openCamera(mContext, 101, 201);
                    break;
                case 103:
                    openCamera(mContext, 103, 203);
                    break;
                case 104:
                    openCamera(mContext, 104, 204);
                    break;
                case 105:
                    openCamera(mContext, 105, 205);
                    break;
                case 106:
                    openCamera(mContext, 106, 206);
                    break;
                case 107:
                    openCamera(mContext, 107, 207);
                    break;
                case 108:
                    openCamera(mContext, 108, 208);
                    break;
                case 109:
                    openCamera(mContext, 109, 209);
                    break;
                case 110:
                    openCamera(mContext, 110, 210);
                    break;
                case 111:
                    openCamera(mContext, 111, 211);
                    break;
                case 112:
                    openCamera(mContext, 112, 212);
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(mContext, "Camera permission required to perform this action!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Each 20x code fills one photo slot. On RESULT_OK it keeps the thumbnail, stores its Base64
     * text as the presence marker, stamps two watermarks and shows the result. Any other result
     * code leaves the earlier photo in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        String lat = "", lng = "";
        switch (requestCode) {
            case 202:
                if (resultCode == RESULT_OK) {
                    // Reads the thumbnail that the camera returns in the "data" extra.
                    bitmap = (Bitmap) data.getExtras().get("data");   //retrieve bitmap
                    vehicleNoPlateBImg = bitmap;
                    // Encoded before the watermarks are drawn; the request encodes the bitmap
                    // again, so what the server receives has the watermarks.
                    numberPlateImage = Utils.getBase64FromBitmapImage(bitmap);
                    // With currLat 22.57265 and currLng 88.3639, the second watermark reads "Lat:
                    // 22.57265,Long: 88.3639".
                    lat = "Lat: " + currLat;
                    lng = "Long: " + currLng;

                    // Two watermark passes. The first draws the capture time and the geocoded
                    // place name. The second adds the rounded coordinates. knownName holds
                    // whatever the last successful geocode gave. Before any success it is empty,
                    // and the concatenation then reads ", ".
                    vehicleNoPlateBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleNoPlateBImg);
                    vehicleNoPlateBImg = Utils2.Companion.getWatermarkBitmap(vehicleNoPlateBImg, lat + "," + lng);

                    Glide.with(this)
                            .load(vehicleNoPlateBImg)
                            .into(noPlateImageIv);

                }
                break;


            // PAN card slot, started through permission code 101.
            case 201:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");   //retrieve bitmap
                    panCardBImg = bitmap;
                    panCardImg = Utils.getBase64FromBitmapImage(bitmap);

                    lat = "Lat: " + currLat;
                    lng = "Long: " + currLng;

                    panCardBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ",  " + knownName, panCardBImg);
                    panCardBImg = Utils2.Companion.getWatermarkBitmap(panCardBImg, lat + "," + lng);


                    Glide.with(this)
                            .load(panCardBImg)
                            .into(panCardImageIv);

                }
                break;


            // Aadhaar card slot, started through permission code 103.
            case 203:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");   //retrieve bitmap
                    aadhaarCardBImg = bitmap;
                    aadhaarCardImg = Utils.getBase64FromBitmapImage(bitmap);
                    lat = "Lat: " + currLat;
                    lng = "Long: " + currLng;

                    aadhaarCardBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, aadhaarCardBImg);
                    aadhaarCardBImg = Utils2.Companion.getWatermarkBitmap(aadhaarCardBImg, lat + "," + lng);

                    Glide.with(this)
                            .load(aadhaarCardBImg)
                            .into(aadhaarCardImageIv);


                }
                break;

            // Vehicle model slot, started through permission code 104.
            case 204:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");   //retrieve bitmap
                    vehicleModelBImg = bitmap;
                    VehicleModelImg = Utils.getBase64FromBitmapImage(bitmap);
                    lat = "Lat: " + currLat;
                    lng = "Long: " + currLng;

                    vehicleModelBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ",  " + knownName, vehicleModelBImg);
                    vehicleModelBImg = Utils2.Companion.getWatermarkBitmap(vehicleModelBImg, lat + "," + lng);

                    Glide.with(this)
                            .load(vehicleModelBImg)
                            .into(vehicleModelImageIv);

                }
                break;

            // Engine slot, started through permission code 105.
            case 205:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");   //retrieve bitmap
                    vehicleEngineBImg = bitmap;
                    EngineNumberImg = Utils.getBase64FromBitmapImage(bitmap);
                    lat = "Lat: " + currLat;
                    lng = "Long: " + currLng;

                    vehicleEngineBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ",  " + knownName, vehicleEngineBImg);
                    vehicleEngineBImg = Utils2.Companion.getWatermarkBitmap(vehicleEngineBImg, lat + "," + lng);

                    Glide.with(this)
                            .load(vehicleEngineBImg)
                            .into(engineImageIv);

                }
                break;

            // Chassis slot, started through permission code 106.
            case 206:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");   //retrieve bitmap
                    vehicleChassisBImg = bitmap;
                    ChassisNoImg = Utils.getBase64FromBitmapImage(bitmap);
                    lat = "Lat: " + currLat;
                    lng = "Long: " + currLng;

                    vehicleChassisBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleChassisBImg);
                    vehicleChassisBImg = Utils2.Companion.getWatermarkBitmap(vehicleChassisBImg, lat + "," + lng);

                    Glide.with(this)
                            .load(vehicleChassisBImg)
                            .into(chassisImageIv);

                }
                break;

            // Km run slot, started through code 107; its bitmap lives in vehicleMeterReadingBImg
            // and its marker in KMrunImg.
            case 207:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");   //retrieve bitmap
                    vehicleMeterReadingBImg = bitmap;
                    KMrunImg = Utils.getBase64FromBitmapImage(bitmap);
                    lat = "Lat: " + currLat;
                    lng = "Long: " + currLng;

                    vehicleMeterReadingBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleMeterReadingBImg);
                    vehicleMeterReadingBImg = Utils2.Companion.getWatermarkBitmap(vehicleMeterReadingBImg, lat + "," + lng);

                    Glide.with(this)
                            .load(vehicleMeterReadingBImg)
                            .into(kmRunImageIv);

                }
                break;

            // Insurance slot, started through permission code 108.
            case 208:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");   //retrieve bitmap
                    vehicleInsuranceBImg = bitmap;
                    VehicleInsuranceImg = Utils.getBase64FromBitmapImage(bitmap);
                    lat = "Lat: " + currLat;
                    lng = "Long: " + currLng;

                    vehicleInsuranceBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ",  " + knownName, vehicleInsuranceBImg);
                    vehicleInsuranceBImg = Utils2.Companion.getWatermarkBitmap(vehicleInsuranceBImg, lat + "," + lng);

                    Glide.with(this)
                            .load(vehicleInsuranceBImg)
                            .into(insuranceImageIv);

                }
                break;

            // Vehicle front slot, started through permission code 109.
            case 209:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");   //retrieve bitmap
                    vehicleFrontBImg = bitmap;
                    frontImg = Utils.getBase64FromBitmapImage(bitmap);
                    lat = "Lat: " + currLat;
                    lng = "Long: " + currLng;

                    vehicleFrontBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ",  " + knownName, vehicleFrontBImg);
                    vehicleFrontBImg = Utils2.Companion.getWatermarkBitmap(vehicleFrontBImg, lat + "," + lng);

                    Glide.with(this)
                            .load(vehicleFrontBImg)
                            .into(frontImageIv);

                }
                break;

            // Vehicle back slot, started through permission code 110.
            case 210:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");   //retrieve bitmap
                    vehicleBackBImg = bitmap;
                    backImg = Utils.getBase64FromBitmapImage(bitmap);
                    lat = "Lat: " + currLat;
                    lng = "Long: " + currLng;

                    vehicleBackBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleBackBImg);
                    vehicleBackBImg = Utils2.Companion.getWatermarkBitmap(vehicleBackBImg, lat + "," + lng);

                    Glide.with(this)
                            .load(vehicleBackBImg)
                            .into(backImageIv);


                }
                break;

            // First inside-car slot, started through permission code 111.
            case 211:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");   //retrieve bitmap
                    vehicleInside1BImg = bitmap;
                    car1Img = Utils.getBase64FromBitmapImage(bitmap);
                    lat = "Lat: " + currLat;
                    lng = "Long: " + currLng;

                    vehicleInside1BImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleInside1BImg);
                    vehicleInside1BImg = Utils2.Companion.getWatermarkBitmap(vehicleInside1BImg, lat + "," + lng);

                    Glide.with(this)
                            .load(vehicleInside1BImg)
                            .into(insideCar1ImageIv);
                }
                break;

            // Second inside-car slot, started through permission code 112.
            case 212:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");   //retrieve bitmap
                    vehicleInside2BImg = bitmap;
                    car2Img = Utils.getBase64FromBitmapImage(bitmap);
                    lat = "Lat: " + currLat;
                    lng = "Long: " + currLng;

                    vehicleInside2BImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleInside2BImg);
                    vehicleInside2BImg = Utils2.Companion.getWatermarkBitmap(vehicleInside2BImg, lat + "," + lng);

                    Glide.with(this)
                            .load(vehicleInside2BImg)
                            .into(insideCar2ImageIv);


                }
                break;

            default:
                //do nothing
                break;
        }
    }

    /**
     * Draws one line of text over the bitmap; the date parameter carries the date-time and the
     * place name. Position 0.0, 0.0 is the image's top-left corner in the library's relative
     * coordinates, and the black background keeps the white text readable over any photo. The
     * builder returns a new output bitmap.
     */
    private Bitmap getWatermarkBitmapImageNew(String date, Bitmap bitmap) {
        WatermarkText watermarkText = new WatermarkText(date)
                .setPositionX(0.0)
                .setPositionY(0.0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(4.5);
        List<WatermarkText> watermarkTexts = new ArrayList<>();
        watermarkTexts.add(watermarkText);

        // create takes the context and the source bitmap; loadWatermarkTexts adds the single text
        // prepared above.
        WatermarkBuilder watermarkBuilder = WatermarkBuilder
                .create(mContext, bitmap)
                .loadWatermarkTexts(watermarkTexts);

        return watermarkBuilder.getWatermark().getOutputImage();
    }

    /**
     * Step 1 hides the previous button, since there is no earlier step. Like every page method it
     * shows the draft button, and the caller then decides whether the button stays.
     */
    private void VehicleRegistrationFirstPage() {
        submitBtn.setVisibility(View.VISIBLE);
        previous.setVisibility(View.GONE);
        saveAsdraft.setVisibility(View.VISIBLE);

        vehicle_reg_step1.setVisibility(View.VISIBLE);
        vehicle_reg_step2.setVisibility(View.GONE);
        vehicle_reg_step3.setVisibility(View.GONE);
        vehicle_reg_step4.setVisibility(View.GONE);
        vehicle_reg_step5.setVisibility(View.GONE);
        vehicle_reg_step6.setVisibility(View.GONE);
        vehicle_reg_step7.setVisibility(View.GONE);


    }


    /**
     * This and the later page methods show the submit, previous and draft buttons, make their own
     * step container visible and hide the other six.
     */
    private void VehicleRegistration2ndPage() {
        submitBtn.setVisibility(View.VISIBLE);
        previous.setVisibility(View.VISIBLE);
        saveAsdraft.setVisibility(View.VISIBLE);

        vehicle_reg_step1.setVisibility(View.GONE);
        vehicle_reg_step2.setVisibility(View.VISIBLE);
        vehicle_reg_step3.setVisibility(View.GONE);
        vehicle_reg_step4.setVisibility(View.GONE);
        vehicle_reg_step5.setVisibility(View.GONE);
        vehicle_reg_step6.setVisibility(View.GONE);
        vehicle_reg_step7.setVisibility(View.GONE);


    }

    private void VehicleRegistration3rdPage() {
        submitBtn.setVisibility(View.VISIBLE);
        previous.setVisibility(View.VISIBLE);
        saveAsdraft.setVisibility(View.VISIBLE);

        vehicle_reg_step1.setVisibility(View.GONE);
        vehicle_reg_step2.setVisibility(View.GONE);
        vehicle_reg_step3.setVisibility(View.VISIBLE);
        vehicle_reg_step4.setVisibility(View.GONE);
        vehicle_reg_step5.setVisibility(View.GONE);
        vehicle_reg_step6.setVisibility(View.GONE);
        vehicle_reg_step7.setVisibility(View.GONE);


    }


    private void VehicleRegistration4thPage() {
        submitBtn.setVisibility(View.VISIBLE);
        previous.setVisibility(View.VISIBLE);
        saveAsdraft.setVisibility(View.VISIBLE);

        vehicle_reg_step1.setVisibility(View.GONE);
        vehicle_reg_step2.setVisibility(View.GONE);
        vehicle_reg_step3.setVisibility(View.GONE);
        vehicle_reg_step4.setVisibility(View.VISIBLE);
        vehicle_reg_step5.setVisibility(View.GONE);
        vehicle_reg_step6.setVisibility(View.GONE);
        vehicle_reg_step7.setVisibility(View.GONE);


    }

    private void VehicleRegistration5thPage() {
        submitBtn.setVisibility(View.VISIBLE);
        previous.setVisibility(View.VISIBLE);
        saveAsdraft.setVisibility(View.VISIBLE);

        vehicle_reg_step1.setVisibility(View.GONE);
        vehicle_reg_step2.setVisibility(View.GONE);
        vehicle_reg_step3.setVisibility(View.GONE);
        vehicle_reg_step4.setVisibility(View.GONE);
        vehicle_reg_step5.setVisibility(View.VISIBLE);
        vehicle_reg_step6.setVisibility(View.GONE);
        vehicle_reg_step7.setVisibility(View.GONE);


    }

    private void VehicleRegistration6thPage() {
        submitBtn.setVisibility(View.VISIBLE);
        previous.setVisibility(View.VISIBLE);
        saveAsdraft.setVisibility(View.VISIBLE);

        vehicle_reg_step1.setVisibility(View.GONE);
        vehicle_reg_step2.setVisibility(View.GONE);
        vehicle_reg_step3.setVisibility(View.GONE);
        vehicle_reg_step4.setVisibility(View.GONE);
        vehicle_reg_step5.setVisibility(View.GONE);
        vehicle_reg_step6.setVisibility(View.VISIBLE);
        vehicle_reg_step7.setVisibility(View.GONE);


    }

    private void VehicleRegistration7thPage() {
        submitBtn.setVisibility(View.VISIBLE);
        previous.setVisibility(View.VISIBLE);
        saveAsdraft.setVisibility(View.VISIBLE);

        vehicle_reg_step1.setVisibility(View.GONE);
        vehicle_reg_step2.setVisibility(View.GONE);
        vehicle_reg_step3.setVisibility(View.GONE);
        vehicle_reg_step4.setVisibility(View.GONE);
        vehicle_reg_step5.setVisibility(View.GONE);
        vehicle_reg_step6.setVisibility(View.GONE);
        vehicle_reg_step7.setVisibility(View.VISIBLE);


    }

    /**
     * Returns whether the pattern matches somewhere in text, since find looks for a substring.
     * Anchors inside a pattern still force a whole-text match, as in the PAN pattern.
     */
    private boolean regex_matcher(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        if (matcher.find() && matcher.group(0) != null) {
            return true;
        }
        return false;
    }


    /* Validations
     */

    private boolean validationCheckingFor1stPage() {
        // Step 1: the first empty field stops the check with a toast. The numeric fields also
        // reject the exact text "0", but "00" or "0.5" pass, because the comparison is on text.
        boolean isRegistered = false;
        if (ed_owner_name.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter owner name", Toast.LENGTH_SHORT).show();
        } else if (ed_vehicle_registration_number.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter Vehicle registration number", Toast.LENGTH_SHORT).show();

        } else if (ed_fuel_capacity.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter fuel capacity", Toast.LENGTH_SHORT).show();


        } else if ("0".equals(ed_fuel_capacity.getText().toString())) {
            Toast.makeText(mContext, "Please enter valid digit for fuel capacity", Toast.LENGTH_SHORT).show();

        } else if (ed_vehicle_seat_capacity.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter Vehicle seat capacity", Toast.LENGTH_SHORT).show();

        } else if ("0".equals(ed_vehicle_seat_capacity.getText().toString())) {
            Toast.makeText(mContext, "Please enter valid digit for Vehicle seat capacity", Toast.LENGTH_SHORT).show();

        } else if (ed_mileage_per_hour.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter Mileage per hour", Toast.LENGTH_SHORT).show();

        } else if ("0".equals(ed_mileage_per_hour.getText().toString())) {
            Toast.makeText(mContext, "Please enter valid digit for Mileage per hour", Toast.LENGTH_SHORT).show();

        } else
            isRegistered = true;
        return isRegistered;
    }


    private boolean validationCheckingFor2ndPage() {
        // Step 2: vehicle type, registration date, vehicle number, plate photo and permit scope
        // must be present, and then the location parts that the scope needs are checked. Edit mode
        // chooses by the permit code, add mode by the permit dropdown text.
        boolean isRegistered = false;
        if ("".equals(dropdown_vehicle_type.getText().toString())) {
            Toast.makeText(mContext, "Please enter vehicle type", Toast.LENGTH_SHORT).show();

        }

        else if (ed_vehicle_reg_date.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter registration vehicle registration date", Toast.LENGTH_SHORT).show();

        }

        else if (vehicleNoEt.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter vehicle number", Toast.LENGTH_SHORT).show();

        }

        else if (numberPlateImage == null || "".equals(numberPlateImage)) {

            Toast.makeText(mContext, "Take vehicle number plate image", Toast.LENGTH_LONG).show();

        } else if ("".equals(dropdown_permit_from.getText().toString())) {
            Toast.makeText(mContext, "Please select permit from", Toast.LENGTH_SHORT).show();

        } else if (!"".equals(dropdown_permit_from.getText().toString())) {

            // In edit mode, code 01 passes, code 02 is decided by the state, 03 by the district
            // and 04 by the town name; any other code passes.
            if ("Edit".equals(forEditAddView)) {
                if ("01".equals(vehiclePermitFromId)) {
                    isRegistered = true;
                } else if ("02".equals(vehiclePermitFromId)) {
                    if ("".equals(dropdown_state_permit.getText().toString())) {
                        Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();

                        isRegistered = false;
                    } else {
                        isRegistered = true;
                    }

                    if ("District".equals(dropdown_permit_from.getText().toString())) {
                        if ("".equals(dropdown_state_permit.getText().toString())) {
                            Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                        }

                        if ("".equals(dropdown_district_permit.getText().toString())) {
                            Toast.makeText(mContext, "Please select district name", Toast.LENGTH_SHORT).show();
                            isRegistered = false;
                        } else
                            isRegistered = true;

                    } else if ("Within Town".equals(dropdown_permit_from.getText().toString())) {
                        if ("".equals(dropdown_state_permit.getText().toString())) {
                            Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                        }

                        if ("".equals(dropdown_district_permit.getText().toString())) {
                            Toast.makeText(mContext, "Please select district name", Toast.LENGTH_SHORT).show();
                        }

                        if ("".equals(ed_town_name.getText().toString())) {
                            Toast.makeText(mContext, "Please enter town name", Toast.LENGTH_SHORT).show();
                            isRegistered = false;

                        } else
                            isRegistered = true;
                    }
                } else if ("03".equals(vehiclePermitFromId)) {
                    if ("".equals(dropdown_state_permit.getText().toString())) {
                        Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                    }

                    if ("".equals(dropdown_district_permit.getText().toString())) {
                        Toast.makeText(mContext, "Please select district name", Toast.LENGTH_SHORT).show();
                        isRegistered = false;
                    } else
                        isRegistered = true;

                    if ("Within Town".equals(dropdown_permit_from.getText().toString())) {
                        if ("".equals(ed_town_name.getText().toString())) {
                            Toast.makeText(mContext, "Please enter town name", Toast.LENGTH_SHORT).show();
                            isRegistered = false;

                        } else
                            isRegistered = true;
                    } else if ("States".equals(dropdown_state_permit.getText().toString())) {
                        if ("".equals(dropdown_state_permit.getText().toString())) {
                            Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                            isRegistered = false;

                        } else
                            isRegistered = true;
                    }
                } else if ("04".equals(vehiclePermitFromId)) {
                    if ("".equals(dropdown_state_permit.getText().toString())) {
                        Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                    }

                    if ("".equals(dropdown_district_permit.getText().toString())) {
                        Toast.makeText(mContext, "Please select district name", Toast.LENGTH_SHORT).show();
                    }

                    if ("".equals(ed_town_name.getText().toString())) {
                        Toast.makeText(mContext, "Please enter town name", Toast.LENGTH_SHORT).show();
                        isRegistered = false;

                    } else
                        isRegistered = true;
                } else {
                    isRegistered = true;
                }
            } else if ("States".equals(dropdown_permit_from.getText().toString())) {
                if (!"".equals(dropdown_state_permit.getText().toString())) {
                    isRegistered = true;

                } else {
                    isRegistered = false;
                    Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();

                }

            } else if ("District".equals(dropdown_permit_from.getText().toString())) {
                if ("".equals(dropdown_state_permit.getText().toString())) {
                    Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                    isRegistered = false;
                }
                if (!"".equals(dropdown_district_permit.getText().toString())) {
                    isRegistered = true;

                } else {
                    isRegistered = false;
                    Toast.makeText(mContext, "Please select district name", Toast.LENGTH_SHORT).show();

                }

            } else if ("Within Town".equals(dropdown_permit_from.getText().toString())) {
                if ("".equals(dropdown_state_permit.getText().toString())) {
                    Toast.makeText(mContext, "Please select state name", Toast.LENGTH_SHORT).show();
                    isRegistered = false;
                }

                if ("".equals(dropdown_district_permit.getText().toString())) {
                    Toast.makeText(mContext, "Please select district name", Toast.LENGTH_SHORT).show();
                    isRegistered = false;
                }

                if (!"".equals(ed_town_name.getText().toString())) {
                    isRegistered = true;

                } else {
                    isRegistered = false;
                    Toast.makeText(mContext, "Please enter town name", Toast.LENGTH_SHORT).show();


                }

            } else {
                // Any other permit text, such as All India, passes.
                isRegistered = true;
            }
        }

        return isRegistered;
    }


    private boolean validationCheckingFor3rdPage() {
        // Step 3 checks, in order: both addresses, a 10-character mobile number, an optional
        // 10-character alternate number, the email, the PAN and its photo, and a 12-character
        // Aadhaar number and its photo. Only the first failure gets a toast.
        boolean isRegistered = false;
        // Anchored, so the whole text must be five letters, four digits and one letter; {1}? is a
        // lazy form of exactly one and changes nothing. ABCDE1234F passes and ABCDE1234FG does
        // not.
        Pattern patternPan = Pattern.compile("^([a-zA-Z]){5}([0-9]){4}([a-zA-Z]){1}?$");   //ABCDE1234F

        // Unanchored. Text passes if it contains a run of letters or digits, "@", letters, digits
        // or hyphens, ".", and two or three letters. Letters may be of either case.
        Pattern emailPattern = Pattern.compile("[a-zA-Z0-9]+@[a-zA-Z0-9-]+\\.[a-zA-Z]{2,3}");

        if (ed_current_address.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter current address", Toast.LENGTH_SHORT).show();

        } else if (ed_permanent_address.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter permanent address", Toast.LENGTH_SHORT).show();


        } else if (ed_mobile_number.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter mobile number", Toast.LENGTH_SHORT).show();


        } else if (ed_mobile_number.getText().toString().length() != 10) {
            // Only the length is checked here: exactly 10 characters.
            Toast.makeText(mContext, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();


        } else if (!"".equals(ed_alternate_number.getText().toString()) && ed_alternate_number.getText().toString().length() != 10) {
            // The alternate number is optional, but when given it must also be 10 characters.
            Toast.makeText(mContext, "Please enter valid alternate mobile number", Toast.LENGTH_SHORT).show();


        } else if (ed_email_id.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter email id", Toast.LENGTH_SHORT).show();


        } else if (!regex_matcher(emailPattern, ed_email_id.getText().toString())) {
            Toast.makeText(mContext, "Please enter valid EmailId!", Toast.LENGTH_SHORT).show();

        } else if (ed_pan_number.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter PAN card number", Toast.LENGTH_SHORT).show();

        } else if (!regex_matcher(patternPan, ed_pan_number.getText().toString())) {
            Toast.makeText(mContext, "Please enter valid PAN card number", Toast.LENGTH_SHORT).show();

        } else if (panCardImg == null || "".equals(panCardImg)) {

                Toast.makeText(mContext, "Take PAN card image", Toast.LENGTH_LONG).show();
            } else if (ed_aadhaar_number.getText().toString().equals("")) {
                Toast.makeText(mContext, "Please enter Aadhaar card number", Toast.LENGTH_SHORT).show();
            } else if (ed_aadhaar_number.getText().toString().length() < 12 || ed_aadhaar_number.getText().toString().length() > 12) {
                Toast.makeText(mContext, "Please enter valid Aadhaar card number", Toast.LENGTH_SHORT).show();

            } else if (aadhaarCardImg == null || "".equals(aadhaarCardImg)) {
                Toast.makeText(mContext, "Take Aadhaar card image", Toast.LENGTH_LONG).show();


            } else
                isRegistered = true;

        return isRegistered;
    }

    private boolean validationCheckingFor4thPage() {
        // Step 4: company, model number, model photo and purchase date.
        boolean isRegistered = false;


        if (dropdown_vehicle_company.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please select vehicle company", Toast.LENGTH_SHORT).show();

        } else if (ed_model_number.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter model number", Toast.LENGTH_SHORT).show();

        } else if (VehicleModelImg == null || "".equals(VehicleModelImg)) {
            Toast.makeText(mContext, "Take model image", Toast.LENGTH_LONG).show();
        } else if (ed_vehicle_purchase_date.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please select purchase date", Toast.LENGTH_SHORT).show();
        } else
            isRegistered = true;
        return isRegistered;

    }


    private boolean validationCheckingFor5thPage() {
        // Step 5: fuel type, then the engine number and photo, the chassis number and photo, and
        // the km run and photo.
        boolean isRegistered = false;

        if (dropdown_fuel_type.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please select fuel type", Toast.LENGTH_SHORT).show();

        } else if (ed_engine_no.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter engine number", Toast.LENGTH_SHORT).show();

        } else if ("".equals(EngineNumberImg) || EngineNumberImg == null) {
            // "".equals is false for null, so the null test after it still catches a null string.
            Toast.makeText(mContext, "Take vehicle engine image", Toast.LENGTH_LONG).show();
        } else if (ed_chassis_no.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter chassis number", Toast.LENGTH_SHORT).show();

        } else if ("".equals(ChassisNoImg) || ChassisNoImg == null) {
            Toast.makeText(mContext, "Take Chassis image", Toast.LENGTH_SHORT).show();
        } else if (ed_km_run.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter km run", Toast.LENGTH_SHORT).show();

        } else if ("".equals(KMrunImg) || KMrunImg == null) {
            Toast.makeText(mContext, "Take km run image", Toast.LENGTH_SHORT).show();
        } else {
            isRegistered = true;

        }

        return isRegistered;
    }


    private boolean validationCheckingFor6thPage() {
        // Step 6: the insurance number and photo and every bank field, including the GST number,
        // are required.
        boolean isRegistered = false;

        if (ed_insurance_no.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter insurance number", Toast.LENGTH_SHORT).show();

        } else if ("".equals(VehicleInsuranceImg) || VehicleInsuranceImg == null) {
            Toast.makeText(mContext, "Take vehicle insurance image", Toast.LENGTH_SHORT).show();
        } else if (ed_name_as_bank.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter name as bank", Toast.LENGTH_SHORT).show();

        }
        else if (ed_bank_ac_no.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter Account No", Toast.LENGTH_LONG).show();

        }
        else if (ed_branch_name.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter branch name", Toast.LENGTH_SHORT).show();

        }
        else if (ed_bank_name.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter bank name", Toast.LENGTH_SHORT).show();


        } else if (ed_gst_no.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter GST nos.", Toast.LENGTH_SHORT).show();


        } else
            isRegistered = true;
        return isRegistered;

    }

    private boolean validationCheckingFor7thPage() {
        // Step 7: all four vehicle photos must be present, checked in the order front, back,
        // inside 1, inside 2.
        boolean isRegistered = false;

        if ("".equals(frontImg) || frontImg == null) {
            Toast.makeText(mContext, "Take vehicle front image", Toast.LENGTH_LONG).show();
        } else if ("".equals(backImg) || backImg == null) {
            Toast.makeText(mContext, "Take vehicle back image", Toast.LENGTH_SHORT).show();
        } else if ("".equals(car1Img) || car1Img == null) {
            Toast.makeText(mContext, "Take vehicle inside car1 image", Toast.LENGTH_SHORT).show();
        } else if ("".equals(car2Img) || car2Img == null) {
            Toast.makeText(mContext, "Take vehicle inside car2 image", Toast.LENGTH_SHORT).show();
        }  else {
            isRegistered = true;
        }
        return isRegistered;

    }

}
