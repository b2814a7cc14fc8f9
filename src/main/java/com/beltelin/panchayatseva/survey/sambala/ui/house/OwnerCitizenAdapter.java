/*
 * A RecyclerView adapter over a list the caller owns. onCreateViewHolder wires the row and
 * delete-icon clicks once per holder, and onBind fills a row from the list at bind time. addItems
 * and removeItem change that same list and tell the view. The constructor keeps the reference it
 * is given, so the caller's list and the adapter's are one object.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.databinding.OwnerCitizenListItemBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.citizen.CitizenModel;
import com.beltelin.panchayatseva.survey.sambala.commons.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists citizens (name with surname, Aadhaar and mobile): a house's owners, or a family's head and
 * members. A tap on a row and on its delete icon report the row's position to the listeners set.
 */
public class OwnerCitizenAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<CitizenModel> owners;
    private OnClickListener mClickListener;
    private OnDeleteClickListener mDeleteClickListener;

    public OwnerCitizenAdapter(ArrayList<CitizenModel> owners) {
        // Stored by reference, so any change the caller makes to this list shows up after the next
        // notify.
        this.owners = owners;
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
        // The click handlers are set once per holder and read the position only when clicked, so a
        // recycled or shifted row reports its current index.
        final ViewHolder holder = new ViewHolder(OwnerCitizenListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION, a row that is being removed or laid out, is ignored, and so is a click
            // with no listener set.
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
        return owners.size();
    }

    public void addItems(ArrayList<CitizenModel> items) {
        owners.addAll(items);
        // Refreshes every row, because the appended items may land anywhere in the view.
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        owners.remove(position);
        // List.remove throws for an index outside the list; notifyItemRemoved moves later rows up
        // by one, which is why the click handlers look up the position at click time.
        notifyItemRemoved(position);
    }

    public CitizenModel getItem(int position) {
        // Unlike HousePartitionAdapter.getItem there is no range check; an index outside the list
        // throws.
        return owners.get(position);
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    class ViewHolder extends BaseViewHolder {

        private final OwnerCitizenListItemBinding binding;

        ViewHolder(OwnerCitizenListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        protected void clear() {
            binding.ownerName.setText("");
            binding.ownerAadhaar.setText("");
            binding.ownerMobile.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            CitizenModel owner = owners.get(position);
            // A null surname adds nothing, so "Ravi" with surname "Kumar" shows "Ravi Kumar" and
            // with none shows just "Ravi".
            String surname = owner.getSurname() == null ? "" : " " + owner.getSurname();
            binding.ownerName.setText(owner.getName() + surname);
            binding.ownerAadhaar.setText(owner.getAid());
            binding.ownerMobile.setText(owner.getMobile());
        }
    }
}
