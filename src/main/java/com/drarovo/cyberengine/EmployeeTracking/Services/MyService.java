package com.drarovo.cyberengine.EmployeeTracking.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.drarovo.cyberengine.EmployeeTracking.View.Activity.AlertActivity;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.database.CyberEngineDataBaseHelper;
import com.drarovo.cyberengine.listener.CELocationCallback;
import com.drarovo.cyberengine.models.AttendanceUserClass;
import com.drarovo.cyberengine.service.GetLocationService;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.drarovo.cyberengine.utilities.Config;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

/**
 * The reminder service. BaseActivity starts it at check-in when the server has mid-location
 * tracking on, and stops it at check-out. While it runs, in the foreground:
 * - every FIVE_MINUTES_INTERVAL it records an auto-attendance point;
 * - every ONE_HOUR_INTERVAL, unless an earlier alert is still unanswered (Prefs alert tracking), it
 *   opens AlertActivity, and the user answers with the notification's actions: Yes (still working)
 *   records a point at once, Stop ends the reminders.
 */
public class MyService extends Service {

    private static final int NOTIFICATION_ID = AppConstants.AUTO_ATTENDANCE_ALERT_REQ;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Prefs prefs;
    private CyberEngineDataBaseHelper dataBaseHelper;
    private boolean timersStarted = false;

    private final Runnable attendanceTimer = new Runnable() {
        @Override
        public void run() {
            recordAttendance(AppConstants.CHECKIN);
            handler.postDelayed(this, AppConstants.FIVE_MINUTES_INTERVAL);
        }
    };

    private final Runnable alertTimer = new Runnable() {
        @Override
        public void run() {
            if (!prefs.getAlertTracking()) {
                prefs.setAlertTracking(true);
                startActivity(new Intent(MyService.this, AlertActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            handler.postDelayed(this, AppConstants.ONE_HOUR_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new Prefs(this);
        dataBaseHelper = new CyberEngineDataBaseHelper(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(AppConstants.NOTI_CHANNEL_ID,
                    "Attendance reminder", NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, AppConstants.NOTI_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("Attendance reminder")
                .setContentText("Your location is recorded while you are checked in.")
                .setOngoing(true)
                .addAction(0, "Yes, I am working", actionIntent(AppConstants.YES_ACTION, AppConstants.YES))
                .addAction(0, "Stop", actionIntent(AppConstants.STOP_ACTION, AppConstants.STOP))
                .build());
    }

    private PendingIntent actionIntent(String action, int requestCode) {
        Intent intent = new Intent(this, MyService.class).setAction(action);
        return PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (AppConstants.STOP_ACTION.equals(action)) {
            prefs.setAlertTracking(false);
            stopSelf();
            return START_NOT_STICKY;
        }
        if (AppConstants.YES_ACTION.equals(action)) {
            prefs.setAlertTracking(false);
            recordAttendance(AppConstants.IS_WORKING);
        }
        if (!timersStarted) {
            timersStarted = true;
            handler.postDelayed(attendanceTimer, AppConstants.FIVE_MINUTES_INTERVAL);
            handler.postDelayed(alertTimer, AppConstants.ONE_HOUR_INTERVAL);
        }
        return START_STICKY;
    }

    /**
     * The open BaseActivity (reached through Config, which points at the latest one) sends the
     * point to the server and stores it with its upload flag (it sends its last fix, from the
     * check-in). With no live BaseActivity, a fresh fix is stored locally as not uploaded.
     */
    private void recordAttendance(final String mobileStatus) {
        if (Config.globalLoadNewFragmentListener instanceof BaseActivity
                && !((BaseActivity) Config.globalLoadNewFragmentListener).isDestroyed()) {
            ((BaseActivity) Config.globalLoadNewFragmentListener).sendAutoAttendanceToServer(mobileStatus);
            return;
        }
        new GetLocationService().getCurrentLocation(this, new CELocationCallback() {
            @Override
            public void onLocationFetchCompleted(Location location) {
                // 0.0, 0.0 means that no fix was had.
                if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) return;
                dataBaseHelper.addAttendanceInfo(new AttendanceUserClass(prefs.getUserId(), String.valueOf(location.getLatitude()),
                        String.valueOf(location.getLongitude()), Utils.getSystemDateTime(), AppConstants.DB_UPDATE_FLAG_NOT_UPLOADED, mobileStatus));
            }
        });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
