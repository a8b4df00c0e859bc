package com.solsator.aion;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Tells a started VisitsActivity, through the local "FCM_MESSAGE_RECEIVED" broadcast, that a push
 * message arrived, so it refreshes its visits from the server.
 */
public class AionFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("FCM_MESSAGE_RECEIVED"));
    }
}
