/*
 * Exercises assigning members to projects and tasks and removing them through the two drawer
 * pages, each test logged in as the manager. Every action goes through the same helpers: choose
 * fills an AutoCompleteTextView from its drop-down, select sets a spinner once its list holds the
 * wanted label, and pickEmployee sets department, then band, then employee in that order, since
 * each choice sends a request for the lists that follow. members polls the page's list until it
 * holds an exact count, which is how tests wait for the server after an assignment or removal.
 * Spinner labels are read from the row views the adapter builds.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.fragment.AssignProjectMemberFragment;
import com.drarovo.cyberengine.fragment.AssignTaskMemberFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs: assign a member to a project or to a task, see the assigned members, remove one. */
public class AssignMemberJobTest extends AppTestBase {

    @Test
    public void assignsAnEmployeeToAProject() {
        View page = projectPage();
        choose(page.findViewById(R.id.projectActv), "PRJ-011");
        // Waiting for the project's two existing members makes sure its data has arrived before
        // the employee fields are set.
        members(page, 2);
        pickEmployee(page, R.id.spinner_band_spinner, "Field Operations", "B2", "Tara Singh");
        page.findViewById(R.id.assign_project_button).performClick();
        confirm("Are you sure you want to assign this member to selected project?");
        waitForDialog("Member successfully assigned to project");
        RecyclerView members = members(page, 3);
        // The new member is added after the two existing ones, so it is the row at position 2.
        assertEquals("Tara Singh", rowText(members, 2, R.id.employee_name));
        assertEquals("Field Operations", rowText(members, 2, R.id.department));
        // After a successful assignment the employee spinner is back at its prompt entry.
        assertEquals("Select Employee", selected(page.findViewById(R.id.employee_name_spinner)));
    }

    @Test
    public void removesAMemberFromAProject() {
        View page = projectPage();
        AutoCompleteTextView project = page.findViewById(R.id.projectActv);
        choose(project, "PRJ-012");
        RecyclerView members = members(page, 2);
        assertEquals("Ravi Kumar", rowText(members, 0, R.id.employee_name));
        // The remove icon is inside the row, so row() lays the list out first and the icon itself
        // is tapped, not the row.
        row(members, 0).findViewById(R.id.iv_remove_project_member_rl).performClick();
        confirm("Are you sure? You want to remove this member from the project");
        waitForDialog("Member removed from the project successfully.");
        // The list shown is updated in place after the removal: the remaining member moves up to
        // row 0.
        assertEquals("Meera Nair", rowText(members, 0, R.id.employee_name));
        // Picking the project again asks the server, which no longer has the member either.
        choose(project, "PRJ-012");
        assertEquals("Meera Nair", rowText(members(page, 1), 0, R.id.employee_name));
    }

    @Test
    public void projectAssignmentAsksForEachFieldAndRefusesAnExistingMember() {
        View page = projectPage();
        View assign = page.findViewById(R.id.assign_project_button);
        // Each tap with a field still empty shows one message for the first missing field, in the
        // order project, department, band, employee; filling that field moves the message on to
        // the next one.
        assign.performClick();
        assertTrue(dialogShown("Please select project"));
        choose(page.findViewById(R.id.projectActv), "PRJ-011");
        assign.performClick();
        assertTrue(dialogShown("Please select department"));
        select(page.findViewById(R.id.department_spinner), "Engineering");
        assign.performClick();
        assertTrue(dialogShown("Please select band"));
        select(page.findViewById(R.id.spinner_band_spinner), "B3");
        assign.performClick();
        assertTrue(dialogShown("Please select Employee"));
        select(page.findViewById(R.id.employee_name_spinner), "Ravi Kumar");
        assign.performClick();
        confirm("Are you sure you want to assign this member to selected project?");
        // The chosen employee is already on this project, so the server refuses and the list keeps
        // its two rows.
        waitForDialog("Employee already exists in this Project");
        members(page, 2);
    }

    @Test
    public void assignsAProjectMemberToATaskAndRemovesOne() {
        View page = taskPage("PRJ-011", "Meter Installation");
        assertEquals("Ravi Kumar", rowText(members(page, 1), 0, R.id.employee_name));
        // The same pickEmployee path is used, with the task page's own band spinner id, followed
        // by the task confirmation.
        assignToTask(page, "Engineering", "B2", "Meera Nair");
        waitForDialog("Task Member Successfully Assigned.");
        RecyclerView members = members(page, 2);
        assertEquals("Meera Nair", rowText(members, 1, R.id.employee_name));
        // On the task page the project_code_value cell of a member row shows the task name.
        assertEquals("Meter Installation", rowText(members, 1, R.id.project_code_value));

        row(members, 0).findViewById(R.id.iv_remove_project_member_rl).performClick();
        confirm("Are you sure? You want to remove this member from the project");
        members = members(page, 1);
        // This removal is reported by a toast, read only after the list has shrunk so the server's
        // answer has arrived.
        assertEquals("Task member removed successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Meera Nair", rowText(members, 0, R.id.employee_name));
    }

    @Test
    public void taskAssignmentRefusals() {
        View page = taskPage("PRJ-011", "Meter Installation");
        // A null employee stops after the band; for this department and band the page finds no
        // employee and reports it in a toast.
        pickEmployee(page, R.id.band_spinner, "Field Operations", "B2", null);
        waitUntil("the no-employee message", () ->
                "No employee is available from this band and department For this project".equals(ShadowToast.getTextOfLatestToast()));
        assignToTask(page, "Engineering", "B3", "Ravi Kumar");
        waitForDialog("Employee already exists in this Project");

        // The same page is switched to another project and task, where the server refuses the
        // assignment for lack of a unit based expense.
        chooseTask(page, "PRJ-012", "Pole Tagging");
        assignToTask(page, "Engineering", "B2", "Meera Nair");
        waitForDialog("Can not assign manpower as in task plan unit based expense not found.");
    }

    private View projectPage() {
        AssignProjectMemberFragment page = (AssignProjectMemberFragment) openDrawerItem(login("manager", "manager123"), "Assign Project Member");
        return page.getView();
    }

    private View taskPage(String project, String task) {
        AssignTaskMemberFragment page = (AssignTaskMemberFragment) openDrawerItem(login("manager", "manager123"), "Assign Task Member");
        // Project first, then task, so each test starts on a page already showing the chosen
        // task's members.
        chooseTask(page.getView(), project, task);
        return page.getView();
    }

    private static void chooseTask(View page, String project, String task) {
        choose(page.findViewById(R.id.projectAutoCompleteTextView), project);
        choose(page.findViewById(R.id.TaskAutoCompleteTextView), task);
    }

    private static void assignToTask(View page, String department, String band, String employee) {
        pickEmployee(page, R.id.band_spinner, department, band, employee);
        page.findViewById(R.id.assign_task_button).performClick();
        confirm("Are you sure? You want to assign this member to the Task");
    }

    private static void pickEmployee(View page, int bandSpinner, String department, String band, String employee) {
        select(page.findViewById(R.id.department_spinner), department);
        select(page.findViewById(bandSpinner), band);
        // A null employee leaves the employee spinner untouched, for cases where its list is
        // expected to be empty.
        if (employee != null) select(page.findViewById(R.id.employee_name_spinner), employee);
    }

    /** Picks a suggestion from the drop-down of an AutoCompleteTextView, as a tap on it does. */
    private static void choose(AutoCompleteTextView field, String text) {
        // Suggestions come from the server, so this waits until the wanted text is in the adapter
        // before opening the drop-down.
        waitUntil("the suggestion " + text, () -> indexOf(field.getAdapter(), text) >= 0);
        field.requestFocus();
        field.showDropDown();
        int position = indexOf(field.getAdapter(), text);
        // The click goes to the popup's list view as a real tap does, so the field's own item
        // listener runs and sets the text; the id passed equals the position.
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, position, position);
        idle();
        assertEquals(text, field.getText().toString());
    }

    private static int indexOf(ListAdapter adapter, String text) {
        // String.valueOf matches items by their string form, so adapters holding objects work; a
        // missing adapter counts as not found, returning -1.
        if (adapter != null) for (int i = 0; i < adapter.getCount(); i++) if (text.equals(String.valueOf(adapter.getItem(i)))) return i;
        return -1;
    }

    private static void select(Spinner spinner, String text) {
        int[] position = {-1};
        // The index is stored from inside the wait, so the position found when the label appeared
        // is the one selected.
        waitUntil(text + " in the list", () -> (position[0] = spinnerIndex(spinner, text)) >= 0);
        // A spinner tells its listener once, on its next layout (the next frame). Robolectric would also call it at once
        // from setSelection, and the second call would send a second request for the lists that follow.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        spinner.setSelection(position[0]);
        // Idling 100 ms lets the next frame run, which is when the spinner lays out and calls its
        // listener once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Clearing the property restores Robolectric's default for later spinners.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        assertEquals(text, selected(spinner));
    }

    private static int spinnerIndex(Spinner spinner, String text) {
        SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter != null) for (int i = 0; i < adapter.getCount(); i++) if (text.equals(label(adapter, i, spinner))) return i;
        return -1;
    }

    private static String label(SpinnerAdapter adapter, int position, Spinner spinner) {
        // The label is the rack_location_textview inside the view the adapter builds for that
        // position, so the view is built to read it rather than using getItem.
        return ((TextView) adapter.getView(position, null, spinner).findViewById(R.id.rack_location_textview)).getText().toString();
    }

    private static String selected(Spinner spinner) {
        // Rebuilds the view for the selected position to read the label it shows.
        return label(spinner.getAdapter(), spinner.getSelectedItemPosition(), spinner);
    }

    private static RecyclerView members(View page, int rows) {
        RecyclerView rv = page.findViewById(R.id.emp_list_rv);
        // An exact count, so a call right after an assignment or removal waits until the list
        // reflects it.
        waitUntil(rows + " assigned members", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }
}
