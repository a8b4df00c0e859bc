/*
 * Tests the visit list in VisitsActivity against the stub server, and the DatabaseModel rules
 * beneath it. The screen tests log in, wait for rows, switch filters, pull to refresh by calling
 * the SwipeRefreshLayout's private listener, and deliver a push message. The later tests drive
 * DatabaseModel directly with generated JSON visits whose times are relative to now. Their results
 * are captured by a recorder delegate whose fields are reset before each call and awaited
 * afterwards, so a stale result cannot pass.
 */
package com.solsator.aion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.solsator.aion.datamodel.Visit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisitListTest extends AppTestBase {
    /**
     * Collects the client name of each row in display order.
     */
    private static List<String> names(VisitsActivity visits) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rowCount(visits); i++) {
            names.add(text(row(list(visits), i), R.id.textView_name));
        }
        return names;
    }

    @Test
    public void theListShowsTheAidesVisitsByFilter() throws Exception {
        VisitsActivity visits = openVisits();
        assertEquals("Hello Jane!", text(visits.getWindow().getDecorView(), R.id.aideNameTextView));
        assertEquals("Version 1.25", text(visits.getWindow().getDecorView(), R.id.versionTextView));
        // Waits for the couples row, because the rows can appear before the list has fully loaded.
        waitFor(() -> names(visits).contains("Robert AND Mary G."));
        assertEquals(List.of("Alice B.", "Robert AND Mary G.", "Dora G."), names(visits));
        View alice = row(list(visits), 0);
        assertEquals("Not Started", text(alice, R.id.textView_status));
        assertEquals("12 Elm Street", text(alice, R.id.textView_address));
        assertEquals("Springfield, IL 62701", text(alice, R.id.textView_citystatezip));
        assertEquals("Product: Personal Care", text(alice, R.id.textView_product));
        // Statuses 2 and 4 are not stored; the couples secondary is stored but not listed.
        assertNull(stored("5007"));
        assertNull(stored("5008"));
        assertNotNull(stored("5005"));

        filter(visits, R.id.button_filter_clockedin);
        assertEquals(List.of("Carl W."), names(visits));
        View carl = row(list(visits), 0);
        assertEquals("Clocked In", text(carl, R.id.textView_status));
        // A synced clock-in shows its icon, while the clock-out icon stays without a drawable.
        assertNotNull(((ImageView) carl.findViewById(R.id.imageViewClockInSynced)).getDrawable());
        assertNull(((ImageView) carl.findViewById(R.id.imageViewClockOutSynced)).getDrawable());

        filter(visits, R.id.button_filter_completed);
        assertEquals(1, rowCount(visits));
        assertEquals("Completed", text(row(list(visits), 0), R.id.textView_status));
    }

    @Test
    public void anAideWithoutVisitsIsToldSo() throws Exception {
        VisitsActivity none = Robolectric.buildActivity(VisitsActivity.class, login("newaide", "start789")).setup().get();
        settle();
        // The pull starts a fresh fetch, whose empty result replaces the loading text with the
        // no-visits message.
        SwipeRefreshLayout swipe = pull(none);
        waitFor(() -> text(none.getWindow().getDecorView(), R.id.textView_visits_loading).equals("You don't have any visits assigned!"));
        waitFor(() -> !swipe.isRefreshing());

    }

    @Test
    public void anEmptyFilterSaysNoVisitsFound() {
        VisitsActivity mark = Robolectric.buildActivity(VisitsActivity.class, login("msmith", "visit456")).setup().get();
        // This aide has two visits and none of them is completed, so the completed filter below
        // must come out empty.
        waitFor(() -> rowCount(mark) == 2);
        filter(mark, R.id.button_filter_completed);
        assertEquals(0, rowCount(mark));
        assertEquals("No Visits Found", text(mark.getWindow().getDecorView(), R.id.textView_visits_loading));
    }

    @Test
    public void pullToRefreshFetchesAgainAndAFailureStopsTheSpinner() throws Exception {
        VisitsActivity visits = openVisits();
        // The change is made only on the server, so it can reach the list only through the
        // refresh.
        server.visit("5001").put("clockInTime", server.visit("5001").getString("startTime"));
        pull(visits);
        waitFor(() -> stored("5001").getClockInTime().length() > 0);
        filter(visits, R.id.button_filter_clockedin);
        assertTrue(names(visits).contains("Alice B."));

        // With the server stopped, the refresh fails. The spinner must still stop, and the failure
        // is logged.
        server.stop();
        SwipeRefreshLayout swipe = pull(visits);
        waitFor(() -> !swipe.isRefreshing());
        waitFor(() -> logs().stream().anyMatch(log -> log.startsWith("Filed to Fetch Visits")));
    }

    /**
     * SwipeRefreshLayout has no public way to fire its listener, so mListener is read by
     * reflection. setRefreshing(true) comes first so callers can wait for it to turn false.
     */
    private static SwipeRefreshLayout pull(VisitsActivity visits) throws Exception {
        SwipeRefreshLayout swipe = visits.findViewById(R.id.swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void aPushMessageRefreshesTheListFromTheServer() throws Exception {
        VisitsActivity visits = openVisits();
        waitFor(() -> rowCount(visits) == 3);
        // Status 4 is one of the statuses that are not stored, so after the refetch the visit
        // drops out of the list.
        server.visit("5001").put("statusID", "4");
        // An empty message is enough, because the refetch does not depend on the payload.
        Robolectric.setupService(AionFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(new Bundle()));
        waitFor(() -> rowCount(visits) == 2);
        assertFalse(names(visits).contains("Alice B."));
    }

    @Test
    public void eachStepWritesALogRow() throws Exception {
        openVisits();
        // The count is the number of visits the stub returns, logged before the filtering by
        // status.
        waitFor(() -> logs().contains("Fetched 8 visits!"));
        assertTrue(logs().contains("Log Database Initialized"));
        assertTrue(logs().contains("Ignoring visit 5007 because it has a status 2 which we don't care about!"));
    }

    // The rules under the list: statuses, the update path, the filters' states, day windows and
    // the couples rule, straight through DatabaseModel.

    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * The offset is converted to milliseconds and truncated, so 1.5 hours adds 5400000 ms to the
     * current time.
     */
    private static String hoursFromNow(double hours) {
        return FORMAT.format(new Date(System.currentTimeMillis() + (long) (hours * 3600000)));
    }

    /**
     * Builds the minimum visit JSON that storage accepts. The status is sent as a string and the
     * client has an empty task list.
     */
    private static JSONObject visitJson(String id, int status, double startHours, double endHours) throws Exception {
        return new JSONObject().put("visitId", id).put("statusID", String.valueOf(status))
                .put("startTime", hoursFromNow(startHours)).put("endTime", hoursFromNow(endHours))
                .put("productName", "Care").put("statusLongName", "Scheduled").put("statusShortName", "S")
                .put("client", new JSONObject().put("firstName", "Pat").put("lastName", "Ng").put("address1", "1 Main St")
                        .put("birthday", "1940-01-01T00:00:00").put("city", "Town").put("state", "IL").put("zip", "60000")
                        .put("latitude", "40.0").put("longitude", "-89.0").put("tasks", new JSONArray()));
    }

    /**
     * Keeps the latest listed and ignored visits, and a flag that the storing callback sets.
     */
    private static class Recorder implements DatabaseModelDelegate {
        List<Visit> listed;
        List<Visit> ignored;
        boolean stored;

        public void didFetchVisit(Visit visit) {}

        public void didFetchVisitsFromLocalOrderedByDate(List<Visit> visitList) { listed = visitList; }

        public void addedVisitToRoomDatabase(Visit visit) {}

        public void didFinishStoringVisitsInRoomDatabase(List<Visit> stored, List<Visit> ignored) {
            // Keeps a copy, so the recorded contents stay as they were at the time of the
            // callback.
            this.ignored = new ArrayList<>(ignored);
            this.stored = true;
        }
    }

    private static DatabaseModel model(Recorder recorder) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("AuthPrefs", Context.MODE_PRIVATE).edit().putString("AideID", "9").commit();
        return new DatabaseModel(SharedAppDatabase.getDatabase(context), recorder, context);
    }

    private static void store(DatabaseModel model, Recorder recorder, JSONObject... visits) {
        // Clears the flag first, so the wait below only ends on this call's callback. The settle
        // afterwards lets the remaining work finish.
        recorder.stored = false;
        model.storeVisitsInRoomDatabase(RuntimeEnvironment.getApplication(), new JSONArray(List.of(visits)));
        waitFor(() -> recorder.stored);
        settle();
    }

    private static List<String> listed(DatabaseModel model, Recorder recorder, VisitsActivity.VisitFilter filter) {
        // Resets to null, so an earlier result cannot satisfy the wait.
        recorder.listed = null;
        model.fetchVisitsFromLocalDataOrderedByDate(RuntimeEnvironment.getApplication(), filter);
        waitFor(() -> recorder.listed != null);
        List<String> ids = new ArrayList<>();
        recorder.listed.forEach(v -> ids.add(v.getVisitId()));
        return ids;
    }

    @Test
    public void statusesDecideWhatIsStoredAndStoredVisitsFollowTheServer() throws Exception {
        Recorder recorder = new Recorder();
        DatabaseModel model = model(recorder);
        // Statuses 1 and 9 are stored, while statuses 2, 6 and 3 are not. Visit 6 uses status 1 so
        // that the second round can test status 2 on an already stored visit.
        store(model, recorder, visitJson("1", 1, 1, 2), visitJson("2", 9, 1, 2), visitJson("3", 2, 1, 2),
                visitJson("4", 6, 1, 2), visitJson("5", 3, 1, 2), visitJson("6", 1, 1, 2));
        assertNotNull(stored("1"));
        assertNotNull(stored("2"));
        assertNull(stored("3"));
        assertNull(stored("4"));
        assertNull(stored("5"));
        assertEquals("9", stored("1").getAideId());
        // Each stored visit has 8 observations even though the JSON sent none.
        assertEquals(8, stored("1").getObservations().size());

        // 13 removes a stored visit, 2 leaves a stored visit as it is, 1 updates times and clocks.
        JSONObject moved = visitJson("2", 1, 3, 4).put("clockInTime", "2030-01-01T09:00:00").put("TimeInGeoDistance", "7.5");
        store(model, recorder, visitJson("1", 13, 1, 2), moved, visitJson("6", 2, 5, 6));
        // The delegate hears of the stored visit only once it has been looked up and updated.
        assertEquals(1, recorder.ignored.size());
        assertEquals("2", recorder.ignored.get(0).getVisitId());
        assertNull(stored("1"));
        Visit updated = stored("2");
        assertEquals(moved.getString("startTime"), updated.getStartTime());
        assertEquals(moved.getString("endTime"), updated.getEndTime());
        assertEquals("2030-01-01T09:00:00", updated.getClockInTime());
        // A clock-in time that comes from the server counts as already synced.
        assertTrue(updated.getSyncedClockIn());
        // The capitalised "TimeInGeoDistance" key feeds the clock-in distance.
        assertEquals("7.5", updated.getClockInDistance());
        // Visit 6 keeps its first times. Only "yyyy-MM-ddTHH" is compared because the two JSON
        // objects compute "now" at slightly different moments.
        assertEquals(visitJson("6", 1, 1, 2).getString("startTime").substring(0, 13), stored("6").getStartTime().substring(0, 13));
    }

    @Test
    public void filtersKeepStatesDayWindowsAndCouplesPrimaries() throws Exception {
        Recorder recorder = new Recorder();
        DatabaseModel model = model(recorder);
        // The visits cover several cases: start times from 73 hours before to 5 hours after now,
        // one clocked-in visit, completed visits from 10 and 16 days ago, one visit with the
        // unavailable note, and three couples visits.
        store(model, recorder,
                visitJson("later", 1, 5, 6), visitJson("soon", 1, 1, 2),
                visitJson("yesterday", 1, -25, -24), visitJson("threeDaysAgo", 1, -73, -72),
                visitJson("clockedIn", 1, -1, 1).put("clockInTime", hoursFromNow(-1)),
                visitJson("done10", 1, -241, -240).put("clockInTime", hoursFromNow(-241)).put("clockOutTime", hoursFromNow(-240)),
                visitJson("done16", 1, -385, -384).put("clockInTime", hoursFromNow(-385)).put("clockOutTime", hoursFromNow(-384)),
                visitJson("missed", 1, -3, -2).put("specialNotes", "The client was unavailable for the Visit!"),
                visitJson("primary", 1, 2, 3).put("isCouples", true).put("isPrimary", true).put("couplesId", "secondary"),
                visitJson("secondary", 1, 2, 3).put("isCouples", true).put("isPrimary", false).put("couplesId", "primary"),
                visitJson("noPrimaryFlag", 1, 2, 3).put("isCouples", true));
        // Yesterday is listed but three days ago is not. The list is ordered by start time (-25,
        // 1, 2 and 5 hours), and of the couples only the flagged primary is listed.
        assertEquals(List.of("yesterday", "soon", "primary", "later"), listed(model, recorder, VisitsActivity.VisitFilter.VisitFilterNotStarted));
        // Only the visit with a clock-in and no clock-out counts as clocked in.
        assertEquals(List.of("clockedIn"), listed(model, recorder, VisitsActivity.VisitFilter.VisitFilterClockedIn));
        // The visit completed 10 days ago is listed and the one from 16 days ago is not. The
        // unavailable note counts as completed without any clock times.
        assertEquals(List.of("done10", "missed"), listed(model, recorder, VisitsActivity.VisitFilter.VisitFilterCompleted));
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnVisitsName() throws Exception {
        Recorder recorder = new Recorder();
        DatabaseModel model = model(recorder);
        JSONObject single = visitJson("single", 1, 2, 3);
        single.getJSONObject("client").put("firstName", "Lou");
        // The couple's partner is not stored, so its lookup ends with the single name "Pat N.".
        store(model, recorder, visitJson("primary", 1, 2, 3).put("isCouples", true).put("isPrimary", true).put("couplesId", "partner"), single);
        VisitAdapter adapter = new VisitAdapter(List.of(stored("primary"), stored("single")));
        // The parent is given an activity context so the row layout can inflate.
        VisitAdapter.VisitViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(Robolectric.setupActivity(MainActivity.class)), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Pat N.", holder.clientName.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        // Pending work from the first bind is allowed to run before the read, and the row must
        // still show the single visit's name.
        settle();
        assertEquals("Lou N.", holder.clientName.getText().toString());
    }
}
