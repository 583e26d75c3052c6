/*
 * Hosts two asset tabs in a TabLayout and launches the matching child fragment when a tab is
 * selected. Tab 0 opens the approval fragment and tab 1 the apply fragment. Each is created on
 * first selection, cached in a field and reused after that. When the first tab is selected,
 * onResume launches a fresh approval fragment, so returning to the screen reloads that list.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.google.android.material.tabs.TabLayout;

public class AssetDataFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private TabLayout tabLayout;
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private AssetApplyFragment assetApplyFragment;
    private AssetApprovalFragment assetApprovalFragment;

    public static AssetDataFragment newInstance() {
        return new AssetDataFragment();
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
        View fragView = inflater.inflate(R.layout.fragment_asset_data, container, false);
        initViews(fragView);
        registerListnersToTheViews();
        return fragView;
    }

    private void registerListnersToTheViews() {
        tabLayout.addOnTabSelectedListener(this);
    }

    private void initViews(View fragView) {
        tabLayout = fragView.findViewById(R.id.menu_tab);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Stays null for positions other than 0 and 1; in that case a toast is shown and null is
        // still passed to launchFragmentAsPerSelection.
        BaseFragment fragmentToOpen=null;

        switch (position){
            case 0:
                // Lazy creation: the first selection stores the new instance, and later selections
                // of the same tab reuse it.
                if(assetApprovalFragment==null){
                    fragmentToOpen= new AssetApprovalFragment();
                    assetApprovalFragment = (AssetApprovalFragment) fragmentToOpen;
                }else{
                    fragmentToOpen=assetApprovalFragment;
                }
                break;
            case 1:
                if (assetApplyFragment==null){
                    fragmentToOpen= new AssetApplyFragment();
                    assetApplyFragment = (AssetApplyFragment) fragmentToOpen;
                }else{
                    fragmentToOpen=assetApplyFragment;
                }
                break;
            default:
                Toast.makeText(mContext,"No such fragment is available",Toast.LENGTH_LONG).show();
                break;
        }
        launchFragmentAsPerSelection(fragmentToOpen);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does nothing, so it does not reload the list.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabLayout.getSelectedTabPosition() == 0)
            launchFragmentAsPerSelection(new AssetApprovalFragment());
        Log.d("onResumeTest", "onResume: Travel Request Data Fragment");
    }
}
