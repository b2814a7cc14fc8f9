/*
 * Swipes rows of a list by moving only each holder's foreground layout, and reports completed
 * swipes to a listener. The select, draw and clear callbacks each cast the holder to
 * HouseAdapter.ViewHolder and pass its viewForeground to the default ItemTouchUIUtil. Any
 * exception there, such as a failed cast, is logged under "House" instead of thrown.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.graphics.Canvas;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class HouseItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    private final static String TAG = "House";
    private RecyclerItemTouchHelperListener listener;

    /**
     * dragDirs and swipeDirs are ItemTouchHelper direction flags, such as LEFT or RIGHT combined
     * with |; 0 disables that gesture.
     */
    public HouseItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes null when the gesture goes back to idle, so there is no view to
        // select.
        if (viewHolder != null) {
            try{
                LinearLayout foregroundView = ((HouseAdapter.ViewHolder) viewHolder).viewForeground;
                getDefaultUIUtil().onSelected(foregroundView);
            }catch(Exception e){
                Log.i("House", e.getMessage());
            }

        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        try{
            LinearLayout foregroundView = ((HouseAdapter.ViewHolder) viewHolder).viewForeground;
            // The util moves only the foreground view by dX and dY, so the rest of the row stays
            // still while the swipe is drawn.
            getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY,
                    actionState, isCurrentlyActive);
        }catch(Exception e){
            Log.i("House", e.getMessage());
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        try{
            LinearLayout foregroundView = ((HouseAdapter.ViewHolder) viewHolder).viewForeground;
            // Resets the foreground's offset after the gesture, so a recycled holder is not shown
            // shifted.
            getDefaultUIUtil().clearView(foregroundView);
        }catch(Exception e){
            Log.i("House",e.getMessage());
        }

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        try{
            LinearLayout foregroundView = ((HouseAdapter.ViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY,
                    actionState, isCurrentlyActive);
        }catch(Exception e){
            Log.i("House",e.getMessage());
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Accepts every drag target without reordering any data.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        try {
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) if the item left the adapter
            // before the swipe ended; the listener gets that value unchanged.
            listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
        }catch (Exception e){
            Log.i("House",e.getMessage());
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }
}
