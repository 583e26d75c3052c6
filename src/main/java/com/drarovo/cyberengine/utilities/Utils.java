package com.drarovo.cyberengine.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drarovo.cyberengine.listener.AlertDialogCallBack;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide static helpers: alert dialogs, device and connectivity checks, date conversions and
 * Base64 images. Dates are formatted in English, so "MMM" always gives "Jan", "Feb" and so on.
 */
public class Utils {

    /**
     * Shows a message with a single OK button.
     */
    public static void showAlertDialogOk(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * OK calls onSubmit and Cancel calls onCancel. The dialog can only be left through a button.
     */
    public static void showAlertDialogOkCancelWithCallback(Context context, String message, final AlertDialogCallBack callBack) {
        showTwoButtonDialog(context, message, "OK", "Cancel", callBack);
    }

    /**
     * Asks before leaving a screen: Yes calls onSubmit and No calls onCancel.
     */
    public static void showAlertDialogBackButtonCallback(Context context, String message, final AlertDialogCallBack callBack) {
        showTwoButtonDialog(context, message, "Yes", "No", callBack);
    }

    private static void showTwoButtonDialog(Context context, String message, String positiveText, String negativeText, final AlertDialogCallBack callBack) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onSubmit();
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onCancel();
                    }
                })
                .show();
    }

    /**
     * Each button is shown only when its flag is true. The listener may be null, in which case a
     * button only closes the dialog.
     */
    public static void showCustomAlertDialog(Context context, String title, String message, String positiveText, boolean showPositive,
                                             String negativeText, boolean showNegative, final CustomAlertDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false);
        if (showPositive)
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.positiveButtonWork();
                }
            });
        if (showNegative)
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.negativeButtonWork();
                }
            });
        builder.show();
    }

    /**
     * Creates, but does not show, a non-cancelable progress dialog. The caller shows and cancels it.
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static boolean checkConnectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    public static boolean checkGpsStatus(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * High accuracy means that both the GPS and the network location providers are on.
     */
    public static boolean checkGpsHighAccuracyMode(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The device-wide "allow mock locations" developer setting (used below API 18).
     */
    public static boolean isMockLocationOn(Context context) {
        return !"0".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    public static boolean checkStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Now, in the given SimpleDateFormat pattern.
     */
    public static String getCurrentDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss, the form sent as mobile_date_time and stored with attendance rows.
     */
    public static String getSystemDateTime() {
        return getCurrentDateTime(AppConstants.DT_FORMAT_9);
    }

    public static String getSystemDateTime(String pattern) {
        return getCurrentDateTime(pattern);
    }

    /**
     * Re-formats a date from one pattern to another. A date that does not parse is returned as is.
     */
    public static String changeDateTimeFormat(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * The same as changeDateTimeFormat, with the arguments in the order (to, from, date).
     */
    public static String dateTimeFormatChange(String toPattern, String fromPattern, String date) {
        return changeDateTimeFormat(date, fromPattern, toPattern);
    }

    public static String getDate(long milliSeconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(milliSeconds));
    }

    /**
     * Milliseconds of the date's start, or 0 when it does not parse (for example an empty string).
     */
    public static long dateToMilliSecound(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long Date_to_milliseconds(String date, String pattern) {
        return dateToMilliSecound(date, pattern);
    }

    /**
     * Whole days from date1 to date2 (negative when date2 is earlier), 0 when either does not parse.
     */
    public static long Daybetween(String date1, String date2, String pattern) {
        long start = dateToMilliSecound(date1, pattern), end = dateToMilliSecound(date2, pattern);
        if (start == 0 || end == 0) return 0;
        return Math.round((end - start) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Both dates are dd/MM/yyyy.
     */
    public static boolean isFirstDateIsAfterSecondDate(String date1, String date2) {
        return dateToMilliSecound(date1, AppConstants.DT_FORMAT_10) > dateToMilliSecound(date2, AppConstants.DT_FORMAT_10);
    }

    /**
     * The date is yyyy-MM-dd; today itself is not after today.
     */
    public static boolean isSelectedDateIsAfterToday(String date) {
        return dateToMilliSecound(date, AppConstants.DT_FORMAT_1) > dateToMilliSecound(getCurrentDateTime(AppConstants.DT_FORMAT_1), AppConstants.DT_FORMAT_1);
    }

    /**
     * An activity's status can be changed only once its planning date (yyyy-MM-dd) has come.
     */
    public static boolean isStatusEditable(String planningDate) {
        return !isSelectedDateIsAfterToday(planningDate);
    }

    /**
     * Monday of the week that holds the given day (the calendar itself is left unchanged).
     */
    private static Calendar getWeekStart(Calendar calendar) {
        Calendar weekStart = (Calendar) calendar.clone();
        weekStart.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7));
        return weekStart;
    }

    /**
     * The Monday to Sunday week as display text, e.g. "05 Feb - 11 Feb".
     */
    public static String getFirstAndLastDateRangeOfWeek(Calendar calendar) {
        Calendar weekStart = getWeekStart(calendar);
        Calendar weekEnd = (Calendar) weekStart.clone();
        weekEnd.add(Calendar.DAY_OF_MONTH, 6);
        return getDate(weekStart.getTimeInMillis(), AppConstants.DT_FORMAT_5) + " - " + getDate(weekEnd.getTimeInMillis(), AppConstants.DT_FORMAT_5);
    }

    /**
     * The Monday to Sunday week as a JSON text {"startDate": "MM/dd/yyyy", "endDate": "MM/dd/yyyy"},
     * read back with getStartOrEndDateFromDateRange.
     */
    public static String getFirstAndLastDateOfWeek(Calendar calendar) {
        Calendar weekStart = getWeekStart(calendar);
        Calendar weekEnd = (Calendar) weekStart.clone();
        weekEnd.add(Calendar.DAY_OF_MONTH, 6);
        JSONObject range = new JSONObject();
        try {
            range.put(AppConstants.START_DATE, getDate(weekStart.getTimeInMillis(), AppConstants.DT_FORMAT_8));
            range.put(AppConstants.END_DATE, getDate(weekEnd.getTimeInMillis(), AppConstants.DT_FORMAT_8));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return range.toString();
    }

    /**
     * key is AppConstants.START_DATE or END_DATE; "" when the range does not hold it.
     */
    public static String getStartOrEndDateFromDateRange(String dateRange, String key) {
        try {
            return new JSONObject(dateRange).optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * JPEG at quality 100, Base64 without line breaks.
     */
    public static String getBase64FromBitmapImage(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap getBitmapImageFromBase64(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The device's ANDROID_ID, or a fixed id of the same form when the device gives none.
     */
    public static String getMobileDeviceID(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId != null ? deviceId : "0000000000000000";
    }

    /**
     * The ICC ids of the active SIMs (readable only with READ_PHONE_STATE), padded with "" so the
     * array always holds at least two entries, one per SIM slot.
     */
    public static JSONArray getMobileSimIdArr(Context context) {
        JSONArray simIds = new JSONArray();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subscriptions = sm != null ? sm.getActiveSubscriptionInfoList() : null;
            if (subscriptions != null) {
                for (SubscriptionInfo info : subscriptions) {
                    simIds.put(info.getIccId() != null ? info.getIccId() : "");
                }
            }
        }
        while (simIds.length() < 2) simIds.put("");
        return simIds;
    }

    public static String generateFiveDigitRandomNumber() {
        return String.valueOf(10000 + new Random().nextInt(90000));
    }

    /**
     * A ten-digit mobile number.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("[0-9]{10}");
    }
}
