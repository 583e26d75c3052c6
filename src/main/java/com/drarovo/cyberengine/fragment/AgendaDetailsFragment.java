/*
 * Collects the agenda and remarks step of a travel request. On submit it stores them in the shared
 * TripData singleton, then checks that every other step was saved before opening the submit
 * preview. The TripData saved flags drive both the validation order and the refill of the fields
 * in onCreateView and onResume. Those flags are set by the step fragments and cleared by the
 * parent. When no Going With entries exist, submission first asks for confirmation.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.TravelRequestSubmitPreviewActivity;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.utilities.TripData;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.android.material.tabs.TabLayout;

public class AgendaDetailsFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private EditText mAgendaEt;
    private EditText mRemarkEt;
    private Button mSubmitButton;
    private Context mContext;

    public AgendaDetailsFragment() {
    }

    public AgendaDetailsFragment(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.apply_travel_request_agenda_details_fragment, container, false);

        initViews(view);
        // Refills the fields only when this step was saved earlier, so a new request starts with
        // empty fields.
        if(TripData.getInstance().isAgendaDetailsSaved()){
            loadSavedData();
        }

        return view;
    }

    private void initViews(View view) {
        mContext = getActivity();
        mSubmitButton = view.findViewById(R.id.submit_btn);
        mAgendaEt = view.findViewById(R.id.agenda_value_tv);
        mRemarkEt = view.findViewById(R.id.remarks_value_tv);

        mSubmitButton.setOnClickListener(this);
    }

    private void loadSavedData() {
        mAgendaEt.setText(TripData.getInstance().getAgendaOfTrip());
        mRemarkEt.setText(TripData.getInstance().getRemarkOfTrip());
    }

    private void saveAgendaDetails() {
        String mAgenda = mAgendaEt.getText().toString().trim();
        String mRemark = mRemarkEt.getText().toString().trim();

        // Both values are trimmed, so an agenda of only spaces counts as empty. Remarks may be
        // empty.
        if (mAgenda.isEmpty()) {
            // Nothing is stored when the agenda is missing, so the saved flag keeps its previous
            // value.
            Utils.showCustomAlertDialog(mContext, "Missing Field", "Please give agenda.", "Ok", true, "", false, null);
        } else {
            TripData.getInstance().setAgendaOfTrip(mAgenda);
            TripData.getInstance().setRemarkOfTrip(mRemark);
            // The flag is set before validation, so the agenda counts as saved even when a later
            // check stops the submission.
            TripData.getInstance().setAgendaDetailsSaved(true);
            checkAllDataSavedOrNot();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                saveAgendaDetails();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResumeTest", "onResume: Agenda Details Fragment");
        // Reloads on every resume, so the fields show the TripData values again after returning
        // from the preview, which had cleared them.
        if(TripData.getInstance().isAgendaDetailsSaved()){
            mAgendaEt.setText(TripData.getInstance().getAgendaOfTrip());
            mRemarkEt.setText(TripData.getInstance().getRemarkOfTrip());
        }
    }

    /**
     * Checks run in a fixed order, and only the first failing step is reported. The order is my
     * details, then trip details with at least one trip entry, then purpose with a primary purpose
     * id that is neither empty nor 0, then agenda.
     */
    private void checkAllDataSavedOrNot() {
        if (!TripData.getInstance().isMyDetailsSaved()) {
            Utils.showCustomAlertDialog(mContext, "Missing Data", "Please save my details.", "Ok", true, "",false, null);
        } else if (!TripData.getInstance().isTripDetailsSaved() || TripData.getInstance().getMyTripData().size()==0) {
            Utils.showCustomAlertDialog(mContext, "Missing Data", "Please provide trip details.", "Ok", true, "",false, null);
        } else if (!TripData.getInstance().isPurposeOfTripSaved() || TripData.getInstance().getPrimaryPurposeId().equals("") || TripData.getInstance().getPrimaryPurposeId().equals("0")) {
            Utils.showCustomAlertDialog(mContext, "Missing Data", "Please provide purpose of trip details.", "Ok", true, "",false, null);
        } else if (!TripData.getInstance().isAgendaDetailsSaved() || TripData.getInstance().getAgendaOfTrip().equals("")) {
            Utils.showCustomAlertDialog(mContext, "Missing Data", "Please provide agenda.", "Ok", true, "",false, null);
        } else {
            // Going With is optional. A missing flag or an empty list only asks for confirmation:
            // Submit goes on to the preview and Cancel does nothing.
            if (!TripData.getInstance().isGoingWithSaved() || TripData.getInstance().getGoingWithDos().size()<=0) {
                Utils.showCustomAlertDialog(mContext, "Missing Data", "Are you sure you want to apply travel request without Going With?", "Submit", true, "Cancel",true,new CustomAlertDialogListener() {
                    @Override
                    public void positiveButtonWork() {
                        launchSubmitPreviewPage();
                    }

                    @Override
                    public void negativeButtonWork() {

                    }
                });
            } else {
                launchSubmitPreviewPage();
            }
        }
    }

    private void launchSubmitPreviewPage() {
        // The text fields are emptied but TripData keeps the values, so onResume fills them back
        // in when the user returns.
        mAgendaEt.setText("");
        mRemarkEt.setText("");
        Intent intent = new Intent(mContext, TravelRequestSubmitPreviewActivity.class);
        mContext.startActivity(intent);
    }


}
