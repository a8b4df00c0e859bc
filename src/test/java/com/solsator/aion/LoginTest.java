/*
 * Tests login through MainActivity and through the Auth class, reading the results back from the
 * "AuthPrefs" shared preferences. A successful login and a stored access token both lead to a
 * VisitsActivity intent that carries the version string. Refused logins show a toast, start
 * nothing and leave the token empty. The Auth checks build objects from JSON token responses and
 * then read them back with the context-only constructor, so each assertion depends on what the
 * earlier constructors persisted.
 */
package com.solsator.aion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.solsator.aion.cpapi.Auth;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    /**
     * Opens the same preferences file that the app's auth code writes to, so the tests check
     * stored state instead of in-memory objects.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AuthPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void loginStoresTheAideAndOpensTheVisitList() {
        Intent next = login("jdoe", "care123");
        assertEquals(VisitsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Version 1.25", next.getStringExtra("version"));
        assertEquals("101", prefs().getString("AideID", ""));
        assertEquals("Jane", prefs().getString("FirstName", ""));
        assertEquals("jdoe", prefs().getString("username", ""));
        // The token's content comes from the stub server and is not fixed here, so the test only
        // requires that it is not empty.
        assertTrue(prefs().getString("accessToken", "").length() > 0);
    }

    @Test
    public void refusedLoginsShowTheServersErrorAndStay() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Version 1.25", ((TextView) main.findViewById(R.id.versionTextView)).getText().toString());
        ((TextView) main.findViewById(R.id.editTextUsername)).setText("jdoe");
        ((TextView) main.findViewById(R.id.editTextPassword)).setText("wrong");
        main.findViewById(R.id.buttonLogin).performClick();
        // The error arrives after performClick returns, so the test waits for the first toast
        // before it reads the toast's text.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Custom Object Error: Invalid username or password", ShadowToast.getTextOfLatestToast());

        ((TextView) main.findViewById(R.id.editTextPassword)).setText("");
        // A blank password brings a second, different message with the same "Custom Object Error:"
        // prefix that handleVolleyError gives to the first entry of an errors array.
        main.findViewById(R.id.buttonLogin).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Custom Object Error: Username and password are required", ShadowToast.getTextOfLatestToast());
        // Neither failure may navigate away, and neither may persist a token.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("", prefs().getString("accessToken", ""));
    }

    @Test
    public void aStoredTokenOpensTheVisitListAtOnce() {
        // commit writes synchronously, so the token is already stored when the activity is created
        // on the next line.
        prefs().edit().putString("accessToken", "stored").commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The redirect happens during setup alone, with no click, which proves the stored token
        // skips the login form.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VisitsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Version 1.25", next.getStringExtra("version"));
    }

    @Test
    public void startSwitchesCrashCollectionOnAndKeepsTheMessagingToken() {
        Intent next = login("jdoe", "care123");
        // The login must have switched Crashlytics collection on, and this is seen only through
        // its log output under that tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .anyMatch(log -> log.msg.equals("Crash collection enabled: true")));
        Robolectric.buildActivity(VisitsActivity.class, next).setup();
        // The messaging token is obtained asynchronously after the first VisitsActivity setup, so
        // the test waits for it before it reads it.
        waitFor(() -> prefs().getString("firebaseMessagingToken", null) != null);
        String token = prefs().getString("firebaseMessagingToken", null);
        // The token is made once on the device and kept.
        Robolectric.buildActivity(VisitsActivity.class, next).setup();
        settle();
        // The second setup must not replace the token, so the stored value stays equal to the one
        // captured.
        assertEquals(token, prefs().getString("firebaseMessagingToken", null));
    }

    @Test
    public void authParsingAndStorageRules() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String claims = "\"userToken\":{\"claims\":[{\"type\":\"AideID\",\"value\":\"7\"},{\"type\":\"Other\",\"value\":\"x\"},"
                + "{\"type\":\"FirstName\",\"value\":\"Ann\"},{\"type\":\"FirstName\",\"value\":\"Anna\"},{\"type\":\"LastName\",\"value\":\"Lee\"}]}";
        // The Auth object is thrown away. Only its persisted side effects matter, and the
        // context-only constructor below reads them back.
        new Auth(context, new JSONObject("{\"accessToken\":\"a1\",\"expiresIn\":60,\"refreshToken\":\"r1\"," + claims + "}"), "ann");
        Auth stored = new Auth(context);
        assertEquals("a1", stored.accessToken);
        assertEquals("7", stored.aideID);
        assertEquals("Anna", stored.aideFirstName);
        assertEquals("Lee", stored.aideLastName);
        assertEquals("ann", stored.aideUserName);
        // expiresIn is read back as a Long, so the assertion compares boxed Long values, not an
        // int.
        assertEquals(Long.valueOf(60), stored.tokenExpiresIn);

        // Without a username the stored one stays.
        new Auth(context, new JSONObject("{\"accessToken\":\"a2\",\"expiresIn\":60,\"refreshToken\":\"r2\"," + claims + "}"));
        assertEquals("a2", new Auth(context).accessToken);
        assertEquals("ann", new Auth(context).aideUserName);

        // A response without a refresh token fails and stores nothing.
        assertThrows(JSONException.class, () -> new Auth(context, new JSONObject("{\"accessToken\":\"a3\",\"expiresIn\":60," + claims + "}"), "bob"));
        // The failed construction leaves the "a2" token, the "ann" username and a refresh token in
        // place.
        assertEquals("a2", new Auth(context).accessToken);
        assertEquals("ann", new Auth(context).aideUserName);
        assertNotNull(new Auth(context).refreshToken);
    }
}
