/*
 * Declares the typed handle to the registration selection layout: its included app bar plus one
 * bindable controller. ScreenRegistrationSelectionBindingImpl extends it, storing the controller
 * in setController and reading it back on a navigation click.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nordanex.thor.screens.registration.selection_screen.RegistrationSelectionController;

/**
 * Binding of screen_registration_selection, the choice of registration: its app bar, whose
 * navigation goes to the controller.
 */
public abstract class ScreenRegistrationSelectionBinding extends ViewDataBinding {
    @NonNull
    public final AppBarPlainBinding appBar;

    /**
     * This field is read back by getController and by the Impl's click handler; it is null until
     * it is set.
     */
    @Bindable
    protected RegistrationSelectionController mController;

    protected ScreenRegistrationSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarPlainBinding appBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
    }

    /**
     * Left to a subclass; null is allowed.
     */
    public abstract void setController(@Nullable RegistrationSelectionController controller);

    @Nullable
    public RegistrationSelectionController getController() {
        return mController;
    }
}
