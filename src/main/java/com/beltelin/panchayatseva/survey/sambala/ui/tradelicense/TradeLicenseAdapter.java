/*
 * Feeds a RecyclerView with trade license rows and keeps two list references: the full list given
 * to the constructor, and a filtered list from which rows, counts and positions are read. Both
 * start as the same list object, so addItems and removeItem also change the full list whenever the
 * references coincide. A non-empty search replaces the filtered reference with a new list. The
 * Filter matches the query against trade category, trade name, and each owner's name, aid and
 * mobile parsed from the owners JSON. When the filtered list is null or empty, a single empty row
 * with a retry button is shown, and retry taps are reported through Callback.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.tradelicense;

import android.graphics.Bitmap;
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
import com.google.gson.reflect.TypeToken;
import com.beltelin.aadhaar_ocr.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.TradeLicenseEmptyViewBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.TradelicenseListItemBinding;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.api.dto.tradeLicense.TradeLicenseModel;
import com.beltelin.panchayatseva.survey.sambala.commons.adapter.BaseViewHolder;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeCategoryType;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TradeLicenseAdapter extends RecyclerView.Adapter< BaseViewHolder > implements Filterable {
    private static final String TAG = "SportAdapter";
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_NORMAL = 1;
    /**
     * Full list. It is never reassigned and serves as the source for filtering and for mapping
     * click positions.
     */
    private final List<TradeLicenseModel> TradeLicenseList;
    /**
     * Displayed list. Item count, view type, binding and getItem all read this reference.
     */
    private List<TradeLicenseModel> tradeLicenseListFiltered;
    private OnClickListener mClickListener;
    private OnDeleteClickListener mDeleteClickListener;

    public void setDeleteClickListener(OnDeleteClickListener listener) {
        this.mDeleteClickListener = listener;
    }

    public void setClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }
    private Callback mCallback;
    private AppDatabase mDb;

    /**
     * Both fields alias the caller's list, so later changes the caller makes to it appear here
     * after a notify call.
     */
    public TradeLicenseAdapter(List<TradeLicenseModel> tradeLicenseList) throws ActivityException {
        try {
            this.tradeLicenseListFiltered = tradeLicenseList;
            this.TradeLicenseList = tradeLicenseList;
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }
    public void setCallback(Callback callback) {
        mCallback = callback;
    }
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
            // Binding is delegated to the holder, which reads the filtered list for normal rows.
            holder.onBind(position);
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_NORMAL gets the empty view, including VIEW_TYPE_EMPTY.
        if (viewType != VIEW_TYPE_NORMAL) {
            TradeLicenseEmptyViewBinding tradeLicenseEmptyViewBinding = TradeLicenseEmptyViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EmptyViewHolder(tradeLicenseEmptyViewBinding);
        }
        TradelicenseListItemBinding binding = TradelicenseListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ViewHolder holder = new ViewHolder(binding);
        holder.itemView.setOnClickListener(view -> {
            if (mClickListener != null) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Maps the filtered position back to the full list by trade name. For example, if
                // the filter shows [B, D] out of [A, B, C, D], tapping the second row (filtered
                // position 1, name D) reports 3. Rows sharing a name map to the first match in the
                // full list; if nothing matches, the filtered position is reported unchanged.
                String tradeName = TradeLicenseAdapter.this.tradeLicenseListFiltered.get(position).getTradeName();
                // Map the filtered position back to the position in the full list
                for (int i = 0; i < TradeLicenseAdapter.this.TradeLicenseList.size(); i++) {
                    if (tradeName.equals(TradeLicenseAdapter.this.TradeLicenseList.get(i).getTradeName())) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    mClickListener.onClick(position);
                }
            }
        });
        holder.binding.deleteImage.setOnClickListener(v -> {
            if (mDeleteClickListener != null) {
                // Unlike the row click, this reports the filtered position as is, without mapping
                // it to the full list.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mDeleteClickListener.onDeleteClick(position);
                }
            }
        });
        return holder;
    }
    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type; it depends only on whether the filtered list has
        // items.
        if (tradeLicenseListFiltered != null && tradeLicenseListFiltered.size() > 0) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_EMPTY;
        }
    }
    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so that the single empty-view row is laid out.
        if (tradeLicenseListFiltered != null && tradeLicenseListFiltered.size() > 0) {
            return tradeLicenseListFiltered.size();
        } else {
            return 1;
        }
    }
    public void addItems(List<TradeLicenseModel> sportList) {
        // Appends to the displayed list. While that is the same object as the full list, the new
        // items are also searchable.
        tradeLicenseListFiltered.addAll(sportList);
        notifyDataSetChanged();
    }
    /**
     * When the last item goes, getItemCount still returns 1 but the view type switches to empty,
     * so a full refresh is used instead of notifyItemRemoved. For example, removing position 0
     * from a one-item list leaves the count at 1, not 0.
     */
    public void removeItem(int pos) {
        this.tradeLicenseListFiltered.remove(pos);
        if (tradeLicenseListFiltered.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(pos);
        }
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<TradeLicenseModel> resultList;
                if (charString.isEmpty()) {
                    // Filtering runs off the main thread, so only publishResults assigns the field.
                    resultList = TradeLicenseList;
                } else {
                    List<TradeLicenseModel> filteredList = new ArrayList<>();

                    for (TradeLicenseModel model : TradeLicenseList) {
                        // Get owners as List<Citizen> from JSON
                        List<Citizen> owners = new Gson().fromJson(model.getOwners(), new TypeToken<List<Citizen>>() {}.getType());

                        // Check if the query matches tradeCategory or tradeName
                        boolean matchesTradeCategory = model.getTradeCategory() != null && model.getTradeCategory().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT));
                        // Lowercasing with Locale.ROOT makes these matches case-insensitive and
                        // independent of the device locale.
                        boolean matchesTradeName = model.getTradeName() != null && model.getTradeName().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT));

                        // Check if any owner matches the query
                        boolean matchesOwner = false;
                        for (Citizen owner : owners) {
                            // Name and mobile are matched case-insensitively, but aid is matched
                            // against the raw query. For example, the query "ram" matches an owner
                            // named "Ramesh".
                            if ((owner.getName() != null && owner.getName().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT))) ||
                                    (owner.getAid() != null && owner.getAid().contains(charString)) ||
                                    (owner.getMobile() != null && owner.getMobile().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT)))) {
                                matchesOwner = true;
                                break;
                            }
                        }

                        // Add the model if any of the conditions are met
                        if (matchesTradeCategory || matchesTradeName || matchesOwner) {
                            // Matches keep their full-list order.
                            filteredList.add(model);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // For an empty query the full list object itself is returned, so the displayed
                // field aliases the full list again.
                filterResults.values = resultList;
                return filterResults;

            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The whole reference is replaced, so the entire data set is refreshed rather than
                // individual rows.
                tradeLicenseListFiltered = (ArrayList<TradeLicenseModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Indexes the filtered list, as the positions the delete click reports do.
     */
    public TradeLicenseModel getItem(int pos) {
            // Passing a position from the row click (a full-list index) here can return a
            // different item once a filter is active.
            return tradeLicenseListFiltered.get(pos);
    }
    /**
     * Receives retry taps from the empty view. It must be set through setCallback before such a
     * tap.
     */
    public interface Callback {
        void onEmptyViewRetryClick();
    }
    public class ViewHolder extends BaseViewHolder {
        private TradelicenseListItemBinding binding;
        /** The row's front layer, which TradeLicenseItemTouchHelper moves on a swipe. */
        public LinearLayout viewForeground;
        public ViewHolder(TradelicenseListItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            this.viewForeground = viewBinding.viewForeground;
        }
        /**
         * Resets only the four text fields; the image and upload indicator are left as they were.
         */
        protected void clear() {
            binding.tradeCategory.setText("");
            binding.tradeName.setText("");
            binding.address.setText("");
            binding.tradeGpSanction.setText("");
        }
        public void onBind(int position) {
            super.onBind(position);
            // The try covers the whole bind. If an exception occurs partway, the row stays as far
            // as binding got.
            try {
                // Fields that are null leave whatever text the view already had; a null image clears it.
                final TradeLicenseModel model = tradeLicenseListFiltered.get(position);
                if (model.getTradeCategory() != null) {
                    // The stored category value is converted to display text through
                    // TradeCategoryType.
                    binding.tradeCategory.setText(TradeCategoryType.getStringByEnum(model.getTradeCategory()));
                }
                if (model.getTradeName() != null) {
                    binding.tradeName.setText(model.getTradeName());
                }
                if (model.getAddress() != null) {
                    binding.address.setText(model.getAddress());
                }
                if(model.getLicenceNumber() != null) {
                    binding.tradeGpSanction.setText(model.getLicenceNumber());
                }
                if (model.getImage() != null ){
                    // The image field is a Base64 string, decoded to bytes and then to a bitmap on
                    // the UI thread during binding.
                    byte[] byteArray = PanchayatSevaUtilities.decodeBase64Image(model.getImage());
                     Bitmap bitmap = ImageUtility.byteArrayToBitmap(byteArray);
                     binding.image.setImageBitmap(bitmap);
                } else {
                    binding.image.setImageDrawable(null);
                }


                // Upload state picks the indicator colour and delete visibility. Uploaded is green
                // with delete hidden. Encrypted with an error message is deep orange with delete
                // shown. Encrypted without one is brown with delete hidden. Not encrypted with an
                // error is deep orange with delete shown. Anything else is blue with delete shown.
                if (model.isDataUploaded()) {
                    binding.tradeLicenseDatauploadIndicator.
                            setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.green_600));
                    binding.deleteImage.setVisibility(View.GONE);
                } else {
                    if (model.isDataEncrypted() && model.getResponseErrorMsg() != null && !model.getResponseErrorMsg().isEmpty()) {
                        binding.tradeLicenseDatauploadIndicator.
                                setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.deep_orange_600));
                        binding.deleteImage.setVisibility(View.VISIBLE);
                    } else  if (model.isDataEncrypted()) {
                        binding.tradeLicenseDatauploadIndicator.
                                setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.brown_500));
                        binding.deleteImage.setVisibility(View.GONE);
                    } else {
                        if (model.getResponseErrorMsg() != null && !model.getResponseErrorMsg().isEmpty()) {
                            binding.tradeLicenseDatauploadIndicator.
                                    setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), R.color.deep_orange_600));
                            binding.deleteImage.setVisibility(View.VISIBLE);
                        } else {
                            binding.tradeLicenseDatauploadIndicator.
                                    setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), com.beltelin.panchayatseva.app.survey.sambala.R.color.blue_color));
                            binding.deleteImage.setVisibility(View.VISIBLE);
                        }
                    }
                }



            } catch (Exception e) {
            }

        }
    }
    /**
     * Receives the filtered position of the tapped delete icon.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    /**
     * Receives the full-list position produced by the trade-name mapping in the row click handler.
     */
    public interface OnClickListener {
        void onClick(int position);
    }
    public class EmptyViewHolder extends BaseViewHolder {

        private TradeLicenseEmptyViewBinding binding;

        EmptyViewHolder(TradeLicenseEmptyViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The retry tap calls whatever Callback is set at the moment of the tap.
            this.binding.buttonRetry.setOnClickListener(v -> mCallback.onEmptyViewRetryClick());
        }

        @Override
        protected void clear() {

        }
    }
}
