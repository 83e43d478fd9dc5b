/*
 * Wires the views of a location header row to a ViewBinder. The constructor looks up each required
 * view in the row by id, stores it in the matching field of the target, and routes the navigate
 * button's clicks to the target's onNavigateClicked. unbind reverses this: it nulls every field
 * the constructor set and detaches the click listener, and it may run only once per binding.
 */
package com.nordanex.thor.screens.location;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordanex.thor.views.LabeledTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ro.engie.evhub.R;

public final class LocationDetailsHeaderRenderer$ViewBinder_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the binding as cleared.
     */
    private LocationDetailsHeaderRenderer.ViewBinder target;

    /**
     * Kept only so unbind can remove the click listener set on the navigate button.
     */
    private View fabNavigateView;

    public LocationDetailsHeaderRenderer$ViewBinder_ViewBinding(final LocationDetailsHeaderRenderer.ViewBinder target,
            View source) {
        this.target = target;

        // Each required lookup throws if the id is not found under the source view, so a layout
        // missing any of these views fails here at binding time rather than later.
        target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", ConstraintLayout.class);
        target.accessText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_access, "field 'accessText'", TextView.class);
        target.nameText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_location_title, "field 'nameText'", TextView.class);
        target.addressText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_location_address, "field 'addressText'", TextView.class);
        target.ownerLabeledText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.ltv_owner, "field 'ownerLabeledText'", LabeledTextView.class);
        target.openingHoursLabelText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_open, "field 'openingHoursLabelText'", LabeledTextView.class);
        target.imagesList = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.images_list, "field 'imagesList'", RecyclerView.class);
        // The navigate button is looked up once as a plain View, so the same instance serves both
        // the typed field and the click listener.
        View view = Utils.findRequiredView(source, com.nordanex.thor.R.id.fab_navigate, "field 'fabNavigate' and method 'onNavigateClicked'");
        target.fabNavigate = Utils.castView(view, com.nordanex.thor.R.id.fab_navigate, "field 'fabNavigate'", FloatingActionButton.class);
        fabNavigateView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been processed on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavigateClicked();
            }
        });
        target.favouriteButton = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.ib_favourite, "field 'favouriteButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        LocationDetailsHeaderRenderer.ViewBinder target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.parentView = null;
        target.accessText = null;
        target.nameText = null;
        target.addressText = null;
        target.ownerLabeledText = null;
        target.openingHoursLabelText = null;
        target.imagesList = null;
        target.fabNavigate = null;
        target.favouriteButton = null;

        fabNavigateView.setOnClickListener(null);
        fabNavigateView = null;
    }
}
