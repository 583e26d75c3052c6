/*
 * Drives the vehicle registration screens end to end under Robolectric, as a member or as the
 * transport approver. Each test starts with openList, which logs in, opens the list from the
 * drawer and waits for the expected row count. Rows are found by their VRN text in the
 * RecyclerView that rows lays out. Details popups are found by waiting for a new latest dialog,
 * and form pages are advanced with next, which checks that the PAGES entry for the target page is
 * visible. Tests that need fresh data cycle the list controller through pause, stop, restart,
 * start and resume, and the proxy test restores the process-wide ProxySelector in finally.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.activity.VechicleRegistrationActivity;
import com.drarovo.cyberengine.activity.VehicleRegListActivity;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.drarovo.cyberengine.utilities.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.LocalDate;
import java.util.List;

/** Job: vehicle registration - the list with its filters and details, approve / reject / activate, add and edit through the seven pages. */
public class VehicleRegistrationJobTest extends AppTestBase {

    /**
     * A member starts with three rows, fills all seven pages and submits; the entry must come back
     * as a fourth row, VRN00004, pending approval, with a photo link in its details.
     */
    @Test
    public void addedRegistrationIsSubmittedAndListedAsPending() {
        ActivityController<VehicleRegListActivity> list = openList("member", "member123", 3);
        // Permissions are granted before the form starts, ahead of the takePhoto steps on later
        // pages.
        allowCameraAndLocation();
        list.get().findViewById(R.id.fabAdd).performClick();
        VechicleRegistrationActivity form = start(list.get(), VechicleRegistrationActivity.class);

        type(form, R.id.ed_owner_name, "Asha Roy");
        type(form, R.id.ed_vehicle_registration_number, "WB20GH4455");
        type(form, R.id.ed_fuel_capacity, "35");
        type(form, R.id.ed_vehicle_seat_capacity, "5");
        type(form, R.id.ed_mileage_per_hour, "18");
        // next is one-based against PAGES and fails, quoting the latest toast, unless page two is
        // now the visible one.
        next(form, 2);

        // Picking from the permit dropdown needs its adapter, so the test waits until one is set.
        waitUntil("the permit list", () -> ((DropDownViewForXML) form.findViewById(R.id.dropdown_permit_from)).getAdapter() != null);
        pick(form.findViewById(R.id.dropdown_vehicle_type), "Car");
        pickDate(form.findViewById(R.id.ed_vehicle_reg_date), LocalDate.of(2022, 1, 10));
        type(form, R.id.vehicleNoEt, "WB20GH4455");
        takePhoto(form, R.id.noPlateImageTv);
        // With States as the permit scope only a state is chosen; the district dropdown is not
        // used on this path.
        pick(form.findViewById(R.id.dropdown_permit_from), "States");
        pick(form.findViewById(R.id.dropdown_state_permit), "West Bengal");
        next(form, 3);

        type(form, R.id.ed_current_address, "7 Park Street, Kolkata");
        // Ticking the box copies the current address into the permanent one, which the next assert
        // checks.
        form.findViewById(R.id.checkbox_same_as_current_address).performClick();
        assertEquals("7 Park Street, Kolkata", text(form, R.id.ed_permanent_address));
        type(form, R.id.ed_mobile_number, "9830044556");
        type(form, R.id.ed_email_id, "asha.roy@example.com");
        type(form, R.id.ed_pan_number, "PQRST6789K");
        takePhoto(form, R.id.panCardImageTv);
        type(form, R.id.ed_aadhaar_number, "998877665544");
        takePhoto(form, R.id.aadhaarCardImageTv);
        next(form, 4);

        pick(form.findViewById(R.id.dropdown_vehicle_company), "Tata");
        type(form, R.id.ed_model_number, "Nexon XZ");
        takePhoto(form, R.id.vehicleModelImageTv);
        pickDate(form.findViewById(R.id.ed_vehicle_purchase_date), LocalDate.of(2021, 12, 20));
        next(form, 5);

        pick(form.findViewById(R.id.dropdown_fuel_type), "Diesel");
        type(form, R.id.ed_engine_no, "EN12345");
        takePhoto(form, R.id.engineImageTv);
        type(form, R.id.ed_chassis_no, "CH67890");
        takePhoto(form, R.id.chassisImageTv);
        type(form, R.id.ed_km_run, "12000");
        takePhoto(form, R.id.kmRunImageTv);
        next(form, 6);

        type(form, R.id.ed_insurance_no, "INS-9911");
        takePhoto(form, R.id.insuranceImageTv);
        type(form, R.id.ed_name_as_bank, "Asha Roy");
        type(form, R.id.ed_bank_ac_no, "00112233");
        type(form, R.id.ed_branch_name, "Park Street");
        type(form, R.id.ed_bank_name, "State Bank");
        type(form, R.id.ed_gst_no, "19PQRST6789K1Z2");
        next(form, 7);

        takePhoto(form, R.id.frontImageTv);
        takePhoto(form, R.id.backImageTv);
        takePhoto(form, R.id.insideCar1ImageTv);
        takePhoto(form, R.id.insideCar2ImageTv);
        form.findViewById(R.id.submitBtn).performClick();
        // Submission is asynchronous and the form finishes on success; the toast then carries the
        // new VRN, the fourth after the three seeded rows.
        waitUntil("the form to close", form::isFinishing);
        assertEquals("Vehicle registration submitted successfully. VRN VRN00004", ShadowToast.getTextOfLatestToast());

        // Restarting the controller runs the list's start and resume again, after which the row
        // count is expected to rise from three to four.
        list.pause().stop().restart().start().resume();
        waitForRows(list.get(), 4);
        View row = row(list.get(), "VRN00004");
        assertEquals("Pending for Approval", text(row, R.id.status_value));
        assertEquals("Asha Roy", text(row, R.id.owner_name_value));
        // trim drops whitespace around the link label before comparing.
        assertEquals("View Image", text(details(list.get(), "VRN00004"), R.id.vehicle_no_image).trim());
    }

    /**
     * The approver sees two rows: a pending one is approved after a confirmation, and an approved
     * one is switched from Active to InActive.
     */
    @Test
    public void approverApprovesAPendingOneAndTogglesAnApprovedOne() {
        VehicleRegListActivity list = openList("transport", "transport123", 2).get();
        Dialog pending = details(list, "VRN00001");
        assertEquals("Suresh Das", text(pending, R.id.vehicle_owner_name));
        assertEquals("States", text(pending, R.id.vehicle_permit_for_value));
        assertEquals("West Bengal", text(pending, R.id.tv_stateName));
        // For the approver the edit area of a pending entry stays hidden.
        assertEquals(View.GONE, pending.findViewById(R.id.rl_buttom).getVisibility());
        pending.findViewById(R.id.rl_button_approve).performClick();
        confirm("Are you sure you want to approve this Vehicle?");
        waitUntil("the list to reload", () -> "Approved".equals(text(row(list, "VRN00001"), R.id.status_value)));
        assertEquals("Approved Successfully", ShadowToast.getTextOfLatestToast());

        Dialog approved = details(list, "VRN00002");
        assertEquals("Active", text(approved, R.id.tv_Active_inActive));
        approved.findViewById(R.id.rl_button_Active_inActive).performClick();
        waitUntil("the status to change", () -> "Status Changed".equals(ShadowToast.getTextOfLatestToast()));
        // The toggle reloads the list with a new adapter, so the current one is captured and the
        // test waits for a different instance; reading details earlier could still show Active.
        RecyclerView.Adapter<?> before = rows(list).getAdapter();
        waitUntil("the list to reload", () -> rows(list).getAdapter() != before);
        assertEquals("InActive", text(details(list, "VRN00002"), R.id.tv_Active_inActive));
    }

    /** The permit lookup is held back half a second on its way out, so the vehicle types answer first. */
    @Test
    public void everyRowShowsItsPermitWhenThePermitLookupAnswersLast() {
        // The default selector is kept so every URI is delegated to it and it can be put back;
        // setDefault is process-wide, so the slow selector would otherwise carry into later tests.
        ProxySelector normal = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    // Only paths ending in GetVehicleFilterTypes are delayed, by 500 ms, while the
                    // proxy is being chosen, before the request goes out.
                    if (uri.getPath().endsWith("GetVehicleFilterTypes")) Thread.sleep(500);
                } catch (InterruptedException e) {
                    // select cannot declare InterruptedException, so it is rethrown unchecked.
                    throw new RuntimeException(e);
                }
                return normal.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                normal.connectFailed(uri, address, e);
            }
        });
        try {
            ActivityController<VehicleRegListActivity> list = openList("transport", "transport123", 2);
            // Two visits are checked the same way: the first load, then a reload after restart.
            for (int visit = 0; visit < 2; visit++) {
                // The wait is a fixed 1500 ms from now, three times the delay, not a condition on
                // the rows, so the late permit answer has had time to arrive before the rows are
                // read.
                long answered = System.currentTimeMillis() + 1500;
                waitUntil("the permit lookup", () -> System.currentTimeMillis() > answered);
                assertEquals("States", text(row(list.get(), "VRN00001"), R.id.permit_for_value));
                assertEquals("All India", text(row(list.get(), "VRN00002"), R.id.permit_for_value));
                list.pause().stop().restart().start().resume();
            }
        } finally {
            ProxySelector.setDefault(normal);
        }
    }

    /**
     * A member's details popup hides approve and reject; the approver's reject-for-edit sets
     * Rejected For Edit, after which the member sees the Edit button.
     */
    @Test
    public void onlyTheApproverDecidesAndARejectedOneGoesBackToItsCreator() {
        Dialog pending = details(openList("member", "member123", 3).get(), "VRN00001");
        assertEquals(View.GONE, pending.findViewById(R.id.rl_button_approve).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.ll_button_reject_edit).getVisibility());

        VehicleRegListActivity approver = openList("transport", "transport123", 2).get();
        details(approver, "VRN00001").findViewById(R.id.tv_reject_for_edit).performClick();
        confirm("Are you sure you want to reject this Vehicle?");
        waitUntil("the list to reload", () -> "Rejected For Edit".equals(text(row(approver, "VRN00001"), R.id.status_value)));
        assertEquals("Rejected for edit Successfully", ShadowToast.getTextOfLatestToast());

        // A new login loads the list and details fresh for the member.
        Dialog rejected = details(openList("member", "member123", 3).get(), "VRN00001");
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.rl_buttom).getVisibility());
        assertEquals("Edit", text(rejected, R.id.report));
    }

    /**
     * The member's three rows narrow to the one approved entry and clearing the filter restores
     * all three.
     */
    @Test
    public void filterShowsOneStageAndClearShowsAllAgain() {
        VehicleRegListActivity list = openList("member", "member123", 3).get();
        list.findViewById(R.id.filterIBtn).performClick();
        // The filter button opens a dialog, taken here as the latest one.
        Dialog filter = ShadowDialog.getLatestDialog();
        pick(filter.findViewById(R.id.stageDropdown), "Approved");
        filter.findViewById(R.id.SearchBtn).performClick();
        // With exactly one row left, the first child must be VRN00002.
        waitForRows(list, 1);
        assertEquals("VRN00002", text(rows(list).getChildAt(0), R.id.tv_vrn_value));
        list.findViewById(R.id.filterIBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clearFilterBtn).performClick();
        waitForRows(list, 3);
    }

    /**
     * Draft VRN00003 is reopened from its details popup, its mileage changed to 40 and saved as a
     * draft again; the reloaded row must show 40 and still read Draft.
     */
    @Test
    public void draftIsEditedAndSavedAgain() {
        ActivityController<VehicleRegListActivity> list = openList("member", "member123", 3);
        assertEquals("Draft", text(row(list.get(), "VRN00003"), R.id.status_value));
        Dialog draft = details(list.get(), "VRN00003");
        assertEquals("Edit", text(draft, R.id.report));
        draft.findViewById(R.id.rl_buttom).performClick();
        // The edit form is started for a result, so its intent is taken from the list's shadow and
        // built into a form activity.
        ShadowActivity.IntentForResult edit = shadowOf(list.get()).getNextStartedActivityForResult();
        VechicleRegistrationActivity form = Robolectric.buildActivity(VechicleRegistrationActivity.class, edit.intent).setup().get();
        assertEquals("Ravi Kumar", text(form, R.id.ed_owner_name));
        type(form, R.id.ed_mileage_per_hour, "40");
        next(form, 2);
        // Page two shows the stored vehicle number and Previous returns to page one, so the
        // draft's data is loaded beyond the first page.
        assertEquals("WB06EF9012", text(form, R.id.vehicleNoEt));
        form.findViewById(R.id.previous).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.vehicle_reg_step1).getVisibility());
        form.findViewById(R.id.saveAsdraft).performClick();
        waitUntil("the form to close", form::isFinishing);
        assertEquals("Vehicle registration saved as draft.", ShadowToast.getTextOfLatestToast());
        // Robolectric does not pass results between separately built activities, so the form's
        // result is handed to the list by hand; the popup must then be closed.
        shadowOf(list.get()).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertFalse(draft.isShowing());

        list.pause().stop().restart().start().resume();
        waitUntil("the list to reload", () -> "40".equals(text(row(list.get(), "VRN00003"), R.id.mileage_value)));
        assertEquals("Draft", text(row(list.get(), "VRN00003"), R.id.status_value));
    }

    /**
     * Each missing or invalid input raises its own toast and keeps the form where it is, and
     * leaving with Back asks first.
     */
    @Test
    public void formRefusesMissingInputPageByPageAndAsksBeforeLeaving() {
        VehicleRegListActivity list = openList("member", "member123", 3).get();
        list.findViewById(R.id.fabAdd).performClick();
        VechicleRegistrationActivity form = start(list, VechicleRegistrationActivity.class);
        form.findViewById(R.id.saveAsdraft).performClick();
        assertEquals("Please enter owner name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ed_owner_name, "Asha Roy");
        type(form, R.id.ed_vehicle_registration_number, "WB20GH4455");
        // Zero is refused as a fuel capacity with the valid digit message, not the empty-field
        // one.
        type(form, R.id.ed_fuel_capacity, "0");
        form.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please enter valid digit for fuel capacity", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ed_fuel_capacity, "35");
        type(form, R.id.ed_vehicle_seat_capacity, "5");
        form.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please enter Mileage per hour", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ed_mileage_per_hour, "18");
        next(form, 2);
        form.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please enter vehicle type", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.vehicle_reg_step2).getVisibility());

        // Both dropdowns are held so their adapters can be checked across state changes.
        DropDownViewForXML state = form.findViewById(R.id.dropdown_state_permit), district = form.findViewById(R.id.dropdown_district_permit);
        waitUntil("the permit list", () -> ((DropDownViewForXML) form.findViewById(R.id.dropdown_permit_from)).getAdapter() != null);
        pick(form.findViewById(R.id.dropdown_permit_from), "District");
        pick(state, "Odisha");
        waitUntil("Odisha's districts", () -> district.getAdapter() != null && "Khordha".equals(district.getAdapter().getItem(0)));
        pick(district, "Khordha");
        // Switching from Odisha to West Bengal reloads the districts, Howrah first, and must clear
        // the earlier Khordha choice, leaving empty text.
        pick(state, "West Bengal");
        waitUntil("West Bengal's districts", () -> "Howrah".equals(district.getAdapter().getItem(0)));
        assertEquals("", district.getText().toString());

        // Back asks for confirmation, and confirming finishes the form.
        form.findViewById(R.id.backIBtn).performClick();
        confirm("All data will be lost, are you sure?");
        assertTrue(form.isFinishing());
    }

    /** Logs in (after logging out whoever was in), opens the list from the drawer and waits for its rows. */
    private ActivityController<VehicleRegListActivity> openList(String user, String password, int rows) {
        // Stored user data is cleared first, so each call is a fresh login even when another user
        // logged in earlier in the same test.
        new Prefs(RuntimeEnvironment.getApplication()).clearUserData();
        BaseActivity base = login(user, password);
        openDrawerItem(base, "Vehicle Registration");
        Intent intent = shadowOf(base).getNextStartedActivity();
        // setup runs create, start and resume on the list built from the drawer's intent.
        ActivityController<VehicleRegListActivity> list = Robolectric.buildActivity(VehicleRegListActivity.class, intent).setup();
        // The expected count is three for the member and two for the approver in these tests.
        waitForRows(list.get(), rows);
        return list;
    }

    private static RecyclerView rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.rvRegVehicleList);
        // The list is laid out again at 1920 before each read, since getChildCount and getChildAt
        // see only laid-out children.
        layOut(rv, 1920);
        return rv;
    }

    private static void waitForRows(Activity list, int count) {
        // The count must match exactly; more or fewer rows keep the wait going.
        waitUntil(count + " rows", () -> rows(list).getChildCount() == count);
    }

    private static View row(Activity list, String vrn) {
        RecyclerView rv = rows(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The first child whose VRN text matches exactly is returned; a missing VRN fails at
            // once instead of waiting.
            if (vrn.equals(text(rv.getChildAt(i), R.id.tv_vrn_value))) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + vrn);
    }

    /** Taps a row's details button; the popup opens once the districts of its permit state are loaded. */
    private static Dialog details(Activity list, String vrn) {
        // The previous latest dialog is kept so one already open is not taken for the new popup.
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, vrn).findViewById(R.id.detailsBtn).performClick();
        // The new dialog must also hold the owner name view, which tells the details popup apart
        // from confirmation dialogs.
        waitUntil("the details of " + vrn, () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.vehicle_owner_name) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Page ids in order; next uses PAGES[page - 1], so page 7 maps to vehicle_reg_step7.
     */
    private static final int[] PAGES = {R.id.vehicle_reg_step1, R.id.vehicle_reg_step2, R.id.vehicle_reg_step3, R.id.vehicle_reg_step4,
            R.id.vehicle_reg_step5, R.id.vehicle_reg_step6, R.id.vehicle_reg_step7};

    /** Presses Save & Next and checks that this page is now the one shown. */
    private static void next(Activity form, int page) {
        form.findViewById(R.id.submitBtn).performClick();
        // The latest toast goes into the failure message, so a validation error explains why the
        // page did not change.
        assertEquals("page " + page + " (" + ShadowToast.getTextOfLatestToast() + ")", View.VISIBLE, form.findViewById(PAGES[page - 1]).getVisibility());
    }
}
