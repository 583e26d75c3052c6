/*
 * End-to-end travel jobs for a member who applies and a manager who approves, books and uploads
 * tickets. The apply form has five tab pages shown one at a time in `simpleFrameLayout`; `page`
 * waits for the expected fragment and `selectTab` switches tabs. Lists are read through `rowWith`,
 * which lays out a recycler and finds a row by its text, and through `child`, which finds a row by
 * position. Details screens use expandable sections opened by `section`. A test that changes a
 * request then calls `switchUser`, which clears the stored user data and logs in as the member to
 * check the request's new stage.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.activity.ApproveTravelRequestDetailsActivity;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.activity.BookingRequestDetailsActivity;
import com.drarovo.cyberengine.activity.TravelRequestDetailsActivity;
import com.drarovo.cyberengine.activity.TravelRequestSubmitPreviewActivity;
import com.drarovo.cyberengine.activity.UploadTicketActivity;
import com.drarovo.cyberengine.fragment.AgendaDetailsFragment;
import com.drarovo.cyberengine.fragment.ApplyTravelRequestFragment;
import com.drarovo.cyberengine.fragment.GoingWithFragment;
import com.drarovo.cyberengine.fragment.MyDetailsFragment;
import com.drarovo.cyberengine.fragment.PurposeOfTripFragment;
import com.drarovo.cyberengine.fragment.TravelRequestListFragment;
import com.drarovo.cyberengine.fragment.TripDetailsFragment;
import com.drarovo.cyberengine.utilities.Prefs;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Jobs: apply for travel, list own requests, approve or reject, book with tickets. */
public class TravelJobTest extends AppTestBase {

    @Test
    public void applyTravelRequestThroughTheFiveTabs() {
        BaseActivity base = login("member", "member123");
        assertTrue(openDrawerItem(base, "Apply Travel Request") instanceof ApplyTravelRequestFragment);
        // Onsite is tapped before Tour, so the Tour button checked on the preview shows that the
        // last choice is the one kept.
        base.findViewById(R.id.onsite_type_tv).performClick();
        base.findViewById(R.id.tour_type_tv).performClick();

        View my = page(base, MyDetailsFragment.class);
        // The date of birth is the last detail to load, so waiting for it means the whole page has
        // its values.
        waitUntil("my details", () -> text(my, R.id.dob_value_tv).equals("23/09/1994"));
        assertEquals("Ravi Kumar", text(my, R.id.name_value_tv));
        // Twelve digits are accepted here; four are refused in `applyFormRefusesMissingInput`.
        type(base, R.id.adahar_number_value_et, "123456789012");
        my.findViewById(R.id.saveMyDetailsBtn).performClick();
        assertEquals("My details saved", ShadowToast.getTextOfLatestToast());

        saveTrip(base, "Kolkata", "Ranchi");

        View purpose = page(base, PurposeOfTripFragment.class);
        pick(purpose, R.id.primaryPurposeSpinner, "Project");
        AutoCompleteTextView project = purpose.findViewById(R.id.projectNameActv);
        waitUntil("the projects", () -> project.getAdapter() != null);
        project.requestFocus();
        project.showDropDown();
        // The project field is an `AutoCompleteTextView`; the dropdown is shown and its first
        // entry clicked directly, which fills the field with code and name.
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, 0, 0);
        assertEquals("PRJ-011 - Smart Meter Rollout", project.getText().toString());
        purpose.findViewById(R.id.savePurposeOfTripBtn).performClick();

        View going = page(base, GoingWithFragment.class);
        pick(going, R.id.departmentSpinner, "Engineering");
        pick(going, R.id.employeeSpinner, "Meera Nair");
        going.findViewById(R.id.saveGoingWithBtn).performClick();
        assertEquals("Going with details saved", ShadowToast.getTextOfLatestToast());

        View agenda = page(base, AgendaDetailsFragment.class);
        type(base, R.id.agenda_value_tv, "Client meeting in Ranchi");
        agenda.findViewById(R.id.submit_btn).performClick();
        // The agenda submit starts the preview activity; `start` hands back that activity so its
        // views can be read.
        TravelRequestSubmitPreviewActivity preview = start(base, TravelRequestSubmitPreviewActivity.class);
        assertTrue(((RadioButton) preview.findViewById(R.id.tour_type_tv)).isChecked());
        assertEquals("Project", text(preview.getWindow().getDecorView(), R.id.primary_purpose_value));
        assertEquals("PRJ-011 - Smart Meter Rollout", text(preview.getWindow().getDecorView(), R.id.primary_purpose_project));
        assertEquals("Client meeting in Ranchi", text(preview.getWindow().getDecorView(), R.id.agenda_value_tv));
        assertEquals("Ranchi", text(child(preview.findViewById(R.id.trip_detail_recycler_view), 0), R.id.to_value_sp));
        assertEquals("Meera Nair", text(child(preview.findViewById(R.id.going_with_recyclerview), 0), R.id.name_value_sp));
        preview.findViewById(R.id.submit_btn).performClick();
        // The preview finishes once the submit answer arrives, so the toast with the new request
        // number is read only after that.
        waitUntil("the submit answer", preview::isFinishing);
        assertEquals("Travel request applied successfully. Request no. TR-0004", ShadowToast.getTextOfLatestToast());
        // After submitting, the base activity holds the apply fragment again, with a fresh form.
        assertTrue(base.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ApplyTravelRequestFragment);

        // A new, empty form: Tour, the first tab; the next request holds only its own trip.
        assertTrue(((RadioButton) base.findViewById(R.id.tour_type_tv)).isChecked());
        // My details are saved as loaded, without typing an Aadhaar number.
        page(base, MyDetailsFragment.class).findViewById(R.id.saveMyDetailsBtn).performClick();
        saveTrip(base, "Patna", "Kolkata");
        pick(page(base, PurposeOfTripFragment.class), R.id.primaryPurposeSpinner, "Training");
        base.findViewById(R.id.savePurposeOfTripBtn).performClick();
        // The Going With tab is skipped by going straight to the agenda tab, index 4, which makes
        // submit ask for confirmation.
        selectTab(base, 4, AgendaDetailsFragment.class);
        type(base, R.id.agenda_value_tv, "Training in Kolkata");
        base.findViewById(R.id.submit_btn).performClick();
        confirm("Are you sure you want to apply travel request without Going With?");
        preview = start(base, TravelRequestSubmitPreviewActivity.class);
        assertTrue(((RadioButton) preview.findViewById(R.id.tour_type_tv)).isChecked());
        // The preview lists one trip, Patna, so nothing from the first request carried over into
        // the new form.
        assertEquals(1, ((RecyclerView) preview.findViewById(R.id.trip_detail_recycler_view)).getAdapter().getItemCount());
        assertEquals("Patna", text(child(preview.findViewById(R.id.trip_detail_recycler_view), 0), R.id.from_value_sp));
        assertEquals(View.GONE, preview.findViewById(R.id.going_with_main_layout).getVisibility());

        View row = ownRequest(base, "TR-0004");
        // The request just submitted, TR-0004, is listed as waiting for the manager's approval.
        assertEquals("Forwarded to Meera Nair for approval", text(row, R.id.tv_status));
    }

    @Test
    public void applyFormRefusesMissingInput() {
        BaseActivity base = login("member", "member123");
        openDrawerItem(base, "Apply Travel Request");
        View my = page(base, MyDetailsFragment.class);
        type(base, R.id.adahar_number_value_et, "1234");
        my.findViewById(R.id.saveMyDetailsBtn).performClick();
        // A four-digit Aadhaar number is refused with an error on the field itself, so My details
        // stay unsaved.
        assertEquals("Please give valid aadhaar number", String.valueOf(((EditText) my.findViewById(R.id.adahar_number_value_et)).getError()));

        View trip = selectTab(base, 1, TripDetailsFragment.class);
        trip.findViewById(R.id.saveTripDetailsBtn).performClick();
        // On an empty trip page the from location is checked first.
        assertTrue(dialogShown("Select from location"));

        View purpose = selectTab(base, 2, PurposeOfTripFragment.class);
        purpose.findViewById(R.id.savePurposeOfTripBtn).performClick();
        assertTrue(dialogShown("Select primary purpose"));
        pick(purpose, R.id.primaryPurposeSpinner, "Project");
        purpose.findViewById(R.id.savePurposeOfTripBtn).performClick();
        // Choosing Project as the primary purpose makes the project field required.
        assertTrue(dialogShown("Select project for primary purpose"));

        View going = selectTab(base, 3, GoingWithFragment.class);
        pick(going, R.id.departmentSpinner, "Engineering");
        going.findViewById(R.id.saveGoingWithBtn).performClick();
        // A department without an employee is refused.
        assertTrue(dialogShown("Select employee"));

        View agenda = selectTab(base, 4, AgendaDetailsFragment.class);
        agenda.findViewById(R.id.submit_btn).performClick();
        assertTrue(dialogShown("Please give agenda."));
        type(base, R.id.agenda_value_tv, "Training in Patna");
        agenda.findViewById(R.id.submit_btn).performClick();
        // With an agenda typed, submit now stops on the My details that were never saved.
        assertTrue(dialogShown("Please save my details."));

        my = selectTab(base, 0, MyDetailsFragment.class);
        // An empty Aadhaar number lets My details save where four digits did not, so submit moves
        // on to the next missing piece, the trip details.
        type(base, R.id.adahar_number_value_et, "");
        my.findViewById(R.id.saveMyDetailsBtn).performClick();
        selectTab(base, 4, AgendaDetailsFragment.class).findViewById(R.id.submit_btn).performClick();
        assertTrue(dialogShown("Please provide trip details."));
        // No refusal above started an activity, so the preview never opened.
        assertNull(shadowOf(base).getNextStartedActivity());
    }

    @Test
    public void travelRequestListShowsStagesAndOpensDetails() {
        BaseActivity base = login("member", "member123");
        View booking = ownRequest(base, "TR-0002");
        assertEquals("Forwarded to Meera Nair for booking", text(booking, R.id.tv_status));
        // On the same list TR-0001 is still waiting for approval while TR-0002 has moved on to
        // booking.
        View pending = rowWith(base.findViewById(R.id.rv_travel_request_list), R.id.tv_ticket_serial_no, "TR-0001");
        assertEquals("Forwarded to Meera Nair for approval", text(pending, R.id.tv_status));

        pending.findViewById(R.id.layout_row_booking_request_list).performClick();
        TravelRequestDetailsActivity details = start(base, TravelRequestDetailsActivity.class);
        // The details screen is a list of sections; opening the Travel Request Details section
        // exposes its inner list, whose first row holds the request's head data.
        View head = child(section(details.findViewById(R.id.rv_travel_request_details), "Travel Request Details",
                R.id.layout_row_booking_request_details).findViewById(R.id.rv_child_details), 0);
        assertEquals("TR-0001", text(head, R.id.tv_ticket_no));
        assertEquals("Ravi Kumar", text(head, R.id.tv_name));
        assertEquals("Site survey at the Bhubaneswar substation", text(head, R.id.tv_agenda));
    }

    @Test
    public void listSearchNeedsThreeCharactersAndFilters() {
        BaseActivity base = login("member", "member123");
        ownRequest(base, "TR-0001");
        type(base, R.id.search_editText, "TR");
        // Two characters are refused with a toast; a search needs at least three.
        assertEquals("You must enter minimum 3 digit", ShadowToast.getTextOfLatestToast());
        type(base, R.id.search_editText, "Ranchi");
        RecyclerView list = base.findViewById(R.id.rv_travel_request_list);
        // Ranchi matches only TR-0002, so the list shrinks to one row.
        waitUntil("the search result", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("TR-0002", text(child(list, 0), R.id.tv_ticket_serial_no));
        type(base, R.id.search_editText, "zzz");
        waitUntil("the no-data image", () -> base.findViewById(R.id.iv_no_data_found).getVisibility() == View.VISIBLE);
        // A search with no match leaves the adapter empty and shows the no-data image.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void approverApprovesAndTheRequesterSeesTheBookingStage() {
        BaseActivity base = login("manager", "manager123");
        ApproveTravelRequestDetailsActivity details = openForApproval(base, "TR-0001");
        remark(details, "Approved for the survey");
        clickText(details, "Approve");
        confirm("Are you sure you want to approve this travel request?");
        waitForDialog("Travel request approved successfully.");
        // The success dialog is dismissed through `confirm`, after which the details screen
        // finishes.
        confirm("Travel request approved successfully.");
        assertTrue(details.isFinishing());

        BaseActivity member = switchUser(base, "member", "member123");
        // After approval, the member's own list shows the request moved to the booking stage.
        assertEquals("Forwarded to Meera Nair for booking", text(ownRequest(member, "TR-0001"), R.id.tv_status));
    }

    @Test
    public void rejectNeedsARemarkAndApproveWithoutOneAsksFirst() {
        BaseActivity base = login("manager", "manager123");
        ApproveTravelRequestDetailsActivity details = openForApproval(base, "TR-0001");
        clickText(details, "Reject");
        // Reject without a remark is refused outright, while Approve without one only asks first.
        assertTrue(dialogShown("Please give remark before rejecting this travel request."));
        clickText(details, "Approve");
        // Answering the question with the negative button cancels the approval, leaving the
        // request open for the reject below.
        answer("You have not given any remark for this approval.\nAre you sure you want to approve this travel request?", AlertDialog.BUTTON_NEGATIVE);

        remark(details, "Dates clash with the audit");
        clickText(details, "Reject");
        confirm("Are you sure you want to reject this travel request?");
        waitForDialog("Travel request rejected successfully.");

        BaseActivity member = switchUser(base, "member", "member123");
        // The rejection reaches the member's list as the stage "Rejected".
        assertEquals("Rejected", text(ownRequest(member, "TR-0001"), R.id.tv_status));
    }

    @Test
    public void uploadingATicketBooksTheTripAndListsTheTicket() throws IOException {
        // Storage permissions are granted up front so choosing a file does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseActivity base = login("manager", "manager123");
        BookingRequestDetailsActivity details = openForBooking(base, "TR-0002");
        UploadTicketActivity upload = openTrip(details, R.id.btn_add_ticket);

        RecyclerView docs = upload.findViewById(R.id.rv_add_upload_ticket_list);
        // Tapping choose file starts an activity for a result; the test writes a small file into
        // the cache directory to stand for the picked document.
        child(docs, 0).findViewById(R.id.layout_choose_file).performClick();
        File ticket = new File(upload.getCacheDir(), "ticket.pdf");
        try (FileOutputStream out = new FileOutputStream(ticket)) {
            out.write("%PDF-1.4 train ticket".getBytes());
        }
        // The started intent is answered with `RESULT_OK` and the file's `Uri`, so the upload
        // screen treats it as the chosen document.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(ticket)));
        assertEquals("ticket.pdf", text(child(docs, 0), R.id.tv_doc_name));
        ((EditText) child(docs, 0).findViewById(R.id.et_upload_doc_desc)).setText("Train ticket");
        // Booking done, a remark and a document are the three inputs the upload needs;
        // `uploadIsRefusedWithoutBookingDoneRemarkOrDocument` refuses them in that same order.
        upload.findViewById(R.id.chbox_booking_status).performClick();
        type(upload, R.id.et_remark, "Booked on the evening bus");
        upload.findViewById(R.id.btn_upload).performClick();
        waitForDialog("Document uploaded successfully.");
        confirm("Document uploaded successfully.");

        // The booking details activity started after the upload is opened again, this time through
        // the view ticket button.
        UploadTicketActivity view = openTrip(start(upload, BookingRequestDetailsActivity.class), R.id.btn_view_ticket);
        RecyclerView booked = view.findViewById(R.id.rv_add_upload_ticket_list);
        waitUntil("the booked tickets", () -> booked.getAdapter() != null);
        assertEquals("ticket.pdf", text(child(booked, 0), R.id.tv_doc_name));
        assertEquals("Train ticket", text(child(booked, 0), R.id.et_upload_doc_desc));
        // The upload remark appears as the first entry in the previous remarks list.
        assertEquals("Booked on the evening bus", text(child(view.findViewById(R.id.rv_previous_remarks_list), 0), R.id.et_remarks));

        BaseActivity member = switchUser(base, "member", "member123");
        // Uploading with booking done marks the member's request as Booked.
        assertEquals("Booked", text(ownRequest(member, "TR-0002"), R.id.tv_status));
    }

    @Test
    public void uploadIsRefusedWithoutBookingDoneRemarkOrDocument() {
        BaseActivity base = login("manager", "manager123");
        UploadTicketActivity upload = openTrip(openForBooking(base, "TR-0002"), R.id.btn_add_ticket);
        upload.findViewById(R.id.btn_upload).performClick();
        // Checks run in order: booking done, then remark, then document; each refusal shows until
        // its input is given.
        assertTrue(dialogShown("Select booking done."));
        upload.findViewById(R.id.chbox_booking_status).performClick();
        upload.findViewById(R.id.btn_upload).performClick();
        assertTrue(dialogShown("Give remark."));
        type(upload, R.id.et_remark, "Booked");
        upload.findViewById(R.id.btn_upload).performClick();
        assertTrue(dialogShown("Please select document"));
    }

    @Test
    public void bookingIsRejectedOnlyWithARemark() {
        BaseActivity base = login("manager", "manager123");
        BookingRequestDetailsActivity details = openForBooking(base, "TR-0002");
        details.findViewById(R.id.btn_reject).performClick();
        assertTrue(dialogShown("Please give remark before rejecting this booking request."));
        // The Remark section is expanded first so its remark field exists before typing into it.
        section(details.findViewById(R.id.rv_travel_details), "Remark", R.id.layout_row_booking_request_details);
        type(details, R.id.et_add_remark, "No seats on that date");
        details.findViewById(R.id.btn_reject).performClick();
        confirm("Are you sure you want to reject this booking request?");
        waitForDialog("Travel request rejected successfully.");
        confirm("Travel request rejected successfully.");
        assertTrue(details.isFinishing());

        BaseActivity member = switchUser(base, "member", "member123");
        assertEquals("Rejected", text(ownRequest(member, "TR-0002"), R.id.tv_status));
    }

    // ---- helpers ----

    private BaseActivity switchUser(BaseActivity base, String user, String password) {
        // The stored user data is cleared before the second login, so the next user's session does
        // not carry over the previous one.
        new Prefs(base).clearUserData();
        return login(user, password);
    }

    /** Opens Travel Request List and returns the row of this request. */
    private static View ownRequest(BaseActivity base, String code) {
        openDrawerItem(base, "Travel Request List");
        // Waiting for the list fragment first makes `rowWith` search the travel request list
        // rather than a list left from an earlier page.
        page(base, TravelRequestListFragment.class);
        return rowWith(base.findViewById(R.id.rv_travel_request_list), R.id.tv_ticket_serial_no, code);
    }

    private static ApproveTravelRequestDetailsActivity openForApproval(BaseActivity base, String code) {
        openDrawerItem(base, "Approve Travel Request");
        // The row's details icon opens the approval screen; `start` takes the activity it
        // launched.
        rowWith(base.findViewById(R.id.rv_travel_request), R.id.tv_ticket_no, code).findViewById(R.id.ibtn_travel_details).performClick();
        ApproveTravelRequestDetailsActivity details = start(base, ApproveTravelRequestDetailsActivity.class);
        // The sections list must have its adapter before `remark` or `clickText` search it.
        waitUntil("the request details", () -> ((RecyclerView) details.findViewById(R.id.rv_travel_details)).getAdapter() != null);
        return details;
    }

    /** Opens the Remark section of the approval screen and types the remark there. */
    private static void remark(ApproveTravelRequestDetailsActivity details, String remark) {
        // On this screen the Remark header is tapped through `layout_parent`, while the booking
        // screen uses `layout_row_booking_request_details`.
        section(details.findViewById(R.id.rv_travel_details), "Remark", R.id.layout_parent);
        type(details, R.id.et_add_remark, remark);
    }

    private static BookingRequestDetailsActivity openForBooking(BaseActivity base, String code) {
        openDrawerItem(base, "Travel Request Booking");
        // Tapping the whole row opens the booking details.
        rowWith(base.findViewById(R.id.rv_booking_request_list), R.id.tv_ticket_serial_no, code).performClick();
        return start(base, BookingRequestDetailsActivity.class);
    }

    /** Opens the first trip's dialog on the booking screen and presses its add or view ticket button. */
    private static UploadTicketActivity openTrip(BookingRequestDetailsActivity details, int button) {
        View trips = section(details.findViewById(R.id.rv_travel_details), "Trip Details", R.id.layout_row_booking_request_details);
        // The first trip's show details button opens a dialog holding the ticket buttons.
        child(trips.findViewById(R.id.rv_child_details), 0).findViewById(R.id.ib_show_details).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only one of the add and view buttons is expected to show at a time, so the button asked
        // for must be visible before it is pressed.
        assertEquals(View.VISIBLE, dialog.findViewById(button).getVisibility());
        dialog.findViewById(button).performClick();
        return start(details, UploadTicketActivity.class);
    }

    /** Fills the trip page (tomorrow, 2 days, morning, train ticket, no hotel) and saves it. */
    private static void saveTrip(BaseActivity base, String from, String to) {
        View trip = page(base, TripDetailsFragment.class);
        pick(trip, R.id.from_value_sp, from);
        pick(trip, R.id.to_value_sp, to);
        trip.findViewById(R.id.start_date_value_tv).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        type(base, R.id.duation_value_et, "2");
        pick(trip, R.id.prefered_time_sp, "Morning");
        trip.findViewById(R.id.ticket_yes).performClick();
        pick(trip, R.id.ticket_type_value_sp, "Train");
        trip.findViewById(R.id.hotel_no).performClick();
        trip.findViewById(R.id.saveTripDetailsBtn).performClick();
        // The toast confirms the save; a refusal dialog would leave a different toast or none.
        assertEquals("Trip details is saved", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the header of a details section and returns the section's row, now expanded. */
    private static View section(RecyclerView rv, String title, int header) {
        waitUntil("the sections", () -> rv.getAdapter() != null);
        View row = rowWith(rv, R.id.tv_title_name, title);
        // The position is taken before the tap, and the row is fetched again by that position
        // afterwards rather than reusing the view from before the tap.
        int position = rv.getChildAdapterPosition(row);
        row.findViewById(header).performClick();
        return child(rv, position);
    }

    private static View selectTab(BaseActivity base, int index, Class<? extends Fragment> page) {
        ((TabLayout) base.findViewById(R.id.menu_tab)).getTabAt(index).select();
        idle();
        return page(base, page);
    }

    /** Waits until the form shows this tab's page, and returns its view. */
    private static View page(BaseActivity base, Class<? extends Fragment> page) {
        Fragment[] f = new Fragment[1];
        // The fragment is stored through the array inside the condition; `isInstance` is false for
        // null, so an empty frame keeps the wait going.
        waitUntil(page.getSimpleName(), () -> page.isInstance(f[0] = base.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout))
                && f[0].getView() != null);
        return f[0].getView();
    }

    /** Waits for the list's rows and returns the one whose text view shows this text. */
    private static View rowWith(RecyclerView rv, int id, String value) {
        View[] found = new View[1];
        waitUntil(value + " in the list", () -> {
            if (rv.getAdapter() == null) return false;
            // A tall layout pass attaches as many rows as possible, since only attached child
            // views are searched.
            layOut(rv, 20000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Every attached row is checked and the last match is kept, so a repeated value
                // returns the lowest match on screen.
                if (value.equals(text(rv.getChildAt(i), id))) found[0] = rv.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View child(RecyclerView rv, int position) {
        // The root is laid out before the list so the list gets its final size, then the list lays
        // out its rows.
        layOut(rv.getRootView(), 20000);
        layOut(rv, 20000);
        View row = rv.getLayoutManager().findViewByPosition(position);
        // `findViewByPosition` returns null for a row that is not laid out; the assertion names
        // the position that was missing.
        assertNotNull("row " + position, row);
        return row;
    }

    /** Selects the spinner entry showing this text, once the server's list has filled it. */
    private static void pick(View root, int id, String label) {
        Spinner spinner = root.findViewById(id);
        int[] at = {-1};
        // The index is stored through the array inside the condition; -1 keeps the wait going
        // until the server's entries fill the spinner.
        waitUntil(label + " in the list", () -> (at[0] = indexOf(spinner, label)) >= 0);
        // Passing false for animate selects the entry at once.
        spinner.setSelection(at[0], false);
        // Running the main looper for 100 ms lets the spinner's selection listener fire, which can
        // load the next dependent list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int indexOf(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each entry is rendered through the adapter and its `rack_location_textview` is read,
            // since the label lives in the item layout rather than in a plain string.
            if (label.equals(text(spinner.getAdapter().getView(i, null, spinner), R.id.rack_location_textview))) return i;
        }
        return -1;
    }

    /** Clicks the view that shows this text, e.g. a button wired in the layout. */
    private static void clickText(Activity activity, String label) {
        View view = withText(activity.getWindow().getDecorView(), label);
        // A missing view fails with the label as the message instead of a null pointer.
        assertNotNull(label, view);
        view.performClick();
        idle();
    }

    private static View withText(View view, String label) {
        // `contentEquals` compares the characters of any `CharSequence`, so styled text still
        // matches plain text with the same characters.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            // The search is depth first in child order, and the first match found is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
