/*
 * Shows panchayat staff records in a RecyclerView, with a search filter, an empty-state row and a
 * per-row upload status. The adapter keeps the full list given to its constructor and a filtered
 * list that starts out as the same list object. getFilter swaps the filtered list for records
 * matching on name, designation, mobile or Aadhaar number, and every count, view type and bind
 * reads that filtered list. When the filtered list is null or empty, a single empty-layout row is
 * shown, and its retry button calls the Callback. Row taps are reported to OnClickListener as an
 * index into the full list, while delete taps and getItem use filtered indexes, so the two kinds
 * of index differ while a filter is active.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.aadhaar_ocr.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.PanchayatStaffEmptyViewBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.PanchayatStaffListItemBinding;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.PanchayatStaffModel;
import com.beltelin.panchayatseva.survey.sambala.commons.adapter.BaseViewHolder;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.StaffDesignation;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PanchayatStaffAdapter extends RecyclerView.Adapter<BaseViewHolder> implements Filterable {

    private static final String TAG = "SportAdapter";
    /**
     * getItemViewType picks one of these two types for the whole list at once, never per position.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_NORMAL = 1;
    /**
     * Full list that the filter searches. The adapter changes it only through addItems or
     * removeItem, and only while the filtered list is still this same object.
     */
    private final List<PanchayatStaffModel> PanchayatStaffList;
    /**
     * List that is actually displayed. It stays the same reference as the full list until a filter
     * result with a non-empty query is published.
     */
    private List<PanchayatStaffModel> panchayatStaffListFiltered;
    private Callback mCallback;
    private OnClickListener mClickListener;
    /**
     * The row-click and delete listeners are optional; each is checked for null before it is
     * called.
     */
    private OnDeleteClickListener mDeleteClickListener;

    public void setDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        this.mDeleteClickListener = deleteClickListener;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Both fields take the caller's list reference itself, so later changes the caller makes to
     * that list show up here after a notify call.
     */
    public PanchayatStaffAdapter(List<PanchayatStaffModel> PanchayatStaffList) throws ActivityException {

        try {
            panchayatStaffListFiltered = PanchayatStaffList;
            this.PanchayatStaffList = PanchayatStaffList;
        } catch (Exception ex) {
            throw new ActivityException(ex);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Each holder binds itself from the position, and both holder kinds come through here.
        holder.onBind(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A normal item row is created only when the filtered list has records, because
        // getItemViewType returns this type only then.
        if (viewType == VIEW_TYPE_NORMAL) {
            PanchayatStaffListItemBinding binding = PanchayatStaffListItemBinding
                    .inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false
                    );
            final ViewHolder holder = new ViewHolder(binding.getRoot());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {

                        // getAdapterPosition gives NO_POSITION while the row is being removed or
                        // the layout is pending, so the tap is ignored in that case.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }

                        // Map the position in the filtered list to the position in the full list
                        String id = panchayatStaffListFiltered.get(position).getId();
                        // If no record in the full list has this id, the filtered position is
                        // reported unchanged.
                        int originalPosition = position;

                        // This is a linear scan that stops at the first record with an equal id.
                        // For example, filtered row 0 whose id sits at full index 4 is reported as
                        // 4.
                        for(int i = 0; i < PanchayatStaffList.size(); i++)
                        {
                            if(id.equals(PanchayatStaffList.get(i).getId()))
                            {
                                originalPosition = i;
                                break;
                            }
                        }
                        if (originalPosition != -1) {
                            mClickListener.onClick(originalPosition);
                        }
                    }
                }
            });

            // Delete taps report the filtered position, which is the same index that getItem and
            // removeItem expect.
            holder.binding.deleteImage.setOnClickListener(view -> {
                if (mDeleteClickListener != null) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {

                        mDeleteClickListener.onDeleteClick(position);
                    }
                }
            });

            return holder;
        } else {
            // Any view type other than VIEW_TYPE_NORMAL inflates the empty-state layout.
            PanchayatStaffEmptyViewBinding binding = PanchayatStaffEmptyViewBinding
                    .inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false
                    );
            return new EmptyViewHolder(binding.getRoot());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends only on whether the filtered list has records, so every position in a
        // non-empty list gets the normal row type.
        if (panchayatStaffListFiltered != null && !panchayatStaffListFiltered.isEmpty()) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_EMPTY;
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list still counts as one row, so the empty view can appear. With zero
        // matches the count is 1, not 0.
        if (panchayatStaffListFiltered != null && !panchayatStaffListFiltered.isEmpty()) {
            return panchayatStaffListFiltered.size();
        } else {
            return 1;
        }
    }

    /**
     * Appends to the filtered list. While no query has been applied, that is the full list too, so
     * the new items also become searchable. After a query, they join only the displayed results.
     */
    public void addItems(List<PanchayatStaffModel> sportList) {
        panchayatStaffListFiltered.addAll(sportList);
        notifyDataSetChanged();
    }

    /**
     * The index is into the filtered list, matching the positions that delete taps report.
     */
    public void removeItem(int index) {

        panchayatStaffListFiltered.remove(index);
        // Removing the last record leaves getItemCount at 1 with a different view type, so a full
        // refresh is needed for the empty row to replace the item row.
        if (panchayatStaffListFiltered.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(index);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = constraint.toString();
                List<PanchayatStaffModel> resultList;
                if (filterString.isEmpty()) {
                    // An empty query returns the full list object itself, not a copy, which
                    // restores the shared reference that addItems and removeItem rely on.
                    resultList = PanchayatStaffList;
                } else {
                    List<PanchayatStaffModel> filteredList = new ArrayList<>();
                    for (PanchayatStaffModel panchayatStaffModel : PanchayatStaffList) {
                        // Name, designation and mobile are compared case-insensitively using
                        // Locale.ROOT; Aadhaar is compared as typed. For example, "ram" matches
                        // "Ramesh", and "CLERK" matches "clerk".
                        boolean name = panchayatStaffModel.getName() != null && panchayatStaffModel
                                .getName()
                                .toLowerCase(Locale.ROOT).contains(filterString.toLowerCase(Locale.ROOT));
                        boolean designation = panchayatStaffModel.getDesignation() != null && panchayatStaffModel.getDesignation().toLowerCase(Locale.ROOT).contains(filterString.toLowerCase(Locale.ROOT));
                        boolean mobileNumber = panchayatStaffModel.getMobile() != null && panchayatStaffModel.getMobile().toLowerCase(Locale.ROOT).contains(filterString.toLowerCase(Locale.ROOT));
                        boolean aadhaar = panchayatStaffModel.getAadhaarNumber() != null && panchayatStaffModel.getAadhaarNumber().contains(filterString);
                        // A record matching on more than one field is still added only once, and
                        // results keep the full list's order.
                        if (name || aadhaar || mobileNumber || designation) {
                            filteredList.add(panchayatStaffModel);
                        }
                    }
                    resultList = filteredList;

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The displayed list now points at the new result, and a full refresh redraws
                // every row, including the switch to or from the empty row.
                panchayatStaffListFiltered = (ArrayList<PanchayatStaffModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public PanchayatStaffModel getItem(int position) {
        // Indexes the filtered list, as the positions the delete click reports do.
        return panchayatStaffListFiltered.get(position);
    }

    /**
     * Called when the retry button on the empty-state row is tapped.
     */
    public interface Callback {
        void onEmptyViewRetryClick();
    }

    public interface OnDeleteClickListener {

        void onDeleteClick(int index);
    }

    public interface OnClickListener {
        /**
         * Receives an index into the full list, not the filtered one.
         */
        void onClick(int vehiclePosition);
    }

    /**
     * Its retry button calls the callback with no null check, so setCallback must have been called
     * before that button is tapped.
     */
    public class EmptyViewHolder extends BaseViewHolder {
        PanchayatStaffEmptyViewBinding binding;

        EmptyViewHolder(View itemView) {
            super(itemView);
            binding = PanchayatStaffEmptyViewBinding.bind(itemView);
            binding.buttonRetry.setOnClickListener(view -> mCallback.onEmptyViewRetryClick());
        }

        @Override
        protected void clear() {
        }
    }

    /**
     * Holder for one staff record row; its binding gives access to the row's text fields, image,
     * status indicator and delete icon.
     */
    public class ViewHolder extends BaseViewHolder {
        PanchayatStaffListItemBinding binding;
        /** The row's front layer, which PanchayatStaffItemTouchHelper moves on a swipe. */
        public LinearLayout viewForeground;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = PanchayatStaffListItemBinding.bind(itemView);
            viewForeground = binding.viewForeground;
        }


        @Override
        protected void clear() {
            // Only the text fields are reset here. onBind clears the photo of a row without one;
            // the indicator colour and delete icon keep their last values.
            binding.panchayatStaffName.setText("");
            binding.mobileNumber.setText("");
            binding.gender.setText("");
            binding.designation.setText("");
        }

        @Override
        public void onBind(int position) {
            // The base class bind runs before this row reads its record.
            super.onBind(position);
            try {
                // Reads from the filtered list, so the position must be a displayed position.
                PanchayatStaffModel panchayatStaffModel = panchayatStaffListFiltered.get(position);
                // A null name, mobile, gender or designation leaves that view's current text as it
                // is.
                if (panchayatStaffModel.getName() != null) {
                    binding.panchayatStaffName.setText(panchayatStaffModel.getName());
                }
                if (panchayatStaffModel.getMobile()!= null) {
                    binding.mobileNumber.setText(panchayatStaffModel.getMobile());
                }
                if (panchayatStaffModel.getGender() != null) {
                    // Gender and designation are stored as enum values and shown through their
                    // getStringByEnum lookups.
                    binding.gender.setText(GenderType.getStringByEnum(panchayatStaffModel.getGender()));
                }
                if (panchayatStaffModel.getDesignation() != null) {
                    binding.designation.setText(StaffDesignation.getStringByEnum(panchayatStaffModel.getDesignation()));
                }
                if (panchayatStaffModel.getImage() != null) {
                    // The image is held as a Base64 string, decoded to bytes and then turned into
                    // a bitmap.
                    byte[] decodedBytes = PanchayatSevaUtilities.decodeBase64Image(panchayatStaffModel.getImage());
                    binding.image.setImageBitmap(ImageUtility.byteArrayToBitmap(decodedBytes));
                } else {
                    binding.image.setImageDrawable(null);
                }
                // The first matching status wins. Uploaded is green with delete hidden. Encrypted
                // with an error message is deep orange with delete shown. Encrypted alone is brown
                // with delete hidden. An error message alone is deep orange with delete shown.
                // Anything else is blue with delete shown.
                if (panchayatStaffModel.isDataUploaded()) {
                    binding.panchayatStaffDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.green_600));
                    binding.deleteImage.setVisibility(View.GONE);
                } else if (panchayatStaffModel.isDataEncrypted() && ((panchayatStaffModel.getResponseErrorMsg() != null && !panchayatStaffModel.getResponseErrorMsg().isEmpty()))) {
                    binding.panchayatStaffDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.deep_orange_600));
                    binding.deleteImage.setVisibility(View.VISIBLE);
                } else if (panchayatStaffModel.isDataEncrypted()) {
                    binding.panchayatStaffDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.brown_500));
                    binding.deleteImage.setVisibility(View.GONE);
                } else if (panchayatStaffModel.getResponseErrorMsg() != null && !panchayatStaffModel.getResponseErrorMsg().isEmpty()) {
                    binding.panchayatStaffDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.deep_orange_600));
                    binding.deleteImage.setVisibility(View.VISIBLE);
                } else {
                    binding.panchayatStaffDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), com.beltelin.panchayatseva.app.survey.sambala.R.color.blue_color));
                    binding.deleteImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                // On failure only the message is logged, and the row keeps whatever was bound
                // before the exception.
                Log.i(TAG, ex.getMessage());
            }
        }
    }
}
