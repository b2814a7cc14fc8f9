package com.beltelin.panchayatseva.survey.sambala.commons.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of the listing adapters: onBind keeps the bound position and clears the old row
 * before the subclass fills it.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private int currentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Resets the row's views. */
    protected abstract void clear();

    public void onBind(int position) {
        currentPosition = position;
        clear();
    }
}
