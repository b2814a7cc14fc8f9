/*
 * Drives swipe gestures on the pending property list rows. ItemTouchHelper calls this callback
 * while a row is selected, drawn and released. Each hook passes only the row holder's foreground
 * layout to the default UI helper, so only that layout moves with the gesture. When a swipe
 * completes, the direction and the holder's adapter position go to the listener given at
 * construction. Each hook catches any exception, such as from a holder of another class, and logs
 * it instead of throwing.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties;

import android.graphics.Canvas;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PendingPropertyItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    private static final String TAG = "PendingProperty";

    /**
     * Receives completed swipes; it is never checked for null, so a null listener only shows up as
     * a caught, logged exception in onSwiped.
     */
    private RecyclerItemTouchHelperListener listener;

    public PendingPropertyItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    /**
     * Accepts every drag target without moving any item in the adapter.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes null when a gesture ends, so only a real selection is forwarded
        // to the helper.
        if (viewHolder != null) {
            try {
                final LinearLayout foregroundView = ((PendingPropAdapter.ViewHolder) viewHolder).PendingPropviewForeground;
                getDefaultUIUtil().onSelected(foregroundView);
            } catch (Exception e) {
                Log.i(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        try {
            final LinearLayout PendingPropviewForeground = ((PendingPropAdapter.ViewHolder) viewHolder).PendingPropviewForeground;
            getDefaultUIUtil().onDrawOver(c, recyclerView, PendingPropviewForeground, dX, dY, actionState, isCurrentlyActive);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        try {
            final LinearLayout foregroundView = ((PendingPropAdapter.ViewHolder) viewHolder).PendingPropviewForeground;
            // Hands the foreground back to the default helper to undo the offset applied during
            // drawing, so a reused holder does not keep it.
            getDefaultUIUtil().clearView(foregroundView);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        try {
            final LinearLayout foregroundView = ((PendingPropAdapter.ViewHolder) viewHolder).PendingPropviewForeground;
            // dX is the gesture's horizontal offset. For example, -120 while a row is dragged 120
            // pixels left moves only the foreground by that amount, and the rest of the row stays
            // in place.
            getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Defers to the base class for converting relative directions to absolute ones.
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        try {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the holder's
            // position is not known, so the listener has to handle -1.
            listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    /**
     * Implemented by whoever owns the list; onSwiped receives the holder, the swipe direction flag
     * and the adapter position.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
