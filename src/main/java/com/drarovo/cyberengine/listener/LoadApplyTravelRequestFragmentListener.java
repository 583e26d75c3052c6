/*
 * Single callback method with no arguments, so implementers receive no data.
 */
package com.drarovo.cyberengine.listener;

public interface LoadApplyTravelRequestFragmentListener {

    void loadApplyTravelRequestFragment();
}
