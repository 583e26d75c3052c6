package com.drarovo.cyberengine.listener;

/**
 * Interface for Call Back of Alert manager
 */
public interface CustomAlertDialogListener {

    /**
     * Runs the work tied to the dialog's positive button.
     */
    void positiveButtonWork();

    /**
     * Runs the work tied to the dialog's negative button.
     */
    void negativeButtonWork();
}
