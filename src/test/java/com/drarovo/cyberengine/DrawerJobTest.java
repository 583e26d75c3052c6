/*
 * Each test logs in through the shared base class and then reads the navigation drawer's menu for
 * that user. `visibleTitles` walks the `NavigationView` menu in order and keeps only visible
 * entries, so list equality checks both which items are shown and their order. Opening a group
 * header makes its children appear in the same flat list right after it, which is why positions in
 * the list shift after a tap. `groupsOpenAndClose` relies on a header toggling: the first tap
 * shows its children and the second hides them again.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.TextView;

import com.drarovo.cyberengine.activity.BaseActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Job: the drawer built from the user's menu (GetMobPermission), its groups and its version label. */
public class DrawerJobTest extends AppTestBase {

    @Test
    public void theDrawerHoldsOnlyTheUsersItems() {
        BaseActivity base = login("member", "member123");
        // The member sees eleven entries in menu order; group children start hidden, so only heads
        // such as Apply and Settings appear here.
        assertEquals(Arrays.asList("Home", "Attendance History", "Activity", "PO Entry", "Check My Expense Status",
                "Vehicle Usage Request", "MPQ achieved %", "Advance Payment Request", "Apply", "Vehicle Registration", "Settings"), visibleTitles(base));
        // Opening Apply inserts its four children after it. Apply sits at index 8 of the list
        // above, so `subList(8, 14)` covers Apply, its four children and the next head, Vehicle
        // Registration.
        openDrawerItem(base, "Apply");
        assertEquals(Arrays.asList("Apply", "Apply Travel Request", "Travel Request List", "Leave Apply", "Asset Request Details",
                "Vehicle Registration"), visibleTitles(base).subList(8, 14));
        // These titles belong to other users' menus; the assertion expects no drawer item by that
        // title at all, not merely a hidden one.
        for (String other : Arrays.asList("Leave Approval", "Advance Payment Request Approval", "Approve Travel Request", "Asset Approval",
                "Assign Project Member", "Assign Task Member", "Reschedule Billing Approval", "Project Asset Request", "Travel Request Booking"))
            assertNull(other, drawerItem(base, other));
        // The version label is compared verbatim, including the lowercase word and the single
        // space.
        assertEquals("version 5.5", ((TextView) base.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void groupsOpenAndClose() {
        BaseActivity base = login("manager", "manager123");
        // `LinkedHashMap` keeps insertion order, so the groups are tried in the order listed and a
        // failure message names the first group that breaks.
        Map<String, List<String>> groups = new LinkedHashMap<>();
        groups.put("Apply", Arrays.asList("Apply Travel Request", "Travel Request List", "Leave Apply", "Asset Request Details"));
        groups.put("Approval", Arrays.asList("Leave Approval", "Advance Payment Request Approval", "Approve Travel Request", "Asset Approval"));
        groups.put("Assign", Arrays.asList("Assign Project Member", "Assign Task Member"));
        groups.put("Project", Arrays.asList("Reschedule Billing Approval", "Project Asset Request"));
        groups.put("Settings", Arrays.asList("Logout"));
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            // The header itself must be visible before it is tapped; only its children change
            // visibility.
            assertTrue(drawerItem(base, group.getKey()).isVisible());
            openDrawerItem(base, group.getKey());
            assertTrue(group.getKey(), visibleTitles(base).containsAll(group.getValue()));
            // The second tap on the same header closes it. Every child must then be hidden, which
            // also leaves the drawer closed before the next group is tried.
            openDrawerItem(base, group.getKey());
            for (String child : group.getValue()) assertFalse(child, drawerItem(base, child).isVisible());
        }
    }

    private static List<String> visibleTitles(BaseActivity base) {
        Menu menu = ((NavigationView) base.findViewById(R.id.nav_view)).getMenu();
        List<String> out = new ArrayList<>();
        // Hidden items are skipped rather than dropped from the menu, so positions in the returned
        // list count only visible entries.
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) out.add(menu.getItem(i).getTitle().toString());
        return out;
    }
}
