/*
 * Stand-in for Firebase Cloud Messaging's token call: there is no messaging server here, so the
 * device's token is made once, kept in the app's preferences, and handed out from then on.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Fails while FirebaseApp is not initialized. */
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Context context;
        try {
            context = FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException e) {
            source.setException(e);
            return source.getTask();
        }
        SharedPreferences prefs = context.getSharedPreferences("FirebaseMessagingStandIn", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        source.setResult(token);
        return source.getTask();
    }
}
