/*
 * Adapts RecyclerView swipe and drag gestures for kolagaram rows so that only each row's
 * foreground layout moves, and passes each finished swipe to a listener. Each drawing and
 * selection hook casts the holder to KolagaramAdapter.ViewHolder and hands its viewForeground to
 * the default ItemTouchUIUtil, so whatever lies behind that layout in the row stays put. Every
 * hook wraps its work in try/catch and sends the exception message to Log.i under the Kolagaram
 * tag.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.kolagaram;

import android.graphics.Canvas;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class KolagaramItemTouchHelper extends ItemTouchHelper.SimpleCallback {
  
  private static final String TAG = "Kolagaram";
    /**
     * Receives every completed swipe; it is only assigned in the constructor.
     */
    private RecyclerItemTouchHelperListener listener;
  
    /**
     * SimpleCallback returns dragDirs and swipeDirs as the movement flags for every row, so
     * passing 0 for either turns that gesture off.
     */
    public KolagaramItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
      super(dragDirs, swipeDirs);
      this.listener = listener;
    }
    
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      // ItemTouchHelper calls this with a null holder when a gesture ends, so the check limits the
      // selected look to real selections.
      if (viewHolder != null) {
            try {
              // The cast ties this callback to KolagaramAdapter rows; a holder of another type
              // throws ClassCastException, which the catch logs.
              final LinearLayout foregroundView = ((KolagaramAdapter.ViewHolder) viewHolder).viewForeground;
              getDefaultUIUtil().onSelected(foregroundView);
            } catch (Exception e) {
              Log.i(TAG, e.getMessage());
            }
        }
    }
  
    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      try {
        final LinearLayout foregroundView = ((KolagaramAdapter.ViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
      } catch (Exception e) {
        Log.i(TAG, e.getMessage());
      }
    }
  
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        try {
          // Resets the foreground's translation once the swipe or drag is over, so a reused holder
          // does not stay shifted.
          final LinearLayout foregroundView = ((KolagaramAdapter.ViewHolder) viewHolder).viewForeground;
          getDefaultUIUtil().clearView(foregroundView);
        } catch (Exception e) {
          Log.i(TAG, e.getMessage());
      }
    }
  
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      try {
        // Passing only the foreground to onDraw means dX and dY move that layout, not the whole
        // itemView.
        final LinearLayout foregroundView = ((KolagaramAdapter.ViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
      } catch (Exception e) {
        Log.i(TAG, e.getMessage());
      }
    }
  
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
      // Accepts every drag target, but nothing here or in the listener changes adapter data, so
      // dragging moves no items.
      return true;
    }
  
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      try {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the adapter has changed since
        // the last layout, so the listener must check the position before using it.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
      } catch (Exception ex) {
        Log.i(TAG, ex.getMessage());
      }
    }
  
    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
      return super.convertToAbsoluteDirection(flags, layoutDirection);
    }
  
    /**
     * Implemented by the screen that owns the list; it receives the swiped holder, the direction
     * flag and the adapter position at swipe time.
     */
    public interface RecyclerItemTouchHelperListener {
      void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
