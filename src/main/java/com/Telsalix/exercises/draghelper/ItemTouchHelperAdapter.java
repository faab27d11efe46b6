/*
 * Receives item moves and removals, by adapter position, from touch gestures.
 */
package com.Telsalix.exercises.draghelper;

public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);
    void onItemMove(int fromPosition, int toPosition);

}
