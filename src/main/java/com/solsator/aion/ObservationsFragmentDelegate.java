/*
 * Callback for when the observations sheet for a visit is dismissed.
 */
package com.solsator.aion;

import com.solsator.aion.datamodel.Visit;

public interface  ObservationsFragmentDelegate {
    public void didDismissObservationsForVisit(Visit visit);
}
