/*
 * Step five of a multi-step vehicle registration form collects fuel type, engine number, chassis
 * number and km run, and each number is paired with a camera photo. It fills its fields from one
 * of two sources: a JSON vehicle record in the default shared preferences (edit mode), or its own
 * saved JSON list under the key "frag5". Static flags in Constants, set by the navigation buttons,
 * choose between them. A photo capture first fetches and reverse-geocodes the location, then opens
 * the camera; onActivityResult stores the thumbnail as Base64 and draws time, place name and
 * coordinates on it. Next, previous and save-as-draft each save the current values to "frag5"
 * before calling the host activity through listener interfaces.
 */
package com.drarovo.cyberengine.fragment;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.drarovo.cyberengine.models.VehicleRegStep5Model;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VehicleRegistrationStep5 extends BaseFragment implements View.OnClickListener {

    
    /**
     * Assigned by initFragment from both onAttach and onCreateView. Used for toasts and
     * preferences, and cast to the host activity when the fuel list is built.
     */
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private DropDownViewForXML dropdownProject, dropdownTask, dropdownVehicleType, dropdownTown, dropdown_emp, dropdown_dept, dropdown_fuel_type;
    private RecyclerView rcvCheckinCheckoutTime;
    private CheckInCheckOutTimeListAdapter checkInCheckOutTimeListAdapter;
    private TextView addTravellingWithTv, noPersonAddedTv,currDateTv,tv_timer_count;
    private Button btn_punchin,btn_punchout;
    private long mLastClickTime = 0;
    private Button submitBtn,previous,saveAsdraft;
    /**
     * Replaced by a copy of the host's list in prepareVehicleFuelTypeDropDownList. Dropdown click
     * positions index straight into it.
     */
    private ArrayList<SpinnerModel> vehicleFuelTypeList = new ArrayList<>();

    /**
     * Both stay 0.0 until fetchLocationForCamera gets a fix in which neither coordinate is zero.
     * They are then rounded to at most five decimals, and both watermark passes read them.
     */
    private double currLat =0.0, currLng = 0.0;
    /**
     * These hold the watermarked bitmaps shown on screen. When one is null, onClick gives the
     * large-view dialog the matching image string instead.
     */
    private Bitmap vehicleEngineBImg =null, vehicleChassisBImg =null, vehicleMeterReadingBImg =null, driverBImg =null;
    private TextView vehicleImageTv,driverImageTv,engineImageTv,chassisImageTv,noPlateImageTv,meterBoxImageTv,kmRunImageTv;
    private ImageView vehicleImageIv,driverImageIv,engineImageIv,chassisImageIv,noPlateImageIv,meterBoxImageIv,kmRunImageIv;
    private EditText ed_engine_no,ed_chassis_no,ed_km_run,ed_fuel_capacity;
    Handler handler = new Handler();
    private int length = 120000;
    private int decision = 0;
    /**
     * vehicleFuelTypeNameId is the id that gets saved. It is set by a dropdown click, by loadData,
     * or by the edit-mode match against the record's FUELTYPE.
     */
    private String vehicleFuelTypeName = "", vehicleFuelTypeNameId = "";
    private String vehicleEngineNos = "", vehicleChassisNo = "", vehicleKmRun = "";

    String[] listVehicleFuelType = {"Petrol", "Diesel", "Electric"};

    Geocoder geocoder;
    List<Address> addresses;
    /**
     * knownName starts empty and takes the geocoder's feature name, which can be null. It becomes
     * the place text in every watermark.
     */
    private String address, city, state, country, postalCode, knownName = "";
    private PermissionHelper permissionHelper;

    /**
     * Each save clears this list and adds exactly one model, and loadData reads only element 0, so
     * it holds one entry once data exists.
     */
    private ArrayList<VehicleRegStep5Model> frag5list = new ArrayList<>();
    Intent intent;
    /**
     * Both listener fields refer to the host activity, cast in onAttach.
     */
    FragmentToFragmentCallListener fragmentToFragmentCallListener;
    ImageFetchingCallBack imageFetchingCallBack;
    GetVehicleRegListItem getVehicleRegListItem;
    /**
     * Each image string is either an http(s) URL taken from the server record or the Base64 of a
     * captured thumbnail. validationChecking requires all three to be non-null and non-empty.
     */
    String EngineNumberImg,ChassisNoImg,KMrunImg;
    /**
     * Holds "Edit", "Add" or the fallback "default value" when the key is absent; initView and the
     * button handlers branch on it.
     */
    String forEditAddView = "";
    /**
     * Passed to the draft callback. Every add-mode path in initView sets both ids to "0".
     */
    String VRN_NUMBER="";
    String VEHICLE_REG_ID="";
    /**
     * In edit mode these are copied from the record. They are passed unchanged to the draft
     * callback.
     */
    String frontImg="";
    String backImg="";
    String car1Img="";
    String car2Img="";

    String current = "";
    boolean Decimals = true;
    String Separator = ".";
    boolean Spacing = false;
    boolean Delimiter = false;
    String Currency = "";

    public static VehicleRegistrationStep5 newInstance(){
        VehicleRegistrationStep5 vehicleRegistrationStep5 = new VehicleRegistrationStep5();
        return vehicleRegistrationStep5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    
    /**
     * initView needs mContext, so initFragment runs first. prepareVehicleFuelTypeDropDownList
     * reads forEditAddView, getVehicleRegListItem and any list loaded by loadData, all set in
     * initView, so it must run last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vehicle_reg_step5, container, false);

        initFragment(getActivity());
        initView(view);

        performDropdownClickOperations();

        prepareVehicleFuelTypeDropDownList();

        return view;
    }



    /**
     * Binds the views, restores values according to the mode and the navigation flags, and wires
     * the three buttons.
     */
    private void initView(View view) {

        permissionHelper = new PermissionHelper();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);

        engineImageTv = view.findViewById(R.id.engineImageTv);
        chassisImageTv = view.findViewById(R.id.chassisImageTv);
        kmRunImageTv = view.findViewById(R.id.kmRunImageTv);
        engineImageIv = view.findViewById(R.id.engineImageIv);
        chassisImageIv = view.findViewById(R.id.chassisImageIv);
        kmRunImageIv = view.findViewById(R.id.kmRunImageIv);

        dropdown_fuel_type = view.findViewById(R.id.dropdown_fuel_type);

        submitBtn = view.findViewById(R.id.submitBtn);
        previous = view.findViewById(R.id.previous);

        ed_engine_no = view.findViewById(R.id.ed_engine_no);
        ed_chassis_no = view.findViewById(R.id.ed_chassis_no);
        ed_km_run = view.findViewById(R.id.ed_km_run);

        saveAsdraft = view.findViewById(R.id.saveAsdraft);


        engineImageTv.setOnClickListener(this);
        chassisImageTv.setOnClickListener(this);
        kmRunImageTv.setOnClickListener(this);
        engineImageIv.setOnClickListener(this);
        chassisImageIv.setOnClickListener(this);
        kmRunImageIv.setOnClickListener(this);
        // Reset here on every view creation. Submit and previous set it to true again just before
        // leaving this step.
        Constants.CLICK_SAVE_AND_NEXT=false;

        Gson gson= new Gson();
        // The vehicle record and the mode come from the default preferences. This step's own
        // values live in a separate file named "shared preferences" (see saveData).
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String json = sharedPreferences.getString("AllJsonDataVehicle", "default value");
        forEditAddView = sharedPreferences.getString("ForEditData", "default value");

        // In edit mode, values saved after pressing previous take priority over the server record.
        // The record is used only when its engine and chassis numbers both differ from the empty
        // string, and a null number also passes this test.
        if ("Edit".equals(forEditAddView)) {
            getVehicleRegListItem = gson.fromJson(json, GetVehicleRegListItem.class);
            VRN_NUMBER = getVehicleRegListItem.getVRN();
            VEHICLE_REG_ID = getVehicleRegListItem.getVEHICLEREGID();

            if(Constants.CLICK_SAVE_AND_NEXT == true){

            }else {
                if(Constants.CLICK_PREVIOUS_BUTTON== true){
                    loadData();
                }else {
                    if(!"".equals(getVehicleRegListItem.getENGINENUMBER()) && !"".equals(getVehicleRegListItem.getCHESISNUMBER())){
                        vehicleEngineNos = getVehicleRegListItem.getENGINENUMBER();
                        getVehicleRegListItem.getFUELTYPE();
                        ed_engine_no.setText(vehicleEngineNos);

                        frontImg = getVehicleRegListItem.getFRONTIMG();
                        backImg = getVehicleRegListItem.getBACKIMG();
                        car1Img = getVehicleRegListItem.getINSIDECARFIRSTIMG();
                        car2Img = getVehicleRegListItem.getINSIDECARSECONDIMG();

                        EngineNumberImg=getVehicleRegListItem.getENGINENUMBERIMG();
                        // URL strings are loaded straight into the views, so the bitmap fields
                        // stay null and the large-view dialog receives the URL string.
                        Glide.with(getActivity()).load(EngineNumberImg).into(engineImageIv);

                        vehicleChassisNo = getVehicleRegListItem.getCHESISNUMBER();
                        ed_chassis_no.setText(vehicleChassisNo);

                        ChassisNoImg=getVehicleRegListItem.getCHESISNUMBERIMG();
                        Glide.with(getActivity()).load(ChassisNoImg).into(chassisImageIv);

                        vehicleKmRun = getVehicleRegListItem.getKMRUN();
                        ed_km_run.setText(vehicleKmRun);

                        KMrunImg=getVehicleRegListItem.getKMRUNIMG();
                        Glide.with(getActivity()).load(KMrunImg).into(kmRunImageIv);

                        // The draft button is shown only when the record's stage equals "1".
                        if("1".equals(getVehicleRegListItem.getVEHICLEREGSTAGE())){
                            saveAsdraft.setVisibility(View.VISIBLE);
                        }else{
                            saveAsdraft.setVisibility(View.GONE);
                        }
                    }else {
                        loadData();
                    }
                }
            }
        } else if ("Add".equals(forEditAddView)) {

            // Every add path shows the draft button and uses "0" for both ids. loadData runs only
            // when the previous flag or the populate flag is set.
            if(Constants.CLICK_SAVE_AND_NEXT == true){

            }else {
                if (Constants.CLICK_PREVIOUS_BUTTON == true) {
                    loadData();
                    saveAsdraft.setVisibility(View.VISIBLE);
                    VRN_NUMBER = "0";
                    VEHICLE_REG_ID = "0";
                } else {
                    if (Constants.CLICK_SAVE_BUTTON_DATA_POPULATE == true) {
                        loadData();
                        saveAsdraft.setVisibility(View.VISIBLE);
                        VRN_NUMBER = "0";
                        VEHICLE_REG_ID = "0";
                    } else {
                        saveAsdraft.setVisibility(View.VISIBLE);
                        VRN_NUMBER = "0";
                        VEHICLE_REG_ID = "0";

                    }
                }
            }
        } else {
            // Any other mode hides the draft button and restores nothing. This includes the
            // "default value" fallback.
            saveAsdraft.setVisibility(View.GONE);
        }

        // Submit is the only button that validates. The flags mark a forward move, then the values
        // are saved before the host switches to "step6", so returning to this step can restore
        // them.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validationChecking()){
                    if(frag5list != null){
                        frag5list.clear();
                    }
                    Constants.CLICK_SAVE_AND_NEXT=true;
                    Constants.CLICK_PREVIOUS_BUTTON= false;
                    if("Add".equals(forEditAddView)) {
                        Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = false;
                    }
                    // Image strings are saved in the form they currently hold, either a URL or
                    // Base64. loadData later tells the two apart by prefix.
                    frag5list.add(new VehicleRegStep5Model(dropdown_fuel_type.getText().toString(), vehicleFuelTypeNameId.toString(),
                            ed_engine_no.getText().toString(),ed_chassis_no.getText().toString(), ed_km_run.getText().toString(),
                            EngineNumberImg,ChassisNoImg,KMrunImg));
                    saveData(frag5list);

                    fragmentToFragmentCallListener.fragmentTofragmentCall(1,"step6");

                }

            }
        });

        // Previous skips validation, so partly filled values are saved too. CLICK_PREVIOUS_BUTTON
        // makes initView call loadData when this step is shown again.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(frag5list != null){
                    frag5list.clear();
                }
                // In add mode the populate flag is also set. The Add branch of initView treats
                // that flag like the previous flag.
                if("Add".equals(forEditAddView)) {

                    Constants.CLICK_PREVIOUS_BUTTON = true;
                    Constants.CLICK_SAVE_AND_NEXT = true;
                    Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = true;
                }else{
                    Constants.CLICK_PREVIOUS_BUTTON = true;
                    Constants.CLICK_SAVE_AND_NEXT = true;
                }
                frag5list.add(new VehicleRegStep5Model(dropdown_fuel_type.getText().toString(),
                        vehicleFuelTypeNameId.toString(), ed_engine_no.getText().toString(),
                        ed_chassis_no.getText().toString(), ed_km_run.getText().toString(),
                        EngineNumberImg,ChassisNoImg,KMrunImg));
                saveData(frag5list);
                fragmentToFragmentCallListener.fragmentTofragmentCall(1,"step4");

            }
        });

        // Save-as-draft runs no validation and clears all navigation flags. It records "frag5" as
        // the draft origin, then passes the record's four images and both ids to the host.
        saveAsdraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(frag5list != null){
                    frag5list.clear();
                }
                Constants.SAVE_AND_CONFIRM="1";
                Constants.CLICK_FRAGMENT_NAME_SAVE_AS_DRAFT = "frag5";
                Constants.CLICK_SAVE_AND_NEXT=false;
                Constants.CLICK_PREVIOUS_BUTTON= false;
                Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = false;

                frag5list.add(new VehicleRegStep5Model(dropdown_fuel_type.getText().toString(), vehicleFuelTypeNameId.toString(),
                        ed_engine_no.getText().toString(),ed_chassis_no.getText().toString(), ed_km_run.getText().toString(),
                        EngineNumberImg,ChassisNoImg,KMrunImg));
                saveData(frag5list);

                imageFetchingCallBack.onImageFetchCompleted(frontImg,backImg,car1Img,car2Img,VRN_NUMBER,VEHICLE_REG_ID);
            }
        });

    }

    /**
     * Checks fields in screen order and stops at the first gap with a toast. Image fields count as
     * missing when they are null or equal the empty string.
     */
    private boolean validationChecking() {

        // Also rejects the placeholder set when the host has no fuel types. An empty list leaves
        // the text "Vehicle not available", and this shows "Please select fuel type".
        if(dropdown_fuel_type.getText().toString().equals("") || dropdown_fuel_type.getText().toString().equals("Vehicle not available")){
            Toast.makeText(mContext, "Please select fuel type", Toast.LENGTH_SHORT).show();
            return false;
        }else if(ed_engine_no.getText().toString().equals("")){
            Toast.makeText(mContext, "Please enter engine number", Toast.LENGTH_SHORT).show();
            return false;
        }else if(EngineNumberImg == null || "".equals(EngineNumberImg)){
            Toast.makeText(mContext, "Take vehicle engine image", Toast.LENGTH_LONG).show();
            return false;
        }else if(ed_chassis_no.getText().toString().equals("")){
            Toast.makeText(mContext, "Please enter chassis number", Toast.LENGTH_SHORT).show();
            return false;
        }else if(ChassisNoImg == null || "".equals(ChassisNoImg)){
            Toast.makeText(mContext, "Take Chassis image", Toast.LENGTH_SHORT).show();
            return false;
        }else if(ed_km_run.getText().toString().equals("")){
            Toast.makeText(mContext, "Please enter km run", Toast.LENGTH_SHORT).show();
            return false;
        }else if(KMrunImg == null || "".equals(KMrunImg)){
            Toast.makeText(mContext, "Take km run image", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Overwrites "frag5" with the Gson JSON of the list. apply() writes to disk in the background,
     * but later reads of the same preferences in this process see the new value at once.
     */
    private void saveData(ArrayList<VehicleRegStep5Model> list) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Gson gson = new Gson();
        String json = gson.toJson(list);

        editor.putString("frag5", json);
        editor.apply();
    }

    /**
     * Restores the fields from "frag5". When the key is missing, Gson returns null for the null
     * string, so the list becomes empty and no field changes.
     */
    private void loadData() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        Gson gson = new Gson();

        String json = sharedPreferences.getString("frag5", null);
        Type type = new TypeToken<ArrayList<VehicleRegStep5Model>>() {
        }.getType();
        frag5list = gson.fromJson(json, type);

        if (frag5list == null) {
            frag5list = new ArrayList<>();
        } else {

            dropdown_fuel_type.setText(frag5list.get(0).getVehicleFuelTypeName());
            vehicleFuelTypeName = frag5list.get(0).getVehicleFuelTypeName();
            vehicleFuelTypeNameId = frag5list.get(0).getVehicleFuelTypeNameId();

            ed_engine_no.setText(frag5list.get(0).getEd_engine_no());
            ed_chassis_no.setText(frag5list.get(0).getEd_chassis_no());
            ed_km_run.setText(frag5list.get(0).getEd_km_run());

            EngineNumberImg=frag5list.get(0).getEngineNumberImg();
            ChassisNoImg=frag5list.get(0).getChassisNoImg();
            KMrunImg=frag5list.get(0).getKMrunImg();

            // Null image strings become empty so the prefix tests below can run on them. An empty
            // string never matches a prefix.
            if(EngineNumberImg == null){
                EngineNumberImg ="";
            }if(ChassisNoImg == null){
                ChassisNoImg ="";
            }if(KMrunImg == null){
                KMrunImg ="";
            }

            // Saved images are either server URLs or Base64 strings captured locally
            if (EngineNumberImg.startsWith("http:") || EngineNumberImg.startsWith("https:")) {

                Glide.with(getActivity()).load(EngineNumberImg).into(engineImageIv);
            } else {

                // This tests the raw saved value, which is null exactly when the field was
                // replaced by "" above. Null therefore draws nothing, and a saved empty string
                // reaches the set method, which skips it.
                if (frag5list.get(0).getEngineNumberImg() != null) {

                    setImageEnigine(EngineNumberImg);
                }
            }
            if (ChassisNoImg.startsWith("http:") || ChassisNoImg.startsWith("https:")) {

                Glide.with(getActivity()).load(ChassisNoImg).into(chassisImageIv);
            } else {

                if (frag5list.get(0).getChassisNoImg() != null) {

                    setImageChassisNo(ChassisNoImg);
                }
            }
            if (KMrunImg.startsWith("http:") || KMrunImg.startsWith("https:")) {

                Glide.with(getActivity()).load(KMrunImg).into(kmRunImageIv);
            } else {

                if (frag5list.get(0).getKMrunImg() != null) {

                    setImageKMrunImg(KMrunImg);
                }
            }
        }
    }

    /**
     * Decodes a saved Base64 photo and draws two watermarks: first the current date-time plus
     * knownName, then the coordinates. The time is taken now, not when the photo was shot. If no
     * location was fetched in this session, the text reads "Lat: 0.0,Long: 0.0" and the name
     * is empty. An empty string is skipped and the view is left as it is.
     */
    private void setImageEnigine(String base64VehicleImage) {
        if (!"".equals(base64VehicleImage)) {
            vehicleEngineBImg = Utils.getBitmapImageFromBase64(base64VehicleImage);
            String currLatStr = "Lat: " + currLat;
            String currLngStr = "Long: "+currLng;
            String imgAddTxt = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName;
            vehicleEngineBImg = getWatermarkBitmapImageNew(imgAddTxt, vehicleEngineBImg);
            // The coordinate watermark is drawn on the output of the first pass, so both texts end
            // up on one bitmap. The field keeps that final bitmap for the large-view dialog.
            Bitmap watermarkeBitmap = vehicleEngineBImg = Utils2.Companion.getWatermarkBitmap(vehicleEngineBImg, currLatStr+","+currLngStr);
            engineImageIv.setImageBitmap(watermarkeBitmap);
        }
    }
    /**
     * Same decode and two-step watermark as setImageEnigine, for the chassis bitmap and view.
     */
    private void setImageChassisNo(String base64VehicleImage) {
        if (!"".equals(base64VehicleImage)) {
            vehicleChassisBImg = Utils.getBitmapImageFromBase64(base64VehicleImage);
            String currLatStr = "Lat: " + currLat;
            String currLngStr = "Long: "+currLng;
            String imgAddTxt = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName;
            vehicleChassisBImg = getWatermarkBitmapImageNew(imgAddTxt, vehicleChassisBImg);
            Bitmap watermarkeBitmap = vehicleChassisBImg = Utils2.Companion.getWatermarkBitmap(vehicleChassisBImg, currLatStr+","+currLngStr);
            chassisImageIv.setImageBitmap(watermarkeBitmap);
        }
    }

    /**
     * Same decode and two-step watermark as setImageEnigine, for the km run bitmap and view.
     */
    private void setImageKMrunImg(String base64VehicleImage) {
        if (!"".equals(base64VehicleImage)) {
            vehicleMeterReadingBImg = Utils.getBitmapImageFromBase64(base64VehicleImage);
            String currLatStr = "Lat: " + currLat;
            String currLngStr = "Long: "+currLng;
            String imgAddTxt = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName;
            vehicleMeterReadingBImg = getWatermarkBitmapImageNew(imgAddTxt, vehicleMeterReadingBImg);
            Bitmap watermarkeBitmap = vehicleMeterReadingBImg = Utils2.Companion.getWatermarkBitmap(vehicleMeterReadingBImg, currLatStr+","+currLngStr);
            kmRunImageIv.setImageBitmap(watermarkeBitmap);
        }
    }



    /**
     * requireActivity() is cast to both listener types, so a host that implements neither
     * interface fails with a ClassCastException at attach time.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initFragment(context);
        fragmentToFragmentCallListener = (FragmentToFragmentCallListener) requireActivity();
        imageFetchingCallBack= (ImageFetchingCallBack) requireActivity();
    }


    /**
     * The parameter shadows the field, so the field is set through this. Each call builds a new
     * VolleyTaskManager and Prefs, and initView builds them once more.
     */
    private void initFragment(Context mContext){
        this.mContext = mContext;
        volleyTaskManager = new VolleyTaskManager(this.mContext);
        mPrefs = new Prefs(this.mContext);
    }

    /**
     * The click position is used as an index into vehicleFuelTypeList. The items passed to
     * setItems are built in the same loop order, so positions match.
     */
    private void performDropdownClickOperations() {

        dropdown_fuel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                dropdown_fuel_type.setTag(vehicleFuelTypeList.get(position).getSpinnerId());
                vehicleFuelTypeNameId = vehicleFuelTypeList.get(position).getSpinnerId();
                vehicleFuelTypeName = vehicleFuelTypeList.get(position).getSpinnerName();
            }
        });
    }

    /**
     * The list is a copy of the host VechicleRegistrationActivity's own field, so
     * mContext must be that activity or the cast throws.
     */
    private void prepareVehicleFuelTypeDropDownList() {
        // The old list is cleared, then replaced by a new copy of the host's vehicleFuelType.
        vehicleFuelTypeList.clear();

        vehicleFuelTypeList = new ArrayList<>(((VechicleRegistrationActivity)mContext).vehicleFuelType);

        if(vehicleFuelTypeList.size() > 0) {
            String[] fuelTypeDD = new String[vehicleFuelTypeList.size()];;

            for (int i = 0; i < vehicleFuelTypeList.size(); i++) {
                fuelTypeDD[i] = vehicleFuelTypeList.get(i).getSpinnerName();
            }
            dropdown_fuel_type.setItems(fuelTypeDD);

            // frag5list holds whatever loadData read during initView, if it ran; otherwise it is
            // still the empty list from the field's initializer.
            if(frag5list!=null && frag5list.size()>0){
                dropdown_fuel_type.setText(frag5list.get(0).getVehicleFuelTypeName());
                vehicleFuelTypeName = frag5list.get(0).getVehicleFuelTypeName();
                vehicleFuelTypeNameId = frag5list.get(0).getVehicleFuelTypeNameId();
            }

            // Runs after the saved values, so in edit mode the record wins. For example, if
            // FUELTYPE is "2" and one entry has spinner id "2", that entry's name becomes the text
            // and "2" the id. If nothing matches, the text is left unchanged.
            if ("Edit".equals(forEditAddView)) {
                for (int j = 0; j < vehicleFuelTypeList.size(); j++) {
                    if(getVehicleRegListItem.getFUELTYPE().equals(vehicleFuelTypeList.get(j).getSpinnerId())){
                        dropdown_fuel_type.setText(vehicleFuelTypeList.get(j).getSpinnerName());
                        vehicleFuelTypeNameId = vehicleFuelTypeList.get(j).getSpinnerId();
                    }
                }
            }
        }else{
            dropdown_fuel_type.setText("Vehicle not available");
        }

    }

    /**
     * Each text view starts a capture using a permission code and a capture code: 101/201 for
     * engine, 102/202 for chassis, 103/203 for km run. Each image view opens the large-view dialog
     * with this session's bitmap, or with the stored string when the bitmap is null.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.engineImageTv:
                fetchLocationForCamera(mContext, 101, 201);
                break;

            case R.id.engineImageIv:
                
                if (vehicleEngineBImg != null) {
                    new ImageLargeViewDialog(mContext,null, "Engine Image", vehicleEngineBImg).show();
                } else {
                    new ImageLargeViewDialog(mContext,EngineNumberImg, "Engine Image",null).show();
                }
                break;

            case R.id.chassisImageTv:
                fetchLocationForCamera(mContext, 102, 202);
                break;

            case R.id.chassisImageIv:
                if (vehicleChassisBImg != null) {
                    new ImageLargeViewDialog(mContext,null, "Chassis Image", vehicleChassisBImg).show();
                } else {
                    new ImageLargeViewDialog(mContext,ChassisNoImg, "Chassis Image",null).show();
                }
                break;

            case R.id.kmRunImageTv:
                fetchLocationForCamera(mContext, 103, 203);
                break;

            case R.id.kmRunImageIv:
                if (vehicleMeterReadingBImg != null) {
                    new ImageLargeViewDialog(mContext,null, "KM Run Image", vehicleMeterReadingBImg).show();
                } else {
                    new ImageLargeViewDialog(mContext,KMrunImg, "KM Run Image",null).show();
                }
                break;

        }
    }

    /**
     * Only the first grant result is checked. The permission code picks the matching capture code
     * and reopens the camera, and any denial shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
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
     * A progress dialog covers the asynchronous fetch and is hidden when the callback arrives. A
     * fix with either coordinate exactly 0 is treated as a failure and the camera does not open.
     */
    private void fetchLocationForCamera(final Context mContext, final int permissionReqCode, final int captureReqCode) {
        volleyTaskManager.showProgressDialog();

        GetLocationService getLocationService = new GetLocationService();
        getLocationService.getCurrentLocation(mContext, new CELocationCallback() {
            @Override
            public void onLocationFetchCompleted(Location location) {
                volleyTaskManager.hideProgressDialog();

                double currentLatitude = location.getLatitude();
                double currentLongitude = location.getLongitude();
                if (currentLatitude != 0 && currentLongitude != 0) {
                    currLat = currentLatitude;
                    currLng = currentLongitude;

                    // The pattern keeps at most five decimals, and US symbols force '.' so
                    // parseDouble works in any locale. For example, 12.3456789 formats as
                    // "12.34568" and parses to 12.34568. Integer digits are not cut, so 123.4
                    // stays 123.4.
                    DecimalFormat df = new DecimalFormat("##.#####", DecimalFormatSymbols.getInstance(Locale.US));
                    currLat = Double.parseDouble(df.format(currLat));
                    currLng = Double.parseDouble(df.format(currLng));


                    // Only the first result is read. On an IOException the stack trace is printed,
                    // knownName keeps its earlier value, and the camera still opens.
                    geocoder = new Geocoder(getActivity(), Locale.getDefault());

                    try {
                        addresses = geocoder.getFromLocation(currLat, currLng, 1);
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

                    openCamera(mContext, permissionReqCode, captureReqCode);
                } else {
                    Utils.showAlertDialogOk(mContext, "Some error occured! Please try again.");
                }
            }
        });
    }

    /**
     * The parameter shadows the field: it is used only for the permission check, and this.mContext
     * for everything else. Without permission, the request uses permissionReqCode, and
     * onRequestPermissionsResult calls this method again once the permission is granted.
     */
    private void openCamera(Context mContext, int permissionReqCode, int captureReqCode) {
        if (permissionHelper.isCameraPermissionAllowed(mContext)) {
            if (this.mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                // No output URI is given, so the camera app returns only a small thumbnail in the
                // "data" extra, which onActivityResult reads.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, captureReqCode);
            } else {
                Toast.makeText(this.mContext, "Camera not found!", Toast.LENGTH_SHORT).show();
            }
        } else {
            permissionHelper.requestCameraPermission(this.mContext, permissionReqCode);
        }
    }

    /**
     * The capture code picks the slot, and a cancelled capture keeps the previous image. Base64 is
     * taken before watermarking, so the saved string holds the unmarked thumbnail. loadData
     * redraws the marks with the time and location at reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 201:
                if (resultCode == Activity.RESULT_OK) {
                    vehicleEngineBImg = (Bitmap) data.getExtras().get("data");
                    EngineNumberImg = Utils.getBase64FromBitmapImage(vehicleEngineBImg);
                    String currLatStr = "Lat: " + currLat;
                    String currLngStr = "Long: " + currLng;
                    String imgAddTxt = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ",  " + knownName;
                    vehicleEngineBImg = getWatermarkBitmapImageNew(imgAddTxt, vehicleEngineBImg);
                    vehicleEngineBImg = Utils2.Companion.getWatermarkBitmap(vehicleEngineBImg, currLatStr+","+currLngStr);
                    // Glide is given the watermarked bitmap itself rather than a URL; the field
                    // keeps the same bitmap for the large-view dialog.
                    Glide.with(getActivity()).load(vehicleEngineBImg).into(engineImageIv);
                }
                break;

            case 202:
                if (resultCode == Activity.RESULT_OK) {
                    vehicleChassisBImg = (Bitmap) data.getExtras().get("data");
                    ChassisNoImg = Utils.getBase64FromBitmapImage(vehicleChassisBImg);
                    String currLatStr = "Lat: " + currLat;
                    String currLngStr = "Long: " + currLng;
                    String imgAddTxt = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName;
                    vehicleChassisBImg = getWatermarkBitmapImageNew(imgAddTxt, vehicleChassisBImg);
                    vehicleChassisBImg = Utils2.Companion.getWatermarkBitmap(vehicleChassisBImg, currLatStr+","+currLngStr);
                    Glide.with(getActivity()).load(vehicleChassisBImg).into(chassisImageIv);
                }
                break;

            case 203:
                if (resultCode == Activity.RESULT_OK) {
                    vehicleMeterReadingBImg = (Bitmap) data.getExtras().get("data");
                    KMrunImg = Utils.getBase64FromBitmapImage(vehicleMeterReadingBImg);
                    String currLatStr = "Lat: " + currLat;
                    String currLngStr = "Long: " + currLng;
                    String imgAddTxt = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName;
                    vehicleMeterReadingBImg = getWatermarkBitmapImageNew(imgAddTxt, vehicleMeterReadingBImg);
                    vehicleMeterReadingBImg = Utils2.Companion.getWatermarkBitmap(vehicleMeterReadingBImg, currLatStr+","+currLngStr);
                    Glide.with(getActivity()).load(vehicleMeterReadingBImg).into(kmRunImageIv);
                }
                break;

        }
    }

    /**
     * Callers pass the date-time and place text here. It is drawn once at position (0,0) in white
     * on a black background, and the library's output bitmap is returned.
     */
    private Bitmap getWatermarkBitmapImageNew(String bothLatLng, Bitmap imgBitmap) {
        WatermarkText watermarkText = new WatermarkText(bothLatLng)
                .setPositionX(0)
                .setPositionY(0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(4.5);

        List<WatermarkText> watermarkTextList = new ArrayList<>();
        watermarkTextList.add(watermarkText);

        WatermarkBuilder wmBuilder = WatermarkBuilder.create(mContext, imgBitmap)
                .loadWatermarkTexts(watermarkTextList);

        Bitmap bmp = wmBuilder.getWatermark().getOutputImage();
        return bmp;
    }


    /**
     * Same steps as setImageEnigine, without the empty-string check before decoding.
     */
    private void setImageEngineNumnber(String base64VehicleChasAndEngNum) {
            vehicleEngineBImg = Utils.getBitmapImageFromBase64(base64VehicleChasAndEngNum);
        String currLatStr = "Lat: " + currLat;
        String currLngStr = "Long: "+currLng;
        String imgAddTxt = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName;
        vehicleEngineBImg = getWatermarkBitmapImageNew(imgAddTxt, vehicleEngineBImg);
        Bitmap watermarkeBitmap = vehicleEngineBImg = Utils2.Companion.getWatermarkBitmap(vehicleEngineBImg, currLatStr+","+currLngStr);
        engineImageIv.setImageBitmap(watermarkeBitmap);
    }

    /**
     * Same steps as setImageChassisNo, without the empty-string check before decoding.
     */
    private void setImageChassisNumnber(String base64VehicleChasAndEngNum) {
            vehicleChassisBImg = Utils.getBitmapImageFromBase64(base64VehicleChasAndEngNum);
        String currLatStr = "Lat: " + currLat;
        String currLngStr = "Long: "+currLng;
        String imgAddTxt = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName;
        vehicleChassisBImg = getWatermarkBitmapImageNew(imgAddTxt, vehicleChassisBImg);
        Bitmap watermarkeBitmap = vehicleChassisBImg = Utils2.Companion.getWatermarkBitmap(vehicleChassisBImg, currLatStr+","+currLngStr);
        chassisImageIv.setImageBitmap(watermarkeBitmap);
    }

    /**
     * Decodes and watermarks like the methods above, storing the result in vehicleChassisBImg and
     * showing it in chassisImageIv.
     */
    private void setImageKMrun(String base64VehicleChasAndEngNum) {
        vehicleChassisBImg = Utils.getBitmapImageFromBase64(base64VehicleChasAndEngNum);
        String currLatStr = "Lat: " + currLat;
        String currLngStr = "Long: "+currLng;
        String imgAddTxt = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName;
        vehicleChassisBImg = getWatermarkBitmapImageNew(imgAddTxt, vehicleChassisBImg);
        Bitmap watermarkeBitmap = vehicleChassisBImg = Utils2.Companion.getWatermarkBitmap(vehicleChassisBImg, currLatStr+","+currLngStr);
        chassisImageIv.setImageBitmap(watermarkeBitmap);
    }
        
}
