/*
 * Covers the MPQ achieved % page, a unit based payment report. `openReport` picks the drawer item
 * and waits until the default report has filled the total label and the project list has an
 * adapter. A test then sets a date range with `pickDateShown` or a project, taps Find and waits on
 * both the range label and the total, so values left from the earlier report are never read. The
 * nested lists are reached row by row: one row per project, each holding its own task list.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.fragment.UnitBasedEmployeePayment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Job: MPQ achieved % - the unit based payment report for a date range, per project and task. */
public class MpqJobTest extends AppTestBase {

    /**
     * Two-digit day, two-digit month and four-digit year separated by slashes; both the date
     * fields and the range label use this form.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Test
    public void reportForAWeekShowsTheApprovedUnitsAndTheirPay() {
        View page = openReport(login("member", "member123"));
        LocalDate weekAgo = LocalDate.now().minusDays(7), today = LocalDate.now();
        pickDateShown(page.findViewById(R.id.startDateTV), weekAgo);
        pickDateShown(page.findViewById(R.id.endDateTV), today);
        page.findViewById(R.id.findMyPayment).performClick();

        // The range label reads "start TO end"; waiting on it as well as on the total keeps the
        // test from reading the month report loaded before Find.
        waitUntil("the report", () -> text(page, R.id.mDateSpaneShowTV).equals(weekAgo.format(DAY) + " TO " + today.format(DAY))
                && text(page, R.id.mTotalEarnedAmountTV).equals("Total Earned Amount ₹ 400.0"));
        assertEquals("Percentage Achieved : 8.0%", text(page, R.id.mTotalACHIVED_PERCENTAGE_amountTV));
        View project = row(page.findViewById(R.id.unitpaymentList), 0);
        assertEquals("Pole Survey", text(project, R.id.projectNameActv));
        View task = row(project.findViewById(R.id.childTaskList), 0);
        assertEquals("Pole Counting", text(task, R.id.projectname));
        // The task row shows 10 logged units, 8 approved and 2 rejected, and its ₹ 400 pay matches
        // the page's total earned amount.
        assertEquals("10", text(task, R.id.totalLog));
        assertEquals("8", text(task, R.id.approvedLog));
        assertEquals("2", text(task, R.id.rejectedLog));
        assertEquals("₹ 400", text(task, R.id.taskPaybleamount));
    }

    @Test
    public void projectFilterAndClear() {
        View page = openReport(login("member", "member123"));
        AutoCompleteTextView project = page.findViewById(R.id.projectActv);
        assertEquals("Smart Meter Rollout", project.getAdapter().getItem(0));
        // Setting the text does not by itself select an entry, so the item click listener is
        // called directly with position 0, the Smart Meter Rollout entry checked above.
        project.setText("Smart Meter Rollout");
        project.getOnItemClickListener().onItemClick(null, null, 0, 0);
        page.findViewById(R.id.findMyPayment).performClick();
        // This project has no approved units in range, so the wait needs both the no-data image
        // and a zero total.
        waitUntil("an empty report", () -> page.findViewById(R.id.iv_no_data_found).getVisibility() == View.VISIBLE
                && text(page, R.id.mTotalEarnedAmountTV).equals("Total Earned Amount ₹ 0.0"));

        page.findViewById(R.id.clearFilter).performClick();
        // Clear shows a toast, hides the range label and reloads the report for every date and
        // project, bringing the total back to 400.0.
        assertEquals("Has Been Successfully Cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.mDateSpaneShowTV).getVisibility());
        waitUntil("the report of every date and project", () -> text(page, R.id.mTotalEarnedAmountTV).equals("Total Earned Amount ₹ 400.0"));
    }

    private static View openReport(BaseActivity base) {
        assertTrue(openDrawerItem(base, "MPQ achieved %") instanceof UnitBasedEmployeePayment);
        // The page is the view of whichever fragment now fills the frame container, which is the
        // report fragment asserted just above.
        View page = base.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        waitUntil("the month's report and the projects", () -> !text(page, R.id.mTotalEarnedAmountTV).isEmpty()
                && ((AutoCompleteTextView) page.findViewById(R.id.projectActv)).getAdapter() != null);
        return page;
    }

    /** Picks the date and checks that the field shows it. */
    private static void pickDateShown(View field, LocalDate date) {
        pickDate(field, date);
        // Asserting the shown text right after picking catches a date field that ignored the pick
        // before the report is requested.
        assertEquals(date.format(DAY), ((TextView) field).getText().toString());
    }
}
