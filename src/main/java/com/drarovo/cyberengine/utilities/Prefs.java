/*
 * Keeps the app's settings and the signed-in user's profile, role, check-in and tracker flags as
 * key/value pairs in one SharedPreferences file. Each setter writes a single key through a private
 * put helper, and each getter reads with a fixed default (0, false or ""), so a key that was never
 * written reads as that default instead of failing. clearUserData is the one multi-key write: it
 * wipes the file but carries the login id, password and remember-me flag across.
 */
package com.drarovo.cyberengine.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and the logged-in user's data, in one private SharedPreferences file.
 * Keys come from AppConstants. Text getters never return null.
 */
public class Prefs {

    /**
     * The file name every instance opens; changing it makes all stored values read as their
     * defaults, because a different, empty file would be read.
     */
    private static final String PREFS_NAME = "CyberEnginePrefs";
    private final SharedPreferences sharedPreferences;

    public Prefs(Context context) {
        // MODE_PRIVATE limits the file to this app; within one process every Prefs instance gets
        // the same SharedPreferences object for this name, so they all see each other's writes.
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a get right
        // after a put already sees the new value, but no success result comes back. Each put opens
        // its own editor, so a run of setters is that many separate writes.
        sharedPreferences.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    private String getString(String key) {
        // "" is the default for a missing key; storing null removes the key, so it also reads back
        // as "".
        return sharedPreferences.getString(key, "");
    }

    public void setUserId(int userId) {
        putInt(AppConstants.USER_ID, userId);
    }

    public int getUserId() {
        // 0 stands for "not set", so a real id of 0 cannot be told apart from a missing one; the
        // department, band, designation and check-in type getters follow the same rule.
        return sharedPreferences.getInt(AppConstants.USER_ID, 0);
    }

    /**
     * The login name.
     */
    public void setUserName(String userName) {
        putString(AppConstants.USER_NAME, userName);
    }

    public String getUserName() {
        return getString(AppConstants.USER_NAME);
    }

    public void setFullUserName(String fullUserName) {
        putString(AppConstants.FULL_NAME, fullUserName);
    }

    public String getFullUserName() {
        return getString(AppConstants.FULL_NAME);
    }

    /**
     * The full URL of the user's photo, or "" when there is none.
     */
    public void setUserImageLink(String userImageLink) {
        putString(AppConstants.USER_PHOTO, userImageLink);
    }

    public String getUserImageLink() {
        return getString(AppConstants.USER_PHOTO);
    }

    public void setUserDepartmentId(int departmentId) {
        putInt(AppConstants.DEPT_ID, departmentId);
    }

    public int getUserDepartmentId() {
        return sharedPreferences.getInt(AppConstants.DEPT_ID, 0);
    }

    public void setUserBandId(int bandId) {
        putInt(AppConstants.BAND_ID, bandId);
    }

    public int getUserBandId() {
        return sharedPreferences.getInt(AppConstants.BAND_ID, 0);
    }

    public void setUserDesignationId(int designationId) {
        putInt(AppConstants.DESIG_ID, designationId);
    }

    public int getUserDesignationId() {
        return sharedPreferences.getInt(AppConstants.DESIG_ID, 0);
    }

    public void setIsUserDepartmentHead(boolean isDepartmentHead) {
        putBoolean(AppConstants.IS_DEPT_HEAD, isDepartmentHead);
    }

    public boolean getIsUserDepartmentHead() {
        // false when never written, as for every boolean getter here; a new install therefore
        // reads as not logged in, not remembered and tracker off.
        return sharedPreferences.getBoolean(AppConstants.IS_DEPT_HEAD, false);
    }

    public void setIsProjectManager(boolean isProjectManager) {
        putBoolean(AppConstants.IS_PROJECT_MANAGER, isProjectManager);
    }

    public boolean getIsProjectManager() {
        return sharedPreferences.getBoolean(AppConstants.IS_PROJECT_MANAGER, false);
    }

    /**
     * AppConstants.MANAGER or AppConstants.MEMBER.
     */
    public void setUserRole(String userRole) {
        putString(AppConstants.USER_ROLE, userRole);
    }

    public String getUserRole() {
        return getString(AppConstants.USER_ROLE);
    }

    public void setLoginStatus(boolean loginStatus) {
        putBoolean(AppConstants.LOGIN_STATUS, loginStatus);
    }

    public boolean getLoginStatus() {
        return sharedPreferences.getBoolean(AppConstants.LOGIN_STATUS, false);
    }

    public void setRememberMe(boolean rememberMe) {
        putBoolean(AppConstants.REMEMBER_ME_CHECKED, rememberMe);
    }

    public boolean getRememberMe() {
        return sharedPreferences.getBoolean(AppConstants.REMEMBER_ME_CHECKED, false);
    }

    public void setLoginId(String loginId) {
        putString(AppConstants.LOGIN_ID, loginId);
    }

    public String getLoginId() {
        return getString(AppConstants.LOGIN_ID);
    }

    public void setLoginPassword(String loginPassword) {
        putString(AppConstants.LOGIN_PASSWORD, loginPassword);
    }

    public String getLoginPassword() {
        return getString(AppConstants.LOGIN_PASSWORD);
    }

    public String getFCMToken() {
        return getString(AppConstants.FCM_TOKEN);
    }

    /**
     * The raw menu JSON array text from GetMobPermission.
     */
    public void setUserMenu(String userMenu) {
        putString(AppConstants.USER_MENU, userMenu);
    }

    /**
     * "true" when checked in, "false" when checked out, "" when unknown.
     */
    public void setCheckInStatus(String checkInStatus) {
        putString(AppConstants.CHECKIN_STATUS, checkInStatus);
    }

    public String getCheckInStatus() {
        return getString(AppConstants.CHECKIN_STATUS);
    }

    public void setCheckInType(int checkInType) {
        putInt(AppConstants.CHECKIN_TYPE, checkInType);
    }

    public int getCheckInType() {
        return sharedPreferences.getInt(AppConstants.CHECKIN_TYPE, 0);
    }

    /**
     * The server's mid_location_track: whether the location tracker (MyService) runs while checked in.
     */
    public void setMidLocationStatus(boolean midLocationStatus) {
        putBoolean(AppConstants.IS_ENABLED_TRACKER, midLocationStatus);
    }

    public boolean getMidLocationStatus() {
        return sharedPreferences.getBoolean(AppConstants.IS_ENABLED_TRACKER, false);
    }

    /**
     * True while an attendance alert of MyService waits for the user's answer.
     */
    public void setAlertTracking(boolean alertTracking) {
        putBoolean(AppConstants.ALERT_TRACKER, alertTracking);
    }

    public boolean getAlertTracking() {
        return sharedPreferences.getBoolean(AppConstants.ALERT_TRACKER, false);
    }

    /**
     * Logout: removes the user's data and login status, and keeps the remember-me entries.
     */
    public void clearUserData() {
        // The three kept values must be read before the edit, since clear() in the same editor
        // would otherwise leave nothing to restore.
        String loginId = getLoginId(), loginPassword = getLoginPassword();
        boolean rememberMe = getRememberMe();
        // The editor always runs clear() before its puts when applied, whatever the chain order,
        // so exactly these three keys survive in one write; a missing login id or password comes
        // back as "" and is stored as "".
        sharedPreferences.edit().clear()
                .putString(AppConstants.LOGIN_ID, loginId)
                .putString(AppConstants.LOGIN_PASSWORD, loginPassword)
                .putBoolean(AppConstants.REMEMBER_ME_CHECKED, rememberMe)
                .apply();
    }
}
