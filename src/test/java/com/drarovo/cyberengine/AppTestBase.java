package com.drarovo.cyberengine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.activity.LoginActivity;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user would, against the replacement web service (stubs/server), which is started once per JVM
 * through the system class loader and reset to its seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() throws Exception {
        Class<?> server = ClassLoader.getSystemClassLoader().loadClass("stubserver.StubServer");
        server.getMethod("startOnce").invoke(null);
        server.getMethod("reset").invoke(null);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets the main looper run what the server's answers post to it, until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** True when an alert dialog with this message has been shown. */
    protected static boolean dialogShown(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && message.contentEquals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) return true;
        }
        return false;
    }

    protected static void waitForDialog(String message) {
        waitUntil("the dialog \"" + message + "\"", () -> dialogShown(message));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected LoginActivity startLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through LoginActivity and opens the BaseActivity it starts, with its drawer built. */
    protected BaseActivity login(String user, String password) {
        LoginActivity login = startLogin();
        type(login, R.id.et_user_name, user);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] started = new Intent[1];
        waitUntil("BaseActivity to start", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        return openBase(started[0]);
    }

    protected BaseActivity openBase(Intent intent) {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class, intent).setup();
        BaseActivity base = controller.get();
        waitUntil("the drawer menu", () -> drawerItem(base, "Home") != null);
        return base;
    }

    protected static MenuItem drawerItem(BaseActivity base, String title) {
        NavigationView nav = base.findViewById(R.id.nav_view);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            if (title.contentEquals(item.getTitle())) return item;
        }
        return null;
    }

    /** Picks a drawer item the way a tap does, and returns the page then shown. */
    protected static Fragment openDrawerItem(BaseActivity base, String title) {
        MenuItem item = drawerItem(base, title);
        assertNotNull("drawer item " + title, item);
        base.onNavigationItemSelected(item);
        idle();
        return base.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
