/*
 * Collects one or more travel legs through a form of location spinners, a start date, a duration,
 * a preferred time and ticket and hotel choices, and shows the legs entered so far in a list. On
 * creation the views are wired, the location spinners get a lone placeholder, and a server request
 * then replaces their items with the real locations, the placeholder kept at index 0. A button
 * press runs validation, which either shows an alert for the first missing field or builds a leg,
 * appends it and resets the form. Saving also publishes the legs to the shared TripData singleton,
 * marks them saved and moves to the purpose-of-trip tab. Coming back to this fragment later
 * reloads those saved legs from TripData.
 */
package com.drarovo.cyberengine.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.StringTypeSpinnerAdapter;
import com.drarovo.cyberengine.adapter.TestTripDetailAdapter;
import com.drarovo.cyberengine.adapter.TravelLocationSpinnerAdapter;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.MyTripData;
import com.drarovo.cyberengine.models.assign_member_to_project.CommonResponseDoWithArrayList;
import com.drarovo.cyberengine.models.assign_member_to_project.LocationDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.TripData;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/* Trip legs are collected in a local list; the list is set in TripData when the trip details are saved. */

public class TripDetailsFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	private Context mContext;
	private VolleyTaskManager volleyTaskManager; 
	private Prefs mPrefs;
	private Button addMoreTripDetailsBtn, saveTripDetailsBtn, mNextBtn;
	private Spinner fromSpinner, toSpinner,mTicketTypeSp, mPreferdTimeSp; 
	private TextView startDateTv, durationTextview, positionTv;
	private RelativeLayout ticketTypeSpinnerRelLayout, mDetailLayout;
	private RadioGroup mTicketsRadioGroup, mHotelRadioGroup ;
	private RadioButton mTicketYesRadioButton, mTicketNoRadioButton, mHotelYesRadioButton, mHotelNoRadioButton;
	private LinearLayout mMainLayout;

	/**
	 * Its entries are appended in the order the legs are entered, and the list is what gets
	 * published to TripData on save.
	 */
	private ArrayList<MyTripData> myTripDataArrayList = new ArrayList<MyTripData>();	// holds all added trip legs (to, from etc) and is used for adapter of recyclerview.
	/**
	 * Backs both location spinners, so a spinner position indexes straight into this list; index 0
	 * is always the "Select Location" placeholder with id "0", which validation rejects.
	 */
	private ArrayList<LocationDo> travelLocationArrayList = new ArrayList<LocationDo>();
	private RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	private TestTripDetailAdapter testTripDetailAdapter;
	private TabLayout tabLayout;

	private String startDate = "";

	/**
	 * With this constructor tabLayout stays null, and that null is what gets passed on when the
	 * fragment moves to the next tab.
	 */
	public TripDetailsFragment() { }	// Required empty public constructor.


	/**
	 * The tab layout given here is passed on when the fragment moves to the next tab after saving.
	 */
	public TripDetailsFragment(TabLayout tabLayout)
	{
		this.tabLayout = tabLayout;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.fragment_trip_details, container, false);
		initViews(v);
		// Sent after initViews so the spinners already show the placeholder until the location
		// list comes back.
		sendRequestToGetLocationList();		
		
		if(TripData.getInstance().isTripDetailsSaved())
		{
			// The saved flag is set only by saveTripDetails when it moves on to the next tab.
			loadSavedData();
		}		
		return v;
	}


	
	/**
	 * Order matters here: the context, views and listeners must all exist before the spinner setup
	 * at the end, because both spinner methods use mContext and the spinner views.
	 */
	private void initViews(View v)
	{
		mContext = getActivity();
		volleyTaskManager = new VolleyTaskManager(getActivity());
		mPrefs = new Prefs(mContext);
		addMoreTripDetailsBtn = v.findViewById(R.id.addMoreTripDetailsBtn);	
		saveTripDetailsBtn = v.findViewById(R.id.saveTripDetailsBtn);	
		mNextBtn = v.findViewById(R.id.next_button);	
		fromSpinner = v.findViewById(R.id.from_value_sp);
		toSpinner = v.findViewById(R.id.to_value_sp);
		startDateTv = v.findViewById(R.id.start_date_value_tv);
		durationTextview = v.findViewById(R.id.duation_value_et);	
		mTicketsRadioGroup = v.findViewById(R.id.ticket_radio_group);
		mHotelRadioGroup = v.findViewById(R.id.hotel_radio_group);
		mTicketYesRadioButton = v.findViewById(R.id.ticket_yes);
		mTicketNoRadioButton = v.findViewById(R.id.ticket_no);
		mHotelYesRadioButton = v.findViewById(R.id.hotel_yes);
		mHotelNoRadioButton = v.findViewById(R.id.hotel_no);
		mTicketTypeSp = v.findViewById(R.id.ticket_type_value_sp);
		mPreferdTimeSp = v.findViewById(R.id.prefered_time_sp);
		mMainLayout = v.findViewById(R.id.main_layout);
		mDetailLayout = v.findViewById(R.id.trip_detail_layout);
		ticketTypeSpinnerRelLayout = v.findViewById(R.id.ticketTypeSpinnerRelLayout);

		recyclerView = v.findViewById(R.id.travel_detail_recyclerview);
		layoutManager = new LinearLayoutManager(mContext);
		recyclerView.setLayoutManager(layoutManager);
		
		addMoreTripDetailsBtn.setOnClickListener(this);
		saveTripDetailsBtn.setOnClickListener(this);
		startDateTv.setOnClickListener(this);
		mTicketsRadioGroup.setOnCheckedChangeListener(this);
		mHotelRadioGroup.setOnCheckedChangeListener(this);

		setDefaultLocationSpinner();
		setPreferedTimeAndTicketTypeSpinner();
	}



	private void setDefaultLocationSpinner()
	{
		// Clearing first keeps the placeholder as the only and first entry, so position 0 maps to
		// location id "0".
		travelLocationArrayList.clear();
		LocationDo ld = new LocationDo();
		ld.setLOCATION_ID("0");
		ld.setLOCATION("Select Location");
		travelLocationArrayList.add(ld);
		
		fromSpinner.setAdapter(new TravelLocationSpinnerAdapter(mContext, travelLocationArrayList));
		toSpinner.setAdapter(new TravelLocationSpinnerAdapter(mContext, travelLocationArrayList));
	}



	private void setPreferedTimeAndTicketTypeSpinner()
	{
		// Each spinner gets a fresh adapter over its string array resource, so calling this again
		// also moves both spinners back to their first entry, which is how clearFields resets
		// them.
		mTicketTypeSp.setAdapter(new StringTypeSpinnerAdapter(mContext, new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(R.array.ticket_required_spinner)))));
		mPreferdTimeSp.setAdapter(new StringTypeSpinnerAdapter(mContext, new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(R.array.prefered_time_spinner)))));
	}



	private void setLocationSpinner()
	{
		fromSpinner.setAdapter(new TravelLocationSpinnerAdapter(mContext, travelLocationArrayList));
		toSpinner.setAdapter(new TravelLocationSpinnerAdapter(mContext, travelLocationArrayList));
	}



	/**
	 * A new adapter is built on every call instead of notifying the old one, so the list is fully
	 * redrawn after each added leg.
	 */
	private void setTripDetailsAdapter(ArrayList<MyTripData> tripDataArrayList)
	{
		recyclerView.setVisibility(View.VISIBLE);
		testTripDetailAdapter = new TestTripDetailAdapter(mContext, tripDataArrayList);
		recyclerView.setAdapter(testTripDetailAdapter);
	}


/*
 * Call it if data is already saved. (single screen only) (this_screen->next_screen->this_screen)
 */
	private void loadSavedData() 
	{
		if(TripData.getInstance().getMyTripData() != null)
		{
			mDetailLayout.setVisibility(View.GONE);	// hide details layout and show recyclerview.
			// The list is copied, so legs added afterwards go into this fragment's own list and
			// reach TripData only when the trip is saved again.
			myTripDataArrayList = new ArrayList<MyTripData>(TripData.getInstance().getMyTripData());
			setTripDetailsAdapter(myTripDataArrayList);
		}
	}
	
	
	private void onStartDateClick()
	{
		// The dialog opens on today's date; the listener writes into the same Calendar, keeping
		// the current time of day.
		Calendar myCalendar = Calendar.getInstance();
		
		DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() 
		{
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				// Calendar months are zero-based, so monthOfYear 0 comes out as "01" in the
				// dd/MM/yyyy text.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
				startDate = sdf.format(myCalendar.getTime());
				startDateTv.setText(startDate);
			}
		};

		new DatePickerDialog(mContext, date, myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),
				myCalendar.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	


	/**
	 * Checks fields in a fixed order and alerts only on the first missing one; the leg is built
	 * only when every check passes.
	 */
	private void validateTripDetails(boolean openNextScreen)
	{
		// The location is read by the spinner's selected position from travelLocationArrayList,
		// which is valid because both spinner adapters are built from that same list.
		String fromLocationId = travelLocationArrayList.get(fromSpinner.getSelectedItemPosition()).getLOCATION_ID();
		String fromLocation = travelLocationArrayList.get(fromSpinner.getSelectedItemPosition()).getLOCATION();
		String toLocationId = travelLocationArrayList.get(toSpinner.getSelectedItemPosition()).getLOCATION_ID();
		String toLocation = travelLocationArrayList.get(toSpinner.getSelectedItemPosition()).getLOCATION();
		// Validation reads the date text shown on screen, not the startDate field.
		String startDate = startDateTv.getText().toString();
		String duration = durationTextview.getText().toString().trim();
		String preferedStartTime = mPreferdTimeSp.getSelectedItem().toString();
		// The selected text must be at least three characters long; a placeholder entry beginning
		// "Select" becomes "SEL", which the time check below rejects.
		preferedStartTime = preferedStartTime.substring(0,3).toUpperCase();	// select first three letters and make it uppercase.
		String ticketType = mTicketTypeSp.getSelectedItem().toString();

		
		// getCheckedRadioButtonId returns -1 when nothing in the group is checked, which the
		// ticket and hotel checks below catch; ticket type is demanded only when tickets are
		// wanted.
		if(fromLocationId.equals("") || fromLocationId.equals("0"))
			Utils.showCustomAlertDialog(mContext, "Missing Field", "Select from location", "Ok", true, "", false, null);
		else if(toLocationId.equals("") || toLocationId.equals("0"))
			Utils.showCustomAlertDialog(mContext, "Missing Field", "Select to location", "Ok", true, "", false, null);
		else if(startDate.equals(""))
			Utils.showCustomAlertDialog(mContext, "Missing Field", "Select start date", "Ok", true, "", false, null);
		else if(duration.equals(""))
			Utils.showCustomAlertDialog(mContext, "Missing Field", "Give duration", "Ok", true, "", false, null);
		else if(preferedStartTime.equalsIgnoreCase("SEL"))
			Utils.showCustomAlertDialog(mContext, "Missing Field", "Select preferred start time", "Ok", true, "", false, null);
		else if(mTicketsRadioGroup.getCheckedRadioButtonId() != R.id.ticket_yes && mTicketsRadioGroup.getCheckedRadioButtonId() != R.id.ticket_no)
			Utils.showCustomAlertDialog(mContext, "Missing Field", "Select ticket", "Ok", true, "", false, null);
		else if(mHotelRadioGroup.getCheckedRadioButtonId() != R.id.hotel_yes && mHotelRadioGroup.getCheckedRadioButtonId() != R.id.hotel_no)
			Utils.showCustomAlertDialog(mContext, "Missing Field", "Select hotel", "Ok", true, "", false, null);
		else if(mTicketsRadioGroup.getCheckedRadioButtonId() == R.id.ticket_yes && ticketType.equalsIgnoreCase("Select"))
			Utils.showCustomAlertDialog(mContext, "Missing Field", "Select ticket type", "Ok", true, "", false, null);
		else
			saveTripDetails(openNextScreen, fromLocationId, fromLocation, toLocationId, toLocation, startDate, duration, preferedStartTime, ticketType);
	}
	
	
	

	/**
	 * Every call appends one leg, even when saving, so after two "add more" rounds a save stores
	 * three legs. When openNextScreen is false the leg stays only in the local list.
	 */
	private void saveTripDetails(boolean openNextScreen, final String fromLocationId  , final String fromLocation , final String toLocationId, final String toLocation ,
			final String startDate ,final String  duration  ,final String preferedStartTime , final String ticketsType )
	{
			MyTripData  mt = new MyTripData();
			mt.setFROM_LOCATION_ID(fromLocationId);
			mt.setFROM_LOCATION(fromLocation);
			mt.setTO_LOCATION_ID(toLocationId);
			mt.setTO_LOCATION(toLocation);
			mt.setSTART_DATE(startDate);
			mt.setDURATION(duration);
			mt.setPREFERED_START_TIME(preferedStartTime);
			// Yes/no choices are stored as "1" and "0", and the ticket type is kept only when
			// tickets are required.
			if(mTicketsRadioGroup.getCheckedRadioButtonId() == R.id.ticket_yes){
				mt.setIS_TICKETS_REQ("1");
				mt.setTICKETS_TYPE(ticketsType);
			}
			else {
				mt.setIS_TICKETS_REQ("0");
				mt.setTICKETS_TYPE(null);
			}
			
			if(mHotelRadioGroup.getCheckedRadioButtonId() == R.id.hotel_yes)
				mt.setIS_HOTEL_REQ("1");
			else
				mt.setIS_HOTEL_REQ("0");
			
			myTripDataArrayList.add(mt);	// add newly selected legs to myTripDataArrayList.
			setTripDetailsAdapter(myTripDataArrayList);
			
			if(openNextScreen)
			{
				// Only this branch hands the list to the shared TripData and sets the saved flag
				// that onCreateView checks on return.
				TripData.getInstance().setMyTripData(myTripDataArrayList);
				TripData.getInstance().setTripDetailsSaved(true);
				mDetailLayout.setVisibility(View.GONE);
				
				Toast.makeText(mContext, "Trip details is saved", Toast.LENGTH_LONG).show();
				
				launchFragmentAndHilightTab(new PurposeOfTripFragment(), tabLayout);	// go for next tab
			}
			
			// Runs after both paths, so the form is empty for the next leg.
			clearFields();
	}
	
	
	
	
	/**
	 * Rebuilding the adapters resets all four spinners to their first entry, so each spinner shows
	 * its placeholder again.
	 */
	private void clearFields()
	{
		fromSpinner.setAdapter(new TravelLocationSpinnerAdapter(mContext, travelLocationArrayList));	// reset spinner.
		toSpinner.setAdapter(new TravelLocationSpinnerAdapter(mContext, travelLocationArrayList));	// reset spinner.
		fromSpinner.setSelection(0);
		toSpinner.setSelection(0);
		setPreferedTimeAndTicketTypeSpinner();
		startDate = "";
		startDateTv.setText("");
		durationTextview.setText("");
		// Checking "No" fires onCheckedChanged, which hides the ticket type row again.
		mTicketNoRadioButton.setChecked(true);
		mHotelNoRadioButton.setChecked(true);
	}
	
	
	
	

	/**
	 * Both radio groups share this listener; hotel ids match neither branch, so only the ticket
	 * choice shows or hides the ticket type row.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		if(checkedId == R.id.ticket_yes)
			ticketTypeSpinnerRelLayout.setVisibility(View.VISIBLE);
		else if(checkedId == R.id.ticket_no)
			ticketTypeSpinnerRelLayout.setVisibility(View.GONE);
	}




	
/*
 * Send request to get travel location list.
 */
	private void sendRequestToGetLocationList()
	{
		volleyTaskManager.sendRequestToGetLocationList(new JSONObject(), true, new ServerResponseCallback() {
			
			@Override
			public void onSuccess(JSONObject jsonobject) 
			{
				Gson gson = new Gson();
				CommonResponseDoWithArrayList commonResponseObjWithArrayList = gson.fromJson(jsonobject.toString(), CommonResponseDoWithArrayList.class);
				// On failure, a false status or no result, the spinners keep whatever list they
				// already had; onError likewise leaves them unchanged.
				if(commonResponseObjWithArrayList.isStatus() && commonResponseObjWithArrayList.getResult() != null)
				{
					travelLocationArrayList = new ArrayList<LocationDo>();
					// The server list replaces the placeholder-only list, and the placeholder is
					// put back at index 0 so spinner positions and the "0" id check still line up.
					travelLocationArrayList = commonResponseObjWithArrayList.getResult().getTravelLocationForMobileListRes();
					LocationDo ld = new LocationDo();
					ld.setLOCATION_ID("0");
					ld.setLOCATION("Select Location");
					travelLocationArrayList.add(0,ld);
					setLocationSpinner();
				}
			}



			@Override
			public void onError() {
			}
		});
	}

	


	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		// The first press only reopens a hidden form (hidden after loading or saving); a press
		// while the form is visible validates and appends a leg without leaving the screen.
		if(id == R.id.addMoreTripDetailsBtn)
		{
			if(Utils.checkConnectivity(mContext))
			{
				if(mDetailLayout.getVisibility() != View.VISIBLE)
					mDetailLayout.setVisibility(View.VISIBLE);
				else
					validateTripDetails(false);
			}
			else
				Toast.makeText(mContext, "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}
		else if(id == R.id.saveTripDetailsBtn)
		{
			// Save goes through the same validation, so the form must hold one more complete leg
			// to save.
			if(Utils.checkConnectivity(mContext))
				validateTripDetails(true);
			else
				Toast.makeText(mContext, "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}
		else if(id == R.id.start_date_value_tv)
		{
			onStartDateClick();
		}

	}

}
