/*
 * Visit storage operations, with lookups either by the int id or by the String visitId, run
 * through the async tasks.
 */
package com.solsator.aion.datamodel;

import java.util.List;

public interface VisitDao {
    List<Visit> getAllVisits();

    void insertVisit(Visit visit);

    void deleteVisit(Visit visit);

    void updateVisit(Visit visit);

    Visit getVisitByVisitId(String visitId);

    Visit getVisitById(int id);

    void deleteVisitByVisitId(String visitId);
}
