/*
 * Binds a title row made of a LinearLayout root and one TextView. inflate creates the layout
 * detached and passes it to bind, and bind can also wrap a view inflated elsewhere; bind finds the
 * title by id and throws if it is absent.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;

public final class ViewFormTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formTitle;

  private ViewFormTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView formTitle) {
    this.rootView = rootView;
    this.formTitle = formTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true it is added here, and a null parent
    // then makes addView throw.
    View root = inflater.inflate(R.layout.view_form_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormTitleBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error after a break can name it.
    int id;
    missingId: {
      id = ro.engie.evhub.R.id.form_title;
      TextView formTitle = ViewBindings.findChildViewById(rootView, id);
      if (formTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // the title was found.
      return new ViewFormTitleBinding((LinearLayout) rootView, formTitle);
    }
    // getResourceName converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
