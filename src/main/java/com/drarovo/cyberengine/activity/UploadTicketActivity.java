/*
 * Drives a screen with two modes chosen by the PAGE_TYPE intent extra. In "View" mode it fetches a
 * trip's booked documents and earlier remarks from the server and shows them read-only. In any
 * other mode the user builds a list of document rows, picks a file for each, ticks booking done,
 * writes a remark and uploads it all. Picked files come back through onActivityResult and go to
 * the upload adapter. Upload builds a JSON request from the shared uploadDocArrList and hands it,
 * with that same list and the travel id, to a multipart task.
 */
package com.drarovo.cyberengine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.PreviousRemarksAdapter;
import com.drarovo.cyberengine.adapter.UploadBookingDocAdapter;
import com.drarovo.cyberengine.adapter.ViewBookedTicketAdapter;
import com.drarovo.cyberengine.async_task.UploadBookingDocViaMultipartATask;
import com.drarovo.cyberengine.helpers.PathUtil;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.PreviousRemarksModel;
import com.drarovo.cyberengine.models.UploadBookingDocModel;
import com.drarovo.cyberengine.models.ViewBookedTicketModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadTicketActivity extends AppCompatActivity {
	
	// Local variable
	private Activity activity;
	private Prefs mPref;
	private VolleyTaskManager mVolleyTaskManager;
	private UploadBookingDocAdapter mUploadBookingDocAdapter;
	private PreviousRemarksAdapter mPreviousRemarksAdapter;
	private ViewBookedTicketAdapter mViewBookedTicketAdapter;
	/**
	 * pageType holds the PAGE_TYPE extra. isBooked is the string sent as is_booked; it stays "0"
	 * until the checkbox is ticked on an "Add" page.
	 */
	private String pageType = "", isBooked = "0";
	/**
	 * Both ids come from intent extras and default to 0 when the extra is absent; travelId is
	 * passed back to BookingRequestDetailsActivity on close.
	 */
	private int travelId = 0, tripId = 0;
	/**
	 * One entry per document row. The upload adapter is built over this same list, so appending
	 * here and notifying the adapter is how a new row appears.
	 */
	private ArrayList<UploadBookingDocModel> uploadDocArrList = new ArrayList<>();
	private ArrayList<PreviousRemarksModel> previousRemarksArrList = new ArrayList<>();
	/**
	 * Filled only from the server response in "View" mode, like previousRemarksArrList.
	 */
	private ArrayList<ViewBookedTicketModel> bookedTicketArrList = new ArrayList<>();
	
	// XML variable
	private EditText et_remark;
	private TextView tv_remark_title;
	private RecyclerView rv_add_upload_ticket_list, rv_previous_remarks_list;
	private CheckBox chbox_booking_status;
	private LinearLayout layout_bookingdone_checkbox, layout_choose_file,
			layout_add_remark, layout_previous_remark;
	private FloatingActionButton fab_add_new_layout;
	private RelativeLayout layout_delete_doc;
	private Button btn_upload;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_ticket);
		
		// Must run before the mode branch below, because it sets activity and finds the views that
		// branch changes.
		initializeViews();
		
		pageType = getIntent().getStringExtra("PAGE_TYPE");
		travelId = getIntent().getIntExtra("TRAVEL_ID", 0);
		tripId = getIntent().getIntExtra("TRIP_ID", 0);
		
		// "View" locks the form: no add or upload buttons, the checkbox is shown ticked and
		// disabled, and the remark input is swapped for the remark history. Any other value takes
		// the upload path.
		if(pageType.equals("View")) {
			fab_add_new_layout.setVisibility(View.GONE);
			btn_upload.setVisibility(View.GONE);
			layout_bookingdone_checkbox.setEnabled(false);
			chbox_booking_status.setChecked(true);
			chbox_booking_status.setEnabled(false);
			layout_add_remark.setVisibility(View.GONE);
			layout_previous_remark.setVisibility(View.VISIBLE);
			
			callBookedTicketDetailsService();
		} else {
			setUploadDocAdapter();
		}
		
		// Runs in both modes; a denial is handled in onRequestPermissionsResult.
		if (!checkStoragePermission()) { requestPermission(AppConstants.STORAGE_PERMISSION_REQ); }
	}
	
	private void initializeViews() {
		activity = this;
		mPref = new Prefs(activity);
		mVolleyTaskManager = new VolleyTaskManager(activity);
		tv_remark_title = findViewById(R.id.tv_remark_title);
		et_remark = findViewById(R.id.et_remark);
		btn_upload = findViewById(R.id.btn_upload);
		fab_add_new_layout = findViewById(R.id.fab_add_new_layout);
		chbox_booking_status = findViewById(R.id.chbox_booking_status);
		rv_add_upload_ticket_list = findViewById(R.id.rv_add_upload_ticket_list);
		rv_previous_remarks_list = findViewById(R.id.rv_previous_remarks_list);
		layout_bookingdone_checkbox = findViewById(R.id.layout_bookingdone_checkbox);
		layout_choose_file = findViewById(R.id.layout_choose_file);
		layout_add_remark = findViewById(R.id.layout_add_remark);
		layout_previous_remark = findViewById(R.id.layout_previous_remark);
		layout_delete_doc = findViewById(R.id.layout_delete_doc);
		
		// Both lists are vertical, and each gets a layout manager here before any adapter is
		// attached.
		rv_add_upload_ticket_list.setHasFixedSize(true);
		rv_add_upload_ticket_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		rv_add_upload_ticket_list.setItemAnimator(new DefaultItemAnimator());
		
		rv_previous_remarks_list.setHasFixedSize(true);
		rv_previous_remarks_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		rv_previous_remarks_list.setItemAnimator(new DefaultItemAnimator());
	}
	
	private void setUploadDocAdapter() {
		// Seeds the list with one blank row so the upload screen opens with a single document
		// slot.
		UploadBookingDocModel mUploadBookingDocModel = new UploadBookingDocModel("No file choosen", "", "");
		uploadDocArrList.add(mUploadBookingDocModel);
		
		mUploadBookingDocAdapter = new UploadBookingDocAdapter(activity, uploadDocArrList);
		rv_add_upload_ticket_list.setAdapter(mUploadBookingDocAdapter);
	}
	
	/**
	 * Close handler: reopens the details screen for the same travel id, and finish removes this
	 * screen from the back stack.
	 */
	public void onBookingRequestActivityCloseClick(View view) {
		Intent intent = new Intent(activity, BookingRequestDetailsActivity.class);
		intent.putExtra("TRAVEL_ID", travelId);
		startActivity(intent);
		finish();
	}
	
	public void onAddNewBookingRequestDetailsClick(View view) {
		// Each tap appends another blank row; notifyDataSetChanged redraws the whole list.
		UploadBookingDocModel mUploadBookingDocModel = new UploadBookingDocModel("No file choosen", "", "");
		uploadDocArrList.add(mUploadBookingDocModel);
		
		mUploadBookingDocAdapter.notifyDataSetChanged();
	}
	
	public void onBookingDoneCheckBoxClick(View view) {
		// Ignored unless the page is "Add". A tick sets "1" and an untick sets "0".
		if(pageType.equals("Add")) {
			if (((CheckBox) view).isChecked()) {
				isBooked = "1";
			} else {
				isBooked = "0";
			}
		}
	}
	
	public void onUploadClick(View view) {
		// The booking flag is checked before the remark, so with both missing only "Select booking
		// done." is shown.
		String remark = et_remark.getText().toString().trim();
		
		if(isBooked.equals("1")) {
			if(!remark.isEmpty()) {
				prepareUploadedDocJson();
			} else {
				Utils.showAlertDialogOk(activity, "Give remark.");
			}
		} else {
			Utils.showAlertDialogOk(activity, "Select booking done.");
		}
	}
	
	/**
	 * The request holds a travel_request_booked_param object with ids, user, remark and flag, plus
	 * a travel_request_document_list array with one description/filename object per row.
	 */
	private void prepareUploadedDocJson() {
		JSONObject objRequest = new JSONObject();
		boolean isSuccess = false;
		
		try {
			JSONObject objBookedDetails = new JSONObject();
			objBookedDetails.put("travel_id", travelId);
			objBookedDetails.put("trip_id", tripId);
			objBookedDetails.put("user_id", mPref.getUserId());
			// The untrimmed remark text is sent, while onUploadClick checked the trimmed text for
			// emptiness.
			objBookedDetails.put("remarks", et_remark.getText().toString());
			objBookedDetails.put("is_booked", isBooked);
			objRequest.put("travel_request_booked_param", objBookedDetails);
			
			JSONArray arrBookedDoc = new JSONArray();
			
			// Every row needs both a path and a name. For example, with three rows where the
			// second has no path, the first sets isSuccess true, then the second shows the alert,
			// resets it to false and stops the loop, so nothing is sent.
			for(int i = 0; i < uploadDocArrList.size(); i++) {
				JSONObject objDoc = new JSONObject();
				if(uploadDocArrList.get(i).getDocPath().equals("")
						|| uploadDocArrList.get(i).getDocName().equals("")) {
					Utils.showAlertDialogOk(activity, "Please select document");
					isSuccess = false;
					break;
				} else {
					objDoc.put("description", uploadDocArrList.get(i).getDocDesc());
					objDoc.put("filename", uploadDocArrList.get(i).getDocName());
					
					arrBookedDoc.put(objDoc);
					isSuccess = true;
				}
			}
			
			objRequest.put("travel_request_document_list", arrBookedDoc);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// With an empty list the loop never runs, isSuccess stays false, and no task starts.
		if(isSuccess) {
			new UploadBookingDocViaMultipartATask(activity, objRequest, uploadDocArrList, travelId).execute();
		}
	}
	
	private boolean checkStoragePermission() {
		// Counts as granted only when both read and write storage permissions are held.
		int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
		int result1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
	}
	
	private void requestPermission(int requestCode) {
		// Requests the write storage permission under the given code; the answer arrives in
		// onRequestPermissionsResult.
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case AppConstants.STORAGE_PERMISSION_REQ: {
				// Only the first result is checked. A grant needs no further action. A denial
				// shows a dialog whose Retry asks again and whose Cancel closes the screen.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				} else {
					Utils.showCustomAlertDialog(activity, "Storage Permission",
							"To add attachment we need access to your storage device. Please allow permission to continue.", "Retry", true,
							"Cancel", true, new CustomAlertDialogListener() {
								@Override
								public void positiveButtonWork() {
									requestPermission(AppConstants.STORAGE_PERMISSION_REQ);
								}
								
								@Override
								public void negativeButtonWork() {
									UploadTicketActivity.this.finish();
								}
							});
				}
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case AppConstants.RESULT_CODE_FILE_CHOOSER:
					Uri selectedFile = data.getData();
					// The URI's scheme decides how the file name is read.
					final String from = selectedFile.toString();
					String path = "";
					try {
						// If resolving the path throws, path stays "" and is still passed to the
						// adapter.
						path = PathUtil.getPath(UploadTicketActivity.this, selectedFile);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					String fileName = null;
					Long fileSize = null;
					
					if (from.startsWith("content://")) {
						Cursor cursor = null;
						try {
							cursor = getContentResolver().query(selectedFile, null, null, null, null);
							if (cursor != null && cursor.moveToFirst()) {
								fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
								fileSize = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
							}
						} finally {
							if (cursor != null) {
								cursor.close();
							}
						}
					} else if (from.startsWith("file://")) {
						File myFile = new File(path);
						fileName = myFile.getName();
						fileSize = myFile.length();
					}
					
					// Any other scheme, or a content query with no row, leaves fileName null, and
					// it is passed on as is.
					mUploadBookingDocAdapter.setFileName(fileName, path);
					break;
			}
		}
	}
	
	/**
	 * Sends only the trip id; the response fills both lists used in "View" mode.
	 */
	private void callBookedTicketDetailsService() {
		HashMap<String, Object> mMap = new HashMap<>();
		mMap.put("trip_id", tripId);
		
		mVolleyTaskManager.fetchBookedTicketDetails(mMap, true, new ServerResponseCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				// When status is true the adapters are attached even if result or its arrays are
				// missing, which leaves the lists empty.
				if (response.optBoolean("status")) {
					JSONObject jsonResult = response.optJSONObject("result");
					if(jsonResult != null) {
						JSONArray arrTripDoc = jsonResult.optJSONArray("trip_doc_list");
						if(arrTripDoc != null && arrTripDoc.length() > 0) {
							for(int i = 0; i < arrTripDoc.length(); i++) {
								// Each trip_doc_list entry becomes one model built from its
								// description, stored filename and original filename, plus a fixed
								// URL string that does not come from the response.
								ViewBookedTicketModel mViewBookedTicketModel = new ViewBookedTicketModel(
										arrTripDoc.optJSONObject(i).optString("decription"),
										arrTripDoc.optJSONObject(i).optString("filename"),
										arrTripDoc.optJSONObject(i).optString("original_filename"),
										"http://www.africau.edu/images/default/sample.pdf");
								bookedTicketArrList.add(mViewBookedTicketModel);
							}
						}
						
						JSONArray arrTripStatusList = jsonResult.optJSONArray("trip_status_track_list");
						if(arrTripStatusList != null && arrTripStatusList.length() > 0) {
							for(int i = 0; i < arrTripStatusList.length(); i++) {
								// Each status-track entry becomes one remark row with its actor
								// name, date and remark text.
								PreviousRemarksModel mPreviousRemarksModel = new PreviousRemarksModel(
										arrTripStatusList.optJSONObject(i).optString("action_taken_by_name"),
										arrTripStatusList.optJSONObject(i).optString("action_taken_date"),
										arrTripStatusList.optJSONObject(i).optString("remarks"));
								previousRemarksArrList.add(mPreviousRemarksModel);
							}
						}
					}
					
					// "View" mode reuses the upload RecyclerView to show the booked documents.
					mViewBookedTicketAdapter = new ViewBookedTicketAdapter(activity, bookedTicketArrList, pageType);
					rv_add_upload_ticket_list.setAdapter(mViewBookedTicketAdapter);
					
					mPreviousRemarksAdapter = new PreviousRemarksAdapter(activity, previousRemarksArrList, pageType);
					rv_previous_remarks_list.setAdapter(mPreviousRemarksAdapter);
					
				} else {
					// Used as the fallback when the response has no error_message.
					String message = "Unexpected error. Please try again.";
					if (response.opt("error_message") != null) {
						message = response.optString("error_message");
					}
					
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onError() {
			
			}
		});
	}
	@Override
	public void onBackPressed() {
		// After default back handling it reopens the details screen for the same travel id,
		// matching the close button.
		super.onBackPressed();
		
		Intent intent = new Intent(activity, BookingRequestDetailsActivity.class);
		intent.putExtra("TRAVEL_ID", travelId);
		startActivity(intent);
		finish();
	}
}
