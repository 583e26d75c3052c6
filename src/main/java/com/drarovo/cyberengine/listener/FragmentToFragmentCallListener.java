/*
 * Callback taking an int position and a fragment tag string.
 */
package com.drarovo.cyberengine.listener;

public interface FragmentToFragmentCallListener {

    void fragmentTofragmentCall(int position, String fragmentTag);
}
