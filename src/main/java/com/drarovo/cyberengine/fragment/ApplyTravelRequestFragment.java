/*
 * Hosts the multi-step travel request form: a tab strip whose five positions each load a step
 * fragment, plus a collapsible Tour or OnSite choice. Creating the view wipes the shared TripData
 * and LocalModel state and clears every step's saved flag, so each visit starts a new request. The
 * step fragments then fill TripData, and the agenda step validates it. The Tour or OnSite choice
 * lives in the tour and onSite fields and is mirrored into TripData as the string Tour or OnSite.
 * Tab selection goes through onTabSelected to launchFragmentAsPerSelection.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.listener.FragmentOnPauseCallback;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.LocalModel;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.TripData;
import com.google.android.material.tabs.TabLayout;

public class ApplyTravelRequestFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FragmentOnPauseCallback, TabLayout.OnTabSelectedListener {

    private Prefs mPrefs;
    private Context mContext;
    TabLayout tabLayout;
    private VolleyTaskManager volleyTaskManager;
    private ViewPager viewPager;
    private ImageView dropArrowIv;
    private RelativeLayout travelTypeChoiceRl;
    private RadioGroup mRequestTypeRadioGroup;
    private RadioButton mTourTypeRadioButton;
    private RadioButton mOnSiteRadioButton;
    TabLayout.Tab myDetailsTab, tripDetailsTab, purposeTab, goingWithTab, agendaTab;
    private TextView tourTypeTv;
    private TextView onsiteTypeTv;
    private MyDetailsFragment myDetailsFragment;
    private TripDetailsFragment tripDetailsFragment;
    private PurposeOfTripFragment purposeOfTripFragment;
    private GoingWithFragment goingWithFragment;
    private AgendaDetailsFragment agendaDetailsFragment;
    View view;
    /**
     * Counts taps on the drop arrow. Its parity decides whether the choice panel is open.
     */
    private int count = 0;
    private int countForTrvelType = 0;
    /**
     * After each handler here runs, exactly one of tour and onSite is true.
     */
    private boolean tour = true;
    private boolean onSite = false;


    public static ApplyTravelRequestFragment newInstance() {
        return new ApplyTravelRequestFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context-dependent helpers are built as soon as the fragment is attached. initViews
        // later replaces them with instances built from getActivity().
        initFragment(context);
    }

    private void initFragment(Context context) {
        mContext = context;
        volleyTaskManager = new VolleyTaskManager(context);
        mPrefs = new Prefs(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragement_apply_travel_request, container, false);
        // initViews must run first because the later steps use the views and tabLayout it looks
        // up. It also clears the saved flags.
        initViews(view);
        // Nulls all stored request data, including the tour type, before setBackground and the
        // call below write it again.
        resSetAllTheFields();
        setListenersToViews();
        setBackground();
        // Runs after setBackground, which had stored OnSite, so TripData leaves onCreateView
        // holding Tour.
        TripData.getInstance().setTourType("Tour");
        return view;
    }

    private void setListenersToViews() {
        dropArrowIv.setOnClickListener(this);
        mTourTypeRadioButton.setOnClickListener(this);
        mOnSiteRadioButton.setOnClickListener(this);
        mRequestTypeRadioGroup.setOnCheckedChangeListener(this);
        // Tab changes reach onTabSelected, which swaps in the step fragment.
        tabLayout.addOnTabSelectedListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only on the first tab, each resume launches a new MyDetailsFragment instead of the
        // cached myDetailsFragment. Other tabs keep their current fragment.
        if (tabLayout.getSelectedTabPosition() == 0) {
            launchFragmentAsPerSelection(new MyDetailsFragment(tabLayout));
        }
        Log.d("onResumeTest", "onResume: Apply Travel Request Fragment");
    }

    private void initViews(View view) {
        mContext = getActivity();
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        tabLayout = view.findViewById(R.id.menu_tab);
        dropArrowIv = view.findViewById(R.id.drop_arrow);
        travelTypeChoiceRl = view.findViewById(R.id.travel_type_choice_rl);
        mRequestTypeRadioGroup = view.findViewById(R.id.request_type_radio_grp);
        mTourTypeRadioButton = view.findViewById(R.id.tour_type_tv);
        mOnSiteRadioButton = view.findViewById(R.id.onsite_type_tv);
        viewPager = view.findViewById(R.id.view_pager);
        // Resetting these flags makes AgendaDetailsFragment treat every step as unsaved until each
        // step fragment saves again.
        TripData.getInstance().setMyDetailsSaved(false);
        TripData.getInstance().setTripDetailsSaved(false);
        TripData.getInstance().setPurposeOfTripSaved(false);
        TripData.getInstance().setGoingWithSaved(false);
        TripData.getInstance().setAgendaDetailsSaved(false);



    }

    @Override
    public void onClick(View view) {
        // The radio buttons are also handled by onCheckedChanged. Both paths call the same
        // setters, so a tap that fires both leaves the same result.
        switch (view.getId()) {
            case R.id.drop_arrow:
                onClickOnDropArrowImage();
                break;
            case R.id.tour_type_tv:
                onClickOnTourTypeTv();
                break;
            case R.id.onsite_type_tv:
                onClickOnOnSiteTypeTv();
                break;
        }


    }

    private void onClickOnOnSiteTypeTv() {
        tour = false;
        onSite = true;
        TripData.getInstance().setTourType("OnSite");
    }

    private void onClickOnTourTypeTv() {
        tour = true;
        onSite = false;
        TripData.getInstance().setTourType("Tour");
    }

    /**
     * Toggles, Tour to OnSite or OnSite to Tour, and mirrors the
     * result into TripData. The else branch needs tour, which holds whenever onSite is false.
     */
    private void setBackground() {
        if (onSite) {
            onSite = false;
            tour = true;
            TripData.getInstance().setTourType("Tour");
        } else {
            if (tour) {
                tour = false;
                onSite = true;
                TripData.getInstance().setTourType("OnSite");
            }
        }
    }

    private void onClickOnDropArrowImage() {
        // count starts at 0. The first tap makes it 1, which is odd, so the panel collapses and
        // shows the right arrow. The second tap makes it 2, which opens the panel with the top
        // arrow.
        count++;
        if ((count % 2 == 0)) {
            dropArrowIv.setImageResource(R.drawable.top_arrow);
            travelTypeChoiceRl.setVisibility(View.VISIBLE);
        } else {
            dropArrowIv.setImageResource(R.drawable.right_arrow);
            travelTypeChoiceRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.tour_type_tv:
                onClickOnTourTypeTv();
                break;
            case R.id.onsite_type_tv:
                onClickOnOnSiteTypeTv();
                break;
        }
    }


    @Override
    public void onPauseCallBack() {

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // If the position matches no case, fragment stays null after the toast and is still passed
        // on.
        BaseFragment fragment = null;
        // Positions 0 to 4 map to my details, trip details, purpose, going with and agenda. Every
        // step except purpose is created once and reused, so its fragment instance survives tab
        // switches. Purpose gets a new fragment on every selection.
        switch (tab.getPosition()) {
            case 0:
                if (myDetailsFragment == null) {
                    myDetailsFragment = new MyDetailsFragment(tabLayout);
                    fragment = myDetailsFragment;
                }else {
                    fragment = myDetailsFragment;
                }
                break;
            case 1:
                if (tripDetailsFragment == null){
                    tripDetailsFragment = new TripDetailsFragment(tabLayout);
                    fragment = tripDetailsFragment;
                }else {
                    fragment = tripDetailsFragment;
                }
                break;
            case 2:
                purposeOfTripFragment = new PurposeOfTripFragment(tabLayout);
                fragment = purposeOfTripFragment;
                break;
            case 3:
                if (goingWithFragment == null){
                    goingWithFragment = new GoingWithFragment(tabLayout);
                    fragment = goingWithFragment;
                }else {
                    fragment = goingWithFragment;
                }

                break;
            case 4:
                if (agendaDetailsFragment == null){
                    agendaDetailsFragment = new AgendaDetailsFragment(tabLayout);
                    fragment = agendaDetailsFragment;
                }else {
                    fragment = agendaDetailsFragment;
                }

                break;
            default:
                Toast.makeText(mContext, "No such fragment is available", Toast.LENGTH_LONG).show();
        }

        launchFragmentAsPerSelection(fragment);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Clears every request value in the TripData singleton and the cached purpose list in
     * LocalModel, so no data from an earlier request reaches the new one.
     */
    private void resSetAllTheFields() {
        TripData.getInstance().setAdharNumber(null);
        TripData.getInstance().setAgendaOfTrip(null);
        TripData.getInstance().setPrimaryPurposeProjectId(null);
        TripData.getInstance().setPrimaryPurposeId(null);
        TripData.getInstance().setPrimarPurposeProject(null);
        TripData.getInstance().setPrimaryPurpose(null);
        TripData.getInstance().setPrimaryPurposeProjectManagerId(null);
        TripData.getInstance().setRemarkOfTrip(null);
        TripData.getInstance().setRequaestedUserType(null);
        TripData.getInstance().setTourType(null);
        TripData.getInstance().setGoingWithDos(null);
        TripData.getInstance().setOtherPurposeDos(null);
        TripData.getInstance().setMyTripData(null);
        LocalModel.getInstance().setTravelPurposeDoArrayList(null);
    }
}
