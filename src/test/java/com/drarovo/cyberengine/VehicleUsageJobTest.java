/*
 * Drives the vehicle usage screens end to end through the real activity under Robolectric, using
 * helpers inherited from AppTestBase and views found by id. Every test reaches its page through
 * openUsage, which waits for whichever page the app chooses, so the login decides whether the
 * start or the end page opens. The first test depends on its own order: ending the seeded usage
 * frees the manager so the start page opens, and the usage it then starts is what the last end
 * page shows. Toasts and dialogs are read back through Robolectric's shadows, and the timer test
 * advances the main looper's clock instead of waiting.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.csce248_vehicle_usage.VehicleUsageEndRequestFragment;
import com.drarovo.cyberengine.csce248_vehicle_usage.VehicleUsageStartRequestFragment;
import com.drarovo.cyberengine.fragment.HomeFragment;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Job: vehicle usage request. With a running usage (the seed has one for the manager) the end page opens, without one the
 * start page.
 */
public class VehicleUsageJobTest extends AppTestBase {

    @Test
    public void endTheRunningUsageThenStartANewOne() {
        BaseActivity base = login("manager", "manager123");
        allowCameraAndLocation();
        View end = openUsage(base, VehicleUsageEndRequestFragment.class);
        // These values come from the manager's seeded running usage, with the meter reading shown
        // with a thousands separator.
        assertEquals("WB02CD4321", text(end, R.id.vehicleNoEt));
        assertEquals("5,000", text(end, R.id.vehicleMeterReadingEt));
        // The town list is still absent when the page first appears, so picking right away could
        // find no adapter.
        waitUntil("the town list", () -> dropdown(end, R.id.dropdown_ending_town).getAdapter() != null);
        pick(dropdown(end, R.id.dropdown_ending_town), "Bhubaneswar");
        // The assertions hold with typed readings at 100 times the shown figure: 1250000 typed on
        // the start page is later shown as 12,500, and 520000 against the shown 5,000 (500000)
        // gives (520000 - 500000) / 100 = 200 km in the toast below.
        type(end, R.id.vehicleEndingMeterReadingEt, "520000");
        takePhoto(base, R.id.endingMeterBoxImageTv);
        type(end, R.id.vehicleEndNoEt, "WB02CD4321");
        takePhoto(base, R.id.noPlateImageTv);
        end.findViewById(R.id.submitBtn).performClick();
        // Submitting returns to Home only once the app has handled the answer, so the test waits
        // rather than checking at once.
        waitUntil("Home", () -> page(base) instanceof HomeFragment);
        assertEquals("Vehicle usage ended successfully. Distance: 200 km.", ShadowToast.getTextOfLatestToast());

        // Home is shown and the manager no longer has a running usage, so the same drawer item now
        // leads to the start page.
        View start = openStartPage(base);
        fillStartForm(base, start);
        assertNotNull(((ImageView) start.findViewById(R.id.driverImageIv)).getDrawable());
        // The companion dialog can open because fillStartForm has already picked a project;
        // without one the app only shows a toast, as startFormRefusesMissingInput checks.
        start.findViewById(R.id.addTravellingWithTv).performClick();
        Dialog companion = ShadowDialog.getLatestDialog();
        waitUntil("the departments", () -> dropdown(companion, R.id.dropdown_dept).getAdapter() != null);
        pick(dropdown(companion, R.id.dropdown_dept), "Engineering");
        // The employee list stays disabled until the department's employees arrive, so the wait is
        // on isEnabled rather than on the adapter.
        waitUntil("the employees", () -> dropdown(companion, R.id.dropdown_emp).isEnabled());
        pick(dropdown(companion, R.id.dropdown_emp), "Ravi Kumar");
        companion.findViewById(R.id.addBtn).performClick();
        // The dialog closes only when the companion is accepted;
        // companionNeedsDepartmentAndEmployeeAndMustBeFree shows it staying open on a refusal.
        waitUntil("the companion to be added", () -> !companion.isShowing());
        assertEquals("1", text(start, R.id.travellingWithCountTv));
        start.findViewById(R.id.submitBtn).performClick();
        waitUntil("Home", () -> page(base) instanceof HomeFragment);
        assertEquals("Vehicle usage started successfully.", ShadowToast.getTextOfLatestToast());

        // The usage just started is now the running one, so the end page opens again with the
        // vehicle number stripped of the spaces typed in fillStartForm and the typed 1250000 shown
        // as 12,500.
        View running = openUsage(base, VehicleUsageEndRequestFragment.class);
        assertEquals("WB10XY7788", text(running, R.id.vehicleNoEt));
        assertEquals("12,500", text(running, R.id.vehicleMeterReadingEt));
        assertEquals("Travelling with 1 employee", text(running, R.id.travellingWithCountTv));
    }

    @Test
    public void startFormRefusesMissingInput() {
        BaseActivity base = login("member", "member123");
        View start = openStartPage(base);
        start.findViewById(R.id.submitBtn).performClick();
        // Each submit reports only the first missing item, in the order project, town, other town
        // name, vehicle image, so the test supplies them one at a time.
        assertEquals("Select project", ShadowToast.getTextOfLatestToast());
        start.findViewById(R.id.addTravellingWithTv).performClick();
        assertEquals("Please select project first", ShadowToast.getTextOfLatestToast());
        pick(dropdown(start, R.id.dropdown_project), "Pole Survey");
        pick(dropdown(start, R.id.dropdown_task), "Pole Counting");
        start.findViewById(R.id.submitBtn).performClick();
        assertEquals("Select town", ShadowToast.getTextOfLatestToast());
        // Picking Others reveals the extra town-name field, which then becomes required.
        pick(dropdown(start, R.id.dropdown_town), "Others");
        assertEquals(View.VISIBLE, start.findViewById(R.id.otherTownNameLinLayout).getVisibility());
        start.findViewById(R.id.submitBtn).performClick();
        assertEquals("Give other town name", ShadowToast.getTextOfLatestToast());
        type(start, R.id.otherTownNameEt, "Durgapur");
        pick(dropdown(start, R.id.dropdown_vehicle_type), "Jeep");
        start.findViewById(R.id.submitBtn).performClick();
        assertEquals("Take vehicle image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companionNeedsDepartmentAndEmployeeAndMustBeFree() {
        BaseActivity base = login("member", "member123");
        View start = openStartPage(base);
        // A project is picked first because the companion button refuses to open the dialog
        // without one.
        pick(dropdown(start, R.id.dropdown_project), "Smart Meter Rollout");
        start.findViewById(R.id.addTravellingWithTv).performClick();
        Dialog companion = ShadowDialog.getLatestDialog();
        waitUntil("the departments", () -> dropdown(companion, R.id.dropdown_dept).getAdapter() != null);
        companion.findViewById(R.id.addBtn).performClick();
        assertEquals("Select department", ShadowToast.getTextOfLatestToast());
        pick(dropdown(companion, R.id.dropdown_dept), "Engineering");
        waitUntil("the employees", () -> dropdown(companion, R.id.dropdown_emp).isEnabled());
        companion.findViewById(R.id.addBtn).performClick();
        assertEquals("Select employee", ShadowToast.getTextOfLatestToast());
        pick(dropdown(companion, R.id.dropdown_emp), "Meera Nair");
        companion.findViewById(R.id.addBtn).performClick();
        // WB02CD4321 is the manager's seeded running usage, so Meera Nair is refused; the dialog
        // stays open and the count stays at zero.
        waitForDialog("Meera Nair is already travelling in vehicle WB02CD4321.");
        assertTrue(companion.isShowing());
        assertEquals("0", text(start, R.id.travellingWithCountTv));
    }

    @Test
    public void endFormRefusesMissingInputAndALowerReading() {
        BaseActivity base = login("manager", "manager123");
        View end = openUsage(base, VehicleUsageEndRequestFragment.class);
        waitUntil("the town list", () -> dropdown(end, R.id.dropdown_ending_town).getAdapter() != null);
        // The checks run as town, ending reading, ending reading above the starting one, then the
        // ending meter image.
        end.findViewById(R.id.submitBtn).performClick();
        assertEquals("Select ending town", ShadowToast.getTextOfLatestToast());
        pick(dropdown(end, R.id.dropdown_ending_town), "Kolkata");
        end.findViewById(R.id.submitBtn).performClick();
        assertEquals("Give vehicle ending meter reading", ShadowToast.getTextOfLatestToast());
        // The seeded starting reading, shown as 5,000, lies between these two values: 480000 is
        // refused as lower and 510000 moves on to the image check.
        type(end, R.id.vehicleEndingMeterReadingEt, "480000");
        end.findViewById(R.id.submitBtn).performClick();
        assertEquals("Vehicle ending meter reading should be greater than Vehicle starting meter reading", ShadowToast.getTextOfLatestToast());
        type(end, R.id.vehicleEndingMeterReadingEt, "510000");
        end.findViewById(R.id.submitBtn).performClick();
        assertEquals("Select vehicle ending meter reading image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionTimersWarnThenSendTheUserHome() {
        BaseActivity base = login("member", "member123");
        View start = openStartPage(base);
        assertTrue(dialogShown("You have total 10 min to complete the process,Otherwise you will be redirected to the Home"));
        // Advancing the main looper's clock fires the page's timers at once instead of waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(dialogShown("Hurry Up ! Please submit the form before time run out (10 minutes)"));
        // At 5 minutes only the first warning has appeared.
        assertFalse(dialogShown("You have only 1 min left to Submit the Form"));
        // 5 minutes plus 241 seconds is 541 seconds, leaving 59 of the 600, so the countdown reads
        // 00 : 59 and the one-minute warning is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(241));
        assertTrue(text(start, R.id.tv_timer_count).startsWith("00 : 5"));
        assertTrue(dialogShown("You have only 1 min left to Submit the Form"));
        // 60 more seconds make 601, past the 10 minutes, so the session-expired dialog is now the
        // latest one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your session has expired", shadowOf(expired).getMessage().toString());
        expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the looper lets the fragment change that the button queues take effect before
        // the page is checked.
        idle();
        assertTrue(page(base) instanceof HomeFragment);
    }

    private static Fragment page(BaseActivity base) {
        return base.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Picks the drawer item and waits for the page that the server's answer about a running usage leads to. */
    private static View openUsage(BaseActivity base, Class<? extends Fragment> expected) {
        // The page before the drawer tap is kept so that an older fragment of the expected type is
        // not taken for the new one.
        Fragment before = page(base);
        openDrawerItem(base, "Vehicle Usage Request");
        waitUntil("the vehicle usage page", () -> page(base) != before && expected.isInstance(page(base)));
        return page(base).getView();
    }

    private static View openStartPage(BaseActivity base) {
        View start = openUsage(base, VehicleUsageStartRequestFragment.class);
        // The project, town and vehicle type lists arrive after the page appears, and callers pick
        // from them straight away, so all three must have adapters first.
        waitUntil("the form's lists", () -> dropdown(start, R.id.dropdown_project).getAdapter() != null
                && dropdown(start, R.id.dropdown_town).getAdapter() != null && dropdown(start, R.id.dropdown_vehicle_type).getAdapter() != null);
        return start;
    }

    /** Fills every field of the start page, with a photo for each of its four pictures. */
    private static void fillStartForm(Activity activity, View start) {
        pick(dropdown(start, R.id.dropdown_project), "Smart Meter Rollout");
        pick(dropdown(start, R.id.dropdown_task), "Site Survey");
        pick(dropdown(start, R.id.dropdown_town), "Kolkata");
        pick(dropdown(start, R.id.dropdown_vehicle_type), "Car");
        takePhoto(activity, R.id.vehicleImageTv);
        type(start, R.id.vehicleNoEt, "WB 10 XY 7788");
        takePhoto(activity, R.id.noPlateImageTv);
        // Typed as 1250000, this reading is shown as 12,500 on the end page afterwards.
        type(start, R.id.vehicleMeterReadingEt, "1250000");
        takePhoto(activity, R.id.meterBoxImageTv);
        type(start, R.id.driverNameEt, "Sunil Roy");
        type(start, R.id.driverContactNoEt, "9830012345");
        takePhoto(activity, R.id.driverImageTv);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static DropDownViewForXML dropdown(View root, int id) {
        // The generic findViewById casts to the declared return type, so an id of another view
        // type fails here with ClassCastException.
        return root.findViewById(id);
    }

    private static DropDownViewForXML dropdown(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }
}
