/*
 * A RecyclerView adapter over a caller-owned list of partition rows. onCreateViewHolder gives each
 * holder click and delete handlers that look up the position when clicked. onBind builds each
 * row's text from localized labels and enum-to-label lookups. addItems and removeItem change the
 * same list object the constructor received and notify the view; getItem is the one read that
 * returns null for an index outside the list instead of throwing.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.housePartitions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.HousePartitionListItemBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.house.HousePartitionsModel;
import com.beltelin.panchayatseva.survey.sambala.commons.adapter.BaseViewHolder;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.ConstructionStatusType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.RoofType;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a house's partitions, one row per floor of each building (building and floor number,
 * roof type, construction status, plinth area); a row opens its building and its delete icon asks
 * to remove it.
 */
public class HousePartitionAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<HousePartitionsModel> partitions;
    private OnClickListener mClickListener;
    private OnDeleteClickListener mDeleteClickListener;

    public HousePartitionAdapter(ArrayList<HousePartitionsModel> partitions) {
        // Kept by reference, so the caller and the adapter share one list.
        this.partitions = partitions;
    }

    public void setClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public void setDeleteClickListener(OnDeleteClickListener listener) {
        mDeleteClickListener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The handlers are set once per holder; the position is read when the click happens, so
        // rows that moved after a removal still report the right index.
        final ViewHolder holder = new ViewHolder(HousePartitionListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Clicks are dropped while no listener is set or while the row has no adapter
            // position.
            if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                mClickListener.onClick(position);
            }
        });
        holder.binding.deleteImage.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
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
    public int getItemCount() {
        return partitions.size();
    }

    public void addItems(List<HousePartitionsModel> items) {
        partitions.addAll(items);
        // A full refresh, since the new rows are appended and counts change.
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        partitions.remove(position);
        // List.remove throws for a bad index; later rows shift up by one and the view is told of
        // that single removal.
        notifyItemRemoved(position);
    }

    /** The partition at the position, or null when there is none there. */
    public HousePartitionsModel getItem(int position) {
        // Guarding both ends lets a caller pass a stale or NO_POSITION index; for example with 3
        // partitions, 3 and -1 both give null while 2 gives the last row.
        return position >= 0 && position < partitions.size() ? partitions.get(position) : null;
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    class ViewHolder extends BaseViewHolder {

        private final HousePartitionListItemBinding binding;

        ViewHolder(HousePartitionListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        protected void clear() {
            binding.partitionBuildingFloor.setText("");
            binding.partitionRoofType.setText("");
            binding.partitionConstructionStatus.setText("");
            binding.partitionPlinthArea.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            HousePartitionsModel partition = partitions.get(position);
            // The title joins the localized building label, the building number, a comma, the
            // localized floor label and the floor type, so building 2 with floor type G reads as
            // that label, then "2, ", the floor label and "G".
            binding.partitionBuildingFloor.setText(itemView.getContext().getString(R.string.building) + " " + partition.getBuildingNumber()
                    + ", " + itemView.getContext().getString(R.string.floor) + " " + partition.getBuildingFloorType());
            // Roof type and construction status are stored as enum names and shown through their
            // display labels.
            binding.partitionRoofType.setText(RoofType.getStringByEnum(partition.getRoofType()));
            binding.partitionConstructionStatus.setText(ConstructionStatusType.getStringByEnum(partition.getConstructionStatus()));
            // The plinth area is shown as the model holds it, with no formatting or unit.
            binding.partitionPlinthArea.setText(partition.getPlinthArea());
        }
    }
}
