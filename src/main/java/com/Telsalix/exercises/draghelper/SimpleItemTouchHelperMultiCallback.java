/*
 * Turns ItemTouchHelper gestures into calls on an ItemTouchHelperAdapter. Vertical drags become
 * onItemMove calls with adapter positions, and they are allowed only while
 * ActivityMultiWorkoutList.isShuffle is set.
 */
package com.Telsalix.exercises.draghelper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.ActivityMultiWorkoutList;

public class SimpleItemTouchHelperMultiCallback extends ItemTouchHelper.Callback {


    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperMultiCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // When isShuffle is false the drag flags are zero, so no row can be dragged even though
        // long-press drag is enabled.
        int dragFlags = ActivityMultiWorkoutList.isShuffle ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        // Zero swipe flags give every row no swipe direction.
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean onMove(final RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move was applied.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

}
