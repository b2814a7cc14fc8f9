/*
 * Shows auction entries in a RecyclerView with search. It keeps the full list, AuctionList, and
 * the list actually shown, auctionListFiltered. Both start as the caller's list object, so
 * addItems and removeItem also change the full list until a non-empty search replaces the shown
 * list with a new one. When nothing is shown, one placeholder row with a retry button is
 * displayed. Row clicks are mapped back to an index in the full list by auction name, while delete
 * clicks report the index in the shown list.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.auction;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltelin.aadhaar_ocr.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.AuctionEmptyViewBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.AuctionListItemBinding;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.api.dto.auction.AuctionModel;
import com.beltelin.panchayatseva.survey.sambala.commons.adapter.BaseViewHolder;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.ActiveAuction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AuctionAdapter extends RecyclerView.Adapter<BaseViewHolder> implements Filterable {

    private static final String TAG = "SportAdapter";
    /**
     * The unfiltered source for every search. It is the caller's list itself, so outside changes
     * to that list appear here too.
     */
    private final List<AuctionModel> AuctionList;
    private AppDatabase mDb;
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_NORMAL = 1;

    public void setDeleteClickListener(OnDeleteClickListener listener) {
        this.mDeleteClickListener = listener;
    }

    private OnDeleteClickListener mDeleteClickListener;
    private OnClickListener mClickListener;

    public void setClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    private Callback mCallback;
    /**
     * The list backing every position the RecyclerView uses. After an empty search, it is the same
     * object as AuctionList again.
     */
    private List<AuctionModel> auctionListFiltered;

    /**
     * Both fields take the caller's list reference; nothing is copied.
     */
    public AuctionAdapter(List<AuctionModel> auctionList) throws ActivityException {
        try {
            auctionListFiltered = auctionList;
            this.AuctionList = auctionList;

        } catch (Exception exception) {
            throw new ActivityException(exception);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than VIEW_TYPE_NORMAL, which includes VIEW_TYPE_EMPTY, gets the
        // placeholder row.
        if (viewType != VIEW_TYPE_NORMAL) {
            return new EmptyViewHolder(AuctionEmptyViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {

            AuctionListItemBinding binding = AuctionListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final ViewHolder holder = new ViewHolder(binding);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // The listener is set once per holder, so the position is read when the
                        // click happens rather than when the holder is created.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Get the auction name from the filtered list based on a specific identifier
                        String auctionName = auctionListFiltered.get(position).getAucName();

                        // Find the corresponding position in the original list (AuctionList)
                        for (int i = 0; i < AuctionList.size(); i++) {
                            if (auctionName.equals(AuctionList.get(i).getAucName())) {
                                position = i;
                                break;
                            }
                        }

                        // Notify the click listener with the corresponding position from the original list
                        if (position != RecyclerView.NO_POSITION) {
                            mClickListener.onClick(position);
                        }
                    }
                }

            });

            // Unlike the row click, this reports the index in the shown list, which is what
            // removeItem expects.
            holder.binding.deleteImage.setOnClickListener(view -> {
                if (mDeleteClickListener != null) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mDeleteClickListener.onDeleteClick(position);
                    }
                }
            });

            return holder;
        }
    }


    /**
     * Either every row is normal or the single row is the placeholder; the position is not used.
     */
    @Override
    public int getItemViewType(int position) {
        if (auctionListFiltered != null && auctionListFiltered.size() > 0) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_EMPTY;
        }
    }

    /**
     * Returns 1 for a null or empty list so the placeholder row has a slot.
     */
    @Override
    public int getItemCount() {
        if (auctionListFiltered != null && auctionListFiltered.size() > 0) {
            return auctionListFiltered.size();
        } else {
            return 1;
        }
    }

    /**
     * Adds to whatever list is shown. While a search result is shown, the new items do not reach
     * AuctionList and are lost on the next empty search.
     */
    public void addItems(List<AuctionModel> sportList) {
        auctionListFiltered.addAll(sportList);
        notifyDataSetChanged();
    }

    /**
     * The position is an index in the shown list. Removing the last entry keeps the count at 1,
     * because the placeholder takes its place, so notifyItemRemoved would claim a count of 0 while
     * getItemCount returns 1; a full refresh avoids that mismatch.
     */
    public void removeItem(int position) {
        auctionListFiltered.remove(position);
        if (auctionListFiltered.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * performFiltering runs on a background thread, and publishResults runs on the UI thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<AuctionModel> resultList;
                // An empty query restores the full list object itself rather than a copy.
                if (charString.isEmpty()) {
                    resultList = AuctionList;
                } else {
                    List<AuctionModel> filteredList = new ArrayList<>();
                    for (AuctionModel row : AuctionList) {
                        Gson gson = new Gson();
                        // Owners are stored as a JSON array of Citizen objects and are parsed
                        // again for every row on every query.
                        List<Citizen> citizens = gson.fromJson(row.getMactiveAuction().getOwners(), new TypeToken<List<Citizen>>() {
                        }.getType());
                        boolean containsSearchTerm = false;

                        // Owner name and mobile are matched without regard to case, but the aid is
                        // matched exactly. For example, "ram" finds an owner named "Ramesh", while
                        // an aid match needs the same letter case.
                        for (Citizen citizen : citizens) {
                            // Check whether the owner's name, aid or mobile contains the search term
                            if (citizen.getName().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT)) ||
                                    citizen.getAid().contains(charString) ||
                                    citizen.getMobile().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT))) {
                                containsSearchTerm = true;
                            }
                        }


                        // A null auction name or type counts as no match instead of throwing.
                        boolean nameMatch = row.getAucName() != null && row.getAucName().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT));
                        boolean categoryMatch = row.getAucType() != null && row.getAucType().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT));

                        // A row is kept if any one of the three checks matches.
                        if (nameMatch || categoryMatch || containsSearchTerm) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This swaps the list being shown, and a full refresh follows because any rows may
                // have changed.
                auctionListFiltered = (ArrayList<AuctionModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The position is an index in the shown list, not in AuctionList.
     */
    public AuctionModel getItem(int position) {
        return auctionListFiltered.get(position);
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

        /**
         * Generated view binding for one auction row, used by onBind and clear.
         */
        private AuctionListItemBinding binding;
        /** The row's front layer, which AuctionItemTouchHelper moves on a swipe. */
        public LinearLayout viewForeground;

        public ViewHolder(AuctionListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.viewForeground = binding.viewForeground;
        }

        /**
         * Clears only the four text fields; the image and the status colour are set on every bind
         * instead.
         */
        @Override
        protected void clear() {
            binding.aucType.setText("");
            binding.auctionName.setText("");
            binding.aucDate.setText("");
            binding.address.setText("");
        }

        /**
         * Fields that are null skip setText. An exception, such as a missing active auction, is
         * logged and skips the rest of the binding for that row.
         */
        @Override
        public void onBind(int position) {
            super.onBind(position);
            try {
                AuctionModel auctionModel = auctionListFiltered.get(position);
                ActiveAuction activeAuction = auctionListFiltered.get(position).getMactiveAuction();

                if (auctionModel.getAucType() != null) {
                    binding.aucType.setText(AuctionCategoryType.getStringByEnum(auctionModel.getAucType()));
                }

                if (auctionModel.getAucName() != null) {
                    binding.auctionName.setText(auctionModel.getAucName());
                }

                if (auctionModel.getStreetName() != null) {
                    binding.address.setText(auctionModel.getStreetName());
                }

                if (activeAuction.getAuctionDate() != null) {
                    binding.aucDate.setText(activeAuction.getAuctionDate());
                }

                // The image is stored as Base64 text and decoded into a bitmap. A null image
                // clears the view so a reused row does not keep an earlier picture.
                if (auctionModel.getImage() != null){
                    byte[] imageBytes = PanchayatSevaUtilities.decodeBase64Image(auctionModel.getImage());
                    Bitmap bitmap = ImageUtility.byteArrayToBitmap(imageBytes);
                    binding.image.setImageBitmap(bitmap);
                } else {
                    binding.image.setImageBitmap(null);
                }

                // The order of the checks matters: uploaded wins over everything, and encrypted
                // with an error comes before encrypted alone. For example, an encrypted row with
                // the error text "timeout" gets deep orange and a visible delete icon, while the
                // same row without error text gets brown and no delete icon.
                if (auctionModel.isDataUploaded()){
                    binding.auctionDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.green_600));
                    binding.deleteImage.setVisibility(View.GONE);
                } else if (auctionModel.isDataEncrypted() && auctionModel.getResponseErrorMsg() != null && !auctionModel.getResponseErrorMsg().isEmpty()) {
                    binding.auctionDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.deep_orange_600));
                    binding.deleteImage.setVisibility(View.VISIBLE);
                }else if (auctionModel.isDataEncrypted()){
                    binding.auctionDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(),R.color.brown_500));
                    binding.deleteImage.setVisibility(View.GONE);
                } else if (auctionModel.getResponseErrorMsg() != null && !auctionModel.getResponseErrorMsg().isEmpty()) {
                    binding.auctionDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(),R.color.deep_orange_600));
                    binding.deleteImage.setVisibility(View.VISIBLE);
                }else {
                    binding.auctionDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), com.beltelin.panchayatseva.app.survey.sambala.R.color.blue_color));
                    binding.deleteImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception exception) {
                Log.i(TAG, exception.getMessage());
            }
        }

    }

    /**
     * Holder for the single placeholder row shown when the list is null or empty.
     */
    public class EmptyViewHolder extends BaseViewHolder {

        private AuctionEmptyViewBinding binding;

        EmptyViewHolder(AuctionEmptyViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // setCallback must be called before the retry button can be tapped, because mCallback
            // is used without a null check.
            binding.buttonRetry.setOnClickListener(view -> {
                mCallback.onEmptyViewRetryClick();
            });
        }

        @Override
        protected void clear() {
        }
    }
}
