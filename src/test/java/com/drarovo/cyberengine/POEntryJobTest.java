/*
 * Tests the PO Entry screens: a list of the last 7 days with their logged hours, and a day page
 * with projects and their task rows. `openDayList` picks the drawer item, and `currentDayList`
 * waits for the list fragment to hold exactly 7 rows and lays them out. `openDay` taps a day and
 * waits for the day fragment to show the expected number of projects and a filled project
 * dropdown. `taskRow` reaches a task through the nested project and task lists. Tests add rows by
 * picking a project and a subproject, type hours or units, save and confirm, then read the day's
 * "Total logged" text back on the list.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.fragment.POEntryFragment;
import com.drarovo.cyberengine.fragment.POEntryListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job: PO Entry - the last 7 days with their hours; a day's projects and tasks; add, save and delete task rows. */
public class POEntryJobTest extends AppTestBase {

    // Rows of the day list, newest first: 0 is today. The member (Ravi Kumar) attended 1, 2 and 4 days ago.
    private static final int YESTERDAY = 1, TWO_DAYS_AGO = 2, THREE_DAYS_AGO = 3, FOUR_DAYS_AGO = 4;

    @Test
    public void hoursLoggedForATaskAddToTheDay() {
        BaseActivity base = login("member", "member123");
        // Two days ago starts with 6.0 hours logged on one project.
        assertEquals("Total logged 6.0 hours", loggedText(openDayList(base), TWO_DAYS_AGO));

        View day = openDay(base, TWO_DAYS_AGO, 1);
        assertEquals("Smart Meter Rollout", text(day, R.id.tvProjectName));
        pickItem(day.findViewById(R.id.dropdown_project), "Smart Meter Rollout");
        pickItem(day.findViewById(R.id.dropdown_subproject), "Meter Installation");
        // A wide layout pass makes sure the newly added task row has a view holder before
        // `taskRow` looks it up.
        layOut(day, 6000);
        // Meter Installation belongs to the day's existing project, so it joins as the second
        // task, index 1, of project 0.
        View row = taskRow(day, 0, 1);
        assertEquals("Meter Installation", text(row, R.id.tvSubProjectName));
        ((EditText) row.findViewById(R.id.etTotalLoggedHour)).setText("2");
        ((EditText) row.findViewById(R.id.et_log_desc)).setText("Installed 6 meters");
        day.findViewById(R.id.btnSave).performClick();

        confirm("Log details saved successfully.");
        // After saving, the day's total is 6 + 2 = 8.0 hours.
        assertEquals("Total logged 8.0 hours", loggedText(currentDayList(base), TWO_DAYS_AGO));

        day = openDay(base, TWO_DAYS_AGO, 1);
        ((EditText) taskRow(day, 0, 0).findViewById(R.id.etTotalLoggedHour)).setText("5");
        pickItem(day.findViewById(R.id.dropdown_project), "Pole Survey");
        pickItem(day.findViewById(R.id.dropdown_subproject), "Pole Counting");
        // Pole Survey is a second project, so its Pole Counting row sits at project 1, task 0.
        layOut(day, 6000);
        ((EditText) taskRow(day, 1, 0).findViewById(R.id.etUnit)).setText("4");
        day.findViewById(R.id.btnSave).performClick();
        confirm("Log details saved successfully.");
        // Expected 7.0 = 5 typed on the first row + 2 on Meter Installation; the 4 Pole Counting
        // units add no hours. The sum only holds if adding the new project keeps the 5 on the
        // first row.
        assertEquals("hours typed on the first row stay on it", "Total logged 7.0 hours", loggedText(currentDayList(base), TWO_DAYS_AGO));
    }

    @Test
    public void unitsLoggedOnAUnitBasedTaskAreKeptWithoutHours() {
        BaseActivity base = login("member", "member123");
        openDayList(base);
        // Four days ago has attendance but nothing logged, so the day opens with 0 projects.
        View day = openDay(base, FOUR_DAYS_AGO, 0);
        pickItem(day.findViewById(R.id.dropdown_project), "Pole Survey");
        pickItem(day.findViewById(R.id.dropdown_subproject), "Pole Counting");
        layOut(day, 6000);
        View row = taskRow(day, 0, 0);
        // A unit based task hides its hours block, leaving only the unit field.
        assertEquals(View.GONE, row.findViewById(R.id.ll_hours).getVisibility());
        ((EditText) row.findViewById(R.id.etUnit)).setText("5");
        day.findViewById(R.id.btnSave).performClick();
        confirm("Log details saved successfully.");

        currentDayList(base);
        // After saving units, the day reopens with one project whose row keeps the 5 units and
        // still hides hours.
        day = openDay(base, FOUR_DAYS_AGO, 1);
        row = taskRow(day, 0, 0);
        assertEquals("Pole Counting", text(row, R.id.tvSubProjectName));
        assertEquals("5", text(row, R.id.etUnit));
        assertEquals(View.GONE, row.findViewById(R.id.ll_hours).getVisibility());

        pickItem(day.findViewById(R.id.dropdown_project), "Smart Meter Rollout");
        pickItem(day.findViewById(R.id.dropdown_subproject), "Site Survey");
        layOut(day, 6000);
        ((EditText) taskRow(day, 1, 0).findViewById(R.id.etTotalLoggedHour)).setText("25");
        day.findViewById(R.id.btnSave).performClick();
        // Saving must still apply the 0 to 24 hour rule to the hour based row.
        assertTrue("an hour-based task after a unit-based one is held to 24 hours", dialogShown("1. Log hour should be greater than 0. \n2. Total log hour should be in between 0 to 24."));
    }

    @Test
    public void aDayWithAnHourBasedAndAUnitBasedTaskSavesBoth() {
        BaseActivity base = login("member", "member123");
        openDayList(base);
        View day = openDay(base, FOUR_DAYS_AGO, 0);
        pickItem(day.findViewById(R.id.dropdown_project), "Smart Meter Rollout");
        pickItem(day.findViewById(R.id.dropdown_subproject), "Site Survey");
        pickItem(day.findViewById(R.id.dropdown_project), "Pole Survey");
        pickItem(day.findViewById(R.id.dropdown_subproject), "Pole Counting");
        // Site Survey was picked first, so its hour based row is project 0 and the Pole Counting
        // unit row is project 1.
        layOut(day, 6000);
        ((EditText) taskRow(day, 1, 0).findViewById(R.id.etUnit)).setText("6");
        day.findViewById(R.id.btnSave).performClick();
        // The Site Survey row has no hours yet, so saving is refused even though the unit row is
        // filled.
        assertTrue("an hour-based row at 0 hours is refused", dialogShown("1. Log hour should be greater than 0. \n2. Total log hour should be in between 0 to 24."));

        ((EditText) taskRow(day, 0, 0).findViewById(R.id.etTotalLoggedHour)).setText("2");
        day.findViewById(R.id.btnSave).performClick();
        confirm("Log details saved successfully.");
        // Only the hour based row counts, so the total is 2.0 hours; the 6 units do not add to it.
        assertEquals("Total logged 2.0 hours", loggedText(currentDayList(base), FOUR_DAYS_AGO));
        // Both rows were saved, so the day now reopens with two projects.
        day = openDay(base, FOUR_DAYS_AGO, 2);
        assertEquals("Site Survey", text(taskRow(day, 0, 0), R.id.tvSubProjectName));
        assertEquals("2", text(taskRow(day, 0, 0), R.id.etTotalLoggedHour));
        assertEquals("Pole Counting", text(taskRow(day, 1, 0), R.id.tvSubProjectName));
        assertEquals("6", text(taskRow(day, 1, 0), R.id.etUnit));
    }

    @Test
    public void deletingASavedRowTakesItsHoursOffTheDay() {
        BaseActivity base = login("member", "member123");
        openDayList(base);
        View day = openDay(base, TWO_DAYS_AGO, 1);
        taskRow(day, 0, 0).findViewById(R.id.ibtn_delete_subproject).performClick();
        // Confirming removes the day's only row, so the page falls back to its no-data image.
        confirm("Are you sure you want to delete this task? ");
        waitUntil("the row to go", () -> day.findViewById(R.id.iv_no_data_found).getVisibility() == View.VISIBLE);

        base.onBackPressed();
        // With the row gone the total reads "0.0 hour", singular, and the text is compared
        // exactly.
        assertEquals("Total logged 0.0 hour", loggedText(currentDayList(base), TWO_DAYS_AGO));
    }

    @Test
    public void whatADayAllowsToLog() {
        BaseActivity base = login("member", "member123");
        RecyclerView days = openDayList(base);
        // Three days ago has no attendance, so tapping it shows a refusal dialog instead of
        // opening the day.
        days.findViewHolderForAdapterPosition(THREE_DAYS_AGO).itemView.performClick();
        waitForDialog("You attendance is not available for this day. So you are not able to log.");

        View day = openDay(base, YESTERDAY, 2);
        View unitRow = taskRow(day, 1, 0);
        assertEquals("Pole Counting", text(unitRow, R.id.tvSubProjectName));
        // Yesterday's Pole Counting row is partly approved, so its unit field is disabled.
        assertFalse("a partly approved unit row is locked", unitRow.findViewById(R.id.etUnit).isEnabled());
        assertEquals(View.GONE, unitRow.findViewById(R.id.ll_hours).getVisibility());
        assertEquals("an approved row cannot be deleted", View.GONE, taskRow(day, 0, 0).findViewById(R.id.ibtn_delete_subproject).getVisibility());

        pickItem(day.findViewById(R.id.dropdown_project), "Smart Meter Rollout");
        pickItem(day.findViewById(R.id.dropdown_subproject), "Meter Installation");
        // Meter Installation is already on this day, so picking it again only shows a toast.
        assertEquals("Already added.", ShadowToast.getTextOfLatestToast());
        pickItem(day.findViewById(R.id.dropdown_subproject), "Site Survey");
        // Site Survey is already logged and approved, so picking it asks before more hours can be
        // added.
        assertTrue(dialogShown("You have already logged for SITE SURVEY and your logged hours are approved. Do you want to add more hours?"));
    }

    @Test
    public void hoursOutsideZeroTo24AreRefused() {
        BaseActivity base = login("member", "member123");
        openDayList(base);
        View day = openDay(base, TWO_DAYS_AGO, 1);
        ((EditText) taskRow(day, 0, 0).findViewById(R.id.etTotalLoggedHour)).setText("25");
        day.findViewById(R.id.btnSave).performClick();
        assertTrue(dialogShown("1. Log hour should be greater than 0. \n2. Total log hour should be in between 0 to 24."));

        base.onBackPressed();
        // After the refused save, going back shows the day's original 6.0 hours, so nothing
        // reached the server.
        assertEquals("nothing saved", "Total logged 6.0 hours", loggedText(currentDayList(base), TWO_DAYS_AGO));
    }

    private RecyclerView openDayList(BaseActivity base) {
        assertTrue(openDrawerItem(base, "PO Entry") instanceof POEntryListFragment);
        return currentDayList(base);
    }

    /** The day list now on screen, once its rows have come. */
    private static RecyclerView currentDayList(BaseActivity base) {
        // A one-element array lets the wait lambda hand the found list out, since a lambda cannot
        // assign a local variable.
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil("the PO day list", () -> {
            Fragment f = base.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            // While the list fragment is being replaced, the frame may still hold the day fragment
            // or a view-less fragment, so the check returns false and the wait retries.
            if (!(f instanceof POEntryListFragment) || f.getView() == null) return false;
            rv[0] = f.getView().findViewById(R.id.rv_log_date_list);
            // Exactly 7 rows means the last 7 days have all loaded, today at position 0.
            return rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() == 7;
        });
        // Without this layout pass, `findViewHolderForAdapterPosition` could return null for rows
        // that are not yet bound, up to position 6.
        layOut(rv[0], 6000);
        return rv[0];
    }

    private static String loggedText(RecyclerView days, int position) {
        return text(days.findViewHolderForAdapterPosition(position).itemView, R.id.tvLoggedHours);
    }

    /** Taps a day and returns the day's page once its projects and the pick list have come. */
    private static View openDay(BaseActivity base, int position, int projects) {
        Fragment list = base.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The list is looked up again from the current fragment because an earlier `openDay`
        // replaced the view that was on screen before.
        RecyclerView days = list.getView().findViewById(R.id.rv_log_date_list);
        days.findViewHolderForAdapterPosition(position).itemView.performClick();
        View[] day = new View[1];
        waitUntil("the day's projects", () -> {
            Fragment f = base.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (!(f instanceof POEntryFragment) || f.getView() == null) return false;
            day[0] = f.getView();
            RecyclerView rv = day[0].findViewById(R.id.rvLogDetails);
            // When 0 projects are expected, an empty adapter matches before loading ends, so the
            // wait also needs the no-data image.
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == projects
                    && (projects > 0 || day[0].findViewById(R.id.iv_no_data_found).getVisibility() == View.VISIBLE)
                    && ((AutoCompleteTextView) day[0].findViewById(R.id.dropdown_project)).getAdapter() != null;
        });
        // Laying out the whole page binds project rows and their inner task lists so `taskRow`
        // finds them.
        layOut(day[0], 6000);
        return day[0];
    }

    private static View taskRow(View day, int project, int task) {
        RecyclerView projects = day.findViewById(R.id.rvLogDetails);
        // Each project row holds its own task list; the task index counts within that project
        // only.
        RecyclerView tasks = projects.findViewHolderForAdapterPosition(project).itemView.findViewById(R.id.rvSubProjectLogDetails);
        return tasks.findViewHolderForAdapterPosition(task).itemView;
    }
}
