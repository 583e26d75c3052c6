/*
 * A screen for recording the start of a vehicle trip. It loads projects with their tasks, towns
 * and vehicle types from the server into dropdowns, collects vehicle, meter and driver details
 * with four camera photos, lets the user tag co-travelling employees, and posts everything as one
 * JSON request. Each photo goes through fetchLocationForCamera, openCamera and onActivityResult,
 * which stamp the thumbnail with time, place name and coordinates before it is stored in one of
 * four bitmap fields. Submitting runs validationChecking, fetchLocation, prepareJson and
 * uploadVehicleUsageRequest in that order, each step starting the next from its callback. A
 * ten-minute session timer with a five-minute reminder sends the user home on expiry unless a
 * successful upload cancels it first.
 */
package com.drarovo.cyberengine.csce248_vehicle_usage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.drarovo.cyberengine.models.polog.ProjectAndTaskModel;
import com.drarovo.cyberengine.service.GetLocationService;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Config;
import com.drarovo.cyberengine.utilities.Popup;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.drarovo.cyberengine.utilities.Utils2;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

/**
 * Implements View.OnClickListener itself, so initView can register this one instance for every
 * photo label, preview image, the add-travelling-with label and the submit button; onClick then
 * tells them apart by view id.
 */
public class VehicleUsageStartRequestFragment extends BaseFragment implements CheckInCheckOutCallBack, View.OnClickListener {
    private final int REQUEST_CAMERA = 2;
    /**
     * Set in onAttach and set again from getActivity() in onCreateView; used for toasts, alerts,
     * dialogs and the network manager.
     */
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private PermissionHelper permissionHelper;
    private TextView currDateTv, tv_timer_count, vehicleImageTv, noPlateImageTv, meterBoxImageTv, addTravellingWithTv,
            noPersonAddedTv, driverImageTv;
    public TextView travellingWithCountTv;
    private File photoFile;

    private EditText vehicleNoEt, vehicleMeterReadingEt, driverNameEt, driverContactNoEt, remarkEt, otherTownNameEt;
    private ImageView vehicleImageIv, noPlateImageIv, meterBoxImageIv, driverImageIv;
    private RecyclerView travellingWithRv;
    private PhotoData photoData;
    private DropDownViewForXML dropdown_dept, dropdown_emp, dropdownTown, dropdownVehicleType, dropdownProject, dropdownTask;

    private LinearLayout otherTownNameLinLayout;

    /**
     * Maps each numeric project id to its tasks, kept in taskArrList order. Built after the
     * project/task fetch and read by the task dropdown listener, whose positions line up because
     * prepareTaskDropDownList lists the same filtered tasks in the same order.
     */
    private HashMap<Integer, ArrayList<ProjectAndTaskModel>> mProjectAndTaskListHashMap = new HashMap<>();
    /**
     * Holds one model per distinct project id and one per distinct task id, deduplicated on insert
     * by isProjectAdded and isTaskAdded, so a repeated fetch adds nothing twice. Positions in
     * projectArrList match the project dropdown items.
     */
    private ArrayList<ProjectAndTaskModel> projectArrList = new ArrayList<>(), taskArrList = new ArrayList<>();

    private ArrayList<SpinnerModel> projectList = new ArrayList<>(), taskList = new ArrayList<>(), townList = new ArrayList<>(),
            vehicleTypeList = new ArrayList<>(), deptList = new ArrayList<>(), empList = new ArrayList<>();

    /**
     * Employees tagged as travelling with the driver. TravellingWithAdapter shares this list by
     * reference, so changes here need notifyDataSetChanged, and every entry becomes one
     * TRAVELLING_WITH_ID in the request.
     */
    private ArrayList<TravellingWithModel> travellingWithList = new ArrayList<>();
    private TravellingWithAdapter travellingWithAdapter = null;

    /**
     * Current selections. Project, task and town use "0" for nothing chosen, and town uses "-1"
     * for the Others entry; vehicle, department and employee use the empty string.
     * validationChecking and the add-employee button test exactly these values.
     */
    private String projectId = "0", projectName = "", taskId = "0",
            taskName = "", townId = "0", townName = "", vehicleTypeId = "", vehicleTypeName = "",
            deptId = "", deptName = "", empId = "", empName = "";
    private String vehicleImageName = "", vehicleImagePath = "", vehicleNoPlateImageName = "", vehicleNoPlateImagePath = "",
            vehicleMeterReadingImageName = "", vehicleMeterReadingImagePath = "",
            driverImageName = "", driverImagePath = "";

    private Button submitBtn;

    /**
     * Coordinates from the last camera location fetch, rounded to five decimals. They are only
     * stamped on photos; the submitted start position comes from a fresh fetch in fetchLocation.
     */
    private double currLat = 0.0, currLng = 0.0;

    /**
     * Stamped camera thumbnails, null until the matching capture returns RESULT_OK.
     * validationChecking requires all four, and prepareJson sends each one Base64-encoded.
     */
    private Bitmap vehicleBImg = null, vehicleNoPlateBImg = null, vehicleMeterReadingBImg = null, driverBImg = null;
    private String[] vehicleNameArr = {"Auto", "Bike", "Car", "Magic"};

    private int currLength = 0, vehicleNoLength = 0;
    private String imgFileName;
    Uri uri;
    Handler handler = new Handler();
    private int decision = 0;

    //Meter reading formatting options...
    String current = "";
    /**
     * With Decimals true as set here, the meter watcher treats typed digits as hundredths and
     * always takes its currency-format branch. Spacing and Delimiter being false means no
     * separator is appended to the Currency prefix.
     */
    boolean Decimals = true;
    String Separator = ".";
    boolean Spacing = false;
    boolean Delimiter = false;
    String Currency = "";

    public VehicleUsageStartRequestFragment() {
        // Required empty public constructor
    }

    public static VehicleUsageStartRequestFragment newInstance() {
        VehicleUsageStartRequestFragment fragment = new VehicleUsageStartRequestFragment();
        return fragment;
    }

    /**
     * The context-dependent helpers are created as soon as the fragment attaches; onCreateView
     * builds them again from getActivity().
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initFragment(context);
    }

    private void initFragment(Context mContext) {
        this.mContext = mContext;
        this.volleyTaskManager = new VolleyTaskManager(this.mContext);
        this.mPrefs = new Prefs(this.mContext);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_vehicle_usage_start_request, container, false);
        mContext = getActivity();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        // initView must run before the fetches and listener setup below, because their callbacks
        // and listeners use the views and dropdowns it looks up.
        initView(rootView);

        //Fetch projects and tasks list...
        if (!Utils.checkConnectivity(mContext)) {
            // When offline, none of the three lists is requested, so the dropdowns keep the
            // placeholder text that initView set.
            Toast.makeText(mContext, "No internet connection!", Toast.LENGTH_SHORT).show();
        } else {
            // The three requests start together, and their callbacks fill the dropdowns in
            // whatever order the responses arrive.
            fetchProjectsAndTaskList();
            fetchTownList();
            fetchVehicleTypeList();
        }

        //This method is used for getting dropdown selected operations...
        performDropdownClickOperations();

        //Reformats the meter reading with Indian digit grouping while typing...
        vehicleMeterReadingEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is left alone, so clearing the field never triggers formatting.
                if (s.length() > 0) {
                    try {
                        // current holds the last text this watcher wrote, and comparing against it
                        // stops the watcher from reformatting its own output. The listener is also
                        // detached before setText so that the write does not re-enter this method.
                        if (!s.toString().equals(current)) {
                            vehicleMeterReadingEt.removeTextChangedListener(this);
                            // Symbols, commas and dots are all stripped so the remaining digits
                            // form one integer of hundredths. For example, "1,234.56" followed by
                            // a typed 7 gives "1,234.567", which becomes 1234567.
                            String cleanString = s.toString().replace("₹", "").replace(",", "");
                            cleanString = cleanString.replace(".", "");
                            cleanString = cleanString.replaceFirst("^\\s*", "");
                            // If only separators were left there is nothing to parse, so the
                            // listener is re-attached and the text stays as typed.
                            if (cleanString.length() == 0) {
                                vehicleMeterReadingEt.addTextChangedListener(this);
                                return;
                            }
                            double parsed = 0.0;
                            String formatted = "";
                            String symbol = Currency;

                            if (Spacing)
                                if (Delimiter)
                                    symbol += ". ";
                                else
                                    symbol += " ";
                            else
                            if (Delimiter)
                                symbol += ".";

                            // Dividing by 100 shifts each new digit in from the right, with two
                            // implied decimals. 1234567 becomes 12345.67 and is formatted with
                            // en-IN grouping as 12,345.67, while 12345678 becomes 1,23,456.78. Any
                            // occurrence of the default locale's currency symbol is then replaced
                            // by symbol.
                            if (Decimals) {
                                parsed = Double.parseDouble(cleanString);
                                NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                                formatted = format.format(parsed / 100);
                                formatted = formatted.replace(NumberFormat.getCurrencyInstance().getCurrency().getSymbol(), symbol);
                            } else {
                                // The whole-number branch groups the digits en-IN style with no
                                // decimal part, so 123456 shows as 1,23,456. More than ten digits
                                // overflow int and end in the NumberFormatException catch below.
                                int intparsed = Integer.parseInt(cleanString);
                                formatted = symbol + NumberFormat.getNumberInstance(new Locale("en", "IN")).format(Long.parseLong(String.valueOf(intparsed)));
                            }
                            current = formatted;

                            // The first branch runs only when Decimals is false; there, grouping
                            // commas are swapped for Separator.
                            if (Separator != "," && !Decimals) {
                                String oldToReplaceComma = formatted.replace(",", Separator);
                                String formattedData = oldToReplaceComma.replaceFirst("^\\s*", "");
                                if ("0.00".equalsIgnoreCase(formattedData)) {
                                    vehicleMeterReadingEt.setText("");
                                } else {
                                    vehicleMeterReadingEt.setText(formattedData);
                                }

                            } else {
                                // The rupee sign is removed and leading whitespace trimmed,
                                // leaving plain grouped digits. A zero result such as "0.00"
                                // empties the field instead of showing it.
                                String formattedData = formatted.replace("₹", "");
                                formattedData = formattedData.replaceFirst("^\\s*", "");
                                if ("0.00".equalsIgnoreCase(formattedData)) {
                                    vehicleMeterReadingEt.setText("");
                                } else {
                                    vehicleMeterReadingEt.setText(formattedData);
                                }
                            }


                            // The cursor goes to the end so the next keystroke appends a digit,
                            // which the shift-in-from-the-right scheme depends on.
                            vehicleMeterReadingEt.setSelection(vehicleMeterReadingEt.getText().length());
                            vehicleMeterReadingEt.addTextChangedListener(this);
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        System.out.println("@@@ catch==> " + nfe.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Strips every space from the vehicle number as it is typed. setText re-enters this
        // watcher, but the second pass finds no spaces and changes nothing, so the loop ends after
        // one extra call.
        vehicleNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                String spaceRemovedStr = str.replace(" ", "");

                if (!spaceRemovedStr.equals(s.toString())) {
                    vehicleNoEt.setText(spaceRemovedStr);
                    vehicleNoEt.setSelection(vehicleNoEt.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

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
        // Both timers are cancelled before the view goes away, so their callbacks no longer write
        // to tv_timer_count, show popups or navigate home.
        cancelTimers();
        super.onDestroyView();
    }

    /**
     * Looks up every view, sets placeholder dropdown text, registers click handling and starts the
     * session timers. The fetch callbacks and dropdown listeners set up later all rely on the
     * fields filled here.
     */
    private void initView(View view) {
        permissionHelper = new PermissionHelper();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        photoData = new PhotoData(mContext);
        currDateTv = view.findViewById(R.id.currDateTv);
        tv_timer_count = view.findViewById(R.id.tv_timer_count);
        vehicleImageTv = view.findViewById(R.id.vehicleImageTv);
        noPlateImageTv = view.findViewById(R.id.noPlateImageTv);
        meterBoxImageTv = view.findViewById(R.id.meterBoxImageTv);
        addTravellingWithTv = view.findViewById(R.id.addTravellingWithTv);
        noPersonAddedTv = view.findViewById(R.id.noPersonAddedTv);
        driverImageTv = view.findViewById(R.id.driverImageTv);
        travellingWithCountTv = view.findViewById(R.id.travellingWithCountTv);

        vehicleNoEt = view.findViewById(R.id.vehicleNoEt);
        vehicleMeterReadingEt = view.findViewById(R.id.vehicleMeterReadingEt);
        driverNameEt = view.findViewById(R.id.driverNameEt);
        driverContactNoEt = view.findViewById(R.id.driverContactNoEt);
        remarkEt = view.findViewById(R.id.remarkEt);
        otherTownNameEt = view.findViewById(R.id.otherTownNameEt);

        vehicleImageIv = view.findViewById(R.id.vehicleImageIv);
        noPlateImageIv = view.findViewById(R.id.noPlateImageIv);
        meterBoxImageIv = view.findViewById(R.id.meterBoxImageIv);
        driverImageIv = view.findViewById(R.id.driverImageIv);

        submitBtn = view.findViewById(R.id.submitBtn);
        otherTownNameLinLayout = view.findViewById(R.id.otherTownNameLinLayout);
        travellingWithRv = view.findViewById(R.id.travellingWithRv);

        //Dropdown initialization...
        dropdownProject = view.findViewById(R.id.dropdown_project);
        dropdownTask = view.findViewById(R.id.dropdown_task);
        dropdownTown = view.findViewById(R.id.dropdown_town);
        dropdownVehicleType = view.findViewById(R.id.dropdown_vehicle_type);


        //Initialize recyclerview...
        travellingWithRv.setHasFixedSize(false);
        travellingWithRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        travellingWithRv.setItemAnimator(new DefaultItemAnimator());

        //Setting dropdown's text...
        dropdownProject.setText("Project not available");
        // These placeholders stay until a fetch returns a non-empty list and the matching prepare
        // method replaces them.
        dropdownTask.setText("Task not available");
        dropdownTown.setText("Town not available");
        dropdownVehicleType.setText("Vehicle not available");

        //Set click listener
        vehicleImageTv.setOnClickListener(this);
        noPlateImageTv.setOnClickListener(this);
        meterBoxImageTv.setOnClickListener(this);
        driverImageTv.setOnClickListener(this);

        addTravellingWithTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        vehicleImageIv.setOnClickListener(this);
        noPlateImageIv.setOnClickListener(this);
        meterBoxImageIv.setOnClickListener(this);
        driverImageIv.setOnClickListener(this);

        currDateTv.setText(Utils.getCurrentDateTime("dd MMM yyyy"));

        counter = new MyCount(length, 1000);
        // The session lasts 1000 * 60 * 10 = 600000 ms and ticks every second. Each tick writes
        // the remaining time as "mm : ss" through formatTime.
        long totaltime = 1000 * 60 * 10;
        sessionTimer = new MyCount(totaltime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_timer_count.setText(formatTime(millisUntilFinished));
                // The one-minute warning is keyed to the displayed text, so it fires on the tick
                // whose remaining time formats to exactly "00 : 59".
                if (tv_timer_count.getText().toString().equals("00 : 59")) {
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

            @Override
            public void onFinish() {
                new Popup().timerCountPopup(getActivity(), "Your session has expired", true, new YesNoCallBack() {
                    @Override
                    public void yesCallback() {
                        // Confirming the expiry popup navigates home through the global listener
                        // held in Config, leaving the form unsubmitted.
                        Config.globalLoadNewFragmentListener.loadFragment(HomeFragment.newInstance(), "Home");
                    }

                    @Override
                    public void noCallback() {

                    }
                });
            }
        }.start();
        // The reminder runs for 1000 * 60 * 5 = 300000 ms with empty ticks and shows its popup
        // only when it finishes, halfway through the session.
        long total = 1000 * 60 * 5;
        reminderTimer = new MyCount(total, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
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
        // The intro popup appears right after both timers start, so the countdown is already
        // running while the popup is on screen.
        popUpShowMessage();
    }

    private void popUpShowMessage() {
        new Popup().timerCountAlertPopup(getActivity(), "You have total 10 min to complete the process,Otherwise you will be redirected to the Home", true, new YesNoCallBack() {
            @Override
            public void yesCallback() {

            }

            @Override
            public void noCallback() {

            }
        });
    }


    MyCount counter;
    private CountDownTimer sessionTimer, reminderTimer;

    private void cancelTimers() {
        if (sessionTimer != null) {
            sessionTimer.cancel();
        }
        if (reminderTimer != null) {
            reminderTimer.cancel();
        }
    }

    /**
     * Splits milliseconds into minutes and seconds and pads each to two digits; minutes wrap at
     * 60, which the ten-minute session never reaches. For 599000 ms, 599 s gives 9 minutes and 59
     * seconds, returned as "09 : 59".
     */
    public String formatTime(long millis) {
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
        return "" + minutesD + " : " + secondsD;
    }

    private int length = 1000 * 60 * 2;

    /**
     * A CountDownTimer with an empty tick. sessionTimer and reminderTimer are anonymous subclasses
     * that override both onTick and onFinish, so this class's own onFinish does not run for them.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            onStop();
        }

        public void onPause() {
            onPause();
        }
    }

    /**
     * Copies project names into the dropdown in list order, so a clicked position indexes straight
     * back into projectArrList. The task dropdown is disabled with a prompt until a project is
     * picked, because tasks are filtered by project.
     */
    private void prepareProjectDropDownList(ArrayList<ProjectAndTaskModel> projectArrList) {
        Log.d("@@@ ", "Preparing project spinner");
        if (projectArrList.size() > 0) {
            //Fill up list...
            String[] items = new String[projectArrList.size()];
            for (int i = 0; i < projectArrList.size(); i++) {
                items[i] = projectArrList.get(i).getProjectName();
            }
            dropdownProject.setItems(items);
            dropdownProject.setText("Select project");
            dropdownTask.setEnabled(false);
            dropdownTask.setText("Select task");
        } else {
            dropdownProject.setText("Project not available");
        }
    }

    /**
     * Fills the task dropdown from a list that is already filtered to one project. For an empty
     * list setItems is not called; only the text changes.
     */
    private void prepareTaskDropDownList(ArrayList<ProjectAndTaskModel> taskArrList) {
        Log.d("@@@ ", "Preparing task spinner");
        if (taskArrList.size() > 0) {
            //Fill up list...
            String[] items = new String[taskArrList.size()];
            for (int i = 0; i < taskArrList.size(); i++) {
                items[i] = taskArrList.get(i).getTaskName();
            }
            dropdownTask.setItems(items);
            dropdownTask.setText("Select task");
        } else {
            dropdownTask.setText("Task not available");
        }
    }

    /**
     * Names are listed in vehicleTypeList order, so the vehicle listener can use the clicked
     * position directly as a list index.
     */
    private void prepareVehicleTypeDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");
        if (vehicleTypeList.size() > 0) {
            //Fill up list...
            String[] items = new String[vehicleTypeList.size()];
            for (int i = 0; i < vehicleTypeList.size(); i++) {
                items[i] = vehicleTypeList.get(i).getSpinnerName();
            }
            dropdownVehicleType.setItems(items);
            dropdownVehicleType.setText("Select vehicle");
        } else {
            dropdownVehicleType.setText("Vehicle not available");
        }
    }

    /**
     * Towns are listed in townList order. After a successful fetch the list always ends with the
     * Others entry, so "Town not available" remains only if the fetch did not succeed.
     */
    private void prepareTownDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");
        if (townList.size() > 0) {
            //Fill up list...
            String[] items = new String[townList.size()];
            for (int i = 0; i < townList.size(); i++) {
                items[i] = townList.get(i).getSpinnerName();
            }
            dropdownTown.setItems(items);
            dropdownTown.setText("Select town");
        } else {
            dropdownTown.setText("Town not available");
        }
    }

    /**
     * dropdown_dept and dropdown_emp point at the views of the current add-travelling-with dialog;
     * showAddTravellingWithDialog assigns them before starting any fetch that reaches here.
     */
    private void prepareDeptDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");
        if (deptList.size() > 0) {
            //Fill up list...
            String[] items = new String[deptList.size()];
            for (int i = 0; i < deptList.size(); i++) {
                items[i] = deptList.get(i).getSpinnerName();
            }
            dropdown_dept.setItems(items);
            dropdown_dept.setText("Select department");
        } else {
            dropdown_dept.setText("Department not available");
        }
    }

    /**
     * Also called with an empty list right after a department is picked, which switches the text
     * to "Employee not available" while the new list loads.
     */
    private void prepareEmpDropDownList() {
        Log.d("@@@ ", "Preparing town spinner");
        if (empList.size() > 0) {
            //Fill up list...
            String[] items = new String[empList.size()];
            for (int i = 0; i < empList.size(); i++) {
                items[i] = empList.get(i).getSpinnerName();
            }
            dropdown_emp.setItems(items);
            dropdown_emp.setText("Select employee");
        } else {
            dropdown_emp.setText("Employee not available");
        }
    }

    /**
     * Registers the selection listeners. Each one reads its backing list field at click time, so a
     * list replaced by a later fetch is still indexed correctly, because the dropdown items were
     * rebuilt from that same list.
     */
    private void performDropdownClickOperations() {

        //For project dropdown...
        dropdownProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropdownProject.setTag(projectArrList.get(position).getProjectId());

                // Tagged employees were checked and fetched against the old project, so switching
                // to a different project empties the travelling-with list and resets its count.
                // Picking the same project again keeps them.
                if (travellingWithAdapter != null) {

                    if (!projectId.equals(projectArrList.get(position).getProjectId())) {
                        travellingWithList.clear();
                        travellingWithAdapter.notifyDataSetChanged();
                        travellingWithCountTv.setText("" + travellingWithList.size());
                        noPersonAddedTv.setVisibility(View.VISIBLE);

                        deptId = "";
                        deptName = "";
                        empId = "0";
                        empName = "";
                    }
                }

                projectId = projectArrList.get(position).getProjectId();
                projectName = projectArrList.get(position).getProjectName();
                // Any earlier task belongs to the old project, so the task is reset to the
                // unselected "0".
                taskId = "0";
                taskName = "";

                ArrayList<ProjectAndTaskModel> taskList = new ArrayList<>();
                // Tasks are filtered from taskArrList by project id, in list order.
                // mProjectAndTaskListHashMap was filled in the same order, and the task listener
                // indexes it by position.
                if (taskArrList.size() > 0) {
                    for (int i = 0; i < taskArrList.size(); i++) {
                        if (taskArrList.get(i).getProjectId().equals(projectId)) {
                            taskList.add(taskArrList.get(i));
                        }
                    }
                    dropdownTask.setEnabled(true);
                    prepareTaskDropDownList(taskList);
                }
            }
        });

        //For task dropdown...
        dropdownTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position refers to the filtered list shown by
                // prepareTaskDropDownList, which matches the map entry for projectId item for
                // item. The map key is projectId parsed as an integer.
                taskId = mProjectAndTaskListHashMap.get(Integer.parseInt(projectId)).get(position).getTaskId();
                taskName = mProjectAndTaskListHashMap.get(Integer.parseInt(projectId)).get(position).getTaskName();
            }
        });

        //For town dropdown...
        dropdownTown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropdownTown.setTag(townList.get(position).getSpinnerId());

                // The Others entry added by fetchTownList carries id -1. Picking it reveals the
                // free-text town field; picking a real town hides the field and clears its text,
                // so no stale name is sent as START_TEMP_LOCATION.
                townId = townList.get(position).getSpinnerId();

                if (townId.equals("-1")) {
                    otherTownNameLinLayout.setVisibility(View.VISIBLE);
                } else {
                    otherTownNameLinLayout.setVisibility(View.GONE);
                    otherTownNameEt.setText("");
                }
            }
        });

        //For vehicle type dropdown...
        dropdownVehicleType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both id and name are stored: validationChecking tests the name, and prepareJson
                // parses the id.
                dropdownVehicleType.setTag(vehicleTypeList.get(position).getSpinnerId());

                vehicleTypeId = vehicleTypeList.get(position).getSpinnerId();
                vehicleTypeName = vehicleTypeList.get(position).getSpinnerName();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog for choosing one department and one employee. Its dropdowns
     * are copied into fields so the fetch callbacks and prepare methods can fill them. The
     * department and employee selection is reset each time, so nothing carries over from an
     * earlier dialog.
     */
    private void showAddTravellingWithDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        View view = getLayoutInflater().inflate(R.layout.adialog_add_travelling_with, null);
        alertDialog.setCancelable(false);

        ImageButton closeBtn = view.findViewById(R.id.closeIBtn);
        Button addBtn = view.findViewById(R.id.addBtn);

        DropDownViewForXML dropdown_dept = view.findViewById(R.id.dropdown_dept);
        DropDownViewForXML dropdown_emp = view.findViewById(R.id.dropdown_emp);

        dropdown_dept.setText("Department not available");
        dropdown_emp.setText("Employee not available");

        this.dropdown_dept = dropdown_dept;
        this.dropdown_emp = dropdown_emp;

        deptId = "";
        deptName = "";
        empId = "";
        empName = "";

        //Perform dropdown onclick operations...
        dropdown_dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new department invalidates the employee list. It is emptied and the dropdown
                // is disabled until fetchEmployeeListByDept returns the employees for this
                // department and the current project.
                deptId = deptList.get(position).getSpinnerId();
                deptName = deptList.get(position).getSpinnerName();

                //Remove emp. if exists, disable emp dropdown and call api for fetching emp...
                empList.clear();
                prepareEmpDropDownList();
                dropdown_emp.setEnabled(false);

                empId = "";
                empName = "";

                fetchEmployeeListByDept();
            }
        });

        dropdown_emp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                empId = empList.get(position).getSpinnerId();
                empName = empList.get(position).getSpinnerName();
            }
        });

        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //This method is used for fetching department list...
        fetchDepartmentList();

        //Setting onclick listeners...
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: department, then employee, then a duplicate in the local
                // list. Only after all three pass is the server asked whether the employee may be
                // tagged, and the dialog stays open until that answer allows it.
                if (deptId.equals("")) {
                    Toast.makeText(mContext, "Select department", Toast.LENGTH_SHORT).show();
                } else if (empId.equals("")) {
                    Toast.makeText(mContext, "Select employee", Toast.LENGTH_SHORT).show();
                } else if (isEmpAlreadyAdded()) {
                    Toast.makeText(mContext, "This employee already added", Toast.LENGTH_SHORT).show();
                } else {
                    checkEmpAvailableToTagOrNot(dialog);
                }
            }
        });

        dialog.show();
    }

    /**
     * A duplicate requires both deptId and empId to equal the current selection.
     */
    private boolean isEmpAlreadyAdded() {
        for (int i = 0; i < travellingWithList.size(); i++) {
            if (travellingWithList.get(i).deptId.equals(deptId) && travellingWithList.get(i).empId.equals(empId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks the fields in a fixed order and shows a toast for the first failure only, doing
     * nothing further. When every check passes it shows a progress dialog and continues in
     * fetchLocation, whose failure branch or the upload callbacks hide the dialog again.
     */
    private void validationChecking() {
        String vehicleNo = vehicleNoEt.getText().toString().trim(),
                vehicleMeterReading = vehicleMeterReadingEt.getText().toString().trim(),
                driverName = driverNameEt.getText().toString().trim(),
                driverContactNo = driverContactNoEt.getText().toString().trim(),
                otherTownName = otherTownNameEt.getText().toString().trim();

        // Grouping commas are removed before parsing, so "1,23,456.78" is read as 123456.78; an
        // empty field counts as 0.0, and the reading must end up above zero.
        double vehicleMeterReading_ = vehicleMeterReading.isEmpty() ? 0.0 : Double.parseDouble(vehicleMeterReading.replace(",", ""));

        if (projectId.equals("") || projectId.equals("0")) {
            Toast.makeText(mContext, "Select project", Toast.LENGTH_SHORT).show();
        } else if (taskId.equals("") || taskId.equals("0")) {
            Toast.makeText(mContext, "Select task", Toast.LENGTH_SHORT).show();
        } else if (townId.equals("") || townId.equals("0")) {
            Toast.makeText(mContext, "Select town", Toast.LENGTH_SHORT).show();
        } else if (townId.equals("-1") && otherTownName.equals("")) {
            Toast.makeText(mContext, "Give other town name", Toast.LENGTH_SHORT).show();
        } else if (vehicleTypeName.equals("")) {
            Toast.makeText(mContext, "Select vehicle type", Toast.LENGTH_SHORT).show();
        } else if (vehicleBImg == null) {
            Toast.makeText(mContext, "Take vehicle image", Toast.LENGTH_SHORT).show();
        } else if (vehicleNo.equals("")) {
            Toast.makeText(mContext, "Give vehicle number", Toast.LENGTH_SHORT).show();
        } else if (vehicleNoPlateBImg == null) {
            Toast.makeText(mContext, "Take vehicle number plate image", Toast.LENGTH_SHORT).show();
        } else if (vehicleMeterReading.equals("")) {
            Toast.makeText(mContext, "Give vehicle starting meter reading", Toast.LENGTH_SHORT).show();
        } else if (vehicleMeterReading_ <= 0) {
            Toast.makeText(mContext, "Invalid vehicle starting meter reading", Toast.LENGTH_SHORT).show();
        } else if (vehicleMeterReadingBImg == null) {
            Toast.makeText(mContext, "Select vehicle starting meter reading image", Toast.LENGTH_SHORT).show();
        } else if (driverName.equals("")) {
            Toast.makeText(mContext, "Give driver name", Toast.LENGTH_SHORT).show();
        } else if (driverContactNo.equals("")) {
            Toast.makeText(mContext, "Give driver contact number", Toast.LENGTH_SHORT).show();
        } else if (!Utils.isValidPhone(driverContactNo)) {
            Toast.makeText(mContext, "Invalid driver contact number", Toast.LENGTH_SHORT).show();
        } else if (driverBImg == null) {
            Toast.makeText(mContext, "Select driver image", Toast.LENGTH_SHORT).show();
        } else {
            volleyTaskManager.showProgressDialog();
            fetchLocation();
        }
    }

    /**
     * Gets a fresh location fix for the start position. A latitude or longitude of exactly 0.0
     * counts as a failed fix: the progress dialog from validationChecking is hidden and an alert
     * asks the user to retry. Otherwise the unrounded coordinates go to prepareJson.
     */
    private void fetchLocation() {
        new GetLocationService().getCurrentLocation(mContext, new CELocationCallback() {
            @Override
            public void onLocationFetchCompleted(Location location) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                if (latitude == 0.0 || longitude == 0.0) {
                    volleyTaskManager.hideProgressDialog();
                    Utils.showAlertDialogOk(mContext, "Some error occured! Please try again.");
                } else {
                    prepareJson(latitude, longitude);
                }
            }
        });
    }

    /**
     * Reverse-geocoding results kept between photo captures; of these, only knownName feeds the
     * photo stamp.
     */
    Geocoder geocoder;

    List<Address> addresses;
    private String knownName = "", address, city, state, country, postalCode;

    /**
     * Shows progress, gets a location and only then opens the camera, so each photo is stamped
     * with coordinates fetched just before it. The permission and capture codes are passed
     * unchanged to openCamera.
     */
    private void fetchLocationForCamera(Context mContext, int CAMERA_PERMISSION_CODE, int CAMERA_CAPTURE_CODE) {
        volleyTaskManager.showProgressDialog();
        new GetLocationService().getCurrentLocation(mContext, new CELocationCallback() {
            @Override
            public void onLocationFetchCompleted(Location location) {
                volleyTaskManager.hideProgressDialog();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                if (latitude == 0.0 || longitude == 0.0) {
                    Utils.showAlertDialogOk(mContext, "Some error occured! Please try again.");
                } else {
                    currLat = latitude;
                    currLng = longitude;

                    // Rounds to at most five decimals using US symbols, so the formatted text
                    // always uses a dot and parses back with Double.parseDouble in any locale. For
                    // example, 22.5726459 becomes 22.57265.
                    DecimalFormat df = new DecimalFormat("##.#####", DecimalFormatSymbols.getInstance(Locale.US));

                    currLat = Double.parseDouble(df.format(currLat));
                    currLng = Double.parseDouble(df.format(currLng));
                    // Reverse geocoding fills knownName for the photo stamp. With no result or on
                    // IOException, the address fields keep their earlier values; knownName is
                    // empty before the first success.
                    geocoder = new Geocoder(getActivity(), Locale.getDefault());
                    try {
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
                    // Reached only with a valid location, even when geocoding failed and knownName
                    // kept its earlier value.
                    openCamera(mContext, CAMERA_PERMISSION_CODE, CAMERA_CAPTURE_CODE);
                }
            }
        });
    }

    /**
     * Assembles the start request from the form fields and the selected ids. Project, task and
     * town ids are non-empty after validation and are parsed to int. The meter reading loses its
     * grouping commas, so "12,345.67" is sent as "12345.67". Any exception is caught and printed,
     * and in that case no request is sent.
     */
    private void prepareJson(double currLatitude, double currLongitude) {
        JSONObject jsonObject = new JSONObject();

        try {
            String vehicleNo = vehicleNoEt.getText().toString().trim(),
                    vehicleMeterReading = vehicleMeterReadingEt.getText().toString().trim(),
                    driverName = driverNameEt.getText().toString().trim(),
                    driverContactNo = driverContactNoEt.getText().toString().trim(),
                    remark = remarkEt.getText().toString().trim(),
                    otherTownName = otherTownNameEt.getText().toString().trim();

            jsonObject.put("VEHICLE_USAGE_ID", 0);
            jsonObject.put("PROJECT_ID", Integer.parseInt(projectId));
            jsonObject.put("TASK_ID", Integer.parseInt(taskId));

            //If other is selected, considering location_id as 0...
            if (townId.equals("-1")) {
                jsonObject.put("START_LOCATION_ID", 0);
            } else {
                jsonObject.put("START_LOCATION_ID", Integer.parseInt(townId));
            }

            // Sent in every case; for a real town it is empty, because selecting that town cleared
            // the field.
            jsonObject.put("START_TEMP_LOCATION", otherTownName);

            jsonObject.put("VEHICLE_TYPE_ID", Integer.parseInt(vehicleTypeId));
            jsonObject.put("VEHICLE_IMG", Utils.getBase64FromBitmapImage(vehicleBImg));
            jsonObject.put("VEHICLE_NUMBER", vehicleNo);
            jsonObject.put("VEHICLE_NUMBER_IMG", Utils.getBase64FromBitmapImage(vehicleNoPlateBImg));
            jsonObject.put("START_KM", vehicleMeterReading.replace(",", ""));
            jsonObject.put("START_IMAGE", Utils.getBase64FromBitmapImage(vehicleMeterReadingBImg));
            jsonObject.put("DRIVER_NAME", driverName);
            jsonObject.put("DRIVER_CONTACT_NUMBER", driverContactNo);
            jsonObject.put("DRIVER_IMG", Utils.getBase64FromBitmapImage(driverBImg));
            jsonObject.put("START_LATITUDE", currLatitude);
            jsonObject.put("START_LONGITUDE", currLongitude);
            jsonObject.put("EXTRA_KM_BEFORE_JOURNEY", 0);
            jsonObject.put("CREATED_BY_ID", mPrefs.getUserId());
            jsonObject.put("START_REMARKS", remark);

            //'Travelling with id's
            JSONArray jsonArray = new JSONArray();
            // One object per tagged employee, each holding only that employee's id.
            for (int i = 0; i < travellingWithList.size(); i++) {
                JSONObject childObject = new JSONObject();
                childObject.put("TRAVELLING_WITH_ID", travellingWithList.get(i).getEmpId());
                jsonArray.put(childObject);
            }

            jsonObject.put("TRAVELLING_WITH_LIST", jsonArray);

            Log.d("@@@ ", "Request==> " + jsonObject.toString());
            uploadVehicleUsageRequest(jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Linear scan by project id, used during the fetch to keep one model per project.
     */
    private boolean isProjectAdded(ArrayList<ProjectAndTaskModel> projectArrListTemp, String projectId) {
        if (projectArrListTemp.size() > 0) {
            for (int i = 0; i < projectArrListTemp.size(); i++) {
                if (projectArrListTemp.get(i).getProjectId().equals(projectId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear scan by task id, used during the fetch to keep one model per task.
     */
    private boolean isTaskAdded(ArrayList<ProjectAndTaskModel> projectArrListTemp, String taskId) {
        if (projectArrListTemp.size() > 0) {
            for (int i = 0; i < projectArrListTemp.size(); i++) {
                if (projectArrListTemp.get(i).getTaskId().equals(taskId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Without camera permission this only requests it; onRequestPermissionsResult then calls back
     * here with the same code pair. The capture intent carries no output file, so the camera app
     * returns a small thumbnail bitmap in the result extras under "data", which onActivityResult
     * reads.
     */
    private void openCamera(Context context, int CAMERA_PERMISSION_CODE, int CAMERA_CAPTURE_CODE) {
        if (permissionHelper.isCameraPermissionAllowed(context)) {
            //Open camera because permission is granted...
            if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_CAPTURE_CODE);
            } else {
                Toast.makeText(mContext, "Camera not found!", Toast.LENGTH_SHORT).show();
            }
        } else {
            //Request permission
            permissionHelper.requestCameraPermission(mContext, CAMERA_PERMISSION_CODE);
        }
    }


    /**
     * Stamps one line of text at a fixed position on the bitmap through WatermarkBuilder and
     * returns the output image.
     */
    private Bitmap getWatermarkBitmapImageLatlong(String latlong, Bitmap bmp) {
        WatermarkText wtLatLong = new WatermarkText(latlong)
                .setPositionX(228.0)
                .setPositionY(763.0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(4.0);

        List<WatermarkText> wtList = new ArrayList<WatermarkText>();
        wtList.add(wtLatLong);

        return WatermarkBuilder.create(mContext, bmp)
                .loadWatermarkTexts(wtList)
                .getWatermark().getOutputImage();
    }

    /**
     * Stamps one line, the capture time and place name, at position (0, 0) in white on black.
     * onActivityResult applies it as the first of two stamps on each photo.
     */
    private Bitmap getWatermarkBitmapImageNew(String DaTime, Bitmap bmp) {

        WatermarkText wtTime = new WatermarkText(DaTime)
                .setPositionX(0.0)
                .setPositionY(0.0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(4.5);
        List<WatermarkText> wtList = new ArrayList<WatermarkText>();
        wtList.add(wtTime);

        return WatermarkBuilder.create(mContext, bmp)
                .loadWatermarkTexts(wtList)
                .getWatermark().getOutputImage();
    }

    /**
     * Stamps two lines: the name with the time at the top, and the time again further down at Y
     * 500.
     */
    private Bitmap getWatermarkBitmapImage(String empName, String DaTime, String strWaterMarkData, Bitmap bmp) {
        WatermarkText wtname = new WatermarkText(empName + ", " + DaTime)
                .setPositionX(0.0)
                .setPositionY(0.0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(6.0);
        WatermarkText wtTime = new WatermarkText(DaTime)
                .setPositionX(0.0)
                .setPositionY(500.0)
                .setTextColor(getResources().getColor(R.color.colorWhite))
                .setTextFont(R.font.manrop_regular)
                .setBackgroundColor(getResources().getColor(R.color.colorBlack))
                .setTextAlpha(1000)
                .setTextSize(6.0);

        List<WatermarkText> wtList = new ArrayList<WatermarkText>();
        wtList.add(wtname);
        wtList.add(wtTime);

        return WatermarkBuilder.create(mContext, bmp)
                .loadWatermarkTexts(wtList)
                .getWatermark().getOutputImage();
    }

    /**
     * Draws the text on a new bitmap of the same size and config, with src1 copied in first. The
     * text is drawn at (20, 20), filled in the given color and alpha, then outlined with a
     * one-pixel black stroke. Its size is adjusted so the text width meets the bitmap width.
     */
    public static Bitmap waterMark(Bitmap src1, String watermark, int color, int alpha,
                                   int size) {
        int w = src1.getWidth();
        int h = src1.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, src1.getConfig());

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src1, 0, 0, null);

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setTextSize(size);
        paint.setAntiAlias(true);

        Paint paintBorder = new Paint();
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setStrokeWidth(1f);
        paintBorder.setTextSize(size);
        paintBorder.setAlpha(alpha);

        paintBorder.setColor(Color.BLACK);
        paintBorder.setAntiAlias(true);

        canvas.save();
        float watermarkWidth = paint.measureText(watermark);

        Log.d("width of bitmap", "" + w);
        Log.d("width of text", "" + watermarkWidth);

        // The adjustment starts 2 below or above size and then moves by 1 per pass. For size 40
        // and text wider than the bitmap it tries 38, 37, 36 and so on until the width is no more
        // than w. The growing loop stops at the first size whose width reaches w.
        if (watermarkWidth > w) {
            int i = 2;
            while (watermarkWidth > w) {
                int newSize = (int) size - i;
                paint.setTextSize(newSize);
                paintBorder.setTextSize(newSize);
                watermarkWidth = paint.measureText(watermark);
                Log.d("width of text", "" + watermarkWidth);
                i++;
            }
        } else if (watermarkWidth < w) {
            int i = 2;
            while (watermarkWidth < w) {
                int newSize = (int) size + i;
                paint.setTextSize(newSize);
                paintBorder.setTextSize(newSize);
                watermarkWidth = paint.measureText(watermark);
                Log.d("width of text", "" + watermarkWidth);
                i++;
            }
        }

        // Drawing the fill and then the stroke at the same baseline gives outlined text.
        canvas.drawText(watermark, 20, 20, paint);
        canvas.drawText(watermark, 20, 20, paintBorder);
        canvas.restore();

        return result;
    }


    /**
     * Dispatches every registered view by id. Each photo label passes a permission code and a
     * capture code that differ by 100, and onRequestPermissionsResult and onActivityResult use the
     * same pairs to route results to the right bitmap field.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addTravellingWithTv:
                // Tagging requires a project, because the employee lookup sends PROJECT_ID and
                // changing the project resets the tagged list.
                if (projectId.equals("0") || projectId.equals("")) {
                    Toast.makeText(mContext, "Please select project first", Toast.LENGTH_SHORT).show();
                } else {
                    showAddTravellingWithDialog();
                }
                break;
            case R.id.vehicleImageTv:
                fetchLocationForCamera(mContext, 101, 201);
                break;
            case R.id.noPlateImageTv:
                fetchLocationForCamera(mContext, 102, 202);
                break;
            case R.id.meterBoxImageTv:
                fetchLocationForCamera(mContext, 103, 203);
                break;
            case R.id.driverImageTv:
                fetchLocationForCamera(mContext, 104, 204);
                break;
            case R.id.vehicleImageIv:
                // A preview tap opens the enlarged view only once a photo has been captured for
                // that slot.
                if (vehicleBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Vehicle", vehicleBImg).show();
                }
                break;
            case R.id.noPlateImageIv:
                if (vehicleNoPlateBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Vehicle Number Plate", vehicleNoPlateBImg).show();
                }
                break;
            case R.id.meterBoxImageIv:
                if (vehicleMeterReadingBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Vehicle Starting Meter Reading", vehicleMeterReadingBImg).show();
                }
                break;
            case R.id.driverImageIv:
                if (driverBImg != null) {
                    new ImageLargeViewDialog(mContext, null, "Driver", driverBImg).show();
                }
                break;
            case R.id.submitBtn:
                validationChecking();
                break;
        }
    }

    /**
     * Only the first grant result is checked. A grant reopens the camera for the same slot by
     * mapping the permission code back to its capture code; a denial only shows a toast.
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
     * Inserts the bitmap into the shared image store through MediaStore.Images.Media.insertImage
     * and parses the returned content string into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Each capture code fills its own bitmap field from the thumbnail, then stamps it twice: time
     * and knownName through getWatermarkBitmapImageNew, then the rounded coordinates through
     * Utils2. The result is shown in the matching preview. A cancelled capture leaves the previous
     * bitmap in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 201:
                if (resultCode == RESULT_OK) {
                    vehicleBImg = (Bitmap) data.getExtras().get("data");
                    // These are the coordinates saved by fetchLocationForCamera just before the
                    // camera opened, giving text such as "Lat: 22.57265".
                    String latitude = "Lat: " + currLat, longitude = "Long: " + currLng;

                    vehicleBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ",  " + knownName, vehicleBImg);
                    vehicleBImg = Utils2.Companion.getWatermarkBitmap(vehicleBImg, latitude + "," + longitude);

                    vehicleImageIv.setImageBitmap(vehicleBImg);
                }
                break;
            case 202:
                if (resultCode == RESULT_OK) {
                    vehicleNoPlateBImg = (Bitmap) data.getExtras().get("data");
                    String latitude = "Lat: " + currLat, longitude = "Long: " + currLng;

                    vehicleNoPlateBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleNoPlateBImg);

                    vehicleNoPlateBImg = Utils2.Companion.getWatermarkBitmap(vehicleNoPlateBImg, latitude + "," + longitude);

                    noPlateImageIv.setImageBitmap(vehicleNoPlateBImg);
                }
                break;
            case 203:
                if (resultCode == RESULT_OK) {
                    vehicleMeterReadingBImg = (Bitmap) data.getExtras().get("data");
                    String latitude = "Lat: " + currLat, longitude = "Long: " + currLng;

                    vehicleMeterReadingBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, vehicleMeterReadingBImg);

                    vehicleMeterReadingBImg = Utils2.Companion.getWatermarkBitmap(vehicleMeterReadingBImg, latitude + "," + longitude);

                    meterBoxImageIv.setImageBitmap(vehicleMeterReadingBImg);
                }
                break;
            case 204:
                if (resultCode == RESULT_OK) {
                    driverBImg = (Bitmap) data.getExtras().get("data");
                    String latitude = "Lat: " + currLat, longitude = "Long: " + currLng;

                    driverBImg = getWatermarkBitmapImageNew(Utils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss") + ", " + knownName, driverBImg);

                    driverBImg = Utils2.Companion.getWatermarkBitmap(driverBImg, latitude + "," + longitude);

                    driverImageIv.setImageBitmap(driverBImg);
                }
                break;
        }
    }

    /**
     * Reads the file-path column of the first row the content resolver returns for the Uri.
     * Returns an empty string when there is no resolver or no cursor.
     */
    public String getRealPathFromURI(Uri contentUri) {
        if (getActivity().getContentResolver() != null) {
            Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.getString(idx);
                cursor.close();
                return path;
            }
        }
        return "";
    }

    /**
     * Requests the user's project/task rows for the current date. Each row in Projects is one
     * project-task pair, so a project can repeat across rows. A false status or an error leaves
     * the project dropdown with its placeholder.
     */
    private void fetchProjectsAndTaskList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", mPrefs.getUserId());
        map.put("log_date", Utils.getCurrentDateTime("dd/MM/yyyy"));

        volleyTaskManager.fetchProjectAndTaskList(map, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    if (response.optBoolean("status")) {
                        Log.d("@@@ ", "project & task list==> " + response.toString());

                        projectList = new ArrayList<>();
                        taskList = new ArrayList<>();

                        JSONArray jsonArray = response.optJSONObject("result").optJSONArray("Projects");

                        //Fill up projects and tasks list...
                        for (int i = 0; i < jsonArray.length(); i++) {
                            //Project...
                            if (!isProjectAdded(projectArrList, jsonArray.optJSONObject(i).optString("project_id"))) {
                                ProjectAndTaskModel model = new ProjectAndTaskModel();
                                model.setHourlyCost(jsonArray.optJSONObject(i).optString("hourly_cost"));
                                model.setIsHourBased(jsonArray.optJSONObject(i).optString("is_hour_based"));
                                model.setProjectCategory(jsonArray.optJSONObject(i).optString("project_category"));
                                model.setProjectCode(jsonArray.optJSONObject(i).optString("project_code"));
                                model.setProjectDeptId(jsonArray.optJSONObject(i).optString("project_dept_id"));
                                model.setProjectId(jsonArray.optJSONObject(i).optString("project_id"));
                                model.setProjectName(jsonArray.optJSONObject(i).optString("project_name"));
                                model.setTaskAverageBudget(jsonArray.optJSONObject(i).optString("task_average_budget"));
                                model.setTaskId(jsonArray.optJSONObject(i).optString("task_id"));
                                model.setTaskName(jsonArray.optJSONObject(i).optString("task_name"));
                                model.setUserId(jsonArray.optJSONObject(i).optString("user_id"));
                                model.setWorkUnit(jsonArray.optJSONObject(i).optString("work_unit"));

                                projectArrList.add(model);
                            }

                            //Task...
                            if (!isTaskAdded(taskArrList, jsonArray.optJSONObject(i).optString("task_id"))) {
                                ProjectAndTaskModel model = new ProjectAndTaskModel();
                                model.setHourlyCost(jsonArray.optJSONObject(i).optString("hourly_cost"));
                                model.setIsHourBased(jsonArray.optJSONObject(i).optString("is_hour_based"));
                                model.setProjectCategory(jsonArray.optJSONObject(i).optString("project_category"));
                                model.setProjectCode(jsonArray.optJSONObject(i).optString("project_code"));
                                model.setProjectDeptId(jsonArray.optJSONObject(i).optString("project_dept_id"));
                                model.setProjectId(jsonArray.optJSONObject(i).optString("project_id"));
                                model.setProjectName(jsonArray.optJSONObject(i).optString("project_name"));
                                model.setTaskAverageBudget(jsonArray.optJSONObject(i).optString("task_average_budget"));
                                model.setTaskId(jsonArray.optJSONObject(i).optString("task_id"));
                                model.setTaskName(jsonArray.optJSONObject(i).optString("task_name"));
                                model.setUserId(jsonArray.optJSONObject(i).optString("user_id"));
                                model.setWorkUnit(jsonArray.optJSONObject(i).optString("work_unit"));

                                taskArrList.add(model);
                            }
                        }

                        //Projectwise task prepartion...
                        for (int i = 0; i < projectArrList.size(); i++) {
                            ArrayList<ProjectAndTaskModel> list = new ArrayList<>();
                            for (int j = 0; j < taskArrList.size(); j++) {
                                if (projectArrList.get(i).getProjectId().equals(taskArrList.get(j).getProjectId())) {
                                    list.add(taskArrList.get(j));
                                }
                            }
                            mProjectAndTaskListHashMap.put(Integer.parseInt(projectArrList.get(i).getProjectId()), list);
                        }

                        //Prepare dropdown list & perform necessary operations...
                        prepareProjectDropDownList(projectArrList);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads LOCATION_ID and LOCATION pairs, then appends an Others entry with id -1, which the
     * town listener and prepareJson treat as a free-text town. A false status shows the server's
     * error_message. A JSON failure is printed and leaves the previous list, because the field is
     * replaced only after parsing finishes.
     */
    private void fetchTownList() {
        HashMap<String, Object> map = new HashMap<>();

        volleyTaskManager.fetchTravelLocationList(map, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        if (response.optBoolean("status")) {
                            Log.d("@@@ ", "project & task list==> " + response.toString());

                            ArrayList<SpinnerModel> list = new ArrayList<>();

                            JSONArray jsonArray = response.optJSONObject("result").getJSONArray("TravelLocationForMobileListRes");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    list.add(new SpinnerModel(obj.getString("LOCATION_ID"), obj.getString("LOCATION")));
                                }
                            }

                            townList.clear();
                            // The field now points at the new list, so the town listener reads the
                            // fresh entries on its next click.
                            townList = list;
                            townList.add(new SpinnerModel("-1", "Others"));

                            //Set town's dropdown's data...
                            prepareTownDropDownList();
                        } else {
                            Toast.makeText(mContext, response.getString("error_message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Follows the same pattern as fetchTownList for VEHICLE_TYPE_ID and VEHICLE_TYPE pairs but
     * adds no extra entry, so an empty result leaves "Vehicle not available" showing.
     */
    private void fetchVehicleTypeList() {
        HashMap<String, Object> map = new HashMap<>();

        volleyTaskManager.fetchVehicleTypeList(map, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        if (response.optBoolean("status")) {
                            Log.d("@@@ ", "project & task list==> " + response.toString());

                            ArrayList<SpinnerModel> list = new ArrayList<>();

                            JSONArray jsonArray = response.optJSONObject("result").getJSONArray("GetAllVehicleTypeList");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    list.add(new SpinnerModel(obj.getString("VEHICLE_TYPE_ID"), obj.getString("VEHICLE_TYPE")));
                                }
                            }

                            vehicleTypeList.clear();
                            vehicleTypeList = list;

                            //Set vehicle type dropdown's data...
                            prepareVehicleTypeDropDownList();
                        } else {
                            Toast.makeText(mContext, response.getString("error_message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads dept_id and dept_name pairs into the add dialog's department dropdown. The response is
     * parsed whenever it is non-null, without checking status.
     */
    private void fetchDepartmentList() {
        volleyTaskManager.getDepartmentList(new JSONObject(), false, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        Log.d("@@@ ", "project & task list==> " + response.toString());

                        ArrayList<SpinnerModel> list = new ArrayList<>();

                        JSONArray jsonArray = response.optJSONObject("result").getJSONArray("department_list");

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                list.add(new SpinnerModel(obj.getString("dept_id"), obj.getString("dept_name")));
                            }
                        }

                        deptList.clear();
                        deptList = list;

                        //Set department dropdown's data...
                        prepareDeptDropDownList();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {
                // The error path only hides the progress dialog; the department dropdown keeps
                // "Department not available".
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    /**
     * Asks for employees assigned to the current project within the chosen department, with
     * BAND_ID fixed at 0. Only a complete parse re-enables the employee dropdown. A row that fails
     * to parse aborts the whole list through the catch, so the dropdown stays disabled.
     */
    private void fetchEmployeeListByDept() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("DEPARTMENT_ID", deptId);
        map.put("BAND_ID", 0);
        map.put("PROJECT_ID", Integer.parseInt(projectId));

        volleyTaskManager.getProjectWiseEmployeeList(new JSONObject(map), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        if (response.optBoolean("status")) {
                            Log.d("@@@ ", "project & task list==> " + response.toString());

                            ArrayList<SpinnerModel> list = new ArrayList<>();

                            JSONArray jsonArray =
                                    response.optJSONObject("result").getJSONArray("ProjectAssignedEmployeeListRes");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);

                                    //Skip the logged in user...
                                    if (mPrefs.getUserId() == Integer.parseInt(obj.getString("USER_ID"))) {
                                        continue;
                                    }

                                    list.add(new SpinnerModel(obj.getString("USER_ID"), obj.getString("EMP_NAME")));
                                }
                            }

                            empList = list;

                            //Set employee dropdown's data...
                            dropdown_emp.setEnabled(true);
                            prepareEmpDropDownList();

                        } else {
                            Toast.makeText(mContext, response.getString("error_message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    /**
     * Asks the server whether empId may be tagged; the request map is empty and the employee id is
     * passed as its own argument. Only IS_ALLOWED equal to 1 adds the employee, refreshes the
     * count and closes the dialog. Any other value shows the server's MESSAGE and keeps the dialog
     * open for another choice.
     */
    private void checkEmpAvailableToTagOrNot(AlertDialog dialog) {
        HashMap<String, Object> map = new HashMap<>();

        volleyTaskManager.checkVehicleUsageAllowedOrNot(map, true, Integer.parseInt(empId), new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response == null) {
                        Utils.showAlertDialogOk(mContext, "We did not get response from our server. Please try again.");
                        return;
                    }

                    if (!response.optBoolean("status")) {
                        Utils.showAlertDialogOk(mContext, response.getString("error_message"));
                        return;
                    }

                    if (response.getJSONObject("result") == null) {
                        Utils.showAlertDialogOk(mContext, response.getString("error_message"));
                        return;
                    }

                    JSONObject jsonObject = response.getJSONObject("result");

                    if (jsonObject.getInt("IS_ALLOWED") == 1) {
                        travellingWithList.add(new TravellingWithModel(deptId, deptName, empId, empName));

                        noPersonAddedTv.setVisibility(View.GONE);

                        // The adapter is created on the first successful add and shares
                        // travellingWithList, noPersonAddedTv and the count view, so later adds
                        // only need notifyDataSetChanged.
                        if (travellingWithAdapter == null) {
                            travellingWithAdapter = new TravellingWithAdapter(mContext, travellingWithList, noPersonAddedTv, travellingWithCountTv, false);
                            travellingWithRv.setAdapter(travellingWithAdapter);
                        } else {
                            travellingWithAdapter.notifyDataSetChanged();
                        }

                        travellingWithCountTv.setText("" + travellingWithList.size());
                        dialog.dismiss();
                    } else {
                        Utils.showAlertDialogOk(mContext, jsonObject.getString("MESSAGE"));
                    }

                } catch (Exception ex) {
                    // Any JSON failure above, such as a missing result or IS_ALLOWED key, ends
                    // here and shows the server's error_message if that can be read.
                    try {
                        Utils.showAlertDialogOk(mContext, response.getString("error_message"));
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    /**
     * Posts the assembled JSON. Both the success and error callbacks hide the progress dialog
     * shown by validationChecking. On success it shows the server's RES text, cancels both timers
     * so the expiry popup cannot fire later, and navigates home. A false status or null response
     * shows an alert and leaves the form filled for another try.
     */
    private void uploadVehicleUsageRequest(JSONObject postParams) {
        volleyTaskManager.uploadVehicleUsageStartRequest(postParams, false, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Log.d("@@@ ", "Upload vehicle response==> " + response);

                    volleyTaskManager.hideProgressDialog();

                    if (response != null) {
                        if (response.optBoolean("status")) {
                            Toast.makeText(mContext, response.getString("RES"), Toast.LENGTH_SHORT).show();
                            cancelTimers();
                            Config.globalLoadNewFragmentListener.loadFragment(HomeFragment.newInstance(), "Home");
                        } else {
                            Utils.showAlertDialogOk(mContext, response.getString("error_message"));
                        }
                    } else {
                        Utils.showAlertDialogOk(mContext, "We did not get response from our server. Please try again.");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError() {
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    /**
     * Rejects any edit whose result is not digits with an optional dot or comma followed by at
     * most digitsAfterZero digits. It does this by putting back the text and cursor position saved
     * before the edit.
     */
    public class DecimalInputTextWatcher implements TextWatcher {

        private EditText mEditText;
        private String mPreviousValue;
        private int mDigitsAfterZero;
        private boolean mRestoringPreviousValueFlag;
        private int mCursorPosition;

        public DecimalInputTextWatcher(EditText editText, int digitsAfterZero) {
            mDigitsAfterZero = digitsAfterZero;

            mEditText = editText;
            mPreviousValue = "";
            mRestoringPreviousValueFlag = false;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The text and cursor are captured before every user edit but not during a restore, so
            // the saved value is always the last valid one.
            if (!mRestoringPreviousValueFlag) {
                mPreviousValue = s.toString();
                mCursorPosition = mEditText.getSelectionStart();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing.
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Restoring calls setText, which runs this watcher again. The flag makes that nested
            // pass skip validation and then clears itself, so the next user edit is checked
            // normally.
            if (!mRestoringPreviousValueFlag) {
                // check Regexp here:
                if (!isValid(editable.toString())) {
                    mRestoringPreviousValueFlag = true;
                    restorePreviousValue();
                }
            } else {
                mRestoringPreviousValueFlag = false;
            }
        }

        private void restorePreviousValue() {
            vehicleMeterReadingEt.setText(mPreviousValue);
            vehicleMeterReadingEt.setSelection(mCursorPosition);
        }

        /**
         * For digitsAfterZero 2, "123.45", "123," and "." match, while "123.456" and "1.2.3" do
         * not. The empty string also matches through the empty alternative, so clearing the field
         * is allowed.
         */
        private boolean isValid(String newString) {
            Pattern oDotRegexp = Pattern.compile("[0-9]*((\\.[0-9]{0," + mDigitsAfterZero + "})?)||(\\.)?");
            Pattern oCommaRegexp = Pattern.compile("[0-9]*((,[0-9]{0," + mDigitsAfterZero + "})?)||(,)?");

            Matcher oDotMatcher = oDotRegexp.matcher(newString);
            Matcher oCommaMatcher = oCommaRegexp.matcher(newString);
            return oDotMatcher.matches() || oCommaMatcher.matches();
        }
    }
}
