/*
 * A fragment for the first step of a multi-step vehicle registration form, taking owner name,
 * registration number, fuel capacity, seat capacity and mileage. When its view is built it reads
 * the mode ("ForEditData") and a saved vehicle record ("AllJsonDataVehicle") from default shared
 * preferences. It then either fills the fields from that record and stores JSON lists for steps
 * two to six, or restores step one's earlier input with loadData. Both buttons run
 * validationChecking, store the five fields as JSON under "frag1", and then either pass image
 * strings and IDs to the host (save as draft) or ask the host to move to "step2". Navigation state
 * is shared with other code through static Constants flags that this fragment both sets and reads.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.CheckInCheckOutTimeListAdapter;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.drarovo.cyberengine.helpers.PermissionHelper;
import com.drarovo.cyberengine.listener.FragmentToFragmentCallListener;
import com.drarovo.cyberengine.listener.ImageFetchingCallBack;
import com.drarovo.cyberengine.models.RegVehicleListDataModel.GetVehicleRegListItem;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.drarovo.cyberengine.models.VehicleRegStep1Model;
import com.drarovo.cyberengine.models.VehicleRegStep2Model;
import com.drarovo.cyberengine.models.VehicleRegStep3Model;
import com.drarovo.cyberengine.models.VehicleRegStep4Model;
import com.drarovo.cyberengine.models.VehicleRegStep5Model;
import com.drarovo.cyberengine.models.VehicleRegStep6Model;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Constants;
import com.drarovo.cyberengine.utilities.Prefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must implement FragmentToFragmentCallListener and ImageFetchingCallBack,
 * because onAttach casts the activity to both interfaces.
 */
public class VehicleRegistrationStep1 extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach; the submit button calls it with 1 and "step2" after saving step one's
     * input.
     */
    FragmentToFragmentCallListener fragmentToFragmentCallListener;
    /**
     * Set in onAttach; the save-as-draft button passes it the four image strings and the two IDs.
     */
    ImageFetchingCallBack imageFetchingCallBack;
    private Context mContext;
    Intent intent;
    private Prefs mPrefs;
    private VolleyTaskManager volleyTaskManager;
    private RecyclerView rcvCheckinCheckoutTime;
    private Button btn_punchin, previous, saveAsdraft, btn_punchout, submitBtn;
    private long mLastClickTime = 0;
    private DropDownViewForXML dropdownProject, dropdownTask, dropdownTown, dropdownVehicleType, dropdown_state_permit, dropdown_dept, dropdown_district_permit, dropdown_permit_from, dropdown_emp;
    private CheckInCheckOutTimeListAdapter checkInCheckOutTimeListAdapter;
    private ArrayList<SpinnerModel> vehicleTypeList = new ArrayList<>();
    private ArrayList<SpinnerModel> vehicleStateList = new ArrayList<>();
    private ArrayList<SpinnerModel> vehicleDistList = new ArrayList<>();
    private ArrayList<SpinnerModel> vehiclePermitFromList = new ArrayList<>();
    private double currLat = 0.0,  currLng = 0.0;
    private EditText ed_owner_name;
    private EditText ed_vehicle_registration_number;
    private EditText ed_fuel_capacity;
    private EditText ed_vehicle_seat_capacity;
    private EditText ed_mileage_per_hour;
    private ImageView noPlateImageIv;
    private ImageView vehicleImageIv;
    private ImageView meterBoxImageIv;
    private ImageView driverImageIv;
    private LinearLayout ll_town, ll_state_list, ll_dist_list;
    private TextView noPlateImageTv;
    private Bitmap vehicleBImg = null;
    private Bitmap vehicleNoPlateBImg = null;
    private Bitmap vehicleMeterReadingBImg = null;
    private Bitmap driverBImg = null;
    Handler handler = new Handler();
    private int length = 120000;
    private int decision = 0;
    String vehicleStateId = "";
    String vehicleDistID = "";
    String vehicleStateName = "";
    String vehicleDistName = "";
    String vehiclePermitFrom = "";
    String vehicleTypeName = "";
    private String[] listPermitFromName = {"All India", "State", "District", "Within Town"};
    /**
     * "0" in Add mode, the stored record's value in Edit mode, otherwise left empty; handed to the
     * host on save as draft together with VEHICLE_REG_ID.
     */
    String VRN_NUMBER="";
    String VEHICLE_REG_ID="";

    /**
     * These four image strings are filled only when Edit mode loads the record directly, so in
     * every other path the draft callback receives empty strings.
     */
    String frontImg= "";
    String backImg= "";
    String car1Img= "";
    String car2Img= "";

    SharedPreferences mSharedPrefs;
    Geocoder geocoder;
    List<Address> addresses;
    private String postalCode;
    private String state;
    private String city;
    private String country;
    private String address;
    private String knownName;
    String currentFragment="";
    private PermissionHelper permissionHelper;
    GetVehicleRegListItem getVehicleRegListItem;

    public ArrayList<SpinnerModel> vehiclePermitFr = new ArrayList<>();
    public ArrayList<SpinnerModel> vehicleFuelType = new ArrayList<>();
    public ArrayList<SpinnerModel> vehicleCompany = new ArrayList<>();
    public ArrayList<SpinnerModel> RegStage = new ArrayList<>();

    //Frag1
    private ArrayList<VehicleRegStep1Model> frag1list = new ArrayList<>();

    //Frag2
    private ArrayList<VehicleRegStep2Model> frag2list = new ArrayList<>();

    //Frag3
    private ArrayList<VehicleRegStep3Model> frag3list = new ArrayList<>();

    //Frag4
    private ArrayList<VehicleRegStep4Model> frag4list = new ArrayList<>();

    //Frag5
   private ArrayList<VehicleRegStep5Model> frag5list= new ArrayList<>();

    //Frag6
   private ArrayList<VehicleRegStep6Model> frag6list= new ArrayList<>();

   /**
    * Holds "Edit", "Add" or any other value read from "ForEditData", and chooses one of three
    * branches in initView; a missing key gives "default value", which takes the last branch.
    */
   String forEditAddView="";

    String numberPlateImage;

    /**
     * Takes no arguments, because all state is read later from preferences and from Constants in
     * initView.
     */
    public static VehicleRegistrationStep1 newInstance() {

        VehicleRegistrationStep1 fragment = new VehicleRegistrationStep1();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // mContext, volleyTaskManager and mPrefs were already set in onAttach and are set again
        // here from the activity; initView needs mContext before loadData or saveData run.
        View view = inflater.inflate(R.layout.fragment_vehicle_reg_step1, container, false);
        mContext = getActivity();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);

        initView(view);

        return view;
    }

    /**
     * Binds the five inputs and two buttons, chooses how to fill the inputs from the stored mode
     * and the navigation flags, and attaches the button listeners.
     */
    private void initView(View view) {

        ed_owner_name = view.findViewById(R.id.ed_owner_name);
        ed_vehicle_registration_number = view.findViewById(R.id.ed_vehicle_registration_number);
        ed_fuel_capacity = view.findViewById(R.id.ed_fuel_capacity);
        ed_vehicle_seat_capacity = view.findViewById(R.id.ed_vehicle_seat_capacity);
        ed_mileage_per_hour = view.findViewById(R.id.ed_mileage_per_hour);
        saveAsdraft = view.findViewById(R.id.saveAsdraft);
        submitBtn = view.findViewById(R.id.submitBtn);

        //if we are in step1 screen then set CLICK_SAVE_AND_NEXT TO false and reading previous data from SP
        Constants.CLICK_SAVE_AND_NEXT=false;

        // A single Gson instance parses the stored record; the record is read only in the Edit
        // branch.
        Gson gson = new Gson();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Returned for either key when it is absent, so with no stored mode neither "Edit" nor
        // "Add" matches and only the draft button is hidden.
        String defaultValueStr = "default value";
        String AllJsonDataVehicle = settings.getString("AllJsonDataVehicle", defaultValueStr);
        forEditAddView=settings.getString("ForEditData", defaultValueStr);
        if("Edit".equals(forEditAddView))
        {
            // VRN and registration ID are read before any further branching, so every Edit path
            // has them, including the paths that end in loadData.
            getVehicleRegListItem= gson.fromJson(AllJsonDataVehicle, GetVehicleRegListItem.class);
            VRN_NUMBER=getVehicleRegListItem.getVRN();
            VEHICLE_REG_ID=getVehicleRegListItem.getVEHICLEREGID();

            // CLICK_SAVE_AND_NEXT was set to false a few lines above, so this test passes at this
            // point and CLICK_PREVIOUS_BUTTON decides between the record and loadData.
            if (!Constants.CLICK_SAVE_AND_NEXT){
                if (!Constants.CLICK_PREVIOUS_BUTTON){
                    // The check is an exact match on the empty string: if either value is "", the
                    // fields come from the step-one draft instead; a null value does not match and
                    // goes on to the record branch.
                    if ("".equals(getVehicleRegListItem.getOWNERNAME()) || "".equals(getVehicleRegListItem.getREGNUMBER())){
                        //this is for navigate prev and current
                        loadData();
                    } else {
                        //this is for navigate start
                        ed_owner_name.setText(getVehicleRegListItem.getOWNERNAME());
                        ed_vehicle_registration_number.setText(getVehicleRegListItem.getREGNUMBER());
                        ed_fuel_capacity.setText(getVehicleRegListItem.getFUELCAPACITY());
                        ed_vehicle_seat_capacity.setText(getVehicleRegListItem.getSEATCAPACITY());
                        ed_mileage_per_hour.setText(getVehicleRegListItem.getMILEAGE());

                         // Kept only for the draft callback; they are not shown on this screen.
                         frontImg= getVehicleRegListItem.getFRONTIMG();
                         backImg= getVehicleRegListItem.getBACKIMG();
                         car1Img= getVehicleRegListItem.getINSIDECARFIRSTIMG();
                         car2Img= getVehicleRegListItem.getINSIDECARSECONDIMG();

                        VRN_NUMBER=getVehicleRegListItem.getVRN();
                        VEHICLE_REG_ID=getVehicleRegListItem.getVEHICLEREGID();
                        // Stage "1" shows the draft button; any other value, null included, hides
                        // it.
                        String vehicleRegStage=getVehicleRegListItem.getVEHICLEREGSTAGE();

                        if("1".equals(vehicleRegStage)){
                            saveAsdraft.setVisibility(View.VISIBLE);
                        } else {
                            saveAsdraft.setVisibility(View.GONE);
                        }

                        // The lists start empty on each new fragment instance, so on the first
                        // build each guard passes and the record's values are written once per
                        // instance.
                        if(frag2list.size()==0)
                        {
                            // The same getter value is passed for two neighbouring constructor
                            // arguments for permit-for, state permit and district permit;
                            // saveDataFrag2 stores the one-item list as JSON under "frag2".
                            frag2list.add(new VehicleRegStep2Model(getVehicleRegListItem.getVEHICLETYPE(),getVehicleRegListItem.getVEHICLEREGID(),getVehicleRegListItem.getREGDATE(),getVehicleRegListItem.getVEHICLENUMBER(),getVehicleRegListItem.getPERMITFOR(),getVehicleRegListItem.getPERMITFOR(),getVehicleRegListItem.getSTATEPERMIT(),getVehicleRegListItem.getSTATEPERMIT(),getVehicleRegListItem.getDISTRICTPERMIT(),getVehicleRegListItem.getDISTRICTPERMIT(),getVehicleRegListItem.getTOWNPERMIT(),getVehicleRegListItem.getVEHICLENUMBERIMG()));
                            saveDataFrag2(frag2list);
                        }

                        if(frag3list.size()==0)
                        {
                            // The literal "0" is passed as the eighth argument, not a value from
                            // the record.
                            frag3list.add(new VehicleRegStep3Model(getVehicleRegListItem.getCURRENTADDRESS(),getVehicleRegListItem.getPERMANENTADDRESS(),getVehicleRegListItem.getMOBILENUMBER(),getVehicleRegListItem.getALTNUMBER(),getVehicleRegListItem.getEMAILID(),getVehicleRegListItem.getPAN(),getVehicleRegListItem.getAADHARNUMBER(),"0", getVehicleRegListItem.getPANIMG(),getVehicleRegListItem.getAADHARIMG()));
                            saveDataFrag3(frag3list);
                        }

                        if(frag4list.size()==0)
                        {
                            // Vehicle company fills the first two arguments, as with the permit
                            // values in step two.
                            frag4list.add(new VehicleRegStep4Model(getVehicleRegListItem.getVEHICLECOMPANY(),getVehicleRegListItem.getVEHICLECOMPANY(),getVehicleRegListItem.getMODELNUMBER(),getVehicleRegListItem.getPURCHASEDATE(),getVehicleRegListItem.getMODELNUMBERIMG()));
                            saveDataFrag4(frag4list);
                        }

                        if(frag5list.size()==0)
                        {
                            // Fuel type fills the first two arguments; the list is stored under
                            // "frag5".
                            frag5list.add(new VehicleRegStep5Model(getVehicleRegListItem.getFUELTYPE(), getVehicleRegListItem.getFUELTYPE(),getVehicleRegListItem.getENGINENUMBER(),getVehicleRegListItem.getCURRENTADDRESS(),getVehicleRegListItem.getKMRUN(),getVehicleRegListItem.getENGINENUMBERIMG(),getVehicleRegListItem.getCHESISNUMBERIMG(),getVehicleRegListItem.getKMRUNIMG()));
                            saveDataFrag5(frag5list);
                        }

                        if(frag6list.size()==0)
                        {
                            // Insurance, bank and GST values plus the insurance image go to step
                            // six's model and are stored under "frag6".
                            frag6list.add(new VehicleRegStep6Model(getVehicleRegListItem.getINSURANCENUMBER(),getVehicleRegListItem.getNAMEASINBANK(),getVehicleRegListItem.getBANKACNUMBER(),getVehicleRegListItem.getBRANCH(),getVehicleRegListItem.getBANKNAME(),getVehicleRegListItem.getGSTNUMBER(),getVehicleRegListItem.getINSURANCENUMBERIMG()));
                            saveDataFrag6(frag6list);
                        }
                        //this is for navigate end
                    }
                } else {
                    //this is for just naviagte between not have data
                    loadData();
                }
            } else {
                //this is for just naviagte between not have data
                loadData();
            }
        } else if("Add".equals(forEditAddView)){
            // In Add mode with no earlier step, both IDs start as "0" and the fields stay empty;
            // if CLICK_PREVIOUS_BUTTON is set, the earlier step-one input is restored instead.
            if (!Constants.CLICK_SAVE_AND_NEXT){
                if (!Constants.CLICK_PREVIOUS_BUTTON){
                    saveAsdraft.setVisibility(View.VISIBLE);
                    VRN_NUMBER="0";
                    VEHICLE_REG_ID="0";
                } else {
                    //this is for just naviagte between not have data
                    loadData();
                }
            }
        } else {
            //this is default not set any edit and add text view
            saveAsdraft.setVisibility(View.GONE);
        }

        // Save as draft validates, stores step one's input, sets the draft flags, and then passes
        // the image strings and IDs to the host activity.
        saveAsdraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (validationChecking()){
                    //this is to clear the array list object to add new object if object is not empty
                    if (frag1list != null){frag1list.clear();}

                    // These static flags are set before the host callback runs, so any code
                    // reading them during or after the callback sees "1" and "frag1".
                    Constants.SAVE_AND_CONFIRM ="1";
                    Constants.CLICK_FRAGMENT_NAME_SAVE_AS_DRAFT="frag1";
                    Constants.CLICK_SAVE_AND_NEXT=false;
                    Constants.CLICK_PREVIOUS_BUTTON=false;
                    Constants.CLICK_SAVE_BUTTON_DATA_POPULATE=false;

                    // The values are stored exactly as typed, without trimming; for example, a
                    // fuel capacity of " " or "00" passes validation and is saved unchanged.
                    frag1list.add(new VehicleRegStep1Model(ed_owner_name.getText().toString(), ed_vehicle_registration_number.getText().toString(),
                            ed_fuel_capacity.getText().toString(),
                            ed_vehicle_seat_capacity.getText().toString(),
                            ed_mileage_per_hour.getText().toString()));
                    // The draft is written with saveData before the callback, so a read of "frag1"
                    // during the callback already returns the new input.
                    saveData(frag1list);

                    imageFetchingCallBack.onImageFetchCompleted(frontImg,backImg,car1Img,car2Img,VRN_NUMBER,VEHICLE_REG_ID);
                }
            }
        });

        // Submit validates, replaces the stored step-one input, and asks the host to show step
        // two.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (validationChecking()) {
                    if (frag1list != null) {
                        frag1list.clear();
                    }

                    // Setting CLICK_SAVE_AND_NEXT to true lasts only until this step's view is
                    // built again, because initView resets it to false first.
                    Constants.CLICK_SAVE_AND_NEXT=true;
                    Constants.CLICK_PREVIOUS_BUTTON=false;
                    frag1list.add(new VehicleRegStep1Model(ed_owner_name.getText().toString(), ed_vehicle_registration_number.getText().toString(),
                            ed_fuel_capacity.getText().toString(),
                            ed_vehicle_seat_capacity.getText().toString(),
                            ed_mileage_per_hour.getText().toString()));
                    saveData(frag1list);

                    // The arguments 1 and "step2" are passed to the host listener unchanged.
                    fragmentToFragmentCallListener.fragmentTofragmentCall(1, "step2");

                }

            }
        });

    }


    /**
     * Clears a separate preference file named "frag1", which is not the "shared preferences" file
     * where saveData writes its "frag1" key; commit writes synchronously. The five methods that
     * follow do the same for "frag2" to "frag6".
     */
    private void ClearFrag1Data()
    {
        SharedPreferences preferences = getActivity().getSharedPreferences("frag1", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    private void ClearFrag2Data()
    {
        SharedPreferences preferences = getActivity().getSharedPreferences("frag2", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    private void ClearFrag3Data()
    {
        SharedPreferences preferences = getActivity().getSharedPreferences("frag3", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    private void ClearFrag4Data()
    {
        SharedPreferences preferences = getActivity().getSharedPreferences("frag4", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    private void ClearFrag5Data()
    {
        SharedPreferences preferences = getActivity().getSharedPreferences("frag5", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    private void ClearFrag6Data()
    {
        SharedPreferences preferences = getActivity().getSharedPreferences("frag6", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    /**
     * Checks the fields in screen order and stops at the first failure with one toast. For
     * example, owner "A" and an empty registration number gives only the registration message and
     * returns false. Zero is rejected only as the exact text "0", so "0.0" or "00" passes.
     */
    private boolean validationChecking() {

        boolean isDataVerify = false;

        // Empty text counts as missing; whitespace-only text is not empty and passes this check.
        if (ed_owner_name.getText().toString().equals("")) {

            Toast.makeText(mContext, "Please enter owner name", Toast.LENGTH_SHORT).show();

        } else if (ed_vehicle_registration_number.getText().toString().equals("")) {

            Toast.makeText(mContext, "Please enter Vehicle registration number", Toast.LENGTH_SHORT).show();

        } else if (ed_fuel_capacity.getText().toString().equals("")) {

            Toast.makeText(mContext, "Please enter fuel capacity", Toast.LENGTH_SHORT).show();

        }else if ("0".equals(ed_fuel_capacity.getText().toString())) {

            Toast.makeText(mContext, "Please enter valid digit for fuel capacity", Toast.LENGTH_SHORT).show();

        }else if (ed_vehicle_seat_capacity.getText().toString().equals("")) {

            Toast.makeText(mContext, "Please enter Vehicle seat capacity", Toast.LENGTH_SHORT).show();

        }else if ("0".equals(ed_vehicle_seat_capacity.getText().toString())) {

            Toast.makeText(mContext, "Please enter valid digit for Vehicle seat capacity", Toast.LENGTH_SHORT).show();

        }else if (ed_mileage_per_hour.getText().toString().equals("")) {

            Toast.makeText(mContext, "Please enter Mileage per hour", Toast.LENGTH_SHORT).show();

        } else if ("0".equals(ed_mileage_per_hour.getText().toString())) {

            Toast.makeText(mContext, "Please enter valid digit for Mileage per hour", Toast.LENGTH_SHORT).show();

        } else {
            // Reached only when all eight checks pass; true is the only value that lets either
            // button save.
            isDataVerify = true;
        }
        return isDataVerify;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragment(context);
        fragmentToFragmentCallListener = (FragmentToFragmentCallListener) requireActivity();
        imageFetchingCallBack = (ImageFetchingCallBack) requireActivity();
    }

    /**
     * Sets the context-dependent helpers early; onCreateView sets them again from getActivity.
     */
    private void initFragment(Context context) {
        this.mContext = context;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Serializes the list as a JSON array under key "frag1" in the private "shared preferences"
     * file and overwrites any earlier value; apply updates memory at once and writes to disk
     * later.
     */
    private void saveData(ArrayList<VehicleRegStep1Model> frag1list){
        SharedPreferences sharedPreferences=mContext.getSharedPreferences("shared preferences",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson= new Gson();
        String json=gson.toJson(frag1list);
        editor.putString("frag1",json);
        editor.apply();
    }

    //Frag2
    private void saveDataFrag2(ArrayList<VehicleRegStep2Model> frag2list){
        // Same pattern as saveData, writing step two's list under key "frag2"; the four methods
        // below differ only in the list type and the key, "frag3" to "frag6".
        SharedPreferences sharedPreferences=mContext.getSharedPreferences("shared preferences",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson= new Gson();
        String json=gson.toJson(frag2list);
        editor.putString("frag2",json);
        editor.apply();
    }

    //Frag3
    private void saveDataFrag3(ArrayList<VehicleRegStep3Model> frag3list){
        SharedPreferences sharedPreferences=mContext.getSharedPreferences("shared preferences",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson= new Gson();
        String json=gson.toJson(frag3list);
        editor.putString("frag3",json);
        editor.apply();
    }

    //Frag4
    private void saveDataFrag4(ArrayList<VehicleRegStep4Model> frag4list){
        SharedPreferences sharedPreferences=mContext.getSharedPreferences("shared preferences",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson= new Gson();
        String json=gson.toJson(frag4list);
        editor.putString("frag4",json);
        editor.apply();
    }

    //Frag5
    private void saveDataFrag5(ArrayList<VehicleRegStep5Model> frag5list){
        SharedPreferences sharedPreferences=mContext.getSharedPreferences("shared preferences",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson= new Gson();
        String json=gson.toJson(frag5list);
        editor.putString("frag5",json);
        editor.apply();
    }

    //Frag6
    private void saveDataFrag6(ArrayList<VehicleRegStep6Model> frag6list){
        SharedPreferences sharedPreferences=mContext.getSharedPreferences("shared preferences",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson= new Gson();
        String json=gson.toJson(frag6list);
        editor.putString("frag6",json);
        editor.apply();
    }

    //Frag1
    private void loadData() {

        // Reads the JSON written by saveData; null is the default when no draft exists yet.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("frag1", null);
        // The TypeToken keeps the generic element type so Gson builds VehicleRegStep1Model objects
        // rather than plain maps.
        Type type = new TypeToken<ArrayList<VehicleRegStep1Model>>() {
        }.getType();
        // Gson returns null for null input, which leads to the else branch below.
        frag1list = gson.fromJson(json, type);

        if (frag1list != null) {
            if (frag1list.size()!=0) {
                // Every element is written into the same five fields, so the last one wins; both
                // buttons clear the list before adding, so a stored list normally has one element.
                for (int i = 0; i < frag1list.size(); i++) {
                    ed_owner_name.setText(frag1list.get(i).getEd_owner_name());
                    ed_vehicle_registration_number.setText(frag1list.get(i).getEd_vehicle_registration_number());
                    ed_fuel_capacity.setText(frag1list.get(i).getEd_fuel_capacity());
                    ed_vehicle_seat_capacity.setText(frag1list.get(i).getEd_vehicle_seat_capacity());
                    ed_mileage_per_hour.setText(frag1list.get(i).getEd_mileage_per_hour());
                }
            }

        } else {
            // Replaced with an empty list so the buttons' clear and add calls have a list to work
            // on.
            frag1list = new ArrayList<>();
        }
    }
}
