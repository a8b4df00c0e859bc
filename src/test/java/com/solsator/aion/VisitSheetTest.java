/*
 * Drives the visit list and its visit sheet under Robolectric against the stub server the tests
 * query as server, checking what the sheet shows, what it refuses, what it stores on the device
 * and what reaches the server. Each test opens the list, opens a visit sheet by client name, acts
 * through the helpers here (which click, answer list rows or cancel a sheet and then settle) and
 * waits for pushes with waitFor. The seeded visits are known by id: 5001 not started, 5002 clocked
 * in, 5006 starting tomorrow, and 5004 with 5005 a couple.
 */
package com.solsator.aion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solsator.aion.datamodel.Visit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;

public class VisitSheetTest extends AppTestBase {
    /**
     * Asserts the button is enabled before clicking, so a disabled control fails the test here
     * rather than being clicked anyway. It then settles so the click's effects are visible to the
     * next assertion.
     */
    private static void click(DialogFragment sheet, int id) {
        View button = sheet.getView().findViewById(id);
        assertTrue(button.isEnabled());
        button.performClick();
        settle();
    }

    /**
     * Looks up a nested sheet the visit sheet opened in its child fragment manager; the tags used
     * here are tasks, observations and missedvisit. The result is null when nothing carries the
     * tag, and the cast fails if the tag names a fragment that is not a dialog.
     */
    private static DialogFragment child(DialogFragment sheet, String tag) {
        return (DialogFragment) sheet.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Cancels rather than dismisses the sheet's dialog, the path a back press takes; the answer
     * tests close their sheets this way before checking what was saved.
     */
    private static void close(DialogFragment sheet) {
        sheet.getDialog().cancel();
        settle();
    }

    /** Answers the sheet's list rows: one button id a row, 0 for none. */
    private static void answer(DialogFragment sheet, int listId, int... buttons) {
        RecyclerView list = sheet.getView().findViewById(listId);
        // Index i of buttons is adapter row i, so answer(sheet, list, 0, R.id.button_no) leaves
        // row 0 alone and clicks no in row 1. A single settle follows all the clicks.
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != 0) {
                row(list, i).findViewById(buttons[i]).performClick();
            }
        }
        settle();
    }

    /** Grants the permission and gives the provider a last known position near Alice's home. */
    private static LocationManager placeNearAlice(String permission, String provider) {
        // The caller picks the permission and provider pair: the approximate test uses coarse with
        // the network provider, and the clock-in test uses fine with GPS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        Location here = new Location(provider);
        here.setLatitude(39.80);
        here.setLongitude(-89.64);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(provider, here);
        return manager;
    }

    /**
     * Reads a filter toggle on the list screen; clocking in, completing and missing a visit each
     * check a different filter.
     */
    private static boolean checked(VisitsActivity visits, int id) {
        return ((Checkable) visits.findViewById(id)).isChecked();
    }

    @Test
    public void tappingAVisitOpensItsSheetAndSendsTheDeviceToken() {
        VisitsActivity visits = openVisits();
        String time = text(row(list(visits), 0), R.id.textView_timestarttoend);
        VisitDetailFragment sheet = openVisit(visits, "Alice B.");
        View view = sheet.getView();
        assertEquals("Alice B.", text(view, R.id.textViewClientName));
        assertEquals(time, text(view, R.id.textView_start_end_time));
        assertEquals("Not Started", text(view, R.id.textView_status));
        assertEquals("Clock In", text(view, R.id.button_clockinout));
        assertFalse(view.findViewById(R.id.button_tasks).isEnabled());
        assertFalse(view.findViewById(R.id.button_observations).isEnabled());
        assertTrue(view.findViewById(R.id.button_missed_visit).isEnabled());
        // The token is read once, right after the sheet opens, and the lambda then polls only the
        // server until it holds the same value under the key 101. A token still null at this point
        // never matches.
        String token = visits.getSharedPreferences("AuthPrefs", Context.MODE_PRIVATE).getString("firebaseMessagingToken", null);
        waitFor(() -> token != null && token.equals(server.deviceToken("101")));
    }

    @Test
    public void clockInInsideTheWindowSavesMovesAndPushesIt() throws Exception {
        VisitsActivity visits = openVisits();
        VisitDetailFragment sheet = openVisit(visits, "Alice B.");
        click(sheet, R.id.button_clockinout);
        assertEquals("Clocked In", text(sheet.getView(), R.id.textView_status));
        // Clocking in checks the clocked-in filter, so the not-started filter is set again below
        // before the next visit is opened from the list.
        assertTrue(checked(visits, R.id.button_filter_clockedin));
        waitFor(() -> server.visit("5001").has("clockInTime"));
        // The device copy counts as synced only after the push, and its clock-in time must then
        // equal the one the server received.
        waitFor(() -> Boolean.TRUE.equals(stored("5001").getSyncedClockIn()));
        assertEquals(server.visit("5001").getString("clockInTime"), stored("5001").getClockInTime());
        close(sheet);
        filter(visits, R.id.button_filter_notstarted);

        VisitDetailFragment tomorrow = openVisit(visits, "Dora G.");
        tomorrow.getView().findViewById(R.id.button_clockinout).performClick();
        settle();
        // A refused clock-in shows this toast and leaves the stored clock-in time empty.
        assertEquals("You can't clock in right now! Please try again later!", ShadowToast.getTextOfLatestToast());
        assertEquals("", stored("5006").getClockInTime());
        // The refused clock-in is not sent with a missed visit recorded after it.
        click(tomorrow, R.id.button_missed_visit);
        click(child(tomorrow, "missedvisit"), R.id.button_missed_visit_submit);
        // Non-empty special notes on the server show the missed visit was pushed, so any clock-in
        // it carried would have arrived by then.
        waitFor(() -> !server.visit("5006").optString("specialNotes").isEmpty());
        assertFalse(server.visit("5006").has("clockInTime"));
        assertEquals("", stored("5006").getClockInTime());
    }

    @Test
    public void aCouplesVisitWithoutItsCoupleIsHandledAsASingleVisit() throws Exception {
        JSONObject dora = server.visit("5006");
        // Marks visit 5006 on the server as the primary half of a couple, clocked in at its start
        // time, before the list first loads it, so there is no partner visit for the sheet to pair
        // it with.
        dora.put("isCouples", true).put("isPrimary", true).put("clockInTime", dora.getString("startTime"));
        VisitsActivity visits = openVisits();
        filter(visits, R.id.button_filter_clockedin);
        VisitDetailFragment sheet = openVisit(visits, "Dora G.");
        // No which-client choice comes up for these sheets: child finds each one under its tag
        // straight after the click.
        click(sheet, R.id.button_observations);
        close(child(sheet, "observations"));
        click(sheet, R.id.button_tasks);
        answer(child(sheet, "tasks"), R.id.task_list, R.id.button_yes);
        close(child(sheet, "tasks"));
        // Dora's visit ends tomorrow, so the clock-out is refused and not kept.
        click(sheet, R.id.button_clockinout);
        assertEquals("You can't clock out right now! Please try again later!", ShadowToast.getTextOfLatestToast());
        // Reopening the sheet from the list shows the stored status unchanged.
        assertEquals("Clocked In", text(openVisit(visits, "Dora G.").getView(), R.id.textView_status));
        assertFalse(server.visit("5006").has("clockOutTime"));
    }

    /** Saves the list's state, ends it and builds it again from that state, as Android does. */
    private static ActivityController<VisitsActivity> recreated(ActivityController<VisitsActivity> controller) {
        Bundle state = new Bundle();
        // saveInstanceState fills the bundle between stop and destroy, and setup(state) runs
        // create, start, restore and resume on a fresh activity built from the same intent.
        controller.pause().stop().saveInstanceState(state).destroy();
        ActivityController<VisitsActivity> again = Robolectric.buildActivity(VisitsActivity.class, controller.get().getIntent()).setup(state);
        settle();
        return again;
    }

    @Test
    public void sheetsOpenWhenTheListIsRecreatedClose() {
        ActivityController<VisitsActivity> controller = Robolectric.buildActivity(VisitsActivity.class, login("jdoe", "care123")).setup();
        waitFor(() -> rowCount(controller.get()) > 0);
        // A nested missed-visit sheet is left open when the activity is torn down, yet the
        // recreated list must show no visit sheet.
        click(openVisit(controller.get(), "Alice B."), R.id.button_missed_visit);
        ActivityController<VisitsActivity> again = recreated(controller);
        assertNull(detail(again.get()));

        VisitsActivity visits = again.get();
        waitFor(() -> rowCount(visits) > 0);
        filter(visits, R.id.button_filter_clockedin);
        // The second round recreates the already recreated list with a task sheet open, so
        // recreation is checked from restored state too.
        click(openVisit(visits, "Carl W."), R.id.button_tasks);
        assertNull(detail(recreated(again).get()));
    }

    @Test
    public void approximateLocationIsUsedAndItsUpdatesEndWithTheList() {
        LocationManager manager = placeNearAlice(Manifest.permission.ACCESS_COARSE_LOCATION, LocationManager.NETWORK_PROVIDER);
        ActivityController<VisitsActivity> controller = Robolectric.buildActivity(VisitsActivity.class, login("jdoe", "care123")).setup();
        // Only the network provider has a fix here, and only approximate permission is granted, so
        // the activity's lastKnownLocation must come from that provider.
        assertEquals(39.80, controller.get().lastKnownLocation.getLatitude(), 0.001);
        // Exactly one update request is registered on the network provider while the list lives,
        // and destroy alone removes it.
        assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        controller.destroy();
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void taskAnswersAreSavedWhenTheSheetCloses() {
        VisitsActivity visits = openVisits();
        filter(visits, R.id.button_filter_clockedin);
        VisitDetailFragment sheet = openVisit(visits, "Carl W.");
        click(sheet, R.id.button_tasks);
        DialogFragment tasks = child(sheet, "tasks");
        RecyclerView list = tasks.getView().findViewById(R.id.task_list);
        // Visit 5002 has two tasks; the answers yes and rejected go to rows 0 and 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Light housekeeping", text(row(list, 0), R.id.task_name));
        assertEquals("Home", text(row(list, 0), R.id.task_category));
        answer(tasks, R.id.task_list, R.id.button_yes, R.id.button_rejected);
        close(tasks);
        // Stored status strings follow the buttons: yes stores 1 and rejected stores 2.
        waitFor(() -> "2".equals(stored("5002").getClient().getTasks().get(1).getTaskStatus()));
        assertEquals("1", stored("5002").getClient().getTasks().get(0).getTaskStatus());
    }

    @Test
    public void observationAnswersAreSavedWhenTheSheetCloses() {
        VisitsActivity visits = openVisits();
        filter(visits, R.id.button_filter_clockedin);
        VisitDetailFragment sheet = openVisit(visits, "Carl W.");
        click(sheet, R.id.button_observations);
        DialogFragment observations = child(sheet, "observations");
        RecyclerView list = observations.getView().findViewById(R.id.observation_list);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Increased weakness", text(row(list, 2), R.id.observation_question));
        // Row 0 is answered no, row 1 is left alone and row 2 is answered yes; no stores 0 and yes
        // stores 1.
        answer(observations, R.id.observation_list, R.id.button_observation_no, 0, R.id.button_observation_yes);
        close(observations);
        waitFor(() -> "1".equals(stored("5002").getObservations().get(2).getStatus()));
        assertEquals("0", stored("5002").getObservations().get(0).getStatus());
    }

    @Test
    public void clockOutWaitsForEveryTaskThenPushesAndRemovesTheVisit() throws Exception {
        VisitsActivity visits = openVisits();
        filter(visits, R.id.button_filter_clockedin);
        VisitDetailFragment sheet = openVisit(visits, "Carl W.");
        click(sheet, R.id.button_tasks);
        // Only the leading run of answered tasks counts: the second alone is not enough.
        answer(child(sheet, "tasks"), R.id.task_list, 0, R.id.button_no);
        close(child(sheet, "tasks"));
        // With the first task unanswered, the clock-out is refused with a toast and nothing is
        // sent.
        click(sheet, R.id.button_clockinout);
        assertEquals("You must complete all tasks before Clocking Out", ShadowToast.getTextOfLatestToast());
        assertFalse(server.visit("5002").has("clockOutTime"));

        click(sheet, R.id.button_observations);
        answer(child(sheet, "observations"), R.id.observation_list, 0, R.id.button_observation_yes);
        close(child(sheet, "observations"));
        click(sheet, R.id.button_tasks);
        // Answering the first task completes the leading run, so both tasks now count as answered.
        answer(child(sheet, "tasks"), R.id.task_list, R.id.button_yes);
        close(child(sheet, "tasks"));
        click(sheet, R.id.button_clockinout);
        assertTrue(checked(visits, R.id.button_filter_completed));
        waitFor(() -> server.visit("5002").has("clockOutTime"));
        // Each task goes out as id:status followed by a comma, in list order: the first, answered
        // yes, gives 1 and the second, answered no, gives 0.
        assertEquals("21:1,22:0,", server.visit("5002").getString("activityIDString"));
        // The single observation answered, yes in the second row, is the only id sent, followed by
        // a comma.
        assertEquals("2,", server.visit("5002").getString("earlyWarningIDString"));
        // It ended an hour ago, so once pushed it leaves the device.
        waitFor(() -> stored("5002") == null);
    }

    @Test
    public void aMissedVisitNeedsAReasonAndIsPushedAsNotes() throws Exception {
        VisitsActivity visits = openVisits();
        VisitDetailFragment sheet = openVisit(visits, "Alice B.");
        click(sheet, R.id.button_missed_visit);
        DialogFragment missed = child(sheet, "missedvisit");
        View view = missed.getView();
        // Client unavailable is the reason already checked when the missed-visit sheet opens.
        assertTrue(((Checkable) view.findViewById(R.id.button_filter_clientunavailable)).isChecked());
        click(missed, R.id.button_filter_forgot);
        // Choosing forgot shows a message and disables submit, so that reason cannot be sent.
        assertEquals(View.VISIBLE, view.findViewById(R.id.textView_missed_visit_message).getVisibility());
        assertFalse(view.findViewById(R.id.button_missed_visit_submit).isEnabled());

        click(missed, R.id.button_filter_other);
        click(missed, R.id.button_missed_visit_submit);
        // With other chosen and no text typed, submit leaves the sheet showing.
        assertTrue(missed.getDialog().isShowing());
        ((TextView) view.findViewById(R.id.textMultiLine_missed_visit_other_reason)).setText("Road closed by snow");
        click(missed, R.id.button_missed_visit_submit);
        // A valid submit closes both the missed-visit sheet and the visit sheet, and checks the
        // completed filter.
        assertFalse(missed.isAdded());
        assertFalse(sheet.isAdded());
        assertTrue(checked(visits, R.id.button_filter_completed));
        waitFor(() -> "Road closed by snow".equals(server.visit("5001").optString("specialNotes")));
        assertEquals("Road closed by snow", stored("5001").getSpecialNotes());
    }

    @Test
    public void aCouplesVisitAsksWhichClientAndClocksInBoth() throws Exception {
        VisitsActivity visits = openVisits();
        // The couple's two visits, 5004 and 5005, appear as one joined row, the second of three.
        waitFor(() -> rowCount(visits) == 3 && text(row(list(visits), 1), R.id.textView_name).equals("Robert AND Mary G."));
        VisitDetailFragment sheet = openVisit(visits, "Robert AND Mary G.");
        assertEquals("Robert AND Mary G.", text(sheet.getView(), R.id.textViewClientName));
        click(sheet, R.id.button_clockinout);
        // One clock-in on the joined sheet pushes both visits.
        waitFor(() -> server.visit("5004").has("clockInTime") && server.visit("5005").has("clockInTime"));

        click(sheet, R.id.button_tasks);
        // The tasks button first asks which client: the positive button names one client, and the
        // negative opens the other client's task list.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Robert", choice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        choice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        RecyclerView list = child(sheet, "tasks").getView().findViewById(R.id.task_list);
        assertEquals("Grooming", text(row(list, 0), R.id.task_name));
    }

    @Test
    public void aVisitIdExtraOpensThatVisitAndAnUnknownOneIsReported() {
        Intent intent = login("jdoe", "care123");
        VisitsActivity first = Robolectric.buildActivity(VisitsActivity.class, intent).setup().get();
        waitFor(() -> rowCount(first) > 0);
        // A second activity started with a visitId extra opens that visit's sheet by itself once
        // the visits are loaded.
        VisitsActivity opened = Robolectric.buildActivity(VisitsActivity.class, new Intent(intent).putExtra("visitId", "5001")).setup().get();
        waitFor(() -> detail(opened) != null && detail(opened).getView() != null);
        assertEquals("Alice B.", text(detail(opened).getView(), R.id.textViewClientName));

        // An id with no stored visit shows a toast, opens no sheet, and writes the report both to
        // the log and under the FirebaseCrashlytics tag.
        VisitsActivity unknown = Robolectric.buildActivity(VisitsActivity.class, new Intent(intent).putExtra("visitId", "9999")).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("The Visit that you clicked on is NULL please try to restart the application!", ShadowToast.getTextOfLatestToast());
        assertNull(detail(unknown));
        waitFor(() -> logs().contains("Tapped on visit with visitId ( 9999 ) but the visit returned NULL."));
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().anyMatch(log -> log.msg.contains("(9999) but the visit returned NULL")));
    }

    @Test
    public void withPermissionClockInStoresThePositionAndDistance() throws Exception {
        placeNearAlice(Manifest.permission.ACCESS_FINE_LOCATION, LocationManager.GPS_PROVIDER);
        VisitsActivity visits = openVisits();
        // The client without coordinates was geocoded from the address.
        waitFor(() -> stored("5006") != null);
        assertEquals("39.7605", stored("5006").getClient().getLocationLat());

        VisitDetailFragment sheet = openVisit(visits, "Alice B.");
        click(sheet, R.id.button_clockinout);
        // The visit the sheet clocked in, as the list's delegate filled it in and pushed it.
        Field field = VisitDetailFragment.class.getDeclaredField("visit");
        field.setAccessible(true);
        Visit visit = (Visit) field.get(sheet);
        // The location is latitude and longitude joined by a comma, as Double.toString renders
        // them: 39.80 prints as 39.8.
        assertEquals("39.8,-89.64", visit.getClockInLocation());
        // Alice lives about 360 m away.
        double distance = Double.parseDouble(visit.getClockInDistance());
        assertTrue(distance > 300 && distance < 450);
        // Once every push has landed, the server and the device hold that distance, not 5000.
        waitFor(() -> Boolean.TRUE.equals(stored("5001").getSyncedClockIn()));
        settle();
        // The server keeps the distance as the number TimeInGeoDistance, compared within 0.01, and
        // the device keeps the same string the sheet computed.
        assertEquals(distance, server.visit("5001").getDouble("TimeInGeoDistance"), 0.01);
        assertEquals(visit.getClockInDistance(), stored("5001").getClockInDistance());

        click(sheet, R.id.button_tasks);
        // All three tasks of visit 5001 are answered, so the clock-out goes through and its
        // distance can be checked the same way.
        answer(child(sheet, "tasks"), R.id.task_list, R.id.button_yes, R.id.button_yes, R.id.button_no);
        close(child(sheet, "tasks"));
        click(sheet, R.id.button_clockinout);
        waitFor(() -> Boolean.TRUE.equals(stored("5001").getSyncedClockOut()));
        settle();
        assertEquals(Double.parseDouble(visit.getClockOutDistance()), server.visit("5001").getDouble("TimeOutGeoDistance"), 0.01);
        assertEquals(visit.getClockOutDistance(), stored("5001").getClockOutDistance());
    }

    @Test
    public void theClockWindowIsFourHoursEitherSide() {
        VisitDetailFragment sheet = new VisitDetailFragment();
        long now = System.currentTimeMillis();
        long minute = 60000;
        // isNowWithin takes hours and a time: 239 minutes either side is inside four hours and 241
        // minutes is outside, so the edge lies between them. A bare fragment with no view is
        // enough for this check.
        assertTrue(sheet.isNowWithin(4, new Date(now + 239 * minute)));
        assertTrue(sheet.isNowWithin(4, new Date(now - 239 * minute)));
        assertFalse(sheet.isNowWithin(4, new Date(now + 241 * minute)));
        assertFalse(sheet.isNowWithin(4, new Date(now - 241 * minute)));
    }
}
