/*
 * An ItemTouchHelper callback that allows rows to be dragged only up and down, and passes each
 * step of a drag to the adapter through onItemMove. Long-press drag and swipe are both off, so a
 * drag starts only when code calls startDrag; a subclass can turn long press back on.
 */
package com.zendenix.sudo.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.zendenix.sudo.myInterfaces.ItemTouchHelperAdapter;

/**
 * Drag up and down to reorder, no swipe. Drags are started by the caller through
 * ItemTouchHelper.startDrag (the row's handle), not by long press.
 */
public class EditItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public EditItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Called each time the dragged row passes another row, with both rows' current adapter
        // positions. For example, dragging row 2 over row 1 calls onItemMove(2, 1). Returning true
        // tells ItemTouchHelper that the adapter has moved the row.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Left empty: the swipe flags are 0, so no swipe can reach this method.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
