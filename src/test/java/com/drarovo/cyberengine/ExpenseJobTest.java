/*
 * Drives the Check My Expense Status screen as a member and as an accounts user. `openScreen` logs
 * in, picks the drawer item, takes the activity it started and waits for loading to end.
 * `openFilter` taps the filter button, takes the newest bottom sheet and waits until its three
 * dropdowns have adapters. `apply` presses Apply, waits again and compares the count label. A
 * showing `AlertDialog` with no message is treated as a call still in progress, so every step
 * after a tap goes through `waitForAnswers` before any text is read.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.csce247_check_my_expense.CheckMyExpenseStatusActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Job: Check My Expense Status - the user's expenses with their stages, filters, details and days-ago history. */
public class ExpenseJobTest extends AppTestBase {

    @Test
    public void expensesOfTheLastMonthWithTheirHistory() {
        CheckMyExpenseStatusActivity screen = openScreen("member", "member123");
        Dialog filter = openFilter(screen);
        // The start date is set 30 days back, so only expenses dated within the last month are
        // counted; the test expects two of them.
        pickDate(filter.findViewById(R.id.startDateTv), LocalDate.now().minusDays(30));
        apply(screen, filter, "Total Count:  2");
        // Totals are compared as whole strings, so the label's format (two spaces after the colon,
        // "Rs." prefix, no trailing ".0" on 1200) is part of what is checked.
        assertEquals("Total Amount:  Rs. 1650.5", text(screen, R.id.totalAmountTv));
        assertEquals("Total Amount Approved:  Rs. 1200", text(screen, R.id.totalApprovedAmpuntTv));
        View first = row(screen.findViewById(R.id.expenseStatusRv), 0);
        assertEquals("TK-1001", text(first, R.id.tokenNoTv));
        assertEquals("Approved By Office Manager", text(first, R.id.statusTv));
        assertEquals("1200", text(first, R.id.submittedAmountTv));

        // The details link opens a bottom sheet; `latest` picks the newest `BottomSheetDialog`,
        // which is the filter sheet's successor here, not the filter itself.
        first.findViewById(R.id.detailsTv).performClick();
        Dialog details = latest(BottomSheetDialog.class);
        assertEquals("Travel", text(details, R.id.typeOfBillTv));
        assertEquals("10", text(details, R.id.daysAgoTv));

        first.findViewById(R.id.daysAgoTv).performClick();
        // A progress dialog can be the latest dialog at first, so the wait holds until the latest
        // one actually contains the pending-days view.
        waitUntil("the history", () -> ShadowDialog.getLatestDialog().findViewById(R.id.actionPendingDaysTv) != null);
        Dialog history = ShadowDialog.getLatestDialog();
        assertEquals("Action pending with accounts : 5 days", text(history, R.id.actionPendingDaysTv));
        // Row 2 is the third history step, the Office Manager approval, which lasted 3 days.
        View last = row(history.findViewById(R.id.daysAgoRv), 2);
        assertEquals("Approved By Office Manager : Meera Nair", text(last, R.id.withWhomStatusTv));
        assertEquals("3", text(last, R.id.daysCountTv));
    }

    @Test
    public void filtersNarrowTheList() {
        CheckMyExpenseStatusActivity screen = openScreen("member", "member123");
        Dialog filter = openFilter(screen);
        // For a member the department dropdown is disabled, so the list is limited to the member's
        // own department.
        assertFalse("own department only", filter.findViewById(R.id.departmentDropdown).isEnabled());
        pickDate(filter.findViewById(R.id.startDateTv), LocalDate.now().minusDays(30));
        // Combining the start date with the "Forward To Office Manager" status leaves one expense,
        // TK-1002.
        pickItem(filter.findViewById(R.id.statusDropdown), "Forward To Office Manager");
        apply(screen, filter, "Total Count:  1");
        assertEquals("TK-1002", text(row(screen.findViewById(R.id.expenseStatusRv), 0), R.id.tokenNoTv));

        filter = openFilter(screen);
        // Clear resets the start date back to its placeholder text, so the token number typed next
        // is the only filter in force.
        filter.findViewById(R.id.clearFilterBtn).performClick();
        assertEquals("Select start date", text(filter, R.id.startDateTv));
        ((EditText) filter.findViewById(R.id.tokenNoEt)).setText("TK-1001");
        apply(screen, filter, "Total Count:  1");
        assertEquals("TK-1001", text(row(screen.findViewById(R.id.expenseStatusRv), 0), R.id.tokenNoTv));

        filter = openFilter(screen);
        ((EditText) filter.findViewById(R.id.tokenNoEt)).setText("TK-9999");
        // An unknown token gives a count of 0, and the screen must then show its no-data image.
        apply(screen, filter, "Total Count:  0");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataFoundIv).getVisibility());
    }

    @Test
    public void accountsSeeEveryonesExpensesByDepartment() {
        CheckMyExpenseStatusActivity screen = openScreen("accounts", "accounts123");
        Dialog filter = openFilter(screen);
        // Clearing first removes any date limit, so the accounts user's count of 4 spans all
        // stored expenses, not just the last month.
        filter.findViewById(R.id.clearFilterBtn).performClick();
        apply(screen, filter, "Total Count:  4");

        filter = openFilter(screen);
        // Unlike a member's, the accounts user's department dropdown is enabled; picking
        // Engineering drops the count from 4 to 3.
        assertTrue(filter.findViewById(R.id.departmentDropdown).isEnabled());
        pickItem(filter.findViewById(R.id.departmentDropdown), "Engineering");
        apply(screen, filter, "Total Count:  3");
    }

    /** Logs in, picks the drawer item and opens the screen it starts, once its first list has come. */
    private CheckMyExpenseStatusActivity openScreen(String user, String password) {
        BaseActivity base = login(user, password);
        openDrawerItem(base, "Check My Expense Status");
        CheckMyExpenseStatusActivity screen = start(base, CheckMyExpenseStatusActivity.class);
        // Waiting here means every test can read the first list right after `openScreen` returns.
        waitForAnswers();
        return screen;
    }

    /** Waits until no progress dialog (an alert without a message) is up. */
    private static void waitForAnswers() {
        waitUntil("the server's answers", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only a showing alert without a message blocks the wait; alerts that carry a
                // message, such as errors or confirmations, let it end. `TextUtils.isEmpty` also
                // treats a null message as empty.
                if (d instanceof AlertDialog && TextUtils.isEmpty(shadowOf((AlertDialog) d).getMessage()) && d.isShowing()) return false;
            }
            return true;
        });
    }

    private static Dialog openFilter(CheckMyExpenseStatusActivity screen) {
        screen.findViewById(R.id.filterIBtn).performClick();
        Dialog filter = latest(BottomSheetDialog.class);
        // All three adapters must be set before the sheet is used, because `pickItem` on a
        // dropdown whose list has not arrived would find nothing to pick.
        waitUntil("the filter lists", () -> ((AutoCompleteTextView) filter.findViewById(R.id.typeOfBillDropdown)).getAdapter() != null
                && ((AutoCompleteTextView) filter.findViewById(R.id.departmentDropdown)).getAdapter() != null
                && ((AutoCompleteTextView) filter.findViewById(R.id.statusDropdown)).getAdapter() != null);
        return filter;
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        T found = null;
        // Shown dialogs are scanned in order and each match overwrites `found`, so the result is
        // the newest dialog of that type, or null if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) found = type.cast(d);
        return found;
    }

    private static void apply(CheckMyExpenseStatusActivity screen, Dialog filter, String count) {
        filter.findViewById(R.id.applyBtn).performClick();
        waitForAnswers();
        // The count is compared verbatim, for example "Total Count:  2" with two spaces after the
        // colon.
        assertEquals(count, text(screen, R.id.totalCountTv));
    }
}
