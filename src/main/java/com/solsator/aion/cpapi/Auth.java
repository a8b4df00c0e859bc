package com.solsator.aion.cpapi;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Authenticating and storing authentication with the CP API
 */

public class Auth {

    /**
     * Auth object that takes in a response from the API and returns keys and tokens
     */

    // Authentication shared preferences file
    public static final String kAUTH_PREFS_FILE = "AuthPrefs";

    // Authentication keys
    public final String kREFRESH_TOKEN = "refreshToken";
    public final String kACCESS_TOKEN = "accessToken";
    public final String kCLAIMS = "claims";
    public final String kUSER_TOKEN = "userToken";
    public final String kFIRST_NAME = "FirstName";
    public final String kLAST_NAME = "LastName";
    public final String kAIDE_ID = "AideID";
    public final String kUSERNAME = "username";
    public final String kEMAIL = "email";
    public final String kEXPIRES_IN = "expiresIn";
    public final String kLAST_REFRESH_TIME = "lastRefreshTime";

    // Authentication object properties
    public String refreshToken;
    public String accessToken;
    public String aideID;
    public String aideFirstName;
    public String aideLastName;
    public String aideUserName;
    public String aideEmail;
    public Long lastRefreshTime;
    public Long tokenExpiresIn;
    JSONObject userToken;

    // Context used for the shared preferences
    Context context;

    /*
    Loads the stored authentication from the shared preferences
     */
    public Auth (Context context) {
        // Mode 0 is Context.MODE_PRIVATE. This constructor only reads and never writes, so it
        // reflects whatever the last successful JSON login or refresh stored.
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences(kAUTH_PREFS_FILE, 0);

        // Missing keys fall back to empty strings and 0, so before any login every field is empty
        // or zero rather than null.
        this.accessToken = prefs.getString(kACCESS_TOKEN, "");
        this.refreshToken = prefs.getString(kREFRESH_TOKEN, "");
        this.tokenExpiresIn = prefs.getLong(kEXPIRES_IN, 0);
        this.aideID = prefs.getString(kAIDE_ID, "");
        this.aideEmail = prefs.getString(kEMAIL, "");
        this.aideFirstName = prefs.getString(kFIRST_NAME, "");
        this.aideLastName = prefs.getString(kLAST_NAME, "");
        this.aideUserName = prefs.getString(kUSERNAME, "");
        this.lastRefreshTime = prefs.getLong(kLAST_REFRESH_TIME, 0);
    }

    //Auth object with no username
    public Auth(Context context, JSONObject authData) throws JSONException {
        // Passes an empty username so the username stored by an earlier form login is not
        // overwritten.
        authWithJSONObject(context, authData);
    }

    //Auth object with a username(only used when they login with the form)
    public Auth(Context context, JSONObject authData, String username) throws JSONException {
        authWithJSONObjectAndUsername(context, authData, username);
    }

    //Login data is passed in with no username
    private void authWithJSONObject(Context context, JSONObject authData) throws JSONException {
        authWithJSONObjectAndUsername(context, authData, "");
    }

    /**
     * Any missing key throws JSONException, which is passed on to the caller. Nothing is persisted
     * then, because apply() is the last step.
     */
    private void authWithJSONObjectAndUsername(Context context, JSONObject authData, String username) throws JSONException {
        this.context = context;

        try {
            // Grab the access token and expires in values
            accessToken = authData.getString(kACCESS_TOKEN);
            tokenExpiresIn = authData.getLong(kEXPIRES_IN);

            // Grab the user token for other details
            userToken = authData.getJSONObject(kUSER_TOKEN);
            JSONArray claims = userToken.getJSONArray(kCLAIMS);

            // Loop through the claims to get the details
            for (int i = 0; i < claims.length(); i++) {
                JSONObject claimObject = claims.getJSONObject(i);
                String type = claimObject.getString("type");

                // Claims of any other type are ignored. If a type repeats, the last value wins. If
                // a claim is absent, its field stays null, since this path does not load from
                // preferences.
                if (type.equals(kAIDE_ID)) {
                    aideID = claimObject.getString("value");
                }

                if (type.equals(kEMAIL)) {
                    aideEmail = claimObject.getString("value");
                }

                if (type.equals(kFIRST_NAME)) {
                    aideFirstName = claimObject.getString("value");
                }

                if (type.equals(kLAST_NAME)) {
                    aideLastName = claimObject.getString("value");
                }
            }

            // Read after the claims; a response without a refresh token throws before the save.
            refreshToken = authData.getString(kREFRESH_TOKEN);

            // If the username is empty do not overwrite the stored username
            if (username.length() != 0) {
                aideUserName = username;
            }

            // Seconds, not milliseconds. Integer division truncates, so 1,234,567 ms gives 1,234.
            lastRefreshTime = System.currentTimeMillis()/1000L;

            // Shared preferences stuff now
            SharedPreferences prefs = context.getSharedPreferences(kAUTH_PREFS_FILE, 0);
            SharedPreferences.Editor prefEdit = prefs.edit();
            prefEdit.putString(kACCESS_TOKEN, this.accessToken);
            prefEdit.putString(kREFRESH_TOKEN, this.refreshToken);
            prefEdit.putString(kFIRST_NAME, this.aideFirstName);
            prefEdit.putString(kLAST_NAME, this.aideLastName);
            prefEdit.putString(kAIDE_ID, this.aideID);
            prefEdit.putString(kEMAIL, this.aideEmail);
            prefEdit.putLong(kEXPIRES_IN, this.tokenExpiresIn);

            if (username.length() != 0) {
                prefEdit.putString(kUSERNAME, this.aideUserName);
            }

            prefEdit.putLong(kLAST_REFRESH_TIME, this.lastRefreshTime);
            // All keys go in one asynchronous write, so the stored tokens and claims change
            // together.
            prefEdit.apply();
        }
        catch (JSONException e) {
            // Logged and passed on, so the caller learns that authentication failed.
            e.printStackTrace();
            throw e;
        }
    }
}
