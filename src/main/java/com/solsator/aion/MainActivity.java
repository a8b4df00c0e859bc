/*
 * Login screen and app entry point. On creation it opens the log database, starts Firebase with
 * Crashlytics collection, shows the app version, and skips straight to the visits screen when a
 * stored access token exists. Otherwise the login button calls login, which asks the shared CPAPI
 * instance to authenticate with this activity as its delegate. The answer comes back through the
 * CPAPIDelegate callbacks: success opens the visits screen and failure shows the error as a toast.
 * The visit-related callbacks are part of the interface and do nothing here.
 */
package com.solsator.aion;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.solsator.aion.cpapi.Auth;
import com.solsator.aion.cpapi.CPAPI;
import com.solsator.aion.cpapi.CPAPIDelegate;
import com.solsator.aion.datamodel.Visit;
import com.solsator.aion.logdatamodel.LogDatabase;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;

public class MainActivity extends AppCompatActivity implements CPAPIDelegate {

    EditText userName;
    EditText password;
    Button buttonLogin;
    TextView versionTextView;
    LogDatabaseModel logDatabaseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogDatabase db =  Room.databaseBuilder(getApplicationContext(), LogDatabase.class, "logs").build();
        logDatabaseModel = new LogDatabaseModel(db);

        // initializeApp returns null when no Firebase options can be found, so Crashlytics is only
        // enabled once the app really started.
        if (FirebaseApp.initializeApp(getApplicationContext()) != null) {
            Log.i("Firebase App", "FirebaseApp Initialized");
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }

        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.activity_main);
        // Lock the screen to portrait mode
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        userName = findViewById(R.id.editTextUsername);
        password = findViewById(R.id.editTextPassword);
        buttonLogin = findViewById(R.id.buttonLogin);
        versionTextView = findViewById(R.id.versionTextView);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // The same text is later passed to VisitsActivity as the "version" extra, so it
            // carries the "Version " prefix or the fallback text.
            versionTextView.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionTextView.setText("Unknown Version");
        }

        Auth auth = new Auth(this);
        // A non-empty stored token counts as logged in; this activity is not finished, so it stays
        // on the back stack below the visits screen.
        if (auth.accessToken.length() != 0) {
            logDatabaseModel.addLogWithDescriptionAndType("Access Token found! Loading Visits View!", com.solsator.aion.logdatamodel.Log.LogType.Info);
            Intent intent = new Intent(MainActivity.this, VisitsActivity.class);
            intent.putExtra("version", versionTextView.getText().toString());
            startActivity(intent);
        }
    }

    public void login(View view) {
        Log.i("Info" , "Login Button Pressed Username: " + userName.getText().toString());
        // The result arrives asynchronously through didAuthenticate or didFailAuthentication,
        // since this activity is passed as the delegate.
        CPAPI.getInstance(this, this).authenticate(userName.getText().toString(), password.getText().toString());
    }

    @Override
    public void didFetchVisits(JSONArray visits) {

    }

    @Override
    public void didFailToFetchVisits(String error) {

    }

    @Override
    public void didAuthenticate(Auth auth) {
        Intent intent = new Intent(MainActivity.this, VisitsActivity.class);
        intent.putExtra("version", versionTextView.getText().toString());
        startActivity(intent);
    }

    @Override
    public void didFailAuthentication(String error) {
        // Shows the error string from CPAPI unchanged to the user.
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void didFindExpiredVisitWithId(String id) {
        // Nothing Special for Main Activity

    }

    @Override
    public void didPushVisit(Visit visit) {

    }

    @Override
    public void didPushCompletedVisitWithId(String visitId) {

    }
}
