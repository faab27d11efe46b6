/*
 * Callback a list row uses to ask for a drag to begin on it.
 */
package com.Telsalix.exercises.draghelper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
