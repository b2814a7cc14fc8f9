/*
 * Keeps two lists: the full list, which addItems, removeItem and getItem work on, and the shown
 * list, which starts as the same object and is replaced on each filter run. Every position handed
 * to a listener goes through fullListPosition, which finds the shown row in the full list by
 * indexOf. Binding, the delete icon and the swipe directions all use isDeletable, so the icon and
 * the swipe agree for each row. Owners are parsed from JSON again each time a row is checked
 * against a query.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.vacantland;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.VacantLandEmptyViewBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.VacantLandListItemBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.vacantLand.VacantLandModel;
import com.beltelin.panchayatseva.survey.sambala.commons.adapter.BaseViewHolder;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLandCategory;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists vacant lands (name, category, address, area, photo and upload state), or one empty-state
 * row when there are none. Search matches the name, category, address and each owner's name,
 * Aadhaar and mobile. A tap, the delete icon and a sideways swipe (VacantLandItemTouchHelper on the
 * row's foreground) report the row's position in the full list, not in the filtered one; a row
 * that is uploaded, or archived without a server error, can be neither deleted nor swiped.
 */
public class VacantLandAdapter extends RecyclerView.Adapter<BaseViewHolder> implements Filterable {

    private static final String TAG = "VacantLandAdapter";
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_NORMAL = 1;

    /**
     * The caller's ArrayList is kept, not copied, so addItems and removeItem change the caller's
     * list as well.
     */
    private final List<VacantLandModel> vacantLandList;
    /**
     * Stays the same object as vacantLandList until a non-empty query produces a new list; an
     * empty query points it back at that same object.
     */
    private List<VacantLandModel> vacantLandListFiltered;
    private OnClickListener mClickListener;
    private OnDeleteClickListener mDeleteClickListener;

    public VacantLandAdapter(ArrayList<VacantLandModel> vacantLandList) {
        this.vacantLandList = vacantLandList;
        this.vacantLandListFiltered = vacantLandList;
    }

    public void setClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public void setDeleteClickListener(OnDeleteClickListener listener) {
        mDeleteClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Allows left and right swipes and no drag. The callback gets a shown position, maps it to
        // the full list and passes it to the delete listener. With no listener, or a row that
        // cannot be found, notifyDataSetChanged draws the list again instead.
        VacantLandItemTouchHelper swipeCallback = new VacantLandItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                (viewHolder, direction, position) -> {
                    int fullPosition = fullListPosition(position);
                    if (mDeleteClickListener != null && fullPosition != RecyclerView.NO_POSITION) {
                        mDeleteClickListener.onDeleteClick(fullPosition);
                    } else {
                        notifyDataSetChanged();
                    }
                }) {
            @Override
            public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // The empty-state row is not a ViewHolder, so it gets 0 and cannot be swiped.
                if (!(viewHolder instanceof ViewHolder)) {
                    return 0;
                }
                int position = viewHolder.getAdapterPosition();
                // getAdapterPosition is a position on screen, so the shown list is read directly;
                // for example, the third row after a search is vacantLandListFiltered.get(2).
                if (position == RecyclerView.NO_POSITION || !isDeletable(vacantLandListFiltered.get(position))) {
                    return 0;
                }
                // Only deletable rows reach the directions given to the constructor.
                return super.getSwipeDirs(recyclerView, viewHolder);
            }
        };
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than VIEW_TYPE_NORMAL gets the empty-state row.
        if (viewType != VIEW_TYPE_NORMAL) {
            return new EmptyViewHolder(VacantLandEmptyViewBinding.inflate(inflater, parent, false));
        }
        final ViewHolder holder = new ViewHolder(VacantLandListItemBinding.inflate(inflater, parent, false));
        // Listeners are set once per holder and read its current adapter position when tapped, so
        // a recycled holder reports the row it shows now.
        holder.itemView.setOnClickListener(v -> {
            // For example, if the full list is [A, B, C] and the filter shows only [C], a tap on
            // position 0 reports 2.
            int position = fullListPosition(holder.getAdapterPosition());
            if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                mClickListener.onClick(position);
            }
        });
        holder.binding.deleteImage.setOnClickListener(v -> {
            int position = fullListPosition(holder.getAdapterPosition());
            if (mDeleteClickListener != null && position != RecyclerView.NO_POSITION) {
                mDeleteClickListener.onDeleteClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same type: empty when nothing is shown, otherwise normal.
        return vacantLandListFiltered.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return vacantLandListFiltered.isEmpty() ? 1 : vacantLandListFiltered.size();
    }

    /**
     * New lands are added to the full list only. While a filter holds a separate list, they stay
     * hidden until the next filter run.
     */
    public void addItems(ArrayList<VacantLandModel> vacantLands) {
        vacantLandList.addAll(vacantLands);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The position is in the full list, as the listeners report it. The removed object is then
        // taken out of the shown list only when that is a separate list; when both are one object,
        // the first remove has already done it.
        VacantLandModel removed = vacantLandList.remove(position);
        if (vacantLandListFiltered != vacantLandList) {
            vacantLandListFiltered.remove(removed);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes a position in the full list, matching what the click listeners pass.
     */
    public VacantLandModel getItem(int position) {
        return vacantLandList.get(position);
    }

    /** The position in the full list of the row shown at filteredPosition. */
    private int fullListPosition(int filteredPosition) {
        // Positions past the shown list are rejected; for example, with nothing shown, position 0
        // gives NO_POSITION.
        if (filteredPosition == RecyclerView.NO_POSITION || filteredPosition >= vacantLandListFiltered.size()) {
            return RecyclerView.NO_POSITION;
        }
        // indexOf gives -1 when the full list no longer holds the row, which equals
        // RecyclerView.NO_POSITION, so callers skip it. If two lands compare equal, the first
        // one's position is returned.
        return vacantLandList.indexOf(vacantLandListFiltered.get(filteredPosition));
    }

    /** An uploaded land, or an archived one the server did not refuse, stays. */
    private static boolean isDeletable(VacantLandModel vacantLand) {
        // Cases: an uploaded land is never deletable; a land neither uploaded nor archived is
        // deletable; an archived land with a non-empty server error is deletable; an archived land
        // without one is not.
        return !vacantLand.isDataUploaded() && (!vacantLand.isDataEncrypted() || hasError(vacantLand));
    }

    private static boolean hasError(VacantLandModel vacantLand) {
        // A null message and an empty one both count as no error.
        return vacantLand.getResponseErrorMsg() != null && !vacantLand.getResponseErrorMsg().isEmpty();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is trimmed and lower-cased with Locale.ROOT, and contains lower-cases
                // each field the same way, so " Plot " matches "Corner PLOT".
                String query = charSequence.toString().trim().toLowerCase(Locale.ROOT);
                List<VacantLandModel> filtered;
                if (query.isEmpty()) {
                    // An empty query reuses the full list object itself, which is how removeItem
                    // tells whether a filter is active.
                    filtered = vacantLandList;
                } else {
                    // Matches are added in full-list order, so the shown order follows the full
                    // list.
                    filtered = new ArrayList<>();
                    for (VacantLandModel row : vacantLandList) {
                        if (matches(row, query)) {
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
                // values is set only in performFiltering above, always to a List<VacantLandModel>,
                // which is why the unchecked cast holds.
                vacantLandListFiltered = (List<VacantLandModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Land fields are checked first, and the owners JSON is parsed only when none of them match.
     */
    private static boolean matches(VacantLandModel row, String query) {
        if (contains(row.getVacantlandName(), query) || contains(row.getAddress(), query)
                || contains(VacantLandCategory.getStringByEnum(row.getVacantLandCategory()), query)) {
            return true;
        }
        // A null, blank or unreadable owners value gives an empty list, so the loop just finds no
        // match.
        for (Citizen owner : owners(row.getOwners())) {
            if (contains(owner.getName(), query) || contains(owner.getAid(), query) || contains(owner.getMobile(), query)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String value, String query) {
        // A null field never matches.
        return value != null && value.toLowerCase(Locale.ROOT).contains(query);
    }

    /** The land's owners JSON; panchayat and exemption lands hold the panchayat as their one owner. */
    private static List<Citizen> owners(String ownersJson) {
        // Null, blank and unreadable JSON, and a JSON null, all give an empty list, so a bad
        // owners value only leaves the owner fields out of the search.
        if (ownersJson == null || ownersJson.trim().isEmpty()) {
            return Collections.emptyList();
        }
        try {
            List<Citizen> owners = new Gson().fromJson(ownersJson, new TypeToken<List<Citizen>>() {
            }.getType());
            return owners == null ? Collections.emptyList() : owners;
        } catch (JsonSyntaxException e) {
            // The error is logged at info level and treated as having no owners, so the rest of
            // the filter run goes on.
            Log.i(TAG, "Unreadable owners: " + e.getMessage());
            return Collections.emptyList();
        }
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    public interface Callback {
        void onEmptyViewRetryClick();
    }

    public class ViewHolder extends BaseViewHolder {

        private final VacantLandListItemBinding binding;
        public LinearLayout viewForeground;

        ViewHolder(VacantLandListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.viewForeground = binding.viewForeground;
        }

        @Override
        protected void clear() {
            // Text and image are reset here, and this is the only place in the adapter that
            // empties the image view.
            binding.vacantLandName.setText("");
            binding.vacantLandCategory.setText("");
            binding.vacantLandAddress.setText("");
            binding.vacantLandArea.setText("");
            binding.vacantLandImage.setImageDrawable(null);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            try {
                // The position is on the shown list, which is the list RecyclerView binds against.
                VacantLandModel vacantLand = vacantLandListFiltered.get(position);
                binding.vacantLandName.setText(vacantLand.getVacantlandName());
                binding.vacantLandCategory.setText(VacantLandCategory.getStringByEnum(vacantLand.getVacantLandCategory()));
                binding.vacantLandAddress.setText(vacantLand.getAddress());
                binding.vacantLandArea.setText(vacantLand.getArea());
                // The image view is left as it is when the land has no image or it does not
                // decode.
                if (vacantLand.getImage() != null) {
                    byte[] imageBytes = PanchayatSevaUtilities.decodeBase64Image(vacantLand.getImage());
                    if (imageBytes != null) {
                        binding.vacantLandImage.setImageBitmap(ImageUtility.byteArrayToBitmap(imageBytes));
                    }
                }
                // The order of the checks decides the colour when flags overlap: uploaded first,
                // then a server error, then archived. For example, an archived land with an error
                // gets deep orange, not brown.
                int indicatorColor;
                if (vacantLand.isDataUploaded()) {
                    indicatorColor = R.color.green_600;
                } else if (hasError(vacantLand)) {
                    indicatorColor = R.color.deep_orange_600;
                } else if (vacantLand.isDataEncrypted()) {
                    indicatorColor = R.color.brown_500;
                } else {
                    indicatorColor = R.color.blue_color;
                }
                binding.vacantLandDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), indicatorColor));
                // Same rule as getSwipeDirs, so the icon shows exactly when the row can be swiped.
                binding.deleteImage.setVisibility(isDeletable(vacantLand) ? View.VISIBLE : View.GONE);
            } catch (Exception exception) {
                Log.i(TAG, String.valueOf(exception.getMessage()));
            }
        }
    }

    public class EmptyViewHolder extends BaseViewHolder {

        EmptyViewHolder(VacantLandEmptyViewBinding binding) {
            super(binding.getRoot());
        }

        /**
         * The placeholder row binds no data, so there is nothing to reset.
         */
        @Override
        protected void clear() {
        }
    }
}
