/*
 * Fetches the logged-in user's details from the server, shows them read-only, and lets the user
 * enter an optional Aadhaar number before moving on to the trip details tab. onCreateView sets up
 * the views and helpers, starts the request, and refills the Aadhaar field if an earlier save
 * exists. The asynchronous response fills the name, birth date, age and contact fields. Saving
 * copies the on-screen values into the shared TripData singleton and marks the step as saved.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.TravellingUserDetailModel;
import com.drarovo.cyberengine.models.UserDataDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.TripData;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The fragment listens to itself: it handles clicks on the save button and touches on the Aadhaar
 * field.
 */
public class MyDetailsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

  /**
   * Stays null when the no-argument constructor is used. It is handed to
   * launchFragmentAndHilightTab after a save.
   */
  private TabLayout tabLayout;
  private Context mContext;
  private TextView mNameTv, mDateOfBirthTv, mAgeTv, mMobileNumebrTv;
  private EditText mAdharCardEt;
  private Button saveMyDetailsBtn;
  private ScrollView scrollView;
  private VolleyTaskManager volleyTaskManager;
  private Prefs mPrefs;

  public MyDetailsFragment() {
  }

  public MyDetailsFragment(TabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_my_details, container, false);
    // initViews must run before the request, because the request reads mPrefs and
    // volleyTaskManager, which are created there.
    initViews(v);
    sendRequestToGetEmployeeDetail();
    // Only the Aadhaar field comes from TripData. The other fields are refilled by the server
    // response each time the view is created.
    if (TripData.getInstance().isMyDetailsSaved()) {
      loadSavedData();
    }
    return v;
  }

  private void initViews(View v) {
    FragmentActivity activity = (FragmentActivity) (mContext = getActivity());
    volleyTaskManager = new VolleyTaskManager(activity);
    mPrefs = new Prefs(mContext);
    mNameTv = v.findViewById(R.id.name_value_tv);
    mDateOfBirthTv = v.findViewById(R.id.dob_value_tv);
    mAgeTv = v.findViewById(R.id.age_value_tv);
    mMobileNumebrTv = v.findViewById(R.id.contact_number_value_tv);
    mAdharCardEt = v.findViewById(R.id.adahar_number_value_et);

    saveMyDetailsBtn = v.findViewById(R.id.saveMyDetailsBtn);
    scrollView = v.findViewById(R.id.scrollView);
    saveMyDetailsBtn.setOnClickListener(this);
    mAdharCardEt.setOnTouchListener(this);
  }

  /**
   * A null detail leaves the views unchanged. The name comes from Prefs, not from the response.
   * Contact numbers A and B show as "A / B"; if the alternate is null or empty, only A is shown.
   */
  private void setDataToUI(UserDataDo mDetail) {

    if (mDetail != null) {

      mNameTv.setText(mPrefs.getFullUserName());
      mDateOfBirthTv.setText(mDetail.getDOB());
      mAgeTv.setText(mDetail.getAGE());
      if (mDetail.getALTERNATE_CONTACT_NO() != null && !mDetail.getALTERNATE_CONTACT_NO()
          .isEmpty()) {
        mMobileNumebrTv.setText(
            mDetail.getCONTACT_NO() + " / " + mDetail.getALTERNATE_CONTACT_NO());
      } else {
        mMobileNumebrTv.setText(mDetail.getCONTACT_NO());
      }
    }
  }


  private void loadSavedData() {

    if (TripData.getInstance().getAdharNumber() != null) {
      mAdharCardEt.setText(TripData.getInstance().getAdharNumber());
    }
  }

  private void onSaveMyDetailsButtonClick() {

    // Input is trimmed first, so " 1234 " becomes "1234" (4 characters) and is rejected.
    // Whitespace alone counts as empty and is accepted.
    String adharNumber = mAdharCardEt.getText().toString().trim();

    // The aadhaar number is optional, but when given it must have 12 characters
    if (adharNumber.isEmpty() || adharNumber.length() == 12) {
      TripData.getInstance().setAdharNumber(adharNumber);
      // The text views are read as displayed, so saving before the server response arrives stores
      // whatever they show at that moment.
      TripData.getInstance().setName(mNameTv.getText().toString());
      TripData.getInstance().setDob(mDateOfBirthTv.getText().toString());
      TripData.getInstance().setAge(mAgeTv.getText().toString());
      TripData.getInstance().setContactNumber(mMobileNumebrTv.getText().toString());
      TripData.getInstance().setMyDetailsSaved(true);
      Toast.makeText(mContext, "My details saved", Toast.LENGTH_LONG).show();
      launchFragmentAndHilightTab(new TripDetailsFragment(), tabLayout);
    } else {
      mAdharCardEt.setError("Please give valid aadhaar number");
    }
  }

  /**
   * Only the save button has this listener, so other ids fall through with no action.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.saveMyDetailsBtn:
        onSaveMyDetailsButtonClick();
        break;
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Scrolls the field into view, then posts the focus request so it runs after the current touch
    // is handled. Returning false lets the EditText still process the touch normally.
    scrollView.smoothScrollTo(0, mAdharCardEt.getTop());
    scrollView.post(new Runnable() {
      @Override
      public void run() {
        mAdharCardEt.requestFocus();
      }
    });
    return false;
  }

  private void sendRequestToGetEmployeeDetail() {

    HashMap<String, String> map = new HashMap<>();
    // The user id from Prefs is sent as a string inside a one-key JSON body.
    map.put("USER_ID", String.valueOf(mPrefs.getUserId()));
    JSONObject jsonBody = new JSONObject(map);
    volleyTaskManager.getGetDetailOfUserRequestingForTravel(jsonBody, true,
        new ServerResponseCallback() {
          @Override
          public void onSuccess(JSONObject response) {
            // A null response is ignored, with no message shown.
            if (response != null) {
              Gson gson = new Gson();
              TravellingUserDetailModel travellingUserDetailModel = gson.fromJson(
                  response.toString(), TravellingUserDetailModel.class);

              // A false status gives a generic login message. A true status with no result shows
              // the server's error_message instead.
              if (travellingUserDetailModel.isStatus()) {
                if (travellingUserDetailModel.getResult() != null) {
                  MyDetailsFragment.this.setDataToUI(travellingUserDetailModel.getResult());
                } else {
                  Toast.makeText(mContext, travellingUserDetailModel.getError_message(),
                      Toast.LENGTH_LONG).show();
                }
              } else {
                Toast.makeText(mContext,
                    "Please check that valid user is logged in", Toast.LENGTH_LONG).show();
              }
            }

          }

          @Override
          public void onError() {
            // Any request failure shows this same fixed text, with no details.
            Toast.makeText(mContext, "onError", Toast.LENGTH_LONG).show();
          }
        });
  }

}
