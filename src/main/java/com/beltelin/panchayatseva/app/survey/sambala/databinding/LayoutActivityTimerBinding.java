/*
 * Gives typed access to the ConstraintLayout root of layout_activity_timer and its three required
 * children, two text views and a card view. inflate parses the layout and defers to bind, which
 * checks the ids in a fixed order and either builds the object or throws, naming the first id it
 * could not find.
 */
package com.beltelin.panchayatseva.app.survey.sambala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltelin.panchayatseva.app.survey.sambala.R;

public final class LayoutActivityTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final CardView senderInstructionsCardView;

  @NonNull
  public final TextView timerTextView;

  /**
   * Only bind calls this constructor, after all three lookups have succeeded, so every public
   * field is non-null.
   */
  private LayoutActivityTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTextView, @NonNull CardView senderInstructionsCardView,
      @NonNull TextView timerTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.senderInstructionsCardView = senderInstructionsCardView;
    this.timerTextView = timerTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller gets a detached tree whose root carries no
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so inflate returns the inflated root rather than parent; when
    // attachToParent is true the view is added here, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_activity_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityTimerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // to the exception below with its id.
    int id;
    missingId: {
      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.sender_instructions_card_view;
      CardView senderInstructionsCardView = ViewBindings.findChildViewById(rootView, id);
      if (senderInstructionsCardView == null) {
        break missingId;
      }

      id = R.id.timerTextView;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      // The cast needs rootView to be the ConstraintLayout at the top of this layout; any other
      // view type raises ClassCastException.
      return new LayoutActivityTimerBinding((ConstraintLayout) rootView, messageTextView,
          senderInstructionsCardView, timerTextView);
    }
    // id holds the last value assigned before the break, for example R.id.timerTextView when only
    // that child is missing, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
