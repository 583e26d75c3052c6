/*
 * Skips the form for a user who is still logged in and opens BaseActivity at once; otherwise it
 * shows the login form, fills in any remembered user name and password, and asks the server
 * whether a newer app version exists. A valid form posts the credentials together with device id,
 * SIM ids and FCM token, and a successful answer copies the user's profile from its result object
 * into Prefs, sets the login status and opens BaseActivity. Setting the login status last is what
 * makes the next launch take the shortcut in onCreate, and finishing this activity keeps it off
 * the back stack.
 */
package com.drarovo.cyberengine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.drarovo.cyberengine.BuildConfig;
import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.AppVersionDataModel.AppVersionDataModel;
import com.drarovo.cyberengine.service.ServiceConnector;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Launcher screen. A user still logged in goes straight to BaseActivity; otherwise the app version
 * is checked and the user logs in with GetMobLogin.
 */
public class LoginActivity extends AppCompatActivity {

    private Context mContext;
    private Prefs mPrefs;
    private VolleyTaskManager volleyTaskManager;
    private EditText et_user_name, et_password;
    private CheckBox cb_remember_me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = LoginActivity.this;
        mPrefs = new Prefs(mContext);
        if (mPrefs.getLoginStatus()) {
            openBaseActivity();
            return;
        }
        setContentView(R.layout.activity_login);
        volleyTaskManager = new VolleyTaskManager(mContext);

        et_user_name = findViewById(R.id.et_user_name);
        et_password = findViewById(R.id.et_password);
        cb_remember_me = findViewById(R.id.cb_remember_me);
        Button btn_login = findViewById(R.id.btn_login);

        // Both fields and the checkbox come from what the previous successful login stored; with
        // "remember me" off they were saved as empty strings and the block is skipped.
        if (mPrefs.getRememberMe()) {
            et_user_name.setText(mPrefs.getLoginId());
            et_password.setText(mPrefs.getLoginPassword());
            cb_remember_me.setChecked(true);
        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });

        // Runs while the user types, so its dialog can appear over the form at any time after the
        // response arrives.
        checkAppVersion();
    }

    private void onLoginClick() {
        // Only the user name is trimmed: " bob " becomes "bob", while spaces in the password are
        // sent as typed.
        String userName = et_user_name.getText().toString().trim();
        String password = et_password.getText().toString();
        // Checks stop at the first empty field, so with both empty only the user name message is
        // shown.
        if (userName.isEmpty()) {
            Utils.showAlertDialogOk(mContext, "Please enter user name");
        } else if (password.isEmpty()) {
            Utils.showAlertDialogOk(mContext, "Please enter password");
        } else {
            doLogin(userName, password);
        }
    }

    private void doLogin(final String userName, final String password) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("user_name", userName);
        requestMap.put("password", password);
        requestMap.put("device_type", AppConstants.DEVICE_TYPE);
        requestMap.put("device_id", Utils.getMobileDeviceID(mContext));
        requestMap.put("sim_ids", Utils.getMobileSimIdArr(mContext));
        requestMap.put("fcmKey", mPrefs.getFCMToken());

        volleyTaskManager.doLogin(new JSONObject(requestMap), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject result = response.optJSONObject("result");
                // Login counts as successful only when status is true and a result object exists;
                // anything else shows error_message, which optString turns into an empty string
                // when the key is absent.
                if (response.optBoolean("status") && result != null) {
                    // The remembered login is replaced, or emptied when "remember me" is off.
                    boolean rememberMe = cb_remember_me.isChecked();
                    mPrefs.setRememberMe(rememberMe);
                    mPrefs.setLoginId(rememberMe ? userName : "");
                    mPrefs.setLoginPassword(rememberMe ? password : "");

                    // optInt and optString give 0 and an empty string for missing keys, so an
                    // incomplete result is stored with those defaults rather than failing.
                    mPrefs.setUserId(result.optInt("user_id"));
                    mPrefs.setUserName(result.optString("user_name"));
                    mPrefs.setFullUserName(result.optString("full_name"));
                    String photo = result.optString("photo");
                    // The photo value is a path joined to the base image URL, e.g. "u/12.jpg"
                    // becomes base + "u/12.jpg"; an empty photo stays empty instead of becoming
                    // the bare base URL.
                    mPrefs.setUserImageLink(photo.isEmpty() ? "" : ServiceConnector.getBaseImageURL() + photo);
                    mPrefs.setUserDepartmentId(result.optInt("department_id"));
                    mPrefs.setUserBandId(result.optInt("band_id"));
                    mPrefs.setUserDesignationId(result.optInt("designation_id"));
                    mPrefs.setIsUserDepartmentHead(result.optBoolean("is_dept_head"));
                    mPrefs.setIsProjectManager(result.optBoolean("is_project_manager"));
                    mPrefs.setUserRole(result.optString("role"));
                    mPrefs.setLoginStatus(true);
                    openBaseActivity();
                } else {
                    Utils.showAlertDialogOk(mContext, response.optString("error_message"));
                }
            }

            // Nothing happens on a failed request, so the user stays on the form and can tap Login
            // again.
            @Override
            public void onError() {
            }
        });
    }

    /**
     * Offers the store page when the server names a newer version code than this build's.
     */
    private void checkAppVersion() {
        volleyTaskManager.VersionCheckApiCall(new HashMap<String, Object>(), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject result = response.optJSONObject("result");
                if (!response.optBoolean("status") || result == null) return;
                // Gson maps the result JSON onto the model; a missing version field leaves its
                // getter returning null.
                AppVersionDataModel version = new Gson().fromJson(result.toString(), AppVersionDataModel.class);
                try {
                    // The server's code is a string: "42" against a build code of 41 offers the
                    // update, "41" does not; a null or non-numeric value makes parseInt throw,
                    // which the catch below swallows so no dialog appears.
                    if (Integer.parseInt(version.getANDROIDVERSIONCODE()) > BuildConfig.VERSION_CODE) {
                        Utils.showCustomAlertDialog(mContext, "Update available", version.getMESSAGE(), "Update", true, "Later", true, new CustomAlertDialogListener() {
                            @Override
                            public void positiveButtonWork() {
                                // The store page opens on top; this activity stays, so Back
                                // returns to the login form.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.APP_PLAYSTORE_URL)));
                            }

                            @Override
                            public void negativeButtonWork() {
                            }
                        });
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Finishing removes the login screen from the back stack, so Back from BaseActivity leaves the
     * app.
     */
    private void openBaseActivity() {
        startActivity(new Intent(mContext, BaseActivity.class));
        finish();
    }
}
