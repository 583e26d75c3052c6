/*
 * Gathers the string names this program shares with a web service: keys for reading replies,
 * parameter names for building requests, and the operation names or paths that calls are sent to.
 * Other classes use the values by field name, so each value must match what the server sends or
 * expects, letter for letter and in the same case. Every field of an interface is implicitly
 * public, static and final, and each of these is a compile-time constant string. Java therefore
 * copies the values into every class that uses them, so a changed value only takes effect once
 * those classes are recompiled.
 */
package com.drarovo.cyberengine.utilities;

/**
 * Declares fields only and no methods. A class can implement it to use the names unqualified, or
 * refer to each one as WebServiceConstants.NAME.
 */
public interface WebServiceConstants {

    /*Web Service Response Key
     */
    String RESULT = "result";
    /**
     * ERROR_MESSAGE, STATUS and ERROR_CODE hold the same text as RES_PARAM_ERROR_MESSAGE,
     * RES_PARAM_STATUS and RES_PARAM_ERROR_CODE further down. They are still separate fields, so
     * changing one value leaves its twin unchanged and the two would then read different keys.
     */
    String ERROR_MESSAGE = "error_message";
    String STATUS = "status";
    String ERROR_CODE = "error_code";
    /**
     * This value is upper case, while RES_PARAM_CREATED_DATE is "created_date". String.equals and
     * map lookups compare case exactly, so the two name different keys, and a reply carrying one
     * will not answer a lookup for the other.
     */
    String CREATED_DATE = "CREATED_DATE";
    String START_DATE = "start_date";
    /**
     * A _CAPS suffix marks the upper-case spelling of a key that also has a lower-case field, here
     * START_DATE. The reply being read decides which of the two fields is correct.
     */
    String START_DATE_CAPS = "START_DATE";
    String END_DATE = "end_date";
    String END_DATE_CAPS = "END_DATE";
    String AUTO_GENERATED_CODE = "AUTO_GENERATED_CODE";

    /**
     * FULL_NAME, RES_PARAM_FULL_NAME and RES_PARAM_USER_FULL_NAME all hold "full_name". All three
     * therefore read the same entry, and only the field name differs.
     */
    String FULL_NAME = "full_name";
    String FULL_NAME_CAPS = "FULL_NAME";
    String AGENDA = "AGENDA";
    String DESCRIPTION = "description";
    String DECRIPTION = "decription";

    String USER_ID = "user_id";
    String IS_NOTIFICATION = "IS_NOTIFICATION";
    String USER_ID_CAPS = "USER_ID";
    String EMP_ID = "emp_id";
    String EMP_ID_CAPS = "EMP_ID";
    String EMP_NAME = "emp_name";
    String EMP_NAME_CAPS = "EMP_NAME";
    String EMPLOYEE_NAME = "employee_name";
    String BAND_ID = "band_id";
    String BAND = "band";
    String HOURLY_COST = "hourly_cost";
    String LEAVE_TYPE_ID = "leave_type_id";
    String DEPARTMENT_ID = "department_id";
    String DEPARTMENT = "department";
    String DEPARTMENT_LIST = "department_list";
    String FROM_EMP_ID = "from_emp_id";
    String TO_EMP_ID = "to_emp_id";
    String DEPT_ID = "dept_id";
    String DEPT_ID_CAPS = "DEPT_ID";
    String DEPT_NAME = "dept_name";
    String LEAVE_TYPE = "leave_type";
    String LEAVE_DAYS = "leave_days";
    String LEAVE_TIME = "leave_time";
    String LEAVES_TAKEN = "leaves_taken";
    String REMAINING_LEAVE = "remaining_leave";
    /**
     * SEARCH_TEXT and SEARCH_TEXT_CAPS both hold the upper-case text, so either field gives the
     * same key. The lower-case "search_text" exists only as REQ_PARAM_SEARCH_TEXT.
     */
    String SEARCH_TEXT = "SEARCH_TEXT";
    String SEARCH_TEXT_CAPS = "SEARCH_TEXT";
    String SEARCH_EMP_ID = "SEARCH_EMP_ID";
    String LEAVE_ID = "leave_id";
    String I_ID = "l_id";
    String DAY = "day";
    String WORK_UNIT = "work_unit";
    String TASK_AVERAGE_BUDGET = "task_average_budget";
    String TASK_NAME = "task_name";
    String TASK_ID = "task_id";
    String IS_FIRST_LEVEL_APPROVE = "is_first_level_approve";
    String IS_SECOND_LEVEL_APPROVE = "is_second_level_approve";
    String REJECTED_HOURS = "rejected_hours";
    String REJECTED_UNITS = "rejected_units";
    /**
     * The field name does not spell its value. The key actually matched is "CommentByHR", so look
     * up server fields by the string value, not by the constant's name.
     */
    String COMMENT = "CommentByHR";
    String CURRENT_LEAVE_STATUS = "current_leave_status";
    String CURRENT_REMARKS = "CURRENT_REMARKS";
    /**
     * The field is ASSET_REQUEST_ID, but the key is the bare "REQUEST_ID". Any other field given
     * that value would read the same entry.
     */
    String ASSET_REQUEST_ID = "REQUEST_ID";
    String LEAVE_APPROVAL_LIST = "leave_approval_list";
    /**
     * These keys mix capitals and underscores in no single pattern, for example "BandName_list"
     * next to "EmployeeName_list". Each one has to be copied exactly, not rebuilt from a naming
     * rule.
     */
    String BAND_NAME_LIST = "BandName_list";
    String EMPLOYEE_NAME_LIST = "EmployeeName_list";
    String GOING_WITH_FOR_VIEW_LIST = "GoingWithForViewList";
    /**
     * "TravelRequestForView" and RES_PARAM_TRAVEL_REQ_FOR_VIEW's "travel_request_for_view" differ
     * in more than case. Code that reads one spelling gets nothing from a reply that uses the
     * other.
     */
    String TRAVEL_REQUEST_FOR_VIEW = "TravelRequestForView";
    String TRIP_DETAILS_VIEW_LIST = "TripDetailsViewList";
    String PURPOSE_OF_TRIP_FOR_VIEW_LIST = "PurposeofTripForViewList";
    String TRAVEL_REQUEST_REMARKS_FOR_VIEW_LIST = "TravelRequestRemarksForViewList";
    String TRIP_ID = "trip_id";
    String FORWARD_TO = "forward_to";
    String FORWARD_TO_DESC = "FORWARD_TO_DESC";
    String RES_PARAM_ASSIGNED_TO_ID = "assigned_to_id";
    String PROJECT_ID = "PROJECT_ID";
    String ID = "ID";
    String USER_CHECK = "user_check";
    String AADHAR_CARD_NO = "AADHAR_CARD_NO";
    String RES_PARAM_MID_LOCATION = "mid_location_track";
    String HOURS_NOT_LOGGED = "hours_not_logged";
    String APPROVED_HOURS = "approved_hours";
    String LOGGED_HOURS = "logged_hours";
    String REMARKS = "remarks";
    String REMARKS_CAPS = "REMARKS";
    String PENDING_HOURS = "pending_hours";
    String WEEK_DIFF = "WeekDiff";
    String WORKING_FROM = "WorkingFrom";
    String APPROVED_UNITS = "approved_units";
    String LOGGED_UNITS = "logged_units";
    String PENDING_UNITS = "pending_units";
    /**
     * IS_HOURS_BASED ("is_hours_based"), IS_HOUR_BASED ("is_hour_based") and IS_HOUR_BASED_CAPS
     * ("IS_HOUR_BASED") are three distinct keys. A lookup with any one of them misses entries
     * stored under the other two.
     */
    String IS_HOURS_BASED = "is_hours_based";
    String IS_HOUR_BASED = "is_hour_based";
    String IS_HOUR_BASED_CAPS = "IS_HOUR_BASED";

    /**
     * The value has no underscore between "bill" and "hours". RES_PARAM_SUM_BILL_HOURS holds the
     * same text.
     */
    String SUM_BILL_HOURS = "sum_billhours";

    String SUM_UNITS = "sum_units";
    String SUM_HOURS = "sum_hours";
    String SUM_APPROVED_HOURS = "sum_approved_hours";
    String SUM_APPROVED_UNITS = "sum_approved_units";
    String SUM_REJECTED_HOURS = "sum_rejected_hours";
    String SUM_REJECTED_UNITS = "sum_rejected_units";
    String SUM_PENDING_HOURS = "sum_pending_hours";
    String SUM_PENDING_UNITS = "sum_pending_units";
    String DURATION = "DURATION";
    String WEEKS = "weeks";
    /**
     * The value is "punched_hrs", which the field name does not spell out. Match against the value
     * when comparing with server output.
     */
    String TOTAL_PANCHED_HOURS = "punched_hrs";
    String LOG_DATE = "log_date";

    String IS_BOOKED = "is_booked";
    /**
     * TYPE gives "TYPE" and RES_PARAM_TYPE gives "type"; which one applies depends on the reply
     * being read.
     */
    String TYPE = "TYPE";
    String REQUEST_TYPE = "REQUEST_TYPE";
    String FROM_LOCATION = "FROM_LOCATION";
    String FROM_LOCATION_ID = "FROM_LOCATION_ID";
    String TO_LOCATION = "TO_LOCATION";
    String TO_LOCATION_ID = "TO_LOCATION_ID";
    String PROJECT_NAME = "PROJECT_NAME";
    /**
     * This holds the lower-case "project_name", the same as RES_PARAM_PROJECT_NAME and
     * PARAM_PROJECT_NAME, while PROJECT_NAME above holds "PROJECT_NAME".
     */
    String PROJECT_NAME_FOR_ASSET = "project_name";
    String DEPARTMENT_CAPS = "DEPARTMENT";
    String TRAVEL_PURPOSE = "TRAVEL_PURPOSE";
    String PURPOSE = "PURPOSE";
    String PURPOSE_DESC = "PURPOSE_DESC";
    String IS_TICKET_REQ = "IS_TICKET_REQ";
    String TICKETS_TYPE = "TICKETS_TYPE";
    String TICKETS_REQ_DESC = "TICKETS_REQ_DESC";
    String IS_HOTEL_REQ = "IS_HOTEL_REQ";
    String HOTEL_REQ_DESC = "HOTEL_REQ_DESC";
    String TRAVEL_ID = "travel_id";
    String TRAVEL_STATUS = "TRAVEL_STATUS";
    String TRAVEL_STATUS_ID = "TRAVEL_STATUS_ID";
    String PRIMARY_PROJECT_ID = "PRIMARY_PROJECT_ID";
    String PROJECT_CODE = "PROJECT_CODE";
    String PRIMARY_TRAVEL_PURPOSE_MAS_ID = "PRIMARY_TRAVEL_PURPOSE_MAS_ID";
    /**
     * These travelling-employee fields map to short upper-case keys. RES_PARAM_DOB, RES_PARAM_AGE,
     * RES_PARAM_CONTACT_NO and RES_PARAM_ALTERNATE_CONTACT_NO hold the lower-case forms.
     */
    String TRAVELLING_EMPLOYEE_DOB = "DOB";
    String TRAVELLING_EMPLOYEE_AGE = "AGE";
    String TRAVELLING_EMPLOYEE_ALTERNATE_CONTACT_NUMBER = "ALTERNATE_CONTACT_NO";
    String TRAVELLING_EMPLOYEE_CONTACT_NUMBER = "CONTACT_NO";
    String PREFERED_START_TIME = "PREFERED_START_TIME";
    /**
     * The value is camel case ("isDeptHead"), whereas RES_PARAM_IS_DEPT_HEAD uses "is_dept_head".
     * Neither can be made into the other by changing case alone.
     */
    String IS_DEPT_HEAD = "isDeptHead";
    /**
     * USER_TAKEN_ACTION holds "ACTION_TAKEN_BY", the same text as ACTION_TAKEN_BY declared near
     * the end. So two differently named fields read one key.
     */
    String USER_TAKEN_ACTION = "ACTION_TAKEN_BY";
    String ACTION_TAKEN_BY_NAME = "action_taken_by_name";
    String ACTION_TAKEN_DATE = "action_taken_date";
    String TRIP_STATUS_ID = "TRIP_STATUS_ID";
    String CREATED_BY = "CREATED_BY";
    String CREATED_BY_ID = "created_by_id";
    String CREATED_BY_ID_CAPS = "CREATED_BY_ID";
    String IS_REMOVE = "is_remove";
    String ADVANCE_TYPE_ID = "ADVANCE_TYPE_ID";
    String ADVANCE_STAGE_ID = "ADVANCE_STAGE_ID";
    String IS_ABSENT = "is_absent";
    String ORIGINAL_FILENAME = "original_filename";
    String FILENAME = "filename";
    String PENDING_BOOKING_COUNT = "PENDING_BOOKING_COUNT";
    String LOG_HOUR_SUMS = "log_hour_sums";

    /**
     * The RES_PARAM_ fields from here hold lower-case, underscore-separated forms of the
     * upper-case travel keys above, for example "purpose" against PURPOSE's "PURPOSE".
     */
    String RES_PARAM_PURPOSE_OF_TRIP_FOR_VIEW_LIST = "purpose_of_trip_for_view_list";
    String RES_PARAM_PURPOSE = "purpose";
    String RES_PARAM_PURPOSE_DESC = "purpose_desc";
    String RES_PARAM_IS_TICKET_REQ = "is_ticket_req";
    String RES_PARAM_TICKETS_TYPE = "tickets_type";
    String RES_PARAM_TICKETS_REQ_DESC = "tickets_req_desc";
    String RES_PARAM_IS_HOTEL_REQ = "is_hotel_req";
    String RES_PARAM_HOTEL_REQ_DESC = "hotel_req_desc";

    /**
     * "viewlist" is joined here, unlike the other snake-case view-list keys such as
     * "going_with_for_view_list". Copy it exactly.
     */
    String RES_PARAM_TRAVEL_REQ_REMARKS_FOR_VIEW_LIST = "travel_request_remarks_for_viewlist";
    String RES_PARAM_FORWARD_TO_DESC = "forward_to_desc";
    String RES_PARAM_ASSIGNED_TO_NAME = "assigned_to_name";
    String RES_PARAM_IS_APPROVED = "is_approved";

    String RES_PARAM_GOING_WITH_FOR_VIEW_LIST = "going_with_for_view_list";
    String RES_PARAM_EMP_NAME = "emp_name";
    String RES_PARAM_EMP_ID = "emp_id";
    String RES_PARAM_EMPLOYEE_ID_LIST = "employee_id_list";
    String RES_PARAM_AADHAR_CARD_NO = "aadhar_card_no";

    String RES_PARAM_TRIP_DETAILS_VIEW_LIST = "trip_details_view_list";
    String RES_PARAM_TRIP_STATUS_ID = "trip_status_id";

    String RES_PARAM_TRAVEL_REQ_FOR_VIEW = "travel_request_for_view";
    /**
     * "res", "result", "message" and RES_PARAM_MSG's "msg" are four separate keys. Use the one a
     * given reply actually contains.
     */
    String RES_PARAM_RES = "res";
    String RES_PARAM_RESULT = "result";
    String RES_PARAM_MESSAGE = "message";
    String RES_PARAM_CREATED_EMP_ID = "created_emp_id";
    String RES_PARAM_CREATED_DATE = "created_date";
    String RES_PARAM_TRAVEL_REQ_EMP_DETAILS = "travel_request_empdetails";
    String RES_PARAM_TRAVEL_PURPOSE = "travel_purpose";
    String RES_PARAM_PRIMARY_TRAVEL_PURPOSE_MAS_ID = "primary_travel_purpose_mas_id";
    String RES_PARAM_TRAVEL_ID = "travel_id";
    String RES_PARAM_ERROR_MESSAGE = "error_message";
    String RES_PARAM_ERROR_CODE = "error_code";
    String RES_PARAM_STATUS = "status";
    String RES_PARAM_STATUS_LIST = "status_list";
    String RES_PARAM_IS_SAVED = "is_saved";
    String RES_PARAM_EDIT = "edit";
    String RES_PARAM_DAILY_LOG = "daily_log";
    String RES_PARAM_WEEKS = "weeks";
    String RES_PARAM_WEEK_NO = "week_no";
    String RES_PARAM_DATES = "dates";
    String RES_PARAM_PROJECT_CODE = "project_code";
    String RES_PARAM_PROJECT_NAME = "project_name";
    String RES_PARAM_PROJECTS = "projects";
    String RES_PARAM_IS_PROJECT_MANAGER = "is_project_manager";
    String RES_PARAM_SUB_PROJECT = "sub_project";
    String RES_PARAM_SUB_PROJECTS = "sub_projects";
    String RES_PARAM_SUB_PROJECT_CODE = "sub_project_code";
    String RES_PARAM_SUB_PROJECT_LOGS = "sub_project_logs";
    String RES_PARAM_SUB_PROJECT_NAME = "sub_project_name";
    String RES_PARAM_SUM_BILL_HOURS = "sum_billhours";
    String RES_PARAM_SUM_HOURS = "sum_hours";
    String RES_PARAM_IS_ALL_DAY = "is_all_day";
    String RES_PARAM_TRIP_ID = "trip_id";
    String RES_PARAM_TO_LOCATION_ID = "to_location_id";
    String RES_PARAM_FROM_LOCATION_ID = "from_location_id";
    String RES_PARAM_TRAVEL_STATUS_ID = "travel_status_id";
    String RES_PARAM_EMP_TYPE = "emp_type";
    String RES_PARAM_TRAVEL_STATUS = "travel_status";
    String RES_PARAM_SENT_FOR_APPROVAL = "sent_for_approval";
    String RES_PARAM_DAY = "day";
    String RES_PARAM_LOG_HOUR_SUMS = "log_hour_sums";
    String RES_PARAM_PENDING_BOOKING_COUNT = "pending_booking_count";

    String RES_PARAM_TRAVEL_REQUEST_LIST = "travel_request_list";
    String RES_PARAM_NAME = "name";
    String RES_PARAM_SOURCE_TYPE = "source_type";
    String RES_PARAM_VALIDATE_SOURCE = "validate_source";
    String RES_PARAM_AGENDA = "agenda";
    String RES_PARAM_USER_ID_LIST = "user_id_list";
    String RES_PARAM_DESIGNATION_ID = "designation_id";
    String RES_PARAM_FORWARD_TO = "forward_to";
    String RES_PARAM_START_DATE_HR = "start_date_hr";
    String RES_PARAM_START_DATE_MIN = "start_date_min";
    String RES_PARAM_END_DATE_HR = "end_date_hr";
    String RES_PARAM_END_DATE_MIN = "end_date_min";
    String RES_PARAM_TO_LOCATION = "to_location";
    String RES_PARAM_FROM_LOCATION = "from_location";
    String RES_PARAM_STATUS_END = "status_end";
    String RES_PARAM_START_DATE_STRING = "start_date_string";
    String RES_PARAM_END_DATE_STRING = "end_date_string";
    String RES_PARAM_SOURCES = "sources";
    String RES_PARAM_FULL_NAME = "full_name";
    String RES_PARAM_DOB = "dob";
    String RES_PARAM_AGE = "age";
    String RES_PARAM_CONTACT_NO = "contact_no";
    String RES_PARAM_ALTERNATE_CONTACT_NO = "alternate_contact_no";
    /**
     * This value is spelled differently from PREFERED_START_TIME's "PREFERED_START_TIME" in
     * letters as well as case. The two keys cannot be turned into one another by changing case.
     */
    String RES_PARAM_PREFERED_START_TIME = "preffered_start_time";
    String RES_PARAM_IS_DEPT_HEAD = "is_dept_head";
    String RES_PARAM_ACTION_TAKEN_BY = "action_taken_by";
    String RES_PARAM_ACTION_TAKEN_DATE = "action_taken_date";
    /**
     * TRAVEL_ID_CAPS and TRIP_ID_CAPS give the upper-case forms of RES_PARAM_TRAVEL_ID and
     * RES_PARAM_TRIP_ID, even though they are declared among the lower-case fields.
     */
    String TRAVEL_ID_CAPS = "TRAVEL_ID";
    String RES_PARAM_ID = "id";
    String TRIP_ID_CAPS = "TRIP_ID";
    String RES_PARAM_PRIMARY_PROJECT_ID = "primary_project_id";
    String RES_PARAM_RELATED_TO_ID = "related_to_id";
    String RES_PARAM_RELATED_TO_CATEGORY_ID = "related_to_category_id";
    String RES_PARAM_RELATED_TO_CATEGORY_NAME = "related_to_category_name";
    String RES_PARAM_OPTION_TEXT = "option_text";
    String RES_PARAM_OPTION_VALUE = "option_value";
    String TRAVEL_REQUEST_BOOKED_PARAM = "travel_request_booked_param";
    String RES_PARAM_AUTO_GENERATED_CODE = "auto_generated_code";
    String ACTION_TAKEN_DATE_CAPS = "ACTION_TAKEN_DATE";
    String TRIP_STATUS_TRACK_LIST = "trip_status_track_list";
    String RES_PARAM_MSG = "msg";
    String RES_PARAM_REQUEST_TYPE = "request_type";
    String RES_PARAM_DURATION = "duration";
    String RES_PARAM_FILE_NAME = "file_name";
    String RES_PARAM_ORIGINAL_FILE_NAME = "original_file_name";
    String RES_PARAM_USER_PHOTO = "photo";
    String FORWARDED_TO = "forwarded_to";
    String RES_PARAM_TYPE = "type";
    String RES_PARAM_ACTIVITY_ID = "activity_id";
    String RES_PARAM_DATE = "date";
    String RES_PARAM_ACTIVITY_TYPE_ID = "activity_type_id";
    String RES_PARAM_ACTIVITY_TYPE = "activity_type";
    String RES_PARAM_CREATED_BY = "created_by";
    String RES_PARAM_DOCUMENT_LIST = "document_list";
    String RES_PARAM_CHECKIN_TYPE = "checkin_type";
    String RES_PARAM_ACTIVITY_ID_LIST = "activity_id_list";
    String RES_PARAM_ATT_ACTIVITY_ID = "att_activity_id";
    String RES_PARAM_PAGE_ALIAS_NAME = "page_alias_name";
    String RES_PARAM_TAB_CODE = "tab_code";
    String RES_PARAM_ATT_DESCRIPTION = "att_description";
    String RES_PARAM_USER_FULL_NAME = "full_name";
    String RES_PARAM_IS_CHECKED_IN = "is_checked_in";
    /**
     * The key is "UnitBasedEmpPaymentList". The related operation name, URL_UNIT_BASED_REPORT, is
     * a different string, so the two are not interchangeable.
     */
    String RES_PARAM_UNIT_PAYMENT_LIST = "UnitBasedEmpPaymentList";

   /* ---*-----------------------------------Vahicle Module Params Start-----------------------------*-----*/

    String URL_VEHICLE_TYPE_LIST = "GetAllVehicleTypeForMobile";
    /**
     * From here most URL_ values are server operation names, not reply keys. They carry no scheme
     * or host, so they only form a full address when joined to a base address elsewhere.
     */
    String URL_VEHICLE_REGISTRATION_FOR_MOBILE = "VehicleRegistrationForMobile";

    String URL_VEHICLE_STATE_LIST = "GetStatesForVehicleRegistrationMob";
    String URL_VEHICLE_DISTRICT_LIST = "GetDistrictsMob";
    String URL_VEHICLE_USAGE_START_DETAILS = "GetVehicleUsageDetailsForUserForMobile";
    // These are url for vehicle module
    String URL_REG_VEHICLE_LIST = "GetVehicleRegistrationListMob";
    String URL_REG_VEHICLE_APPROVE_INAPPROVE = "UpdateVehicleRegStageMob";
    String URL_REG_VEHICLE_ACTIVE_INACTIVE = "SetActiveInactiveMob";
    String URL_CHECK_VEHICLE_USAGE_ALLOWED_OR_NOT = "CheckAllowedVehicleUsageForMobile";
    String URL_VEHICLE_FILTER_TYPS = "GetVehicleFilterTypes";

    String URL_UPLOAD_VEHICLE_DETAILS = "InsertVehicleUsageDetailsForMobile";
    String URL_UPLOAD_VEHICLE_USAGE_START_DETAILS = "VehicleUsageDetailsStartForMobile";
    String URL_UPLOAD_VEHICLE_USAGE_END_DETAILS = "VehicleUsageDetailsStopForMobile";

    /**
     * These values begin with a slash and include path segments, while most other URL_ values are
     * a single bare name. The two forms differ as strings and are not interchangeable.
     */
    String URL_GET_BAND_LIST = "/mob/MobileLeave/GetBand";
    /**
     * URL_GET_BOOKING_REQUEST_LIST and URL_GET_APPROVE_TRAVEL_REQUEST_LIST hold the same operation
     * name, so a call through either reaches the same operation.
     */
    String URL_GET_BOOKING_REQUEST_LIST = "GetTreavelRequestApproveRejectBookingList_Mob";
    /**
     * These two values include a file extension as part of the literal, unlike the bare operation
     * names around them.
     */
    String URL_ADD_ACTIVITY_LOG_DETAILS_VIA_MULTIPART = "ActivityDocHandler_Mob.ashx";
    String URL_DELETE_ATTACHMENT = "ActivityAttachDeleteHandler_Mob.ashx";
    String URL_DELETE_ACTIVITY = "DeleteActivity_Mob";


    String URL_APPROVE_FIRST_LEVEL_LEAVE_REQUEST = "/mob/MobileLeave/ApproveLeave";
    String URL_APPROVE_SECOND_LEVEL_LEAVE_REQUEST = "/mob/MobileLeave/SecondLevelApproveLeave";
    String URL_REJECT_SECOND_LEVEL_LEAVE_REQUEST = "/mob/MobileLeave/SecondLevelRejectLeave";
    String URL_REJECT_FIRST_LEVEL_LEAVE_REQUEST = "/mob/MobileLeave/RejectLeave";
    String URL_GET_EMPLOYEE_LIST = "/mob/MobileLeave/GetEmployeeByDeptBandId";
    String URL_GET_LEAVE_APPROVAL_LIST = "/mob/MobileLeave/GetLeaveFirstLevelApproval";
    String URL_GET_DEPARTMENT_LIST = "/mob/MobileLeave/GetDeptartment";
    String URL_GET_MOB_PERMISSION = "GetMobPermission";
    String URL_GET_MOB_LOGIN = "GetMobLogin";
    String URL_GET_TRAVEL_REQUEST_LIST = "GetAllTravelRequestList";
    String URL_GET_TRAVEL_REQUEST_DETAILS = "GetTravelRequestForViewById_Mob";
    /**
     * The same value as URL_GET_TRAVEL_REQUEST_DETAILS, so travel and booking details are
     * requested through one operation name.
     */
    String URL_GET_BOOKING_REQUEST_DETAILS = "GetTravelRequestForViewById_Mob";
    String URL_GET_APPROVE_TRAVEL_REQUEST_LIST = "GetTreavelRequestApproveRejectBookingList_Mob";
    String URL_APPROVE_TRAVEL_REQUEST = "TravelRequestApprove_Mob";
    String URL_REJECT_TRAVEL_REQUEST = "TravelRequestReject_Mob";

    /**
     * The same operation name as URL_REJECT_TRAVEL_REQUEST, so rejecting a booking and rejecting a
     * travel request go to one operation.
     */
    String URL_REJECT_BOOKING_REQUEST = "TravelRequestReject_Mob";

    String URL_BOOKED_TICKET_DETAILS = "GetTravelTripDoc_Mob";
    String URL_VERSION_CHECK = "getAppVersion";
    String URL_UPLOAD_BOOKING_DOCUMENT_MULTIPART = "TravelRequestDocumentUploadHandler_Mob.ashx";
    String TRAVEL_REQUEST_DOCUMENT_LIST = "travel_request_document_list";
    String RES_PARAM_IS_DELETED = "is_deleted";

    String URL_PROJECT_LIST_BY_EMPID = "GetProjectAssignListForMobile";
    String URL_TASK_LIST_BY_PROJECT = "GetProjectTaskForMobile";
    /**
     * The trailing digits are part of the operation name itself, here and in the other names that
     * end the same way. Keep them when copying or comparing the value.
     */
    String URL_SEND_PROJECT_LOG_DETAILS = "POHoursEntryDetailSave2019";
    String URL_GET_PROJECT_LOG_DETAILS = "GetPOHoursEntrySelect2019";
    String URL_PROJECT_AND_TASK_LIST = "GetProjectWiseTaskListSelect";
    String URL_FETCH_POENTRY_ALLOWED_OR_NOT = "AllowPOEntryFromMobile";
    String RES_PARAM_DEPT_ID = "dept_id";
    String RES_PARAM_BAND_ID = "band_id";
    /**
     * The field name does not match its value, "CODEORNAME". Use the value when matching server
     * output.
     */
    String RES_PARAM_PROJECT_CODE_UNIT = "CODEORNAME";

    /**
     * The PARAM_ fields hold lower-case snake-case names. Several repeat earlier values, for
     * example PARAM_APPROVED_HOURS and APPROVED_HOURS, and PARAM_USER_ID and USER_ID, so either
     * field of a pair gives the same key.
     */
    String PARAM_APPROVED_HOURS = "approved_hours";
    String PARAM_BILLABLE_HOURS = "billable_hours";
    String PARAM_CREATED_BY_ID = "created_by_id";
    String PARAM_DESCRIPTION = "description";
    String PARAM_EMP_DEPT_ID = "emp_dept_id";
    String PARAM_HOURS = "hours";
    String PARAM_IS_HOURS_APPROVED = "is_hours_approved";
    String PARAM_LOG_DATE = "log_date";
    String PARAM_PROJECT_DEPT_ID = "project_dept_id";
    String PARAM_PROJECT_ID = "project_id";
    String PARAM_PROJECT_NAME = "project_name";
    String PARAM_PROJECT_TYPE = "project_type";
    String PARAM_REJECTED_HOURS = "rejected_hours";
    String PARAM_REMARKS = "remarks";
    String PARAM_SUB_PROJECT_ID = "sub_project_id";
    String PARAM_USER_ID = "user_id";
    String PARAM_USER_NAME = "user_name";

    /**
     * The REQ_PARAM_ fields name request parameters. Most are snake case, but REQ_PARAM_FCM is
     * "fcmKey" and REQ_PARAM_PO_HOUR_VALID_LIST has no underscores at all.
     */
    String REQ_PARAM_TRAVEL_ID = "travel_id";
    String REQ_PARAM_PASSWORD = "password";
    String REQ_PARAM_DEVICE_TYPE = "device_type";
    String REQ_PARAM_MOBILE_DATE_TIME = "mobile_date_time";
    String REQ_PARAM_FCM = "fcmKey";
    String REQ_PARAM_LAT = "lat";
    String REQ_PARAM_LON = "lon";
    String REQ_PARAM_DEVICE_ID = "device_id";
    String REQ_PARAM_USER_MOBILE_STATUS = "user_mobile_status";
    String REQ_PARAM_TRAVEL_STATUS_ID = "travel_status_id";
    String REQ_PARAM_SEARCH_TEXT = "search_text";
    String REQ_PARAM_PO_HOUR_VALID_LIST = "pohourvalidlist";
    String REQ_PARAM_POHOUR_LIST = "pohour_list";
    String REQ_PARAM_SIM_ID_LIST = "sim_ids";
    String REQ_PARAM_CHECK_IN_STATUS = "check_in_status";


    String URL_DAYS_AGO_LIST = "GetDaysAgoDetailsForMobile";
    String URL_GET_WORKING_LOG_DAYS = "GetSumOfHoursByDateRange2019";
    String URL_GET_CHECKIN_CHECKOUT_LIST = "GetCheckInCheckOutList";
    String URL_EMPLOYEE_LOG_HOURS_DETAILS = "GetEmpLogHours2019";
    String URL_DELETE_TASK = "POHoursEntryDelete2019";
    /**
     * This field has no URL_ prefix, although it sits among operation names. Its value is the only
     * thing that says what it is used for.
     */
    String SUM_OF_HOURS_BY_DATE_RANGE_NEW_LIST = "SumOfHoursByDateRangeNewList";


    String URL_TO_GET_DEPARTMENT_WISE_EMPLOYEE_LIST = "GetEmployeeByDepartmentForMobile";
    /**
     * URL_TO_GET_DEPARTMENT_LIST ("GetDeptMobile") and URL_GET_DEPARTMENT_LIST (a slash path) are
     * different operations despite their similar names. The same holds for the employee-list and
     * band-list pairs.
     */
    String URL_TO_GET_DEPARTMENT_LIST = "GetDeptMobile";
    String URL_TO_GET_PURPOSE_LIST = "GetTravelPurposeMasterForMobile";
    String URL_TO_APPLY_TRAVEL_REQUEST = "TravelRequestInsertForMobile";
    String URL_TO_GET_LOCATION_LIST = "GetTravelLocationForMobile";
    /**
     * URL_TRAVEL_LOCATION_LIST repeats URL_TO_GET_LOCATION_LIST's value. Likewise
     * URL_TO_GET_PROJECT_ASSIGN_LIST and URL_TO_GET_PROJECT_WISE_TASK_LIST repeat
     * URL_PROJECT_LIST_BY_EMPID and URL_TASK_LIST_BY_PROJECT.
     */
    String URL_TRAVEL_LOCATION_LIST = "GetTravelLocationForMobile";
    String URL_TO_GET_EMPLOYEE_LIST = "GetEmployeeByDeptBandIdForMobile";
    String URL_TO_PROJECT_WISE_EMPLOYEE_LIST = "GetProjectAssignedEmployeeByDeptBandIdForMobile";
    String URL_TYPE_OF_BILL_LIST = "GetBillTypeForMobile";
    String URL_TO_GET_AUTOCOMPLETE_PROJECT_LISt = "GetProjectAutoCompleteForMobile";
    String URL_TO_ASSIGN_MEMBER_TO_PROJECT = "AssignMemberToProjectForMobile";
    String URL_TO_GET_ASSIGNED_MEMBER_LIST = "GetProjectAssignedMemberForMobile";
    String URL_TO_DELETE_MEMBER_FROM_LIST = "DeleteProjectMemberForMobile";
    String URL_TO_ASSIGN_MEMBER_TO_TASK = "AssignTaskMemberForMobile";
    String URL_TO_DELETE_MEMBER_FORM_ASSIGNED_TASK_LIST = "DeleteTaskMemberForMobile";
    String URL_TO_GET_ASSIGNED_TASK_MEMBER_LIST = "GetTaskAssignedMemberForMobile";
    String URL_TO_GET_PROJECT_CODE_LIST = "ProjectCodeDeptWiseForMob";
    String URL_TO_GET_PROJECT_ASSIGN_LIST = "GetProjectAssignListForMobile";
    String URL_TO_GET_PROJECT_WISE_TASK_LIST = "GetProjectTaskForMobile";
    String URL_TO_GET_ADVANCE_PAYMENT_TYPE = "GetAdvancePaymentTypeForMobile";
    String URL_TO_GET_ADVANCE_PAYMENT_LIST = "GetAdvancePaymentListForMobile";
    String URL_TO_INSERT_ADVANCE_PAYMENT_REQUEST = "InsertAdvancePaymentRequestForMobile";
    String URL_TO_GET_ADVANCE_PAYMENT_REQUEST_LIST = "GetAdvancePaymentRequestListForMobile";
    String URL_TO_ADVANCE_PAYMENT_APPROVAL_LIST = "AdvancePaymentApprovalListForMobile";
    String URL_TO_GET_ASSET_REQUEST_LIST = "GetAssetReqPrevRemarksListForMobile";
    String URL_TO_GET_ASSET_REQUEST_LIST_FOR_DH = "GetProjectAssetForDHForMobile";
    String URL_TO_GET_ASSET_DETAIL_BY_ID = "GetAssetRequestDetailsForDHForMobile";
    String URL_TO_GET_DETAIL_OF_USER_REQUESTING_TO_TRAVEL = "GetTravelEmpDetailsForMobile";
    String URL_TO_ADVANCE_PAYMENT_APPROVAL = "AdvancePaymentApprovalForMobile";
    String URL_TO_APPROVE_ASSET_BY_DH = "AssetRequestApprovalByDHForMobile";
    String URL_TO_REJECT_ASSET_BY_DH = "AssetRequestRejectByDHForMobile";
    String URL_TO_GET_BAND_LIST = "AssignProjectMemberBandForMobile";
    String URL_TO_ADVANCE_PAYMENT_REMARKS = "GetAdvancePaymentRemarksForMobile";
    /**
     * This has the same value as USER_TAKEN_ACTION, so both fields read the "ACTION_TAKEN_BY"
     * entry.
     */
    String ACTION_TAKEN_BY = "ACTION_TAKEN_BY";
    String TRIP_DOC_LIST = "trip_doc_list";
    String RES_PARAM_START_DATE = "start_date";
    String RES_PARAM_END_DATE = "end_date";
    String RES_PARAM_RELATED_TO_NAME = "related_to_name";
    String URL_SAVE_ATTENDANCE_LOG = "SaveAttendanceLog";
    String URL_GET_CHECKIN_CHECKOUT_STATUS = "GetCheckInFlag";
    String URL_UNIT_BASED_REPORT = "UnitBasedEmpPaymentReportForMobile";
    String URL_CHECKIN_CHECKOUT = "CommonAttendance";
    String URL_GET_ACTIVITY_LOG_AUTOCOMPLETE_SOURCE_LIST = "GetActivityAutocomplete";
    String URL_GET_ACTIVITY_LOG_MULTIPLE_DROPDOWN_LIST = "GetDropdownsForActivityAddEdit";
    String URL_GET_ACTIVITY_LOG_LIST = "GetActivityList_Mob";
    String URL_GET_CURRENT_MONTH_ATTENDANCE_LIST = "GetAttendanceHistory";
    String RES_PARAM_PROJECT_DEPARTMENT_ID = "project_department_id";
    String RES_PARAM_PROJECT_MEMBER_ID = "project_member_id";
    String RES_PARAM_DEPARTMENT_ID = "department_id";
    String RES_PARAM_DEPARTMENT = "department";
    String PROJECT_CATEGORY = "project_category";
    /**
     * The same value as PARAM_PROJECT_DEPT_ID, so both fields name the "project_dept_id" key.
     */
    String PROJECT_DEPT_ID = "project_dept_id";
    String URL_EXPENSE_STATUS_LIST = "GetAllExpenseStatusForMobile";
    /**
     * Like every operation name here, this one stands alone. Nothing in this interface pairs an
     * operation with the keys its reply uses, so that pairing has to be kept right wherever the
     * call and the reading are written.
     */
    String URL_CHECK_MY_EXPENSE_STATUS_LIST = "GetAllExpenseForUserForMobile";

}
