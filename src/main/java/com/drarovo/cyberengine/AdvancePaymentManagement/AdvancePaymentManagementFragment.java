/*
 * Hosts an advance-payment screen that switches one container between a request form and a list of
 * the user's requests. Three things drive the switch: a bottom navigation bar, horizontal swipes
 * on the container and an add button. When the view is created it builds the views, shows the form
 * and asks the server for the employee's assigned projects, which it keeps in a static list. Every
 * page change goes through replaceFrament, which reuses a child fragment found by its class-name
 * tag and then updates the checked menu item and the add button. currentFragmentName records the
 * last page shown so onResume can restore the menu check.
 */
package com.drarovo.cyberengine.AdvancePaymentManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.fragment.BaseFragment;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.API_Model.AllProject;
import com.drarovo.cyberengine.models.API_Model.GET_PROJECT_ASSIGN_LIST;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.OnSwipeTouchListener;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class AdvancePaymentManagementFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Cached instance handed out by newInstance; once created, the same object is returned for the
     * rest of the process.
     */
    private static AdvancePaymentManagementFragment fragment = null;
    private FrameLayout mContainerAdvancePayment;
    private BottomNavigationView mBottomNavigation;
    private CardView mBottomNavigationView;
    private Prefs mPrefs;
    private VolleyTaskManager volleyTaskManager;
    /**
     * Fully qualified class name of the page last passed to replaceFrament; while empty it does
     * not contain the form's name, so onResume takes its list branch.
     */
    private String currentFragmentName="";
    /**
     * Projects assigned to the logged-in employee, filled by hitgetMyassignProject; being static,
     * it is shared by every reader and outlives any one instance.
     */
    public static List<AllProject> allAsignProject = new ArrayList<>();
    private TextView addAdvanceRequestTV;

    /**
     * Returns the cached instance, creating it only on the first call.
     */
    public static AdvancePaymentManagementFragment newInstance() {
        if (fragment != null) {
            return fragment;
        }
        return (fragment = new AdvancePaymentManagementFragment());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_advance_payment_management, container, false);
        // iniView must run before the request and the touch listener, since both use mPrefs,
        // volleyTaskManager and mContainerAdvancePayment, which it assigns.
        iniView(root);
        hitgetMyassignProject();
        // A right swipe moves from the list back to the form and a left swipe moves from the form
        // to the list; vertical swipes do nothing.
        mContainerAdvancePayment.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeRight() {
                onSwipe(true,false);
            }

            public void onSwipeLeft() {
                onSwipe(false,true);
            }

            public void onSwipeTop() {
            }

            public void onSwipeBottom() {
            }


        });


        return root;
    }


    /**
     * Sends EMP_ID to fetchGetProjectAssignList. If the response's "status" is true, Gson parses
     * it into GET_PROJECT_ASSIGN_LIST and its project list is appended; otherwise the server's
     * error_message, if present, is shown in an alert.
     */
    private void hitgetMyassignProject() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("EMP_ID", String.valueOf(mPrefs.getUserId()));

        JSONObject parameters = new JSONObject(params);
        volleyTaskManager.fetchGetProjectAssignList(parameters, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Cleared before status is checked, so a failed response leaves the list empty
                    // rather than holding an earlier call's projects.
                    allAsignProject.clear();
                    if (response.optBoolean("status"))
                    {

                        Gson gson = new Gson();

                        GET_PROJECT_ASSIGN_LIST feeds = gson.fromJson(String.valueOf(response), GET_PROJECT_ASSIGN_LIST.class);
                        try {
                            // Status is checked again after parsing, and a parsed false shows the
                            // parsed error message; an exception from a missing result is caught
                            // here and only logged.
                            if (feeds.getStatus())
                            {
                                allAsignProject.addAll(feeds.getResult().getAllProjectList());
                            }
                            else {
                                 Utils.showAlertDialogOk(getActivity(), feeds.getError_message());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else {
                        // opt returns null when the key is absent, so the alert appears only when
                        // the server sent error_message.
                        if (response.opt("error_message") != null) {
                            String message = response.optString("error_message");
                            Utils.showAlertDialogOk(getActivity(), message);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    private void iniView(View root) {
        mPrefs = new Prefs(getContext());
        volleyTaskManager = new VolleyTaskManager(getActivity());
        mContainerAdvancePayment = root.findViewById(R.id.containerAdvancePayment);
        mBottomNavigationView = root.findViewById(R.id.bottomNavigationView);
        mBottomNavigation = root.findViewById(R.id.bottomNavigation);
        // The listener is registered only at the end of iniView, so this selection reaches no
        // handler; the replaceFrament call below is what shows the form.
        mBottomNavigation.setSelectedItemId(R.id.request_form);
        addAdvanceRequestTV=root.findViewById(R.id.addAdvanceRequestTV);
        // The add button is hidden while the form is showing and becomes visible only on the list
        // page.
        addAdvanceRequestTV.setVisibility(View.GONE);
        addAdvanceRequestTV.setOnClickListener(this);
        replaceFrament(new AdvancePaymentRequestForm(), "");
        mBottomNavigation.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        boolean result = false;
        // Returning true lets the navigation view mark the tapped item as selected; any other id
        // returns false and leaves the selection as it was.
        switch (item.getItemId()) {
            case R.id.request_form:
                replaceFrament(new AdvancePaymentRequestForm(), "");
                addAdvanceRequestTV.setVisibility(View.GONE);
                result = true;
                break;
            case R.id.request_list:
                replaceFrament(new MyAdvancePaymentRequestList(), "");
                addAdvanceRequestTV.setVisibility(View.VISIBLE);
                result = true;
                break;

        }



        return result;
    }

    public void replaceFrament(Fragment fragment, String action) {
        try {
            try {
                FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // If a fragment tagged with the same class name already exists, it is reused in
                // place of the instance passed in.
                Fragment mFrag = fragmentManager.findFragmentByTag(fragment.getClass().getName());
                if (mFrag != null) {
                    fragment = mFrag;
                }
                currentFragmentName = fragment.getClass().getName();

                transaction.replace(R.id.containerAdvancePayment, fragment, fragment.getClass().getName());
                // Detaching and reattaching in the same transaction cycles the fragment's view,
                // including when a reused fragment is being shown again.
                transaction.detach(fragment);
                transaction.attach(fragment);

                transaction.commit();
                // An "Edit" action returns the UI to the form state: the add button is hidden and
                // the form item is checked.
                if (action.equalsIgnoreCase("Edit")) {
                    addAdvanceRequestTV.setVisibility(View.GONE);
                    mBottomNavigation.getMenu().findItem(R.id.request_form).setChecked(true);
                }

                try {

                    // Matches on the simple class name; any other fragment checks the list item
                    // but leaves the add button's visibility unchanged.
                    if (fragment.getClass().getSimpleName().contains("AdvancePaymentRequestForm")) {
                        addAdvanceRequestTV.setVisibility(View.GONE);
                        mBottomNavigation.getMenu().findItem(R.id.request_form).setChecked(true);
                    } else {
                        mBottomNavigation.getMenu().findItem(R.id.request_list).setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one direction is acted on, with right taking priority, and only when the page shown is
     * not already the target, so a swipe toward the current page does nothing.
     */
    private void onSwipe(boolean isRight, boolean isLeft) {
        if (isRight)
        {
            if (mBottomNavigation.getSelectedItemId() == R.id.request_list) {
                replaceFrament(new AdvancePaymentRequestForm(), "");
                // With the listener registered, this selection also reaches
                // onNavigationItemSelected, which makes a second replaceFrament call for the same
                // page class.
                mBottomNavigation.setSelectedItemId(R.id.request_form);
                addAdvanceRequestTV.setVisibility(View.GONE);
            }
        }
        else if (isLeft)
        {
            if (mBottomNavigation.getSelectedItemId() == R.id.request_form) {
                replaceFrament(new MyAdvancePaymentRequestList(), "");
                mBottomNavigation.setSelectedItemId(R.id.request_list);
                addAdvanceRequestTV.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled; it switches back to the form page.
        switch (v.getId())
        {
            case R.id.addAdvanceRequestTV:
                replaceFrament(new AdvancePaymentRequestForm(), "");
                mBottomNavigation.setSelectedItemId(R.id.request_form);
                addAdvanceRequestTV.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // Brings the checked menu item back in line with the page last shown by
            // replaceFrament.
            if (currentFragmentName.contains("AdvancePaymentRequestForm")) {
                addAdvanceRequestTV.setVisibility(View.GONE);
                mBottomNavigation.getMenu().findItem(R.id.request_form).setChecked(true);
            } else {
                mBottomNavigation.getMenu().findItem(R.id.request_list).setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
