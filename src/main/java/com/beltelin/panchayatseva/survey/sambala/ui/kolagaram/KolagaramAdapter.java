/*
 * A filterable RecyclerView adapter whose shared state is two list references: the full list and
 * the filtered list being shown. getFilter swaps the filtered reference, to a new list for a
 * search or back to the full list for an empty query. getItemCount and getItemViewType turn an
 * empty filtered list into one empty row. The click handlers map positions between the two lists,
 * and ViewHolder.onBind colours each row's status indicator and shows or hides its delete icon by
 * upload state.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.kolagaram;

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
import com.google.gson.reflect.TypeToken;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.KolagaramEmptyViewBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.KolagaramListItemBinding;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.api.dto.kolagaram.KolagaramModel;
import com.beltelin.panchayatseva.survey.sambala.commons.adapter.BaseViewHolder;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.GoodsType;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the kolagaram listing. Keeps the full list and a filtered list; row clicks report the
 * position in the full list, delete clicks the position in the filtered one. An empty (filtered)
 * list shows one empty row.
 */
public class KolagaramAdapter extends RecyclerView.Adapter<BaseViewHolder> implements Filterable {

    private static final String TAG = "KolagaramAdapter";
    /**
     * VIEW_TYPE_EMPTY is used for every position whenever the filtered list is null or empty, and
     * VIEW_TYPE_NORMAL otherwise.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_NORMAL = 1;
    private final List<KolagaramModel> kolagaramList;
    private List<KolagaramModel> kolagaramListFiltered;
    private OnClickListener mClickListener;
    private OnDeleteClickListener mDeleteClickListener;

    public KolagaramAdapter(List<KolagaramModel> kolagaramList) throws ActivityException {
        try {
            // Both fields start as the same list object, so addItems and removeItem change the
            // full list too until a non-empty query replaces the filtered one.
            this.kolagaramList = kolagaramList;
            this.kolagaramListFiltered = kolagaramList;
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    public void setClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    public void setDeleteClickListener(OnDeleteClickListener listener) {
        this.mDeleteClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than NORMAL gets the empty row, which has no click handlers.
        if (viewType != VIEW_TYPE_NORMAL) {
            return new EmptyViewHolder(KolagaramEmptyViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        final ViewHolder holder = new ViewHolder(KolagaramListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.itemView.setOnClickListener(view -> {
            // Nothing happens without a listener, and a row with no adapter position is skipped
            // before any lookup.
            if (mClickListener != null) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Kolagaram names are unique, so the name finds the row in the full list.
                String kolagaramName = kolagaramListFiltered.get(position).getKolagaramName();
                // A linear scan where the first match wins; if no name matches, the filtered index
                // is passed on unchanged.
                for (int i = 0; i < kolagaramList.size(); i++) {
                    if (kolagaramName.equals(kolagaramList.get(i).getKolagaramName())) {
                        position = i;
                        break;
                    }
                }
                mClickListener.onClick(position);
            }
        });
        // The delete click does no mapping, so callers pair its position with getItem, which reads
        // the same filtered list.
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

    @Override
    public int getItemViewType(int position) {
        // Position is not consulted: the type depends only on whether anything is left to show.
        if (kolagaramListFiltered != null && kolagaramListFiltered.size() > 0) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_EMPTY;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still counts 1 so the empty row appears; for example 0 filtered items give
        // a count of 1 with type EMPTY, and 3 give 3 with type NORMAL.
        if (kolagaramListFiltered != null && kolagaramListFiltered.size() > 0) {
            return kolagaramListFiltered.size();
        } else {
            return 1;
        }
    }

    public void addItems(List<KolagaramModel> kolagaramModels) {
        // The items are appended to whichever list is currently shown.
        kolagaramListFiltered.addAll(kolagaramModels);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        kolagaramListFiltered.remove(position);
        // Removing the last row leaves the count at 1 but changes the row's view type to empty,
        // which a single removal notice cannot describe, so the whole list is refreshed.
        if (kolagaramListFiltered.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * Indexes the filtered list, as the positions the delete click reports do.
     */
    public KolagaramModel getItem(int position) {
        return kolagaramListFiltered.get(position);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; Android runs performFiltering on a worker thread and
        // publishResults on the main thread, so only publishResults touches the adapter's fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list; otherwise a row stays when its name, its
                // goods type (label) or one of its owners' name, Aadhaar or mobile contains the
                // query, ignoring case.
                String query = charSequence.toString().toLowerCase(Locale.ROOT);
                List<KolagaramModel> result;
                if (query.isEmpty()) {
                    // The full list object itself is returned, so after publishing both fields
                    // point to the same list again.
                    result = kolagaramList;
                } else {
                    result = new ArrayList<>();
                    for (KolagaramModel model : kolagaramList) {
                        // The goods type is matched through its display label, the same text the
                        // row shows.
                        String goodsType = GoodsType.getStringByEnum(model.getGoodsType());
                        boolean matches = contains(model.getKolagaramName(), query) || contains(goodsType, query);
                        // The owners are kept as JSON text and parsed with Gson for every row on
                        // every search. The parse happens even when the name or goods type already
                        // matched.
                        List<Citizen> owners = new Gson().fromJson(model.getOwners(), new TypeToken<List<Citizen>>() {
                        }.getType());
                        // Owners are scanned only when nothing has matched yet, and not at all if
                        // the text parsed to nothing.
                        if (!matches && owners != null) {
                            for (Citizen owner : owners) {
                                if (contains(owner.getName(), query) || contains(owner.getAid(), query) || contains(owner.getMobile(), query)) {
                                    matches = true;
                                    break;
                                }
                            }
                        }
                        if (matches) {
                            result.add(model);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The list is replaced rather than edited, and the whole view is rebound because
                // any number of rows may have changed.
                kolagaramListFiltered = (List<KolagaramModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean contains(String value, String lowerCaseQuery) {
        // Null fields never match; the query is already lower-case, so for example "Ravi" matches
        // the query "av".
        return value != null && value.toLowerCase(Locale.ROOT).contains(lowerCaseQuery);
    }

    /** Implemented by the listing; nothing registers it, the empty row has no action. */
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
        private final KolagaramListItemBinding binding;
        /** The row's front layer, which KolagaramItemTouchHelper moves on a swipe. */
        public LinearLayout viewForeground;

        public ViewHolder(KolagaramListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The front layer is taken from the binding once, so the swipe helper can reach it
            // through the holder.
            this.viewForeground = binding.kolagaramViewForeground;
        }

        @Override
        protected void clear() {
            binding.kolagaramName.setText("");
            binding.kolagaramCategoryType.setText("");
            binding.address.setText("");
            binding.gpSanctionId.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            try {
                // Rows are bound from the filtered list, the same list getItemCount counts.
                final KolagaramModel model = kolagaramListFiltered.get(position);
                // A null text field is skipped and leaves the view's text as it was.
                if (model.getKolagaramName() != null) {
                    binding.kolagaramName.setText(model.getKolagaramName());
                }
                if (model.getGoodsType() != null) {
                    binding.kolagaramCategoryType.setText(GoodsType.getStringByEnum(model.getGoodsType()));
                }
                if (model.getAddress() != null) {
                    binding.address.setText(model.getAddress());
                }
                if (model.getGpSanctionId() != null) {
                    binding.gpSanctionId.setText(model.getGpSanctionId());
                }
                if (model.getImage() != null) {
                    // The stored image is Base64 text, decoded to bytes and then to a bitmap.
                    byte[] bytes = PanchayatSevaUtilities.decodeBase64Image(model.getImage());
                    binding.image.setImageBitmap(ImageUtility.byteArrayToBitmap(bytes));
                } else {
                    // The image is cleared when there is none, so a reused row does not keep
                    // another entry's photo.
                    binding.image.setImageDrawable(null);
                }
                // Indicator colour and delete button by state: uploaded green (no delete); failed
                // orange; archived brown (no delete); waiting for upload blue.
                int colour;
                // An error message counts as a failed upload only when it is non-empty.
                boolean failed = model.getResponseErrorMsg() != null && !model.getResponseErrorMsg().isEmpty();
                // The order sets precedence: uploaded beats failed, and failed beats archived. For
                // example an uploaded entry that still has an error message shows green.
                if (model.isDataUploaded()) {
                    colour = R.color.green_600;
                } else if (failed) {
                    colour = R.color.deep_orange_600;
                } else if (model.isDataEncrypted()) {
                    colour = R.color.brown_500;
                } else {
                    colour = R.color.blue_color;
                }
                binding.kolagaramDatauploadIndicator.setBackgroundColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), colour));
                // The delete icon is shown when an entry is neither uploaded nor archived, or when
                // it is archived but failed. For example an archived entry with an error keeps its
                // delete icon, while an uploaded one never has it.
                binding.deleteImage.setVisibility(model.isDataUploaded() || (model.isDataEncrypted() && !failed) ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                // Any exception while binding is only logged at info level, and the row keeps
                // whatever was set before it.
                Log.i(TAG, String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * The placeholder row binds no data; its clear() does nothing because it holds no fields.
     */
    public class EmptyViewHolder extends BaseViewHolder {

        EmptyViewHolder(KolagaramEmptyViewBinding binding) {
            super(binding.getRoot());
        }

        @Override
        protected void clear() {

        }
    }
}
