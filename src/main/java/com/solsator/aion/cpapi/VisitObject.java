/*
 * Builds a visit view model, either from a server JSON object or from a stored Visit, and nests a
 * ClientObject for the visit's client. After the raw strings are copied, startTime and endTime are
 * parsed with the pattern yyyy-MM-dd'T'HH:mm:ss to derive the weekday, day of month and a
 * start-to-end label. Building that label also writes the four date and time fields as a side
 * effect. The small format helpers use the device locale, so the labels follow the user's
 * language.
 */
package com.solsator.aion.cpapi;

import android.content.Context;

import com.solsator.aion.datamodel.Visit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitObject {

    public String aideId;
    public String visitId;
    public String statusID;
    public String statusShortName;
    public String statusLongName;
    public String clockInTime;
    public String clockInLocation;
    public String clockInDistance;
    public String clockOutTime;
    public String clockOutLocation;
    public String clockOutDistance;
    /**
     * Set only by the stored-Visit constructor; on the JSON path both stay false.
     */
    public boolean syncedClockIn;
    public boolean syncedClockOut;

    /**
     * Written only inside constructStartToEndTimeString, so all four stay null when either time
     * cannot be parsed.
     */
    public String dateStartTime;
    public String dateEndTime;
    public String dateStartDate;
    public String dateEndDate;

    public String dateStartDayOfWeek;
    public String dateStartDayOfMonth;
    public String startToEndDateTime;

    public String startTime;  // Plain text time
    public String endTime;    // Plain text time
    public ClientObject client;

    public String productName;
    public String specialNotes;

    private Context context;

    public VisitObject(Context context, JSONObject jsonObject) {
        this.context = context;

        try {
            visitId = jsonObject.has("visitId") ?  jsonObject.getString("visitId") : "0";
            statusID = jsonObject.has("statusID") ? jsonObject.getString("statusID") : "0";
            statusLongName = jsonObject.has("statusLongName") ? jsonObject.getString("statusLongName") : "";
            statusShortName = jsonObject.has("statusShortName") ? jsonObject.getString("statusShortName") : "";
            clockInTime = jsonObject.has("clockInTime") ? jsonObject.getString("clockInTime") : "";
            clockOutTime = jsonObject.has("clockOutTime") ? jsonObject.getString("clockOutTime") : "";

            specialNotes = jsonObject.has("specialNotes") ? jsonObject.getString("specialNotes") : "";
            productName = jsonObject.has("productName") ? jsonObject.getString("productName") : "";


            startTime = jsonObject.has("startTime") ? jsonObject.getString("startTime") : "";
            endTime = jsonObject.has("endTime") ? jsonObject.getString("endTime") : "";
            // An empty or unparseable startTime makes getDateFromStringDate return null, so both
            // day fields become null instead of throwing.
            dateStartDayOfWeek = getDayOfWeekFromDate(getDateFromStringDate(startTime));
            dateStartDayOfMonth = getDayOfMonthFromDate(getDateFromStringDate(startTime));
            startToEndDateTime = constructStartToEndTimeString(startTime, endTime);

            // getJSONObject throws when "client" is absent or not an object. The catch below then
            // leaves client null, while the fields set above are kept because this lookup comes
            // last.
            JSONObject jsonClientObject = jsonObject.getJSONObject("client");
            client = new ClientObject(context, jsonClientObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Aide id and the clock-in and clock-out location and distance are copied only here; the JSON
     * constructor leaves them null.
     */
    public VisitObject(Context context, Visit visit) {
        this.context = context;
        syncedClockIn = visit.getSyncedClockIn();
        syncedClockOut = visit.getSyncedClockOut();
        visitId = visit.getVisitId();
        aideId = visit.getAideId();
        statusID = visit.getStatusId();
        statusShortName = visit.getStatusShortName();
        statusLongName = visit.getStatusLongName();
        clockInTime = visit.getClockInTime();
        clockOutTime = visit.getClockOutTime();
        clockInDistance = visit.getClockInDistance();
        clockOutDistance = visit.getClockOutDistance();
        clockInLocation = visit.getClockInLocation();
        clockOutLocation = visit.getClockOutLocation();
        startTime = visit.getStartTime();
        endTime = visit.getEndTime();
        specialNotes = visit.getSpecialNotes();
        productName = visit.getProductName();

        dateStartDayOfWeek = getDayOfWeekFromDate(getDateFromStringDate(startTime));
        dateStartDayOfMonth = getDayOfMonthFromDate(getDateFromStringDate(startTime));
        client = new ClientObject(context, visit.getClient());
        startToEndDateTime = constructStartToEndTimeString(startTime, endTime);

    }


    // This is useful when you just want the time
    public String getOnlyTimeStringFromDate(Date date) {
        // For example, 14:05 formats as "2:05 PM" in an English locale, with no leading zero on
        // the hour.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
        String timeString = simpleDateFormat.format(date);

        return timeString;
    }
    public String getOnlyDateStringFromDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
        String dateString = simpleDateFormat.format(date);
        return dateString;
    }

    // Both day helpers return null for a start time that could not be read.
    public String getDayOfWeekFromDate(Date date) {
        if (date == null) {
            return null;
        }
        // "E" gives the short weekday name in the device language, such as "Tue".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E", Locale.getDefault());
        String dayOfWeekString = simpleDateFormat.format(date);
        return dayOfWeekString;
    }

    public String getDayOfMonthFromDate(Date date) {
        if (date == null) {
            return null;
        }
        // "d" gives the day number without padding, so the seventh is "7", not "07".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d", Locale.getDefault());
        String dayOfMonthString = simpleDateFormat.format(date);
        return dayOfMonthString;
    }

    public String getPrettyDateFromStringDate(String stringDate) {
        Date date = getDateFromStringDate(stringDate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E MMM d yyyy 'at' hh:mm:ss a");
        String dateString = simpleDateFormat.format(date);
        return dateString;
    }


    // Parses the server's time string without any timezone conversion; returns null if it is null or can't be parsed
    public Date getDateFromStringDate(String stringDate) {
        if (stringDate == null) {
            return null;
        }
        // A null input returns early above. An empty or malformed string throws ParseException
        // inside parse, which is caught, so the method yields null in both cases.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Returns null as soon as either time fails to parse, before any of the four date and time
     * fields are touched.
     */
    public String constructStartToEndTimeString(String startTimeString, String endTimeString) {
        Date dateStart = getDateFromStringDate(startTimeString);
        if (dateStart == null) {
            return null;
        }
        Date dateEnd = getDateFromStringDate(endTimeString);
        if (dateEnd == null) {
            return null;
        }
        dateStartTime = getOnlyTimeStringFromDate(dateStart);
        dateEndTime = getOnlyTimeStringFromDate(dateEnd);

        dateStartDate = getOnlyDateStringFromDate(dateStart);
        dateEndDate = getOnlyDateStringFromDate(dateEnd);

        String startToEndTimeString = dateStartDate + " at " + dateStartTime;

        // When both times fall on the same day label, only the end time is appended, so 09:00 to
        // 11:30 gives "<date> at 9:00 AM - 11:30 AM". A visit from 22:00 to 02:00 the next day
        // instead repeats the end date before its time.
        if (dateEndDate.equals(dateStartDate))
        {
            startToEndTimeString += " - " + dateEndTime;
        } else {
            startToEndTimeString += " - " +  dateEndDate + " at " + dateEndTime;
        }

        return startToEndTimeString;
    }
}
