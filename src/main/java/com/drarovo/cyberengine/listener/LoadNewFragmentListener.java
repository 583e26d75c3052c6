package com.drarovo.cyberengine.listener;

import androidx.fragment.app.Fragment;

/**
 * Interface to load new Fragment
 */
public interface LoadNewFragmentListener {

    /**
     * The tag is the name the fragment is loaded under.
     */
    void loadFragment(Fragment fragment, String tag);
}
