/*
 * Shows the end-of-journey form for a vehicle usage whose start record is read from a shared
 * Config object. It fills and locks the starting fields from that record, then collects the ending
 * town, ending meter reading, vehicle number and two geotagged photos. Each photo button first
 * fetches and reverse-geocodes the current location, then opens the camera; the returned thumbnail
 * is watermarked with time, place name and coordinates. Submit validates in a fixed order, fetches
 * location again, builds a JSON request and uploads it, and success clears the shared start
 * record, stops the timers and loads the home screen. A ten-minute session timer and a five-minute
 * reminder start when the view is built and are cancelled when it is destroyed.
 */
package com.drarovo.cyberengine.csce248_vehicle_usage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.fragment.BaseFragment;
import com.drarovo.cyberengine.fragment.HomeFragment;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.drarovo.cyberengine.helpers.PermissionHelper;
import com.drarovo.cyberengine.listener.CELocationCallback;
import com.drarovo.cyberengine.listener.CheckInCheckOutCallBack;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.listener.YesNoCallBack;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.drarovo.cyberengine.service.GetLocationService;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Config;
import com.drarovo.cyberengine.utilities.Popup;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.drarovo.cyberengine.utilities.Utils2;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkText;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the photo captions, thumbnails and submit button. Permission
 * and camera results come back through the fragment callbacks and are routed by request code:
 * 104/105 for permission, 204/205 for the camera.
 */
public class VehicleUsageEndRequestFragment extends BaseFragment implements CheckInCheckOutCallBack, View.OnClickListener {

    private Context mContext;
    private PermissionHelper permissionHelper;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private TextView currDateTv, tv_timer_count, noPersonAddedTv, endingMeterBoxImageTv, noPlateImageTv, travellingWithCountTv;
    private EditText vehicleNoEt, vehicleEndNoEt, vehicleMeterReadingEt, driverNameEt, driverContactNoEt, remarkEt, otherTownNameEt,
            vehicleEndingMeterReadingEt, endingOtherTownNameEt, endingRemarkEt;
    private ImageView vehicleImageIv, noPlateImageIv, meterBoxImageIv, driverImageIv, endingMeterBoxImageIv, vehicleEndnoPlateImageIv;
    private Button submitBtn;
    /**
     * Start record of the journey being ended, taken from Config.globalVehicleUsageStartDetails.
     * Every read goes through getString or getInt inside a try, so a missing key aborts the rest
     * of the surrounding block.
     */
    private JSONObject startingDetailsJObj;
    private LinearLayout otherTownNameLinLayout, endingOtherTownNameLinLayout;
    private RecyclerView travellingWithRv;
    private TravellingWithAdapter travellingWithAdapter = null;
    /**
     * Rows built from the TRAVELLING_WITH string of the start record and shown through
     * TravellingWithAdapter.
     */
    private ArrayList<TravellingWithModel> travellingWithList = new ArrayList<>();
    private DropDownViewForXML dropdownProject, dropdownTask, dropdownTown, dropdownVehicleType, dropdownEndingTown;
    /**
     * Ending-town choices in the same order as the dropdown items, so a clicked position indexes
     * straight into this list. After a successful fetch the last entry is the Others item with id
     * -1.
     */
    private ArrayList<SpinnerModel> townList = new ArrayList<>();
    /**
     * Empty until the user picks an ending town; "-1" means Others and is sent as END_LOCATION_ID
     * 0.
     */
    private String endingTownId = "";
    /**
     * Set only by fetchLocationForCamera and used for the photo watermarks; the submit path reads
     * its own fresh coordinates instead.
     */
    private double currLat = 0.0, currLng = 0.0;
    /**
     * endingMeterBoxBImg and vehicleNoPlateBImg are filled from camera results in
     * onActivityResult, and validation requires both before submitting.
     */
    private Bitmap vehicleBImg = null, vehicleNoPlateBImg = null, vehicleMeterReadingBImg = null, driverBImg = null, endingMeterBoxBImg = null;
    private int currLength = 0;
    Handler handler = new Handler();
    MyCount counter;
    private CountDownTimer sessionTimer, reminderTimer;
    /**
     * Two minutes in milliseconds (60 * 1000 * 2 = 120000), used as the duration of the counter
     * field.
     */
    private int length = 60 * 1000 * 2;
    List<Address> addresses;
    Geocoder geocoder;
    /**
     * Reverse-geocoding results for the last photo location. Only knownName reaches the watermark,
     * and it keeps its previous value when geocoding finds nothing or fails.
     */
    private String address, city, state, country, postalCode, knownName = "";
    /**
     * Last text produced by the meter-reading watcher; comparing against it keeps the watcher from
     * reformatting its own output.
     */
    String current = "";
    /**
     * Formatting switches for the meter-reading watcher. With Decimals true, typed digits get two
     * implied decimal places; with Spacing and Delimiter false, the prefix is just Currency with
     * no space or dot.
     */
    boolean Decimals = true;
    String Separator = ".";
    boolean Spacing = false, Delimiter = false;
    String Currency = "";

    /**
     * Creates the fragment with no arguments; all start data comes from Config rather than a
     * Bundle.
     */
    public static VehicleUsageEndRequestFragment newInstance() {
        VehicleUsageEndRequestFragment vehicleUsageEndRequestFragment = new VehicleUsageEndRequestFragment();
        return vehicleUsageEndRequestFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragment(context);
    }

    /**
     * Sets up context, the Volley helper and preferences as soon as the fragment is attached;
     * onCreateView and initView repeat the same setup with the host activity.
     */
    private void initFragment(Context context) {
        this.mContext = context;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_vehicle_usage_end_request, container, false);
        // Replaces the context from onAttach with the host activity, which the popups, dialogs and
        // geocoder use later.
        mContext = getActivity();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        initView(rootView);
        try {
            // setStartingDetails below depends on this start record being in place before it runs.
            startingDetailsJObj = Config.globalVehicleUsageStartDetails;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters here. Starting details and the dropdown listener are set up before the
        // town request, whose callback fills the items that the listener indexes into.
        setStartingDetails();
        performDropdownClickOperations();
        // Without connectivity the town list is never fetched, so no ending town can be chosen and
        // validation blocks submission.
        if (Utils.checkConnectivity(mContext)) {
            fetchTownList();
        } else {
            Toast.makeText(mContext, "No internet connection!", Toast.LENGTH_SHORT).show();
        }

        // Reformats the ending meter reading as the user types so digits fill in from the right
        // with two decimals. For example, typing 1, 2, 3, 4 shows 0.01, 0.12, 1.23, 12.34, because
        // each time the whole text is stripped to digits and divided by 100.
        vehicleEndingMeterReadingEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    try {
                        // Skips text equal to the last formatted value, so the watcher does not
                        // reformat what it just produced.
                        if (!s.toString().equals(current)) {
                            // Detached while setText runs so that the change does not re-enter
                            // this method; it is reattached at the end, or in the catch.
                            vehicleEndingMeterReadingEt.removeTextChangedListener(this);
                            // Strips the rupee sign, grouping commas, the decimal point and
                            // leading spaces, leaving only digits; for example "1,234.56" becomes
                            // "123456".
                            String cleanString = s.toString().replace("₹", "").replace(",", "").replace(".", "").replaceFirst("^\\s*", "");
                            if (cleanString.length() != 0) {
                                String myDelimiter = "";
                                // Builds the prefix from Currency plus an optional dot and space,
                                // chosen by the Spacing and Delimiter flags.
                                if (Spacing == true) {
                                    if (Delimiter == true) {
                                        myDelimiter = Currency + ". ";
                                    } else {
                                        myDelimiter = Currency + " ";
                                    }
                                } else {
                                    if (Delimiter == true) {
                                        myDelimiter = Currency + ".";
                                    } else {
                                        myDelimiter = Currency;
                                    }
                                }
                                String formatted = myDelimiter;
                                if (Decimals == true) {

                                    // Divides by 100 to place two implied decimals, then formats
                                    // in the en-IN currency style; for example "123456" becomes
                                    // 1234.56 and "₹1,234.56".
                                    double parsed = Double.parseDouble(cleanString);
                                    NumberFormat numberInstance = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                                    // Replaces the default locale's currency symbol with the
                                    // prefix. If that symbol does not appear in the en-IN output,
                                    // nothing changes here and the rupee sign is removed further
                                    // down instead.
                                    formatted = numberInstance.format((double) (parsed / 100.0d)).replace(NumberFormat.getCurrencyInstance().getCurrency().getSymbol(), myDelimiter);

                                } else {

                                    int parsed = Integer.parseInt(cleanString);
                                    NumberFormat numberInstance = NumberFormat.getNumberInstance(new Locale("en", "IN"));
                                    formatted = myDelimiter + "" + numberInstance.format(Long.parseLong(String.valueOf(parsed)));
                                }
                                current = formatted;

                                // Swaps grouping commas for the configured separator; only the
                                // whole-number branch below uses this result.
                                String finalText = formatted.replace(",", Separator);

                                if (!Separator.equals(",") && !Decimals) {

                                    finalText = finalText.replaceFirst("^\\s*", "");
                                    if ("0.00".equalsIgnoreCase(finalText)) {
                                        vehicleEndingMeterReadingEt.setText("");
                                    } else {
                                        vehicleEndingMeterReadingEt.setText(finalText);
                                    }
                                } else {
                                    // Decimal path: drops the rupee sign and leading spaces but
                                    // keeps the commas, so "₹1,234.56" becomes "1,234.56".
                                    finalText = formatted.replace("₹", "");
                                    finalText = finalText.replaceFirst("^\\s*", "");
                                    // A reading that works out to zero, such as typing "0", clears
                                    // the field instead of showing 0.00.
                                    if ("0.00".equalsIgnoreCase(finalText)) {
                                        vehicleEndingMeterReadingEt.setText("");
                                    } else {
                                        vehicleEndingMeterReadingEt.setText(finalText);
                                    }
                                }

                                // Keeps the cursor at the end so the next digit is appended on the
                                // right.
                                vehicleEndingMeterReadingEt.setSelection(vehicleEndingMeterReadingEt.getText().length());
                            }
                            vehicleEndingMeterReadingEt.addTextChangedListener(this);
                        }
                    } catch (NumberFormatException e) {
                        // If the cleaned text does not parse as a number, the text stays as typed
                        // and the watcher is reattached so later edits are still formatted.
                        vehicleEndingMeterReadingEt.addTextChangedListener(this);
                        e.printStackTrace();
                        System.out.println("@@@ catch==> " + e.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Stops both countdowns so their popups and the redirect to home cannot fire after the
        // view is gone.
        cancelTimers();
        super.onDestroyView();
    }

    /**
     * The null checks cover a view destroyed before initView created the timers; this is also
     * called after a successful upload.
     */
    private void cancelTimers() {
        if (sessionTimer != null) {
            sessionTimer.cancel();
        }
        if (reminderTimer != null) {
            reminderTimer.cancel();
        }
    }

    /**
     * Binds every view and sets placeholder dropdown texts that setStartingDetails later
     * overwrites. It wires the click listeners to onClick, starts the ten-minute session timer and
     * the five-minute reminder together, and then shows the intro popup.
     */
    private void initView(View view) {
        permissionHelper = new PermissionHelper();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        currDateTv = view.findViewById(R.id.currDateTv);
        tv_timer_count = view.findViewById(R.id.tv_timer_count);
        noPersonAddedTv = view.findViewById(R.id.noPersonAddedTv);
        endingMeterBoxImageTv = view.findViewById(R.id.endingMeterBoxImageTv);
        noPlateImageTv = view.findViewById(R.id.noPlateImageTv);
        travellingWithCountTv = view.findViewById(R.id.travellingWithCountTv);
        vehicleEndnoPlateImageIv = view.findViewById(R.id.vehicleEndnoPlateImageIv);
        vehicleNoEt = view.findViewById(R.id.vehicleNoEt);
        vehicleEndNoEt = view.findViewById(R.id.vehicleEndNoEt);
        vehicleMeterReadingEt = view.findViewById(R.id.vehicleMeterReadingEt);
        driverNameEt = view.findViewById(R.id.driverNameEt);
        driverContactNoEt = view.findViewById(R.id.driverContactNoEt);
        remarkEt = view.findViewById(R.id.remarkEt);
        vehicleEndingMeterReadingEt = view.findViewById(R.id.vehicleEndingMeterReadingEt);
        endingRemarkEt = view.findViewById(R.id.endingRemarkEt);
        otherTownNameEt = view.findViewById(R.id.otherTownNameEt);
        endingOtherTownNameEt = view.findViewById(R.id.endingOtherTownNameEt);
        vehicleImageIv = view.findViewById(R.id.vehicleImageIv);
        noPlateImageIv = view.findViewById(R.id.noPlateImageIv);
        meterBoxImageIv = view.findViewById(R.id.meterBoxImageIv);
        driverImageIv = view.findViewById(R.id.driverImageIv);
        endingMeterBoxImageIv = view.findViewById(R.id.endingMeterBoxImageIv);
        submitBtn = view.findViewById(R.id.submitBtn);
        otherTownNameLinLayout = view.findViewById(R.id.otherTownNameLinLayout);
        endingOtherTownNameLinLayout = view.findViewById(R.id.endingOtherTownNameLinLayout);
        travellingWithRv = view.findViewById(R.id.travellingWithRv);
        dropdownProject = view.findViewById(R.id.dropdown_project);
        dropdownTask = view.findViewById(R.id.dropdown_task);
        dropdownTown = view.findViewById(R.id.dropdown_town);
        dropdownVehicleType = view.findViewById(R.id.dropdown_vehicle_type);
        dropdownEndingTown = view.findViewById(R.id.dropdown_ending_town);
        travellingWithRv.setHasFixedSize(false);
        travellingWithRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        travellingWithRv.setItemAnimator(new DefaultItemAnimator());
        travellingWithRv.setNestedScrollingEnabled(false);
        travellingWithRv.computeVerticalScrollOffset();
        dropdownProject.setText("Project not available");
        dropdownTask.setText("Task not available");
        dropdownTown.setText("Town not available");
        dropdownVehicleType.setText("Vehicle not available");
        //Set all click listeners
        endingMeterBoxImageTv.setOnClickListener(this);
        noPlateImageTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        vehicleEndnoPlateImageIv.setOnClickListener(this);
        vehicleImageIv.setOnClickListener(this);
        noPlateImageIv.setOnClickListener(this);
        meterBoxImageIv.setOnClickListener(this);
        driverImageIv.setOnClickListener(this);
        endingMeterBoxImageIv.setOnClickListener(this);
        counter = new MyCount(length, 1000);
        // Session timer: shows the remaining time and sends the user home when it runs out
        sessionTimer = new MyCount(10 * 60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_timer_count.setText("" + formatTime(millisUntilFinished));
                // Matches the displayed text rather than the milliseconds, so the one-minute
                // warning appears on the tick whose remainder formats to 59 seconds.
                if ("00 : 59".equals(tv_timer_count.getText().toString())) {

                    new Popup().timerCountAlertPopup(getActivity(), "You have only 1 min left to Submit the Form", true, new YesNoCallBack() {
                        @Override
                        public void yesCallback() {
                        }

                        @Override
                        public void noCallback() {
                        }
                    });

                }
            }

            public void onFinish() {

                // On expiry, confirming the popup replaces this screen with HomeFragment through
                // the shared fragment loader.
                new Popup().timerCountPopup(getActivity(), "Your session has expired", true, new YesNoCallBack() {
                    @Override
                    public void yesCallback() {
                        Config.globalLoadNewFragmentListener.loadFragment(HomeFragment.newInstance(), "Home");
                    }

                    @Override
                    public void noCallback() {

                    }
                });

            }
        }.start();

        // Halfway reminder
        reminderTimer = new MyCount(5 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            // Started together with the session timer, so this five-minute timer finishes at the
            // halfway point and only shows a reminder popup.
            public void onFinish() {

                new Popup().timerCountAlertPopup(getActivity(), "Hurry Up ! Please submit the form before time run out (10 minutes)", true, new YesNoCallBack() {
                    @Override
                    public void yesCallback() {
                    }

                    @Override
                    public void noCallback() {
                    }
                });

            }
        }.start();

        // Shown last, once both timers are running, to tell the user about the ten-minute limit.
        popUpShowMessage();
    }

    private void popUpShowMessage() {
        new Popup().timerCountAlertPopup(getActivity(), "You have total 10 min to complete the process," +
                "Otherwise you will be redirected to the Home", true, new YesNoCallBack() {
            @Override
            public void yesCallback() {
            }

            @Override
            public void noCallback() {
            }
        });
    }

    /**
     * Splits milliseconds into whole minutes and seconds, zero-pads each to two digits and joins
     * them with " : ". Fractions of a second are dropped, so 59999 ms shows "00 : 59". Minutes
     * wrap at 60, so 3725000 ms (62 min 5 s) shows "02 : 05".
     */
    public String formatTime(long millis) {
        String output = "00:00";
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;

        String secondsD = String.valueOf(seconds);
        String minutesD = String.valueOf(minutes);

        if (seconds < 10)
            secondsD = "0" + seconds;
        if (minutes < 10)
            minutesD = "0" + minutes;

        output = minutesD + " : " + secondsD;
        return output;
    }

    /**
     * Copies the start record into the locked starting fields and the travelling-with list, then
     * loads the four start photos by URL. Everything runs in one try, so a missing key or
     * malformed value stops all remaining steps.
     */
    private void setStartingDetails() {
        try {
            currDateTv.setText(Utils.getCurrentDateTime("dd MMM yyyy"));
            // The starting fields are read-only on this screen; only the ending fields can be
            // edited.
            dropdownProject.setEnabled(false);
            dropdownTask.setEnabled(false);
            dropdownTown.setEnabled(false);
            dropdownVehicleType.setEnabled(false);
            vehicleNoEt.setEnabled(false);
            vehicleMeterReadingEt.setEnabled(false);
            driverNameEt.setEnabled(false);
            driverContactNoEt.setEnabled(false);
            remarkEt.setEnabled(false);
            otherTownNameEt.setEnabled(false);
            dropdownProject.setText(startingDetailsJObj.getString("PROJECT_NAME"));
            dropdownTask.setText(startingDetailsJObj.getString("TASK_NAME"));
            dropdownTown.setText(startingDetailsJObj.getString("START_LOCATION"));
            dropdownVehicleType.setText(startingDetailsJObj.getString("VEHICLE_TYPE"));
            vehicleNoEt.setText(startingDetailsJObj.getString("VEHICLE_NUMBER"));
            vehicleMeterReadingEt.setText(startingDetailsJObj.getString("START_KM"));
            driverNameEt.setText(startingDetailsJObj.getString("DRIVER_NAME"));
            driverContactNoEt.setText(startingDetailsJObj.getString("DRIVER_CONTACT_NUMBER"));
            remarkEt.setText(startingDetailsJObj.getString("START_REMARKS"));
            try {
                // Re-displays START_KM with grouping and at most two decimals. DecimalFormat uses
                // the last grouping interval in the pattern, so 12345.678 shows as "12,345.68" in
                // an English default locale. A non-numeric value keeps the raw text set above.
                double formattedMileage = Double.parseDouble(startingDetailsJObj.getString("START_KM"));
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
                formatter.applyPattern("##,##,###.##");
                String formatterMileageValue = formatter.format(formattedMileage);
                System.out.println("@@@ new value==> " + formatterMileageValue);
                vehicleMeterReadingEt.setText(formatterMileageValue); //If formatted value is number with decimal points then show here
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A START_TEMP_LOCATION that is neither empty nor the text "null" means the journey
            // started from a typed town name, so the town shows as Others and the name field is
            // revealed.
            if (startingDetailsJObj.getString("START_TEMP_LOCATION") != null
                    && !startingDetailsJObj.getString("START_TEMP_LOCATION").equals("null")
                    && !startingDetailsJObj.getString("START_TEMP_LOCATION").equals("")) {

                otherTownNameLinLayout.setVisibility(LinearLayout.VISIBLE);
                otherTownNameEt.setText(startingDetailsJObj.getString("START_TEMP_LOCATION"));
                dropdownTown.setText("Others");
            }

            //Travelling with users list
            String travellingWithUserIds = startingDetailsJObj.getString("TRAVELLING_WITH");
            // TRAVELLING_WITH is a comma-separated list of entries in the form "x;y"; for example
            // "a;b,c;d" gives two rows, with the part after ";" passed before the part before it.
            // An entry without ";" throws, and the outer catch then skips loading the photos.
            if (!travellingWithUserIds.equals("")) {
                String[] travellingWithTxt = travellingWithUserIds.split(",");
                if (travellingWithTxt.length > 0) {
                    for (int i = 0; i < travellingWithTxt.length; i++) {
                        String[] travellingWithTxt00 = travellingWithTxt[i].split(";");
                        travellingWithList.add(new TravellingWithModel("", "", travellingWithTxt00[1].trim(), travellingWithTxt00[0].trim()));
                    }
                } else {
                    String[] travellingWithTxt00 = travellingWithUserIds.split(";");
                    travellingWithList.add(new TravellingWithModel("", "", travellingWithTxt00[1].trim(), travellingWithTxt00[0].trim()));
                }
                //prepare adapter
                if (travellingWithList.size() > 0) {
                    // Hides the empty label and shows the count, for example "Travelling with 2
                    // employee" for two entries.
                    noPersonAddedTv.setVisibility(TextView.GONE);
                    travellingWithAdapter = new TravellingWithAdapter(mContext, travellingWithList, noPersonAddedTv, travellingWithCountTv, true);
                    travellingWithRv.setAdapter(travellingWithAdapter);
                    travellingWithCountTv.setText("Travelling with " + travellingWithList.size() + " employee");
                } else {
                    noPersonAddedTv.setVisibility(TextView.VISIBLE);
                    travellingWithCountTv.setVisibility(TextView.GONE);
                }
            }

            //Load starting images
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher);
            // Each start photo loads centre-cropped, with the launcher icon as both placeholder
            // and error image, so a bad or empty URL still shows a picture.
            Glide.with(mContext)
                    .load(startingDetailsJObj.getString("VEHICLE_IMG_URL"))
                    .apply(requestOptions)
                    .into(vehicleImageIv);
            Glide.with(mContext)
                    .load(startingDetailsJObj.getString("VEHICLE_NUMBER_IMG_URL"))
                    .apply(requestOptions)
                    .into(noPlateImageIv);
            Glide.with(mContext)
                    .load(startingDetailsJObj.getString("START_KM_IMG_URL"))
                    .apply(requestOptions)
                    .into(meterBoxImageIv);
            Glide.with(mContext)
                    .load(startingDetailsJObj.getString("DRIVER_IMG_URL"))
                    .apply(requestOptions)
                    .into(driverImageIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds town names into the ending-town dropdown in townList order, which the click listener
     * relies on to map a position back to an id. It is called only after a successful fetch, when
     * at least the Others entry exists.
     */
    private void prepareTownDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");
        if (townList.size() > 0) {
            String[] spinnerName = new String[townList.size()];
            for (int i = 0; i < townList.size(); i++) {
                spinnerName[i] = townList.get(i).getSpinnerName();
            }
            dropdownEndingTown.setItems(spinnerName);
            dropdownEndingTown.setText("Select town");
        } else {
            dropdownEndingTown.setText("Town not available");
        }
    }

    private void performDropdownClickOperations() {

        // The clicked position is used directly as a townList index. Choosing Others (-1) reveals
        // the free-text town field; any other town hides and clears it, so a stale name is not
        // sent as END_TEMP_LOCATION.
        dropdownEndingTown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                endingTownId = townList.get(position).getSpinnerId();
                if (endingTownId.equals("-1")) {
                    endingOtherTownNameLinLayout.setVisibility(LinearLayout.VISIBLE);
                } else {
                    endingOtherTownNameLinLayout.setVisibility(LinearLayout.GONE);
                    endingOtherTownNameEt.setText("");
                }
            }
        });

    }

    /**
     * Checks the ending fields in a fixed order and shows a toast for the first failure only. When
     * all checks pass, it shows progress and calls fetchLocation, which leads on to prepareJson
     * and the upload.
     */
    private void validationChecking() {
        String vehicleEndingMeterReading = vehicleEndingMeterReadingEt.getText().toString().trim();
        String vehiclNoPlateNo = vehicleEndNoEt.getText().toString().trim();
        // Commas added by the watcher are removed before parsing, so "1,234.56" becomes 1234.56.
        double endingReadingDoubleValue = vehicleEndingMeterReading.isEmpty() ? 0.0 :
                Double.parseDouble(vehicleEndingMeterReading.replace(",", ""));
        String endingOtherTownName = endingOtherTownNameEt.getText().toString().trim();
        double startingReadingDoubleValue = 0.0;
        try {
            // A missing START_KM or the text "null" counts as 0, and so does a parse failure, so
            // any positive ending reading then passes the comparison below.
            startingReadingDoubleValue = startingDetailsJObj.getString("START_KM") != null
                    && !startingDetailsJObj.getString("START_KM").equals("null") ?
                    Double.parseDouble(startingDetailsJObj.getString("START_KM")) : 0.0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (endingTownId.equals("")) {
            Toast.makeText(mContext, "Select ending town", Toast.LENGTH_SHORT).show();
        } else if (endingTownId.equals("-1") && endingOtherTownName.equals("")) {
            Toast.makeText(mContext, "Give other town name", Toast.LENGTH_SHORT).show();
        } else if (vehicleEndingMeterReading.equals("")) {
            Toast.makeText(mContext, "Give vehicle ending meter reading", Toast.LENGTH_SHORT).show();
        } else if (endingReadingDoubleValue <= 0.0) {
            Toast.makeText(mContext, "Invalid vehicle ending meter reading", Toast.LENGTH_SHORT).show();
        } else if (endingReadingDoubleValue <= startingReadingDoubleValue) {
            // Equal readings fail too, because the ending value must be strictly greater; with two
            // decimals, a start of 1200 needs at least 1200.01.
            Toast.makeText(mContext, "Vehicle ending meter reading should be greater than Vehicle starting meter reading", Toast.LENGTH_LONG).show();
        } else if (endingMeterBoxBImg == null) {
            Toast.makeText(mContext, "Select vehicle ending meter reading image", Toast.LENGTH_SHORT).show();
        } else if (vehiclNoPlateNo.equals("")) {
            Toast.makeText(mContext, "Give vehicle number", Toast.LENGTH_SHORT).show();
        } else if (vehicleNoPlateBImg == null) {
            Toast.makeText(mContext, "Take vehicle number plate image", Toast.LENGTH_SHORT).show();
        } else {
            // The progress dialog stays up through the location fetch and the upload; the upload
            // callbacks or a failed location check hide it.
            volleyTaskManager.showProgressDialog();
            fetchLocation();
        }
    }

    /**
     * Gets a fresh location for END_LATITUDE and END_LONGITUDE rather than reusing the photo
     * location. Exactly 0.0 in either coordinate counts as a failure: the dialog is hidden and the
     * user is asked to submit again.
     */
    private void fetchLocation() {
        new GetLocationService().getCurrentLocation(mContext, new CELocationCallback() {
            @Override
            public void onLocationFetchCompleted(Location location) {
                double currLat = location.getLatitude();
                double currLng = location.getLongitude();
                if (currLat != 0.0 && currLng != 0.0) {
                    prepareJson(currLat, currLng);
                } else {
                    volleyTaskManager.hideProgressDialog();
                    Utils.showAlertDialogOk(mContext, "Some error occured! Click on Submit button to try again.");
                }
            }
        });
    }


    /**
     * Runs before every photo. It stores the location in the fields that onActivityResult writes
     * into the watermark, reverse-geocodes it to the first address, then opens the camera with the
     * given permission and result codes. A Geocoder I/O error only skips the address, while a zero
     * coordinate shows an error and no camera.
     */
    private void fetchLocationForCamera(Context mContext, int requestCode, int activityResultCode) {
        volleyTaskManager.showProgressDialog();
        new GetLocationService().getCurrentLocation(mContext, new CELocationCallback() {
            @Override
            public void onLocationFetchCompleted(Location location) {
                volleyTaskManager.hideProgressDialog();
                double currLat = location.getLatitude();
                double currLng = location.getLongitude();
                if (currLat != 0.0 && currLng != 0.0) {
                    VehicleUsageEndRequestFragment.this.currLat = currLat;
                    VehicleUsageEndRequestFragment.this.currLng = currLng;
                    geocoder = new Geocoder(getActivity(), Locale.getDefault());
                    try {
                        // Asks for at most one address; only its feature name ends up in the
                        // watermark.
                        addresses = geocoder.getFromLocation(VehicleUsageEndRequestFragment.this.currLat, VehicleUsageEndRequestFragment.this.currLng, 1);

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
                    openCamera(mContext, requestCode, activityResultCode);
                } else {
                    Utils.showAlertDialogOk(mContext, "Some error occured! Please try again.");
                }
            }
        });
    }

    /**
     * Builds the end request from the ending fields and the submit-time location. The meter
     * reading is sent as text without commas, so "1,234.56" goes as "1234.56", and both photos go
     * as Base64. Others sends END_LOCATION_ID 0 with the typed name in END_TEMP_LOCATION.
     */
    private void prepareJson(double currLat, double currLng) {
        JSONObject jsonObject = new JSONObject();
        try {
            String vehicleEndingReading = vehicleEndingMeterReadingEt.getText().toString().trim();
            String endingRemark = endingRemarkEt.getText().toString().trim();
            String endingOtherTownName = endingOtherTownNameEt.getText().toString().trim();
            String vehicleEndNo = vehicleEndNoEt.getText().toString().trim();
            // getInt throws if VEHICLE_USAGE_ID is missing or not numeric, and the catch below
            // then skips the upload.
            jsonObject.put("VEHICLE_USAGE_ID", startingDetailsJObj.getInt("VEHICLE_USAGE_ID"));
            if (endingTownId.equals("-1")) {
                jsonObject.put("END_LOCATION_ID", 0);
            } else {
                jsonObject.put("END_LOCATION_ID", Integer.parseInt(endingTownId));
            }

            jsonObject.put("END_LATITUDE", currLat);
            jsonObject.put("END_LONGITUDE", currLng);
            jsonObject.put("END_KM", vehicleEndingReading.replace(",", ""));
            jsonObject.put("EXTRA_KM_AFTER_JOURNEY", 0);
            jsonObject.put("ENDED_BY_ID", mPrefs.getUserId());
            jsonObject.put("END_REMARKS", endingRemark);
            jsonObject.put("END_TEMP_LOCATION", endingOtherTownName);
            jsonObject.put("END_VEHICLE_NUMBER", vehicleEndNo);
            jsonObject.put("END_VEHICLE_NUMBER_IMG", Utils.getBase64FromBitmapImage(vehicleNoPlateBImg));//Base64
            jsonObject.put("END_IMG", Utils.getBase64FromBitmapImage(endingMeterBoxBImg));//Base64
            Log.d("@@@ ", "Request==> " + jsonObject.toString());
            uploadVehicleUsageRequest(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the system capture intent for a result when camera permission is held and the
     * device has any camera. Otherwise it requests permission with requestCode, and
     * onRequestPermissionsResult reopens the camera with the matching result code.
     */
    private void openCamera(Context context, int requestCode, int activityResultCode) {
        if (permissionHelper.isCameraPermissionAllowed(context)) {
            if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                // No output file is given, so the result carries a small bitmap in the "data"
                // extra, which onActivityResult reads.
                Intent iCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(iCamera, activityResultCode);
            } else {
                Toast.makeText(mContext, "Camera not found!", Toast.LENGTH_SHORT).show();
            }
        } else {
            permissionHelper.requestCameraPermission(mContext, requestCode);
        }
    }

    /**
     * Draws one line of text at the top-left of the bitmap, white on a black band, and returns the
     * new image; used for the timestamp and place name.
     */
    private Bitmap getWatermarkBitmapImageNew(final String address, Bitmap bitmap) {
        WatermarkText watermarkText = new WatermarkText(address)
                .setPositionX(0.0)
                .setPositionY(0.0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(4.5);
        List<WatermarkText> list = new ArrayList<>();
        list.add(watermarkText);
        return WatermarkBuilder
                .create(mContext, bitmap)
                .loadWatermarkTexts(list)
                .getWatermark().getOutputImage();
    }

    /**
     * Two-text variant: the image label with coordinates at the top, and the coordinates again at
     * vertical position 500.
     */
    private Bitmap getWatermarkBitmapImage(final String image, final String coordinates, final String address, Bitmap bitmap) {
        WatermarkText watermarkText = new WatermarkText(image + ", " + coordinates)
                .setPositionX(0.0)
                .setPositionY(0.0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(6.0);

        WatermarkText watermarkText1 = new WatermarkText(coordinates)
                .setPositionX(0.0)
                .setPositionY(500.0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(6.0);

        List<WatermarkText> list = new ArrayList<>();
        list.add(watermarkText);
        list.add(watermarkText1);
        return WatermarkBuilder
                .create(mContext, bitmap)
                .loadWatermarkTexts(list)
                .getWatermark().getOutputImage();
    }

    /**
     * Ending thumbnails open a large view only once a photo exists, while starting thumbnails open
     * it with the start record's URL. The caption texts start a location fetch and then the
     * camera, using codes 105/205 for the number plate and 104/204 for the meter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vehicleEndnoPlateImageIv:
                if (vehicleNoPlateBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Vehicle Ending Number plate", vehicleNoPlateBImg).show();
                }
                break;
            case R.id.submitBtn:
                validationChecking();
                break;
            case R.id.noPlateImageTv:
                fetchLocationForCamera(mContext, 105, 205);
                break;
            case R.id.endingMeterBoxImageTv:
                fetchLocationForCamera(mContext, 104, 204);
                break;
            case R.id.driverImageIv:
                try {
                    new ImageLargeViewDialog(mContext, startingDetailsJObj.getString("DRIVER_IMG_URL"),
                            "Driver", driverBImg).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.noPlateImageIv:
                try {
                    new ImageLargeViewDialog(mContext, startingDetailsJObj.getString("VEHICLE_NUMBER_IMG_URL"),
                            "Vehilce Number Plate", driverBImg).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.meterBoxImageIv:
                try {
                    new ImageLargeViewDialog(mContext, startingDetailsJObj.getString("START_KM_IMG_URL"),
                            "Vehicle Starting Meter Reading", driverBImg).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.endingMeterBoxImageIv:
                if (endingMeterBoxBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Vehicle Ending Meter Reading", endingMeterBoxBImg).show();
                }
                break;
            case R.id.vehicleImageIv:
                try {
                    new ImageLargeViewDialog(mContext, startingDetailsJObj.getString("VEHICLE_IMG_URL"),
                            "Vehilce", driverBImg).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Only the first grant result is checked. On approval the camera opens with the result code
     * paired to the permission code (104 to 204, 105 to 205); otherwise a toast says permission is
     * required.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 104) {
                openCamera(mContext, 104, 204);
            } else if (requestCode == 105) {
                openCamera(mContext, 105, 205);
            }
        } else {
            Toast.makeText(mContext, "Camera permission required to perform this action!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles both camera results: takes the thumbnail, stamps it with the current time and
     * geocoded place name, adds the stored coordinates through Utils2, and shows it. A cancelled
     * capture keeps any earlier photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 204:
                if (resultCode == Activity.RESULT_OK) {
                    endingMeterBoxBImg = (Bitmap) data.getExtras().get("data");
                    // The coordinates come from the fields set by fetchLocationForCamera just
                    // before the camera opened, giving text such as "Lat: 22.5,Long: 88.3".
                    String lat = "Lat: " + this.currLat;
                    String lng = "Long: " + this.currLng;

                    endingMeterBoxBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", "
                            + knownName, endingMeterBoxBImg);
                    endingMeterBoxBImg = Utils2.Companion.getWatermarkBitmap(endingMeterBoxBImg, lat + "," + lng);
                    endingMeterBoxImageIv.setImageBitmap(endingMeterBoxBImg);

                }
                break;
            case 205:
                if (resultCode == Activity.RESULT_OK) {
                    // Same steps for the number-plate photo; this bitmap is what validation checks
                    // and what prepareJson sends as END_VEHICLE_NUMBER_IMG.
                    vehicleNoPlateBImg = (Bitmap) data.getExtras().get("data");
                    String lat = "Lat: " + this.currLat;
                    String lng = "Long: " + this.currLng;

                    vehicleNoPlateBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ",  "
                            + knownName, vehicleNoPlateBImg);

                    vehicleNoPlateBImg = Utils2.Companion.getWatermarkBitmap(vehicleNoPlateBImg, lat + "," + lng);
                    vehicleEndnoPlateImageIv.setImageBitmap(vehicleNoPlateBImg);

                }
                break;
        }
    }

    /**
     * Sends the end request. A status of true shows RES, replaces the shared start record with an
     * empty object, stops the timers and loads home. A false status shows error_message, and
     * onError only hides the dialog, leaving the form in place for another submit.
     */
    private void uploadVehicleUsageRequest(JSONObject jsonObject) {
        volleyTaskManager.uploadVehicleUsageEndRequest(jsonObject, false, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Log.d("@@@ ", "Upload vehicle response==> " + response.toString());
                    volleyTaskManager.hideProgressDialog();
                    if (response != null) {
                        if (response.optBoolean("status")) {
                            Toast.makeText(mContext, response.getString("RES"), Toast.LENGTH_SHORT).show();
                            Config.globalVehicleUsageStartDetails = new JSONObject();
                            // Timers are cancelled before navigating, so the expiry and reminder
                            // popups cannot appear over the home screen.
                            cancelTimers();
                            Config.globalLoadNewFragmentListener.loadFragment(HomeFragment.newInstance(), "Home");
                        } else {
                            Utils.showAlertDialogOk(mContext, response.getString("error_message"));
                        }
                    } else {
                        Utils.showAlertDialogOk(mContext, "We did not get response from our server. Please try again.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    /**
     * Requests the travel location list with no parameters. On status true it rebuilds townList
     * from result.TravelLocationForMobileListRes using LOCATION_ID and LOCATION, appends Others
     * with id -1 and fills the dropdown. A false status shows error_message, and onError leaves
     * the dropdown on its placeholder.
     */
    private void fetchTownList() {
        volleyTaskManager.fetchTravelLocationList(new HashMap<>(), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        if (response.optBoolean("status")) {
                            Log.d("@@@ ", "project & task list==> " + response.toString());
                            ArrayList<SpinnerModel> localTownList = new ArrayList<>();
                            // optJSONObject gives null when "result" is absent; getJSONArray then
                            // throws and the catch leaves the earlier list in place.
                            JSONArray resultArray = response.optJSONObject("result").getJSONArray("TravelLocationForMobileListRes");
                            if (resultArray.length() > 0) {
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject projObj = resultArray.getJSONObject(i);
                                    localTownList.add(new SpinnerModel(projObj.getString("LOCATION_ID"),
                                            projObj.getString("LOCATION")));
                                }
                            }
                            townList.clear();
                            // The new list replaces the old one as a whole, so a repeat fetch
                            // never duplicates towns or the Others entry.
                            townList = localTownList;
                            townList.add(new SpinnerModel("-1", "Others"));
                            prepareTownDropDownList();
                        } else {
                            Toast.makeText(mContext, response.getString("error_message"), Toast.LENGTH_SHORT).show();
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
     * Concrete CountDownTimer whose own tick does nothing; the timers in initView subclass it
     * anonymously to supply their own tick and finish behaviour.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);

        }

        public void onPause() {
            onPause();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {

            onStop();

        }
    }
}
