/*
 * Two no-argument callbacks, so neither answer carries data to implementers.
 */
package com.drarovo.cyberengine.listener;

public interface YesNoCallBack {

    void yesCallback();

    void noCallback();
}
