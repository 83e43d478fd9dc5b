/*
 * Gives typed access to the add-ticket form: an included app bar, a send button, two
 * MaterialSpinner category pickers, a message field with its TextInputLayout, and image views and
 * a camera button inside a scroll view. It carries two bindable variables, an AddTicketController
 * and an AddTicketViewModel, whose abstract setters a subclass implements. The getters only read
 * back the protected fields. The constructor stores each view once, and the fields never change
 * afterwards.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of screen_support_ticket_add, the new support ticket form: categories, message and the image attachment.
 */
public abstract class ScreenSupportTicketAddBinding extends ViewDataBinding {
    @NonNull
    public final com.nordanex.thor.databinding.AppBarPlainBinding appBar;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnSend;

    @NonNull
    public final android.widget.ImageView ivAttachment;

    /**
     * ivCamera is an ImageButton, even though its iv prefix matches the two ImageView fields.
     */
    @NonNull
    public final android.widget.ImageButton ivCamera;

    @NonNull
    public final android.widget.ImageView ivImage;

    @NonNull
    public final android.widget.ScrollView scrollView2;

    /**
     * Both spinners are MaterialSpinner, a project view type; this binding fills neither of them.
     */
    @NonNull
    public final com.nordanex.thor.views.MaterialSpinner spinnerCategories;

    @NonNull
    public final com.nordanex.thor.views.MaterialSpinner spinnerSubCategories;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilMessage;

    /**
     * tvMessage is an editable TextInputEditText despite its tv prefix. tilMessage is the
     * TextInputLayout type, which carries the hint and error display.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText tvMessage;

    /**
     * getController reads this field; it stays null until an implementation of setController
     * assigns it.
     */
    @Bindable
    protected com.nordanex.thor.screens.support.tickets.add.AddTicketController mController;

    /**
     * Each variable has its own setter, so one can be set without the other. getViewModel returns
     * null until this field is assigned.
     */
    @Bindable
    protected com.nordanex.thor.screens.support.tickets.add.AddTicketViewModel mViewModel;

    protected ScreenSupportTicketAddBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.nordanex.thor.databinding.AppBarPlainBinding appBar
            , com.google.android.material.button.MaterialButton btnSend
            , android.widget.ImageView ivAttachment
            , android.widget.ImageButton ivCamera
            , android.widget.ImageView ivImage
            , android.widget.ScrollView scrollView2
            , com.nordanex.thor.views.MaterialSpinner spinnerCategories
            , com.nordanex.thor.views.MaterialSpinner spinnerSubCategories
            , com.google.android.material.textfield.TextInputLayout tilMessage
            , com.google.android.material.textfield.TextInputEditText tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.btnSend = btnSend;
        this.ivAttachment = ivAttachment;
        this.ivCamera = ivCamera;
        this.ivImage = ivImage;
        this.scrollView2 = scrollView2;
        this.spinnerCategories = spinnerCategories;
        this.spinnerSubCategories = spinnerSubCategories;
        this.tilMessage = tilMessage;
        this.tvMessage = tvMessage;
    }

    /**
     * Left to a subclass; null is allowed.
     */
    public abstract void setController(@Nullable com.nordanex.thor.screens.support.tickets.add.AddTicketController controller);

    @Nullable
    public com.nordanex.thor.screens.support.tickets.add.AddTicketController getController() {
        return mController;
    }

    /**
     * Left to a subclass; null is a permitted argument.
     */
    public abstract void setViewModel(@Nullable com.nordanex.thor.screens.support.tickets.add.AddTicketViewModel viewModel);

    @Nullable
    public com.nordanex.thor.screens.support.tickets.add.AddTicketViewModel getViewModel() {
        return mViewModel;
    }
}
