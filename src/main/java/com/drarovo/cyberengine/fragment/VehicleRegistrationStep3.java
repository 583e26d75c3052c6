/*
 * Collects step three of a multi-step vehicle registration: current and permanent address, mobile
 * and alternate numbers, email, PAN and Aadhaar numbers, and a camera photo of each card. initView
 * fills the fields either from an existing record in default preferences (Edit) or from this
 * step's JSON draft under "frag3", steered by static flags in Constants that the buttons set.
 * Tapping a card label fetches the location and then opens the camera; the thumbnail is kept as
 * Base64 and shown watermarked. Next validates, saves and requests step four; Previous saves
 * unvalidated input for step two; the draft button saves and passes image data and ids to the host
 * activity.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.CheckInCheckOutTimeListAdapter;
import com.drarovo.cyberengine.csce248_vehicle_usage.ImageLargeViewDialog;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.drarovo.cyberengine.helpers.PermissionHelper;
import com.drarovo.cyberengine.listener.CELocationCallback;
import com.drarovo.cyberengine.listener.FragmentToFragmentCallListener;
import com.drarovo.cyberengine.listener.ImageFetchingCallBack;
import com.drarovo.cyberengine.models.RegVehicleListDataModel.GetVehicleRegListItem;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.drarovo.cyberengine.models.VehicleRegStep1Model;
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
import com.rey.material.widget.CheckBox;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkText;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the two card labels and the two card image views only; the Next,
 * Previous and draft buttons get their own anonymous listeners in initView.
 */
public class VehicleRegistrationStep3 extends BaseFragment implements View.OnClickListener {

    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;


    // UI elements
    private TextView panCardImageTv, aadhaarCardImageTv;
    private ImageView panCardImageIv, aadhaarCardImageIv;

    private TextView tv_timer_count;
    private Button btn_punchin, btn_punchout;
    private RecyclerView rcvCheckinCheckoutTime;
    private CheckInCheckOutTimeListAdapter checkInCheckOutTimeListAdapter;
    private TextView noPersonAddedTv;
    private Button previous, submitBtn;
    private Button saveAsdraft;
    private DropDownViewForXML dropdown_dept, dropdown_emp, dropdownTown, dropdown_project, dropdown_task;
    private TextView currDateTv;
    private DropDownViewForXML dropdownVehicleType;
    private TextView addTravellingWithTv;
    private ImageView driverImageIv;
    private TextView driverImageTv;
    private ImageView vehicleImageIv;
    private TextView vehicleImageTv;
    private ImageView meterBoxImageIv;
    private TextView meterBoxImageTv;
    private ImageView noPlateImageIv;
    private TextView noPlateImageTv;
    private CheckBox checkbox_same_as_current_address;
    // permission helper
    private PermissionHelper permissionHelper;

    // vehicle spinner model
    private ArrayList<SpinnerModel> vehicleTypeList = new ArrayList<>();

    // currLat, currLng
    private double currLat = 0.0;
    /**
     * Filled only by fetchLocationForCamera after a non-zero fix and rounded to five decimals.
     * Until the first successful fix they stay 0.0, so a watermark drawn before then reads "Lat:
     * 0.0,Long: 0.0".
     */
    private double currLng = 0.0;

    // images / bitmaps
    private Bitmap panCardBImg = null;
    /**
     * Hold the watermarked bitmap currently shown for each card. The preview dialog in onClick
     * prefers these over the stored string, so a photo taken or restored in this session is
     * previewed with its watermark.
     */
    private Bitmap aadhaarCardBImg = null;
    private Bitmap vehicleMeterReadingBImg = null;
    private Bitmap driverBImg = null;

    private long mLastClickTime = 0L;
    Intent intent;

    Geocoder geocoder;
    List<Address> addresses;
    private String address, city, state, country, postalCode, knownName = "";
    Handler handler = new Handler();
    private int length = 2 * 60 * 1000;
    private int decision = 0;


    /**
     * Takes no arguments; all starting state comes from shared preferences and the static flags in
     * Constants, read in initView.
     */
    public static VehicleRegistrationStep3 newInstance() {
        return new VehicleRegistrationStep3();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is taken from the activity here, after onAttach has already set it, so the
        // helpers built below and in initView use a live context before any field is filled.
        View view = inflater.inflate(R.layout.fragment_vehicle_reg_step3, container, false);
        mContext = getActivity();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        initView(view);
        return view;
    }

    /**
     * Creates its own VolleyTaskManager and Prefs again, so they exist before the listeners below
     * can use them, whatever onAttach did.
     */
    private void initView(View view) {
        permissionHelper = new PermissionHelper();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);


        panCardImageTv = view.findViewById(R.id.panCardImageTv);
        aadhaarCardImageTv = view.findViewById(R.id.aadhaarCardImageTv);
        panCardImageIv = view.findViewById(R.id.panCardImageIv);
        aadhaarCardImageIv = view.findViewById(R.id.aadhaarCardImageIv);
        submitBtn = view.findViewById(R.id.submitBtn);
        previous = view.findViewById(R.id.previous);
        saveAsdraft = view.findViewById(R.id.saveAsdraft);
        ed_current_address = view.findViewById(R.id.ed_current_address);
        ed_permanent_address = view.findViewById(R.id.ed_permanent_address);
        ed_mobile_number = view.findViewById(R.id.ed_mobile_number);
        ed_alternate_number = view.findViewById(R.id.ed_alternate_number);
        ed_email_id = view.findViewById(R.id.ed_email_id);
        ed_pan_number = view.findViewById(R.id.ed_pan_number);
        ed_aadhaar_number = view.findViewById(R.id.ed_aadhaar_number);
        checkbox_same_as_current_address = view.findViewById(R.id.checkbox_same_as_current_address);


        panCardImageTv.setOnClickListener(this);
        aadhaarCardImageTv.setOnClickListener(this);
        panCardImageIv.setOnClickListener(this);
        aadhaarCardImageIv.setOnClickListener(this);

        // Cleared before the checks below read it, so each view creation takes the prefill paths;
        // the Next and Previous handlers set it to true again only just before leaving this step.
        Constants.CLICK_SAVE_AND_NEXT=false;
        Gson gson = new Gson();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The mode and the record come from the default preferences; when either key is missing
        // the literal "default value" is returned, which matches neither "Edit" nor "Add".
        String GetAlldata = prefs.getString("AllJsonDataVehicle", "default value");
        forEditAddView = prefs.getString("ForEditData", "default value");
        // Edit mode: the selected record is parsed from JSON, and its VRN and registration id are
        // kept so that a draft save can pass them on to the host.
        if ("Edit".equals(forEditAddView)) {
            getVehicleRegListItem = gson.fromJson(GetAlldata, GetVehicleRegListItem.class);
            VRN_NUMBER = getVehicleRegListItem.getVRN();
            VEHICLE_REG_ID = getVehicleRegListItem.getVEHICLEREGID();

            if (Constants.CLICK_SAVE_AND_NEXT == false) {

                if (Constants.CLICK_PREVIOUS_BUTTON == false) {
                    // The stored record fills the fields only when it already has both email and
                    // PAN, and the user did not arrive here through Previous. Otherwise this
                    // step's own draft is loaded, so input typed earlier wins over the record.
                    if (!"".equals(getVehicleRegListItem.getEMAILID()) && !"".equals(getVehicleRegListItem.getPAN())) {
                        ed_current_address.setText(getVehicleRegListItem.getCURRENTADDRESS());
                        ed_permanent_address.setText(getVehicleRegListItem.getPERMANENTADDRESS());
                        ed_mobile_number.setText(getVehicleRegListItem.getMOBILENUMBER());
                        ed_alternate_number.setText(getVehicleRegListItem.getALTNUMBER());
                        ed_email_id.setText(getVehicleRegListItem.getEMAILID());
                        ed_pan_number.setText(getVehicleRegListItem.getPAN());

                        // Image references from other steps of the record; they are not shown here
                        // and are only forwarded by the draft button.
                        frontImg = getVehicleRegListItem.getFRONTIMG();
                        backImg = getVehicleRegListItem.getBACKIMG();
                        car1Img = getVehicleRegListItem.getINSIDECARFIRSTIMG();
                        car2Img = getVehicleRegListItem.getINSIDECARSECONDIMG();


                        // In Edit mode the PAN and Aadhaar images are given to Glide as loaded
                        // from the record, the same way loadData later treats values starting with
                        // http: or https:.
                        panCardImg = getVehicleRegListItem.getPANIMG();
                        Glide.with(getActivity()).load(panCardImg).into(panCardImageIv);
                        ed_aadhaar_number.setText(getVehicleRegListItem.getAADHARNUMBER());
                        // The same-address box is enabled and ticked only when both addresses in
                        // the record are equal. The change listener is not registered yet, so
                        // these setChecked calls do not copy or clear the permanent address.
                        if (getVehicleRegListItem.getCURRENTADDRESS().equals(getVehicleRegListItem.getPERMANENTADDRESS())) {
                            checkbox_same_as_current_address.setEnabled(true);
                            checkbox_same_as_current_address.setChecked(true);
                        } else {
                            checkbox_same_as_current_address.setEnabled(false);
                            checkbox_same_as_current_address.setChecked(false);
                        }

                        aadhaarCardImg = getVehicleRegListItem.getAADHARIMG();
                        Glide.with(getActivity()).load(aadhaarCardImg).into(aadhaarCardImageIv);
                        // Taken from the record's status flag and not read again in this class.
                        same_as_current_addr = getVehicleRegListItem.isSTATUS();
                        if (getVehicleRegListItem.getCURRENTADDRESS().equals(getVehicleRegListItem.getPERMANENTADDRESS())) {
                            checkbox_same_as_current_address.setChecked(true);
                            // With equal addresses the permanent field is made non-focusable, so
                            // it mirrors the current address until the box is unticked.
                            ed_permanent_address.setFocusable(false);
                        } else {
                            checkbox_same_as_current_address.setChecked(false);
                            ed_permanent_address.setFocusable(true);
                        }

                        // The draft button appears only for records at stage "1"; records at any
                        // other stage hide it.
                        if ("1".equals(getVehicleRegListItem.getVEHICLEREGSTAGE())) {
                            saveAsdraft.setVisibility(View.VISIBLE);
                        }
                        else {
                            saveAsdraft.setVisibility(View.GONE);
                        }
                    } else {
                        loadData();
                    }
                } else {
                    loadData();
                }
            }
        } else {
            // Add mode: the box can only be ticked when both address fields already hold text; on
            // a freshly inflated view they are empty, so it starts disabled.
            if ("Add".equals(forEditAddView)) {
                if (!"".equals(ed_current_address.getText().toString()) && !"".equals(ed_permanent_address.getText().toString())) {
                    checkbox_same_as_current_address.setEnabled(true);
                    checkbox_same_as_current_address.setChecked(true);
                } else {
                    checkbox_same_as_current_address.setEnabled(false);
                    checkbox_same_as_current_address.setChecked(false);
                }

                if (Constants.CLICK_SAVE_AND_NEXT == false) {
                    if (Constants.CLICK_PREVIOUS_BUTTON == false) {
                        // CLICK_SAVE_BUTTON_DATA_POPULATE is set by Previous in Add mode, so
                        // coming back to this step restores the saved draft instead of showing
                        // empty fields.
                        if (Constants.CLICK_SAVE_BUTTON_DATA_POPULATE == true) {
                            loadData();
                            saveAsdraft.setVisibility(View.VISIBLE);
                            // "0" marks a new registration with no VRN or registration id yet;
                            // these values reach the host through onImageFetchCompleted.
                            VRN_NUMBER = "0";
                            VEHICLE_REG_ID = "0";
                        } else {
                            saveAsdraft.setVisibility(View.VISIBLE);
                            VRN_NUMBER = "0";
                            VEHICLE_REG_ID = "0";
                        }
                    } else {
                        loadData();
                    }

                }
            } else {
                // Neither Edit nor Add, for example when the mode key is missing: the draft button
                // is hidden and no field is filled.
                saveAsdraft.setVisibility(View.GONE);
            }

        }

        // Keeps the same-address box usable only while the current address has text. Emptying the
        // current address also empties the permanent address and unticks the box, so the two never
        // stay linked to a blank value.
        ed_current_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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


        // Registered after the prefill above, so only later setChecked calls, such as those in
        // onResume and loadData, and user taps run this code.
        checkbox_same_as_current_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkbox_same_as_current_address.isChecked()) {
                    System.out.println("Checked");
                    ed_permanent_address.setEnabled(false);
                    ed_permanent_address.setFocusable(false);
                    // Ticking copies the current address into the permanent field and locks it;
                    // both branches of the inner test do the same thing.
                    if (!ed_current_address.getText().toString().equals(ed_permanent_address.getText().toString())) {
                        ed_permanent_address.setText(ed_current_address.getText().toString());
                    } else
                        ed_permanent_address.setText(ed_current_address.getText().toString());

                } else {
                    System.out.println("Un-Checked");
                    // Unticking unlocks the permanent field and empties it in either branch, so
                    // the user has to type a permanent address again.
                    ed_permanent_address.setEnabled(true);
                    ed_permanent_address.setFocusable(true);
                    ed_permanent_address.setFocusableInTouchMode(true);
                    if (!ed_current_address.getText().toString().equals(ed_permanent_address.getText().toString())) {
                        ed_permanent_address.setText("");
                    } else
                        ed_permanent_address.setText("");
                }
            }
        });


        // Next: nothing is saved or navigated unless every check in validationChecking passes; a
        // failure shows a toast and leaves the user on this step.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validationChecking()) {
                    // The list is cleared before each add, so the stored JSON always holds exactly
                    // one step model, which loadData reads at index 0.
                    if (frag3list != null) {
                        frag3list.clear();
                    }
                    // These flags tell the next construction of this step that the user moved
                    // forward, not back, and in Add mode stop the draft from being reloaded
                    // automatically.
                    Constants.CLICK_SAVE_AND_NEXT = true;
                    Constants.CLICK_PREVIOUS_BUTTON = false;
                    if ("Add".equals(forEditAddView)) {
                        Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = false;
                    }
                    frag3list.add(new VehicleRegStep3Model(ed_current_address.getText().toString(), ed_permanent_address.getText().toString(), ed_mobile_number.getText().toString(), ed_alternate_number.getText().toString(), ed_email_id.getText().toString(), ed_pan_number.getText().toString()
                            , ed_aadhaar_number.getText().toString(), isCurrentAddressSame, panCardImg, aadhaarCardImg));
                    saveData(frag3list);
                    // The host activity switches fragments; 1 and "step4" are passed through
                    // unchanged to FragmentToFragmentCallListener.
                    fragmentToFragmentCallListener.fragmentTofragmentCall(1, "step4");

                }
            }


        });

        // Previous saves the current input without validating it, so partially filled fields are
        // still restored when the user comes back to this step.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frag3list != null) {
                    frag3list.clear();
                }
                // Setting CLICK_PREVIOUS_BUTTON makes initView call loadData on return in both
                // modes; Add mode also sets the populate flag used by the Add branch.
                if ("Add".equals(forEditAddView)) {
                    Constants.CLICK_PREVIOUS_BUTTON=true;
                    Constants.CLICK_SAVE_AND_NEXT = true;
                    Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = true;
                } else {
                    Constants.CLICK_PREVIOUS_BUTTON=true;
                    Constants.CLICK_SAVE_AND_NEXT = true;
                }

                frag3list.add(new VehicleRegStep3Model(ed_current_address.getText().toString(), ed_permanent_address.getText().toString(), ed_mobile_number.getText().toString(), ed_alternate_number.getText().toString(), ed_email_id.getText().toString(), ed_pan_number.getText().toString()
                        , ed_aadhaar_number.getText().toString(), isCurrentAddressSame, panCardImg, aadhaarCardImg));
                saveData(frag3list);
                // Asks the host for step two with the same code 1 used for the forward move.
                fragmentToFragmentCallListener.fragmentTofragmentCall(1, "step2");

            }
        });


        // Typed PAN letters are turned to upper case; the PAN pattern also accepts lower case
        // letters, so validation does not depend on this filter.
        ed_pan_number.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Draft save: skips validation, marks this fragment as the draft origin in Constants and
        // clears all navigation flags, so the next construction of this step does not reload the
        // draft through the Previous path.
        saveAsdraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (frag3list != null) {
                    frag3list.clear();
                }
                Constants.SAVE_AND_CONFIRM = "1";
                Constants.CLICK_FRAGMENT_NAME_SAVE_AS_DRAFT = "frag3";
                Constants.CLICK_SAVE_AND_NEXT = false;
                Constants.CLICK_PREVIOUS_BUTTON = false;
                Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = false;

                frag3list.add(new VehicleRegStep3Model(ed_current_address.getText().toString(), ed_permanent_address.getText().toString(), ed_mobile_number.getText().toString(), ed_alternate_number.getText().toString(), ed_email_id.getText().toString(), ed_pan_number.getText().toString()
                        , ed_aadhaar_number.getText().toString(), isCurrentAddressSame, panCardImg, aadhaarCardImg));
                saveData(frag3list);
                // The other-step image references and the ids go to the host activity, which is
                // expected to perform the actual draft submission; in Add mode the ids are "0".
                imageFetchingCallBack.onImageFetchCompleted(frontImg, backImg, car1Img, car2Img, VRN_NUMBER, VEHICLE_REG_ID);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!"".equals(ed_current_address.getText().toString()) && !"".equals(ed_permanent_address.getText().toString())) {
            checkbox_same_as_current_address.setEnabled(true);
            // setChecked fires the checkbox listener whenever the state changes. The box is ticked
            // here only when both addresses already match, so a different permanent address is
            // kept. Returning with either field empty clears the permanent address.
            if (ed_current_address.getText().toString().equals(ed_permanent_address.getText().toString())) {
                checkbox_same_as_current_address.setChecked(true);
            }
        } else {
            checkbox_same_as_current_address.setEnabled(false);
            checkbox_same_as_current_address.setChecked(false);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears at a
     * time. Example: an empty email with an invalid PAN reports only the email.
     */
    private boolean validationChecking() {
        // Anchored, so the whole text must be five letters, four digits, one letter. "ABCDE1234F"
        // passes; "ABCD1234F" fails for having only four leading letters.
        Pattern regexPan = Pattern.compile("^([a-zA-Z]){5}([0-9]){4}([a-zA-Z]){1}?$");
        Pattern regexEmail = Pattern.compile("[a-zA-Z0-9]+@[a-zA-Z0-9-]+\\.[a-zA-Z]{2,3}");

        if (ed_current_address.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter current address", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_permanent_address.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter permanent address", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_mobile_number.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter mobile number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_mobile_number.getText().toString().length() != 10) {
            Toast.makeText(mContext, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!"".equals(ed_alternate_number.getText().toString()) && ed_alternate_number.getText().toString().length() != 10) {
            Toast.makeText(mContext, "Please enter valid alternate mobile number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_email_id.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter email id", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!regex_matcher(regexEmail, ed_email_id.getText().toString())) {
            Toast.makeText(mContext, "Please enter valid EmailId!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_pan_number.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter PAN card number", Toast.LENGTH_SHORT).show();
            return false;

        } else if (!regex_matcher(regexPan, ed_pan_number.getText().toString())) {
            Toast.makeText(mContext, "Please enter valid PAN card number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (panCardImg == null || "".equals(panCardImg)) {
            Toast.makeText(mContext, "Take PAN card image", Toast.LENGTH_LONG).show();
            return false;


        } else if (ed_aadhaar_number.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter Aadhaar card number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_aadhaar_number.getText().toString().length() < 12 || ed_aadhaar_number.getText().toString().length() > 12) {
            Toast.makeText(mContext, "Please enter valid Aadhaar card number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (aadhaarCardImg == null || "".equals(aadhaarCardImg)) {
            Toast.makeText(mContext, "Take Aadhaar card image", Toast.LENGTH_LONG).show();
            return false;

        }
        return true;
    }

    /**
     * find() succeeds when any part of the text matches, and group(0) is then never null, so the
     * result equals find() alone; full-text matching depends on the pattern using ^ and $.
     */
    private boolean regex_matcher(Pattern regex, String str) {
        Matcher matcher = regex.matcher(str);
        boolean isValid = (matcher.find() && matcher.group(0) != null);
        return isValid;
    }

    /**
     * Same test as regex_matcher, kept under a separate name for Aadhaar patterns.
     */
    private boolean regex_matcher_aadhar(Pattern regex, String str) {
        Matcher matcher = regex.matcher(str);
        boolean isValid = (matcher.find() && matcher.group(0) != null);
        return isValid;
    }


    /**
     * Needs a first digit from 2 to 9, then groups of 4, 4 and 4 digits separated by single
     * spaces. "2345 6789 0123" matches; "1234 5678 9012" and "234567890123" do not.
     */
    private static final Pattern aadhaarPattern = Pattern.compile("^[2-9]{1}[0-9]{3}\\s[0-9]{4}\\s[0-9]{4}$");

    /**
     * Validate aadhaar with regular expression
     *
     * @param aadhaar aadhaar for validation
     * @return true valid aadhaar, false invalid aadhaar
     */
    public static boolean isValidAadhaarNumber(String aadhaar) {

        // A null input is rejected up front so that matcher() is never called with null.
        if (aadhaar == null) {
            return false;
        }

        Matcher matcher = aadhaarPattern.matcher(aadhaar);
        // matches() must cover the whole input, unlike the find() used by regex_matcher.
        return matcher.matches();
    }

    @Override
    public void onClick(View v) {
        // Image views open a large preview; the text labels start capture. Each label passes two
        // codes: the first for the permission request, the second for the camera result.
        switch (v.getId()) {
            case R.id.panCardImageIv:
                // A bitmap from this session is preferred; otherwise the stored string, a URL or
                // Base64, is handed to the dialog.
                if (panCardBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "PAN Card", panCardBImg).show();
                } else {
                    new ImageLargeViewDialog(mContext, panCardImg, "PAN Card", null).show();

                }
                break;

            case R.id.aadhaarCardImageIv:

                if (aadhaarCardBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Aadhaar Card", aadhaarCardBImg).show();
                } else {
                    new ImageLargeViewDialog(mContext, aadhaarCardImg, "Aadhaar Card", null).show();
                }
                break;

            case R.id.panCardImageTv:
                // 101 and 201 are the PAN card's permission and camera codes; 102 and 202 are the
                // Aadhaar card's.
                fetchLocationForCamera(mContext, 101, 201);
                break;


            case R.id.aadhaarCardImageTv:
                fetchLocationForCamera(mContext, 102, 202);
                break;

            default:
                break;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and an empty array counts as denied, which shows
        // the toast below.
        boolean camerapermission = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        if (camerapermission) {
            switch (requestCode) {
                // On a grant the camera opens directly, without fetching the location again,
                // because the location was fetched before the permission was requested.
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
            Toast.makeText(mContext, "Camera permission required to perform this action!",
                    Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initFragment(context);
        // The host activity must implement both callback interfaces; otherwise these casts throw
        // ClassCastException when the fragment is attached.
        fragmentToFragmentCallListener = (FragmentToFragmentCallListener) requireActivity();
        imageFetchingCallBack = (ImageFetchingCallBack) requireActivity();
    }

    /**
     * The parameter shadows the mContext field, so this.mContext is needed to store it.
     */
    private void initFragment(Context mContext) {
        this.mContext = mContext;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(this.mContext);
    }


    private void fetchLocationForCamera(final Context mContext, final int permissionReqCode,
                                        final int safrReqCode) {

        // The progress dialog stays up until the location callback runs; it is hidden before the
        // result is checked so that it disappears on success and failure alike.
        volleyTaskManager.showProgressDialog();
        new GetLocationService().getCurrentLocation(mContext, new CELocationCallback() {
            @Override
            public void onLocationFetchCompleted(Location location) {
                volleyTaskManager.hideProgressDialog();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // A fix with either coordinate exactly 0.0 is treated as a failure: no camera,
                // only an error dialog.
                if (latitude != 0.0 && longitude != 0.0) {
                    currLat = latitude;
                    currLng = longitude;

                    // Rounds to at most five decimals with US symbols, so the text always uses a
                    // dot and parseDouble accepts it in any locale. Example: 22.5726459 formats as
                    // "22.57265" and parses back to 22.57265.
                    DecimalFormat decimalFormat = new DecimalFormat("##.#####", DecimalFormatSymbols.getInstance(Locale.US));
                    currLat = Double.parseDouble(decimalFormat.format(currLat));
                    currLng = Double.parseDouble(decimalFormat.format(currLng));


                    geocoder = new Geocoder(getActivity(), Locale.getDefault());
                    try {
                        // Geocoder may throw IOException or return no results. With no results the
                        // address fields keep their last values, and knownName stays empty until a
                        // lookup succeeds. On IOException knownName is cleared.
                        addresses = geocoder.getFromLocation(currLat, currLng, 1); // Here 1 represent max location result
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
                        knownName = "";
                    }

                    // The camera opens only after the geocoding attempt, so the watermark can use
                    // the fresh coordinates and place name.
                    openCamera(mContext, permissionReqCode, safrReqCode);
                } else {
                    Utils.showAlertDialogOk(mContext, "Some error occured! Please try again.");
                }
            }
        });
    }


    private void openCamera(Context mContext, int inputCode, int outputCode) {
        // Without camera permission the request goes out with the permission code, and
        // onRequestPermissionsResult calls back into this method once it is granted.
        if (permissionHelper.isCameraPermissionAllowed(mContext)) {
            if (this.mContext.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                // With no output file given in the intent, the camera app returns only a small
                // bitmap in the "data" extra, which onActivityResult reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, outputCode);
            } else {
                Toast.makeText(this.mContext, "Camera not found!", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            permissionHelper.requestCameraPermission(this.mContext, inputCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only 201 (PAN) and 202 (Aadhaar) are handled; a cancelled capture keeps the previous
        // image and string.
        switch (requestCode) {
            case 201:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    panCardBImg = (Bitmap) extras.get("data");
                    // The Base64 is made from the raw thumbnail before watermarking, so the saved
                    // and submitted string has no watermark, while the displayed bitmap does.
                    panCardImg = Utils.getBase64FromBitmapImage(panCardBImg);
                    String latitudeText = "Lat: " + currLat;
                    String longitudeText = "Long: " + currLng;
                    // Two layers are drawn: first the current date-time and geocoded place name
                    // through the helper below, then the latitude and longitude text through
                    // Utils2.
                    panCardBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ",  " + knownName, panCardBImg);
                    // The doubly watermarked bitmap replaces the field, so the preview dialog
                    // shows it.
                    Bitmap watermarkedBImg = panCardBImg = Utils2.Companion.getWatermarkBitmap(panCardBImg, latitudeText + "," + longitudeText);
                    Glide.with(getActivity()).load(watermarkedBImg).into(panCardImageIv);
                }
                break;


            case 202:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    aadhaarCardBImg = (Bitmap) extras.get("data");
                    aadhaarCardImg = Utils.getBase64FromBitmapImage(aadhaarCardBImg);

                    String latitudeText = "Lat: " + currLat;
                    String longitudeText = "Long: " + currLng;
                    aadhaarCardBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, aadhaarCardBImg);
                    Bitmap watermarkedBImg = aadhaarCardBImg = Utils2.Companion.getWatermarkBitmap(aadhaarCardBImg, latitudeText + "," + longitudeText);
                    Glide.with(getActivity()).load(watermarkedBImg).into(aadhaarCardImageIv);
                }
                break;

        }
    }

    /**
     * Builds one text watermark placed at position 0,0, white on black, and returns the library's
     * output image; the input bitmap is passed to WatermarkBuilder.create unchanged.
     */
    private Bitmap getWatermarkBitmapImageNew(String watermarkText, Bitmap bitmapImg) {
        WatermarkText newwatermarkText = new WatermarkText(watermarkText)
                .setPositionX(0)
                .setPositionY(0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(4.5);

        List<WatermarkText> watermarkTextList = new ArrayList<>();
        watermarkTextList.add(newwatermarkText);
        return WatermarkBuilder
                .create(mContext, bitmapImg)
                .loadWatermarkTexts(watermarkTextList)
                .getWatermark()
                .getOutputImage();
    }

    private void setImagePan(String vehiclePic) {
        // Decodes a Base64 image and watermarks it with the current time and location fields, not
        // those of the original capture.
        panCardBImg = Utils.getBitmapImageFromBase64(vehiclePic);
        String latitudeText = "Lat: " + currLat;
        String longitudeText = "Long: " + currLng;
        panCardBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, panCardBImg);
        Bitmap watermarkedBImg = panCardBImg = Utils2.Companion.getWatermarkBitmap(panCardBImg, latitudeText + "," + longitudeText);
        panCardImageIv.setImageBitmap(watermarkedBImg);
    }

    private void setImageAadhar(String vehiclePic) {
        aadhaarCardBImg = Utils.getBitmapImageFromBase64(vehiclePic);
        String latitudeText = "Lat: " + currLat;
        String longitudeText = "Long: " + currLng;
        aadhaarCardBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, aadhaarCardBImg);
        Bitmap watermarkedBImg = aadhaarCardBImg = Utils2.Companion.getWatermarkBitmap(aadhaarCardBImg, latitudeText + "," + longitudeText);
        aadhaarCardImageIv.setImageBitmap(watermarkedBImg);

    }

    String current = "";
    boolean Decimals = true;
    String Separator = ".";
    boolean Spacing = false;
    boolean Delimiter = false;
    String Currency = "";


    /**
     * "Edit" or "Add", read in initView; it decides how fields are filled and whether Next and
     * Previous touch the populate flag.
     */
    String forEditAddView = "";
    GetVehicleRegListItem getVehicleRegListItem;
    ImageFetchingCallBack imageFetchingCallBack;
    boolean same_as_current_addr;


    FragmentToFragmentCallListener fragmentToFragmentCallListener;
    // declaration of edit text variable
    private EditText ed_current_address, ed_permanent_address, ed_mobile_number, ed_alternate_number, ed_email_id, ed_pan_number, ed_aadhaar_number;
    /**
     * Only frag3list is read or written in this class; it is the one passed to saveData.
     */
    private ArrayList<VehicleRegStep1Model> frag1list = new ArrayList<>();

    private ArrayList<VehicleRegStep3Model> frag3list = new ArrayList<>();

    private ArrayList<VehicleRegStep4Model> frag4list = new ArrayList<>();

    private ArrayList<VehicleRegStep5Model> frag5list = new ArrayList<>();

    private ArrayList<VehicleRegStep6Model> frag6list = new ArrayList<>();
    /**
     * The values validated and saved for each card: a URL from the record or Base64 from a capture
     * or the draft.
     */
    String panCardImg, aadhaarCardImg;

    private void saveData(ArrayList<VehicleRegStep3Model> frag3list) {
        // The whole list is stored as JSON under "frag3" in a private preferences file, replacing
        // any earlier value.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(frag3list);
        editor.putString("frag3", json);
        // apply() writes in the background, so the host can switch steps right after this call
        // without waiting for the disk.
        editor.apply();

    }

    private void loadData() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", mContext.MODE_PRIVATE);
        Gson gson = new Gson();
        // Reads the same key saveData writes; with nothing stored, json is null and Gson returns
        // null, handled below.
        String json = sharedPreferences.getString("frag3", null);
        Type type = new TypeToken<ArrayList<VehicleRegStep3Model>>() {
        }.getType();
        frag3list = gson.fromJson(json, type);
        if (frag3list == null) {
            // nothing saved yet
            frag3list = new ArrayList<>();
        } else {
            // Fills the fields from the single stored entry at index 0, the only entry saveData
            // ever writes.
            ed_current_address.setText(frag3list.get(0).getEd_current_address());
            ed_permanent_address.setText(frag3list.get(0).getEd_permanent_address());
            ed_mobile_number.setText(frag3list.get(0).getEd_mobile_number());
            ed_alternate_number.setText(frag3list.get(0).getEd_alternate_number());
            ed_email_id.setText(frag3list.get(0).getEd_email_id());
            ed_pan_number.setText(frag3list.get(0).getEd_pan_number());
            ed_aadhaar_number.setText(frag3list.get(0).getEd_aadhaar_number());
            aadhaarCardImg = frag3list.get(0).getAadhaarCardImg();
            panCardImg = frag3list.get(0).getPanCardImg();



            // Ticking here fires the change listener, which copies the current address into the
            // now equal permanent field and locks it.
            if (frag3list.get(0).getEd_current_address().equals(frag3list.get(0).getEd_permanent_address())) {
                checkbox_same_as_current_address.setEnabled(true);
                checkbox_same_as_current_address.setChecked(true);
            } else {
                checkbox_same_as_current_address.setEnabled(false);
                checkbox_same_as_current_address.setChecked(false);
            }
            // Null image strings become "" so the startsWith checks below cannot throw.
            if (aadhaarCardImg == null) {
                aadhaarCardImg = "";
            }
            if (panCardImg == null) {
                panCardImg = "";
            }

            // remote images are loaded by URL, local ones are stored as Base64
            if (panCardImg.startsWith("http:") || panCardImg.startsWith("https:")) {
                // Strings starting with http: or https: are loaded by Glide as URLs; all others
                // are decoded as Base64.
                Glide.with(getActivity()).load(panCardImg).into(panCardImageIv);
            } else {
                if (frag3list.get(0).getPanCardImg() != null) {
                    setImagePanCard(panCardImg);
                }
            }
            if (aadhaarCardImg.startsWith("http:") || aadhaarCardImg.startsWith("https:")) {
                Glide.with(getActivity()).load(aadhaarCardImg).into(aadhaarCardImageIv);
            } else {
                if (frag3list.get(0).getAadhaarCardImg() != null) {
                    setImageAadharCard(aadhaarCardImg);
                }
            }

        }
    }

    /**
     * Skips an empty string, so a draft saved without a photo leaves the image view unchanged.
     */
    private void setImagePanCard(String vehiclePic) {
        if (!"".equals(vehiclePic)) {
            panCardBImg = Utils.getBitmapImageFromBase64(vehiclePic);
            String latitudeText = "Lat: " + currLat;
            String longitudeText = "Long: " + currLng;
            panCardBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, panCardBImg);
            Bitmap watermarkedBImg = panCardBImg = Utils2.Companion.getWatermarkBitmap(panCardBImg, latitudeText + "," + longitudeText);
            panCardImageIv.setImageBitmap(watermarkedBImg);
        }
    }

    private void setImageAadharCard(String vehiclePic) {
        if (!"".equals(vehiclePic)) {
            aadhaarCardBImg = Utils.getBitmapImageFromBase64(vehiclePic);
            String latitudeText = "Lat: " + currLat;
            String longitudeText = "Long: " + currLng;
            aadhaarCardBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, aadhaarCardBImg);
            Bitmap watermarkedBImg = aadhaarCardBImg = Utils2.Companion.getWatermarkBitmap(aadhaarCardBImg, latitudeText + "," + longitudeText);
            aadhaarCardImageIv.setImageBitmap(watermarkedBImg);
        }
    }

    /**
     * Passed into every VehicleRegStep3Model as the same-address value; it stays "0" in this
     * class.
     */
    String isCurrentAddressSame = "0";
    /**
     * Set from the record in Edit mode and to "0" in Add mode; sent to the host only by the draft
     * button.
     */
    String VRN_NUMBER = "", VEHICLE_REG_ID = "";
    /**
     * Hold other steps' image references copied from an Edit record; empty otherwise, and only
     * forwarded on draft save.
     */
    String frontImg = "", backImg = "", car1Img = "", car2Img = "";


}
