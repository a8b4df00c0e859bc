/*
 * Callback that reports a click on the list item at a given position.
 */
package com.solsator.aion;

public interface OnItemClickListener {
    void onItemClick(int position);
}
