/*
 * Holds typed references to the views of the terms-and-conditions layout, so callers do not need
 * repeated view lookups. Either inflate method creates the layout and passes its root to bind.
 * bind finds each required child by id in a fixed order and binds the nested app bar through its
 * own binding. It returns a binding only when every view is found; otherwise it throws, naming the
 * first id that was missing.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow;
import com.google.android.material.button.MaterialButton;

/**
 * A view binding for the R.layout.screen_terms_and_conditions views.
 */
public final class ScreenTermsAndConditionsBinding implements ViewBinding {
    /**
     * Root of the inflated layout; it is private, so callers reach it only through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Binding of the included app bar layout, created by AppBarPlainBinding.bind from the child
     * found under the app_bar id.
     */
    @NonNull
    public final AppBarPlainBinding appBar;

    @NonNull
    public final MaterialButton btnDisagree;

    @NonNull
    public final MaterialButton btnReadMore;

    @NonNull
    public final WrappedHorizontalVerticalButtonsFlow fButtons;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvAcceptedOn;

    @NonNull
    public final TextView tvContent;

    /**
     * Only bind calls this, and only after every lookup succeeded, so none of the references is
     * null.
     */
    private ScreenTermsAndConditionsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarPlainBinding appBar, @NonNull MaterialButton btnDisagree,
            @NonNull MaterialButton btnReadMore, @NonNull WrappedHorizontalVerticalButtonsFlow fButtons,
            @NonNull ScrollView scrollView, @NonNull TextView tvAcceptedOn,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnDisagree = btnDisagree;
        this.btnReadMore = btnReadMore;
        this.fButtons = fButtons;
        this.scrollView = scrollView;
        this.tvAcceptedOn = tvAcceptedOn;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout params are not resolved against
        // any container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; attaching happens below with addView instead.
        // Passing true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.screen_terms_and_conditions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenTermsAndConditionsBinding bind(@NonNull View rootView) {
        // id always holds the resource id of the lookup in progress, so after a break out of the
        // labelled block it names the view that was missing.
        int id;
        missingId: {
            id = R.id.app_bar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            // A missing app bar skips the whole block and falls through to the throw, with id
            // still set to app_bar.
            if (appBar != null) {
                AppBarPlainBinding binding_appBar = AppBarPlainBinding.bind(appBar);
                id = R.id.btn_disagree;
                MaterialButton btnDisagree = ViewBindings.findChildViewById(rootView, id);
                if (btnDisagree == null) {
                    break missingId;
                }
                id = R.id.btn_read_more;
                MaterialButton btnReadMore = ViewBindings.findChildViewById(rootView, id);
                if (btnReadMore == null) {
                    break missingId;
                }
                id = ro.engie.evhub.R.id.f_buttons;
                WrappedHorizontalVerticalButtonsFlow fButtons = ViewBindings.findChildViewById(rootView, id);
                if (fButtons == null) {
                    break missingId;
                }
                id = R.id.scroll_view;
                ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                if (scrollView == null) {
                    break missingId;
                }
                id = R.id.tv_accepted_on;
                TextView tvAcceptedOn = ViewBindings.findChildViewById(rootView, id);
                if (tvAcceptedOn == null) {
                    break missingId;
                }
                id = R.id.tv_content;
                TextView tvContent = ViewBindings.findChildViewById(rootView, id);
                if (tvContent == null) {
                    break missingId;
                }
                // The cast throws a ClassCastException if the given root is not a
                // CoordinatorLayout.
                return new ScreenTermsAndConditionsBinding((CoordinatorLayout) rootView, binding_appBar,
                    btnDisagree, btnReadMore, fButtons, scrollView, tvAcceptedOn, tvContent);
            }
        }
        // Turns the failing id into its full resource name for the message. For example, if
        // btn_read_more is absent, id still equals R.id.btn_read_more when the break runs, so that
        // name is the one reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
