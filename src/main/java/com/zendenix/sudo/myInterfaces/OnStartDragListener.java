/*
 * Callback asking to start dragging the given RecyclerView view holder.
 */
package com.zendenix.sudo.myInterfaces;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
