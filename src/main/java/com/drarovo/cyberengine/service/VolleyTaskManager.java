/*
 * Sends JSON requests to the backend through the app's shared Volley queue and routes each reply
 * to a ServerResponseCallback, showing a blocking progress dialog while a call is in progress.
 * Each public endpoint method stores one dialog flag, builds the URL from a base URL supplied by
 * ServiceConnector plus an endpoint name (and, for some, a query string), and hands everything to
 * makeJsonObjReqWithCallBack. That method shows the dialog and queues a JsonObjectRequest. When
 * Volley answers, it hides the dialog, shows a toast for known error types, and calls onSuccess or
 * onError on the given callback, or on the Context itself when the callback is null. The two
 * dialog flags are instance state read by every later call, so a value stored by one method stays
 * in force until another method overwrites it.
 */
package com.drarovo.cyberengine.service;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.application.AppController;
import com.drarovo.cyberengine.listener.ServerResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance is tied to one Context, which hosts the progress dialog, supplies toast strings and
 * can act as the reply target. Every request made through the instance shares that dialog and the
 * two flags below.
 */
public class VolleyTaskManager extends ServiceConnector {

	/**
	 * Used to build the dialog, to load toast strings and as the fallback callback target. It
	 * therefore has to be a Context that can show a dialog, and it must implement
	 * ServerResponseCallback whenever a method runs with a null callback.
	 */
	private Context mContext;
	/**
	 * JSON_REQ is the tag under which every request from this class is queued. TAG is filled in by
	 * the constructor from the Context's class name, so log lines show which screen issued the
	 * call.
	 */
	private String JSON_REQ = "jobj_req", TAG;
	/**
	 * Created once in the constructor and reused for every request, so overlapping requests share
	 * one dialog. The first reply that hides it closes it for all of them.
	 */
	private AlertDialog mProgressDialog;
	/**
	 * Read just before each request is sent; when false, the dialog is not shown. Only the methods
	 * taking an isToShowDialog argument change it, so a false value also suppresses the dialog for
	 * later calls through methods that set only isToHideDialog.
	 */
	private boolean isToShowDialog = true;
	/**
	 * Read in the success listener. When false, the dialog stays up after a successful reply, so
	 * the caller can chain another request under the same dialog, but it then has to close the
	 * dialog later. The error listener ignores this flag.
	 */
	private boolean isToHideDialog = true;

	public VolleyTaskManager(Context context) {
		mContext = context;
		// getSimpleName drops the package, so an activity class com.example.MainActivity logs
		// under the tag MainActivity.
		TAG = mContext.getClass().getSimpleName();
		// The dialog is built here but not shown; showProgressDialog and hideProgressDialog toggle
		// it for each request.
		mProgressDialog = new AlertDialog.Builder(mContext).create();

		// The layout is inflated with no parent and becomes the dialog's whole content through
		// setView below.
		View inflate = View.inflate(mContext, R.layout.progress_dialog, null);
		// A window feature must be requested before the dialog's content is set up, which
		// AlertDialog does on its first show, so the title is removed here at construction.
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		android.view.Window window = mProgressDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// A transparent window background leaves only the inflated layout visible, without the
		// default dialog frame behind it.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Back presses and outside touches cannot close the dialog, so it stays until
		// hideProgressDialog dismisses it.
		mProgressDialog.setCancelable(false);

		// The four zeros remove the spacing AlertDialog would otherwise put around a custom view.
		mProgressDialog.setView(inflate, 0, 0, 0, 0);
	}

	public void showProgressDialog()
	{
		// Checking isShowing first makes repeated calls harmless while an earlier request still
		// holds the dialog open.
		if (!mProgressDialog.isShowing())
		{
			// show can throw, for example a WindowManager.BadTokenException when the Context's
			// window has gone away. The exception is printed and the caller still goes on to queue
			// its request.
			try
			{
				mProgressDialog.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void hideProgressDialog()
	{
		if (mProgressDialog != null)
		{
			if (mProgressDialog.isShowing())
			{
				// dismiss can throw when the hosting window is no longer attached. Any such
				// exception is swallowed, so a reply arriving after the screen closed does not
				// crash the listener.
				try
				{
					mProgressDialog.dismiss();
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	/**
	 * With a null callback, replies go to mContext, which must then implement
	 * ServerResponseCallback.
	 */
	private void makeJsonObjReq(final int method, final String url, Map<String, String> params) {
		makeJsonObjReqWithCallBack(method, url, new JSONObject(params), null);
	}

	/**
	 * Same as the Map form but takes the body ready-built; replies also go to mContext.
	 */
	private void makeJsonObjReq(final int method, final String url, JSONObject params) {
		makeJsonObjReqWithCallBack(method, url, params, null);
	}

	/**
	 * Converts the map to a JSONObject, with one top-level key per entry, before delegating. Every
	 * endpoint method taking a HashMap reaches the core method through here.
	 */
	private void makeJsonObjReqWithCallBack(final int method, final String url, Map<String, Object> params, final ServerResponseCallback callBack) {
		makeJsonObjReqWithCallBack(method, url, new JSONObject(params), callBack);
	}

	/**
	 * Core of every request. It shows the dialog if allowed, logs the call, builds a
	 * JsonObjectRequest whose listeners close the dialog and deliver the reply, sets a one-attempt
	 * retry policy and queues the request. It returns at once; the listeners run later on the
	 * thread Volley delivers to, which is the main thread by default, so they can touch the dialog
	 * and show toasts.
	 */
	private void makeJsonObjReqWithCallBack(final int method, final String url, JSONObject params, final ServerResponseCallback serverResponseCallback)
	{
		// The flag is read at send time, so the value the calling endpoint method just stored
		// applies to this request.
		if (isToShowDialog)
		{
			showProgressDialog();
		}

		Log.d(TAG, "REQUEST -> " + url + " "+ params.toString());

		// params becomes the request body as is; the anonymous subclass below only adds the header
		// override.
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(method, url, params, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d(TAG, "RESPONSE -> " + url + " " + response.toString());

				// The flag is read when the reply arrives, not when the request was made, so a
				// later call that changed it also affects replies that were still pending.
				if(isToHideDialog)
				{
					hideProgressDialog();
				}

				// A callback passed in takes priority. Otherwise the Context is cast, which throws
				// ClassCastException if it does not implement ServerResponseCallback.
				if (serverResponseCallback != null)
				{
					serverResponseCallback.onSuccess(response);
				} else
				{
					// Calling mContext method if it implements ServerResponseCallback
					((ServerResponseCallback) mContext).onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Unlike the success path, the dialog is hidden here regardless of isToHideDialog,
				// so a failed step in a chained sequence does not leave the dialog up.
				hideProgressDialog();

				Log.d(TAG, "Error: " + error.getMessage());
				// Order matters here: in Volley, NoConnectionError is a subclass of NetworkError,
				// so it is tested first and gets the timeout message rather than the network one.
				// Error types not listed, such as a plain VolleyError, show no toast but still
				// reach onError below.
				if (error instanceof TimeoutError || error instanceof NoConnectionError)
					Toast.makeText(mContext, mContext.getString(R.string.response_timeout), Toast.LENGTH_LONG).show();
				else if (error instanceof AuthFailureError)
					Toast.makeText(mContext, mContext.getString(R.string.auth_failure), Toast.LENGTH_LONG).show();
				else if (error instanceof ServerError)
					Toast.makeText(mContext, mContext.getString(R.string.server_error), Toast.LENGTH_LONG).show();
				else if (error instanceof NetworkError)
					Toast.makeText(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_LONG).show();
				else if (error instanceof ParseError)
					Toast.makeText(mContext, mContext.getString(R.string.parse_error), Toast.LENGTH_LONG).show();

				// onError receives no details, so the cause is visible only in the log line and
				// the toast above.
				if (serverResponseCallback != null)
				{
					serverResponseCallback.onError();
				} else
				{
					// Calling mContext method if it implements ServerResponseCallback
					((ServerResponseCallback) mContext).onError();
				}
			}
		}) {

			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() {
				// A fresh map is built on each call, and it declares the body as UTF-8 JSON.
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}

		};

		// DefaultRetryPolicy(60000, 0, 1.0f) sets a 60 000 ms timeout, zero retries and a backoff
		// multiplier that has no effect without retries. A request is therefore tried once, and if
		// no answer comes within 60 s it fails with TimeoutError and shows the timeout toast.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq, JSON_REQ);
	}

	/**
	 * Endpoint methods from here on share one shape: store a dialog flag, append the endpoint name
	 * to a base URL from ServiceConnector, and send. For example, doLogin(p, false, cb) followed
	 * from cb by getMobileMenuPermissions(p, true, cb2) keeps one dialog up from the login request
	 * until the permissions reply arrives, because the second showProgressDialog finds it already
	 * showing.
	 */
	public void doLogin(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetMobLogin", params, callBack);
	}

	public void getMobileMenuPermissions(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetMobPermission", params, callBack);
	}

	/**
	 * Because the flag persists, a caller that passes false here should pass true on its next call
	 * through this instance. Otherwise later successful replies will also leave the dialog open.
	 */
	public void checkInCheckOut(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "CommonAttendance", params, callBack);
	}

	public void fetchCheckInCheckOutStatus(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetCheckInFlag", params, callBack);
	}

	public void getCurrentDateAttendanceList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetCheckInCheckOutList", params, callBack);
	}

	public void getCurrentMonthAttendanceList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetAttendanceHistory", params, callBack);
	}

	/**
	 * This method belongs to a group that sets isToShowDialog instead and leaves isToHideDialog as
	 * the previous call stored it. Passing false runs the request with no dialog, and since no
	 * other method resets that flag, later requests through other methods stay silent too until a
	 * method of this group passes true.
	 */
	public void sendAttendanceLog(JSONObject params, boolean isToShowDialog, ServerResponseCallback callBack) {
		this.isToShowDialog = isToShowDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "SaveAttendanceLog", params, callBack);
	}

	/**
	 * The endpoint name is appended exactly as written, with no separator added here, so the join
	 * depends on how getBaseURL ends.
	 */
	public void getWorkingLogDays(JSONObject params, boolean isToShowDialog, ServerResponseCallback callBack) {
		this.isToShowDialog = isToShowDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetSumOfHoursByDateRange2019", params, callBack);
	}

	public void getProjectLogDetails(JSONObject params, boolean isToShowDialog, ServerResponseCallback callBack) {
		this.isToShowDialog = isToShowDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetPOHoursEntrySelect2019", params, callBack);
	}

	public void sendProjectLogDetails(JSONObject params, boolean isToShowDialog, ServerResponseCallback callBack) {
		this.isToShowDialog = isToShowDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "POHoursEntryDetailSave2019", params, callBack);
	}

	/**
	 * Takes its body as a HashMap; the Map overload turns each entry into a top-level JSON field
	 * before sending.
	 */
	public void fetchCRMActivityLogList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetActivityList_Mob", params, callBack);
	}

	public void deleteCRMActivityLog(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "DeleteActivity_Mob", params, callBack);
	}

	public void fetchCRMActivityLogMultipleDropDownList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetDropdownsForActivityAddEdit", params, callBack);
	}

	public void fetchCRMActivityLogAutocompleteSourceList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetActivityAutocomplete", params, callBack);
	}

	/**
	 * Uses getWebBaseURL, while fetchTravelRequestDetails and the other travel methods below use
	 * getBaseURL; both base URLs come from ServiceConnector.
	 */
	public void fetchTravelRequestList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getWebBaseURL() + "GetAllTravelRequestList", params, callBack);
	}

	public void fetchTravelRequestDetailsNew(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getWebBaseURL() + "GetTravelRequestForViewById", params, callBack);
	}

	public void approveTravelRequest(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "TravelRequestApprove_Mob", params, callBack);
	}

	public void fetchEmployeeLogHourDetails(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetEmpLogHours2019", params, callBack);
	}

	public void fetchProjectAndTaskList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetProjectWiseTaskListSelect", params, callBack);
	}

	public void MyfetchMyPaymentList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetAdvancePaymentRequestListForMobile", params, callBack);
	}

	public void fetchMyPaymentList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetAdvancePaymentListForMobile", params, callBack);
	}

	public void hitAdvancePamentApproval(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "AdvancePaymentApprovalForMobile", params, callBack);
	}


	public void getRemarksList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetAdvancePaymentRemarksForMobile", params, callBack);
	}

	public void fetchPOLogAllowedOrNot(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "AllowPOEntryFromMobile", params, callBack);
	}

	public void fetchTravelRequestListForApproval(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetTreavelRequestApproveRejectBookingList_Mob", params, callBack);
	}

	public void fetchTravelRequestDetails(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetTravelRequestForViewById_Mob", params, callBack);
	}

	public void rejectTravelRequest(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "TravelRequestReject_Mob", params, callBack);
	}

	public void fetchBookedTicketDetails(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetTravelTripDoc_Mob", params, callBack);
	}

	/**
	 * Leave endpoints join getBaseLeaveURL with a path starting with "/mob/MobileLeave/", unlike
	 * the other groups, whose suffix starts with the endpoint name itself.
	 */
	public void fetchLeaveApprovalList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseLeaveURL() + "/mob/MobileLeave/GetLeaveFirstLevelApproval", params, callBack);
	}

	public void fetchDepartmentList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseLeaveURL() + "/mob/MobileLeave/GetDeptartment", params, callBack);
	}

	public void fetchBandList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseLeaveURL() + "/mob/MobileLeave/GetBand", params, callBack);
	}

	public void fetchEmployeeList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseLeaveURL() + "/mob/MobileLeave/GetEmployeeByDeptBandId", params, callBack);
	}

	/**
	 * First-level and second-level approve and reject are four separate endpoints. The caller
	 * picks the level by which method it calls; nothing in this class checks it.
	 */
	public void approveFirstLevelLeaveRequest(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseLeaveURL() + "/mob/MobileLeave/ApproveLeave", params, callBack);
	}

	public void rejectFirstLevelLeaveRequest(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseLeaveURL() + "/mob/MobileLeave/RejectLeave", params, callBack);
	}

	public void approveSecondLevelLeaveRequest(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseLeaveURL() + "/mob/MobileLeave/SecondLevelApproveLeave", params, callBack);
	}

	public void rejectSecondLevelLeaveRequest(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseLeaveURL() + "/mob/MobileLeave/SecondLevelRejectLeave", params, callBack);
	}

	/**
	 * Sets isToShowDialog rather than isToHideDialog, so it follows the same persistence rule as
	 * sendAttendanceLog.
	 */
	public void deleteTask(JSONObject params, boolean isToShowDialog, ServerResponseCallback callBack) {
		this.isToShowDialog = isToShowDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "POHoursEntryDelete2019", params, callBack);
	}

	public void getProjectCodeListByDepatmentId(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "ProjectCodeDeptWiseForMob", params, callBack);
	}

	public void getDepartmentList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetDeptMobile", params, callBack);
	}

	public void getBandList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "AssignProjectMemberBandForMobile", params, callBack);
	}

	public void getEmployeeList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetEmployeeByDeptBandIdForMobile", params, callBack);
	}

	public void sendRequestToAssignMembetToProject(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "AssignMemberToProjectForMobile", params, callBack);
	}

	/**
	 * Sets isToShowDialog, unlike the member and task methods around it, so passing false here
	 * also silences the dialog for the following calls through those methods.
	 */
	public void sendRequestToGetAssignedProjectMemberList(JSONObject params, boolean isToShowDialog, ServerResponseCallback callBack) {
		this.isToShowDialog = isToShowDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetProjectAssignedMemberForMobile", params, callBack);
	}

	public void deleteMemberAssignedToProject(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "DeleteProjectMemberForMobile", params, callBack);
	}

	public void sendRequestToGetProjectWiseTaskList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetProjectTaskForMobile", params, callBack);
	}

	public void getProjectWiseEmployeeList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetProjectAssignedEmployeeByDeptBandIdForMobile", params, callBack);
	}

	public void sendRequestToGetAssignedTaskMemberList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetTaskAssignedMemberForMobile", params, callBack);
	}

	public void sendRequestToAssignMemberToTask(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "AssignTaskMemberForMobile", params, callBack);
	}

	public void deleteMemberAssignedToTask(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "DeleteTaskMemberForMobile", params, callBack);
	}

	public void getGetDetailOfUserRequestingForTravel(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetTravelEmpDetailsForMobile", params, callBack);
	}

	public void sendRequestToGetLocationList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetTravelLocationForMobile", params, callBack);
	}

	public void sendRequestToGetPurposeList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetTravelPurposeMasterForMobile", params, callBack);
	}

	public void getDepartmentWiseEmployeeList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetEmployeeByDepartmentForMobile", params, callBack);
	}

	public void sendRequestToGetProjectAutoComplete(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetProjectAutoCompleteForMobile", params, callBack);
	}

	public void sendRequestToApplyTravelRequest(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "TravelRequestInsertForMobile", params, callBack);
	}

	public void sendRequestToGetAppliedAssetRequestList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetProjectAssetForDHForMobile", params, callBack);
	}

	public void fetchAssetRequestDetailsNew(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetAssetRequestDetailsForDHForMobile", params, callBack);
	}

	public void fetchAssetRemarkList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetAssetReqPrevRemarksListForMobile", params, callBack);
	}

	public void sendRequestToApproveAsset(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "AssetRequestApprovalByDHForMobile", params, callBack);
	}

	public void sendRequestToRejectAsset(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "AssetRequestRejectByDHForMobile", params, callBack);
	}

	public void fetchUnitBasedReport(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "UnitBasedEmpPaymentReportForMobile", params, callBack);
	}

	public void fetchGetProjectAssignList(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetProjectAssignListForMobile", params, callBack);
	}

	/**
	 * First GET request in the class: the URL alone selects the data, while params is still handed
	 * to the request object as it is for POST.
	 */
	public void fetchGetAdvancePaymentTypeForMobile(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "GetAdvancePaymentTypeForMobile", params, callBack);
	}

	/**
	 * advancePaymentId is concatenated into the query string as given. For "3", the URL ends in
	 * GetPurposeOfAdvancePaymentForMobile?AdvanceTypeId=3, and a null becomes the text "null".
	 */
	public void fetchGetPurposeOfAdvancePayment(JSONObject params, boolean isToHideDialog, String advancePaymentId, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "GetPurposeOfAdvancePaymentForMobile?AdvanceTypeId=" + advancePaymentId, params, callBack);
	}

	public void fetchInsertAdvancePaymentRequest(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "InsertAdvancePaymentRequestForMobile", params, callBack);
	}

	/**
	 * Reaches the same endpoint as fetchGetProjectAssignList but takes its body as a HashMap; the
	 * next two methods pair with the JSONObject task and location methods in the same way.
	 */
	public void fetchProjectListByEmpId(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetProjectAssignListForMobile", params, callBack);
	}

	public void fetchTaskListByProject(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetProjectTaskForMobile", params, callBack);
	}

	public void fetchTravelLocationList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetTravelLocationForMobile", params, callBack);
	}

	public void fetchVehicleTypeList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "GetAllVehicleTypeForMobile", params, callBack);
	}

	public void VersionCheckApiCall(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "getAppVersion", params, callBack);
	}

	public void fetchVehicleState(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "GetStatesForVehicleRegistrationMob", params, callBack);
	}

	/**
	 * state is appended after "State=" as given, so the server receives whatever text the caller
	 * passes.
	 */
	public void fetchVehicleDistrict(HashMap<String, Object> params, boolean isToHideDialog, String state, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "GetDistrictsMob?State=" + state, params, callBack);
	}

	public void uploadVehicleUsageRequest(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "InsertVehicleUsageDetailsForMobile", params, callBack);
	}

	/**
	 * userId is an int, so the query value is its decimal form; for example, 42 gives ?USER_ID=42.
	 */
	public void fetchVehicleUsageStartDetails(HashMap<String, Object> params, boolean isToHideDialog, int userId, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "GetVehicleUsageDetailsForUserForMobile?USER_ID=" + userId, params, callBack);
	}

	public void checkVehicleUsageAllowedOrNot(HashMap<String, Object> params, boolean isToHideDialog, int userId, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "CheckAllowedVehicleUsageForMobile?USER_ID=" + userId, params, callBack);
	}

	public void uploadVehicleUsageStartRequest(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "VehicleUsageDetailsStartForMobile", params, callBack);
	}

	public void uploadVehicleUsageEndRequest(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "VehicleUsageDetailsStopForMobile", params, callBack);
	}

	public void fetchCheckMyExpenseStatusList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "GetAllExpenseForUserForMobile", params, callBack);
	}

	public void fetchTypeOfBillList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "GetBillTypeForMobile", params, callBack);
	}

	public void fetchExpenseStatusList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "GetAllExpenseStatusForMobile", params, callBack);
	}

	/**
	 * ExpenseId is appended after "EXPENSE_ID=" as given, in the same way as the other
	 * query-string methods.
	 */
	public void fetchDaysAgoList(HashMap<String, Object> params, boolean isToHideDialog, String ExpenseId, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "GetDaysAgoDetailsForMobile?EXPENSE_ID=" + ExpenseId, params, callBack);
	}

	public void fetchCheckinCheckoutOptions(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "WorkingFrom", params, callBack);
	}

	public void fetchRegVehicleList(HashMap<String, Object> params, boolean isToHideDialog,
									String userId,
									String tab,
									String permit,
									String type,
									String stage,
									ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		// Builds five query parameters in a fixed order. With userId "7", tab "A", permit "B",
		// type "C" and stage "D", the suffix becomes
		// GetVehicleRegistrationListMob?UserId=7&Tab=A&Permit=B&Type=C&Stage=D.
		makeJsonObjReqWithCallBack(Request.Method.GET,
				getBaseURL() + "GetVehicleRegistrationListMob?UserId=" + userId +
						"&Tab=" + tab +
						"&Permit=" + permit +
						"&Type=" + type +
						"&Stage=" + stage
				, params, callBack);
	}

	public void fetchRegVehicleApproveInApprove(HashMap<String, Object> params, boolean isToHideDialog,
												String regId,
												String stage,
												ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		// A POST that carries regId and stage in the query string, while params is still sent as
		// the JSON body.
		makeJsonObjReqWithCallBack(Request.Method.POST,
				getBaseURL() + "UpdateVehicleRegStageMob?RegId=" +regId +
						"&Stage=" + stage
				, params, callBack);
	}

	public void fetchRegVehicleActiveInActive(HashMap<String, Object> params, boolean isToHideDialog,
												String regId,
												ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		// Only regId travels in the query string; the request gives no active or inactive value,
		// so which state results is left to the server.
		makeJsonObjReqWithCallBack(Request.Method.POST,
				getBaseURL() + "SetActiveInactiveMob?RegId=" +regId
				, params, callBack);
	}

	public void fetchVehicleSpinnerList(HashMap<String, Object> params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.GET, getBaseURL() + "GetVehicleFilterTypes", params, callBack);
	}

	/**
	 * Last endpoint method; like the JSONObject methods above, it sends params unchanged as the
	 * POST body.
	 */
	public void insertVehicleRegistrationDetails(JSONObject params, boolean isToHideDialog, ServerResponseCallback callBack) {
		this.isToHideDialog = isToHideDialog;
		makeJsonObjReqWithCallBack(Request.Method.POST, getBaseURL() + "VehicleRegistrationForMobile", params, callBack);
	}
}
