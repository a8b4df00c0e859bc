/*
 * Single callback that receives the Visit whose task list was dismissed.
 */
package com.solsator.aion;

import com.solsator.aion.datamodel.Visit;

public interface TasksFragmentDelegate
{
    void didDismissTasksForVisit(Visit aVisit);
}
