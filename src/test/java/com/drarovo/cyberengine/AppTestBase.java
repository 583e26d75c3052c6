package com.drarovo.cyberengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.activity.LoginActivity;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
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

    /**
     * Logs in through LoginActivity and opens the BaseActivity it starts, with its drawer built. Activities started
     * before (by earlier screens) are forgotten first, so only the login's own BaseActivity is opened.
     */
    protected BaseActivity login(String user, String password) {
        LoginActivity login = startLogin();
        type(login, R.id.et_user_name, user);
        type(login, R.id.et_password, password);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        login.findViewById(R.id.btn_login).performClick();
        ComponentName base = new ComponentName(login, BaseActivity.class);
        Intent[] started = new Intent[1];
        waitUntil("BaseActivity to start", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null
                && base.equals(started[0].getComponent()));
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

    /** Starts (up to resumed) the activity that an activity has just started, after checking that it is of this class. */
    protected static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the text view with this id under root, or "" when there is none. */
    protected static String text(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Measures and lays out a view on a screen 1080 px wide and this tall, so that its lists make their rows. */
    protected static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** Lays the list out on a 1080x1920 screen and returns its row at this position. */
    protected static View row(RecyclerView rv, int position) {
        layOut(rv, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String rowText(RecyclerView rv, int position, int id) {
        return text(row(rv, position), id);
    }

    /** Waits until an alert dialog with this message is open, presses its button (AlertDialog.BUTTON_...) and idles. */
    protected static void answer(String message, int button) {
        AlertDialog[] open = new AlertDialog[1];
        waitUntil("the open dialog \"" + message + "\"", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && dialog.isShowing()
                        && message.contentEquals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) open[0] = (AlertDialog) dialog;
            }
            return open[0] != null;
        });
        open[0].getButton(button).performClick();
        idle();
    }

    /** Answers OK (or Yes) to the alert dialog with this message. */
    protected static void confirm(String message) {
        answer(message, AlertDialog.BUTTON_POSITIVE);
    }

    /** Chooses an entry of an AutoCompleteTextView's list as a tap on it does: sets the text and calls the item listener. */
    protected static void pickItem(AutoCompleteTextView field, String entry) {
        ListAdapter items = field.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (entry.equals(items.getItem(i))) {
                field.setText(entry);
                field.getOnItemClickListener().onItemClick(null, null, i, i);
                idle();
                return;
            }
        }
        fail("no entry " + entry);
    }

    /** Opens a DropDownViewForXML's popup list and taps the entry with this text. */
    protected static void pick(DropDownViewForXML dropdown, String entry) {
        ListAdapter items = dropdown.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (entry.equals(items.getItem(i))) {
                dropdown.performClick();
                idle();
                ListPopupWindow list = ReflectionHelpers.getField(dropdown, "mPopup");
                list.performItemClick(i);
                assertEquals(entry, dropdown.getText().toString());
                return;
            }
        }
        fail("no entry " + entry);
    }

    /** Opens the date picker behind this view, sets the date and taps OK. */
    protected static void pickDate(View opener, LocalDate date) {
        opener.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Grants camera and location, gives the phone a camera and a GPS fix in Kolkata. */
    protected static void allowCameraAndLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5726459);
        fix.setLongitude(88.3638953);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Taps a photo label; the camera app answers with a thumbnail in the "data" extra. */
    protected static void takePhoto(Activity activity, int label) {
        activity.findViewById(label).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        idle();
    }
}
