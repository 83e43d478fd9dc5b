/*
 * Shows a subscription's title, activation date and description by observing three
 * ObservableFields of the viewmodel. setViewmodel, and changes to any observed field, set bits in
 * mDirtyFlags and request a rebind. executeBindings takes those bits; because a single mask covers
 * them all, it re-registers and resets all three texts together. No view here writes back to the
 * viewmodel or handles clicks.
 */
package com.nordanex.thor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordanex.thor.BR;

/**
 * Binds screen_wallet_manage_subscriptions: viewmodel.title, viewmodel.activationDate and
 * viewmodel.description onto the three texts.
 */
public class ScreenWalletManageSubscriptionsBindingImpl extends ScreenWalletManageSubscriptionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1-3 the texts with expressions, 4-6 the views that only need fields.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ro.engie.evhub.R.id.toolbar, 4);
        sViewsWithIds.put(ro.engie.evhub.R.id.wallet_background, 5);
        sViewsWithIds.put(ro.engie.evhub.R.id.recycler_view, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ScreenWalletManageSubscriptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ScreenWalletManageSubscriptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields: viewmodel.title (0), viewmodel.activationDate (1),
        // viewmodel.description (2).
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[5]
            );
        // The root and the three bound texts have their tags cleared, and setRootTag then marks
        // the root with this binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubscriptionActivationDate.setTag(null);
        this.tvSubscriptionDescription.setTag(null);
        this.tvSubscriptionTitle.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x10, the full-rebind flag, so the first pass fills all three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There are no included layouts, so only this binding's own flags count.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only viewmodel is declared; any other id returns false and leaves the binding unchanged.
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.nordanex.thor.screens.payment.wallet.subscriptions.WalletSubscriptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.nordanex.thor.screens.payment.wallet.subscriptions.WalletSubscriptionsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x8 lies inside the 0x1f mask, so a new viewmodel triggers a full reread.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (fieldId 0) marks the field's flag, the flag of bit
        // localFieldId.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
                // Example: a new title arrives as localFieldId 0 and sets 0x1. The next pass still
                // resets all three texts, because the 0x1f mask does not tell the fields apart.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change made during the pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nordanex.thor.screens.payment.wallet.subscriptions.WalletSubscriptionsViewModel viewmodel = mViewmodel;
        androidx.databinding.ObservableField<java.lang.String> viewmodelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelActivationDate = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelDescription = null;

        // 0x1f covers flags 0 to 4, so any set bit reruns the whole block.
        if ((dirtyFlags & 0x1fL) != 0) {
            if (viewmodel != null) {
                viewmodelTitle = viewmodel.getTitle();
                viewmodelActivationDate = viewmodel.getActivationDate();
                viewmodelDescription = viewmodel.getDescription();
            }
            // When the viewmodel is null, each slot is registered with null, which drops whatever
            // that slot observed before.
            updateRegistration(0, viewmodelTitle);
            updateRegistration(1, viewmodelActivationDate);
            updateRegistration(2, viewmodelDescription);
            // A null field gives null text, which leaves the view empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubscriptionTitle, viewmodelTitle != null ? viewmodelTitle.get() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubscriptionActivationDate, viewmodelActivationDate != null ? viewmodelActivationDate.get() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubscriptionDescription, viewmodelDescription != null ? viewmodelDescription.get() : null);
        }
    }
    /**
     * Bit n is flag n in the mapping below. The all-ones start gives way to 0x10 when the
     * constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.title
        flag 1 (0x2L): viewmodel.activationDate
        flag 2 (0x4L): viewmodel.description
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
