/*
 * Tests the offline clock-in path through CPAPI, its Volley error messages and the payloads a
 * Visit builds. A clock-in made while the stub server is stopped waits in CPAPI's private
 * visitsToPushQueue, which is read by reflection. After the server restarts on the same port,
 * either refreshData or a new CPAPI with a fresh visit list load delivers the clock-in time.
 * handleVolleyError is called reflectively with each error kind, and a delegate collects the
 * messages. getJSONEndpointObject is checked as notes, clock-in and clock-out fields are set in
 * turn.
 */
package com.solsator.aion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.solsator.aion.cpapi.Auth;
import com.solsator.aion.cpapi.CPAPI;
import com.solsator.aion.cpapi.CPAPIDelegate;
import com.solsator.aion.datamodel.Client;
import com.solsator.aion.datamodel.Observation;
import com.solsator.aion.datamodel.Task;
import com.solsator.aion.datamodel.Visit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import cpapistub.CpApiStubServer;

public class PushQueueTest extends AppTestBase {
    /**
     * Takes the digits after the last colon of the server URL, so a URL ending in ":8080" gives
     * 8080.
     */
    private int port() {
        String url = server.url();
        return Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
    }

    /**
     * Binds the new stub to the old port, so requests aimed at the previous address reach it.
     */
    private void restartServer() throws Exception {
        server = new CpApiStubServer(port());
        server.start();
    }

    private static Queue<?> queue() {
        try {
            Field field = CPAPI.class.getDeclaredField("visitsToPushQueue");
            field.setAccessible(true);
            // Reads the field from whatever instance getInstance returns. The raw Queue type is
            // enough because callers only test emptiness.
            return (Queue<?>) field.get(CPAPI.getInstance(null, null));
        } catch (ReflectiveOperationException e) {
            // The checked reflection exceptions are wrapped unchecked, so queue() can be called
            // inside waitFor lambdas.
            throw new IllegalStateException(e);
        }
    }

    /** Clocks in to Alice's visit while the server is down. */
    private VisitsActivity clockInOffline() throws Exception {
        VisitsActivity visits = openVisits();
        server.stop();
        openVisit(visits, "Alice B.").getView().findViewById(R.id.button_clockinout).performClick();
        // The clock-in time is stored locally even though the push cannot reach the stopped
        // server.
        waitFor(() -> stored("5001").getClockInTime().length() > 0);
        settle();
        // Leaves the visit recorded as not synced, which is the state that both tests below rely
        // on.
        assertFalse(stored("5001").getSyncedClockIn());
        return visits;
    }

    @Test
    public void aFailedPushWaitsInTheQueueForTheRefreshTimer() throws Exception {
        clockInOffline();
        // The failed push must show up in the queue before the server comes back.
        waitFor(() -> !queue().isEmpty());
        restartServer();
        // What the refresh timer runs: a fetch, then the queue.
        CPAPI.getInstance(null, null).refreshData("101");
        // The server must receive the clock-in time, and then the local synced flag must flip.
        // Both are awaited separately.
        waitFor(() -> server.visit("5001").has("clockInTime"));
        waitFor(() -> stored("5001").getSyncedClockIn());
    }

    @Test
    public void unsyncedClockTimesFoundWhenTheListLoadsArePushed() throws Exception {
        // The same intent is reused, so the restarted activity gets the extras of the first login.
        Intent intent = clockInOffline().getIntent();
        restartServer();
        // The app starts again: a new process has a new CPAPI.
        forgetInstance(CPAPI.class);
        VisitsActivity visits = Robolectric.buildActivity(VisitsActivity.class, intent).setup().get();
        settle();
        // Switching to the clocked-in filter loads the list again, and that load is where the
        // unsynced time is found and pushed.
        filter(visits, R.id.button_filter_clockedin);
        waitFor(() -> server.visit("5001").has("clockInTime"));
        // The server must hold exactly the locally stored clock-in string.
        assertEquals(stored("5001").getClockInTime(), server.visit("5001").getString("clockInTime"));
    }

    /**
     * Records only didFailAuthentication messages. The test below shows that handleVolleyError
     * reports every error kind through that callback.
     */
    private static class Messages implements CPAPIDelegate {
        final List<String> messages = new ArrayList<>();

        public void didAuthenticate(Auth auth) {}

        public void didPushVisit(Visit visit) {}

        public void didFailAuthentication(String errorMessage) { messages.add(errorMessage); }

        public void didFetchVisits(JSONArray visitsArray) {}

        public void didFailToFetchVisits(String errorMessage) {}

        public void didFindExpiredVisitWithId(String visitId) {}

        public void didPushCompletedVisitWithId(String cpVisitId) {}
    }

    private static VolleyError withBody(String body) {
        // Status 400 with the given body and no headers, so only the body decides the message.
        return new VolleyError(new NetworkResponse(400, body.getBytes(), false, 0, new ArrayList<>()));
    }

    @Test
    public void requestErrorsBecomeMessages() throws Exception {
        Messages delegate = new Messages();
        CPAPI api = CPAPI.getInstance(RuntimeEnvironment.getApplication(), delegate);
        Method handle = CPAPI.class.getDeclaredMethod("handleVolleyError", VolleyError.class);
        handle.setAccessible(true);
        // The first four errors carry JSON or non-JSON bodies, and the last five are typed errors
        // with no response. Each input produces exactly one message, in the same order.
        for (VolleyError error : new VolleyError[] {withBody("{\"success\":false,\"errors\":[\"Bad\",\"Worse\"]}"),
                withBody("{\"success\":false,\"errors\":[]}"), withBody("{\"success\":true}"), withBody("oops"),
                new TimeoutError(), new AuthFailureError(), new ServerError(), new NetworkError(), new ParseError()}) {
            handle.invoke(api, error);
        }
        // From the errors array ["Bad","Worse"] only the first entry is reported, so "Worse" never
        // appears.
        assertEquals(List.of("Custom Object Error: Bad",
                "No errors in response object {\"success\":false,\"errors\":[]}",
                "Success is true in the response {\"success\":true}",
                "Could not create JSON object from response oops",
                "A timeout or connection error happened!",
                "An authentication failure occurred!",
                "An unknown server error occurred!",
                "An unknown network error occurred!",
                "An unknown parse error occurred!"), delegate.messages);
    }

    @Test
    public void visitsBuildTheirThreePayloads() throws Exception {
        Visit visit = new Visit("101", "5001", "2030-01-01T09:00:00", "2030-01-01T11:00:00", "Care", "1", "Scheduled", "S");
        Client client = new Client("Ann", "Lee", "", "1 Main St", "", "Town", "IL", "60000");
        List<Task> tasks = List.of(new Task("12", "A", "C", "9"), new Task("15", "B", "C", "9"), new Task("16", "D", "C", "9"));
        tasks.get(0).setTaskStatus("2");
        tasks.get(2).setTaskStatus("1");
        client.setTasks(tasks);
        visit.setClient(client);
        visit.setObservations(List.of(new Observation("3", "q", "1"), new Observation("5", "q", "0"), new Observation("7", "q", "1")));
        // Blank notes and clock times come first, so each later step changes exactly one field
        // that decides the payload.
        visit.setSpecialNotes("");
        visit.setClockInTime("");
        visit.setClockOutTime("");

        visit.setSpecialNotes("Client was away");
        // With only notes set, the payload sends the visit and aide IDs as numbers and adds an
        // origination field.
        JSONObject notes = visit.getJSONEndpointObject();
        assertEquals("{\"visitIDF\":5001,\"aideIDF\":101,\"notes\":\"Client was away\",\"origination\":\"Aion Android\"}", notes.toString());
        // The clock-in distance reads "5000" even though it was never set.
        assertEquals("5000", visit.getClockInDistance());

        visit.setSpecialNotes("");
        visit.setClockInTime("2030-01-01T09:01:02");
        JSONObject clockIn = visit.getJSONEndpointObject();
        // The "T" separator of the stored time becomes a space in the payload.
        assertEquals("2030-01-01 09:01:02", clockIn.getString("timeIn"));
        assertEquals(5000.0, clockIn.getDouble("timeInGeoDistance"), 0);
        assertEquals("12:2,16:1,", clockIn.getString("activityIDString"));
        // The clock-in payload sends an empty early-warning string even though two observations
        // are flagged.
        assertEquals("", clockIn.getString("earlyWarningIDString"));
        // timeOut is absent while the clock-out time is blank.
        assertFalse(clockIn.has("timeOut"));

        visit.setClockOutTime("2030-01-01T11:00:30");
        visit.setClockInDistance("12.5");
        JSONObject clockOut = visit.getJSONEndpointObject();
        assertEquals("2030-01-01 11:00:30", clockOut.getString("timeOut"));
        // After setClockInDistance("12.5"), timeInGeoDistance follows the set value instead of
        // 5000.
        assertEquals(12.5, clockOut.getDouble("timeInGeoDistance"), 0);
        assertEquals("5000", visit.getClockOutDistance());
        assertEquals("3,7,", clockOut.getString("earlyWarningIDString"));
        // The clock-out payload carries notes as an empty string instead of omitting them.
        assertEquals("", clockOut.getString("notes"));
    }
}
