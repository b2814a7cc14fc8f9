/*
 * Shows pending property rows while keeping two lists. The full list is the one the caller passes
 * in, and addItems, removeItem and getItem work on it. The filtered list is what getItemCount,
 * getItemViewType and onBind read. The Filter sets the filtered list either back to the very same
 * full-list object or to a new subset list. Click handlers map a shown row back to its full-list
 * index with indexOf. Because both fields may point to one list, addItems and removeItem check
 * identity before touching the filtered list, so no row is added or removed twice.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties;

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

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.PendingPropertyEmptyViewBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.PendingPropertyListItemBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.pendingProperety.PendingPropertyModel;
import com.beltelin.panchayatseva.survey.sambala.commons.adapter.BaseViewHolder;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingPropertyType;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the locked (pending) property listing: name or door number, property type, street,
 * survey status, photo and upload state, or one empty row when there is none. Search matches the
 * name, door number, street and type. A tap and the delete icon report the row's position in the
 * full list, which is the order of the listing screen's own list.
 */
public class PendingPropAdapter extends RecyclerView.Adapter<BaseViewHolder> implements Filterable {

    private static final String TAG = "PendingPropAdapter";
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_NORMAL = 1;

    /**
     * Holds the caller's list reference as given, so addItems and removeItem change that same list
     * object.
     */
    private final List<PendingPropertyModel> pendingPropList;
    /**
     * Either the same object as pendingPropList (at construction and after an empty query) or a
     * separate list built by the filter.
     */
    private List<PendingPropertyModel> pendingPropListFiltered;
    /**
     * Either listener may be left null, in which case the matching tap is ignored.
     */
    private OnClickListener mClickListener;
    private OnDeleteClickListener mDeleteClickListener;

    public PendingPropAdapter(ArrayList<PendingPropertyModel> pendingPropList) {
        // Both fields start as the same list, so addItems fills the full list too.
        this.pendingPropList = pendingPropList;
        this.pendingPropListFiltered = pendingPropList;
    }

    public void setClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public void setDeleteClickListener(OnDeleteClickListener listener) {
        mDeleteClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the list-item layout gets tap handlers; the empty row has none.
        if (viewType != VIEW_TYPE_NORMAL) {
            return new EmptyViewHolder(PendingPropertyEmptyViewBinding.inflate(inflater, parent, false));
        }
        final ViewHolder holder = new ViewHolder(PendingPropertyListItemBinding.inflate(inflater, parent, false));
        holder.itemView.setOnClickListener(view -> {
            // The position is read at tap time, not at bind time, because filtering and removal
            // shift rows. Example: with full list [A,B,C,D,E] filtered to [C,E], tapping the
            // second shown row gives filtered position 1, and indexOf(E) reports 4.
            int position = fullListPosition(holder.getAdapterPosition());
            // NO_POSITION comes from a holder without a current position or from a row that
            // fullListPosition cannot find in the full list.
            if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                mClickListener.onClick(position);
            }
        });
        holder.binding.deleteImage.setOnClickListener(view -> {
            int position = fullListPosition(holder.getAdapterPosition());
            if (mDeleteClickListener != null && position != RecyclerView.NO_POSITION) {
                mDeleteClickListener.onDeleteClick(position);
            }
        });
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // When there are no rows, position 0 is the empty view; getItemCount returns 1 in that
        // case, so exactly one empty row is drawn.
        return pendingPropListFiltered != null && !pendingPropListFiltered.isEmpty() ? VIEW_TYPE_NORMAL : VIEW_TYPE_EMPTY;
    }

    @Override
    public int getItemCount() {
        // A query that matches nothing also yields the single empty row.
        return pendingPropListFiltered != null && !pendingPropListFiltered.isEmpty() ? pendingPropListFiltered.size() : 1;
    }

    public void addItems(ArrayList<PendingPropertyModel> pendingProperties) {
        pendingPropList.addAll(pendingProperties);
        // When both fields share one list, a second addAll would show every new row twice; the
        // rows reach a separate filtered list without being tested against the query.
        if (pendingPropListFiltered != pendingPropList) {
            pendingPropListFiltered.addAll(pendingProperties);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the row at a full-list position from both lists.
     */
    public void removeItem(int position) {
        // The row is removed by index from the full list, then by equality from a separate
        // filtered list; that second removal takes out the first element equal to it.
        PendingPropertyModel removed = pendingPropList.remove(position);
        if (pendingPropListFiltered != pendingPropList) {
            pendingPropListFiltered.remove(removed);
        }
        notifyDataSetChanged();
    }

    /**
     * Indexes the full list, as the positions the row and delete clicks report do.
     */
    public PendingPropertyModel getItem(int position) {
        return pendingPropList.get(position);
    }

    private int fullListPosition(int filteredPosition) {
        // A position outside the filtered list maps to NO_POSITION instead of throwing from get.
        if (filteredPosition == RecyclerView.NO_POSITION || filteredPosition >= pendingPropListFiltered.size()) {
            return RecyclerView.NO_POSITION;
        }
        // indexOf returns -1, which is RecyclerView.NO_POSITION, when the row is absent; with
        // duplicate equal rows, the first one's index wins.
        return pendingPropList.indexOf(pendingPropListFiltered.get(filteredPosition));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list; otherwise a row stays when its name, door
                // number, street or type label contains the query, ignoring case.
                String query = charSequence.toString().trim().toLowerCase(Locale.ROOT);
                List<PendingPropertyModel> filtered;
                if (query.isEmpty()) {
                    // The full-list object itself is reused here, so the two fields share one list
                    // again and addItems and removeItem treat the adapter as unfiltered.
                    filtered = pendingPropList;
                } else {
                    filtered = new ArrayList<>();
                    for (PendingPropertyModel row : pendingPropList) {
                        // The type is matched on its display label from getStringByEnum, not on
                        // the stored enum name.
                        if (contains(row.getName(), query) || contains(row.getDoorNumber(), query)
                                || contains(row.getStreetName(), query)
                                || contains(PendingPropertyType.getStringByEnum(row.getPropertyType()), query)) {
                            filtered.add(row);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Android runs performFiltering off the main thread and publishResults on it, so
                // the field swap and redraw happen on the UI thread.
                pendingPropListFiltered = (List<PendingPropertyModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean contains(String value, String query) {
        // A null field never matches; the query is already lower-cased, so only the value is
        // lowered here.
        return value != null && value.toLowerCase(Locale.ROOT).contains(query);
    }

    /** An uploaded row, or an archived one the server did not refuse, stays. */
    private static boolean isDeletable(PendingPropertyModel row) {
        // Uploaded → no icon; encrypted with no error message → no icon; encrypted with an error
        // message → icon; neither uploaded nor encrypted → icon.
        return !row.isDataUploaded() && (!row.isDataEncrypted() || hasError(row));
    }

    private static boolean hasError(PendingPropertyModel row) {
        // An empty message counts as no error.
        return row.getResponseErrorMsg() != null && !row.getResponseErrorMsg().isEmpty();
    }

    public interface Callback {
        void onEmptyViewRetryClick();
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public class ViewHolder extends BaseViewHolder {

        private final PendingPropertyListItemBinding binding;
        /** The row's front layer, which PendingPropertyItemTouchHelper moves on a swipe. */
        public LinearLayout PendingPropviewForeground;

        ViewHolder(PendingPropertyListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.PendingPropviewForeground = binding.viewForeground;
        }

        @Override
        protected void clear() {
            // Blanks everything onBind sets, including the photo, which onBind leaves untouched
            // when a row has no image or it fails to decode.
            binding.pendingPropName.setText("");
            binding.pendingPropType.setText("");
            binding.pendingPropStreet.setText("");
            binding.pendingPropStatus.setText("");
            binding.pendingPropImage.setImageDrawable(null);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            try {
                // Indexes the filtered list, the same list getItemCount sizes.
                PendingPropertyModel row = pendingPropListFiltered.get(position);
                // A house is known by its door number, the other types by their name.
                boolean isHouse = PendingPropertyType.HOUSE.name().equals(row.getPropertyType());
                binding.pendingPropName.setText(isHouse ? row.getDoorNumber() : row.getName());
                binding.pendingPropType.setText(PendingPropertyType.getStringByEnum(row.getPropertyType()));
                binding.pendingPropStreet.setText(row.getStreetName());
                binding.pendingPropStatus.setText(row.getSurveyStatus());
                // The image is base64 text, decoded to bytes and then to a bitmap; a null decode
                // leaves the view as it was.
                if (row.getImage() != null) {
                    byte[] imageBytes = PanchayatSevaUtilities.decodeBase64Image(row.getImage());
                    if (imageBytes != null) {
                        binding.pendingPropImage.setImageBitmap(ImageUtility.byteArrayToBitmap(imageBytes));
                    }
                }
                int indicatorColor;
                // Order sets priority: uploaded beats an error, and an error beats encrypted. So
                // an encrypted row with an error message shows deep orange, not brown.
                if (row.isDataUploaded()) {
                    indicatorColor = R.color.green_600;
                } else if (hasError(row)) {
                    indicatorColor = R.color.deep_orange_600;
                } else if (row.isDataEncrypted()) {
                    indicatorColor = R.color.brown_500;
                } else {
                    indicatorColor = R.color.blue_color;
                }
                binding.pendingPropDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), indicatorColor));
                binding.deleteImage.setVisibility(isDeletable(row) ? View.VISIBLE : View.GONE);
            } catch (Exception exception) {
                // A binding failure is only logged, and the row keeps whatever was set before it;
                // String.valueOf turns a null message into the text "null".
                Log.i(TAG, String.valueOf(exception.getMessage()));
            }
        }
    }

    public class EmptyViewHolder extends BaseViewHolder {

        EmptyViewHolder(PendingPropertyEmptyViewBinding binding) {
            super(binding.getRoot());
        }

        @Override
        protected void clear() {
        }
    }
}
