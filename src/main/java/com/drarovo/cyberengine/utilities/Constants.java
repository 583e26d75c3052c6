package com.drarovo.cyberengine.utilities;

/**
 * Run-time state shared by the vehicle registration screens. The fields are static on purpose and
 * outlive the screens, so a screen that finishes resets the flags it set.
 */
public class Constants {

    public static boolean CLICK_SAVE_AND_NEXT = false;
    public static boolean CLICK_PREVIOUS_BUTTON = false;
    public static boolean CLICK_SAVE_BUTTON_DATA_POPULATE = false;
    /**
     * "1" saves a registration, "2" saves and confirms it.
     */
    public static String SAVE_AND_CONFIRM = null;
    public static String CLICK_FRAGMENT_NAME_SAVE_AS_DRAFT = null;
    public static String ADD_BUTTON_CLICK = null;
}
