/*
 * Callback contract through which a database model reports fetched, sorted, added and stored
 * visits back to its caller.
 */
package com.solsator.aion;

import com.solsator.aion.datamodel.Visit;

import java.util.List;

public interface DatabaseModelDelegate {
    public void didFetchVisit(Visit visit);
    public void didFetchVisitsFromLocalOrderedByDate(List<Visit> visitList);
    public void addedVisitToRoomDatabase(Visit visit);
    public void didFinishStoringVisitsInRoomDatabase(List<Visit> newVisits, List<Visit> ignoredVisits);
}
