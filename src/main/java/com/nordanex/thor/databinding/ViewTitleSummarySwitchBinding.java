/*
 * Binds a settings row made of a title, an expandable summary text and a switch in a
 * ConstraintLayout root. inflate parses the layout and delegates to bind, which finds the switch,
 * the summary and the title in that order. If a child is missing, bind throws for the first one
 * absent; otherwise it returns a holder whose fields cannot be reassigned.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.nordanex.thor.R;

public final class ViewTitleSummarySwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch swSetting;

  @NonNull
  public final ReadMoreTextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  private ViewTitleSummarySwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch swSetting, @NonNull ReadMoreTextView tvSummary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.swSetting = swSetting;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleSummarySwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached; its layout params are not set up for any particular container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleSummarySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; the row is added to it below, and only
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.view_title_summary_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleSummarySwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ro.engie.evhub.R.id.sw_setting;
      Switch swSetting = ViewBindings.findChildViewById(rootView, id);
      if (swSetting == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_summary;
      // The summary must be a ReadMoreTextView in the layout, because the lookup's result is
      // assigned to that type.
      ReadMoreTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all the
      // lookups have passed.
      return new ViewTitleSummarySwitchBinding((ConstraintLayout) rootView, swSetting, tvSummary,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the ID still held in id, which is the first
    // one whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
