package com.beltelin.panchayatseva.survey.sambala.error;

/**
 * The app's checked exception: wraps whatever went wrong in a screen or helper so the caller can
 * show it (AlertDialogUtils.exceptionCustomDialog) or log it.
 */
public class ActivityException extends Exception {

    public ActivityException(Exception cause) {
        super(cause);
    }
}
