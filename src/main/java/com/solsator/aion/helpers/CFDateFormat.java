package com.solsator.aion.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the server's time strings, which carry no zone and are read as local time.
 */
public class CFDateFormat {

    // Parses the server's time string without any timezone conversion; returns null if it can't be parsed
    public Date getDateFromStringDate(String stringDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public String getPrettyDateFromStringDate(String stringDate) {
        Date date = getDateFromStringDate(stringDate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E MMM d yyyy 'at' hh:mm:ss a");
        return simpleDateFormat.format(date);
    }

    /**
     * The local time as the CP API takes timeIn and timeOut: "yyyy-MM-dd HH:mm:ss".
     */
    public String getEndpointFriendlyDateFromStringDate(String stringDate) {
        Date date = getDateFromStringDate(stringDate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    public String getDayOfMonthFromDate(Date date) {
        return date == null ? null : new SimpleDateFormat("d", Locale.getDefault()).format(date);
    }

    public String getDayOfWeekFromDate(Date date) {
        return date == null ? null : new SimpleDateFormat("E", Locale.getDefault()).format(date);
    }

    /**
     * "<MMM d> at 9:00 AM - 11:30 AM", with the end date repeated when the visit ends on another
     * day; null unless both strings parse.
     */
    public String constructStartToEndTimeString(String startTimeString, String endTimeString) {
        Date dateStart = getDateFromStringDate(startTimeString);
        Date dateEnd = getDateFromStringDate(endTimeString);
        if (dateStart == null || dateEnd == null) {
            return null;
        }
        SimpleDateFormat time = new SimpleDateFormat("h:mm a", Locale.getDefault());
        SimpleDateFormat day = new SimpleDateFormat("MMM d", Locale.getDefault());
        String startToEndTimeString = day.format(dateStart) + " at " + time.format(dateStart) + " - ";
        if (!day.format(dateEnd).equals(day.format(dateStart))) {
            startToEndTimeString += day.format(dateEnd) + " at ";
        }
        return startToEndTimeString + time.format(dateEnd);
    }
}
