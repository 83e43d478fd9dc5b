/*
 * Gives typed access to every view of the simple menu layout and carries one bindable variable, a
 * SimpleMenuPresenter. The constructor passes the root to ViewDataBinding and stores the included
 * app bar binding and eighteen views in final fields, which never change afterwards. setPresenter
 * is left to a subclass, and getPresenter only reads back the protected field. This class sets no
 * text, visibility or listener on any of the views.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of screen_simple_menu, the simple menu: the six action buttons, the login button, the greeting and the charging-in-progress row.
 */
public abstract class ScreenSimpleMenuBinding extends ViewDataBinding {
    /**
     * This is the binding of an included layout, not a View; the app bar's views are reached
     * through it.
     */
    @NonNull
    public final com.nordanex.thor.databinding.AppBarPlainBinding appBar;

    /**
     * The six action buttons are separate fields named by number. Nothing here groups them into a
     * list, so code that handles them alike must name each one.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton btnActionFive;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnActionFour;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnActionOne;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnActionSix;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnActionThree;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnActionTwo;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnLogin;

    /**
     * A ConstraintLayout Group's visibility applies to every view it references, so the views it
     * lists can be shown or hidden together through this one field.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupCurrentCharging;

    @NonNull
    public final android.widget.ImageView ivChargingProgress;

    /**
     * The field is typed as the project's own view class rather than ImageView, so that class's
     * extra methods can be called without a cast.
     */
    @NonNull
    public final com.nordanex.thor.views.ImageViewCustomCrop ivSimpleMenuLogo;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout simpleMenuBottom;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout simpleMenuTop;

    @NonNull
    public final android.widget.TextView tvChargingProgress;

    @NonNull
    public final android.widget.TextView tvChargingProgressValue;

    @NonNull
    public final android.widget.TextView tvGreeting;

    @NonNull
    public final android.widget.TextView tvVersion;

    @NonNull
    public final android.view.View viewChargingBackground;

    @NonNull
    public final android.view.View viewHeader;

    /**
     * getPresenter reads this field; it stays null until an implementation of setPresenter assigns
     * it.
     */
    @Bindable
    protected com.nordanex.thor.screens.simple_menu.SimpleMenuPresenter mPresenter;

    /**
     * The parameters arrive in the same alphabetical order as the fields. A subclass that swaps
     * two parameters of the same type, such as btnActionOne and btnActionTwo, still compiles but
     * stores the wrong button in each field.
     */
    protected ScreenSimpleMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.nordanex.thor.databinding.AppBarPlainBinding appBar
            , com.google.android.material.button.MaterialButton btnActionFive
            , com.google.android.material.button.MaterialButton btnActionFour
            , com.google.android.material.button.MaterialButton btnActionOne
            , com.google.android.material.button.MaterialButton btnActionSix
            , com.google.android.material.button.MaterialButton btnActionThree
            , com.google.android.material.button.MaterialButton btnActionTwo
            , com.google.android.material.button.MaterialButton btnLogin
            , androidx.constraintlayout.widget.Group groupCurrentCharging
            , android.widget.ImageView ivChargingProgress
            , com.nordanex.thor.views.ImageViewCustomCrop ivSimpleMenuLogo
            , androidx.constraintlayout.widget.ConstraintLayout simpleMenuBottom
            , androidx.constraintlayout.widget.ConstraintLayout simpleMenuTop
            , android.widget.TextView tvChargingProgress
            , android.widget.TextView tvChargingProgressValue
            , android.widget.TextView tvGreeting
            , android.widget.TextView tvVersion
            , android.view.View viewChargingBackground
            , android.view.View viewHeader) {
        // The super call runs first, as Java requires, so the views are stored only after
        // ViewDataBinding has the root and local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.btnActionFive = btnActionFive;
        this.btnActionFour = btnActionFour;
        this.btnActionOne = btnActionOne;
        this.btnActionSix = btnActionSix;
        this.btnActionThree = btnActionThree;
        this.btnActionTwo = btnActionTwo;
        this.btnLogin = btnLogin;
        this.groupCurrentCharging = groupCurrentCharging;
        this.ivChargingProgress = ivChargingProgress;
        this.ivSimpleMenuLogo = ivSimpleMenuLogo;
        this.simpleMenuBottom = simpleMenuBottom;
        this.simpleMenuTop = simpleMenuTop;
        this.tvChargingProgress = tvChargingProgress;
        this.tvChargingProgressValue = tvChargingProgressValue;
        this.tvGreeting = tvGreeting;
        this.tvVersion = tvVersion;
        this.viewChargingBackground = viewChargingBackground;
        this.viewHeader = viewHeader;
    }

    public abstract void setPresenter(@Nullable com.nordanex.thor.screens.simple_menu.SimpleMenuPresenter presenter);

    @Nullable
    public com.nordanex.thor.screens.simple_menu.SimpleMenuPresenter getPresenter() {
        return mPresenter;
    }
}
