/*
 * Shared helpers for the app's fragments: removing the current fragment, showing OK or OK/Cancel
 * alert dialogs whose buttons call back into overridable hooks, swapping a fragment into the
 * host's simpleFrameLayout container, and selecting the tab that matches a given fragment type.
 * Subclasses override onPositiveButtonClick, onCancelButtonClick and onCheckInStatusChange to
 * react; the defaults here do nothing.
 */
package com.drarovo.cyberengine.fragment;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.listener.CheckInCheckOutCallBack;
import com.google.android.material.tabs.TabLayout;

/**
 * A base <code>Fragment</code> class ,have all the common {@link Fragment}
 * related methods. All the other {@link Fragment} should extend this base
 * {@link BaseFragment} class.
 *
 **/
public class BaseFragment extends Fragment implements CheckInCheckOutCallBack {


    protected void closeFragment() {

        FragmentActivity activity = getActivity();

        // Without a host activity there is no fragment manager to use, so the call does nothing
        // once the fragment is detached.
        if (null != activity) {
            activity.getSupportFragmentManager().beginTransaction().remove(BaseFragment.this).commit();
            // Besides the remove, the top back-stack entry is popped, which reverses the most
            // recent back-stack transaction, whichever fragment it concerns.
            activity.getSupportFragmentManager().popBackStack();
        }

    }

    /**
     * request_id is handed unchanged to whichever hook the pressed button fires, so one subclass
     * can tell several dialogs apart. isCancelable only governs taps outside the dialog; it is not
     * passed to setCancelable.
     */
    protected void showDialog(String messageTitle, String messageText, final int request_id, boolean isCancelable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(messageTitle);
        builder.setMessage(messageText);

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The positive hook runs before dismissal, while the cancel button below dismisses
                // first and then calls its hook.
                onPositiveButtonClick(request_id);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onCancelButtonClick(request_id);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(isCancelable);
        alertDialog.show();
    }

    /**
     * Same as showDialog but with only an OK button, so onCancelButtonClick is never reached from
     * this dialog.
     */
    public void showDialogWithPositiveButton(String messageTitle, String messageText, final int request_id, boolean isCancelable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(messageTitle);
        builder.setMessage(messageText);

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onPositiveButtonClick(request_id);
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(isCancelable);
        alertDialog.show();
    }

    protected void onPositiveButtonClick(int request_id) {
    }

    protected void onCancelButtonClick(int request_id) {
    }

    public void launchFragmentAsPerSelection(Fragment fragment) {

        // replace takes out the fragments in R.id.simpleFrameLayout and adds the given one; with
        // no addToBackStack call, Back does not return to the replaced fragment.
        FragmentTransaction checkOut_transaction = getActivity().getSupportFragmentManager().beginTransaction();
        checkOut_transaction.replace(R.id.simpleFrameLayout, fragment);
        checkOut_transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        checkOut_transaction.commit();
    }

    /**
     * Only selects a tab; the fragment itself is not shown here. Indices follow the tab order
     * MyDetails 0 through AgendaDetails 4, and any other fragment type falls back to tab 0.
     */
    public void launchFragmentAndHilightTab(Fragment fragment, TabLayout tabLabelView) {

        int tab_selector = 0;
        if (fragment instanceof MyDetailsFragment) tab_selector = 0;
        else if (fragment instanceof TripDetailsFragment)
            tab_selector = 1;
        else if (fragment instanceof PurposeOfTripFragment)
            tab_selector = 2;
        else if (fragment instanceof GoingWithFragment)
            tab_selector = 3;
        else if (fragment instanceof AgendaDetailsFragment)
            tab_selector = 4;

        if (tabLabelView != null) {
            TabLayout.Tab tab = tabLabelView.getTabAt(tab_selector);
            tab.select();
        }
    }

    /**
     * Empty default for the check-in/check-out callback; subclasses that must refresh on a status
     * change override it.
     */
    @Override
    public void onCheckInStatusChange() {
    }
}
