/*
 * Handles RecyclerView swipe and drag for trade license list rows. Through ItemTouchHelper's
 * default UI util it moves and draws only each row's foreground LinearLayout, not the whole item
 * view. Every callback casts the holder to TradeLicenseAdapter.ViewHolder and logs any exception
 * instead of passing it on. A finished swipe goes to the listener given at construction, with the
 * row's adapter position.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.tradelicense;

import android.graphics.Canvas;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class TradeLicenseItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private static final String TAG = "TradeLicense";
    /**
     * Receives swipe results. If it is null, the call in onSwiped throws and is only logged.
     */
    private RecyclerItemTouchHelperListener listener;

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    /**
     * dragDirs and swipeDirs are ItemTouchHelper direction flags passed straight to
     * SimpleCallback, and they decide which gestures can start.
     */
    public TradeLicenseItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Accepts every move target; this method changes no adapter data.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionstate) {
        // The holder is null when a gesture ends and nothing is selected, so only a real selection
        // reaches the default UI util.
        if (viewHolder != null) {
            try {
                final LinearLayout foregroundView = ((TradeLicenseAdapter.ViewHolder) viewHolder).viewForeground;
                getDefaultUIUtil().onSelected(foregroundView);
            } catch (Exception e) {
                Log.i(TAG, e.getMessage());
            }
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Delegates unchanged to SimpleCallback, which maps start and end flags to left and right
        // using the layout direction.
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        try {
            // Drawing only the foreground child with the gesture's dX and dY moves it alone. A
            // holder of another type throws ClassCastException, which is logged, and that frame
            // draws nothing here.
            final LinearLayout foregroundView = ((TradeLicenseAdapter.ViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().onDrawOver(canvas, recyclerView, foregroundView, dX, dY,
                    actionState, isCurrentlyActive);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        try {
            final LinearLayout foregroundView = ((TradeLicenseAdapter.ViewHolder) viewHolder).viewForeground;
            // Resets the foreground child once the gesture ends, so a cancelled swipe puts the row
            // back in place.
            getDefaultUIUtil().clearView(foregroundView);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        try {
            final LinearLayout foregroundView = ((TradeLicenseAdapter.ViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().onDraw(canvas, recyclerView, foregroundView, dX, dY,
                    actionState, isCurrentlyActive);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        try {
            // getAdapterPosition can return RecyclerView.NO_POSITION, which is -1, if the row is
            // no longer in the adapter, and the listener receives that value unchanged.
            listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }
}
