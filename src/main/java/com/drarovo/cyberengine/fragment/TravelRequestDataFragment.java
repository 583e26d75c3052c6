/*
 * Hosts a tab bar that switches between the travel request list and the approve/reject page.
 * onAttach stores the context and builds the helpers, then onCreateView inflates the layout, finds
 * the tab bar and registers this fragment as its listener. Each tab selection maps position 0 or 1
 * to a child fragment, created on first use and cached in a field, and hands it to
 * launchFragmentAsPerSelection. onResume relaunches a fresh list page while tab 0 is selected.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.google.android.material.tabs.TabLayout;

public class TravelRequestDataFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    /**
     * Cached child pages, null until their tab is first selected and reused on every later
     * selection.
     */
    private TravelRequestListFragment travelRequestListFragment;
    private TravelApproveRejectFragment travelApproveRejectFragment;

    public static TravelRequestDataFragment newInstance() {
        return new TravelRequestDataFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragment(context);
    }

    private void initFragment(Context context) {
        this.mContext = context;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_travel_request_data, container, false);

        initViews(view);

        // Must run after initViews, because it uses the tabLayout found there.
        registerListnersToTheViews();

        return view;
    }


    private void registerListnersToTheViews() {
        tabLayout.addOnTabSelectedListener(this);

    }


    private void initViews(View layout) {

        tabLayout = layout.findViewById(R.id.menu_tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int selectedTabPosition = tab.getPosition();
        // Stays null for any position other than 0 or 1; a toast is shown, and the null is still
        // passed to launchFragmentAsPerSelection at the end.
        BaseFragment baseFragment = null;

        switch (selectedTabPosition) {
            case 0:
                baseFragment = travelRequestListFragment;
                if (baseFragment == null) {
                    baseFragment = new TravelRequestListFragment();
                    travelRequestListFragment = (TravelRequestListFragment) baseFragment;
                }
                break;
            case 1:
                baseFragment = travelApproveRejectFragment;
                if (baseFragment == null) {
                    baseFragment = new TravelApproveRejectFragment();
                    travelApproveRejectFragment = (TravelApproveRejectFragment)baseFragment;
                }
                break;
            default:
                Toast.makeText(mContext, "No such fragment is available", Toast.LENGTH_LONG).show();
        }
        launchFragmentAsPerSelection(baseFragment);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Only tab 0 is relaunched here, with a new TravelRequestListFragment rather than the
        // cached one, so the list page is rebuilt whenever this fragment resumes on that tab.
        if(tabLayout.getSelectedTabPosition() == 0) {
            launchFragmentAsPerSelection(new TravelRequestListFragment());
        }
        Log.d("onResumeTest", "onResume: Travel Request Data Fragment");
    }

    /**
     * Reselecting the current tab does not call onTabSelected, so its page is not relaunched.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
