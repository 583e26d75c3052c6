/*
 * Drives the attendance flows end to end under Robolectric. Each test logs in, then works the
 * navigation header's check-in switch, the Home and history pages, the location reminder service
 * and logout. It checks what the views, toasts, dialogs, the local auto-attendance table and the
 * stub server's stored logs show afterwards. The private helpers keep no state of their own: they
 * read the live views of a BaseActivity and lay lists out so RecyclerView children exist. They
 * also feed permissions, location and connectivity through shadows. Simulated time moves only when
 * the main looper is idled, which is how the service's timers fire.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarovo.cyberengine.EmployeeTracking.Services.MyService;
import com.drarovo.cyberengine.EmployeeTracking.View.Activity.AlertActivity;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.activity.LoginActivity;
import com.drarovo.cyberengine.database.CyberEngineDataBaseHelper;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.drarovo.cyberengine.utilities.Prefs;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

/** Jobs: Home, check in and check out through the drawer header's switch, the reminder service, attendance history, logout. */
public class AttendanceJobTest extends AppTestBase {

    /**
     * Pattern for a two-digit clock time such as 09:05:33, placed inside row patterns because
     * check-in times come from the real clock.
     */
    private static final String TIME = "\\d\\d:\\d\\d:\\d\\d";

    @Test
    public void homeListsTodaysCheckInsAndPullToRefreshFetchesNewOnes() throws Exception {
        BaseActivity base = login("member", "member123");
        View home = openDrawerItem(base, "Home").getView();
        // A member with no check-in yet gets the empty-state text instead of rows.
        waitUntil("Home's empty list", () -> home.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals("No check-in today", ((TextView) home.findViewById(R.id.tv_no_data)).getText().toString());

        // User 102 is the member logged in above, as the server point asserted later in this class
        // shows; working-from id 2 appears on the row as Home.
        checkInElsewhere(base, 102, 2);
        // The page does not learn of the outside check-in until it is refreshed.
        pullToRefresh(base);
        waitUntil("the check-in made elsewhere", () -> rows(home, R.id.rv_checkin_checkout_time).size() == 1);
        assertTrue(rows(home, R.id.rv_checkin_checkout_time).get(0).matches("Check-in : " + TIME + " \\| Check-out : -- \\| Working from : Home"));
        assertEquals(View.GONE, home.findViewById(R.id.tv_no_data).getVisibility());
        // The switch and its label follow the server's state, although this phone never flipped
        // the switch.
        assertTrue(checkInSwitch(base).isChecked());
        assertEquals("Punch Out", header(base, R.id.tvSwitchCheckIn));
    }

    @Test
    public void checkInAndOutThroughTheSwitch() {
        BaseActivity base = login("manager", "manager123");
        allowLocation();
        assertEquals("Punch In", header(base, R.id.tvSwitchCheckIn));

        punch(base, "Check-in", "Client Site");
        assertTrue(checkInSwitch(base).isChecked());
        assertEquals("Punch Out", header(base, R.id.tvSwitchCheckIn));
        View home = openDrawerItem(base, "Home").getView();
        waitUntil("today's check-in on Home", () -> rows(home, R.id.rv_checkin_checkout_time).size() == 1);
        assertTrue(rows(home, R.id.rv_checkin_checkout_time).get(0).matches("Check-in : " + TIME + " \\| Check-out : -- \\| Working from : Client Site"));
        // Starting the login screen again with the saved session leads straight to a new
        // BaseActivity, so its switch can only be checked if it was read back from the server.
        BaseActivity again = openBase(shadowOf(startLogin()).getNextStartedActivity());
        waitUntil("the server's checked-in state when the app starts again", () -> checkInSwitch(again).isChecked());

        punch(again, "Check-out", "Office");
        assertFalse(checkInSwitch(again).isChecked());
        assertEquals("Punch In", header(again, R.id.tvSwitchCheckIn));
        View homeAgain = openDrawerItem(again, "Home").getView();
        // The same row gains a check-out time and keeps the check-in's working place, Client Site,
        // rather than the Office chosen at check-out.
        waitUntil("the check-out on Home", () -> rows(homeAgain, R.id.rv_checkin_checkout_time).get(0)
                .matches("Check-in : " + TIME + " \\| Check-out : " + TIME + " \\| Working from : Client Site"));
    }

    @Test
    public void checkInNeedsNetworkHighAccuracyLocationARealFixAndTheServersConsent() throws Exception {
        BaseActivity base = login("manager", "manager123");
        allowLocation();
        // The current network info is kept so it can be put back once the no-network refusal is
        // checked.
        ConnectivityManager cm = base.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        refusedAtTheSwitch(base, "Please check the internet connection.");
        shadowOf(cm).setActiveNetworkInfo(network);

        LocationManager lm = base.getSystemService(LocationManager.class);
        // With GPS still on but the network provider off, the app asks for high accuracy; turning
        // GPS off as well gives the location-off message instead.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        refusedAtTheSwitch(base, "Please set the location mode to High accuracy in the settings.");
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        refusedAtTheSwitch(base, "Location is turned off. Please turn on location in the settings.");
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Copies the good fix from allowLocation and only flags it as mock, so the mock flag alone
        // causes the refusal.
        Location mock = new Location(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        mock.setMock(true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, mock);
        refusedAtTheSwitch(base, "Location Mock/Spoofing function is enabled. Please turn off that before using this application.");

        // Restores a fresh non-mock fix before the server-side refusal is tested.
        allowLocation();
        // User 101 is the manager logged in above, so the server already holds an open check-in
        // when this phone tries to check in.
        checkInElsewhere(base, 101, 1);
        chooseWorkLocation(base, "Check-in", "Office");
        waitForDialog("You are already checked in.");
        assertFalse(checkInSwitch(base).isChecked());
    }

    @Test
    public void theReminderServiceRunsFromCheckInToCheckOut() throws Exception {
        BaseActivity base = login("member", "member123");
        allowLocation();
        Application app = RuntimeEnvironment.getApplication();
        punch(base, "Check-in", "Office");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // Runs the very intent the app started, so the service sees the same extras the check-in
        // sent.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);

        // After five simulated minutes the first timed point is taken and uploaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitUntil("the first point", () -> "Your current location is updated successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The row reads status true, upload flag 1 and the latitude set by allowLocation.
        assertEquals(Arrays.asList("true 1 22.5726459"), localPoints());
        assertTrue(serverPoints().matches(".*\"user\":102,.*\"lat\":\"22.5726459\",.*\"status\":\"true\".*"));

        // Fifty-five more minutes make one hour in total, at which the service opens the alert
        // screen and sets the alert flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(55));
        assertEquals(AlertActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new Prefs(app).getAlertTracking());
        // Answering yes through YES_ACTION clears the alert flag and records one extra point with
        // status is_working.
        service.withIntent(new Intent(app, MyService.class).setAction(AppConstants.YES_ACTION)).startCommand(0, 2);
        assertFalse(new Prefs(app).getAlertTracking());
        // One point every five minutes over sixty minutes gives 60 / 5 = 12 timed points, plus the
        // answered alert's point makes 13.
        waitUntil("12 timed points and the answered alert's one", () -> localPoints().size() == 13);
        assertEquals("is_working 1 22.5726459", localPoints().get(12));

        punch(base, "Check-out", "Office");
        // Check-out stops the service; destroying it must end its timer, so ten more minutes add
        // no row.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(13, localPoints().size());
    }

    @Test
    public void pointsTakenWhileTheAppIsClosedWaitInTheDatabase() {
        BaseActivity base = login("member", "member123");
        allowLocation();
        punch(base, "Check-in", "Office");
        // Starts the service from the intent the check-in produced, as in the reminder test.
        Robolectric.buildService(MyService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitUntil("the uploaded point", () -> localPoints().equals(Arrays.asList("true 1 22.5726459")));

        // Opening the app again clears rows already marked uploaded before new points are taken.
        ActivityController<BaseActivity> reopened = Robolectric.buildActivity(BaseActivity.class,
                shadowOf(startLogin()).getNextStartedActivity()).setup();
        assertTrue("uploaded points are dropped at the next start", localPoints().isEmpty());
        waitUntil("the drawer", () -> drawerItem(reopened.get(), "Home") != null);
        // Closing the activity leaves the service running alone; its next point stays in the table
        // with upload flag 0.
        reopened.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(Arrays.asList("true 0 22.5726459"), localPoints());
    }

    @Test
    public void historyListsTheMonthWithTodaysCheckIn() {
        BaseActivity base = login("member", "member123");
        allowLocation();
        punch(base, "Check-in", "Home");
        View history = openDrawerItem(base, "Attendance History").getView();
        LocalDate today = LocalDate.now();
        // The history is expected to hold entries from 1, 2, 2 and 4 days back, and only those
        // still in this month count. On the 3rd of a month, for example, 1, 2 and 2 days back
        // remain, giving 3 + today = 4 rows; on the 1st none remain, giving only today's row.
        long seededThisMonth = IntStream.of(1, 2, 2, 4).filter(daysAgo -> today.minusDays(daysAgo).getMonth() == today.getMonth()).count();
        waitUntil("the month's attendance", () -> rows(history, R.id.rv_attendance_history).size() == 1 + seededThisMonth);
        String day = today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        // Today's row comes first, with its date as dd/MM/yyyy and its English weekday name.
        assertTrue(rows(history, R.id.rv_attendance_history).get(0).matches(today.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " \\| " + day
                + " \\| Check-in : " + TIME + " \\| Check-out : -- \\| Working from : Home"));
    }

    @Test
    public void logoutIsRefusedWhileCheckedInAndOtherwiseReturnsToLogin() {
        BaseActivity base = login("manager", "manager123");
        allowLocation();
        punch(base, "Check-in", "Office");
        // Settings is opened before the Logout item is checked as visible.
        openDrawerItem(base, "Settings");
        assertTrue(drawerItem(base, "Logout").isVisible());
        openDrawerItem(base, "Logout");
        // While checked in, logout shows only this refusal and does not ask for confirmation.
        assertTrue(dialogShown("Please Check-out first in order to Logout."));

        punch(base, "Check-out", "Office");
        openDrawerItem(base, "Logout");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Logout?", String.valueOf(shadowOf(ask).getMessage()));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(base).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the login screen replaces the whole task rather than stacking on it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(base.isFinishing());
        // Logout clears the stored user id to 0 and the login status to false.
        assertEquals(0, new Prefs(base).getUserId());
        assertFalse(new Prefs(base).getLoginStatus());
    }

    // ------------------------------------------------------------------------------------------------------------

    private static void allowLocation() {
        // Grants both location permissions and enables the network provider. It also stores a GPS
        // fix stamped with the current time, whose latitude 22.5726459 is the value the point rows
        // are expected to hold.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5726459);
        fix.setLongitude(88.3638953);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static View headerView(BaseActivity base) {
        // The drawer has its header at index 0, which holds the switch and its Punch In or Punch
        // Out label.
        return ((NavigationView) base.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private static String header(BaseActivity base, int id) {
        return ((TextView) headerView(base).findViewById(id)).getText().toString();
    }

    private static Switch checkInSwitch(BaseActivity base) {
        return headerView(base).findViewById(R.id.switchCheckIn);
    }

    /** Flips the header's switch, picks where the user works from in the bottom sheet, confirms, and waits for the answer. */
    private static void punch(BaseActivity base, String action, String workingFrom) {
        // The wanted toast is built from the action, so "Check-in" must produce "Successful
        // check-in.".
        chooseWorkLocation(base, action, workingFrom);
        waitUntil(action, () -> ("Successful " + action.toLowerCase() + ".").equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static void chooseWorkLocation(BaseActivity base, String action, String workingFrom) {
        // Clears toasts so that a success toast from an earlier punch cannot satisfy the wait in
        // punch.
        ShadowToast.reset();
        checkInSwitch(base).performClick();
        waitUntil("the work-location sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView options = sheet.findViewById(R.id.checkinCheckoutWithOptionRv);
        // Lays the sheet's list out at 1920 pixels so its option rows exist as children and can be
        // clicked.
        layOut(options, 1920);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = options.getChildAt(i).findViewById(R.id.nameTv);
            // Clicks every option whose text equals the wanted place; if none matches, nothing is
            // clicked and the confirmation assert below fails.
            if (workingFrom.contentEquals(option.getText())) option.performClick();
        }
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // For example, a check-in from Office asks "Are you sure you want to Check-in from
        // Office".
        assertEquals("Are you sure you want to " + action + " from " + workingFrom, String.valueOf(shadowOf(confirm).getMessage()));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming must also dismiss the bottom sheet.
        assertFalse(sheet.isShowing());
    }

    /** Flipping the switch is refused with this message, and the switch stays as it was. */
    private static void refusedAtTheSwitch(BaseActivity base, String message) {
        // Records the state first because the switch may be checked or unchecked when the refusal
        // is tested.
        boolean before = checkInSwitch(base).isChecked();
        checkInSwitch(base).performClick();
        idle();
        assertTrue(message, dialogShown(message));
        assertEquals(before, checkInSwitch(base).isChecked());
    }

    /** The user checks in on another phone. */
    private static void checkInElsewhere(BaseActivity base, int userId, int workingFromId) throws Exception {
        // Sends the same fields the app posts for a check-in, with rounded coordinates, on the
        // given user's behalf.
        JSONObject request = new JSONObject().put("user_id", userId).put("device_type", "ANDROID").put("check_in_status", "true")
                .put("lat", "22.57").put("lon", "88.36").put("workingFromId", workingFromId);
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read.
        boolean[] saved = {false};
        new VolleyTaskManager(base).checkInCheckOut(request, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A false or missing status leaves the flag unset, so the wait never succeeds.
                saved[0] = response.optBoolean("status");
            }

            @Override
            public void onError() {
            }
        });
        waitUntil("the check-in elsewhere", () -> saved[0]);
    }

    /** The auto-attendance rows of the app's database: status, upload flag, latitude. */
    private static List<String> localPoints() {
        List<String> out = new ArrayList<>();
        // ORDER BY ID returns the points in insertion order, so index 12 is the thirteenth point
        // taken.
        try (Cursor c = new CyberEngineDataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT MOBILE_STATUS, UPDATE_FLAG, FUSE_LAT FROM AUTO_ATTENDANCE_TABLE ORDER BY ID", null)) {
            while (c.moveToNext()) out.add(c.getString(0) + " " + c.getInt(1) + " " + c.getString(2));
        }
        return out;
    }

    /** The attendance points the server holds. */
    private static String serverPoints() throws Exception {
        // Reads the static db field of the stub server class by reflection through the system
        // class loader. It then calls get with the attendance_logs key, and the result's string
        // form is matched against a pattern by the caller.
        Field db = ClassLoader.getSystemClassLoader().loadClass("stubserver.StubServer").getDeclaredField("db");
        db.setAccessible(true);
        Object data = db.get(null);
        return String.valueOf(data.getClass().getMethod("get", String.class).invoke(data, "attendance_logs"));
    }

    /** A pull on Home's refresh layout. */
    private static void pullToRefresh(BaseActivity base) throws Exception {
        SwipeRefreshLayout layout = base.findViewById(R.id.mSwipeRefreshLayout);
        // A disabled layout would ignore a real pull, so the call below would prove nothing.
        assertTrue(layout.isEnabled());
        // The private mListener field is read by reflection and its onRefresh called directly,
        // standing in for a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The rows a list shows, each as its texts joined with " | ". */
    private static List<String> rows(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        // Only laid-out children are read, so the list is first laid out at 1920 pixels.
        layOut(list, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    private static String texts(View view) {
        // Walks a row's views depth first: a TextView gives its text, and a group joins its
        // children's results with " | ". Any other view adds an empty part. A check-in row
        // therefore reads like "Check-in : 10:00:00 | Check-out : -- | Working from : Home".
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        List<String> parts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) parts.add(texts(((ViewGroup) view).getChildAt(i)));
        return String.join(" | ", parts);
    }
}
