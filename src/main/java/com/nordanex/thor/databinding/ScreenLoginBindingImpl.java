/*
 * Drives the included app bar binding as a child: the bar is contained as local field 0, is
 * invalidated and rebound with this binding, and gets the same lifecycle owner. On a full rebind,
 * executeBindings resolves the login string from the root's resources and passes it to the bar as
 * its title key. It then runs the bar's pending bindings in the same pass.
 */
package com.nordanex.thor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nordanex.thor.BR;
import com.nordanex.thor.R;
import com.nordanex.thor.screens.login.LoginViewModel;

/**
 * Binds screen_login: the app bar's title; the view model is held for the layout.
 */
public class ScreenLoginBindingImpl extends ScreenLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included app bar.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Root slot 0 includes app_bar_plain, whose binding goes into slot 1.
        sIncludes.setIncludes(0, new String[]{"app_bar_plain"}, new int[]{1}, new int[]{R.layout.app_bar_plain});
        sViewsWithIds = null;
    }
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ScreenLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and the app bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ScreenLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the contained app bar, which onFieldChange reports as bit 0x1.
        super(bindingComponent, root, 1
            , (AppBarPlainBinding) bindings[1]
            );
        // Makes the app bar a child of this binding, so the bar's rebind requests are routed
        // through this binding.
        setContainedBinding(this.appBar);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child too, so both rebind fully on the next pass.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the app bar counts as pending here, because executeBindings runs it.
        return appBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable LoginViewModel Viewmodel) {
        // No expression of the layout reads it.
        this.mViewmodel = Viewmodel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the app bar observes with the same owner as this binding.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes of the app bar raise 0x1. executeBindings does not test that
        // bit, and the bar's own pass runs through executeBindingsOn.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x4 is the full-rebind bit. For example, the constructor's invalidateAll sets it, so the
        // title is set on the first pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.appBar.setTitleKey(getRoot().getResources().getString(R.string.login));
        }
        // Runs after setTitleKey, so the bar applies the new title in this same pass.
        executeBindingsOn(appBar);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
