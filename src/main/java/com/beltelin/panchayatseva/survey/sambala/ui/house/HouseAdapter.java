/*
 * Holds the caller's house list as given and a second reference, houseListFiltered, that points to
 * the same list until a non-empty search replaces it. Binding, item count and view type all read
 * houseListFiltered, while getItem, removeItem and the click listeners use positions in houseList,
 * and fullListPosition converts between the two. Filtering runs on the Filter worker thread, so it
 * and the two mutators lock on houseList. The owners JSON is parsed again on every bind and every
 * search match by the owners helper.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.app.Activity;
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.HouseEmptyViewBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.HouseListItemBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.house.HouseModel;
import com.beltelin.panchayatseva.survey.sambala.commons.adapter.BaseViewHolder;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseCategoryType;
import com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandAdapter;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists houses (door number, street, category, first owner, survey status and upload state), or
 * one empty-state row with a retry button when there are none. Search matches the door number,
 * street, category, land survey number and each owner's name, Aadhaar and mobile. Clicks and
 * deletes report the row's position in the full list, not in the filtered one.
 */
public class HouseAdapter extends RecyclerView.Adapter<BaseViewHolder> implements Filterable {

    private static final String TAG = "HouseAdapter";
    /**
     * The empty-state view type is used for the single row shown when the filtered list has
     * nothing in it.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_NORMAL = 1;

    private final List<HouseModel> houseList;
    private List<HouseModel> houseListFiltered;
    private final Activity activity;
    /**
     * mCallback is set only when the activity implements Callback; otherwise the retry button does
     * nothing.
     */
    private Callback mCallback;
    private OnClickListener mClickListener;
    private VacantLandAdapter.OnDeleteClickListener mDeleteClickListener;

    public HouseAdapter(ArrayList<HouseModel> houseList, Activity activity) {
        this.houseList = houseList;
        // Both fields start as the same list object, and removeItem relies on that identity check.
        this.houseListFiltered = houseList;
        this.activity = activity;
        if (activity instanceof Callback) {
            mCallback = (Callback) activity;
        }
    }

    public void setClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public void setDeleteClickListener(VacantLandAdapter.OnDeleteClickListener listener) {
        mDeleteClickListener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType != VIEW_TYPE_NORMAL) {
            return new EmptyViewHolder(HouseEmptyViewBinding.inflate(inflater, parent, false));
        }
        final ViewHolder holder = new ViewHolder(HouseListItemBinding.inflate(inflater, parent, false));
        // Listeners are attached once per holder, and the position is read at click time so a
        // recycled holder reports the row it currently shows.
        holder.itemView.setOnClickListener(v -> {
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
        // Every position gets the same type. For example, if a search matches nothing, the item
        // count is 1 and position 0 is the empty row with the retry button.
        return houseListFiltered.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return houseListFiltered.isEmpty() ? 1 : houseListFiltered.size();
    }

    public void addItems(ArrayList<HouseModel> houses) {
        // Locked because performFiltering may be walking houseList on the filter's worker thread
        // at the same moment.
        synchronized (houseList) {
            houseList.addAll(houses);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        HouseModel removed;
        synchronized (houseList) {
            // The position is in the full list, as the delete listener reports it, and the same
            // object is then removed from a separate filtered list. When the two fields are the
            // same list, the first remove is enough.
            removed = houseList.remove(position);
        }
        if (houseListFiltered != houseList) {
            houseListFiltered.remove(removed);
        }
        notifyDataSetChanged();
    }

    public HouseModel getItem(int position) {
        // Takes a full-list position, the kind the click and delete listeners pass.
        return houseList.get(position);
    }

    /** The position in the full list of the row shown at filteredPosition. */
    private int fullListPosition(int filteredPosition) {
        // This also catches the empty-state row, whose position 0 is not a real entry in
        // houseListFiltered.
        if (filteredPosition == RecyclerView.NO_POSITION || filteredPosition >= houseListFiltered.size()) {
            return RecyclerView.NO_POSITION;
        }
        // For example, with a full list [A, B, C] and a filtered list [B], filtered position 0
        // maps to 1. A row no longer in the full list gives -1, which equals NO_POSITION, so the
        // listeners skip it.
        return houseList.indexOf(houseListFiltered.get(filteredPosition));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query and each field are both lowercased with Locale.ROOT, so matching
                // ignores case the same way on every device locale. Trimming makes a
                // whitespace-only query show the full list.
                String query = charSequence.toString().trim().toLowerCase(Locale.ROOT);
                List<HouseModel> filtered;
                if (query.isEmpty()) {
                    // An empty query publishes houseList itself, which makes the two fields the
                    // same list again.
                    filtered = houseList;
                } else {
                    filtered = new ArrayList<>();
                    synchronized (houseList) {
                        for (HouseModel row : houseList) {
                            if (matches(row, query)) {
                                filtered.add(row);
                            }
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
                // publishResults runs on the UI thread, so the list is swapped and the view
                // refreshed there.
                houseListFiltered = (List<HouseModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The house's own fields are checked first, so the owners JSON is parsed only when none of
     * them match.
     */
    private static boolean matches(HouseModel row, String query) {
        if (contains(row.getDoorNumber(), query) || contains(row.getStreetName(), query)
                || contains(row.getSurveyNumber(), query)
                || contains(HouseCategoryType.getStringByEnum(row.getHouseCategory()), query)) {
            return true;
        }
        for (Citizen owner : owners(row.getOwners())) {
            if (contains(owner.getName(), query) || contains(owner.getAid(), query) || contains(owner.getMobile(), query)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String value, String query) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(query);
    }

    /** The house's owners JSON, stored as an array or (exempted houses) as one object. */
    private static List<Citizen> owners(String ownersJson) {
        if (ownersJson == null || ownersJson.trim().isEmpty()) {
            return Collections.emptyList();
        }
        Gson gson = new Gson();
        try {
            // A leading '[' marks an array of owners; anything else is read as a single owner
            // object.
            if (ownersJson.trim().startsWith("[")) {
                List<Citizen> owners = gson.fromJson(ownersJson, new TypeToken<List<Citizen>>() {
                }.getType());
                return owners == null ? Collections.emptyList() : owners;
            }
            return Collections.singletonList(gson.fromJson(ownersJson, Citizen.class));
        } catch (JsonSyntaxException e) {
            Log.i(TAG, "Unreadable owners: " + e.getMessage());
            return Collections.emptyList();
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    public interface Callback {
        void onEmptyViewRetryClick();
    }

    public class ViewHolder extends BaseViewHolder {

        private final HouseListItemBinding binding;
        public LinearLayout viewForeground;

        ViewHolder(HouseListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.viewForeground = binding.viewForeground;
        }

        @Override
        protected void clear() {
            // Empties the views that onBind fills only in some cases, such as the owner name and
            // the image.
            binding.houseDoorNumber.setText("");
            binding.houseStreetName.setText("");
            binding.houseCategory.setText("");
            binding.houseOwnerName.setText("");
            binding.houseSurveyStatus.setText("");
            binding.houseImage.setImageDrawable(null);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            try {
                HouseModel house = houseListFiltered.get(position);
                binding.houseDoorNumber.setText(house.getDoorNumber());
                binding.houseStreetName.setText(house.getStreetName());
                binding.houseCategory.setText(HouseCategoryType.getStringByEnum(house.getHouseCategory()));
                binding.houseSurveyStatus.setText(house.getSurveyStatus());
                List<Citizen> owners = owners(house.getOwners());
                if (!owners.isEmpty() && owners.get(0) != null) {
                    binding.houseOwnerName.setText(owners.get(0).getName());
                }
                if (house.getImage() != null) {
                    byte[] imageBytes = PanchayatSevaUtilities.decodeBase64Image(house.getImage());
                    if (imageBytes != null) {
                        binding.houseImage.setImageBitmap(ImageUtility.byteArrayToBitmap(imageBytes));
                    }
                }
                // An empty error message counts the same as none.
                boolean hasError = house.getResponseErrorMsg() != null && !house.getResponseErrorMsg().isEmpty();
                int indicatorColor;
                // The checks run in order, so an uploaded house is green even when it also has an
                // error. Only a house that has not been uploaded can show the error colour.
                if (house.isDataUploaded()) {
                    indicatorColor = R.color.green_600;
                } else if (hasError) {
                    indicatorColor = R.color.deep_orange_600;
                } else if (house.isDataEncrypted()) {
                    indicatorColor = R.color.brown_500;
                } else {
                    indicatorColor = R.color.blue_color;
                }
                binding.houseDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(activity, indicatorColor));
                // An uploaded or archived house cannot be deleted unless the server refused it.
                boolean deletable = !house.isDataUploaded() && (!house.isDataEncrypted() || hasError);
                binding.deleteImage.setVisibility(deletable ? View.VISIBLE : View.GONE);
            } catch (Exception exception) {
                // A failure here is only logged, so the row can stay partly filled.
                Log.i(TAG, String.valueOf(exception.getMessage()));
            }
        }
    }

    public class EmptyViewHolder extends BaseViewHolder {

        EmptyViewHolder(HouseEmptyViewBinding binding) {
            super(binding.getRoot());
            binding.buttonRetry.setOnClickListener(view -> {
                if (mCallback != null) {
                    mCallback.onEmptyViewRetryClick();
                }
            });
        }

        @Override
        protected void clear() {
        }
    }
}
