package com.drarovo.cyberengine.listener;

/**
 * Interface to get Alert dialog callback
 */
public interface AlertDialogCallBack {

    /**
     * On submit button callback
     */
    void onSubmit();

    /**
     * On cancel button callback
     */
    void onCancel();
}
