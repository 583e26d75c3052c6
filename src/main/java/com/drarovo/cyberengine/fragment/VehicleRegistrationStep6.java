/*
 * Collects the insurance number, insurance photo, bank details and GST number for one step of a
 * multi-step vehicle registration flow. At creation the fields are filled from one of two sources:
 * a server record for edit mode, or this step's local draft. The source depends on the
 * "ForEditData" preference and on static flags in Constants that the previous, next and draft
 * actions set. Each action stores the current input as a one-item JSON list under the "frag6" key
 * and then hands control to the host activity. Taking a photo runs in a fixed chain: fetch
 * location, reverse-geocode, check permission, launch the camera, then watermark the result in
 * onActivityResult.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fragment for one registration step; the host activity must implement both
 * FragmentToFragmentCallListener and ImageFetchingCallBack, because onAttach casts it to each.
 */
public class VehicleRegistrationStep6 extends BaseFragment implements View.OnClickListener {
    private long mLastClickTime = 0;

    private TextView vehicleImageTv;
    private TextView noPersonAddedTv;
    private TextView insuranceImageTv;
    private TextView noPlateImageTv;
    private TextView meterBoxImageTv;
    private TextView driverImageTv;
    private TextView tv_timer_count;
    private TextView addTravellingWithTv;
    private ImageView vehicleImageIv;
    private ImageView insuranceImageIv;
    private ImageView noPlateImageIv;
    private ImageView meterBoxImageIv;
    private ImageView driverImageIv;
    private Button btn_punchin;
    private Button btn_punchout;
    private TextView currDateTv;

    private DropDownViewForXML dropdown_dept;
    private DropDownViewForXML dropdown_emp;
    private DropDownViewForXML dropdownVehicleType;
    private DropDownViewForXML dropdownProject;
    private DropDownViewForXML dropdownTown;
    private DropDownViewForXML dropdownTask;
    private PermissionHelper permissionHelper;
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;


    private ArrayList<SpinnerModel> vehicleTypeList = new ArrayList<>();
    private CheckInCheckOutTimeListAdapter checkInCheckOutTimeListAdapter;
    private RecyclerView rcvCheckinCheckoutTime;
    private EditText ed_insurance_no, ed_name_as_bank, ed_bank_ac_no, ed_branch_name, ed_bank_name, ed_gst_no;
    private Button submitBtn, previous, saveAsdraft;
    private double currLat = 0.0;
    private double currLng = 0.0;
    Geocoder geocoder;
    List<Address> addresses;
    private String address;
    private String city;
    private String state;
    private String country;
    private String postalCode;
    private String knownName = "";

    /**
     * Only vehicleInsuranceBImg is assigned in this class; it holds the watermarked bitmap shown
     * on screen, while VehicleInsuranceImg keeps the unwatermarked Base64 or URL form that gets
     * saved.
     */
    private Bitmap vehicleInsuranceBImg = null;
    private Bitmap vehicleNoPlateBImg = null;
    private Bitmap vehicleMeterReadingBImg = null;
    private Bitmap driverBImg = null;


    public static VehicleRegistrationStep6 newInstance() {
        VehicleRegistrationStep6 fragment = new VehicleRegistrationStep6();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_reg_step6, container, false);
        mContext = getActivity();
        volleyTaskManager = new VolleyTaskManager(getActivity());
        mPrefs = new Prefs(mContext);
        initView(view);
        return view;
    }

    Handler handler = new Handler();
    private int length = 1 * 120000;
    String VehicleInsuranceImg;

    /**
     * Binds the views and picks where the initial values come from. It also wires the click
     * handlers; each handler rebuilds frag6list from the current inputs before saving.
     */
    private void initView(View view) {
        permissionHelper = new PermissionHelper();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);

        insuranceImageTv = view.findViewById(R.id.insuranceImageTv);
        insuranceImageIv = view.findViewById(R.id.insuranceImageIv);
        submitBtn = view.findViewById(R.id.submitBtn);
        previous = view.findViewById(R.id.previous);
        ed_insurance_no = view.findViewById(R.id.ed_insurance_no);
        ed_name_as_bank = view.findViewById(R.id.ed_name_as_bank);
        ed_bank_ac_no = view.findViewById(R.id.ed_bank_ac_no);
        ed_branch_name = view.findViewById(R.id.ed_branch_name);
        ed_bank_name = view.findViewById(R.id.ed_bank_name);
        ed_gst_no = view.findViewById(R.id.ed_gst_no);
        saveAsdraft = view.findViewById(R.id.saveAsdraft);

        // Because the flag is reset here, the !Constants.CLICK_SAVE_AND_NEXT checks further down
        // in this method always pass, so the branch taken depends only on the mode and the other
        // flags.
        Constants.CLICK_SAVE_AND_NEXT = false;

        Gson gson = new Gson();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The "default value" fallback matches neither "Edit" nor "Add", so a missing mode key
        // lands in the last branch, which hides the draft button and loads nothing.
        String json = sharedPreferences.getString("AllJsonDataVehicle", "default value");
        forEditAddView = sharedPreferences.getString("ForEditData", "default value");
        if ("Edit".equals(forEditAddView)) {
            getVehicleRegListItem = gson.fromJson(json, GetVehicleRegListItem.class);
            VRN_NUMBER = getVehicleRegListItem.getVRN();
            VEHICLE_REG_ID = getVehicleRegListItem.getVEHICLEREGID();
            if (!Constants.CLICK_SAVE_AND_NEXT) {
                if (!Constants.CLICK_PREVIOUS_BUTTON) {
                    // An empty insurance or account number on the server record means the step was
                    // never completed there, so the locally saved draft is shown instead.
                    if ("".equals(getVehicleRegListItem.getINSURANCENUMBER()) || "".equals(getVehicleRegListItem.getBANKACNUMBER())) {

                        loadData();
                    } else {
                        ed_insurance_no.setText(getVehicleRegListItem.getINSURANCENUMBER());
                        VehicleInsuranceImg = getVehicleRegListItem.getINSURANCENUMBERIMG();
                        Glide.with(getActivity()).load(VehicleInsuranceImg).into(insuranceImageIv);

                        ed_name_as_bank.setText(getVehicleRegListItem.getNAMEASINBANK());
                        ed_bank_ac_no.setText(getVehicleRegListItem.getBANKACNUMBER());
                        ed_branch_name.setText(getVehicleRegListItem.getBRANCH());
                        ed_bank_name.setText(getVehicleRegListItem.getBANKNAME());
                        ed_gst_no.setText(getVehicleRegListItem.getGSTNUMBER());

                        VRN_NUMBER = getVehicleRegListItem.getVRN();
                        VEHICLE_REG_ID = getVehicleRegListItem.getVEHICLEREGID();

                        // These image references come from earlier steps' server data and are only
                        // passed on when the draft button is pressed.
                        frontImg = getVehicleRegListItem.getFRONTIMG();
                        backImg = getVehicleRegListItem.getBACKIMG();
                        car1Img = getVehicleRegListItem.getINSIDECARFIRSTIMG();
                        car2Img = getVehicleRegListItem.getINSIDECARSECONDIMG();
                        // The draft button is shown only for records whose registration stage is
                        // "1"; any other stage hides it.
                        if ("1".equals(getVehicleRegListItem.getVEHICLEREGSTAGE())) {
                            saveAsdraft.setVisibility(View.VISIBLE);
                        } else {
                            saveAsdraft.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Coming back from the next step via its previous button, the local draft
                    // holds the latest edits, so it is preferred over the server record.
                    loadData();
                }
            }
        } else if ("Add".equals(forEditAddView)) {
            if (!Constants.CLICK_SAVE_AND_NEXT) {
                if (!Constants.CLICK_PREVIOUS_BUTTON) {

                    // In add mode the draft is reloaded when the user returned from the previous
                    // step or pressed this step's previous button; a fresh entry starts empty. VRN
                    // and registration id are always "0" for a new record.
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
                    loadData();
                    saveAsdraft.setVisibility(View.VISIBLE);
                    VRN_NUMBER = "0";
                    VEHICLE_REG_ID = "0";
                }
            }
        } else {

            saveAsdraft.setVisibility(View.GONE);
        }

        insuranceImageTv.setOnClickListener(this);


        insuranceImageIv.setOnClickListener(this);


        // Next: nothing is saved and no navigation happens unless every field passes validation.
        // CLICK_SAVE_AND_NEXT is set true before moving to "step7".
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validationChecking()) {
                    if (frag6list != null) {
                        frag6list.clear();
                    }
                    Constants.CLICK_SAVE_AND_NEXT = true;
                    Constants.CLICK_PREVIOUS_BUTTON = false;
                    if ("Add".equals(forEditAddView)) {
                        Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = false;
                    }
                    // frag6list was cleared just above, so the stored list always holds exactly
                    // one entry, which loadData reads at index 0.
                    frag6list.add(new VehicleRegStep6Model(ed_insurance_no.getText().toString(),
                            ed_name_as_bank.getText().toString(),
                            ed_bank_ac_no.getText().toString(),
                            ed_branch_name.getText().toString(),
                            ed_bank_name.getText().toString(),
                            ed_gst_no.getText().toString(),
                            VehicleInsuranceImg));

                    saveData(frag6list);
                    fragmentToFragmentCallListener.fragmentTofragmentCall(1, "step7");
                }

            }
        });
        // Previous skips validation, so partly filled input is still saved and restored when the
        // user comes forward again. That works because CLICK_PREVIOUS_BUTTON makes the next
        // initView call loadData.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frag6list != null) {
                    frag6list.clear();
                }
                if ("Add".equals(forEditAddView)) {
                    Constants.CLICK_PREVIOUS_BUTTON = true;
                    Constants.CLICK_SAVE_AND_NEXT = true;
                    Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = true;
                } else {
                    Constants.CLICK_PREVIOUS_BUTTON = true;
                    Constants.CLICK_SAVE_AND_NEXT = true;
                }

                frag6list.add(new VehicleRegStep6Model(ed_insurance_no.getText().toString(),
                        ed_name_as_bank.getText().toString(),
                        ed_bank_ac_no.getText().toString(),
                        ed_branch_name.getText().toString(),
                        ed_bank_name.getText().toString(),
                        ed_gst_no.getText().toString(),
                        VehicleInsuranceImg));

                saveData(frag6list);
                fragmentToFragmentCallListener.fragmentTofragmentCall(1, "step5");

            }
        });
        // Save as draft resets all three navigation flags. It marks this fragment as the source
        // ("frag6") and hands the earlier steps' image references plus VRN and registration id to
        // the host, which is expected to carry out the save.
        saveAsdraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frag6list != null) {
                    frag6list.clear();
                }
                Constants.SAVE_AND_CONFIRM = "1";
                Constants.CLICK_FRAGMENT_NAME_SAVE_AS_DRAFT = "frag6";

                Constants.CLICK_SAVE_AND_NEXT = false;
                Constants.CLICK_PREVIOUS_BUTTON = false;
                Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = false;
                frag6list.add(new VehicleRegStep6Model(ed_insurance_no.getText().toString(),
                        ed_name_as_bank.getText().toString(),
                        ed_bank_ac_no.getText().toString(),
                        ed_branch_name.getText().toString(),
                        ed_bank_name.getText().toString(),
                        ed_gst_no.getText().toString(),
                        VehicleInsuranceImg));

                saveData(frag6list);
                imageFetchingCallBack.onImageFetchCompleted(frontImg, backImg, car1Img, car2Img, VRN_NUMBER, VEHICLE_REG_ID);


            }
        });
    }


    /**
     * Checks the fields in on-screen order and toasts only the first failure. Values are not
     * trimmed, so a field holding only spaces passes.
     */
    private boolean validationChecking() {
        if (ed_insurance_no.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter insurance number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (VehicleInsuranceImg == null || "".equals(VehicleInsuranceImg)) {
            Toast.makeText(mContext, "Take vehicle insurance image", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_name_as_bank.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter name as bank", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_bank_ac_no.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter Account No", Toast.LENGTH_LONG).show();
            return false;
        } else if (ed_branch_name.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter branch name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_bank_name.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter bank name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_gst_no.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter GST nos.", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Step state shared by initView, the click handlers and loadData; the string fields start
     * empty and stay so unless edit mode fills them.
     */
    private ArrayList<VehicleRegStep6Model> frag6list = new ArrayList<>();
    String forEditAddView = "";
    GetVehicleRegListItem getVehicleRegListItem;
    String VRN_NUMBER = "";
    String VEHICLE_REG_ID = "";
    String frontImg = "";
    String backImg = "";
    String car1Img = "";
    String car2Img = "";

    /**
     * Overwrites the "frag6" key in the private "shared preferences" file with the whole list as
     * JSON; apply() writes asynchronously, so the call returns before the write is finished.
     */
    private void saveData(ArrayList<VehicleRegStep6Model> mList) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(mList);
        editor.putString("frag6", json);
        editor.apply();

    }

    /**
     * Restores the draft saved by saveData. A missing key yields null from Gson, which is replaced
     * by an empty list and leaves the fields untouched.
     */
    private void loadData() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("frag6", null);
        Type type = new TypeToken<ArrayList<VehicleRegStep6Model>>() {
        }.getType();
        frag6list = gson.fromJson(json, type);
        if (frag6list == null) {
            frag6list = new ArrayList<>();
        } else {
            ed_insurance_no.setText(frag6list.get(0).getEd_insurance_no());
            ed_name_as_bank.setText(frag6list.get(0).getEd_name_as_bank());
            ed_bank_ac_no.setText(frag6list.get(0).getEd_bank_ac_no());
            ed_branch_name.setText(frag6list.get(0).getEd_branch_name());
            ed_bank_name.setText(frag6list.get(0).getEd_bank_name());
            ed_gst_no.setText(frag6list.get(0).getEd_gst_no());

            // A null image is turned into "" so the startsWith checks below cannot throw.
            VehicleInsuranceImg = frag6list.get(0).getVehicleInsuranceImg();
            if (VehicleInsuranceImg == null) {
                VehicleInsuranceImg = "";
            }
            // Edit-mode records carry an http(s) URL that Glide can load. A captured photo is
            // stored as Base64 and has to be decoded and re-watermarked by setImage.
            if (VehicleInsuranceImg.startsWith("http:") || VehicleInsuranceImg.startsWith("https:")) {

                Glide.with(getActivity()).load(VehicleInsuranceImg).into(insuranceImageIv);
            } else {
                if (frag6list.get(0).getVehicleInsuranceImg() != null) {
                    setImage(VehicleInsuranceImg);
                }
            }
        }
    }

    String current = "";

    /**
     * Re-stamps a stored Base64 image with the current time and the current coordinates, not the
     * ones from capture time. Before any location fetch in this instance, currLat and currLng are
     * still 0.0. knownName is empty until a lookup succeeds.
     */
    private void setImage(final String mStr) {
        if (!"".equals(mStr)) {

            // VehicleInsuranceImg is not overwritten with the watermarked result, so saving and
            // reloading repeatedly never stacks watermarks on the stored image.
            vehicleInsuranceBImg = Utils.getBitmapImageFromBase64(mStr);
            String strLat = "Lat: " + currLat;
            String strLng = "Long: " + currLng;

            String dateAndTime = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
            // The date line uses a single space after the comma, while onActivityResult uses two;
            // the stamps differ slightly depending on which path drew them.
            dateAndTime = dateAndTime + ", " + knownName;
            vehicleInsuranceBImg = getWatermarkBitmapImageNew(dateAndTime, vehicleInsuranceBImg);
            Bitmap b1 = vehicleInsuranceBImg;
            vehicleInsuranceBImg = Utils2.Companion.getWatermarkBitmap(b1, strLat + "," + strLng);
            insuranceImageIv.setImageBitmap(vehicleInsuranceBImg);
        }
    }

    boolean Decimals = true;
    String Separator = ".";
    boolean Spacing = false;
    boolean Delimiter = false;
    String Currency = "";


    /**
     * Sets mContext and the helpers before the view exists; onCreateView and initView create the
     * helpers again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragment(context);
        // requireActivity() is non-null during onAttach; a host that lacks either interface makes
        // these casts throw ClassCastException.
        fragmentToFragmentCallListener = (FragmentToFragmentCallListener) requireActivity();
        imageFetchingCallBack = (ImageFetchingCallBack) requireActivity();
    }

    private void initFragment(Context context) {
        mContext = context;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }


    FragmentToFragmentCallListener fragmentToFragmentCallListener;
    ImageFetchingCallBack imageFetchingCallBack;

    private int decision = 0;
    Intent intent;

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.insuranceImageTv:
                // Request codes 101 (permission) and 201 (camera) tie this click to the insurance
                // photo; onActivityResult only acts on 201.
                fetchLocationForCamera(mContext, 101, 201);
                break;

            case R.id.insuranceImageIv:

                // Shows the in-memory watermarked bitmap when one exists in this instance;
                // otherwise the dialog gets the stored image string, such as a server URL in edit
                // mode.
                if (vehicleInsuranceBImg != null) {
                    ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(mContext, null, "Insurance Number", vehicleInsuranceBImg);
                    imageLargeViewDialog.show();
                } else {
                    ImageLargeViewDialog imageLargeViewDialog = new ImageLargeViewDialog(mContext, VehicleInsuranceImg, "Insurance Number", null);
                    imageLargeViewDialog.show();
                }

                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Only the first grant result is checked. Codes 101 to 104 map to camera codes 201 to 204;
        // this fragment only issues 101. The location was already fetched before the permission
        // request, so the camera opens directly.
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
     * Location comes first so the watermark can carry coordinates and a place name. The progress
     * dialog stays up until the location callback runs.
     */
    private void fetchLocationForCamera(final Context mContext, final int permissionReqCode, final int safrReqCode) {
        volleyTaskManager.showProgressDialog();
        GetLocationService getLocationService = new GetLocationService();
        getLocationService.getCurrentLocation(mContext, new CELocationCallback() {
            @Override
            public void onLocationFetchCompleted(Location loc) {
                volleyTaskManager.hideProgressDialog();
                double lat = loc.getLatitude();
                double lng = loc.getLongitude();

                // A zero latitude or longitude is treated as a failed fix: an alert is shown and
                // the camera is not opened.
                if (lat == 0 || lng == 0) {
                    Utils.showAlertDialogOk(mContext, "Some error occured! Please try again.");
                } else {
                    currLat = lat;
                    currLng = lng;
                    // Rounds to at most five decimals using US symbols so the string always parses
                    // back, even in locales with a comma separator; for example 12.3456789 formats
                    // as "12.34568" and parses to 12.34568.
                    DecimalFormat df2 = new DecimalFormat("##.#####", DecimalFormatSymbols.getInstance(Locale.US));
                    currLat = Double.parseDouble(df2.format(currLat));
                    currLng = Double.parseDouble(df2.format(currLng));
                    geocoder = new Geocoder(getActivity(), Locale.getDefault());
                    try {
                        // Geocoder.getFromLocation runs synchronously inside the callback. On an
                        // IOException or an empty result, knownName keeps its previous value (""
                        // initially) and the camera still opens.
                        addresses = geocoder.getFromLocation(currLat, currLng, 1);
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

                    openCamera(mContext, permissionReqCode, safrReqCode);
                }
            }
        });
    }

    /**
     * Missing camera permission triggers a request and the flow resumes in
     * onRequestPermissionsResult. A device without any camera only gets a toast.
     */
    private void openCamera(Context mContext, int permissionReqCode, int safrReqCode) {
        if (permissionHelper.isCameraPermissionAllowed(mContext)) {
            if (this.mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // No EXTRA_OUTPUT is supplied, so the camera app returns a small thumbnail bitmap
                // in the "data" extra rather than a full-size file.
                startActivityForResult(cameraIntent, safrReqCode);
            } else
                Toast.makeText(this.mContext, "Camera not found!", Toast.LENGTH_SHORT).show();
        } else {
            permissionHelper.requestCameraPermission(this.mContext, permissionReqCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and other request codes are ignored, so the previous image and string
        // stay in place.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
            vehicleInsuranceBImg = imageBitmap;
            // The Base64 string is taken before watermarking, so the saved value is the raw
            // capture; the displayed bitmap is the stamped copy.
            VehicleInsuranceImg = Utils.getBase64FromBitmapImage(vehicleInsuranceBImg);
            String strLat = "Lat: " + currLat;
            String strLng = "Long: " + currLng;

            String dateAndTime = Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
            dateAndTime = dateAndTime + ",  " + knownName;

            // Two stamps are applied in order: date, time and place name first, then "Lat: x,Long:
            // y" via Utils2 on the result of the first.
            vehicleInsuranceBImg = getWatermarkBitmapImageNew(dateAndTime, vehicleInsuranceBImg);
            Bitmap b1 = vehicleInsuranceBImg;
            vehicleInsuranceBImg = Utils2.Companion.getWatermarkBitmap(b1, strLat + "," + strLng);
            Glide.with(getActivity()).load(vehicleInsuranceBImg).into(insuranceImageIv);

        }

    }

    /**
     * Draws one text line at the top-left corner (position 0, 0), white on black, using the
     * bundled regular font. The library's output image is returned; the input bitmap is not
     * modified by this method.
     */
    private Bitmap getWatermarkBitmapImageNew(String mStr, Bitmap mBitmap) {
        WatermarkText watermarkText = new WatermarkText(mStr).setPositionX(0.0).setPositionY(0.0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular).setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000).setTextSize(4.5);
        List<WatermarkText> watermarkTexts = new ArrayList<>();
        watermarkTexts.add(watermarkText);
        mBitmap = WatermarkBuilder
                .create(mContext, mBitmap)
                .loadWatermarkTexts(watermarkTexts)
                .getWatermark().getOutputImage();
        return mBitmap;
    }
}
