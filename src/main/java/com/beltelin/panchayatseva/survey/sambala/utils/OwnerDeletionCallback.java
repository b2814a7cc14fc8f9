package com.beltelin.panchayatseva.survey.sambala.utils;

/**
 * Told when an owner row is deleted from a form, so the form can update its owners count.
 */
public interface OwnerDeletionCallback {
    void updateOwnersCountAfterDeletion();
}
