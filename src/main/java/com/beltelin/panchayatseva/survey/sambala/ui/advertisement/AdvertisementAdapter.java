/*
 * Feeds advertisement records to a RecyclerView and lets a search query narrow them by
 * advertisement name, category, or owner name, id or mobile. Two lists are kept: the full list and
 * a filtered view that starts as the very same object. Rows, delete clicks and getItem use
 * filtered positions, while item clicks are mapped back to full-list positions. When the filtered
 * list is null or empty, the adapter shows a single empty row whose retry button calls the
 * Callback. Each bound row shows its text fields, a decoded image and a status colour that also
 * decides whether the delete button appears.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.advertisement;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltelin.aadhaar_ocr.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.AdvertisementEmptyViewBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.AdvertisementListItemBinding;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.api.dto.advertisement.AdvertisementModel;
import com.beltelin.panchayatseva.survey.sambala.commons.adapter.BaseViewHolder;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.CategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdvertisementAdapter extends RecyclerView.Adapter<BaseViewHolder>
        implements Filterable {

    private static final String TAG = "SportAdapter";
    /**
     * getItemViewType returns one of these for every position, based only on whether the filtered
     * list has items.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_NORMAL = 1;
    /**
     * The caller's list reference is stored directly, so changes made here are seen by the caller
     * and the reverse.
     */
    private final List<AdvertisementModel> AdvertisementList;
    private Callback mCallback;
    private OnDeleteClickListener mDeleteClickListener;
    private OnitemClickListener mClickListener;
    /**
     * This is the same object as the full list until a non-empty query publishes a new ArrayList.
     * An empty query makes it the full list again.
     */
    private List<AdvertisementModel> advertisementListFiltered;

    public void setDeleteClickListener(OnDeleteClickListener listener){
        mDeleteClickListener = listener;
    }

    /**
     * Receives positions in the filtered list, not the full list.
     */
    public interface OnDeleteClickListener{
        void onDeleteClick(int position);
    }
    public void setOnitemClickListener(OnitemClickListener listener) {
        mClickListener = listener;
    }
    /**
     * Receives positions in the full list, found by the identity mapping in the row click handler.
     */
    public interface OnitemClickListener {
        void onItemClick(int position);
    }

    /**
     * Both fields alias one list at first, which is why addItems and removeItem compare them by
     * identity before changing the full list.
     */
    public AdvertisementAdapter(final List<AdvertisementModel> advertisementList) throws ActivityException {
        try {
            AdvertisementList = advertisementList;
            this.advertisementListFiltered =advertisementList ;
        }catch (Exception e){
            throw new ActivityException(e);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // A failing bind is logged and swallowed, so one bad record does not stop the list from
        // drawing.
        try {
            holder.onBind(position);
        }catch (Exception e){
            Log.i(TAG,e.getMessage());
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                // Listeners are attached once per created holder and read the holder's position at
                // click time, because a recycled holder can show different rows over time.
                final ViewHolder holder = new ViewHolder(AdvertisementListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent,false));
                holder.itemView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        if (mClickListener != null) {
                            int position = holder.getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                return;
                            }
                            AdvertisementModel target = advertisementListFiltered.get(position);
                            // Map the filtered position back to the full list; keeps the filtered one if no entry matches
                            int actualPosition = position;

                            // The entry in the full list that is the same object as the tapped row wins.
                            for (int i = 0; i < AdvertisementList.size(); i++) {
                                // Uses reference equality, so only the same model object matches,
                                // not an equal copy. For example, with full [A,B,C,D] filtered to
                                // [B,D], tapping row 1 (D) reports 3.
                                if (AdvertisementList.get(i) == target) {
                                    actualPosition = i;
                                    break;
                                }
                            }

                            if (actualPosition != -1) {
                                mClickListener.onItemClick(actualPosition);
                            }
                        }
                        // Every row is redrawn after each click on a bound row, even when no listener is set.
                        notifyDataSetChanged();
                    }
                });
                // Reports the filtered position, which matches getItem and removeItem.
                holder.binding.deleteImage.setOnClickListener(view -> {
                    if(mDeleteClickListener != null){
                        int position =holder.getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION){
                            mDeleteClickListener.onDeleteClick(position);
                        }
                    }
                });
                return holder;
            // Any view type other than NORMAL falls through to the empty view.
            case VIEW_TYPE_EMPTY:
            default:
                AdvertisementEmptyViewBinding emptyViewBinding = AdvertisementEmptyViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new AdvertisementAdapter.EmptyViewHolder(emptyViewBinding);
        }
    }

    /**
     * Must be set through setCallback before an empty row's retry button is tapped, because the
     * click calls it directly.
     */
    public interface Callback {
        void onEmptyViewRetryClick();
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty filtered list turns the single position into the empty view type.
        if (advertisementListFiltered != null && advertisementListFiltered.size() > 0) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_EMPTY;
        }
    }

    @Override
    public int getItemCount() {
        // For example, three filtered items give 3, while zero items still give 1 for the empty
        // row.
        if (advertisementListFiltered != null && advertisementListFiltered.size() > 0) {
            return advertisementListFiltered.size();
        } else {
            return 1;
        }
    }

    /**
     * Appends to the full and filtered lists and redraws all rows.
     */
    public void addItems(List<AdvertisementModel> sportList) {
        // When both fields are the same object, one addAll is enough. Otherwise the items go into
        // both lists, so they also show in the current filtered view even if they do not match the
        // query.
        if (advertisementListFiltered != AdvertisementList) {
            AdvertisementList.addAll(sportList);
        }
        advertisementListFiltered.addAll(sportList);
        notifyDataSetChanged();
    }

    public void removeItem(final int position) {
        // The index refers to the filtered list. The full list then loses the same model through
        // an equals-based removal of its first match.
        AdvertisementModel removed = advertisementListFiltered.remove(position);
        if (advertisementListFiltered != AdvertisementList) {
            AdvertisementList.remove(removed);
        }
        // Removing the last item leaves the count at 1 with the row switching to the empty view
        // type, so a single-item removal notice would be wrong and a full refresh is used.
        if (advertisementListFiltered.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<AdvertisementModel> result;
                // An empty query returns the full list object itself, which makes the two fields
                // alias again after publishing.
                if (charString.isEmpty()) {
                    result = AdvertisementList;
                } else {
                    List<AdvertisementModel> filteredList = new ArrayList<>();
                    for (AdvertisementModel row : AdvertisementList) {
                        // Each row's owners are stored as JSON and are parsed into Citizen objects
                        // on every filtering pass.
                        List<Citizen> owners = new Gson().fromJson(row.getOwners(), new TypeToken<List<Citizen>>() {
                        }.getType());
                        // Matching is a case-insensitive substring test using Locale.ROOT. For
                        // example, the query "shop" matches the name "Tea Shop".
                        boolean nameMatch = (row.getmAdvertisementName() != null && row.getmAdvertisementName().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT)));
                        boolean categoryMatch = (row.getmAdvertisementCategory() != null && row.getmAdvertisementCategory().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT)));
                        boolean ownerMatch = false;
                        for (Citizen owner : owners) {
                            // Owner name and mobile are compared case-insensitively, but the aid
                            // is matched case-sensitively against the raw query. The first
                            // matching owner ends the search.
                            if ((owner.getName() != null && owner.getName().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT))) || (owner.getAid() != null && owner.getAid().contains(charString)) || (owner.getMobile() != null && owner.getMobile().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT)))) {
                                ownerMatch = true;
                                break;
                            }
                        }
                        // A row is kept if any of the three tests matches, and the original order
                        // is preserved.
                        if (nameMatch || categoryMatch || ownerMatch) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls publishResults on the main thread after performFiltering has run on
                // a worker thread, so swapping the list and refreshing here is in step with the
                // RecyclerView.
                advertisementListFiltered = (ArrayList<AdvertisementModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Indexes the filtered list, as the positions the delete click reports do.
     */
    public AdvertisementModel getItem(int position) {
        return advertisementListFiltered.get(position);
    }

    public class ViewHolder extends BaseViewHolder {
        private AdvertisementListItemBinding binding;

        public ViewHolder(final AdvertisementListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        protected void clear() {
            binding.advertisementCategory.setText("");
            binding.advertisementName.setText("");
            binding.boardLocation.setText("");
            binding.advGpSanction.setText("");
        }

        public void onBind(int position) {
            try{

            super.onBind(position);
            // Reads from the filtered list, so the position must come from the current filtered
            // view.
            final AdvertisementModel advertisementModel = advertisementListFiltered.get(position);

            if (advertisementModel.getmAdvertisementCategory() != null) {
                // The stored category value is turned into display text by
                // CategoryType.getStringByEnum.
                binding.advertisementCategory.setText(CategoryType.getStringByEnum(advertisementModel.getmAdvertisementCategory()));
            }
            if (advertisementModel.getmAdvertisementName() != null) {
                binding.advertisementName.setText(advertisementModel.getmAdvertisementName());
            }
            if (advertisementModel.getmBoardLocation() != null) {
                binding.boardLocation.setText(advertisementModel.getmBoardLocation());
            }
            if (advertisementModel.getmGPSanctionId() != null) {
                binding.advGpSanction.setText(advertisementModel.getmGPSanctionId());
            }
            if (advertisementModel.getImage()!=null) {
                // The stored image is a Base64 string decoded to bytes and then a bitmap. The else
                // branch clears the image so a reused row does not keep an earlier record's
                // picture.
                byte[] bytes = PanchayatSevaUtilities.decodeBase64Image(advertisementModel.getImage());
                binding.image.setImageBitmap(ImageUtility.byteArrayToBitmap(bytes));
            } else {
                binding.image.setImageDrawable(null);
            }
            // Checks run in order of precedence. Uploaded is green with no delete; encrypted with
            // an error is deep orange with delete; encrypted alone is brown with no delete; an
            // error alone is deep orange with delete; anything else is blue with delete. For
            // example, encrypted plus the error "timeout" gives deep orange with delete shown.
            if (advertisementModel.isDataUploaded()) {
                binding.advertisementDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.green_600));
                binding.deleteImage.setVisibility(View.GONE);
            } else if (advertisementModel.isDataEncrypted() && advertisementModel.getResponseErrorMsg() !=null && !advertisementModel.getResponseErrorMsg().isEmpty()) {
                binding.advertisementDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.deep_orange_600));
                binding.deleteImage.setVisibility(View.VISIBLE);
            } else if (advertisementModel.isDataEncrypted()) {
                binding.advertisementDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.brown_500));
                binding.deleteImage.setVisibility(View.GONE);
            } else if (advertisementModel.getResponseErrorMsg() !=null && !advertisementModel.getResponseErrorMsg().isEmpty()) {
                binding.advertisementDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.deep_orange_600));
                binding.deleteImage.setVisibility(View.VISIBLE);
            } else {
                // This colour comes from the app's own R class, while the other branches use the
                // imported R class.
                binding.advertisementDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), com.beltelin.panchayatseva.app.survey.sambala.R.color.blue_color));
                binding.deleteImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
                // Any failure leaves the row partly bound and is only logged.
                Log.i(TAG,e.getMessage());
            }
        }

    }

    /**
     * A placeholder row whose retry button is wired once, at construction, to the adapter's
     * Callback.
     */
    public class EmptyViewHolder extends BaseViewHolder {


        private AdvertisementEmptyViewBinding binding;

        EmptyViewHolder(AdvertisementEmptyViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.buttonRetry.setOnClickListener((v) -> {
                mCallback.onEmptyViewRetryClick();
            });
        }

        @Override
        protected void clear() {

        }
    }

}
