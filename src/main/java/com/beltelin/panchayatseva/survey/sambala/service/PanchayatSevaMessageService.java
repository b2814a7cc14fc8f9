/*
 * Receives Firebase Cloud Messaging callbacks; when a new registration token is issued, it only
 * writes that token to the debug log.
 */
package com.beltelin.panchayatseva.survey.sambala.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class PanchayatSevaMessageService extends FirebaseMessagingService {
    private String TAG = "";

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
    }
}
