/*
 * RecyclerView adapter that lists family records. When the list is null or empty, it shows a
 * single empty-state row with a retry button. Each row shows ration card type, head name, crop and
 * water type. Touching a row stores that family's id in FamilySharedPreference under
 * FAMILY_ID_FOR_DELETE. Tapping a row goes to the listener set by setClickListener, and the delete
 * image passes the row position to the OnDeleteClickListener. Both list fields point to the same
 * list object given to the constructor, so addItems and removeItem change the caller's list and
 * also what getItem returns.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.family;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.databinding.EmptyFamilyViewBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.FamilyListItemBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.family.FamilyModel;
import com.beltelin.panchayatseva.survey.sambala.commons.adapter.BaseViewHolder;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.RationCardType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.DrinkingWaterType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.PrimaryCorpType;
import com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference;

import java.util.List;

public class FamilyAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final String TAG = "FamilyAdapter";

    // Vars
    private List<FamilyModel> familyListFiltered;
    /**
     * Holds the same reference as familyListFiltered; only getItem reads from it.
     */
    private List<FamilyModel> familyList;
    private Callback mCallback;
    private View.OnClickListener mClickListener;
    /**
     * The view type is decided for the whole list at once, not per position.
     */
    public static final int VIEW_TYPE_NORMAL = 1;
    public static final int VIEW_TYPE_EMPTY = 0;
    /**
     * Set in onCreateViewHolder each time a normal row is created; the touch listener writes
     * through it.
     */
    FamilySharedPreference familyPref;
    private OnDeleteClickListener mDeleteClickListener;

    public void setDeleteClickListener(OnDeleteClickListener listener) {
        mDeleteClickListener = listener;
    }

    public FamilyAdapter(List<FamilyModel> eligibilityList) throws ActivityException {
        try {
            this.familyListFiltered = eligibilityList;
            this.familyList = eligibilityList;
        } catch (Exception exception) {
            throw new ActivityException(exception);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                final FamilyListItemBinding binding = FamilyListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // Create the ViewHolder
                ViewHolder viewHolder = new ViewHolder(binding);
                familyPref = FamilySharedPreference.getInstance();
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's view is passed to the listener, not its position, and the
                        // listener must be set before any row is tapped.
                        mClickListener.onClick(view);
                    }
                });
                // Returning false leaves the touch unconsumed, so click and swipe handling still
                // run. The id is stored on every touch event, so the preference holds the family
                // touched most recently.
                viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        // NO_POSITION means the row has no current adapter position, for example
                        // while it is being removed; in that case nothing is stored.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            FamilyModel selectedFamily = familyListFiltered.get(adapterPosition);
                            String familyId = selectedFamily.getId();
                            familyPref.put(FamilySharedPreference.Key.FAMILY_ID_FOR_DELETE, familyId);
                        }
                        return false;
                    }
                });
                // The position is read when the click happens rather than at bind time, so it
                // stays correct after earlier rows have been removed.
                viewHolder.binding.deleteImage.setOnClickListener(v -> {
                    // Handle delete click
                    if (mDeleteClickListener != null) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            mDeleteClickListener.onDeleteClick(adapterPosition);
                        }
                    }
                });
                return viewHolder;
            case VIEW_TYPE_EMPTY:
            default:
                final EmptyFamilyViewBinding emptyViewBinding =
                        EmptyFamilyViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new EmptyViewHolder(emptyViewBinding);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: with three families, all three rows are normal; with
        // none, the one row reported by getItemCount is the empty view.
        if (familyListFiltered != null && familyListFiltered.size() > 0) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_EMPTY;
        }
    }

    @Override
    public int getItemCount() {
        if (familyListFiltered != null && familyListFiltered.size() > 0) {
            return familyListFiltered.size();
        } else {
            // One row is reported when there is no data so the empty view and its retry button are
            // drawn.
            return 1;
        }
    }

    public void addItems(List<FamilyModel> sportList) {
        // Appends to the list given to the constructor and redraws everything, since going from
        // empty to filled replaces the single empty row.
        familyListFiltered.addAll(sportList);
        notifyDataSetChanged();
    }

    public void setClickListener(View.OnClickListener callback) {
        mClickListener = callback;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    /**
     * The position must be a valid index into the current list. Only that row is animated out
     * rather than the whole list redrawn, unless the list becomes empty and the empty row shows.
     */
    public void removeItem(int position) {
        // Remove the item at the given position from the list
        familyListFiltered.remove(position);

        // Notify the adapter that the item has been removed
        if (familyListFiltered.isEmpty()) {
            // Removing the last family keeps getItemCount at 1 but changes the view type to empty.
            // notifyItemRemoved would imply 0 rows, so a full refresh is used instead.
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    public FamilyModel getItem(int position) {
        // familyList is the same object as familyListFiltered, so position indexes match the rows
        // on screen.
        return familyList.get(position);
    }

    public interface Callback {
        void onEmptyViewRetryClick();
    }

    public class ViewHolder extends BaseViewHolder {

        private FamilyListItemBinding binding;
        /** The row's front layer, which FamilyItemTouchHelper moves on a swipe. */
        public LinearLayout viewForeground;

        public ViewHolder(FamilyListItemBinding listItemBinding) {
            super(listItemBinding.getRoot());

            this.binding = listItemBinding;
            this.viewForeground = listItemBinding.viewForeground;
        }

        @Override
        protected void clear() {

            // Empties the four text fields that onBind fills.
            binding.rationCardType.setText("");
            binding.familyHeadName.setText("");
            binding.familyPrimaryCrop.setText("");
            binding.familyWaterType.setText("");
        }

        @Override
        public void onBind(final int position) {
            super.onBind(position);

            try {
                // A field that is null is skipped, so its text view keeps whatever text it already
                // held.
                FamilyModel world = familyListFiltered.get(position);
                if (world.getRationCardType() != null) {
                    binding.rationCardType.setText(RationCardType.getStringByEnum(world.getRationCardType()));
                }
                if (world.getFamilyHeadName() != null) {
                    binding.familyHeadName.setText(world.getFamilyHeadName());
                }
                if (world.getPrimaryCrop() != null) {
                    binding.familyPrimaryCrop.setText(PrimaryCorpType.getStringByEnum(world.getPrimaryCrop()));
                }
                if (world.getDrinkingWater() != null) {
                    binding.familyWaterType.setText(DrinkingWaterType.getStringByEnum(world.getDrinkingWater()));
                }

                // The flag is read again on every bind; in house-view mode the remove control is
                // hidden.
                if (HouseSharedPreference.getInstance().getBoolean(HouseSharedPreference.Key.IS_VIEW_HOUSE_PROPERTY, false)) {
                    binding.removeView.setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                // Any failure is logged and the row is left partly filled instead of breaking the
                // whole list.
                Log.i(TAG, exception.getMessage());
            }
        }
    }

    public class EmptyViewHolder extends BaseViewHolder {

        private EmptyFamilyViewBinding binding;

        EmptyViewHolder(EmptyFamilyViewBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // Retry taps are forwarded to the Callback set through setCallback.
            this.binding.buttonRetry.setOnClickListener(view -> FamilyAdapter.this.mCallback.onEmptyViewRetryClick());
        }

        @Override
        protected void clear() {

        }
    }
}
