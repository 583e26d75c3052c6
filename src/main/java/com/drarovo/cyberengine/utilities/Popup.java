package com.drarovo.cyberengine.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drarovo.cyberengine.listener.YesNoCallBack;

/**
 * The messages of the vehicle usage form's session timer. OK calls yesCallback; closing a
 * cancelable popup without OK calls noCallback. Timers may fire after their screen has gone, so
 * nothing is shown without a live activity.
 */
public class Popup {

    /**
     * The end of the session.
     */
    public void timerCountPopup(Activity activity, String message, boolean cancelable, YesNoCallBack callBack) {
        show(activity, "Session expired", message, cancelable, callBack);
    }

    /**
     * A reminder about the time left.
     */
    public void timerCountAlertPopup(Activity activity, String message, boolean cancelable, YesNoCallBack callBack) {
        show(activity, "Time left", message, cancelable, callBack);
    }

    private void show(Activity activity, String title, String message, boolean cancelable, final YesNoCallBack callBack) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.yesCallback();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callBack.noCallback();
                    }
                })
                .show();
    }
}
