/*
 * Connects the payment-cards screen layout to its views. The constructor maps the inflated tree
 * into four slots: the root coordinator at 0, the included app bar at 1, the cards list at 2 and
 * the add-card button at 3. It hands those slots to the parent class and registers the app bar as
 * a contained binding. The screen has no bound expressions of its own, so invalidation, pending
 * checks, lifecycle owner and execution are all passed on to the included app bar, and the
 * controller variable is only stored.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordanex.thor.BR;
import com.nordanex.thor.R;

public class ScreenPaymentCardsBindingImpl extends ScreenPaymentCardsBinding  {

    /**
     * Says the root layout (slot 0) includes the app bar layout, whose binding lands in slot 1.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_plain"},
            new int[] {1},
            new int[] {com.nordanex.thor.R.layout.app_bar_plain});
        // Maps view ids to slots for views that carry no expressions but are still exposed as
        // fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cards_list, 2);
        sViewsWithIds.put(ro.engie.evhub.R.id.fab_add_card, 3);
    }
    @NonNull
    private final com.nordanex.thor.databinding.AppBarPlainBinding mboundView0;

    public ScreenPaymentCardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-element array from the view tree, and the private constructor
        // then casts each slot, so these slot numbers must match the static tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ScreenPaymentCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        this.mboundView0 = (com.nordanex.thor.databinding.AppBarPlainBinding) bindings[1];
        // Registering the app bar as contained lets its own bindings run as part of this binding's
        // passes.
        setContainedBinding(this.mboundView0);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single flag used here; the app bar is invalidated too, so the next pass rebinds
        // both.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the controller variable is accepted; any other id returns false so the caller can
        // tell it was ignored.
        if (BR.controller == variableId) {
            setController((com.nordanex.thor.screens.payment.cards_list.CardsListController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.nordanex.thor.screens.payment.cards_list.CardsListController Controller) {
        // Only stores the controller: no flag is set and no rebind is requested, since nothing in
        // this layout reads it.
        this.mController = Controller;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock before the app bar's bindings run, so an invalidation
        // arriving during the pass sets fresh flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
