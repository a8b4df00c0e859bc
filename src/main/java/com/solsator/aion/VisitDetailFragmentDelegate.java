/*
 * Callbacks a VisitDetailFragment uses to report visits it clocked in, clocked out or marked as
 * missed.
 */
package com.solsator.aion;

import com.solsator.aion.datamodel.Visit;

public interface VisitDetailFragmentDelegate {
    public void didCompleteClockInForVisit(Visit visit);
    public void didCompleteClockOutForVisit(Visit visit);
    public void didCompleteMissedVisit(Visit visit);
}
