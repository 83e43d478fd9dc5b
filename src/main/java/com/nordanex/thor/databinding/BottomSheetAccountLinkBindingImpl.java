/*
 * Data binding for a bottom sheet with a title, body text and register, link and cancel buttons;
 * the layout has no binding variables. mapBindings fills an array of view slots that the
 * constructor passes to the superclass, and a dirty-flag field tracks whether a rebind is pending,
 * though executeBindings only clears it.
 */
package com.nordanex.thor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanex.thor.ui.ProgressMaterialButton;
import com.google.android.material.button.MaterialButton;

import ro.engie.evhub.R;

public class BottomSheetAccountLinkBindingImpl extends BottomSheetAccountLinkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_body, 2);
        sViewsWithIds.put(R.id.btn_register_account, 3);
        sViewsWithIds.put(R.id.btn_link_account, 4);
        sViewsWithIds.put(R.id.btn_cancel, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public BottomSheetAccountLinkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BottomSheetAccountLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not in slot order: cancel (5), link
        // (4), register (3), body (2), title (1).
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[5]
            , (ProgressMaterialButton) bindings[4]
            , (ProgressMaterialButton) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag the root carried for mapping once the views have been found.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Field initializers run before this constructor body, so this overwrites the
                // all-ones start value with 1 and schedules a rebind.
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever calls for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate; the pass only marks the binding as clean.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set at first; a nonzero value means hasPendingBindings reports true.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
