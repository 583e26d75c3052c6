/*
 * Drives the asset approval and project asset request pages end to end, each test logging in as
 * the manager and opening a drawer page through AppTestBase. requestList, openRow and backToList
 * work as a chain: requestList polls until the approval tab shows an exact number of requests,
 * openRow taps a row and starts the detail activity that tap launched, and backToList replays the
 * pause and resume of returning from it so the page loads its list again. Counts of 2 and then 1
 * hold because the server is reset to its seed data before every test.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.activity.AssetAppliedDetailActivity;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.fragment.AssetApprovalFragment;
import com.drarovo.cyberengine.fragment.AssetDataFragment;
import com.drarovo.cyberengine.fragment.AssetRequestByPMFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs: asset approval by the department head (list, details, approve / reject), and the project asset request page. */
public class AssetJobTest extends AppTestBase {

    @Test
    public void departmentHeadApprovesARequestAndTheListFollows() {
        BaseActivity base = login("manager", "manager123");
        assertTrue(openDrawerItem(base, "Asset Approval") instanceof AssetDataFragment);
        // Waiting for the exact count also waits for the list's asynchronous load; reading rows
        // earlier would find no adapter.
        RecyclerView list = requestList(base, 2);
        assertEquals("AR-0001", rowText(list, 0, R.id.tv_request_serial_no));
        assertEquals("Smart Meter Rollout", rowText(list, 0, R.id.tv_project_name));
        assertEquals("Ravi Kumar", rowText(list, 0, R.id.tv_requested_by_name));

        // Row 0 is the first seeded request, so after approving it only the second stays in the
        // list.
        AssetAppliedDetailActivity detail = openRow(base, list, 0);
        assertTrue(((TextView) detail.findViewById(R.id.project_name_tv)).getText().toString().contains("Smart Meter Rollout"));
        RecyclerView items = detail.findViewById(R.id.asset_detail_recyclerview);
        // The detail lists get their adapters only once the server answers, so the count can be
        // read only after this wait.
        waitUntil("the requested assets", () -> items.getAdapter() != null);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("ThinkPad E14", rowText(items, 0, R.id.model_value));
        RecyclerView remarks = detail.findViewById(R.id.previous_remark_value);
        waitUntil("the previous remarks", () -> remarks.getAdapter() != null);
        // A remark row reads requester(date-status):text; the date is matched as a dd/dd/dddd
        // pattern, so any date passes.
        assertTrue(rowText(remarks, 0, R.id.previous_remark_value)
                .matches("Ravi Kumar\\(\\d\\d/\\d\\d/\\d{4}-Pending For Department Head Approval\\):Needed by the installation team"));

        type(detail, R.id.remark_value_et, "Approved for the installation team");
        // The button only opens a confirmation; the request is sent when confirm presses the
        // positive button, and the activity finishing shows the server accepted it.
        detail.findViewById(R.id.approve_btn).performClick();
        confirm("Are You Sure, You want to Approve?");
        waitUntil("the screen to close", detail::isFinishing);
        assertEquals("Asset request approved successfully.", ShadowToast.getTextOfLatestToast());

        // Back on the list, the page asks the server again: only AR-0002 is still waiting.
        backToList(base);
        // Asking for 1 row makes the wait last until the refreshed list replaces the old two rows.
        list = requestList(base, 1);
        assertEquals("AR-0002", rowText(list, 0, R.id.tv_request_serial_no));
    }

    @Test
    public void rejectNeedsAReasonThenRejects() {
        BaseActivity base = login("manager", "manager123");
        openDrawerItem(base, "Asset Approval");
        // Position 1 is the second seeded request, so after the rejection only the first remains.
        AssetAppliedDetailActivity detail = openRow(base, requestList(base, 2), 1);
        EditText remark = detail.findViewById(R.id.remark_value_et);

        detail.findViewById(R.id.reject_btn).performClick();
        // An empty remark stops the reject action at validation: the field gets an error and no
        // confirmation dialog appears.
        assertEquals("Please provide valid reason of rejection", String.valueOf(remark.getError()));
        assertFalse(dialogShown("Are You Sure, You want to Reject?"));

        remark.setText("Tablets are already in stock");
        detail.findViewById(R.id.reject_btn).performClick();
        confirm("Are You Sure, You want to Reject?");
        waitUntil("the screen to close", detail::isFinishing);
        assertEquals("Asset request rejected successfully.", ShadowToast.getTextOfLatestToast());
        backToList(base);
        assertEquals("AR-0001", rowText(requestList(base, 1), 0, R.id.tv_request_serial_no));
    }

    @Test
    public void searchNarrowsTheListAndClearingRestoresIt() {
        BaseActivity base = login("manager", "manager123");
        openDrawerItem(base, "Asset Approval");
        requestList(base, 2);
        EditText search = base.findViewById(R.id.search_editText);
        // The text "Pole" leaves only the second request; clearing it must bring both back.
        search.setText("Pole");
        assertEquals("AR-0002", rowText(requestList(base, 1), 0, R.id.tv_request_serial_no));
        search.setText("");
        requestList(base, 2);
    }

    @Test
    public void projectAssetRequestOpensTheProjectManagersPage() {
        BaseActivity base = login("manager", "manager123");
        Fragment page = openDrawerItem(base, "Project Asset Request");
        assertTrue(page instanceof AssetRequestByPMFragment);
        // The page's first child is its heading, while the action bar carries the drawer item's
        // title.
        assertEquals("Asset Request", ((TextView) ((ViewGroup) page.getView()).getChildAt(0)).getText().toString());
        assertEquals("Project Asset Request", base.getSupportActionBar().getTitle().toString());
    }

    /** The approval tab's list once it shows this many requests. */
    private static RecyclerView requestList(BaseActivity base, int rows) {
        // The one-element array carries the list out of the lambda, which can only capture
        // effectively final locals.
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil(rows + " asset requests", () -> {
            // The list sits in a tab frame inside the page; until that tab's fragment is attached
            // the check returns false and the loop idles again.
            if (!(base.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout) instanceof AssetApprovalFragment)) return false;
            rv[0] = base.findViewById(R.id.rv_asset_approval_list);
            // An equal count, not at least, so the same helper also waits for a list that shrinks
            // from 2 to 1.
            return rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() == rows;
        });
        return rv[0];
    }

    private static AssetAppliedDetailActivity openRow(BaseActivity base, RecyclerView list, int position) {
        row(list, position).performClick();
        AssetAppliedDetailActivity detail = start(base, AssetAppliedDetailActivity.class);
        // A non-empty REQUEST_ID extra shows that the tap passed the chosen request to the detail
        // screen.
        assertFalse(detail.getIntent().getStringExtra("REQUEST_ID").isEmpty());
        return detail;
    }

    /** The detail screen has closed: the drawer screen under it pauses and resumes as the framework does. */
    private static void backToList(BaseActivity base) {
        // Robolectric keeps the controller that built the activity in a private field of its
        // shadow; reading it by reflection lets the test drive lifecycle steps of the activity
        // openBase already built.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(base), "controller");
        controller.pause().resume();
    }
}
