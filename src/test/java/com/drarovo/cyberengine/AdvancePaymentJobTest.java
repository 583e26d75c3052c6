/*
 * Robolectric tests that drive the advance payment screens through their views, the way a user
 * would: log in, open drawer pages, pick values from popup lists and the purpose check list,
 * submit, then read the rows shown in My requests or the approval list. Approval tests finish by
 * logging out and back in as the requester to see the effect from the other side. The tests expect
 * requests APR-0001 and APR-0002 to exist already, so the first new request is APR-0003 and the
 * next APR-0004. A @Before step resets the page's static field so no test sees the page of the one
 * before.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.AdvancePaymentManagement.AdvancePaymentManagementFragment;
import com.drarovo.cyberengine.AdvancePaymentManagement.AdvancePaymentRequestForm;
import com.drarovo.cyberengine.AdvancePaymentManagement.AllAppovalAdvancePaymentList;
import com.drarovo.cyberengine.AdvancePaymentManagement.MyAdvancePaymentRequestList;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.activity.LoginActivity;
import com.drarovo.cyberengine.utilities.MultiSelectionSpinner;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Jobs: advance payment request (new, draft), my advance payment requests (remarks, edit draft), approval. */
public class AdvancePaymentJobTest extends AppTestBase {

    /** The page keeps its instance in a static field (newInstance()); each test starts as a fresh process would. */
    @Before
    public void forgetThePageOfTheLastTest() throws Exception {
        // getDeclaredField finds the field by its exact name; renaming it in the page class breaks
        // every test here with NoSuchFieldException.
        Field page = AdvancePaymentManagementFragment.class.getDeclaredField("fragment");
        page.setAccessible(true);
        // setAccessible lets the write succeed whatever the field's access, and the null target is
        // how reflection writes a static field.
        page.set(null, null);
    }

    /**
     * A submit both resets the form, shown by the project field going back to "Select", and adds a
     * row at the first approval stage.
     */
    @Test
    public void newRequestIsSubmittedAndListedAsForwarded() {
        BaseActivity base = login("member", "member123");
        View form = openForm(base);
        fillForm(form, "1200");
        form.findViewById(R.id.findMyPayment).performClick();
        waitForDialog("Advance payment request submitted successfully.");
        assertEquals("Select", text(form, R.id.projectCode_DD));

        View row = myRequests(base, "APR-0003");
        assertEquals("Forward To Office Manager", text(row, R.id.current_status));
        // The cause text is " [ type ] " followed by the purposes joined with ", ", with a leading
        // space; the typed amount 1200 comes back as 1200.0, so the row shows the amount as a
        // decimal.
        assertEquals(" [ Travel Advance ] Ticket, Hotel", text(row, R.id.causeItem));
        assertEquals("₹ 1200.0", text(row, R.id.request_amount));
    }

    @Test
    public void draftIsSavedThenEditedAndSubmittedFromMyRequests() {
        BaseActivity base = login("member", "member123");
        View newForm = openForm(base);
        fillForm(newForm, "900");
        newForm.findViewById(R.id.saveAsDraft).performClick();
        waitForDialog("Advance payment request saved as draft.");

        View row = myRequests(base, "APR-0003");
        assertEquals("Draft", text(row, R.id.current_status));
        row.findViewById(R.id.remarks_request).performClick();
        // The remarks sheet lists the request's history; row 0 is the draft entry carrying the
        // remark typed in fillForm and the requester's name.
        View remark = row(waitForSheet(R.id.advance_payment_remarksList), 0);
        assertEquals("Draft", text(remark, R.id.actionTV));
        assertEquals("Client visit", text(remark, R.id.remarkStv));
        assertEquals("Ravi Kumar", text(remark, R.id.remarksBYTV));

        row.findViewById(R.id.edit_request).performClick();
        // Edit swaps the form into the page's container, so the idle lets that transaction finish
        // before the form is looked up.
        idle();
        View form = openFormView(base);
        assertEquals("PRJ-011 - Smart Meter Rollout", text(form, R.id.projectCode_DD));
        assertEquals("Kolkata", text(form, R.id.selectCurrentLocation));
        assertEquals("Travel Advance", text(form, R.id.advancedTypeDD));
        assertEquals("900.0", text(form, R.id.amount_of_advance_paymentED));
        MultiSelectionSpinner purposes = form.findViewById(R.id.purpose_of_advanceMS);
        // The purpose list loads after the type is set; waiting for Local Conveyance, a Travel
        // Advance purpose the draft did not pick, shows the full list is there before the draft's
        // own ticks are checked.
        waitUntil("the purposes of the draft's type", () -> purposeChoices(purposes).contains("Local Conveyance"));
        assertEquals("Ticket, Hotel", purposes.getSelectedItemsAsString());
        ((EditText) form.findViewById(R.id.amount_of_advance_paymentED)).setText("950");
        form.findViewById(R.id.findMyPayment).performClick();
        waitForDialog("Advance payment request submitted successfully.");

        // The next request made in the same form is a new one, with only its own purposes.
        choose(form.findViewById(R.id.projectCode_DD), "PRJ-012 - Pole Survey");
        choose(form.findViewById(R.id.selectCurrentLocation), "Kolkata");
        choose(form.findViewById(R.id.advancedTypeDD), "Travel Advance");
        tick(purposes, "Local Conveyance");
        ((EditText) form.findViewById(R.id.amount_of_advance_paymentED)).setText("300");
        ((EditText) form.findViewById(R.id.remarksED)).setText("Auto fare");
        // Counting shown dialogs first lets the wait below catch whatever answer comes next
        // without knowing its text; this must follow tick, because reading the check list also
        // adds dialogs to that list.
        int shown = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.findMyPayment).performClick();
        waitUntil("the answer", () -> ShadowDialog.getShownDialogs().size() > shown);
        assertEquals(" [ Travel Advance ] Local Conveyance", text(myRequests(base, "APR-0004"), R.id.causeItem));

        // APR-0003 is checked last to show the edit updated the draft in place: it left Draft, and
        // the amount is 950 rather than 900.
        row = myRequests(base, "APR-0003");
        assertEquals("Forward To Office Manager", text(row, R.id.current_status));
        assertEquals("₹ 950.0", text(row, R.id.request_amount));
        assertEquals(" [ Travel Advance ] Ticket, Hotel", text(row, R.id.causeItem));
    }

    @Test
    public void approverApprovesWithAnAmountAndTheRequesterSeesTheNextStage() {
        BaseActivity manager = login("manager", "manager123");
        RecyclerView list = approvalList(manager);
        View row = row(list, 0);
        assertEquals("APR-0001", text(row, R.id.request_no));
        row.findViewById(R.id.accept_request).performClick();
        // The approve action opens a sheet, which is then the latest dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.amountEt)).setText("4000");
        ((EditText) sheet.findViewById(R.id.remarksEt)).setText("Approved for the site visit");
        // For this approver the plain submit action is hidden, leaving only the send-to-director
        // action.
        assertEquals(View.GONE, sheet.findViewById(R.id.submitTv).getVisibility());
        sheet.findViewById(R.id.approveAndSendToDirectorTv).performClick();
        confirm("Are you sure you want to approve this Advance Payment?");
        waitUntil("the approval", () -> "Advance payment request approved successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for 0 rows means APR-0001 must be the manager's only pending request; an
        // approved request leaves the list.
        waitUntil("the list to drop the request", () -> list.getAdapter().getItemCount() == 0);

        View mine = myRequests(switchUser(manager, "member"), "APR-0001");
        assertEquals("Forward To Director", text(mine, R.id.current_status));
        // The requester's row shows the amount the approver typed (4000) as the approved amount,
        // beside the requested one.
        assertEquals("₹ 4000.0", text(mine, R.id.approved_amount));
    }

    @Test
    public void requestFormRefusesMissingInput() {
        View form = openForm(login("member", "member123"));
        // The purpose field refuses to open until an advance type is chosen.
        form.findViewById(R.id.purpose_of_advance).performClick();
        assertTrue(dialogShown("Please Select Advanced Type"));
        form.findViewById(R.id.findMyPayment).performClick();
        // An empty submit lists every missing field in one dialog, one line each in form order;
        // some lines keep a trailing space before the line break, and the expected text must match
        // exactly.
        assertTrue(dialogShown("Please Select Project Code\nPlease Select Current Location\nPlease Enter Advanced Type\n"
                + "Please Select Purpose Of Advance \nPlease Give Amount Of Advance Payment \nPlease Enter Remarks\n"));
        // With everything but the amount filled, saving a draft still demands the amount.
        fillForm(form, "");
        form.findViewById(R.id.saveAsDraft).performClick();
        assertTrue(dialogShown("Please Give Amount Of Advance Payment \n"));
    }

    @Test
    public void myRequestsSearchNeedsBothDates() {
        BaseActivity base = login("member", "member123");
        myRequests(base, "APR-0002");
        View list = base.getSupportFragmentManager().findFragmentById(R.id.containerAdvancePayment).getView();
        list.findViewById(R.id.clearFilter).performClick();
        assertEquals("Has Been Successfully Cleared", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.findMyPayment).performClick();
        assertEquals("Please select start date", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.startDateTV).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        list.findViewById(R.id.findMyPayment).performClick();
        assertEquals("Please select end date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void approvalNeedsAValidAmountAndRemarksAndRejectSetsTheRejectedStage() {
        BaseActivity manager = login("manager", "manager123");
        RecyclerView list = approvalList(manager);
        row(list, 0).findViewById(R.id.accept_request).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View approve = sheet.findViewById(R.id.approveAndSendToDirectorTv);
        approve.performClick();
        // The checks run in a fixed order: a positive amount first, then an amount no greater than
        // the one requested, then remarks; each test input gets past exactly one of them.
        assertTrue(dialogShown("Amount must be greater than 0"));
        ((EditText) sheet.findViewById(R.id.amountEt)).setText("6000");
        approve.performClick();
        assertTrue(dialogShown("Input amount should not be greater than requested amount"));
        ((EditText) sheet.findViewById(R.id.amountEt)).setText("5000");
        approve.performClick();
        assertTrue(dialogShown("Please give remarks"));
        // Dismissing the sheet makes the reject dialog opened next the latest one.
        sheet.dismiss();

        row(list, 0).findViewById(R.id.reject_request).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        // In the reject dialog the remarks_request view is the submit action; it first demands a
        // remark.
        reject.findViewById(R.id.remarks_request).performClick();
        assertTrue(dialogShown("Please give remark"));
        ((EditText) reject.findViewById(R.id.enterRemarksED)).setText("No site visit planned");
        reject.findViewById(R.id.remarks_request).performClick();
        confirm("Are You want to reject this Advance Payment ?");
        waitUntil("the rejection", () -> "Advance payment request rejected.".equals(ShadowToast.getTextOfLatestToast()));

        View mine = myRequests(switchUser(manager, "member"), "APR-0001");
        assertEquals("Rejected By Office Manager", text(mine, R.id.current_status));
        // A rejected request can no longer be edited by its requester.
        assertFalse(mine.findViewById(R.id.edit_request).isEnabled());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the drawer's Advance Payment Request page and returns its form. */
    private static View openForm(BaseActivity base) {
        // openDrawerItem returns the page fragment the drawer item shows.
        Fragment page = openDrawerItem(base, "Advance Payment Request");
        assertTrue(page instanceof AdvancePaymentManagementFragment);
        return openFormView(base);
    }

    private static View openFormView(BaseActivity base) {
        // Lets pending fragment transactions run so the container holds the form.
        idle();
        Fragment form = base.getSupportFragmentManager().findFragmentById(R.id.containerAdvancePayment);
        assertTrue(form instanceof AdvancePaymentRequestForm);
        return form.getView();
    }

    /** Picks project, location, advance type and two purposes, and types the amount and remarks. */
    private static void fillForm(View form, String amount) {
        choose(form.findViewById(R.id.projectCode_DD), "PRJ-011 - Smart Meter Rollout");
        choose(form.findViewById(R.id.selectCurrentLocation), "Kolkata");
        choose(form.findViewById(R.id.advancedTypeDD), "Travel Advance");
        tick(form.findViewById(R.id.purpose_of_advanceMS), "Ticket", "Hotel");
        ((EditText) form.findViewById(R.id.amount_of_advance_paymentED)).setText(amount);
        ((EditText) form.findViewById(R.id.remarksED)).setText("Client visit");
    }

    /** Taps a DropdownPopup field until its list has loaded, then taps the item with this title. */
    private static void choose(View field, String title) {
        // The popup shown before tapping marks the baseline, so only a newly opened popup counts.
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        waitUntil("the list for " + title, () -> {
            // The field is tapped again only while no new popup has appeared, since a tap before
            // its list has loaded opens nothing; once it opens, it is not tapped again.
            if (ShadowPopupMenu.getLatestPopupMenu() == before) field.performClick();
            return ShadowPopupMenu.getLatestPopupMenu() != before;
        });
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                // The item is chosen by calling the popup's click listener directly, as
                // Robolectric shows no real menu to tap.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                idle();
                return;
            }
        }
        // Reached when the popup holds no item with this exact title.
        fail("no item " + title);
    }

    /** Checks these purposes in the spinner's check list, once the purposes of the chosen type have loaded. */
    private static void tick(MultiSelectionSpinner spinner, String... names) {
        // More than one choice offered is taken here as the sign that the chosen type's purposes
        // have loaded.
        waitUntil("the purposes", () -> purposeChoices(spinner).size() > 1);
        spinner.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Items are clicked by their index in the dialog's list, so each name must match an
        // offered purpose exactly.
        for (String name : names) shadowOf(dialog).clickOnItem(purposeChoices(dialog).indexOf(name));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The spinner's text must be the ticked names joined with ", " in the order given, so
        // callers pass names in list order.
        assertEquals(String.join(", ", names), spinner.getSelectedItemsAsString());
    }

    /** The items the spinner's check list offers (opened and closed again). */
    private static List<String> purposeChoices(MultiSelectionSpinner spinner) {
        spinner.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The check list is opened only to read it and is dismissed at once; its items stay
        // readable after dismissal.
        dialog.dismiss();
        return purposeChoices(dialog);
    }

    private static List<String> purposeChoices(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems()) items.add(item.toString());
        return items;
    }

    /** Switches the advance payment page to My requests and returns the row of this request. */
    private static View myRequests(BaseActivity base, String number) {
        Fragment page = openDrawerItem(base, "Advance Payment Request");
        ((BottomNavigationView) page.getView().findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.request_list);
        idle();
        Fragment list = base.getSupportFragmentManager().findFragmentById(R.id.containerAdvancePayment);
        assertTrue(list instanceof MyAdvancePaymentRequestList);
        RecyclerView rv = list.getView().findViewById(R.id.advanceList);
        // Waits until the list has loaded at least one row, then scans for the wanted number.
        waitUntil("my requests", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (number.equals(text(row, R.id.request_no))) return row;
        }
        // Fails the test when no row carries the number.
        throw new AssertionError("no row " + number);
    }

    /** Logs out through the drawer and logs in as another user (password = name + "123"). */
    private BaseActivity switchUser(BaseActivity base, String user) {
        openDrawerItem(base, "Logout");
        confirm("Do you want to Logout?");
        // Logout must launch the login screen next before the new login is attempted.
        assertEquals(LoginActivity.class.getName(), shadowOf(base).getNextStartedActivity().getComponent().getClassName());
        return login(user, user + "123");
    }

    private static RecyclerView approvalList(BaseActivity base) {
        Fragment page = openDrawerItem(base, "Advance Payment Request Approval");
        assertTrue(page instanceof AllAppovalAdvancePaymentList);
        RecyclerView rv = page.getView().findViewById(R.id.ApprovaladvanceList);
        // Waits for at least one pending request before callers read row 0.
        waitUntil("the approval list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private static RecyclerView waitForSheet(int listId) {
        // Waits until the newest dialog holds the given list, which tells the sheet apart from any
        // earlier dialog.
        waitUntil("the sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(listId) != null);
        return ShadowDialog.getLatestDialog().findViewById(listId);
    }
}
