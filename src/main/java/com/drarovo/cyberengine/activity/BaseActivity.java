/*
 * Hosts the main screen: a navigation drawer whose entries come from a server permission list, a
 * fragment container that those entries fill, and a check-in/check-out switch in the drawer
 * header. onCreate calls initView, which sends the menu request; its reply builds the drawer
 * through setNavDrawer and addMenuItemsInNavDrawer, and setDefaultPage then selects Home, so
 * checkedMenuItem is set before any later selection. onNavigationItemSelected routes drawer taps
 * by item title to replaceFragment, to other activities, or to a web page shown in
 * BrowserFragment. Checking in or out runs a chain from prepareCheckInCheckOutProcedure through a
 * location fix, a list of work-from options and a confirmation to callCheckInAPI or
 * callCheckOutAPI. Prefs holds the check-in status that the switch, the logout guard and the
 * current fragment read, and on Android M and later each resume rechecks the
 * display-over-other-apps permission.
 */
package com.drarovo.cyberengine.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Constraints;

import com.drarovo.cyberengine.AdvancePaymentManagement.AdvancePaymentManagementFragment;
import com.drarovo.cyberengine.AdvancePaymentManagement.AllAppovalAdvancePaymentList;
import com.drarovo.cyberengine.EmployeeTracking.Services.MyService;
import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.csce247_check_my_expense.CheckMyExpenseStatusActivity;
import com.drarovo.cyberengine.csce248_vehicle_usage.VehicleUsageEndRequestFragment;
import com.drarovo.cyberengine.csce248_vehicle_usage.VehicleUsageStartRequestFragment;
import com.drarovo.cyberengine.csce260_checkin_checkout_withoption.CheckinCheckoutOptionsAdapter;
import com.drarovo.cyberengine.database.CyberEngineDataBaseHelper;
import com.drarovo.cyberengine.fragment.ApplyTravelRequestFragment;
import com.drarovo.cyberengine.fragment.ApproveTravelRequestFragment;
import com.drarovo.cyberengine.fragment.AssetDataFragment;
import com.drarovo.cyberengine.fragment.AssetRequestByPMFragment;
import com.drarovo.cyberengine.fragment.AssignProjectMemberFragment;
import com.drarovo.cyberengine.fragment.AssignTaskMemberFragment;
import com.drarovo.cyberengine.fragment.AttendanceHistoryFragment;
import com.drarovo.cyberengine.fragment.BaseFragment;
import com.drarovo.cyberengine.fragment.BookingRequestFragment;
import com.drarovo.cyberengine.fragment.BrowserFragment;
import com.drarovo.cyberengine.fragment.CRMActivityFragment;
import com.drarovo.cyberengine.fragment.HomeFragment;
import com.drarovo.cyberengine.fragment.POEntryListFragment;
import com.drarovo.cyberengine.fragment.TravelRequestDataFragment;
import com.drarovo.cyberengine.fragment.UnitBasedEmployeePayment;
import com.drarovo.cyberengine.helpers.PermissionHelper;
import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.listener.CELocationCallback;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.listener.LoadApplyTravelRequestFragmentListener;
import com.drarovo.cyberengine.listener.LoadNewFragmentListener;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.AttendanceUserClass;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.drarovo.cyberengine.service.GetLocationService;
import com.drarovo.cyberengine.service.ServiceConnector;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.drarovo.cyberengine.utilities.Config;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides handling drawer selections, the activity serves as the fragment loader that onCreate
 * registers in Config, so other code can swap the shown page without holding a reference to the
 * activity.
 */
public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        LoadApplyTravelRequestFragmentListener, LoadNewFragmentListener {

    private DrawerLayout drawer_layout;
    private NavigationView nav_view;
    private Context mContext;
    private Prefs mPrefs;
    private RelativeLayout rootView;
    private VolleyTaskManager volleyTaskManager;
    /**
     * The drawer item currently shown as checked. setDefaultPage sets it first and each page
     * selection swaps it, so it must be non-null before onNavigationItemSelected or
     * loadApplyTravelRequestFragment runs.
     */
    private MenuItem checkedMenuItem;
    private PermissionHelper permissionHelper;
    private FrameLayout frame_container;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Header switch whose checked state is driven from Prefs by updateCheckInCheckoutStatus rather
     * than left as the user's tap set it.
     */
    private Switch switchCheckInCheckOut;
    private TextView tvSwitchCheckIn;
    /**
     * Copy of the server's mid_location_track flag from the last status reply. Checkout stops the
     * reminder service when either this field or the Prefs copy is true.
     */
    private boolean MidLocationStatus = false;
    /**
     * True while the Home page is shown. replaceFragmentHome sets it and replaceFragment clears
     * it, and it decides whether pull-to-refresh fetches the check-in status.
     */
    private boolean isHOME = false;
    /**
     * Built once in initView and reused by startReminderServices, so starting and stopping both
     * address the same MyService component.
     */
    private Intent intentReminderServices;
    private CyberEngineDataBaseHelper cyberEngineDataBaseHelper;
    /**
     * Last location fix from prepareCheckInCheckOutProcedure, kept as text. Check-in, check-out
     * and sendAutoAttendanceToServer send these fields, so they are null until a fix has been
     * taken.
     */
    private String latitude;
    private String longitude;
    private static int SPLASH_TIME_OUT = 5000;
    private static Constraints NETWORK_WORK_CONSTRAINTS;
    /**
     * True between onStart and onStop. The field is static, so every instance of the activity
     * shares it.
     */
    private static boolean activeActivity = false;
    private AlertDialog.Builder DrawOverlays;
    /**
     * The overlay-permission dialog last built by showcanDrawOverlays. It is kept so onResume can
     * dismiss it once permission is granted, and so a second dialog is not stacked on a visible
     * one.
     */
    private AlertDialog DrawOverlays_alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        Log.e("@@@@@", "onCreate");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The home button shows the drawer icon and opens the drawer through onOptionsItemSelected
        // instead of navigating up.
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeAsUpIndicator(R.drawable.menu_nav_drawer);
        // Elevation is given as 6 dp and converted to pixels for the device density.
        supportActionBar.setElevation(Utils.convertDpToPixel(6, this));

        // initView must run before the two listeners below, because they use rootView and
        // mSwipeRefreshLayout, which initView looks up.
        initView();
        // The Config references point at this instance until something else assigns them. Code
        // elsewhere can then call loadFragment and loadApplyTravelRequestFragment here.
        Config.globalLoadNewFragmentListener = this;
        Config.globalLoadApplyTravelRequestFragmentListener = this;

        rootView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The refresh spinner shows whenever rootView is scrolled away from its top and
                // hides again at offset zero.
                if (rootView.getScrollY() == 0) mSwipeRefreshLayout.setRefreshing(false);
                else mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the Home page refreshes data, by refetching the check-in status; on any
                // other page a pull just stops the spinner. setRefreshing(false) runs right after
                // the request is sent, not when its reply arrives.
                if (isHOME) {
                    fetchCheckInCheckOutStatus();
                    mSwipeRefreshLayout.setRefreshing(false);
                } else mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    private void initView() {
        mContext = this;
        mPrefs = new Prefs(this);
        rootView = findViewById(R.id.rootView);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        // One request manager serves every server call in this activity.
        volleyTaskManager = new VolleyTaskManager(mContext);
        permissionHelper = new PermissionHelper();
        drawer_layout = findViewById(R.id.drawer_layout);
        frame_container = findViewById(R.id.frame_container);
        nav_view = findViewById(R.id.nav_view);
        nav_view.setItemIconTintList(null); // the drawer icons show their own colours
        cyberEngineDataBaseHelper = new CyberEngineDataBaseHelper(mContext);
        // Attendance rows the helper treats as uploaded are cleared on each creation, before the
        // menu request goes out.
        cyberEngineDataBaseHelper.deleteAllUploadedAttendance();
        // Sends the menu request. The drawer stays empty until the reply arrives and builds it.
        getMenuItemsInNavDrawer();
        // Services
        intentReminderServices = new Intent(getApplication(), MyService.class);
    }

    /**
     * Fills the drawer header from Prefs and wires the switch. setNavDrawer calls it on each
     * handled menu reply, and it ends by asking the server for the current check-in status.
     */
    private void setNavHeaderData() {
        // With no stored image link, no image is loaded and the header keeps whatever picture the
        // layout provides.
        if (!mPrefs.getUserImageLink().isEmpty()) {

            final ImageView ivUserImage = (ImageView) nav_view.getHeaderView(0).findViewById(R.id.ivUserImage);
            Picasso.get().load(mPrefs.getUserImageLink()).into(ivUserImage, new Callback() {
                @Override
                public void onSuccess() {
                    // Once Picasso has set the loaded bitmap, the bitmap is rewrapped as a circle.
                    // The corner radius is half the larger side, so a 200 by 150 bitmap gets a
                    // radius of 100.
                    Bitmap imageBitmap = ((BitmapDrawable) ivUserImage.getDrawable()).getBitmap();
                    RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                    imageDrawable.setCircular(true);
                    imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                    ivUserImage.setImageDrawable(imageDrawable);
                }

                @Override
                public void onError(Exception e) {
                    // Any load failure falls back to the bundled default user picture.
                    ivUserImage.setImageResource(R.drawable.user_image_default);
                }
            });
        }
        ((TextView) nav_view.getHeaderView(0).findViewById(R.id.tvUserName)).setText(mPrefs.getFullUserName());
        ((TextView) nav_view.getHeaderView(0).findViewById(R.id.tvUserEmail)).setText(mPrefs.getUserName());
        switchCheckInCheckOut = (Switch) nav_view.getHeaderView(0).findViewById(R.id.switchCheckIn);
        // A click listener is used, not a checked-change listener. The setChecked calls in
        // updateCheckInCheckoutStatus and prepareCheckInCheckOutProcedure therefore do not start
        // another check-in or check-out.
        switchCheckInCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // isChecked is read after the tap has flipped the switch, so true asks to
                    // check in and false asks to check out.
                    prepareCheckInCheckOutProcedure(switchCheckInCheckOut.isChecked());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvSwitchCheckIn = (TextView) nav_view.getHeaderView(0).findViewById(R.id.tvSwitchCheckIn);
        // Shows the stored status at once; fetchCheckInCheckOutStatus below corrects it when the
        // server answers.
        updateCheckInCheckoutStatus();
        ((TextView) findViewById(R.id.tv_version)).setText("version " + getAppVersion());
        fetchCheckInCheckOutStatus();
    }

    /**
     * Prepares the server list and builds the drawer from it in this order: header, duplicate
     * removal, menu items, then the selection listener.
     */
    private void setNavDrawer(JSONArray myMenu) {
        setNavHeaderData();
        int i = 0;
        try {
            /* Keep only the first APRA entry so the approval menu is not duplicated */
            int count = 0;
            // Example: with tab codes APRA, X, APRA, APRA the loop removes index 2, steps back to
            // recheck the entry that shifted into that slot, removes it too, and leaves APRA, X.
            // The array is changed in place. addMenuItemsInNavDrawer sees the reduced list, while
            // Prefs already holds the full one.
            for (i = 0; i < myMenu.length(); i++) {
                // getString throws when an entry has no tab_code, which ends this pass early; the
                // drawer is still built from the list as it stands.
                if (myMenu.getJSONObject(i).getString("tab_code").equalsIgnoreCase("APRA")) {
                    count++;
                    if (count > 1) {
                        myMenu.remove(i);
                        i--;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addMenuItemsInNavDrawer(myMenu);
        // The listener is set after the items exist. setDefaultPage, inside
        // addMenuItemsInNavDrawer, calls onNavigationItemSelected directly, so Home loads without
        // going through this listener.
        nav_view.setNavigationItemSelectedListener(this);
    }

    /**
     * Adds items in a fixed order. Home and Attendance History always come first, then top-level
     * pages by tab code, then four collapsible sections (Apply, Approval, Assign, Project),
     * Vehicle Registration, and Settings with a hidden Logout. A section's parent stays hidden
     * unless at least one of its tab codes is present, and its children start hidden until the
     * parent is tapped. The numeric ids given here are the ones onNavigationItemSelected looks up
     * with findItem when it toggles a section.
     */
    private void addMenuItemsInNavDrawer(JSONArray myMenu) {
        Menu nav_menu = nav_view.getMenu();
        // Home gets id 0, which setDefaultPage looks up to select the first page.
        MenuItem homeMenu = nav_menu.add(0, 0, 0, "Home");
        homeMenu.setCheckable(true);
        homeMenu.setIcon(R.drawable.home);

        MenuItem attendanceHistoryMenu = nav_menu.add(0, 1, 0, "Attendance History");
        attendanceHistoryMenu.setIcon(R.drawable.attendance_history);
        attendanceHistoryMenu.setCheckable(true);

        {
            // Top level menus
            for (int c = 0; c < myMenu.length(); c++) {
                // optJSONObject gives null for an entry that is not an object, so such entries are
                // skipped. A tab code with no matching case adds nothing.
                JSONObject menu = myMenu.optJSONObject(c);
                if (menu != null) {
                    String tabCode = menu.optString("tab_code");
                    switch (tabCode) {
                        // PO Entry
                        case "PO":
                            // Both branches of the ternary yield page_alias_name itself, so the
                            // server alias becomes the title. onNavigationItemSelected acts only
                            // on titles equal to one of its case labels, and a missing alias gives
                            // an empty title.
                            MenuItem poLogMenu = nav_menu.add(0, 2, 0, "PO Entry".equals(menu.optString("page_alias_name")) ? "PO Entry" : menu.optString("page_alias_name"));
                            poLogMenu.setIcon(R.drawable.po_log);
                            poLogMenu.setCheckable(true);
                            break;
                        // Check My Expense Status
                        case "CMES":
                            MenuItem budgetMenu = nav_menu.add(0, 20, 0, "Check My Expense Status".equals(menu.optString("page_alias_name")) ? "Check My Expense Status" : menu.optString("page_alias_name"));
                            budgetMenu.setIcon(R.drawable.budget);
                            budgetMenu.setCheckable(true);
                            break;
                        // Vehicle Usage Request
                        case "VUR":
                            MenuItem vehicleUsageMenu = nav_menu.add(0, 21, 0, "Vehicle Usage Request".equals(menu.optString("page_alias_name")) ? "Vehicle Usage Request" : menu.optString("page_alias_name"));
                            vehicleUsageMenu.setIcon(R.drawable.car);
                            vehicleUsageMenu.setCheckable(true);
                            break;

                        // MPQ ACHIEVED
                        case "UBP":
                            MenuItem mpqAchievedMenu = nav_menu.add(0, 17, 0, "MPQ achieved %".equals(menu.optString("page_alias_name")) ? "MPQ achieved %" : menu.optString("page_alias_name"));
                            mpqAchievedMenu.setIcon(R.drawable.ic_unitbasedpayment);
                            mpqAchievedMenu.setCheckable(true);
                            break;

                        //Advance Payment Request
                        case "APR":
                            MenuItem advanceManagement = nav_menu.add(0, 18, 0, "Advance Payment Request".equals(menu.optString("page_alias_name")) ? "Advance Payment Request" : menu.optString("page_alias_name"));
                            advanceManagement.setIcon(R.drawable.ic_baseline_strikethrough_s_24);
                            advanceManagement.setCheckable(true);
                            break;

                        // Activity
                        case "AC1":
                            MenuItem crmActivityMenu = nav_menu.add(0, 4, 0, "Activity".equals(menu.optString("page_alias_name")) ? "Activity" : menu.optString("page_alias_name"));
                            crmActivityMenu.setIcon(R.drawable.crm_activity);
                            crmActivityMenu.setCheckable(true);
                            break;
                        case "TR2":
                            // Travel Request Booking
                            MenuItem bookingTravelRequestMenu = nav_menu.add(0, 9, 0, "Travel Request Booking".equals(menu.optString("page_alias_name")) ? "Travel Request Booking" : menu.optString("page_alias_name"));
                            bookingTravelRequestMenu.setIcon(R.drawable.booking_travel_request);
                            bookingTravelRequestMenu.setCheckable(true);
                            break;
                    }
                }

            }
            //Apply Parent menu Code
            MenuItem applyMenuParent = nav_menu.add(2, 100, 0, "Apply");
            // The Apply parent, in group 2 with id 100, holds the chevron action view that the
            // toggle code rotates. It becomes visible only when a child below is added.
            applyMenuParent.setCheckable(true);
            applyMenuParent.setVisible(false);
            applyMenuParent.setIcon(R.drawable.apply);
            applyMenuParent.setActionView(R.layout.nav_menu_item_with_image);

            //Apply Child menu Code
            for (int c = 0; c < myMenu.length(); c++) {
                JSONObject menu = myMenu.optJSONObject(c);
                if (menu != null) {
                    String tabCode = menu.optString("tab_code");
                    switch (tabCode) {

                        // Apply Travel Request
                        case "ATR":
                            // Children share their parent's group and are added hidden; adding any
                            // one makes the parent visible.
                            MenuItem applyTravelRequestMenu = nav_menu.add(2, 8, 0, "Apply Travel Request".equals(menu.optString("page_alias_name")) ? "Apply Travel Request" : menu.optString("page_alias_name"));
                            applyTravelRequestMenu.setIcon(R.drawable.apply_travel_request);
                            applyTravelRequestMenu.setCheckable(true);
                            applyTravelRequestMenu.setVisible(false);
                            applyMenuParent.setVisible(true);
                            break;
                        // Travel Request List
                        case "TRL":
                            MenuItem travelRequestListMenu = nav_menu.add(2, 10, 0, "Travel Request List".equals(menu.optString("page_alias_name")) ? "Travel Request List" : menu.optString("page_alias_name"));
                            travelRequestListMenu.setIcon(R.drawable.travel_request_list);
                            travelRequestListMenu.setCheckable(true);
                            travelRequestListMenu.setVisible(false);
                            applyMenuParent.setVisible(true);
                            break;
                        // Leave Apply
                        case "LA":
                            MenuItem leaveApplyMenu = nav_menu.add(2, 12, 0, "Leave Apply".equals(menu.optString("page_alias_name")) ? "Leave Apply" : menu.optString("page_alias_name"));
                            leaveApplyMenu.setIcon(R.drawable.leave_apply);
                            leaveApplyMenu.setCheckable(true);
                            leaveApplyMenu.setVisible(false);
                            applyMenuParent.setVisible(true);
                            break;

                        case "ARD":
                            MenuItem assetReqDetail = nav_menu.add(2, 14, 0, "Asset Request Details".equals(menu.optString("page_alias_name")) ? "Asset Request Details" : menu.optString("page_alias_name"));
                            assetReqDetail.setIcon(R.drawable.asset_request_details);
                            assetReqDetail.setCheckable(true);
                            assetReqDetail.setVisible(false);
                            applyMenuParent.setVisible(true);
                            break;

                    }
                }
            }
            // Approval Parent
            MenuItem approval = nav_menu.add(3, 101, 0, "Approval");
            // The Approval parent is in group 3 with id 101. Its toggle checks child ids 13, 19, 7
            // and 11.
            approval.setCheckable(true);
            approval.setIcon(R.drawable.approval);
            approval.setVisible(false);
            approval.setActionView(R.layout.nav_menu_item_with_image);


            //Approval Child
            for (int c = 0; c < myMenu.length(); c++) {
                JSONObject menu = myMenu.optJSONObject(c);
                if (menu != null) {
                    String tabCode = menu.optString("tab_code");
                    switch (tabCode) {
                        // Leave Approval
                        case "LA1":
                            MenuItem leaveApprovalMenu = nav_menu.add(3, 13, 0, "Leave Approval".equals(menu.optString("page_alias_name")) ? "Leave Approval" : menu.optString("page_alias_name"));
                            leaveApprovalMenu.setIcon(R.drawable.leave_approval);
                            leaveApprovalMenu.setCheckable(true);
                            leaveApprovalMenu.setVisible(false);
                            approval.setVisible(true);
                            break;
                        // setNavDrawer has already cut APRA entries to one, so at most one item
                        // with id 19 is added here.
                        case "APRA":
                            //Advance Payment Request Approval
                            MenuItem advancePaymentApproval = nav_menu.add(3, 19, 0, "Advance Payment Request Approval".equals(menu.optString("page_alias_name")) ? "Advance Payment Request Approval" : menu.optString("page_alias_name"));
                            advancePaymentApproval.setIcon(R.drawable.ic_baseline_verified_user_24);
                            advancePaymentApproval.setCheckable(true);
                            advancePaymentApproval.setVisible(false);
                            approval.setVisible(true);
                            break;

                        // Approve Travel Request
                        case "TR1":
                            MenuItem approveTravelRequestMenu = nav_menu.add(3, 7, 0, "Approve Travel Request".equals(menu.optString("page_alias_name")) ? "Approve Travel Request" : menu.optString("page_alias_name"));
                            approveTravelRequestMenu.setIcon(R.drawable.approve_travel_req);
                            approveTravelRequestMenu.setCheckable(true);
                            approveTravelRequestMenu.setVisible(false);
                            approval.setVisible(true);
                            break;
                        case "AADH":
                            MenuItem assetApproval = nav_menu.add(3, 11, 0, "Asset Approval".equals(menu.optString("page_alias_name")) ? "Asset Approval" : menu.optString("page_alias_name"));
                            assetApproval.setIcon(R.drawable.asset_approval);
                            assetApproval.setCheckable(true);
                            assetApproval.setVisible(false);
                            approval.setVisible(true);
                            break;
                    }
                }
            }

            // assign Parent
            MenuItem assign = nav_menu.add(4, 102, 0, "Assign");
            // The Assign parent is in group 4 with id 102, and its children are ids 5 and 6.
            assign.setCheckable(true);
            assign.setIcon(R.drawable.assign);
            assign.setVisible(false);
            assign.setActionView(R.layout.nav_menu_item_with_image);

            //assign Child
            for (int c = 0; c < myMenu.length(); c++) {
                JSONObject menu = myMenu.optJSONObject(c);
                if (menu != null) {
                    String tabCode = menu.optString("tab_code");
                    switch (tabCode) {
                        // Assign Project Member
                        case "APM":
                            MenuItem assignProjectMemberMenu = nav_menu.add(4, 5, 0, "Assign Project Member".equals(menu.optString("page_alias_name")) ? "Assign Project Member" : menu.optString("page_alias_name"));
                            assignProjectMemberMenu.setVisible(false);
                            assignProjectMemberMenu.setIcon(R.drawable.assign_project_member);
                            assignProjectMemberMenu.setCheckable(true);
                            assign.setVisible(true);
                            break;

                        case "ATM":
                            // Assign Task Member
                            MenuItem assignTaskMemberMenu = nav_menu.add(4, 6, 0, "Assign Task Member".equals(menu.optString("page_alias_name")) ? "Assign Task Member" : menu.optString("page_alias_name"));
                            assignTaskMemberMenu.setIcon(R.drawable.assign_task_member);
                            assignTaskMemberMenu.setCheckable(true);
                            assignTaskMemberMenu.setVisible(false);
                            assign.setVisible(true);
                            break;
                    }
                }
            }
            //    Project Parent
            MenuItem project = nav_menu.add(5, 103, 0, "Project");
            // The Project parent is in group 5 with id 103, and its children are ids 15 and 16. It
            // reuses the approval icon.
            project.setCheckable(true);
            project.setIcon(R.drawable.approval);
            project.setVisible(false);
            project.setActionView(R.layout.nav_menu_item_with_image);

            //project Child
            for (int c = 0; c < myMenu.length(); c++) {
                JSONObject menu = myMenu.optJSONObject(c);
                if (menu != null) {
                    String tabCode = menu.optString("tab_code");
                    switch (tabCode) {
                        case "RBA":
                            //Reschedule Billing Approval
                            MenuItem rescheduleApproval = nav_menu.add(5, 15, 0, "Reschedule Billing Approval".equals(menu.optString("page_alias_name")) ? "Reschedule Billing Approval" : menu.optString("page_alias_name"));
                            rescheduleApproval.setVisible(false);
                            rescheduleApproval.setIcon(R.drawable.assign_project_member);
                            rescheduleApproval.setCheckable(true);
                            project.setVisible(true);
                            break;

                        case "ARBP":
                            //Project Asset Request
                            MenuItem assignProjectMemberMenu = nav_menu.add(5, 16, 0, "Project Asset Request".equals(menu.optString("page_alias_name")) ? "Project Asset Request" : menu.optString("page_alias_name"));
                            assignProjectMemberMenu.setVisible(false);
                            assignProjectMemberMenu.setIcon(R.drawable.assign_project_member);
                            assignProjectMemberMenu.setCheckable(true);
                            project.setVisible(true);
                            break;

                    }
                }
            }

            // Added for every user, whatever the server list holds.
            MenuItem vehicleReg = nav_menu.add(110, 111, 0, "Vehicle Registration");
            vehicleReg.setIcon(R.drawable.car);
            vehicleReg.setVisible(true);
            vehicleReg.setCheckable(true);


            // Setting
            MenuItem settingsMenu = nav_menu.add(1, 2, 0, "Settings");
            // Settings and Logout sit in group 1. Logout has id 3 and starts hidden, and tapping
            // Settings shows or hides it.
            settingsMenu.setCheckable(true);
            settingsMenu.setIcon(R.drawable.settings);
            settingsMenu.setActionView(R.layout.nav_menu_item_with_image);
            MenuItem logoutMenu = nav_menu.add(1, 3, 0, "Logout");
            logoutMenu.setIcon(R.drawable.logout);
            logoutMenu.setVisible(false);
            logoutMenu.setCheckable(true);

            // After all items exist, the Home page is selected, which also sets checkedMenuItem.
            nav_view.invalidate();
            setDefaultPage();
        }
    }

    /**
     * Opens a server web page inside BrowserFragment for the tab codes ARD, RBA, LA and LA1. The
     * URL carries the device id, a SIM id and the user name, and ends with the page name appended
     * without encoding. Any other code leaves both url and title null.
     */
    private void selectItemToRedirectOnWeb(String tabCode) {
        String[] simArr = getStringArray(Utils.getMobileSimIdArr(mContext));
        String simId = (simArr[0] != null) ? simArr[0] : simArr[1];
        String baseUrl = ServiceConnector.getLeaveBaseUrl() + "deviceId=" + Utils.getMobileDeviceID(mContext) + "&simId=" + simId + "&userName=" + mPrefs.getUserName() + "&page=";
        String webUrl = null;

        String title = null;
        switch (tabCode) {
            case "ARD":
                webUrl = baseUrl + "Asset Request Details";
                title = "Asset Request Details";
                break;

            case "RBA":
                webUrl = baseUrl + "Reschedule Billing Approval";
                title = "Reschedule Billing Approval";
                break;

            case "LA":
                webUrl = baseUrl + "Leave Apply";
                title = "Leave Apply";
                break;
            case "LA1":
                webUrl = baseUrl + "Leave Approval";
                Log.d("@@@ ", "Leave Approval Url==> " + webUrl);
                title = "Leave Approval";
                break;
        }
        Log.d("@@@ ", "Web Url==> " + webUrl);

        Bundle bundle = new Bundle();
        // Because it carries a url argument, the fragment is never swapped for an existing
        // BrowserFragment by replaceFragment. Moving between two web pages therefore loads the new
        // address.
        bundle.putString("url", webUrl);
        BrowserFragment browserFragment = new BrowserFragment();
        browserFragment.setArguments(bundle);
        replaceFragment(browserFragment);
        getSupportActionBar().setTitle(title);
    }

    /**
     * Reads the installed versionName for the drawer footer; any lookup failure yields "0.0".
     */
    private String getAppVersion() {
        String version;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
            version = "0.0";
        }
        return version;
    }

    /**
     * Routes taps by the item's title text, not its id, so a title set from a server alias must
     * equal one of these labels, and an unmatched title does nothing. Page cases move the check
     * mark from checkedMenuItem to the tapped item, show a page, set the toolbar title and close
     * the drawer. Section parents only open or close their children and leave the drawer open.
     * Returning false tells NavigationView not to mark the item selected itself, since the
     * checking is done here.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getTitle().toString()) {

            // Home
            case "Home":
                // checkedMenuItem must already be set; setDefaultPage sets it before it first
                // calls this method.
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                // Home goes through replaceFragmentHome, which reuses an existing HomeFragment and
                // enables pull-to-refresh.
                replaceFragmentHome(HomeFragment.newInstance());
                getSupportActionBar().setTitle("Home");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            // Check My Expense Status
            case "Check My Expense Status":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                // Opens a separate activity; the check mark still moves to this item.
                startActivity(new Intent(this, CheckMyExpenseStatusActivity.class));
                drawer_layout.closeDrawer(Gravity.START);
                break;

            // Vehicle Usage Request
            case "Vehicle Usage Request":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                // The page to show depends on the server reply, so fetchVehicleUsageStatus picks
                // the fragment and the title.
                fetchVehicleUsageStatus();
                drawer_layout.closeDrawer(Gravity.START);
                break;

            // Attendance History
            case "Attendance History":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(AttendanceHistoryFragment.newInstance());
                getSupportActionBar().setTitle("Attendance History");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            //Asset Request Details
            case "Asset Request Details":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                // Opens the web page directly; only Leave Apply and Leave Approval first check
                // permissions.
                selectItemToRedirectOnWeb("ARD");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            // Leave Apply
            case "Leave Apply":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                // Without every permission that PermissionHelper asks for, the page is not opened
                // here. onRequestPermissionsResult opens it once the request with this code is
                // granted.
                if (permissionHelper.isAllPermissionsGranted(mContext))
                    selectItemToRedirectOnWeb("LA");
                else {
                    permissionHelper.requestAllPermissions(mContext, AppConstants.REQ_CODE_LEAVE_APPLY_PERMISSIONS);
                }
                drawer_layout.closeDrawer(Gravity.START);
                break;


            // PO Entry
            case "PO Entry":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(POEntryListFragment.newInstance());
                getSupportActionBar().setTitle("PO Entry");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            //Unit Based Payment
            case "MPQ achieved %":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(new UnitBasedEmployeePayment());
                // The toolbar title differs from the menu label for this page.
                getSupportActionBar().setTitle("Achieved Percentage");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            // CRM Menu
            // Activity
            case "Activity":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(CRMActivityFragment.newInstance());
                getSupportActionBar().setTitle("Activity");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            //Advance Payment
            case "Advance Payment Request":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(AdvancePaymentManagementFragment.newInstance());
                getSupportActionBar().setTitle("Advance Payment Request");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            // Apply Travel Request
            case "Apply Travel Request":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(ApplyTravelRequestFragment.newInstance());
                getSupportActionBar().setTitle("Apply Travel Request");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            //Advance payment Approval
            case "Advance Payment Request Approval":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(AllAppovalAdvancePaymentList.newInstance());
                getSupportActionBar().setTitle("Advance Payment Approval");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            // Travel Request List
            case "Travel Request List":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(TravelRequestDataFragment.newInstance());
                getSupportActionBar().setTitle("Travel Request List");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            // Approve Travel Request
            case "Approve Travel Request":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(ApproveTravelRequestFragment.newInstance());
                getSupportActionBar().setTitle("Approve Travel Request");
                drawer_layout.closeDrawer(Gravity.START);
                break;
            // Booking Travel Request
            case "Travel Request Booking":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(BookingRequestFragment.newInstance());
                getSupportActionBar().setTitle("Travel Request Booking");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            //Apply Menu Click Option
            case "Apply":
                // isClosed is read from the first of child items 8, 10, 12 and 14 that exists, so
                // true means the section is currently open and this tap closes it. With none
                // present a toast is shown and the closing branch runs.
                boolean isClosed;
                if (nav_view.getMenu().findItem(8) != null)
                    isClosed = nav_view.getMenu().findItem(8).isVisible();
                else if (nav_view.getMenu().findItem(10) != null)
                    isClosed = nav_view.getMenu().findItem(10).isVisible();
                else if (nav_view.getMenu().findItem(12) != null)
                    isClosed = nav_view.getMenu().findItem(12).isVisible();
                else if (nav_view.getMenu().findItem(14) != null)
                    isClosed = nav_view.getMenu().findItem(14).isVisible();
                else {
                    Toast.makeText(mContext, "You haven't permission of any menu under this section", Toast.LENGTH_SHORT).show();
                    isClosed = true;
                }
                // The chevron lives in the action view set when the parent was added. Closing
                // turns it to -90 degrees in the secondary colour, and opening returns it to 0
                // degrees in the primary colour.
                ImageView navDownChevron = (ImageView) menuItem.getActionView().findViewById(R.id.iv_right_arrow);
                if (isClosed) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // setIconTintList is available only from API 26, so older devices skip the
                        // tint when closing.
                        menuItem.setIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryText)));
                    }
                    navDownChevron.setRotation(-90);
                    navDownChevron.setColorFilter(getResources().getColor(R.color.colorSecondaryText));
                } else {
                    // Opening replaces the parent's icon with the booking drawable. The closing
                    // branch only tints, so that icon stays after the first opening.
                    menuItem.setIcon(R.drawable.booking_travel_request);
                    navDownChevron.setRotation(0);
                    navDownChevron.setColorFilter(getResources().getColor(R.color.colorPrimaryText));
                }
                //Change in visibility of child menu item
                if ((nav_view.getMenu().findItem(8) != null))
                    nav_view.getMenu().findItem(8).setVisible(!isClosed);
                if ((nav_view.getMenu().findItem(10) != null))
                    nav_view.getMenu().findItem(10).setVisible(!isClosed);
                if ((nav_view.getMenu().findItem(12) != null))
                    nav_view.getMenu().findItem(12).setVisible(!isClosed);
                if (nav_view.getMenu().findItem(14) != null)
                    nav_view.getMenu().findItem(14).setVisible(!isClosed);
                break;


            case "Leave Approval":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                // The same permission gate as Leave Apply, with its own request code so the result
                // opens the approval page.
                if (permissionHelper.isAllPermissionsGranted(mContext))
                    selectItemToRedirectOnWeb("LA1");
                else {
                    permissionHelper.requestAllPermissions(mContext, AppConstants.REQ_CODE_LEAVE_APPROVAL_PERMISSIONS);
                }
                drawer_layout.closeDrawer(Gravity.START);
                break;

            //Asset Approval
            case "Asset Approval":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(AssetDataFragment.newInstance());
                getSupportActionBar().setTitle("Asset Approval");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            //Reschedule Billing Approval
            case "Reschedule Billing Approval":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                selectItemToRedirectOnWeb("RBA");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            //Approval Menu Click Option
            case "Approval":

                // The same toggle as Apply, over children 13, 7, 11 and 19. isClosed reuses the
                // declaration from the Apply case, which shares this switch's scope.
                if (nav_view.getMenu().findItem(13) != null)
                    isClosed = nav_view.getMenu().findItem(13).isVisible();
                else if (nav_view.getMenu().findItem(7) != null)
                    isClosed = nav_view.getMenu().findItem(7).isVisible();
                else if (nav_view.getMenu().findItem(11) != null)
                    isClosed = nav_view.getMenu().findItem(11).isVisible();
                else if (nav_view.getMenu().findItem(19) != null)
                    isClosed = nav_view.getMenu().findItem(19).isVisible();
                else {
                    Toast.makeText(mContext, "You haven't permission of any menu under this section", Toast.LENGTH_SHORT).show();
                    isClosed = true;
                }
                ImageView navDownChevronApproval = (ImageView) menuItem.getActionView().findViewById(R.id.iv_right_arrow);
                if (isClosed) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        menuItem.setIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryText)));
                    }
                    navDownChevronApproval.setRotation(-90);
                    navDownChevronApproval.setColorFilter(getResources().getColor(R.color.colorSecondaryText));
                } else {
                    menuItem.setIcon(R.drawable.booking_travel_request);
                    navDownChevronApproval.setRotation(0);
                    navDownChevronApproval.setColorFilter(getResources().getColor(R.color.colorPrimaryText));
                }
                //Change in visibility of child menu item
                if ((nav_view.getMenu().findItem(13) != null))
                    nav_view.getMenu().findItem(13).setVisible(!isClosed);
                if ((nav_view.getMenu().findItem(7) != null))
                    nav_view.getMenu().findItem(7).setVisible(!isClosed);
                if ((nav_view.getMenu().findItem(11) != null))
                    nav_view.getMenu().findItem(11).setVisible(!isClosed);
                if ((nav_view.getMenu().findItem(19) != null))
                    nav_view.getMenu().findItem(19).setVisible(!isClosed);
                break;

            //Assign Menu Click Option
            case "Assign":
                // The same toggle, over children 5 and 6.
                if (nav_view.getMenu().findItem(5) != null)
                    isClosed = nav_view.getMenu().findItem(5).isVisible();
                else if (nav_view.getMenu().findItem(6) != null)
                    isClosed = nav_view.getMenu().findItem(6).isVisible();
                else {
                    Toast.makeText(mContext, "You haven't permission of any menu under this section", Toast.LENGTH_SHORT).show();
                    isClosed = true;
                }
                ImageView navDownChevronAssign = (ImageView) menuItem.getActionView().findViewById(R.id.iv_right_arrow);
                if (isClosed) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        menuItem.setIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryText)));
                    }
                    navDownChevronAssign.setRotation(-90);
                    navDownChevronAssign.setColorFilter(getResources().getColor(R.color.colorSecondaryText));
                } else {
                    menuItem.setIcon(R.drawable.booking_travel_request);
                    navDownChevronAssign.setRotation(0);
                    navDownChevronAssign.setColorFilter(getResources().getColor(R.color.colorPrimaryText));
                }
                //Change in visibility of child menu item
                if ((nav_view.getMenu().findItem(5) != null))
                    nav_view.getMenu().findItem(5).setVisible(!isClosed);
                if ((nav_view.getMenu().findItem(6) != null))
                    nav_view.getMenu().findItem(6).setVisible(!isClosed);
                break;

            case "Project":

                // The same toggle, over children 15 and 16.
                if (nav_view.getMenu().findItem(15) != null)
                    isClosed = nav_view.getMenu().findItem(15).isVisible();
                else if (nav_view.getMenu().findItem(16) != null)
                    isClosed = nav_view.getMenu().findItem(16).isVisible();
                else {
                    Toast.makeText(mContext, "you haven't permission of any menu under this section", Toast.LENGTH_SHORT).show();
                    isClosed = true;
                }

                ImageView navDownChevronProject = (ImageView) menuItem.getActionView().findViewById(R.id.iv_right_arrow);
                if (isClosed) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        menuItem.setIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryText)));
                    }
                    navDownChevronProject.setRotation(-90);
                    navDownChevronProject.setColorFilter(getResources().getColor(R.color.colorSecondaryText));
                } else {
                    menuItem.setIcon(R.drawable.booking_travel_request);
                    navDownChevronProject.setRotation(0);
                    navDownChevronProject.setColorFilter(getResources().getColor(R.color.colorPrimaryText));
                }
                //Change in visibility of child menu item
                if ((nav_view.getMenu().findItem(15) != null))
                    nav_view.getMenu().findItem(15).setVisible(!isClosed);
                if ((nav_view.getMenu().findItem(16) != null))
                    nav_view.getMenu().findItem(16).setVisible(!isClosed);
                break;

            case "Project Asset Request":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(AssetRequestByPMFragment.newInstance());
                getSupportActionBar().setTitle("Project Asset Request");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            case "Assign Project Member":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(AssignProjectMemberFragment.newInstance());
                getSupportActionBar().setTitle("Assign Project Member");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            case "Assign Task Member":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                replaceFragment(AssignTaskMemberFragment.newInstance());
                getSupportActionBar().setTitle("Assign Task Member");
                drawer_layout.closeDrawer(Gravity.START);
                break;

            // Settings Menu Click Option
            case "Settings":
                // Settings toggles only the Logout item, id 3. addMenuItemsInNavDrawer always adds
                // it before any selection, so findItem finds it here.
                isClosed = nav_view.getMenu().findItem(3).isVisible();
                ImageView navDownChevronSettings = (ImageView) menuItem.getActionView().findViewById(R.id.iv_right_arrow);
                if (isClosed) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        menuItem.setIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryText)));
                    }
                    navDownChevronSettings.setRotation(-90);
                    navDownChevronSettings.setColorFilter(getResources().getColor(R.color.colorSecondaryText));
                } else {
                    // Opening switches to the activated settings icon.
                    menuItem.setIcon(R.drawable.settings_activated);
                    navDownChevronSettings.setRotation(0);
                    navDownChevronSettings.setColorFilter(getResources().getColor(R.color.colorPrimaryText));
                }
                nav_view.getMenu().findItem(3).setVisible(!isClosed);
                break;

            // Log Out
            case "Logout":
                // The drawer stays open, and showLogoutDialog decides whether logout may proceed.
                showLogoutDialog();
                break;
            case "Vehicle Registration":
                if (menuItem != checkedMenuItem) {
                    checkedMenuItem.setChecked(false);
                    menuItem.setChecked(true);
                    checkedMenuItem = menuItem;
                }
                startActivity(new Intent(this, VehicleRegListActivity.class));
                drawer_layout.closeDrawer(Gravity.START);
                break;

        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button, which shows the drawer icon set in onCreate, opens the drawer. Other
        // items go to the default handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                drawer_layout.openDrawer(Gravity.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activeActivity = true;

    }

    @Override
    protected void onStop() {

        activeActivity = false;
        Log.e("@@@@@", "onStop");
        super.onStop();

    }

    // Checking Over The Other Application
    @Override
    protected void onResume() {
        Log.e("@@@@@", "onResume");
        super.onResume();
        try {
            // The overlay permission is checked from API 23. Every resume checks it again, so
            // coming back from the settings screen either dismisses the dialog or leaves it up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (!canDrawOverlays(this)) {
                    try {
                        // showcanDrawOverlays returns early while its dialog is on screen, so
                        // repeated resumes do not stack dialogs.
                        showcanDrawOverlays();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (DrawOverlays_alert != null) {
                            // The dialog is dismissed here once permission is granted, because
                            // back presses and outside taps cannot cancel it.
                            DrawOverlays_alert.hide();
                            DrawOverlays_alert.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        Log.e("@@@@@", "onPause");
        super.onPause();
        Log.d("check", "onPause: baseActivity");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles the two leave-page permission requests, checking only the first grant result. On
        // denial a dialog offers Retry, which sends the same request code again. The cycle repeats
        // until that permission is granted or the user cancels.
        switch (requestCode) {
            case AppConstants.REQ_CODE_LEAVE_APPLY_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    selectItemToRedirectOnWeb("LA");
                else {
                    Utils.showCustomAlertDialog(mContext, "Permission Error", "We need some important permission. Please give all permissions to use this tab.", "Retry", true, "Cancel", true, new CustomAlertDialogListener() {
                        @Override
                        public void positiveButtonWork() {
                            permissionHelper.requestAllPermissions(mContext, AppConstants.REQ_CODE_LEAVE_APPLY_PERMISSIONS);
                        }

                        @Override
                        public void negativeButtonWork() {
                        }
                    });
                }
                break;

            case AppConstants.REQ_CODE_LEAVE_APPROVAL_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    selectItemToRedirectOnWeb("LA1");
                else {
                    Utils.showCustomAlertDialog(mContext, "Permission Error", "We need some important permission. Please give all permissions to use this tab.", "Retry", true, "Cancel", true, new CustomAlertDialogListener() {
                        @Override
                        public void positiveButtonWork() {
                            permissionHelper.requestAllPermissions(mContext, AppConstants.REQ_CODE_LEAVE_APPROVAL_PERMISSIONS);
                        }

                        @Override
                        public void negativeButtonWork() {
                        }
                    });
                }
                break;

        }
    }

    @Override
    public void loadApplyTravelRequestFragment() {
        // Re-checks the item that is already marked and does not move the mark to Apply Travel
        // Request.
        checkedMenuItem.setChecked(true);
        // Empty arguments make replaceFragment show this new, empty form, not the one shown.
        ApplyTravelRequestFragment form = ApplyTravelRequestFragment.newInstance();
        form.setArguments(new Bundle());
        replaceFragment(form);
        getSupportActionBar().setTitle("Apply Travel Request");
    }

    /**
     * Selects id 0, the Home item that addMenuItemsInNavDrawer adds first. Setting checkedMenuItem
     * before the dispatch makes the Home case find it equal to the tapped item, so it skips the
     * swap.
     */
    public void setDefaultPage() {
        checkedMenuItem = nav_view.getMenu().findItem(0);
        checkedMenuItem.setChecked(true);
        onNavigationItemSelected(checkedMenuItem);
    }

    /**
     * Tells the shown fragment that the check-in status changed, if it extends BaseFragment. This
     * runs after each status reply except an authentication failure, and after each successful
     * check-in or check-out.
     */
    private void updateCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment != null && fragment instanceof BaseFragment)
            ((BaseFragment) fragment).onCheckInStatusChange();
    }

    /**
     * Copies the stored status string onto the switch and its label. Only "true", in any letter
     * case, counts as checked in, so the empty value set at the start of a status reply reads as
     * checked out. The label offers the opposite action: punch out while checked in, punch in
     * otherwise. Any exception is printed and the switch is left as it was.
     */
    private void updateCheckInCheckoutStatus() {
        try {
            if (mPrefs.getCheckInStatus().equalsIgnoreCase("true")) {
                switchCheckInCheckOut.setChecked(true);
            } else {
                switchCheckInCheckOut.setChecked(false);
            }
            if (switchCheckInCheckOut.isChecked()) {
                tvSwitchCheckIn.setText(R.string.punchout);
            } else {
                tvSwitchCheckIn.setText(R.string.punchin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void replaceFragment(Fragment fragment) {
        try {
            // Clearing isHOME and disabling the refresh layout keep pull-to-refresh to the Home
            // page.
            isHOME = false;
            mSwipeRefreshLayout.setEnabled(false);
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTx = fragmentManager.beginTransaction();
                // The class name is the tag, so at most one instance per fragment class lives in
                // the container. With no back stack, a match can only be the fragment currently
                // shown. Reselecting a page of the same class therefore keeps the shown instance,
                // unless the new instance carries arguments (a web page's url, a new travel form).
                Fragment existingFragment = fragmentManager.findFragmentByTag(fragment.getClass().getName());
                if (existingFragment != null && fragment.getArguments() == null)
                    fragment = existingFragment;
                fragmentTx.replace(R.id.frame_container, fragment, fragment.getClass().getName());
                fragmentTx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // commit throws IllegalStateException once the activity's state has been saved.
                // That exception is caught and printed, so the page simply does not change.
                fragmentTx.commit();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Works like replaceFragment, but an existing HomeFragment is always reused whatever its
     * arguments, and isHOME and pull-to-refresh are switched on.
     */
    public void replaceFragmentHome(Fragment fragment) {
        try {
            isHOME = true;
            mSwipeRefreshLayout.setEnabled(true);
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTx = fragmentManager.beginTransaction();
                Fragment existingFragment = fragmentManager.findFragmentByTag(fragment.getClass().getName());
                if (existingFragment != null)
                    fragment = existingFragment;
                fragmentTx.replace(R.id.frame_container, fragment, fragment.getClass().getName());
                fragmentTx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTx.commit();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // check battery optimization
    private void batteryOptimization() {
        // On API 23 and later, when the package is not yet exempt from battery optimisation, this
        // opens the system prompt that asks the user to exempt it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Intent intent = new Intent();
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
    }

    /**
     * Replaces whatever views the container holds with a newly inflated layout. The container is
     * passed as parent without attaching, so the root gets its layout parameters, and addView then
     * attaches it. Views added this way are not managed by the FragmentManager.
     */
    public void setContentLayout(int layoutId) {
        frame_container.removeAllViews();
        frame_container.addView(LayoutInflater.from(mContext).inflate(layoutId, frame_container, false));
    }

    private void showLogoutDialog() {
        // Logout is refused while Prefs say the user is checked in; otherwise the user must
        // confirm it.
        if (mPrefs.getCheckInStatus().equalsIgnoreCase("true")) {
            Utils.showAlertDialogOk(this, "Please Check-out first in order to Logout.");
        } else {
            Utils.showAlertDialogOkCancelWithCallback(this, "Do you want to Logout?", new AlertDialogCallBack() {
                @Override
                public void onSubmit() {
                    logout();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Clears the user data and returns to the login screen.
     */
    public void logout() {
        mPrefs.clearUserData();
        Intent intent = new Intent(this, LoginActivity.class);
        // Together the three flags clear the task, so the login screen starts fresh and Back
        // cannot return here, and finish ends this activity too. Server replies that carry the
        // authentication-failure code also lead here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // Get Menu List
    private void getMenuItemsInNavDrawer() {
        // The menu is requested for this user's department, band, designation and user id, and the
        // server decides which tab codes come back.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("department_id", mPrefs.getUserDepartmentId());
        requestMap.put("band_id", mPrefs.getUserBandId());
        requestMap.put("designation_id", mPrefs.getUserDesignationId());
        requestMap.put("user_id", mPrefs.getUserId());
        volleyTaskManager.getMobileMenuPermissions(new JSONObject(requestMap), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optBoolean("status")) {
                    JSONArray result = response.optJSONArray("result");
                    // Only a true status with a non-empty result builds the drawer, after the raw
                    // list is saved to Prefs. Otherwise the drawer has no items and no page is
                    // loaded.
                    if (result != null && result.length() > 0) {
                        mPrefs.setUserMenu(result.toString());
                        setNavDrawer(result);
                    }
                } else {
                    String errorMsg;
                    // opt returns null when the key is absent, and the generic message is shown in
                    // that case.
                    if (response.opt("error_message") != null) errorMsg = response.optString("error_message");
                    else errorMsg = "Unexpected error. Please try again.";
                    Utils.showAlertDialogOk(mContext, errorMsg);
                }
            }

            // Network errors are not reported here; the drawer stays empty.
            @Override
            public void onError() {
            }
        });
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////

    // Auto attendance code
    public void sendAutoAttendanceToServer(String mobile_status) {
        // Sends the last stored coordinates with the given mobile status and logs every attempt in
        // the local database. The log gets flag 1 when the server reports success, and 0 when it
        // reports failure or the request fails. The logged time is read when the reply arrives, so
        // it can differ from the mobile_date_time that was sent.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("user_id", mPrefs.getUserId());
        requestMap.put("device_id", Utils.getMobileDeviceID(mContext));
        // The SIM ids are sent as the JSON array that Utils returns, not as converted strings.
        requestMap.put("sim_ids", Utils.getMobileSimIdArr(mContext));
        requestMap.put("device_type", "ANDROID");
        requestMap.put("lat", latitude);
        requestMap.put("lon", longitude);
        requestMap.put("mobile_date_time", Utils.getSystemDateTime());
        requestMap.put("user_mobile_status", mobile_status);
        volleyTaskManager.sendAttendanceLog(new JSONObject(requestMap), false, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!response.optBoolean("status")) {
                    cyberEngineDataBaseHelper.addAttendanceInfo(new AttendanceUserClass(mPrefs.getUserId(), latitude, longitude, Utils.getSystemDateTime(), 0, mobile_status));
                } else {
                    cyberEngineDataBaseHelper.addAttendanceInfo(new AttendanceUserClass(mPrefs.getUserId(), latitude, longitude, Utils.getSystemDateTime(), 1, mobile_status));
                    Toast.makeText(mContext, "Your current location is updated successfully", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(mContext, "Your current location updation failed due to Volley error. Try again.", Toast.LENGTH_LONG).show();
                cyberEngineDataBaseHelper.addAttendanceInfo(new AttendanceUserClass(mPrefs.getUserId(), latitude, longitude, Utils.getSystemDateTime(), 0, mobile_status));
            }
        });
    }

    // Start or stop the reminder service
    public void startReminderServices(boolean status) {
        // true starts MyService as a foreground service with REQUEST_CODE 1, and false stops it
        // with the same intent. A failure in either direction shows the same toast.
        if (status) {
            try {
                intentReminderServices.putExtra("REQUEST_CODE", 1);
                ContextCompat.startForegroundService(this, intentReminderServices);
            } catch (Exception e) {
                Toast.makeText(mContext, "Reminder Not Acticated", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                intentReminderServices.putExtra("REQUEST_CODE", 1);
                stopService(intentReminderServices);
            } catch (Exception e) {
                Toast.makeText(mContext, "Reminder Not Acticated", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Converts a JSON array with optString, so each entry becomes its text form. A null array
     * gives null, not an empty array.
     */
    public static String[] getStringArray(JSONArray arr) {
        String[] str = null;
        if (arr != null) {
            int len = arr.length();

            // Create an array to be returned
            str = new String[len];

            for (int i = 0; i < len; i++) {
                str[i] = arr.optString(i);
            }
        }
        return str;
    }

    /**
     * Reports whether this app may draw over other apps, and returns true below API 23. From API
     * 27, Settings.canDrawOverlays alone decides. From API 23 to 26, a false from it is checked
     * again by adding and removing a zero-size, untouchable overlay view; success counts as
     * permission and any exception as none.
     */
    public static boolean canDrawOverlays(Context con) {
        {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        return Settings.canDrawOverlays(con);
                    }
                    if (Settings.canDrawOverlays(con)) return true;
                    try {
                        WindowManager mgr = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
                        if (mgr == null) return false; //getSystemService might return null
                        View viewToAdd = new View(con);
                        WindowManager.LayoutParams params;
                        // The overlay window type depends on the version: TYPE_APPLICATION_OVERLAY
                        // from API 26, TYPE_SYSTEM_ALERT before it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
                        else
                            params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
                        viewToAdd.setLayoutParams(params);
                        mgr.addView(viewToAdd, params);
                        mgr.removeView(viewToAdd);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
            }
            // Any exception outside the probe leads to false.
            return false;
        }
    }

    private void showcanDrawOverlays() {
        try {
            // Returns early while the dialog is on screen, so each resume without permission shows
            // at most one.
            if (DrawOverlays_alert != null && DrawOverlays_alert.isShowing()) return;
            DrawOverlays = new AlertDialog.Builder(mContext);
            DrawOverlays.setTitle("Permissions Request");
            DrawOverlays.setMessage("You Have To Allow Display Over Other Apps" + "\n" + "[Settings->Apps & Notification->CyberEngine->Display over other app]");
            // Not cancelable, so the Settings button is the only way to close the dialog, apart
            // from onResume dismissing it once permission is granted.
            DrawOverlays.setCancelable(false);
            DrawOverlays.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    // The grant is noticed by the check in onResume when the user comes back from
                    // the settings screen.
                    startActivityForResult(intent, 202);
                    dialog.cancel();
                }
            });
            DrawOverlays_alert = DrawOverlays.create();
            if (DrawOverlays_alert != null) {
                try {
                    DrawOverlays_alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the server whether the user has a vehicle usage running. An empty or missing list shows
     * the start-request page. Otherwise the first entry is stored in
     * Config.globalVehicleUsageStartDetails before the end-request page is shown.
     */
    private void fetchVehicleUsageStatus() {
        HashMap<String, Object> requestMap = new HashMap<>();
        // The request map is empty; the user id is passed as a separate argument.
        volleyTaskManager.fetchVehicleUsageStartDetails(requestMap, true, mPrefs.getUserId(), new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response != null) {
                        if (response.optBoolean("status")) {
                            try {
                                JSONObject resultObject = response.getJSONObject("result");
                                JSONArray usageList = resultObject != null ? resultObject.optJSONArray("GetAllVehicleUsageList") : null;
                                if (resultObject == null || usageList == null || usageList.length() == 0) {
                                    replaceFragment(VehicleUsageStartRequestFragment.newInstance());
                                    getSupportActionBar().setTitle("Vehicle Usage Start Request");
                                } else {
                                    Config.globalVehicleUsageStartDetails = usageList.getJSONObject(0);
                                    replaceFragment(VehicleUsageEndRequestFragment.newInstance());
                                    getSupportActionBar().setTitle("Vehicle Usage End Request");
                                }

                            } catch (Exception e) {
                                // "result" is not an object when there is no running usage
                                if (response.getString("result").equalsIgnoreCase("null")) {
                                    replaceFragment(VehicleUsageStartRequestFragment.newInstance());
                                    getSupportActionBar().setTitle("Vehicle Usage Start Request");
                                }
                            }
                        } else {
                            // getString throws when error_message is absent. The outer catch
                            // prints the exception and no dialog appears.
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
                // On a network error only the progress dialog is hidden, and the page does not
                // change.
                volleyTaskManager.hideProgressDialog();
            }
        });

    }

    @Override
    public void loadFragment(Fragment fragment, String title) {
        // Reached through Config.globalLoadNewFragmentListener. Because it goes through
        // replaceFragment, pull-to-refresh is turned off, and a fragment without arguments may be
        // swapped for an existing instance of its class.
        replaceFragment(fragment);
        getSupportActionBar().setTitle(title);
    }


    /////////// Checkin Checkout Code ////////////////

    public void fetchCheckInCheckOutStatus() {
        // Asks the server for the user's check-in state, also sending the FCM token. The reply's
        // mid-location flag, check-in type and status are copied into Prefs before the switch and
        // the current fragment are refreshed.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("user_id", mPrefs.getUserId());
        requestMap.put("device_id", Utils.getMobileDeviceID(mContext));
        requestMap.put("device_type", "ANDROID");
        requestMap.put("sim_ids", Utils.getMobileSimIdArr(mContext));
        requestMap.put("fcmKey", mPrefs.getFCMToken());

        volleyTaskManager.fetchCheckInCheckOutStatus(new JSONObject(requestMap), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optBoolean("status")) {
                    // The status is cleared before parsing, so a reply with no result object
                    // leaves it empty, which the switch reads as checked out.
                    mPrefs.setCheckInStatus("");
                    JSONObject checkObj = response.optJSONObject("result");
                    if (checkObj != null) {
                        try {
                            // The mid-location flag is updated only when the key is present, so
                            // the earlier Prefs value survives replies without it.
                            if (checkObj.has("mid_location_track")) {
                                if (checkObj.optBoolean("mid_location_track")) MidLocationStatus = true;
                                else MidLocationStatus = false;
                                mPrefs.setMidLocationStatus(MidLocationStatus);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mPrefs.setCheckInType(checkObj.optInt("checkin_type"));
                        if (checkObj.optBoolean("is_checked_in")) mPrefs.setCheckInStatus("true");
                        else mPrefs.setCheckInStatus("false");
                        updateCheckInCheckoutStatus();
                    }
                } else {
                    // An authentication-failure code logs the user out and returns before the
                    // fragment is notified. Any other failure keeps the stored status and redraws
                    // the switch from it.
                    Utils.showAlertDialogOk(mContext, response.optString("error_message") + "\nPress Ok and please pull to refresh");
                    if (response.optInt("error_code") == AppConstants.ERROR_CODE_AUTHENTICATION_FAILURE) {
                        logout();
                        return;
                    }
                    updateCheckInCheckoutStatus();
                }
                updateCurrentFragment();
            }

            // Network errors leave both the switch and Prefs as they were.
            @Override
            public void onError() {

            }
        });
    }

    public void prepareCheckInCheckOutProcedure(final boolean checkInStatus) {
        // The tap has already flipped the switch. It is flipped back so it shows only confirmed
        // state, and updateCheckInCheckoutStatus sets it after the server accepts the change.
        switchCheckInCheckOut.setChecked(!checkInStatus);
        // Checks run in this order: internet, GPS on, then high-accuracy mode. The first that
        // fails shows its own prompt, and nothing is sent.
        if (Utils.checkConnectivity(mContext)) {
            if (Utils.checkGpsStatus(mContext)) {
                if (Utils.checkGpsHighAccuracyMode(mContext)) {
                    final ProgressDialog progressDialog = Utils.showProgressDialog(mContext, "Fetching location...");
                    progressDialog.show();
                    new GetLocationService().getCurrentLocation(mContext, new CELocationCallback() {
                        @Override
                        public void onLocationFetchCompleted(Location location) {
                            progressDialog.cancel();
                            // Mock detection uses isFromMockProvider from API 18 and the system
                            // mock setting through Utils below it. A mocked fix stops the
                            // procedure with an alert.
                            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? !location.isFromMockProvider() : !Utils.isMockLocationOn(mContext))) {
                                // The coordinates are kept in fields because the server call that
                                // uses them runs later, after the user picks a work location and
                                // confirms it.
                                latitude = String.valueOf(location.getLatitude());
                                longitude = String.valueOf(location.getLongitude());
                                if (!latitude.isEmpty() && !longitude.isEmpty())
                                    callCheckinCheckoutOptionAPI(checkInStatus);
                                else
                                    Utils.showAlertDialogOk(mContext, "Please turn on the GPS/Location service.");
                            } else
                                Utils.showAlertDialogOk(mContext, "Location Mock/Spoofing function is enabled. Please turn off that before using this application.");
                        }
                    });
                } else {
                    new GetLocationService().showSettingsAlertForHighAccuracy(mContext);
                }
            } else {
                new GetLocationService().showSettingsAlert(mContext);
            }
        } else {
            Utils.showAlertDialogOk(mContext, "Please check the internet connection.");
        }
    }


    /**
     * Shows the work-from options as a list in a bottom sheet. The adapter receives this activity,
     * the options, the check-in flag and the dialog itself.
     */
    public void showWorkLocationBottomSheet(ArrayList<SpinnerModel> workingFromList, boolean isCheckIn) {
        LinearLayout parentLinLayout = findViewById(R.id.parentLinLayout);
        BottomSheetDialog orderFoodDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(mContext).inflate(R.layout.bottomsheetdialog_checkin_checkout_work_location, parentLinLayout);
        orderFoodDialog.setContentView(bottomSheetView);
        orderFoodDialog.setCancelable(true);
        orderFoodDialog.setCanceledOnTouchOutside(true);
        orderFoodDialog.show();

        RecyclerView checkinCheckoutWithOptionRv = bottomSheetView.findViewById(R.id.checkinCheckoutWithOptionRv);
        checkinCheckoutWithOptionRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        CheckinCheckoutOptionsAdapter checkinCheckoutOptionsAdapter = new CheckinCheckoutOptionsAdapter(BaseActivity.this, workingFromList, isCheckIn, orderFoodDialog);
        checkinCheckoutWithOptionRv.setAdapter(checkinCheckoutOptionsAdapter);
    }

    /**
     * Asks the user to confirm the chosen work location, whose name is the dialog message. On OK
     * the bottom sheet is dismissed, and check-in (when isCheckend is true) or check-out is sent
     * with that location id. Cancel leaves the sheet open for another pick.
     */
    public void showCheckinCheckoutAlert(final boolean isCheckend, final int workFromMenuId, String workFromMenuName, final BottomSheetDialog bottomSheetDialog) {
        Utils.showAlertDialogOkCancelWithCallback(mContext, workFromMenuName, new AlertDialogCallBack() {
            @Override
            public void onSubmit() {
                bottomSheetDialog.dismiss();
                if (isCheckend)
                    callCheckInAPI(workFromMenuId);
                else callCheckOutAPI(workFromMenuId);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Fetches the work-from choices and turns each GetWorkingFromList entry into a SpinnerModel of
     * WORKING_FROM_ID and WORKING_FROM. isCheckIn passes unchanged to the bottom sheet, so the
     * later confirmation knows which call to make. An empty list shows an alert; a JSON error,
     * such as an entry lacking either field, is printed and no sheet is shown.
     */
    private void callCheckinCheckoutOptionAPI(boolean isCheckIn) {
        HashMap<String, Object> requestMap = new HashMap<>();
        volleyTaskManager.fetchCheckinCheckoutOptions(requestMap, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optBoolean("status")) {
                    try {
                        if (response.getJSONObject("result") != null) {
                            JSONArray workingFromList = response.getJSONObject("result").getJSONArray("GetWorkingFromList");
                            if (workingFromList.length() > 0) {
                                ArrayList<SpinnerModel> workingFromLocationList = new ArrayList<>();
                                for (int i = 0; i < workingFromList.length(); i++) {
                                    workingFromLocationList.add(new SpinnerModel(workingFromList.getJSONObject(i).getString("WORKING_FROM_ID"), workingFromList.getJSONObject(i).getString("WORKING_FROM")));
                                }
                                showWorkLocationBottomSheet(workingFromLocationList, isCheckIn);
                            } else {
                                Utils.showAlertDialogOk(mContext, "Work from location not found! Please try again.");
                            }
                        } else {
                            Utils.showAlertDialogOk(mContext, response.optString("error_message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.showAlertDialogOk(mContext, response.optString("error_message"));
                }
            }

            @Override
            public void onError() {
                Toast.makeText(mContext, "Check-in failed due to Volley error. Try again.", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Sends the check-in with the stored coordinates, the chosen work-from id and the FCM token.
     * On success, Prefs record status true and type 1, alert tracking is reset, the reminder
     * service starts when the Prefs mid-location flag is on, and the switch and the current
     * fragment are refreshed. A server failure shows its message, and an authentication-failure
     * code also logs the user out.
     */
    private void callCheckInAPI(int workFromId) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("device_type", "ANDROID");
        requestMap.put("user_id", mPrefs.getUserId());
        requestMap.put("device_id", Utils.getMobileDeviceID(mContext));
        requestMap.put("sim_ids", Utils.getMobileSimIdArr(mContext));
        requestMap.put("lat", latitude);
        requestMap.put("lon", longitude);
        requestMap.put("check_in_status", "true");
        requestMap.put("fcmKey", mPrefs.getFCMToken());
        requestMap.put("workingFromId", workFromId);
        Log.d("Checkin Url==> ", "http://service.example/MobileService/Service_Mobile.svc/CommonAttendance");
        Log.d("Checkin Request==> ", new JSONObject(requestMap).toString());
        volleyTaskManager.checkInCheckOut(new JSONObject(requestMap), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d("Checkin Response==> ", response.toString());
                if (response.optBoolean("status")) {
                    if (mPrefs.getMidLocationStatus()) startReminderServices(true);
                    mPrefs.setCheckInStatus("true");
                    mPrefs.setCheckInType(1);
                    mPrefs.setAlertTracking(false);
                    updateCheckInCheckoutStatus();
                    Toast.makeText(mContext, "Successful check-in.", Toast.LENGTH_LONG).show();
                    updateCurrentFragment();
                } else {
                    Utils.showAlertDialogOk(mContext, response.optString("error_message"));
                    if (response.optInt("error_code") == AppConstants.ERROR_CODE_AUTHENTICATION_FAILURE)
                        logout();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(mContext, "Check-in failed due to Volley error. Try again.", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Sends the same request as check-in, but with check_in_status false and no FCM token. Success
     * stops the reminder service when the field or the Prefs copy of the mid-location flag is
     * true, records status false and type 0, resets alert tracking, and refreshes the switch and
     * the current fragment.
     */
    public void callCheckOutAPI(int workFromId) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("device_type", "ANDROID");
        requestMap.put("user_id", mPrefs.getUserId());
        requestMap.put("device_id", Utils.getMobileDeviceID(mContext));
        requestMap.put("sim_ids", Utils.getMobileSimIdArr(mContext));
        requestMap.put("lat", latitude);
        requestMap.put("lon", longitude);
        requestMap.put("check_in_status", "false");
        requestMap.put("workingFromId", workFromId);
        Log.d("Checkout Url==> ", "http://service.example/MobileService/Service_Mobile.svc/CommonAttendance");
        Log.d("Checkout Request==> ", new JSONObject(requestMap).toString());
        volleyTaskManager.checkInCheckOut(new JSONObject(requestMap), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d("Checkout Response==> ", response.toString());
                if (response.optBoolean("status")) {
                    if (MidLocationStatus) startReminderServices(false);
                    if (mPrefs.getMidLocationStatus()) startReminderServices(false);
                    mPrefs.setCheckInStatus("false");
                    mPrefs.setCheckInType(0);
                    mPrefs.setAlertTracking(false);
                    mPrefs.getCheckInType();
                    updateCheckInCheckoutStatus();
                    Toast.makeText(mContext, "Successful check-out.", Toast.LENGTH_LONG).show();
                    updateCurrentFragment();
                } else {
                    Utils.showAlertDialogOk(mContext, response.optString("error_message"));
                    if (response.optInt("error_code") == AppConstants.ERROR_CODE_AUTHENTICATION_FAILURE)
                        logout();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(mContext, "Check-out failed due to Volley error. Try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

///////////
}
