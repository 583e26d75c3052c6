/*
 * Exercises the login screen through `startLogin` and the shared `login` helper. A correct
 * password must reach `BaseActivity` with the Home fragment and the user's name in the drawer
 * header. A wrong password must show the server's message and start nothing. Empty fields are
 * refused one at a time before any call. Remember me must refill the form on a later start, even
 * after the session data is cleared.
 */
package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.activity.LoginActivity;
import com.drarovo.cyberengine.fragment.HomeFragment;

import org.junit.Test;

/** Job: log in (right and wrong password, empty fields, remember me), ending on the drawer and Home. */
public class LoginJobTest extends AppTestBase {

    @Test
    public void rightPasswordOpensTheDrawerWithHome() {
        BaseActivity base = login("manager", "manager123");
        // Header view 0 of the drawer holds the user name label; for the manager account it shows
        // Meera Nair.
        assertTrue(openDrawerItem(base, "Home") instanceof HomeFragment);
        assertEquals("Meera Nair", ((TextView) ((com.google.android.material.navigation.NavigationView)
                base.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = startLogin();
        type(login, R.id.et_user_name, "manager");
        type(login, R.id.et_password, "nope");
        login.findViewById(R.id.btn_login).performClick();
        waitForDialog("Invalid user name or password.");
        // After the server's message, no next activity is recorded, so the app stays on the login
        // screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        LoginActivity login = startLogin();
        // With both fields empty the user name message comes first; only after a name is typed
        // does the password check show.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(dialogShown("Please enter user name"));
        type(login, R.id.et_user_name, "manager");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(dialogShown("Please enter password"));
    }

    @Test
    public void rememberMeFillsTheFormNextTime() {
        LoginActivity login = startLogin();
        ((CheckBox) login.findViewById(R.id.cb_remember_me)).setChecked(true);
        type(login, R.id.et_user_name, "member");
        type(login, R.id.et_password, "member123");
        login.findViewById(R.id.btn_login).performClick();
        // The next started activity is recorded only after a successful login, so the remembered
        // values have been stored before the session data is cleared below.
        waitUntil("BaseActivity to start", () -> shadowOf(login).getNextStartedActivity() != null);
        // Clearing the session data must leave the remember-me values in place, since the fresh
        // login screen is expected to show them.
        new com.drarovo.cyberengine.utilities.Prefs(login).clearUserData();
        LoginActivity again = startLogin();
        assertEquals("member", ((EditText) again.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals("member123", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_remember_me)).isChecked());
    }
}
