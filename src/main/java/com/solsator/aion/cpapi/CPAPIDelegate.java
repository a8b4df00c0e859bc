package com.solsator.aion.cpapi;

import com.solsator.aion.datamodel.Visit;

import org.json.JSONArray;

/**
 * CPAPI Delegate Interface to handle replies from the API
 */
public interface CPAPIDelegate {

    /**
     * Interface defining delegate methods for CPAPI requests
     */
    void didAuthenticate(Auth auth);                                // Called when authentication succeeds
    void didPushVisit(Visit visit);                                 // Called when a single visit is pushed
    /**
     * Also receives fetch, push and device-token failures routed through handleVolleyError.
     */
    void didFailAuthentication(String errorMessage);                // Called when a request fails
    void didFetchVisits(JSONArray visitsArray);                     // Called when a list of visits successfully arrives
    void didFailToFetchVisits(String errorMessage);                 // Called when a list of visits fails to arrive
    /**
     * Only after a successful push of a visit whose end time is in the past and at most 14 whole
     * days ago.
     */
    void didFindExpiredVisitWithId(String visitId);                 // Called when a pushed visit should be removed from local storage
    void didPushCompletedVisitWithId(String cpVisitId);            // Called when a complete visit (with clockin and clockout) is pushed to the API
}
