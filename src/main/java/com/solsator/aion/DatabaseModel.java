/*
 * Keeps a Room store of visits in step with an incoming JSON array of visits, and serves filtered,
 * time-sorted visit lists from it. Each database call runs as an async task. Results come back
 * through listener callbacks that pass them to one DatabaseModelDelegate rather than as return
 * values. Storing first loads every local visit, so each incoming entry can be deleted, skipped,
 * merged into the stored copy, or built into a new visit with client, tasks, default observations
 * and, when needed, geocoded coordinates. A second Room database, created in the constructor,
 * records each filtering and sync decision through the log model.
 */
package com.solsator.aion;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.room.Room;

import com.solsator.aion.cpapi.Auth;
import com.solsator.aion.datamodel.AppDatabase;
import com.solsator.aion.datamodel.Client;
import com.solsator.aion.datamodel.Observation;
import com.solsator.aion.datamodel.Task;
import com.solsator.aion.datamodel.Visit;
import com.solsator.aion.datamodel.VisitDao;
import com.solsator.aion.datamodel.asynctasks.AsyncTaskListener;
import com.solsator.aion.datamodel.asynctasks.DeleteVisitByVisitIdAsyncTask;
import com.solsator.aion.datamodel.asynctasks.GetAllVisitsAsyncTask;
import com.solsator.aion.datamodel.asynctasks.GetVisitByVisitIdAsyncTask;
import com.solsator.aion.datamodel.asynctasks.InsertVisitAsyncTask;
import com.solsator.aion.datamodel.asynctasks.UpdateVisitAsyncTask;
import com.solsator.aion.helpers.CFDateFormat;
import com.solsator.aion.logdatamodel.Log;
import com.solsator.aion.logdatamodel.LogDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every fetch and store callback goes to the single delegate field, so callers of different
 * methods share one receiver and must tell results apart by which delegate method is called.
 */
public class DatabaseModel {

    /**
     * Replaces only this field; the log model keeps the context it was given in the constructor.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    //Vars
    Context context;

    /**
     * Source of the visit DAO; each method asks it for a DAO reference instead of caching one.
     */
    AppDatabase db;
    /**
     * Receives every asynchronous result; listeners call it without a null check, so it must be
     * set before any fetch or store method runs.
     */
    DatabaseModelDelegate delegate;

    /**
     * Writes a persistent trail of filtering and sync decisions, alongside the Android logcat
     * messages.
     */
    LogDatabaseModel logDatabaseModel;

    //Creation
    public DatabaseModel(AppDatabase database, DatabaseModelDelegate databaseModelDelegate, Context c) {
        db = database;
        delegate = databaseModelDelegate;
        context = c;

        // A separate Room database is built on each construction, so log entries live apart from
        // the visit data held in db.
        LogDatabase logDatabase = Room.databaseBuilder(c, LogDatabase.class,"logs").build();
        logDatabaseModel = new LogDatabaseModel(logDatabase);
        logDatabaseModel.setContext(c);
    }

    //Actions
    public void fetchVisitsFromLocalDataOrderedByDate(Context context, final VisitsActivity.VisitFilter filter) {
        // Loads every stored visit, then filters and sorts in memory once the task reports back;
        // the method itself returns nothing and the delegate receives the list.
        VisitDao visitDao = db.visitDao();
        GetAllVisitsAsyncTask getAllVisitsAsyncTask = new GetAllVisitsAsyncTask(visitDao, new AsyncTaskListener<List<Visit>>(){
            public void onTaskComplete(List<Visit> result) {

                final List<Visit> filteredVisitList = new ArrayList<>();
                for (Visit visit : result) {

                    // Drops secondaries of couples visits and visits outside the filter's clock
                    // state or age window.
                    if (shouldIncludeVisit(visit, filter)) {
                        filteredVisitList.add(visit);
                    }
                }

                // Sort the filtered list based on start time
                Collections.sort(filteredVisitList, new Comparator<Visit>() {
                    @Override
                    public int compare(Visit visit1, Visit visit2) {
                        // Start times are compared as strings, so the order is chronological only
                        // when all stored start times share one fixed-width format; equal start
                        // times keep their stored order because Collections.sort is stable.
                        return visit1.getStartTime().compareTo(visit2.getStartTime());
                    }
                });
                // Called with an empty list when no visit matches.
                delegate.didFetchVisitsFromLocalOrderedByDate(filteredVisitList);
            }

        });
        getAllVisitsAsyncTask.execute();
    }
    /**
     * Treats null isCouples as false, so a visit with no couples data is handled like a single
     * visit, while a couples visit whose isPrimary is null counts as a secondary and is dropped.
     */
    private boolean shouldIncludeVisit(Visit visit, VisitsActivity.VisitFilter currentVisitFilter) {

        Boolean isCouples = visit.getIsCouples();
        Boolean isPrimary = visit.getIsPrimary();

        if (isCouples != null && isCouples) {
            if (isPrimary != null && isPrimary) {
                // The visit is the primary of a couples visit, proceed
                return shouldIncludeFilteredVisit(visit, currentVisitFilter);
            } else {
                // The visit is the secondary of a couples visit, ignore
                logDatabaseModel.addLogWithDescriptionAndType("Ignoring filtered visit " + visit.getVisitId() + " because it is the secondary of a couples visit!", Log.LogType.Info);
                android.util.Log.i("VisitFilter", "Ignoring filtered visit " + visit.getVisitId() + " because it is the secondary of a couples visit!");
                return false;
            }
        } else {
            return shouldIncludeFilteredVisit(visit, currentVisitFilter);
        }
    }
    /**
     * Returns true only when the visit's clock fields fit the chosen filter and its end time is
     * either in the future or recent enough; every other combination, including a filter value not
     * handled below, falls through to false.
     */
    private boolean shouldIncludeFilteredVisit(Visit visit, VisitsActivity.VisitFilter currentVisitFilter) {
        Date currentDate = new Date();
        CFDateFormat formatter = new CFDateFormat();
        // The end time string is parsed into a Date, and the age is the distance from now to that
        // instant in either direction.
        Date date = formatter.getDateFromStringDate(visit.getEndTime());
        Calendar currentVisitCalendar = Calendar.getInstance();
        currentVisitCalendar.setTime(date);
        // Calculate the difference in milliseconds
        long timeDifferenceMillis = Math.abs(currentDate.getTime() - currentVisitCalendar.getTimeInMillis());
        // Convert the difference to days
        long daysDifference = TimeUnit.DAYS.convert(timeDifferenceMillis, TimeUnit.MILLISECONDS);

        // Not started means clock in, clock out and special notes are all empty; a visit with only
        // special notes counts as completed instead.
        if (currentVisitFilter == VisitsActivity.VisitFilter.VisitFilterNotStarted && visit.getClockInTime().length() == 0 && visit.getClockOutTime().length() == 0 && visit.getSpecialNotes().length() == 0) {
            // Future end times pass this check however far ahead they are.
            if (currentVisitCalendar.getTimeInMillis() > currentDate.getTime()) {
               return true;
            } else {
                //2 days
                if (daysDifference <= 1) {
                    // daysDifference is whole days with the remainder cut off: an end time 47
                    // hours ago is 169,200,000 ms, which converts to 1 and passes, while 48 hours
                    // ago converts to 2 and is logged and excluded.
                    return true;
                } else {
                    // Logging here leaves the method to reach the final return false.
                    logDatabaseModel.addLogWithDescriptionAndType("Ignoring Visit " + visit.getVisitId() + " with End Time: " + visit.getEndTime() + " because it is older than 2 days!", Log.LogType.Warning);
                }
            }
        } else if (currentVisitFilter == VisitsActivity.VisitFilter.VisitFilterClockedIn && visit.getClockInTime().length() > 0 && visit.getClockOutTime().length() == 0) {
            // This branch takes clocked-in visits, meaning a clock in exists without a clock out.
            // Special notes are not checked, so they do not move a visit out of this filter.
            if (currentVisitCalendar.getTimeInMillis() > currentDate.getTime()) {
                return true;
            } else {
                //2 days
                if (daysDifference <= 1) {
                    // Same under-48-hours window as the not-started branch.
                    return true;
                } else {
                    logDatabaseModel.addLogWithDescriptionAndType("Ignoring Visit " + visit.getVisitId() + " with End Time: " + visit.getEndTime() + " because it is older than 2 days!", Log.LogType.Warning);
                }
            }
        } else if (currentVisitFilter == VisitsActivity.VisitFilter.VisitFilterCompleted && ((visit.getClockInTime().length() > 0 && visit.getClockOutTime().length() > 0) || visit.getSpecialNotes().length() > 0)) {
            // Completed covers visits with both clock times or any special notes, so a visit with
            // notes but no clock in lands here and not under not started.
            if (currentVisitCalendar.getTimeInMillis() > currentDate.getTime()) {
                return true;
            } else {
                //14 days
                if (daysDifference <= 14) {
                    // Completed visits stay visible longer: since days are cut off, an end time 14
                    // days and 23 hours ago converts to 14 and still passes, while 15 full days
                    // converts to 15 and is excluded.
                    return true;
                } else {
                    logDatabaseModel.addLogWithDescriptionAndType("Ignoring Visit " + visit.getVisitId() + " with End Time: " + visit.getEndTime() + " because it is older than 14 days!", Log.LogType.Warning);
                }
            }
        }
        // Reached when the filter does not match the visit's clock state, or after an old visit
        // was logged above.
        return false;
    }
    /**
     * Hands whatever the lookup yields straight to delegate.didFetchVisit with no filtering, so
     * secondaries of couples visits and old visits are returned too.
     */
    public void fetchVisitByVisitId(Context context, String visitId) {
        //Fetch visit by ID
        VisitDao visitDao = db.visitDao();
        GetVisitByVisitIdAsyncTask getVisitByVisitIdAsyncTask = new GetVisitByVisitIdAsyncTask(visitDao, new AsyncTaskListener<Visit>(){
            public void onTaskComplete(Visit result) {
                delegate.didFetchVisit(result);
            }
        }, visitId);
        getVisitByVisitIdAsyncTask.execute();
    }
    /**
     * Plain string equality, case-sensitive and without parsing: two strings naming the same
     * instant in different formats count as different and trigger an update.
     */
    private Boolean isCpaTimeMatchingLocalStorageTime(String cpaTime, String localStorageTime) {
        if (cpaTime.compareTo(localStorageTime) == 0) {
            return true;
        }
        return false;
    }
    /**
     * Runs in two async stages. First all stored visits are loaded to learn which IDs exist, then
     * each JSON entry is routed by its statusID to delete, skip, update or insert. The delegate
     * gets addedVisitToRoomDatabase for each inserted visit and a single
     * didFinishStoringVisitsInRoomDatabase call at the end.
     */
    public void storeVisitsInRoomDatabase(Context context, JSONArray visits) {
        final VisitDao visitDao = db.visitDao();

        // Counts JSON entries received, not the visits that will end up inserted.
        logDatabaseModel.addLogWithDescriptionAndType("Preparing to store " + visits.length() + " new visits!", Log.LogType.Info);

        GetAllVisitsAsyncTask getAllVisitsAsyncTask = new GetAllVisitsAsyncTask(visitDao, new AsyncTaskListener<List<Visit>>(){
            public void onTaskComplete(List<Visit> result) {

                // Built from the snapshot loaded before any of this batch's writes, so a visitId
                // repeated later in the same array is not found here and goes down the insert path
                // again rather than the update path.
                List<String> existingVisitIds = new ArrayList<String>();//Stores Visit IDs from local storage
                for (Visit visit: result) {
                    existingVisitIds.add(visit.getVisitId());
                }

                List<Visit> visitsList = new ArrayList<Visit>();
                List<Visit> ignoredVisits = new ArrayList<Visit>();
                // Lookups of stored visits still running; the delegate is told when none is left.
                final int[] pendingLookups = {0};

                // A JSONException from any entry is caught inside the loop, so one malformed entry
                // is logged and skipped while the rest are still processed.
                for (int i = 0; i < visits.length(); i++) {
                    try {
                        JSONObject visitJson = visits.getJSONObject(i);

                        //Set up values
                        final String visitId = visitJson.getString( "visitId");

                        // statusID is read with getString and then parsed, so both a quoted and a
                        // numeric statusID in the JSON reach the same integer.
                        int statusId = Integer.parseInt(visitJson.getString( "statusID"));

                        // Statuses in this group remove a stored copy if one exists and never
                        // insert.
                        if (statusId == 3 || statusId == 4 || statusId == 5 || statusId == 7 || statusId == 8 || statusId == 10 || statusId == 11 || statusId == 13) {
                            final String visitIdToRemove = visitId;

                            //Remove visit if it exists in local storage
                            if (existingVisitIds.contains(visitId)) {
                                // The delete is started without waiting for it and without
                                // changing existingVisitIds.
                                DeleteVisitByVisitIdAsyncTask deleteVisitByVisitIdAsyncTask = new DeleteVisitByVisitIdAsyncTask(visitDao, visitIdToRemove);
                                deleteVisitByVisitIdAsyncTask.execute();
                                //Log Visit Removed
                                logDatabaseModel.addLogWithDescriptionAndType("Removed Visit " + visitIdToRemove + " because its status is now " + statusId, Log.LogType.Info);
                            } else {
                                logDatabaseModel.addLogWithDescriptionAndType("Ignoring visit " + visitIdToRemove + " because it has a status " + statusId + " which we don't care about!", Log.LogType.Info);
                            }
                            continue;
                        } else if (statusId == 6 || statusId == 2) {
                            // These two statuses are skipped whether or not the visit is stored
                            // locally, so a stored copy is left unchanged. A status outside all
                            // three groups matches no branch and is skipped without a log entry.
                            logDatabaseModel.addLogWithDescriptionAndType("Ignoring visit " + visitId + " because it has a status " + statusId + " which we don't care about!", Log.LogType.Info);
                            continue;
                        } else if (statusId == 1 || statusId == 9) {

                            //Insert
                            //Check if visit already exists
                            if (existingVisitIds.contains(visitId)) {

                                //Update the existing visit with the values sent by CPA
                                AsyncTaskListener<Visit> visitListener = new AsyncTaskListener<Visit>(){
                                    // Receives the stored copy of this visit. Incoming JSON values
                                    // win wherever they are present and non-empty, and absent keys
                                    // leave the stored value unchanged.
                                    public void onTaskComplete(Visit visitToCheck) {

                                        try {
                                            //Get values sent by CPA
                                            String timeInCpa = "";
                                            // Each value read here defaults to an empty string
                                            // when its key is missing, and that emptiness later
                                            // decides whether the stored field is overwritten.
                                            if (visitJson.has("clockInTime")) {
                                                timeInCpa = visitJson.getString("clockInTime");
                                            }

                                            String timeOutCpa = "";
                                            if (visitJson.has("clockOutTime")) {
                                                timeOutCpa = visitJson.getString("clockOutTime");
                                            }

                                            String clockInDistanceFromCpa = "";
                                            if (visitJson.has("TimeInGeoDistance")) {
                                                clockInDistanceFromCpa = visitJson.getString("TimeInGeoDistance");
                                            }

                                            String clockOutDistanceFromCpa = "";
                                            if (visitJson.has("TimeOutGeoDistance")) {
                                                clockOutDistanceFromCpa = visitJson.getString("TimeOutGeoDistance");
                                            }

                                            String cpaStartTime = "";
                                            if (visitJson.has("startTime")) {
                                                cpaStartTime = visitJson.getString("startTime");
                                            }

                                            String cpaEndTime = "";
                                            if (visitJson.has("endTime")) {
                                                cpaEndTime = visitJson.getString("endTime");
                                            }

                                            //Update Start and End Times
                                            //Update Start Time in local storage to match what CPA sent
                                            if (cpaStartTime.length() != 0) {
                                                // Only a non-empty start time that differs from the
                                                // stored one is written, so an empty incoming value
                                                // never clears the stored time.
                                                if (!isCpaTimeMatchingLocalStorageTime(cpaStartTime, visitToCheck.getStartTime())) {
                                                    android.util.Log.i("StartTimeUpdate", "Updating Start Time: " + visitToCheck.getStartTime() + ", from CPA to: " + cpaStartTime + " for visit " + visitId);
                                                    logDatabaseModel.addLogWithDescriptionAndType("Updating Start Time: " + visitToCheck.getStartTime() + ", from CPA to: " + cpaStartTime + " for visit " + visitId, Log.LogType.Info);
                                                    visitToCheck.setStartTime(cpaStartTime);
                                                    // Each change is written as soon as it is applied,
                                                    // so one visit may be updated several times; each
                                                    // write carries every change made to the object so
                                                    // far.
                                                    updateVisit(visitToCheck);
                                                }
                                            }
                                            if (cpaEndTime.length() != 0) {
                                                //Update End Time in local storage to match what CPA sent
                                                if (!isCpaTimeMatchingLocalStorageTime(cpaEndTime, visitToCheck.getEndTime())) {
                                                    android.util.Log.i("EndTimeUpdate", "Updating End Time: " + visitToCheck.getEndTime() + ", from CPA to: " + cpaEndTime + " for visit " + visitId);
                                                    logDatabaseModel.addLogWithDescriptionAndType("Updating End Time: " + visitToCheck.getEndTime() + ", from CPA to: " + cpaEndTime + " for visit " + visitId, Log.LogType.Info);
                                                    visitToCheck.setEndTime(cpaEndTime);
                                                    updateVisit(visitToCheck);
                                                }
                                            }

                                            //Add couples information
                                            if (visitJson.has("isCouples")) {
                                                // Couples fields are refreshed only when isCouples
                                                // is sent; isPrimary and couplesId then become null
                                                // if their own keys are absent.
                                                visitToCheck.setIsCouples(visitJson.has("isCouples") ? visitJson.getBoolean("isCouples") : false);
                                                visitToCheck.setIsPrimary(visitJson.has("isPrimary") ? visitJson.getBoolean("isPrimary"): null);
                                                visitToCheck.setCouplesId(visitJson.has("couplesId") ? visitJson.getString("couplesId"): null);
                                                updateVisit(visitToCheck);
                                            }

                                            //Update time in/out
                                            if (timeInCpa.length() != 0) {
                                                //Add time in if we have one that isn't empty
                                                logDatabaseModel.addLogWithDescriptionAndType("Updating Clock In Time from CPA to: " + timeInCpa + " for visit " + visitId, Log.LogType.Info);
                                                visitToCheck.setClockInTime(timeInCpa);
                                                // The synced flag is set whenever the JSON supplies
                                                // a clock in, matching what the insert path below
                                                // does for new visits.
                                                visitToCheck.setSyncedClockIn(true);
                                                // An incoming distance is kept only if non-empty, so
                                                // an empty one leaves any stored distance in place.
                                                if (clockInDistanceFromCpa.length() != 0) {
                                                    visitToCheck.setClockInDistance(clockInDistanceFromCpa);
                                                }
                                                updateVisit(visitToCheck);
                                            }
                                            if (timeOutCpa.length() != 0) {
                                                //Add time out if we have one that isn't empty
                                                logDatabaseModel.addLogWithDescriptionAndType("Updating Clock Out Time from CPA to: " + timeOutCpa + " for visit " + visitId, Log.LogType.Info);
                                                visitToCheck.setClockOutTime(timeOutCpa);
                                                visitToCheck.setSyncedClockOut(true);
                                                if (clockOutDistanceFromCpa.length() != 0) {
                                                    visitToCheck.setClockOutDistance(clockOutDistanceFromCpa);
                                                }
                                                updateVisit(visitToCheck);
                                            }
                                            //Log Visit Already Exists
                                            logDatabaseModel.addLogWithDescriptionAndType("Ignoring visit " + visitId + " because it already exists locally!", Log.LogType.Info);
                                            // Existing visits go to ignoredVisits even when fields
                                            // were updated above; only new inserts reach
                                            // visitsList.
                                            ignoredVisits.add(visitToCheck);
                                        } catch (JSONException e) {
                                            logDatabaseModel.addLogWithDescriptionAndType("Some error happened while trying to add visit " + visitId + " to local storage! Error: " + e.getLocalizedMessage(), Log.LogType.Error);
                                            e.printStackTrace();
                                        }
                                        // The decrement sits after the try/catch, so a JSON error
                                        // in this listener still counts down and the delegate is
                                        // still called once every lookup has reported.
                                        if (--pendingLookups[0] == 0) {
                                            delegate.didFinishStoringVisitsInRoomDatabase(visitsList, ignoredVisits);
                                        }
                                    }

                                };

                                // The listener runs only when this lookup completes, after the
                                // loop has moved on. The last listener to finish tells the
                                // delegate, so ignoredVisits is complete by then.
                                pendingLookups[0]++;
                                // The listener captures visitJson and visitId from this iteration,
                                // so each lookup applies its own entry even though it completes
                                // later.
                                GetVisitByVisitIdAsyncTask getVisitByVisitIdAsyncTask = new GetVisitByVisitIdAsyncTask(visitDao, visitListener, visitId);
                                getVisitByVisitIdAsyncTask.execute();
                                // Skips the insert path below; this entry is finished only when
                                // its listener runs.
                                continue;
                            }

                            // Uses the context parameter of this method, which shadows the field;
                            // every new visit is tagged with the aide ID that Auth reports.
                            final String aideId = new Auth(context).aideID;
                            // visitId, startTime, endTime, productName, statusID, statusLongName
                            // and statusShortName are required. A missing one throws
                            // JSONException, and the entry is skipped before anything is written
                            // or reported.
                            final Visit visit = new Visit(aideId, visitJson.getString( "visitId"),visitJson.getString( "startTime"),visitJson.getString( "endTime"),visitJson.getString( "productName"),visitJson.getString( "statusID"),visitJson.getString( "statusLongName"),visitJson.getString( "statusShortName"));
                            // A missing isCouples becomes false, while a missing isPrimary or
                            // couplesId stays null; shouldIncludeVisit then treats such a visit as
                            // single.
                            visit.setIsCouples(visitJson.has("isCouples") ? visitJson.getBoolean("isCouples") : false);
                            visit.setIsPrimary(visitJson.has("isPrimary") ? visitJson.getBoolean("isPrimary"): null);
                            visit.setCouplesId(visitJson.has("couplesId") ? visitJson.getString("couplesId"): null);

                            String timeIn;
                            if (visitJson.has("clockInTime")) {
                                timeIn = visitJson.getString("clockInTime");
                            } else {
                                timeIn = "";
                            }
                            visit.setClockInTime(timeIn);

                            String timeOut;
                            if (visitJson.has("clockOutTime")) {
                                timeOut = visitJson.getString("clockOutTime");
                            } else {
                                timeOut = "";
                            }
                            visit.setClockOutTime(timeOut);

                            String timeInGeo;
                            if (visitJson.has("TimeInGeoDistance")) {
                                timeInGeo = visitJson.getString("TimeInGeoDistance");
                            } else {
                                timeInGeo = "";
                            }

                            String timeOutGeo;
                            if (visitJson.has("TimeOutGeoDistance")) {
                                timeOutGeo = visitJson.getString("TimeOutGeoDistance");
                            } else {
                                timeOutGeo = "";
                            }

                            // Clock times that arrive with the visit are marked synced. Distances
                            // are stored only alongside their clock time, so a distance sent
                            // without its time is dropped.
                            if (visit.getClockInTime().length() != 0) {
                                visit.setSyncedClockIn(true);
                                if (timeInGeo.length() != 0) {
                                    visit.setClockInDistance(timeInGeo);
                                }
                                logDatabaseModel.addLogWithDescriptionAndType("Visit " + visitId + " already has a clock in, setting syncedClockIn to true", Log.LogType.Info);
                            } else {
                                // Set in both branches, so a new visit's synced flags always
                                // reflect whether the JSON carried a time.
                                visit.setSyncedClockIn(false);
                            }
                            if (visit.getClockOutTime().length() != 0) {
                                visit.setSyncedClockOut(true);
                                if (timeOutGeo.length() != 0) {
                                    visit.setClockOutDistance(timeOutGeo);
                                }
                                logDatabaseModel.addLogWithDescriptionAndType("Visit " + visitId + " already has a clock out, setting syncedClockOut to true", Log.LogType.Info);
                            } else {
                                visit.setSyncedClockOut(false);
                            }

                            String cpaSpecialNotes = "";
                            if (visitJson.has("specialNotes")) {
                                cpaSpecialNotes = visitJson.getString("specialNotes");
                            }
                            visit.setSpecialNotes(cpaSpecialNotes);

                            //Create Client
                            JSONObject clientJson = visitJson.getJSONObject("client");
                            //Set up client data
                            String firstName = clientJson.getString( "firstName");
                            // firstName, lastName, address1, birthday, city, state and zip are
                            // required and throw if absent; phone, address2, latitude and
                            // longitude default to empty strings.
                            String lastName = clientJson.getString( "lastName");
                            String phoneNumber = "";
                            if (clientJson.has("phone")) {
                                phoneNumber = clientJson.getString("phone");
                            }
                            String address1 = clientJson.getString( "address1");
                            String birthday = clientJson.getString( "birthday");
                            String city = clientJson.getString( "city");
                            String state = clientJson.getString( "state");
                            String zip = clientJson.getString( "zip");
                            final Client client = new Client(firstName, lastName, phoneNumber, address1, birthday, city, state, zip);

                            String address2 = "";
                            if (clientJson.has("address2")) {
                                address2 = clientJson.getString("address2");
                            }
                            client.setAddress2(address2);

                            String longitude = "";
                            if (clientJson.has("longitude")) {
                                longitude = clientJson.getString("longitude");
                            }
                            client.setLocationLon(longitude);

                            String latitude = "";
                            if (clientJson.has("latitude")) {
                                latitude = clientJson.getString("latitude");
                            }
                            client.setLocationLat(latitude);

                            List<Task> tasks = new ArrayList<>();
                            // The tasks array is required, and each task needs all four keys; a
                            // failure on any task drops the whole visit, since nothing has been
                            // inserted yet.
                            JSONArray taskList = clientJson.getJSONArray("tasks");
                            for (int k = 0; k < taskList.length(); k++) {
                                JSONObject taskJson = taskList.getJSONObject(k);
                                String taskId = taskJson.getString("taskId");
                                String taskName = taskJson.getString("taskName");
                                String taskCategory = taskJson.getString("taskCategory");
                                String carePlanId = taskJson.getString("carePlanID");
                                Task task = new Task(taskId, taskName, taskCategory, carePlanId);
                                tasks.add(task);
                            }
                            //Set client tasks and attach client to visit
                            client.setTasks(tasks);
                            visit.setClient(client);

                            //Create Observations and add to visit
                            List<Observation> observations = new ArrayList<>();
                            // Every new visit starts with the same eight observations, each with
                            // value "0"; existing visits keep theirs because the update path never
                            // touches observations.
                            observations.add(new Observation("1", "Increased confusion, disorientation, agitation", "0"));
                            observations.add(new Observation("2", "Significant change in mood or behavior", "0"));
                            observations.add(new Observation("3", "Increased weakness", "0"));
                            observations.add(new Observation("4", "Nausea, vomiting or diarrhea", "0"));
                            observations.add(new Observation("5", "Constipated (no bowel movement in 72 hours)", "0"));
                            observations.add(new Observation("6", "New bruises, rashes, open wounds or bleeding", "0"));
                            observations.add(new Observation("7", "Any fall with or without injury", "0"));
                            observations.add(new Observation("8", "Diet Change", "0"));
                            visit.setObservations(observations);

                            //Run Forward Geocoding and add to visit
                            if (visit.getClient().getLocationLat().length() == 0 && visit.getClient().getLocationLon().length() == 0) {
                                //Run Forward Geocoding
                                Location location = getLocationForVisit(visit, context);

                                // Geocoding is attempted only when both coordinates are empty, so
                                // one present coordinate skips it. A null location, which comes
                                // only from an IOException, leaves both empty and the visit is
                                // still inserted.
                                if (location != null) {
                                    //Get latitude and longitude of the location
                                    double newLatitude = location.getLatitude();
                                    double newLongitude = location.getLongitude();

                                    // Coordinates are stored as strings, the same form as the
                                    // latitude and longitude read from the JSON.
                                    String newLatitudeString = String.valueOf(newLatitude);
                                    String newLongitudeString = String.valueOf(newLongitude);
                                    
                                    visit.getClient().setLocationLat(newLatitudeString);
                                    visit.getClient().setLocationLon(newLongitudeString);

                                    logDatabaseModel.addLogWithDescriptionAndType("Forward Geocoding: Adding Location Lat:" + visit.getClient().getLocationLat() + ", Lon: " + visit.getClient().getLocationLon(), Log.LogType.Info);
                                }
                            } else {
                                logDatabaseModel.addLogWithDescriptionAndType("Skipping Forward Geocoding for Visit: " + visitId, Log.LogType.Info);
                            }

                            final VisitDao visitDao = db.visitDao();
                            InsertVisitAsyncTask insertVisitAsyncTask = new InsertVisitAsyncTask(visitDao, visit);
                            // visitsList and the delegate are updated right after the insert is
                            // started, not from an insert callback.
                            insertVisitAsyncTask.execute();

                            visitsList.add(visit);
                            delegate.addedVisitToRoomDatabase(visit);
                        }
                    } catch (JSONException e) {
                        // No visitId appears in this message because the failing read may have
                        // been visitId itself.
                        logDatabaseModel.addLogWithDescriptionAndType("Some error happened while trying to add visit to local storage! Error: " + e.getLocalizedMessage(), Log.LogType.Error);
                        e.printStackTrace();
                    }
                }
                // visitsList holds only newly inserted visits; existing visits reach ignoredVisits
                // through their lookup listeners instead, and the last of those tells the delegate.
                if (pendingLookups[0] == 0) {
                    // Also covers an empty array or a batch with no existing visits: the delegate
                    // is called here once, possibly with two empty lists.
                    delegate.didFinishStoringVisitsInRoomDatabase(visitsList, ignoredVisits);
                }
            }

        });
        getAllVisitsAsyncTask.execute();
    }

    /**
     * Forward-geocodes the client's postal address with Android's Geocoder, asking for at most one
     * match. It returns null only when the geocoder throws IOException. Otherwise it returns a
     * Location whose coordinates are set only if a match was found, so a non-null result alone
     * does not prove a match.
     */
    public Location getLocationForVisit(Visit visit, Context currentContext) {
        // The provider name only labels the Location; no GPS fix is requested.
        Location location = new Location(LocationManager.GPS_PROVIDER);

        // Get the address from the client's information
        String address = visit.getClient().getAddress1() + ", "
                + visit.getClient().getCity() + ", "
                + visit.getClient().getState() + ", "
                + visit.getClient().getZip();

        // Parts are joined as they are, without dropping empty ones, so an empty city yields two
        // separators in a row; address2 is not part of the query.
        try {
            // Convert the address to coordinates using Geocoder
            List<Address> addressList = null;
            Geocoder geocoder;
            geocoder = new Geocoder(currentContext);
            // Synchronous call; the calling thread waits for the lookup result.
            addressList = geocoder.getFromLocationName(address, 1);

            // If the Geocoder returns a list of addresses, use the first one
            if (addressList != null && addressList.size() > 0) {
                double latitude = addressList.get(0).getLatitude();
                double longitude = addressList.get(0).getLongitude();

                location.setLatitude(latitude);
                location.setLongitude(longitude);
            }

            return location;
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Writes the whole visit object in the background with no completion callback, so the delegate
     * is not told when the write finishes.
     */
    public void updateVisit(Visit visit) {
        VisitDao visitDao = db.visitDao();
        UpdateVisitAsyncTask updateVisitAsyncTask = new UpdateVisitAsyncTask(visitDao, visit);
        updateVisitAsyncTask.execute();
    }

    /**
     * Same pattern as updateVisit, with no callback; storeVisitsInRoomDatabase starts the same
     * delete task directly for statuses that remove visits.
     */
    public void deleteVisitById(String visitId) {
        VisitDao visitDao = db.visitDao();
        DeleteVisitByVisitIdAsyncTask deleteVisitByVisitIdAsyncTask = new DeleteVisitByVisitIdAsyncTask(visitDao, visitId);
        deleteVisitByVisitIdAsyncTask.execute();
    }
}
