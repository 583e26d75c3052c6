/*
 * Inflates the approve/reject page that TravelRequestDataFragment shows for its second tab, and on
 * attach keeps the host context plus a VolleyTaskManager and Prefs built from it.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;

public class TravelApproveRejectFragment extends BaseFragment {

    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;

    public static TravelApproveRejectFragment newInstance() {
        return new TravelApproveRejectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Setup runs here so the context and helpers already exist when onCreateView and any later
        // lifecycle callback run.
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
        return inflater.inflate(R.layout.fragment_travel_approve_reject, container, false);
    }
}
