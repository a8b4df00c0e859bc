/*
 * Sends the app's requests to the remote service through one Volley queue and reports every
 * outcome to a single CPAPIDelegate. It covers login, fetching an aide's visits, registering a
 * device token, and pushing visit clock-in and clock-out data. Visits to push wait in a FIFO
 * queue: addVisitToPushQueue drains it at once, a failed push puts the visit back, and the Timer
 * started by refreshData drains it again on each tick alongside a fresh visit fetch. Transport
 * failures from every request pass through handleVolleyError, which reports them all as
 * didFailAuthentication. Callers get the shared object from getInstance, and a successful login
 * persists credentials through Auth.
 */
package com.solsator.aion.cpapi;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.solsator.aion.datamodel.Visit;
import com.solsator.aion.helpers.CFDateFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPAPI {


    // Toggles for debug
    private static final boolean DEBUG = false;

    // Endpoints constants. The system property "cpapi.host" (scheme, host and port) replaces the
    // release host, e.g. with http://localhost:8080 for a server on this machine.
    private static final String HOST_RELEASE = System.getProperty("cpapi.host", "https://api.service.example");
    private static final String ENDPOINT_AUTH_DEBUG = "https://api-dev.service.example/cpapi/api/v1/auth/login";
    private static final String ENDPOINT_AUTH_RELEASE = HOST_RELEASE + "/cpapi/api/v1/auth/login";

    /**
     * DEBUG is false, so this and every other DEBUG ternary below resolve to the release URL built
     * from HOST_RELEASE.
     */
    private static final String ENDPOINT_AUTH = (DEBUG ? ENDPOINT_AUTH_DEBUG : ENDPOINT_AUTH_RELEASE);

    private static final String ENDPOINT_VISITS_DEBUG = "https://api-dev.service.example/cpapi/api/v1/Aide/AideVisits/";
    private static final String ENDPOINT_VISITS_RELEASE = HOST_RELEASE + "/cpapi/api/v1/Aide/AideVisits/";

    private static final String ENDPOINT_VISITS = (DEBUG ? ENDPOINT_VISITS_DEBUG : ENDPOINT_VISITS_RELEASE);

    private static final String ENDPOINT_CLOCK_DEBUG = "https://api-dev.service.example/cpapi/api/v1/Aide/ClockInClockOutApiKey";
    private static final String ENDPOINT_CLOCK_RELEASE = HOST_RELEASE + "/cpapi/api/v1/Aide/ClockInClockOutApiKey";
    private static final String ENDPOINT_REFRESH_TOKEN_DEBUG = "https://api-dev.service.example/cpapi/api/v1/auth/refresh-token";
    private static final String ENDPOINT_REFRESH_TOKEN_RELEASE = HOST_RELEASE + "/cpapi/api/v1/auth/refresh-token";
    private static final String ENDPOINT_REFRESH_TOKEN = (DEBUG ? ENDPOINT_REFRESH_TOKEN_DEBUG : ENDPOINT_REFRESH_TOKEN_RELEASE);
    private static final String ENDPOINT_CLOCK = (DEBUG ? ENDPOINT_CLOCK_DEBUG : ENDPOINT_CLOCK_RELEASE);

    private static final String ENDPOINT_DEVICE_TOKEN_DEBUG = "https://api-dev.service.example/cpapi/api/v1/Aide/AssignAideDevice";
    private static final String ENDPOINT_DEVICE_TOKEN_RELEASE = HOST_RELEASE + "/cpapi/api/v1/Aide/AssignAideDevice";
    private static final String ENDPOINT_DEVICE_TOKEN = (DEBUG ? ENDPOINT_DEVICE_TOKEN_DEBUG : ENDPOINT_DEVICE_TOKEN_RELEASE);

    // API Key
    private static final String APIKEY_DEBUG = "YOUR_DEBUG_API_KEY";
    private static final String APIKEY_RELEASE = "YOUR_API_KEY";
    /**
     * Chosen by the same DEBUG switch and sent as the APIKey header by the visit fetch, device
     * token and visit push requests; the login request does not send it.
     */
    private static final String APIKEY = DEBUG ? APIKEY_DEBUG : APIKEY_RELEASE;

    //Instance of the CPAPI
    private static CPAPI instance;

    //Context (which activity is this running from) and delegate
    private Context context;
    /**
     * Receives every callback; it is the one passed on the first getInstance call unless
     * setDelegate replaces it later.
     */
    private CPAPIDelegate delegate;

    //Bearer token
    private String token;

    // One request queue, with its dispatcher threads, serves every request.
    private RequestQueue requestQueue;

    //Visits to push and the time between fetch intervals
    private Queue<Visit> visitsToPushQueue = new LinkedList<Visit>();
    /**
     * In seconds; refreshData multiplies it by 1000 when it schedules its Timer, so a change only
     * affects timers started afterwards.
     */
    public int fetchInterval = 300; //default to 5 minutes (300 seconds)

    /**
     * Set and cleared only inside processQueue, under this object's lock.
     */
    private boolean isProcessingQueue = false;

    //We don't want any other initializers
    private CPAPI(Context context, CPAPIDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
        // The queue is created with the context given to the first getInstance call and lives as
        // long as the singleton.
        this.requestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized CPAPI getInstance(Context context, CPAPIDelegate delegate) {
        if (instance == null) {
            // Only the first call builds the object; later calls return it and ignore their
            // context and delegate arguments, so use setDelegate to switch receivers.
            instance = new CPAPI(context, delegate);
        }

        return instance;
    }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public CPAPIDelegate getDelegate() { return this.delegate; }

    public void setDelegate(CPAPIDelegate delegate) { this.delegate = delegate; }

    public void authenticate(final String username, String password) {
        // Create the params JSON object

        JSONObject params = new JSONObject();
        // With string values these puts do not fail in practice; if one did, the request would
        // still go out with whatever params were already set.
        try {
            params.put("userName", username);
            params.put("password", password);

            // Only the username is logged; the password stays in the request body alone.
            Log.i("CPAPI - Authenticate:", "Username: " + username);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // Create the object request

        JsonObjectRequest objectRequest = new JsonObjectRequest(
                Request.Method.POST,
                ENDPOINT_AUTH,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("CPAPI - Authenticate", "Received Response");
                        // Stays false when the response has no boolean "success", so that case
                        // takes the failure branch below.
                        boolean success = false;

                        try {
                            success = response.getBoolean("success");
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // When success is false or missing, or the data is incomplete, the
                        // delegate hears didFailAuthentication, as for transport-level errors.
                        if (success) {
                            try {
                                // Auth passes on its parse errors, so this catch sees a missing
                                // "data" object or a missing key inside it.
                                Auth auth = new Auth(context, response.getJSONObject("data"), username);
                                Log.i("Aide ID", auth.aideID);
                                Log.i("Aide Username", auth.aideUserName);
                                Log.i("Aide Email", auth.aideEmail);
                                Log.i("Aide Name", auth.aideFirstName + " " + auth.aideLastName);
                                Log.i("Token Expiry", auth.tokenExpiresIn.toString());
                                delegate.didAuthenticate(auth);
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                                delegate.didFailAuthentication("Could not read the login response: " + e.getLocalizedMessage());
                            }
                        }
                        else {
                            delegate.didFailAuthentication("The login was not successful");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport and HTTP errors, including a rejected password answered with
                        // an error status, reach the delegate through handleVolleyError.
                        handleVolleyError(error);
                    }
                });

        // Add the request to the request queue
        Log.i("CPAPI - Authenticate", "Adding Request to queue");
        // Volley delivers the listener callbacks on the main thread once the request finishes;
        // this method itself returns immediately.
        requestQueue.add(objectRequest);
    }

    public void fetchVisits(final String aideID) {
        Log.i("Info", "Going to fetch some visits");

        // The aide ID is appended as the last path segment, e.g. "42" gives the visits endpoint
        // followed by 42; with no method and no body this request is a GET.
        String endpoint = ENDPOINT_VISITS + aideID;

        // Create the object request
        JsonObjectRequest objectRequest = new JsonObjectRequest(
                endpoint,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        boolean success = false;
                        try {
                            success = response.getBoolean("success");
                            Log.i("Info", "Visit Fetch Success");
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            delegate.didFailToFetchVisits(e.getLocalizedMessage());
                            // A response without a boolean "success" is reported as a fetch
                            // failure, and the return keeps the code below from reporting it a
                            // second time.
                            return;
                        }

                        if (success) {
                            try {
                                JSONArray data = response.getJSONArray("data");
                                Log.i("Info", "Got Some data");
                                // The raw array goes to the delegate unparsed; turning it into
                                // visits is left to the receiver.
                                delegate.didFetchVisits(data);
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                                delegate.didFailToFetchVisits(e.getLocalizedMessage());
                            }
                        }
                        else {
                            delegate.didFailToFetchVisits("Could not get visits for some reason");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The delegate hears this error twice: once here as a fetch failure and
                        // again through handleVolleyError as didFailAuthentication.
                        delegate.didFailToFetchVisits(error.getLocalizedMessage());

                        handleVolleyError(error);
                    }
                }
        ) {
            // Request headers
            @Override
            public Map<String, String> getHeaders() {
                Map<String,String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                headers.put("APIKey", APIKEY);
                return headers;
            }
        };

        // A 20000 ms socket timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the request queue
        requestQueue.add(objectRequest);
    }

    public synchronized void addVisitToPushQueue(Visit visit) {
        // Membership and removal use Visit's equals, so an equal visit already waiting is dropped
        // and the new copy goes to the tail, leaving one entry per visit.
        if (visitsToPushQueue.contains(visit)) {
            visitsToPushQueue.remove(visit);
            Log.i("Push Queue", "Removing Visit from the Push Queue: " + visit.getVisitId());
        }

        visitsToPushQueue.add(visit);
        Log.i("Push Queue", "Added Visit to the Push Queue");
        // Runs under the same lock this method already holds, so the queue is drained on the
        // caller's thread before this returns.
        processQueue();
    }

    public void sendDeviceToken(String aideId, final String deviceToken) {

        try {
            Log.i("Send Device Token", "Going to try and send device token " + deviceToken);

            // Reads the stored authentication from shared preferences; the resulting object is not
            // kept.
            new Auth(this.context);

            String appVersion = "Unknown";

            try {
                // Any failure in the package lookup leaves "Unknown" as the reported version
                // instead of stopping the request.
                appVersion = this.context.getPackageManager()
                        .getPackageInfo(this.context.getPackageName(), 0).versionName;
            }
            catch (Exception e) {
                appVersion = "Unknown";
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AideId", aideId);
            jsonObject.put("DeviceToken", deviceToken);
            // Device model and OS release come from android.os.Build at call time, so each
            // registration reflects the current OS version.
            jsonObject.put("DeviceModel", android.os.Build.MODEL);
            jsonObject.put("DeviceOS", "Android");
            jsonObject.put("DeviceOSVersion", android.os.Build.VERSION.RELEASE);
            jsonObject.put("AppVersion", appVersion);

            Log.i("Send Device Token", jsonObject.toString());

            // Create the object request
            JsonObjectRequest objectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    ENDPOINT_DEVICE_TOKEN,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            boolean success = false;
                            try {
                                success = response.getBoolean("success");
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Only a successful reply is logged; neither success nor a false
                            // "success" reaches the delegate.
                            if (success) {
                                Log.i("Send Device Token", "Sent Device Token " + deviceToken);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            handleVolleyError(error);
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String,String> headers = new HashMap<>();

                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    headers.put("APIKey", APIKEY);

                    return headers;
                }
            };

            // Add the request to the request queue
            requestQueue.add(objectRequest);
        }
        catch (final JSONException e) {
            // A JSON build failure here is turned into an unchecked exception and propagates to
            // the caller.
            throw new RuntimeException(e);
        }
    }

    private void pushVisit(final Visit visit) {

        try {
            Log.i("Push Visit", "Going to try and push visit " + visit.getVisitId());
            new Auth(this.context);

            // The body is whatever Visit builds for this endpoint; a JSONException while building
            // it ends up in the catch at the bottom and no request is sent.
            JSONObject visitObject = visit.getJSONEndpointObject();
            Log.i("Push Visit", visitObject.toString());

            String endpoint = ENDPOINT_CLOCK;

            // Create the object request
            JsonObjectRequest objectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    endpoint,
                    visitObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            boolean success = false;
                            try {
                                // A missing "success" leaves it false; a false result neither
                                // re-queues the visit nor calls the delegate, so the visit is no
                                // longer tracked here.
                                success = response.getBoolean("success");
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (success) {
                                // Each flag is set only for a time that was actually sent; e.g. a
                                // visit with a clock-in time but an empty clock-out time only gets
                                // syncedClockIn.
                                if (visit.getClockInTime().length() != 0) {
                                    visit.setSyncedClockIn(true);
                                    Log.i("Push Visit", "Pushed Visit " + visit.getVisitId() + " and set the syncedClockIn property to true");
                                }
                                if (visit.getClockOutTime().length() != 0) {
                                    visit.setSyncedClockOut(true);
                                    Log.i("Push Visit", "Pushed Visit " + visit.getVisitId() + " and set the syncedClockOut property to true");
                                }
                                // Any special notes mark both sides synced, even when one of the
                                // times is empty.
                                if (!visit.getSpecialNotes().isEmpty()) {
                                    visit.setSyncedClockIn(true);
                                    visit.setSyncedClockOut(true);
                                }
                                delegate.didPushVisit(visit);

                                //If the visit ended within the last 14 days, have it removed from local storage
                                Date dateNow = new Date();
                                CFDateFormat cfDateFormat = new CFDateFormat();

                                Calendar visitCalendar = Calendar.getInstance();
                                visitCalendar.setTime(cfDateFormat.getDateFromStringDate(visit.getEndTime()));

                                // Absolute gap between now and the visit end, in milliseconds; the
                                // direction is checked separately below.
                                long millisecondsDifference = Math.abs(dateNow.getTime() - visitCalendar.getTimeInMillis());

                                // TimeUnit conversion truncates, e.g. 14.9 days of milliseconds
                                // gives 14 and 15.2 days gives 15.
                                long daysAgo = TimeUnit.DAYS.convert(millisecondsDifference, TimeUnit.MILLISECONDS);

                                // Fires only for an end time in the past and at most 14 whole days
                                // back, e.g. an end 3 days ago qualifies, one 20 days ago does
                                // not, and a future end fails the second test.
                                if (daysAgo <= 14 && visitCalendar.getTimeInMillis() < dateNow.getTime()) {
                                    delegate.didFindExpiredVisitWithId(visit.getVisitId());
                                    Log.i("Push Visit", "Removed Visit " + visit.getVisitId() + " from local storage!");
                                }

                                // By this point the visit is already out of the queue;
                                // processQueue polled it before the request was sent.
                                Log.i("Push Visit", "Removed Visit " + visit.getVisitId() + " from push queue!");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            //Put the visit back in the queue if it can't be pushed; the refresh timer retries it
                            synchronized (CPAPI.this) {
                                // Locked because this runs on the main thread while the Timer
                                // thread may be draining the queue; the visit is retried on the
                                // next processQueue call.
                                visitsToPushQueue.add(visit);
                            }

                            // Besides the re-queue, the delegate also hears the failure as
                            // didFailAuthentication.
                            handleVolleyError(error);
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String,String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    headers.put("APIKey", APIKEY);
                    return headers;
                }
            };

            // Add the request to the request queue
            requestQueue.add(objectRequest);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drains the whole queue in one pass. The flag is cleared only after the loop, so a re-entrant
     * call returns early instead of nesting. The queue and the flag are used under this object's
     * lock, since the refresh Timer's thread drains the queue while the main thread adds to it.
     */
    private synchronized void processQueue() {
        // Also covers the Timer thread and addVisitToPushQueue both asking for a drain: the lock
        // makes the second wait, then it finds the flag clear and a drained queue.
        if (isProcessingQueue) {
            Log.w("Push Queue", "Trying to process the Push Queue but it is already running, returning!");
            return;
        }

        isProcessingQueue = true;

        Log.i("Push Queue", "Queue Processing Started");

        while (!this.visitsToPushQueue.isEmpty()) {
            // pushVisit only enqueues a request and returns, so the loop finishes without waiting
            // for the network; visits re-added by failures arrive later and wait for the next
            // drain.
            Visit visit = this.visitsToPushQueue.poll();
            this.pushVisit(visit);
        }

        Log.i("Push Queue", "Queue Processing Finished");
        isProcessingQueue = false;
    }

    /**
     * Each call starts a new Timer with its own background thread; calling it twice gives two
     * independent schedules.
     */
    public void refreshData(final String aideID) {
        Log.i("Info", "Going to refresh some data");
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                fetchVisits(aideID);
                // Runs on the Timer thread, which is why processQueue and the push queue rely on
                // this object's lock.
                processQueue();
            }
        };
        Timer refreshTimer = new Timer();

        // First run happens at once, then every fetchInterval seconds, e.g. the default 300 gives
        // a period of 300000 ms.
        refreshTimer.schedule(refreshTask, 0, (long) (this.fetchInterval * 1000.0));
    }

    /**
     * Every failure is reported through didFailAuthentication, whichever request produced it.
     */
    private void handleVolleyError(VolleyError error) {
        // Check to see if there is a response, that is where the errors should be
        // in a dictionary
        if (error.networkResponse != null
                && error.networkResponse.data != null) {
            // A response body is tried first whatever the error class, so e.g. a ServerError that
            // carries a JSON body takes this branch and not the ServerError branch below.
            String errorMessage = new String(error.networkResponse.data);

            try {
                JSONObject jsonErrorMessage = new JSONObject(errorMessage);

                if (!jsonErrorMessage.getBoolean("success")) {
                    // Throws when "errors" is missing, which sends control to the catch and
                    // reports the raw body.
                    JSONArray errorArray = jsonErrorMessage.getJSONArray("errors");

                    if (errorArray == null
                            || errorArray.length() == 0) {
                        Log.i("Error", "No errors in response object " + errorMessage);
                        // An empty errors array produces this message, with the raw body appended.
                        delegate.didFailAuthentication("No errors in response object " + errorMessage);
                        return;
                    }

                    Log.i("Error", errorArray.getString(0));
                    // Only the first entry of the errors array reaches the delegate; later entries
                    // are dropped.
                    delegate.didFailAuthentication("Custom Object Error: " + errorArray.getString(0));
                }
                else {
                    Log.i("Error", "Success is true in the response " + errorMessage);
                    // An error status with "success" true in the body still counts as a failure
                    // here.
                    delegate.didFailAuthentication("Success is true in the response " + errorMessage);
                }
            }
            catch (JSONException e) {
                Log.i("Exception", "Could not create JSON object from response " + errorMessage);
                // Covers a body that is not JSON and a JSON body missing "success" or "errors";
                // the raw text is passed on as is.
                delegate.didFailAuthentication("Could not create JSON object from response " + errorMessage);
            }
        }
        else if (error instanceof TimeoutError
                || error instanceof NoConnectionError) {
            // Checked before NetworkError because Volley's NoConnectionError is a subclass of
            // NetworkError and would otherwise get the generic network message.
            Log.e("Error", "Time out or no connection error");
            error.printStackTrace();
            delegate.didFailAuthentication("A timeout or connection error happened!");
        }
        else if (error instanceof AuthFailureError) {
            Log.e("Error", "Authentication Failure error");
            // Reached only when no response body was available, since a body takes the first
            // branch.
            delegate.didFailAuthentication("An authentication failure occurred!");
        }
        else if (error instanceof ServerError) {
            Log.e("Error", "Server Error");
            delegate.didFailAuthentication("An unknown server error occurred!");
        }
        else if (error instanceof NetworkError) {
            Log.e("Error", "Network Error");
            delegate.didFailAuthentication("An unknown network error occurred!");
        }
        else if (error instanceof ParseError) {
            Log.e("Error", "Parse Error");
            // An error with no body that fits none of these classes, such as a plain VolleyError,
            // reaches no delegate callback.
            delegate.didFailAuthentication("An unknown parse error occurred!");
        }
    }
}
