/*
 * Callback contract for the result and the dismissal of the missed-visit sheet.
 */
package com.solsator.aion;

import com.solsator.aion.datamodel.Visit;

public interface MissedVisitFragmentDelegate {
    public void didCompleteMissedVisit(Visit visit);
    void didDismissMissedVisitForVisit(Visit visit);
}
