/*
 * Swipe-and-drag callback for a RecyclerView of AuctionAdapter rows that moves only each row's
 * foreground layout and passes finished swipes on to a listener together with the adapter
 * position. Every drawing and selection hook casts the holder to AuctionAdapter.ViewHolder and
 * hands its viewForeground to the default UI util, so views behind the foreground stay in place
 * while it slides. Any exception in these hooks, such as a holder of another type, is caught and
 * logged instead of being thrown.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.auction;

import android.graphics.Canvas;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class AuctionItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    private static final String TAG = "Auction";
    /**
     * Receives every completed swipe; it is called only from onSwiped.
     */
    private RecyclerItemTouchHelperListener listener;

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    /**
     * dragDirs and swipeDirs are ItemTouchHelper direction flags, for example 0 and
     * ItemTouchHelper.LEFT to allow a left swipe and no dragging.
     */
    public AuctionItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when no row is selected, so there is no foreground view to select.
        if (viewHolder == null)
            return;
            try {
                final LinearLayout foregroundView = ((AuctionAdapter.ViewHolder) viewHolder).viewForeground;
                getDefaultUIUtil().onSelected(foregroundView);
            } catch (Exception e) {
                Log.i(TAG, e.getMessage());
            }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        try {
            final LinearLayout foregroundView = ((AuctionAdapter.ViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        try {
            final LinearLayout foregroundView = ((AuctionAdapter.ViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().clearView(foregroundView);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        try {
            final LinearLayout foregroundView = ((AuctionAdapter.ViewHolder) viewHolder).viewForeground;
            // Passing viewForeground instead of the whole item view is what slides only the
            // foreground by dX while the rest of the row stays drawn below it.
            getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY,
                    actionState, isCurrentlyActive);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        try {
            // The position is read at swipe time; RecyclerView returns NO_POSITION (-1) if the
            // holder is no longer bound to an item, so the listener should check it.
            listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }
}
