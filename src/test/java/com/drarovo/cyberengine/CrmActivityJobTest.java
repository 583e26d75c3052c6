/*
 * Tests the CRM activity log screens. Each test logs in, opens the drawer's Activity page and
 * finds rows by description text. It then drives the add or edit/view activity started from a row
 * and checks the dialogs, toasts and the list after reloading. The list is a RecyclerView of days,
 * each with a nested RecyclerView of logs, so lookups lay out the outer list and scan every inner
 * one. Drop-downs are AutoCompleteTextViews chosen by committing a completion. Attachments are
 * real temporary files handed back to the activity as a picker result.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.activity.AddCrmActivityLogActivity;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.activity.EditViewCrmActivityLogActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Jobs: the CRM activity log - the week's list, add with an attachment, edit, view, delete, delete an attachment. */
public class CrmActivityJobTest extends AppTestBase {

    /**
     * Description of an activity expected in the member's current week, used to know the list has
     * loaded.
     */
    private static final String SEEDED = "Follow up on the meter order";
    /**
     * Exact text of the leave warning, including its line break, matched by both the answer and
     * the dialog check.
     */
    private static final String LEAVE_WARNING = "If you go back from this page, your all entered data will be lost. \nAre you sure to go back?";

    @Test
    public void listShowsTheWeeksActivitiesAndMovesToAnotherWeek() {
        Fragment page = openActivityList(login("member", "member123"), SEEDED);
        // The header shows the Monday to Sunday range of the current week.
        assertEquals(week(LocalDate.now()), text(page.getView(), R.id.tv_week_date_range));

        Calendar earlier = Calendar.getInstance();
        // Two weeks back falls in a week with no activities, so the page must show its empty
        // state.
        earlier.add(Calendar.DAY_OF_MONTH, -14);
        pickDate(page.getView().findViewById(R.id.ibtn_calendar), earlier);
        waitUntil("the empty week", () -> page.getView().findViewById(R.id.iv_no_data_found).getVisibility() == View.VISIBLE);
        assertEquals(week(LocalDate.now().minusDays(14)), text(page.getView(), R.id.tv_week_date_range));
        assertEquals(0, list(page).getAdapter().getItemCount());
    }

    @Test
    public void addSavesTheActivityWithItsAttachment() throws Exception {
        BaseActivity base = login("member", "member123");
        Fragment page = openActivityList(base, SEEDED);
        page.getView().findViewById(R.id.ibtn_add_activity_log).performClick();
        AddCrmActivityLogActivity add = start(base, AddCrmActivityLogActivity.class);
        waitUntil("the drop-downs", () -> text(add.getWindow().getDecorView(), R.id.dropdown_status).equals("Select status"));

        // Typing anything makes cancel ask before leaving instead of closing at once.
        type(add, R.id.et_log_desc, "Call about the pole survey at the Café");
        add.findViewById(R.id.btn_add_edit_cancel).performClick();
        assertFalse(add.isFinishing());
        // The negative answer keeps the page open with its data.
        answer(LEAVE_WARNING, AlertDialog.BUTTON_NEGATIVE);
        pick(add, R.id.dropdown_activity_type, "Call");
        pickDate(add.findViewById(R.id.tv_planning_date), Calendar.getInstance());
        pick(add, R.id.dropdown_stime_hour, "10");
        pick(add, R.id.dropdown_etime_hour, "11");
        pick(add, R.id.dropdown_relatedto_cat, "Lead");
        // Sources are fetched after Related to is chosen, so their adapter is only set later.
        waitUntil("the sources", () -> ((AutoCompleteTextView) add.findViewById(R.id.actv_source)).getAdapter() != null);
        pick(add, R.id.actv_source, "Blue River Foods");
        pick(add, R.id.dropdown_status, "Planned");
        // 2000 bytes is well under the size limit, so the file is accepted.
        attach(add, "survey-notes.txt", 2000);
        assertEquals("survey-notes.txt", attachmentNames(add));

        add.findViewById(R.id.btn_add_edit_submit).performClick();
        // The success message counts the uploaded files, here one.
        confirm("Activity saved successfully. 1 file(s) attached.");
        assertTrue(add.isFinishing());

        // The list is loaded again to show the new activity, and its attachment is then checked on
        // the view page.
        page = reopenActivityList(base, "Call about the pole survey at the Café");
        row(page, "Call about the pole survey at the Café").findViewById(R.id.ibtn_single_log_view_details).performClick();
        EditViewCrmActivityLogActivity view = start(base, EditViewCrmActivityLogActivity.class);
        assertEquals("survey-notes.txt", attachmentNames(view));
    }

    @Test
    public void addRefusesMissingFieldsAndTooLargeFiles() throws Exception {
        BaseActivity base = login("member", "member123");
        openActivityList(base, SEEDED).getView().findViewById(R.id.ibtn_add_activity_log).performClick();
        AddCrmActivityLogActivity add = start(base, AddCrmActivityLogActivity.class);
        waitUntil("the drop-downs", () -> text(add.getWindow().getDecorView(), R.id.dropdown_status).equals("Select status"));

        add.findViewById(R.id.btn_add_edit_submit).performClick();
        // With nothing filled in, all seven problems are listed, numbered from 1.
        assertTrue(dialogShown("1. Log description\n2. Activity type\n3. Planning date\n4. End time must be after start time."
                + "\n5. Related to\n6. Source\n7. Status"));
        // A type that does not validate its source no longer asks for Related to and Source.
        type(add, R.id.et_log_desc, "Prepare the monthly report");
        pick(add, R.id.dropdown_activity_type, "Internal Work");
        add.findViewById(R.id.btn_add_edit_submit).performClick();
        // The list is renumbered from 1 and begins with a line break.
        assertTrue(dialogShown("\n1. Planning date\n2. End time must be after start time.\n3. Status"));
        // A planning date after today sets the status to Planned by itself, and today's date
        // resets it to the prompt.
        pickDate(add.findViewById(R.id.tv_planning_date), LocalDate.now().plusDays(1));
        assertEquals("Planned", text(add.getWindow().getDecorView(), R.id.dropdown_status));
        pickDate(add.findViewById(R.id.tv_planning_date), LocalDate.now());
        assertEquals("Select status", text(add.getWindow().getDecorView(), R.id.dropdown_status));
        add.findViewById(R.id.btn_add_edit_submit).performClick();
        assertTrue(dialogShown("\n1. End time must be after start time.\n2. Status"));

        // 10 * 1024 * 1024 + 1 = 10485761 bytes is one byte over the limit, so the file is refused
        // and the list stays empty.
        attach(add, "scan.pdf", 10 * 1024 * 1024 + 1);
        assertEquals("Maximum file size is 10mb.", ShadowToast.getTextOfLatestToast());
        assertEquals("", attachmentNames(add));

        // With no active network, submit stops at this message before anything is sent.
        shadowOf((ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        add.findViewById(R.id.btn_add_edit_submit).performClick();
        assertTrue(dialogShown("You are not connected to Internet. Please connect to Internet and try again"));

        // Cancel still warns because fields have been entered, and the page stays open until the
        // warning is answered.
        add.findViewById(R.id.btn_add_edit_cancel).performClick();
        assertTrue(dialogShown(LEAVE_WARNING));
        assertFalse(add.isFinishing());
    }

    @Test
    public void editChangesAndSavesTheActivity() {
        BaseActivity base = login("member", "member123");
        row(openActivityList(base, SEEDED), SEEDED).findViewById(R.id.ibtn_single_log_edit).performClick();
        EditViewCrmActivityLogActivity edit = start(base, EditViewCrmActivityLogActivity.class);
        // Both the source and the status are filled from the stored activity after loading, so the
        // wait covers both.
        waitUntil("the drop-downs", () -> text(edit.getWindow().getDecorView(), R.id.actv_source).equals("Acme Traders")
                && text(edit.getWindow().getDecorView(), R.id.dropdown_status).equals("Planned"));
        assertEquals("Edit Activity Log", text(edit.getWindow().getDecorView(), R.id.tv_activity_title));
        assertEquals("Call", text(edit.getWindow().getDecorView(), R.id.dropdown_activity_type));

        // Submitting with nothing changed is refused.
        edit.findViewById(R.id.btn_add_edit_submit).performClick();
        assertTrue(dialogShown("No change to save."));

        type(edit, R.id.et_log_desc, "Follow up on the meter order and the invoice");
        edit.findViewById(R.id.btn_add_edit_submit).performClick();
        confirm("Activity updated successfully.");
        assertTrue(edit.isFinishing());
        // The same row now shows the new text (updated, not added).
        assertEquals(1, rows(reopenActivityList(base, "and the invoice"), SEEDED).size());
    }

    @Test
    public void viewShowsAHeldActivityReadOnly() {
        BaseActivity base = login("member", "member123");
        Fragment page = openActivityList(base, SEEDED);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Picking a date moves the page to that date's week, which holds the held activity even
        // when today is a Monday.
        pickDate(page.getView().findViewById(R.id.ibtn_calendar), yesterday);
        waitUntil("yesterday's week", () -> row(page, "Quarterly review with the board") != null);

        View held = row(page, "Quarterly review with the board");
        // Held rows keep their edit and delete buttons invisible but still take up space, while
        // details stay available.
        assertEquals(View.INVISIBLE, held.findViewById(R.id.ibtn_single_log_edit).getVisibility());
        assertEquals(View.INVISIBLE, held.findViewById(R.id.ibtn_single_log_delete).getVisibility());
        held.findViewById(R.id.ibtn_single_log_view_details).performClick();
        EditViewCrmActivityLogActivity view = start(base, EditViewCrmActivityLogActivity.class);
        assertEquals("View Activity Log", text(view.getWindow().getDecorView(), R.id.tv_activity_title));
        assertEquals("Quarterly review with the board", text(view.getWindow().getDecorView(), R.id.et_log_desc));
        // In view mode the description is disabled and the save and cancel buttons are gone.
        assertFalse(view.findViewById(R.id.et_log_desc).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.ll_buttons).getVisibility());
    }

    @Test
    public void deleteRemovesTheActivityFromTheList() {
        BaseActivity base = login("manager", "manager123");
        Fragment page = openActivityList(base, "Prepare the rollout plan");
        // Delete asks first, then reports success, and the row leaves the open page without a
        // reload.
        row(page, "Prepare the rollout plan").findViewById(R.id.ibtn_single_log_delete).performClick();
        confirm("Are you sure you want to delete this activity?");
        confirm("Activity deleted successfully.");
        assertNull(row(page, "Prepare the rollout plan"));

        // Switching to Home and back reloads the list, proving the deletion reached the server.
        openDrawerItem(base, "Home");
        Fragment again = openDrawerItem(base, "Activity");
        waitUntil("the empty week", () -> again.getView().findViewById(R.id.iv_no_data_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void editDeletesAStoredAttachment() {
        BaseActivity base = login("manager", "manager123");
        // The manager's rollout activity holds one stored attachment.
        row(openActivityList(base, "Prepare the rollout plan"), "Prepare the rollout plan").findViewById(R.id.ibtn_single_log_edit).performClick();
        EditViewCrmActivityLogActivity edit = start(base, EditViewCrmActivityLogActivity.class);
        assertEquals("rollout-plan.xlsx", attachmentNames(edit));

        attachmentRow(edit).findViewById(R.id.ibtn_attachment_remove).performClick();
        // Removing a stored attachment asks for confirmation and then reports success.
        confirm("Are you sure you want to delete this attachment?");
        confirm("Attachment deleted successfully.");
        assertEquals("", attachmentNames(edit));

        // The view page opened after a reload confirms the attachment was deleted on the server.
        row(reopenActivityList(base, "Prepare the rollout plan"), "Prepare the rollout plan").findViewById(R.id.ibtn_single_log_view_details).performClick();
        assertEquals("", attachmentNames(start(base, EditViewCrmActivityLogActivity.class)));
    }

    // ---- helpers

    /** Opens the drawer's Activity page and waits until a row holding this text shows. */
    private static Fragment openActivityList(BaseActivity base, String rowText) {
        Fragment page = openDrawerItem(base, "Activity");
        // The named row is waited for because the list is filled after a server reply.
        waitUntil("the row " + rowText, () -> row(page, rowText) != null);
        return page;
    }

    /** Leaves the Activity page for Home and comes back to it, which loads the list again. */
    private static Fragment reopenActivityList(BaseActivity base, String rowText) {
        // Going to Home first forces the Activity page to be created again and fetch its list
        // anew.
        openDrawerItem(base, "Home");
        return openActivityList(base, rowText);
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_crm_activity_list);
    }

    /** The day log row whose description holds this text, or null. */
    private static View row(Fragment page, String text) {
        // Returns the first matching row when several descriptions hold the text.
        List<View> rows = rows(page, text);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static List<View> rows(Fragment page, String text) {
        // Lays the day list out so each day's nested log list exists as a child before it is
        // scanned.
        RecyclerView days = list(page);
        layOut(days, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            RecyclerView logs = days.getChildAt(i).findViewById(R.id.rv_activity_daily_log);
            for (int j = 0; j < logs.getChildCount(); j++)
                if (text(logs.getChildAt(j), R.id.tv_single_log_desc).contains(text)) rows.add(logs.getChildAt(j));
        }
        return rows;
    }

    /** The Monday to Sunday week holding this day, as the page shows it ("05 Feb - 11 Feb"). */
    private static String week(LocalDate day) {
        // Monday maps to itself and Sunday back six days, so every day of a week gives the same
        // label.
        LocalDate monday = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH);
        return monday.format(format) + " - " + monday.plusDays(6).format(format);
    }

    private static void pickDate(View opener, Calendar date) {
        // Calendar months count from 0, so one is added for LocalDate.
        pickDate(opener, LocalDate.of(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)));
    }

    /** Opens a drop-down and taps the entry with this text (the list's item click, as a tap does). */
    private static void pick(Activity activity, int id, String label) {
        AutoCompleteTextView field = activity.findViewById(id);
        ListAdapter items = field.getAdapter();
        int position = -1;
        // The loop keeps overwriting position, so the last entry with this label wins; -1 remains
        // if none matches.
        for (int i = 0; i < items.getCount(); i++) if (label.equals(String.valueOf(items.getItem(i)))) position = i;
        assertTrue(label, position >= 0);
        field.showDropDown();
        idle();
        // Committing a completion at the entry's position runs the list's item click, as a tap on
        // the open drop-down does.
        field.onCommitCompletion(new CompletionInfo(0, position, label));
        idle();
        assertEquals(label, field.getText().toString());
    }

    /** Adds a real file of this size through the file picker, answered with its file:// Uri. */
    private static void attach(Activity activity, String name, long size) throws Exception {
        // A fresh temporary directory keeps the file under its exact name.
        File file = new File(Files.createTempDirectory("crm").toFile(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write("notes".getBytes());
            // setLength grows the file past the five written bytes to the requested size, so the
            // size check sees the full length.
            out.setLength(size);
        }
        file.deleteOnExit();
        // Grants storage permissions so the attach button opens the picker rather than asking for
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_attach_doc).performClick();
        // Takes the intent the button started for a result and answers it with RESULT_OK and the
        // file's Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private static View attachmentRow(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_attachment_list);
        layOut(rv, 1920);
        // Returns the first attachment row, or null when the list is empty.
        return rv.getChildAt(0);
    }

    /** The names in the attachment list, comma separated. */
    private static String attachmentNames(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_attachment_list);
        layOut(rv, 1920);
        StringBuilder names = new StringBuilder();
        // Joins the names with commas and no spaces; an empty list gives "".
        for (int i = 0; i < rv.getChildCount(); i++) names.append(i > 0 ? "," : "").append(text(rv.getChildAt(i), R.id.tv_attachment_name));
        return names.toString();
    }
}
