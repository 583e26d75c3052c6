/*
 * Supplies the asset apply tab by inflating a fixed layout, with no data loading. onAttach stores
 * the context and builds a network manager and preferences holder before the view is created.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;

public class AssetApplyFragment extends BaseFragment {
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;


    public static AssetApplyFragment newInstance() {
        return new AssetApplyFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragment(context);
    }

    private void initFragment(Context context) {
        mContext = context;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is returned as is: no child views are looked up and no listeners are
        // attached.
        View view= inflater.inflate(R.layout.fragment_asset_apply_by_department_head, container, false);

       return view;
    }
}
