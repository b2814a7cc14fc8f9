/*
 * Handles RecyclerView drag and swipe gestures on vacant-land rows, but moves only each row's
 * foreground layout, the viewForeground of VacantLandAdapter.ViewHolder. Completed swipes are
 * reported to a listener together with the row's adapter position. The drag and swipe direction
 * flags passed to the constructor decide which gestures ItemTouchHelper starts. Each callback
 * catches its own exceptions and logs the message, so a failure, such as a holder of another type,
 * goes no further than that callback.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.vacantland;

import android.graphics.Canvas;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class VacantLandItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    /**
     * Receives every completed swipe; assigned once in the constructor.
     */
    private RecyclerItemTouchHelperListener listener;
    private static final String TAG = "VacantLandTouchHelper";

    public VacantLandItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Reports every move as accepted without reordering anything.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        try {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no longer
            // bound to the adapter, and the listener receives that value unchanged.
            listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    /**
     * Gets the swiped holder, the ItemTouchHelper direction flag such as LEFT or RIGHT, and the
     * adapter position.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder vh, int direction, int position);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        try {
            LinearLayout foregroundView = ((VacantLandAdapter.ViewHolder) viewHolder).viewForeground;
            // Resets the foreground's translation when a gesture ends or is cancelled, so a
            // recycled row is not left shifted.
            getDefaultUIUtil().clearView(foregroundView);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when no row is selected, for example once a gesture returns to idle,
        // so there is no view to mark.
        if (viewHolder != null) {
            try {
                LinearLayout foregroundView = ((VacantLandAdapter.ViewHolder) viewHolder).viewForeground;
                getDefaultUIUtil().onSelected(foregroundView);
            } catch (Exception e) {
                Log.i(TAG, e.getMessage());
            }
        }
    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        try {
            LinearLayout foregroundView = ((VacantLandAdapter.ViewHolder) viewHolder).viewForeground;
            // Only the foreground is translated by dX; the rest of the row stays put and shows
            // through. For example, after a 120-pixel left swipe the foreground sits at -120 while
            // the background layout has not moved.
            getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        try {
            LinearLayout foregroundView = ((VacantLandAdapter.ViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Delegates unchanged: relative START and END flags are resolved to LEFT or RIGHT using
        // the layout direction.
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

}
