package com.drarovo.cyberengine.listener;

/**
 * Call Back for on pause fragment
 */
public interface FragmentOnPauseCallback {

    /**
     * Implementers run this when the fragment goes into its paused state.
     */
    void onPauseCallBack();
}
