/*
 * Runs the seventh vehicle-registration step, where the user takes four vehicle photos (front,
 * back and two interior views) and passes them to the host activity. Tapping a "take" label first
 * gets a location fix and reverse-geocodes it, then opens the camera, asking for camera permission
 * first if needed. Each captured thumbnail is kept as a Base64 string for submission, while a copy
 * stamped with time, place name and coordinates is shown on screen. The Constants flags and the
 * "frag7" SharedPreferences entry carry state between this step and the others, and initView reads
 * them to decide whether to restore images from an edit record or from the locally saved list.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.drarovo.cyberengine.models.VehicleRegStep7Model;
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
 * Handles clicks on the four take-photo labels and the four image previews through onClick, while
 * the submit, previous and draft buttons use their own listeners set in initView.
 */
public class VehicleRegistrationStep7 extends BaseFragment implements View.OnClickListener {


    private Context mContext;
    private PermissionHelper permissionHelper;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private long mLastClickTime = 0;

    private RecyclerView rcvCheckinCheckoutTime;
    private CheckInCheckOutTimeListAdapter checkInCheckOutTimeListAdapter;
    private Button submitBtn, previous, saveAsdraft;
    private TextView backImageTv, driverImageTv, currDateTv, addTravellingWithTv, tv_timer_count,
            frontImageTv, insideCar1ImageTv, insideCar2ImageTv, noPlateImageTv, meterBoxImageTv, vehicleImageTv;
    private TextView noPersonAddedTv;

    private ImageView frontImageIv, backImageIv, insideCar1ImageIv, insideCar2ImageIv, noPlateImageIv, meterBoxImageIv, vehicleImageIv;

    private ImageView driverImageIv;
    private Button btn_punchin, btn_punchout;
    Handler handler = new Handler();
    private int length = 120000;
    private int decision = 0;
    private DropDownViewForXML dropdownVehicleType, dropdownTown,
            dropdownProject, dropdownTask, dropdown_emp, dropdown_dept;
    private ArrayList<SpinnerModel> vehicleTypeList = new ArrayList<>();

    /**
     * Coordinates from the last successful fix in fetchLocationForCamera, rounded to five
     * decimals; they stay 0.0 until a fix arrives and are stamped onto every displayed image.
     */
    private double currLat = 0.0, currLng = 0.0;
    /**
     * Watermarked bitmaps for display; they are filled only by camera capture or Base64 restore,
     * so images loaded from URLs through Glide leave them null and onClick then falls back to the
     * string.
     */
    private Bitmap vehicleFrontBImg = null, vehicleBackBImg = null, vehicleInside1BImg = null, vehicleInside2BImg = null;
    FragmentToFragmentCallListener fragmentToFragmentCallListener;
    ImageFetchingCallBack imageFetchingCallBack;
    String current = "";
    boolean Decimals = true;
    String Separator = ".";
    boolean Spacing = false;
    boolean Delimiter = false;
    String Currency = "";

    /**
     * Image strings hold either an http(s) URL from a saved record or a Base64 capture, and the
     * empty string means "not taken", which is what validationChecking tests.
     */
    String frontImg = "", backImg = "", car1Img = "", car2Img = "", forEditAddView = "";
    /**
     * Taken from the edit record, or set to "0" in add mode, and passed unchanged to the activity
     * on submit and on save-as-draft.
     */
    String VRN_NUMBER = "", VEHICLE_REG_ID = "";

    GetVehicleRegListItem getVehicleRegListItem;
    Geocoder geocoder;
    List<Address> addresses;
    /**
     * knownName is the geocoded feature name used in the watermark caption; it starts empty so a
     * caption built before any lookup ends in ", ".
     */
    private String address, city, state, country, postalCode, knownName = "";
    Intent intent;

    public VehicleRegistrationStep7() {
        // Required empty public constructor
    }

    public static VehicleRegistrationStep7 newInstance() {
        VehicleRegistrationStep7 fragment = new VehicleRegistrationStep7();
        return fragment;
    }

    //    initialise Array list
    private ArrayList<VehicleRegStep7Model> frag7list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext is set here before initView runs, because initView and loadData use it for
        // SharedPreferences and helpers.
        View view = inflater.inflate(R.layout.fragment_vehicle_reg_step7, container, false);
        mContext = getActivity();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);

        initView(view);
        return view;
    }

    /**
     * Binds views, picks the restore path from the edit/add mode and the Constants flags, and
     * installs the button listeners that save, go back or submit.
     */
    private void initView(View view) {
        permissionHelper = new PermissionHelper();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);

        frontImageTv = view.findViewById(R.id.frontImageTv);
        backImageTv = view.findViewById(R.id.backImageTv);
        insideCar1ImageTv = view.findViewById(R.id.insideCar1ImageTv);
        insideCar2ImageTv = view.findViewById(R.id.insideCar2ImageTv);
        frontImageIv = view.findViewById(R.id.frontImageIv);
        backImageIv = view.findViewById(R.id.backImageIv);
        insideCar1ImageIv = view.findViewById(R.id.insideCar1ImageIv);
        insideCar2ImageIv = view.findViewById(R.id.insideCar2ImageIv);
        previous = view.findViewById(R.id.previous);
        submitBtn = view.findViewById(R.id.submitBtn);
        saveAsdraft = view.findViewById(R.id.saveAsdraft);

        frontImageTv.setOnClickListener(this);
        backImageTv.setOnClickListener(this);
        insideCar1ImageTv.setOnClickListener(this);
        insideCar2ImageTv.setOnClickListener(this);
        frontImageIv.setOnClickListener(this);
        backImageIv.setOnClickListener(this);
        insideCar1ImageIv.setOnClickListener(this);
        insideCar2ImageIv.setOnClickListener(this);

        // Because this flag is reset before the checks below, the later tests on it in this method
        // always take the restoring branch.
        Constants.CLICK_SAVE_AND_NEXT = false;
        Gson gson = new Gson();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both values come from default SharedPreferences; when the keys are missing the fallback
        // text matches neither "Edit" nor "Add", so the else branch hides the draft button.
        String jsonAllDAta = preferences.getString("AllJsonDataVehicle", "default value");
        forEditAddView = preferences.getString("ForEditData", "default value");
        // Edit mode parses the selected record to get its VRN and registration id, which later go
        // to the activity with the images.
        if ("Edit".equals(forEditAddView)) {
            getVehicleRegListItem = gson.fromJson(jsonAllDAta, GetVehicleRegListItem.class);
            VRN_NUMBER = getVehicleRegListItem.getVRN();
            VEHICLE_REG_ID = getVehicleRegListItem.getVEHICLEREGID();

            if (!Constants.CLICK_SAVE_AND_NEXT) {
                // When the Previous flag is set, the locally saved "frag7" list wins over the
                // record's stored images.
                if (!Constants.CLICK_PREVIOUS_BUTTON) {
                    // Only when both front and back are non-empty does the record's own images get
                    // loaded (all four, through Glide); otherwise the saved list is restored.
                    if (!"".equals(getVehicleRegListItem.getFRONTIMG()) && !"".equals(getVehicleRegListItem.getBACKIMG())) {

                        frontImg = getVehicleRegListItem.getFRONTIMG();
                        Glide.with(getActivity()).load(frontImg).into(frontImageIv);
                        backImg = getVehicleRegListItem.getBACKIMG();
                        Glide.with(getActivity()).load(backImg).into(backImageIv);
                        car1Img = getVehicleRegListItem.getINSIDECARFIRSTIMG();
                        Glide.with(getActivity()).load(car1Img).into(insideCar1ImageIv);
                        car2Img = getVehicleRegListItem.getINSIDECARSECONDIMG();
                        Glide.with(getActivity()).load(car2Img).into(insideCar2ImageIv);

                        // Stage "1" keeps the save-as-draft button visible; any other stage hides
                        // it.
                        if ("1".equals(getVehicleRegListItem.getVEHICLEREGSTAGE())) {
                            saveAsdraft.setVisibility(View.VISIBLE);
                        } else {
                            saveAsdraft.setVisibility(View.GONE);
                        }
                    } else {
                        loadData();
                    }
                } else {
                    loadData();
                }
            }
        } else if ("Add".equals(forEditAddView)) {

            // Add mode always shows the draft button and uses "0" for both ids; whether images are
            // restored depends on the Previous flag and the data-populate flag.
            if (!Constants.CLICK_SAVE_AND_NEXT) {
                if (!Constants.CLICK_PREVIOUS_BUTTON) {
                    // The data-populate flag set by the Previous button causes the saved list to
                    // be restored; without it the step starts with no images.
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
            // Any mode other than "Edit" or "Add" leaves the images empty and hides the draft
            // button.
            saveAsdraft.setVisibility(View.GONE);
        }

        // Submit passes only when all four images are present; it then stores the images, clears
        // the navigation flags and hands everything to the activity.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validationChecking()) {
                    if (frag7list != null) {
                        frag7list.clear();
                    }

                    // SAVE_AND_CONFIRM is set to "2" here for code outside this fragment to read.
                    Constants.SAVE_AND_CONFIRM = "2";

                    Constants.CLICK_SAVE_AND_NEXT = false;
                    Constants.CLICK_PREVIOUS_BUTTON = false;
                    Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = false;
                    // The saved list always has exactly one element, and loadData reads only index
                    // 0.
                    frag7list.add(new VehicleRegStep7Model(frontImg, backImg, car1Img, car2Img));

                    saveData(frag7list);
                    // imageFetchingCallBack is the host activity cast in onAttach, so this needs
                    // the fragment to be attached.
                    imageFetchingCallBack.onImageFetchCompleted(frontImg, backImg, car1Img, car2Img, VRN_NUMBER, VEHICLE_REG_ID);
                }
            }
        });

        //        Previous
        previous.setOnClickListener(new View.OnClickListener() {
            // Previous stores whatever images exist without validating them, sets all three
            // navigation flags to true and asks the activity to switch to "step6".
            @Override
            public void onClick(View view) {
                if (frag7list != null) {
                    frag7list.clear();
                }

                Constants.CLICK_PREVIOUS_BUTTON = true;
                Constants.CLICK_SAVE_AND_NEXT = true;
                Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = true;
                frag7list.add(new VehicleRegStep7Model(frontImg, backImg, car1Img, car2Img));

                saveData(frag7list);
                //go back to the previous step
                fragmentToFragmentCallListener.fragmentTofragmentCall(1, "step6");
            }
        });//        Save as draft
        // Save as draft records "frag7" as the originating fragment, clears the flags and sends
        // the current strings without validation and without writing the "frag7" entry.
        saveAsdraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.CLICK_FRAGMENT_NAME_SAVE_AS_DRAFT = "frag7";
                Constants.CLICK_SAVE_AND_NEXT = false;
                Constants.CLICK_PREVIOUS_BUTTON = false;
                Constants.CLICK_SAVE_BUTTON_DATA_POPULATE = false;
                imageFetchingCallBack.onImageFetchCompleted(frontImg, backImg, car1Img, car2Img, VRN_NUMBER, VEHICLE_REG_ID);
            }
        });


    }

    /**
     * Writes the list as JSON under key "frag7" in the "shared preferences" file; apply() writes
     * in the background, and loadData reads the same key.
     */
    private void saveData(ArrayList<VehicleRegStep7Model> list) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list); //konverts the arrayList to string
        editor.putString("frag7", json);
        editor.apply();

    }

    /**
     * Restores the four image strings from the "frag7" entry; with no entry, getString returns
     * null, Gson yields null and the fields stay as they were.
     */
    private void loadData() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("frag7", null);
        Type type = new TypeToken<ArrayList<VehicleRegStep7Model>>() {
        }.getType();
        frag7list = gson.fromJson(json, type);
        if (frag7list == null) {
            frag7list = new ArrayList<>();
        } else {
            frontImg = frag7list.get(0).getFrontImage();
            backImg = frag7list.get(0).getBackImage();
            car1Img = frag7list.get(0).getInsideCar1Image();
            car2Img = frag7list.get(0).getInsideCar2Image();

            // Null becomes "" so that the startsWith checks below work and validationChecking
            // treats a missing image as not taken.
            if (frontImg == null) {
                frontImg = "";
            }
            if (backImg == null) {
                backImg = "";
            }
            if (car1Img == null) {
                car1Img = "";
            }
            if (car2Img == null) {
                car2Img = "";
            }

            if (frontImg.startsWith("http:") || frontImg.startsWith("https:")) {
                Glide.with(getActivity()).load(frontImg).into(frontImageIv);
            } else {
                if (frag7list.get(0).getFrontImage() != null) {
                    setImageFront(frontImg);
                }
            }

            if (backImg.startsWith("http:") || backImg.startsWith("https:")) {
                Glide.with(getActivity()).load(backImg).into(backImageIv);
            } else {
                if (frag7list.get(0).getBackImage() != null) {
                    setImageBack(backImg);
                }
            }

            if (car1Img.startsWith("http:") || car1Img.startsWith("https:")) {
                Glide.with(getActivity()).load(car1Img).into(insideCar1ImageIv);
            } else {
                if (frag7list.get(0).getInsideCar1Image() != null) {
                    setImageCar1(car1Img);
                }
            }

            if (car2Img.startsWith("http:") || car2Img.startsWith("https:")) {
                Glide.with(getActivity()).load(car2Img).into(insideCar2ImageIv);
            } else {
                if (frag7list.get(0).getInsideCar2Image() != null) {
                    setImageCar2(car2Img);
                }
            }

        }
    }

    /**
     * Decodes the Base64 front image and stamps it like a fresh capture: time and place name
     * first, then "Lat: x,Long: y" through Utils2.
     */
    private void setImageFront(String frontImage) {
        if (!"".equals(frontImage)) {
            vehicleFrontBImg = Utils.getBitmapImageFromBase64(frontImage);
            String latlat = "Lat: " + currLat;
            String lonlon = "Long: " + currLng;
            // The time is the current time at restore, not the capture time, and the coordinates
            // are those currently held (0.0 if no fix has been taken in this fragment yet).
            vehicleFrontBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleFrontBImg);
            vehicleFrontBImg = Utils2.Companion.getWatermarkBitmap(vehicleFrontBImg, (latlat + "," + lonlon));

            frontImageIv.setImageBitmap(vehicleFrontBImg);
        }
    }

    /**
     * Same decode-and-stamp steps as setImageFront, for the back image and its preview.
     */
    private void setImageBack(String backImage) {
        if (!"".equals(backImage)) {
            vehicleBackBImg = Utils.getBitmapImageFromBase64(backImage);
            String latlat = "Lat: " + currLat;
            String lonlon = "Long: " + currLng;
            vehicleBackBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleBackBImg);
            vehicleBackBImg = Utils2.Companion.getWatermarkBitmap(vehicleBackBImg, (latlat + "," + lonlon));

            backImageIv.setImageBitmap(vehicleBackBImg);
        }
    }

    /**
     * Same decode-and-stamp steps as setImageFront, for the first interior image.
     */
    private void setImageCar1(String car1Image) {
        if (!"".equals(car1Image)) {
            vehicleInside1BImg = Utils.getBitmapImageFromBase64(car1Image);
            String latlat = "Lat: " + currLat;
            String lonlon = "Long: " + currLng;
            vehicleInside1BImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleInside1BImg);
            vehicleInside1BImg = Utils2.Companion.getWatermarkBitmap(vehicleInside1BImg, (latlat + "," + lonlon));

            insideCar1ImageIv.setImageBitmap(vehicleInside1BImg);
        }
    }

    /**
     * Same decode-and-stamp steps as setImageFront, for the second interior image.
     */
    private void setImageCar2(String car2Image) {
        if (!"".equals(car2Image)) {
            vehicleInside2BImg = Utils.getBitmapImageFromBase64(car2Image);
            String latlat = "Lat: " + currLat;
            String lonlon = "Long: " + currLng;
            vehicleInside2BImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleInside2BImg);
            vehicleInside2BImg = Utils2.Companion.getWatermarkBitmap(vehicleInside2BImg, (latlat + "," + lonlon));

            insideCar2ImageIv.setImageBitmap(vehicleInside2BImg);
        }
    }

    /**
     * Checks the images in the order front, back, inside 1, inside 2 and reports only the first
     * one missing; for example, with front set and back empty it shows "Take vehicle back image"
     * and returns false without checking the rest.
     */
    private boolean validationChecking() {
        boolean flag = true;
        if ("".equals(frontImg)) {
            Toast.makeText(mContext, "Take vehicle front image", Toast.LENGTH_LONG).show();
            flag = false;
        } else if ("".equals(backImg)) {
            Toast.makeText(mContext, "Take vehicle back image", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if ("".equals(car1Img)) {
            Toast.makeText(mContext, "Take vehicle inside car1 image", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if ("".equals(car2Img)) {
            Toast.makeText(mContext, "Take vehicle inside car2 image", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }

    /**
     * Both listener fields are the host activity cast to each interface, so a host that does not
     * implement them throws ClassCastException here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initFragment(context);
        fragmentToFragmentCallListener = (FragmentToFragmentCallListener) requireActivity();
        imageFetchingCallBack = (ImageFetchingCallBack) requireActivity();
    }

    /**
     * Sets the context at attach time; onCreateView and initView create the same helpers again
     * with the same context.
     */
    private void initFragment(Context context) {
        this.mContext = context;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }

    @Override
    public void onClick(View view) {
        // Labels start a capture (location, then permission, then camera), and previews open the
        // enlarged view of the matching image.
        switch (view.getId()) {

            case R.id.backImageTv:
            case R.id.frontImageTv:
            case R.id.insideCar1ImageTv:
            case R.id.insideCar2ImageTv:
                //fetch location from here
                int permissionReqCode = 0;
                // Each image has a pair of codes: permission request 101–104 and activity result
                // 201–204, so the front image uses 101/201 and the second interior image uses
                // 104/204. onRequestPermissionsResult and onActivityResult rely on this pairing.
                int safrRc = 0;
                switch (view.getId()) {
                    case R.id.frontImageTv:
                        permissionReqCode = 101;
                        safrRc = 201;
                        break;
                    case R.id.backImageTv:
                        permissionReqCode = 102;
                        safrRc = 202;
                        break;
                    case R.id.insideCar1ImageTv:
                        permissionReqCode = 103;
                        safrRc = 203;
                        break;
                    case R.id.insideCar2ImageTv:
                        permissionReqCode = 104;
                        safrRc = 204;
                        break;
                }
                fetchLocationForCamera(mContext, permissionReqCode, safrRc);
                break;
            case R.id.backImageIv:
            case R.id.frontImageIv:
            case R.id.insideCar1ImageIv:
            case R.id.insideCar2ImageIv:
                Bitmap bitmapImg = null;
                String imgKey = null;
                String title = null;
                switch (view.getId()) {
                    case R.id.frontImageIv:
                        bitmapImg = vehicleFrontBImg;
                        imgKey = frontImg;
                        title = "Vehicle Front Image";
                        break;
                    case R.id.backImageIv:
                        bitmapImg = vehicleBackBImg;
                        imgKey = backImg;
                        title = "Vehicle Back Image";
                        break;
                    case R.id.insideCar1ImageIv:
                        bitmapImg = vehicleInside1BImg;
                        imgKey = car1Img;
                        title = "Vehicle Inside 1 Image";
                        break;
                    case R.id.insideCar2ImageIv:
                        bitmapImg = vehicleInside2BImg;
                        imgKey = car2Img;
                        title = "Vehicle Inside 2 Image";
                        break;
                }

                ImageLargeViewDialog dialog;
                // A bitmap from this session is shown directly; otherwise the stored string (URL
                // or Base64) is passed, and an image never taken gives "" and a null bitmap.
                if (bitmapImg != null) {
                    dialog = new ImageLargeViewDialog(mContext, null, title, bitmapImg);

                } else {
                    dialog = new ImageLargeViewDialog(mContext, imgKey, title, null);

                }
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Reached when openCamera had to ask for camera permission; by then the location has already
     * been fetched, so on grant the camera opens directly with the matching result code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, and an empty result array (a cancelled request) also
        // ends in the toast.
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



    /* Location service implementation starts*/
    private void fetchLocationForCamera(Context mContext, int permissionReqCode, int safrRc) {
        // The progress dialog shown here is hidden only in the completion callback, which receives
        // the fix from GetLocationService.
        volleyTaskManager.showProgressDialog();
        new GetLocationService().getCurrentLocation(mContext, new CELocationCallback() {
            @Override
            public void onLocationFetchCompleted(Location locationData) {

                volleyTaskManager.hideProgressDialog();
                double currentLat = locationData.getLatitude();
                double currentLng = locationData.getLongitude();
                // A fix with either coordinate exactly 0 is treated as a failure: an alert is
                // shown, the camera is not opened and currLat/currLng keep their old values.
                if (currentLat != 0 && currentLng != 0) {
                    currLat = currentLat;
                    currLng = currentLng;

                    // The US locale forces '.' as the decimal separator so parseDouble can read
                    // the result in any device locale; for example, 12.3456789 becomes "12.34568"
                    // and then 12.34568.
                    DecimalFormat decimalFormat = new DecimalFormat("##.#####", DecimalFormatSymbols.getInstance(Locale.US));

                    currLat = Double.parseDouble(decimalFormat.format(currLat));
                    currLng = Double.parseDouble(decimalFormat.format(currLng));

                    //get address details for the current location
                    geocoder = new Geocoder(getActivity(), Locale.getDefault());
                    try {
                        // Reverse geocoding runs inside the callback; on IOException or an empty
                        // result the address fields keep their previous values and the camera
                        // still opens.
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

                    // call camera here
                    openCamera(mContext, permissionReqCode, safrRc);
                } else {
                    Utils.showAlertDialogOk(mContext, "Some error occured! Please try again.");
                }
            }
        });

    }

    /**
     * Checks camera permission before the hardware feature; when permission is missing the request
     * uses permissionReqCode, and the answer comes back through onRequestPermissionsResult.
     */
    private void openCamera(Context mContext, int permissionReqCode, int safrRc) {
        if (permissionHelper.isCameraPermissionAllowed(mContext)) {
            if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // ACTION_IMAGE_CAPTURE without an output URI returns a small thumbnail bitmap in
                // the "data" extra, which onActivityResult reads.
                startActivityForResult(captureIntent, safrRc);
            } else {
                Toast.makeText(mContext, "Camera not found!", Toast.LENGTH_SHORT).show();
            }
        } else {
            permissionHelper.requestCameraPermission(mContext, permissionReqCode);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For each code the Base64 string is made from the raw thumbnail before any stamp is
        // added, so the saved and submitted image has no stamp and only the preview bitmap carries
        // one; a non-OK result keeps the earlier image.
        switch (requestCode) {
            case 201:
                if (resultCode == Activity.RESULT_OK) {
                    vehicleFrontBImg = (Bitmap) data.getExtras().get("data");
                    frontImg = Utils.getBase64FromBitmapImage(vehicleFrontBImg);
                    String latlat = "Lat: " + currLat;
                    String lonlon = "Long: " + currLng;
                    vehicleFrontBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ",  " + knownName, vehicleFrontBImg);
                    vehicleFrontBImg = Utils2.Companion.getWatermarkBitmap(vehicleFrontBImg, (latlat + "," + lonlon));
                    Glide.with(getActivity()).load(vehicleFrontBImg).into(frontImageIv);
                }
                break;
            case 202:
                if (resultCode == Activity.RESULT_OK) {
                    vehicleBackBImg = (Bitmap) data.getExtras().get("data");
                    backImg = Utils.getBase64FromBitmapImage(vehicleBackBImg);
                    String latlat = "Lat: " + currLat;
                    String lonlon = "Long: " + currLng;
                    vehicleBackBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleBackBImg);
                    vehicleBackBImg = Utils2.Companion.getWatermarkBitmap(vehicleBackBImg, (latlat + "," + lonlon));
                    Glide.with(getActivity()).load(vehicleBackBImg).into(backImageIv);
                }
                break;
            case 203:
                if (resultCode == Activity.RESULT_OK) {
                    vehicleInside1BImg = (Bitmap) data.getExtras().get("data");
                    car1Img = Utils.getBase64FromBitmapImage(vehicleInside1BImg);
                    String latlat = "Lat: " + currLat;
                    String lonlon = "Long: " + currLng;
                    vehicleInside1BImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleInside1BImg);
                    vehicleInside1BImg = Utils2.Companion.getWatermarkBitmap(vehicleInside1BImg, (latlat + "," + lonlon));
                    Glide.with(getActivity()).load(vehicleInside1BImg).into(insideCar1ImageIv);
                }
                break;
            case 204:
                if (resultCode == Activity.RESULT_OK) {
                    vehicleInside2BImg = (Bitmap) data.getExtras().get("data");
                    car2Img = Utils.getBase64FromBitmapImage(vehicleInside2BImg);
                    String latlat = "Lat: " + currLat;
                    String lonlon = "Long: " + currLng;
                    vehicleInside2BImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleInside2BImg);
                    vehicleInside2BImg = Utils2.Companion.getWatermarkBitmap(vehicleInside2BImg, (latlat + "," + lonlon));
                    Glide.with(getActivity()).load(vehicleInside2BImg).into(insideCar2ImageIv);
                }
                break;
        }
    }

    /**
     * Draws one text watermark (white text on a black background at the top-left, position 0,0)
     * onto the given image and returns the result; callers then add the coordinates through
     * Utils2.
     */
    private Bitmap getWatermarkBitmapImageNew(String text, Bitmap imageBit) {
        WatermarkText textWatermark = new WatermarkText(text)
                .setPositionX(0)
                .setPositionY(0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(4.5);

        List<WatermarkText> watermarkTextArrayList = new ArrayList<>();
        watermarkTextArrayList.add(textWatermark);

        WatermarkBuilder watermark = WatermarkBuilder.create(mContext, imageBit)
                .loadWatermarkTexts(watermarkTextArrayList);

        // getOutputImage returns the composed bitmap, which callers store in place of the
        // unstamped one for display and enlarged viewing.
        Bitmap bitmap = watermark.getWatermark().getOutputImage();
        return bitmap;
    }

}
