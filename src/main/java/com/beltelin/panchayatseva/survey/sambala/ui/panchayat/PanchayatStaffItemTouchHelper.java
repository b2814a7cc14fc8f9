/*
 * Drives swipe gestures on the panchayat staff list for a RecyclerView ItemTouchHelper. The
 * callbacks for selection, drawing and clearing move only the foreground layout of each
 * PanchayatStaffAdapter.ViewHolder, through the default UI util. A finished swipe is passed to a
 * listener with the holder's adapter position. Each callback catches any exception and logs it
 * instead of throwing.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import android.graphics.Canvas;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PanchayatStaffItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private static final String TAG = "Panchayat Staff";
    /**
     * Receives each completed swipe; it is set once in the constructor.
     */
    private PanchayatStaffItemTouchHelper.RecyclerItemTouchHelperListener listener;

    /**
     * The direction flags go straight to SimpleCallback, which uses them to decide which drags and
     * swipes are allowed.
     */
    public PanchayatStaffItemTouchHelper(int dragDirs, int swipeDirs, PanchayatStaffItemTouchHelper.RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Every move is accepted, yet no item is reordered here.
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when the selection ends, so nothing is done in that
        // case.
        if (viewHolder != null) {
            try {
                // Only the foreground layout is handed to the UI util, so it slides while whatever
                // sits behind it in the row stays put. A holder of another type causes a cast
                // exception that is caught and logged.
                LinearLayout foregroundView = ((PanchayatStaffAdapter.ViewHolder) viewHolder).viewForeground;
                getDefaultUIUtil().onSelected(foregroundView);
            } catch (Exception e) {
                Log.i(TAG, e.getMessage());
            }
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int viewDirection) {
        // Delegates unchanged, keeping the superclass's handling of relative directions.
        return super.convertToAbsoluteDirection(flags, viewDirection);
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        try {
            // Draws the foreground on top of the other children, using the same offsets as
            // onChildDraw.
            LinearLayout foregroundView = ((PanchayatStaffAdapter.ViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }


    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        try {
            LinearLayout foregroundView = ((PanchayatStaffAdapter.ViewHolder) viewHolder).viewForeground;
            // Resets the foreground's translation when the gesture ends, so a reused row does not
            // keep a swiped offset.
            getDefaultUIUtil().clearView(foregroundView);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        try {
            LinearLayout foregroundView = ((PanchayatStaffAdapter.ViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        try {
            // The adapter position is read at swipe time and passed on, so the listener knows
            // which row to act on.
            listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

    }


    /**
     * Implemented by whoever owns the list, to react to a swipe with the holder, the direction and
     * the position.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
