/*
 * Opens the web-page items from the drawer as different seeded users and checks that each lands on
 * BrowserFragment with the right title and a login URL carrying the user name and page title.
 * Leave Apply and Leave Approval first ask for camera and storage permissions, which
 * answerPermissions checks and answers the way the framework would; the other two pages are
 * checked without answering any request. Because Robolectric's WebView only records the URL it is
 * given, shownPage fetches that URL itself to check the page content.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.fragment.BrowserFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Jobs: the web pages Leave Apply, Leave Approval, Asset Request Details and Reschedule Billing Approval. */
public class WebPagesJobTest extends AppTestBase {

    /**
     * The order matters: answerPermissions compares the app's request with this array element by
     * element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String REFUSED = "We need some important permission. Please give all permissions to use this tab.";

    @Test
    public void leaveApplyOpensAfterThePermissionsAreGranted() throws IOException {
        BaseActivity base = login("member", "member123");
        openDrawerItem(base, "Leave Apply");
        // Leave Apply asks with request code 1002 and Leave Approval with 1003.
        answerPermissions(base, 1002, true);
        String page = shownPage(base, "Leave Apply", "member");
        assertTrue(page, page.contains("Casual Leave, 2 day(s) from"));
    }

    @Test
    public void leaveApprovalOpensAfterThePermissionsAreGranted() throws IOException {
        BaseActivity base = login("manager", "manager123");
        openDrawerItem(base, "Leave Approval");
        answerPermissions(base, 1003, true);
        String page = shownPage(base, "Leave Approval", "manager");
        assertTrue(page, page.contains("Ravi Kumar, Casual Leave: Pending"));
    }

    @Test
    public void assetRequestDetailsOpensTheWebPage() throws IOException {
        BaseActivity base = login("member", "member123");
        openDrawerItem(base, "Asset Request Details");
        String page = shownPage(base, "Asset Request Details", "member");
        assertTrue(page, page.contains("AR-0001"));
    }

    @Test
    public void rescheduleBillingApprovalOpensTheWebPage() throws IOException {
        BaseActivity base = login("manager", "manager123");
        openDrawerItem(base, "Reschedule Billing Approval");
        String page = shownPage(base, "Reschedule Billing Approval", "manager");
        assertTrue(page, page.contains("PRJ-011 Smart Meter Rollout"));
    }

    @Test
    public void refusedPermissionsShowTheRetryDialogAndGrantedOnesAreNotAskedAgain() throws IOException {
        BaseActivity base = login("accounts", "accounts123");
        // While the permissions are unanswered, the drawer tap must not switch to the browser
        // page.
        assertFalse(openDrawerItem(base, "Leave Approval") instanceof BrowserFragment);
        answerPermissions(base, 1003, false);
        assertTrue(dialogShown(REFUSED));
        assertFalse(base.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof BrowserFragment);
        // The refused request is kept so the retry button can be shown to make a new request
        // instead of leaving this one last.
        PermissionsRequest refused = shadowOf(base).getLastRequestedPermission();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(refused, shadowOf(base).getLastRequestedPermission());
        answerPermissions(base, 1003, true);
        shownPage(base, "Leave Approval", "accounts");

        // After the grant, opening Leave Apply must not ask again, so the last request stays the
        // same object.
        PermissionsRequest granted = shadowOf(base).getLastRequestedPermission();
        openDrawerItem(base, "Leave Apply");
        assertSame(granted, shadowOf(base).getLastRequestedPermission());
        shownPage(base, "Leave Apply", "accounts");
    }

    /** Checks the request the app made, then answers it as the framework does after the user's choice. */
    private static void answerPermissions(BaseActivity base, int requestCode, boolean grant) {
        PermissionsRequest request = shadowOf(base).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Granting in the shadow application before the callback makes later permission checks see
        // the grant, which is what lets the next page open without a new request.
        if (grant) shadowOf(base.getApplication()).grantPermissions(PERMISSIONS);
        // One result per permission, in the same order as PERMISSIONS.
        base.onRequestPermissionsResult(requestCode, PERMISSIONS, new int[]{result, result, result});
        idle();
    }

    /** Asserts the page shown is the one asked for, with its title, and returns what the server answers its URL with. */
    private static String shownPage(BaseActivity base, String title, String user) throws IOException {
        Fragment shown = base.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof BrowserFragment);
        assertEquals(title, base.getSupportActionBar().getTitle().toString());
        // The WebView does not load the page under Robolectric; it only keeps the last URL, which
        // is read back here.
        String url = shadowOf((WebView) shown.getView().findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("http://service.example/MobileWebviewLogin.aspx?deviceId=0000000000000000&simId=&userName="
                + user + "&page=" + title, url);
        // The page is fetched directly to check what the server sends for that URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page must name both the title and the user, so a page for another tab or user fails.
        assertTrue(page, page.contains("<h1>" + title + "</h1>") && page.contains("(" + user + ")"));
        return page;
    }
}
