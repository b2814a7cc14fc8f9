/*
 * Binds the createOptionCard CardView onto a TaxableOptionsActivity, searching the window decor
 * view by default, and nulls the card on unbind, which may run only once.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.taxable;

import android.view.View;

import androidx.cardview.widget.CardView;

import java.util.Objects;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class TaxableOptionsActivity_ViewBinding implements Unbinder {
    private TaxableOptionsActivity target;

    public TaxableOptionsActivity_ViewBinding(TaxableOptionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TaxableOptionsActivity_ViewBinding(TaxableOptionsActivity target, View source) {
        this.target = target;

        target.createOptionCard = Utils.findRequiredViewAsType(source, R.id.createOptionCard, "field 'createOptionCard'", CardView.class);
    }

    @Override
    public void unbind() {
        TaxableOptionsActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws
        // IllegalStateException.
        if (Objects.isNull(target)) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.createOptionCard = null;
    }
}
