package com.solsator.aion;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solsator.aion.cpapi.Auth;
import com.solsator.aion.cpapi.CPAPI;
import com.solsator.aion.cpapi.CPAPIDelegate;
import com.solsator.aion.datamodel.AppDatabase;
import com.solsator.aion.datamodel.Visit;
import com.solsator.aion.datamodel.VisitDao;
import com.solsator.aion.datamodel.asynctasks.AsyncTaskListener;
import com.solsator.aion.datamodel.asynctasks.GetVisitByVisitIdAsyncTask;
import com.solsator.aion.helpers.CFColors;
import com.solsator.aion.helpers.CFDateFormat;
import com.solsator.aion.logdatamodel.Log;
import com.solsator.aion.logdatamodel.LogDatabase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * Lists the aide's visits filtered by status. It acts as delegate for the API, the local database
 * model and the visit detail sheet, and every store or visit change ends in a reload from local
 * data.
 */
public class VisitsActivity extends AppCompatActivity implements CPAPIDelegate, DatabaseModelDelegate, VisitDetailFragmentDelegate {
    // Location Manager allows us to get the user's location if they give our app permission
    LocationManager locationManager;
    LocationListener locationListener;
    Location lastKnownLocation;
    // The request code that we will send to the user permission
    int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 481516;
    boolean locationServicesPermissionGranted = false;
    // The visit filter that is currently selected
    private MaterialButtonToggleGroup visitFilterToggleGroup;
    private VisitFilter currentVisitFilter = VisitFilter.VisitFilterNotStarted;
    // The RecyclerView that will display the list of visits
    private RecyclerView visitList;
    private ProgressBar progressBar;

    private SwipeRefreshLayout swipeRefreshLayout;

    private ActivityResultLauncher<Intent> modalActivityLauncher;
    CPAPI api;
    Context context;
    DatabaseModel databaseModel;

    LogDatabaseModel logDatabaseModel;

    private Log log;

    /**
     * Each filter carries an explicit int, 0 to 2, that stays the same even if the constants are
     * reordered.
     */
    public enum VisitFilter {
        VisitFilterNotStarted(0),
        VisitFilterClockedIn(1),
        VisitFilterCompleted(2);

        private final int value;

        private VisitFilter(int value) {
            this.value = value;

        }

        public int getValue() {
            return value;

        }


    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after sees the new token.
     */
    private void saveFirebaseMessagingToken(String token) {
        SharedPreferences sharedPref = context.getSharedPreferences("AuthPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("firebaseMessagingToken", token);
        editor.apply();
    }

    /**
     * Returns null until a token has been saved.
     */
    private String getFirebaseMessagingToken() {
        SharedPreferences sharedPref = context.getSharedPreferences("AuthPrefs", Context.MODE_PRIVATE);
        return sharedPref.getString("firebaseMessagingToken", null);
    }

    // Refreshes the visits from the server when the messaging service reports a push message.
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visits);


        // 알림 채널 생성
        createNotificationChannel();

        // Get the Firebase Messaging Token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    // Without an executor, this listener runs on the main thread after onCreate
                    // has returned, so logDatabaseModel is already assigned when it is used below.
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure nothing is saved, so any token stored by an earlier launch
                        // stays in preferences and is still what getFirebaseMessagingToken
                        // returns.
                        if (!task.isSuccessful()) {
                            // Token retrieval failed.
                            android.util.Log.e("Firebase Messaging", "Failed to get Firebase Messaging Token");
                            logDatabaseModel.addLogWithDescriptionAndType("Failed to get Firebase Messaging Token", Log.LogType.Error);

                            return;
                        }

                        // Get the Firebase Messaging Token
                        String firebaseToken = task.getResult();
                        android.util.Log.i("Firebase Messaging", "Token: " + firebaseToken);
                        saveFirebaseMessagingToken(firebaseToken);
                        // Log the Firebase Messaging Token
                        logDatabaseModel.addLogWithDescriptionAndType("Firebase Messaging Token: " + firebaseToken, Log.LogType.Info);
                    }
                });

        // Get the visit filter toggle group that we will use to filter the visits
        visitFilterToggleGroup = findViewById(R.id.visit_filter);
        // Set the default selected button
        visitFilterToggleGroup.check(R.id.button_filter_notstarted);
        // Add an OnButtonCheckedListener to the visit filter toggle group
        visitFilterToggleGroup.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            // The group reports both the newly checked and the newly unchecked button, so the list
            // reloads only on the checked event. If the last button gets unchecked, it is checked
            // again. That fires this listener with isChecked true, so exactly one filter stays
            // selected. The default check above runs before this listener is added, so it does not
            // reload; the first load is the explicit getLocalData call further down.
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int checkedID, boolean isChecked) {
                // If the button is checked
                if (isChecked) {
                    // If the button is the clocked in button
                    if (checkedID == R.id.button_filter_clockedin) {
                        // Set the current visit filter to clocked in
                        currentVisitFilter = VisitFilter.VisitFilterClockedIn;
                        // If the button is the not started button
                    } else if (checkedID == R.id.button_filter_notstarted) {
                        // Set the current visit filter to not started
                        currentVisitFilter = VisitFilter.VisitFilterNotStarted;
                    }
                    // If the button is the completed button
                    else if (checkedID == R.id.button_filter_completed) {
                        // Set the current visit filter to completed
                        currentVisitFilter = VisitFilter.VisitFilterCompleted;
                    }
                    // Fetch the visits from the database
                    getLocalData();
                    // If the button is not checked
                } else {
                    // If there are no buttons checked
                    if (group.getCheckedButtonIds().isEmpty()) {
                        // Check the button that was clicked
                        group.check(checkedID);
                    }
                }
            }
        });

        // Get the location manager and add a listener to it
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Keeps only the newest fix. The clock-in and clock-out handlers read lastKnownLocation,
        // which stays null until a fix arrives or GPS has one cached. The empty callbacks are kept
        // because older API levels declare them abstract.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                lastKnownLocation = location;
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(@NonNull String provider) {
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {
            }
        };
        // Start listening for location updates
        startLocationUpdates();

        // Get the SwipeRefreshLayout that we will use to refresh the visits when the user swipes down
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Add an OnRefreshListener to the SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh the visits from the server
                refreshData();
            }
        });


        // Register the launcher for modal activity results
        modalActivityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                        }
                    }
                }
        );

        // Get the database model instance and set the delegate. This is where we store the visits until they are pushed to the server and then retrieve them to display them in the app

        // Grab context and pass it to the database model
        context = this;
        // `AppDatabase` is the Room database that stores the visits locally until they are pushed to the server.
        AppDatabase db = Room.databaseBuilder(getApplicationContext(),
                        AppDatabase.class, "visits")
                .addMigrations(AppDatabase.MIGRATION_1_2)
                .build();

        // Passing this as delegate routes local fetch and store results back to
        // didFetchVisitsFromLocalOrderedByDate and didFinishStoringVisitsInRoomDatabase.
        databaseModel = new DatabaseModel(
                db, this, getApplicationContext()
        );


        // Grab instance of log DB
        LogDatabase logDB = Room.databaseBuilder(getApplicationContext(),
                LogDatabase.class, "logs").build();

        // Initialize the LogDatabaseModel instance
        logDatabaseModel = new LogDatabaseModel(logDB);

        // Add a log to the log database.
        logDatabaseModel.addLogWithDescriptionAndType("Log Database Initialized", Log.LogType.Info);


        // Get the intent that started this activity and extract the version name. Then find the TextView that will display the version name and set its text to the version name.
        Intent intent = getIntent();
        // A missing "version" extra gives null, which the TextView shows as empty text.
        String versionName = intent.getStringExtra("version");
        TextView versionTextView = findViewById(R.id.versionTextView);
        versionTextView.setText(versionName);

        // Get the Auth instance that contains the current user's credentials
        Auth auth = new Auth(this);
        // Get the CPAPI instance and set the delegate
        api = CPAPI.getInstance(this, this);
        api.setDelegate(this);
        // Fetch the visits from local database, display them in the RecyclerView, and update the view
        getLocalData();
        // Refresh the visits from the server and update the view
        api.refreshData(auth.aideID);
        // Get the TextView that will display the current user's name and set its text to the current user's name
        TextView nameTextView = findViewById(R.id.aideNameTextView);
        nameTextView.setText("Hello " + auth.aideFirstName + "!");
        // Get the RecyclerView that will display the list of visits and set its layout manager
        visitList = findViewById(R.id.visit_list);
        visitList.setLayoutManager(new LinearLayoutManager(this));
        visitList.addItemDecoration(new RoundedCornersItemDecoration(16, 16));

        // Get the extras from the intent
        if (intent != null) {
            // Get the visit with the given ID and show the VisitDetailFragment for it
            String visitId = intent.getStringExtra("visitId");
            // When started with a visitId extra, the detail sheet for that visit opens on top of
            // the list.
            if (visitId != null) {
                showVisitDetailFragmentForVisitWithId(visitId);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration and unregistration are paired in onStart and onStop, so
        // FCM_MESSAGE_RECEIVED broadcasts are received only while the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("FCM_MESSAGE_RECEIVED"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates run from onCreate until here.
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Creating a channel whose id already exists does not change its importance. Changing
     * importance here has no effect on devices where the channel was already created.
     */
    private void createNotificationChannel() {
        String channelId = "aion"; // 알림 채널 ID를 고유하게 설정하십시오.
        String channelName = "aion_channel"; // 알림 채널 이름을 설정하십시오.
        String description = "Channel for Aion notifications"; // 알림 채널 설명을 설정하십시오.
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(description);

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored. grantResults can be empty when the request
        // is cancelled, and that counts as a denial. Only the first entry is checked, because
        // startLocationUpdates asks for one permission. Denial does not call startLocationUpdates
        // again, so it cannot loop back into a new request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the request code is the same as the one we sent to the user permission
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            // If the user granted permission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Set locationServicesPermissionGranted to true
                locationServicesPermissionGranted = true;
                // Start listening for location updates
                startLocationUpdates();
            }
            // If the user denied permission
            else {
                // Set locationServicesPermissionGranted to false
                locationServicesPermissionGranted = false;
            }
        }
    }

    /**
     * The visit is loaded off the main thread. If it has a couples id, the couple visit is loaded
     * before the sheet is shown, so the fragment appears once with both set. A missing couple
     * visit still shows the sheet, without it. A missing visit shows no sheet; it is reported to
     * Crashlytics, to the user and to the local log.
     */
    void showVisitDetailFragmentForVisitWithId(String visitId) {
        // Get the visit with the given ID from the database
        VisitDao visitDao = SharedAppDatabase.getDatabase(context).visitDao();

        AsyncTaskListener<Visit> listener = new AsyncTaskListener<Visit>() {
            @Override
            public void onTaskComplete(Visit visit) {
                // Visit is now available
                if (visit != null) {
                    // Create and show the VisitDetailFragment
                    VisitDetailFragment visitDetailFragment = new VisitDetailFragment(VisitsActivity.this);
                    visitDetailFragment.setVisit(visit);
                    // If the visit has a couple visit, get the couple visit and set it in the VisitDetailFragment

                    if (visit.getCouplesId() != null) {
                        AsyncTaskListener<Visit> coupleListener = new AsyncTaskListener<Visit>() {
                            @Override
                            public void onTaskComplete(Visit coupleVisit) {
                                // Couple visit is now available
                                if (coupleVisit != null) {
                                    visitDetailFragment.setCoupleVisit(coupleVisit);
                                    visitDetailFragment.show(getSupportFragmentManager(), "VisitDetailFragment");
                                } else {
                                    visitDetailFragment.show(getSupportFragmentManager(), "VisitDetailFragment");
                                }
                            }
                        };

                        new GetVisitByVisitIdAsyncTask(visitDao, coupleListener, visit.getCouplesId()).execute();
                    } else {
                        visitDetailFragment.show(getSupportFragmentManager(), "VisitDetailFragment");
                    }
                } else {
                    // Visit is null
                    // Log the error
                    Auth auth = new Auth(getApplicationContext());
                    FirebaseCrashlytics.getInstance().log("Aide (" + auth.aideID + ") tapped on visit with visitId (" + visitId + ") but the visit returned NULL.");
                    Toast.makeText(getApplicationContext(), "The Visit that you clicked on is NULL please try to restart the application!", Toast.LENGTH_LONG).show();
                    logDatabaseModel.addLogWithDescriptionAndType("Tapped on visit with visitId ( " + visitId + " ) but the visit returned NULL.", Log.LogType.Error);
                }
            }
        };

        GetVisitByVisitIdAsyncTask asyncTask = new GetVisitByVisitIdAsyncTask(visitDao, listener, visitId);
        asyncTask.execute();
    }

    /**
     * Minimum time 0 and minimum distance 0 deliver every fix to the listener. The provider's
     * cached fix then overwrites lastKnownLocation, and it may be null or old. Because this also runs
     * after a permission grant, it can replace a fresher fix the listener already received.
     */
    void startLocationUpdates() {
        boolean hasFineLocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // If the user has granted permission to use their location
        if (hasFineLocation || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Request location updates from the location manager
            // Get the last known location from the location manager
            // GPS needs fine location; with approximate location only, the network provider is used.
            String provider = hasFineLocation ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
            this.lastKnownLocation = locationManager.getLastKnownLocation(provider);
            // If the last known location is not null, read its latitude and longitude
            if (lastKnownLocation != null) {
                double latitude = lastKnownLocation.getLatitude();
                double longitude = lastKnownLocation.getLongitude();
            }
        }
        // If the user has not granted permission to use their location, request permission
        else {
            // Only fine location is requested, with the request code that
            // onRequestPermissionsResult matches. A denial does not request again until the next
            // onCreate.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    // Fetch the visits from the local database for the current filter
    void getLocalData() {
        // Fetch the visits from the local database
        databaseModel.fetchVisitsFromLocalDataOrderedByDate(this, currentVisitFilter);
    }

    /**
     * A successful fetch reaches the list through storeVisitsInRoomDatabase, then
     * didFinishStoringVisitsInRoomDatabase, then getLocalData. The spinner stops in
     * didFetchVisitsFromLocalOrderedByDate, in didFailToFetchVisits, or in didFetchVisits when
     * there are none.
     */
    void refreshData() {
        // Fetch the visits from the server and store them in the local database
        Auth auth = new Auth(this);
        api.fetchVisits(auth.aideID);
    }

    /**
     * This method is called when the user has successfully authenticated with the CPA API.
     */
    @Override
    public void didAuthenticate(Auth authenticatedAide) {
        // Log the message
        logDatabaseModel.addLogWithDescriptionAndType("Did Authenticate!", Log.LogType.Info);
    }

    @Override
    public void didFailAuthentication(String message) {
        android.util.Log.e("Authentication", "Failed to Authenticate Error: " + message);
        logDatabaseModel.addLogWithDescriptionAndType("Failed to Authenticate Error: " + message, Log.LogType.Error);
    }

    @Override
    public void didFetchVisits(@NonNull JSONArray visitsJSONArray) {
        android.util.Log.i("didFetchVisits", "Visit Count " + visitsJSONArray.length());
        // With zero visits nothing is stored and the local list is not reloaded here. Visits
        // already in local storage stay as they are.
        if (visitsJSONArray.length() == 0) {
            // Printing Logs
            Auth auth = new Auth(this);
            // Log message
            android.util.Log.w("Warning", "Fetched 0 visits, check to make sure that visits are assigned to " + auth.aideUserName + "!");
            logDatabaseModel.addLogWithDescriptionAndType("Fetched 0 visits, check to make sure that visits are assigned to " + auth.aideUserName + "!", Log.LogType.Warning);

            // Stop the refresh animation and hide the progress bar
            swipeRefreshLayout.setRefreshing(false);
            progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            TextView visitsLoadingTextView = findViewById(R.id.textView_visits_loading);

            visitsLoadingTextView.setText("You don't have any visits assigned!");
        } else {
            android.util.Log.i("Info", "Fetched " + visitsJSONArray.length() + " visits!");
            // Log message
            logDatabaseModel.addLogWithDescriptionAndType("Fetched " + visitsJSONArray.length() + " visits!", Log.LogType.Info);
            // The delegate is called back when storing finishes, and that callback reloads the
            // list for the current filter.
            databaseModel.storeVisitsInRoomDatabase(this, visitsJSONArray);
            // Hide the progress bar
            progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void didPushCompletedVisitWithId(String visitId) {
        logDatabaseModel.addLogWithDescriptionAndType("Pushed completed visit " + visitId + " to CPA!", Log.LogType.Info);
    }

    /**
     * Removing the row from Room is what drops it from the list on the next reload.
     */
    @Override
    public void didFindExpiredVisitWithId(String visitId) {
        // Delete the expired visit from the local database so it is no longer displayed in the view.
        databaseModel.deleteVisitById(visitId);
        // Log message
        logDatabaseModel.addLogWithDescriptionAndType("Found and removed Expired Visit " + visitId + " from local storage!", Log.LogType.Info);
    }

    @Override
    public void didFailToFetchVisits(String error) {
        android.util.Log.i("didFailToFetchVisits", "Failed to fetch visits");
        // Stop the refresh animation
        swipeRefreshLayout.setRefreshing(false);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        logDatabaseModel.addLogWithDescriptionAndType("Filed to Fetch Visits with the following error: " + error, Log.LogType.Error);
    }

    @Override
    public void didPushVisit(@NonNull Visit visit) {
        // Store the visit in the local database
        databaseModel.updateVisit(visit);
        // log visit details
        logDatabaseModel.addLogWithDescriptionAndType("Pushed Visit " + visit.getVisitId() + " Clock in: " + visit.getClockInTime() + " Clock out: " + visit.getClockOutTime() + " Special Notes: " + visit.getSpecialNotes(), Log.LogType.Info);


    }

    @Override
    public void didFetchVisit(Visit visit) {
    }

    /**
     * Every result first stops the swipe spinner and hides the progress bar, whichever branch
     * follows. The adapter is rebuilt on each reload, so click positions always index into this
     * exact list.
     */
    @Override
    public void didFetchVisitsFromLocalOrderedByDate(List<Visit> visits) {
        // Print the number of visits retrieved
        android.util.Log.i("Fetched Local Data", "We retrieved " + visits.size() + " visits!");
        // Stop the refresh animation
        swipeRefreshLayout.setRefreshing(false);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        if (visits == null || visits.isEmpty()) {
            // If there are no visits, display a message and return
            VisitAdapter visitAdapter = new VisitAdapter(Collections.emptyList());
            visitAdapter.setHasNoVisits(true);
            visitList.setAdapter(visitAdapter);
            TextView visitsLoadingTextView = findViewById(R.id.textView_visits_loading);
            visitsLoadingTextView.setText("No Visits Found");
            // Make the message visible
            visitsLoadingTextView.setVisibility(View.VISIBLE);

            logDatabaseModel.addLogWithDescriptionAndType("No visits for selected filter ( " + visitFilterToString(currentVisitFilter) + " )", Log.LogType.Warning);
        } else {
            // Create a new adapter for the visits
            VisitAdapter visitAdapter = new VisitAdapter(visits);

            // Set the on click listener for the visit adapter
            visitAdapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    {
                        // Get the visit at the clicked position
                        Visit visit = visits.get(position);

                        // Send this device's messaging token to the server for the visit's aide
                        api.sendDeviceToken(visit.getAideId(), getFirebaseMessagingToken());

                        if (visit != null) {
                            // Create and show the VisitDetailFragment
                            VisitDetailFragment visitDetailFragment = new VisitDetailFragment(VisitsActivity.this);
                            visitDetailFragment.setVisit(visit);
                            // If the visit has a couple visit, get the couple visit and set it in the VisitDetailFragment

                            if (visit.getCouplesId() != null) {
                                // Get the visit with the given ID from the database
                                VisitDao visitDao = SharedAppDatabase.getDatabase(context).visitDao();

                                AsyncTaskListener<Visit> listener = new AsyncTaskListener<Visit>() {
                                    @Override
                                    public void onTaskComplete(Visit coupleVisit) {
                                        // Couple visit is now available
                                        if (coupleVisit != null) {
                                            visitDetailFragment.setCoupleVisit(coupleVisit);
                                            visitDetailFragment.show(getSupportFragmentManager(), "VisitDetailFragment");
                                        } else {
                                            visitDetailFragment.show(getSupportFragmentManager(), "VisitDetailFragment");
                                        }
                                    }
                                };

                                GetVisitByVisitIdAsyncTask asyncTask = new GetVisitByVisitIdAsyncTask(visitDao, listener, visit.getCouplesId());
                                asyncTask.execute();
                            } else {
                                visitDetailFragment.show(getSupportFragmentManager(), "VisitDetailFragment");
                            }
                        } else {
                            // Visit is null
                            // Log the error
                            Auth auth = new Auth(getApplicationContext());
                            FirebaseCrashlytics.getInstance().log("Aide (" + auth.aideID + ") tapped on visit at index (" + position + ") but the visit returned NULL. The visits list has " + visits.size() + " visits.");
                            Toast.makeText(getApplicationContext(), "The Visit that you clicked on is NULL please try to restart the application!", Toast.LENGTH_LONG).show();
                            logDatabaseModel.addLogWithDescriptionAndType("Tapped on visit at indes ( " + position + " ) but the visit returned NULL. The Visit list has " + visits.size() + " visits.", Log.LogType.Error);
                        }
                    }
                }

            });

            // Set the adapter for the RecyclerView
            visitList.setAdapter(visitAdapter);
            // Stop the refresh animation
            swipeRefreshLayout.setRefreshing(false);
            // Hide the progress bar
            progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            // Hide the loading message
            TextView visitsLoadingTextView = findViewById(R.id.textView_visits_loading);
            visitsLoadingTextView.setVisibility(View.GONE);

            // Get all of our local visits and check if any have a clock in or clock out time but have not been synced to the CPA.
            checkLocalVisitsToAddToPushQueue(visits);
        }
    }

    /**
     * "Invalid" remains only for a value outside the three cases. A null filter throws
     * NullPointerException at the switch.
     */
    String visitFilterToString(VisitFilter visitFilter) {
        String visitFilterString = "Invalid";
        switch (visitFilter) {
            case VisitFilterNotStarted:
                visitFilterString = "Not Started";
                break;
            case VisitFilterClockedIn:
                visitFilterString = "Clocked In";
                break;
            case VisitFilterCompleted:
                visitFilterString = "Completed";
                break;
        }
        return visitFilterString;
    }

    /**
     * An empty string counts as no time recorded. A visit with both an unsynced clock-in and an
     * unsynced clock-out is added to the queue twice in one pass.
     */
    private void checkLocalVisitsToAddToPushQueue(List<Visit> visits) {
        // Loop through each visit in the list
        for (Visit visit : visits) {
            // If the visit has a clock in time but we have not synced it to the CPA, add it to the push queue
            if (visit.getClockInTime() != null && visit.getClockInTime().length() != 0 && !visit.getSyncedClockIn()) {
                api.addVisitToPushQueue(visit);
            }

            // If the visit has a clock out time but we have not synced it to the CPA, add it to the push queue
            if (visit.getClockOutTime() != null && visit.getClockOutTime().length() != 0 && !visit.getSyncedClockOut()) {
                api.addVisitToPushQueue(visit);
            }
        }
    }

    @Override
    public void didFinishStoringVisitsInRoomDatabase(List<Visit> newVisits, List<Visit> ignoredVisits) {
        // Joins ids with commas and no trailing separator. For example, ids 12, 15 and 20 give
        // "12,15,20". The reload at the end runs even when both lists are empty.
        if (newVisits.size() != 0) {
            // stores the new visitIds comma separated
            StringBuilder newVisitIds = new StringBuilder();
            for (int i = 0; i < newVisits.size(); i++) {
                if (i > 0) {
                    newVisitIds.append("," + newVisits.get(i).getVisitId());

                } else {
                    newVisitIds.append(newVisits.get(i).getVisitId());
                }
            }

            logDatabaseModel.addLogWithDescriptionAndType("Stored new visits + ( " + newVisitIds + " ) in local storage", Log.LogType.Info);
        }
        if (ignoredVisits.size() != 0) {
            // stores the ignored visitIds comma separated
            StringBuilder ignoredVisitIds = new StringBuilder();
            for (int i = 0; i < ignoredVisits.size(); i++) {
                if (i > 0) {
                    ignoredVisitIds.append("," + ignoredVisits.get(i).getVisitId());
                } else {
                    ignoredVisitIds.append(ignoredVisits.get(i).getVisitId());
                }
            }
            logDatabaseModel.addLogWithDescriptionAndType("Ignored visits + ( " + ignoredVisitIds + " ) since they are already in local storage!", Log.LogType.Info);
        }
        // Reload the local visits for the currently selected filter
        getLocalData();
    }


    @Override
    public void addedVisitToRoomDatabase(Visit visit) {
        // Print debug print statement
        android.util.Log.i("Delegate", "Added Visit to Room Database: " + visit.getVisitId());
        // Reloads so the added visit appears if it matches the selected filter.
        getLocalData();
    }

    @Override
    public void didCompleteClockInForVisit(Visit visit) {
        android.util.Log.i("VisitDetailFragmentDelegate", "Did Complete Clock In for Visit " + visit.getVisitId());
        logDatabaseModel.addLogWithDescriptionAndType("Did Complete Clock In for Visit " + visit.getVisitId(), Log.LogType.Info);

        // Location and distance are attached only when a fix exists; otherwise the clock-in goes
        // ahead without them. Client coordinates are strings, and Double.parseDouble throws
        // NumberFormatException on a non-numeric value. Checking the clocked-in button below fires
        // the toggle listener, which reloads the list from the local database, so the visit is
        // stored with them first.
        if (lastKnownLocation != null) {

            String clockInLocation = lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude();
            visit.setClockInLocation(clockInLocation);
            // Calculate distance between last known location and visit location and store it
            if (visit.getClient().getLocationLon() != null && visit.getClient().getLocationLat() != null) {
                Location visitLocation = new Location(LocationManager.GPS_PROVIDER);
                visitLocation.setLongitude(Double.parseDouble(visit.getClient().getLocationLon()));
                visitLocation.setLatitude(Double.parseDouble(visit.getClient().getLocationLat()));
                double clockInDistance = getDistanceFromLocationToLocation(lastKnownLocation, visitLocation);
                visit.setClockInDistance(String.valueOf(clockInDistance));
            }
        }
        databaseModel.updateVisit(visit);
        // Update the visit in the view.
        updateVisitInView(visit);
        // Simulate selecting the clocked in button. Checking this will trigger the checked listener with the selected ID.
        visitFilterToggleGroup.check(R.id.button_filter_clockedin);
        // Add visit to push queue.
        api.addVisitToPushQueue(visit);
    }

    @Override
    public void didCompleteClockOutForVisit(Visit visit) {
        android.util.Log.i("VisitDetailFragmentDelegate", "Did Complete Clock Out for Visit " + visit.getVisitId());
        logDatabaseModel.addLogWithDescriptionAndType("Did Complete Clock Out for Visit " + visit.getVisitId(), Log.LogType.Info);
        if (lastKnownLocation != null) {

            String clockOutLocation = lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude();
            visit.setClockOutLocation(clockOutLocation);
            // Calculate distance between last known location and visit location and store it
            if (visit.getClient().getLocationLon() != null && visit.getClient().getLocationLat() != null) {
                Location visitLocation = new Location(LocationManager.GPS_PROVIDER);
                visitLocation.setLongitude(Double.parseDouble(visit.getClient().getLocationLon()));
                visitLocation.setLatitude(Double.parseDouble(visit.getClient().getLocationLat()));
                double clockOutDistance = getDistanceFromLocationToLocation(lastKnownLocation, visitLocation);
                visit.setClockOutDistance(String.valueOf(clockOutDistance));
            }
        }
        // Stored with the location and distance before the filter switch below reloads it.
        databaseModel.updateVisit(visit);
        // Update the visit in the view.
        updateVisitInView(visit);
        // Simulate selecting the completed button. Checking this will trigger the checked listener with the selected ID.
        visitFilterToggleGroup.check(R.id.button_filter_completed);
        // Queued after the filter switch. The visit carries the clock-out location and distance
        // set above when a fix was available.
        api.addVisitToPushQueue(visit);
    }

    @Override
    public void didCompleteMissedVisit(Visit visit) {
        android.util.Log.i("VisitDetailFragmentDelegate", "Did Complete Missed Visit " + visit.getVisitId() + " with reason: " + visit.getSpecialNotes());
        logDatabaseModel.addLogWithDescriptionAndType("Did Complete Missed Visit " + visit.getVisitId() + " with reason: " + visit.getSpecialNotes(), Log.LogType.Info);
        // A missed visit stores the aide's position in the clock-in location field, but the
        // distance in the clock-out distance field. Code reading these fields must look in those
        // two places.
        if (lastKnownLocation != null) {

            String clockInLocation = lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude();
            visit.setClockInLocation(clockInLocation);
            // Calculate distance between last known location and visit location and store it
            if (visit.getClient().getLocationLon() != null && visit.getClient().getLocationLat() != null) {
                Location visitLocation = new Location(LocationManager.GPS_PROVIDER);
                visitLocation.setLongitude(Double.parseDouble(visit.getClient().getLocationLon()));
                visitLocation.setLatitude(Double.parseDouble(visit.getClient().getLocationLat()));
                double clockOutDistance = getDistanceFromLocationToLocation(lastKnownLocation, visitLocation);
                visit.setClockOutDistance(String.valueOf(clockOutDistance));
            }
        }
        // Stored with the location and distance before the filter switch below reloads it.
        databaseModel.updateVisit(visit);

        // Update the visit in the view.
        updateVisitInView(visit);
        // Simulate selecting the completed button. Checking this will trigger the checked listener with the selected ID.
        visitFilterToggleGroup.check(R.id.button_filter_completed);
        // Queued the same way as clock-out, after switching to the completed filter.
        api.addVisitToPushQueue(visit);
    }

    /**
     * Location.distanceTo returns metres as a float, widened here to double. For example, two
     * points a city block apart give roughly 100.0, which callers store as the string "100.0".
     */
    private double getDistanceFromLocationToLocation(Location location1, Location location2) {
        // Get the distance between the two locations.
        double distance = location1.distanceTo(location2);
        return distance;
    }

    /**
     * Only rows that currently have a bound view holder are updated; rows off screen are refreshed
     * by the next reload from the database. Clock times must be non-null here; an empty string
     * means not yet recorded. A clock-out time overrides the status to Completed. The loop stops
     * at the first row whose visitId matches.
     */
    private void updateVisitInView(Visit visit) {
        // Find the visit in the adapter.
        int count = visitList.getAdapter().getItemCount();
        // Simply updates the adapter for view without going to the databases. This is mainly just for UI consistency
        for (int i = 0; i < count; i++) {
            VisitAdapter.VisitViewHolder viewHolder = (VisitAdapter.VisitViewHolder) visitList.findViewHolderForAdapterPosition(i);
            if (viewHolder != null && viewHolder.visitId.equals(visit.getVisitId())) {
                // Update the visit.
                CFColors colors = new CFColors();
                int cpYellowColor = colors.getYellowColor();
                int cpGrayColor = colors.getDarkGrayColor();
                int cpGreenColor = colors.getGreenColor();
                CFDateFormat dateUtils = new CFDateFormat();

                if (visit.getClockInTime().length() == 0) {
                    // Set the text of the visit status TextView to "Not Started".
                    viewHolder.visitStatus.setText("Not Started");
                    viewHolder.visitClockInTime.setText("Clock In: ");
                    viewHolder.visitStatus.setTextColor(cpGrayColor);

                } else {
                    // Set the text of the visit status TextView to "Clocked In".
                    viewHolder.visitStatus.setText("Clocked In");
                    viewHolder.visitClockInTime.setText("Clock In: " + dateUtils.getPrettyDateFromStringDate(visit.getClockInTime()));
                    viewHolder.visitStatus.setTextColor(cpYellowColor);
                }
                // Update the clock out time.
                if (visit.getClockOutTime().length() == 0) {
                    viewHolder.visitClockOutTime.setText("Clock Out:");
                } else {
                    // Set the text of the visit status TextView to "Completed".
                    viewHolder.visitClockOutTime.setText("Clock Out: " + dateUtils.getPrettyDateFromStringDate(visit.getClockOutTime()));
                    viewHolder.visitStatus.setText("Completed");
                    viewHolder.visitStatus.setTextColor(cpGreenColor);
                }
                break;
            }
        }
    }


    public void reportProblem(View view) {

        Auth auth = new Auth(this);

        String aideFirstName = auth.aideFirstName;
        String aideLastName = auth.aideLastName;
        String aideID = auth.aideID;
        String aideEmail = auth.aideEmail;
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both int values are cast to long before multiplying, so the product cannot overflow. For
        // example, 4096-byte blocks × 1,000,000 free blocks = 4,096,000,000, which is above the
        // int maximum of 2,147,483,647.
        long availableSize = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        Double availableSizeInGB = availableSize / 1073741824.0;
        String freeSpace = String.format("%.2f GB", availableSizeInGB);
        String deviceModel = Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
        String versionName = "";
        String versionBuild = "";
        // If the package lookup fails, both version fields stay empty strings in the report text.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionBuild = Integer.toString(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String[] TO = {"support@mail.example", "staff.one@mail.example", "staff.two@mail.example"};


        String subject = String.format("Aion Issue - %s %s", aideFirstName, aideLastName);
        String text = String.format("Hello,\n\n" +
                        "My name is %s %s.\n\n" +
                        "My CPA ID is %s.\n\n" +
                        "My CPA e-mail is %s.\n\n" +
                        "I have an %s running Android Version %s with %s of free space.\n\n" +
                        "I am using Aion Version %s Build %s"
                , aideFirstName, aideLastName, aideID, aideEmail, deviceModel, androidVersion, freeSpace, versionName, versionBuild);

        //attach logs
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        // Room rejects queries on the main thread by default, so the log read and the file writes
        // run here. The chooser is started back on the main thread through the handler.
        executor.execute(() -> {
            //background thread
            LogDatabase logDB = Room.databaseBuilder(getApplicationContext(), LogDatabase.class, "logs").build();
            List<com.solsator.aion.logdatamodel.Log> allLogs = logDB.logDao().getAllLogsOrderedByDate();
            logDB.close();


            StringBuilder infoLogStringBuilder = new StringBuilder();
            StringBuilder errorLogStringBuilder = new StringBuilder();
            StringBuilder warningLogStringBuilder = new StringBuilder();
            for (com.solsator.aion.logdatamodel.Log log : allLogs) {
                String logString = generateLogStringForLog(log);
                // Log types are stored as enum ordinals, so reordering or inserting LogType
                // constants would re-sort existing stored logs into the wrong files. Logs of any
                // other type are left out of every file.
                if (log.getLogType() == Log.LogType.Info.ordinal()) {
                    infoLogStringBuilder.append(logString).append("\n");

                } else if (log.getLogType() == Log.LogType.Error.ordinal()) {
                    //error
                    errorLogStringBuilder.append(logString).append("\n");

                } else if (log.getLogType() == Log.LogType.Warning.ordinal()) {
                    warningLogStringBuilder.append(logString).append("\n");

                }

            }
            // Each report overwrites the previous files with the same names, because FileWriter
            // truncates by default. A type with no logs gives an empty file.
            File errorLogFile = createFileFromText(errorLogStringBuilder.toString(), "log.error.txt");
            File infoLogFile = createFileFromText(infoLogStringBuilder.toString(), "log.info.txt");
            File warningLogFile = createFileFromText(warningLogStringBuilder.toString(), "log.warning.txt");


            ArrayList<Uri> fileUris = new ArrayList<>();
            // The authority must equal the FileProvider authority declared for this package. The
            // provider must also expose the app's external files directory that createFileFromText
            // writes to.
            // A file that could not be written is left out.
            for (File logFile : new File[] {errorLogFile, infoLogFile, warningLogFile}) {
                if (logFile != null) {
                    fileUris.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", logFile));
                }
            }

            handler.post(() -> {

                //ui thread
                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, text);

                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);

                // Lets the receiving mail app read the attached content URIs. The rfc822 type
                // limits the chooser to apps that handle email.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
            });
        });
        // The thread ends once the report is written.
        executor.shutdown();

    }

    private String generateLogStringForLog(com.solsator.aion.logdatamodel.Log log) {
        // Produces "date: description", one line per log.
        String logMessageString = String.format("%s: %s", log.getDateCreated(), log.getLogDescription());
        return logMessageString;
    }

    /**
     * Writes into the app-specific external files directory, which needs no storage permission.
     * Returns null when writing fails.
     */
    private File createFileFromText(String text, String filename) {
        try {
            File file = new File(getExternalFilesDir(null), filename);
            try (FileWriter writer = new FileWriter(file)) {
                writer.append(text);
                writer.flush();
            }
            return file;
        } catch (IOException e) {
            android.util.Log.e("MainActivity", "Error writing log file", e);
            return null;
        }
    }

}
