/*
 * Gathers the app's fixed values in one interface: upper-case key strings, DB_ names, server
 * status and role codes, menu item ids, the codes that tie menu tabs to server functions, dropdown
 * placeholder and fallback texts, date patterns and request codes. Classes read them as
 * AppConstants.X or inherit them by implementing the interface. The values carry no behavior;
 * callers compare against them, so an edit here must still match whatever each value is compared
 * with.
 */
package com.drarovo.cyberengine.utilities;

/**
 * Interface fields are implicitly public, static and final, and those with constant initializers
 * are inlined into the classes that use them, so changing a value means recompiling every user.
 */
public interface AppConstants {

    String DATABASE_NAME = "CYBER_ENGINE.db";
    /**
     * From here on many strings equal their own constant names; renaming a constant leaves its
     * text unchanged, but editing the text breaks any match against the old value.
     */
    String LOGIN_STATUS = "LOGIN_STATUS";
    String LOGIN_ID = "LOGIN_ID";
    String LOGIN_PASSWORD = "LOGIN_PASSWORD";
    String PASSWORD  = "PASSWORD";
    String DEVICE_TYPE="ANDROID";
    String IS_PROJECT_MANAGER="IS_PROJECT_MANAGER";
    /**
     * FORWARD_TO_PROJECT_MANNAGER, FORWARD_TO_TEAM_HEAD and EMP_DEPT_HEAD_CODE all hold "6", so a
     * check against one also matches the others; PROJECT_DEPT_HEAD_CODE below is "5".
     */
    String FORWARD_TO_PROJECT_MANNAGER="6";
    /**
     * These flags are strings, so they match a value only through equals; "1" and "2" recur as
     * advance payment results and travel statuses, so only the constant's name tells which meaning
     * applies.
     */
    String SAVE_AS_DRAFT = "1";
    String NOT_SAVE_AS_DRAFT = "0";
    String APPROVED_ADVANCE_PAYMENT = "1";
    String REJECTED_ADVANCE_PAYMENT = "2";
    String IS_DEPT_HEAD="IS_DEPT_HEAD";
    String FORWARD_TO_TEAM_HEAD="6";
    String EMP_DEPT_HEAD_CODE = "6";
    String PROJECT_DEPT_HEAD_CODE = "5";
    String DESIG_ID="DESIG_ID";
    String RELATEDTO_NOT_AVAILABLE = "Related to not available";
    String SOURCE_NOT_AVAILABLE = "Source not available";
    String STATUS_NOT_AVAILABLE = "Status not available";


    String IS_WORKING = "is_working";
    String BLANK = "";
    /**
     * Written as Boolean.toString output, so Boolean.parseBoolean(CHECKIN) gives true and
     * Boolean.parseBoolean(CHECKOUT) gives false.
     */
    String CHECKOUT = "false";
    String CHECKIN = "true";
    String STOP_ACTION = "STOP_ACTION";
    String YES_ACTION = "YES_ACTION";
    String AUTO_ATTENDANCE_TABLE = "AUTO_ATTENDANCE_TABLE";
    /**
     * DB_USER_ID has the same text as USER_ID further down, so the two are interchangeable
     * wherever only the string is compared.
     */
    String DB_ID = "ID";
    String DB_USER_ID = "USER_ID";
    String DB_DATE_TIME = "DATE_TIME";
    String DB_MOBILE_STATUS = "MOBILE_STATUS";
    String DB_UPDATE_FLAG = "UPDATE_FLAG";
    String DB_FUSE_LAT = "FUSE_LAT";
    String DB_FUSE_LON = "FUSE_LON";
    /**
     * Integer flags, unlike the string flags above: 0 for not uploaded, 1 for uploaded.
     */
    int DB_UPDATE_FLAG_NOT_UPLOADED = 0;
    int DB_UPDATE_FLAG_UPLOADED = 1;

    String CHECKIN_STATUS = "CHECKIN_STATUS";
    String CHECKIN_TYPE = "CHECKIN_TYPE";
    String REMEMBER_ME_CHECKED = "REMEMBER_ME_CHECKED";
    String REMEMBER_ME = "REMEMBER_ME";
    String ONSITE = "ONSITE";
    String OFFICE = "OFFICE";
    String CLIENT_SITE = "CLIENT_SITE";
    String CLIENT_VISIT = "CLIENT_VISIT";
    String MANAGER = "MANAGER";
    String MEMBER = "MEMBER";
    String TRAVELLING = "TRAVELLING";
    /**
     * The L suffix makes the last multiplication long: 5 * 60 is 300, then 300 * 1000L is 300,000
     * ms; the next line gives 3,600,000 ms.
     */
    long FIVE_MINUTES_INTERVAL = 5 * 60 * 1000L;
    long ONE_HOUR_INTERVAL = 60*60 * 1000L;
    int AUTO_ATTENDANCE = 1002;

    int CHECKIN_TYPE_APP = 1;

    String WORK_FROM_HOME = "WORK_FROM_HOME";

    long LAYOUT_VISIBILITY_TIME = 500L;
    String USER_NAME = "USER_NAME";
    String USER_ID = "USER_ID";
    String USER_PHOTO = "USER_PHOTO";
    String USER_ROLE = "USER_ROLE";
    String USER_MENU = "USER_MENU";

    int ERROR_CODE_AUTHENTICATION_FAILURE = 400;
    //days
    String LAST_WEEK = "-1";
    /**
     * Both week values are strings, so they must be parsed, giving -1 and 0, before any
     * arithmetic.
     */
    String THIS_WEEK = "0";

    /**
     * The 10001 and 10002 here are distinct from the 1001 and 1002 used by other codes below.
     */
    int AUTO_ATTENDANCE_ALERT_REQ = 10001;
    int ATTENDANCE_AFTER_DAY_END_ALERT_REQ = 10002;

    String FCM_TOKEN = "FCM_TOKEN";
    String NOTI_CHANNEL_ID = "cyber_engine_app";

    String PERMIT_TYPE_DROPDOWN = "Select permit type";
    String VEHICLE_TYPE_DROPDOWN = "Select Vehicle Type";
    String STAGE_NOT_AVAILABLE = "Stage not available";
    String PROJECT_NOT_AVAILABLE = "Project not available";
    String TOWN_NOT_AVAILABLE = "Town not available";
    String ACTIVITYTYPE_NOT_AVAILABLE = "Activity type not available";
    String DEPARTMENT_NOT_AVAILABLE = "Department not available";
    String DIST_NOT_AVAILABLE = "District not available";
    String VEHICLE_NOT_AVAILABLE = "Vehicle not available";
    String PERMIT_NOT_AVAILABLE = "Permit not available";
    String EMPLOYEE_NOT_AVAILABLE = "Employee not available";
    String TASK_NOT_AVAILABLE = "Task not available";
    String STATE_NOT_AVAILABLE="State not available";
    String TYPE_OF_BILL_NOT_AVAILABLE="Type of bill not available";

    /**
     * Placeholder texts are compared case-sensitively and their capitals vary, for example "Select
     * District" against "Select town", so copy the exact text when matching a selection.
     */
    String SELECT_ITEMS="Select";
    String SELECT_STAGE_DROPDOWN="Select type of stage";
    String SELECT_PROJECT="Select project";
    String SELECT_DIST = "Select District";
    String SELECT_TOWN = "Select town";
    String SELECT_VEHICLE = "Select vehicle";
    String SELECT_DEPARTMENT = "Select department";
    String SELECT_FUEL_TYPE = "Select Fuel Type";
    String SELECT_PERMIT_FROM = "Select Permit From";
    String SELECT_EMPLOYEE = "Select employee";
    String START_DATE = "startDate";
    String END_DATE = "endDate";
    String SELECT_TASK = "Select task";
    String ASSIGN = "Assign";

    String SELECT_ACTIVITY_TYPE = "Select activity type";
    String SELECT_RELATED_TO = "Select related to";
    String SELECT_STATUS = "Select status";
    String SELECT_STATE="Select State";
    String SELECT_TYPE_OF_BILL="Select type of bill";
    String SELECT_VEHICLE_COMPANY="Select Vehicle Company";


    /**
     * Evaluates to 10 * 1024 * 1024 = 10,485,760, held as a long.
     */
    long UPLOAD_FILE_SIZE_LIMIT = 10 * 1024 * 1024L;

    String ALERT_TRACKER = "ALERT_TRACKER";

    String IS_ENABLED_TRACKER = "IS_ENABLED_TRACKER";

    /**
     * A member interface is implicitly static, so its values are reached through its name, for
     * example CONSTANT_FOR_FRAGMENT_LAUNCH.LAUNCH_TRAVEL_LIST_SCREEN.
     */
    interface CONSTANT_FOR_FRAGMENT_LAUNCH {
        String LAUNCH_FROM_SUBMIT_PREVIEW = "LAUNCH_FROM_SUBMIT_PREVIEW";
        String LAUNCH_AGENDA_FROM_SUBMIT_PREVIEW = "AGENDA";
        String LAUNCH_GOING_WITH_FROM_SUBMIT_PREVIEW = "GOING_WITH";
        String LAUNCH_TRIP_DETAIL_FROM_SUBMIT_PREVIEW = "TRIP_DETAIL";
        String LAUNCH_TRIP_PURPOSE_FROM_SUBMIT_PREVIEW = "TRIP_PURPOSE";
        String LAUNCH_MY_DETAILS_FROM_SUBMIT_PREVIEW = "MY_DETAILS";

        String LAUNCH_TRAVEL_LIST_SCREEN = "TRAVEL_LIST";
    }

    /**
     * "Held" is a substring of "Not Held", so status matching must use equals rather than
     * contains.
     */
    String BOOKED = "Booked";
    String NOT_HELD = "Not Held";
    String HELD = "Held";
    String HOME = "Home";
    String REJECTED = "Rejected";

    String PLANNED="Planned";
    String DEFAULT_ACTIVITY_ID = "-1";

    //For main menu
    int HOME_ITEM_ID = 0;
    /**
     * Ids run from 0 to 21, with 17 declared further down as MENU_UNIT_BASED_PAYMENT_ITEM_ID.
     * PO_ENTRY_ITEM_ID later reuses 2, the value of SETTINGS_ITEM_ID, so both can't be case labels
     * in one switch.
     */
    int ATTENDANCE_HISTORY_ITEM_ID = 1;
    int SETTINGS_ITEM_ID = 2;
    int LOGOUT_ITEM_ID = 3;
    int ACTIVITY_ITEM_ID = 4;
    int ASSIGN_PROJECT_MEMBER_REQUEST_ITEM_ID = 5;
    int ASSIGN_TASK_MEMBER_REQUEST_ITEM_ID = 6;
    int APPROVE_TRAVEL_REQUEST_ITEM_ID = 7;
    int APPLY_TRAVEL_REQUEST_ITEM_ID = 8;
    int BOOKING_REQUEST_ITEM_ID = 9;
    int TRAVEL_REQUEST_LIST_ITEM_ID = 10;
    int ASSET_APPROVAL_ITEM_ID = 11;
    int LEAVE_APPLY_ITEM_ID = 12;
    int LEAVE_APPROVAL_ITEM_ID = 13;
    int ASSET_REQUEST_BY_DH_ITEM_ID = 14;
    int BILLING_RESCHEDULE_APPROVAL_ITEM_ID = 15;
    int ASSET_REQUEST_BY_PM_ITEM_ID = 16;
    int MENU_ADVANCE_PAYMENT_ITEM_ID = 18;
    int MENU_ADVANCE_PAYMENT_APPROVAL_ITEM_ID = 19;
    int MENU_EXPENSE_STATUS_ITEM_ID = 20;
    int MENU_VEHICLE_USAGE_REQUEST_ITEM_ID = 21;
    int PROJECT_ITEM_ID = 103;
    String MENU_CRM_ACTIVITY = "Activity";
    String SETTINGS = "Settings";
    String ATTENDANCE_HISTORY = "Attendance History";
    String PROJECT = "Project";
    String APPLY = "Apply";

    //For Main screen tab menu and functionality relation codes
    String MENU_ADVANCE_PAYMENT_CODE = "APR";
    /**
     * "APR" is a prefix of "APRA", and LEAVE_APPLY_TAB_CODE "LA" is a prefix of "LA1", so code
     * matching must be exact to tell them apart.
     */
    String MENU_ADVANCE_PAYMENT_APPROVAL_CODE = "APRA";
    String MENU_EXPENSE_STATUS_CODE = "CMES";
    String MENU_VEHICLE_USAGE_REQUEST_CODE = "VUR";
    String PO_ENTRY_TAB_CODE = "PO";
    String ACTIVITY_TAB_CODE = "AC1";
    String ASSIGN_PROJECT_MEMBER_REQUEST_TAB_CODE = "APM";
    String ASSIGN_TASK_MEMBER_REQUEST_TAB_CODE = "ATM";
    String APPROVE_TRAVEL_REQUEST_TAB_CODE = "TR1";
    String APPLY_TRAVEL_REQUEST_TAB_CODE = "ATR";
    String BOOKING_REQUEST_TAB_CODE = "TR2";
    String TRAVEL_REQUEST_LIST_TAB_CODE = "TRL";
    String ASSET_APPROVAL_TAB_CODE = "AADH";
    String LEAVE_APPLY_TAB_CODE = "LA";
    String LEAVE_APPROVAL_TAB_CODE = "LA1";
    String ASSET_REQUEST_BY_DH_TAB_CODE = "ARD";
    String BILLING_RESCHEDULE_APPROVAL_TAB_CODE = "RBA";
    String ASSET_REQUEST_BY_PM_TAB_CODE = "ARBP";


    //For Main screen Here is the tab/menu that does not have functionality relation
    String VEHECLE_REGISTRATION = "Vehicle Registration";
    /**
     * Pairs a code, a title and item id 17, the one gap in the numbered menu ids above.
     */
    String MENU_UNIT_BASED_PAYMENT_CODE = "UBP";
    String MENU_UNIT_BASED_PAYMENT = "MPQ achieved %";
    int MENU_UNIT_BASED_PAYMENT_ITEM_ID = 17;

    //For Tab/Menu Name
    String MENU_APPLY_TRAVEL_REQUEST = "Apply Travel Request";
    String MENU_APPROVE_TRAVEL_REQUEST = "Approve Travel Request";
    String MENU_VEHICLE_USAGE_REQUEST = "Vehicle Usage Request";
    String MENU_ASSIGN_PROJECT_MEMBER = "Assign Project Member";
    String MENU_ASSIGN_TASK_MEMBER = "Assign Task Member";
    String DEPT_ID="DEPT_ID";
    String BAND_ID = "BAND_ID";
    int DEPARTMENT_HR=7;
    String MENU_ADVANCE_PAYMENT = "Advance Payment Request";
    String MENU_ADVANCE_PAYMENT_APPROVAL = "Advance Payment Request Approval";
    String MENU_ADVANCE_PAYMENT_APPROVAL_TOOLBAR_SMALL_TITLE = "Advance Payment Approval";
    String MENU_EXPENSE_STATUS = "Check My Expense Status";
    String MENU_PO_ENTRY = "PO Entry";
    String MENU_ASSET_APPROVAL = "Asset Approval";
    String MENU_UNIT_BASED_PAYMENT_ACHIEVED = "Achieved Percentage";
    String MENU_BILLING_RESCHEDULE_APPROVAL = "Reschedule Billing Approval";
    String MENU_ASSET_REQUEST_BY_DH = "Asset Request Details";
    String MENU_ASSET_REQUEST_BY_PM = "Project Asset Request";
    String MENU_LEAVE_APPLY = "Leave Apply";
    String MENU_LEAVE_APPROVAL = "Leave Approval";



    String MENU_TRAVEL_REQUEST_LIST = "Travel Request List";


    /**
     * The explicit public static final here repeats what an interface field already is, so these
     * behave like every other field.
     */
    public static final String TAG_TICKET_UPLOAD_STATUS = "TICKET_UPLOAD_STATUS";
    public static final String TAG_PAGE_TYPE = "PAGE_TYPE";
    public static final String TAG_CLICKED_POSITION = "CLICKED_POSITION";

    public static final String TAG_TRAVEL_ID = "TRAVEL_ID";
    public static final String TAG_TRIP_ID = "TRIP_ID";
    public static final String TAG_TRAVEL_STATUS_ID = "TRAVEL_STATUS_ID";


    //Travel request status
    public static final String TRAVEL_REQUEST_PENDING = "1";
    public static final String TRAVEL_REQUEST_REJECTED = "2";
    /**
     * Statuses are not in flow order: booking request is "4" and booked is "3".
     * BOOKING_REQUEST_STATUS below holds the same "4".
     */
    public static final String TRAVEL_REQUEST_BOOKING_REQUEST = "4";
    public static final String TRAVEL_REQUEST_BOOKED = "3";

    public static final int PO_ENTRY_ITEM_ID = 2;

    //Functionality relation Code and title
    public static final String BOOKING_REQUEST_STATUS = "4";
    public static final String BOOKING_REQUEST = "Travel Request Booking";

    /**
     * Has the same text as VEHECLE_REGISTRATION, and its id 111 lies outside the 0–21 and 100–103
     * ranges used by the other item ids.
     */
    public static final String VEHECLE_REGISTRATION_STATUS = "Vehicle Registration";
    public static final int VEHECLE_REGISTRATION_ID = 111;

    /**
     * These continue past PROJECT_ITEM_ID's 103; 100 is also the value of
     * RESULT_CODE_FILE_CHOOSER, so the two can't be told apart by number.
     */
    int APPLY_ITEM_ID = 100;
    int APPROVAL_ITEM_ID = 101;
    int ASSIGN_ITEM_ID = 102;
    /**
     * Pattern letters are case-sensitive: MM is month and mm is minute, and HH gives a 24-hour
     * clock from 00 to 23.
     */
    String DT_FORMAT_1 = "yyyy-MM-dd";
    /**
     * The single M gives the month without padding, so month 3 prints as 3 while dd pads day 5 to
     * 05.
     */
    String DT_FORMAT_2 = "yyyy_M_dd";
    String DT_FORMAT_3 = "yyyy MMM";
    String DT_FORMAT_4 = "dd MMM yyyy";
    String DT_FORMAT_5 = "dd MMM";
    String DT_FORMAT_8 = "MM/dd/yyyy";
    String DT_FORMAT_9 = "yyyy-MM-dd HH:mm:ss";
    String DT_FORMAT_10 = "dd/MM/yyyy";
    String DT_FORMAT_11 = "yyyy";
    String DT_FORMAT_12 = "MMM";
    String DT_FORMAT_13 = "dd";
    String DT_FORMAT_14 = "EEEE";
    String DT_FORMAT_15 = "HH:mm:ss";
    String DT_FORMAT_16 = "dd-MMM-yyyy";
    /**
     * Uses no colons or slashes, only an underscore between the date and the time, so it sorts in
     * time order as plain text.
     */
    String DT_FORMAT_17 = "yyyyMMdd_HHmmss";
    String DT_FORMAT_18 = "MM";
    /**
     * Not a compile-time constant, since null is not a constant expression, so it is read from
     * this interface at run time rather than inlined.
     */
    String NULL = null;
    /**
     * 1001 is also REQ_CODE_ALL_PERMISSIONS and AUTO_ATTENDANCE shares 1002 with
     * REQ_CODE_LEAVE_APPLY_PERMISSIONS, so a handler that checks one of these codes also matches
     * its twin.
     */
    int MANUAL_ATTENDANCE_AFTER_DAY_END_CUSTOM = 1000;
    int MANUAL_ATTENDANCE_AFTER_DAY_END = 1001;
    String APP_PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=com.drarovo.cyberengine&hl=en";
    int TICKET_NOT_BOOKED = 1;
    int TICKET_BOOKED = 2;
    /**
     * Permission and result codes share one number space with the ids above, so a new code should
     * avoid values already present here.
     */
    int REQ_CODE_ALL_PERMISSIONS = 1001;
    int REQ_CODE_LEAVE_APPLY_PERMISSIONS = 1002;
    int REQ_CODE_LEAVE_APPROVAL_PERMISSIONS = 1003;
    int MULTIPLE_PERMISSIONS_REQ = 10000;
    int STORAGE_PERMISSION_REQ = 3;
    int DELETE_NEW_ADDED_ATTACHMENT = 1;
    int DELETE_UPLOADED_ATTACHMENT = 2;
    int RESULT_CODE_FILE_CHOOSER = 100;

    String APPROVAL = "Approval";
    String FORWARDED_TO = "Forwarded to ";


    String ADD = "Add";
    String VIEW = "View";
    String FULL_NAME = "FULL_NAME";
    int YES = 145;
    int STOP = 395;
    int REQUEST_CODE_START_ACTIVITY = 1257;
    String LOGOUT = "Logout";
    String TITLE_EDIT_ACTIVITY_LOG = "Edit Activity Log";
    String TITLE_VIEW_ACTIVITY_LOG = "View Activity Log";

}
