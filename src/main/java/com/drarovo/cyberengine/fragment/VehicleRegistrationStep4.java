/*
 * Runs the vehicle-company, model-number, model-photo and purchase-date step of a registration
 * form. When the view is built, initView uses the "ForEditData" mode and the static Constants
 * navigation flags to decide whether to fill the fields from a stored record, from this step's own
 * saved JSON, or not at all. The company list is then taken from the host activity. Tapping the
 * photo label fetches and geocodes the location before the camera opens, and the photo is shown
 * watermarked. Each of the three buttons snapshots the fields into frag4list (submit only after
 * validation), stores it through saveData, then hands control to the host through listeners set in
 * onAttach.
 */
package com.drarovo.cyberengine.fragment;

import static android.app.Activity.RESULT_OK;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.drarovo.cyberengine.models.RegVehicleListDataModel.GetVehicleRegListItem;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.drarovo.cyberengine.models.VehicleRegStep4Model;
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
import java.util.List;
import java.util.Locale;

/**
 * The fragment keeps the step's input both in its views and in fields such as vehicleCompanyNameId
 * and VehicleModelImg, because the buttons build the saved snapshot from both.
 */
public class VehicleRegistrationStep4 extends BaseFragment implements View.OnClickListener {

    private VolleyTaskManager volleyTaskManager;
    private Context mContext;
    private Prefs mPrefs;

    private long mLastClickTime = 0;


    private EditText  ed_model_number,ed_vehicle_purchase_date,ed_vehicle_reg_date,ed_vehicle_seat_capacity,ed_mileage_per_hour;
    private DropDownViewForXML dropdownTown, dropdownProject, dropdown_dept, dropdown_emp, dropdown_vehicle_company, dropdownTask,dropdownVehicleType;

    private ArrayList<SpinnerModel> vehicleCompanyList = new ArrayList<>();
    private TextView vehicleModelImageTv,vehicleImageTv,noPlateImageTv,meterBoxImageTv, driverImageTv,noPersonAddedTv,addTravellingWithTv,currDateTv,tv_timer_count;
    private RecyclerView rcvCheckinCheckoutTime;
    private ImageView vehicleModelImageIv,vehicleImageIv,noPlateImageIv,meterBoxImageIv, driverImageIv;
    private Button saveAsdraft,btn_punchin,btn_punchout,submitBtn,previous;

    private PermissionHelper permissionHelper;
    /**
     * Stay 0 until a location fetch returns non-zero values, which are rounded to five decimals;
     * they feed the "Lat:/Long:" watermark text.
     */
    private double currLat = 0, currLng = 0;

    /**
     * vehicleModelBImg holds the watermarked model photo shown on screen; onClick prefers it over
     * the VehicleModelImg string when opening the enlarged view.
     */
    private Bitmap vehicleModelBImg = null, vehicleNoPlateBImg = null, vehicleMeterReadingBImg = null, driverBImg = null;

    Handler handler = new Handler();
    private int length = 2 * 60 * 1000;
    private CheckInCheckOutTimeListAdapter checkInCheckOutTimeListAdapter;
    private int decision = 0;
    String current = "";
    boolean Decimals=true;
    String Separator=".";
    boolean Spacing=false;
    boolean Delimiter=false;
    String Currency="";


    /**
     * Millisecond values of the last picked dates; 0 means nothing has been picked, so the picker
     * opens on today instead.
     */
    private long StartDatelng = 0;
    private long EndDatelng = 0;
    private DatePickerDialog endDatePickerDialog = null;
    private DatePickerDialog startDatePickerDialog = null;
    /**
     * StartDate and EndDate keep the picked dates as yyyy-MM-dd text; an empty string means no
     * limit is applied to the other picker.
     */
    private String ProjectCode = "", StartDate = "", EndDate = "";


    private TextView mStartDateTV,mEndDateTV,mDateSpaneShowTV;


    String[] listVehicleCompanyName = new String[]{"Hyundai", "Honda", "Maruti","TATA", "Others"};
    /**
     * Set by a dropdown pick, by loadData, or from the edit record, and saved in the snapshot
     * alongside the visible dropdown text.
     */
    private String vehicleCompanyName = "";

    private String vehicleCompanyNameId = "";

    private String vehicleModelNos = "";

    /**
     * Every button clears this list and adds exactly one snapshot before saving, so the stored
     * JSON is a one-element array and readers use element 0.
     */
    private ArrayList<VehicleRegStep4Model> frag4list = new ArrayList<>();

    /**
     * Assigned in onAttach from the host activity; the submit and previous buttons use it to
     * switch to "step5" or "step3".
     */
    FragmentToFragmentCallListener fragmentToFragmentCallListener;

    // geocoded address of the current location
    Intent intent;
    /**
     * Filled from the first reverse-geocoding result in fetchLocationForCamera; knownName keeps
     * that result's feature name and goes into the photo watermark.
     */
    List<Address> addresses;
    Geocoder geocoder;
    private String knownName = "";

    private String address, city, state, country, postalCode;

    public VehicleRegistrationStep4() {
    }

    /**
     * Takes no arguments; all starting state comes from shared preferences and the Constants flags
     * read in initView.
     */
    public static VehicleRegistrationStep4 newInstance() {
        VehicleRegistrationStep4 fragment = new VehicleRegistrationStep4();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initView must run before prepareVehicleCompanyNameDropDownList, because the latter reads
     * frag4list, forEditAddView and getVehicleRegListItem, which initView sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vehicle_reg_step4, container, false);
        mContext = getActivity();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        initView(v);
        performDropdownClickOperations();
        prepareVehicleCompanyNameDropDownList();
        return v;
    }

    /**
     * Both casts require the host activity to implement FragmentToFragmentCallListener and
     * ImageFetchingCallBack; otherwise a ClassCastException is thrown at attach time, before any
     * button can use them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragment(context);
        fragmentToFragmentCallListener= (FragmentToFragmentCallListener) requireActivity();
        imageFetchingCallBack = (ImageFetchingCallBack) requireActivity();
    }

    private void initFragment(Context context) {
        this.mContext = context;
        volleyTaskManager = new VolleyTaskManager(context);
        mPrefs = new Prefs(mContext);
    }

    private void initView(View v) {
        permissionHelper = new PermissionHelper();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);

        vehicleModelImageTv = v.findViewById(R.id.vehicleModelImageTv);;
        vehicleModelImageIv = v.findViewById(R.id.vehicleModelImageIv);
        ed_vehicle_purchase_date=v.findViewById(R.id.ed_vehicle_purchase_date);
        dropdown_vehicle_company = v.findViewById(R.id.dropdown_vehicle_company);
        ed_model_number = v.findViewById(R.id.ed_model_number);
        submitBtn = v.findViewById(R.id.submitBtn);

        previous = v.findViewById(R.id.previous);
        saveAsdraft = v.findViewById(R.id.saveAsdraft);



        // Resets the save-and-next flag each time the view is built; the submit and previous
        // buttons set it again when they leave this step.
        Constants.CLICK_SAVE_AND_NEXT=false;
        Gson gson = new Gson();
        // The record being edited ("AllJsonDataVehicle") and the mode ("ForEditData") are read
        // from the default preferences. This is a different store from the "shared preferences"
        // file used by saveData and loadData.
        SharedPreferences myRef= PreferenceManager.getDefaultSharedPreferences(getActivity());
        String json=myRef.getString("AllJsonDataVehicle", "default value");
        forEditAddView=myRef.getString("ForEditData", "default value");

        // Edit mode: the record is parsed once and kept in getVehicleRegListItem, which
        // prepareVehicleCompanyNameDropDownList later uses to match the company id.
        if("Edit".equals(forEditAddView)) {
            getVehicleRegListItem = gson.fromJson(json, GetVehicleRegListItem.class);

            VRN_NUMBER=getVehicleRegListItem.getVRN();
            VEHICLE_REG_ID=getVehicleRegListItem.getVEHICLEREGID();


            if(!Constants.CLICK_SAVE_AND_NEXT) {
                if (!Constants.CLICK_PREVIOUS_BUTTON) {

                    // If the record has an empty purchase date or model number, this step was not
                    // completed in it, so the locally saved snapshot is restored instead.
                    if ("".equals(getVehicleRegListItem.getPURCHASEDATE()) || "".equals(getVehicleRegListItem.getMODELNUMBER())) {
                        loadData();
                    } else {

                        // The raw company value is shown first;
                        // prepareVehicleCompanyNameDropDownList later replaces it with the display
                        // name when it matches a spinner id.
                        vehicleCompanyName = getVehicleRegListItem.getVEHICLECOMPANY();
                        dropdown_vehicle_company.setText(vehicleCompanyName);

                        ed_model_number.setText(getVehicleRegListItem.getMODELNUMBER());

                        // In edit mode the model image is the record's stored value, handed
                        // straight to Glide rather than decoded as Base64.
                        VehicleModelImg = getVehicleRegListItem.getMODELNUMBERIMG();
                        Glide.with(getActivity()).load(VehicleModelImg).into(vehicleModelImageIv);

                        // These four image values are not shown here; they are only passed on to
                        // the host when Save as draft is pressed.
                        frontImg=getVehicleRegListItem.getFRONTIMG();
                        backImg=getVehicleRegListItem.getBACKIMG();
                        car1Img=getVehicleRegListItem.getINSIDECARFIRSTIMG();
                        car2Img=getVehicleRegListItem.getINSIDECARSECONDIMG();

                        ed_vehicle_purchase_date.setText(getVehicleRegListItem.getPURCHASEDATE());



                        // The draft button stays visible only for records whose stage is "1"; any
                        // other stage hides it.
                        if("1".equals(getVehicleRegListItem.getVEHICLEREGSTAGE())){
                                saveAsdraft.setVisibility(View.VISIBLE);

                        }else{
                            saveAsdraft.setVisibility(View.GONE);

                        }


                    }
                } else {
                    loadData();
                }
            }


        }else if("Add".equals(forEditAddView)){
            // Add mode: saved data is restored after returning through Previous or when the
            // populate flag is set; the registration ids are "0" for a new record.
            if(!Constants.CLICK_SAVE_AND_NEXT) {
                if (!Constants.CLICK_PREVIOUS_BUTTON) {
                    if (Constants.CLICK_SAVE_BUTTON_DATA_POPULATE) {
                        loadData();
                        saveAsdraft.setVisibility(View.VISIBLE);
                        VRN_NUMBER="0";
                        VEHICLE_REG_ID="0";
                    } else {
                        saveAsdraft.setVisibility(View.VISIBLE);
                        VRN_NUMBER="0";
                        VEHICLE_REG_ID="0";

                    }
                } else {
                    loadData();

                }
            }
        }else {
            // Any mode other than "Edit" or "Add", including the "default value" fallback, hides
            // the draft button and leaves the fields empty.
            saveAsdraft.setVisibility(View.GONE);
        }

        vehicleModelImageTv.setOnClickListener(this);
        vehicleModelImageIv.setOnClickListener(this);
        ed_vehicle_purchase_date.setOnClickListener(this);

        // Submit validates first; only a complete form is saved and followed by a switch to step
        // 5.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validationChecking()){

                    if(frag4list!=null){
                        frag4list.clear();
                    }

                    // These static flags tell the next fragment and a later return to this one
                    // whether to restore saved data; in Add mode the populate flag is cleared once
                    // the step is completed.
                    Constants.CLICK_SAVE_AND_NEXT=true;
                    Constants.CLICK_PREVIOUS_BUTTON=false;
                    if("Add".equals(forEditAddView)) {
                        Constants.CLICK_SAVE_BUTTON_DATA_POPULATE=false;
                    }


                    // Argument order is company name, company id, model number, purchase date,
                    // then the model image string (URL or un-watermarked Base64).
                    frag4list.add(new VehicleRegStep4Model(
                            dropdown_vehicle_company.getText().toString(),
                            vehicleCompanyNameId.toString(),
                            ed_model_number.getText().toString(),
                            ed_vehicle_purchase_date.getText().toString(),
                            VehicleModelImg));

                    saveData(frag4list);


                    fragmentToFragmentCallListener.fragmentTofragmentCall(1,"step5");

                }
            }
        });

        // Previous skips validation and saves partial input, so that coming back from step 3
        // restores it through loadData because CLICK_PREVIOUS_BUTTON is true.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(frag4list!=null){
                    frag4list.clear();
                }

                // In Add mode the populate flag is also set, so the Add branch of initView
                // restores the snapshot on return even without the previous flag.
                if("Add".equals(forEditAddView)) {

                    Constants.CLICK_PREVIOUS_BUTTON = true;
                    Constants.CLICK_SAVE_AND_NEXT=true;
                    Constants.CLICK_SAVE_BUTTON_DATA_POPULATE=true;
                }else{
                    Constants.CLICK_PREVIOUS_BUTTON = true;
                    Constants.CLICK_SAVE_AND_NEXT=true;
                }


                frag4list.add(new VehicleRegStep4Model(
                        dropdown_vehicle_company.getText().toString(),
                        vehicleCompanyNameId.toString(),
                        ed_model_number.getText().toString(),
                        ed_vehicle_purchase_date.getText().toString(),
                        VehicleModelImg));

                saveData(frag4list);
                fragmentToFragmentCallListener.fragmentTofragmentCall(1,"step3");

            }
        });

        // Save as draft skips validation, saves the snapshot, and marks the draft as coming from
        // "frag4" with SAVE_AND_CONFIRM "1" before calling the host.
        saveAsdraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(frag4list!=null){
                    frag4list.clear();
                }
                Constants.SAVE_AND_CONFIRM="1";

                Constants.CLICK_FRAGMENT_NAME_SAVE_AS_DRAFT="frag4";

                // All navigation flags are cleared so the draft save is not read as a forward or
                // backward move.
                Constants.CLICK_SAVE_AND_NEXT=false;
                Constants.CLICK_PREVIOUS_BUTTON=false;
                Constants.CLICK_SAVE_BUTTON_DATA_POPULATE=false;


                frag4list.add(new VehicleRegStep4Model(
                        dropdown_vehicle_company.getText().toString(),
                        vehicleCompanyNameId.toString(),
                        ed_model_number.getText().toString(),
                        ed_vehicle_purchase_date.getText().toString(),
                        VehicleModelImg));

                saveData(frag4list);

                // The four image values and ids come from the edit record; in Add mode they keep
                // their initial values or the "0" ids set in initView.
                imageFetchingCallBack.onImageFetchCompleted(frontImg,backImg,car1Img,car2Img,VRN_NUMBER,VEHICLE_REG_ID);



            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears; for
     * example, an empty company and an empty model number together show only "Please select
     * vehicle company".
     */
    private boolean validationChecking(){

        boolean isValid = true;

        if (dropdown_vehicle_company.getText().toString().equals("")) {

            Toast.makeText(mContext, "Please select vehicle company", Toast.LENGTH_SHORT).show();
            isValid = false;

        } else if (ed_model_number.getText().toString().equals("")) {

            Toast.makeText(mContext, "Please enter model number", Toast.LENGTH_SHORT).show();
            isValid = false;

        } else if (VehicleModelImg == null || "".equals(VehicleModelImg)) {

            Toast.makeText(mContext, "Take model image", Toast.LENGTH_LONG).show();
            isValid = false;

        } else if (ed_vehicle_purchase_date.getText().toString().equals("")) {

            Toast.makeText(mContext, "Please select purchase date", Toast.LENGTH_SHORT).show();
            isValid = false;
        }

        return isValid;

    }



    /**
     * The list is written as a JSON array under key "frag4". apply() stores the change in memory
     * at once and writes it to disk in the background, so an immediate loadData sees it.
     */
    private void saveData(ArrayList<VehicleRegStep4Model> frag4list) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Gson gson = new Gson();
        String json = gson.toJson(frag4list);

        editor.putString("frag4", json);
        editor.apply();
    }

    /**
     * Reads the snapshot written by saveData; with no "frag4" entry, Gson returns null for the
     * null string and the list becomes empty.
     */
    private void loadData() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("frag4", null);
        Type type = new TypeToken<ArrayList<VehicleRegStep4Model>>() {
        }.getType();
        frag4list = gson.fromJson(json, type);

        if (frag4list == null) {
            frag4list = new ArrayList<>();
        } else {
            // Relies on the saved array having an element at 0; every writer in this fragment
            // stores exactly one.
            dropdown_vehicle_company.setText( frag4list.get(0).getVehicleCompanyName());
            vehicleCompanyName = frag4list.get(0).getVehicleCompanyName();
            vehicleCompanyNameId = frag4list.get( 0 ).getVehicleCompanyNameId();
            ed_model_number.setText( frag4list.get( 0 ).getEd_model_number() );
            ed_vehicle_purchase_date.setText( frag4list.get( 0 ).getEd_vehicle_purchase_date() );

            VehicleModelImg=frag4list.get(0).getVehicleModelImg();
            // URLs (http: or https:) are loaded with Glide; any other non-empty value is treated
            // as Base64 and re-watermarked by setImage, which ignores empty strings.
            if (VehicleModelImg == null) VehicleModelImg = "";
            if (VehicleModelImg.startsWith("http:") || VehicleModelImg.startsWith("https:")) {
                Glide.with(getActivity())
                        .load(VehicleModelImg)
                        .into(vehicleModelImageIv);
            } else if (frag4list.get(0).getVehicleModelImg() != null) {
                setImage(VehicleModelImg);
            }
        }


    }

    /**
     * Decodes the Base64 photo and watermarks it again. The time and place come from the current
     * session, not the capture: before any location fetch the coordinates read "Lat: 0.0" and
     * "Long: 0.0".
     */
    private void setImage(String image) {

        if (!"".equals(image)) {

            vehicleModelBImg = Utils.getBitmapImageFromBase64(image);


            String latt = "Lat: " + currLat;
            String longg = "Long: " + currLng;

            String knownName = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss")
                    + ", " + this.knownName;
            // The date-time and place text go on top first, then Utils2 adds the coordinate text
            // to the already stamped bitmap.
            vehicleModelBImg = getWatermarkBitmapImageNew(knownName, vehicleModelBImg);
            vehicleModelBImg = Utils2.Companion.getWatermarkBitmap(vehicleModelBImg, latt + "," + longg);
            Bitmap imgBitmp = vehicleModelBImg;
            vehicleModelImageIv.setImageBitmap(imgBitmp);

        }
    }


    /**
     * The clicked position indexes vehicleCompanyList directly, which works because the dropdown's
     * names array is built in the same order from that list.
     */
    private void performDropdownClickOperations() {

        // Select Vehicle Company
        dropdown_vehicle_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dropdown_vehicle_company.setTag(vehicleCompanyList.get(i).getSpinnerId());
                vehicleCompanyNameId = vehicleCompanyList.get(i).getSpinnerId();
                vehicleCompanyName = vehicleCompanyList.get(i).getSpinnerName();
            }
        });
    }

    /**
     * Takes the host activity's company list by reference, so mContext must be a
     * VechicleRegistrationActivity. The names array at the same indexes becomes the dropdown
     * items.
     */
    private void prepareVehicleCompanyNameDropDownList() {
        vehicleCompanyList.clear();

        vehicleCompanyList = ((VechicleRegistrationActivity) mContext).vehicleCompany;
        if (vehicleCompanyList.size() > 0) {
            String[] tempCompanyNames = new String[vehicleCompanyList.size()];
            for (int i = 0; i < vehicleCompanyList.size(); i++) {
                tempCompanyNames[i] = vehicleCompanyList.get(i).getSpinnerName();
            }
            dropdown_vehicle_company.setItems(tempCompanyNames);
            // A snapshot restored by loadData takes priority for the shown name and id; otherwise
            // a hint is shown.
            if(frag4list!=null && frag4list.size()>0){
                dropdown_vehicle_company.setText(frag4list.get(0).getVehicleCompanyName());
                vehicleCompanyName = frag4list.get(0).getVehicleCompanyName();
                vehicleCompanyNameId = frag4list.get(0).getVehicleCompanyNameId();
            }else{
                dropdown_vehicle_company.setHint("Select Vehicle Company");
            }

            // In edit mode, unless returning through Previous, the record's company value is
            // matched against each spinner id. If it equals the second entry's id, for example,
            // the text becomes that entry's name and that id is kept.
            if("Edit".equals(forEditAddView) && !Constants.CLICK_PREVIOUS_BUTTON){
                for (int i = 0; i < vehicleCompanyList.size(); i++) {
                    if (getVehicleRegListItem.getVEHICLECOMPANY().equals(vehicleCompanyList.get(i).getSpinnerId())) {

                        dropdown_vehicle_company.setText(vehicleCompanyList.get(i).getSpinnerName());
                        vehicleCompanyNameId = vehicleCompanyList.get(i).getSpinnerId();
                    }
                }
            }

        } else {
            // With an empty host list the dropdown has no items, so validation keeps failing on
            // the company.
            dropdown_vehicle_company.setHint("Vehicle not available");
        }
    }

    /**
     * The purchase-date field opens the start picker; the model image opens an enlarged view; the
     * image label starts a location fetch and then the camera, with permission code 101 and result
     * code 201.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ed_vehicle_purchase_date:
                openCalender(true);
                break;
            case R.id.ed_vehicle_reg_date:
                openCalender(false);
                break;

            case R.id.vehicleModelImageIv:
                // A bitmap captured or decoded in this session is shown directly; otherwise the
                // dialog gets the stored string, such as an edit record's URL.
                if (vehicleModelBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Vehicle Model",
                            vehicleModelBImg).show();
                } else {
                    new ImageLargeViewDialog(mContext, VehicleModelImg, "Vehicle Model", null).show();
                }
                break;

            case R.id.vehicleModelImageTv:
                fetchLocationForCamera(mContext, 101, 201);
                break;
        }
    }

    /**
     * Only the first grant result is checked. Codes 101 to 104 reopen the camera with result codes
     * 201 to 204, and onActivityResult handles only 201. An empty or denied result shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 101:
                    // The location was already fetched before openCamera asked for permission, so
                    // the camera reopens here without fetching it again.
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
     * Shows a progress dialog that the location callback hides. The camera opens only if both
     * latitude and longitude are non-zero; otherwise an alert is shown and no photo is taken.
     */
    private void fetchLocationForCamera(Context context, int permissionReqCode, int safrReqCode) {
        volleyTaskManager.showProgressDialog();
        GetLocationService getLocationService = new GetLocationService();
        getLocationService.getCurrentLocation(context, new CELocationCallback() {
            @Override
            public void onLocationFetchCompleted(Location location) {
                volleyTaskManager.hideProgressDialog();
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                if (lat != 0 && lng != 0) {
                    currLat = lat;
                    currLng = lng;

                    // US symbols make the decimal separator a dot, so Double.parseDouble reads the
                    // text in any device locale; for example, 22.5726459 is formatted as
                    // "22.57265" and parsed back as 22.57265.
                    DecimalFormat df=new DecimalFormat("##.#####", DecimalFormatSymbols.getInstance(Locale.US));
                    currLat=Double.parseDouble(df.format(currLat));
                    currLng=Double.parseDouble(df.format(currLng));


                    // Reverse geocoding runs inside the location callback and asks for at most one
                    // address. On IOException the earlier address fields stay as they were and the
                    // camera still opens.
                    geocoder = new Geocoder(getActivity(), Locale.getDefault());

                    try {
                        addresses = geocoder.getFromLocation(
                                currLat,
                                currLng,
                                1);
                        if (addresses != null && !addresses.isEmpty()) {
                            address = addresses.get(0).getAddressLine(0);
                            city = addresses.get(0).getLocality();
                            state = addresses.get(0).getAdminArea();
                            country = addresses.get(0).getCountryName();
                            postalCode = addresses.get(0).getPostalCode();
                            knownName = addresses.get(0).getFeatureName();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    openCamera(context, permissionReqCode, safrReqCode);
                } else {
                    Utils.showAlertDialogOk(context, "Some error occured! Please try again.");
                }
            }
        });
    }

    /**
     * Without camera permission it only requests it with permissionReqCode, and
     * onRequestPermissionsResult calls back here. With permission, a device with no camera gets a
     * toast.
     */
    private void openCamera(Context context, int permissionReqCode, int safrReqCode) {
        if (permissionHelper.isCameraPermissionAllowed(context)) {
            if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                // An image-capture intent without EXTRA_OUTPUT returns a small bitmap in the
                // result's "data" extra, which onActivityResult reads.
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intentCamera, safrReqCode);
            } else {
                Toast.makeText(mContext, "Camera not found!", Toast.LENGTH_SHORT).show();
            }
        } else {
            permissionHelper.requestCameraPermission(mContext, permissionReqCode);
        }
    }

    /**
     * Set in onAttach from the host activity and used only by the Save as draft button.
     */
    ImageFetchingCallBack imageFetchingCallBack;
    String frontImg="",backImg="",car1Img="",car2Img="",VehicleModelImg,VRN_NUMBER="",VEHICLE_REG_ID="";

    //for edit data scenario
    String forEditAddView="";
    GetVehicleRegListItem getVehicleRegListItem;





    /**
     * Only result code 201 with RESULT_OK is handled; a cancelled capture leaves the previous
     * photo and string as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 && resultCode == RESULT_OK) {
            vehicleModelBImg = (Bitmap) data.getExtras().get("data");
            // The Base64 string is taken before watermarking, so the saved value is the plain
            // photo and setImage adds the watermark again when it is restored.
            VehicleModelImg = Utils.getBase64FromBitmapImage(vehicleModelBImg);
            String latt = "Lat: " + currLat;
            String longg = "Long: " + currLng;
            String knownName = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ",  " + this.knownName;
            vehicleModelBImg = getWatermarkBitmapImageNew(knownName, vehicleModelBImg);
            vehicleModelBImg = Utils2.Companion.getWatermarkBitmap(vehicleModelBImg, latt + "," + longg);

            Glide.with(getActivity())
                .load(vehicleModelBImg)
                .into(vehicleModelImageIv);

        }
    }

    /**
     * Draws the given text at the top-left corner (0,0), white on black with text size 4.5, and
     * returns the builder's output bitmap. Callers pass the date-time and place text.
     */
    private Bitmap getWatermarkBitmapImageNew(String userName, Bitmap bitmap) {
        WatermarkText watermarkText1 = new WatermarkText(userName)
                .setPositionX(0.0)
                .setPositionY(0.0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(4.5);

        List<WatermarkText> lst = new ArrayList<>();
        lst.add(watermarkText1);

        WatermarkBuilder wmBuilder = WatermarkBuilder.create(mContext, bitmap)
                .loadWatermarkTexts(lst);

        Bitmap outBitmap = wmBuilder.getWatermark().getOutputImage();
        return outBitmap;

    }

    /**
     * true opens the purchase-date picker and false the registration-date picker; each opens on
     * its last picked day, or today if none.
     */
    private void openCalender(final boolean isStart) {
        if (isStart) {
            final Calendar startsCalendar = Calendar.getInstance();
            if (StartDatelng != 0) {
                startsCalendar.setTimeInMillis(StartDatelng);
            }

            startDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    // The picker's month is zero-based, like Calendar's, so picking the 5th of the
                    // third month gives monthOfYear 2 and text ending in "-03-05".
                    startsCalendar.set(year, monthOfYear, dayOfMonth);
                    StartDate = formatter.format(startsCalendar.getTime());
                  ed_vehicle_purchase_date.setText(formatter.format(startsCalendar.getTime()));
                    // Remembering the chosen time lets the next opening of the picker start on
                    // that day.
                    StartDatelng = startsCalendar.getTimeInMillis();
                }
            }, startsCalendar.get(Calendar.YEAR), startsCalendar
                    .get(Calendar.MONTH),
                    startsCalendar.get(Calendar.DAY_OF_MONTH));
            // Once a registration date has been picked, it sets the latest day the purchase-date
            // picker allows.
            if (!EndDate.equalsIgnoreCase("")) {
                startDatePickerDialog.getDatePicker().setMaxDate(Utils
                        .dateToMilliSecound(EndDate, "dd/MM/yyyy"));
            }
            startDatePickerDialog.show();
        } else {
            final Calendar endsCalendar = Calendar.getInstance();
            if (EndDatelng != 0) {
                endsCalendar.setTimeInMillis(EndDatelng);
            }

            endDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    endsCalendar.set(year, monthOfYear, dayOfMonth);
                    EndDate = formatter.format(endsCalendar.getTime());
                    ed_vehicle_reg_date.setText(formatter.format(endsCalendar.getTime()));
                    EndDatelng = endsCalendar.getTimeInMillis();
                }
            }, endsCalendar.get(Calendar.YEAR), endsCalendar
                    .get(Calendar.MONTH),
                    endsCalendar.get(Calendar.DAY_OF_MONTH));
            // Once a purchase date has been picked, it sets the earliest day the registration-date
            // picker allows.
            if (!StartDate.equalsIgnoreCase("")) {
                endDatePickerDialog.getDatePicker().setMinDate(Utils
                        .dateToMilliSecound(StartDate, "dd/MM/yyyy"));
            }
            endDatePickerDialog.show();
        }
    }


}
