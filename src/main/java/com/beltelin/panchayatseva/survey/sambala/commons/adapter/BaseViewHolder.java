package com.beltelin.panchayatseva.survey.sambala.commons.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of the listing adapters: onBind clears the old row before the subclass fills it.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Resets the row's views. */
    protected abstract void clear();

    public void onBind(int position) {
        clear();
    }
}
